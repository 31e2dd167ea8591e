/*
 * Floating folder window that shows app entries in a grid over other apps. show sizes the window
 * for the current orientation and adds it to the window manager; a touch outside or a dismiss call
 * removes it. Tapping an item opens that app, and a long press shows its details; both then ask
 * the dock to close. setList and show rely on the grid and adapter that initView creates.
 * isShowing tracks whether the view is currently added.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.telsabex.dock.DirGridAdapter;
import com.telsabex.dock.DockInterface;
import com.telsabex.dock.DockService;
import com.telsabex.dock.R;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.view.CustomRelativeLayout;

import java.util.List;

public class FolderView extends CustomRelativeLayout {

	private GridView grid;

	private DirGridAdapter adapter;

	private List<NewAppEntity> list;

	private boolean isShowing;

	private DialogInterface.OnDismissListener listener;

	private boolean isLandscape = false;

	private WindowManager wm;

	private WindowManager.LayoutParams params;

	private DockInterface dock;

	private boolean simpleAnim;

	public FolderView(DockService context, WindowManager wm, DockInterface dock) {
		super(context);
		this.wm = wm;
		this.dock = dock;
		setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setBackgroundResource(R.drawable.folder_bg);
		simpleAnim = PreferenceHelper.readBoolean(context, "config", "simple_anim");

		params = new WindowManager.LayoutParams();
		params.alpha = 1f;
		// These sizes follow the portrait layout; show recomputes them on every call.
		params.width = (int) (screenW / 1.8f);
		params.height = screenW;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// Outside touches arrive as ACTION_OUTSIDE. Because the window is unfocusable, it gets no
		// key events.
		params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.windowAnimations = simpleAnim ? R.style.simple_dir_anim : R.style.dir_anim;
		params.x = screenW / 10;
	}

	/**
	 * Takes effect on the next show, when the params are passed to addView.
	 */
	public void resetAnim(boolean sim) {
		params.windowAnimations = sim ? R.style.simple_dir_anim : R.style.dir_anim;
	}

	public void setList(List<NewAppEntity> list) {
		this.list = list;
		adapter.refresh(list);
	}

	public void show() {
		grid.setSelection(0);
		// isLandscape remembers which background is set, so the background is swapped only when
		// the orientation changes.
		if (ScreenUtil.isLandscape(getContext())) {
			if (!isLandscape) setBackgroundResource(R.drawable.folder_bg_l);
			isLandscape = true;
			// In landscape the window is as wide as the short side. For example, 720 pixels gives
			// x 144, width 720, height 400 and three columns.
			int width = getResources().getDisplayMetrics().heightPixels;
			params.x = width / 5;
			params.width = width;
			grid.setNumColumns(3);
			params.height = (int) (width / 1.8f);
		} else {
			if (isLandscape) setBackgroundResource(R.drawable.folder_bg);
			isLandscape = false;
			grid.setNumColumns(2);
			// A portrait screen 720 pixels wide gives x 72, width 400, height 720 and two columns.
			int width = getResources().getDisplayMetrics().widthPixels;
			params.x = width / 10;
			params.width = (int) (width / 1.8f);
			params.height = width;
		}
		isShowing = true;
		wm.addView(this, params);
		// Hiding navigation is applied again once the view is attached.
		setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public void dismiss(boolean cancelable) {
		isShowing = false;
		wm.removeView(this);
		// The listener runs only for cancelable dismissals, and it receives null in place of a
		// dialog.
		if (listener != null && cancelable) listener.onDismiss(null);
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_OUTSIDE:
			dismiss(true);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void initView(Context context) {
		setPadding(getPixelWith720(20));
		grid = new GridView(context);
		grid.setNumColumns(2);
		// The adapter starts with the list field as it is now; setList later hands in new entries
		// through refresh.
		adapter = new DirGridAdapter(context, list);
		grid.setAdapter(adapter);
		grid.setVerticalScrollBarEnabled(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(grid, params);
	}

	@Override
	protected void initValue(Context context) {}

	@Override
	protected void initListener(Context context) {
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.openApp(position);
				dock.close();
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.showAppDetail(position);
				dock.close();
				return true;
			}
		});
	}
}
