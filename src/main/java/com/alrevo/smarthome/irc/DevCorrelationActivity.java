/*
 * Edits which lights are linked to one controller, their on/off states and one shared delay.
 * getdate reads the controller id from the "id" extra and loads its correlation_dev rows, taking
 * the delay from the first row. It builds one IRCLight per linked light from that light's
 * component record. initview then sets up a wheel of 5 to 60 seconds and the light list, and
 * onClick wires the wheel, list taps, save and back. Save writes the delay and each light's state
 * back, and back returns the delay to the caller as "time".
 */
package com.alrevo.smarthome.irc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.adapter.IRCLightAdapter;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.entity.IRCLight;
import com.alrevo.smarthome.entity.ONDev;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.wheel.ArrayWheelAdapter;
import com.alrevo.smarthome.wheel.OnWheelScrollListener;
import com.alrevo.smarthome.wheel.WheelView;

import java.util.ArrayList;

/**
 * 点击关联灯 跳转到此界面，设置关联的灯以及滑动选择的延时
 */

public class DevCorrelationActivity extends Activity {
	private ArrayWheelAdapter<String> adapter;
	private TextView tv_save,titleTv, tv_time, tv_cd;
	private WheelView tempPicker;
	private ListView lv_cd;
	/**
	 * Text of the last wheel item chosen, such as "15s".
	 */
	private String CurrentItemTag = null;
	private SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
	/**
	 * Delay in seconds as text without a unit. It is "5" when no rows exist, then replaced by the
	 * first row's time and later by the wheel.
	 */
	private String WheelTag = "5";
	/**
	 * Static, but reset from the string resource on each onCreate before use.
	 */
	private static String Title;
	private ArrayList<IRCLight> list;
	private String ircid;
	private ONDev ondev;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dev_correlation);
		Title = getString(R.string.devices_open_after_close_time);
		// getdate must run before initview, which reads WheelTag and list; onClick then needs the
		// views that initview finds.
		getdate();
		initview();
		onClick();
	}

	private void getdate() {
		 
		if (getIntent() != null) {
			list = new ArrayList<IRCLight>();
			
			boolean tage = true;
			ircid = getIntent().getStringExtra("id");
			
			// The "id" extra must hold a decimal number, because parseLong throws on anything
			// else.
			SmartComponentInfo smartComponentInfo2= SmartComponentInfoDbUtil.findById(Long.parseLong(ircid));
	    	// An unknown controller returns early with list empty, so the list view shows nothing.
	    	if(smartComponentInfo2 == null){
	    		return;
	    	}
			ondev = SmartComponentInfoDbUtil.smart2Ondev(smartComponentInfo2);
				
			String strquery = " SELECT correlation_dev.time,correlation_dev.lightid,correlation_dev.lightstate FROM correlation_dev WHERE correlation_dev.id = " + ircid;
			
			Cursor cursor = mDB.rawQuery(strquery, null);
			while (cursor.moveToNext()) {
				// 读取关联灯的id、状态，延时取第一条记录的值
				String lightid= cursor.getString(cursor.getColumnIndex("lightid"));
				String lightstate = cursor.getString(cursor.getColumnIndex("lightstate"));
				// Only the first row sets the delay; the flag then stays false, and every IRCLight
				// gets that first row's time.
				if (tage) {
					WheelTag = cursor.getString(cursor.getColumnIndex("time"));  
					tage = !tage;
				}

				SmartComponentInfo smartComponentInfo1= SmartComponentInfoDbUtil.findById(Long.parseLong(lightid));
		    	// A missing light record ends loading: lights read before it are kept, and the
		    	// remaining rows are dropped.
		    	if(smartComponentInfo1 == null){
		    		return;
		    	}
				ONDev tonDev = SmartComponentInfoDbUtil.smart2Ondev(smartComponentInfo1);
				String lightname = tonDev.getName(); 
				String lightmac = tonDev.getMac();
				String lightnetid = tonDev.getNetId();
				IRCLight irclight = new IRCLight(lightid,lightstate,WheelTag,lightnetid,lightname,lightmac);
				list.add(irclight); 
			}
		  
		}

	} 

	private void onClick() {
		tempPicker.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}

			public void onScrollingFinished(WheelView wheel) {
				CurrentItemTag = wheel.getAdapter().getItem(
						wheel.getCurrentItem());
				
				// Drops the trailing "s", so "25s" becomes "25".
				WheelTag = CurrentItemTag
						.subSequence(0, CurrentItemTag.length() - 1).toString();
				  tv_time.setText(Title + WheelTag + "s");
			}
		});

		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Save();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		lv_cd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap toggles the state text: "true" becomes "false", and anything else becomes
				// "true". Removing and re-adding keeps the item at the same position for Save to
				// read.
				IRCLight linghttemp = list.get(position);
				list.remove(position);
				linghttemp.setState(String.valueOf(!Boolean.parseBoolean(linghttemp.getState())));
				list.add(position, linghttemp);
			}

		});
	}

	/**
	 * 保存
	 */
	protected void Save() {
		// Only existing rows are updated, one controller/light pair at a time: each gets the
		// shared delay and that light's state. The toast shows whatever number of rows changed.
		for (int i = 0; i < list.size(); i++) {
			IRCLight linghttemp = list.get(i);
 
			ContentValues cv = new ContentValues();
			cv.put("time", WheelTag);
			cv.put("lightstate", linghttemp.getState());

			String where = "id = ? AND lightid = ?";
			String[] args = { ircid, linghttemp.getLightid() };
			mDB.update("correlation_dev", cv, where, args);

		}

		ToastUtil.showLong(this, R.string.save_successful);

	}

	private void initview() {
 
		backButton = (ImageView) findViewById(R.id.backButton);
		tv_save = (TextView) findViewById(R.id.tv_right_title);
		tv_save.setText(R.string.save);
		tv_save.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(R.id.header_title);
		titleTv.setText(R.string.setting);
		tv_time = (TextView) findViewById(R.id.tv_cd_time);
		tv_time.setText(Title + WheelTag + "s");
		tempPicker = (WheelView) findViewById(R.id.wv_time);
		// Twelve items from "5s" to "60s" in steps of 5.
		String timetemp[] = new String[12];
		for (int i = 0; i < timetemp.length; i++) {
			timetemp[i] = String.valueOf((i + 1) * 5) + "s";
		}

		adapter = new ArrayWheelAdapter<String>(timetemp, 12);

		tempPicker.setAdapter(adapter);

		// The index comes from the delay: "25" gives 25/5-1 = 4, the "25s" item. WheelTag must be
		// numeric here.
		tempPicker.setCurrentItem(Integer.valueOf(WheelTag) / 5 - 1);

		tv_cd = (TextView) findViewById(R.id.tv_cd_cd);
		tv_cd.setText(R.string.choose_control);
		lv_cd = (ListView) findViewById(R.id.lv_cd_cd);
		lv_cd.setItemsCanFocus(false);
		lv_cd.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_cd.setAdapter(new IRCLightAdapter(getApplicationContext(), list));

	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK with the current delay, whether or not Save ran.
		Intent resultIntent = new Intent();  
	    resultIntent.putExtra("time", WheelTag);
	    setResult(RESULT_OK,resultIntent);
		super.finish();
	}
}
