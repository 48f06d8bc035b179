/*
 * Screen that lists description entries, each with an icon and a name, in a RecyclerView. Tapping
 * a row opens DescriptionActivity with that row's position. The list is built in initView and
 * handed to the adapter in initRecycler, so the row order decides which description each entry
 * opens.
 */
package com.alrevo.smarthome.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevo.smarthome.unioncontrol.adapter.common.CommonAdapterHelper;
import com.alrevo.common.adapter.common.CommonRecycleAdapter;
import com.alrevo.common.adapter.common.IItemClickView;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.smartlock.activity.BaseActivity;
import com.alrevo.common.adapter.common.LinearLayoutColorDivider;

import java.util.ArrayList;
import java.util.List;

public class DescriptionListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DescriptionListActivity.class.getSimpleName();
    private ImageButton mBack;
    // 通用RecyclerView
    private RecyclerView mRecyclerView;
    // 通用RecyclerAdapter
    private CommonRecycleAdapter<DescriptionItem> recyclerAdapter;
    // 说明数据
    private List<DescriptionItem> mDescriptionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_list);
        // initView must run first, because initRecycler reads mDescriptionList, which is built
        // there.
        initView();
        initData();
    }

    private void initView() {
        mBack = (ImageButton) findView(R.id.back);
        mBack.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent, R.dimen.layout_size_10, LinearLayout.VERTICAL));
        // A zero change duration removes the change animation when an item is updated.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mDescriptionList = new ArrayList<>();
        // The order of these rows must match the SOCKET = 0 and BUZZER = 1 constants in
        // DescriptionActivity.
        mDescriptionList.add(new DescriptionItem(getResources().getString(R.string.SOCKET), R.drawable.ic_description_socket));
        mDescriptionList.add(new DescriptionItem(getResources().getString(R.string.BUZZER), R.drawable.ic_description_alarm));
    }

    private void initData() {
        initRecycler();
    }

    /**
     * 初始化说明列表RecyclerView
     */
    private void initRecycler() {

        recyclerAdapter = new CommonRecycleAdapter<DescriptionItem>(this, R.layout.activity_description_list_item) {
            @Override
            public void bindView(CommonAdapterHelper helper, DescriptionItem item, int position, int viewType) {
                helper.setImageResource(R.id.iv_type, item.getIconId());
                helper.setText(R.id.tv_type, item.getName());
            }

            @Override
            public int getItemCount() {
                // The count comes from mDescriptionList itself, the same list passed to replaceAll
                // below.
                return mDescriptionList.size();
            }
        };
        recyclerAdapter.setOnItemClickListener(new IItemClickView() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, Object o, int position) {
                Intent intent = new Intent(DescriptionListActivity.this, DescriptionActivity.class);
                // The row position becomes the extra that DescriptionActivity switches on.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        recyclerAdapter.replaceAll(mDescriptionList);
        // Adds a gray line divider on top of the transparent spacing decoration added in initView.
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, LinearLayout.VERTICAL));
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
