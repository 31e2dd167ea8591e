/*
 * A singleton that installs itself as the process-wide default handler. Each uncaught exception is
 * logged, appended to the log file with a time and thread name, then passed on to whatever handler
 * was installed before it.
 */
package com.telsabex.lib.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局崩溃监控：把未捕获异常写入files/crash.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// Holding the application context keeps an Activity from being held for the life of the
		// process; the given context is used only if that is null.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Calling init again does not make this handler its own previous handler, which would call
		// itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		// The true flag opens the file in append mode, so each crash adds to earlier ones.
		try (PrintWriter pw = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
			pw.println(System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(pw);
		} catch (Exception e) {
			Log.e("CrashHandler", "cannot write crash.log", e);
		}
		// With no earlier handler the exception stops here and the thread ends.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
