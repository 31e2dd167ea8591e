/*
 * Finds a drawable id by name in the app's package, 0 if absent.
 */
package com.telsabex.lib.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResUtil {

	public static int drawable(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
