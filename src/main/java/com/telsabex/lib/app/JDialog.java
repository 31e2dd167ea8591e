/*
 * Title-less dialog whose window background comes from DrawableUtil.getRectDrawable(0x88000000);
 * the title feature is dropped before any content is set.
 */
package com.telsabex.lib.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.telsabex.lib.utils.DrawableUtil;

public class JDialog extends Dialog {

	public JDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(DrawableUtil.getRectDrawable(0x88000000));
	}

}
