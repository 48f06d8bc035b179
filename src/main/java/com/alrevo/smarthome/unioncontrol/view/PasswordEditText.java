/*
 * An EditText that shows an icon as its right compound drawable; an ACTION_UP inside that icon's
 * area toggles between plain and masked text and swaps the icon. isShow tracks which state is
 * active. onFocusChange and onTextChanged set the right drawable to the hide icon while the field
 * is focused and has text, and clear it otherwise. Every change keeps the left, top and bottom
 * drawables.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.alrevo.smarthome.R;

/**
 * @description 密码输入框，右端图标显示，点击切换显示/隐藏
 */
public class PasswordEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Index of the right drawable in the array from getCompoundDrawables, which is ordered left,
     * top, right, bottom.
     */
    private static final int DRAWABLE_POSITION = 2;

    private Drawable mHideDrawable;

    private Drawable mShowDrawable;

    private boolean hasFoucs;

    private boolean isShow;

    private Context mContext;

    public PasswordEditText(Context context){
        this(context, null);
        this.mContext = context;
    }
    public PasswordEditText(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.editTextStyle);
        this.mContext = context;
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // mContext must be set before init, which loads the drawables from it.
        this.mContext =context;
        init();
    }

    private void init(){
        mHideDrawable = ContextCompat.getDrawable(mContext,R.drawable.password_hide);
        mShowDrawable = ContextCompat.getDrawable(mContext,R.drawable.password_show);

        // Explicit bounds are required because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, uses the bounds already set on each drawable.
        mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());

        // Starts with the hide icon while isShow is false.
        setCompoundDrawables(mHideDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[DRAWABLE_POSITION] != null) {
                // The hit area is the right drawable's column, between the start of the right
                // compound padding and the inner edge of the plain right padding. For example,
                // with width 500, total right padding 60 and padding 10, x must lie between 440
                // and 490.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight()) && (event.getX() < ((getWidth()
                        - getPaddingRight())));
                if(touchable){
                    if(!isShow){
                        isShow = true;
                        setCompoundDrawables(mShowDrawable);
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }else{
                        isShow = false;
                        setCompoundDrawables(mHideDrawable);
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                }
            }
        }
        // The touch still goes through EditText's own handling after a toggle.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFoucs) {
        // Stored so that onTextChanged only updates the icon while the field has focus.
        this.hasFoucs = hasFoucs;
        if(hasFoucs){
            setCompoundDrawablesVisible(getText().length() > 0);
        }else{
            setCompoundDrawablesVisible(false);
        }
    }

    private void setCompoundDrawables(Drawable right){
        // Replaces only the right drawable and keeps the other three.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],right,
                getCompoundDrawables()[3]);
    }

    private void setCompoundDrawablesVisible(boolean visible){
        Drawable right;
        if(visible){
            right = mHideDrawable;
        }else{
            right = null;
        }
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(hasFoucs){
            setCompoundDrawablesVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
