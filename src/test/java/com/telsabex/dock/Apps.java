package com.telsabex.dock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and the launcher: installed apps as a device has them, the main
 * screen started as the launcher starts it, and started-service intents handed to the service.
 */
public class Apps {

	public static final String[] PACKAGES = { "com.example.notes", "com.example.music", "org.sample.camera" };
	public static final String[] LABELS = { "Notes", "Music", "Camera" };

	public static Application app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** Installs the three sample apps, each with a launcher activity. */
	public static void install() {
		for (int i = 0; i < PACKAGES.length; i++) {
			install(PACKAGES[i], LABELS[i]);
		}
	}

	public static void install(String pkg, String label) {
		ShadowPackageManager spm = shadowOf(app().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.name = label;
		info.applicationInfo.nonLocalizedLabel = label;
		spm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(main, filter);
	}

	/** Starts MainActivity as the launcher does and waits until its loading thread has finished. */
	public static ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final ListView installed = (ListView) controller.get().findViewById(12456);
		waitFor(() -> installed.getAdapter() != null);
		return controller;
	}

	/** Runs the main looper until the condition holds, for work that a background thread posts. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the timers that the dock started run out, so nothing of this test reaches the next. */
	public static void settle() {
		long end = System.currentTimeMillis() + 800;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Hands the service intent that the app started (if any) to DockService, creating it first. */
	public static ServiceController<DockService> startService() {
		Intent intent = shadowOf(app()).getNextStartedService();
		ServiceController<DockService> service = Robolectric.buildService(DockService.class, intent).create();
		service.startCommand(0, 1);
		return service;
	}

	/** Hands every further started intent to the running service, as the system would. */
	public static void deliver(ServiceController<DockService> service) {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			service.withIntent(intent).startCommand(0, 1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View content(android.app.Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	/**
	 * The icon files (named by their package) that this process still holds open write-only, as a
	 * FileOutputStream opens them, from /proc/self/fd and the access mode in /proc/self/fdinfo.
	 * (Robolectric's own bitmap decoding leaves read-write descriptors behind: those are not ours.)
	 */
	public static java.util.List<String> openIcons() {
		java.util.List<String> open = new java.util.ArrayList<String>();
		for (java.io.File fd : new java.io.File("/proc/self/fd").listFiles()) {
			try {
				String target = java.nio.file.Files.readSymbolicLink(fd.toPath()).toString();
				String info = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/proc/self/fdinfo", fd.getName())));
				int flags = Integer.parseInt(info.replaceAll("(?s).*flags:\\s*([0-7]+).*", "$1"), 8);
				if ((flags & 3) == 1 && java.util.Arrays.asList(PACKAGES).contains(new java.io.File(target.split(" ")[0]).getName())) {
					open.add(target);
				}
			} catch (java.io.IOException closedMeanwhile) {
			}
		}
		return open;
	}

	/** The windows added through the WindowManager (the dock's handle, mask, list and folder). */
	public static java.util.List<View> windows() {
		Object wm = app().getSystemService(android.content.Context.WINDOW_SERVICE);
		return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
	}
}
