/*
 * Callback contract notified when a wheel's scrolling starts and when it finishes.
 */
package com.alrevo.smarthome.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
