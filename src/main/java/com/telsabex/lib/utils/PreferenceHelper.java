/*
 * Each call opens the named private preferences file and reads or writes one key, so the class
 * keeps no state between calls.
 */
package com.telsabex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具，fileName为配置文件名
 */
public class PreferenceHelper {

	private static SharedPreferences get(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static boolean readBoolean(Context context, String fileName, String key) {
		// A missing key reads as false.
		return readBoolean(context, fileName, key, false);
	}

	public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
		return get(context, fileName).getBoolean(key, defValue);
	}

	public static int readInt(Context context, String fileName, String key, int defValue) {
		return get(context, fileName).getInt(key, defValue);
	}

	/**
	 * commit writes to disk before it returns, so a read right after sees the value; on the main
	 * thread it blocks for the write.
	 */
	public static void write(Context context, String fileName, String key, boolean value) {
		get(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static void write(Context context, String fileName, String key, int value) {
		get(context, fileName).edit().putInt(key, value).commit();
	}
}
