/*
 * Keeps an in-memory list of items for a RecyclerView and leaves drawing each row to a subclass's
 * bindView. Each editing method changes the list first and then sends a notify call, so the view
 * reads the new size from getItemCount. getItemViewType reports the layout resource id as the view
 * type, and onCreateViewHolder hands that id to CommonAdapterHelper.get. The resulting helper
 * travels inside RecyclerViewHolder to bindView. Click listeners are attached while binding, not
 * when holders are created.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 多布局类型
 */
public abstract class CommonRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>, IAdapter<T> {

    private Context mContext;
    /**
     * Backing list for every position. It is created empty in the constructor and never replaced,
     * only changed in place.
     */
    private List<T> mDataList;

    /**
     * Either callback may be null, and onBindViewHolder then attaches no listener of that kind.
     * Changing one only affects rows bound afterwards.
     */
    private IItemClickView mIItemClickView;
    private IItemLongClickView mIItemLongClickView;

    /**
     * One layout resource id used for every row. It also serves as the view type.
     */
    private int mLayoutResId;
    /**
     * Passed unchanged to bindView as viewType. It is -1 when a constructor without a type is
     * used.
     */
    private int type;

    public CommonRecycleAdapter(Context context, int layoutResId) {
        this(context, null, null, -1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, int type, int layoutResId) {
        this(context, null, null, type, layoutResId);
    }

    /**
     * This overload and the long-click one differ only by interface type, so a call passing a bare
     * null listener is ambiguous and will not compile without a cast.
     */
    public CommonRecycleAdapter(Context context, IItemClickView onRecyclerViewItemClickListener, int layoutResId) {
        this(context, onRecyclerViewItemClickListener, null, -1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemLongClickView onItemLongClickListener, int layoutResId) {
        this(context, null, onItemLongClickListener, -1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemClickView onRecyclerViewItemClickListener, int type, int layoutResId) {
        this(context, onRecyclerViewItemClickListener, null, type, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemClickView onRecyclerViewItemClickListener, IItemLongClickView onItemLongClickListener, int layoutResId) {
        this(context, onRecyclerViewItemClickListener, onItemLongClickListener, -1, layoutResId);
    }

    /**
     * Every other constructor ends here. The list always starts empty, so rows appear only after
     * add, addAll, loadMore or replaceAll.
     */
    public CommonRecycleAdapter(Context context, IItemClickView onRecyclerViewItemClickListener, IItemLongClickView onItemLongClickListener, int type, int layoutResId) {
        this.type = type;
        mLayoutResId = layoutResId;
        mContext = context;
        mIItemClickView = onRecyclerViewItemClickListener;
        mIItemLongClickView = onItemLongClickListener;
        mDataList = new ArrayList<>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the mLayoutResId returned by getItemViewType, so the helper receives the
        // layout id together with the adapter's stored context.
        CommonAdapterHelper mCommonChildHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
        return new RecyclerViewHolder(mCommonChildHelper.getView(), mCommonChildHelper);
    }

    @Override
    public int getItemViewType(int position) {
        // The same value is returned for every position, so RecyclerView treats all rows as one
        // type and can reuse any holder for any row.
        return mLayoutResId;
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end gives null instead of throwing. For example, with 3 items
        // position 3 returns null. A negative position still throws from List.get.
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewHolder instances.
        final CommonAdapterHelper adapterHelper = ((RecyclerViewHolder) holder).adapterHelper;
        if (mIItemClickView != null) {
            // The listener keeps the position from this bind and calls getItem at click time, so
            // it reports whatever item sits at that index when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickView.onItemClick(holder, v, getItem(position), position);
                }
            });
        }
        if (mIItemLongClickView != null ) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The field is checked again at press time because setOnItemLongClickListener
                    // may have cleared it since binding. Returning false then lets the event pass
                    // on, while true consumes the long press.
                    if (mIItemLongClickView != null) {
                        mIItemLongClickView.onItemLongClick(v, getItem(position), position);
                        return true;
                    }

                    return false;
                }
            });
        }

        // bindView receives the constructor's type, not the viewType RecyclerView used to create
        // the holder.
        bindView(adapterHelper, getItem(position), position, type);
    }

    public void setOnItemClickListener(IItemClickView listener) {
        mIItemClickView = listener;
    }

    public void setOnItemLongClickListener(IItemLongClickView onItemLongClickListener) {
        mIItemLongClickView = onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Built in onCreateViewHolder and reused each time this holder is rebound.
         */
        CommonAdapterHelper adapterHelper;

        public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
        }
    }

    @Override
    public void add(T item) {
        // The old size is the new item's index. For example, with 3 items the new item is inserted
        // at 3.
        int startPosition = mDataList.size();
        mDataList.add(item);
        notifyItemInserted(startPosition);

    }

    /**
     * 添加数据
     */
    @Override
    public void addAll(Collection<? extends T> items) {
        if (items == null) {
            return;
        }
        // Appends the items but refreshes every row, unlike loadMore, which announces only the
        // added range.
        mDataList.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public void loadMore(Collection<? extends T> items) {
        if (items == null) {
            return;
        }
        // For example, 5 existing items and 3 new ones give notifyItemRangeInserted(5, 3). An
        // empty collection gives a count of 0.
        int s = mDataList.size();
        mDataList.addAll(items);
        notifyItemRangeInserted(s, mDataList.size() - s);
    }

    private void addInAnimation(View view, boolean isScale) {

        List<Animator> animatorList = new ArrayList<>();
        if (isScale) {
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY",
                    -view.getMeasuredHeight() * 2, 0));
        } else {
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY",
                    view.getMeasuredHeight() * 2, 0));
        }

        animatorList.add(ObjectAnimator.ofFloat(view, "translationY",
                view.getMeasuredHeight() / 2, 0));
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha",
                0f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleX",
                0.25f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleY",
                0.25f, 1f));

        startAnimation(animatorList);
    }

    private void startAnimation(List<Animator> animatorList) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * oldItem is located with equals. If it is absent, indexOf returns -1 and List.set throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void set(T oldItem, T newItem) {
        set(mDataList.indexOf(oldItem), newItem);
    }

    @Override
    public void set(int index, T newItem) {
        mDataList.set(index, newItem);
        notifyItemChanged(index);
    }

    /**
     * Removes the first equal item, if there is one, and refreshes all rows. An absent item leaves
     * the list unchanged but still triggers the refresh.
     */
    @Override
    public void remove(T item) {
        int removePosition = mDataList.indexOf(item);
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        // An index outside 0..size-1 throws before any notify call is made.
        mDataList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(Collection<? extends T> items) {
        // A null collection leaves the current items in place instead of clearing them.
        if (items == null) return;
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

}
