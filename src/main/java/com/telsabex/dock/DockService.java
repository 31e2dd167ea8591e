/*
 * Keeps one DockRight for the life of this started service and passes it codes: 1111 on each
 * configuration change, and the start intent's flag extra on each start. It also listens for
 * package add and remove broadcasts, and on destroy unregisters that receiver before releasing the
 * dock.
 */
package com.telsabex.dock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;

public class DockService extends Service {
	private DockInterface dock;
	//应用程序安装卸载广播，目前未做处理
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getDataString().substring(8);
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                
			}
		}
	};

	public DockService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter itentFilter = new IntentFilter();
		itentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		itentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter matches them only with this
		// scheme.
		itentFilter.addDataScheme("package");
		registerReceiver(receiver, itentFilter);
		//目前只有显示在右侧的DockRight
		dock = new DockRight(this);
	}

	/**
	 * 用于横竖屏切换时及时更新布局
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		dock.onConfigChange(1111);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system restarts the service after killing it, and then no
		// code is sent.
		if (intent != null) {
			int flag = intent.getIntExtra("flag", 0);
			dock.onConfigChange(flag);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * 退出时，取消广播
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		dock.release();
		super.onDestroy();
	}
    //暂不使用
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
