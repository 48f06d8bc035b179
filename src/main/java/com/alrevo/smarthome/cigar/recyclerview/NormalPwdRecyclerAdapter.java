/*
 * A RecyclerView adapter for a password list that keeps a private copy of the data and sends edit
 * and delete button taps to one OnNormalPwdListener. Holders come from BaseAdapterHelper.get with
 * the layout id returned by getItemViewType, and onBindViewHolder stores each item on its helper
 * before calling the subclass's onUpdate. The IData methods edit mData and send the matching
 * notify calls.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NormalPwdRecyclerAdapter <T> extends RecyclerView.Adapter implements IAdapter<T>,IData<T> {

    protected final Context mContext;

    protected final List<T> mData;

    protected final int mLayoutResId;

    public NormalPwdRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public NormalPwdRecyclerAdapter(Context context, int layoutResId, List<T> data) {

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

    public void setOnNormalPwdListener(OnNormalPwdListener listener) {
        this.onNormalPwdListener = listener;
    }

    @Override
    public void add(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public void addAll(List<T> items) {
        mData.addAll(items);
        // The range starts at the old size: 2 items plus 3 added gives size 5, notified as 3 rows
        // from position 2.
        notifyItemRangeInserted(mData.size() - items.size(), items.size());
    }

    /**
     * oldItem is looked up with indexOf, so it must be in the list, and the first equal element is
     * replaced.
     */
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
        // The index is read before removal so the notify call names the row that was removed.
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

    private OnNormalPwdListener onNormalPwdListener;

    public interface OnNormalPwdListener {

        public void onEditClick (RecyclerView.ViewHolder holder, View view, int position);

        public void onDeleteClick (RecyclerView.ViewHolder holder, View view, int position);
    }

    /**
     * An inner class, so each holder reads the current onNormalPwdListener of the adapter that
     * made it.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        BaseAdapterHelper adapterHelper;

        Button editButton;

        Button deleteButton;

        public RecyclerViewHolder(View itemView, BaseAdapterHelper baseAdapterHelper) {

            super(itemView);

            adapterHelper = baseAdapterHelper;

            // The row layout must contain both button ids, or setting their listeners below fails.
            editButton = (Button) itemView.findViewById(R.id.modify_normal_pwd_item_edit);
            deleteButton = (Button) itemView.findViewById(R.id.modify_normal_pwd_item_delete);

            // The row handler still runs through OnMultiClickListener, so a row tap restarts the
            // shared one-second window and an edit or delete tap right after it is dropped.
            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Item clicks are not forwarded to the listener.
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                   // With a listener set, the long press is consumed without any callback; without
                   // one it falls through.
                   if (onNormalPwdListener != null) {
                       return true;
                   } else {
                       return false;
                   }
                }
            });

            // Edit and delete report the holder, the tapped button and the holder's adapter
            // position at tap time.
            editButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onNormalPwdListener != null) {
                        onNormalPwdListener.onEditClick(RecyclerViewHolder.this, view, getAdapterPosition());
                    }
                }
            });

            deleteButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onNormalPwdListener != null) {
                        onNormalPwdListener.onDeleteClick(RecyclerViewHolder.this, view, getAdapterPosition());
                    }
                }
            });

        }
    }
}
