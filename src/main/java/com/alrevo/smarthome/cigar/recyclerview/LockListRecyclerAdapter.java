/*
 * A RecyclerView adapter for a lock list that keeps a private copy of the data and routes taps on
 * parts of each row to one OnLockListListener. getItemViewType returns a layout id,
 * onCreateViewHolder passes that id to BaseAdapterHelper.get, and onBindViewHolder stores the item
 * on the helper before calling the subclass's onUpdate. The IData methods change mData and send
 * the matching notify call. Each row wires four views to five callbacks, all reporting
 * getAdapterPosition at tap time.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LockListRecyclerAdapter <T> extends RecyclerView.Adapter implements IAdapter<T>, IData<T> {

    protected final Context mContext;

    protected final List<T> mData;

    protected final int mLayoutResId;

    public LockListRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public LockListRecyclerAdapter(Context context, int layoutResId, List<T> data) {

        // The given list is copied; null starts with an empty list.
        mData = (data == null) ? new ArrayList<T>() : new ArrayList<>(data);
        mContext = context;
        mLayoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseAdapterHelper baseAdapterHelper = BaseAdapterHelper.get(mContext, null, parent, viewType, -1);
        return new RecyclerViewHolder(baseAdapterHelper.getView(), baseAdapterHelper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder comes from onCreateViewHolder above.
        BaseAdapterHelper adapterHelper = ((RecyclerViewHolder) holder).adapterHelper;
        adapterHelper.setAssociatedObject(getItem(position));

        onUpdate (adapterHelper, getItem(position), position);

    }

    @Override
    public int getItemViewType(int position) {

        // The view type is a layout id that onCreateViewHolder receives as viewType; overriding
        // getLayoutResId per item gives several row layouts.
        return getLayoutResId(getItem(position), position);
    }

    public T getItem(int position) {

        // Positions at or past the end give null.
        return (position >= mData.size()) ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getLayoutResId(T item, int position) {
        return mLayoutResId;
    }

    public void setOnLockListListener(OnLockListListener listener) {
        this.onLockListListener = listener;
    }

    @Override
    public void add(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public void addAll(List<T> items) {
        mData.addAll(items);
        // The range starts at the old size: 4 items plus 3 added gives size 7, notified as 3 rows
        // from position 4.
        notifyItemRangeInserted(mData.size() - items.size(), items.size());
    }

    @Override
    public void set(T oldItem, T newItem) {
        set(mData.indexOf(oldItem), newItem);
    }

    @Override
    public void set(int index, T item) {
        mData.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public void remove(T item) {
        // The index is taken before removal so the notify call names the row that was removed.
        int position = mData.indexOf(item);
        mData.remove(item);
        notifyItemRemoved(position);
    }

    @Override
    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Has the same effect as clear().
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
    public boolean contains(T item) {
        return mData.contains(item);
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items move.
        return position;
    }


    private OnLockListListener onLockListListener;

    public interface OnLockListListener {

        public void onItemClick (RecyclerView.ViewHolder holder, View view, int position);

        public void onItemLongClick (RecyclerView.ViewHolder holder, View view, int position);

        public void onMessageClick (RecyclerView.ViewHolder holder, View view, int position);

        public void onDeleteClick (RecyclerView.ViewHolder holder, View view, int position);

        public void onLockClick (RecyclerView.ViewHolder holder, View view, int position);

    }

    /**
     * An inner class, so each holder reads the current onLockListListener of the adapter that made
     * it.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        BaseAdapterHelper adapterHelper;

        RelativeLayout messageLinear;

        LinearLayout itemLayout;

        ImageButton deleteButton;

        ImageButton lockButton;

        public RecyclerViewHolder(View itemView, BaseAdapterHelper baseAdapterHelper) {

            super(itemView);

            adapterHelper = baseAdapterHelper;

            // The row layout must hold these four ids with these view types, or the casts or the
            // listener setup below fail.
            messageLinear = (RelativeLayout) itemView.findViewById(R.id.lock_list_item_message_linear);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lock_list_item_linear);
            deleteButton = (ImageButton) itemView.findViewById(R.id.lock_list_item_delete);
            lockButton = (ImageButton) itemView.findViewById(R.id.lock_list_item_lock);

            // Item taps are taken on itemLayout rather than the whole itemView, and pass through
            // OnMultiClickListener, so they are dropped within a second of any other accepted tap.
            itemLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onLockListListener != null) {
                        onLockListListener.onItemClick(RecyclerViewHolder.this, view, getAdapterPosition());
                    }
                }
            });

            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns true only when a listener took the long press, otherwise it falls
                    // through.
                    if (onLockListListener != null) {
                        onLockListListener.onItemLongClick(RecyclerViewHolder.this, view, getAdapterPosition());
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // The message area and the delete and lock buttons each map to their own callback and
            // share the same one-second click filter.
            messageLinear.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                   if (onLockListListener != null) {
                       onLockListListener.onMessageClick(RecyclerViewHolder.this, view, getAdapterPosition());
                   }
                }
            });

            deleteButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onLockListListener != null) {
                        onLockListListener.onDeleteClick(RecyclerViewHolder.this, view, getAdapterPosition());
                    }
                }
            });

            lockButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                   if (onLockListListener != null) {
                       onLockListListener.onLockClick(RecyclerViewHolder.this, view, getAdapterPosition());
                   }
                }
            });
        }

    }
}
