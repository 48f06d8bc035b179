/*
 * Copies a checkable button's state into MainActivity.searchDone: checked sets it true, unchecked
 * sets it false, and nothing else changes.
 */
package com.alrevo.smarthome;

import android.widget.CompoundButton;

class FlagToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity host;
	
	FlagToggleListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			host.searchDone = true;
		}else{
			host.searchDone = false;
		}
	}

	
	

}
