/*
 * Copies one asset to a file on a new background thread, creating missing parent directories, in 1
 * KB chunks. When it finishes, it posts the outcome to the main looper: the saved path on success,
 * or null if any exception occurred. Both streams are closed in finally whatever the outcome. The
 * shorter overload saves under the external storage root, using the asset name as a relative path.
 */
package com.telsabex.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets操作工具
 */
public class AssetsUtil {
	
	/**
	 * 从assets拷贝文件到sd卡里
	 * @param context 上下文
	 * @param name assets的资源名字
	 * @param callback 结束回调
	 */
	public static void copyFromAssets(Context context, String name,  OnCompleteListener callback) {
		// The name is appended as-is, so "db/a.db" lands in a db subfolder, which the copy
		// creates.
		final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
		
		copyFromAssets(context, name, savePath, callback);
	}
	
	/**
	 * 从assets拷贝文件到sd卡里
	 * @param context 上下文
	 * @param name assets的资源名字
	 * @param path 保存的路径
	 * @param callback 结束回调
	 */
	public static void copyFromAssets(final Context context, final String name, final String path, final OnCompleteListener callback) {
		// Returns at once, and every call starts its own thread. The result arrives only through
		// the callback.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				InputStream in = null;
				FileOutputStream output = null;
				
				try {
					in = context.getAssets().open(name);
					File file = new File(path);
					// A path with no parent directory makes getParentFile return null. The catch
					// below then reports null.
					if(!file.getParentFile().exists()){
						file.getParentFile().mkdirs();
					}
					output = new FileOutputStream(path);
					
					byte[] buff = new byte[1024];
					int len = -1;
					
					// read returns -1 at end of stream, and only len bytes are written. A
					// 2500-byte asset is written as 1024, 1024 and 452 bytes.
					while((len=in.read(buff)) != -1){
						output.write(buff, 0, len);
					}
					
					output.flush();
					
					if(callback != null) {
						// Posting to the main looper lets the listener touch views directly.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								callback.onComplete(path);
							}
						});
					}
				} catch (Exception e) {
					// A missing asset, an unwritable path or any other exception is reported as a
					// null path.
					if(callback != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								callback.onComplete(null);
							}
						});
					}
				} finally {
					// Each stream is closed in its own try, so a failure closing one still lets
					// the other close.
					if(in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					if(output != null){
						try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * 拷贝结束监听
	 */
	public interface OnCompleteListener {
		/**
		 * 结束事件回调，如果为失败则path为null，否则结束path被设置为保存路径
		 * @param path
		 */
		public void onComplete(String path);
	}
}
