/*
 * Backs a draggable shortcut list that is split into sections by tag rows whose names are in the
 * static tags list. The row named "未设置" is the boundary between shortcuts above it and shortcuts
 * below it. onDragMove sets a shortcut's type to "on" when it crosses upward over the boundary and
 * to "off" when it crosses downward. In any mode other than "slide", an upward crossing is refused
 * once Constants.MAX_FIX_SHOW items are already "on". moveShortCut renumbers every position field
 * to its list index, and the boundary checks depend on that.
 */
package com.alrevo.smarthome.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.entity.ShortCut;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.util.AppConstants;
import com.alrevo.smarthome.util.IconLoader;
import com.alrevo.smarthome.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShortCutAdapter extends BaseAdapter {

    /**
     * Section header names; rows with these names use the tag layout and are not enabled.
     */
    private static List<String> tags = new ArrayList<String>();

    private ActivityHome context;
    private String mode;
    private List<ShortCut> shortCuts = new ArrayList<ShortCut>();
    /**
     * Index of the row labelled AppConstants.statusLabels[2], updated as rows are drawn; rows
     * after it are dimmed.
     */
    private int fixedPosition = 1;
    private Bitmap icon;

    static {
        tags.add("已设置(最多6个)");
        tags.add("未设置");
        tags.add("已设置");
    }

    public ShortCutAdapter(ActivityHome context, String mode, List<ShortCut> shortCuts) {
        this.context = context;
        this.mode = mode;
        this.shortCuts = shortCuts;
    }

    /**
     * Removes first, so `to` counts indices after removal; e.g. A B C D moving B from 1 to 3 gives
     * A C D B, renumbered 0..3.
     */
    private void moveShortCut(int from, int to, ShortCut shortCut) {
        shortCuts.remove(from);
        shortCut.position = to;
        shortCuts.add(to, shortCut);
        // Keeps position equal to list index for every entry, which onDragMove compares against
        // oldP and newP.
        for (int i = 0; i < shortCuts.size(); i++) {
            shortCuts.get(i).position = i;
        }
    }

    public ShortCut getShortCut(int position) {

        return shortCuts.get(position);
    }

    public List<ShortCut> getShortCuts() {
        return shortCuts;
    }


    public void onDragMove(ShortCut newPosition, int oldP, int newP) {
        // 获取当前拖动条目与固定项的配置状态，并根据条件予以处理
        ShortCut fixedShortCut = null;
        // The list must contain a row named "未设置"; otherwise fixedShortCut is still null when it
        // is dereferenced below.
        for (int i = 0; i < shortCuts.size(); i++) {
            if ("未设置".equals(shortCuts.get(i).name)) {
                fixedShortCut = shortCuts.get(i);
                break;
            }
        }

        // 判断是否位于固定项下方
        if ((oldP > fixedShortCut.position) && (newP <= fixedShortCut.position)) {
            // 判断是否为滑动选项，假如不是滑动选项则需要进行限制
            if (!"slide".equals(mode)) {
                // 判断已设条目是否已达最大值
                int shortCutSetCount = 0;
                // Counts entries typed "on"; at the limit a toast is shown and the list is left
                // unchanged.
                for (int i = 0; i < shortCuts.size(); i++) {
                    if ("on".equals(shortCuts.get(i).type)) {
                        ++shortCutSetCount;
                    }
                }
                if (shortCutSetCount >= Constants.MAX_FIX_SHOW) {
                    Toast.makeText(context, R.string.fixed_shortcut_option_for_upto_six,
                            Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // E.g. boundary at 4, drag from 6 to 2 with 3 items on: it becomes "on",
                    // moves, and returns before the downward check.
                    newPosition.type = "on";
                    moveShortCut(oldP, newP, newPosition);
                    return;
                }
            } else {
                // Slide mode has no limit; the type flips and the move happens at the end of the
                // method.
                newPosition.type = "on";
            }
        }
        // 判断是否位于固定项上方
        if ((oldP < fixedShortCut.position) && (newP >= fixedShortCut.position)) {
            newPosition.type = "off";
        }
        moveShortCut(oldP, newP, newPosition);
    }


    @Override
    public int getCount() {
        return shortCuts.size();
    }

    @Override
    public Object getItem(int position) {
        return getShortCut(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 当获取到tag时，使用disabled模板，否则使用drag模板
        View view;
        // A new view is inflated per call; header rows get the tag layout, all other rows the drag
        // layout.
        if (tags.contains(getShortCut(position).name)) {
            view = LayoutInflater.from(context).inflate(R.layout.drag_list_item_tag, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.drag_listview_item, null);
        }
        ImageView image = (ImageView) view.findViewById(R.id.item_icon);
        TextView text = (TextView) view.findViewById(R.id.drag_list_item_text);
        // fixedPosition changes only when the row with this label is drawn; rows drawn after it
        // get alpha 125 and grey text.
        String fixedName = AppConstants.statusLabels[2];
        if (fixedName.equals(getShortCut(position).name)) {
            fixedPosition = position;
        }
        if (position > fixedPosition) {
            icon = IconLoader.loadIcon(context, getShortCut(position).icon);
            image.setImageBitmap(icon);
            image.setAlpha(125);
            text.setText(getShortCut(position).name);
            text.setTextColor(context.getResources().getColor(R.color.greyfont));
        }
        // Paths containing "mnt/" are decoded from the file system, others through IconLoader;
        // this replaces the bitmap set above but keeps the alpha.
        String path = getShortCut(position).icon;
        if (path.contains("mnt/")) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            image.setImageBitmap(bm);
        } else
        {
            image.setImageBitmap(IconLoader.loadIcon(context, path));
        }
        text.setText(getShortCut(position).name);
        return view;
    }

    /**
     * Header rows return false so they cannot be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return tags.contains(getShortCut(position).name) ? false : super.isEnabled(position);
    }
}
