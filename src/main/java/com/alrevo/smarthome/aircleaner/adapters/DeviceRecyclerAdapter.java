/*
 * Binds a list of items to RecyclerView rows built from one layout, and routes clicks on the whole
 * row and on six controls inside it (humidity, anion, blow, open, auto, setting) to a single
 * OnEventClickListener. Subclasses fill each row through onUpdate, which onBindViewHolder calls
 * after storing the item on the row's BaseAdapterHelper. Beside the items it keeps isOpenItemList,
 * one Boolean flag per item, which the editing methods grow, shrink or reset to false so that flag
 * i belongs to item i. Every IData editing method notifies RecyclerView after changing the list.
 */
package com.alrevo.smarthome.aircleaner.adapters;

import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.aircleaner.utils.OnMultiClickListener;
import com.alrevo.smarthome.utils.ClickEffectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备列表的adapter，处理整个item和item内各按钮的点击事件。
 * isOpenItemList把position和开关状态对应起来。
 *
 * @param <T> 数据类型
 */

public abstract class DeviceRecyclerAdapter<T> extends RecyclerView.Adapter implements IAdapter<T>, IData<T> {
    //数据源
    protected final List<T> mData;
    //context
    protected final Context mContext;
    //表示布局的id
    protected final int mLayoutResId;
    /**
     * One flag per item, false when created. add, addAll, remove, replaceAll and clear keep its
     * length equal to mData, while addIsOpen and addIsOpenList change it without touching mData,
     * so callers using them must keep the two lists aligned.
     */
    protected List<Boolean> isOpenItemList;
    private HashMap<View, Integer> m_map = null;
    //声明一个OnEventClickListener
    private OnEventClickListener onEventClickListener;

    /**
     * constructor,有layoutResId
     *
     * @param context
     * @param layoutResId 对应的是一种布局条目所使用的布局文件Id
     * @param data        对应的数据源
     */
    public DeviceRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        //初始化数据
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        //初始化context
        mContext = context;
        //初始化布局id
        mLayoutResId = layoutResId;

        // The flag list starts with one false per item; mData was copied from data, or left empty
        // for null, so later changes to the caller's list do not reach the adapter.
        isOpenItemList = new ArrayList<>();
        m_map = new HashMap();

