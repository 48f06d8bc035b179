/*
 * Edits a level-threshold condition held in a parcelled Lu_Condition_Item. onCreate reads the item
 * from the arguments and decodes its hex data string, through LuParseByteArray and Gson, into a
 * starting mode and value. onActivityCreated shows those on a RadioGroup and a SeekBar whose
 * progress is mirrored in a TextView. getDataFromFragment decodes the data string again and writes
 * fixed header bytes, the chosen comparison type and the raw progress into it. It then re-encodes
 * the string into the same item, sets the item's text and hands the item to the listener, so it
 * must run after onActivityCreated.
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
import com.alrevo.smarthome.unioncontrol.bean.LuControlForm;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;

import org.json.JSONException;

public class LuFormSetupFragment extends Fragment {
    private TextView temp;
    private RadioGroup rg;
    private SeekBar sb;
    private View mView;

    private Lu_Condition_Item mLuConditionitem;
    /**
     * Both start at 0 and stay so if parsing fails; mode is used as a RadioGroup child index and
     * value as the initial SeekBar progress.
     */
    private int mode,value=0;

    /**
     * onCreate reads the item from the arguments, so callers must pass a Bundle holding it under
     * LU_CONTROL_CONDITION_ITEM.
     */
    public static LuFormSetupFragment newInstance(Bundle arguments){
        LuFormSetupFragment fragment = new LuFormSetupFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mView across configuration changes, which is why
        // onCreateView reuses it instead of inflating again.
        setRetainInstance(true);
        // 接收相关数据
        Bundle bundle = getArguments();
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
            String jsonString = LuParseByteArray.getInstance().parseFormLu(dataByte);
            Gson gson = new Gson();
            LuControlForm luFormlu = gson.fromJson(jsonString, LuControlForm.class);
            mode=luFormlu.getMode();
            value=luFormlu.getValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.lu_fragment_form_setup,container,false);
        }
        else{
            // A View can have only one parent, so the cached view is detached from the old
            // container before the new one adds it.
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

        // mode 2 checks rg.getChildAt(2), so that child must be a RadioButton; mode 0 leaves
        // whatever the layout checks.
        if (mode>=1) {
            RadioButton checkedBtn = (RadioButton) rg.getChildAt(mode);
            checkedBtn.setChecked(true);
        }
        sb.setProgress(value);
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
    public void getDataFromFragment(FormListener formListener) {
        //获取RadioGroup当前选中项的ID
        int id = rg.getCheckedRadioButtonId();
        //通过radioGroup的findViewById方法获取被选中的RadioButton的实例
        RadioButton radioBtn = rg.findViewById(id);
        // The tag holds an integer string; initHumText also indexes a two-entry array with it, so
        // only "0" or "1" pass both.
        int type= Integer.parseInt(radioBtn.getTag().toString());
        mLuConditionitem.setDevicesType(1);
        // 解析原始字节数据
        byte[] dataByte=HexUtil.HexString2Bytes(mLuConditionitem.getDataStr());
        // Writes reach indices 3 to 8, 39 onward, 47 and 48 to 51, so the decoded array needs at
        // least 52 bytes; every other byte keeps its stored value.
        initHead(dataByte);
        // 填充“type”域
        dataByte[47] = (byte) type;
        // 填充“value”域
        initValue(dataByte);
        // 填充“等级控制文字”字段
        initHumText(radioBtn);
        // 回写原始数据字节数组, 并置于conditionItem中
        mLuConditionitem.setDataStr(HexUtil.byte2HexString(dataByte));
        formListener.onTimer(mLuConditionitem);
    }

    /**
     * 填充等级文字
     */
    private void initHumText(RadioButton radioBtn) {
        String[] array_control_type={"小于","大于"};
        StringBuffer sb=new StringBuffer();
        // Example: tag "1" with the TextView showing 7 gives the second entry, a tab, "7" and the
        // level suffix, stored as the form text.
        mLuConditionitem.setFormText(sb.append(array_control_type[Integer.parseInt(radioBtn.getTag().toString())])
                .append("\t")
                .append(temp.getText().toString().trim())
                .append("等级").toString());
    }

    /**
     * 填充"value"域
     */
    private void initValue(byte[] dataByte) {
        // The progress is stored unscaled: 35 becomes intToBytes(35, 4), copied to 48 through 51
        // in the order ByteUtil returns.
        int progress = sb.getProgress();
        byte[] bytes = ByteUtil.intToBytes( progress, 4);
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
        dataByte[4] = (byte) 0x03;
        dataByte[5] = (byte) 0x1a;
        dataByte[6] = (byte) 0x02;
        dataByte[7] = (byte) 0x11;
        dataByte[8] = (byte) 0x03;
        String str = "FFFF0000011D0401";
        byte[] bytes = HexUtil.HexString2Bytes(str);

        // The constant string's decoded bytes overwrite the data from index 39 upward, ending at
        // 46 when it yields eight bytes, just before the type byte.
        int offset = 39;
        for (int i = 0; i < bytes.length; i++) {
            dataByte[offset + i] = bytes[i];
        }
    }

    public interface FormListener {
        void onTimer(Lu_Condition_Item luConditionitem);
    }
}
