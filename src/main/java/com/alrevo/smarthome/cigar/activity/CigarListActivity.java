/*
 * Shows cigar box temperature and humidity readings in a list, in one of two modes chosen when the
 * activity is created. In remote mode, a timer polls an HTTP endpoint every 10 seconds. mHandler
 * turns each JSON reply into mRealData and rebuilds the adapter. In local mode, the activity
 * subscribes to EventBus gateway frames and decodes the hex fields. Each accepted reading is saved
 * to the database and merged into mRealDataInfos, one row per cigar id. A 30 second timer re-opens
 * each row for its next update. Tapping a row opens PwmActivity (remote) or CigarAllListActivity
 * (local), and onDestroy cancels the timer and unregisters in local mode.
 */
package com.alrevo.smarthome.cigar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrevo.common.bean.EventBusEvent;
import com.alrevo.common.http.HttpParameter;
import com.alrevo.common.http.HttpTask;
import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.cigar.bean.GateWayInfo;
import com.alrevo.smarthome.cigarTest.bean.RealData;
import com.alrevo.smarthome.cigar.db.RealDataInfo;
import com.alrevo.smarthome.cigar.dbUtil.RealDataDbUtil;
import com.alrevo.smarthome.smartlock.recyclerview.BaseAdapterHelper;
import com.alrevo.smarthome.smartlock.recyclerview.CommonRecyclerAdapter;
import com.alrevo.smarthome.cigar.recyclerview.LinearLayoutColorDivider;
import com.alrevo.smarthome.smartlock.utils.Globals;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.DateTimeUtil;
import com.alrevo.smarthome.utils.HTTPConstant;
import com.alrevo.smarthome.utils.StringUtils;
import com.alrevo.common.utils.ToastUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CigarListActivity extends BaseActivity implements CommonRecyclerAdapter.OnItemClickListener,View.OnClickListener {

	private static final int LOCK_LIST_HANDLE = 1;

	private static final int REAL_DATA_HANDLE = 5;

	private static final int REQUEST = 1;

	private int[] mImageId = {R.id.lock_list_item_lock};

	private int[] mImageResource = {R.drawable.lock_chain};

	/**
	 * Local-mode rows, one per cigar id. CopyOnWriteArrayList lets the Timer thread iterate it
	 * while the main thread adds rows without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<RealDataInfo> mRealDataInfos;

	private Intent mIntent;

	private RecyclerView mRecyclerView;

	/**
	 * Replaced on every remote reply; onItemClick reads the tapped entry from it, so it must still
	 * hold the list the adapter shows.
	 */
	public static RealData mRealData;

	private TextView mDataNullText;

	public static int mSelectPosition;

	public static RealData.DTOCigarBoxData mItem;

	/**
	 * Shared by both modes: the 10 second poll in remote mode, the 30 second unlock tick in local
	 * mode.
	 */
	Timer mTimer;

	private TextView mExport;

	ImageButton mBack;

	private CommonRecyclerAdapter<RealData.DTOCigarBoxData> recyclerAdapter;

	private CommonRecyclerAdapter<RealDataInfo> recyclerLocalAdapter;

	private GateWayInfo mGateWayInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cigar_list);
		initView();
		initData();
	}
	
	private void initView() {
		Log.e("CigarListActivity","initView_start");
		mIntent = getIntent();

		mGateWayInfo = new GateWayInfo();
		mGateWayInfo.setId(SmartHomeApplication.gateWayMAC);

		mBack = (ImageButton) findView(R.id.lock_list_back);
		mDataNullText = (TextView) findView(R.id.lock_list_null);
		mExport = (TextView) findView(R.id.lock_list_export);
		mExport.setVisibility(View.GONE);
		mBack.setOnClickListener(this);

		mRecyclerView = (RecyclerView) findViewById(R.id.lock_list_recyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.gray_200, R.dimen.line_height, LinearLayoutManager.VERTICAL));
		Log.e("CigarListActivity","initView_end");
	}
	
	private void initData() {
		// The mode is fixed here once; onDestroy checks Globals.isRemote again to decide whether
		// to unregister, so it must match the registration below.
		if (SocketService.netWorkMode.equals("INTERNET")) {
			Globals.isRemote = true;
		} else {
			Globals.isRemote = false;
		}
		if (Globals.isRemote) {
			timingGetRealData();
		} else {
			timing();
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 定时获取雪茄实时数据
	 */
	private void timingGetRealData() {
		// Cancels any earlier timer so a second call cannot leave two polls running.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// The first request fires after 10 ms and then every 10 s on the Timer thread; HttpTask
		// delivers the reply to mHandler.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				getRealDataRemote();
			}
		}, 10, 10 * 1000);
		
	}
	
	/**
	 * Empties the old items and drops the adapter so that initRecycler always builds a fresh one
	 * for the new reply.
	 */
	private void updateData() {
		if(mRealData != null && mRealData.getItems() != null) {
			mRealData.getItems().clear();
		}

		if(recyclerAdapter != null) {
			recyclerAdapter.clear();
			recyclerAdapter = null;
		}
	}
	private void initRecycler() {
		Log.e("LockListActivity","initRecycler_start");
		// With no items, only the empty-list text is shown and no adapter is attached.
		if (mRealData.getItems() == null || mRealData.getItems().size() == 0) {
			mDataNullText.setVisibility(View.VISIBLE);
			return;
		}
		recyclerAdapter = new CommonRecyclerAdapter<RealData.DTOCigarBoxData>(this,R.layout.activity_cigar_list_item,mRealData.getItems()) {
			@Override
			public void onUpdate(BaseAdapterHelper helper, RealData.DTOCigarBoxData item, int position) {
				Log.e("LockListActivity","initRecycler_onUpdate_start");
				if(item == null) {
					return;
				}
				List<RealData.DTOCigarBoxRealData> datas = item.Datas;
				helper.setText(R.id.id, item.EquipCode);
				if(datas == null || datas.size() == 0) {
					return;
				}
				for(RealData.DTOCigarBoxRealData data : datas){
					// Maps reading types 2 to hmd1, 4 to hmd2 and 1 to tmp1, and any other type to
					// tmp2; if two readings share a slot, the later one in the list wins.
					if(data.dataType == 2) {
						helper.setText(R.id.hmd1,""+data.value);
					}else if(data.dataType == 4) {
						helper.setText(R.id.hmd2,""+data.value);
					}else if(data.dataType == 1) {
						helper.setText(R.id.tmp1,""+data.value);
					}else {
						helper.setText(R.id.tmp2,""+data.value);
					}
				}
				Log.e("LockListActivity","initRecycler_onUpdate_end");
			}

		@Override
		public int getItemCount() {
			// The count comes from mRealData directly, not from the list handed to the adapter.
			return mRealData.getItems().size();
		}
	};
		mRecyclerView.setAdapter(recyclerAdapter);
		recyclerAdapter.setOnItemClickListener(this);
		Log.e("LockListActivity","initRecycler_end");
	}

	private void initLocalRecycler() {
		Log.e("LockListActivity","initRecycler_start");
		if (mRealDataInfos == null || mRealDataInfos.size() == 0) {
			mDataNullText.setVisibility(View.VISIBLE);
			return;
		}
		recyclerLocalAdapter = new CommonRecyclerAdapter<RealDataInfo>(this,R.layout.activity_cigar_list_item,mRealDataInfos) {
			@Override
			public void onUpdate(BaseAdapterHelper helper, RealDataInfo item, int position) {
				Log.e("LockListActivity","initRecycler_onUpdate_start");
				if(item == null) {
					return;
				}
				// Local rows already hold formatted strings, so they are shown as stored.
				helper.setText(R.id.id, item.getCigarId());
				helper.setText(R.id.hmd1,item.getHmd1());
				helper.setText(R.id.hmd2,item.getHmd2());
				helper.setText(R.id.tmp1,item.getTmp1());
				helper.setText(R.id.tmp2,item.getTmp2());
				helper.setText(R.id.time,item.getTime());
				Log.e("LockListActivity","initRecycler_onUpdate_end");
			}

			@Override
			public int getItemCount() {
				return mRealDataInfos.size();
			}
		};
		mRecyclerView.setAdapter(recyclerLocalAdapter);
		recyclerLocalAdapter.setOnItemClickListener(this);
		Log.e("LockListActivity","initRecycler_end");
	}

	/**
	 * Created as a field on the main thread, so replies are handled there. An empty reply shows
	 * the exception toast; only REAL_DATA_HANDLE replies are parsed.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			String str = (String) msg.obj;
			if (StringUtils.isEmpty(str)) {
				ToastUtil.showLong(CigarListActivity.this,
						getResources().getString(R.string.exception));
			} else {
				if(msg.what == REAL_DATA_HANDLE) {
					updateData();
					mRealData = new Gson().fromJson(str, new TypeToken<RealData>() {}.getType());
					initRecycler();
				}
			}
		}
	};

	private void getRealDataRemote() {
		// The URL is the host plus the real-data path plus the gateway MAC set in initView.
		String url = HTTPConstant.USER_HOST+HTTPConstant.CIGAR_REAL_DATA+mGateWayInfo.getId();

		// 2 selects the request method expected by HttpParameter
		HttpTask task = new HttpTask(new HttpParameter(mHandler, url,
				null, REAL_DATA_HANDLE, 2));
		task.execute();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
		mSelectPosition = position;
		if (Globals.isRemote) {
			// In remote mode the item's EquipCode is passed on as "lockCode".
			mItem = mRealData.getItems().get(position);
			Intent intent = new Intent(CigarListActivity.this, PwmActivity.class);
			intent.putExtra("lockCode",mItem.EquipCode);
			startActivityForResult(intent, REQUEST);
		} else {
			Intent intent = new Intent(CigarListActivity.this, CigarAllListActivity.class);
			intent.putExtra("id",mRealDataInfos.get(position).getCigarId());
			startActivityForResult(intent, REQUEST);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lock_list_back) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Unregisters only in local mode, the only mode that registered in initData.
		if (!Globals.isRemote) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Starting at once and then every 30 s, marks every row changeable. This lets
	 * onMainToggleEvent accept one new reading per cigar per tick.
	 */
	private void timing() {
		if(mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mRealDataInfos == null) {
					return;
				}
				for (RealDataInfo info : mRealDataInfos) {
					info.setCanChange(true);
				}
			}
		}, 0, 30000);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainToggleEvent(EventBusEvent event) {
		// Only GW_DATA events are decoded; anything else is ignored.
		if (event.getFlag().equals("GW_DATA")) {
			String msg = event.getMsg();
			try {
				if (StringUtils.isEmpty(msg)) {
					return;
				}
				// Takes the text between the F0F1F2F3 and F4F5F6F7 markers; the +8 skips the 8 hex
				// characters of the start marker. If a marker is missing, indexOf gives -1 and
				// substring throws, which the catch below absorbs.
				String half = msg.substring(msg.indexOf("F0F1F2F3") + 8, msg.indexOf("F4F5F6F7"));
				// Offsets count hex characters, two per byte: cmd is byte 1, type byte 2, MAC
				// bytes 4 to 19, state byte 22, and dev_data runs from byte 23 to the end.
				String cmd = half.substring(2, 4);
				if (cmd.equals("06")) {
					return;
				}
				String lock_type = half.substring(4, 6);
				String lock_mac = half.substring(8, 40);
				String lock_state = half.substring(44, 46);
				String dev_data = half.substring(46, half.length());
				String data0 = dev_data.substring(0, 2);
				// Only command 21, device type 08 and data code 04 produce a reading.
				if (cmd.equals("21")) {
					if (lock_type.equals("08")) {
						String lock_data = dev_data.substring(2, 4);
						if (lock_data.equals("04")) {
							ToastUtil.showLog("onResponse", "dev_data==" + dev_data);

							// The cigar id is dev_data characters 4 to 19 (8 bytes). Each reading
							// is 4 hex characters, read as a little-endian signed short and
							// divided by 10. For example, "FA00" gives 0x00FA = 250, which becomes
							// "25.0".
							String cigarId = dev_data.substring(4,20);
							String tmp1 = ""+low2high(HexUtil.HexString2Bytes(dev_data.substring(24,28)))/10f;
							String hmd1 = ""+low2high(HexUtil.HexString2Bytes(dev_data.substring(28,32)))/10f;
							String tmp2 = ""+low2high(HexUtil.HexString2Bytes(dev_data.substring(32,36)))/10f;
							String hmd2 = ""+low2high(HexUtil.HexString2Bytes(dev_data.substring(36,40)))/10f;

							// A reading for a row still locked since its last update is dropped
							// entirely, so it is neither saved nor shown.
							if (mRealDataInfos != null) {
								for (RealDataInfo info : mRealDataInfos) {
									if (cigarId.equals(info.getCigarId())) {
										// updated recently; wait until the timer allows a change again
										if (info.isCanChange() == false) {
											return;
										}
									}
								}
							}

							RealDataInfo realDataInfoInfo = new RealDataInfo();

							realDataInfoInfo.setCigarId(cigarId);
							realDataInfoInfo.setHmd1(hmd1);
							realDataInfoInfo.setHmd2(hmd2);
							realDataInfoInfo.setTmp1(tmp1);
							realDataInfoInfo.setTmp2(tmp2);
							realDataInfoInfo.setTime(DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"));

							// Every accepted reading is saved to the database, whether it updates
							// an existing row or adds a new one.
							RealDataDbUtil.save(realDataInfoInfo);

							if (mRealDataInfos == null) {
								mRealDataInfos = new CopyOnWriteArrayList<>();
							}

							// An existing row is updated in place and locked until the next 30 s
							// tick. The new realDataInfoInfo object is only added when no row has
							// this id.
							for (RealDataInfo info : mRealDataInfos) {
								if (cigarId.equals(info.getCigarId())) {
									info.setHmd1(hmd1);
									info.setHmd2(hmd2);
									info.setTmp1(tmp1);
									info.setTmp2(tmp2);
									info.setCanChange(false);
									info.setTime(DateTimeUtil.getDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
									// The adapter is built on the first reading; afterwards the
									// list is pushed through replaceAll.
									if (recyclerLocalAdapter == null) {
										initLocalRecycler();
									} else {
										recyclerLocalAdapter.replaceAll(mRealDataInfos);
									}
									return;
								}
							}

							mRealDataInfos.add(realDataInfoInfo);
							if (recyclerLocalAdapter == null) {
								initLocalRecycler();
							} else {
								recyclerLocalAdapter.replaceAll(mRealDataInfos);
							}
						}
					}
				}
			} catch (Exception e) {
				e.getStackTrace();
				ToastUtil.showLog(getClass().toString(), "异常");
			}
		}
	}
	/**
	 * Packs the bytes into a two-byte little-endian buffer, so the first byte is the low half, and
	 * reads a signed short. "FFFF" gives -1, and more than two bytes overflow the buffer.
	 */
	public float low2high(byte[] high) {
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.clear();
		bb.put(high,0,high.length);
		bb.rewind();
		return bb.getShort();
	}
}
