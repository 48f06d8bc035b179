/*
 * Holds the check-mark title of one IRCLightAdapter row, saved in the row's tag.
 */
package com.alrevo.smarthome.adapter;

import android.widget.CheckedTextView;

/**
 * 在Adapter中使用一个ViewHolder存放组件减少findId的次数，ViewHolder存放在内存中，其访问速度快于findId()。
 */
class CorrelationViewHolder {
	/**
	 * Looked up once when the row is inflated and reused for every later bind of that row.
	 */
	CheckedTextView title;
	final IRCLightAdapter adapter;

	CorrelationViewHolder(IRCLightAdapter adapter) {
		this.adapter = adapter;
	}
}
