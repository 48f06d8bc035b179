/*
 * Binds items to rows from one layout and can append a footer row showing loading text. The footer
 * exists only while isCompleteFill is true: getItemCount then adds one, and getItemViewType marks
 * the last position as the footer and records the row kind in mType, which onCreateViewHolder
 * reads to pick the holder. The footer text follows current_load_more_state, which addMoreDatas
 * and changeLoadMoreStatus set and footer binding resets. Content rows send click and long click
 * to the adapter's listeners through each holder's owner field.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 带有加载更多footer的adapter
 * @param <T>
 */

public abstract class FooterRecyclerAdapter<T> extends RecyclerView.Adapter implements  IAdapter<T>, IData<T> {
    /**
     * Written by each getItemViewType call and read by onCreateViewHolder, which so depends on
     * RecyclerView asking for a position's type just before creating its holder; being public,
     * outside writes also change which holder gets built.
     */
    public int mType;
    protected final List<T> mData;
    protected final Context mContext;
    protected final int mLayoutResId;
    //点击和长按监听
    private OnItemClickListener onItemClickListener;
    /**
     * Both listeners belong to this adapter instance and are read by the holders it creates.
     */
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * These are only values for mType; the view type handed to RecyclerView is a layout resource
     * id.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Meant to hold PULL_TO_MORE, PULLINT_MORE or PULLED_FINISH; changeLoadMoreStatus accepts any
     * int, and any other value leaves the footer text empty.
     */
    private int current_load_more_state = PULL_TO_MORE;
    private boolean isCompleteFill = false;

    //加载更多的状态
    public static final int PULL_TO_MORE = 0;
    public static final int PULLINT_MORE = 1;
    public static final int PULLED_FINISH = 2;

    private LayoutInflater mInflater;

