/*
 * Shows one cigar cabinet's stored readings (cabinet id from the "id" extra) in a paged list and
 * can export them. initData takes the last record id and loads pageSize rows from it.
 * Pull-to-refresh empties the list and reloads, while load-more moves lastId down by pageSize and
 * appends the next rows. Export writes all of the cabinet's readings to a text file and then
 * deletes them from the database.
 */
package com.alrevo.smarthome.cigar.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.cigar.db.RealDataInfo;
import com.alrevo.smarthome.cigar.dbUtil.RealDataDbUtil;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.smartlock.recyclerview.CommonRecyclerAdapter;
import com.alrevo.smarthome.cigar.recyclerview.LinearLayoutColorDivider;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.List;

/**
 * 雪茄柜的实时数据列表，可以导出
 *
 */

public class CigarAllListActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton mBack;
    private TextView mExport;
    private TextView mDataNullText;
    private RecyclerView mRecyclerView;
    private CommonRecyclerAdapter<RealDataInfo> recyclerLocalAdapter;
    private List<RealDataInfo> mRealDataInfos;
    /**
     * Start id of the current page. It is taken from the last stored record of any cabinet and
     * lowered by pageSize on each load-more.
     */
    private long lastId;
    private static final int pageSize =20;

    public static int mSelectPosition;
    private String cigarId;

    SmartRefreshLayout mSrlRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cigar_list);

        initView();
        initData();
    }

    private void initView() {
        Log.e("CigarListActivity", "initView_start");

        cigarId = getIntent().getStringExtra("id");
        mBack = findView(R.id.lock_list_back);
        mDataNullText = findView(R.id.lock_list_null);
        mSrlRefresh =  findView(R.id.srl_refresh);
        mExport = findView(R.id.lock_list_export);

        mBack.setOnClickListener(this);
        mExport.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.lock_list_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(),R.color.gray_200,R.dimen.line_height, 1));

        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // updateData empties the list and drops the adapter, then initData reloads from
                // the current last id and builds a new adapter.
                updateData();
                initData();
                mSrlRefresh.finishRefresh();
            }
        });

        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Finishing first stops the footer spinner even when one of the early returns
                // below is taken.
                mSrlRefresh.finishLoadMore();
                // Example: starting at 45, load-more queries from 25 and then from 5; the next
                // step gives -15, which is clamped to 0 and ends paging.
                lastId -= pageSize;
                if(lastId <=0){
                    lastId = 0;
                    return;
                }

                List<RealDataInfo> nextInfos = RealDataDbUtil.findByCigarId(lastId, cigarId, pageSize);
                if(nextInfos == null){
                    return;
                }

                // New rows are appended to the shared list and then pushed to the adapter.
                mRealDataInfos.addAll(nextInfos);
                recyclerLocalAdapter.replaceAll(mRealDataInfos);
            }
        });

        mSrlRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSrlRefresh.setRefreshFooter(new ClassicsFooter(this));

        Log.e("CigarListActivity", "initView_end");
    }

    private void initData() {

        RealDataInfo lastInfo = RealDataDbUtil.findLastId();
        // With no stored records lastId stays as it was and the list stays null, so the empty-data
        // text is shown.
        if(lastInfo != null){
            lastId = lastInfo.getId();
            mRealDataInfos = RealDataDbUtil.findByCigarId(lastInfo.getId(), cigarId, pageSize);
        }
        initLocalRecycler();
    }


    private void updateData(){
        if(mRealDataInfos != null){
            // Clearing mutates the same list object that the adapter was given.
            mRealDataInfos.clear();
        }
        if(recyclerLocalAdapter != null){
            recyclerLocalAdapter.clear();
            recyclerLocalAdapter = null;
        }
    }


    private void initLocalRecycler() {
        Log.e("LockListActivity", "initRecycler_start");

        // When there are no rows, no adapter is created and the empty-data text is made visible.
        if(mRealDataInfos == null || mRealDataInfos.size() == 0){
            mDataNullText.setVisibility(View.VISIBLE);return;
        }

        recyclerLocalAdapter = new CommonRecyclerAdapter<RealDataInfo>(this, R.layout.activity_cigar_list_item,mRealDataInfos) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, RealDataInfo item, int position) {
                Log.e("LockListActivity", "initRecycler_onUpdate_start");
                if (item == null) {
                    return;
                }

                helper.setText(R.id.id, item.getCigarId());
                helper.setText(R.id.hmd1, item.getHmd1());
                helper.setText(R.id.hmd2, item.getHmd2());
                helper.setText(R.id.tmp1, item.getTmp1());
                helper.setText(R.id.tmp2, item.getTmp2());
                helper.setText(R.id.time, item.getTime());

                Log.e("LockListActivity", "initRecycler_onUpdate_end");
            }

            // The count is read straight from the activity's list, so it follows later additions
            // to mRealDataInfos.
            public int getItemCount() {
                return mRealDataInfos.size();
            }
        };
        mRecyclerView.setAdapter(recyclerLocalAdapter);

        Log.e("LockListActivity", "initRecycler_end");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lock_list_back:
                finish();
                break;
            case R.id.lock_list_export:

                // The export reads every reading of the cabinet, not just the pages on screen.
                List<RealDataInfo> realDataInfos = RealDataDbUtil.findByCigarId(cigarId);
                if(realDataInfos == null){
                    return;
                }

                // Each reading becomes "tmp1 hmd1 tmp2 hmd2 time" ending in CRLF, for example "18
                // 65 19 66 time\r\n".
                String realDataLine = "";
                for(RealDataInfo realDataInfo : realDataInfos){
                    realDataLine += realDataInfo.getTmp1()+" ";
                    realDataLine += realDataInfo.getHmd1()+" ";
                    realDataLine += realDataInfo.getTmp2()+" ";
                    realDataLine += realDataInfo.getHmd2()+" ";
                    realDataLine += realDataInfo.getTime()+"\r\n";
                }


                try {
                    // createNewFile throws if the SmartHome2 folder does not exist; the catch then
                    // returns with no toast and nothing deleted.
                    File file = new File(Environment.getExternalStorageDirectory()+"/SmartHome2/"+cigarId+".txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    FileWriter fw = null;
                    // FileWriter replaces any earlier export of this cabinet.
                    fw = new FileWriter(file);
                    PrintWriter pw = new PrintWriter(fw);


                    pw.println(realDataLine);
                    pw.close();

                    // Rows are deleted only after the file was written without an exception.
                    RealDataDbUtil.deleteByCigarId(cigarId);


                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                Toast.makeText(this, "导出成功", Toast.LENGTH_SHORT).show();



                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
