/*
 * Passes the tag and message unchanged to the platform's error-level log.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import android.util.Log;

/**
 * @desc 描述：日志工具类
 */
public class LogUtil
{
  public static void e(String tag, String msg)
  {
    Log.e(tag, msg);
  }
}
