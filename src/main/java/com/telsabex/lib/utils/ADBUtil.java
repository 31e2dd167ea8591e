/*
 * Returns a fixed adb shell command that filters activity dumpsys output to lines containing
 * "Run".
 */
package com.telsabex.lib.utils;

/**
 * ADB操作工具
 */
public class ADBUtil {

	/**
	 * 获取当前正在运行的activityCMD
	 * 
	 * @return
	 */
	public static String getRunningActivityCMD() {
		return "adb shell dumpsys activity activities | findstr \"Run\"";
	}

}
