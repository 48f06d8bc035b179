/*
 * Holds one string resource, read from the application instance when the class is first loaded.
 */
package com.alrevo.smarthome.utils;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;

public class ExString {	
	
	
 public static String result = SmartHomeApplication.getInstance().getString(R.string.ExString);

}
