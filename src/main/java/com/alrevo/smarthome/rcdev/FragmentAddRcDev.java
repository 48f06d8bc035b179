/*
 * Adds or edits a remote-controlled device, depending on the "operate" argument ("add" or "edit").
 * The type, area and IR transmitter rows each open a MyDialogFragment over a string array built in
 * onCreate. refreshView maps the picked index back onto the label and onto typeId, areaId or
 * irtMac. Saving runs the database work on a background thread: adding inserts the device and
 * copies every key template of its type into it, while editing updates the row. The thread then
 * posts message 110 to mHanler, which leaves the screen on the main thread.
 */
package com.alrevo.smarthome.rcdev;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.AreaCategory;
import com.alrevo.smarthome.entity.KeyTemplate;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.smarthome.entity.RCDevCategory;
import com.alrevo.smarthome.reuse.BaseFragment;
import com.alrevo.smarthome.reuse.MyDialogFragment;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentAddRcDev extends BaseFragment {
    private View rctype,rcarea,irt;
    private TextView rcTypeTv,rcAreaTv,rcIrtTv;
    private TextView saveButton;
    private EditText customName;
    private String[] rcTypeArray;
    private String []rcAreaArray;
    private String []rcIRTArray;
    private List<String> rcTypeList = new ArrayList<String>();
    private List<String> rcAreaList = new ArrayList<String>();
    private List<String> rcIRTList = new ArrayList<String>();
    /**
     * Loaded in onAttach; the type and area name arrays are built from these lists in onCreate, so
     * onAttach must run first.
     */
    private List<RCDevCategory> mRCDevCategoryList = new ArrayList<RCDevCategory>();
    private List<AreaCategory> mAreaCategoryList = new ArrayList<AreaCategory>();
    /**
     * Transmitters of the IRT type, sorted by localized name; refreshView reads the MAC of the
     * chosen entry from here by index.
     */
    private List<ONDev> mONDevList = new ArrayList<ONDev>();
    private SmartHomeDAO dao;
    private String operate;
    /**
     * onCreate overwrites rcId and typeId. Bundle.getInt returns 0 when a key is absent, so a
     * screen opened without "typeid" starts with type 0 rather than -1.
     */
    private Integer rcId=-1;
    private Integer typeId=-1;
    private Integer areaId=-1 ;
    private String rcName,rcType,irtMac;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dao = new SmartHomeDAO(activity);
        mRCDevCategoryList = dao.queryAllDevCategories();
        mAreaCategoryList = dao.queryAllAreaCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments prefill the form: rctype and irtmac go straight into the type and
        // transmitter labels, and rcname into the name field.
        operate = getArguments().getString("operate");
        rcName=getArguments().getString("rcname");
        rcType=getArguments().getString("rctype");
        irtMac=getArguments().getString("irtmac");
        rcId=getArguments().getInt("rcid");
        typeId=getArguments().getInt("typeid");
        // The string R.string.IRT serves both as the component type filter here and as the dialog
        // title matched in refreshView.
        mONDevList.addAll(SmartComponentInfoDbUtil.smarts2Ondevs(SmartComponentInfoDbUtil.findByTypeOrder(getString(R.string.IRT),"name COLLATE LOCALIZED")));
        // Null entries are skipped, so each array holds only the names of non-null items.
        for (RCDevCategory i : mRCDevCategoryList) {
            if (i != null) {
                rcTypeList.add(i.name);
            }
        }
        rcTypeArray = rcTypeList.toArray(new String[rcTypeList.size()]);

        for (AreaCategory i : mAreaCategoryList) {
            if (i != null) {
                rcAreaList.add(i.name);
            }
        }
        rcAreaArray = rcAreaList.toArray(new String[rcAreaList.size()]);
        for (ONDev i : mONDevList) {
            if (i != null) {
                rcIRTList.add(i.getName());
            }
        }
        rcIRTArray = rcIRTList.toArray(new String[rcIRTList.size()]);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addrcdev,container, false);
        initViews();
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // operate must be non-null; any value other than "edit" or "add" leaves the title
        // unchanged here.
        if(operate.equals("edit")){
            title.setText(getString(R.string.editdev));
        }else if(operate.equals("add")){
            title.setText(getString(R.string.adddev));
        }
        rctype = view.findViewById(R.id.rc_type_rl);
        // The three rows and the save button all route clicks to this fragment's onClick.
        rctype.setOnClickListener(this);
        rcarea = view.findViewById(R.id.rc_area_rl);
        rcarea.setOnClickListener(this);
        irt = view.findViewById(R.id.rc_irt_rl);
        irt.setOnClickListener(this);
        rcTypeTv= (TextView) view.findViewById(R.id.rcdev_type);
        rcTypeTv.setText(rcType);
        rcAreaTv=(TextView) view.findViewById(R.id.rcdev_area);
        rcIrtTv= (TextView) view.findViewById(R.id.rcdev_irt_tv);
        rcIrtTv.setText(irtMac);
        saveButton = (TextView) view.findViewById(R.id.saveTv);
        saveButton.setOnClickListener(this);
        customName = (EditText) view.findViewById(R.id.rcdev_customname);
        customName.setText(rcName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rc_type_rl:
                showMyDialog(getString(R.string.rctype),rcTypeArray);
                break;
            case R.id.rc_area_rl:
                showMyDialog(getString(R.string.rcarea),rcAreaArray);
                break;
            case R.id.rc_irt_rl:
                showMyDialog(getString(R.string.IRT),rcIRTArray);
                break;
            case  R.id.saveTv:
                // An empty name shows a toast and skips saving entirely.
                if(customName.getText().toString().equals("")){
                    ToastUtil.showLong(mContext,R.string.inputrmcname);
                    break;
                }
                // typeId is -1 only when neither the arguments nor a dialog choice set it; in that
                // case the user is asked to choose a type.
                if(typeId!=-1){
                    // 初始化数据
                 new Thread(new Runnable() {
                    private List<KeyTemplate> keyTemplateList;
                    private int devId;
                    private Message msg;

                     @Override
                     public void run() {
                         // Any operate other than "add" takes the update branch.
                         if (operate.equals("add")) {
                             String machineMac = rcIrtTv.getText().toString() ;
                             // The transmitter stored on add is the text of rcIrtTv: the irtmac
                             // argument until an IRT is chosen, then the chosen IRT's name.
                             dao.insertRCDev(typeId, customName.getText().toString(), rcIrtTv.getText().toString(), null, null);
                             // The new device id is read back as the latest id, so no other device
                             // insert may land between these two calls.
                             devId = dao.queryLatestRcId();
                             keyTemplateList = dao.queryAllKeyTemplate(typeId);
                             // Each template of the chosen type becomes a key of the new device,
                             // keeping its icon, name, fix flag, position, and English icon and
                             // name.
                             for (KeyTemplate t : keyTemplateList) {
                                 dao.insertKey(devId, t.icon, t.name, t.fix, t.position, null, null, null, t.icon_en,
                                         t.name_en);
                             }
                         } else {
                             // The update uses irtMac: the MAC from the arguments, or that of the IRT chosen since.
                             dao.updateRCDev(rcId, typeId, customName.getText().toString(), irtMac);
                         }
                         // Navigation must not run on this worker thread, so the result is handed
                         // to mHanler.
                         msg = new Message();
                         msg.what = 110;// 生成一个消息，界面更新
                         mHanler.sendMessage(msg);
                     }
                 }).start();
                }else{
                    ToastUtil.showLong(mContext,R.string.choosermctype);

                }



                break;

        }
    }
    /**
     * i is the dialog title and j its items; the title doubles as the key refreshView uses to tell
     * the three lists apart.
     */
    public void showMyDialog(String i, String[] j) {
        DialogFragment newFragment = MyDialogFragment.newInstance(i,j);
        newFragment.show(mContext.getSupportFragmentManager(), "dialog");
    }

    /**
     * num indexes the array tied to title s. For the type list the index itself becomes typeId, so
     * picking the third type sets typeId to 2. The area choice only updates areaId and its label.
     */
    public void refreshView(String s, int num) {
        if (s.equals(getString(R.string.rctype))) {
            rcTypeTv.setText(rcTypeArray[num]);
            typeId=num;
        }
        else if (s.equals(getString(R.string.rcarea))) {
            rcAreaTv.setText(rcAreaArray[num]);
            areaId=num;
        }
        else if (s.equals(getString(R.string.IRT))) {
            rcIrtTv.setText(rcIRTArray[num]);
            irtMac = mONDevList.get(num).getMac();
        }
    }
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the fragment,
     * normally the main thread. Message 110 makes the activity handle a back press.
     */
    private Handler mHanler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 110) {
                mContext.onBackPressed();
            }
        }

    };
    /**
     * The remaining lifecycle overrides only delegate to super.
     */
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



}
