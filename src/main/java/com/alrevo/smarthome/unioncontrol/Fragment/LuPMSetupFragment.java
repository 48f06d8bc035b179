/*
 * Edits a PM condition held in a parcelled Lu_Condition_Item in the same shape as the other setup
 * fragments. At creation the item's hex data is decoded through LuParseByteArray and Gson into a
 * mode and value. These preselect a RadioGroup child and a SeekBar whose progress is echoed
 * unscaled in a TextView. getDataFromFragment decodes the data again, fills the header, type and
 * four value bytes, and writes the hex string back into the same item. It also builds a text
 * ending in the µg/m3 unit and gives the item to the listener; it relies on views found in
 * onActivityCreated.
 */
package com.alrevo.smarthome.unioncontrol.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Util.ByteUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.Util.V;
import com.alrevo.smarthome.unioncontrol.bean.LuControlPM;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;

import org.json.JSONException;

public class LuPMSetupFragment extends Fragment {

    private RadioGroup rg;
    private TextView temp;
    private SeekBar sb;
    private View mView;

    private Lu_Condition_Item mLuConditionitem;
    /**
     * Both are filled only by parseByteArray; if it fails they stay 0.
     */
    private int mode,value=0;

    public static LuPMSetupFragment newInstance(Bundle arguments){
        LuPMSetupFragment fragment = new LuPMSetupFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, the fields parsed here and the cached mView persist
        // over configuration changes.
        setRetainInstance(true); // 保留实例，转屏时Fragment不会被重建
        // 接收相关数据
        Bundle bundle = getArguments();
        // Reads the item without a null check, so the caller must supply arguments containing it.
        mLuConditionitem = bundle.getParcelable("LU_CONTROL_CONDITION_ITEM");
        // 解析conditionItem中的data字节数组
        parseByteArray();
    }


    /**
     * 解析数据中的字节数组
     */
    private void parseByteArray() {
        byte[] dataByte=HexUtil.HexString2Bytes(mLuConditionitem.getDataStr());
        try {
            String jsonString = LuParseByteArray.getInstance().parsePmLu(dataByte);
            Gson gson = new Gson();
            LuControlPM luControlPM = gson.fromJson(jsonString, LuControlPM.class);
            mode=luControlPM.getMode();
            value=luControlPM.getValue();
        } catch (JSONException e) {
            // Only JSON errors are caught; mode and value then keep their defaults and the
            // fragment still shows.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.lu_fragment_pmsetup,container,false);
        }
        else{
            // Reusing the retained view requires removing it from its old parent first, since a
            // View can have only one.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if(parent!=null)
                parent.removeView(mView);
        }return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rg = (RadioGroup) V.f(mView,R.id.rg);
        temp = (TextView) V.f(mView,R.id.tv_temp);
        sb = (SeekBar) V.f(mView,R.id.seekbar);

        // getChildAt(mode) must return a RadioButton, so mode must index one inside the group.
        if (mode>=1) {
            RadioButton checkedBtn = (RadioButton) rg.getChildAt(mode);
            checkedBtn.setChecked(true);
        }
        sb.setProgress(value);
        // Set manually because the change listener is attached only afterwards.
        temp.setText(String.valueOf(value));

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                temp.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * 通过监听器返回Fragment中的数据
     */
    public void getDataFromFragment(PMListener PMListener) {
        //获取RadioGroup当前选中项的ID
        int id = rg.getCheckedRadioButtonId();
        //通过radioGroup的findViewById方法获取被选中的RadioButton的实例
        RadioButton radioBtn = rg.findViewById(id);
        // The tag number becomes the type byte and also indexes the two-entry label array in
        // initHumText, so it must be 0 or 1.
        int type= Integer.parseInt(radioBtn.getTag().toString());
        mLuConditionitem.setDevicesType(1);
        // 解析原始字节数据
        byte[] dataByte=HexUtil.HexString2Bytes(mLuConditionitem.getDataStr());
        // Decoding starts from the stored string on every call, and the writes that follow need at
        // least 52 bytes.
        initHead(dataByte);
        // 填充“type”域
        dataByte[47] = (byte) type;
        // 填充“value”域
        initValue(dataByte);
        // 填充“PM控制文字”字段
        initHumText(radioBtn);
        // 回写原始数据字节数组, 并置于conditionItem中
        mLuConditionitem.setDataStr(HexUtil.byte2HexString(dataByte));
        // The listener gets the very item from the arguments, now mutated with the new data string
        // and PM text.
        PMListener.onTimer(mLuConditionitem);
    }

    /**
     * 填充PM文字
     */
    private void initHumText(RadioButton radioBtn) {
        String[] array_control_type={"小于","大于"};
        StringBuffer sb=new StringBuffer();
        // Example: tag "0" and reading 75 give the first entry, a tab, "75" and "μg/m3".
        mLuConditionitem.setPmText(sb.append(array_control_type[Integer.parseInt(radioBtn.getTag().toString())])
                .append("\t")
                .append(temp.getText().toString().trim())
                .append("\u03bcg/m3").toString());
    }

    /**
     * 填充"value"域
     */
    private void initValue(byte[] dataByte) {
        int progress = sb.getProgress();
        // Unlike the humidity and temperature screens, the progress is not multiplied, so 75 is
        // stored as 75.
        byte[] bytes = ByteUtil.intToBytes(progress, 4);
        dataByte[48] = bytes[0];
        dataByte[49] = bytes[1];
        dataByte[50] = bytes[2];
        dataByte[51] = bytes[3];
    }

    /**
     * 填充报文中的头字段
     */
    private void initHead(byte[] dataByte) {
        dataByte[3] = (byte) 0x01;
        dataByte[4] = (byte) 0x04;
        dataByte[5] = (byte) 0x1a;
        dataByte[6] = (byte) 0x02;
        dataByte[7] = (byte) 0x11;
        dataByte[8] = (byte) 0x03;
        String str = "FFFF000001220401";
        byte[] bytes = HexUtil.HexString2Bytes(str);

        // Decoded constant bytes are placed from index 39 onward, just before the type byte at 47
        // when the string yields eight bytes.
        int offset = 39;
        for (int i = 0; i < bytes.length; i++) {
            dataByte[offset + i] = bytes[i];
        }
    }

    public interface PMListener {
        void onTimer(Lu_Condition_Item luConditionitem);
    }

}
