/*
 * Lets the user pick one lighting or infrared device as a step of a scene. The device list shows
 * mDevList, which getListData fills from the database and the drawer's click handler narrows to
 * one area; both adapters read these shared lists directly and are refreshed with
 * notifyDataSetChanged. Tapping a device opens FragmentSceneExecute for it, and a device passed in
 * the arguments is highlighted through mUpdatePosition. The right drawer, opened from the title
 * button, lists an all-devices entry, a disabled area heading, then every area name.
 */
package com.alrevo.smarthome.scene;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.AreaDevRelationInfo;
import com.alrevo.smarthome.db.AreaInfo;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.AreaDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.AreaInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.ONDev;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentSceneProcess extends Fragment {
    private RelativeLayout mRlDev;
    /**
     * Backing list for DevAdapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading the same object.
     */
    private ArrayList<ONDev> mDevList = new ArrayList<>();
    private ListView mLvDev;
    private SceneActivity mActivity;
    private String mTitleStr;
    private String mSceneName;
    private ONDev mUpdateDev;
    /**
     * Index in mDevList of the device passed as "dev", drawn with a grey background; -1 matches no
     * row.
     */
    private int mUpdatePosition = -1;
    private String mScenId;
    private TextView mTvSave;
    private ImageView mIvBack;
    private SmartHomeDAO dao;
    /**
     * Holds the most recent instance built by newInstance.
     */
    private static FragmentSceneProcess sFragmentSceneProcess;
    private DrawerLayout mDrawerLayout;
    private ListView mLvDrawer;
    private TextView mTvChoose;
    private DrawerAdapter mDrawerAdapter;
    /**
     * Drawer entries in display order: index 0 is all devices, index 1 the area heading, then one
     * name per area. DrawerAdapter reads this list directly.
     */
    private ArrayList<String> mChooseName = new ArrayList<>();
    private List<AreaInfo> mChooseRegionList = new ArrayList<>();
    /**
     * Checked drawer row; its default of 0 leaves the all-devices entry checked until the user
     * picks another.
     */
    private int mSelectedPosition;
    private DevAdapter mDevAdapter;


    @Override
    public void onAttach(Activity activity) {
        dao = new SmartHomeDAO(activity);
        // Throws ClassCastException unless the host is a SceneActivity.
        mActivity = (SceneActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones newInstance writes.
        mTitleStr = getArguments().getString("title");
        mScenId = getArguments().getString("sceneId");
        mSceneName = getArguments().getString("sceneName");
        mUpdateDev = (ONDev) getArguments().getSerializable("dev");
    }

    /**
     * 创建实例
     */
    public static FragmentSceneProcess newInstance(String title, String sceneName, ONDev onDev) {
        sFragmentSceneProcess = new FragmentSceneProcess();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sceneName", sceneName);
        args.putSerializable("dev", onDev);
        sFragmentSceneProcess.setArguments(args);
        return sFragmentSceneProcess;
    }

    /**
     * Rebuilds the drawer names from scratch on each call, so reloading the device list never
     * duplicates entries. The area list is replaced by the one AreaInfoDbUtil returns.
     */
    private void addDrawerData(){
        mChooseName.clear();
        mChooseRegionList.clear();
        mChooseName.add(getActivity().getString(R.string.filter_all_devices));
        mChooseName.add(getActivity().getString(R.string.by_area));
        mChooseRegionList = AreaInfoDbUtil.findAll();
        for(AreaInfo info : mChooseRegionList){
            mChooseName.add(info.getName());
        }
    }


    /**
     * 加载布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup tempView = (ViewGroup) inflater.inflate(R.layout.choosedev, null);
        initView(tempView);
        // Runs after initView, so mDevAdapter already exists when getListData notifies it.
        initData();
        return tempView;
    }

    /**
     * 加载布局中的显示数据
     *
     * @param tempView
     */
    private void initView(ViewGroup tempView) {
        mDrawerLayout = (DrawerLayout)tempView.findViewById(R.id.drawer_layout);
        mRlDev = (RelativeLayout) tempView.findViewById(R.id.right_drawer);
        mLvDev = (ListView) tempView.findViewById(R.id.mydraglv);
        mLvDrawer = (ListView) tempView.findViewById(R.id.lv_choosedev_right);
        mTvChoose = (TextView) tempView.findViewById(R.id.tv_right_choose);
        mIvBack = (ImageView) tempView.findViewById(R.id.title_back);
        TextView title = (TextView) tempView.findViewById(R.id.title_name);
        title.setText(mTitleStr);
        View mIvTitleFunction = tempView.findViewById(R.id.img_title_function);
        mIvTitleFunction.setVisibility(View.GONE);
        mTvSave = (TextView) tempView.findViewById(R.id.title_function);
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText(R.string.choose);

        mDevAdapter = new DevAdapter();
        mLvDev.setAdapter(mDevAdapter);
        mDrawerAdapter = new DrawerAdapter();
        mLvDrawer.setAdapter(mDrawerAdapter);
        setOnClick();
    }

    /**
     * 加载设备数据
     */
    private void initData() {
        getListData();
    }

    //加载设备数据
    private void getListData() {
        // Loads every component sorted by type and then name, converts them to ONDev, and drops
        // any whose type is neither the LED nor the IRC string. Example: rows of type LED, sensor
        // and IRC leave LED and IRC, in that order.
        List<ONDev> list = SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findAllOrder("type,name ASC"));
        //只保留灯光和红外设备
        Iterator<ONDev> iterator = list.iterator();
        while (iterator.hasNext()) {
            ONDev info = iterator.next();
            if (info.getType().equals(getString(R.string.LED))||(info.getType().equals(getString(R.string.IRC)))){
            } else {
                iterator.remove();
            }
        }
        mDevList.clear();
        mDevList.addAll(list);
        // Finds the row to highlight by MAC; if several match, the last one wins, and if none
        // match, the previous value of mUpdatePosition is kept.
        for (int i = 0; i < list.size(); i++) {
            ONDev onDev = list.get(i);
            if (mUpdateDev != null && mUpdateDev.getMac().equals(onDev.getMac())) {
                mUpdatePosition = i;
            }
        }
        // Skips the refresh when no adapter has been created yet.
        if(mDevAdapter != null){
            mDevAdapter.notifyDataSetChanged();
        }
        addDrawerData();
    }

    /**
     * 点击事件
     */
    private void setOnClick() {
        mLvDev.setOnItemClickListener(new DevicesListClickListener());
        mLvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so DrawerAdapter checks this row on the next redraw.
                mSelectedPosition = position;
                String name = (String) parent.getAdapter().getItem(position);
                Log.e("单选",name);
                // Heading rows are disabled in DrawerAdapter.isEnabled, so a click here comes from
                // the all-devices row or an area row.
                if (getString(R.string.filter_all_devices).equals(name)){
                    getListData();
                }else {
                    // Reloads the full device set, then keeps only the devices in the chosen area.
                    // Results follow the order of the area's relation rows.
                    getListData();
                    ArrayList<ONDev> orderList = new ArrayList<>();
                    List<AreaDevRelationInfo> findByAreaName = AreaDevInfoDbUtil.findByAreaName(name);
                    // A device listed twice in the area's relations is added twice. A relation
                    // whose id matches no device left by getListData adds nothing.
                    for (AreaDevRelationInfo devInfo : findByAreaName){
                        String devId = devInfo.getDevId();
                        for (ONDev onDev : mDevList){
                            if (onDev.getMac().equals(devId)){
                                orderList.add(onDev);
                            }
                        }
                    }
                    mDevList.clear();
                    mDevList.addAll(orderList);
                    // Recomputes the highlight against the filtered list, because positions shift
                    // after filtering.
                    for (int i = 0; i < orderList.size(); i++) {
                        ONDev onDev = orderList.get(i);
                        if (mUpdateDev != null && mUpdateDev.getMac().equals(onDev.getMac())) {
                            mUpdatePosition = i;
                        }
                    }

                    if(mDevAdapter != null){
                        mDevAdapter.notifyDataSetChanged();
                    }
                }
                mDrawerAdapter.notifyDataSetChanged();
                mDrawerLayout.closeDrawer(mRlDev);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The drawer's own label only closes it; the filtering already happened on the item click.
        mTvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mRlDev);
            }
        });
        // The title button, labelled choose in initView, opens the filter drawer.
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mRlDev);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //点击就跳转到执行动作
    public class DevicesListClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mDevList directly, which matches the rows on screen because
            // DevAdapter reads the same list.
            ONDev dev = mDevList.get(position);
            // Passes the title and mScenId on unchanged, so the execute screen works on the same
            // scene.
            FragmentSceneExecute devFragment = FragmentSceneExecute.newInstance(mTitleStr, mScenId, dev);
            mActivity.replaceFragment(devFragment, getString(R.string.fragmentsceneexecute));
            mDrawerLayout.closeDrawer(mRlDev);
        }
    }

    class DrawerAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mChooseName.size();
        }

        @Override
        public String getItem(int position) {
            return mChooseName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows whose text contains the R.string.by string count as headings and cannot be clicked;
         * this test is on the text, so any entry containing that string is treated the same way.
         */
        @Override
        public boolean isEnabled(int position) {
            if(mChooseName.get(position).contains(getString(R.string.by))){
                return false;
            }
            return super.isEnabled(position);
        }

        /**
         * Headings use choose_title and entries use choose_right_item. Each call inflates a new
         * view without reusing convertView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Activity activity = getActivity();
            LayoutInflater inflater = activity.getLayoutInflater();
            if(mChooseName.get(position).contains(getString(R.string.by))){
                TextView textView = (TextView) inflater.inflate(R.layout.choose_title,null);
                textView.setText(mChooseName.get(position));
                return textView;
            }else {
                View view = inflater.inflate(R.layout.choose_right_item,null);
                TextView textView = (TextView) view.findViewById(R.id.tv_device_name);
                textView.setText(mChooseName.get(position));
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_device);
                // Only the row at mSelectedPosition is checked, so the checkboxes act as a single
                // choice.
                cb.setChecked((position == mSelectedPosition));
                return view;
            }
        }
    }

    private class DevAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDevList.size();
        }

        /**
         * Returns null; callers take devices from mDevList by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.choosebin_item1, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_choosebindev_name);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_choosebindev_id);
                holder.rel_bg = convertView.findViewById(R.id.rel_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind sets the name, type and background again, because a recycled row would
            // otherwise keep the previous device's text and highlight.
            ONDev dev = mDevList.get(position);
            holder.tv_name.setText(dev.getName());
            holder.tv_type.setText(dev.getType());
            //选中的背景色
            holder.rel_bg.setBackgroundColor(mUpdatePosition == position ?
                getActivity().getResources().getColor(R.color.line_grey) : getActivity().getResources().getColor(R.color.white));
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name, tv_type;
            View rel_bg;
        }
    }

}
