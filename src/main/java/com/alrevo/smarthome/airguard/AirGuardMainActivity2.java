/*
 * Shows one air-monitoring device's readings: a PM value on a ring gauge, temperature, humidity,
 * and a CO or formaldehyde level chosen by the device's factory and brand codes. It also shows the
 * city air-quality index and a set of paged chart fragments. Data reaches the screen by three
 * routes, all ending in UI updates on handlers: cached values from the EquipInfo passed in the
 * launching intent, a timer polling an HTTP endpoint every ten seconds into mHandler, and a TCP
 * socket whose hex frames are parsed and posted to checkHandler. A location fix supplies the city
 * name, which is trimmed, URL-encoded, sent in an AQI request and handed to each chart fragment
 * created afterwards. onPause and onResume gate polling through timeFlag, and onDestroy stops the
 * timer and the socket.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.BaseActivity;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.EquipInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnAlarmInfo;
import com.alrevo.smarthome.gsonBean.AirGuardReturnInfo;
import com.alrevo.smarthome.gsonBean.WeatherItemBean;
import com.alrevo.smarthome.smartlock.utils.SystemUtils;
import com.alrevo.smarthome.ui.ColorfulRingProgressView;
import com.alrevo.smarthome.ui.WeatherChartView;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.common.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the more button and the popup's alert-log
 * button, all dispatched by view id in onClick.
 */
