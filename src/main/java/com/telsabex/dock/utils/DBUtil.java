/*
 * Loads and maintains the dock's app list in a JoeDB database, and copies rows from the older
 * AppEntity table on first use. getAppList picks its path from the "is_old" preference. The save,
 * delete and update helpers key folder entries by dirId and app entries by pkgName, and quote
 * escapes each key before it goes into a where clause. notify starts DockService so it can react
 * to a change.
 */
package com.telsabex.dock.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsabex.dock.DockService;
import com.telsabex.dock.entity.AppEntity;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.lib.JoeDB;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.utils.SystemTool;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBUtil {

	 /**
	  * On the normal path the list comes back sorted by sortId. On the migration path the reloaded
	  * rows come back unsorted, and with no old rows the result is null.
	  */
	 public static List<NewAppEntity> getAppList(Context context, JoeDB db) {
		 boolean is_old = PreferenceHelper.readBoolean(context, "config", "is_old", true);
		 if (!is_old) {
			 List<NewAppEntity> list = db.findAll(NewAppEntity.class);
			 int size = list.size();
			 // Builds below version code 6 renumber every row by its load position, so three rows
			 // get sortIds 0, 1 and 2 before sorting.
			 boolean sort = SystemTool.getVersionCode(context, context.getPackageName()) < 6;
			 for (int i = 0; i < size; i++) {
				 NewAppEntity app = list.get(i);
				 if (sort) {
					 app.setSortId(i);
				 }
				 app.setSelected(false);
			 }
			 sort(list);
			 return list;
		 } else {
			 // The flag is cleared before copying, so even an empty migration, or one that stops
			 // partway, sends every later call down the first branch.
			 PreferenceHelper.write(context, "config", "is_old", false);
			 List<AppEntity> oldList = db.findAll(AppEntity.class);
			 if (oldList != null && !oldList.isEmpty()) {
				 int size = oldList.size();
				 for (int i = 0; i < size; i++) {
					 AppEntity app = oldList.get(i);
					 NewAppEntity newApp = new NewAppEntity();
					 newApp.setBelong(app.getBelong());
					 newApp.setDir(app.isDir());
					 newApp.setDirId(app.getDirId());
					 newApp.setIcon(app.getIcon());
					 newApp.setLabel(app.getLabel());
					 newApp.setNew(false);
					 newApp.setPkgName(app.getPkgName());
					 newApp.setSelected(false);
					 // The position in the old list becomes the order; for example, the third old
					 // row gets sortId 2.
					 newApp.setSortId(i);
					 db.save(newApp);
				 }
				 return db.findAll(NewAppEntity.class);
			 }
		 }
		 return null;
	 }

	 /**
	  * Sorts ascending by sortId: sortIds 5 and 2 compare as 3, so the row with 2 comes first.
	  */
	 public static void sort(List<NewAppEntity> list) {
		 Collections.sort(list, new Comparator<NewAppEntity>() {
			 @Override
			 public int compare(NewAppEntity lhs, NewAppEntity rhs) {
				 return lhs.getSortId() - rhs.getSortId();
			 }
		 });
	 }

	 public static void save(JoeDB db, NewAppEntity app) {
		 if (db != null && app != null) {
			 db.save(app);
		 }
	 }

	 public static void delete(JoeDB db, NewAppEntity app) {
		 if (db != null && app != null) {
			 // Deleting a folder entry removes every row sharing its dirId, and deleting an app
			 // entry removes every row with its pkgName.
			 if (app.isDir()) {
				 db.deleteByWhere(NewAppEntity.class, "dirId='" + quote(app.getDirId()) + "'");
			 } else {
				 db.deleteByWhere(NewAppEntity.class, "pkgName='" + quote(app.getPkgName()) + "'");
			 }
		 }
	 }

	 public static void delete(JoeDB db, String pkgName) {
		 if (db != null && !TextUtils.isEmpty(pkgName)) {
			 db.deleteByWhere(NewAppEntity.class, "pkgName='" + quote(pkgName) + "'");
		 }
	 }

	 public static void update(JoeDB db, NewAppEntity app) {
		 if (db != null && app != null) {
			 if (app.isDir()) {
				 db.update(app, "dirId='" + quote(app.getDirId()) + "'");
			 } else {
				 db.update(app, "pkgName='" + quote(app.getPkgName()) + "'");
			 }
		 }
	 }

	 /**
	  * Escapes single quotes for use inside a quoted SQL literal.
	  */
	 private static String quote(Object value) {
		 return String.valueOf(value).replace("'", "''");
	 }

	 public static void notify(Context context) {
		 Intent intent = new Intent(context, DockService.class);
		 intent.putExtra("flag", 11);//通知dock更新
		 context.startService(intent);
	 }
}
