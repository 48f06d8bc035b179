package com.alrevo.smarthome.remotelogin;

import android.widget.ImageView;
import android.widget.TextView;

// 提升效率，优化ListView代码
class GateWayListActivity$ViewHolder {
	/**
	 * Cached on the row's tag so a recycled row skips findViewById.
	 */
	TextView itemTextView;
	ImageView alterSwitchBt;
}
