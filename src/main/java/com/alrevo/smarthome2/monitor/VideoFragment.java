/*
 * Lists the cameras in the shared SystemValue.arrayList and opens recordings for whichever one is
 * tapped. A switch chooses between local mode (tag 0, adapter mode 1) and remote TF-card mode (tag
 * 1, adapter mode 2). refresh() applies the mode, shows either the list or the empty-state text,
 * and then starts a background scan. The scan rebuilds playList and maps, groups local .avi files
 * by camera id, and stores each camera's file count on its bean. onItemClick reads tag and maps to
 * decide which screen to open and what to pass to it.
 */
package com.alrevo.smarthome2.monitor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.adapter.VideoActivityAdapter;
import com.alrevo.smarthome.utils.FilePathUtils;
import com.alrevo.common.utils.ToastUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.bean.MovieInfo;
import object.p2pipcam.system.SystemValue;
import object.p2pwificam.client.AllVideoCheckActivity;
import object.p2pwificam.client.PlayBackTFActivity;

public class VideoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private View root_view;
    private SwitchCompat sc_state;

    /**
     * Every .avi file found by the last scan. It is replaced with a new list each time a scan
     * starts.
     */
    private ArrayList<MovieInfo> playList;
    /**
     * Maps each camera id to its local videos. A camera with no files still gets an empty list.
     */
    private HashMap<String, List<MovieInfo>> maps;

    // 用tag来保存当前的状态
    private int tag = 0;
    /**
     * Built over SystemValue.arrayList, so the cameras are the rows and list positions index that
     * list directly.
     */
    private VideoActivityAdapter mAdapter;
    private TextView tvNoLog,tv_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_video, container, false);
        initUI();
        return root_view;
    }

    private void initUI() {
        ((ImageView) findView(R.id.title_back, root_view)).setOnClickListener(this);
        tv_title = (TextView) findView(R.id.title_name, root_view);
        tv_title.setText(R.string.main_vid1);

        sc_state = (SwitchCompat) findView(R.id.switch_state, root_view);
        // Sets tag and the adapter mode together, so the title, the row display and the click
        // handling stay in step.
        sc_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!sc_state.isChecked()){
                        tag = 0;
                        tv_title.setText(R.string.main_vid1);
                        mAdapter.setMode(1);
                    }else {
                        tv_title.setText(R.string.main_vid2);
                        tag = 1;
                        mAdapter.setMode(2);
                    }
                mAdapter.notifyDataSetChanged();
            }
        });
        listView = (ListView) findView(R.id.piclistview, root_view);
        tvNoLog = (TextView) findView(R.id.no_log, root_view);
        listView.setOnItemClickListener(this);

        //初始化adapter
        mAdapter = new VideoActivityAdapter(getActivity(), SystemValue.arrayList);
        listView.setAdapter(mAdapter);
        // The first refresh runs here because setUserVisibleHint skips refreshing while mAdapter
        // is still null.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //fragment中获取数据的方法
        if (isVisibleToUser && mAdapter != null) {
            //刷新数据代码
            refresh();
            //刷新界面操作
            mAdapter.notifyDataSetChanged();
        }
        // Refresh runs only when the fragment becomes visible and the view has already been built.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The mode is set again from tag on every refresh, so the adapter matches the switch even
     * after it is rebuilt.
     */
    private void refresh() {
        if (tag == 0) {
            mAdapter.setMode(1);
        } else {
            mAdapter.setMode(2);
        }
        // The check uses the adapter's camera count, not the scan result, so the empty text only
        // shows when there are no cameras.
        if (mAdapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoLog.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tvNoLog.setVisibility(View.VISIBLE);
        }
        initVideoAndSum();
    }

    private void initVideoAndSum() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                // This runs on the UI thread before the background work starts, so the scan always
                // fills fresh collections.
                playList = new ArrayList<MovieInfo>();
                maps = new HashMap<String, List<MovieInfo>>();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                File file = new File(FilePathUtils.VIDEO_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // This fills playList synchronously on the worker thread before the grouping below
                // reads it.
                getVideoFile(file);

                List<MovieInfo> videoList = null;
                // Each camera is compared against every scanned file. A file counts for a camera
                // when the file's prefix equals the camera's did.
                for (int i = 0; i < SystemValue.arrayList.size(); i++) {
                    videoList = new ArrayList<MovieInfo>();
                    for (int y = 0; y < playList.size(); y++) {
                        if (SystemValue.arrayList.get(i).getDid().equals(playList.get(y).getCamerName())) {
                            videoList.add(playList.get(y));
                        }
                    }
                    // The count is written into the shared bean so the adapter can show it after
                    // notifyDataSetChanged in onPostExecute.
                    SystemValue.arrayList.get(i).setSum(videoList.size());
                    maps.put(SystemValue.arrayList.get(i).getDid(), videoList);
                    Log.d("TAG", videoList.size() + "");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mAdapter.notifyDataSetChanged();
                int sum = playList.size();
                for (int i = 0; i < playList.size(); i++) {
                    Log.d("TAG", "camerName=" + playList.get(i).getCamerName() + "   videoName="
                            + playList.get(i).getVideoName() + "  path=" + playList.get(i).getPath());
                }
            }
        };
        task.execute();
    }

    /**
     * listFiles is used as a visitor here. The filter records each .avi file as it sees it, and
     * the returned array is ignored. It only recurses into directories whose names contain no dot.
     */
    private void getVideoFile(final File file) {
        // 获得视频文件
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName();
                // A name counts as a video when the text from its last dot onward equals ".avi",
                // ignoring case. For example, "a.b.AVI" gives ".AVI" and matches.
                int i = name.lastIndexOf(".");

                if (i != -1) {
                    name = name.substring(i);
                    if (name.equalsIgnoreCase(".avi")) {
                        String tmpName = file.getName();
                        MovieInfo mi = new MovieInfo();
                        mi.setDisplayName(tmpName);
                        mi.setPath(file.getAbsolutePath());
                        mi.setDate(new Date(file.lastModified()));
                        // The file name is split at its first "!". For example, "X123!clip.avi"
                        // gives the camera name "X123" and the video name "clip.avi".
                        mi.setCamerName(tmpName.substring(0, tmpName.indexOf("!")));
                        mi.setVideoName(tmpName.substring(tmpName.indexOf("!") + 1));
                        mi.setSize(getSize(file.length()));
                        playList.add(mi);
                        return true;
                    }
                } else {
                    if (file.isDirectory()) {
                        getVideoFile(file);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Uses integer division, so values are truncated and every bound is exclusive at the bottom.
     * For example, 1024 returns "1024B", 1536 returns "1KB", and 5000000 returns "4MB".
     */
    private String getSize(long size) {
        if (size > 1024 && size <= 1024 * 1024) {
            return size / 1024 + "KB";
        } else if (size > 1024 * 1024 && size <= 1024 * 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size > 1024 * 1024 * 1024) {
            return size / (1024 * 1024 * 1024) + "G";
        } else {
            return size + "B";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In local mode, the tapped camera's videos from maps are passed on together with its
        // position.
        if (tag == 0) {
            Intent intent = new Intent(getActivity(), AllVideoCheckActivity.class);
            List<MovieInfo> videoList = maps.get(SystemValue.arrayList.get(position).getDid());
            // If the camera has no entry in maps, an empty array is sent instead of null.
            intent.putExtra("zhaoxing", videoList != null ? videoList.toArray() : new Object[0]);
            intent.putExtra("zhaogeng", position);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (tag == 1) {
            CameraParamsBean bean = SystemValue.arrayList.get(position);
            String did = bean.getDid();
            String camera_name = bean.getName();
            String camera_pwd = bean.getPwd();
            String camera_user = bean.getUser();
            int state = bean.getStatus();

            if (mAdapter.getMode() == 2) {
                // Playback starts only when the camera's status equals 2. Any other status shows
                // the offline toast.
                if (state == 2) {
                    Intent intent = new Intent(getActivity(), PlayBackTFActivity.class);
                    intent.putExtra("camera_name", camera_name);
                    intent.putExtra("cameraid", did);
                    intent.putExtra("camera_pwd", camera_pwd);
                    intent.putExtra("camera_user", camera_user);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    ToastUtil.showLong(getActivity(), R.string.remote_video_offline);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title back button is handled. It sends the press to the host activity.
            case R.id.title_back: {
                getActivity().onBackPressed();
            }
            break;
        }
    }
}
