/*
 * Hosts the remote-control panel for one infrared device: it reads the device's details from its
 * arguments, titles the screen and places either the air-conditioner or the TV template as a child
 * fragment, passing the same details on. While the view is built, it loads the device's fixed and
 * general keys from the database and, on a background thread, hands them and the stored device
 * list to the shared IRLogicImpl instance. That instance gets gateway data only when the gateway
 * check returns zero and the device was just added. The title-bar button opens the key editor, and
 * helper methods post progress messages to the host activity's handler or close its dialog.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.entity.MachineBrand;
import com.alrevo.smarthome.entity.MachineModel;
import com.alrevo.smarthome.rcdev.template.FragmentAC;
import com.alrevo.smarthome.rcdev.template.FragmentTV;
import com.alrevo.smarthome.rcdev.template.IRLogicImpl;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.DialogUtil;
import com.alrevo.smarthome.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentRCPanel extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView title;
    /**
     * Host activity, also used as the context for IRLogicImpl and for fragment replacement.
     */
    private RcDevActivity mContext;
    private SmartHomeDAO dao;
    /**
     * irt holds the value passed under the "devMac" argument key and is forwarded under that key
     * to the child template.
     */
    private String typeName, devName, irt, sdrid;
    public String fromwhere;
    private int devId,devType;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTranscation;
    private ImageView backButton, addKeyButton;
    private View view;
    private PopupWindow popMenu;
    private View popMenuView;
    private String[] popMenuItems = null;
    /**
     * Highest key position stored for this device, which sets the length of mKeyList.
     */
    private int maxPosition;
    private Vibrator vibrator;
    IRLogicImpl irlogic;
    private MachineBrand brand;
    private MachineModel model;
    /**
     * Starts true and is cleared only by sendRunnable when the gateway reports a successful
     * delete.
     */
    private boolean lock = true;
    /**
     * Keys stored with type 1 for this device; placed ahead of mKeyList when both are handed to
     * IRLogicImpl.
     */
    public List<Keys> mFixedKeysList = new ArrayList<Keys>();
    /**
     * One entry per position from 0 to maxPosition, with placeholder Keys wherever no stored key
     * exists.
     */
    public List<Keys> mKeyList = new ArrayList<Keys>();
    private ArrayList<Keys> rawKeyList = new ArrayList<Keys>();
    /**
     * Read from the arguments; cleared after the first gateway data fetch so a later addUniqueKeys
     * call does not fetch again.
     */
    private boolean isNewAdd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dao = new SmartHomeDAO(activity);
        // The host must be an RcDevActivity, or this cast throws ClassCastException.
        mContext = (RcDevActivity) activity;
        irlogic = IRLogicImpl.getInstance(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Four menu labels, resolved here because they need the attached activity's resources.
        popMenuItems = new String[] { getActivity().getResources().getString(R.string.addKey),
                getActivity().getResources().getString(R.string.overloaded_control),
                getActivity().getResources().getString(R.string.del_control),
                getActivity().getResources().getString(R.string.del_gateway_info)};
        // getArguments must be non-null here, since every field below is read from it; a missing
        // "isNewAdd" reads as false.
        devId = getArguments().getInt("devId");
        brand = (MachineBrand) getArguments().getSerializable("brand");
        model = (MachineModel) getArguments().getSerializable("model");
        devType = getArguments().getInt("devType");
        typeName = getArguments().getString("typeName");
        devName = getArguments().getString("devName");
        fromwhere = getArguments().getString("fromwhere");
        sdrid = getArguments().getString("sdrid");
        irt = getArguments().getString("devMac");
        isNewAdd = getArguments().getBoolean("isNewAdd");
        fragmentManager = getChildFragmentManager();
        vibrator = SmartHomeApplication.mVibrator;
    }

    /**
     * Only bundles built after this call see the new value; a child template already created keeps
     * the old one.
     */
    public void setIrtFromBind(String irt) {
        this.irt = irt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rc_container, container, false);
        initViews();
        return view;
    }



    public void initViews() {
        TextView title = (TextView) view.findViewById(R.id.title_name);
        backButton = (ImageView) view.findViewById(R.id.title_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();

            }
        });
        // With devName "Bedroom" and typeName "TV", the title reads "Bedroom(TV)"; a null or empty
        // name shows just the type.
        if (devName != null
                && !(devName.equals(""))) {
            title.setText(devName + "(" + typeName + ")");
        } else {
            title.setText(typeName);
        }
        /**
         * 加入固定按键
         */
        addUniqueKeys();
        addKeyButton = (ImageView) view.findViewById(R.id.img_title_function);
        addKeyButton.setImageResource(R.drawable.ic_title_function_add);
        addKeyButton.setOnClickListener(this);
        // The choice rests on an exact match with the localized air-conditioner string; every
        // other type uses the TV template.
        if(getString(R.string.air_conditioner).equals(typeName)){
            fragmentTranscation = fragmentManager.beginTransaction();
            FragmentAC fragmentAC = new FragmentAC();
            Bundle bundle = new Bundle();
            bundle.putInt("devId", devId);
            bundle.putSerializable("brand", brand);
            bundle.putSerializable("model", model);
            bundle.putInt("devType",devType);
            bundle.putString("devName", devName);
            bundle.putString("typeName", typeName);
            bundle.putString("sdrid", sdrid);
            bundle.putString("devMac", irt);
            bundle.putString("fromwhere", fromwhere);
            fragmentAC.setArguments(bundle);
            // replace with the tag "FragmentAC" drops any template already in the container.
            fragmentTranscation.replace(R.id.fragment_container, fragmentAC,"FragmentAC");
            fragmentTranscation.commit();
        }else{
            fragmentTranscation = fragmentManager.beginTransaction();
            FragmentTV tv = new FragmentTV();
            Bundle bundle = new Bundle();
            bundle.putInt("devId", devId);
            bundle.putSerializable("brand", brand);
            bundle.putSerializable("model", model);
            bundle.putInt("devType",devType);
            bundle.putString("devName", devName);
            bundle.putString("typeName", typeName);
            bundle.putString("sdrid", sdrid);
            bundle.putString("devMac", irt);
            bundle.putString("fromwhere", fromwhere);
            tv.setArguments(bundle);
            fragmentTranscation.replace(R.id.fragment_container, tv,
                    getString(R.string.FragmentTV));
            fragmentTranscation.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar add button is the only view wired to this listener, so every call opens
        // the key editor in "addKey" mode for this device.
        FragmentEditKey fragmentEditKey = new FragmentEditKey();
        Bundle bundle = new Bundle();
        bundle.putInt("devId", devId);
        bundle.putString("operate", "addKey");
        fragmentEditKey.setArguments(bundle);
        mContext.replaceFragment(fragmentEditKey, getString(R.string.FragmentEditKey));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Vibrates for 200 ms, using the vibrator held by SmartHomeApplication.
        vibrator.vibrate(200);
    }

    // 添加固定的GridView的控件
    private void addUniqueKeys() {
        getFixedKeyList();
        getKeyList();
        final IRLogicImpl irLogicImpl = IRLogicImpl.getInstance(mContext);
        // devType 1 sends priority "01" to the gateway check; every other type sends "00".
        String priority = "00";
        if(devType == 1){
            priority = "01";
        }
        final String checkPriority = priority;
        // checkAddDev waits for the gateway's answer, which SocketService takes in on the main
        // thread, so the check runs on a thread of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
        int ds = irLogicImpl.checkAddDev(System.currentTimeMillis(),checkPriority);
        // A nonzero result and the zero-but-not-new case leave irlogic with the same activity, key
        // list and device list; only a new device also gets getAlData.
        if (ds != 0) {
            List<Keys> mKeysList = new ArrayList<Keys>();
            mKeysList.addAll(mFixedKeysList);
            mKeysList.addAll(mKeyList);
            irlogic.activity = mContext;
            irlogic.keysList = mKeysList;
            irlogic.devList = dao.queryAllRCDev();
        } else {
            if (isNewAdd) {
                List<Keys> mKeysList = new ArrayList<Keys>();
                mKeysList.addAll(mFixedKeysList);
                mKeysList.addAll(mKeyList);
                irlogic.activity = mContext;
                irlogic.keysList = mKeysList;
                irlogic.devList = dao.queryAllRCDev();
                irlogic.getAlData();
                // Cleared so that only the first load after adding the device requests gateway
                // data.
                isNewAdd = false;
            } else {
                List<Keys> mKeysList = new ArrayList<Keys>();
                mKeysList.addAll(mFixedKeysList);
                mKeysList.addAll(mKeyList);
                irlogic.activity = mContext;
                irlogic.keysList = mKeysList;
                irlogic.devList = dao.queryAllRCDev();
            }
        }
            }
        }).start();
    }

    // 获取固定的GridView的按键数据
    private void getFixedKeyList() {
        mFixedKeysList.clear();
        // Fixed keys come from the query with type 1.
        mFixedKeysList.addAll(dao.queryKeys(devId, 1));
    }

    // 将数据库获取的数据转为一般键值的Keys格式
    private void getKeyList() {
        mKeyList.clear();
        rawKeyList.clear();
        rawKeyList.addAll(dao.queryKeys(devId, 0));
        maxPosition = dao.queryMaxPosition(devId);
        // Creates maxPosition + 1 placeholder Keys whose position matches their index, so an index
        // can be looked up by position.
        for (int i = 0; i <= maxPosition; i++) {
            mKeyList.add(new Keys(-1, devId, null, null, 0, i, -1, null, null));
        }
        for (Keys keys : mKeyList) {
            for (Keys rawKey : rawKeyList) {
                // With maxPosition 3 and stored keys at positions 0 and 2, the list ends as
                // stored, placeholder, stored, placeholder. Every stored position must lie within
                // 0..maxPosition, or set throws.
                if (keys.position == rawKey.position) {
                    // set only replaces an element, so changing the list inside its own for-each
                    // does not trigger ConcurrentModificationException.
                    mKeyList.set(rawKey.position,rawKey);
                }
            }
        }
    }


    /**
     * 返回提示
     */
    public void backKeyDown(){
        // The first button stops the IRLogicImpl upload; the second only closes the dialog.
        DialogUtil.twoButtonShowMessageDialog(mContext, getResources().getString(R.string.flushgatway),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        IRLogicImpl.getInstance(mContext).stopUpload();

                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The what code and the "MSG" text are queued on the activity's uiHandler, which decides how
     * to show them, instead of touching views here.
     */
    public void showProgressBar(RcDevActivity mContext,int i,String tip) {
        Message message = mContext.uiHandler.obtainMessage();
        message.what = i;
        Bundle bundle = new Bundle();
        bundle.putString("MSG", tip);
        message.setData(bundle);
        mContext.uiHandler.sendMessage(message);
    }

    public void DismissDialog(RcDevActivity mContext){
        // The dialog may not exist yet, so it is dismissed only when present.
        if (mContext.mydialog != null) {
            mContext.mydialog.dismiss();
        }
    }

    // 轮询网关返回结果，删除成功后解锁
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-reads and decodes SocketService.resultData on every pass until one of two markers
            // appears; a missing button ends the loop with lock still set.
            String temp = null;
            for (;;) {
                temp = FormatUtil.foramtDecodeResult2ASCII(SocketService.resultData.toString());
                if (temp != null && temp.contains("Can't Find Button!")) {
                    return;
                }
                if (temp != null && temp.contains("DEV Delete Success!")) {
                    lock = false;
                    return;
                }
            }
        }

    };
}
