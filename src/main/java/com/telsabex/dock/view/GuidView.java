/*
 * Guide overlay laid over an Activity's content: a dark translucent sheet with a phone picture and
 * formatted instructions. Any tap removes it from that content frame.
 */
package com.telsabex.dock.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.dock.R;
import com.telsabex.lib.view.CustomRelativeLayout;

public class GuidView extends CustomRelativeLayout {

	private FrameLayout animContainner;

	private TextView tv;

	public GuidView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void initView(Context context) {
		// The 0xcc alpha makes the sheet about 80 percent opaque.
		setBackgroundColor(0xcc000000);
		animContainner = new FrameLayout(context);
		animContainner.setId(4564546);
		animContainner.setBackgroundResource(R.drawable.phone);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith720(300));
		params.topMargin = getPixelWith720(100);
		// Side margins are half the top margin, so they follow its scaled size.
		params.leftMargin = params.topMargin / 2;
		params.rightMargin = params.topMargin / 2;
		addView(animContainner, params);

		tv = new TextView(context);
		tv.setId(321456);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(21);
		// getText returns HTML, so the line breaks and the coloured note are rendered rather than
		// shown as tags.
		tv.setText(Html.fromHtml(getText()));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The container's id places the text under the phone picture.
		params2.addRule(RelativeLayout.BELOW, 4564546);
		params2.topMargin = getPixelWith720(50);
		params2.leftMargin = getPixelWith720(50);
		params2.rightMargin = getPixelWith720(50);
		addView(tv, params2);
	}

	/**
	 * Builds three numbered tips, a note in light red about the overlay permission, and a closing
	 * line, separated by HTML breaks.
	 */
	private String getText() {
		StringBuilder sb = new StringBuilder();
		sb.append("1、手指从屏幕右边缘划出开启菜单<br><br>");
		sb.append("2、已选应用长按可拖动排序<br><br>");
		sb.append("3、开机启动需要给予相关权限<br><br>");
		sb.append("<font color=#ff8888>");
		sb.append("若无法唤起菜单，请在设置->应用->AnDock->权限管理中给予’悬浮窗/显示于其他应用之上‘权限。");
		sb.append("</font><br><br><br><br>");
		sb.append("点击任意位置关闭");
		return sb.toString();
	}

	@Override
	protected void initValue(Context context) {}

	@Override
	protected void initListener(Context context) {}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The context must be an Activity, or this cast throws.
			FrameLayout layout = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
			int count = layout.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = layout.getChildAt(i);
				if (child == this) {
					layout.removeView(child);
					break;
				}
			}
		}
		// Returning true for every event keeps touches from reaching children or anything beneath.
		return true;
	}
}
