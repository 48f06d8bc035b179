/*
 * Shows a remote-control page for one infrared device: a fixed panel of power, channel and volume
 * keys, plus a paged, draggable grid of custom keys read from the local database. Lifecycle order
 * matters: onCreate reads the arguments, then onCreateView runs initViews, which loads the fixed
 * keys, wires the panel, builds the slot list, creates one grid per page and finally looks up the
 * controller's net id. Depending on fromwhere, a key press saves its IR command as a scene step,
 * starts learning the key on the controller, or sends the command through SocketService. Each of
 * these paths first calls setIRParam, which writes the current key, brand and model into static
 * IRLogicImpl fields whose uniqueKey is appended to the command. Learning and send checks run on
 * background threads that poll the socket reply buffers and report back to studyHandler with
 * numeric codes.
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
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid's click and long-press listener, the page listener and the long-press listener
 * of the fixed keys; plain clicks arrive through the onClick override.
 */
public class FragmentTV extends BaseTemplate implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ViewPager.OnPageChangeListener, View.OnLongClickListener {
	/**
	 * Id of the key last looked up for learning or editing; set by studyKey, getCommandStr and
	 * onLongClick.
	 */
	private Integer keyId;
	private Integer devId;
	private View study;
	private Vibrator vibrator;
	private ImageView power, chanelPlus, chanelMinus, volumePlus, volumeMinus,
			delImage;
	private String fromwhere;
	private String deviceMac;
	private SmartHomeDAO dao;
	private List<Keys> mFixedKeysList = new ArrayList<Keys>();
	private String keyName, devMark, keyMark;
	/**
	 * Keeps sendRunnable polling while true; cleared by onPause, onDestroy and the timeout,
	 * learned and failed outcomes in studyHandler.
	 */
	private boolean loop = true; // 学习标志位
	private ContentValues values;
	/**
	 * App-wide database handle; saveAsScenes inserts scene steps through it directly instead of
	 * through dao.
	 */
	private SQLiteDatabase mDB = SmartHomeApplication.getInstance().smartHomeDB;
	private String cmd;
	private MachineBrand brand;
	private MachineModel model;
	private Keys key;
	private Keys mKey;
	/**
	 * Highest stored position of a grid key; getKeyList sizes the slot list from it.
	 */
	private int maxPosition; // 当前要显示的key的最大位置
	private int pageSize = PAGE_SIZE; // 每一页显示的大小
	private String typeName, devName;
	/**
	 * One entry per grid slot, indexed by position; empty slots hold placeholder Keys with id -1
	 * and a null name.
	 */
	private List<Keys> mKeyList = new ArrayList<Keys>();
	/**
	 * Grid keys (type 0) exactly as read from the database, before they are placed into slots.
	 */
	private ArrayList<Keys> rawKeyList = new ArrayList<Keys>();
	/**
	 * Page now shown; turns a cell index within a page into an index into mKeyList (pageSize *
	 * page + cell).
	 */
	private int currentPageIndex;// 当前页
	private DragGrid gridView;
	/**
	 * Cells per page; with three columns this gives five rows.
	 */
	public static final int PAGE_SIZE = 15;
	private long startTime; // 毫秒
	private long currentTime; // 毫秒
	private int mode;
	private MyAlertDialog myAlertDialog;
	private String sdrid;
	/**
	 * Net id of the IR controller, written after the hex "IR_SEND" prefix in every command; stays
	 * empty until getIRTADD finds it.
	 */
	private String IRTADD = "";
	private LinearLayout linear;
	LinearLayout.LayoutParams param;
	private ScrollLayout lst_views;
	TextView tv_page;
	Animation down;
	Animation up;
	// 传感器
	SensorManager sensorManager;
	SensorEventListener sensorListener;
	TranslateAnimation left;
	TranslateAnimation right;
	/**
	 * Static, so the paged lists are shared by every instance of the class; each inner list is one
	 * page of PAGE_SIZE cells, and the delete and swap listeners edit it in place.
	 */
	public static  ArrayList<ArrayList<Keys>> lists = new ArrayList<ArrayList<Keys>>();// 将数据分页保存
	/**
	 * Grid per page; the index matches the page because addGridView appends in page order.
	 */
	ArrayList<DragGrid> gridviews = new ArrayList<DragGrid>();// 每个gridview对象保存
	/**
	 * Flat key list that initData splits into pages.
	 */
	ArrayList<Keys>		lstDate = new ArrayList<Keys>();// 数据库中取的总数据

	/**
	 * Set while CleanItems runs after a shake so further sensor events don't trigger it again.
	 */
	boolean isClean = false;
	/**
	 * Counts strong accelerations that alternate direction: even values wait for a positive spike,
	 * odd values for a negative one.
	 */
	int count = 0;
	private String acMode = SmartHomeApplication.getInstance().getResources()
			.getString(R.string.refrigeration);
	private String acTemp = "25";
	private String modeFull = "auto";
	private IRLogicImpl irlogic = IRLogicImpl.getInstance(mContext);
	IRdataPackegVO irDataPackage = new IRdataPackegVO();

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment; the worker threads post outcome codes here to show toasts and close the
	 * learning dialog. Codes: 100 timeout, 101 prompt, 102 learned, 103 failed, 104 key not
	 * learned, 105 controller full.
	 */
	private Handler studyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				ToastUtil.showLong(mContext, R.string.timeout);
				// Clearing loop also ends any sendRunnable poll still running.
				loop = false;
				if (myAlertDialog != null) {
					myAlertDialog.dismiss();
				}

