/*
 * Backs a RecyclerView with an in-memory item list whose rows may carry a CheckBox, and leaves the
 * row content to subclasses through bindView. Holders come from CommonAdapterHelper with the
 * layout id as view type. On each bind the adapter attaches optional click and long-click
 * listeners, calls bindView, and then restores the row's CheckBox from mCheckStates. That array is
 * keyed by adapter position and can be seeded by setCheckedStates. Toggles update the array and
 * are reported through CallBack.onCheck. The two remove methods shift the stored states so that
 * they stay with their rows.
 */
package com.alrevo.smarthome.unioncontrol.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.IAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IAdapterData;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemLongClickView;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Command_Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link RecyclerView}的适配器修改 类中没有ViewHodler只需要 布局就可以了
 */
public abstract class LuShowDevicesRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>,IAdapter<T> {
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
    /** 类型 **/
    private int type = -1;
    /**
     * 记录CheckBox的选中状况
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    /**
     * Each shorter constructor chains to the five-argument one, filling missing listeners with
     * null and a missing mode with -1.
     */
    public LuShowDevicesRecycleAdapter(Context context, int layoutResId) {
        this(context, null, null, -1, layoutResId);
    }

    public LuShowDevicesRecycleAdapter(Context context, int disMode, int layoutResId) {
        this(context, null, null, disMode, layoutResId);
    }

    public LuShowDevicesRecycleAdapter(Context context, IItemClickView iItemClickView, int layoutResId) {
        this(context, iItemClickView, null, -1, layoutResId);
    }

    public LuShowDevicesRecycleAdapter(Context context, IItemLongClickView iItemLongClickView, int layoutResId) {
        this(context, null, iItemLongClickView, -1, layoutResId);
    }

    public LuShowDevicesRecycleAdapter(Context context, IItemClickView iItemClickView, int disMode, int layoutResId) {
        this(context, iItemClickView, null, disMode, layoutResId);
    }

    public LuShowDevicesRecycleAdapter(Context context, IItemClickView iItemClickView, IItemLongClickView iItemLongClickView, int layoutResId) {
        this(context, iItemClickView, iItemLongClickView, -1, layoutResId);
    }

    /**
     * The list starts empty, and mCheckStates starts empty until setCheckedStates or user toggles
     * fill it.
     */
    public LuShowDevicesRecycleAdapter(Context context, IItemClickView iItemClickView, IItemLongClickView iItemLongClickView, int disMode, int layoutResId) {
        type = disMode;
        mLayoutResId = layoutResId;
        mContext = context;
        mIItemClickView = iItemClickView;
        mIItemLongClickView = iItemLongClickView;
        mDataList = new ArrayList<T>();
    }

