/*
 * Supplies app icons as bitmaps through one shared instance. It looks first in an in-memory LRU
 * cache, then in a PNG file named after the package in the app's files directory, and finally in
 * the package manager, which also writes that file for later reads. updateIcon and put change
 * cached entries, and release empties the whole cache.
 */
package com.telsabex.dock.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.telsabex.lib.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

public class IconController {

	private static IconController controller;

	private String iconPath;

	private LruCache<String, Bitmap> cache;

	private PackageManager pm;

	/**
	 * The first caller's context fixes the icon folder and the package manager for every later
	 * call.
	 */
	public static IconController getController(Context context) {
		if (controller == null) {
			controller = new IconController(context);
		}
		return controller;
	}

	private IconController(Context context) {
		iconPath = context.getFilesDir().getAbsolutePath();
		// The cache holds a tenth of the maximum heap in kilobytes; for example, a 256 MB heap
		// gives 26214 KB. A zero result falls back to 10240 KB.
		int memory = (int) (Runtime.getRuntime().maxMemory() / 10 / 1024);
		if (memory == 0) memory = 10 * 1024;
		cache = new LruCache<String, Bitmap>(memory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counted in kilobytes, as the limit is.
				return value.getByteCount() / 1024;
			}
		};
		pm = context.getPackageManager();
	}

	public Bitmap getIcon(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) return null;
		Bitmap bm = cache.get(pkgName);
		if (bm == null) {
			bm = getBitmap(pkgName);
			if (bm == null) {
				try {
					ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
					Drawable drawable = info.loadIcon(pm);
					bm = BitmapUtils.drawable2Bitmap(drawable);
					// The icon is saved under the package name so the next cold start reads the
					// file.
					try (FileOutputStream out = new FileOutputStream(iconPath + File.separator + pkgName)) {
						bm.compress(Bitmap.CompressFormat.PNG, 80, out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A missing package or a load that fails before a bitmap exists leaves bm null, so
			// nothing is cached and null is returned. A failed file write still caches the loaded
			// icon.
			if (bm == null) return null;
			cache.put(pkgName, bm);
		}
		return bm;
	}

	private Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(iconPath + File.separator + path);
	}

	public void put(String path, Bitmap bm) {
		cache.put(path, bm);
	}

	/**
	 * 更新缓存
	 */
	public void updateIcon(String path) {
		// Reloads only from the file. With no file, the entry stays absent, and the next getIcon
		// falls back to the package manager.
		cache.remove(path);
		Bitmap bm = getBitmap(path);
		if (bm != null) {
			cache.put(path, bm);
		}
	}

	/**
	 * 释放缓存
	 */
	public void release() {
		if (cache != null) {
			cache.evictAll();
		}
		System.gc();
	}
}
