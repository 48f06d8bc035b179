/*
 * Shows an infrared remote panel for one device: fixed power, channel and volume buttons,
 * temperature and mode wheels, and a paged, draggable grid of stored keys read through
 * SmartHomeDAO. Each press finds a key by name or grid slot, copies it into the shared key field,
 * and setIRParam turns it into IRLogicImpl's static uniqueKey. The fromwhere argument then decides
 * the route: save an IR_SEND step into a scene (saveAsScenes), run a learning exchange (studyKey),
 * or send IR_SEND at once through SocketService. Background threads poll SocketService's reply
 * buffers and report outcome codes to studyHandler on the UI side. initViews fixes the start-up
 * order, and IRTADD, the controller address put into every command, stays empty until getIRTADD
 * has found it.
 */
package com.alrevo.smarthome.rcdev.template;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.draggrid.Configure;
import com.alrevo.smarthome.draggrid.DateAdapter;
import com.alrevo.smarthome.draggrid.DragGrid;
import com.alrevo.smarthome.draggrid.ScrollLayout;
import com.alrevo.smarthome.entity.IRdataPackegVO;
import com.alrevo.smarthome.entity.Keys;
import com.alrevo.smarthome.entity.MachineBrand;
import com.alrevo.smarthome.entity.MachineModel;
import com.alrevo.smarthome.entity.SceneModelExecutionStep;
import com.alrevo.smarthome.rcdev.FragmentEditKey;
import com.alrevo.smarthome.reuse.BaseTemplate;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.AlertDialogUtil;
import com.alrevo.smarthome.utils.FormatUtil;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.utils.MyAlertDialog;
import com.alrevo.common.utils.ToastUtil;
import com.alrevo.smarthome.wheel.ArrayWheelAdapter;
import com.alrevo.smarthome.wheel.OnWheelScrollListener;
import com.alrevo.smarthome.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the grid and page callbacks it receives fixed-button clicks through
 * setOnClickListener(this), so the click listener type comes from BaseTemplate, whose onClick is
 * also called first.
 */
public class FragmentAC extends BaseTemplate implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ViewPager.OnPageChangeListener, View.OnLongClickListener {

	private ImageView power;
	private ImageView powerOff;
	private ImageView chanelPlus;
	private ImageView chanelMinus;
	private ImageView volumePlus;
	private ImageView volumeMinus;
	private Vibrator vibrator;
	private MachineBrand brand;
	private MachineModel model;
	private String devName;
	private Keys mKey;
	private int currentPageIndex;
	private TextView studyTv;

