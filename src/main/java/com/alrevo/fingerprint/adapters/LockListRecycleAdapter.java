/*
 * Abstract RecyclerView adapter for lock rows. It keeps its own ArrayList of items and builds
 * every row from one layout resource id, leaving subclasses to fill each row through bindView.
 * Every constructor passes its arguments to the five-argument one, so any listener not given stays
 * null and type stays -1. Each bind connects the row to the optional item click and long-click
 * listeners, and connects three child views and a long press to the shared CallBack. Each listener
 * reads its target at click time, so targets can be set after binding. The data methods change the
 * list and then post the matching RecyclerView notification.
 */
package com.alrevo.fingerprint.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IAdapter;
import com.alrevo.common.adapter.common.IAdapterData;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.IItemLongClickView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class LockListRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>, IAdapter<T> {
	/**
	 * Passed unchanged to every bindView call; -1 when a constructor without a type argument is
	 * used.
	 */
	private int type;
	/**
	 * Returned as the view type for every position, so onCreateViewHolder receives it and all rows
	 * share this one layout.
	 */
	private int mLayoutResId;
	private Context mContext;
	private List<T> mDataList;
	private IItemClickView mIItemClickView;
	private IItemLongClickView mIItemLongClickView;
	/**
	 * Null until setCallBack is called; each child-view handler checks it when clicked, not when
	 * bound.
	 */
	private CallBack mCallBack;

	public LockListRecycleAdapter(Context context, int layoutResId) {
		this(context, null, null, -1, layoutResId);
	}

	public LockListRecycleAdapter(Context context, int type, int layoutResId) {
		this(context, null, null, type, layoutResId);
	}

	public LockListRecycleAdapter(Context context, IItemClickView mIItemClickView, int layoutResId) {
		this(context, mIItemClickView, null, -1, layoutResId);
	}

	public LockListRecycleAdapter(Context context, IItemLongClickView mIItemLongClickView, int layoutResId) {
		this(context, null, mIItemLongClickView, -1, layoutResId);
	}

	public LockListRecycleAdapter(Context context, IItemClickView mIItemClickView, int type, int layoutResId) {
		this(context, mIItemClickView, null, type, layoutResId);
	}

	public LockListRecycleAdapter(Context context, IItemClickView mIItemClickView, IItemLongClickView mIItemLongClickView, int layoutResId) {
		this(context, mIItemClickView, mIItemLongClickView, -1, layoutResId);
	}

	public LockListRecycleAdapter(Context context, IItemClickView mIItemClickView, IItemLongClickView mIItemLongClickView, int type, int layoutResId) {
		this.type = type;
		this.mLayoutResId = layoutResId;
		this.mContext = context;
		this.mIItemClickView = mIItemClickView;
		this.mIItemLongClickView = mIItemLongClickView;
		this.mDataList = new ArrayList<>();
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is the layout id from getItemViewType; CommonAdapterHelper.get builds the row
		// from it, and the holder keeps the helper for later binds.
		CommonAdapterHelper adapterHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
		return new RecyclerViewHolder(adapterHelper.getView(), adapterHelper);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Each listener below captures position as it was at this bind; the notify calls in the
		// data methods cause the rebinds that refresh it.
		final CommonAdapterHelper adapterHelper = ((RecyclerViewHolder) holder).adapterHelper;
		// Attached only if a listener exists at bind time; the inner null check covers a later
		// setOnItemClickListener(null).
		if (mIItemClickView != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mIItemClickView != null) {
						mIItemClickView.onItemClick(holder, v, getItem(position), position);
					}
				}
			});
		}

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

		// The layout must contain iv_power_status, rl_btn_msg and rl_btn_open, or the holder's
		// fields are null and these setOnClickListener calls throw NullPointerException.
		ImageView battery = ((RecyclerViewHolder) holder).battery;
		battery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.onBatteryClickListener(v, position);
				}
			}
		});

		RelativeLayout message = ((RecyclerViewHolder) holder).message;
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.onMessageClickListener(v, position);
				}
			}
		});

		RelativeLayout lock = ((RecyclerViewHolder) holder).lock;
		lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.onLockStatusClickListener(v, position);
				}
			}
		});

		// Registered after the optional IItemLongClickView listener; a View keeps a single
		// long-click listener, so this one replaces it. Returning false leaves the long press
		// unconsumed.
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mCallBack != null) {
					mCallBack.onLongItemDelListener(v, position);
				}
				return false;
			}
		});

		// getItem gives null here only if position is past the end of the list.
		bindView(adapterHelper, getItem(position), position, type);
	}

	/**
	 * Looks up the three child views once per created row, so each bind reuses them instead of
	 * searching again.
	 */
	public class RecyclerViewHolder extends RecyclerView.ViewHolder {
		CommonAdapterHelper adapterHelper;
		private ImageView battery;
		private RelativeLayout message;
		private RelativeLayout lock;

		public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
			super(itemView);
			this.adapterHelper = adapterHelper;

			battery = itemView.findViewById(R.id.iv_power_status);
			message = itemView.findViewById(R.id.rl_btn_msg);
			lock = itemView.findViewById(R.id.rl_btn_open);
		}
	}

	public void setOnItemClickListener(IItemClickView mIItemClickView) {
		this.mIItemClickView = mIItemClickView;
	}

	public void setOnItemLongClickListener(IItemLongClickView mIItemLongClickView) {
		this.mIItemLongClickView = mIItemLongClickView;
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
		// High positions out of range give null instead of throwing: with 3 items, getItem(3) is
		// null. A negative position still throws from ArrayList.get.
		return position >= mDataList.size() ? null : mDataList.get(position);
	}

	@Override
	public void add(T item) {
		mDataList.add(item);
		// The new item is last, so its index is size minus one: adding to a 2-item list notifies
		// an insertion at 2.
		notifyItemInserted(mDataList.size() - 1);
	}

	@Override
	public void addAll(Collection<? extends T> items) {
		// A null collection is ignored; an empty one still triggers a full refresh.
		if (items == null) {
			return;
		}

		mDataList.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * indexOf gives -1 when oldItem is absent, and set(-1, newItem) then throws
	 * IndexOutOfBoundsException; only the first equal element is replaced.
	 */
	@Override
	public void set(final T oldItem, final T newItem) {
		set(mDataList.indexOf(oldItem), newItem);
	}

	@Override
	public void set(int index, final T item) {
		mDataList.set(index, item);
		notifyItemChanged(index);
	}

	@Override
	public void remove(T item) {
		// indexOf and remove(Object) both act on the first equal element; if the item is absent,
		// the list stays unchanged.
		int index = mDataList.indexOf(item);
		mDataList.remove(item);
		notifyItemRemoved(index);
		// The full refresh rebinds every row, so click listeners capture the shifted positions.
		notifyDataSetChanged();
	}

	@Override
	public void remove(int index) {
		mDataList.remove(index);
		notifyItemRemoved(index);
		// Rebinds the rows from index onward, whose positions dropped by one. Removing index 1 of
		// 4 moves old rows 2 and 3 to 1 and 2.
		notifyItemRangeChanged(index, getItemCount());
	}

	@Override
	public void replaceAll(Collection<? extends T> items) {
		// A null collection leaves the current data in place instead of clearing it.
		if (items == null) {
			return;
		}

		mDataList.clear();
		// Elements are copied into the adapter's own list, so later additions or removals on the
		// passed collection do not affect it.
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

	public void setCallBack(final CallBack back) {
		mCallBack = back;
	}

	/**
	 * Each method receives the clicked view and the position captured at the last bind of that
	 * row.
	 */
	public interface CallBack {
		void onBatteryClickListener(View v, int position);

		void onMessageClickListener(View v, int position);

		void onLockStatusClickListener(View v, int position);

		void onLongItemDelListener(View v, int position);
	}
}
