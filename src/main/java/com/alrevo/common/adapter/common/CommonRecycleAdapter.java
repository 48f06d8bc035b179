/*
 * RecyclerView adapter over an internal ArrayList that starts empty and is filled through the
 * IAdapterData mutators. Every row reports the layout id as its view type. onCreateViewHolder
 * therefore builds one CommonAdapterHelper per holder and stores it in RecyclerViewHolder.
 * onBindViewHolder takes that helper back, attaches the optional click and long-click callbacks,
 * and calls the subclass's bindView with the stored type. Inserts and single-item updates send
 * fine-grained notifications, while removals and bulk replacements call notifyDataSetChanged.
 */
package com.alrevo.common.adapter.common;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CommonRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>, IAdapter<T> {
    private List<T> mDataList;
    private Context mContext;
    private int mLayoutResId;
    /**
     * Passed unchanged to bindView for every row; constructors that omit it use -1.
     */
    private int type;

    private IItemClickView mIItemClickView;
    private IItemLongClickView mIItemLongClickView;

    public CommonRecycleAdapter(Context context, int layoutResId) {
        this(context, null,null, -1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, int type,int layoutResId) {
        this(context, null,null, type, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemClickView itemClickView,int layoutResId) {
        this(context, itemClickView, null,-1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemLongClickView itemLongClickView,int layoutResId) {
        this(context, null ,itemLongClickView,-1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemClickView itemClickView,int type,int layoutResId) {
        this(context, itemClickView,null,type,layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemClickView itemClickView,IItemLongClickView itemLongClickView, int layoutResId) {
        this(context, itemClickView,itemLongClickView, -1, layoutResId);
    }

    public CommonRecycleAdapter(Context context, IItemClickView itemClickView,IItemLongClickView itemLongClickView, int type, int layoutResId) {
        this.type = type;
        this.mLayoutResId = layoutResId;
        this.mContext = context;
        this.mIItemClickView = itemClickView;
        this.mIItemLongClickView = itemLongClickView;
        mDataList = new ArrayList<>();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No convertView is given because RecyclerView does its own recycling; viewType is what
        // getItemViewType returned, the layout id.
        final CommonAdapterHelper helper = CommonAdapterHelper.get(mContext, null, parent, viewType);
         return new RecyclerViewHolder(helper.getView(), helper);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RecyclerViewHolder
        // instances.
        CommonAdapterHelper adapterHelper = ((RecyclerViewHolder) holder).adapterHelper;
        // Listeners are attached only at bind time, so rows bound while no click callback was set
        // get no click listener until they are bound again.
        if (mIItemClickView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickView.onItemClick(holder,v, getItem(position),position);
                }
            });
        }
        if (mIItemLongClickView != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The field is read again at press time; returning true consumes the long
                    // press, so no ordinary click follows it.
                    if(mIItemLongClickView!=null){
                        mIItemLongClickView.onItemLongClick(v, getItem(position),position);
                        return true;
                    }else{
                        return false;
                    }
                }
            });
        }
        bindView(adapterHelper, getItem(position), position, type);
    }

    public void setOnItemClickListener(IItemClickView itemClickView){
        this.mIItemClickView = itemClickView;
    }

    public void setOnItemLongClickListener(IItemLongClickView itemLongClickView){
        this.mIItemLongClickView = itemLongClickView;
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
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void add(T t) {
        mDataList.add(t);
        // The new item is last: 3 items become 4, and position 3 is reported as inserted.
        notifyItemInserted(mDataList.size() - 1);
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        if (null == collection) return;
        // start is the old size, so adding 2 items to 3 reports the range (3, 2).
        int start = mDataList.size();
        mDataList.addAll(collection);
        notifyItemRangeInserted(start, mDataList.size() - start);
    }

    @Override
    public void set(T oldItem, T newItem) {
        set(mDataList.indexOf(oldItem), newItem);
    }

    @Override
    public void set(int pos, T t) {
        mDataList.set(pos, t);
        notifyItemChanged(pos);
    }

    @Override
    public void remove(T t) {
        // The index is read before removal, since removing shifts the later items down.
        int pos = mDataList.indexOf(t);
        mDataList.remove(t);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int pos) {
        mDataList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(Collection<? extends T> collection) {
        // A null collection is ignored and leaves the current items in place.
        if (null == collection) return;
        mDataList.clear();
        mDataList.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T t) {
        return mDataList.contains(t);
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the helper built in onCreateViewHolder so each bind reuses it instead of creating a
     * new one.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CommonAdapterHelper adapterHelper;

        public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
        }
    }


}