    /**
     * viewType is always mLayoutResId, because getItemViewType returns it for every position.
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
        // Attached only if a click view is present at bind time; a listener set later reaches only
        // rows bound after that.
        if (mIItemClickView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickView.onItemClick(holder, v, getItem(position), position);
                }
            });
        }

        // The field is checked again inside the handler because it can be replaced after binding.
        // Returning true consumes the long press; false lets it fall through.
        if (mIItemLongClickView != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mIItemLongClickView != null) {
                        mIItemLongClickView.onItemLongClick(v, getItem(position), position);
                        return true;
                    }
                    return false;
                }
            });
        }
        // bindView runs before the checkbox is restored, so the state from mCheckStates is the one
        // the row ends up showing.
        bindView(adapterHelper, getItem(position), position,type);

        // Layouts without a cb_click CheckBox skip all check handling.
        if (recyclerViewHolder.cb == null)
            return;
        // The listener is removed before setChecked, so restoring the state on a recycled view
        // does not fire the old listener, change another position's entry or call onCheck.
        recyclerViewHolder.cb.setOnCheckedChangeListener(null);
        recyclerViewHolder.cb.setChecked(mCheckStates.get(position, false));
        // The tag holds the row's current position, which the listener reads back when the box is
        // toggled.
        recyclerViewHolder.cb.setTag(position);
        recyclerViewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int p = (int) buttonView.getTag();
                if (isChecked) {
                    // Checked rows are stored as true, and unchecked rows are deleted so get falls
                    // back to false. The map is updated before the callback runs.
                    mCheckStates.put(p, true);
                } else {
                    mCheckStates.delete(p);
                }

                if (mCallBack != null){
                    mCallBack.onCheck(p,isChecked);
                }
            }
        });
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

    @Override
    public int getItemViewType(int position) {
        return mLayoutResId;
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end gives null; a negative one still throws from List.get.
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void add(T item) {
        mDataList.add(item);
        // The item is appended, so the reported index is the new size minus one.
        notifyItemInserted(mDataList.size() - 1);
    }

    @Override
    public void addAll(Collection<? extends T> items) {
        // Null is ignored; an empty collection still triggers a full refresh.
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
        // With 5 items and 3 new ones, the range reported is (5, 3). Check states for the new rows
        // default to unchecked.
        int startPosition = mDataList.size();
        mDataList.addAll(items);
        notifyItemRangeInserted(startPosition, mDataList.size() - startPosition);
    }

    /**
     * Builds an entrance animation: it slides in from twice the measured height, fades from 0 to 1
     * and scales from a quarter to full size.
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
     * Plays all the animators at once with a decelerate interpolator.
     */
    private void startAnimation(List<Animator> animatorList) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * indexOf gives -1 for an absent item, and set(-1, …) then throws.
     */
    @Override
    public void set(T oldItem, T newItem) {
        set(mDataList.indexOf(oldItem), newItem);
    }

    @Override
    public void set(int index, T item) {
        // Replaces the item in place and rebinds that row; its check state stays as it was.
        mDataList.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public void remove(T item) {
        // Removes the first equal element. The check states are then shifted, and rows from index
        // onward are rebound so their captured positions and CheckBox tags are current.
        int index = mDataList.indexOf(item);
        mDataList.remove(item);
        shiftCheckStates(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount());
    }

    @Override
    public void remove(int position) {
        // An out-of-range position throws here, before any state is shifted.
        mDataList.remove(position);
        shiftCheckStates(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Drops the removed key and moves higher keys down by one. Keys {1, 3, 4} with 3 removed
     * become {1, 3}: 1 stays, 3 is dropped, 4 becomes 3. A negative index returns early. A new
     * array is built because keys would move while iterating over the old one.
     */
    private void shiftCheckStates(int removed) {
        if (removed < 0) {
            return;
        }
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < mCheckStates.size(); i++) {
            int key = mCheckStates.keyAt(i);
            if (key < removed) {
                shifted.put(key, mCheckStates.valueAt(i));
            } else if (key > removed) {
                shifted.put(key - 1, mCheckStates.valueAt(i));
            }
        }
        mCheckStates = shifted;
    }

    @Override
    public void replaceAll(Collection<? extends T> items) {
        // Null is ignored. Check states are not reset here, so setCheckedStates with matching data
        // aligns them with the new items.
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
        // Only the items are cleared; mCheckStates keeps its entries.
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置状态
     * @param data
     */
    public void setCheckedStates(List<Lu_Command_Item> data){
        // Replaces all states, mapping key i to data element i's checked flag; data must be
        // non-null. No notify call is made, so visible rows show the new states only after their
        // next bind.
        mCheckStates.clear();
        int size = data.size();
        for (int i = 0; i < size; i++)
            mCheckStates.put(i, data.get(i).isChecked());
    }

    /**
     * Looks up the CheckBox once per holder; it is null when the layout has no cb_click.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CommonAdapterHelper adapterHelper;
        //复选框
        CheckBox cb;

        public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.cb_click);
            this.adapterHelper = adapterHelper;
        }
    }


    /**
     * Receives the adapter position and the new checked state after mCheckStates has been updated.
     */
    public interface CallBack{
        void onCheck(int position,boolean isChecked);
    }
    /**
     * Null until setCallBack is called; toggles still update mCheckStates without it.
     */
    private CallBack mCallBack = null;
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