	/**
	 * Turns result codes from the polling threads into toasts: 100 timeout, 102 learned, 103
	 * failed, 104 button not found, 105 storage full. Codes 100, 102 and 103 also clear loop,
	 * which ends any running sendRunnable. The no-argument Handler uses the looper of the thread
	 * that builds the fragment.
	 */
	private Handler studyHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 101:
					ToastUtil.showLong(mContext, R.string.pressankey);
					break;
				case 100:
					ToastUtil.showLong(mContext, R.string.timeout);
					loop = false;
					if (myAlertDialog != null)
						myAlertDialog.dismiss();
					break;
				case 102:
					ToastUtil.showLong(mContext, R.string.studyed);
					loop = false;
					if (myAlertDialog != null)
						myAlertDialog.dismiss();
					break;
				case 103:
					ToastUtil.showLong(mContext, R.string.studyFailed);
					loop = false;
					if (myAlertDialog != null)
						myAlertDialog.dismiss();
				case 104:
					ToastUtil.showLong(mContext, R.string.notstudy);
					if (myAlertDialog != null)
						myAlertDialog.dismiss();
					break;
				case 105:
					Toast.makeText(mContext,
							mContext.getString(R.string.studyFull),
							Toast.LENGTH_SHORT).show();
					if (myAlertDialog != null)
						myAlertDialog.dismiss();
				default:
					break;
			}
		}

	};

	/**
	 * Last command built by saveAsScenes or a grid tap, as a hex string: hex of "IR_SEND", then
	 * IRTADD, then IRLogicImpl.uniqueKey.
	 */
	private String cmd;

	private String devMark;
	private String keyName;
	private String keyMark;
	private Integer keyId;

	private WheelView tempPicker;
	private WheelView modePicker;

	/**
	 * Twelve cells per page, shown in 4 columns (set in addGridView), which makes 3 rows;
	 * initData's 12f divisor must stay equal to it.
	 */
	public static final int PAGE_SIZE = 12;
	private int pageSize = PAGE_SIZE;

	private String fromwhere;
	private Integer devId;
	public List<Keys> mKeyList = new ArrayList<Keys>();
	public List<Keys> mFixedKeysList = new ArrayList<Keys>();

	private String clickedKeyInfo;

	LinearLayout.LayoutParams param;

	private String sdrid;

	private Keys key;
	private SmartHomeDAO dao;
	private long startTime, currentTime;

	private MyAlertDialog myAlertDialog;

	private LinearLayout linear;
	private ImageView delImage;

	private String typeName;

	private String irt;

	/**
	 * Taken from the application when the fragment is built; saveAsScenes inserts scene steps into
	 * it from a worker thread.
	 */
	private SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;

	private ContentValues values;

	/**
	 * Network id of the infrared controller that the device is bound to, filled in by getIRTADD;
	 * until then commands carry an empty address.
	 */
	private String IRTADD = "";

	/**
	 * Shared with every sendRunnable thread as its run condition. It starts true; studyHandler
	 * (codes 100, 102, 103), onPause and onDestroy clear it.
	 */
	private boolean loop = true;

	/**
	 * 0 means taps operate keys, 1 means the grid can be rearranged; the study button toggles it.
	 */
	private int mode;

	/**
	 * One DragGrid per page, in the same index order as lists, so gridviews.get(p) is the adapter
	 * owner for lists.get(p).
	 */
	ArrayList<DragGrid> gridviews = new ArrayList<DragGrid>();

	/**
	 * Key slots split into pages of PAGE_SIZE by initData; the drag and delete callbacks edit
	 * these lists in place.
	 */
	ArrayList<ArrayList<Keys>> lists = new ArrayList<ArrayList<Keys>>();

	/**
	 * Flat list of slots that initData cuts into pages.
	 */
	ArrayList<Keys> lstDate = new ArrayList<Keys>();

	private DragGrid gridView;

	private ScrollLayout lst_views;

	Animation up, down;

	/**
	 * Set while a shake-triggered CleanItems runs, so the counting branch keeps running instead of
	 * starting another clean.
	 */
	boolean isClean = false;

	SensorManager sm;
	SensorEventListener lsn;// 加速度传感器监听器

	/**
	 * Counts alternating strong swings of the shake gesture; 10 counts start a clean.
	 */
	int rockCount = 0;// 摇晃的次数

	TextView tv_page;

	/**
	 * Short mode label that the temperature wheel joins with acTemp to form a key name, for
	 * example the refrigeration label followed by "25".
	 */
	private String acMode = SmartHomeApplication.getInstance().getString(
			R.string.refrigeration);

	private String acTemp = "25";

	/**
	 * Key name sent or learned when the mode wheel stops; the wheel replaces it with one of the
	 * mode key names.
	 */
	private String modeFull = "auto";

	TranslateAnimation left;
	TranslateAnimation right;

	private IRLogicImpl irlogic = IRLogicImpl.getInstance(mContext);

	IRdataPackegVO vo = new IRdataPackegVO();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created on attach so the DAO exists before onCreate and onCreateView run their queries.
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; every later step reads devId, brand, model, typeName and
		// fromwhere from here, and the "devMac" value is kept as irt for getIRTADD.
		Bundle bundle = getArguments();
		devId = bundle.getInt("devId");
		brand = (MachineBrand) bundle.getSerializable("brand");
		model = (MachineModel) bundle.getSerializable("model");
		devName = bundle.getString("devName");
		fromwhere = bundle.getString("fromwhere");
		sdrid = bundle.getString("sdrid");
		irt = bundle.getString("devMac");

		typeName = bundle.getString("typeName");
		vibrator = SmartHomeApplication.mVibrator;

		IRLogicImpl.getInstance(mContext);
	}

	/**
	 * Looks up the controller's network id by MAC, first in devin through a parameterised query,
	 * then through SmartComponentInfoDbUtil. If neither has it, or irt is null, it opens the bind
	 * dialog for deviceId and IRTADD stays as it was.
	 */
	private void getIRTADD(String mac, int deviceId) {
		if (null != irt) {
			Cursor cursor = SmartHomeApplication.getInstance().smartHomeDB
					.rawQuery(
							"SELECT netId AS NetId FROM devin WHERE mac= ? AND type='\u7ea2\u5916\u63a7\u5236\u5668'",
							new String[] { mac });
			if (cursor.moveToNext()) {
				IRTADD = cursor.getString(cursor.getColumnIndex("NetId"));
			} else if (SmartComponentInfoDbUtil.findByMac(mac) != null) {
				// The devices stand in SmartComponentInfo now (ActivityHome.moveDb empties devin).
				IRTADD = SmartComponentInfoDbUtil.findByMac(mac).getNetId();
			} else {
				mContext.showBindDialog(
						getString(R.string.FragmentTV),
						deviceId);
			}
			if (cursor != null)
				cursor.close();
		} else {
			mContext.showBindDialog(
					getString(R.string.FragmentTV),
					deviceId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is the inherited field that init, initFixKeys and initScrollPagers read their
		// widgets from, so it must be set before initViews.
		view = inflater.inflate(R.layout.ac_rc_panel, container, false);

		// Closes any dialog that AlertDialogUtil still has open before building the panel.
		if (AlertDialogUtil.myDialog != null) {
			AlertDialogUtil.myDialog.dismiss();
		}
		initViews();
		mContext.DismissDialog();
		return view;
	}

	/**
	 * 初始化一些基本数据
	 */
	public void init() {
		lst_views = (ScrollLayout) view.findViewById(R.id.views);
		tv_page = (TextView) view.findViewById(R.id.page_index_tv);
		tv_page.setText("1");
		Configure.init(mContext);
		// Layout for each page container: common_padding on top, left and right, and pageindexsize
		// at the bottom to leave room for the page number.
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		param.topMargin = param.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.common_padding);
		param.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.common_padding);
		param.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.common_padding);
		param.bottomMargin = getResources().getDimensionPixelSize(
				R.dimen.pageindexsize);
		// A non-null gridView means pages were built before, so old pages are removed before new
		// ones are added.
		if (gridView != null) {
			lst_views.removeAllViews();
		}
	}

	/**
	 * 初始化数据条目
	 */
	public void initData() {
		// 算出总页数
		Configure.countPages = (int) Math.ceil(lstDate.size() / 12f);// 总页数=总元素/12
		lists = new ArrayList<ArrayList<Keys>>();
		for (int i = 0; i < Configure.countPages; i++) {
			lists.add(new ArrayList<Keys>());
			for (int j = i * PAGE_SIZE; j < (i + 1) * PAGE_SIZE; j++) {
				// Only the last page can run past the end of lstDate; with 13 slots, page 0 takes
				// indices 0 to 11 and page 1 takes index 12 and then stops.
				if ((i + 1) * PAGE_SIZE > lstDate.size()) {// 判断是否超出
					if (j < lstDate.size()) {
						lists.get(i).add(lstDate.get(j));
					} else
						break;
				} else {
					lists.get(i).add(lstDate.get(j));
				}
			}
		}
		/**
		 * 最后一页不足12个条目的时候 先填充一个null，其余填充空按键
		 */
		if (Configure.countPages >= 1) {
			int size = lists.get(Configure.countPages - 1).size();
			boolean isFirst = true;
			for (int j = size; j < PAGE_SIZE; j++) {
				if (isFirst) {
					lists.get(Configure.countPages - 1).add(null);
					isFirst = false;
				} else {
					lists.get(Configure.countPages - 1).add(
							new Keys(-1, -1, "none", "none", 0,
									-1, -1, "", ""));
				}
			}
		}

	}

	/**
	 * Copies mKeyList into lstDate, rebuilds the page lists and one grid per page, and keeps
	 * currentPageIndex in step with the visible page so taps can turn a cell into an absolute slot
	 * index. It also starts the shake listener.
	 */
	private void initScrollPagers() {
		lstDate.clear();
		gridviews.clear();
		for (int i = 0; i < mKeyList.size(); i++) {
			lstDate.add(mKeyList.get(i));
		}
		init();
		initData();

		for (int j = 0; j < Configure.countPages; j++) {
			lst_views.addView(addGridView(j));
		}
		// 设置变换监听事件
		lst_views.setPageListener(new ScrollLayout.PageListener() {

			@Override
			public void page(int page) {
				setCurPage(page);
				currentPageIndex = page;
			}
		});
		runAnimation();
		delImage = (ImageView) view.findViewById(R.id.dels);

		sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// 获取加速度传感器
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Shake detection: a strong positive reading (x at least 18, or y or z at least 20) counts
		// only when rockCount is even, and a strong negative reading counts only when it is odd,
		// so each count is one half of a back-and-forth. After 10 counts (5 full shakes) the next
		// event resets the counter, vibrates for 100 ms and compacts the grid.
		lsn = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent e) {
				if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					if (isClean || rockCount < 10) {
						float x = e.values[SensorManager.DATA_X];
						float y = e.values[SensorManager.DATA_Y];
						float z = e.values[SensorManager.DATA_Z];
						if ((x >= 18 || y >= 20 || z >= 20) && rockCount % 2 == 0) {
							rockCount++;
							// Returning here keeps one sensor event from counting both a positive
							// and a negative swing.
							return;
						}
						if ((x <= -18 || y <= -20 || z <= -20) && rockCount % 2 == 1) {
							rockCount++;
						}
					} else {
						isClean = true;
						rockCount = 0;
						vibrator.vibrate(100);
						CleanItems();
					}

				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};
		// Register listener
		sm.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * 去掉空位，重新排列所有页面
	 */
	public void CleanItems() {
		// Filtering on non-null and id != -1 drops both initData's padding and getKeyList's empty
		// slots. For example, keys at positions 0, 3 and 5 end up at positions 0, 1 and 2.
		lstDate = new ArrayList<Keys>();
		for (int i = 0; i < lists.size(); i++) {
			for (int j = 0; j < lists.get(i).size(); j++) {
				if (lists.get(i).get(j) != null && lists.get(i).get(j).id != -1) {
					lstDate.add(lists.get(i).get(j));
					System.out.println("-->" + lists.get(i).get(j).name);
				}
			}
		}
		System.out.println(lstDate.size());
		initData();
		// The regrouped order is saved as the keys' positions, so a tap, which reads the keys
		// back from the database, finds the key shown in its cell.
		for (int i = 0; i < lstDate.size(); i++) {
			dao.updateKeyPosition(lstDate.get(i).id, i);
		}
		getKeyList();
		// Rebuilds every page from the regrouped lists, then returns to the first page.
		lst_views.removeAllViews();
		gridviews = new ArrayList<DragGrid>();
		lst_views.removeAllViews();
		for (int j = 0; j < Configure.countPages; j++) {
			lst_views.addView(addGridView(j));
		}
		isClean = false;
		lst_views.snapToScreen(0);
	}

	// 找到第一个为none的为置
	public int getFristNonePosition(ArrayList<String> lst) {
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i) != null && lst.get(i).toString().equals("none"))
				return i;
		}
		return -1;
	}

	// 找到第一个为null的为置
	public int getFristNullPosition(ArrayList<String> lst) {
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i) == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds one page: a DragGrid that receives the whole mKeyList plus device details, with an
	 * adapter over just this page's slice. Each call also replaces the gridView and linear fields,
	 * so after a rebuild they refer to the last page.
	 */
	public LinearLayout addGridView(int page) {
		linear = new LinearLayout(mContext);
		gridView = new DragGrid(mContext, PAGE_SIZE, mKeyList, devId, devName,
				brand.machineType, model.SerialNumber, brand.brandNumber, true);
		gridView.setAdapter(new DateAdapter(mContext, PAGE_SIZE, page, lists
				.get(page)));
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(6);
		gridView.setVerticalSpacing(3);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setSelector(R.drawable.grid_light);
		// DragGrid reports drag events by action code. 0 moves to another page and clears
		// Configure.isChangingPage 800 ms later; 1 shows the delete area; 2 and 3 switch its icon
		// and Configure.isDelDark; 4 hides it; 5 deletes the dragged key.
		gridView.setPageListener(new DragGrid.G_PageListener() {

			@Override
			public void page(int action, int page) {
				switch (action) {
					case 0:// 到边缘
						lst_views.snapToScreen(page);
						setCurPage(page);
						Handler delayHandler = new Handler();
						delayHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Configure.isChangingPage = false;
							}
						}, 800);
						break;
					case 3:
						delImage.setBackgroundResource(R.drawable.del);
						Configure.isDelDark = false;
						break;
					case 2:
						delImage.setBackgroundResource(R.drawable.del_check);
						Configure.isDelDark = true;
						break;
					case 1:// 开始拖动，显示删除区
						delImage.setBackgroundResource(R.drawable.del);
						delImage.setVisibility(View.VISIBLE);
						delImage.startAnimation(up);
						break;
					case 4:
						delImage.startAnimation(down);
						break;
					case 5:// 拖到删除区，删除该按键
						delImage.startAnimation(down);
						// Inserting null first shifts the dragged key to removeItem + 1. That key
						// is deleted from the database by id and then removed from the list, so
						// the page keeps 12 entries with a null hole. For example, removeItem 2
						// puts null at 2 and deletes the key that moved to 3.
						lists.get(Configure.curentPage).add(Configure.removeItem,
								null);
						dao.deleteKey(lists.get(Configure.curentPage)
								.get(Configure.removeItem + 1).id);
						lists.get(Configure.curentPage).remove(
								Configure.removeItem + 1);
						((DateAdapter) gridviews.get(Configure.curentPage)
								.getAdapter()).notifyDataSetChanged();
						break;
				}
			}
		});
		// Swaps the key at oldPosition on page curentPage - curPage with the key at curPosition on
		// the current page, each by an add followed by removing the shifted original. With curPage
		// 0 both indices are on one page and the result is a plain swap. Only the in-memory pages
		// change here.
		gridView.setOnItemChangeListener(new DragGrid.G_ItemChangeListener() {
			@Override
			public void change(int oldPosition, int curPosition, int curPage) {
				// 模拟屏幕换页面并未真实更换，故要进行传递实际页数 curPage
				Keys keyOldPosition = lists.get(
						Configure.curentPage - curPage).get(oldPosition);
				lists.get(Configure.curentPage - curPage).add(oldPosition,
						lists.get(Configure.curentPage).get(curPosition));
				lists.get(Configure.curentPage - curPage).remove(
						oldPosition + 1);
				lists.get(Configure.curentPage).add(curPosition, keyOldPosition);
				lists.get(Configure.curentPage).remove(curPosition + 1);
				((DateAdapter) gridviews.get(Configure.curentPage - curPage)
						.getAdapter()).notifyDataSetChanged();
				((DateAdapter) gridviews.get(Configure.curentPage).getAdapter())
						.notifyDataSetChanged();
			}

		});
		gridviews.add(gridView);
		linear.addView(gridView, param);
		return linear;
	}

	/**
	 * Loads the delete-area animations; up and down must exist before DragGrid sends drag actions
	 * 1, 4 or 5, and down hides the delete image when it ends.
	 */
	public void runAnimation() {
		down = AnimationUtils.loadAnimation(mContext, R.anim.del_down);
		up = AnimationUtils.loadAnimation(mContext, R.anim.del_up);
		down.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				delImage.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 设置显示当前页
	 *
	 * @param page 当前页下标
	 */
	public void setCurPage(final int page) {
		// Shrinks the page number, then writes the 1-based page (page 0 shows "1") and grows it
		// back, so the text changes while it is hidden.
		Animation a = AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tv_page.setText(page + 1 + "");
				tv_page.startAnimation(AnimationUtils.loadAnimation(
						mContext, R.anim.scale_out));
			}
		});
		tv_page.startAnimation(a);
	}

	@Override
	public void initViews() {
		getFixedKeyList();
		initFixKeys();
		getKeyList();
		initScrollPagers();
		getIRTADD(irt, devId);
	}

	private void loadData() {
		addUniqueKeys();
	}

	/**
	 * Runs only when fromwhere is "RCModelFragment": hands IRLogicImpl the fixed keys followed by
	 * the grid keys, plus every remote device from the DAO, and then calls getAlData.
	 */
	private void addUniqueKeys() {

		if (fromwhere.equals("RCModelFragment")) {
			irlogic = IRLogicImpl.getInstance(mContext);
			List<Keys> mKey = new ArrayList<Keys>();
			mKey.addAll(mFixedKeysList);
			mKey.addAll(mKeyList);
			irlogic.keysList = mKey;
			irlogic.devList = dao.queryAllRCDev();
			irlogic.getAlData();
		}
	}

	private void initFixKeys() {
		power = (ImageView) view.findViewById(R.id.power);
		power.setOnClickListener(this);
		power.setOnLongClickListener(this);
		powerOff = (ImageView) view.findViewById(R.id.poweroff);
		powerOff.setOnClickListener(this);
		powerOff.setOnLongClickListener(this);

		tempPicker = (WheelView) view.findViewById(R.id.temppicker);
		tempPicker.setVisibleItems(5);
		// The temperature and mode wheels are shown only when typeName contains the
		// air-conditioner string.
		if (typeName.contains(getString(R.string.ac))) {
			tempPicker.setVisibility(View.VISIBLE);
			tempPicker.setCyclic(true);
		}

		final String items[] = { "16℃", "17℃", "18℃", "19℃", "20℃", "21℃", "22℃",
				"23℃", "24℃", "25℃", "26℃", "27℃", "28℃", "29℃", "30℃" };
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(items, 8);
		tempPicker.setAdapter(adapter);

		// Index 9 is "25℃" (16 + 9), which matches the default acTemp of "25".
		tempPicker.setCurrentItem(9);

		tempPicker.addScrollingListener(new OnWheelScrollListener() {

			private String currentTemp;

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			// When scrolling stops, the first two characters become acTemp ("27℃" gives "27"), and
			// acMode + acTemp is used as a key name. That name is saved as a scene step, learned,
			// or sent, depending on fromwhere.
			@Override
			public void onScrollingFinished(WheelView wheel) {
				currentTemp = wheel.getAdapter().getItem(
						wheel.getCurrentItem());
				acTemp = currentTemp.substring(0, 2);
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(acMode + acTemp);
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(acMode + acTemp);
				} else {
					sendCommand(acMode + acTemp);
				}

			}
		});

		modePicker = (WheelView) view.findViewById(R.id.modepicker);
		modePicker.setVisibleItems(5);

		if (typeName.contains(getString(R.string.ac))) {
			modePicker.setVisibility(View.VISIBLE);
			modePicker.setCyclic(true);
		}

		final String modes[] = { getString(R.string.Auto),
				getString(R.string.refrigeration), getString(R.string.HEAT),
				getString(R.string.dehumidification) };
		ArrayWheelAdapter<String> modeadapter = new ArrayWheelAdapter<String>(
				modes, 8);
		modePicker.setAdapter(modeadapter);

		// Index 1 is the refrigeration label, which matches the default acMode.
		modePicker.setCurrentItem(1);
		modePicker.addScrollingListener(new OnWheelScrollListener() {

			private String currentMode;

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			// Sets both the short label used with temperatures and the full mode key name. Unlike
			// the temperature wheel, a mode change is sent only when fromwhere is FragmentHome and
			// learned only when it is FragmentMyconfig; in any other case the new mode is only
			// stored for the next temperature key.
			@Override
			public void onScrollingFinished(WheelView wheel) {
				currentMode = wheel.getAdapter()
						.getItem(wheel.getCurrentItem());
				if (currentMode.equals(mContext.getString(R.string.Auto))) {
					acMode = getString(R.string.Auto);
					modeFull = getString(R.string.automodel);
				} else if (currentMode.equals(mContext
						.getString(R.string.refrigeration))) {
					acMode = getString(R.string.refrigeration);
					modeFull = getString(R.string.coolmodel);
				} else if (currentMode.equals(mContext
						.getString(R.string.HEAT))) {
					acMode = getString(R.string.HEAT);
					modeFull = getString(R.string.heatmodel);
				} else if (currentMode.equals(mContext
						.getString(R.string.dehumidification))) {
					acMode = getString(R.string.dehumidification);
					modeFull = getString(R.string.dehmodel);
				}
				if (fromwhere.equals(getString(R.string.FragmentHome))) {
					sendCommand(modeFull);
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(modeFull);
				}
			}
		});

		chanelPlus = (ImageView) view.findViewById(R.id.chanel_plus);
		chanelPlus.setOnClickListener(this);
		chanelPlus.setOnLongClickListener(this);
		chanelMinus = (ImageView) view.findViewById(R.id.chanel_minus);
		chanelMinus.setOnClickListener(this);
		chanelMinus.setOnLongClickListener(this);
		volumePlus = (ImageView) view.findViewById(R.id.volplus);
		// Volume buttons are shown only when typeName contains the TV or video string.
		if (typeName.contains(getString(R.string.tv))|| typeName.contains(getActivity().getString(R.string.video))) {
			volumePlus.setVisibility(View.VISIBLE);
		}
		volumePlus.setOnClickListener(this);
		volumePlus.setOnLongClickListener(this);
		volumeMinus = (ImageView) view.findViewById(R.id.volminus);
		if (typeName.contains(getActivity().getString(R.string.tv))|| typeName.contains(getActivity().getString(R.string.video))) {
			volumeMinus.setVisibility(View.VISIBLE);
		}
		volumeMinus.setOnClickListener(this);
		volumeMinus.setOnLongClickListener(this);
		study = view.findViewById(R.id.study);
		study.setOnClickListener(this);
		studyTv = (TextView) view.findViewById(R.id.studyTv);
	}

	/**
	 * Rebuilds mKeyList as one slot per position from 0 to maxPosition, using placeholders with id
	 * -1 and a null name, then puts each stored grid key (query flag 0; the fixed keys use 1) at
	 * the index of its position. For example, keys at positions 0 and 2 give [key0, empty, key2].
	 */
	private void getKeyList() {
		mKeyList.clear();
		rawKeyList.clear();
		rawKeyList.addAll(dao.queryKeys(devId, 0));
		maxPosition = dao.queryMaxPosition(devId);
		for (int i = 0; i <= maxPosition; i++) {
			mKeyList.add(new Keys(-1, devId, null, null, 0, i, -1,
					null, null));
		}
		for (Keys newKey : mKeyList) {
			for (Keys key : rawKeyList) {
				if (newKey.position == key.position)
					mKeyList.set(key.position, key);

			}
		}
	}

	private ArrayList<Keys> rawKeyList = new ArrayList<Keys>();
	private int maxPosition;
	private View study;

	private void getFixedKeyList() {
		mFixedKeysList.clear();
		mFixedKeysList.addAll(dao.queryKeys(devId, 1));
	}

	/**
	 * Each fixed button looks up its key by resource name and follows the same fromwhere routing
	 * as the temperature wheel, then vibrates for 50 ms.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.power:
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(getString(R.string.acon));
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(getString(R.string.acon));
				} else {
					sendCommand(getString(R.string.acon));
				}
				vibrator.vibrate(50);
				break;
			case R.id.poweroff:
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(getString(R.string.acoff));
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(getString(R.string.acoff));
				} else {
					sendCommand(getString(R.string.acoff));
				}
				vibrator.vibrate(50);
				break;
			case R.id.chanel_minus:
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(getString(R.string.chanelminus));
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(getString(R.string.chanelminus));
				} else {
					sendCommand(getString(R.string.chanelminus));
				}
				vibrator.vibrate(50);
				break;
			case R.id.chanel_plus:
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(getString(R.string.chanelplus));
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(getString(R.string.chanelplus));
				} else {
					sendCommand(getString(R.string.chanelplus));
				}
				vibrator.vibrate(50);
				break;
			case R.id.volminus:
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(getString(R.string.volumeminus));
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(getString(R.string.volumeminus));
				} else {
					sendCommand(getString(R.string.volumeminus));
				}
				vibrator.vibrate(50);
				break;
			case R.id.volplus:
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(getString(R.string.volumeplus));
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(getString(R.string.volumeplus));
				} else {
					sendCommand(getString(R.string.volumeplus));
				}
				vibrator.vibrate(50);
				break;
			// Opens the key editor to add a new key for this device, with no position given.
			case R.id.header_addnew:
				FragmentEditKey newfragment = new FragmentEditKey();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("devId", devId);
				bundle2.putString("operate", "addKey");
				newfragment.setArguments(bundle2);
				mContext.replaceFragment(newfragment,
						getString(R.string.FragmentEditKey));
				break;
			case R.id.study:// 设置滑动或不可滑动
				// Flips between mode 0 and mode 1 and sets DragGrid's drag flag to match; onResume
				// turns dragging off again.
				mode = this.mode == 0 ? 1 : 0;
				if (mode == 1) {
					DragGrid.setDrag(true);
					studyTv.setText(getString(R.string.candrag));
				} else if (mode == 0) {
					DragGrid.setDrag(false);
					studyTv.setText(getString(R.string.work));
				}
				vibrator.vibrate(50);
				break;
			default:
				break;
		}
	}

	/**
	 * Looks up the key by name for this device (with a toast and no further action if it is
	 * missing), builds its IR_SEND command and stores it with Chinese and English labels as the
	 * next step of scene sdrid.
	 */
	private void saveAsScenes(String keyname) {
		values = new ContentValues();
		mKey = dao.queryKeyByName(devId, keyname);
		if (key == null)
			key = new Keys();
		if (mKey == null) {
			ToastUtil.showLong(mContext,
					getString(R.string.no_local_instruction) + keyname);
			return;
		} else {
			key.keyInfo = mKey.keyInfo;
			key.name = mKey.name;
		}
		setIRParam();
		cmd = HexUtil.string2HexString("IR_SEND") + IRTADD
				+ IRLogicImpl.uniqueKey;

		values.put("executionstep", cmd);

		// The label in the current language is built directly, and the label in the other language
		// is built from the DAO's name lookups.
		if (SmartHomeApplication.language.equals("zh")) {
			values.put("devtype", typeName + getString(R.string.rcdev) + keyname);
			values.put(
					"devtype_en",
					dao.queryNameENByNameCN(typeName)
							+ "Remote controller"
							+ dao.queryKeyNameENBykeyNameCN(keyname));
		} else {
			values.put("devtype_en", typeName + getString(R.string.rcdev)
					+ keyname);
			values.put(
					"devtype",
					dao.queryNameCNByNameEN(typeName)
							+ getString(R.string.rcdev)
							+ dao.queryNameCNByNameEN(keyname));

		}

		values.put("sdrid", String.valueOf(sdrid));

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// 保存步骤,先获取当前最大的步骤号然后再加一
				int saveStep = 0;
				ArrayList<SceneModelExecutionStep> list = dao
						.SelectSceneModelExecute(" WHERE sdrid = '" + sdrid
								+ "' ORDER BY step ASC");
				if (list.size() > 0) {
					list.get(list.size() - 1);
					SceneModelExecutionStep step = list.get(list.size() - 1);
					saveStep = step.getStep() + 1;
				}
				values.put("step", String.valueOf(saveStep));
				mDB.insert("scenemodel_execute", null, values);// sdrid,step,executionstep

				// After inserting, the back stack is popped with count - 2 and
				// POP_BACK_STACK_INCLUSIVE.
				int count = mContext.getSupportFragmentManager()
						.getBackStackEntryCount();
				mContext.getSupportFragmentManager().popBackStack(count - 2,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				Log.e("executionstep", dao.SelectSceneModelExecute("")
						.toString());
			}
		});
		thread.start();
	}

	/**
	 * Sends a named key at once. The encrypted path passes the hex string through
	 * FormatUtil.formatCMD; the plain path converts the hex string to raw bytes. It then starts
	 * sendRunnable to watch for a "Can't Find Button!" reply.
	 */
	private void sendCommand(String keyName) {
		mKey = dao.queryKeyByName(devId, keyName);
		if (key == null)
			key = new Keys();
		if (mKey == null) {
			ToastUtil.showLong(mContext,
					getResources().getString(R.string.no_local_orders)
							+ keyName);
			return;
		} else {
			key.keyInfo = mKey.keyInfo;
			key.name = mKey.name;
		}
		setIRParam();
		if (mKey != null) {
			cmd = HexUtil.string2HexString("IR_SEND") + IRTADD
					+ IRLogicImpl.uniqueKey;
			Log.d("IRSEND", HexUtil.string2HexString("IR_SEND"));
			if (SmartHomeApplication.encryptTag) {
				SocketService.sendCommand(FormatUtil.formatCMD(HexUtil
						.string2HexString("IR_SEND") + IRTADD + IRLogicImpl.uniqueKey));
				Log.e("uniqueKey",HexUtil
						.string2HexString("IR_SEND") + IRTADD + IRLogicImpl.uniqueKey);
			} else {
				SocketService.sendCommand(HexUtil.HexString2Bytes(HexUtil
						.string2HexString("IR_SEND") + IRTADD + IRLogicImpl.uniqueKey));
			}
			new Thread(sendRunnable).start();
		}
	}

	/**
	 * Starts learning a named key: it returns without any message if the key is unknown, otherwise
	 * sends "__STUDY" plus uniqueKey (hex and formatted when encrypted, plain ASCII bytes
	 * otherwise), shows a prompt and polls for the result.
	 */
	private void studyKey(String keyName) {
		if (key == null)
			key = new Keys();
		mKey = dao.queryKeyByName(devId, keyName);
		if (mKey == null)
			return;
		key.keyInfo = mKey.keyInfo;
		key.name = mKey.name;
		setIRParam();
		if (mKey != null) {
			keyId = mKey.id;

			this.keyName = keyName;
			devMark = FormatUtil.formatDevMark(devId,
					dao.queryDevMarkByKeyId(keyId));
			keyMark = FormatUtil.formatKeyMark(this.keyName);
			if (SmartHomeApplication.encryptTag) {
				SocketService.sendCommand(FormatUtil.formatCMD(HexUtil
						.string2HexString("__STUDY")
						+ IRLogicImpl.uniqueKey));
			} else {
				SocketService.sendCommand(("__STUDY" + IRLogicImpl.uniqueKey)
						.getBytes());
			}

			myAlertDialog = new MyAlertDialog(mContext,
					getString(R.string.pressankey));
			myAlertDialog.show();

			// Checks the reply buffer over and over without sleeping, matching reply substrings to
			// studyHandler codes; it stops at the first match or after 10000 ms, which counts as a
			// timeout. Only one message is sent, because every send is followed by break.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					startTime = System.currentTimeMillis();
					while (true) {
						String resultData;
						if (SmartHomeApplication.encryptTag) {
							resultData = FormatUtil
									.foramtDecodeResult2ASCII(SocketService.hexSb
											.toString());
						} else {
							resultData = SocketService.resultData.toString();
						}
						if (resultData != null && resultData.contains("Time out!")) {
							msg.what = 100;
							studyHandler.sendMessage(msg);
							break;
						} else if (resultData != null
								&& resultData.contains("IR_Save!")) {// 对码成功
							msg.what = 102;
							studyHandler.sendMessage(msg);
							break;
						} else if (resultData != null
								&& resultData.contains("Failed！Restart!")) {// 对码失败
							msg.what = 103;
							studyHandler.sendMessage(msg);
							break;
						} else if (resultData != null
								&& resultData.contains("Air Full")) {// 学习存储已满
							msg.what = 105;
							studyHandler.sendMessage(msg);
							break;
						}

						currentTime = System.currentTimeMillis();
						// 10秒内无结果视为超时
						if (currentTime - startTime > 10000) {
							msg.what = 100;
							studyHandler.sendMessage(msg);
							break;
						}
					}
				}
			};
			Thread thread = new Thread(runnable);
			// 10 is Thread.MAX_PRIORITY.
			thread.setPriority(10);
			thread.start();
		}
	}

	private Runnable sendRunnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			// The loop polls every 100 ms until loop is cleared or the reply contains "Can't Find
			// Button!", which is then reported as code 104.
			while (loop) {
				SystemClock.sleep(100);
				// Always decodes hexSb, whatever encryptTag is, unlike studyKey's loop.
				String resultData = FormatUtil
						.foramtDecodeResult2ASCII(SocketService.hexSb.toString());
				if (resultData != null
						&& resultData.contains("Can't Find Button!")) {
					msg.what = 104;
					studyHandler.sendMessage(msg);
					break;
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears loop so polling threads stop, and empties the page containers; linear refers to
		// the last page built.
		loop = false;
		gridviews.clear();
		linear.removeAllViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		loop = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		DragGrid.setDrag(false);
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
		// The accelerometer listener is tied to the view, so it is removed with the view.
		if (sm != null && lsn != null)
			sm.unregisterListener(lsn);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Absolute slot index = 12 × page + cell; for example, cell 3 on page 1 is slot 15.
		// Fixed-button long presses pass "true" to the dialog, while grid keys pass "false".
		key = mKeyList.get(pageSize * currentPageIndex + position);
		// An empty slot (a null name) has no key to edit, as DragGrid's own long press treats it.
		if (key.name == null) return false;
		mContext.showKeyEditDialog(key.id, key.name.trim(), devId, devName + "("
				+ typeName + ")", "false", IRLogicImpl.uniqueKey);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// mKeyList is reloaded from the database first, so the slot index is resolved against the
		// stored positions.
		getKeyList();
		if (pageSize * currentPageIndex + position < mKeyList.size()) {
			key = mKeyList.get(pageSize * currentPageIndex + position);
			if (key.name != null) {
				setIRParam();
				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(key.name);// 保存到数据库交给场景执行
					return;
				} else if (fromwhere
						.equals(getString(R.string.FragmentMyconfig))) {
					studyKey(key.name.trim());
					return;
				} else {
					// Same send path as sendCommand, but it uses the key taken from the tapped
					// slot instead of a lookup by name.
					cmd = HexUtil.string2HexString("IR_SEND") + IRTADD
							+ IRLogicImpl.uniqueKey;
					Log.e("uniqueKey",HexUtil
							.string2HexString("IR_SEND") + IRTADD + IRLogicImpl.uniqueKey);
					if (SmartHomeApplication.encryptTag) {
						SocketService.sendCommand(FormatUtil.formatCMD(cmd));
					} else {
						SocketService
								.sendCommand(HexUtil.HexString2Bytes(cmd));
					}

					new Thread(sendRunnable).start();

					vibrator.vibrate(50);
				}
			} else {
				// An empty slot opens the key editor at this absolute index so that a key is added
				// there.
				FragmentEditKey newfragment = new FragmentEditKey();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("devId", devId);
				bundle2.putInt("position", pageSize * currentPageIndex
						+ position);
				bundle2.putString("operate", "addToPosition");
				newfragment.setArguments(bundle2);
				mContext.replaceFragment(newfragment,
						getString(R.string.FragmentEditKey));
			}
		} else {
			// Cells past the end of mKeyList, such as the padding on the last page, also add a key
			// at their index. For example, with 13 slots, cell 5 on page 1 gives index 17.
			FragmentEditKey newfragment = new FragmentEditKey();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("devId", devId);
			bundle2.putInt("position", pageSize * currentPageIndex + position);
			bundle2.putString("operate", "addToPosition");
			newfragment.setArguments(bundle2);
			mContext.replaceFragment(newfragment,
					getString(R.string.FragmentEditKey));
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Opens the key edit dialog for a fixed button's stored key, if there is one. Returning true
	 * consumes the long press, so no click follows it.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.power:
				mKey = dao.queryKeyByName(devId, getString(R.string.acon));
				setKey(mKey);
				setIRParam();
				if (mKey != null) {
					mContext.showKeyEditDialog(mKey.id, getString(R.string.acon),
							devId, devName, "true", IRLogicImpl.uniqueKey);
				}
				break;
			case R.id.poweroff:
				mKey = dao.queryKeyByName(devId, getString(R.string.acoff));
				setKey(mKey);
				setIRParam();
				if (mKey != null) {
					mContext.showKeyEditDialog(mKey.id,
							getString(R.string.acoff), devId, devName, "true",
							IRLogicImpl.uniqueKey);
				}
				break;
			case R.id.chanel_minus:
				mKey = dao.queryKeyByName(devId, "chlminus");
				setKey(mKey);
				setIRParam();
				if (mKey != null) {
					keyId = mKey.id;
					mContext.showKeyEditDialog(mKey.id, "chlminus", devId,
							devName, "true", IRLogicImpl.uniqueKey);
				}
				break;
			case R.id.chanel_plus:
				mKey = dao.queryKeyByName(devId, "chlplus");
				setKey(mKey);
				setIRParam();
				if (mKey != null) {
					keyId = mKey.id;
					mContext.showKeyEditDialog(mKey.id, "chlplus", devId,
							devName, "true", IRLogicImpl.uniqueKey);
				}
				break;
			case R.id.volminus:
				mKey = dao.queryKeyByName(devId, "volminus");
				setKey(mKey);
				setIRParam();
				if (mKey != null) {
					keyId = mKey.id;
					mContext.showKeyEditDialog(mKey.id, "volminus", devId,
							devName, "true", IRLogicImpl.uniqueKey);
				}
				break;
			case R.id.volplus:
				mKey = dao.queryKeyByName(devId, "volplus");
				setKey(mKey);
				setIRParam();
				if (mKey != null) {
					keyId = mKey.id;
					mContext.showKeyEditDialog(mKey.id, "volplus", devId,
							devName, "true", IRLogicImpl.uniqueKey);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * key must hold keyInfo and name. uniqueKey is built from the machine type, serial number,
	 * brand number and keyInfo. These IRLogicImpl fields are static, so the most recent call
	 * decides what the next command or edit dialog uses.
	 */
	public void setIRParam() {
		IRLogicImpl.uniqueKey = HexUtil.fromatUniqueKey(brand.machineType,
				model.SerialNumber, brand.brandNumber,
				String.valueOf(key.keyInfo));
		IRLogicImpl.key = key.name;
		IRLogicImpl.deviceType = typeName;
		IRLogicImpl.brand = brand.brand;
		IRLogicImpl.version = model.BrandNumber;
	}

	/**
	 * Copies keyInfo and name into the shared key, creating it if needed. If key2 is null, key
	 * keeps its earlier values.
	 */
	private void setKey(Keys key2) {
		if (key == null)
			key = new Keys();
		if (key2 == null)
			return;
		key.keyInfo = key2.keyInfo;
		key.name = key2.name;
	}
}
