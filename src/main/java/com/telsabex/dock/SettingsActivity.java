/*
 * Fills the activity's window with a SettingsView built in code, with no layout resource.
 */
package com.telsabex.dock;

import android.os.Bundle;

import com.telsabex.dock.view.SettingsView;
import com.telsabex.lib.app.BaseActivity;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new SettingsView(this));
	}
}