				break;
			case 101:
				ToastUtil.showLong(mContext, R.string.pressankey);
				break;
			case 102:
				ToastUtil.showLong(mContext, R.string.studyed);
				loop = false;
				if (myAlertDialog != null) {
					myAlertDialog.dismiss();
				}
				break;
			case 103:
				ToastUtil.showLong(mContext, R.string.studyFailed);
				loop = false;
				if (myAlertDialog != null) {
					myAlertDialog.dismiss();
				}
				break;
			// Sent by sendRunnable, which has already left its loop, so loop is left as it is.
			case 104:
				ToastUtil.showLong(mContext, R.string.notstudy);
				if (myAlertDialog != null) {
					myAlertDialog.dismiss();
				}
				break;
			case 105:
				Toast.makeText(mContext,
						mContext.getString(R.string.studyFull),
						Toast.LENGTH_SHORT).show();
				if (myAlertDialog != null) {
					myAlertDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The DAO is made on attach, so it exists before onCreate and onCreateView query through
		// it.
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment requires an arguments bundle; brand and model must be present as well,
		// because addGridView and setIRParam dereference them.
		devId = getArguments().getInt("devId");
		brand = (MachineBrand) getArguments().getSerializable("brand");
		model = (MachineModel) getArguments().getSerializable("model");
		devName = getArguments().getString("devName");
		fromwhere = getArguments().getString("fromwhere");
		sdrid = getArguments().getString("sdrid");
		deviceMac = getArguments().getString("devMac");
		typeName = getArguments().getString("typeName");
		vibrator = SmartHomeApplication.mVibrator;
		IRLogicImpl.getInstance(mContext);
	}

	// 通过设备mac获得IRTADD
	private void getIRTADD(String mac, Integer deviceId) {
		// The check reads the field while the query uses mac; initViews passes deviceMac for both,
		// so they agree.
		if (deviceMac != null) {
			Cursor cursor = SmartHomeApplication
					.getInstance()
					.smartHomeDB
					.rawQuery(
							"SELECT netId AS NetId FROM devin WHERE mac= ? AND type='红外控制器'",
							new String[] { mac });
			// Only the first matching controller row is used.
			if (cursor.moveToNext()) {
				IRTADD = cursor.getString(cursor.getColumnIndex("NetId"));
			} else if (SmartComponentInfoDbUtil.findByMac(mac) != null) {
				// The devices stand in SmartComponentInfo now (ActivityHome.moveDb empties devin).
				IRTADD = SmartComponentInfoDbUtil.findByMac(mac).getNetId();
			} else {
				// With no controller found in either table, the user is asked to bind one and
				// IRTADD stays empty.
				mContext.showBindDialog(
						getString(R.string.FragmentTV), deviceId);
			}
			if (cursor != null) {
				cursor.close();
			}
		} else {
			mContext.showBindDialog(getString(R.string.FragmentTV),
					deviceId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout goes into the inherited view field, which init, initFixKeys and
		// initScrollPagers search for their widgets.
		view = inflater.inflate(R.layout.fragment_tv, container, false);
		if (AlertDialogUtil.myDialog != null) {
			AlertDialogUtil.myDialog.dismiss();
		}
		initViews();
		mContext.DismissDialog();
		return view;
	}

	/**
	 * Prepares the outer paging container, resets the page label to 1 and builds the layout params
	 * shared by every page's grid.
	 */
	public void init() {
		// 初始化外层容器
		lst_views = (ScrollLayout) view.findViewById(R.id.views);
		tv_page = (TextView) view.findViewById(R.id.page_index_tv);
		tv_page.setText("1");
		// 初始化内部配置单例对象
		Configure.init(mContext);// 初始化按钮配置对象
		// 最外层容器中linearlayout的布局
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		param.leftMargin = param.topMargin = getResources()
				.getDimensionPixelSize(R.dimen.common_padding);
		// Reserves room on the right for the fixed key panel plus a padding on each side; e.g. a
		// 60 px panel and 8 px padding give a 76 px margin.
		param.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.fix_panel_width)
				+ 2
				* getResources().getDimensionPixelSize(R.dimen.common_padding);
		param.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.common_padding);
		param.bottomMargin = getResources().getDimensionPixelSize(
				R.dimen.pageindexsize);
		// gridView is non-null only once addGridView has run, so the first build skips clearing
		// and a rebuild removes the old pages.
		if (gridView != null)
			lst_views.removeAllViews();
	}

