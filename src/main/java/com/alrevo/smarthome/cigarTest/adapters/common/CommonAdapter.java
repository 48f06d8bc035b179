/*
 * Provides the same list management for ListView-style widgets through BaseAdapter: a private copy
 * of the items, IAdapterData mutators that each end in notifyDataSetChanged, and a getView that
 * hands row drawing to the subclass's bindView. getView passes convertView, the parent, the layout
 * id and the position to CommonAdapterHelper.get, binds the item into the helper it returns and
 * then returns that helper's view.
 */
package com.alrevo.smarthome.cigarTest.adapters.common;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;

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

	// ==============================Constructors

	public CommonAdapter(Context context, int layoutResId) {
		this(context, layoutResId, null);
	}

	public CommonAdapter(Context context, int layoutResId,
						 List<T> data) {
		// The caller's list is copied, so later changes to it do not reach the adapter; null
		// starts an empty list.
		mDataList = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
		mContext = context;
		mLayoutResId = layoutResId;
	}

	// =============================Adapter

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public T getItem(int position) {
		// Positions at or past the end give null, matching isEnabled, which returns false for
		// them.
		return position >= mDataList.size() ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when earlier items are inserted
		// or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The layout resource id is reported as the view type and is also handed to the helper in
		// getView.
		return mLayoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		CommonAdapterHelper adapterHelper = CommonAdapterHelper.get(mContext,
				convertView, parent, getItemViewType(position), position);
		// This adapter has no type setting, so bindView always receives -1.
		bindView(adapterHelper, item, position, -1);
		return adapterHelper.getView();
	}

	@Override
	public boolean isEnabled(int position) {
		return position < mDataList.size();
	}

	@Override
	public void add(final T element) {
		mDataList.add(element);
		notifyDataSetChanged();
	}

	@Override
	public void addAll(final Collection<? extends T> collection) {
		// collection must not be null, because ArrayList.addAll throws NullPointerException for
		// it.
		mDataList.addAll(collection);
		notifyDataSetChanged();
	}

	/**
	 * oldElement must be in the list; otherwise indexOf gives -1 and set throws
	 * IndexOutOfBoundsException.
	 */
	public void set(T oldElement, T newElement) {
		set(mDataList.indexOf(oldElement), newElement);
	}

	public void set(int index, T element) {
		mDataList.set(index, element);
		notifyDataSetChanged();
	}

	public void remove(T element) {
		mDataList.remove(element);
		notifyDataSetChanged();
	}

	public void remove(int index) {
		mDataList.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * elements must not be null; the new list replaces the old one in the given order.
	 */
	public void replaceAll(Collection<? extends T> elements) {
		mDataList.clear();
		mDataList.addAll(elements);
		notifyDataSetChanged();
	}

	public boolean contains(T element) {
		return mDataList.contains(element);
	}

	public void clear() {
		mDataList.clear();
		notifyDataSetChanged();
	}
}
