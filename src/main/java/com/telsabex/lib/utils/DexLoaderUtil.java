package com.telsabex.lib.utils;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Dex加载器
 *
 */
public class DexLoaderUtil {
	/**
	 * One loader per dex path, so classes loaded twice from the same path share one loader and one
	 * Class identity.
	 */
	private static Map<String, DexClassLoader> dclMap = new HashMap<String , DexClassLoader>();
	/**
	 * 获取Dex类加载器
	 * @param dexPath dex文件路径
	 * @param context Activity上下文（一般用activity）
	 * @return
	 */
	public static DexClassLoader getClassLoader(Context context, String dexPath) {
		if(dclMap == null){
			dclMap = new HashMap<String, DexClassLoader>();
			// The optimized output goes into the dex file's own folder, which must be writable.
			// The context's loader is the parent, so classes it can resolve take precedence.
			DexClassLoader dcl = new DexClassLoader(dexPath, new File(dexPath).getParent(), null, context.getClassLoader());
			dclMap.put(dexPath, dcl);
			
			return dcl;
		} else {
			DexClassLoader dcl = dclMap.get(dexPath);
			if(dcl == null) {
				dcl = new DexClassLoader(dexPath, new File(dexPath).getParent(), null, context.getClassLoader());
				dclMap.put(dexPath, dcl);
			}
			
			return dcl;
		}
	}
		
	/**
	 * 加载dex内的java class
	 * @param context 上下文环境
	 * @param dexPath	dex or apk包文件路径
	 * @param clzName	类名
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static Class<?> loadClass(Context context, String dexPath, String clzName) {
		Class c = null;

		ClassLoader cl = getClassLoader(context, dexPath);
		
		if (cl != null) {
			try {
				c = cl.loadClass(clzName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return c;
	}

	/**
	 * 加载dex，并初始化获取dex内的java 对象实例
	 * @param clazz	对象Class类型
	 * @param context 上下文环境
	 * @param dexPath	dex or apk包文件路径
	 * @param clzName	类名
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T loadObject(Context context, Class<T> clazz, String dexPath, String clzName) {
		Object o = null;

		ClassLoader cl = getClassLoader(context, dexPath);
		if (cl != null) {
			try {
				Class c1 = cl.loadClass(clzName);
				// Needs a public no-argument constructor; any failure returns null. clazz only
				// fixes T and is never checked, so a mismatched type fails at the caller's
				// assignment.
				o = c1.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return (T) o;
	}

	/**
	 * 加载dex，并初始化获取dex内的java 对象实例
	 * @param clazz	对象Class类型
	 * @param context 上下文环境
	 * @param dexPath	dex or apk包文件路径
	 * @param clzName	类名
	 * @param paramTypes 类构造器参数类型
	 * @param args 类构造器参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T loadObject(Context context, Class<T> clazz, String dexPath, String clzName, Class<?> paramTypes, Object... args) {
		Object o = null;

		ClassLoader cl = getClassLoader(context, dexPath);
		if (cl != null) {
			try {
				// Looks up a constructor taking exactly one parameter of paramTypes; args must
				// match it.
				Constructor<T> cons = (Constructor<T>) cl.loadClass(clzName).getConstructor(paramTypes);
				o = cons.newInstance(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return (T) o;
	}

}
