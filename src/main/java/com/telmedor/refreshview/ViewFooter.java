/*
 * Bottom load-more indicator that inflates its layout as a full-width child, then toggles a
 * progress image and hint text between the normal and loading states. Its visible height is the
 * child's layout height. Show and hide toggle only the inner content container, not the outer
 * child.
 */
package com.telmedor.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmedor.view.R;

public class ViewFooter extends LoadingLayout {
    
    private LinearLayout mFooterContainer;
    
    private ImageView mProgressBar;
    
    private TextView mHintTextView;
    
    private View mContainer;
    
    public ViewFooter(Context context) {
        super(context);
        init(context);
    }
    
    public ViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        // Inflated with no parent, then given explicit LinearLayout params so getVisiableHeight
        // and setVisiableHeight have parameters to read and write.
        mContainer = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
        mContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mContainer);
        // main body
        mFooterContainer = (LinearLayout)findViewById(R.id.pull_to_load_footer_content);
        mProgressBar = (ImageView)findViewById(R.id.pull_to_load_footer_progressbar);
        mHintTextView = (TextView)findViewById(R.id.pull_to_load_footer_hint_textview);
    }
    
    @Override
    protected void onStateChanged(State curState, State oldState) {
        super.onStateChanged(curState, oldState);
    }
    
    @Override
    protected void onStateNormal() {
        mProgressBar.setVisibility(View.GONE);
        mHintTextView.setText(getResources().getString(R.string.pull_up_normal));
    }
    
    @Override
    protected void onStateLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintTextView.setText(getResources().getString(R.string.pull_up_loading));
    }
    
    @Override
    public int getContentSize() {
        if (mFooterContainer != null){
        	return mFooterContainer.getHeight();
        }
        // Fallback of 38 density-independent pixels, used only when the content container was not
        // found; at density 2.0 that is 76 pixels.
        return (int)(38 * getResources().getDisplayMetrics().density);
    }
    
    @Override
    public void show() {
        mFooterContainer.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hide() {
        mFooterContainer.setVisibility(View.GONE);
    }
    
    @Override
    public void setVisiableHeight(int height) {
        // Heights below zero become 0, so a shrinking drag collapses the view instead of passing a
        // negative height.
        if (height < 0){
        	height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }
    
    @Override
    public int getVisiableHeight() {
        // Before any setVisiableHeight call, this returns the WRAP_CONTENT constant set in init
        // rather than a pixel size.
        return mContainer.getLayoutParams().height;
    }
}
