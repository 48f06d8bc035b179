/*
 * Inflates one list-row layout, stores itself as the root view's tag and caches child views by id,
 * so later lookups on a recycled row skip findViewById. An adapter calls the static get on each
 * pass. A null convertView, or one inflated from a different layout, gets a fresh holder;
 * otherwise the holder in the tag is reused with its position updated. The chained setters fetch
 * children through retrieveView and return the holder. setImageUrl only loads through an
 * IImageLoad that was set earlier with setImageLoad.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class CommonAdapterHelper {
    /**
     * Maps a view id to the child found under mConvertView; the entries stay valid because a
     * holder is only ever reused with that same root view.
     */
    private final SparseArray<View> mViews;
    /**
     * -1 means no position was given, and getPosition then throws instead of returning it.
     */
    private int mPosition;
    private final Context mContext;
    private View mConvertView;
    /**
     * get compares this with the requested layout so that a recycled row of another layout is
     * never reused.
     */
    private int mLayoutId;
    /**
     * Null until setImageLoad is called; it belongs to this holder, so a reused holder keeps it
     * and a newly built one starts without it.
     */
    private IImageLoad mImageLoad;

    protected CommonAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mLayoutId = layoutId;
        this.mViews = new SparseArray<>();
        // The parent is passed with attachToRoot false, so its layout params apply to the row
        // while the AdapterView itself adds the row.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get casts this tag back to find the holder, so the root's plain tag must stay this
        // object.
        this.mConvertView.setTag(this);
    }

    /**
     * Retrieve the viewholder instance for convertView without a position
     */
    public static CommonAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // -1 marks "no position", so getPosition on the returned holder throws.
        return get(context, convertView, parent, layoutId, -1);
    }

    /**
     * Retrieve the existing viewholder instance associated with
     * convertView or a new viewholder instance if convertView is null
     */
    public static CommonAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonAdapterHelper existingHelper = null;
        if (null == convertView) {
            existingHelper = new CommonAdapterHelper(context, parent, layoutId, position);
        } else {
            // The tag is assumed to be a holder; a view tagged with another type fails here with
            // ClassCastException, and one with no tag fails with NullPointerException on the next
            // line.
            existingHelper = (CommonAdapterHelper) convertView.getTag();
            // Example: with row layouts A and B, a recycled A row passed for a B item gets a new
            // holder that inflates B, and getView() then returns that new root, not convertView.
            if (existingHelper.mLayoutId != layoutId) {
                existingHelper = new CommonAdapterHelper(context, parent, layoutId, position);
            } else {
                //update mPosition
                existingHelper.mPosition = position;
            }
        }
        return existingHelper;
    }

    /**
     * Retrieve the appropriate view by its id
     *
     * @param viewId
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked; a wrong T only shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) retrieveView(viewId);
    }

    /**
     * Sets the text of a TextView
     */
    public CommonAdapterHelper setText(int viewId, String value) {
        TextView textView = (TextView) retrieveView(viewId);
        // Both null and "" become "", so a null value never reaches setText.
        textView.setText(replaceEmpty(value));
        return this;
    }

    /**
     * 设置控件的字数
     *
     * @param viewId
     * @param
     * @return
     */
    public CommonAdapterHelper setEms(int viewId, int value) {
        TextView textView = (TextView) retrieveView(viewId);
        textView.setEms(value);
        return this;
    }


    /**
     * Equivalent to call ImageView.setImageResource
     */
    public CommonAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = (ImageView) retrieveView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
    * Equivalent to call View.setBackgroundColor
    */
    public CommonAdapterHelper setBackgroundColor(int viewId, int color) {
        View view = retrieveView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
    * Equivalent to call View.setBackgroundResource
    */
    public CommonAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = retrieveView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }


    /**
     * Equivalent to call TextView.setTextColor
     */
    public CommonAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = (TextView) retrieveView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
    * Equivalent to call TextView.setTextColor
    */
    public CommonAdapterHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) retrieveView(viewId);
        // The resource id is resolved to a color int without a theme; the overload below takes a
        // theme and needs API level M.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Equivalent to call TextView.setTextColor
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public CommonAdapterHelper setTextColorRes(int viewId, int textColorRes, Resources.Theme theme) {
        TextView view = (TextView) retrieveView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes, theme));
        return this;
    }


    /**
     * Equivalent to call ImageView.setImageDrawable
     */
    public CommonAdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        // A null drawable is ignored, so a recycled row keeps the image it showed before.
        if (drawable != null) {
            ImageView view = (ImageView) retrieveView(viewId);
            view.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * Loads the image url into an ImageView through the configured IImageLoad
     */
    public CommonAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = (ImageView) retrieveView(viewId);
        // With no loader set, the view is still looked up and cached but keeps whatever image it
        // already had.
        if (mImageLoad != null) {
            mImageLoad.load(mContext, view, imageUrl);
        }
        return this;
    }

    /**
     * Must be called before setImageUrl for any image to load; returns this so the call can be
     * chained.
     */
    public CommonAdapterHelper setImageLoad(IImageLoad imageLoad){
        this.mImageLoad = imageLoad;
        return this;
    }

    /**
     * Equivalent to call ImageView.setImageBitmap
     */
    public CommonAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        // As with drawables, a null bitmap leaves the earlier image in place.
        if (bitmap != null) {
            ImageView view = (ImageView) retrieveView(viewId);
            view.setImageBitmap(bitmap);
        }
        return this;
    }

    /**
     * Sets the alpha of a View
     */
    public CommonAdapterHelper setAlpha(int viewId, float value) {
        // Below Honeycomb there is no View.setAlpha, so a zero-length AlphaAnimation from value to
        // value is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retrieveView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            // Without fillAfter the view would return to full opacity as soon as the zero-length
            // animation ends.
            alpha.setFillAfter(true);
            retrieveView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
    * Equivalent to call View.setVisibility
    */
    public CommonAdapterHelper setVisible(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        // Hiding uses GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonAdapterHelper linkify(int viewId) {
        TextView view = (TextView) retrieveView(viewId);
        // Links every kind of pattern Linkify knows; addLinks below lets the caller choose the
        // kinds with a mask.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public CommonAdapterHelper addLinks(int viewId, int mask) {
        TextView view = (TextView) retrieveView(viewId);
        Linkify.addLinks(view, mask);
        return this;
    }

    public CommonAdapterHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = (TextView) retrieveView(viewId);
        view.setTypeface(typeface);
        // The OR adds the subpixel flag and keeps the paint flags that are already set.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public CommonAdapterHelper setTypeface(Typeface typeface, int... viewIds) {
        // An empty id list changes nothing.
        for (int viewId : viewIds) {
            TextView view = (TextView) retrieveView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonAdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = (ProgressBar) retrieveView(viewId);
        view.setProgress(progress);
        return this;
    }

    public CommonAdapterHelper setProgress(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) retrieveView(viewId);
        // Max is set first because ProgressBar clamps progress to the current max; with old max
        // 100, new max 500 and progress 300, setting the progress first would store 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public CommonAdapterHelper setMax(int viewId, int max) {
        ProgressBar view = (ProgressBar) retrieveView(viewId);
        view.setMax(max);
        return this;
    }

    public CommonAdapterHelper setRating(int viewId, float rating) {
        RatingBar view = (RatingBar) retrieveView(viewId);
        view.setRating(rating);
        return this;
    }

    public CommonAdapterHelper setRating(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) retrieveView(viewId);
        // Max is applied before the rating so that the rating is set against the new scale.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets a listener for a (click, or touch, long click, etc.) event to a view.
     */
    public CommonAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets a listener for a (click, or touch, long click, etc.) event to a view.
     */
    public CommonAdapterHelper setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = retrieveView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Sets a listener for a (click, or touch, long click, etc.) event to a view.
     */
    public CommonAdapterHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public CommonAdapterHelper setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        // The raw AdapterView type is inferred from retrieveView; an id that points at a view of
        // another type throws ClassCastException here.
        AdapterView view = retrieveView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public CommonAdapterHelper setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = retrieveView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public CommonAdapterHelper setOnItemSelectedClickListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView view = retrieveView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    /**
     * 当参数tag只有一个key为-1时用这个方法设置tag
     *
     * @param viewId viewId
     * @param tag    tag
     * @return CommonAdapterHelper
     */
    public CommonAdapterHelper setTag(int viewId, Object tag) {
        // A null tag is skipped, so an earlier tag on a recycled row survives.
        if (tag != null) {
            View view = retrieveView(viewId);
            view.setTag(tag);
        }
        return this;
    }

    /**
     * 根据key设置tag
     *
     * @param viewId viewId
     * @param key    key
     * @param tag    tag
     * @return CommonAdapterHelper
     */
    public CommonAdapterHelper setTag(int viewId, int key, Object tag) {
        if (tag != null) {
            View view = retrieveView(viewId);
            // View.setTag(int, Object) needs a resource-id key; other keys make it throw
            // IllegalArgumentException.
            view.setTag(key, tag);
        }
        return this;
    }


    /**
     * 设置控件的选中状态
     *
     * @param viewId viewId
     * @param checked
     * @return
     */
    public CommonAdapterHelper setChecked(int viewId, boolean checked) {
        View view = retrieveView(viewId);
        // A view of any other type is left unchanged without an error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    public CommonAdapterHelper setAdapter(int viewId, Adapter adapter) {
        // A null adapter is ignored, and the view keeps its current adapter.
        if (adapter != null) {
            AdapterView view = (AdapterView) retrieveView(viewId);
            view.setAdapter(adapter);
        }
        return this;
    }

    public View getView() {
        // This is the view an adapter should return from getView; after get it may differ from the
        // convertView that was passed in.
        return mConvertView;
    }

    public int getPosition() {
        // -1 is the sentinel set by the get overload that takes no position.
        if (mPosition == -1){
            throw new IllegalStateException("Use CommonAdapterHelper constructor " +
                    "with mPosition if you need to retrieve the mPosition.");
        }
        return mPosition;
    }

    /**
     * Retrieve the appropriate view for setting values
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T retrieveView(int viewId) {
        // On a miss the lookup result is cached; a null result is stored too, but SparseArray.get
        // returns null for it, so the next call searches again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a type mismatch only fails at the caller.
        return (T) view;
    }

    private String replaceEmpty(String params) {
        // TextUtils.isEmpty is true for both null and "", and both map to "".
        return TextUtils.isEmpty(params) ? "" : params;
    }

}