public class AirGuardMainActivity2 extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private ImageButton iv_more;

    /**
     * Last CO, temperature and humidity strings taken from a socket reading in checkHandler; pm
     * below is filled the same way.
     */
    private String co;
    private String temp;
    private String humidity;
    private TextView tv_title, tv_pm_degree, tv_co_level, tv_co_and_hcho, tv_aql, tv_aql_level, tv_pm, tv_temp, tv_co, tv_humidity;
    private ColorfulRingProgressView colorfulRingProgressView;
    private static final String TAG = "AirGuardMainActivity2";
    /**
     * 空气数据页面
     */
    private ViewPager vp_air_main;

    //viewpager下面的点点
    private ImageView[] dots;

    /**
     * 当前坐标
     */
    private int currentIndex;

    private String pm;

    private Air5ViewAdapter air5ViewAdapter;

    /**
     * Position most recently passed to Air5ViewAdapter.getItem.
     */
    private int mPosition;

    /**
     * Built anew each time getPopupWindow runs while no popup is showing; onClick dismisses it
     * before opening the alert log.
     */
    private PopupWindow mPopupWindow;

    /**
     * Device record read from the launching intent in initViews; nearly every method dereferences
     * it, so it must be set before initData runs.
     */
    private EquipInfo equipInfo;

    /**
     * Drives timerTask and is cancelled only in onDestroy; onPause merely clears timeFlag, so
     * ticks keep firing but skip the request.
     */
    private Timer timer;

    private SocketClientCallBack socketClientCallBack;
    private WeatherChartView weatherChartView1;
    /**
     * Created and given its delegate in initSocketClient; start() points it at the device's IP and
     * connects, and onDestroy disconnects it.
     */
    public SocketClient socketClient;
    private String ip = null;//记录网络ip
    private int[] linesColor = new int[]{Color.rgb(193, 106, 106), Color.rgb(53, 84, 136)};
    /**
     * Shared with the chart fragments through getItem; holds the URL-encoded city after a location
     * callback finds one, and null after a fix without a city.
     */
    private String cityName;//保存定位到的当前城市

    /**
     * One-shot location client started in initBaiduLocation; its results go to myListener.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Reused buffer for the seven forecast days parsed in mHandler case 3; it is cleared before
     * each fill.
     */
    private ArrayList<WeatherItemBean> weatherItemBeans = new ArrayList<>();

    /**
     * Labels indexed by CO level, so a level of 0, 1 or 2 picks the first, second or third entry.
     */
    private String[] coLevels = new String[]{"(0~24ppm为0级)",
            "(24~100ppm为1级)",
            "(100ppm以上为2级)"};

    /**
     * Labels indexed by formaldehyde level, 0 to 3.
     */
    private String[] hchoLevels = new String[]{"(0~0.08mg/m³为0级)",
            "(0.08~0.1mg/m³为1级)",
            "(0.1~0.8mg/m³为2级)",
            "(0.8mg/m³以上为3级)"};
    /**
     * Monday-first labels; loadLineChartData reads index weekday - 1, so weekday 1 gives the first
     * label and 7 the last.
     */
    private String[] weekDays = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews reads equipInfo from the intent and binds every view that
        // initData then fills. The location client starts last, and its callback calls getAGL,
        // whose reply writes into tv_aql.
        setContentView(R.layout.activity_airguard_main_new);
        initViews();
        initData();
        initBaiduLocation();
    }

    private void initLocation() {

        //获得手机所在经纬度
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Uses the network provider with zero minimum time and distance, so updates arrive as
        // often as the provider gives them until removeUpdates below is called.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                //有位置改变的回调
                ToastUtil.showLog("SendCommand", "onLocationChanged");
                ToastUtil.showLog("SendCommand", location.getProvider());
                ToastUtil.showLog("SendCommand", "纬度" + location.getLatitude());
                ToastUtil.showLog("SendCommand", "经度" + location.getLongitude());
                Geocoder geocoder = new Geocoder(getApplicationContext());

                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);//返回解析的地址集合，最多1条
                    ToastUtil.showLog("SendCommand", "addresses.toString()===" + addresses.toString());
                    ToastUtil.showLog("SendCommand", "addresses.size()===" + addresses.size());
                    // A non-empty locality is required; otherwise the AQI line shows the failure
                    // text.
                    if (addresses.size() != 0 && !StringHelper.isEmpty(addresses.get(0).getLocality())) {
                        // Drops the locality's last character, so a three-character name becomes
                        // two characters before encoding.
                        cityName = addresses.get(0).getLocality().substring(0, addresses.get(0).getLocality().length() - 1);
                        ToastUtil.showLog("SendCommand", "城市cityName==" + cityName);

                        //中文转URL
                        cityName = URLEncoder.encode(cityName, "utf-8");
                        ToastUtil.showLog("SendCommand", "城市cityName==" + cityName);
                        // The encoded name is sent in the AQI query and, through the cityName
                        // field, also reaches chart fragments created after the adapter is set
                        // again.
                        getAGL(cityName);
                        vp_air_main.setAdapter(air5ViewAdapter);
                    } else {
                        tv_aql.setText("无法定位当前城市");
                    }
                    // Stops updates once any locality comes back, even an empty one that the check
                    // above rejected. An IOException skips this step and leaves updates running.
                    if (addresses.size() != 0 && addresses.get(0).getLocality() != null) {
                        locationManager.removeUpdates(this);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                ToastUtil.showLog("SendCommand", "onStatusChanged");
                ToastUtil.showLog("SendCommand", "provider==" + provider);
            }

            @Override
            public void onProviderEnabled(String s) {
                //提供者可用
                ToastUtil.showLog("SendCommand", "onProviderEnabled");
                ToastUtil.showLog("SendCommand", "provider==" + s);

            }

            @Override
            public void onProviderDisabled(String s) {
                ToastUtil.showLog("SendCommand", "onProviderDisabled");
                ToastUtil.showLog("SendCommand", "provider==" + s);
                // Losing the provider is reported the same way as an address lookup that yields no
                // city.
                tv_aql.setText("无法定位当前城市");
            }
        });
    }

    private void initBaiduLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("gcj02");//设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//0即仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        mLocationClient.setLocOption(option);
        // The fix is delivered asynchronously to MyLocationListener.onReceiveLocation.
        mLocationClient.start();
    }


    private void initData() {
        tv_title.setText(equipInfo.getEquipName());

        // Cached values from the device record fill the screen at once, before the first poll or
        // socket reading replaces them.
        if (StringHelper.isNotEmpty(equipInfo.getPm())) {
            tv_pm.setText(equipInfo.getPm());
            // The ring gets the negative of PM as a per-mille fraction scaled to percent: a PM of
            // "150" gives -150 / 1000 * 100 = -15. Integer.valueOf throws on a non-integer string
            // such as "15.5".
            colorfulRingProgressView.setPercent(-Integer.valueOf(equipInfo.getPm()) / 1000f * 100);
        }
        if (StringHelper.isNotEmpty(equipInfo.getTemp())) {
            tv_temp.setText(equipInfo.getTemp());
        }
        if (StringHelper.isNotEmpty(equipInfo.getHumidity())) {
            tv_humidity.setText(equipInfo.getHumidity() + "RH");
        }
        // Factory "0" with brand "1" shows formaldehyde, and factory "0" with brand "0" shows CO;
        // any other pair leaves that row as laid out.
        if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
            tv_co.setText(equipInfo.getHcho());
            // The level label is chosen by the first character of the stored value, read as a
            // digit: "2.5" selects index 2, the third formaldehyde label.
            tv_co_level.setText(!StringHelper.isEmpty(equipInfo.getHcho()) ? hchoLevels[Integer.valueOf(equipInfo.getHcho().substring(0, 1))] : "");
            tv_co_and_hcho.setText("甲醛");
        } else if (equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
            if (StringHelper.isNotEmpty(equipInfo.getCo())) {
                tv_co.setText(equipInfo.getCo());
                // Same first-digit lookup into the CO labels, so "1" and "12" both select index 1.
                tv_co_level.setText(!StringHelper.isEmpty(equipInfo.getCo()) ? coLevels[Integer.valueOf(equipInfo.getCo().substring(0, 1))] : "");
                tv_co_and_hcho.setText("一氧化碳");
            }
        }


        //每间隔10秒请求一次Http接口获取实时空气数据
        timer = new Timer();
        // First tick after 100 ms, then every 10 s at a fixed rate. Ticks run on the timer's own
        // thread, and the reply is handled in mHandler.
        timer.scheduleAtFixedRate(timerTask, 100, 10 * 1000);

        //初始化socket客户端
        initSocketClient();
    }


    /**
     * 使用设备ip连接服务器反馈数据
     */
    public void start() {
        // The dialog stays up until checkHandler receives a what-103 sensor reading, which calls
        // dismissDialog.
        showDialog("正在加载数据...");
        // 设置连接地址
        socketClient.getAddress().setRemoteIP(equipInfo.getIp());
        // Fixed device port. The 10 s connection timeout is set in initSocketClient, which must
        // run first because socketClient is created there.
        socketClient.getAddress().setRemotePort(47667);
        // 连接
        socketClient.connect();
    }

    private void initSocketClient() {
        socketClientCallBack = new SocketClientCallBack();
        socketClient = new SocketClient();
        // Every frame received is handed to SocketClientCallBack.onResponse.
        socketClient.registerSocketClientDelegate(socketClientCallBack);
        // 连接超时为10000毫秒
        socketClient.getAddress().setConnectionTimeout(10000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables timer polling after onPause turned it off.
        timeFlag = true;
    }

    @Override
    public void initViews() {
        // Read before any view work, because initData and every handler dereference it.
        equipInfo = (EquipInfo) getIntent().getSerializableExtra("intent_device");

        iv_back = (ImageView) findView(R.id.iv_back);
        iv_back.setOnClickListener(this);
        setClickEffect(iv_back);

        iv_more = (ImageButton) findView(R.id.iv_more);
        iv_more.setOnClickListener(this);
        setClickEffect(iv_more);

        tv_title = (TextView) findView(R.id.tv_title);
        tv_pm = (TextView) findView(R.id.tv_pm);
        tv_temp = (TextView) findView(R.id.tv_temp);
        tv_humidity = (TextView) findView(R.id.tv_humidity);
        tv_co = (TextView) findView(R.id.tv_co);
        colorfulRingProgressView = (ColorfulRingProgressView) findView(R.id.crpv);
        colorfulRingProgressView.setStrokeWidthDp(10);//设置画笔宽度，单位dp

        tv_co_level = (TextView) findView(R.id.tv_co_level);
        tv_aql = (TextView) findView(R.id.tv_aql);
        tv_aql_level = (TextView) findView(R.id.tv_aql_level);
        tv_co_and_hcho = (TextView) findView(R.id.tv_co_and_hcho);
        vp_air_main = (ViewPager) findView(R.id.vp_air_main);
        // Keeps up to five pages on each side alive, so chart fragments are not torn down while
        // swiping.
        vp_air_main.setOffscreenPageLimit(5);//给ViewPager设置缓存
        air5ViewAdapter = new Air5ViewAdapter(getSupportFragmentManager());
        vp_air_main.setAdapter(air5ViewAdapter);
        // Page changes move the highlighted dot through setCurrentDot.
        vp_air_main.setOnPageChangeListener(new AirViewPagerChangeListener());
        initDots();
        weatherChartView1 = (WeatherChartView) findView(R.id.line_char1);


    }

    private void initDots() {
        LinearLayout linearLayout = (LinearLayout) findView(R.id.llyt_slidedot);
        // Takes the first five children of the dot layout and tags each with its index. The
        // current page is marked by disabling its dot, starting with page 0.
        dots = new ImageView[5];

        for (int i = 0; i < 5; i++) {
            dots[i] = (ImageView) linearLayout.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setTag(i);
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses polling without stopping the timer; timerTask checks this flag on every tick.
        timeFlag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeFlag = false;
        if (timer != null) {
            // Cancelling stops future ticks; the disconnect below closes the device connection
            // opened by start().
            timer.cancel();
        }
        if (socketClient != null) {
            socketClient.disconnect();
        }
    }

    /**
     * Written on the main thread in the lifecycle methods and read on the timer thread.
     */
    private boolean timeFlag = true;

    //用Timer定时器定时请求实时数据
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            ToastUtil.showLog(TAG, "----timerTask---");
            // Skips the request while paused or when no device record was passed.
            if (timeFlag && equipInfo != null) {
                // The device code is appended unencoded to the query string.
                String urlStr = HTTPConstant.USER_HOST + "api/Air/GetRealData" + "?equipCode=" + equipInfo.getEquipCode();
                // mHandler's case 2 parses the reply as an error code plus an items array.
                HttpParameter parameter = new HttpParameter(mHandler, urlStr, null,
                        2, 2);
                new HttpTask(parameter).execute();
            }
        }
    };

    /**
     * 处理socket返回的数据
     */
    public Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts only on what 103, the parsed sensor reading from a command-03 frame; the 104
            // and 105 messages posted by onResponse leave the screen unchanged.
            if (msg.what == 103) {
                dismissDialog();
                AirGuardReturnInfo info = (AirGuardReturnInfo) msg.obj;
                ToastUtil.showLog(TAG, "checkHandler=======103======");
                ToastUtil.showLog("SendCommand", "info.toString()" + info.toString());
                pm = info.getPm();
                temp = info.getTemp();
                humidity = info.getHumidity();
                co = info.getCo();
                tv_pm.setText(pm);
                // Same negative-percent mapping as initData, so the socket PM must be an integer
                // string for Integer.valueOf.
                colorfulRingProgressView.setPercent(-Integer.valueOf(pm) / 1000f * 100);
                tv_temp.setText(temp + "°C");
                tv_humidity.setText(humidity + "%RH");

                // The CO level is shown for every brand except "00001", a null brand included.
                // CO_Level's result indexes coLevels directly.
                if (equipInfo.getBrand() == null || !equipInfo.getBrand().equals("00001")) {
                    int coLevel = DataAnalysisUtils.CO_Level(Float.valueOf(co));
                    tv_co.setText(coLevel + "级");
                    tv_co_level.setText(coLevels[coLevel]);
                }
            }
        }
    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every case expects a String body in msg.obj; an empty body is dropped before the
            // switch.
            String result = (String) msg.obj;
            ToastUtil.showLog(TAG, "result===" + result);
            if (StringHelper.isEmpty(result)) {
                return;
            }
            JSONObject object = null;
            switch (msg.what) {
                case 1://查询AQI
                    try {
                        object = new JSONObject(result);

                        // Only an errNum of "0" fills the AQI line from retData. Any other value
                        // shows the not-found text, and a missing key lands in the catch.
                        if (object.getString("errNum").equals("0")) {
                            object = object.getJSONObject("retData");
                            String aqi = object.getString("aqi");
                            String level = object.getString("level");
                            String city = object.getString("city");
                            tv_aql.setText(city + "空气质量AQL： " + aqi);
                            tv_aql_level.setText(level);
                        } else {
                            tv_aql.setText("未获取到当前城市的AQI");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://查询实时数据
                    try {
                        object = new JSONObject(result);

                        // Only error 0 is processed. Each item is matched by its dataType string
                        // through independent ifs, so an item updates only the view its type
                        // selects.
                        if (object.getInt("error") == 0) {
                            JSONArray itemsJsonArray = object.optJSONArray("items");
                            ToastUtil.showLog(TAG, "itemsJsonArray====" + itemsJsonArray);
                            for (int i = 0; itemsJsonArray != null && i < itemsJsonArray.length(); i++) {
                                JSONObject itemJsonObject = itemsJsonArray.getJSONObject(i);
                                if (itemJsonObject.getString("dataType").equals("1")) {
                                    ToastUtil.showLog(TAG, "itemJsonObject.getString(value)====" + itemJsonObject.getString("value"));
                                    ToastUtil.showLog(TAG, "Float.valueOf(itemJsonObject.getString(value))====" + Float.valueOf(itemJsonObject.getString("value")));
                                    ToastUtil.showLog(TAG, "Math.round(Float.valueOf(itemJsonObject.getString(value)))====" + Math.round(Float.valueOf(itemJsonObject.getString("value"))));
                                    // Rounded for the text, so 35.6 shows as 36, but passed
                                    // unrounded to the ring, where 35.6 gives -3.56.
                                    float pmValue = Float.valueOf(itemJsonObject.getString("value"));

                                    colorfulRingProgressView.setPercent(-pmValue / 1000f * 100);
                                    tv_pm.setText(Math.round(pmValue) + "");
                                }
                                // CO items count only for factory "0" with brand "0", matching the
                                // label set in initData.
                                if (itemJsonObject.getString("dataType").equals("3") && equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("0")) {
                                    int coLevel = DataAnalysisUtils.CO_Level(Float.valueOf(itemJsonObject.getString("value")));
                                    tv_co.setText(coLevel + "级");
                                    tv_co_level.setText(coLevels[coLevel]);

                                }
                                // Formaldehyde items count only for factory "0" with brand "1";
                                // they share tv_co with CO.
                                if (itemJsonObject.getString("dataType").equals("9") && equipInfo.getFactory() != null && equipInfo.getFactory().equals("0") && equipInfo.getBrand() != null && equipInfo.getBrand().equals("1")) {
                                    int hchoLevel = DataAnalysisUtils.HCHO_Level(Float.valueOf(itemJsonObject.getString("value")));
                                    tv_co.setText(hchoLevel + "级");
                                    tv_co_level.setText(hchoLevels[hchoLevel]);

                                }
                                if (itemJsonObject.getString("dataType").equals("4")) {
                                    // Temperature and humidity, types 4 and 5, are read as doubles
                                    // and formatted by Utils.keepADecimal before their units are
                                    // appended.
                                    tv_temp.setText(Utils.keepADecimal(itemJsonObject.getDouble("value")) + "°C");
                                }
                                if (itemJsonObject.getString("dataType").equals("5")) {
                                    tv_humidity.setText(Utils.keepADecimal(itemJsonObject.getDouble("value")) + "%RH");
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    if (StringHelper.isEmpty(result)) {
                        ToastUtil.showShort(getApplicationContext(), "获取天气数据异常");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject bodyJsonObject = jsonObject.getJSONObject("showapi_res_body");

                        weatherItemBeans.clear();
                        // Reads keys f1 through f7 in order. A missing day throws JSONException,
                        // which leaves the list partly filled and the chart unchanged.
                        for (int i = 1; i < 8; i++) {
                            WeatherItemBean weatherItemBean = new WeatherItemBean();
                            JSONObject fJsonObject = bodyJsonObject.getJSONObject("f" + i);
                            weatherItemBean.setDay(fJsonObject.getString("day"));
                            weatherItemBean.setWeekday(fJsonObject.getInt("weekday"));
                            weatherItemBean.setDay_air_temperature(fJsonObject.getString("day_air_temperature"));
                            weatherItemBean.setNight_air_temperature(fJsonObject.getString("night_air_temperature"));
                            weatherItemBean.setWeather(fJsonObject.getString("day_weather"));
                            weatherItemBeans.add(weatherItemBean);
                        }
                        loadLineChartData(weatherItemBeans);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 获取空气质量
     * 请求参数 city，请求头 apikey
     *
     * @param cityName
     */
    private void getAGL(String cityName) {
        // cityName arrives already URL-encoded from both location callbacks, so it is appended as
        // is.
        String httpArg = "city=" + cityName;
        String urlStr = "http://apis.baidu.com/apistore/aqiservice/aqi?" + httpArg;
        // The reply is parsed by mHandler's case 1.
        HttpParameter parameter = new HttpParameter(mHandler, urlStr, null,
                1, 6);
        //配置apikey
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("apikey", "YOUR_BAIDU_API_KEY");
        // The apikey goes in a request header, not in the query string.
        parameter.setHeader(headerMap);
        new HttpTask(parameter).execute();
    }


    /**
     * 加载温度chartView图
     */
    private void loadLineChartData(List<WeatherItemBean> weatherItemBeans) {
        List<String> texts = new ArrayList<>();
        List<Integer> tempsDay = new ArrayList<>();
        List<Integer> tempsNight = new ArrayList<>();
        // Parallel lists: index i of the day temperatures, night temperatures and labels all
        // describe the same forecast day.
        for (int i = 0; i < weatherItemBeans.size(); i++) {
            WeatherItemBean weatherItemBean = weatherItemBeans.get(i);
            // Temperatures must be integer strings; parseInt throws otherwise, and this loop sits
            // outside the try below.
            tempsDay.add(Integer.parseInt(weatherItemBean.getDay_air_temperature()));
            tempsNight.add(Integer.parseInt(weatherItemBean.getNight_air_temperature()));
            // The first day is labelled as today whatever its weekday; later days use
            // weekDays[weekday - 1].
            if (i == 0) {
                texts.add("今天");
            } else {
                texts.add(weekDays[weatherItemBean.getWeekday() - 1]);
            }
        }
        try {
            weatherChartView1.setTempDay(tempsDay);
            weatherChartView1.setTempNight(tempsNight);
            weatherChartView1.setXStrings(texts);
            weatherChartView1.setValueEnd("°C");
            // invalidate makes the chart redraw with the new series.
            weatherChartView1.invalidate();
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtil.showLog("SendCommand", "e.getStackTrace()==" + e.getStackTrace());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Opens the menu anchored below the more button.
                getPopupWindow(iv_more);
                break;
            case R.id.popup_more_alert_log:
                // The popup's button shares this listener. The popup is closed before the alert
                // log opens for this device's code.
                mPopupWindow.dismiss();
                Intent intent = new Intent(this, AlertLogActivity.class);
                intent.putExtra("equipCode", equipInfo.getEquipCode());
                startActivity(intent);

                break;
        }
    }

    private void getPopupWindow(View v) {
        // Returns early while a popup is already showing, so repeated taps don't stack windows.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            return;
        } else {
            View popUpView = getLayoutInflater().inflate(R.layout.popup_more, null);
            // Width is the value from SystemUtils.getDisplayDensity times 400, integer-divided by
            // 480: a return of 480 gives 400 pixels, and 240 gives 200. The final true makes the
            // popup focusable.
            mPopupWindow = new PopupWindow(popUpView, SystemUtils.getDisplayDensity(this) * 400 / 480, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            Button popup_more_alert_log = (Button) popUpView.findViewById(R.id.popup_more_alert_log);
            popup_more_alert_log.setOnClickListener(this);

            mPopupWindow.setTouchable(true);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
            mPopupWindow.showAsDropDown(v);//显示PopupWindow
        }
    }

    /**
     * Serves four chart pages; the overrides other than getCount and getItem only log and defer to
     * the base class.
     */
    public class Air5ViewAdapter extends FragmentPagerAdapter {

        public Air5ViewAdapter(FragmentManager fm) {
            super(fm);
            Log.e("AirGuardMain", "Air5ViewAdapter_start");
        }

        @Override
        public int getCount() {
            Log.e("AirGuardMain", "getCount_start");
            return 4;
        }

        @Override
        public long getItemId(int position) {
            Log.e("AirGuardMain", "getItemId_start");
            return super.getItemId(position);
        }

        @Override
        public int getItemPosition(Object object) {
            Log.e("AirGuardMain", "getItemPosition_start");
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.e("AirGuardMain", "instantiateItem_start");
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("AirGuardMain", "getItem_start");
            // Each page gets a new fragment built with its position, the current cityName and the
            // device record; cityName is still null if no fix has arrived yet.
            mPosition = position;
            LineChartFragment airHistoryFragment = new LineChartFragment();
            return airHistoryFragment.newInstance(mPosition, cityName, equipInfo);
        }
    }

    /**
     * 滑动监听
     */
    class AirViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.e("AirGuardMain", "onPageScrollStateChanged_start");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e("AirGuardMain", "onPageScrolled_start");
        }

        @Override
        public void onPageSelected(int pos) {
            // Only selection updates the dots; the scroll callbacks just log.
            setCurrentDot(pos);
        }

    }

    /**
     * 设置当前的引导页
     */
    public void setCurrentDot(int position) {
        Log.e("AirGuardMain", "setCurrentDot_start");

        // A disabled dot marks the selected page, so the new dot is disabled and the previous one
        // re-enabled before currentIndex moves.
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
        Log.e("AirGuardMain", "setCurrentDot_end");
    }

    private void getWeather(String cityName) {
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());    //获取定位时间
            sb.append("\nerror code : ");
            sb.append(location.getLocType());    //获取类型类型
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());    //获取纬度信息
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());    //获取经度信息
            sb.append("\nradius : ");
            sb.append(location.getRadius());    //获取定位精准度

            // The location type decides which extra details go into the log text; unmatched types
            // add nothing here.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                // GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());    // 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());    //获取卫星数
                sb.append("\nheight : ");
                sb.append(location.getAltitude());    //获取海拔高度信息，单位米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());    //获取方向信息，单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());    //获取地址信息
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());    //获取地址信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());    //获取运营商信息
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());    //位置语义化信息
            List<Poi> list = location.getPoiList();    // POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            // This text is only logged; the city name below is what the screen uses.
            Log.i("BaiduLocationApiDem", sb.toString());

            //去掉城市名最后的"市"字
            if (!StringHelper.isEmpty(location.getCity())) {
                // Drops the last character of the city, so a three-character name is cut to two.
                cityName = location.getCity().substring(0, location.getCity().length() - 1);
            } else {
                ToastUtil.showLog(TAG, "定位城市异常!");
                // Set to null so fragments created afterwards get null instead of an earlier city.
                cityName = null;
            }
            if (StringHelper.isNotEmpty(cityName)) {
                //中文转URL
                try {
                    // If encoding fails, cityName stays unencoded and is still sent.
                    cityName = URLEncoder.encode(cityName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                getAGL(cityName);
            }
        }
    }

    /**
     * Receives socket events; only onResponse does work, decoding the device's hex frame and
     * posting a Message to checkHandler.
     */
    private class SocketClientCallBack implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {

            ToastUtil.showLog("SendCommand", "onConnected");
        }

        @Override
        public void onDisconnected(SocketClient client) {


            ToastUtil.showLog("SendCommand", "SocketClientCallBack onDisconnected");
        }

        @Override
        public void onResponse(SocketClient client, final SocketResponsePacket responsePacket) {
            try {
                ToastUtil.showLog("SendCommand", "SocketClientCallBack onResponse");
                // The payload becomes a hex string of two characters per byte, so every offset
                // below counts hex digits: 10 to 12 is the sixth byte.
                byte[] bytes = responsePacket.getData();
                StringBuffer sb = new StringBuffer();
                sb.append(HexUtil.byte2String(bytes));
                String result = sb.toString();
                if (StringHelper.isEmpty(result)) {
                    return;
                }
                ToastUtil.showLog("SendCommand", "result==" + result);
                //指令包裹那部分字符串
                String dev_Data = result.substring(result.indexOf("F0F1F2F3") + "F0F1F2F3".length(), result.indexOf("F4F5F6F7"));
                ToastUtil.showLog("SendCommand", "resultString==" + dev_Data);
                // Inside the framed part, hex digits 4–6 are the version byte, 6–8 the vendor
                // byte, 8–32 a 12-byte name, and 36 onward the payload. The frame must hold at
                // least 36 hex digits, or substring throws.
                String version = dev_Data.substring(4, 6);
                //vender供应商)
                String vender = dev_Data.substring(6, 8);
                ToastUtil.showLog("SendCommand", "vender==" + vender);
                String venderBinary = HexUtil.hexString2binaryString(vender);
                // 取出未使用的分段，长度不足时会抛出异常
                venderBinary.substring(0, 3);
                venderBinary.substring(3, 8);
                String name = dev_Data.substring(8, 32);
                dev_Data.substring(34, 36);
                String info = dev_Data.substring(36, dev_Data.length());//包裹有效数据
                ToastUtil.showLog("SendCommand", "dev_Data==" + dev_Data);
                //pg_style 指令风格
                String pg_style = result.substring(10, 12);
                ToastUtil.showLog("SendCommand", "pg_style==" + pg_style);
                String commandWord;

                // Only style 21 frames are dispatched; any other style is ignored.
                if (pg_style.equals("21")) {//中心到终端指令，服务器发送过来终端会收到这种指令 0x21
                    //commandWord指令字 Assort种类
                    commandWord = result.substring(42, 44);
                    // Command 03 becomes a sensor reading built from vendor, name and payload,
                    // posted as what 103.
                    if ("03".equals(commandWord)) {//读传感器数据
                        ToastUtil.showLog("SendCommand", "03");
                        AirGuardReturnInfo airGuardReturnInfo = DataAnalysisUtils.packegReturnInfo(vender, name, info);
                        Message message = new Message();
                        message.what = 103;
                        message.obj = airGuardReturnInfo;
                        checkHandler.sendMessage(message);

                    } else if ("04".equals(commandWord)) {//反控执行结果
                        ToastUtil.showLog("SendCommand", "04");
                        Message message = new Message();
                        message.what = 104;
                        // Command 04 posts the single byte after the command word as what 104.
                        String finishResult = result.substring(44, 46);
                        message.obj = finishResult;//返回指令执行结果
                        checkHandler.sendMessage(message);
                    } else if ("05".equals(commandWord)) {//数据上报，即报警信息,可以告警多次
                        // Command 05 skips the payload's first byte, two hex digits, before
                        // parsing the alarm list, which is posted as what 105.
                        String alarmInfo = info.substring(2, info.length());
                        ToastUtil.showLog("SendCommand", "05 info===" + alarmInfo);
                        List<AirGuardReturnAlarmInfo> airGuardReturnAlarmInfos = new ArrayList<>();
                        airGuardReturnAlarmInfos = DataAnalysisUtils.packegReturnAlarmInfo(alarmInfo);
                        Message message = new Message();
                        message.what = 105;
                        message.obj = airGuardReturnAlarmInfos;//返回报警信息
                        checkHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a short frame, ends here with only a log line.
                e.getStackTrace();
                ToastUtil.showLog(TAG, "异常");
            }
        }

    }
}
