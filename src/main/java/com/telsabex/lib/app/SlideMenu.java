/*
 * Base for a menu whose view lives in a SlideMenuActivity: the empty lifecycle and show/close
 * hooks are for subclasses to override, while closeMenu, showMenu and menuIsShow delegate to that
 * activity.
 */
package com.telsabex.lib.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class SlideMenu {
	public View menuView;
	private Activity activity;

	protected abstract View initView(Context context);

	protected void onResume() {
	}

	protected void onStart() {
	}

	protected void onPause() {
	}

	protected void onStop() {
	}

	protected void onDestroy() {
	}

	protected boolean onPressBack() {
		return false;
	}

	/**
	 * Throws ClassCastException unless the host activity is a SlideMenuActivity, and
	 * NullPointerException while getActivity returns null.
	 */
	public void closeMenu() {
		((SlideMenuActivity) getActivity()).closeMenu();
	}

	public void showMenu() {
		((SlideMenuActivity) getActivity()).showMenu();
	}

	public boolean menuIsShow() {
		return ((SlideMenuActivity) getActivity()).menuIsShown();
	}

	protected void onMenuShow() {
	}

	protected void onMenuClose() {
	}

	/**
	 * Resolved lazily from menuView's context and then cached; it stays null until menuView is
	 * set, and a context that is not an Activity fails the cast.
	 */
	public Activity getActivity() {
		if (activity == null) {
			if (menuView != null) {
				activity = (Activity) menuView.getContext();
			}
		}
		return activity;
	}

}
