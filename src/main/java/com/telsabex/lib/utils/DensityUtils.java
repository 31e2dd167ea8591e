/*
 * Reads the display metrics on each call, so results follow configuration changes such as
 * rotation.
 */
package com.telsabex.lib.utils;

import android.content.Context;

/**
 * 像素与屏幕尺寸工具
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 对话框宽度：屏幕短边的85%
	 */
	public static int getDialogW(Context context) {
		return ScreenUtil.getDialogWidth(context);
	}
}
