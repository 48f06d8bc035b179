/*
 * Fills ListView rows from a list of Device records and gives each row a settings dialog. The
 * device style string passed in at construction picks both the row icon and the database table
 * that renames are written to. Rows reuse inflated views through a ViewHolder kept in each view's
 * tag. The check mark shows on the row whose position equals the position saved as default in
 * shared preferences. mFlag switches every row between the settings icon and the alarm icon, and
 * the settings icon opens a three-item dialog that saves the default, opens the rename dialog or
 * starts AlarmSettingActivity.
 */
package com.alrevo.smarthome.waterpurifier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.airguard.AlarmSettingActivity;
import com.alrevo.smarthome.airguard.DataBaseHelper;
import com.alrevo.smarthome.airguard.Device;
import com.alrevo.smarthome.airguard.StringHelper;
import com.alrevo.smarthome.airguard.Utils;
import com.alrevo.smarthome.utils.ClickEffectUtil;
import com.alrevo.common.utils.SharePreferenceUtil;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Random;

public class WaterDeviceAdapter extends BaseAdapter{
	
	/**
	 * Used as the log tag when a setting item is clicked.
	 */
	protected static final String TAG = "AirDeviceAdapter";
	
	private Context mContext;
	private ArrayList<Device> mDevices;
	/**
	 * "01" gives the water purifier icon and "03" the airguard icon; any other value sets no icon
	 * in getView.
	 */
	private String mDeviceStyle;
	/**
	 * Colour strings for the icon background, cycled by row position: if the array held 4 colours,
	 * row 5 would take index 5 % 4 = 1.
	 */
	private String[] snapshot_colors;
	private Random random;
	/**
	 * When true each row shows the settings icon and hides the alarm icon; when false the reverse.
	 */
	private boolean mFlag;
	private DataBaseHelper dataBaseHelper;
	/**
	 * Table that rename writes to: "waterpurifier_devide" for style "01", "airguard_devide" for
	 * any other style.
	 */
	private String table;

	/**
	 * The order here must match the switch cases 0, 1 and 2 in showSettingDialog; reordering one
	 * without the other makes items do the wrong action.
	 */
	private String[] settingNames;
	
	/**
	 * Holds the most recently built dialog so the item click and Cancel handlers can close it.
	 */
	private AlertDialog settingDialog;
	private SharePreferenceUtil sharePreferenceUtil;

	public WaterDeviceAdapter(Context context, ArrayList<Device> devices, String deviceStyle, boolean flag) {
		this.mContext = context;
		// needs mContext to be set first
		this.settingNames = new String[]{mContext.getString(R.string.set_as_default_device), mContext.getString(R.string.rename_device), mContext.getString(R.string.alert_settings)};
		this.mDevices = devices;
		this.mDeviceStyle = deviceStyle;
		this.snapshot_colors = mContext.getResources().getStringArray(R.array.list_snapshot_color);
		this.random = new Random();
		this.mFlag = flag;
		this.dataBaseHelper = DataBaseHelper.getInstance(mContext);
		// deviceStyle must not be null, because equals is called on it here and again in getView.
		if(mDeviceStyle.equals("01")){
			table = "waterpurifier_devide";
		}else {
			table = "airguard_devide";
		}
		sharePreferenceUtil = new SharePreferenceUtil(mContext);
	}
	
	/**
	 * Keeps the given list itself rather than a copy, so later changes to that list appear on the
	 * next redraw.
	 */
	public void updateData(ArrayList<Device> devices){
		this.mDevices = devices;
		notifyDataSetChanged();
	}
	
