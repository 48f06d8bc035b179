/*
 * Password field whose right-hand icon switches the text between masked and plain. On ACTION_UP
 * inside the icon's area, onTouchEvent flips isShow, swaps the icon drawable and swaps the
 * transformation method. Focus and text callbacks show the icon only while the field is focused
 * and not empty. A static helper builds a horizontal shake animation that setShakeAnimation plays.
 */
package com.alrevo.smarthome.aircleaner.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.alrevo.smarthome.R;

public class PasswordEditText extends EditText
        implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mHideDrawable;
    private Drawable mShowDrawable;
    /**
     * True after an odd number of icon taps, meaning the plain-text transformation is active.
     */
    private boolean isShow = false;
    private Context mContext;
    /**
     * Last focus state passed to onFocusChange; onTextChanged changes the icon only while this is
     * true.
     */
    private boolean hasFoucs;

    private static final int DRAWABLE_POSITION = 2;//右侧图标的下标

    public PasswordEditText(Context context) {
        this(context, null);
        mContext = context;
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        mContext = context;
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mHideDrawable = mContext.getResources().getDrawable(R.drawable.pwd_hide);
        mShowDrawable = mContext.getResources().getDrawable(R.drawable.pwd_show);
        // setCompoundDrawables draws each drawable at the bounds it already has, so bounds are set
        // to the intrinsic size here.
        mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
        setIcon(mHideDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[DRAWABLE_POSITION] != null) {
                // A tap counts only if its X lies between the start of the right compound area
                // (width minus total right padding) and the inner edge of the plain right padding.
                // Example: width 400, total right padding 60 and padding 10 accept X between 340
                // and 390.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    if (!isShow) {
                        isShow = true;
                        setIcon(mShowDrawable);
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        isShow = false;
                        setIcon(mHideDrawable);
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            }
        }

        // The event always goes on to the normal EditText handling, including when it toggled the
        // icon.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点发生变化的时候，根据字符串长度设置图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setIconVisible(getText().length() > 0);
        } else {
            setIconVisible(false);
        }
    }

    /**
     * 设置右侧图标的显示与隐藏
     */
    protected void setIconVisible(boolean visible) {
        // Showing puts mHideDrawable in the right slot; hiding empties it, which also stops
        // onTouchEvent from toggling because it checks that slot for null.
        Drawable right = visible ? mHideDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    protected void setIcon(Drawable icon) {
        // Replaces only the right slot and keeps the left, top and bottom drawables.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setShakeAnimation() {
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        // The interpolator runs from -1 to 1, so the view swings up to 10 px either side. counts
        // full swings fit into 1000 ms, and setShakeAnimation's 5 gives five shakes in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
