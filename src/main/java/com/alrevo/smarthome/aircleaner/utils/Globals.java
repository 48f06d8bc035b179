/*
 * Holds process-wide mutable state in static fields, such as the signed-in account, the selected
 * gateway and app flags, which any code in the app can read and change.
 */
package com.alrevo.smarthome.aircleaner.utils;

import android.database.sqlite.SQLiteDatabase;

/**
 * GlobalVariables
 */
public class Globals {

	/**
	 * The database handle is an instance field, unlike the rest, so it belongs to a particular
	 * Globals object.
	 */
	public SQLiteDatabase smartHomeDB;
	
	public static float appVersion = 1.0f;
	
	public static String accountName;	//账号
	public static String userId;		//用户ID
	public static String gateWayName;	//当前选中设备名
	public static String gateWayMAC = "";	//当前选中设备MAC
	
	public static String chanelId;
	
	public static boolean encryptTag = true;	//true表示REALY设备加密
	
	public static boolean isLogin = false;		//是否登录
	public static boolean isNotAddGateway = false;		//是否是已加入设备
	public static int titleColorId;				//autoUpdate时返回到titlefragment的颜色
}
