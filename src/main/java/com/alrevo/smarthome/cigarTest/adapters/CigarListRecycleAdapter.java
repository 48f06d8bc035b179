/*
 * Keeps an in-memory list of items for a RecyclerView, hands the drawing of each row to a
 * subclass's bindView, and sends row clicks, long presses and taps on a lock button to listeners.
 * Each IAdapterData mutator changes mDataList first and then sends the matching RecyclerView
 * notification, so the list and the shown rows stay in step. onCreateViewHolder wraps each row in
 * a CommonAdapterHelper and looks up its lock view. onBindViewHolder attaches listeners that
 * capture the bound position, then passes the item and the fixed type to bindView.
 */
package com.alrevo.smarthome.cigarTest.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.cigarTest.adapters.common.IAdapter;
import com.alrevo.smarthome.cigarTest.adapters.common.IAdapterData;
import com.alrevo.smarthome.cigarTest.adapters.common.IItemClickView;
import com.alrevo.smarthome.cigarTest.adapters.common.IItemLongClickView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CigarListRecycleAdapter<T>
        extends RecyclerView.Adapter
        implements IAdapterData<T>, IAdapter<T>
{
    private Context mContext;
    /**
     * Backing list owned by the adapter and created empty; every mutator changes it before
     * notifying RecyclerView.
     */
    private List<T> mDataList;
    private int mLayoutResId;
    /**
     * Passed unchanged as the last argument of every bindView call; constructors without a type
     * argument store -1.
     */
    private int type;
    private IItemClickView mIItemClickView;
    private IItemLongClickView mIItemLongClickView;
    /**
     * Optional; read when an event fires, so setCallBack also affects rows that are already bound.
     */
    private CallBack mCallBack;

    /**
     * The shorter constructors all delegate to the five-argument one, filling missing listeners
     * with null and type with -1.
     */
    public CigarListRecycleAdapter(Context mContext, int layoutResId){
        this(mContext, null, null, -1, layoutResId);
    }
    public CigarListRecycleAdapter(Context mContext,int type,int layoutResId){
        this(mContext, null, null, type, layoutResId);
    }
    public CigarListRecycleAdapter(Context mContext, IItemClickView mIItemClickView, int layoutResId){
        this(mContext, mIItemClickView, null, -1,layoutResId);
    }
    public CigarListRecycleAdapter(Context mContext, IItemLongClickView mIItemLongClickView, int layoutResId){
        this(mContext, null, mIItemLongClickView,-1, layoutResId);
    }

    public CigarListRecycleAdapter(Context mContext, IItemClickView mIItemClickView, int type, int layoutResId){
        this(mContext, mIItemClickView, null, type, layoutResId);
    }
    public CigarListRecycleAdapter(Context mContext, IItemClickView mIItemClickView, IItemLongClickView mIItemLongClickView, int layoutResId) {
        this(mContext, mIItemClickView,mIItemLongClickView,-1,layoutResId);
    }





    /**
     * Items are never passed in here; the list starts empty and is filled only through the
     * IAdapterData methods.
     */
    public CigarListRecycleAdapter(Context mContext, IItemClickView mIItemClickView, IItemLongClickView mIItemLongClickView, int type,int layoutResId) {
        this.type=type;
        this.mLayoutResId = layoutResId;
        this.mContext = mContext;
        this.mIItemClickView = mIItemClickView;
        this.mIItemLongClickView = mIItemLongClickView;
        mDataList = new ArrayList<T>();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so the helper receives
        // the layout this row should use.
        CommonAdapterHelper commonAdapterHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
        return new RecyclerViewHolder(commonAdapterHelper.getView(), commonAdapterHelper);
    }





    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates RecyclerViewHolder instances.
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        final CommonAdapterHelper adapterHelper = viewHolder.adapterHelper;

        // The click listener is attached only if one is set at bind time, so a listener set later
        // reaches only rows bound afterwards.
        if (mIItemClickView != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; if the list has since shrunk
                    // below it, getItem returns null.
                    mIItemClickView.onItemClick(viewHolder, v, getItem(position), position);
                }
            });
        }

        if (mIItemLongClickView != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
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
        //锁按钮点击
        viewHolder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a CallBack a lock tap does nothing; only the position is passed, not the
                // item.
                if (mCallBack != null) {
                    mCallBack.onLockStatusClickListener(v, position);

                }
            }
        });
        // Notifies the CallBack first, then the long-click view, and consumes the long press only
        // when a long-click view is set.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onLongItemListener(v, position);

                }
                if (mIItemLongClickView != null) {
                    mIItemLongClickView.onItemLongClick(v, getItem(position), position);
                    return true;
                }
                return false;
            }
        });

        // The subclass draws the row; the item is null only when position is past the end of the
        // list.
        bindView(adapterHelper, getItem(position), position, type);


    }

    public void setOnItemClickListener(IItemClickView mIItemClickView) {
        this.mIItemClickView = mIItemClickView;
    }

    public void setOnItemLongClickListener(
            IItemLongClickView mIItemLongClickView) {
        this.mIItemLongClickView = mIItemLongClickView;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports the layout resource id as its view type, so all rows share one holder
        // pool and onCreateViewHolder receives that id.
        return mLayoutResId;
    }


    public T getItem(int position) {
        // Positions at or past the end give null instead of an exception; a negative position
        // still reaches List.get and throws.
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void add(final T element) {
        mDataList.add(element);
        // The new element is at the last index; for example, a size of 4 after adding means row 3
        // is inserted.
        notifyItemInserted(mDataList.size() - 1);
    }

    @Override
    public void addAll(final Collection<? extends T> collection) {
        // A null collection is ignored and no notification is sent.
        if (collection == null) {
            return;
        }
        mDataList.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first element equal to oldElement; if none is equal, indexOf gives -1 and
     * set(-1, ...) throws IndexOutOfBoundsException.
     */
    public void set(T oldElement, T newElement) {
        set(mDataList.indexOf(oldElement), newElement);
    }

    public void set(int index, T element) {
        mDataList.set(index, element);
        notifyItemChanged(index);
    }

    public void remove(T element) {
        // The index is taken before removal so the notification names the row the element
        // occupied; only the first equal element is removed.
        int index = mDataList.indexOf(element);
        mDataList.remove(element);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mDataList.remove(index);
        notifyItemRemoved(index);
        // Rebinds the rows from index onward so their listeners capture the shifted positions; for
        // example, removing row 2 of 5 rebinds the old rows 3 and 4 as rows 2 and 3.
        notifyItemRangeChanged(index, getItemCount());
    }

    public void replaceAll(Collection<? extends T> elements) {
        // A null argument leaves the current list as it is rather than clearing it.
        if (elements == null) {
            return;
        }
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

    /**
     * Holds the helper that bindView draws into, plus the lock button, which is looked up once per
     * holder rather than on every bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CommonAdapterHelper adapterHelper;
        private RelativeLayout lock;

        public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
            // The row layout must contain a RelativeLayout with id rl_btn_open, because
            // onBindViewHolder sets a click listener on it for every row.
            lock = (RelativeLayout) itemView.findViewById(R.id.rl_btn_open);

        }
    }

    /**
     * Callbacks for row events whose receiver gets only the position, not the item.
     */
    public interface CallBack {
        /**
         * 点击锁按钮
         */
        public void onLockStatusClickListener(View view, int position);

        /**
         * 长按事件
         */
        public void onLongItemListener(View view, int position);


    }

    /**
     * May be null or replaced at any time; lock taps and long presses read it when they fire.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
