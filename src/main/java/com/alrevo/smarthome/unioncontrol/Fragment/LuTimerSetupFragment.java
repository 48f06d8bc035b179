/*
 * Edits a timer condition that is held as a hex string inside the Lu_Condition_Item passed in the
 * fragment arguments. onCreate decodes that hex into bytes, turns them into JSON through
 * LuParseByteArray and then into a LuControlTimer, which seeds the hour, minute, mode and the week
 * and month date lists. onActivityCreated binds two wheels and a radio group to that state, and
 * opens LuDateSelectActivity for week or month picks; the picker's result replaces the matching
 * list. The host calls getDataFromFragment once the views exist. It re-decodes the stored hex,
 * overwrites bytes 2 to 13 with the chosen mode, days and time, sets the display text and passes
 * the item to a TimeListener.
 */
package com.alrevo.smarthome.unioncontrol.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.unioncontrol.Activity.LuDateSelectActivity;
import com.alrevo.smarthome.unioncontrol.Util.ByteUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.unioncontrol.Util.V;
import com.alrevo.smarthome.unioncontrol.bean.LuControlDate;
import com.alrevo.smarthome.unioncontrol.bean.LuControlTimer;
import com.alrevo.smarthome.unioncontrol.bean.LuParseByteArray;
import com.alrevo.smarthome.unioncontrol.bean.Lu_Condition_Item;
import com.alrevo.smarthome.unioncontrol.view.FlowRadioGroup;
import com.alrevo.smarthome.unioncontrol.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class LuTimerSetupFragment extends Fragment {
    /**
     * Chosen hour (0-23) and minute (0-59). They are seeded from the parsed timer, updated by the
     * wheel listeners, and written to bytes 7 and 8 and into the timer text.
     */
    private int h;
    private int m;
    private FlowRadioGroup frg;
    private WheelView hours;
    private WheelView mins;
    private LinearLayout llBtn;
    /**
     * Characters appended for a selected or unselected day when the day bit string is built in
     * initWeekAndMonth.
     */
    private String on = "1";
    private String off = "0";
    /**
     * Timer mode from the parsed data, default 1; a value above 1 checks radio child mode - 1 in
     * onActivityCreated.
     */
    private int mode = 1;//默认一次


    private TextView dateSel;

    /**
     * Id of the checked radio button, read by the date row's click handler to decide whether to
     * send the week list or the month list.
     */
    private int mCheckedId;

    /**
     * Key 3 holds the week list and key 4 the month list; each list starts with a holiday entry at
     * index 0, followed by the resource items in order.
     */
    private SparseArray<ArrayList<LuControlDate>> mDateSparseArray = new SparseArray<>();

    private View mView;
    private Lu_Condition_Item mLuConditionitem;

    /**
     * The bundle must carry a Parcelable under "LU_CONTROL_CONDITION_ITEM", because onCreate reads
     * it from the arguments.
     */
    public static LuTimerSetupFragment newInstance(Bundle bundle) {
        LuTimerSetupFragment  fragment = new LuTimerSetupFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mView, h, m and the date lists across configuration changes,
        // which is why onCreateView reuses the cached view.
        setRetainInstance(true);
        mLuConditionitem = getArguments().getParcelable("LU_CONTROL_CONDITION_ITEM");
        parseByteArray();
    }

    /**
     * Goes from hex to bytes, then to a JSON string, then to a LuControlTimer. Modes 3 and 4
     * rebuild both lists from the stored bit strings; other modes get lists with every entry
     * unchecked. On JSONException no list is built, and h, m and mode keep their defaults.
     */
    private void parseByteArray() {
        byte[] bytes = HexUtil.HexString2Bytes(mLuConditionitem.getDataStr());
        String s = null;
        try {
            s = LuParseByteArray.getInstance().parseTimerLu(bytes);
            Gson gson = new Gson();
            LuControlTimer mLuControlTimer = gson.fromJson(s,LuControlTimer.class);
            if (mLuControlTimer.getMode() == 3 || mLuControlTimer.getMode() == 4) {
                initDateList(mLuControlTimer);
            } else {
                initDateList(null);
            }
            h = mLuControlTimer.getHour();
            m = mLuControlTimer.getMin();
            mode = mLuControlTimer.getMode();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            // The view is inflated only once. When it is reused, it is first detached from its old
            // parent, because a View with a parent cannot be added to another container.
            mView = inflater.inflate(R.layout.lu_fragment_timer_setup,container,false);
        } else {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
        }

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        frg = V.f(mView,R.id.frg);
        hours = V.f(mView,R.id.hours);
        mins = V.f(mView,R.id.mins);
        llBtn = V.f(mView,R.id.ll_btn);
        dateSel = V.f(mView,R.id.tv_date);

        // Defaults are applied while no listener is attached; the handlers below are attached only
        // afterwards.
        hours.setData(getHourData());
        mins.setData(getMinuteData(59));
        hours.setOnSelectListener(null);
        mins.setOnSelectListener(null);
        hours.setDefault(h);
        mins.setDefault(m);

        hours.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The id is the wheel index. Since the items are "0" upward in steps of one, the
                // index equals the hour or minute value.
                h = id;
            }
            @Override
            public void selecting(int id, String text) {

            }
        });

        mins.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                m = id;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        // Week and month show the date-selection row and relabel it; every other option hides it.
        frg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCheckedId = checkedId;
                switch (checkedId) {
                    case R.id.rb_once:
                        llBtn.setVisibility(View.GONE);
                        break;
                    case R.id.rb_day:
                        llBtn.setVisibility(View.GONE);
                        break;
                    case R.id.rb_week:
                        llBtn.setVisibility(View.VISIBLE);
                        dateSel.setText("周时间选择");
                        break;
                    case R.id.rb_month:
                        llBtn.setVisibility(View.VISIBLE);
                        dateSel.setText("月时间选择");
                        break;
                    case R.id.rb_fav:
                        llBtn.setVisibility(View.GONE);
                        break;
                    case R.id.rb_nofav:
                        llBtn.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        });
        //根据模式让RadioButton选中
        if (mode > 1) {
            // Relies on the radio children being ordered by mode value, so mode 4 checks the child
            // at index 3. Checking it fires the listener above, which sets up llBtn.
            RadioButton rb = (RadioButton) frg.getChildAt(mode - 1);
            mCheckedId = rb.getId();
            rb.setChecked(true);
        }
        llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),LuDateSelectActivity.class);
                // The current list for the mode is sent along with a mode string; request code 103
                // is matched in onActivityResult.
                if (mCheckedId == R.id.rb_week) {
                   intent.putParcelableArrayListExtra("LU_DATEMODE_DATALIST",mDateSparseArray.get(3));
                   intent.putExtra("LU_DATEMODE","LU_DATEMODE_WEEK");

                } else if (mCheckedId == R.id.rb_month) {
                    intent.putParcelableArrayListExtra("LU_DATEMODE_DATALIST",mDateSparseArray.get(4));
                    intent.putExtra("LU_DATEMODE","LU_DATEMODE_MONTH");
                }
                startActivityForResult(intent,103);
            }
        });

    }

    /**
     * Always fills both keys, so switching between week and month still finds a list to show and
     * encode.
     */
    private void initDateList(LuControlTimer luControlTimer) {
        mDateSparseArray.put(3,initWeekList(luControlTimer));
        mDateSparseArray.put(4,initMonthList(luControlTimer));
    }

    private ArrayList<LuControlDate> initWeekList(LuControlTimer luControlTimer) {
        ArrayList<LuControlDate> list = new ArrayList<>();
        String[] week_items = getResources().getStringArray(R.array.week_items);
        int length = week_items.length;
        //节假日

        LuControlDate mLuControlDateHoliday = new LuControlDate();
        mLuControlDateHoliday.setDate("节假日");
        mLuControlDateHoliday.setStatus(false);
        list.add(mLuControlDateHoliday);

        for (int i = 0; i < length ; i++) {
            LuControlDate mLuControlDate = new LuControlDate();
            mLuControlDate.setDate(week_items[i]);
            mLuControlDate.setStatus(false);
            list.add(mLuControlDate);
        }
        if(luControlTimer == null) {
            return list;
        }
        String weekBins = luControlTimer.getWeekBins();
        // The string is read from its last character to its first, and the character at position i
        // goes to list index llen - i. For "00000011", the last two characters mark index 0
        // (holiday) and index 1 as selected. The string must not be longer than the list.
        int llen = weekBins.length() - 1;
        for (int i = llen; i >= 0 ; i--) {
            char c = weekBins.charAt(i);
            if (c == '1') {
                list.get(llen - i).setStatus(true);
            } else {
                list.get(llen - i).setStatus(false);
            }

        }
        return list;
    }

    private ArrayList<LuControlDate> initMonthList(LuControlTimer luControlTimer) {
        ArrayList<LuControlDate> list = new ArrayList<>();
        String[] week_items = getResources().getStringArray(R.array.month_items);
        int length = week_items.length;
        LuControlDate mLuControlDateHoliday = new LuControlDate();
        mLuControlDateHoliday.setDate("节假日");
        mLuControlDateHoliday.setStatus(false);
        list.add(mLuControlDateHoliday);
        for (int i = 0; i < length ; i++) {
            LuControlDate mLuControlDate = new LuControlDate();
            mLuControlDate.setDate(week_items[i]);
            mLuControlDate.setStatus(false);
            list.add(mLuControlDate);
        }
        if(luControlTimer == null) {
            return list;
        }
        String monthBins = luControlTimer.getMonthBins();
        // Uses the same right-to-left mapping as the week list, with the rightmost character
        // mapping to the holiday entry.
        int llen = monthBins.length() - 1;
        for (int i = llen; i >= 0 ; i--) {
            char c = monthBins.charAt(i);
            if (c == '1') {
                list.get(llen - i).setStatus(true);
            } else {
                list.get(llen - i).setStatus(false);
            }

        }
        return list;
    }

    private ArrayList<String> getHourData() {
        ArrayList<String> arrs = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            arrs.add(i+"");
        }
        return arrs;
    }

    /**
     * The bound is inclusive, so 59 gives 60 entries, "0" to "59".
     */
    private ArrayList<String> getMinuteData(int num) {
        ArrayList<String> arrs = new ArrayList<>();
        for (int i = 0; i <= num; i++) {
            arrs.add(i+"");
        }
        return arrs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 103) {
            ArrayList<LuControlDate> list = data.getParcelableArrayListExtra("LU_DATEMODE_DATALIST");
            // The picker returns the key (3 or 4), and the returned list replaces that entry. A
            // missing extra stores the list under -1.
            int mode = data.getIntExtra("mode",-1);
            mDateSparseArray.put(mode,list);
        }
    }


    /**
     * Must run after onActivityCreated, since it reads frg. The checked button's tag string is
     * parsed as the mode value. Starting from a fresh decode of the stored hex keeps every byte
     * outside 2 to 13 unchanged. If the day check fails, it returns without calling the listener.
     */
    public void getDataFromFragment(TimeListener listener) {
        int id = frg.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) frg.findViewById(id);
        String tag = rb.getTag().toString();
        int modeValue = Integer.parseInt(tag);

        byte[] bytes = HexUtil.HexString2Bytes(mLuConditionitem.getDataStr());
        boolean condition = initWeekAndMonth(modeValue,bytes);
        if (!condition) return;

        bytes[2] = (byte) 0x01;

        //定时模式
        byte b = ByteUtil.intToBytes2(modeValue, 1)[0];
        // Byte 3 carries the mode as a single byte.
        bytes[3] = b;

        //初始化 时间
        initTime(modeValue,bytes);

        initText(rb);

        Log.e("TAG",HexUtil.byte2HexString(bytes)+"");
        mLuConditionitem.setDataStr(HexUtil.byte2HexString(bytes));
        listener.onTimer(mLuConditionitem);
    }

    /**
     * Builds "HH:MM", then a tab, then the trimmed radio label; h=7 and m=5 give "07:05" followed
     * by the tab and the label.
     */
    private void initText(RadioButton rb) {
        StringBuffer sb = new StringBuffer();
        if(h < 10) {
            sb.append("0");
            sb.append(h);
            sb.append(":");
        } else {
            sb.append(h);
            sb.append(":");
        }

        if (m < 10) {
            sb.append("0");
            sb.append(m);
            sb.append("\t");
        } else {
            sb.append(m);
            sb.append("\t");
        }
        sb.append(rb.getText().toString().trim());
        mLuConditionitem.setTimerText(sb.toString());
    }

    /**
     * Writes the day selection into bytes 9 to 13. Week and month require at least one selected
     * entry at index 1 or above; the holiday entry alone is rejected with a toast and false is
     * returned.
     */
    private boolean initWeekAndMonth(int modeValue, byte[] bytes) {
        //周/月 写入 bytes[9]-bytes[13]
        if (modeValue == 3) {
            ArrayList<LuControlDate> weekList = mDateSparseArray.get(modeValue);
            // Scans from the last index down to 1 and stops at the first selected entry. Reaching
            // index 1 unselected means nothing from 1 upward was selected.
            for (int i = weekList.size() - 1;i > 0;i--) {
                if (weekList.get(i).isStatus()) {
                    break;
                }
                if (i == 1 && !weekList.get(i).isStatus()) {
                    Toast.makeText(getContext(),"请选择日期",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            StringBuffer buffer = new StringBuffer();
            // Building from the last index down to 0 puts the holiday entry in the rightmost bit,
            // the reverse of initWeekList's reading. With 8 entries and only index 1 selected, the
            // string is "00000010". The list needs at least 8 entries.
            for (int i = weekList.size() - 1;i >= 0;i--) {
                if (weekList.get(i).isStatus()) {
                    buffer.append(on);
                } else {
                    buffer.append(off);
                }
            }
            String substring = buffer.substring(0, 8);
            byte b = ByteUtil.bits2byte(substring);
            bytes[9] = b;
            bytes[10] = (byte) 0x00;
            bytes[11] = (byte) 0x00;
            bytes[12] = (byte) 0x00;
            bytes[13] = (byte) 0x00;

        } else if (modeValue == 4) {
            ArrayList<LuControlDate> monthList = mDateSparseArray.get(modeValue);
            for (int i = monthList.size() - 1;i > 0;i--) {
                if (monthList.get(i).isStatus()) {
                    break;
                }
                if (i == 1 && !monthList.get(i).isStatus()) {
                    Toast.makeText(getContext(),"请选择日期",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            bytes[9] = (byte) 0x00;
            StringBuffer buffer = new StringBuffer();
            for (int i = monthList.size() - 1;i >= 0;i--) {
                if (monthList.get(i).isStatus()) {
                    buffer.append(on);
                } else {
                    buffer.append(off);
                }
            }
            // The month list needs at least 32 entries. The four 8-bit slices are stored in
            // reverse order, so bytes[13] gets the first slice, which holds the highest list
            // indexes.
            String substring = buffer.substring(0,8)  ;
            String substring1 = buffer.substring(8, 16);
            String substring2 = buffer.substring(16, 24);
            String substring3 = buffer.substring(24,32);


            byte b3 = ByteUtil.bits2byte(substring3);
            byte b2 = ByteUtil.bits2byte(substring2);
            byte b1 = ByteUtil.bits2byte(substring1);
            byte b = ByteUtil.bits2byte(substring);
            bytes[10] = b3;
            bytes[11] = b2;
            bytes[12] = b1;
            bytes[13] = b;

        } else {
            // i runs from 6 to 10, so the writes clear bytes 9 to 13.
            for (int i = 6 ;i<11;i++) {
                bytes[i+3] = 0x00;
            }
        }
        return true;
    }

    private void initTime(int modeValue, byte[] bytes) {
        // Mode 1 (once) stores today's date: the last two digits of the year, the month 1-12
        // (Calendar.MONTH counts from zero, hence the + 1) and the day of the month. Every other
        // mode zeroes these bytes.
        if (modeValue == 1) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            bytes[4] = (byte) Integer.parseInt(String.valueOf(year).substring(2, 4));
            bytes[5] = (byte) month;
            bytes[6] = (byte) day;
        } else {
            bytes[4] = (byte) 0x00;
            bytes[5] = (byte) 0x00;
            bytes[6] = (byte) 0x00;
        }

        //小时
        bytes[7] = (byte) h;
        //分钟
        bytes[8] = (byte) m;
    }


    /**
     * Receives the item after its hex data and timer text have been updated.
     */
    public interface TimeListener {
        void onTimer(Lu_Condition_Item luConditionitem);
    }

}
