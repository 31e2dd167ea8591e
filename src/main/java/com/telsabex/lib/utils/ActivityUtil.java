/*
 * Tracks the app's live activities by registering itself as lifecycle callbacks on the
 * Application, so creation appends to a list and destruction removes from it. init must run first:
 * before it nothing is tracked, and release dereferences the stored Application. The finish
 * methods walk that creation-ordered list and finish activities by class name. The single shared
 * instance is created on the first getInstance call.
 */
package com.telsabex.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityUtil implements Application.ActivityLifecycleCallbacks {

	/**
	 * Activities in creation order, which backTo depends on.
	 */
	private ArrayList<Activity> actList = new ArrayList<Activity>();
	private Application app = null;

	private static ActivityUtil instance;

	public static ActivityUtil getInstance() {
		if (instance == null) {
			instance = new ActivityUtil();
		}

		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param app
	 */
	public void init(Application app) {
		if (app == null) {
			throw new RuntimeException("Application cannot be null");
		}

		this.app = app;
		app.registerActivityLifecycleCallbacks(this);
	}

	/**
	 * 释放
	 */
	public void release() {
		actList.clear();
		// Requires a prior init, since app stays null until then.
		this.app.unregisterActivityLifecycleCallbacks(this);
	}

	/**
	 * 结束任务栈内所有其他activty，只剩下指定的activty
	 * 
	 * @param clazz
	 */
	public void backAndFinishOthers(Class<? extends Activity> clazz) {
		Iterator<Activity> i = actList.iterator();
		while (i.hasNext()) {
			Activity activity = i.next();
			// Matching is by class name, so every instance of clazz is kept. Removing through the
			// iterator keeps the loop valid, and the later destroy callback then finds nothing to
			// remove.
			if (!activity.getClass().getName().equals(clazz.getName())) {
				i.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 后退到
	 * 
	 * @param clazz
	 */
	public void backTo(Class<? extends Activity> clazz) {
		Iterator<Activity> i = actList.iterator();

		boolean finish = false;
		while (i.hasNext()) {
			Activity activity = i.next();
			// Example: list [A, B, C, D] with backTo(B) finishes C and D and keeps A and B. Later
			// instances of clazz are also kept by the continue. If clazz is absent, nothing is
			// finished.
			if (activity.getClass().getName().equals(clazz.getName())) {
				finish = true;
				continue;
			}

			if (finish) {
				i.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 结束任务栈内所有activty
	 */
	public void finishAll() {
		for (Activity act : actList) {
			act.finish();
		}

		// The list is cleared only after the loop, because removing inside a for-each would break
		// the iteration.
		actList.clear();
	}

	private ActivityUtil() {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		actList.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// An empty list stays registered, so activities created later are still tracked.
		actList.remove(activity);
	}

}
