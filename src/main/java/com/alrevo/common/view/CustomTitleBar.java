/*
 * Builds a reusable title bar by inflating a fixed layout into this RelativeLayout and exposing
 * its left icon, right icon, right text button, centred title and root background. Construction
 * runs init, which inflates the layout, caches the child views in the protected fields, then
 * applies XML attributes through parseStyle. The public setters and getters afterwards act
 * directly on those cached views, so they need construction to have finished. Visibility chosen
 * from XML can later be changed by the setters.
 */
package com.alrevo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevo.common.R;

/**
 * TitleBar
 */
public class CustomTitleBar extends RelativeLayout {

    /**
     * Fallback for the title and button text colours when the XML gives none.
     */
    public static final int DEFAULT_COLOR = Color.WHITE;
    protected RelativeLayout mLeftLayout;
    protected ImageView mLeftImage;
    protected RelativeLayout mRightImageLayout;
    protected ImageView mRightImage;
    protected RelativeLayout mRightLayout;
    protected TextView mRightTv;
    protected TextView mTitleText;
    protected RelativeLayout mTitleLayout;

    /**
     * With no AttributeSet, parseStyle reads nothing, so each child keeps whatever visibility and
     * content the inflated layout declares.
     */
    public CustomTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Delegates to the two-argument constructor, so init runs exactly once through it.
     */
    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * 初始化，在构造函数中进行调用
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the views here, which is what lets the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.cmn_title_bar_custom, this);

        mLeftLayout = (RelativeLayout) findViewById(R.id.rl_title_left);
        mLeftImage = (ImageView) findViewById(R.id.iv_title_left);

        mRightImageLayout = (RelativeLayout) findViewById(R.id.rl_title_right_iv);
        mRightImage = (ImageView) findViewById(R.id.iv_title_right);

        mRightLayout = (RelativeLayout) findViewById(R.id.rl_title_right_btn);
        mRightTv = (TextView) findViewById(R.id.tv_title_right);

        mTitleText = (TextView) findViewById(R.id.tv_title);
        // mTitleLayout is the target for both the XML background attribute and setBackgroundColor.
        mTitleLayout = (RelativeLayout) findViewById(R.id.rl_root);

        // Must run after the lookups, because it writes into the cached views.
        parseStyle(context, attrs);
    }

    // 读取xml中设置的标题栏属性
    private void parseStyle(Context context, AttributeSet attrs) {
        //得到属性
        if (attrs != null) {
            // Reads only this view's styleable set; the TypedArray must be recycled once all
            // values are taken, which happens at the end of this block.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);

            // 得到属性值
            String titleText = a.getString(R.styleable.CustomTitleBar_titleBarTitle);
            mTitleText.setText(titleText);

            int titleColor = a.getColor(R.styleable.CustomTitleBar_titleBarTitleColor, DEFAULT_COLOR);
            mTitleText.setTextColor(titleColor);

            // The right text button is shown only when text is given; null and empty text are
            // treated alike by isEmpty and both set it GONE.
            String titleRight = a.getString(R.styleable.CustomTitleBar_titleBarBtnText);
            mRightTv.setText(titleRight);
            if (TextUtils.isEmpty(titleRight)) {
                mRightLayout.setVisibility(View.GONE);
            } else {
                mRightLayout.setVisibility(View.VISIBLE);
            }

            int btnColor = a.getColor(R.styleable.CustomTitleBar_titleBarBtnTextColor, DEFAULT_COLOR);
            mRightTv.setTextColor(btnColor);

            // Each image area follows its drawable: a present drawable sets the image and shows
            // the area, an absent one hides it, so an unset attribute hides an area the layout may
            // show.
            Drawable leftDrawable = a.getDrawable(R.styleable.CustomTitleBar_titleBarLeftImage);
            if (leftDrawable != null) {
                mLeftImage.setImageDrawable(leftDrawable);
                mLeftLayout.setVisibility(View.VISIBLE);
            } else {
                mLeftLayout.setVisibility(View.GONE);
            }

            Drawable rightDrawable = a.getDrawable(R.styleable.CustomTitleBar_titleBarRightImage);
            if (rightDrawable != null) {
                mRightImage.setImageDrawable(rightDrawable);
                mRightImageLayout.setVisibility(View.VISIBLE);
            } else {
                mRightImageLayout.setVisibility(View.GONE);
            }

            // Unlike the images, a missing background leaves the layout's own background
            // untouched.
            Drawable background = a.getDrawable(R.styleable.CustomTitleBar_titleBarBackground);
            if (background != null) {
                mTitleLayout.setBackgroundDrawable(background);
            }
            // 释放资源
            a.recycle();
        }
    }

    /**
     * 设置左ImageButton控件的图片
     *
     * @param resId 被设置的图片ID
     */
    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        // Setting an image also reveals the left area, undoing the GONE applied when no XML
        // drawable was given.
        mLeftLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 设置右ImageButton控件的图片
     *
     * @param resId 被设置的图片ID
     */
    public void setRightImageResource(int resId) {
        mRightImage.setImageResource(resId);
        mRightImageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边布局的点击后监听
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    /**
     * 设置右边图标布局的点击后监听
     */
    public void setRightLayoutClickListener(OnClickListener listener) {
        // Targets mRightImageLayout, the right icon area, not the text button area mRightLayout.
        mRightImageLayout.setOnClickListener(listener);
    }

    /**
     * 设置左边布局的显示与否
     *
     * @param visibility Can be visible, invisiable, gone
     */
    public void setLeftLayoutVisibility(int visibility) {
        mLeftLayout.setVisibility(visibility);
    }

    /**
     * 设置右边图标布局的显示与否
     *
     * @param visibility Can be visible, invisiable, gone
     */
    public void setRightLayoutVisibility(int visibility) {
        // Also the icon area; the text button's visibility is only ever set from XML in
        // parseStyle.
        mRightImageLayout.setVisibility(visibility);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    /**
     * 设置按钮显示的文字
     */
    public void setBtnText(String title) {
        // Changes the text only; if the button was hidden because the XML text was empty, it stays
        // GONE.
        mRightTv.setText(title);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    /**
     * 设置按钮上字的颜色
     */
    public void setBtnTextColor(int color) {
        mRightTv.setTextColor(color);
    }

    /**
     * 设置背景色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Overrides View.setBackgroundColor to colour the inner root layout rather than this view
        // itself.
        mTitleLayout.setBackgroundColor(color);
    }

    /**
     * 获取左边布局
     */
    public RelativeLayout getLeftLayout() {
        return mLeftLayout;
    }

    /**
     * 获取右边控件的布局
     */
    public RelativeLayout getRightImageLayout() {
        return mRightImageLayout;
    }
}
