/*
 * Static queries about the device, this app and other packages, each read from system services or
 * package data when called.
 */
package com.telsabex.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统信息工具
 */
public class SystemTool {

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyBoard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 是否为发布版本（不可调试）
	 */
	public static boolean isRelease(Context context) {
		// Only the debuggable flag decides; a build marked debuggable returns false.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string is returned when the package can't be found.
			return "";
		}
	}

	/**
	 * 获取指定包的版本号，未安装时返回-1
	 */
	public static int getVersionCode(Context context, String pkgName) {
		try {
			return context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static boolean isInstalled(Context context, String pkgName) {
		try {
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
