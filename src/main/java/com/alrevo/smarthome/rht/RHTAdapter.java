/*
 * Binds a list of RHT entries to Android list rows, each showing a name, a temperature with ℃, a
 * humidity with % and a checkbox. Checkbox states live in the static position-keyed map
 * isSelected, which the constructor fills through initCheckBox and which getView reads for each
 * row. Row views are recycled, and their child views are cached in a ViewHolder stored as the
 * view's tag.
 */
package com.alrevo.smarthome.rht;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.RHT;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @Description 温湿度盒子列表填充数据
 */
public class RHTAdapter extends BaseAdapter {
	private ArrayList<RHT> mList = new ArrayList<RHT>();
	private ViewHolder holder = null;
	private Context mContext;

	// 用来控制CheckBox的选中状况
	public static HashMap<Integer, Boolean> isSelected;

	public RHTAdapter(ArrayList<RHT> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		initCheckBox();
	}

	/**
	 * Replaces the shared static map with one false entry per list position, so every adapter
	 * instance clears the states of the others; rerun it whenever the list's size changes.
	 */
	public void initCheckBox() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0, size = mList.size(); i < size; i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row inflates the layout and looks up its views; a recycled row takes them
		// back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rht_item_view, null);
			holder = new ViewHolder();
			holder.rhtName = (TextView) convertView.findViewById(R.id.rhtname);
			System.out
					.println("name=null" + (holder.rhtName == null) + "");
			holder.temperature = (TextView) convertView
					.findViewById(R.id.temp);
			holder.humidity = (TextView) convertView
					.findViewById(R.id.humidity);
			holder.isSelected = (CheckBox) convertView
					.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rhtName.setText(mList.get(position).getName());
		holder.temperature.setText(mList.get(position).getTemperature() + "℃");
		holder.humidity.setText(mList.get(position).getHumidity() + "%");
		// The map must hold this position, since a missing key yields null and unboxing it for
		// setChecked throws.
		holder.isSelected.setChecked(isSelected.get(position));
		return convertView;
	}

	public class ViewHolder {
		public TextView rhtName;
		public TextView temperature;
		public TextView humidity;
		public CheckBox isSelected;
	}
}
