/*
 * Shows the shortcuts in list order, each row an icon and a name. The list index is what
 * onDragMove writes back as each shortcut's position, so the list and the stored order match after
 * every move.
 */
package com.alrevo.smarthome.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.db.ShortcutInfo;
import com.alrevo.smarthome.dbUtil.ShortcutInfoDbUtil;
import com.alrevo.smarthome.utils.AssetsPicUtil;

import java.util.List;

/**
 * The home shortcuts in their order; a drag in DragListView moves one and saves every shortcut's
 * new position, the order the home grid reads them in.
 */
public class DragListAdapter extends BaseAdapter {

	private Context context;
	private List<ShortcutInfo> shortCuts;

	public DragListAdapter(Context context, String mode, List<ShortcutInfo> shortCuts) {
		this.context = context;
		this.shortCuts = shortCuts;
	}

	/**
	 * Moving 3 to 0 in [a,b,c,d] gives [d,a,b,c], saved as positions 0 to 3.
	 */
	public void onDragMove(int oldP, int newP) {
		// newP indexes the list after the removal, so valid values run from 0 to size minus 1
		// either way.
		ShortcutInfo shortcut = shortCuts.remove(oldP);
		shortCuts.add(newP, shortcut);
		// Every shortcut is rewritten, not only the moved one, because all those between oldP and
		// newP shift by one.
		for (int i = 0; i < shortCuts.size(); i++) {
			ShortcutInfoDbUtil.updatePositionById(shortCuts.get(i).getId(), i);
		}
		// Redraws the rows in their new order once the writes are done.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shortCuts.size();
	}

	@Override
	public Object getItem(int position) {
		return shortCuts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, but every bind sets both the image and the text, so nothing stale
			// stays.
			convertView = LayoutInflater.from(context).inflate(R.layout.drag_listview_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_icon);
		TextView text = (TextView) convertView.findViewById(R.id.drag_list_item_text);
		ShortcutInfo shortcut = shortCuts.get(position);
		// Paths containing "mnt/" are the user's own pictures; others are assets.
		if (shortcut.getIcon().contains("mnt/")) {
			image.setImageBitmap(BitmapFactory.decodeFile(shortcut.getIcon()));
		} else {
			image.setImageBitmap(AssetsPicUtil.getImageFromAssetsFile(context, shortcut.getIcon()));
		}
		text.setText(shortcut.getName());
		return convertView;
	}
}
