/*
 * Forwards the activity's lifecycle, activity-result, saved-state and key events to one optional
 * ActivityCallback. Each override calls the callback first and only then the framework's own
 * handler, so the callback always runs before the base Activity's work for that event.
 */
package com.telsabex.lib.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseActivity extends Activity {

	public interface ActivityCallback {
		public void onResume();

		public void onStart();

		public void onPause();

		public void onStop();

		public void onDestroy();

		public void OnActivityResult(int requestCode, int resultCode, Intent data);

		public void onSaveInstanceState(Bundle savedInstanceState);

		public void onRestoreInstanceState(Bundle savedInstanceState);

		public boolean onKeyDown(int keyCode, KeyEvent event);
	}

	/**
	 * Only one callback is held: setCallback replaces any earlier one, and passing null turns
	 * forwarding off again.
	 */
	private ActivityCallback callback;

	public void setCallback(ActivityCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onResume() {
		// The callback runs before super.onResume, so it acts before the framework's own resume
		// handling; the other forwarding overrides keep the same order.
		if (callback != null) {
			callback.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		if (callback != null) {
			callback.onStart();
		}
		super.onStart();
	}

	@Override
	protected void onPause() {
		if (callback != null) {
			callback.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (callback != null) {
			callback.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (callback != null) {
			callback.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callback != null) {
			callback.OnActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (callback != null) {
			callback.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (callback != null) {
			callback.onRestoreInstanceState(savedInstanceState);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (callback != null) {
			// With a callback set, its return value is the whole answer: super.onKeyDown is never
			// reached, so back does not finish the activity unless the callback does so itself.
			return callback.onKeyDown(keyCode, event);
		}
		// With no callback, back finishes the activity; every key then reaches the framework.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
