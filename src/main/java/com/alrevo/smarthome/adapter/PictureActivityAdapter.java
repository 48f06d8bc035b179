/*
 * Lists cameras from the shared static SystemValue.arrayList, showing for each its first saved
 * picture, picture count, id, name and connection status. On every bind, getView looks up the
 * first picture's path through CameraDataBaseHelper and decodes it on the calling thread. mode
 * switches every row between the phone layout (count and frame shown, status hidden) and the
 * remote layout (status shown, count and frame removed).
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.CameraDataBaseHelper;

import java.util.ArrayList;

import object.p2pipcam.bean.CameraParamsBean;
import object.p2pipcam.system.SystemValue;

public class PictureActivityAdapter extends BaseAdapter {

    /**
     * PHONE and REMOTE are the values getView checks for mode, which starts at 1 (PHONE). Any
     * other mode leaves the recycled row's visibilities unchanged.
     */
    public final int PHONE = 1;    //显示手机端的状态
    public final int REMOTE = 2;    //显示远程端的状态
    public int mode = 1;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Context context;
    private boolean isOver = false;
    private CameraDataBaseHelper helper = null;

    public PictureActivityAdapter(Context context, ArrayList<CameraParamsBean> deviceList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        helper = CameraDataBaseHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        // The count follows the static list, so changes to that list need notifyDataSetChanged
        // before the next layout.
        return SystemValue.arrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }


    private class ViewHolder {
        TextView name;
        TextView id;
        TextView status;
        TextView number;
        ImageView pic;
        View frame;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.picturevideo_listitem, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.id = (TextView) view.findViewById(R.id.tv_did);
            holder.status = (TextView) view.findViewById(R.id.tv_status);
            holder.number = (TextView) view.findViewById(R.id.tv_pic_num);
            holder.pic = (ImageView) view.findViewById(R.id.pic);
            holder.frame = view.findViewById(R.id.frame);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CameraParamsBean camera = SystemValue.arrayList.get(position);
        Bitmap uri = getFirstPic(camera.getDid());
        // With no saved picture the image is cleared and the monitor drawable is shown as the
        // background instead.
        if (uri != null) {
            holder.pic.setImageBitmap(uri);
        } else {
            holder.pic.setImageDrawable(null);
            holder.pic.setBackgroundResource(R.drawable.monitor);
        }
        int sum = camera.getSum_pic();
        holder.number.setText("(" + sum + ")");

        String id = camera.getDid();
        String name = camera.getName();
        int states;
        // Status codes 0 to 7 each map to a string resource, for example 2 shows the online text.
        // Any other code shows the unknown-status text.
        switch (camera.getStatus()) {

            case 0:
                states = R.string.pppp_status_connecting;
                break;
            case 1:
                states = R.string.pppp_status_initialing;
                break;
            case 2:
                states = R.string.pppp_status_online;
                break;
            case 3:
                states = R.string.pppp_status_connect_failed;
                break;
            case 4:
                states = R.string.pppp_status_disconnect;
                break;
            case 5:
                states = R.string.pppp_status_invalid_id;
                break;
            case 6:
                states = R.string.device_not_on_line;
                break;
            case 7:
                states = R.string.pppp_status_connect_timeout;
                break;
            default:
                states = R.string.pppp_status_unknown;
                break;
        }
        String status = context.getResources().getString(states);

        holder.status.setText(status);
        holder.id.setText(id);
        holder.name.setText(name);


        switch (mode) {
            case PHONE:
                holder.number.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.INVISIBLE);
                holder.frame.setVisibility(View.VISIBLE);
                break;
            case REMOTE:
                holder.number.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.frame.setVisibility(View.GONE);
                break;
        }
        return view;
    }


    public void addBmpAndSum(Bitmap bmp, int sum) {
    }

    /**
     * Queries by the upper-cased id, so a null id throws. Only the first row's filepath column is
     * read, the cursor is closed, and the file is decoded at full size. If there is no row, or the
     * file cannot be decoded, the result is null.
     */
    private Bitmap getFirstPic(String did) {
        Cursor c = helper.queryFirstpic(did.toUpperCase());
        String filepath = null;
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                filepath = c.getString(c.getColumnIndex("filepath"));
                break;
            }
        }
        if (c != null) {
            c.close();
        }
        if (filepath != null)
            return BitmapFactory.decodeFile(filepath);
        else
            return null;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }


}