	// 获得所有页面的数据
	public void initData() {
		// Pages are rounded up: 32 keys give ceil(32 / 15) = 3 pages, and an empty list gives 0
		// pages and no grids.
		Configure.countPages = (int) Math.ceil(lstDate.size() * 1.0f / PAGE_SIZE); // 获得数据总页数
		lists = new ArrayList<ArrayList<Keys>>(); // 将数据分页（0,1,2,3...）
		for (int i = 0; i < Configure.countPages; i++) {
			lists.add(new ArrayList<Keys>());
		}
		for (int k = 0; k < Configure.countPages; k++) {
			// Page k takes indices k*15 up to the smaller of (k+1)*15 and the list size; with 32
			// keys page 2 gets only 30 and 31.
			for (int n = k * PAGE_SIZE; n < (((k + 1) * PAGE_SIZE > lstDate.size()) ? lstDate
					.size() : (k + 1) * PAGE_SIZE); n++) {
				lists.get(k).add(lstDate.get(n));// 将数据分到各页
			}
		}
		// 对最后一页不足部分填充空项
		if (Configure.countPages >= 1) {
			int n = lists.get(Configure.countPages - 1).size();
			boolean isAdded = true;
			while (n < PAGE_SIZE) {
				if (isAdded) {
					lists.get(Configure.countPages - 1).add(null);
					isAdded = false;
				} else {
					lists.get(Configure.countPages - 1).add(
							new Keys(-1, -1, "none", "none", 0, -1,
									-1, "", ""));
				}
				n++;
			}
		}
	}

