/*
 * Generic RecyclerView adapter that keeps its own copy of an item list, builds each row through
 * BaseAdapterHelper and hands every bound row to onUpdate with its item and position. Each holder
 * routes item taps, long presses, enable-button taps and more-area taps to one OnEventListener,
 * passing the holder's position read at tap time. The list-editing methods change the copy and
 * then send the matching RecyclerView notification, so the view stays in step only while edits go
 * through them.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses fill a row in onUpdate, which onBindViewHolder calls after attaching the row's item
 * to its helper.
 */
public abstract class SelectDeviceRecyclerAdapter<T> extends RecyclerView.Adapter implements IAdapter<T>, IData<T> {
    /**
     * The constructor copies the caller's list into this one, so later changes to the caller's
     * list do not reach the adapter unless made through the methods below.
     */
    final protected List<T> mData;
    final protected Context mContext;
    final protected int mLayoutResId;
    /**
     * Records, for each holder's more-area view, the position it was last bound to; rebinding a
     * recycled holder overwrites its entry.
     */
    private HashMap<View, Integer> m_map = null;

    /**
     * May be null, in which case taps are ignored and long presses are not consumed.
     */
    private OnEventListener mOnEventListener;

    public SelectDeviceRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        m_map = new HashMap<View, Integer>();
    }

    public SelectDeviceRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, so onCreateViewHolder can pass viewType
        // straight to BaseAdapterHelper as the layout to build.
        return getLayoutResId(getItem(position), position);
    }


    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing; a negative position still
        // throws from ArrayList.get.
        return position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 根据不同的布局文件
     *
     * @param item
     * @return
     */
    @Override
    public int getLayoutResId(T item, int position) {
        // The default gives every row the same layout and so a single view type; an override can
        // return a different id per item, which flows through getItemViewType into
        // onCreateViewHolder.
        return mLayoutResId;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType carries the layout id chosen in getLayoutResId.
        BaseAdapterHelper adapterHelper = BaseAdapterHelper.get(mContext, null, parent, viewType, -1);
        return new RecyclerViewHolder(adapterHelper.getView(), adapterHelper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        RecyclerViewHolder holder = (RecyclerViewHolder) recyclerViewHolder;
        BaseAdapterHelper helper = holder.adapterHelper;
        helper.setAssociatedObject(getItem(position));
        onUpdate(helper, getItem(position), position);
        m_map.put(holder.moreLinear, position);
    }


    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    /**
     * Looks up its child views once and installs all listeners in the constructor; the row layout
     * must contain the gateway_item_enable and gateway_item_apostrophe_linear views, or setting
     * their listeners throws NullPointerException.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        BaseAdapterHelper adapterHelper;
        LinearLayout moreLinear,editLinear,deleteLinear,footLinear;
        LinearLayout itemLinear;
        ImageView apostrophe;
        ImageButton enableButton;

        public RecyclerViewHolder(View itemView, BaseAdapterHelper adapterHelper) {
            super(itemView);

            this.adapterHelper = adapterHelper;
            itemLinear = itemView.findViewById(R.id.gateway_item_linear);
            moreLinear = itemView.findViewById(R.id.gateway_item_apostrophe_linear);
            apostrophe=itemView.findViewById(R.id.gateway_item_apostrophe);
            enableButton = itemView.findViewById(R.id.gateway_item_enable);


            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (mOnEventListener != null) {
                        // The position is read when the tap happens, so it reflects later inserts
                        // and removals; it is RecyclerView.NO_POSITION (-1) if the holder no
                        // longer has an adapter position, and listeners should check for that.
                        mOnEventListener.onItemClick(RecyclerViewHolder.this, v, RecyclerViewHolder.this.getAdapterPosition());
                    }
                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true to consume the long press only when a listener exists;
                    // otherwise false tells the system the press was not handled.
                    if (mOnEventListener != null) {
                        mOnEventListener.onItemLongClick(RecyclerViewHolder.this, v, RecyclerViewHolder.this.getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });

            enableButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnEventListener != null) {
                        mOnEventListener.onEnableNotifyClick(RecyclerViewHolder.this, v, RecyclerViewHolder.this.getAdapterPosition());
                    }
                }
            });

            //更多事件
            moreLinear.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnEventListener != null) {
                        mOnEventListener.onMoreClick(RecyclerViewHolder.this, v, RecyclerViewHolder.this.getAdapterPosition());
                    }
                }
            });


        }



    }

    /**
     * Each callback gets the holder, the tapped view and the adapter position read at tap time.
     */
    public interface OnEventListener {

        void onItemClick(RecyclerView.ViewHolder holder, View view, int pos);

        void onItemLongClick(RecyclerView.ViewHolder holder, View view, int pos);

        void onEnableNotifyClick(RecyclerView.ViewHolder holder, View view, int pos);

        void  onMoreClick(RecyclerView.ViewHolder holder, View view, int pos);

    }

    /**
     * Appends and notifies the new last position, e.g. adding to 4 items inserts at position 4.
     */
    @Override
    public void add(T elem) {
        mData.add(elem);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Notifies the appended range: with 3 items and 2 added, the range starts at 5 − 2 = 3 with
     * count 2.
     */
    @Override
    public void addAll(List<T> elem) {
        mData.addAll(elem);
        notifyItemRangeInserted(mData.size() - elem.size(), elem.size());
    }

    /**
     * Replaces the first element equal to oldElem; if none exists, indexOf gives -1 and set(int,
     * T) throws IndexOutOfBoundsException.
     */
    @Override
    public void set(T oldElem, T newElem) {
        set(mData.indexOf(oldElem), newElem);
    }

    @Override
    public void set(int index, T elem) {
        mData.set(index, elem);
        notifyItemChanged(index);
    }

    @Override
    public void remove(T elem) {
        // The index is read before removal because the element can no longer be found afterwards;
        // only the first equal element is removed.
        int index=mData.indexOf(elem);
        mData.remove(elem);
        notifyItemRemoved(index);
    }

    @Override
    public void remove(int index) {
        // An index outside 0..size-1 throws here before any notification is sent.
        mData.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void replaceAll(List<T> elem) {
        // Clears, copies the new list in and redraws every row, since no per-item change
        // information is kept.
        mData.clear();
        mData.addAll(elem);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T elem) {
        return mData.contains(elem);
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
