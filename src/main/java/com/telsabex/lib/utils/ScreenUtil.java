/*
 * Static helpers for geometry and screen scaling. Sizes come from the shorter screen side, so they
 * stay the same across rotation.
 */
package com.telsabex.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * 屏幕相关计算工具
 */
public class ScreenUtil {

	/**
	 * 两点间距离（像素）
	 */
	public static int distance(PointF p1, PointF p2) {
		// The distance is truncated: points 3 and 4 apart give 5, and a 1,1 offset gives 1 rather
		// than 1.41.
		return (int) Math.hypot(p2.x - p1.x, p2.y - p1.y);
	}

	public static int getScaledTouchSlop(Context context) {
		return ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private static int shortSide(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 对话框宽度：屏幕短边的85%
	 */
	public static int getDialogWidth(Context context) {
		return (int) (shortSide(context) * 0.85f);
	}

	/**
	 * 以720P为基数换算像素
	 */
	public static int getPixelWith720(Context context, int pixel) {
		int screenW = shortSide(context);
		// Example: with a short side of 1080, 100 px becomes 1080 × (100 / 720) = 150; a short
		// side of exactly 720 returns the input unchanged.
		return screenW == 720 ? pixel : (int) (screenW * (pixel / 720.0f));
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