    public FooterRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        //初始化数据源
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        //初始化context
        mContext = context;
        //初始化layoutId
        mLayoutResId = layoutResId;
        //Returns a LayoutInflater with the current context.
        mInflater = LayoutInflater.from(context);
    }

    public FooterRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(RecyclerView.ViewHolder holder,View view,int postion);
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.ViewHolder holder, View view, int postion);
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder{
        public BaseAdapterHelper adapterHelper;
        /**
         * Set by onCreateViewHolder after construction; until then the click and long-click
         * listeners find it null and do nothing.
         */
        private FooterRecyclerAdapter<?> owner;
        public ContentViewHolder(View itemView, BaseAdapterHelper helper) {
            super(itemView);
            this.adapterHelper = helper;
            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The adapter's listener and getAdapterPosition are read when the click fires,
                    // so a listener set later and a row moved since binding are both reported with
                    // current values.
                    if (owner != null && owner.onItemClickListener != null) {
                        owner.onItemClickListener.onItemClick(ContentViewHolder.this, view,getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (owner != null && owner.onItemLongClickListener != null) {
                        owner.onItemLongClickListener.onItemLongClick(ContentViewHolder.this, v, getAdapterPosition());
                        // The long press is consumed only when a listener handled it; otherwise
                        // false lets normal handling go on.
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public TextView footerTextView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain footer_text, or footerTextView is null and binding
            // the footer fails.
            footerTextView = (TextView) itemView.findViewById(R.id.footer_text);
        }

    }

    /**
     * 创建holder
     *
     * @param parent   父视图
     * @param viewType 某一种布局条目的布局id，通过getLayoutResId获取
     * @return holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Branches on mType rather than viewType, while viewType still serves as the content
        // layout id. When mType is TYPE_FOOTER but isCompleteFill is false, no holder is built and
        // null is returned.
        if (mType == TYPE_ITEM) {
            BaseAdapterHelper baseAdapterHelper = BaseAdapterHelper.get(mContext,null,parent,viewType,-1);
            FooterRecyclerAdapter.ContentViewHolder contentHolder = new FooterRecyclerAdapter.ContentViewHolder(baseAdapterHelper.getView(),baseAdapterHelper);
            contentHolder.owner = this;
            return contentHolder;
        } else if (mType == TYPE_FOOTER && isCompleteFill == true){
            View view = mInflater.inflate(R.layout.recyclerview_footer,parent,false);
            return new BottomViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early for the null holder that onCreateViewHolder can produce.
        if (holder == null) {
            return;
        }
        //判断传进来的holder属于哪一个内部类
        if (holder instanceof FooterRecyclerAdapter.ContentViewHolder) {
            FooterRecyclerAdapter.ContentViewHolder holder1 = (FooterRecyclerAdapter.ContentViewHolder) holder;
            holder1.adapterHelper.setAssociatedObject(getItem(position));
            onUpdate(holder1.adapterHelper, getItem(position),position);
        } else if (holder instanceof FooterRecyclerAdapter.BottomViewHolder) {
            FooterRecyclerAdapter.BottomViewHolder holder1 = (FooterRecyclerAdapter.BottomViewHolder) holder;
            // Binding the footer consumes PULLED_FINISH by falling back to PULL_TO_MORE, so after
            // addMoreDatas the next footer bind starts from PULL_TO_MORE; all three known states
            // show the same text.
            int currentState = current_load_more_state;
            String loadMore = "";
            switch (currentState) {

                case PULLED_FINISH:
                    current_load_more_state = PULL_TO_MORE;
                    // 重置状态后仍显示加载中

                case PULL_TO_MORE:
                case PULLINT_MORE:
                    loadMore = "加载中...";
                    break;

            }
            holder1.footerTextView.setText(loadMore);
        }

    }

    @Override
    public int getItemCount() {
        // With the footer, one extra row is counted: 5 items give 6 rows, the footer at position
        // 5.
        if (isCompleteFill)
            return mData.size() + 1;
        else
            return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        //当position + 1等于条目的总数的时候，这一项就是footer
        if (isCompleteFill && position + 1 == getItemCount()) {
            mType = TYPE_FOOTER;
            return R.layout.recyclerview_footer;
        } else {
            mType = TYPE_ITEM;
            return getLayoutResId(getItem(position), position);
        }
    }
    public T getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public int getLayoutResId(T item, int position) {
        return mLayoutResId;
    }


    /**
     * for more loading, 从头部添加
     *
     * @param items
     */
    public void addItems(List<T> items) {
        // Prepends: the given list is changed in place to hold the new items followed by the
        // current ones, then becomes the content. Content [c, d] with items [a, b] leaves both as
        // [a, b, c, d]. A null list changes nothing and sends no refresh.
        if (items != null) {
            items.addAll(mData);
            mData.removeAll(mData);
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 尾部添加items;
     * @param items
     */
    public void addMoreDatas(List<T> items) {
        if (items != null)  {
            mData.addAll(items);
            // Marks the load finished so the next footer bind resets the state; a null list leaves
            // data and state unchanged.
            current_load_more_state = PULLED_FINISH;
            notifyDataSetChanged();
        }
    }

    public void changeLoadMoreStatus(int status) {
        current_load_more_state = status;
        notifyDataSetChanged();
    }

    /**
     * Adds or removes the footer row, so the row count changes by one and a full refresh follows.
     */
    public void changeIsCompleteFill(boolean isCompleteFill) {
        this.isCompleteFill = isCompleteFill;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }



    @Override
    public void add(T item) {
        mData.add(item);
        // The new row's index is the old size, which places it before the footer when one is
        // shown.
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * 在mData的尾部添加数据
     *
     * @param items
     */
    @Override
    public void addAll(List<T> items) {
        mData.addAll(items);
        // Reports rows from the old size onward: 3 items plus 2 gives rows 3 and 4.
        notifyItemRangeInserted(mData.size() - items.size(), items.size());

    }

    /**
     * 交换单个内容
     *
     * @param oldItem
     * @param newItem
     */
    @Override
    public void set(T oldItem, T newItem) {
        set(mData.indexOf(oldItem), newItem);
    }

    /**
     * 直接在mData集合的某一个位置进行替换
     *
     * @param index
     * @param item
     */
    @Override
    public void set(int index, T item) {
        // An index outside mData throws before any notification; set(T, T) reaches here with -1
        // when oldItem is absent.
        mData.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * 删除单个内容
     *
     * @param item
     */
    @Override
    public void remove(T item) {
        // Read before removal; it matches the first equal element, the one List.remove(Object)
        // removes.
        int position = mData.indexOf(item);
        mData.remove(item);
        notifyItemRemoved(position);
    }

    /**
     * 根据索引删除
     *
     * @param index
     */
    @Override
    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 结合了clear和addall两个方法
     *
     * @param elem
     */
    @Override
    public void replaceAll(List<T> elem) {
        // Elements are copied, so later changes to elem do not reach the adapter.
        mData.clear();
        mData.addAll(elem);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T item) {
        return mData.contains(item);
    }

    /**
     * 清除mData中的数据
     */
    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
    /**
     * 以position作为item的id
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when earlier rows are added or removed.
        return position;
    }

}
