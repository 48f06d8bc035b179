/*
 * Backs a ListView-style BaseAdapter with its own ArrayList of items and one row layout. getView
 * gets a CommonAdapterHelper for the row, reusing convertView, and passes it to the subclass's
 * bindView. Each IAdapterData mutator changes the list and then calls notifyDataSetChanged so the
 * list redraws.
 */
package com.alrevo.common.adapter.common;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter implements IAdapterData<T>, IAdapter<T> {
    protected final List<T> mDataList;
    protected final Context mContext;
    protected final int mLayoutResId;

    public CommonAdapter(Context context, int mLayoutResId) {
        this(context, mLayoutResId, null);
    }


    public CommonAdapter(Context context, int mLayoutResId, List<T> mDataList) {
        // A null list starts empty; otherwise the items are copied, so later changes to the
        // caller's list do not reach the adapter.
        this.mDataList = null == mDataList ? new ArrayList<T>() : new ArrayList<>(mDataList);
        this.mContext = context;
        this.mLayoutResId = mLayoutResId;
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // Past the end gives null rather than throwing: with 3 items, getItem(3) is null, while a
        // negative position still throws from List.get.
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 同一界面多种ItemView 先要覆盖重写getViewTypeCount() 和 getItemViewType(int position)
     */
    @Override
    public int getItemViewType(int position) {
        return mLayoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T item = getItem(position);
        CommonAdapterHelper helper = CommonAdapterHelper.get(mContext, convertView, parent, getItemViewType(position), position);
        // The type argument is always -1 here, unlike CommonRecycleAdapter, which passes its
        // configured type.
        bindView(helper, item, position, -1);
        return helper.getView();
    }

    /**
     * Only positions backed by data are enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return position < mDataList.size();
    }

    @Override
    public void add(T t) {
        mDataList.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // A null collection throws NullPointerException from ArrayList.addAll before any notify
        // happens.
        mDataList.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first element equal to oldItem; if none matches, indexOf gives -1 and List.set
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void set(T oldItem, T newItem) {
        set(mDataList.indexOf(oldItem), newItem);
    }

    @Override
    public void set(int indext, T newItem) {
        mDataList.set(indext, newItem);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T t) {
        mDataList.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int pos) {
        mDataList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(Collection<? extends T> collection) {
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
}
