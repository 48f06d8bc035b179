/*
 * A RecyclerView adapter over its own copy of an item list. Subclasses fill each row through
 * onUpdate, which receives the row's BaseAdapterHelper and its item. Each row's item area, message
 * area, delete button and lock button forward clicks to an optional OnLockListListener, along with
 * the holder, the view and the current adapter position. Every list mutator changes mData first
 * and then sends the matching RecyclerView notify call, so row animations match the data change.
 */
package com.alrevo.smarthome.remotelogin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.smartlock.recyclerview.IAdapter;
import com.alrevo.smarthome.smartlock.recyclerview.IData;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AirCleanerRecyclerAdapter<T> extends RecyclerView.Adapter implements IAdapter<T>, IData<T> {

    /**
     * Every mutator and lookup goes through this list. Because the constructor copies it, later
     * changes to the caller's list do not reach the adapter.
     */
    protected final List<T> mData;
    protected final Context mContext;
    protected final int mLayoutResId;

    /**
     * May be null. In that case every click is ignored and a long click returns false.
     */
    private OnLockListListener onLockListListener;

    public AirCleanerRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public AirCleanerRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        // A null list gives an empty list. Otherwise the items are copied into a new ArrayList.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mContext = context;
        mLayoutResId = layoutResId;
    }

    /**
     * Each row layout must contain all four view ids. If one is missing, findViewById returns null
     * and attaching a listener below throws.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        BaseAdapterHelper adapterHelper;
        RelativeLayout messageLinear;
        LinearLayout itemLayout;
        ImageButton deleteButton;
        ImageButton lockButton;

        public RecyclerViewHolder(View itemView, BaseAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
            messageLinear = itemView.findViewById(R.id.lock_list_item_message_linear);
            itemLayout = itemView.findViewById(R.id.lock_list_item_linear);
            deleteButton = itemView.findViewById(R.id.lock_list_item_delete);
            lockButton = itemView.findViewById(R.id.lock_list_item_lock);

            // The listeners are attached once per holder and read getAdapterPosition at click
            // time. The reported index therefore stays correct after inserts or removals without
            // rebinding, and it is RecyclerView.NO_POSITION while the row is being removed.
            itemLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(onLockListListener!=null){
                        onLockListListener.onItemClick(RecyclerViewHolder.this,v,getAdapterPosition());
                    }
                }
            });
            // Returning true consumes the long press only when a listener exists, so a plain click
            // is not also fired after it.
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onLockListListener!=null){
                        onLockListListener.onItemLongClick(RecyclerViewHolder.this,v,getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
            messageLinear.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(onLockListListener!=null){
                        onLockListListener.onMessageClick(RecyclerViewHolder.this,v,getAdapterPosition());
                    }
                }
            });
            deleteButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(onLockListListener!=null){
                        onLockListListener.onDeleteClick(RecyclerViewHolder.this,v,getAdapterPosition());
                    }
                }
            });
            lockButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(onLockListListener!=null){
                        onLockListListener.onLockClick(RecyclerViewHolder.this,v,getAdapterPosition());
                    }
                }
            });


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType here is a layout resource id, because getItemViewType returns
        // getLayoutResId. The helper inflates that layout.
        BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, null, parent,
                viewType, -1);
        return new RecyclerViewHolder(helper.getView(), helper);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseAdapterHelper adapterHelper = ((RecyclerViewHolder) holder).adapterHelper;
        // The item is stored on the helper before onUpdate runs, so code reached from onUpdate can
        // already read the current item from it.
        adapterHelper.setAssociatedObject(getItem(position));
        onUpdate(adapterHelper, getItem(position), position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getLayoutResId(T t, int position) {
        return mLayoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct layout id becomes its own view type. A subclass that returns different
        // layouts per item therefore gets separate recycling pools.
        return getLayoutResId(getItem(position), position);
    }

    /**
     * Returns the item associated with the specified position.
     */
    public T getItem(int position) {
        // A position past the end returns null instead of throwing. A negative position is not
        // checked.
        return position >= mData.size() ? null : mData.get(position);
    }

    public void setOnLockListListener(OnLockListListener onLockListListener) {
        this.onLockListListener = onLockListListener;
    }


    @Override
    public void add(T elem) {
        mData.add(elem);
        // The notified index is the new last index. For example, 3 items become 4 and index 3 is
        // reported.
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public void addAll(List<T> elem) {
        mData.addAll(elem);
        // The range starts at the old size. For example, 5 items plus 3 added gives size 8, so the
        // range starts at 8 − 3 = 5 with a count of 3.
        notifyItemRangeInserted(mData.size() - elem.size(), elem.size());
    }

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
        // The index is read before removing, because afterwards the element can no longer be
        // found. With duplicates, only the first equal element is removed.
        int position= mData.indexOf(elem);
        mData.remove(elem);
        notifyItemRemoved(position);
    }

    @Override
    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Same effect as clear(). Since individual positions are not tracked, a full refresh is sent.
     */
    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }


    @Override
    public void replaceAll(List<T> elem) {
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

    /**
     * Every callback receives the holder, the view that was clicked, and the adapter position read
     * at the moment of the click.
     */
    public interface OnLockListListener {
        void onDeleteClick(RecyclerView.ViewHolder holder, View view, int position);

        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);

        void onLockClick(RecyclerView.ViewHolder holder, View view, int position);

        void onMessageClick(RecyclerView.ViewHolder holder, View view, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position);
    }
}
