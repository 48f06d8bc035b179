/*
 * Inflates the header layout into a container of height 0 and reveals the header by changing that
 * container's layout height as the list is pulled. The three onState overrides only swap the
 * arrow, the progress image and the hint text. getContentSize measures the inner content, while
 * getVisiableHeight reads the outer height that setVisiableHeight sets, so the two differ while
 * the header is only part pulled.
 */
package com.telmedor.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmedor.view.R;

/**
 * The pull-down header of RefreshListView: hidden (height 0) until pulled, with an arrow and a
 * hint while pulling and a progress image while refreshing.
 */
public class ViewHeader extends LoadingLayout {

    /**
     * The inner content row. Its laid-out height is the header's full size, and show and hide
     * switch it between VISIBLE and INVISIBLE, so it keeps that space either way.
     */
    private LinearLayout mHeaderContainer;

    private ImageView mArrowImageView;

    private ImageView mProgressBar;

    private TextView mHintTextView;

    /**
     * The inflated root. How much of the header shows depends on this view's layout height, not on
     * its visibility.
     */
    private View mContainer;

    public ViewHeader(Context context) {
        super(context);
        init(context);
    }

    public ViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContainer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        // Starts at height 0, so the header takes no room until setVisiableHeight grows it.
        mContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mContainer);
        setGravity(Gravity.BOTTOM);
        mHeaderContainer = (LinearLayout)findViewById(R.id.pull_to_refresh_header_content);
        mArrowImageView = (ImageView)findViewById(R.id.pull_to_refresh_header_arrow);
        mProgressBar = (ImageView)findViewById(R.id.pull_to_refresh_header_progressbar);
        mHintTextView = (TextView)findViewById(R.id.pull_to_refresh_header_hint_textview);
        // Puts the header in its normal look at once, whatever the layout file's defaults show.
        onStateNormal();
    }

    @Override
    protected void onStateNormal() {
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText(getResources().getString(R.string.pull_down_normal));
    }

    @Override
    protected void onStateReady() {
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText(getResources().getString(R.string.pull_down_ready));
    }

    @Override
    protected void onStateRefreshing() {
        mArrowImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mHintTextView.setText(getResources().getString(R.string.pull_down_refreshing));
    }

    @Override
    public int getContentSize() {
        // This is 0 until the content has been laid out once.
        return mHeaderContainer.getHeight();
    }

    @Override
    public void show() {
        mHeaderContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // Uses INVISIBLE rather than GONE, so the content keeps its height and getContentSize
        // stays valid while it is hidden.
        mHeaderContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setVisiableHeight(int height) {
        // Clamps negative heights to 0. Otherwise -1 or -2 would be read as the LayoutParams
        // constants MATCH_PARENT or WRAP_CONTENT, and the header would expand instead of closing.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    public int getVisiableHeight() {
        // Reads the height last set in the layout params rather than the measured height, so the
        // change shows here before the next layout pass runs.
        return mContainer.getLayoutParams().height;
    }
}
