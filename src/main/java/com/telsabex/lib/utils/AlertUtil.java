/*
 * Builds custom toasts whose view is a padded TextView with white 14-size text on a bordered
 * background from DrawableUtil. The background color is opaque green for success, opaque
 * orange-red for failure, or a caller-given color. Some overloads also place the toast with
 * gravity and offsets. showProgressDialog shows a non-cancelable JProgressDialog and hands it back
 * so the caller can close it.
 */
package com.telsabex.lib.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.telsabex.lib.app.JProgressDialog;

/**
 * 提示框封装
 *
 */
public class AlertUtil {
	/**
	 * 简单的Toast提示，以成功样式显示一段提示
	 * @param context
	 * @param msg   显示的文本
	 */
	public static void showToast(Context context ,String msg) {
		// Always uses the success color and the toast's default position.
		showToast(context , true , msg);
	}
	
	public static void showToast(Context context , boolean seccess , String msg , int gravity, int xOffset, int yOffset) {
		// Padding is 10 dp converted to pixels, and it is doubled horizontally. If dip2px returns
		// 20, the text gets 40 px left and right and 20 px top and bottom.
		int padding = DensityUtils.dip2px(context.getApplicationContext(), 10);
		Toast t = new Toast(context);
		TextView tv = new TextView(context);
		tv.setPadding(2 * padding, padding, 2 * padding, padding);
		// The flag only chooses the background color. The text and layout are the same either way.
		if(seccess){
			tv.setBackgroundDrawable(DrawableUtil.getBorderDrawable(0, 0, 0xff04906B, 2));
		} else {
			tv.setBackgroundDrawable(DrawableUtil.getBorderDrawable(0, 0, 0xffFF6538, 2));
		}
		tv.setText(msg);
		tv.setTextSize(14);
		tv.setTextColor(0xffffffff);
		t.setView(tv);
		// Gravity and offsets go straight to Toast.setGravity, so they follow its rules.
		t.setGravity(gravity, xOffset, yOffset);
		t.show();
	
	}
	
	public static void showToast(Context context , String msg , int gravity, int xOffset, int yOffset ,  int bgColor) {
		int padding = DensityUtils.dip2px(context.getApplicationContext(), 10);
		Toast t = new Toast(context);
		TextView tv = new TextView(context);
		tv.setPadding(2 * padding, padding, 2 * padding, padding);
		
		// bgColor is passed as a full ARGB value. An alpha byte of zero makes the background
		// see-through.
		tv.setBackgroundDrawable(DrawableUtil.getBorderDrawable(0, 0, bgColor, 2));
		
		tv.setText(msg);
		tv.setTextSize(14);
		tv.setTextColor(0xffffffff);
		t.setView(tv);
		t.setGravity(gravity, xOffset, yOffset);
		t.show();
	
	}
	
	public static void showToast(Context context , boolean seccess , String msg) {
		int padding = DensityUtils.dip2px(context.getApplicationContext(), 10);
		Toast t = new Toast(context);
		TextView tv = new TextView(context);
		tv.setPadding(2 * padding, padding, 2 * padding, padding);
		
		if(seccess){
			tv.setBackgroundDrawable(DrawableUtil.getBorderDrawable(0, 0, 0xff04906B, 2));
		} else {
			tv.setBackgroundDrawable(DrawableUtil.getBorderDrawable(0, 0, 0xffFF6538, 2));
		}
		
		tv.setText(msg);
		tv.setTextSize(14);
		tv.setTextColor(0xffffffff);
		t.setView(tv);
		// No setGravity call here, so the system's default toast position applies.
		t.show();
	}
	
	public static JProgressDialog showProgressDialog(Context context, String msg) {
		JProgressDialog dialog = new JProgressDialog(context);
		// Back cannot close this dialog, so the caller must keep the returned dialog and dismiss
		// it.
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.show();
		
		return dialog;
	}
}
