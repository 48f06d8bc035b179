/*
 * A RecyclerView adapter base for a user list keeps items in an in-memory list, builds rows
 * through CommonAdapterHelper from one layout id and hands each row to the subclass's bindView.
 * Each row also has three button areas and a switch whose events go to a single CallBack set
 * through setCallBack. The switch can only be turned on for a user who has at least one
 * fingerprint and a password. Because binding casts list entries to FpUserListResult.ItemsBean,
 * the data must hold that type. The list mutators edit the list and then notify RecyclerView so
 * rows rebind.
 */
package com.alrevo.fingerprint.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.common.utils.ToastUtil;
import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.IAdapter;
import com.alrevo.common.adapter.common.IAdapterData;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.common.adapter.common.IItemLongClickView;
import com.alrevo.fingerprint.httpHelper.user.FpUserListResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class UserListRecycleAdapter<T> extends RecyclerView.Adapter implements IAdapterData<T>, IAdapter<T> {

     private Context mContext;
     /**
      * Passed unchanged to bindView for every row; constructors that take no type store -1.
      */
     private int type;  //用来做业务区分
     /**
      * Returned as the view type for every position, so every row is built from this one layout.
      */
     private int mLayoutResId;
     private IItemClickView mIItemClickView;
     private IItemLongClickView mIItemLongClickView;
     private List<T> mDataList;
     /**
      * Receives the button and switch events of every row; a null value makes those events do
      * nothing.
      */
     private CallBack mCallBack;

     public UserListRecycleAdapter(Context context, @LayoutRes int layoutResId) {
          // Each shorter constructor delegates to the five-argument one, passing null for missing
          // listeners and -1 for a missing type.
          this(context, null, null, -1, layoutResId);
     }

     public UserListRecycleAdapter(Context context, int type, @LayoutRes int layoutResId) {
          this(context, null, null, type, layoutResId);
     }

     public UserListRecycleAdapter(Context context, IItemClickView iItemClickView, @LayoutRes int layoutResId) {
          this(context, iItemClickView, null, -1, layoutResId);
     }

     public UserListRecycleAdapter(Context context, IItemLongClickView iItemLongClickView, @LayoutRes int layoutResId) {
          this(context, null, iItemLongClickView, -1, layoutResId);
     }

     public UserListRecycleAdapter(Context context, IItemClickView iItemClickView, int type, @LayoutRes int layoutResId) {
          this(context, iItemClickView, null, type, layoutResId);
     }

     public UserListRecycleAdapter(Context context, IItemClickView iItemClickView, IItemLongClickView iItemLongClickView,
                                   @LayoutRes int layoutResId) {
          this(context, iItemClickView, iItemLongClickView, -1, layoutResId);
     }

     public UserListRecycleAdapter(Context context, IItemClickView iItemClickView, IItemLongClickView iItemLongClickView, int type,
                                   @LayoutRes int layoutResId) {
          this.type = type;
          this.mLayoutResId = layoutResId;
          this.mContext = context;
          this.mIItemClickView = iItemClickView;
          this.mIItemLongClickView = iItemLongClickView;
          mDataList = new ArrayList<>();
     }

     @Override
     public UserListRecycleAdapter<T>.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // viewType is the layout id from getItemViewType, so the helper is requested for that
          // layout.
          CommonAdapterHelper commonAdapterHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
          return new RecyclerViewHolder(commonAdapterHelper.getView(), commonAdapterHelper);
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
          final CommonAdapterHelper adapterHelper = recyclerViewHolder.adapterHelper;

          /**
           * 设置item view的点击事件
           */
          if (mIItemClickView != null) {
               // Attached only if a click callback exists at bind time; a callback set later
               // reaches only rows bound after that.
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // Checked again because the field may become null after binding, leaving
                         // the old listener inert.
                         if (mIItemClickView != null) {
                              mIItemClickView.onItemClick(holder, view, getItem(position), position);
                         }
                    }
               });
          }

          if (mIItemLongClickView != null) {
               holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                         if (mIItemLongClickView != null) {
                              mIItemLongClickView.onItemLongClick(view, getItem(position), position);
                              // Returning true consumes the long press, so no ordinary click
                              // follows.
                              return true;
                         }
                         return false;
                    }
               });
          }

          // The button listeners are set on every bind and capture this bind's position, so a
          // recycled holder reports its current row.
          recyclerViewHolder.ll_btn_info.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    if (mCallBack != null) {
                         // Only the position is passed, so the receiver must look the item up
                         // itself.
                         mCallBack.onInfoClickListener(view, position);
                    }
               }
          });

          recyclerViewHolder.ll_btn_finger.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    if (mCallBack != null) {
                         mCallBack.onFingerClickListener(view, position);
                    }
               }
          });

          recyclerViewHolder.ll_btn_pwd.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    if (mCallBack != null) {
                         mCallBack.onPasswrodClickListener(view, position);
                    }
               }
          });
          // Clearing the old listener first means a checked-state change made during binding, such
          // as bindView restoring the switch on a recycled holder, does not fire the listener from
          // the row this holder showed before.
          recyclerViewHolder.sc_option.setOnCheckedChangeListener(null);

          /**
           * 回掉实现类进行View的数据装配
           */
          bindView(adapterHelper, getItem(position), position, type);

          // Reads the list directly instead of through getItem, so a position past the end throws,
          // and an element of another type throws ClassCastException.
          final FpUserListResult.ItemsBean item = (FpUserListResult.ItemsBean) mDataList.get(position);
          recyclerViewHolder.sc_option.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View view, MotionEvent motionEvent) {
                    // An already-checked switch passes the touch through, so turning it off is
                    // never blocked.
                    if (((RecyclerViewHolder) holder).sc_option.isChecked()) {
                         return false;
                    } else {
                         // Turning it on is allowed only when both counts are non-zero; for
                         // example fingerQty 2 and passwordQty 0 shows the toast and blocks the
                         // toggle.
                         if (item.getFingerQty() != 0 && item.getPasswordQty() != 0) {
                              return false;
                         } else {
                              // The message tells the user that dual verification needs this user
                              // to enroll a fingerprint and set a password.
                              ToastUtil.showShort(mContext, "双验证功能需此用户录入指纹并设置密码");
                              // Returning true consumes the touch, so the switch never receives it
                              // and stays off.
                              return true;
                         }
                    }
               }
          });
          // Registered after bindView, so only changes the user makes from here on reach the
          // callback.
          recyclerViewHolder.sc_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (mCallBack != null) {
                         // Forwards this row's position and the switch's new checked state.
                         mCallBack.onSwitchClickListener(position, b);
                    }

               }
          });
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
          // Every position reports the same layout id, which onCreateViewHolder receives as
          // viewType.
          return mLayoutResId;
     }

     public T getItem(int position) {
          // A position at or past the end yields null instead of throwing; a negative position
          // still throws.
          return position >= mDataList.size() ? null : mDataList.get(position);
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
      * @param oldT 旧数据对象
      * @param newT 新数据对象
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
      * 删除指定Item的数据
      *
      * @param t
      */
     @Override
     public void remove(T t) {
          // The index is taken before removal because indexOf cannot find the item afterwards; for
          // an absent item it is -1 and the list is unchanged.
          int position = mDataList.indexOf(t);
          mDataList.remove(t);
          notifyItemRemoved(position);
          // The full refresh rebinds all rows, renewing the positions captured by their button,
          // switch and click listeners.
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

     //页面item按钮点击回调接口
     public interface CallBack {
          /**
           * Fired when a row's ll_btn_info area is clicked, with that row's bound position.
           */
          void onInfoClickListener(View view, int position);

          /**
           * Fired when a row's ll_btn_finger area is clicked.
           */
          void onFingerClickListener(View view, int position);

          /**
           * Fired when a row's ll_btn_pwd area is clicked.
           */
          void onPasswrodClickListener(View view, int position);

          /**
           * clss carries the switch's new checked state; turning it on only gets this far once the
           * touch check has allowed the change.
           */
          void onSwitchClickListener(int position, boolean clss);
     }

     public void setCallBack(CallBack callBack) {
          // Rows bound earlier see the new value too, because their listeners read the field when
          // clicked.
          mCallBack = callBack;
     }

     public class RecyclerViewHolder extends RecyclerView.ViewHolder {
          CommonAdapterHelper adapterHelper;
          /**
           * Looked up once per holder, so binding does not search the view tree again.
           */
          private LinearLayout ll_btn_info,ll_btn_finger, ll_btn_pwd;
          private SwitchCompat sc_option;

          public RecyclerViewHolder(@NonNull View itemView, CommonAdapterHelper adapterHelper) {
               super(itemView);
               this.adapterHelper = adapterHelper;
               // The row layout must contain all four ids; a missing one stays null and binding
               // then throws a NullPointerException.
               ll_btn_info = itemView.findViewById(R.id.ll_btn_info);
               ll_btn_finger = itemView.findViewById(R.id.ll_btn_finger);
               ll_btn_pwd = itemView.findViewById(R.id.ll_btn_pwd);
               sc_option = itemView.findViewById(R.id.sc_option);
          }


     }
}
