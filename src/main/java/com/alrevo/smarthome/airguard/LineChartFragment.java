/*
 * Shows one line chart on a paged air-monitor screen. At position 0, updateView can load a
 * seven-day day/night temperature forecast from a weather service, and every position can plot a
 * device's history for one measurement. onCreateView reads the arguments that newInstance packed,
 * and onStart requests hourly history once. The two toggle labels switch between hourly and 30-day
 * daily requests. Each response reaches itemHandler, which parses the JSON and redraws
 * WeatherChartView; history plots show at most DATASIZE points, and the long-touch buttons slide
 * that window over the full list.
 */
package com.alrevo.smarthome.airguard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.smarthome.gsonBean.ItemTimeValue;
import com.alrevo.smarthome.gsonBean.WeatherItemBean;
import com.alrevo.smarthome.ui.WeatherChartView;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineChartFragment extends BaseFragment implements
		View.OnClickListener, LongTouchButton.OnLongTouchListener {
	/**
	 * Previous/next buttons whose repeated long-touch callbacks move the visible history window in
	 * longTouchListener.
	 */
	private LongTouchButton mPrevious, mNext;
	/**
	 * Page index from the arguments; it selects the title and data type, and value 3 switches to
	 * the factory/brand rules.
	 */
	private int mPosition = 0;
	/**
	 * Inflated once and reused, so a later onCreateView returns the same view tree without running
	 * initView again.
	 */
	private View root_view;
	/**
	 * Guards the single automatic hourly request in onStart; updateView also clears it, so if
	 * updateView runs first the onStart request is skipped.
	 */
	private boolean isFirst = true;
	private ViewGroup viewGroup;
	//定义控件
	private TextView tv_left, tv_right,tv_title;
	private LinearLayout llyt_2textbtn;
	private WeatherChartView weatherChartView;

	private String cityName;
	private EquipInfo equipInfo;

	//定义常量
	private String[] titles = { SmartHomeApplication.getInstance().getResources().getString(R.string.detect_PM25_changes)+" ug/m\u00B3", SmartHomeApplication.getInstance().getResources().getString(R.string.detection_of_temperature_change)+" \u00B0C", SmartHomeApplication.getInstance().getResources().getString(R.string.humidity_detection)+" %" ,""+ SmartHomeApplication.getInstance().getResources().getString(R.string.detection_of_carbon_monoxide),SmartHomeApplication.getInstance().getResources().getString(R.string.formaldehyde_detection)+" level"};
	private String[] datatypeStrings = new String[] { "PM2.5", "温度", "湿度", "一氧化碳" };
	/**
	 * Data-type codes indexed by mPosition; index 4 is reached only as mPosition+1 when the page
	 * is 3 and brand is "1".
	 */
	private String[] dataType = new String[] { "1", "4", "5", "3","9" };
	/**
	 * Labels for weekday values 1 to 7 in the forecast, looked up as weekday - 1.
	 */
	private String[] weekDays = new String[] { "周一", "周二", "周三", "周四", "周五",
			"周六", "周日" };

	//数据接收handler并处理
	private Handler itemHandler = new Handler() {
		// Shared by the weather and history requests; the msg.what branch decides which JSON
		// layout is parsed.
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// An empty result shows a failure toast and stops before any parsing, leaving the
			// current chart as it was.
			if (StringHelper.isEmpty(result)) {
				ToastUtil.showShort(mActivity,getResources().getString(R.string.get_reciveinfo_failure));
				return;
			}
			switch (msg.what) {
				// Forecast layout: showapi_res_body holds day objects f1 to f7, which are read in
				// order into weatherItemBeans.
				case 0:
					try {
						JSONObject rootObj = new JSONObject(result);
						JSONObject resObj = rootObj.getJSONObject("showapi_res_body");
						// Cleared first so a repeated forecast response replaces the previous days
						// instead of adding to them.
						weatherItemBeans.clear();
						for (int i = 1; i < 8; i++) {
							WeatherItemBean weatherItemBean = new WeatherItemBean();
							JSONObject dayObj = resObj.getJSONObject("f" + i);
							weatherItemBean.setDay(dayObj.getString("day"));
							weatherItemBean.setWeekday(dayObj.getInt("weekday"));
							weatherItemBean.setDay_air_temperature(dayObj.getString("day_air_temperature"));
							weatherItemBean.setNight_air_temperature(dayObj.getString("night_air_temperature"));
							weatherItemBean.setWeather(dayObj.getString("day_weather"));
							weatherItemBeans.add(weatherItemBean);
						}
						loadLineChartData(weatherItemBeans);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				// History layout: an "error" field and an "items" array of time/value pairs.
				case 2:

					// Cleared before the error check, so a response whose error is not "0" empties
					// the list but does not redraw the chart.
					itemTimeValues.clear();
					try {
						JSONObject rootObj = new JSONObject(result);
						String errorCode = rootObj.getString("error");
						if (errorCode.equals("0")) {
							JSONArray jsonArray = rootObj.optJSONArray("items");
							// An empty items array returns without redrawing, so the previous plot
							// stays on screen.
							if (jsonArray.length() == 0){
								return;
							}

							for (int i = 0; i < jsonArray.length(); i++) {
								ItemTimeValue item = new ItemTimeValue();
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								// HourOrDay is set by the toggle before the request, so the
								// response is cut to match: characters 11 to 15 give HH:mm and 5
								// to 9 give MM-dd for a yyyy-MM-dd HH:mm:ss timestamp.
								if (HourOrDay) {
									item.setTime(jsonObj.getString("time")
											.substring(11, 16));
								} else {
									item.setTime(jsonObj.getString("time")
											.substring(5, 10));
								}
								item.setValue(jsonObj.getString("value"));
								itemTimeValues.add(item);
							}
							loadLineChartData2(itemTimeValues);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

			}

		}
	};

	/**
	 * Packs position, area name and device into the arguments bundle; onCreateView unpacks them
	 * under the same keys.
	 */
	public static LineChartFragment newInstance(int position, String areaId,EquipInfo equipInfo) {
		LineChartFragment lineChartFragment = new LineChartFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("cityName", areaId);
		bundle.putSerializable("equipInfo", equipInfo);
		lineChartFragment.setArguments(bundle);
		return lineChartFragment;
	}

	/**
	 * 第一页时加载天气数据
	 */
	public void updateView() {
		Log.e("LineChartFragment", "updateView_start");

		// Only the first page loads the forecast, and only once an area name is present.
		if (mPosition == 0) {
			if (StringHelper.isNotEmpty(cityName)) {
				getWeather(cityName);
				isFirst = false;
			}
		}
		Log.e("LineChartFragment", "updateView_end");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.e("LineChartFragment", "onCreateView_start");
		Bundle bundle = getArguments();
		if (bundle != null) {
			mPosition = bundle.getInt("position");
			cityName = bundle.getString("cityName");
			equipInfo = (EquipInfo) bundle.getSerializable("equipInfo");
		}
		// initView runs just once, on the first inflation, because the view is cached in
		// root_view.
		if (root_view == null) {
			root_view = inflater.inflate(R.layout.fragment_airguard_main_view,container, false);
			initView();
		}
		Log.e("LineChartFragment", "onCreateView_end");
		return root_view;
	}


	// 初始化界面

	private AirGuardMainActivity2 mActivity;
	/**
	 * Looks up the views inside root_view and sets up the toggle pair with the left label tagged
	 * "1" (active), which matches HourOrDay starting true.
	 */
	private void initView() {
		mActivity = (AirGuardMainActivity2)this.getActivity();
		mPrevious = (LongTouchButton) findView(R.id.air_previous, root_view);
		mPrevious.setOnLongTouchListener(this);
		mNext = (LongTouchButton) findView(R.id.air_next, root_view);
		mNext.setOnLongTouchListener(this);
		llyt_2textbtn = (LinearLayout) findView(R.id.llyt_2textbtn, root_view);
		tv_left = (TextView) findView(R.id.tv_left, root_view);
		tv_left.setOnClickListener(this);
		tv_left.setTag("1");
		tv_right = (TextView) findView(R.id.tv_right, root_view);
		tv_right.setOnClickListener(this);
		tv_right.setTag("0");
		tv_title = (TextView) findView(R.id.tv_title, root_view);

		// For page 3, factory "0" with brand "1" uses titles[4] and brand "0" uses titles[3]. Any
		// other combination keeps the title from the layout.
		if (mPosition!=3) {
			tv_title.setText(titles[mPosition]);
		} else {
			// 标题取决于厂家和品牌
			if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
				tv_title.setText(titles[4]);
			}else if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
				tv_title.setText(titles[3]);
			}
		}

		weatherChartView = (WeatherChartView) findView(R.id.line_char, root_view);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("LineChartFragment", "onStart_start");
		// Runs on the first start only, and only when the device has an equipment code.
		if (isFirst == true &&
				StringHelper.isNotEmpty(equipInfo.getEquipCode())) {

				if (mPosition != 3) {
					getAir7Hour(dataType[mPosition]);
				} else {
					// 数据类型取决于厂家和品牌
					if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
						// Same factory/brand split as the title: brand "1" asks for dataType[4],
						// and brand "0" asks for dataType[3]. Any other combination sends no
						// request.
						getAir7Hour(dataType[mPosition+1]);
					}else if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
						getAir7Hour(dataType[mPosition]);
					}

				}
				isFirst = false;

		}

		Log.e("LineChartFragment", "onStart_end");

	}

	private void getAir7Day(String dataType) {
		// Requests 30 days of daily history for the current device and the given data type code.
		String currentUrl = HTTPConstant.USER_HOST + "api/Air/GetHistoryByDay?" + "equipCode="
				+ equipInfo.getEquipCode() + "&" + "day=" + 30 + "&"
				+ "dataType=" + dataType;
		HttpParameter parameter = new HttpParameter(itemHandler, currentUrl,
				null, 2, 2);
		HttpTask httpTask = new HttpTask(parameter);
		httpTask.execute();
	}

	private void getAir7Hour(String dataType) {
		// Requests hourly history with no range parameter, so the server decides how many hours
		// come back.
		String currentUrl = HTTPConstant.USER_HOST + "api/Air/GetHistoryByHour?" + "equipCode="
				+ equipInfo.getEquipCode() + "&"
				+ "dataType=" + dataType;
		HttpParameter parameter = new HttpParameter(itemHandler, currentUrl,
				null, 2, 2);
		HttpTask httpTask = new HttpTask(parameter);
		httpTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void getWeather(String areaId) {

		final String url = "http://apis.baidu.com/showapi_open_bus/weather_showapi/address?";
		// 在URL后面加上参数
		String params = "area=" + areaId + "&areaid=" + "&needMoreDay=1" + "&needIndex="
				+ "0" + "&needAlarm=" + "0" + "&need3HourForcast=" + "0";
		// Builds the weather query from the area name with the extra forecast, index, alarm and
		// three-hour options turned off.
		HttpParameter parameter = new HttpParameter(itemHandler, url + params,
				null, 0, 6);
		// 定义请求数据头
		HashMap<String, String> mHeaders = new HashMap<String, String>();
		mHeaders.put("apikey", "YOUR_API_KEY");
		// The headers map carries the apikey field for the weather service and must be set before
		// execute.
		parameter.setHeader(mHeaders);
		HttpTask httpTask = new HttpTask(parameter);
		httpTask.execute();
	}

	/**
	 * 加载曲线图表,七天
	 *
	 * @param weatherItemBeans
	 */
	private void loadLineChartData(List<WeatherItemBean> weatherItemBeans) {
		// Builds three parallel lists, one entry per day, so that index i in each refers to the
		// same day.
		List<String> xStrings = new ArrayList<>();
		List<Integer> tempDay = new ArrayList<>();
		List<Integer> tempNight = new ArrayList<>();
		// 加载数据
		for (int i = 0; i < weatherItemBeans.size(); i++) {
			WeatherItemBean item = weatherItemBeans.get(i);
			tempDay.add(Integer.parseInt(item.getDay_air_temperature()));
			tempNight.add(Integer.parseInt(item.getNight_air_temperature()));
			// The first day is always labeled as today; later days take their label from the
			// weekday number, so weekday 3 maps to weekDays[2].
			if (i == 0) {
				xStrings.add("今天");
			} else {
				xStrings.add(weekDays[item.getWeekday() - 1]);
			}

		}
		weatherChartView.setTempDay(tempDay);
		weatherChartView.setTempNight(tempNight);
		weatherChartView.setXStrings(xStrings);
		weatherChartView.invalidate();
	}

	// 详细数据
	private List<AirGuardReturnInfo> airGuardReturnInfos = new ArrayList<>();
	private List<ItemTimeValue> itemTimeValues = new ArrayList<>();
	List<String> xStrings;
	List<Integer> mTempDay;
	private ArrayList<WeatherItemBean> weatherItemBeans = new ArrayList<>();

	final static int  DATASIZE = 7;

	/**
	 * Rebuilds the full series each time and keeps it in mTempDay and xStrings, so
	 * longTouchListener can page through it afterwards.
	 */
	private void loadLineChartData2(List<ItemTimeValue> itemTimeValues) {
		xStrings = new ArrayList<>();
		mTempDay = new ArrayList<>();
		// 加载数据
		for (int i = 0; i < itemTimeValues.size(); i++) {
			ItemTimeValue item = itemTimeValues.get(i);
			// Values are parsed as floats and rounded to whole numbers, so "12.6" is plotted as
			// 13.
			mTempDay.add(Math.round(Float.valueOf(item.getValue())));
			xStrings.add(item.getTime());
		}

		// The window's exclusive end starts at the last point, so the newest data is shown first.
		mWeatherDataIndex = xStrings.size();

		// 只显示最后DATASIZE个数据
		if (mWeatherDataIndex > DATASIZE) {
			// With 30 points, this shows indexes 23 to 29; with 7 or fewer, the whole list is
			// shown unsliced.
			weatherChartView.setTempDay(mTempDay.subList(mWeatherDataIndex-DATASIZE, mWeatherDataIndex));
			weatherChartView.setXStrings(xStrings.subList(mWeatherDataIndex-DATASIZE, mWeatherDataIndex));
		} else {
			weatherChartView.setTempDay(mTempDay);
			weatherChartView.setXStrings(xStrings);
		}
		weatherChartView.setColorDay(Color.rgb(53, 84, 136));
		weatherChartView.invalidate();
	}

	/**
	 * True selects hourly mode and false selects daily mode; it decides which part of each
	 * timestamp is kept.
	 */
	private boolean HourOrDay = true;

	/**
	 * Marks the left label active through its tag and colors, and switches parsing to hourly
	 * before the request is sent.
	 */
	private void setLeftOn() {
		HourOrDay = true;
		tv_left.setTag("1");
		tv_left.setTextColor(Color.WHITE);
		tv_left.setBackgroundResource(R.drawable.bg_textbtn_left_on);
		tv_right.setTag("0");
		tv_right.setTextColor(Color.BLACK);
		tv_right.setBackgroundResource(R.drawable.bg_textbtn_right_off);

	}

	/**
	 * Mirror of setLeftOn for daily mode, where the right label becomes active.
	 */
	private void setRightOn() {
		HourOrDay = false;
		tv_right.setTag("1");
		tv_right.setTextColor(Color.WHITE);
		tv_right.setBackgroundResource(R.drawable.bg_textbtn_right_on);
		tv_left.setTag("0");
		tv_left.setTextColor(Color.BLACK);
		tv_left.setBackgroundResource(R.drawable.bg_textbtn_left_off);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				// Only the inactive label reacts (tag "0"), so tapping the active one does not
				// resend the same request.
				if (tv_left.getTag().equals("0")) {
					setLeftOn();
					if (mPosition!=3) {
						getAir7Hour(dataType[mPosition]);
					} else {
						if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
							getAir7Hour(dataType[mPosition+1]);
						}else if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
							getAir7Hour(dataType[mPosition]);
						}
					}
				}
				break;
			case R.id.tv_right:
				// Daily mode follows the same factory/brand choice of data type as the hourly
				// path.
				if (tv_right.getTag().equals("0")) {
					setRightOn();
					if (mPosition!=3) {
						getAir7Day(dataType[mPosition]);
					} else {
						if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
							getAir7Day(dataType[mPosition+1]);
						}else if(equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
							getAir7Day(dataType[mPosition]);
						}
					}
				}
				break;
		}

	}


	//变量
	int mWeatherDataIndex;



	@Override
	public void longTouchListener(View v) {
		// Ignores presses until a history series has loaded; forecast data never fills mTempDay.
		if (mTempDay == null || mTempDay.size() == 0){
			return;
		}
		switch (v.getId()) {
			case R.id.air_previous:
				// Moves the window one point back. For example, an end of 8 becomes 7 and shows
				// indexes 0 to 6, while a further press gives 6 - 7 < 0 and is undone.
				mWeatherDataIndex--;
				if (mWeatherDataIndex-DATASIZE >=0) {
					weatherChartView.setTempDay(mTempDay.subList(mWeatherDataIndex-DATASIZE, mWeatherDataIndex));
					weatherChartView.setXStrings(xStrings.subList(mWeatherDataIndex-DATASIZE, mWeatherDataIndex));
					weatherChartView.invalidate();
				}else {
					mWeatherDataIndex++;
				}
				break;
			case R.id.air_next:
				mWeatherDataIndex++;
				// Moves forward until the end reaches the list size. With 5 points, both
				// directions are undone at once, so the window stays fixed.
				if ( mWeatherDataIndex<=mTempDay.size()) {
					weatherChartView.setTempDay(mTempDay.subList(mWeatherDataIndex-DATASIZE, mWeatherDataIndex));
					weatherChartView.setXStrings(xStrings.subList(mWeatherDataIndex-DATASIZE, mWeatherDataIndex));
					weatherChartView.invalidate();
				}else {
					// Undoes the step so that mWeatherDataIndex never passes the list size.
					mWeatherDataIndex--;
				}
				break;
		}

	}

}
