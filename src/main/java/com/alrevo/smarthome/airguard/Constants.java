/*
 * Holds constants only, with no state or logic.
 */
package com.alrevo.smarthome.airguard;

/**
 * The water purifier's filter lifetimes in days (stages 1 and 3 share one) and the TDS above which
 * its water reads as poor.
 */
public class Constants {
	/**
	 * Stages 1 and 3 both read this one value, so changing it changes both lifetimes.
	 */
	public static final long FILTER1_3 = 180;
	public static final long FILTER2 = 365;
	public static final long FILTER4 = 730;
	public static final long FILTER5 = 365;
	public static final long TDS_STANDARD = 50;
}
