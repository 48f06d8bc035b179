/*
 * Runs a scene on a worker thread. It walks a list of device and relation pairs, sends one control
 * command per device through SocketService, and reports progress to a dialog through a Handler.
 * Either constructor fixes the list. run() posts a start message, then for each device calls exe,
 * posts the count done and sleeps. The Handler binds to the Looper of the constructing thread, so
 * the object must be built on the UI thread. run() belongs on another thread, because it sleeps
 * about one second per device.
 */
package com.alrevo.smarthome.scene;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SceneDevRelationInfo;
import com.alrevo.smarthome.db.SceneInfo;
import com.alrevo.smarthome.db.SmartComponentInfo;
import com.alrevo.smarthome.dbUtil.SceneDevInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SceneInfoDbUtil;
import com.alrevo.smarthome.dbUtil.SmartComponentInfoDbUtil;
import com.alrevo.smarthome.socketservice.SocketService;
import com.alrevo.smarthome.utils.Constants;
import com.alrevo.smarthome.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneControlRunnable implements Runnable
{
	/**
	 * Progress dialog, built lazily by ShowLoading on the first start message and then reused; pb
	 * and tv are the bar and the counter inside it.
	 */
	private AlertDialog show;
	private Message mMessage;
	private List<SceneDevInfo> mSceneDevInfos = new ArrayList<SceneDevInfo>();
	private ProgressBar pb;
	private TextView tv;
	private Activity context;

	/**
	 * Handles messages on the constructing thread: what 1 opens the dialog showing "0/N", and what
	 * 2 carries in arg1 the number of devices done. With three devices, arg1 goes 1, 2, 3, showing
	 * 1/3, 2/3, 3/3, and 3 >= 3 closes the dialog.
	 */
	private Handler pbRefresh = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
			case 1:// 开始
				ShowLoading("0/" + mSceneDevInfos.size());
				break;
			case 2:// 更新
				pb.setProgress(msg.arg1); // 这里你也可以用incrementProgressBy来做
				tv.setText(msg.arg1 + "/" + mSceneDevInfos.size());
				if (msg.arg1 >= mSceneDevInfos.size()) {
					dissmin();
				}
				break;
			}
		}
	};

	/**
	 * The list is kept by reference, and the handler reads its size again on every update, so it
	 * should not change while run() is going.
	 */
	public SceneControlRunnable(List<SceneDevInfo> sceneDevInfos, Activity context) 
	{
		this.mSceneDevInfos = sceneDevInfos;
		this.context = context;
	}

	/**
	 * Runs the scene with this id: its device relations, each with its device, as the scene list
	 * gathers them (relations whose device is gone are skipped).
	 */
	public SceneControlRunnable(int sceneId, Activity context)
	{
		this(sceneDevInfos(sceneId), context);
	}

	/**
	 * Lookup goes from scene id to scene rows, from each scene's name to its relations, and from
	 * each relation's dev id to a device by MAC; an id that matches nothing gives an empty list.
	 */
	private static List<SceneDevInfo> sceneDevInfos(int sceneId)
	{
		List<SceneDevInfo> sceneDevInfos = new ArrayList<SceneDevInfo>();
		for (SceneInfo scene : SceneInfoDbUtil.findById(sceneId))
		{
			for (SceneDevRelationInfo relation : SceneDevInfoDbUtil.findBySceneName(scene.getName()))
			{
				SmartComponentInfo device = SmartComponentInfoDbUtil.findByMac(relation.getDevId());
				if (device != null)
				{
					sceneDevInfos.add(new SceneDevInfo(SmartComponentInfoDbUtil.smart2Ondev(device), relation));
				}
			}
		}
		return sceneDevInfos;
	}

	@Override
	public void run()
	{
		// The start message goes out only for a non-empty list, so an empty scene never opens the
		// dialog, and the loop below does nothing.
		if (mSceneDevInfos != null && mSceneDevInfos.size() > 0)
		{
			mMessage = Message.obtain();
			mMessage.what = 1;
			pbRefresh.sendMessage(mMessage);
		}

		for (int i = 0; i < mSceneDevInfos.size(); i++)
		{
			SceneDevInfo mSceneDevInfo = mSceneDevInfos.get(i);
			exe(mSceneDevInfo);
			mMessage = Message.obtain();
			mMessage.what = 2;
			// 1-based count of devices done, matching the bar maximum set to the list size.
			mMessage.arg1 = i + 1;
			pbRefresh.sendMessage(mMessage);
			// This pause comes on top of the one inside sendCommand, so each device takes about
			// one second.
			loadingTime(500);
		}
	}

	// =================发送方法==================
	private void sendCommand(int mode, String device_mac, String data)
	{
		// Mode 1 builds a switch frame from the net id and state code via Constants, mode 5 puts a
		// fixed hex header before the net id and data, and mode 7 sends data as given. Each frame
		// is formatted by FormatUtil.formatCMD and passed to sendManyCommand. Any other mode
		// matches no case and only waits.
		byte[] cmd;
		// The bound sets how many times the command and its wait repeat; 1 sends it once.
		for (int i = 0; i < 1; i++)
		{
			switch (mode)   
			{
			case 1:             //开关流程控制
				SocketService.sendManyCommand(
						FormatUtil.formatCMD(Constants.SwitchCommandHexString(device_mac, data)));
				break;

			case 5:             //红外流程控制
				cmd = FormatUtil.formatCMD("5452414E5350495243" + device_mac + data);
				SocketService.sendManyCommand(cmd);
				break;

			case 7:             //433流程控制
				cmd = FormatUtil.formatCMD(data);
				SocketService.sendManyCommand(cmd);
				break;
			}
			loadingTime(500);
		}
	}

	// =================发送方法==================

	private void loadingTime(int time)
	{
		try
		{
			Thread.currentThread();
			// Sleeps the worker thread running run(); an interrupt is only printed, and the wait
			// ends early.
			Thread.sleep(time);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	// ====================执行操作====================
	private void exe(SceneDevInfo info)
	{
		// Device types are compared with string resources, so a stored type must equal one of
		// these strings exactly, or the device is skipped.
		if (context.getString(R.string.LED).equals(info.getOnDev().getType()))
		{
			String temp = info.getOnDev().getMac();
			// The character at index 15 of the MAC picks the LED channel 0 to 3; it must be a
			// decimal digit, or parseInt throws and ends run(). Each channel has its own first hex
			// digit (3, 8, 9, A), followed by 1 when isChooseState is true and 0 otherwise, so
			// channel 2 chosen gives "91".
			int led_num = Integer.parseInt(temp.substring(15, 16));
			switch (led_num)
			{
			case 0:
				if (info.getSceneDevRelationInfo().isChooseState())
				{
					temp = "31";
				}
				else
				{
					temp = "30";
				}
				break;

			case 1:
				if (info.getSceneDevRelationInfo().isChooseState())
				{
					temp = "81";
				}
				else
				{
					temp = "80";
				}
				break;

			case 2:
				if (info.getSceneDevRelationInfo().isChooseState())
				{
					temp = "91";
				}
				else
				{
					temp = "90";
				}
				break;

			case 3:
				if (info.getSceneDevRelationInfo().isChooseState())
				{
					temp = "A1";
				}
				else
				{
					temp = "A0";
				}
				break;

			// Digits 4 to 9 send an empty state string.
			default:
				temp = "";
				break;
			}
			// Addressed by the device's net id, not its MAC.
			sendCommand(1, info.getOnDev().getNetId(), temp);
		}
		else if (context.getString(R.string.RHT).equals(info.getOnDev().getType()))
		{
			// RHT, IRT, KEY and SMD pass modes that no case in sendCommand matches, so they only
			// cause its 500 ms wait.
			sendCommand(2, null, null);
		}
		else if (context.getString(R.string.IRT).equals(info.getOnDev().getType()))
		{
			sendCommand(3, null, null);
		}
		else if (context.getString(R.string.KEY).equals(info.getOnDev().getType()))
		{
			sendCommand(4, null, null);
		}
		else if (context.getString(R.string.IRC).equals(info.getOnDev().getType()))
		{
			// IRC sends "01" when chosen and "00" otherwise, with mode 5.
			String temp;
			if (info.getSceneDevRelationInfo().isChooseState())
			{
				temp = "01";
			}
			else
			{
				temp = "00";
			}
			sendCommand(5, info.getOnDev().getNetId(), temp);
		}
		else if (context.getString(R.string.SMD).equals(info.getOnDev().getType()))
		{
			sendCommand(6, null, null);
		}
	}

	private void ShowLoading(String txt)
	{
		// Built only on the first call; later start messages leave the existing dialog and its
		// text as they are.
		if (show == null)
		{
			show = new AlertDialog.Builder(context).create();
			View v = LayoutInflater.from(context).inflate(R.layout.jidu, null);
			show.setView(v); //将自定义的布局文件设置给dialog
			show.setTitle(SmartHomeApplication.getInstance().getString(R.string.mode_on));

			pb = v.findViewById(R.id.pb1);
			// The maximum equals the device count, so the arg1 of the last update fills the bar.
			pb.setMax(mSceneDevInfos.size());

			tv = v.findViewById(R.id.tv1);
			tv.setText(txt);
			show.show();
		}
	}

	private void dissmin()
	{
		// Still null if no start message was handled.
		if (show != null)
		{
			show.dismiss();
		}
	}

}
