/*
 * Base class for the loading indicators the list view drives. It keeps the current and previous
 * State and, on each real change, calls one per-state hook that subclasses override to update
 * their look. Subclasses also supply show and hide plus the visible-height accessors the list uses
 * to grow, shrink and animate them.
 */
package com.telmedor.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class LoadingLayout extends LinearLayout {
    
    /**
     * 下拉视图状态
     */
    public enum State {
        STATE_NORMAL,
        STATE_READY,
        STATE_REFRESHING,
        STATE_LOADING
    }
    
    private State mCurState = State.STATE_NORMAL;
    
    private State mPreState = State.STATE_NORMAL;
    
    public LoadingLayout(Context context) {
        this(context, null);
    }
    
    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LoadingLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    
    /**
     * Setting the state already held does nothing, so hooks run only on real transitions; the old
     * state is saved first so getPreState reports where the change came from.
     */
    public void setState(State state) {
        if (state == mCurState) {
            return;
        }
        mPreState = mCurState;
        mCurState = state;
        onStateChanged(state, mPreState);
    }
    
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case STATE_NORMAL:
                onStateNormal();
            break;
            case STATE_READY:
                onStateReady();
            break;
            case STATE_REFRESHING:
                onStateRefreshing();
            break;
            case STATE_LOADING:
                onStateLoading();
            break;
            default:
            break;
        }
        
    }
    
    protected void onStateNormal() {
    }
    
    protected void onStateReady() {
    }
    
    protected void onStateRefreshing() {
    }
    
    protected void onStateLoading() {
    }
    
    public abstract void show();
    
    public abstract void hide();
    
    // 获取当前状态
    public State getState() {
        return mCurState;
    }
    
    protected State getPreState() {
        return mPreState;
    }
    
    public abstract void setVisiableHeight(int height);
    
    public abstract int getVisiableHeight();
    
    /**
     * The list reads this from its header as the pull threshold and as the height to rest at while
     * refreshing.
     */
    protected abstract int getContentSize();
    
    public void setLastUpdatedLabel(CharSequence label) {
    }
    
}
