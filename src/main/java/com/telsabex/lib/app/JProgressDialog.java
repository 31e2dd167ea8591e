/*
 * Title-less dialog showing a ProgressDialogView whose animation is started in show before the
 * window appears and stopped in dismiss before it closes.
 */
package com.telsabex.lib.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.view.ProgressDialogView;

public class JProgressDialog extends Dialog {

	private ProgressDialogView view;

	public JProgressDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(DrawableUtil.getRectDrawable(0));
		view = new ProgressDialogView(context);
		setContentView(view);
	}

	/**
	 * Forwards the text to the view, before or after the dialog is shown.
	 */
	public void setMessage(String msg) {
		view.setMessage(msg);
	}

	@Override
	public void show() {
		view.startAnim();
		super.show();
	}

	@Override
	public void dismiss() {
		view.stopAnim();
		super.dismiss();
	}

}
