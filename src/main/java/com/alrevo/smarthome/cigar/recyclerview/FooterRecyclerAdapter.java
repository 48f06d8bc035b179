/*
 * A RecyclerView adapter over a private copy of a list that can add one extra footer row showing a
 * load-more message. getItemViewType decides between footer and item and records the choice in
 * mType, and onCreateViewHolder then reads mType, so it builds a holder for whichever type was
 * asked for last. Item rows are built and bound through BaseAdapterHelper and the subclass's
 * onUpdate, while the footer text comes from current_load_more_state. The IData methods edit mData
 * and send the matching notify calls, and item-row clicks pass through OnMultiClickListener to the
 * listeners of the adapter that built the row.
 */
package com.alrevo.smarthome.cigar.recyclerview;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FooterRecyclerAdapter <T> extends RecyclerView.Adapter implements IAdapter<T>, IData<T> {

    protected final Context mContext;

    protected final List<T> mData;

    protected final int mLayoutResId;

    private LayoutInflater mInflater;

    private final int TYPE_ITEM = 0;

    private final int TYPE_FOOTER = 1;

    public int mType;

    public FooterRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public FooterRecyclerAdapter(Context context, int layoutResId, List<T> data) {

        // The list passed in is copied, so later changes to the caller's list do not reach the
        // adapter; null gives an empty list.
        mData = (data == null) ? new ArrayList<T>() : new ArrayList<>(data);
        mContext = context;
        mLayoutResId = layoutResId;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // mType holds the type chosen by the latest getItemViewType call, not the viewType
        // argument, while viewType is still the layout id handed to BaseAdapterHelper.get.
        if (mType == TYPE_ITEM) {

            BaseAdapterHelper baseAdapterHelper = BaseAdapterHelper.get(mContext, null, parent, viewType, -1);
            ContentViewHolder contentViewHolder = new ContentViewHolder(baseAdapterHelper.getView(), baseAdapterHelper);
            // Setting owner lets the static holder reach this adapter's click listeners.
            contentViewHolder.owner = this;
            return contentViewHolder;

        } else if (mType == TYPE_FOOTER && isCompleteFill) {

            View view = mInflater.inflate(R.layout.recyclerview_footer, parent, false);
            return new BottomViewHolder(view);
        }

        // A footer request while isCompleteFill is false gets null, which onBindViewHolder checks
        // for.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
           return;
        }
        if (holder instanceof ContentViewHolder) {

            BaseAdapterHelper adapterHelper = ((ContentViewHolder) holder).adapterHelper;
            adapterHelper.setAssociatedObject(getItem(position));

            onUpdate (adapterHelper, getItem(position), position);

        } else if (holder instanceof BottomViewHolder) {

            String result = "";

            // Every state shows the same text; PULLED_FINISH also drops back to PULL_TO_MORE, so
            // it lasts for a single footer bind.
            switch (current_load_more_state) {

                case PULL_TO_MORE:
                    result = "加载中...";
                    break;

                case PULLINT_MORE:
                    result = "加载中...";
                    break;

                case PULLED_FINISH:
                    result = "加载中...";
                    current_load_more_state = PULL_TO_MORE;
                    break;
            }

            ((BottomViewHolder) holder).footerTextView.setText(result);
        }
    }

    @Override
    public int getItemCount() {

        // With the footer on it takes one extra slot: 5 items give a count of 6, and position 5 is
        // the footer.
        if (isCompleteFill) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position is the footer, and its view type is the footer layout id; other
        // rows use getLayoutResId, so a subclass returning several layout ids gets several item
        // types.
        if (isCompleteFill && (position + 1) == getItemCount()) {
            mType = TYPE_FOOTER;
            return R.layout.recyclerview_footer;

        } else {

            mType = TYPE_ITEM;
            return getLayoutResId(getItem(position), position);
        }
    }

    public T getItem(int position) {

        // Positions at or past the data, such as the footer slot, give null instead of throwing.
        return (position >= mData.size()) ? null : mData.get(position);
    }

    @Override
    public int getLayoutResId(T item, int position) {
        return mLayoutResId;
    }

    public void addItems(List<T> list) {

        if (list != null) {

            // The given items go first and the current data after them, then mData is refilled
            // from that list; the caller's list is changed as well and ends up holding the
            // combined data.
            list.addAll(mData);
            mData.removeAll(mData);
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addMoreDatas (List<T> list) {

        if (list != null) {
            mData.addAll(list);
            // Marks the load as finished, so the next footer bind shows it once and resets the
            // state.
            current_load_more_state = PULLED_FINISH;
            notifyDataSetChanged();
        }
    }

    public void changeLoadMoreStatus (int load_more_state) {

        current_load_more_state = load_more_state;
        notifyDataSetChanged();
    }

    /**
     * 更改收拾完成填充状态,自动刷新
     */
    public void changeIsCompleteFill (boolean isCompleteFill) {

        this.isCompleteFill = isCompleteFill;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener (OnItemClickListener listener) {
        // Each adapter instance keeps its own listeners.
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener (OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void add(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public void addAll(List<T> items) {
        mData.addAll(items);
        // The range starts at the old size: 3 items plus 2 added gives size 5, start 3, count 2.
        notifyItemRangeInserted(mData.size() - items.size(), items.size());
    }

    /**
     * oldItem is looked up with indexOf, so it must be in the list, and the first equal element is
     * the one replaced.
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
        // The index is read before removal so the notify call names the row that was taken out.
        int position = mData.indexOf(item);
        mData.remove(item);
        notifyItemRemoved(position);
    }

    @Override
    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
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

    /**
     * Holds one of the three constants below; onBindViewHolder, addMoreDatas and
     * changeLoadMoreStatus all read or write it.
     */
    private int current_load_more_state = PULL_TO_MORE;

    public static final int PULL_TO_MORE = 0;

    public static final int PULLINT_MORE = 1;

    public static final int PULLED_FINISH = 2;

    /**
     * Whether the footer row exists; changeIsCompleteFill switches it and refreshes the whole
     * list.
     */
    private boolean isCompleteFill = false;

    /**
     * Clicks reach the listeners of the adapter that created this holder.
     * getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public BaseAdapterHelper adapterHelper;

        /**
         * Set by onCreateViewHolder right after construction; until then the click handlers do
         * nothing.
         */
        FooterRecyclerAdapter<?> owner;

        public ContentViewHolder(View itemView, BaseAdapterHelper baseAdapterHelper) {

            super(itemView);
            adapterHelper = baseAdapterHelper;
            // Clicks pass through OnMultiClickListener, so a click is dropped if any other
            // accepted click happened within the last second.
            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (owner != null && owner.onItemClickListener != null) {
                        owner.onItemClickListener.onItemClick(ContentViewHolder.this, view, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns true only when a listener ran, so the long press falls through
                    // otherwise.
                    if (owner != null && owner.onItemLongClickListener != null) {
                        owner.onItemLongClickListener.onItemLongClick(ContentViewHolder.this, view, getAdapterPosition());
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public TextView footerTextView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain a TextView with id footer_text.
            footerTextView = (TextView) itemView.findViewById(R.id.footer_text);

        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemLongClickListener {
        public void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position);
    }

}
