/*
 * Shows a white, padded panel with a spinning refresh icon on the left and a single-line status
 * text beside it, inside an AlertDialog that show() creates. setText stores the string and lets
 * the handler apply it, and setCancelable is remembered so it also reaches a dialog created later.
 * dismiss() relies on show() having run first, because dialog is only assigned there.
 */
package com.telsabex.dock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.utils.ScreenUtil;

public class RefreshDialog extends RelativeLayout {
    private TextView tv;
    private ImageView img;
    /**
     * Written by setText and read by the handler when its message runs, so a burst of calls ends
     * with the newest string on screen.
     */
    private String text = "TextView";
    // Applies the latest text on the thread that created this view
    private Handler h = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    tv.setText(text);
	}
    };
    private Dialog dialog;
    /**
     * Kept separately so a value set before show() is applied once the dialog exists.
     */
    private boolean cancelable = false;

    public RefreshDialog(Context c) {
	super(c);
	setBackgroundColor(0xffffffff);
	setPadding(ScreenUtil.getPixelWith720(c, 50), ScreenUtil.getPixelWith720(c, 50)
		, ScreenUtil.getPixelWith720(c, 50)
		, ScreenUtil.getPixelWith720(c, 50));

	img = new ImageView(getContext());
	img.setImageResource(R.drawable.refresh_lager);
	RelativeLayout.LayoutParams lla = new RelativeLayout.LayoutParams(
		ScreenUtil.getPixelWith720(c, 100),
		ScreenUtil.getPixelWith720(c, 100));
	lla.addRule(RelativeLayout.CENTER_VERTICAL);
	addView(img, lla);

	tv = new TextView(getContext());
	tv.setText("请稍后...");
	tv.setTextColor(0xff000000);
	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		ScreenUtil.getPixelWith720(c, 22));
	tv.setSingleLine();
	tv.setEllipsize(TextUtils.TruncateAt.END);
	lla = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	lla.addRule(RelativeLayout.CENTER_VERTICAL);
	// The icon is 100 units wide, so a margin of 120 leaves a gap of 20 units between the icon and
	// the text.
	lla.leftMargin = ScreenUtil.getPixelWith720(c, 50 + 70);
	addView(tv, lla);
	startAnim();
    }

    public void setText(String text) {
	this.text = text;
	h.sendEmptyMessage(0);
    }

    public void setCancelable(boolean b) {
	this.cancelable = b;
	if (dialog != null)
	    dialog.setCancelable(cancelable);
    }

    /**
     * Call only after show(), since dialog is null until then.
     */
    public void dismiss() {
	dialog.dismiss();
    }

    private void startAnim() {
	// One counterclockwise turn about the icon's centre every 1000 ms, restarting without end.
	RotateAnimation anim = new RotateAnimation(0, -359, Animation.RELATIVE_TO_SELF,
		0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	anim.setDuration(1000);
	anim.setRepeatCount(Animation.INFINITE);
	anim.setRepeatMode(Animation.RESTART);
	img.startAnimation(anim);
    }

    public void show() {
	// A new dialog is built on each call, replacing any earlier reference.
	dialog = new AlertDialog.Builder(getContext()).create();
	dialog.show();
	dialog.setCancelable(cancelable);
	
	WindowManager.LayoutParams lla = dialog.getWindow().getAttributes();
	// Sizes the dialog window to 400 by 200 in the same 720-based units used for the layout.
	lla.width = ScreenUtil.getPixelWith720(getContext(), 400);
	lla.height = ScreenUtil.getPixelWith720(getContext(), 200);
	lla.gravity = Gravity.CENTER;
	lla.dimAmount = 0.5f;

	dialog.setContentView(this, lla);
    }
}
