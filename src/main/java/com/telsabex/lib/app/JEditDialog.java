/*
 * Title-less dialog whose content is an EditDialogView, DensityUtils.getDialogW wide and as tall
 * as its content. Title, hint and the confirm listener are passed straight to that view.
 */
package com.telsabex.lib.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RelativeLayout;

import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.view.EditDialogView;

public class JEditDialog extends Dialog {

	public interface OnConfirmListener {
		void onConfirm(String text);

		void onCancel();
	}

	private EditDialogView view;

	public JEditDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(DrawableUtil.getRectDrawable(0));
		view = new EditDialogView(context);
		setContentView(view, new RelativeLayout.LayoutParams(DensityUtils.getDialogW(context), RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A String argument picks this overload; calls with another CharSequence or a resource id
	 * reach Dialog.setTitle and leave the view's title unchanged.
	 */
	public void setTitle(String title) {
		view.setTitle(title);
	}

	public void setHint(String hint) {
		view.setHint(hint);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		view.setOnConfirmListener(listener);
	}

}
