/*
 * A custom title bar that inflates its layout into itself and exposes a left image area, a centred
 * title, a right image area and a right text button. XML attributes are read once during
 * construction to set text, colours, images and background and to show or hide each side; the
 * public setters change the same views afterwards.
 */
package com.alrevo.fingerprint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevo.fingerprint.R;

public class FpCustomTitleBar extends RelativeLayout {

    /**
     * Opaque white in ARGB form, used when the title or button colour attribute is absent.
     */
    public static final int DEFAULT_COLOR = 0xffffffff;  //默认字体白色
    protected RelativeLayout mLeftLayout;
    protected ImageView mLeftImage;
    protected TextView mTitleText;
    protected RelativeLayout mRightImageLayout;
    protected ImageView mRightImage;
    protected RelativeLayout mTitleLayout;
    protected RelativeLayout mRightLayout;
    protected TextView mRightTv;

    public FpCustomTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public FpCustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The style argument is ignored; this delegates to the two-argument constructor.
     */
    public FpCustomTitleBar(Context context, AttributeSet attrs, int style) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // lookups below search that inflated layout.
        inflater.inflate(R.layout.fp_title_bar_custom, this);
        mLeftLayout = findViewById(R.id.rl_title_left);
        mLeftImage = findViewById(R.id.iv_title_left);
        mRightImageLayout = findViewById(R.id.rl_title_right_iv);
        mRightImage = findViewById(R.id.iv_title_right);
        mRightLayout = findViewById(R.id.rl_title_right_btn);
        mRightTv = findViewById(R.id.tv_title_right);
        mTitleText = findViewById(R.id.tv_title);
        mTitleLayout = findViewById(R.id.rl_root);
        // Must come after the lookups, since parsing writes straight into the found views.
        parseStyle(context, attrs);
    }

    /**
     * 解析自定义属性
     *
     * @param context
     * @param attrs
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        // A bar built in code has no attributes, so the layout's own defaults stay in place.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FpCustomTitleBar);
            //中间标题文本
            String title = ta.getString(R.styleable.FpCustomTitleBar_titleBarTitle);
            mTitleText.setText(title);
            //标题文本颜色
            int titleColor = ta.getColor(R.styleable.FpCustomTitleBar_titleBarTitleColor, DEFAULT_COLOR);
            mTitleText.setTextColor(titleColor);

            String btnText = ta.getString(R.styleable.FpCustomTitleBar_titleBarBtnText);
            mRightTv.setText(btnText);

            // The right text area appears only when button text is given; e.g. no titleBarBtnText
            // leaves it GONE.
            if (TextUtils.isEmpty(btnText)) {
                mRightLayout.setVisibility(View.GONE);
            } else {
                mRightLayout.setVisibility(View.VISIBLE);
            }
            int btnTextColor = ta.getColor(R.styleable.FpCustomTitleBar_titleBarBtnTextColor, DEFAULT_COLOR);
            mRightTv.setTextColor(btnTextColor);

            //左边图片
            Drawable leftImage = ta.getDrawable(R.styleable.FpCustomTitleBar_titleBarLeftImage);
            // Each image area is shown only when its drawable attribute is set, otherwise it is
            // removed from layout.
            if (leftImage != null) {
                mLeftImage.setImageDrawable(leftImage);
                mLeftLayout.setVisibility(View.VISIBLE);
            } else {
                mLeftLayout.setVisibility(View.GONE);
            }
            //右边图片
            Drawable rightImage = ta.getDrawable(R.styleable.FpCustomTitleBar_titleBarRightImage);
            if (rightImage != null) {
                mRightImage.setImageDrawable(rightImage);
                mRightImageLayout.setVisibility(View.VISIBLE);
            } else {
                mRightImageLayout.setVisibility(View.GONE);
            }

            Drawable backgroundDrawable = ta.getDrawable(R.styleable.FpCustomTitleBar_titleBarBackground);
            // Without the attribute the inner layout keeps its own background.
            if (backgroundDrawable != null) {
                mTitleLayout.setBackgroundDrawable(backgroundDrawable);
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            ta.recycle();
        }
    }

    /**
     * Setting an image also makes its area visible, even if parsing had hidden it.
     */
    public void setLeftImageResource(int left) {
        mLeftImage.setImageResource(left);
        mLeftLayout.setVisibility(View.VISIBLE);
    }

    public void setRightImageResource(int right) {
        mRightImage.setImageResource(right);
        mRightImageLayout.setVisibility(View.VISIBLE);
    }

    public void setLeftLayoutClickListener(OnClickListener l) {
        mLeftLayout.setOnClickListener(l);
    }

    /**
     * Targets the right image area, not the right text button area.
     */
    public void setRightLayoutClickListener(OnClickListener l) {
        mRightImageLayout.setOnClickListener(l);
    }

    public void setLeftLayoutVisibility(int visibility) {
        mLeftLayout.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        mRightImageLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }


    public void setBtnText(String title) {
        mRightTv.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setBtnTextColor(int color) {
        mRightTv.setTextColor(color);
    }

    /**
     * Paints the inner root layout rather than this view, so the inflated layout's background is
     * replaced.
     */
    @Override
    public void setBackgroundColor(int color) {
        mTitleLayout.setBackgroundColor(color);
    }

    public RelativeLayout getLeftLayout() {
        return mLeftLayout;
    }

    public RelativeLayout getRightImageLayout() {
        return mRightImageLayout;
    }

}
