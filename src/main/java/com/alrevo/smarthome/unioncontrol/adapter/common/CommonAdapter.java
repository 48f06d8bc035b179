/*
 * A ListView counterpart of the RecyclerView adapter: it keeps its own copy of the item list and
 * hands each row to the subclass's bindView with type -1. getView passes convertView, the layout
 * id as view type and the position to CommonAdapterHelper.get, binds the item, then returns the
 * helper's view. Every mutator changes the list and then calls notifyDataSetChanged, so the whole
 * list redraws after each change.
 */
package com.alrevo.smarthome.unioncontrol.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter implements
        IAdapterData<T>, IAdapter<T> {

    protected final Context mContext;
    protected final List<T> mDataList;

    protected final int mLayoutResId;

    public CommonAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonAdapter(Context context, int layoutResId, List<T> dataList) {
        // The given list is copied, so later changes to the caller's list do not reach the
        // adapter; null gives an empty list.
        if (dataList == null)
            mDataList = new ArrayList<T>();
        else
            mDataList = new ArrayList<T>(dataList);
        mContext = context;
        mLayoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end returns null rather than throwing.
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when earlier items are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mLayoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        CommonAdapterHelper adapterHelper = CommonAdapterHelper.get(mContext,
                convertView, parent, getItemViewType(position), position);
        bindView(adapterHelper, item, position, -1);
        return adapterHelper.getView();
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions at or past the end report as disabled, so they cannot be selected.
        return position < mDataList.size();
    }

    @Override
    public void add(T item) {
        mDataList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(Collection<? extends T> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void set(T oldItem, T newItem) {
        // Only the first element equal to oldItem is replaced.
        int index = mDataList.indexOf(oldItem);
        set(index, newItem);
    }

    @Override
    public void set(int index, T item) {
        mDataList.set(index, item);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T item) {
        // Removes the first element equal to item; if none matches, the list is unchanged but
        // still redraws.
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        mDataList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(Collection<? extends T> items) {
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
