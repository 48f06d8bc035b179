/*
 * Binds a list of Module objects to rows of item_search_device, showing each module's type, IP,
 * MAC and ID. The activity creates the adapter once and later swaps its backing list through
 * updateData, which triggers a redraw. The adapter keeps a reference to the list it is given, so
 * changes the activity makes to that list show on the next redraw.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;

public class SearchDeviceAdapter extends BaseAdapter {
    private static final String TAG = null;
    private Context mContext;
    /**
     * Scratch slot that getView fills with the holder of the row it is binding.
     */
    private ViewHolder viewHolder;

    private ArrayList<Module> mModules;

    public SearchDeviceAdapter(Context context, ArrayList<Module> mModuleEnvs) {
        this.mContext = context;
        this.mModules = mModuleEnvs;
    }

    /**
     * Replaces the list reference and asks the ListView to redraw. Passing the activity's own list
     * means its later additions appear on the next redraw.
     */
    public void updateData(ArrayList<Module> mModuleEnvs) {
        this.mModules = mModuleEnvs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        ToastUtil.showLog(TAG, "mModules.size()="+mModules.size());
        return mModules.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a Module; the activity's click listener looks
        // modules up in its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each new row view is inflated once and its four TextViews are cached in a ViewHolder
        // stored as the view's tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_device, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_style= (TextView) convertView.findViewById(R.id.tv_style);
            viewHolder.tv_ip= (TextView) convertView.findViewById(R.id.tv_ip);
            viewHolder.tv_mac= (TextView) convertView.findViewById(R.id.tv_mac);
            viewHolder.tv_id= (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ToastUtil.showLog(TAG, "mModules.get(position).toString()===="+mModules.get(position).toString());


        // A module without an ID shows just the "ID:" label.
        if (mModules.get(position).getID()==null){
            viewHolder.tv_id.setText("ID:" );
        }else {
            viewHolder.tv_id.setText("ID:" + mModules.get(position).getID());
        }
        viewHolder.tv_ip.setText("IP:" + mModules.get(position).getIp());
        viewHolder.tv_mac.setText("MAC:" + mModules.get(position).getMac());

        // "01" and "03" map to their type labels. Any other stype, including null, shows the
        // unknown label; calling equals on the literal keeps null safe to compare.
        if("01".equals(mModules.get(position).getStype())){
            viewHolder.tv_style.setText(mContext.getString(R.string.equipment_type_net_water_purifier));
        }else if ("03".equals(mModules.get(position).getStype())){
            viewHolder.tv_style.setText(mContext.getString(R.string.equipment_type_environmental_guardian));

        }else {
            viewHolder.tv_style.setText(mContext.getString(R.string.equipment_type_unknown_type));

        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_style;
        public TextView tv_ip;
        public TextView tv_mac;
        public TextView tv_id;
    }
}
