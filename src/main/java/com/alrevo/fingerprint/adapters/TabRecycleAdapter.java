/*
 * A generic RecyclerView adapter base keeps items in an in-memory list and builds every row
 * through CommonAdapterHelper from a single layout id. Each bind passes the row's helper, item,
 * position and business type to the subclass's bindView. Binding also attaches the optional click
 * and long-click callbacks for that row. The add, set, remove, replace and clear methods change
 * the list first and then send a RecyclerView notification so rows are rebound. It also stores a
 * selected position, which triggers a full rebind when changed.
 */
package com.alrevo.fingerprint.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IAdapter;
import com.alrevo.common.adapter.common.IAdapterData;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.IItemLongClickView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class TabRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>, IAdapter<T> {

     private Context mContext;
     /**
      * Passed unchanged to bindView for every row; constructors that take no type store -1.
      */
     private int type;  //用来做业务区分
     /**
      * Returned as the view type for every position, so all rows share one view type and one
      * layout.
      */
     private int mLayoutResId;
     private IItemClickView mIItemClickView;
     private IItemLongClickView mIItemLongClickView;
     private List<T> mDataList;
     /**
      * Starts at 0 by Java's field default until setmSelPosition is called.
      */
     private int   mSelPosition;

     public void setmSelPosition(int mSelPosition) {
          this.mSelPosition=mSelPosition;
          // A full rebind lets every row redraw against the new selection; this class itself only
          // reads the value back in getmSelPosition.
          notifyDataSetChanged();
     }

     public int getmSelPosition(){
          return mSelPosition;
     }

     public TabRecycleAdapter(Context context, @LayoutRes int layoutResId) {
          // Each shorter constructor delegates to the five-argument one, passing null for missing
          // listeners and -1 for a missing type.
          this(context, null, null, -1, layoutResId);
     }

     public TabRecycleAdapter(Context context, int type, @LayoutRes int layoutResId) {
          this(context, null, null, type, layoutResId);
     }

     public TabRecycleAdapter(Context context, IItemClickView iItemClickView, @LayoutRes int layoutResId) {
          this(context, iItemClickView, null, -1, layoutResId);
     }

     public TabRecycleAdapter(Context context, IItemLongClickView iItemLongClickView, @LayoutRes int layoutResId) {
          this(context, null, iItemLongClickView, -1, layoutResId);
     }

     public TabRecycleAdapter(Context context, IItemClickView iItemClickView, int type, @LayoutRes int layoutResId) {
          this(context, iItemClickView, null, type, layoutResId);
     }

     public TabRecycleAdapter(Context context, IItemClickView iItemClickView, IItemLongClickView iItemLongClickView,
                              @LayoutRes int layoutResId) {
          this(context, iItemClickView, iItemLongClickView, -1, layoutResId);
     }

     public TabRecycleAdapter(Context context, IItemClickView iItemClickView, IItemLongClickView iItemLongClickView, int type,
                              @LayoutRes int layoutResId) {
          this.type = type;
          this.mLayoutResId = layoutResId;
          this.mContext = context;
          this.mIItemClickView = iItemClickView;
          this.mIItemLongClickView = iItemLongClickView;
          // The list starts empty, and every mutator below edits this list before notifying
          // RecyclerView.
          mDataList = new ArrayList<>();
     }

     @Override
     public TabRecycleAdapter<T>.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // viewType is the layout id returned by getItemViewType, so the helper is requested for
          // that layout.
          CommonAdapterHelper commonAdapterHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
          return new RecyclerViewHolder(commonAdapterHelper.getView(), commonAdapterHelper);
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
          // The helper was created with this holder in onCreateViewHolder, so binding reuses it
          // rather than building another.
          final CommonAdapterHelper adapterHelper = recyclerViewHolder.adapterHelper;

          /**
           * 设置item view的点击事件
           */
          if (mIItemClickView != null) {
               // The listener is attached only if a click callback exists at bind time; a callback
               // set later through setOnItemClickListener reaches only rows bound after that.
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // Checked again because the field may have been set to null after
                         // binding; the old listener then does nothing.
                         if (mIItemClickView != null) {
                              mIItemClickView.onItemClick(holder, view, getItem(position), position);
                         }
                    }
               });
          }

          if(mIItemLongClickView!=null){
               holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                         if(mIItemLongClickView!=null){
                              mIItemLongClickView.onItemLongClick(view,getItem(position),position);
                              // Returning true consumes the long press, so no ordinary click
                              // follows it.
                              return true;
                         }
                         return false;
                    }
               });
          }

          /**
           * 回掉实现类进行View的数据装配
           */
          bindView(adapterHelper, getItem(position), position, type);
     }

     public void setOnItemClickListener(IItemClickView iItemClickView) {
          mIItemClickView = iItemClickView;
     }

     public void setOnItemLongClickListener(IItemLongClickView iItemLongClickView) {
          mIItemLongClickView = iItemLongClickView;
     }

     @Override
     public int getItemCount() {
          return mDataList.size();
     }

     @Override
     public int getItemViewType(int position) {
          // Every position reports the same layout id, which onCreateViewHolder then receives as
          // viewType.
          return mLayoutResId;
     }

     public T getItem(int position) {
          // A position at or past the end yields null instead of throwing; a negative position
          // still throws from List.get.
          return position>=mDataList.size() ? null : mDataList.get(position);
     }

     @Override
     public void add(T item) {
          mDataList.add(item);
          // The new item sits at size-1; for example three items become four and index 3 is
          // announced as inserted.
          notifyItemInserted(mDataList.size() - 1);
     }

     public void addAll(Collection<? extends T> items) {
          // A null collection is ignored, leaving the list unchanged.
          if (items == null) {
               return;
          }
          mDataList.addAll(items);
          notifyDataSetChanged();
     }

     /**
      * 在指定info位置修改数据
      *
      * @param oldT     旧数据对象
      * @param newT     新数据对象
      */
     @Override
     public void set(T oldT, T newT) {
          set(mDataList.indexOf(oldT), newT);
     }

     /**
      * 在指定位置修改数据
      *
      * @param position 需要修改item的position
      * @param t        新数据对象
      */
     @Override
     public void set(int position, T t) {
          // List.set throws IndexOutOfBoundsException for a position outside 0 to size-1, before
          // any notification is sent.
          mDataList.set(position, t);
          notifyItemChanged(position);
     }

     /**
      *
      * 删除指定Item的数据
      * @param t
      */
     @Override
     public void remove(T t) {
          // The index is taken before removal because indexOf cannot find the item afterwards; if
          // t is absent it is -1 and remove leaves the list unchanged.
          int position = mDataList.indexOf(t);
          mDataList.remove(t);
          notifyItemRemoved(position);
          // The full refresh rebinds every row, which also renews the positions captured by each
          // row's click listeners.
          notifyDataSetChanged();
     }
     @Override
     public void remove(int position) {
          // With an int argument this resolves to List.remove(int), removing by index rather than
          // by equality.
          mDataList.remove(position);
          notifyDataSetChanged();
     }

     public void replaceAll(Collection<? extends T> items) {
          // A null collection leaves the current data in place instead of clearing it.
          if (items == null) {
               return;
          }
          mDataList.clear();
          mDataList.addAll(items);
          notifyDataSetChanged();
     }

     public boolean contains(T item) {
          return mDataList.contains(item);
     }

     public void clear() {
          mDataList.clear();
          notifyDataSetChanged();
     }

     /**
      * Keeps the CommonAdapterHelper made alongside its view so onBindViewHolder can hand it to
      * bindView.
      */
     public   class RecyclerViewHolder extends RecyclerView.ViewHolder{
          CommonAdapterHelper adapterHelper;
          public RecyclerViewHolder(@NonNull View itemView,CommonAdapterHelper adapterHelper) {
               super(itemView);
               this.adapterHelper=adapterHelper;
          }


     }
}
