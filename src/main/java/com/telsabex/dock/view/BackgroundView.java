/*
 * Full-screen dimming overlay window. The constructor adds it to the window manager while hidden,
 * with a black child whose dimness comes from the window alpha. show and hide switch visibility,
 * push the current layout params and run a fade on the child. A back key press is handed to the
 * listener.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.telsabex.dock.R;

public class BackgroundView extends RelativeLayout {

	private View view;

	private WindowManager wm;

	private WindowManager.LayoutParams params;

	private OnBackPressedListener listener;

	public BackgroundView(Context context, WindowManager wm) {
		super(context);
		setVisibility(GONE);
		view = new View(context);
		view.setBackgroundColor(Color.BLACK);
		addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.wm = wm;
		params = new WindowManager.LayoutParams();
		params.alpha = 0.5f;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		// FLAG_NOT_FOCUSABLE is absent, so the window can take focus and receive the back key that
		// dispatchKeyEvent watches.
		params.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.windowAnimations = R.style.dock_bg_anim;
		// If adding fails, show and hide still run their animations, and their updateViewLayout
		// errors are ignored too.
		try {
			wm.addView(this, params);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置遮罩透明度值0-1
	 */
	@Override
	public void setAlpha(float fl) {
		// Values outside 0 to 1, such as 1.2, are ignored. A valid value only changes the window
		// params, and it takes effect on the next show or hide.
		if (fl > 1 || fl < 0) return;
		params.alpha = fl;
	}

	public void setColor(int color) {
		view.setBackgroundColor(color);
	}

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		this.listener = listener;
	}

	public void show() {
		setVisibility(VISIBLE);
		try {
			wm.updateViewLayout(this, params);
		} catch (Exception e) {}
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show);
		view.startAnimation(anim);
	}

	public void hide() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_fade);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding waits for the fade to end, so the fade stays visible.
				setVisibility(GONE);
				try {
					wm.updateViewLayout(BackgroundView.this, params);
				} catch (Exception e) {}
			}
		});
		view.startAnimation(anim);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event triggers the callback, so one press calls it once; the event still
		// goes through normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onBackPressed();
		}
		return super.dispatchKeyEvent(event);
	}

	public interface OnBackPressedListener {

		public void onBackPressed();
	}
}
