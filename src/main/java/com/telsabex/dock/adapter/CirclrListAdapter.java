/*
 * Adapter for an endless, wrapping list of apps and folders. The list is loaded from the database
 * through DBUtil. When that is empty, it is built instead from installed non-system apps, with
 * each app's icon written as a PNG in the app's files directory. Entries whose belong value is "0"
 * form currentList. The adapter repeats this list by reporting Integer.MAX_VALUE items and
 * indexing every position modulo its size. getDirList lazily groups entries by folder id. A local
 * "package_removed" broadcast deletes the app from the database and reloads everything. The
 * receiver stays registered until release() is called.
 */
package com.telsabex.dock.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsabex.dock.R;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.utils.DBUtil;
import com.telsabex.dock.utils.IconController;
import com.telsabex.dock.view.ItemView;
import com.telsabex.lib.JoeDB;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.BitmapUtils;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.utils.SystemTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CirclrListAdapter extends BaseAdapter {
	private Context context;
	private List<NewAppEntity> list;
	/**
	 * The top-level entries actually displayed; a subset of list.
	 */
	private List<NewAppEntity> currentList = new ArrayList<NewAppEntity>();
	/**
	 * Caches each folder's entries by dir id. It is cleared on refresh because the cached groups
	 * would otherwise point at stale entries.
	 */
	private HashMap<String, List<NewAppEntity>> listMap = new HashMap<String, List<NewAppEntity>>();
	/**
	 * The height passed to each ItemView on bind. It defaults to the screen height minus
	 * getPixelWith720(80) and 30dp, and setSH replaces it.
	 */
	private int sh;
	private String iconDir;
	private PackageManager pm;
	private JoeDB db;

	public CirclrListAdapter(Context c) {
		context = c;
		// 监听程序删除
		LocalBroadcastManager.getInstance(context).registerReceiver(
				removeReceiver,
				new IntentFilter("package_removed"));
		iconDir = c.getFilesDir().getAbsolutePath();
		pm = context.getPackageManager();
		sh = context.getResources().getDisplayMetrics().heightPixels
				- (ScreenUtil.getPixelWith720(context, 80) + DensityUtils
						.dip2px(context, 30));
		db = JoeDB.create(c);
		initData();
	}

	private void initData() {
		// 获取应用列表
		list = DBUtil.getAppList(context, db);
		// The system scan runs only when the database gives back nothing.
		if (list == null || list.isEmpty()) {// 获取不到应用列表
			// 从系统获取应用列表
			List<ApplicationInfo> apps = pm.getInstalledApplications(0);
			list = new ArrayList<NewAppEntity>();
			try {
				for (ApplicationInfo ai : apps) {
					// Only apps without FLAG_SYSTEM are kept.
					if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						String label = ai.loadLabel(pm).toString();
						NewAppEntity app = new NewAppEntity();
						String iconPath = iconDir + "/" + ai.packageName;
						// Icon files are named after the package and written only when missing, so
						// later scans reuse the files already on disk.
						if (!new File(iconPath).exists()) {
							Bitmap b = BitmapUtils.drawable2Bitmap(ai
									.loadIcon(pm));
							try (FileOutputStream out = new FileOutputStream(iconPath)) {
								b.compress(
										Bitmap.CompressFormat.PNG,
										70,
										out);
							}
						}
						app.setIcon(iconPath);
						app.setLabel(label);
						app.setPkgName(ai.packageName);
						list.add(app);
					}
				}
			} catch (IOException e) {
				// An IOException ends the whole scan, so the list keeps only the apps added before
				// the failure.
				e.printStackTrace();
			}
		}
		// 获取当前显示的文件夹
		for (NewAppEntity ne : list) {
			// "0" marks an entry that sits at the top level rather than inside a folder.
			if ("0".equals(ne.getBelong())) {
				currentList.add(ne);
			}
		}
	}
	
	/**
	 * 重新从数据库获取app列表
	 */
	public void refreshData() {
		// Everything is cleared before initData, because initData only appends to currentList.
		list.clear();
		currentList.clear();
		listMap.clear();
		initData();
		notifyDataSetChanged();
		System.gc();
	}

	/**
	 * 该广播激活 有应用被卸载
	 */
	private BroadcastReceiver removeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The sender must put the package name under the "pkgName" extra.
			String pkgName = intent.getStringExtra("pkgName");
			remove(pkgName);
		}
	};

	/**
	 * 刷新列表
	 * 
	 * @param pkgName
	 *            被卸载的应用包名
	 */
	public void remove(String pkgName) {
		// The row is deleted first, so the full reload that follows no longer sees the app.
		DBUtil.delete(db, pkgName);
		refreshData();
	}

	public void setSH(int sh) {
		this.sh = sh;
	}

	public int getsize() {
		return currentList == null ? 0 : currentList.size();
	}

	/**
	 * 打开应用
	 * 
	 * @param position
	 *            该应用在适配器中的position
	 */
	public void openApp(int position) {
		// The position wraps onto the real list. For example, with 5 entries, position 12 opens
		// entry 2.
		NewAppEntity app = currentList.get(position % currentList.size());
		if (SystemTool.isInstalled(context, app.getPkgName())) {// 如果应用没有被卸载
			Intent intent = pm.getLaunchIntentForPackage(app.getPkgName());
			if (intent == null) {
				AlertUtil.showToast(context, false, "无法打开<" + app.getLabel()
						+ ">");
			} else {
				// NEW_TASK is required because the context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					AlertUtil.showToast(context, false, "无法打开<"
							+ app.getLabel() + ">");
				}
			}
		} else {// 应用已经被卸载
			AlertUtil.showToast(context, false, app.getLabel() + "已被卸载");
			DBUtil.delete(db, app);
			// The entry removed from currentList is also removed from list, and both use the same
			// wrapped index as the lookup above.
			list.remove(currentList.remove(position % currentList.size()));
			notifyDataSetChanged();
		}
	}

	/**
	 * 显示app详细(调用系统)
	 * 
	 * @param pkgName
	 */
	public void showAppDetail(String pkgName) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + pkgName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public NewAppEntity getAppEntity(int position) {
		return currentList.get(position % currentList.size());
	}

	@Override
	public int getCount() {
		// Reporting Integer.MAX_VALUE lets the view scroll without end; an empty list reports 0,
		// so the modulo in getView never divides by zero.
		return currentList == null || currentList.isEmpty() ? 0
				: Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * 返回特定的app列表
	 * 
	 * @param dirId
	 *            所属文件夹ID
	 * @return
	 */
	public List<NewAppEntity> getDirList(String dirId) {
		// A group is built once per dir id and cached even when it is empty, until refreshData
		// clears the map.
		List<NewAppEntity> ret = listMap.get(dirId);
		if (ret == null) {
			ret = new ArrayList<NewAppEntity>();
			for (NewAppEntity ne : list) {
				if (dirId.equals(ne.getBelong())) {
					ret.add(ne);
				}
			}
			listMap.put(dirId, ret);
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView view;
		if (convertView == null) {
			view = new ItemView(context);
			// The screen height applies only until the setParentHeight(sh) call below, which runs
			// on every bind.
			view.setParentHeight(context.getResources().getDisplayMetrics().heightPixels);
		} else {
			view = (ItemView) convertView;
		}
		NewAppEntity app = currentList.get(position % currentList.size());
		// Folders use their stored icon key and fall back to the folder drawable. Apps are looked
		// up by package name, with no fallback.
		if (app.isDir()) {
			Bitmap bm = IconController.getController(context).getIcon(
					app.getIcon());
			if (bm == null) {
				view.setIcon(R.drawable.folder);
			} else {
				view.setIcon(bm);
			}
		} else {
			view.setIcon(IconController.getController(context).getIcon(
					app.getPkgName()));
		}
		view.setParentHeight(sh);
		view.setLabel(app.getLabel());
		return view;
	}

	public void release() {
		// This undoes the registration made in the constructor. Until it runs, removal broadcasts
		// keep reaching this adapter.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				removeReceiver);
	}
}