        //初始化开关list
        for (int i = 0; i < mData.size(); i++) {
            isOpenItemList.add(false);
        }
    }
    /**
     * 构造函数，没有数据源
     *
     * @param context
     * @param layoutResId 对应的是一种布局
     */
    public DeviceRecyclerAdapter(Context context, int layoutResId) {
        // Starts with no items and no flags; rows come later through add, addAll or replaceAll.
        this(context, layoutResId, null);
    }
    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id from getLayoutResId, and onCreateViewHolder
        // passes it on to BaseAdapterHelper.get as the layout to build; with the default
        // getLayoutResId every row has the same type.
        return getLayoutResId(getItem(position), position);
    }

    @Override
    public int getLayoutResId(T item, int position) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // A position at or past the end gives null instead of throwing, and that null is what
        // onUpdate then receives.
        return position >= mData.size() ? null : mData.get(position);
    }

    /**
     * 创建holder,首先通过mLayoutResId创建了对应的view，然后用view和adapterhelper创建RecyclerViewHolder。
     *
     * @param parent   父视图
     * @param viewType 某一种布局条目的type，通过getLayoutResId获取
     * @return holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id (see getItemViewType); the new holder finds its own
        // control views and installs the row-level listeners once, in its constructor.
        BaseAdapterHelper baseAdapterHelper = BaseAdapterHelper.get(mContext, null, parent, viewType, -1);
        return new RecyclerViewHolder(baseAdapterHelper.getView(), baseAdapterHelper);
    }


    //相对应的viewholder,动态的绑定数据，
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only builds RecyclerViewHolder instances.
        RecyclerViewHolder holder1 = (RecyclerViewHolder) holder;
        holder1.adapterHelper.setAssociatedObject(getItem(position));
        onUpdate(holder1.adapterHelper, getItem(position),position);

        // The six control listeners are set again on every bind, replacing those left from the
        // row's previous item, and each reports the position captured at this bind; the row click
        // and long click set in the holder constructor read getAdapterPosition at click time
        // instead. The OnEventClickListener field is read when the click happens, so one set after
        // binding still receives events.
        holder1.humidityLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEventClickListener != null) {
                    onEventClickListener.onHumidityClick(holder, view, position);
                }
            }
        });
        holder1.anionLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEventClickListener != null) {
                    onEventClickListener.onAnionClick(holder, view, position);
                }
            }
        });

        holder1.blowLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEventClickListener != null) {
                    onEventClickListener.onBlowClick(holder, view, position);
                }
            }
        });
        holder1.openButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEventClickListener != null) {
                    onEventClickListener.onOpenClick(holder, view, position);
                }
            }
        });
        holder1.autoButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEventClickListener != null) {
                    onEventClickListener.onAutoClick(holder, view, position);
                }
            }
        });
        holder1.settingLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onEventClickListener != null) {
                    onEventClickListener.onSettingClick(holder, view, position);
                }
            }
        });

    }
    /**
     * 自定义的view，holder所含有的内容
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        //通过baseadpterhelper来进行赋值和内容的通配utils
        public BaseAdapterHelper adapterHelper;
        public ImageView autoButton, openButton;
        public LinearLayout humidityLinear, anionLinear, blowLinear, settingLinear;

        /**
         * 构造器
         *
         * @param itemView      调用父类的构造函数
         * @param adapterHelper 产生一个baseAdapterHelper
         */
        public RecyclerViewHolder(View itemView, BaseAdapterHelper adapterHelper) {
            super(itemView);

            this.adapterHelper = adapterHelper;
            // findViewById gives null for an id the layout lacks, so every row layout used here
            // must contain all six ids, or setting the listeners in onBindViewHolder fails.
            autoButton = (ImageView) itemView.findViewById(R.id.air_cleaner_item_auto);
            humidityLinear = (LinearLayout) itemView.findViewById(R.id.air_cleaner_item_humidity_added_linear);
            anionLinear= (LinearLayout) itemView.findViewById(R.id.air_cleaner_item_anion_linear);
            blowLinear = (LinearLayout) itemView.findViewById(R.id.air_cleaner_item_blowing_linear);
            openButton = (ImageView) itemView.findViewById(R.id.air_cleaner_item_open);
            settingLinear = (LinearLayout) itemView.findViewById(R.id.air_cleaner_item_setting_linear);

            // Only the three LinearLayout controls get the ClickEffectUtil effect; auto, open and
            // setting are left as they are.
            setClickEffect(humidityLinear);
            setClickEffect(anionLinear);
            setClickEffect(blowLinear);

            // 整个item的点击事件
            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Installed once per holder; because getAdapterPosition is read when clicked,
                    // the index follows the row after inserts and removals without a rebind.
                    if (onEventClickListener != null) {
                        onEventClickListener.onItemClick(RecyclerViewHolder.this,
                                view, getAdapterPosition());
                    }
                }
            });
            //item的长按事件
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onEventClickListener != null) {
                        onEventClickListener.onItemLongClick(
                                RecyclerViewHolder.this, view, getAdapterPosition());
                        // The long press is consumed only when a listener handled it; with none
                        // set, returning false lets the view's normal long-press handling go on.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void setClickEffect(View view) {
        ClickEffectUtil.set(view);
    }

    /**
     * 设置点击和长按的相关接口，定义好了方法，然后在其他实现的地方添加各自不同的自定义动作
     */
    public void setOnEventClickListener(OnEventClickListener onEventClickListener) {
        // Replaces any earlier listener; null turns off all row and control callbacks, since each
        // one checks for null first.
        this.onEventClickListener = onEventClickListener;
    }

    /**
     * 在开关状态list中添加一个关闭状态
     */
    public void addIsOpen() {
        // Appends one false flag without touching mData or notifying RecyclerView.
        isOpenItemList.add(false);
    }
    public void addIsOpenList(int size) {
        // Discards every flag and builds size new false flags, without reading mData or notifying
        // RecyclerView; a size of 0 leaves the list empty.
        isOpenItemList.clear();
        //初始化开关list
        for (int i = 0; i < size; i++) {
            isOpenItemList.add(false);
        }
    }
    /**
     * 定义的事件接口，能够让外界去实现点击、长按和各按钮的事件方法
     */
    public interface OnEventClickListener {
        //点击和长按事件
        void onItemClick(RecyclerView.ViewHolder holder, View view, int postion);
        void onItemLongClick(RecyclerView.ViewHolder holder, View view, int postion);
        /**
         * Control callbacks receive the holder from the bind, the clicked control and the
         * bind-time position; onItemClick and onItemLongClick get the row view and the live
         * adapter position instead.
         */
        void onAutoClick(RecyclerView.ViewHolder holder, View view, int postion);
        void onOpenClick(RecyclerView.ViewHolder holder, View view, int postion);
        void onHumidityClick(RecyclerView.ViewHolder holder, View view, int postion);
        void onAnionClick(RecyclerView.ViewHolder holder, View view, int postion);
        void onBlowClick(RecyclerView.ViewHolder holder, View view, int postion);
        void onSettingClick(RecyclerView.ViewHolder holder, View view, int postion);

    }
    /**
     * 以下是增删改查的方法接口
     *
     * @param item 单个条目
     */
    @Override
    public void add(T item) {
        mData.add(item);
        // The flag is appended with the item so both lists keep the same length; the new row's
        // index is the old size.
        isOpenItemList.add(false);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public void addAll(List<T> items) {
        mData.addAll(items);
        // Every flag is rebuilt as false, including those of existing items, so open states set
        // before this call are lost. The inserted range starts at the new size minus items.size():
        // 3 items plus 2 reports rows 3 and 4.
        isOpenItemList.clear();
        for (int i = 0; i < mData.size(); i++) {
            isOpenItemList.add(false);
        }
        notifyItemRangeInserted(mData.size() - items.size(), items.size());
    }

    /**
     * Replaces the first element equal to oldItem; when none is equal, indexOf gives -1 and
     * List.set throws IndexOutOfBoundsException.
     */
    @Override
    public void set(T oldItem, T newItem) {
        set(mData.indexOf(oldItem), newItem);
    }

    @Override
    public void set(int index, T item) {
        // The flag at index is left as it is, so the replaced row keeps its open state.
        mData.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public void remove(T item) {
        // The index is read before removal and matches the first equal element, which is the one
        // List.remove(Object) takes out, so the flag removed is that item's; an absent item gives
        // -1 and the bounds check leaves the flags alone.
        int position = mData.indexOf(item);
        mData.remove(item);
        if (position >= 0 && position < isOpenItemList.size()) {
            isOpenItemList.remove(position);
        }
        notifyItemRemoved(position);
    }

    @Override
    public void remove(int index) {
        // An index outside mData throws from List.remove before the flags or RecyclerView change.
        mData.remove(index);
        isOpenItemList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void replaceAll(List<T> elem) {
        // Clearing and copying keeps mData as the adapter's own list rather than elem; flags are
        // rebuilt as false and a full refresh is sent.
        mData.clear();
        mData.addAll(elem);
        isOpenItemList.clear();
        for (int i = 0; i < mData.size(); i++) {
            isOpenItemList.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T item) {
        return mData.contains(item);
    }

    @Override
    public void clear() {
        mData.clear();
        // Both lists are emptied together so their lengths still match.
        isOpenItemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }
}