	/**
	 * Switches all rows between settings mode and alarm mode in one redraw.
	 */
	public void updateCheck(boolean flag){
		this.mFlag = flag;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public Device getItem(int position) {
		return mDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are added, removed or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Only a newly inflated row looks up its child views; a recycled row takes its holder back
		// from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_water, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			viewHolder.iv_snapshot = (ImageView) convertView.findViewById(R.id.iv_snapshot);
			viewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.iv_setting = (ImageView) convertView.findViewById(R.id.iv_setting);
			viewHolder.tv_tds_in = (TextView) convertView.findViewById(R.id.tv_tds_in);
			viewHolder.tv_tds_out = (TextView) convertView.findViewById(R.id.tv_tds_out);
			viewHolder.tv_water = (TextView) convertView.findViewById(R.id.tv_water);
			ClickEffectUtil.set(viewHolder.iv_setting);
			viewHolder.iv_alarm = (ImageView) convertView.findViewById(R.id.iv_alarm);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The default device is stored as a list position under "SmartHomeConfig", so the mark
		// stays on that position if the list order changes.
		if(sharePreferenceUtil.getPreferenceInt("SmartHomeConfig",Utils.SP_KEY_DEFAULT_DEVICE_WATER)== position){
			viewHolder.iv_check.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_check.setVisibility(View.INVISIBLE);
		}
		
		if(mDeviceStyle.equals("01")){
			viewHolder.iv_snapshot.setImageResource(R.drawable.ic_waterpurifier_title);
		}else if(mDeviceStyle.equals("03")){
			viewHolder.iv_snapshot.setImageResource(R.drawable.ic_airguard_title);
		}
		// The colour depends only on position, so a device's colour changes if its position does.
		viewHolder.iv_snapshot.setBackgroundColor(Color.parseColor(snapshot_colors[position%snapshot_colors.length]));
		viewHolder.tv_device_name.setText(mDevices.get(position).getDev_name());
		// Every row shows the online text; nothing here reads a real status.
		viewHolder.tv_status.setText(mContext.getString(R.string.online));
		if(mFlag){
			viewHolder.iv_alarm.setVisibility(View.GONE);
			viewHolder.iv_setting.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_alarm.setVisibility(View.VISIBLE);
			viewHolder.iv_setting.setVisibility(View.GONE);
		}
		
		// The listener is set again on every bind so a recycled row captures its current position,
		// not the one it was first built for.
		viewHolder.iv_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSettingDialog(position);
			}
		});
		
		viewHolder.iv_alarm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		return convertView;
	}
	

	/**
	 * Builds a dialog whose list shows settingNames; a chosen item acts on the device at
	 * selectPosition and then closes the dialog. settingDialog is set before show, so it is never
	 * null by the time an item is clicked.
	 */
	protected void showSettingDialog(final int selectPosition) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.dialog_notitle);
		ListView listView = new ListView(mContext);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		
		// Inflates a fresh view for each of the three items without recycling.
		listView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view  = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_setting, null);
				
				TextView tv_monitor_setting_name = (TextView) view.findViewById(R.id.tv_monitor_setting_name);
				tv_monitor_setting_name.setText(settingNames[position]);
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return settingNames.length;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The device is read from mDevices at click time, so if updateData replaced the
				// list meanwhile, selectPosition indexes the new list.
				Device device = mDevices.get(selectPosition);
				ToastUtil.showLog(TAG, "selectPosition===" + selectPosition);
				switch (position) {
				// Saves the row position, which getView compares against to place the check mark.
				case 0:
					//设为默认设备
					sharePreferenceUtil.savePreference("SmartHomeConfig",Utils.SP_KEY_DEFAULT_DEVICE_WATER, selectPosition);
					break;
				case 1:
					//重命名
					showReNameDialog(device);
					break;
				case 2:
					//报警设置
					mContext.startActivity(new Intent(mContext, AlarmSettingActivity.class));
					break;
				default:
					break;
				}
				// Runs after any choice, including the default case.
				settingDialog.dismiss();
			}
		});
		
		
		// Pads the list by 24 on the left and top and by 0 on the right and bottom.
		mBuilder.setView(listView,24,24,0,0);
		mBuilder.setNegativeButton(mContext.getString(R.string.cancel),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Guards against a null dialog before dismissing it.
				if(settingDialog!=null){
					settingDialog.dismiss();
				}
			}
		});
		settingDialog = mBuilder.create();
		settingDialog.show();
	}
	/**
	 * Trims the entered name; an empty or blank name only shows a toast, and any other name is
	 * written to the table along with the device's existing id, ip, mac and check flag, with null
	 * for the fifth argument.
	 */
	public void showReNameDialog(final Device device) {
		AlertDialog.Builder builder  = new AlertDialog.Builder(mContext);
		View view  = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
		final EditText tv_rename  = (EditText) view.findViewById(R.id.et_rename);
		builder.setView(view)
			.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String new_name  = tv_rename.getText().toString().trim();
					if(StringHelper.isEmpty(new_name)){
						ToastUtil.showShort(mContext, mContext.getString(R.string.please_enter_device_name));
					}else{
						// Only the database row is updated here.
						dataBaseHelper.updateDevice(table, device.getDev_id(), new_name, device.getDev_ip(), device.getDev_mac(),null, device.isCheck());
					}
				}
			});
		builder.create().show();
	}
	

	/**
	 * Caches a row's child views so getView does not search the layout each time it binds.
	 */
	class ViewHolder{
		public ImageView iv_setting;
		public ImageView iv_alarm;
		public TextView tv_device_name;
		public TextView tv_status;
		public TextView tv_tds_in;
		public TextView tv_tds_out;
		public TextView tv_water;
		public ImageView iv_check;
		public ImageView iv_snapshot;
	}
	/**
	 * Shared by all getView calls and reassigned on each one, so it only refers to the row
	 * currently being bound.
	 */
	private ViewHolder viewHolder;
}
