/*
 * Modal message dialog built on TipDialogView: no title, not cancelable, a semi-transparent dark
 * window background, and content as wide as ScreenUtil's dialog width. Each setter forwards
 * straight to the view, and OnTipDialogListener reports whether confirm or cancel was chosen.
 */
package com.telsabex.lib.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;

import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.view.TipDialogView;

/**
 * 消息对话框
 * 
 */
public class TipDialog extends Dialog {
	private TipDialogView view;

	public TipDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key and touches outside cannot cancel it.
		setCancelable(false);
		getWindow().setBackgroundDrawable(DrawableUtil.getRectDrawable(0x88000000));
		// The view gets this dialog as well as the context.
		view = new TipDialogView(this, context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getDialogWidth(context),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(view, params);
	}

	/**
	 * 设置消息
	 *
	 * @param msg 消息
	 */
	public void setMessage(String msg) {
		view.setMessage(msg);
	}

	/**
	 * 监听
	 *
	 * @param l 监听事件
	 */
	public void setOnTipDialogListener(OnTipDialogListener l) {
		this.view.setListener(l);
	}

	/**
	 * 设置消息对齐方式
	 *
	 * @param gravity 对齐方式
	 */
	public void setMessageGravity(int gravity) {
		this.view.setTextGravity(gravity);
	}

	public void setButtonText(String confirm, String cancel){
		this.view.setButtonText(confirm, cancel);
	}

	public void setSigleButton(String text){
		this.view.setSigleButton(text);
	}

	public interface OnTipDialogListener {
		/**
		 *
		 * @param dialog 消息对话框
		 * @param isConfirm true 确定 false 取消
		 */
		void onConfirm(Dialog dialog, boolean isConfirm);
	}
}
