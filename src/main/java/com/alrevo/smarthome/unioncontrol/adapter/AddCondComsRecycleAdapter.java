/*
 * Backs a RecyclerView with an in-memory list of items, and leaves the row binding to subclasses
 * through bindView. Holders are built by CommonAdapterHelper. Every row uses the one layout id,
 * which doubles as the view type. On each bind the adapter attaches an optional row click listener
 * and a listener on the delete icon, then passes the item, its position and the display mode to
 * bindView. The mutators change mDataList first and then send the matching RecyclerView
 * notification. A delete tap is only reported to the CallBack; the list itself is not changed.
 */
package com.alrevo.smarthome.unioncontrol.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.IAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IAdapterData;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemLongClickView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 多条件的选择
 */
public abstract class AddCondComsRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>,IAdapter<T> {
    //布局的id
    private int mLayoutResId;
    //上下文
    private Context mContext;
    //item的点击事件
    private IItemClickView mIItemClickView;
    //item的长按事件
    private IItemLongClickView mIItemLongClickView;
    //数据集
    private List<T> mDataList;
    /**
     * Display mode from the constructor, -1 when none is given; it is passed unchanged to bindView
     * on every bind.
     */
    private int type = -1;

    /**
     * Each shorter constructor chains to the five-argument one, filling missing listeners with
     * null and a missing mode with -1.
     */
    public AddCondComsRecycleAdapter(Context context,int layoutResId) {
        this(context,null, null, -1, layoutResId);
    }

    public AddCondComsRecycleAdapter(Context context,int disMode, int layoutResId) {
        this(context, null, null, disMode, layoutResId);
    }

    public AddCondComsRecycleAdapter(Context context, IItemClickView iItemClickView, int layoutResId) {
        this(context,iItemClickView, null, -1, layoutResId);
    }

    public AddCondComsRecycleAdapter(Context context,IItemLongClickView iItemLongClickView, int layoutResId) {
        this(context, null, iItemLongClickView, -1, layoutResId);
    }

    public AddCondComsRecycleAdapter(Context context,IItemClickView iItemClickView, int disMode, int layoutResId) {
        this(context,iItemClickView, null, disMode, layoutResId);
    }

    public AddCondComsRecycleAdapter(Context context,IItemClickView iItemClickView, IItemLongClickView iItemLongClickView, int layoutResId) {
        this(context, iItemClickView, iItemLongClickView, -1, layoutResId);
    }

    /**
     * The list starts empty, so getItemCount is 0 until items are added through add, addAll,
     * loadMore or replaceAll.
     */
    public AddCondComsRecycleAdapter(Context context,IItemClickView iItemClickView, IItemLongClickView iItemLongClickView, int disMode, int layoutResId) {
        type = disMode;
        mLayoutResId = layoutResId;
        mContext = context;
        mIItemClickView = iItemClickView;
        mIItemLongClickView = iItemLongClickView;
        mDataList = new ArrayList<T>();
    }

    /**
     * viewType is always mLayoutResId, because getItemViewType returns it for every position, so
     * the helper receives the layout resource id.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        CommonAdapterHelper adapterHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
        return new RecyclerViewHolder(adapterHelper.getView(), adapterHelper);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        CommonAdapterHelper adapterHelper = recyclerViewHolder.adapterHelper;
        // The click listener is attached only if one is present at bind time; one set later
        // through setOnItemClickListener reaches only rows bound after that.
        if (mIItemClickView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. Because remove calls
                    // notifyDataSetChanged, visible rows are rebound and their captured positions
                    // refresh.
                    mIItemClickView.onItemClick(holder, v, getItem(position), position);
                }
            });
        }

        // The row layout must contain an ImageView with id iv_del, because iv_del is used here
        // without a null check.
        recyclerViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view and position are reported; the callback decides what happens, for
                // example by calling remove(position).
                if (mCallBack != null) {
                    mCallBack.onDelClickListener(view,position);
                }
            }
        });

        bindView(adapterHelper, getItem(position), position,type);
    }

    public void setOnItemClickListener(IItemClickView iItemClickView) {
        mIItemClickView = iItemClickView;
    }

    public void setOnItemLongClickListener(IItemLongClickView iItemLongClickView) {
        mIItemLongClickView = iItemLongClickView;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * All positions share one view type, so every holder has the same layout and any holder can be
     * reused for any row.
     */
    @Override
    public int getItemViewType(int position) {
        return mLayoutResId;
    }

    /**
     * A position at or past the end gives null instead of an exception; a negative position still
     * reaches List.get and throws.
     */
    @Override
    public T getItem(int position) {
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void add(T item) {
        mDataList.add(item);
        // The item goes at the end, so its index is size-1: three items become four and insertion
        // is reported at index 3.
        notifyItemInserted(mDataList.size() - 1);
    }

    @Override
    public void addAll(Collection<? extends T> items) {
        // A null collection is ignored; an empty one adds nothing but still triggers a full
        // refresh.
        if (items ==null) {
            return;
        }
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void loadMore(Collection<? extends T> items) {
        if (items ==null) {
            return;
        }
        // The start index is taken before appending: with 5 items and 3 new ones, the range
        // reported is (5, 3).
        int startPosition = mDataList.size();
        mDataList.addAll(items);
        notifyItemRangeInserted(startPosition, mDataList.size() - startPosition);
    }

    /**
     * Builds an entrance animation: it slides in from twice the measured height above or below,
     * fades from 0 to 1 and scales from a quarter to full size.
     */
    private void addInAnimation(View view, boolean up) {
        List<Animator> animatorList = new ArrayList<Animator>();
        if (up) {
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY", -view.getMeasuredHeight() * 2, 0));
        } else {
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() * 2, 0));
        }
        animatorList.add(ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 2, 0));
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleX", 0.25f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleY", 0.25f, 1f));
        startAnimation(animatorList);
    }

    /**
     * All animators run at once, and the decelerate interpolator slows the motion toward the end.
     */
    private void startAnimation(List<Animator> animatorList) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * indexOf gives -1 when oldItem is absent, and set(-1, …) then throws
     * IndexOutOfBoundsException from the list.
     */
    @Override
    public void set(T oldItem, T newItem) {
        set(mDataList.indexOf(oldItem), newItem);
    }

    /**
     * Replaces the item in place and rebinds only that row.
     */
    @Override
    public void set(int index, T item) {
        mDataList.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * Removes the first equal element and refreshes every row; if the item is absent the list is
     * unchanged but the refresh still happens.
     */
    @Override
    public void remove(T item) {
        int index = mDataList.indexOf(item);
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * A full refresh rebinds all visible rows, so the positions captured by their listeners move
     * down past the removed row.
     */
    @Override
    public void remove(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(Collection<? extends T> items) {
        // A null collection leaves the current items in place instead of clearing them.
        if (items == null){
            return;
        }
        mDataList.clear();
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T item) {
        return mDataList.contains(item);
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the helper that made the row, and looks up the delete icon once when the holder is
     * created.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CommonAdapterHelper adapterHelper;
        ImageView iv_del;

        public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * Null until setCallBack is called; until then, taps on the delete icon do nothing.
     */
    private CallBack mCallBack = null;
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
    public interface CallBack {
        void onDelClickListener(View view,int position);
    }
}
