/*
 * A title-less dialog with a transparent window background, whose content is a
 * SupportDeveloperDialogView as wide as the screen and filling the height.
 */
package com.telsabex.dock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;

import com.telsabex.dock.view.SupportDeveloperDialogView;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;

public class SupportDeveloperDialog extends Dialog {

	public SupportDeveloperDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView below, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setBackgroundDrawable(DrawableUtil.getRectDrawable(Color.TRANSPARENT));
		setContentView(
				new SupportDeveloperDialogView(context),
				new ViewGroup.LayoutParams(DensityUtils.getScreenW(context),
						ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
