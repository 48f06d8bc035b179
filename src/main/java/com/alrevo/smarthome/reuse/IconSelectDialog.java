/*
 * Dialog that shows every icon of one type from the database in a grid and reports the tapped
 * icon. newInstance puts the tag and type into the arguments, onAttach creates the DAO, and
 * onCreateDialog reads the arguments, loads the icons and builds the grid. A tap passes that Icon
 * to the listener, if one was set through setOnDialogClickListenter, and then closes the dialog.
 */
package com.alrevo.smarthome.reuse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.entity.Icon;
import com.alrevo.smarthome.utils.AssetsPicUtil;

import java.util.ArrayList;
import java.util.List;

public class IconSelectDialog extends DialogFragment {
	// 数据库操作类
	private SmartHomeDAO dao;

	// fragment标识
	private String fragmentTag;
	/**
	 * The value "key" switches the grid to the app background color and gives each cell the
	 * gv_bg_selector1 background; other values keep the defaults.
	 */
	private String iconType;

	// 存放图标数据
	private List<Icon> iconList = new ArrayList<Icon>();

	// 回调接口
	public interface OnDialogClickListenter {
		void save(Icon icon);
	}
	private OnDialogClickListenter listener;

	/*
	 * 获取实例
	 */
	public static IconSelectDialog newInstance(String fragmentTag,String iconType) {
		IconSelectDialog dialog = new IconSelectDialog();
		Bundle bundle = new Bundle();
		bundle.putString("fragmentTag", fragmentTag);
		bundle.putString("iconType", iconType);
		dialog.setArguments(bundle);
		return dialog;
	}

	/*
	 * 设置对话框点击监听器
	 */
	public void setOnDialogClickListenter(OnDialogClickListenter listener) {
		this.listener = listener;
	}

	/*
	 * 初始化绑定实例化dao
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dao = new SmartHomeDAO(activity);
	}

	/*
	 * 创建返回对话框
	 */
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		fragmentTag = getArguments().getString("fragmentTag");
		iconType = getArguments().getString("iconType");
		// Must run after onAttach, because dao is created there. This list backs both the adapter
		// and the click handler, so each grid position maps directly to the icon at that index.
		iconList.addAll(dao.queryIconsByType(iconType));

		View dialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_icon_select, null);
		// Integer arithmetic: a width of 1080 gives a minimum of 4320 / 5 = 864 pixels.
		dialogView.setMinimumWidth(SmartHomeApplication.width * 4 / 5);

		TextView title = (TextView) dialogView
				.findViewById(R.id.dialog_icon_select_title);
		GridView gridView = (GridView) dialogView
				.findViewById(R.id.dialog_icon_select_gv);

		// iconType must not be null here, because equals is called on it.
		if (iconType.equals("key")) {
			gridView.setBackgroundColor(getResources().getColor(
					R.color.app_bg_color));
		}

		// A transparent selector removes the grid's default press highlight; the key-type cells
		// use their own background selector instead.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A recycled cell reuses the holder stored in its tag, so the inflate and
				// findViewById calls only happen for new cells.
				if (null == convertView) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.icon_grid_item, null);
					if (iconType.equals("key")) {
						convertView.setBackgroundResource(R.drawable.gv_bg_selector1);
					}
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView
							.findViewById(R.id.icon_grid_item_iv);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Loads the bitmap from the assets file named by the icon's path each time a cell
				// is bound.
				holder.icon.setImageBitmap(AssetsPicUtil
						.getImageFromAssetsFile(getActivity(), iconList.get(
								position).path));
				return convertView;
			}

			// Neither getItem nor getItemId is used for lookup; the click handler indexes iconList
			// by position instead.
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
				return iconList.size();
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					listener.save(iconList.get(position));
				}
				// Dismisses the dialog after every tap, whether or not a listener is set.
				IconSelectDialog.this.dismiss();
			}
		});

		Dialog dialog = new Dialog(getActivity(), R.style.ListDialog);
		dialog.setContentView(dialogView);
		return dialog;
	}

	/*
	 * 设置GridView重用
	 */
	final static class ViewHolder {
		ImageView icon;
	}

}
