/*
 * Shows one air-monitor device's live readings (PM2.5, temperature, humidity, CO level) above five
 * swipeable line-chart pages, and keeps the readings fresh by polling. The device record comes in
 * the launching Intent. initData shows its stored values, then a Timer asks the server for
 * real-time data every 10 seconds and mHandler writes each reply into the views. A one-shot
 * location result gives a city name, which drives an air-quality-index request also answered
 * through mHandler. Each page is a LineChartFragment: page 0 plots a seven-day day/night
 * temperature forecast, and pages 1 to 4 plot one sensor's history by hour or by day, parsed in
 * the fragment's own itemHandler.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.BaseFragment;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.smarthome.gsonBean.ItemTimeValue;
import com.alrevo.smarthome.gsonBean.WeatherItemBean;
import com.alrevo.smarthome.ui.ColorfulRingProgressView;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirGuardMainActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "AirGuardMainActivity";
    private ViewPager vp_air_main;
    /**
     * Labels indexed by the level that DataAnalysisUtils.CO_Level returns, so only levels 0 to 2
     * have a label. Field initialisers run during construction, before the activity is attached,
     * so the strings come from the application instance.
     */
    private String[] coLevels = {SmartHomeApplication.getInstance().getString(R.string.ppm0_24_is_level_0),
            SmartHomeApplication.getInstance().getString(R.string.ppm24_100_is_level_1),
            SmartHomeApplication.getInstance().getString(R.string.ppm100_is_level_2)};
    /**
     * Index 0 is Monday. Forecast weekday numbers 1 to 7 are shifted down by one to index here,
     * e.g. weekday 3 gives index 2, Wednesday.
     */
    private String[] weekDays = {SmartHomeApplication.getInstance().getString(R.string.monday),
            SmartHomeApplication.getInstance().getString(R.string.tuesday),
            SmartHomeApplication.getInstance().getString(R.string.wednesday),
            SmartHomeApplication.getInstance().getString(R.string.thursday),
            SmartHomeApplication.getInstance().getString(R.string.friday),
            SmartHomeApplication.getInstance().getString(R.string.saturday),
            SmartHomeApplication.getInstance().getString(R.string.sunday)};
    private String ip = null;
    private ImageView iv_back;
    private NetworkProtocol networkProtocol;
    private EquipInfo equipInfo;
    private TransparentTransmission mTTransmission;

    private int currentIndex; // 当前的小点的位置
    /**
     * Five page-indicator dots, filled in by initDots and updated by setCurrentDot.
     */
    private ImageView[] dots;

    // 一周天气
    private int[] linesColor = {Color.rgb(193, 106, 106), Color.rgb(53, 84, 136)};

    private TextView tv_pm;
    private TextView tv_pm_degree;
    private TextView tv_temp;
    private TextView tv_humidity;
    private TextView tv_co;
    private TextView tv_aql;

    private TextView tv_co_level;
    private TextView tv_aql_level;

    private RelativeLayout rlyt_pm;
    private RelativeLayout rlyt_temp;
    private RelativeLayout rlyt_humidity;
    private RelativeLayout rlyt_co;


    /**
     * Ring gauge driven by the PM2.5 value from initData, checkHandler and mHandler.
     */
    private ColorfulRingProgressView colorfulRingProgressView;
    /*百度地图定位*/
    private String cityName;
    public LocationClient mLocationClient = null;
    /**
     * Registered on the client in initBaiduLocation before start, so the first location result
     * reaches it.
     */
    public BDLocationListener myListener = new MyLocationListener();

    //天气
    private ArrayList<WeatherItemBean> weatherItemBeans = new ArrayList<>();

    /**
     * Latest readings copied from a 103 message in checkHandler, kept as the raw strings received.
     */
    private String pm;
    private String temp;
    private String humidity;
    private String co;
    private UdpUnicast mUdpUnicast;

    private Timer timer;
    /**
     * Runs on the Timer's background thread on every tick. It only builds and starts a request,
     * and skips it while timeFlag is false or no device is loaded, so a paused screen sends
     * nothing.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            ToastUtil.showLog(TAG, "----timerTask---");
            if (timeFlag && equipInfo != null) {
                // Real-time data for this device. Case 2 of mHandler parses the reply, which
                // matches the 2 passed to HttpParameter here.
                String url = HTTPConstant.USER_HOST + "api/Air/GetRealData?equipCode=" + equipInfo.getEquipCode();
                HttpParameter httpParameter = new HttpParameter(mHandler, url, null, 2, 2);
                new HttpTask(httpParameter).execute();
            }
        }
    };

    /**
     * Polling gate read by timerTask. onPause and onDestroy clear it and onResume sets it again;
     * the timer keeps ticking either way.
     */
    private boolean timeFlag = true;

    /**
     * Fills the readings from an AirGuardReturnInfo carried in a message with what 103, closing
     * any progress dialog first. Other message codes are ignored.
     */
    public Handler checkHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 103) {
                dismissDialog();
                AirGuardReturnInfo info = (AirGuardReturnInfo) msg.obj;
                ToastUtil.showLog(TAG, "checkHandler=======103======");
                pm = info.getPm();
                temp = info.getTemp();
                humidity = info.getHumidity();
                co = info.getCo();
                tv_pm.setText(pm);
                // pm must be an integer string, because Integer.valueOf throws otherwise. The ring
                // gets the value divided by 1000, times 100, with the sign flipped, e.g. pm "250"
                // gives -25.
                colorfulRingProgressView.setPercent(-(Integer.valueOf(pm))/1000f*100);
                tv_temp.setText(temp + "°C");
                tv_humidity.setText(humidity + "%RH");
                // co is parsed as a float and mapped to a level. That level both labels the text
                // view and indexes coLevels, so it must lie in 0 to 2.
                int level = DataAnalysisUtils.CO_Level(Float.valueOf(co));
                tv_co.setText(level + "级");
                tv_co_level.setText(coLevels[level]);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airguard_main_new);

        // Views are bound before initData, which writes into them, and location starts last so its
        // callback finds the views ready.
        initViews();
        initData();
        initBaiduLocation();
    }

    /**
     * Creates the location client on the application context, registers the listener, then applies
     * the options before start so the first request uses them.
     */
    private void initBaiduLocation() {
        // -----------location config ------------
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);

        initLocation();
        mLocationClient.start();
    }

    /**
     * Shows each stored reading of the device record that is non-empty, then starts polling.
     * Stored temperature is shown without a unit and humidity with "RH", while polled values later
     * get "°C" and "%RH".
     */
    private void initData() {

        // The device record must be present under "intent_device", since every step below
        // dereferences it.
        equipInfo = (EquipInfo) getIntent().getSerializableExtra("intent_device");
        if (StringHelper.isNotEmpty(equipInfo.getPm())) {
            tv_pm.setText(equipInfo.getPm());
            colorfulRingProgressView.setPercent(-(Integer.valueOf(equipInfo.getPm()))/1000f*100);
        }

        if (StringHelper.isNotEmpty(equipInfo.getTemp())) {
            tv_temp.setText(equipInfo.getTemp());
        }

        if (StringHelper.isNotEmpty(equipInfo.getHumidity())) {
            tv_humidity.setText(equipInfo.getHumidity() + "RH");
        }

        if (StringHelper.isNotEmpty(equipInfo.getCo())) {
            tv_co.setText(equipInfo.getCo());
            // Only the first character of the stored CO string is used, as a level index into
            // coLevels, e.g. "1..." picks coLevels[1]. That character must be a digit from 0 to 2.
            tv_co_level.setText(StringHelper.isEmpty(equipInfo.getCo()) ? "" : coLevels[Integer.valueOf(equipInfo.getCo().substring(0, 1))]);
        }

        timer = new Timer();
        // The first tick comes after 5 seconds, then one every 10 seconds at a fixed rate, e.g.
        // requests at 5 s, 15 s and 25 s while timeFlag stays true.
        timer.scheduleAtFixedRate(timerTask, 5000, 10000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the polling that onPause cleared; the timer itself was never stopped.
        timeFlag = true;

    }

    @Override
    public void initViews() {

        iv_back = (ImageView) findView(R.id.iv_back);
        iv_back.setOnClickListener(this);
        setClickEffect(iv_back);

        tv_pm = (TextView) findView(R.id.tv_pm);
        tv_temp = (TextView) findView(R.id.tv_temp);
        tv_humidity = (TextView) findView(R.id.tv_humidity);
        tv_co = (TextView) findView(R.id.tv_co);
        colorfulRingProgressView = (ColorfulRingProgressView)findView(R.id.crpv);
        colorfulRingProgressView.setStrokeWidthDp(10f);

        tv_co_level = (TextView) findView(R.id.tv_co_level);
        tv_aql = (TextView) findView(R.id.tv_aql);
        tv_aql_level = (TextView) findView(R.id.tv_aql_level);

        vp_air_main = (ViewPager) findView(R.id.vp_air_main);
        // A limit of 5 keeps every other page of this 5-page pager alive. All five chart fragments
        // therefore stay created, and each loads its data only once.
        vp_air_main.setOffscreenPageLimit(5);
        vp_air_main.setAdapter(new Air5ViewAdapter(getSupportFragmentManager()));
        vp_air_main.setOnPageChangeListener(new AirViewPagerChangeListener());

        initDots();
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {
        // llyt_slidedot must hold at least five ImageView children in page order; the loop casts
        // and indexes the first five.
        LinearLayout llyt_slidedot = (LinearLayout) findView(R.id.llyt_slidedot);

        dots = new ImageView[5];
        // 循环取得小点图片
        for (int i = 0; i < 5; i++) {
            dots[i] = (ImageView) llyt_slidedot.getChildAt(i);
            dots[i].setEnabled(true);// 都设为未选中状态
            dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }

        // Page 0 is shown first, so its dot starts out selected.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);// 设置为选中状态
    }

    /**
     * @param view
     *            需要设置的图表
     */
    private void setLineChart(LineChart view) {
        // Sets up the weekly temperature chart. Zoom and double-tap are off, X labels sit at the
        // bottom, the left axis shows whole degrees Celsius and the right axis labels are three
        // spaces, so that side shows no numbers.
        view.setDescription("一周温度变化");
        view.setDrawGridBackground(true);
        view.setScaleEnabled(false);// 大小无法改变
        view.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = view.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);// 绘制横线
        xAxis.setAxisLineWidth(1.5f);

        YAxis leftAxis = view.getAxisLeft();
        leftAxis.setDrawLabels(true);// 设置有标尺
        leftAxis.setDrawAxisLine(true);// 设置有项目内容线
        leftAxis.setAxisLineWidth(1.5f);// 设置线的粗度
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // DecimalFormat("#") rounds to a whole number with half-even rounding, e.g. 21.5
                // becomes "22°C" and 22.5 becomes "22°C".
                return new DecimalFormat("#").format(v) + "°C";
            }
        });

        YAxis rightAxis = view.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return "   ";
            }
        });
    }

    /**
     * Builds two series from the forecast list, the day temperature and the night temperature of
     * each entry, both at x index i, with X labels taken from weekDays by weekday number. Both
     * temperatures must be integer strings, or Integer.parseInt throws.
     */
    private void loadLineChartData(List<WeatherItemBean> weekList) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        ArrayList<Entry> aveList = new ArrayList<Entry>();
        ArrayList<Entry> tmpList = new ArrayList<Entry>();
        ArrayList<String> weekTag = new ArrayList<String>();
        for (int i = 0; i < weekList.size(); i++) {
            WeatherItemBean item = weekList.get(i);
            aveList.add(new Entry(Integer.parseInt(item.getDay_air_temperature()), i));
            tmpList.add(new Entry(Integer.parseInt(item.getNight_air_temperature()), i));
            weekTag.add(weekDays[item.getWeekday() - 1]);
        }

        LineDataSet lineDataSet_ave = new LineDataSet(aveList, getString(R.string.maximum_temperature));
        lineDataSet_ave.setLineWidth(2.5f);
        lineDataSet_ave.setCircleSize(4.5f);
        lineDataSet_ave.setColor(linesColor[0]);
        lineDataSet_ave.setCircleColor(linesColor[0]);
        lineDataSet_ave.setValueTextColor(linesColor[0]);
        lineDataSet_ave.setValueTextSize(15f);
        lineDataSet_ave.setDrawValues(true);
        lineDataSet_ave.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return new DecimalFormat("#").format(v) + "°C";
            }
        });

        LineDataSet lineDataSet_tmp = new LineDataSet(tmpList, getString(R.string.minimum_temperature));
        lineDataSet_tmp.setLineWidth(2.5f);
        lineDataSet_tmp.setCircleSize(4.5f);
        lineDataSet_tmp.setColor(linesColor[1]);
        lineDataSet_tmp.setCircleColor(linesColor[1]);
        lineDataSet_tmp.setValueTextColor(linesColor[1]);
        lineDataSet_tmp.setValueTextSize(15f);
        lineDataSet_tmp.setDrawValues(true);
        lineDataSet_tmp.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("#").format(value) + "°C";
            }
        });

        lineDataSets.add(lineDataSet_ave);
        lineDataSets.add(lineDataSet_tmp);

        new LineData(weekTag, lineDataSets);
    }

    /**
     * Returns a new list of the seven weekday names from Monday to Sunday, in the same order as
     * weekDays.
     */
    private ArrayList<String> getXAxisShowLable() {
        ArrayList<String> lable = new ArrayList<String>();
        lable.add(getString(R.string.monday));
        lable.add(getString(R.string.tuesday));
        lable.add(getString(R.string.wednesday));
        lable.add(getString(R.string.thursday));
        lable.add(getString(R.string.friday));
        lable.add(getString(R.string.saturday));
        lable.add(getString(R.string.sunday));

        return lable;
    }

    /**
     * Calls closeActions first, then builds a TransparentTransmission bound to this activity and
     * networkProtocol. It opens the transmission only when init() reports true; devIp appears only
     * in the log lines.
     */
    private void connectDev(String devIp) {
        ToastUtil.showLog(TAG, "-----------connectDev--------");
        ToastUtil.showLog(TAG, "-----------ip--------" + devIp);
        closeActions();
        mTTransmission = new TransparentTransmission(this);
        mTTransmission.setProtocol(networkProtocol);
        if (mTTransmission.init()) {
            mTTransmission.open();
        }
    }

    /**
     * Only page selection is acted on: it moves the selected dot to the new page.
     */
    class AirViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setCurrentDot(position);
        }
    }

    /**
     * getCount must stay equal to the five dots from initDots and the five titles in
     * LineChartFragment, since setCurrentDot and initView index those arrays by page position.
     */
    class Air5ViewAdapter extends FragmentPagerAdapter {

        public Air5ViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ToastUtil.showLog(TAG, "position==" + position);
            return new LineChartFragment(position);
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * One chart page: position 0 shows the weather forecast and positions 1 to 4 each show one
     * sensor's history. It reads the outer activity's equipInfo, cityName, weatherItemBeans,
     * weekDays and linesColor.
     */
    public class LineChartFragment extends BaseFragment implements View.OnClickListener {

        private View root_view;
        private ViewGroup viewGroup;
        private String[] titles;
        /**
         * Page index from the adapter. titles is indexed by mPosition, while dataType and
         * datatypeStrings use mPosition - 1, which only pages 1 to 4 can do.
         */
        private int mPosition = 0;
        private LineChart line_chart;
        /**
         * Stays true until this fragment sends its first load request, so onStart sends that
         * request once per instance.
         */
        private boolean isFirst = true;
        private String[] datatypeStrings;

        /**
         * Server data-type codes for pages 1 to 4: page 1 sends "1" (PM2.5), 2 sends "4"
         * (temperature), 3 sends "5" (humidity) and 4 sends "3" (CO). mHandler matches the same
         * codes in real-time replies.
         */
        private String[] dataType = {"1", "4", "5", "3"};

        /**
         * True for the hourly view and false for daily. itemHandler reads it when a reply arrives
         * to decide which part of each time string becomes the X label.
         */
        private boolean HourOrDay = true;

        private LinearLayout llyt_2textbtn;
        private TextView tv_left;
        private TextView tv_right;
        private TextView tv_title;

        private List<AirGuardReturnInfo> airGuardReturnInfos = new ArrayList<>();
        /**
         * Rebuilt from scratch on every history reply.
         */
        private List<ItemTimeValue> itemTimeValues = new ArrayList<>();


        /**
         * Parses the replies for this page. what 0 is the forecast from getWeather; what 2 is
         * history from getAir7Hour or getAir7Day.
         */
        private Handler itemHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String result = (String) msg.obj;
                ToastUtil.showLog(TAG, "result2===" + result);

                switch (msg.what) {
                    case 0:

                        // An empty forecast reply only shows a toast and leaves the chart as it
                        // was.
                        if (StringHelper.isEmpty(result)) {
                            ToastUtil.showShort(getApplicationContext(), getString(R.string.weather_data_exception));
                            return;
                        }
                        try {
                            JSONObject root = new JSONObject(result);
                            JSONObject node = root.getJSONObject("showapi_res_body");
                            weatherItemBeans.clear();
                            // Reads the forecast days under keys f1 to f7, seven in total. A
                            // missing key throws JSONException, which is logged and skips drawing,
                            // leaving weatherItemBeans with only the days read so far.
                            for (int i = 1; i < 8; i++) {

                                WeatherItemBean item = new WeatherItemBean();
                                JSONObject array = node.getJSONObject("f" + i);
                                String day = array.getString("day");

                                item.setDay(day);
                                int weekday = array.getInt("weekday");
                                item.setWeekday(weekday);
                                String day_air_temperature = array.getString("day_air_temperature");
                                item.setDay_air_temperature(day_air_temperature);
                                String night_air_temperature = array.getString("night_air_temperature");
                                item.setNight_air_temperature(night_air_temperature);
                                String day_weather = array.getString("day_weather");
                                item.setWeather(day_weather);
                                weatherItemBeans.add(item);
                            }

                            // Inside this fragment the name resolves to the fragment's own
                            // loadLineChartData, which draws on line_chart, not to the activity's
                            // method with the same signature.
                            loadLineChartData(weatherItemBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        itemTimeValues.clear();
                        try {
                            JSONObject object = new JSONObject(result);
                            String errorcode = object.getString("error");
                            // Here the error code is compared as a string, while mHandler reads it
                            // with getInt. Only "0" counts as success; any other code leaves the
                            // chart unchanged.
                            if (errorcode.equals("0")) {

                                ItemTimeValue itemTimeValue = null;
                                JSONArray itemsJsonArray = object.optJSONArray("items");

                                for (int i = 0; i < itemsJsonArray.length(); i++) {
                                    itemTimeValue = new ItemTimeValue();
                                    JSONObject itemJsonObject = itemsJsonArray.getJSONObject(i);
                                    // For a time string shaped like "yyyy-MM-dd HH:mm:ss",
                                    // characters 11 to 15 give "HH:mm" for the hourly view and 5
                                    // to 9 give "MM-dd" for the daily view. A shorter string
                                    // throws StringIndexOutOfBoundsException.
                                    if (HourOrDay) {
                                        itemTimeValue.setTime(itemJsonObject.getString("time").substring(11, 16));
                                    } else {
                                        itemTimeValue.setTime(itemJsonObject.getString("time").substring(5, 10));
                                    }
                                    itemTimeValue.setValue(itemJsonObject.getString("value"));
                                    itemTimeValues.add(itemTimeValue);
                                }
                                ToastUtil.showLog(TAG, "itemTimeValues.toString()==" + itemTimeValues.toString());
                                loadLineChartData2(itemTimeValues);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;


                }
            }
        };

        public LineChartFragment(int position) {
            this.mPosition = position;
            ToastUtil.showLog(TAG, "111 position==" + mPosition);
        }

        /**
         * titles and datatypeStrings are filled here because getString needs the fragment attached
         * to a context. titles has five entries indexed by page position; datatypeStrings has
         * four, indexed by position - 1.
         */
        public void onAttach(Context context) {
            super.onAttach(context);
            titles = new String[]{getString(R.string.outdoor_temperature_variation), getString(R.string.detect_PM25_changes), getString(R.string.detection_of_temperature_change), getString(R.string.humidity_detection), getString(R.string.detection_of_carbon_monoxide)};
            datatypeStrings = new String[]{getString(R.string.pm25), getString(R.string.temperature2), getString(R.string.humidity1), getString(R.string.carbon_monoxide)};
        }

        /**
         * The inflated view is kept in root_view and returned again when the fragment's view is
         * recreated. initView runs every time, binding listeners and chart settings anew.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (root_view == null) {
                root_view = inflater.inflate(R.layout.fragment_air_view, container, false);
            }
            viewGroup = container;

            ToastUtil.showLog(TAG, "222 position==" + mPosition);
            initView();

            return root_view;
        }

        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        public void onDestroyView() {
            super.onDestroyView();
            // Detaching root_view from its old parent lets onCreateView return the same view
            // again, because a View that still has a parent cannot be added to another.
            if (root_view != null) {
                ViewGroup parent = (ViewGroup) root_view.getParent();
                parent.removeView(root_view);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            ToastUtil.showLog(TAG, "333 position==" + mPosition);
            // Page 0 asks for the forecast with cityName. Pages 1 to 4 ask for 7-hour history only
            // when the device has a code; without one, isFirst stays true and a later onStart
            // tries again.
            if (isFirst) {
                if (mPosition == 0) {
                    getWeather(cityName);
                    isFirst = false;
                } else if (StringHelper.isNotEmpty(equipInfo.getEquipCode())) {
                    getAir7Hour(dataType[mPosition - 1]);
                    isFirst = false;
                }
            }

        }

        /**
         * Daily history for this page's data type. Case 2 of itemHandler handles the reply,
         * matching the 2 passed to HttpParameter.
         */
        private void getAir7Day(String datatype) {
            String url = HTTPConstant.USER_HOST + "api/Air/GetHistoryByDay?equipCode=" + equipInfo.getEquipCode() + "&dataType=" + datatype;
            HttpParameter httpParameter = new HttpParameter(itemHandler, url, null, 2, 2);
            HttpTask httpTask = new HttpTask(httpParameter);
            httpTask.execute();
        }

        /**
         * Hourly history covering 7 hours (hour=7) for this page's data type, also parsed by case
         * 2 of itemHandler.
         */
        private void getAir7Hour(String datatype) {
            String url = HTTPConstant.USER_HOST + "api/Air/GetHistoryByHour?equipCode=" + equipInfo.getEquipCode() + "&hour=7&dataType=" + datatype;
            HttpParameter httpParameter = new HttpParameter(itemHandler, url, null, 2, 2);
            HttpTask httpTask = new HttpTask(httpParameter);
            httpTask.execute();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        private void initView() {
            // Empty no-data texts keep the chart blank until a reply arrives.
            line_chart = (LineChart) findView(R.id.item_line_chart, root_view);
            line_chart.setNoDataText("");
            line_chart.setNoDataTextDescription("");

            setLineChart(line_chart);

            llyt_2textbtn = (LinearLayout) findView(R.id.llyt_2textbtn, root_view);

            tv_left = (TextView) findView(R.id.tv_left, root_view);
            tv_left.setOnClickListener(this);
            // Tags record which toggle is selected, "1" for on and "0" for off, and onClick only
            // reacts to a button tagged "0". The left one starts on, to match HourOrDay starting
            // true.
            tv_left.setTag("1");
            tv_right = (TextView) findView(R.id.tv_right, root_view);
            tv_right.setOnClickListener(this);
            tv_right.setTag("0");

            // Page 0 has no hour/day choice. INVISIBLE hides the buttons but keeps their space in
            // the layout.
            if (mPosition == 0) {
                llyt_2textbtn.setVisibility(View.INVISIBLE);
            } else {
                llyt_2textbtn.setVisibility(View.VISIBLE);
            }

            tv_title = (TextView) findView(R.id.tv_title, root_view);
            tv_title.setText(titles[mPosition]);
        }

        /**
         * Asks for the forecast for areaName, with more days included and the index, alarm and
         * 3-hour forecast left out. areaName goes into the query as given, and a null one becomes
         * the text "null". Case 0 of itemHandler handles the reply, matching the 0 passed to
         * HttpParameter.
         */
        private void getWeather(String areaName) {
            String httpUrl = "http://apis.baidu.com/showapi_open_bus/weather_showapi/address";
            String httpArg = "area=" + areaName + "&areaid=&needMoreDay=1&needIndex=0&needAlarm=0&need3HourForcast=0";

            String url = httpUrl + "?" + httpArg;

            HttpParameter httpParameter = new HttpParameter(itemHandler, url, null, 0, 6);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("apikey", "YOUR_API_KEY");
            httpParameter.setHeader(headers);
            HttpTask httpTask = new HttpTask(httpParameter);
            httpTask.execute();

        }

        /**
         * @param view 需要设置的图表
         */
        private void setLineChart(LineChart view) {
            // Same chart setup as the activity's version, but with no description and with both
            // axes' labels replaced by three spaces, so neither side shows numbers.
            view.setDescription("");
            view.setDrawGridBackground(true);
            view.setScaleEnabled(false);// 大小无法改变
            view.setDoubleTapToZoomEnabled(false);

            XAxis xAxis = view.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);// 绘制横线
            xAxis.setAxisLineWidth(1.5f);

            YAxis leftAxis = view.getAxisLeft();
            leftAxis.setDrawLabels(true);// 设置有标尺
            leftAxis.setDrawAxisLine(true);// 设置有项目内容线
            leftAxis.setAxisLineWidth(1.5f);// 设置线的粗度
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return "   ";
                }
            });

            YAxis rightAxis = view.getAxisRight();
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawLabels(true);
            rightAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return "   ";
                }
            });
        }


        /**
         * Builds day and night temperature series from the forecast. The first point is labelled
         * with the "today" string and each later point by its weekday through weekDays, e.g.
         * weekday 5 maps to index 4, Friday. Both temperatures must be integer strings for
         * Integer.parseInt.
         */
        private void loadLineChartData(List<WeatherItemBean> weekList) {
            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            ArrayList<Entry> aveList = new ArrayList<Entry>();    // 最高温
            ArrayList<Entry> tmpList = new ArrayList<Entry>();
            ArrayList<String> weekTag = new ArrayList<String>();
            for (int i = 0; i < weekList.size(); i++) {
                WeatherItemBean item = weekList.get(i);

                aveList.add(new Entry(Integer.parseInt(item.getDay_air_temperature()), i));
                tmpList.add(new Entry(Integer.parseInt(item.getNight_air_temperature()), i));
                if (i == 0) {
                    weekTag.add(getString(R.string.today));
                } else {
                    weekTag.add(weekDays[item.getWeekday() - 1]);   // 星期对应的数字与星期的定义不一样
                }
            }

            LineDataSet lineDataSet_ave = new LineDataSet(aveList, getString(R.string.maximum_temperature));
            lineDataSet_ave.setLineWidth(2.5f);
            lineDataSet_ave.setCircleSize(4.5f);
            lineDataSet_ave.setColor(linesColor[0]);
            lineDataSet_ave.setCircleColor(linesColor[0]);
            lineDataSet_ave.setValueTextColor(linesColor[0]);
            lineDataSet_ave.setValueTextSize(15f);
            lineDataSet_ave.setDrawValues(true);
            lineDataSet_ave.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    return new DecimalFormat("#").format(v) + "°C";
                }
            });

            LineDataSet lineDataSet_tmp = new LineDataSet(tmpList, getString(R.string.minimum_temperature));
            lineDataSet_tmp.setLineWidth(2.5f);
            lineDataSet_tmp.setCircleSize(4.5f);
            lineDataSet_tmp.setColor(linesColor[1]);
            lineDataSet_tmp.setCircleColor(linesColor[1]);
            lineDataSet_tmp.setValueTextColor(linesColor[1]);
            lineDataSet_tmp.setValueTextSize(15f);
            lineDataSet_tmp.setDrawValues(true);
            lineDataSet_tmp.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return new DecimalFormat("#").format(value) + "°C";
                }
            });

            lineDataSets.add(lineDataSet_ave);
            lineDataSets.add(lineDataSet_tmp);

            LineData lineData = new LineData(weekTag, lineDataSets);

            // Setting the data replaces any series drawn before, and a zero-length X animation
            // then redraws the chart without a visible sweep.
            line_chart.setData(lineData);

            line_chart.animateX(0);
        }

        /**
         * Plots one series of history values in the order received, with each entry's time string
         * as its X label. Every value must parse as a float, or Float.valueOf throws
         * NumberFormatException.
         */
        private void loadLineChartData2(List<ItemTimeValue> itemTimeValues) {
            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            ArrayList<Entry> valueList = new ArrayList<Entry>();
            ArrayList<String> timeList = new ArrayList<String>();
            ToastUtil.showLog(TAG, "itemTimeValues.size()==" + itemTimeValues.size());
            for (int i = 0; i < itemTimeValues.size(); i++) {
                ItemTimeValue itemTimeValue = itemTimeValues.get(i);
                ToastUtil.showLog(TAG, "Float.valueOf(itemTimeValue.getValue())===" + Float.valueOf(itemTimeValue.getValue()));
                valueList.add(new Entry(Float.valueOf(itemTimeValue.getValue()), i));
                timeList.add(itemTimeValue.getTime());
            }


            // The series name comes from datatypeStrings at mPosition - 1, so this works only on
            // pages 1 to 4.
            LineDataSet lineDataSet_ave = new LineDataSet(valueList, datatypeStrings[mPosition - 1]);
            lineDataSet_ave.setLineWidth(2.5f);
            lineDataSet_ave.setCircleSize(4.5f);
            lineDataSet_ave.setColor(linesColor[1]);
            lineDataSet_ave.setCircleColor(linesColor[1]);
            lineDataSet_ave.setValueTextColor(linesColor[1]);
            lineDataSet_ave.setValueTextSize(15f);
            lineDataSet_ave.setDrawValues(true);
            lineDataSet_ave.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    String result1 = new DecimalFormat("#").format(v) + "°C";
                    String result2 = new DecimalFormat("#").format(v);
                    // Only the temperature page (position 2) adds "°C". There 23.4 shows as
                    // "23°C", while a humidity value of 55.6 on page 3 shows as "56".
                    if (mPosition == 2) {
                        return result1;
                    } else {
                        return result2;
                    }
                }
            });

            lineDataSets.add(lineDataSet_ave);

            LineData lineData = new LineData(timeList, lineDataSets);

            line_chart.setData(lineData);

            line_chart.animateX(0);
        }

        /**
         * 把左边按钮设置为选中状态
         */
        private void setLeftOn() {
            // onClick sets hourly mode before it sends the request, so the reply is cut to HH:mm
            // labels. The tags mirror the colours so onClick can tell which side is active.
            HourOrDay = true;
            tv_left.setTag("1");
            tv_left.setTextColor(Color.WHITE);
            tv_left.setBackgroundResource(R.drawable.bg_textbtn_left_on);
            tv_right.setTag("0");
            tv_right.setTextColor(Color.BLACK);
            tv_right.setBackgroundResource(R.drawable.bg_textbtn_right_off);
        }

        /**
         * 把右边按钮设置为选中
         */
        private void setRightOn() {
            // Switches to daily mode, so the next history reply is labelled MM-dd.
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
                    // Clicking the side that is already selected does nothing, so no duplicate
                    // request is sent. Switching sides updates the toggle state first, then
                    // fetches the history for this page's data type.
                    if (tv_left.getTag().equals("0")) {
                        setLeftOn();
                        getAir7Hour(dataType[mPosition - 1]);

                    }
                    break;
                case R.id.tv_right:
                    if (tv_right.getTag().equals("0")) {
                        setRightOn();
                        getAir7Day(dataType[mPosition - 1]);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化定位参数配置
     */
    private void initLocation(){
        // These options must be set before mLocationClient.start() in initBaiduLocation for the
        // request to use them.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        // The address details fill BDLocation.getCity(), which MyLocationListener needs to choose
        // the AQI city.
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        mLocationClient.setLocOption(option);
    }

    /**
     * Handles each location result. It builds and logs a diagnostic text, then derives a city name
     * and requests the air-quality index for it; with a scan span of 0 a single result is
     * requested.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {


            // The text is only logged, never shown. Its describe line depends on getLocType, and
            // location types not listed below get none.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append(getString(R.string.network_positioning_success));
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation){// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append(getString(R.string.offline_positioning_is_successful_and_the_result_is_effective));
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append(getString(R.string.server_network_failure_you_can_feed_back_the_IMEI_number_someone_will_trace_the_reasons));
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append(getString(R.string.network_failure_caused_by_different_positioning_please_check_whether_the_network_patency));
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append(getString(R.string.unable_to_obtain_a_valid_location_based_on_the_location_of_the_failure_you_can_try_to_restart_the_phone));
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            List<Poi> list = location.getPoiList();// POI信息
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.i("BaiduLocationApiDem", sb.toString());

            // city stays null when the result carries no city, and then no AQI request is made.
            String city = null;
            if(!StringHelper.isEmpty(location.getCity())){
                // Drops the last character of the city name before it is used, e.g. a
                // four-character name becomes three characters long.
                city = location.getCity().substring(0, location.getCity().length() - 1);
            } else {
                ToastUtil.showLog(TAG, getString(R.string.locating_urban_anomaly));
            }

            if (StringHelper.isNotEmpty(city)) {
                try {
                    // Encoding makes the name fit for a query parameter. Java always supports
                    // UTF-8, so the catch path, which would keep the name unencoded, is not
                    // reached in practice.
                    city = URLEncoder.encode(city, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getAGL(city);
            }

        }
    }

    /**
     * Requests the air-quality index for a city that the caller has already URL-encoded. Case 1 of
     * mHandler handles the reply, matching the 1 passed to HttpParameter.
     */
    private void getAGL(String cityArea) {
        String httpUrl = "http://apis.baidu.com/apistore/aqiservice/aqi";
        String httpArg = "city=" + cityArea;

        String url = httpUrl + "?" + httpArg;

        HttpParameter httpParameter = new HttpParameter(mHandler, url, null, 1, 6);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("apikey", "YOUR_API_KEY");
        httpParameter.setHeader(headers);
        HttpTask httpTask = new HttpTask(httpParameter);
        httpTask.execute();
    }

    /**
     * Handles replies to the activity's own requests: what 1 is the AQI reply and what 2 the
     * real-time readings from timerTask. Empty replies are dropped before parsing, and JSON errors
     * are logged and leave the views unchanged.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            final String result = (String) msg.obj;
            ToastUtil.showLog(TAG, "result===" + result);
            if (StringHelper.isEmpty(result)) {
                return;
            }
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject root = new JSONObject(result);
                        String errNum = root.getString("errNum");
                        // Only errNum "0" updates the views. The AQI line joins the city name, a
                        // label string and the index value.
                        if (errNum.equals("0")) {
                            JSONObject retData = root.getJSONObject("retData");
                            final String aqi = retData.getString("aqi");
                            final String level = retData.getString("level");
                            final String city = retData.getString("city");
                            tv_aql.setText(city + getString(R.string.air_quality_AQL) + aqi);
                            tv_aql_level.setText(level);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:

                    try {
                        JSONObject object = new JSONObject(result);
                        int errorcode = object.getInt("error");
                        if (errorcode == 0) {

                            JSONArray itemsJsonArray = object.optJSONArray("items");
                            ToastUtil.showLog(TAG, "itemsJsonArray====" + itemsJsonArray);
                            // A missing "items" array gives null from optJSONArray, and the null
                            // check ends the loop at once. Each item updates the view for its
                            // dataType code; unknown codes are skipped.
                            for (int i = 0; itemsJsonArray != null && i < itemsJsonArray.length(); i++) {
                                JSONObject itemJsonObject = itemsJsonArray.getJSONObject(i);
                                if (itemJsonObject.getString("dataType").equals("1")) {
                                    ToastUtil.showLog(TAG, "itemJsonObject.getString(value)====" + itemJsonObject.getString("value"));

                                    ToastUtil.showLog(TAG, "Float.valueOf(itemJsonObject.getString(value))====" + Float.valueOf(itemJsonObject.getString("value")));
                                    ToastUtil.showLog(TAG, "Math.round(Float.valueOf(itemJsonObject.getString(value)))====" + Math.round(Float.valueOf(itemJsonObject.getString("value"))));
                                    // The PM value drives the ring as -value/1000*100 and is shown
                                    // rounded to a whole number, e.g. 37.6 sets the ring to -3.76
                                    // and shows "38".
                                    float percent = Float.valueOf(itemJsonObject.getString("value"));
                                    colorfulRingProgressView.setPercent(-percent/1000f*100);

                                    tv_pm.setText("" + java.lang.Math.round(percent));
                                } else if (itemJsonObject.getString("dataType").equals("3")) {
                                    // This local coLevels shadows the field, so the label array is
                                    // reached through AirGuardMainActivity.this. The level
                                    // returned must be 0 to 2 to index it.
                                    int coLevels = DataAnalysisUtils.CO_Level(Float.valueOf(itemJsonObject.getString("value")));
                                    tv_co.setText(coLevels + "级");
                                    tv_co_level.setText(AirGuardMainActivity.this.coLevels[coLevels]);

                                } else if (itemJsonObject.getString("dataType").equals("4")) {
                                    // Temperature and humidity pass through Utils.keepADecimal
                                    // before the unit is added.
                                    tv_temp.setText(Utils.keepADecimal(itemJsonObject.getDouble("value")) + "°C");
                                } else if (itemJsonObject.getString("dataType").equals("5")) {
                                    tv_humidity.setText(Utils.keepADecimal(itemJsonObject.getDouble("value")) + "%RH");
                                }


                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the polling requests through timeFlag but leaves the timer scheduled, so
        // onResume can start them again.
        closeActions();
        timeFlag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing timeFlag before Timer.cancel means a tick that has not yet passed its check
        // sends nothing. Cancel then drops all later ticks.
        closeActions();
        timeFlag = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    private void closeActions() {
    }

    /**
     * Selects the dot for position, deselects the previous one and records position. position must
     * lie within 0 to 4.
     */
    public void setCurrentDot(int position) {
        dots[position].setEnabled(false);// 设置为选中状态
        dots[currentIndex].setEnabled(true); // 设为未选中状态
        currentIndex = position; // 赋值
    }

    /**
     * Only the back button is handled; it closes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
