/*
 * Edits a temperature condition held in a parcelled Lu_Condition_Item, letting a SeekBar that
 * starts at 0 express readings down to -10. At creation the item's hex data is decoded into a mode
 * and a value in degrees. The bar is shown as value plus 10, and its listener labels it as
 * progress minus 10. getDataFromFragment reverses that offset, multiplies by ten and writes the
 * result, with header and type bytes, into the re-encoded data string of the same item. It also
 * builds a text ending in ℃ and passes the item to the listener, after onActivityCreated has found
 * the views.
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
import com.alrevo.smarthome.unioncontrol.bean.LuControlTemp;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;

import org.json.JSONException;

public class LuTempSetupFragment extends Fragment {
    private RadioGroup rg;
    private TextView temp;
    private SeekBar sb;
    private View mView;
    private int mode,value=0;
    /**
     * The offset between displayed degrees and bar progress, so progress 0 means -10.
     */
    private static final int negativeValue=-10;

    private Lu_Condition_Item mLuConditionItem;

    public static LuTempSetupFragment newInstance(Bundle arguments){
        LuTempSetupFragment fragment = new LuTempSetupFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps the parsed fields and the cached mView across configuration changes.
        setRetainInstance(true);     // 保留实例空间，这样转屏时，Fragment 将不会被重建。
        // 接收相关数据
        Bundle bundle = getArguments();
        // newInstance attaches arguments only when given, yet this line needs them, so callers
        // must pass the item.
        mLuConditionItem = bundle.getParcelable("LU_CONTROL_CONDITION_ITEM");
        // 解析conditionItem中的data字节数组
        parseByteArray();
    }

    /**
     * 解析数据中的字节数组
     */
    private void parseByteArray() {
        byte[] dataByte=HexUtil.HexString2Bytes(mLuConditionItem.getDataStr());
        try {
            String jsonString = LuParseByteArray.getInstance().parseTempLu(dataByte);
            Gson gson = new Gson();
            LuControlTemp luControlTemp = gson.fromJson(jsonString, LuControlTemp.class);
            mode=luControlTemp.getMode();
            value=luControlTemp.getValue();
        } catch (JSONException e) {
            // On a JSON error value stays 0, and the bar then opens at progress 10.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null){
            mView = inflater.inflate(R.layout.lu_fragment_temp_setup,container,false);
        }
        else{
            // The retained view is detached from its previous parent, because adding a View that
            // already has one fails.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if(parent!=null)
                parent.removeView(mView);
        }return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rg = (RadioGroup) V.f(mView, R.id.rg);
        temp = (TextView) V.f(mView,R.id.tv_temp);
        sb = (SeekBar) V.f(mView,R.id.seekbar);

        // Mode is a child index: 1 checks the group's second child, and 0 keeps the layout's
        // default.
        if (mode>=1) {
            RadioButton checkedBtn = (RadioButton) rg.getChildAt(mode);
            checkedBtn.setChecked(true);
        }
        // Clearing the listener stops a listener set by an earlier onActivityCreated from
        // relabelling the view during the next setProgress.
        sb.setOnSeekBarChangeListener(null);
        // The literal 10 matches -negativeValue: a stored -5 becomes progress 5, while the text
        // below shows "-5" directly.
        sb.setProgress(value+10);
        //在TextField显示进度的时候，显示负值
        temp.setText(String.valueOf(value));
        // Every user move relabels the view in degrees, for example progress 30 shows "20".
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //根据滚动条改变文本内容
                temp.setText(String.valueOf(progress+negativeValue));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    /**
     * 通过监听器返回Fragment中的数据
     */
    public void getDataFromFragment(TempListener tempListener) {
        //获取RadioGroup当前选中项的ID
        int id = rg.getCheckedRadioButtonId();
        //通过radioGroup的findViewById方法获取被选中的RadioButton的实例
        RadioButton radioBtn= rg.findViewById(id);
        // The tag must parse to 0 or 1, since initTempText uses it to index a two-entry array.
        int type= Integer.parseInt(radioBtn.getTag().toString());
        mLuConditionItem.setDevicesType(1);
        // 解析原始字节数据
        byte[] dataByte=HexUtil.HexString2Bytes(mLuConditionItem.getDataStr());
        // Decoding afresh each call means repeated saves overwrite indices 3 to 8, 39 onward, 47
        // and 48 to 51 rather than accumulating.
        initHead(dataByte);
        // 填充“type”域
        dataByte[47] = (byte) type;
        // 填充“value”域
        initValue(dataByte);
        // 填充“温度控制文字”字段
        initTempText(radioBtn);
        // 回写原始数据字节数组, 并置于conditionItem中
        mLuConditionItem.setDataStr(HexUtil.byte2HexString(dataByte));
        tempListener.onTimer(mLuConditionItem);
    }

    /**
     * 填充温度文字
     */
    private void initTempText(RadioButton radioBtn) {
        String[] array_control_type={"小于","大于"};
        StringBuffer sb=new StringBuffer();
        // Example: tag "1" and label "20" give the second entry, a tab, "20" and "℃".
        mLuConditionItem.setTempText(sb.append(array_control_type[Integer.parseInt(radioBtn.getTag().toString())])
                .append("\t")
                .append(temp.getText().toString().trim())
                .append("℃").toString());
    }

    /**
     * 填充"value"域
     */
    private void initValue(byte[] dataByte) {
        int progress = sb.getProgress();
        // Undoes the display offset: progress 30 becomes 20 degrees.
        progress+=negativeValue;
        // Scaled by ten, so 20 degrees is stored as 200 and -5 degrees as -50, split into four
        // bytes by ByteUtil.
        byte[] bytes = ByteUtil.intToBytes(10*progress, 4);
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
        dataByte[4] = (byte) 0x01;
        dataByte[5] = (byte) 0x1a;
        dataByte[6] = (byte) 0x02;
        dataByte[7] = (byte) 0x11;
        dataByte[8] = (byte) 0x03;
        String str = "FFFF000001270201";
        byte[] bytes = HexUtil.HexString2Bytes(str);

        // The constant's decoded bytes overwrite the data from index 39 upward, ending just before
        // the type byte at 47.
        int offset = 39;
        for (int i = 0; i < bytes.length; i++) {
            dataByte[offset + i] = bytes[i];
        }
    }

    public interface TempListener {
        void onTimer(Lu_Condition_Item luConditionitem);
    }
}
