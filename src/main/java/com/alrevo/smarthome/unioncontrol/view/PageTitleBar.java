/*
 * A title bar that inflates lu_title_bar into itself, finds its child views, and applies XML
 * attributes read by position from R.styleable.PageTitleBar. The public setters and listeners then
 * act on those children, not on this layout. The fields declared at the bottom are assigned in
 * init, which each constructor reaches before any setter can run.
 */
package com.alrevo.smarthome.unioncontrol.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.alrevo.smarthome.R;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PageTitleBar extends RelativeLayout {

    public static final int DEFAULT_COLOR = 0xFFFFFFFF;

    protected ImageView mLeftImage;

    @SuppressLint("Recycle")
    public PageTitleBar(Context context, AttributeSet attrs,
                        int defStyle) {
        // defStyle is dropped; this delegates to the two-argument constructor, so init runs
        // exactly once.
        this(context, attrs);
    }

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PageTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views to this bar, and each
        // findViewById below depends on that layout's ids.
        LayoutInflater.from(context).inflate(R.layout.lu_title_bar, this);

        this.mLeftLayout = (RelativeLayout) findViewById(R.id.rl_title_left);
        this.mLeftImage = (ImageView) findViewById(R.id.iv_title_left);
        this.mRightTitleImageLayout = (LinearLayout) findViewById(R.id.ll_title_right_iv);
        this.mRightImage = (ImageView) findViewById(R.id.iv_title_right);
        this.mRightTitle = (TextView) findViewById(R.id.tv_title_right);
        this.mTitleLayout = (RelativeLayout) findViewById(R.id.rl_root);
        this.mTitleText = (TextView) findViewById(R.id.tv_title);

        this.parseStyle(context, attrs);
    }

    private void parseStyle(@NonNull Context context, AttributeSet attrs) {
        // A bar created in code keeps the layout's inflated defaults for text, colors and
        // visibility.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PageTitleBar);
        // Each attribute is read by its index in R.styleable.PageTitleBar, so these numbers must
        // match that array's positions.
        String title = typedArray.getString(5);
        this.mTitleText.setText(title);
        // A missing color falls back to DEFAULT_COLOR, which is opaque white, for both the title
        // and the right text.
        int titleTextColor = typedArray.getColor(6,
                DEFAULT_COLOR);
        this.mTitleText.setTextColor(titleTextColor);
        int mRightTitleColor = typedArray.getColor(2,
                DEFAULT_COLOR);
        this.mRightTitle.setTextColor(mRightTitleColor);

        // how to fetch drawable from xml
        Drawable leftimage = typedArray.getDrawable(3);
        // Without a left drawable, the whole left layout is GONE, not only the image;
        // setLeftImageResource makes it visible again.
        if (leftimage != null) {
            this.mLeftImage.setImageDrawable(leftimage);
            this.mLeftLayout.setVisibility(View.VISIBLE);
        } else {
            this.mLeftLayout.setVisibility(View.GONE);
        }
        String rightTitle = typedArray
                .getString(1);
        // An empty or missing right title leaves the inflated text as it is and does not hide the
        // view, unlike setBtnText.
        if (!TextUtils.isEmpty(rightTitle)) {
            this.mRightTitle.setText(rightTitle);
        }
        Drawable rightimage = typedArray.getDrawable(4);
        if (rightimage != null) {
            this.mRightImage.setVisibility(View.VISIBLE);
            this.mRightImage.setImageDrawable(rightimage);
        } else {
            this.mRightImage.setVisibility(View.GONE);
        }

        Drawable background = typedArray.getDrawable(0);
        // The background goes on the inner root layout, the same target that setBackgroundColor
        // uses.
        if (background != null) {
            this.mTitleLayout.setBackgroundDrawable(background);
        }

        // Recycled once all attributes have been read; the array must not be used after this.
        typedArray.recycle();
    }

    public void setLeftImageResource(int resId) {
        this.mLeftImage.setImageResource(resId);
        this.mLeftLayout.setVisibility(View.VISIBLE);
    }

    public void setRightImageResource(int resId) {
        // Unlike setLeftImageResource, this leaves visibility alone, so an image that parseStyle
        // set to GONE stays hidden.
        mRightImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener clickListener) {
        this.mLeftLayout.setOnClickListener(clickListener);
    }

    public void setRightImageClickListener(OnClickListener clickListener) {
        this.mRightImage.setOnClickListener(clickListener);
    }

    public void setRightTtitleClickListener(OnClickListener clickListener) {
        this.mRightTitle.setOnClickListener(clickListener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        this.mLeftLayout.setVisibility(visibility);
    }

    public void setRightTitleImageLayoutVisibility(int visibility) {
        this.mRightTitleImageLayout.setVisibility(visibility);
    }

    public void setTitle(String text) {
        this.mTitleText.setText(text);
    }

    public void setBtnText(String text) {
        // Text that TextUtil.isEmpty reports as empty hides the right title; any other text makes
        // it visible and sets it.
        if (!TextUtil.isEmpty(text)) {
            if (mRightTitle.getVisibility() == View.GONE) {
                mRightTitle.setVisibility(View.VISIBLE);
            }
            mRightTitle.setText(text);
        } else {
            if (mRightTitle.getVisibility() == View.VISIBLE) {
                mRightTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the right-title TextView itself, so callers can change it directly.
     */
    public TextView getBtnText() {
        return this.mRightTitle;
    }

    public void setTitleColor(@ColorInt int color) {
        this.mTitleText.setTextColor(color);
    }

    public void setBtnTextColor(@ColorInt int color){
        this.mRightTitle.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color){
        this.mTitleLayout.setBackgroundColor(color);
    }

    public RelativeLayout getLeftLayout() {
        return this.mLeftLayout;
    }

    /**
     * Assigned in init from the inflated layout, and null before that.
     */
    protected RelativeLayout mLeftLayout, mTitleLayout;
    protected LinearLayout mRightTitleImageLayout;
    protected ImageView mRightImage;
    protected TextView mTitleText, mRightTitle;
}
