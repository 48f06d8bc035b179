/*
 * Shows a dialog listing StatusItem options as icon-and-name cells in a grid, and forwards item
 * clicks to the given IItemClickView. show() stores the items and listener, builds the list and
 * adapter, then creates and displays the dialog and returns it.
 */
package com.alrevo.fingerprint.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alrevo.fingerprint.R;
import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.fingerprint.bean.StatusItem;

import java.util.List;

public class FpRecyclerAlertDialog {
    private Context mContext;
    private AlertDialog positionDialog;
    private View content_view;
    private RecyclerView rcv_options;
    private CommonRecycleAdapter mDoorAdapter;
    private List<StatusItem> mItems;
    private IItemClickView mItemClickView;

    /**
     * The arguments are stored before initContentView, which reads all three from fields.
     */
    public AlertDialog show(Context mContext, List<StatusItem> mItems, IItemClickView mItemClickView) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.mItemClickView = mItemClickView;
        initContentView(LayoutInflater.from(mContext));
        initDialog();
        return positionDialog;
    }

    private void initContentView(LayoutInflater inflater) {
        content_view = inflater.inflate(R.layout.fp_item_user_manager_dialog, null);
        rcv_options = (RecyclerView) content_view.findViewById(R.id.rcv_options);
        mDoorAdapter = new CommonRecycleAdapter<StatusItem>(mContext, R.layout.fp_item_dialog) {
            @Override
            public void bindView(CommonAdapterHelper helper, StatusItem item, int pos, int itemViewType) {
                // A null item leaves its cell unbound.
                if (item == null) {
                    return;
                }
                helper.setImageResource(R.id.iv_icon, item.getIconId());
                TextView tv_name = (TextView) helper.retrieveView(R.id.tv_name);
                tv_name.setText(item.getName());
                // getColorId is used as a colour resource id, resolved through the context's
                // resources.
                tv_name.setTextColor(mContext.getResources().getColor(item.getColorId()));
            }
        };
        mDoorAdapter.setOnItemClickListener(mItemClickView);
        // The span count equals the item count, so all items sit side by side in one row; e.g.
        // three items give three columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(mItems.size(), StaggeredGridLayoutManager.VERTICAL);
        rcv_options.setLayoutManager(layoutManager);
        rcv_options.setAdapter(mDoorAdapter);
        // Items are added after the adapter is attached, filling the grid from the list passed to
        // show().
        mDoorAdapter.addAll(mItems);
    }

    private void initDialog() {
        positionDialog = new AlertDialog.Builder(mContext, R.style.dialog_notitle)
                .setView(content_view)
                .setTitle("").create();
        // Touching outside the dialog closes it.
        positionDialog.setCanceledOnTouchOutside(true);
        positionDialog.show();
    }

    /**
     * Requires an earlier show(), since positionDialog is set only there.
     */
    public void dismiss(){
        positionDialog.dismiss();
    }

}
