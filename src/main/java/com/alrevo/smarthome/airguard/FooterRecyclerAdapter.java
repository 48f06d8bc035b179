/*
 * Feeds a list to RecyclerView, with an optional trailing footer row that shows a loading label
 * once changeIsCompleteFill(true) is set. View types are layout resource ids. getItemViewType also
 * records in mType whether it chose footer or item, and onCreateViewHolder reads mType, so holder
 * creation depends on the view type just computed. Content rows are built through
 * BaseAdapterHelper and filled by the subclass's onUpdate. Clicks reach this adapter's listeners
 * through each holder's owner reference.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.smartlock.recyclerview.IAdapter;
import com.alrevo.smarthome.smartlock.recyclerview.IData;
import com.alrevo.smarthome.cigar.recyclerview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FooterRecyclerAdapter<T>
    extends RecyclerView.Adapter
    implements IAdapter<T>, IData<T> {
  private final int TYPE_ITEM = 0;
  private final int TYPE_FOOTER = TYPE_ITEM + 1;

  protected final Context mContext;
  protected final List<T> mData;
  protected final int mLayoutResId;
  public int mType;
  private LayoutInflater mInflater;

  public static final int PULL_TO_MORE = 0;// 上拉加载更多
  public static final int PULLINT_MORE = PULL_TO_MORE + 1;// 正在加载中
  public static final int PULLED_FINISH = PULLINT_MORE + 1;// 上拉成功
  /**
   * Binding the footer while in PULLED_FINISH resets this to PULL_TO_MORE, so the finished state
   * lasts for one footer bind.
   */
  private int current_load_more_state = PULL_TO_MORE;
  private boolean isCompleteFill = false;

  /**
   * Each adapter instance keeps its own listeners.
   */
  private OnItemClickListener onItemClickListener;
  private OnItemLongClickListener onItemLongClickListener;

  public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
  }

  public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position);
  }

  public FooterRecyclerAdapter(Context context, int layoutResId) {
    this(context, layoutResId, null);
  }

  public FooterRecyclerAdapter(Context context, int layoutResId,
      List<T> data) {
    // The adapter keeps its own copy, so later changes to the caller's list are not seen here and
    // edits here do not reach it.
    mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    mContext = context;
    mLayoutResId = layoutResId;
    mInflater = LayoutInflater.from(mContext);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The viewType received here is the layout id, which is passed on to BaseAdapterHelper.
    if (mType == TYPE_ITEM) {
      BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, null,
          parent, viewType, -1);
      ContentViewHolder holder = new ContentViewHolder(helper.getView(),
          helper);
      // The holder is built before this link exists, so its click handlers check owner for null.
      holder.owner = this;
      return holder;
    } else if (mType == TYPE_FOOTER && isCompleteFill) {
      View layout = mInflater.inflate(R.layout.recyclerview_footer, parent,
          false);
      return new BottomViewHolder(layout);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // onCreateViewHolder can return null, so a missing holder is skipped.
    if (holder == null) {
      return;
    }

    if (holder instanceof ContentViewHolder) {
      BaseAdapterHelper helper = ((ContentViewHolder) holder).adapterHelper;
      helper.setAssociatedObject(getItem(position));
      onUpdate(helper, getItem(position), position);
    } else if (holder instanceof BottomViewHolder) {
      String text = "";
      // Every state shows the same label; only PULLED_FINISH also moves the state back to
      // PULL_TO_MORE.
      switch (current_load_more_state) {
        case PULL_TO_MORE:
        case PULLINT_MORE:
          text = "加载中...";
          break;
        case PULLED_FINISH:
          text = "加载中...";
          current_load_more_state = PULL_TO_MORE;
      }
      ((BottomViewHolder) holder).footerTextView.setText(text);
    }
  }

  @Override
  public int getItemCount() {
    // Example: 3 items with the footer on give a count of 4, and the footer sits at position 3.
    if (isCompleteFill) {
      return mData.size() + 1;
    } else {
      return mData.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (isCompleteFill) {
      // getItem would return null at the footer position, so getLayoutResId is not called for it.
      if ((position + 1) == getItemCount()) {
        mType = TYPE_FOOTER;
        return R.layout.recyclerview_footer;
      } else {
        mType = TYPE_ITEM;
        return getLayoutResId(getItem(position), position);
      }
    } else {
      mType = TYPE_ITEM;
      return getLayoutResId(getItem(position), position);
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public T getItem(int position) {
    // Positions at or past the end, such as the footer, give null instead of throwing.
    return position >= mData.size() ? null : mData.get(position);
  }

  public static class ContentViewHolder extends RecyclerView.ViewHolder {
    public BaseAdapterHelper adapterHelper;
    private FooterRecyclerAdapter<?> owner;

    public ContentViewHolder(View itemView, final BaseAdapterHelper adapterHelper) {
      super(itemView);
      this.adapterHelper = adapterHelper;
      itemView.setOnClickListener(new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
          if (owner != null && owner.onItemClickListener != null) {
            // The position is read at click time, so it reflects moves and inserts made since
            // binding.
            owner.onItemClickListener.onItemClick(ContentViewHolder.this, v, getAdapterPosition());
          }
        }
      });
      itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (owner != null && owner.onItemLongClickListener != null) {
            owner.onItemLongClickListener.onItemLongClick(ContentViewHolder.this, v, getAdapterPosition());
            // The long press is consumed only when a listener received it; otherwise returning
            // false leaves it unhandled.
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
      footerTextView = (TextView) itemView.findViewById(R.id.footer_text);
    }
  }

  /**
   * Subclasses can return a different layout per item; the returned id also serves as the view
   * type.
   */
  public int getLayoutResId(T item, int position) {
    return mLayoutResId;
  }

  @Override
  public void addAll(List<T> elem) {
    mData.addAll(elem);
    // Example: 5 items plus 3 added gives size 8, so the inserted range starts at 5 with length 3.
    notifyItemRangeInserted(mData.size() - elem.size(), elem.size());
  }

  public void addMoreDatas(List<T> elem) {
    if (elem != null) {
      mData.addAll(elem);
      current_load_more_state = PULLED_FINISH;
      notifyDataSetChanged();
    }
  }

  public void changeLoadMoreStatus(int state) {
    current_load_more_state = state;
    notifyDataSetChanged();
  }

  public void changeIsCompleteFill(boolean isComplete) {
    isCompleteFill = isComplete;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.onItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    this.onItemLongClickListener = listener;
  }

  @Override
  public void add(T elem) {
    mData.add(elem);
    notifyItemInserted(mData.size() - 1);
  }

  /**
   * Puts the new elements in front of the old ones. The current items are appended to the caller's
   * list, which is changed in place, and that list then replaces the data: [c,d] with [a,b]
   * becomes [a,b,c,d].
   */
  public void addItems(List<T> elem) {
    if (elem != null) {
      elem.addAll(mData);
      mData.removeAll(mData);
      mData.addAll(elem);
      notifyDataSetChanged();
    }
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
    // The index has to be found before removal; only the first equal element is removed.
    int index = mData.indexOf(elem);
    mData.remove(elem);
    notifyItemRemoved(index);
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
  public boolean contains(T elem) {
    return mData.contains(elem);
  }

  @Override
  public void clear() {
    mData.clear();
    notifyDataSetChanged();
  }

}
