/*
 * Converts dp to pixels, rounding half up; e.g. 3 dp at density 1.5 gives 4.5 + 0.5, truncated to
 * 5.
 */
package com.alrevo.smarthome.unioncontrol.Util;

import android.content.Context;

/**
 * @desc 描述：界面尺寸工具类
 */
public class ViewUtil
{
  // dp 转 px, 四舍五入
  public static int dp2px(Context context, float dp)
  {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
