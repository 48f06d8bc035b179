/*
 * A generic RecyclerView adapter base that keeps its items in an internal list and leaves the
 * drawing of each row to subclasses through bindView. The add, addAll, set, remove, replaceAll and
 * clear methods edit that list and then send a RecyclerView change notification.
 * onCreateViewHolder wraps a CommonAdapterHelper in a RecyclerViewHolder. onBindViewHolder
 * attaches the optional click and long-click listeners, then calls bindView with the item, its
 * position and the stored type.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 抽  象   Adapter 用于简化编程
 */
public abstract class CommonRecycleAdapter<T> extends RecyclerView.Adapter
                              implements IAdapterData<T>,IAdapter<T> {
    private   List<T> mDataList;
    private   int mLayoutResId;// 布局文件资源ID
    private   IItemClickView mIItemClickView;
    private   IItemLongClickView mIItemLongClickView;
    private   Context mContext;
    /**
     * Passed unchanged to every bindView call; it is -1 when the chosen constructor takes no type.
     */
    private   int type;


    public CommonRecycleAdapter(Context context,int layoutId){
        // Each shorter constructor delegates to the full one, filling in null for any listener and
        // -1 for any type it omits.
        this(context,null,null,-1,layoutId);
    }

    public CommonRecycleAdapter(Context context,int type,int layoutId){
        this(context,null,null,type,layoutId);
    }

    public CommonRecycleAdapter(Context context,IItemClickView IItemClickView,int layoutId){
        this(context,IItemClickView,null,-1,layoutId);
    }

    public CommonRecycleAdapter(Context context,IItemLongClickView IItemLongClickView,int layoutId){
        this(context,null,IItemLongClickView,-1,layoutId);
    }

    public CommonRecycleAdapter(Context context,
                                IItemClickView IItemClickView,
                                int type,
                                int layoutId
    ){
        this(context,IItemClickView,null,type,layoutId);
    }

    /**
     *  构造器
     * @param context
     * @param IItemClickView
     * @param IItemLongClickView
     * @param type
     * @param layoutId
     */
    public CommonRecycleAdapter(Context context,
                                IItemClickView IItemClickView,
                                IItemLongClickView IItemLongClickView ,
                                int type,
                                int layoutId){
        this.type =type;
        this.mLayoutResId = layoutId;
        this.mContext = context;
        this.mIItemClickView = IItemClickView;
        this.mIItemLongClickView = IItemLongClickView;
        // The list starts empty, so getItemCount is 0 until data is added.
        mDataList = new ArrayList<T>();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // viewType arrives here as mLayoutResId from getItemViewType; the helper's view becomes
        // the holder's itemView.
        CommonAdapterHelper helper = CommonAdapterHelper.get(mContext,null,parent,viewType);
        return new RecyclerViewHolder(helper.getView() ,helper);
    }

    /**
     *  数据加载到个每个孔见中去
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RecyclerViewHolder
        // instances.
        final CommonAdapterHelper helper = ((RecyclerViewHolder) holder).adapterHelper;
        // Listeners are attached at bind time and capture the bind-time position, so a row reports
        // the position it had when it was last bound.
        if (mIItemClickView!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickView.onItemClick(holder,v, getItem(position),position);
                }
            });
        }
        if (mIItemLongClickView != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is reported as handled only when a long-click listener is
                    // present.
                    boolean res = false;
                    if (mIItemLongClickView != null){
                        mIItemLongClickView.onItemLongClick(v,getItem(position),position);
                        res = true;
                    }
                    return res;
                }
            });
        }
        bindView(helper,getItem(position),position,type);
    }

    /**
     * Rows that are already bound keep their old listener until they are bound again.
     */
    public void setOnItemClickListener(IItemClickView IItemClickView) {
        mIItemClickView = IItemClickView;
    }

    public void setOnItemLongClickListener(IItemLongClickView IItemLongClickView) {
        mIItemLongClickView = IItemLongClickView;
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout ID as the view type gives every row the same type and the one
        // layout set at construction.
        return mLayoutResId;
    }

    /**
     * 返回指定位置的数据
     * @param position  位置
     * @return 数据，位置超出数据量时为 null
     */
    @Override
    public T getItem(int position) {
        // Example: with 3 items, getItem(3) returns null, while a negative position still throws
        // from the list.
        return position>= mDataList.size()?null: mDataList.get(position);
    }

    /**
     *  数据相关的方法
     * @param t
     */
    @Override
    public void add(T t) {
        mDataList.add(t);
        // The new item sits at the last index; for example, a list growing from 4 to 5 reports an
        // insert at 4.
        notifyItemInserted(this.mDataList.size() - 1);
    }

    @Override
    public void addAll(Collection<? extends T> list) {
        if(list!=null){
            // The old size is kept as the range start. Adding 3 items to 2 notifies start 2, count
            // 3; an empty collection notifies a count of 0.
            int index = this.mDataList.size();
            mDataList.addAll(list);
            notifyItemRangeInserted(index,mDataList.size() - index);
        }
    }

    /**
     * If oldT is absent, indexOf gives -1 and List.set throws IndexOutOfBoundsException.
     */
    @Override
    public void set(T oldT, T newT) {
        set(this.mDataList.indexOf(oldT),newT);
    }

    @Override
    public void set(int index, T t) {
        this.mDataList.set(index,t);
        notifyItemChanged(index);
    }

    @Override
    public void remove(T t) {
        // The index is taken before removal because indexOf cannot find the item afterwards; only
        // the first equal element is removed.
        int index = this.mDataList.indexOf(t);
        this.mDataList.remove(t);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        this.mDataList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(Collection<? extends T> list) {
        // A null collection leaves the data untouched, while an empty one clears it.
        if(list!=null){
            this.mDataList.clear();
            this.mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean contains(T t) {
        return this.mDataList.contains(t);
    }

    @Override
    public void clear() {
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Pairs each row view with its helper so that onBindViewHolder can reach the helper for
     * bindView.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        CommonAdapterHelper adapterHelper;
        public RecyclerViewHolder(View itemView,CommonAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
        }
    }
}
