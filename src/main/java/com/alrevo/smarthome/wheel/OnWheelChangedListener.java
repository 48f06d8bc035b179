/*
 * Callback contract for reporting a wheel's value change from old to new.
 */
package com.alrevo.smarthome.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
