/*
 * Hosts the settings screen: on creation it installs the crash handler, shows a MainView, starts
 * DockService and, on the first launch only, lays a guide page over the screen. Key presses go to
 * the MainView first and end the activity when it does not handle them. The view is told when the
 * activity is destroyed. showAd requests an interstitial ad and shows it once its view is created
 * and ready.
 */
package com.telsabex.dock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telsabex.dock.view.GuidView;
import com.telsabex.dock.view.MainView;
import com.telsabex.lib.app.BaseActivity;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.CrashHandler;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.utils.SystemTool;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.Interstitial.InterstitialAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

/**
 * 配置Activity，初始化全局崩溃监控，显示设置界面并启动Dock服务
 */
public class MainActivity extends BaseActivity {
	private InterstitialAd ad;
	private MainView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化全局崩溃监控
		CrashHandler.getInstance().init(getApplicationContext());
		//初始化View，并将其显示
		view = new MainView(this);
		setContentView(view);
		//启动Dock服务
		startService(new Intent(this, DockService.class));
		//我们用一个isFirst来决定是否需要显示向导页
		boolean isFirst = PreferenceHelper.readBoolean(this, "config", "isFirst", true);
		if(isFirst){
			showGuid();
			// The flag is cleared right after the guide is added, so every later launch skips it.
			PreferenceHelper.write(this, "config", "isFirst", false);
		}
	}
	
	//广告显示方法
	public void showAd(){
		ad = new InterstitialAd(this, this);
		ad.requestAd("YOUR_AD_POSITION_ID", new AdListener() {
			
			@Override
			public void onViewCreated(View adView) {
				if(ad.isReady()){
					ad.show();
				}
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdError(AdError error) {
				// Load errors are shown as a toast only outside release builds but are always
				// logged.
				if(!SystemTool.isRelease(MainActivity.this)){
					AlertUtil.showToast(getApplication(), false, "广告加载失败："+error);
				}
				Log.e("AD", "error:"+error);
			}
			
			@Override
			public void onAdEvent(AdEvent event) {
			}
		});
	}
	//向导页显示
	private void showGuid(){
		addContentView(new GuidView(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 //按键未被界面处理时退出程序
		if(view==null||!view.onKeyDown(keyCode, event)){
			finish();
		}
		 // Returns true either way, so every key, including back, is consumed here.
		 return true;
	}
	 
	 @Override
	protected void onDestroy() {
		 if(view!=null){
			 view.onDestroy();
		 }
		super.onDestroy();
	}
}
