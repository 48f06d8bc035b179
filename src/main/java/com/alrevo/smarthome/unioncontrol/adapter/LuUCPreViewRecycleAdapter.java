/*
 * Keeps a list of items for a RecyclerView, hands each row to the subclass's bindView, and reports
 * taps on a row's launch and delete icons and its checkbox toggles to one CallBack. Every
 * constructor funnels into the five-argument one, which starts with an empty list. Data then
 * arrives through add, addAll, loadMore or replaceAll, and each fires the matching RecyclerView
 * notification after the list changes. getItemViewType returns the layout resource id, so
 * onCreateViewHolder receives it as viewType and passes it to CommonAdapterHelper.get, whose view
 * becomes the holder's itemView. onBindViewHolder rewires the holder's listeners for whichever
 * position it binds.
 */
package com.alrevo.smarthome.unioncontrol.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.unioncontrol.adapter.common.IAdapter;
import com.alrevo.smarthome.unioncontrol.adapter.common.IAdapterData;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemClickView;
import com.alrevo.smarthome.unioncontrol.adapter.common.IItemLongClickView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The class is abstract and does not define bindView, so a subclass must supply it; bindView
 * receives the helper, the item, its position and the stored type on every bind.
 */
public abstract class LuUCPreViewRecycleAdapter<T> extends RecyclerView.Adapter
        implements IAdapterData<T>, IAdapter<T> {
    private List<T> mDataList;
    private int mLayoutResId;
    private Context mContext;
    private IItemClickView mIItemClickView;
    private IItemLongClickView mIItemLongClickView;
    /**
     * Passed unchanged to every bindView call; -1 when the constructor used does not take a type.
     */
    private int type;
    /**
     * Stays null until setCallBack is called; each listener reads it at tap time, so a callback
     * set after rows were bound still receives their events.
     */
    private CallBack mCallBack=null;
    /**
     * Static, so one Toast is shared by every instance and is created with the context of
     * whichever adapter first calls ShowToast.
     */
    private static Toast mToast;

    public LuUCPreViewRecycleAdapter(Context context, int layoutResId) {
        this(context, null, null, -1, layoutResId);
    }

    public LuUCPreViewRecycleAdapter(Context context, int type, int layoutResId) {
        this(context, null, null, type, layoutResId);
    }

    public LuUCPreViewRecycleAdapter(Context context, IItemClickView iItemClickView, int layoutResId) {
        this(context, iItemClickView, null, -1, layoutResId);
    }

    public LuUCPreViewRecycleAdapter(Context context, IItemLongClickView iItemLongClickView, int layoutResId) {
        this(context, null, iItemLongClickView, -1, layoutResId);
    }

    public LuUCPreViewRecycleAdapter(Context context, IItemClickView iItemClickView, int type, int layoutResId) {
        this(context, iItemClickView, null, type, layoutResId);
    }

    public LuUCPreViewRecycleAdapter(Context context, IItemClickView iItemClickView,
                                     IItemLongClickView iItemLongClickView, int layoutResId) {
        this(context, iItemClickView, iItemLongClickView, -1, layoutResId);
    }

    /**
     * The target of every other constructor; the listeners and type they leave out arrive here as
     * null and -1.
     */
    public LuUCPreViewRecycleAdapter(Context context, IItemClickView iItemClickView,
                                     IItemLongClickView iItemLongClickView, int type, int layoutResId) {
        this.type = type;
        this.mLayoutResId = layoutResId;
        this.mContext = context;
        this.mIItemClickView = iItemClickView;
        this.mIItemLongClickView = iItemLongClickView;
        mDataList = new ArrayList<T>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id that getItemViewType returns, not a small index.
        CommonAdapterHelper adapterHelper = CommonAdapterHelper.get(mContext, null, parent, viewType);
        return new RecyclerViewHolder(adapterHelper.getView(), adapterHelper);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        CommonAdapterHelper adapterHelper = recyclerViewHolder.adapterHelper;
        // If no item click view is set, no click listener is attached to the row here.
        if (mIItemClickView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; getItem returns null if the list
                    // has since shrunk to that size or below.
                    mIItemClickView.onItemClick(holder, v, getItem(position), position);
                }
            });
        }
        // Detach the old listener so binding the checked state does not fire callbacks
        recyclerViewHolder.cb_status.setOnCheckedChangeListener(null);
        recyclerViewHolder.iv_launch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onLaunchClickListener(v,position);
                }
            }
        });
        recyclerViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onDelClickListener(v,position);
                }
            }
        });
        // bindView runs while the checkbox has no listener, so any checked state it sets does not
        // reach the callback.
        bindView(adapterHelper, getItem(position), position, type);
        // Attached only after bindView, so from here on onCbStatusListener hears only later
        // changes to the checkbox.
        recyclerViewHolder.cb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCallBack != null) {
                    mCallBack.onCbStatusListener(position,isChecked);
                }
            }
        });
    }

    public void setOnItemClickListener(IItemClickView iItemClickView) {
        this.mIItemClickView = iItemClickView;
    }

    public void setOnItemLongClickListener(IItemLongClickView iItemLongClickView) {
        this.mIItemLongClickView = iItemLongClickView;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so RecyclerView can reuse any holder for any position.
        return mLayoutResId;
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null instead of an exception; a negative position
        // still throws from ArrayList.get.
        return position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public void add(T item) {
        mDataList.add(item);
        // The appended item sits at the last index: a list of 3 becomes 4, and position 3 is
        // announced.
        notifyItemInserted(mDataList.size() - 1);
    }

    @Override
    public void addAll(Collection<? extends T> items) {
        // A null collection leaves the list untouched and sends no notification.
        if (items == null) return;
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void loadMore(Collection<? extends T> items) {
        if (items == null) return;
        // The size before appending is the first new position: with 5 rows and 3 loaded, this
        // notifies insertion at 5 with a count of 3.
        int index = mDataList.size();
        mDataList.addAll(items);
        notifyItemRangeInserted(index, items.size());
    }

    /**
     * 列表项入场动画，isTop 为 true 时从上方进入，否则从下方进入
     */
    private void addInAnimation(View view, boolean isTop) {
        List<Animator> animatorList = new ArrayList<Animator>();
        // The slide starts twice the measured height above (isTop) or below the row; a view not
        // yet measured has height 0 and does not slide.
        if (isTop) {
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY",
                    new float[]{-view.getMeasuredHeight() * 2, 0}));
        } else {
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY",
                    new float[]{view.getMeasuredHeight() * 2, 0}));
        }
        // A second translationY animator starts from half the measured height, added alongside the
        // first.
        animatorList.add(ObjectAnimator.ofFloat(view, "translationY",
                new float[]{view.getMeasuredHeight() / 2, 0}));
        // Fade from transparent to opaque while scaling from a quarter size to full on both axes.
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0, 1}));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{0.25f, 1}));
        animatorList.add(ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{0.25f, 1}));
        startAnimation(animatorList);
    }

    /**
     * 开启动画
     */
    private void startAnimation(List<Animator> animatorList) {
        AnimatorSet animatorSet = new AnimatorSet();
        // All animators run at once under a decelerating interpolator, so motion slows as each
        // value settles.
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void set(T oldItem, T newItem) {
        // indexOf uses equals and finds the first match only.
        int position = mDataList.indexOf(oldItem);
        set(position, newItem);
    }

    @Override
    public void set(int index, T newItem) {
        mDataList.set(index, newItem);
        notifyItemChanged(index);
    }

    @Override
    public void remove(T item) {
        int position = mDataList.indexOf(item);
        mDataList.remove(item);
        notifyItemRemoved(position);
        // Rows after the removed one shift up a place, and their listeners hold old positions, so
        // they are rebound: removing index 1 of 5 leaves 4 and refreshes positions 1 to 3.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Same rebinding as in remove(T): dropping index 0 of 3 refreshes positions 0 and 1.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public void replaceAll(Collection<? extends T> items) {
        if (items == null) return;
        // The list is emptied and refilled in place, then every row is redrawn; a null collection
        // changes nothing.
        mDataList.clear();
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T item) {
        return mDataList.contains(item);
    }

    @Override
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's launch icon, delete icon and checkbox once per created row so each bind
     * reuses them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CommonAdapterHelper adapterHelper;
        ImageView iv_launch;
        ImageView iv_del;
        CheckBox cb_status;

        public RecyclerViewHolder(View itemView, CommonAdapterHelper adapterHelper) {
            super(itemView);
            this.adapterHelper = adapterHelper;
            // onBindViewHolder sets listeners on all three views, so the layout must contain
            // iv_btn, iv_del and cb_btn.
            iv_launch = itemView.findViewById(R.id.iv_btn);
            iv_del = itemView.findViewById(R.id.iv_del);
            cb_status = itemView.findViewById(R.id.cb_btn);
        }
    }

    public void setCallBack(CallBack callBack){
        this.mCallBack = callBack;
    }

    /**
     * Every pos it passes is the adapter position captured when the row was last bound.
     */
    public interface CallBack{
        void onLaunchClickListener(View v, int pos);
        void onDelClickListener(View v, int pos);
        void onCbStatusListener(int pos, boolean isChecked);
    }

    public void ShowToast(final String text) {
        // The shared toast is built only once; later calls change its text and show it again.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
