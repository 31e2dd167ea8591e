/*
 * Persists plain objects in SQLite through reflection. Each operation first asks table() for the
 * class's table, which issues CREATE TABLE IF NOT EXISTS only the first time this instance meets
 * that class and then records the name in tables. Writes turn the object's persisted fields into
 * ContentValues keyed by field name, and findAll reverses that by matching column names back to
 * fields.
 */
package com.telsabex.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的对象数据库：每个实体类一张表（类名），每个实例字段一列，表在第一次用到时创建。
 * 支持String、int、long、boolean、float、double字段。
 */
public class JoeDB {

	private static final String DB_NAME = "joe.db";

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private JoeDB(Context context) {
		// Version 1 with empty onCreate and onUpgrade: tables are made per class by table(), not
		// by the helper.
		db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static JoeDB create(Context context) {
		return new JoeDB(context);
	}

	/**
	 * Only the class's own fields are returned, because getDeclaredFields leaves out inherited
	 * ones. setAccessible lets private fields be read and written.
	 */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int m = f.getModifiers();
			// Synthetic fields, such as an inner class's reference to its outer instance, are left
			// out along with static and transient ones.
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private String table(Class<?> clazz) {
		// The table name is the simple class name, so two classes with the same simple name in
		// different packages share one table.
		String name = clazz.getSimpleName();
		if (!tables.contains(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
					.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields(clazz)) {
				Class<?> t = f.getType();
				// Only String becomes TEXT and float or double REAL; every other type, boolean
				// included, is INTEGER. Example: fields String label and boolean dir add "label
				// TEXT" and "dir INTEGER".
				String type = t == String.class ? "TEXT" : (t == float.class || t == double.class) ? "REAL" : "INTEGER";
				sql.append(", ").append(f.getName()).append(' ').append(type);
			}
			db.execSQL(sql.append(')').toString());
			tables.add(name);
		}
		return name;
	}

	private static ContentValues values(Object obj) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields(obj.getClass())) {
				Object v = f.get(obj);
				String key = f.getName();
				// NULL is written for null values, and findAll skips NULL, leaving the field at
				// its constructed default.
				if (v == null) {
					cv.putNull(key);
				} else if (v instanceof Boolean) {
					// Booleans become 1 or 0, matching the INTEGER column and findAll's != 0 test.
					cv.put(key, (Boolean) v ? 1 : 0);
				} else if (v instanceof Float || v instanceof Double) {
					// Float and Double are tested before the general Number branch, whose
					// longValue would drop their fractions.
					cv.put(key, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					cv.put(key, ((Number) v).longValue());
				} else {
					// Any other value is stored as its toString text.
					cv.put(key, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	public void save(Object obj) {
		// Every call inserts a new row with a fresh _id, so saving the same object twice gives two
		// rows.
		db.insert(table(obj.getClass()), null, values(obj));
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// Ordering by _id returns rows in insertion order.
		Cursor c = db.query(table(clazz), null, null, null, null, null, "_id");
		try {
			List<Field> fields = fields(clazz);
			while (c.moveToNext()) {
				// newInstance needs an accessible no-argument constructor; its failure, like any
				// reflection error below, is rethrown unchecked.
				T obj = clazz.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					// A missing column or NULL value leaves the field as the constructor set it;
					// for example belong stays "0" in NewAppEntity.
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(obj, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(obj, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(obj, c.getLong(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(obj, c.getInt(i) != 0);
					} else if (t == float.class || t == Float.class) {
						f.set(obj, c.getFloat(i));
					} else if (t == double.class || t == Double.class) {
						f.set(obj, c.getDouble(i));
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The cursor is closed even when mapping an object throws.
			c.close();
		}
		return list;
	}

	/**
	 * 用对象的所有字段更新满足where条件的行
	 */
	public void update(Object obj, String where) {
		// where goes to SQLite as the raw WHERE clause with no arguments, and a null where updates
		// every row. _id is not among the values, so updated rows keep their ids.
		db.update(table(obj.getClass()), values(obj), where, null);
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		// A null where deletes every row of the class's table.
		db.delete(table(clazz), where, null);
	}
}
