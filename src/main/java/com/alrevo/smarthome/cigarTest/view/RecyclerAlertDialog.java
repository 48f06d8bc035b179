/*
 * Shows a dialog that lists strings in a vertical RecyclerView and forwards item clicks to the
 * caller's IItemClickView. show() stores its arguments, inflates and fills the list view, then
 * builds and displays the AlertDialog around that view. The same instance keeps the dialog so that
 * dismiss() can close it later.
 */
package com.alrevo.smarthome.cigarTest.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.smarthome.cigarTest.adapters.common.CommonRecycleAdapter;
import com.alrevo.smarthome.cigarTest.adapters.common.IItemClickView;

import java.util.List;

/**
 * 功能描述：RecyclerAlertDialog
 */
public class RecyclerAlertDialog {
    private AlertDialog positionDialog;// 建一个dialog对象
    private RecyclerView rcv_options;
    private CommonRecycleAdapter mDoorAdapter;
    private Context mContext;
    private List<String> mItems;
    private View content_view;//建一个view对象，用于设置dialog布局
    private IItemClickView mItemClickView;

    /**
     * The content view must be built before initDialog(), because the dialog takes content_view as
     * its view. The dialog returned here is already showing.
     */
    public AlertDialog show(Context mContext, List<String> mItems, IItemClickView mItemClickView) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.mItemClickView = mItemClickView;

        LayoutInflater mLi = LayoutInflater.from(mContext);
        initContentView(mLi);
        initDialog();
        return positionDialog;
    }

    private void initContentView(LayoutInflater mLi) {
        content_view = mLi.inflate(R.layout.fp_item_user_manager_dialog, null);
        rcv_options = (RecyclerView) content_view.findViewById(R.id.rcv_options);

        ///////////////////////////////////////////////////////////////////////////
        // 选择门列表adapter
        ///////////////////////////////////////////////////////////////////////////
        mDoorAdapter = new CommonRecycleAdapter<String>(mContext, R.layout.cigar_item_dialog) {
            @Override
            public void bindView(CommonAdapterHelper viewHolderHelper, String value, int index, int viewType) {
                // Null entries skip binding, so their row keeps whatever text the layout or a
                // recycled holder already had.
                if (value == null) {
                    return;
                }
                viewHolderHelper.setText(R.id.tv_name, value);
            }
        };
        // The caller's listener is attached before the items are added, so every row is clickable
        // from the start.
        mDoorAdapter.setOnItemClickListener(mItemClickView);
        ///////////////////////////////////////////////////////////////////////////
        // 选择门列表RecyclerView
        ///////////////////////////////////////////////////////////////////////////
        rcv_options.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv_options.setAdapter(mDoorAdapter);
        mDoorAdapter.addAll(mItems);
    }

    // 设置Dialog
    private void initDialog() {
        positionDialog = new AlertDialog.Builder(mContext, R.style.dialog_notitle)
                .setView(content_view)
                .setTitle("")
                .create();
        // Touching outside the dialog cancels it, as well as dismiss().
        positionDialog.setCanceledOnTouchOutside(true);
        positionDialog.show();
    }

    // 关闭Dialog
    public void dismiss(){
        positionDialog.dismiss();
    }

}
