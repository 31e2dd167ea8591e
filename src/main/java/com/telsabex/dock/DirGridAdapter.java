/*
 * Feeds a list of app entries into GridItemView cells and launches or inspects those apps by
 * position. getIcon looks in three places in turn: an in-memory LruCache, a PNG file in the app's
 * files directory named after the package, and finally the PackageManager icon, which it then
 * writes to that file. refresh swaps in a new list, and a null list shows as empty.
 */
package com.telsabex.dock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.view.GridItemView;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.BitmapUtils;
import com.telsabex.lib.utils.SystemTool;

import java.io.FileOutputStream;
import java.util.List;

public class DirGridAdapter extends BaseAdapter {

	private Context context;
	private List<NewAppEntity> list;
	private PackageManager pm;
	private LruCache<String, Bitmap> iconCache ;
	private String iconDir;

	public DirGridAdapter(Context context, List<NewAppEntity> list) {
		this.context = context;
		this.list = list;
		iconCache = new LruCache<String, Bitmap>(1024);
		pm = context.getPackageManager();
		// An LruCache without a sizeOf override counts entries, so this caps the cache at 4096
		// bitmaps; it replaces the 1024-entry cache created above.
		iconCache = new LruCache<String, Bitmap>(4096);
		iconDir = context.getFilesDir().getAbsolutePath();
		
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	public void refresh(List<NewAppEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void openApp(int position) {
		NewAppEntity app = list.get(position);
		if(SystemTool.isInstalled(context, app.getPkgName())){
			Intent intent = pm.getLaunchIntentForPackage(app.getPkgName());
			if (intent == null) {
				AlertUtil.showToast(context, false, "无法打开<" + app.getLabel() + ">");
			} else {
				// NEW_TASK is required because the adapter's context need not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					AlertUtil.showToast(context, false, 
							"无法打开<" + app.getLabel() + ">");
				}
			}
		}else{
			// For a package that is no longer installed, sends a local "package_removed" broadcast
			// carrying its name to receivers in this process.
			AlertUtil.showToast(context, false, app.getLabel() + "已被卸载");
			Intent i = new Intent();
			i.setAction("package_removed");
			i.putExtra("pkgName", app.getPkgName());
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);
		}
	}

	public void showAppDetail(int position) {
		String pkg = list.get(position).getPkgName();
		Intent intent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + pkg));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	private Bitmap getIcon(String pkg){
		if(TextUtils.isEmpty(pkg)){
			return null;
		}
		if(iconCache==null){
			iconCache = new LruCache<String, Bitmap>(4096);
		}
		Bitmap bm = iconCache.get(pkg);
		if(bm==null){
			// Disk cache lookup: the file is named exactly by the package, e.g.
			// iconDir/com.example.app.
			bm = BitmapFactory.decodeFile(iconDir+"/"+pkg);
			if(bm==null){
				try {
					ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
					bm = BitmapUtils.drawable2Bitmap(ai.loadIcon(pm));
					// If writing the PNG fails, the exception is caught after bm was assigned, so
					// the converted icon is still cached and returned.
					try (FileOutputStream out = new FileOutputStream(iconDir+"/"+pkg)) {
						bm.compress(Bitmap.CompressFormat.PNG, 70, out);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Failures are not cached, so the next call for the same package tries the disk and
			// PackageManager again.
			if(bm==null){
				return null;
			}
			iconCache.put(pkg, bm);
		}
		return bm;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemView gv = null;
		if (convertView == null) {
			gv = new GridItemView(context);
		} else {
			// Recycled views are cast to GridItemView, which is only correct while this adapter is
			// the one creating them.
			gv = (GridItemView) convertView;
		}

		NewAppEntity app = list.get(position);
		
		gv.setIcon(getIcon(app.getPkgName()));
		gv.setTitle(app.getLabel());
		return gv;
	}

}