	/**
	 * Copies the slot list into lstDate, splits it into pages, adds one grid per page to the
	 * container, then sets up the delete-icon animations and the shake detector.
	 */
	private void initScrollPagers() {
		lstDate.clear();
		gridviews.clear();
		for (int i = 0; i < mKeyList.size(); i++) {
			lstDate.add(mKeyList.get(i));
		}

		init();
		initData(); // 初始化数据，形成所有页面的数据

		// 根据页数建立相应个数的 gridview容器
		for (int i = 0; i < Configure.countPages; i++) {
			lst_views.addView(addGridView(i));
		}

		// 设置滑动监听事件
		lst_views.setPageListener(new ScrollLayout.PageListener() {

			@Override
			public void page(int page) {
				// A swipe updates both the animated page label and the index used to map cells to
				// keys.
				setCurPage(page); // 设置当前页
				currentPageIndex = page;
			}
		});

		// 删除图标的动画效果
		runAnimation();
		delImage = (ImageView) view.findViewById(R.id.dels);

		// Get an instance of the SensorManager
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Listen for shake event
		sensorListener = new SensorEventListener() {

			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}

			public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

					// Ten counted spikes mean five back-and-forth swings; the phone then vibrates
					// and the grid is compacted.
					if (isClean == false && count >= 10) {// 摇晃次数达到10次，初始化布局
						isClean = true;
						count = 0;
						vibrator.vibrate(100);
						CleanItems();
					} else {// 没有摇动到10次
						float x = event.values[0];
						float y = event.values[1];
						float z = event.values[2];

						// Accelerometer values are in m/s²; a reading only counts when its sign
						// matches what the parity of count expects, so shaking in one direction
						// alone stops at count 1.
						if ((x >= 18 || y >= 20 || z >= 20) && count % 2 == 0) {
							count++;
						} else if ((x <= -18 || y <= -20 || z <= -20) && count % 2 == 1) {
							count++;
						}
					}

				}
			}
		};

		// Unregistered in onDestroyView.
		sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	// 摇晃手机初始化数据功能实现
	public void CleanItems() {

		lstDate = new ArrayList<Keys>();
		for (int i = 0; i < lists.size(); i++) {
			for (int j = 0; j < lists.get(i).size(); j++) {
				if (lists.get(i).get(j) != null) {
					if (lists.get(i).get(j).id != -1) {
						lstDate.add(lists.get(i).get(j));
						System.out.println("-->" + lists.get(i).get(j).name);
					}

				}

			}
		}
		System.out.println(lstDate.size());

		initData();// 重新分页
		// The regrouped order is saved as the keys' positions, so a tap, which reads the keys
		// back from the database, finds the key shown in its cell.
		for (int i = 0; i < lstDate.size(); i++) {
			dao.updateKeyPosition(lstDate.get(i).id, i);
		}
		// Reloads mKeyList from the new positions; the rebuilt grids receive it through
		// addGridView.
		getKeyList();
		lst_views.removeAllViews();
		gridviews = new ArrayList<DragGrid>();
		this.lst_views.removeAllViews();
		// 根据页数建立相应个数的 gridview容器
		for (int i = 0; i < Configure.countPages; i++) {
			lst_views.addView(addGridView(i));
		}// 生成新的

		// Lets a later shake compact again; count was already reset by the sensor listener.
		isClean = false;
		// 回到第一页
		lst_views.snapToScreen(0);
	}

	/**
	 * 
	 * 得到ArrayList中"none"的位置
	 * 
	 * @param selectedItem
	 * 
	 *            ArrayList对象
	 * 
	 * @return ArrayList中"none"的位置
	 */

	public int getFristNonePosition(ArrayList<String> selectedItem) {

		for (int i = 0; i < selectedItem.size(); i++) {

			if (selectedItem.get(i) != null) {

				if (selectedItem.get(i).toString().equals("none")) {

					return i;

				}

			}

		}

		return -1;

	}

	/**
	 * Returns the index of the first null entry, or -1 if there is none.
	 */
	public int getFristNullPosition(ArrayList<String> selectedItem) {

		for (int i = 0; i < selectedItem.size(); i++) {

			if (selectedItem.get(i) == null) {

				return i;

			}

		}

		return -1;

	}

	/**
	 * 创建一页的gridview
	 */
	public LinearLayout addGridView(final int page) {
		linear = new LinearLayout(mContext);
		gridView = new DragGrid(mContext, PAGE_SIZE, mKeyList, devId,
				devName, brand.machineType, model.SerialNumber,
				brand.brandNumber, true);
		gridView.setAdapter(new DateAdapter(mContext, PAGE_SIZE, page,
				lists.get(page))); // 自定义静态数据适配器
		gridView.setNumColumns(3);
		gridView.setHorizontalSpacing(6);
		gridView.setVerticalSpacing(3);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setSelector(R.drawable.grid_light);// 选中是点击的背景颜色
		gridView.setPageListener(new DragGrid.G_PageListener() {// 页面监听事件。gridview中做一些事情
					@Override
					public void page(int judge, int pageCurrent) {
						// DragGrid reports its drag state through judge: 0 page flip, 1 to 4 show,
						// highlight, unhighlight and hide the delete icon, 5 drop onto the delete
						// icon.
						switch (judge) {
						case 0: // 切换页面
							lst_views.snapToScreen(pageCurrent);
							setCurPage(pageCurrent);
							// Configure.isChangingPage is set back to false 800 ms after the snap
							// starts.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Configure.isChangingPage = false;
								}
							}, 800);
							break;
						case 1: // 显示删除图标
							delImage.setBackgroundResource(R.drawable.del);
							delImage.setVisibility(View.VISIBLE);
							delImage.startAnimation(up);
							break;
						case 2: // 进入delImage时
							delImage.setBackgroundResource(R.drawable.del_check);
							Configure.isDelDark = true;
							break;
						case 3: // 脱离delImage时
							delImage.setBackgroundResource(R.drawable.del);
							Configure.isDelDark = false;
							break;
						case 4: // 隐藏删除图标
							delImage.startAnimation(down);
							break;
						case 5: // 删除按键
							delImage.startAnimation(down);

							// Inserting null at the removed cell pushes the dropped key to
							// removeItem+1; it is then deleted from the database and removed, so
							// the page keeps 15 cells. E.g. removeItem 4: null goes to 4, the key
							// moves to 5, its id is deleted and index 5 is removed.
							lists.get(Configure.curentPage)
									.add(Configure.removeItem, null);

							dao.deleteKey(lists.get(Configure.curentPage).get(Configure.removeItem+1).id);

							lists.get(Configure.curentPage).remove(
									Configure.removeItem+1);

							((DateAdapter) (gridviews
									.get(Configure.curentPage)).getAdapter())
									.notifyDataSetChanged();
							break;

						default:
							break;

						}
					}
				});
		// 推拽换位置后，数据存放的逻辑
		gridView.setOnItemChangeListener(new DragGrid.G_ItemChangeListener() {
			@Override
			public void change(final int src, final int dst, final int page) {
				// 交换两页中对应位置的项
				Keys tempItem = lists.get(Configure.curentPage
						- page).get(src);

				lists.get(Configure.curentPage - page).add(src,lists.get(Configure.curentPage).get(dst) );

				lists.get(Configure.curentPage	- page).remove(src+1);

				lists.get(Configure.curentPage).add(dst, tempItem);

				lists.get(Configure.curentPage).remove(dst+1);

				((DateAdapter) (gridviews.get(Configure.curentPage - page))
						.getAdapter()).notifyDataSetChanged();

				((DateAdapter) (gridviews.get(Configure.curentPage))
						.getAdapter()).notifyDataSetChanged();
			}
		});

		gridviews.add(gridView);
		linear.addView(gridView, param);
		return linear;
	}

	/**
	 * Loads the delete icon's slide animations; the down animation hides the icon when it ends, so
	 * case 4 and case 5 both leave it gone.
	 */
	public void runAnimation() {

		down = AnimationUtils.loadAnimation(mContext, R.anim.del_down);
		up = AnimationUtils.loadAnimation(mContext, R.anim.del_up);
		down.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				delImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});

	}

	/**
	 * 设置当前页 动画效果
	 * 
	 */
	public void setCurPage(final int page) {
		Animation scale_in = AnimationUtils.loadAnimation(mContext,
				R.anim.scale_in);
		scale_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				tv_page.setText((page + 1) + "");
				Animation scale_out = AnimationUtils.loadAnimation(mContext,
						R.anim.scale_out);
				tv_page.startAnimation(scale_out);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
		tv_page.startAnimation(scale_in);
	}

	/**
	 * 初始化界面
	 */
	@Override
	public void initViews() {
		super.initViews();
		// 获取固定按键
		getFixedKeyList();
		// 右侧固定按键栏
		initFixKeys();
		// 获取Key
		getKeyList();
		// 遥控按键
		initScrollPagers();

		getIRTADD(deviceMac, devId);

	}

	private void loadData() {
		addUniqueKeys();

	}

	/**
	 * Only when opened from "RCModelFragment": hands IRLogicImpl the fixed and grid keys together
	 * with all remote devices, then calls getAlData on it.
	 */
	private void addUniqueKeys() {
		if (fromwhere.equals("RCModelFragment")) {
			irlogic = IRLogicImpl.getInstance(mContext);
			List<Keys> keys = new ArrayList<Keys>();
			keys.addAll(mFixedKeysList);
			keys.addAll(mKeyList);
			irlogic.keysList = keys;
			irlogic.devList = dao.queryAllRCDev();
			irlogic.getAlData();

		}
	}

	/**
	 * Each of the five fixed keys gets both click and long-press handling; the study button gets
	 * click only.
	 */
	private void initFixKeys() {
		power = (ImageView) view.findViewById(R.id.power);
		power.setOnClickListener(this);
		power.setOnLongClickListener(this);
		chanelPlus = (ImageView) view.findViewById(R.id.chanel_plus);
		chanelPlus.setOnClickListener(this);
		chanelPlus.setOnLongClickListener(this);

		chanelMinus = (ImageView) view.findViewById(R.id.chanel_minus);
		chanelMinus.setOnClickListener(this);
		chanelMinus.setOnLongClickListener(this);

		volumePlus = (ImageView) view.findViewById(R.id.volplus);
		volumePlus.setOnClickListener(this);
		volumePlus.setOnLongClickListener(this);

		volumeMinus = (ImageView) view.findViewById(R.id.volminus);
		volumeMinus.setOnClickListener(this);
		volumeMinus.setOnLongClickListener(this);

		study = view.findViewById(R.id.study);
		study.setOnClickListener(this);

		studyTv = (TextView) view.findViewById(R.id.studyTv);
		// 隐藏不需要的按钮
		hidFixKeyByType();
	}

	/**
	 * A camera hides all five fixed keys, fan and other types hide channel and volume, projector
	 * and amplifier hide only channel; any other type shows all. With no type name, a toast is
	 * shown and nothing is hidden.
	 */
	private void hidFixKeyByType() {
		if (StringUtils.isEmpty(typeName)) {
			ToastUtil.showShort(mContext,
					getResources().getString(R.string.no_find_the_template));
			return;
		}
		if (typeName.equals(getResources().getString(R.string.iscamera))) {
			power.setVisibility(View.GONE);
			chanelPlus.setVisibility(View.GONE);
			chanelMinus.setVisibility(View.GONE);
			volumePlus.setVisibility(View.GONE);
			volumeMinus.setVisibility(View.GONE);
		} else if (typeName.equals(getResources().getString(R.string.is_fan))
				|| typeName.equals(getResources().getString(R.string.is_other))) {
			chanelPlus.setVisibility(View.GONE);
			chanelMinus.setVisibility(View.GONE);
			volumePlus.setVisibility(View.GONE);
			volumeMinus.setVisibility(View.GONE);
		} else if (typeName
				.equals(getResources().getString(R.string.is_projector))
				|| typeName.equals(getResources().getString(
						R.string.is_amplifier))) {
			chanelPlus.setVisibility(View.GONE);
			chanelMinus.setVisibility(View.GONE);
		}
	}

	private String clickedKeyInfo;
	private TextView studyTv;

	/**
	 * 
	 * 
	 * 获取附属控制页面的Keys
	 */
	private void getKeyList() {
		// Builds pageNo * pageSize placeholder slots whose position equals their index, then puts
		// each stored key at the index given by its position. E.g. maxPosition 17 gives pageNo 2
		// and 30 slots; maxPosition 14 gives one page of 15. If two stored keys share a position,
		// the later one in rawKeyList wins. List.set inside the for-each is allowed because set
		// does not change an ArrayList's structure.
		mKeyList.clear();
		rawKeyList.clear();
		rawKeyList.addAll(dao.queryKeys(devId, 0));
		maxPosition = dao.queryMaxPosition(devId);
		int pageNo = maxPosition / pageSize + 1;
		for (int i = 0; i < pageNo * pageSize; i++) {
			mKeyList.add(new Keys(-1, devId, null, null, 0, i,
					-1, null, null));
		}
		for (Keys defKey : mKeyList) {
			for (Keys rkey : rawKeyList) {
				if (defKey.position == rkey.position) {
					mKeyList.set(rkey.position, rkey);
				}
			}
		}
	}

	/**
	 * 
	 * 
	 * 获取固定按钮的Keys
	 */
	private void getFixedKeyList() {
		// Fixed panel keys are the device's type 1 keys.
		mFixedKeysList.clear();
		mFixedKeysList.addAll(dao.queryKeys(devId, 1));
	}

	/**
	 * 
	 * 
	 * 
	 * 增加按键监听器
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 根据屏幕选项来判断是跳到修改对应键或存储到执行单元
		case R.id.power:
			 
			if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
				saveAsScenes(getString(R.string.power));
			} else {
				if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
					// 学习
					studyKey(getString(R.string.power));
				} else {
					// 发码
					sendCommand(getString(R.string.power));
				}
			}
			vibrator.vibrate(50);
			break;
		case R.id.poweroff:

			if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
				saveAsScenes(getString(R.string.poweroff));
			} else {
				if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
					// 学习
					studyKey(getString(R.string.poweroff));
				} else {
					// 发码
					sendCommand(getString(R.string.poweroff));
				}
			}
			vibrator.vibrate(50);
			break;
		case R.id.chanel_plus:

			if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
				saveAsScenes(getString(R.string.chanelplus));
			} else {
				if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
					// 学习
					studyKey(getString(R.string.chanelplus));
				} else {
					// 发码
					sendCommand(getString(R.string.chanelplus));
				}
			}
			vibrator.vibrate(50);
			break;
		case R.id.chanel_minus:
			if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
				saveAsScenes(getString(R.string.chanelminus));
			} else {
				if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
					// 学习
					studyKey(getString(R.string.chanelminus));
				} else {
					// 发码
					sendCommand(getString(R.string.chanelminus));
				}
			}
			vibrator.vibrate(50);
			break;
		case R.id.volplus:

			if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
				saveAsScenes(getString(R.string.volumeplus));
			} else {
				if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
					// 学习
					studyKey(getString(R.string.volumeplus));
				} else {
					// 发码
					sendCommand(getString(R.string.volumeplus));
				}
			}
			vibrator.vibrate(50);
			break;
		case R.id.volminus:

			if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
				saveAsScenes(getString(R.string.volumeminus));
			} else {
				if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
					// 学习
					studyKey(getString(R.string.volumeminus));
				} else {
					// 发码
					sendCommand(getString(R.string.volumeminus));
				}
			}
			vibrator.vibrate(50);
			break;

		case R.id.study:
			// Flips between work mode (0) and drag mode (1); onResume turns dragging off again.
			mode = mode == 0 ? 1 : 0;
			if (mode == 1) {
				DragGrid.setDrag(true);
				studyTv.setText(getString(R.string.candrag));
			} else {
				DragGrid.setDrag(false);
				studyTv.setText(getString(R.string.work));
			}
			vibrator.vibrate(50);

			break;
		case R.id.header_addnew:
			// 添加
			FragmentEditKey fgeditkey1 = new FragmentEditKey();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("devId", devId);
			bundle2.putString("operate", "addKey");
			fgeditkey1.setArguments(bundle2);
			mContext.replaceFragment(fgeditkey1,
					getString(R.string.FragmentEditKey));
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 
	 * 遥控型终点单元情景模式存储
	 * 
	 * @param key
	 * 
	 */
	private void saveAsScenes(String key) {
		values = new ContentValues();
		// 获取按钮
		mKey = dao.queryKeyByName(devId, key);
		if (this.key == null) {
			this.key = new Keys();
		}
		if (mKey == null) {
			ToastUtil.showLong(mContext, getString(R.string.no_local_orders)
					+ key);
			return;
		}
		this.key.keyInfo = mKey.keyInfo;
		this.key.name = mKey.name;
		setIRParam();

		// setIRParam must run first, because the command ends with the IRLogicImpl.uniqueKey it
		// computes.
		cmd = HexUtil.string2HexString("IR_SEND") + IRTADD
				+ IRLogicImpl.uniqueKey;

		values.put("executionstep", cmd);

		// Chinese UI: typeName and key are already Chinese and the English label is looked up
		// through dao; otherwise the roles swap and the Chinese label is looked up.
		if (SmartHomeApplication.language.equals("zh")) {
			values.put("devtype", typeName + getString(R.string.rcdev)
					+ key);
			values.put(
					"devtype_en",
					dao.queryNameENByNameCN(typeName) + "Remote controller"
							+ getString(R.string.rcdev)
							+ dao.queryKeyNameENBykeyNameCN(key));
		} else {
			values.put("devtype_en", typeName + getString(R.string.rcdev) + key);
			values.put(
					"devtype",
					dao.queryNameCNByNameEN(typeName)
							+ getString(R.string.rcdev)
							+ dao.queryNameCNByNameEN(key));
		}
		values.put("sdrid", String.valueOf(sdrid));
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Steps come back in ascending order, so the last holds the highest step; e.g.
				// steps 0, 1 and 2 make the new step 3, and an empty scene starts at 0.
				ArrayList<SceneModelExecutionStep> lstData = dao
						.SelectSceneModelExecute(" WHERE sdrid = '"
								+ sdrid + "'" + " ORDER BY step ASC");
				int lateststep = 0;
				if (lstData.size() > 0) {
					lstData.get(lstData.size() - 1);
					lateststep = lstData.get(lstData.size() - 1).getStep() + 1;
				}
				values.put("step", String.valueOf(lateststep));
				mDB.insert("scenemodel_execute", null, values);
				// popBackStack is given the back stack entry count minus two with the inclusive
				// flag.
				int i = mContext.getSupportFragmentManager().getBackStackEntryCount();
				mContext.getSupportFragmentManager().popBackStack(
						i - 2,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				Log.e("executionstep",""+  dao
						.SelectSceneModelExecute("").toString());
			}

		}).start();

	}

	/**
	 * 发指令
	 * 
	 * @param key
	 */
	private void sendCommand(String key) {
		mKey = dao.queryKeyByName(devId, key);
		if (this.key == null) {
			this.key = new Keys();
		}
		if (mKey == null) {
			ToastUtil.showLong(mContext,getResources().getString(R.string.no_local_orders)
					+ key);
			return;
		}
		this.key.keyInfo = mKey.keyInfo;
		this.key.name = mKey.name;
		setIRParam();

		if (mKey != null) {
			cmd = HexUtil.string2HexString("IR_SEND")
					+ IRTADD
					+ IRLogicImpl.uniqueKey
          ;
			Log.d("IRSEND", HexUtil.string2HexString("IR_SEND"));
			if(SmartHomeApplication.encryptTag){
				SocketService.sendCommand(FormatUtil.formatCMD(HexUtil.string2HexString("IR_SEND")
						+ IRTADD
						+ IRLogicImpl.uniqueKey));
				Log.e("uniqueKey",HexUtil.string2HexString("IR_SEND")
						+ IRTADD
						+ IRLogicImpl.uniqueKey);
			}else{
				SocketService.sendCommand(HexUtil.HexString2Bytes(HexUtil.string2HexString("IR_SEND")
						+ IRTADD
						+ IRLogicImpl.uniqueKey));
			}
			new Thread(sendRunnable).start();
		}
	}

	/**
	 * Sends "__STUDY" followed by uniqueKey, shows a prompt dialog, then busy-polls the reply text
	 * on a maximum-priority thread until one of four reply strings appears or 10 s pass. A key
	 * name not found in the database returns without any message.
	 */
	private void studyKey(String key) {
		if (this.key == null) {
			this.key = new Keys();
		}
		mKey = dao.queryKeyByName(devId, key);
		if (mKey == null) {
			return;
		}
		this.key.keyInfo = mKey.keyInfo;
		this.key.name = mKey.name;
		setIRParam();
		if (mKey != null) {
			keyId = mKey.id;

			keyName = key;
			devMark = FormatUtil.formatDevMark(devId,
					dao.queryDevMarkByKeyId(keyId));
			keyMark = FormatUtil.formatKeyMark(keyName);
			if(SmartHomeApplication.encryptTag){
				SocketService.sendCommand(FormatUtil.formatCMD(HexUtil.string2HexString("__STUDY") + IRLogicImpl.uniqueKey));
			}else{
			SocketService.sendCommand(("__STUDY" + IRLogicImpl.uniqueKey)
					.getBytes());
			}
			// The dialog stays open until studyHandler receives code 100, 102, 103 or 105.
			myAlertDialog = new MyAlertDialog(mContext,getString(R.string.pressankey));
			myAlertDialog.show();

			Runnable runnableStudy = new Runnable() {
				@Override
				public void run() {

					// One Message per thread is enough, because every branch that sends it leaves
					// the loop.
					Message msg = new Message();
					startTime = System.currentTimeMillis();
					while (true) {
						String str= "";
						// 协议中获得的字符串
						if(SmartHomeApplication.encryptTag){
							 str = FormatUtil.foramtDecodeResult2ASCII(SocketService.hexSb
									.toString());
						}else{
							str = SocketService.resultData.toString();
						}
						if (str != null && str.contains("Time out!")) {
							msg.what = 100;
							studyHandler.sendMessage(msg);
							break;
						} else if (str != null && str.contains("IR_Save!")) {
							
							msg.what = 102;
							studyHandler.sendMessage(msg);
							break;
						} else if (str != null && str.contains("Failed！Restart!")) {
							msg.what = 103;
							studyHandler.sendMessage(msg);
							break;
						} else if (str != null && str.contains("NAir Full")) {
							msg.what = 105;
							studyHandler.sendMessage(msg);
							break;
						}
						  currentTime = System.currentTimeMillis();// 记录当前毫秒数
							// 10 000 ms without a recognized reply counts as a timeout (code 100).
							if (currentTime - startTime > 10000 * 1) {
								msg.what = 100;
								studyHandler.sendMessage(msg);
								return; // 学习超时
							}
					}
				}
			};
			Thread sendThread = new Thread(runnableStudy);
			sendThread.setPriority(Thread.MAX_PRIORITY);
			sendThread.start();
		}
	}

	/**
	 * 
	 * 根据按键获取命令
	 */
	private String getCommandStr(String key) {
		keyId = dao.queryKeyByName(devId, key).id;
		keyName = dao.queryKeyByName(devId, key).name.trim();
		devMark = FormatUtil.formatDevMark(devId,
				dao.queryDevMarkByKeyId(keyId));
		keyMark = FormatUtil.formatKeyMark(keyName);
		cmd = HexUtil.string2HexString("IR_SEND") + IRTADD
				+ HexUtil.string2HexString(devMark + keyMark);
		return cmd;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the sendRunnable poll; the learning thread does not read loop and ends only on a
		// reply or its timeout.
		loop = false;
		gridviews.clear();
		linear.removeAllViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends any sendRunnable poll when the page leaves the foreground.
		loop = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the page starts in work mode.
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
		// Stops the shake detection registered in initScrollPagers.
		if (sensorManager != null && sensorListener != null)
			sensorManager.unregisterListener(sensorListener);
	}

	/**
	 * Maps the pressed cell to its slot (pageSize * page + cell) and opens the edit dialog with
	 * "false", marking a grid key rather than a fixed one.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// 获取相应的key
		key = mKeyList.get(pageSize * currentPageIndex + position);
		// An empty slot (a null name) has no key to edit, as DragGrid's own long press treats it.
		if (key.name == null) return false;
		// 弹出对话框
		mContext.showKeyEditDialog(key.id, key.name.trim(), devId,
				devName + "(" + typeName + ")", "false", IRLogicImpl.uniqueKey);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> gview, View view, int position,
			long id) {
		getKeyList();
		if (pageSize * currentPageIndex + position < mKeyList.size()) {
			key = mKeyList.get(pageSize * currentPageIndex + position);
			if (key.name != null) {
				// key is the slot entry itself here, so setIRParam uses its own keyInfo and name.
				setIRParam();

				if (fromwhere.equals(getString(R.string.FragmentChooseDev))) {
					saveAsScenes(key.name);
				} else {
					if (fromwhere.equals(getString(R.string.FragmentMyconfig))) {
						// 学习
						studyKey(key.name.trim());
					} else {
						// 发码
						cmd = HexUtil.string2HexString("IR_SEND")
								+ IRTADD
								+ IRLogicImpl.uniqueKey;
						Log.e("uniqueKey",HexUtil.string2HexString("IR_SEND")
								+ IRTADD
								+ IRLogicImpl.uniqueKey);
						if(SmartHomeApplication.encryptTag){
							SocketService.sendCommand(FormatUtil.formatCMD(cmd));
						}else{
						SocketService.sendCommand(HexUtil.HexString2Bytes(cmd));
						}
						new Thread(sendRunnable).start();
						vibrator.vibrate(50);
					}
				}
			} else {
				// 弹出加键对话框
				FragmentEditKey fr = new FragmentEditKey();
				Bundle bundle = new Bundle();
				bundle.putInt("devId", devId);
				bundle.putInt("position", pageSize * currentPageIndex
						+ position);
				bundle.putString("operate", "addToPosition");
				fr.setArguments(bundle);
				mContext.replaceFragment(fr,
						getString(R.string.FragmentEditKey));
			}
		} else {
			FragmentEditKey fr = new FragmentEditKey();
			Bundle bundle = new Bundle();
			bundle.putInt("devId", devId);
			bundle.putInt("position", pageSize * currentPageIndex + position);
			bundle.putString("operate", "addToPosition");
			fr.setArguments(bundle);
			mContext.replaceFragment(fr,
					getString(R.string.FragmentEditKey));
		}
	}

	private Runnable sendRunnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			// Polls the reply text every 100 ms until "Can't Find Button!" appears (posts 104) or
			// loop is cleared by onPause, onDestroy or a study outcome.
			while (loop) {
				SystemClock.sleep(100);
				String str = FormatUtil.foramtDecodeResult2ASCII(SocketService.hexSb
						.toString());
				// 协议中获得的字符串
				if (str != null && str.contains("Can't Find Button!")) {

					msg.what = 104;
					studyHandler.sendMessage(msg);// 按钮未学习
					break;
				}
		
			}
		}
	};

	@Override
	public void onPageSelected(int position) {
		currentPageIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Opens the key edit dialog for a fixed key, marked "true". Returning true consumes the long
	 * press, so no click follows. The poweroff button looks up the power key.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.power:
			if (key == null) {
				key = new Keys();
			}
			mKey = dao.queryKeyByName(devId,
					getString(R.string.power));
			setKey(mKey);
			setIRParam();
			if (mKey != null) {
				mContext.showKeyEditDialog(mKey.id,getString(R.string.power), devId, devName,
						"true", IRLogicImpl.uniqueKey);
			}
			break;
		case R.id.chanel_plus:
			mKey = dao.queryKeyByName(devId,
					 getString(R.string.chanelplus));
			setKey(mKey);
			setIRParam();
			if (mKey != null) {
				keyId = mKey.id;
			mContext.showKeyEditDialog(mKey.id, 
					 getString(R.string.chanelplus), devId, devName,
					"true", IRLogicImpl.uniqueKey);
		}
			break;
		case R.id.chanel_minus:
			mKey = dao.queryKeyByName(devId,
					 getString(R.string.chanelminus));
			setKey(mKey);
			setIRParam();
			if (mKey != null) {
				keyId = mKey.id;
			mContext.showKeyEditDialog(mKey.id, 
					getString(R.string.chanelminus), devId, devName,
					"true", IRLogicImpl.uniqueKey);
		}
			break;
		case R.id.volplus:
			mKey = dao.queryKeyByName(devId,
					 getString(R.string.volumeplus));
			setKey(mKey);
			setIRParam();
			if (mKey != null) {
				keyId = mKey.id;
			mContext.showKeyEditDialog(mKey.id, 
					 getString(R.string.volumeplus), devId, devName,
					"true", IRLogicImpl.uniqueKey);
		}
			break;
		case R.id.volminus:
			mKey = dao.queryKeyByName(devId,
					 getString(R.string.volumeminus));
			setKey(mKey);
			setIRParam();
			if (mKey != null) {
				keyId = mKey.id;
			mContext.showKeyEditDialog(mKey.id,
					getString(R.string.volumeminus), devId, devName,
					"true", IRLogicImpl.uniqueKey);
		}
			break;
		case R.id.poweroff:
			mKey = dao.queryKeyByName(devId,
					getString(R.string.power));
			setKey(mKey);
			setIRParam();
			if (mKey != null) {
			mContext.showKeyEditDialog(mKey.id,
					getString(R.string.power), devId, devName,
					"true", IRLogicImpl.uniqueKey);
		}
			break;
		}
		return true;
	}

	/**
	 * Writes static fields shared through IRLogicImpl from this.key, brand and model; the
	 * uniqueKey combines machine type, model serial number, brand number and the key's keyInfo.
	 * All three objects must be non-null.
	 */
	public void setIRParam() {
		IRLogicImpl.uniqueKey = HexUtil.fromatUniqueKey(brand.machineType, model.SerialNumber, brand.brandNumber,key.keyInfo+"");
		IRLogicImpl.key = key.name;
		IRLogicImpl.deviceType = typeName;
		IRLogicImpl.brand = brand.brand;
		IRLogicImpl.version =  model.BrandNumber;
		
	}

	/**
	 * Copies only keyInfo and name into the shared this.key. A null mKey (the key is not stored)
	 * leaves this.key holding the previous key's values, and the following setIRParam uses them.
	 */
	private void setKey(Keys mKey) {
		if (this.key == null) {
			this.key = new Keys();
		}
		if (mKey == null) {
			return;
		}
		this.key.keyInfo = mKey.keyInfo;
		this.key.name = mKey.name;
	}

}
