/*
 * Row with an icon followed by a label on a semi-transparent background, at most two lines long,
 * built in the constructor on top of MatrixView. The setIcon overloads accept a bitmap, a resource
 * id or a drawable.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsabex.dock.R;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;

public class ItemView extends MatrixView {

	private ImageView icon;

	private TextView label;

	public ItemView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// One dp in pixels; at density 2 the padding becomes 30 pixels and the label margin 20
		// pixels.
		int pixel = DensityUtils.dip2px(getContext(), 1);
		// There is no right padding, so the label can reach the right edge.
		setPadding(15 * pixel, 15 * pixel, 0, 15 * pixel);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		icon = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getPixelWith720(getContext(), 80),
				ScreenUtil.getPixelWith720(getContext(), 80));
		addView(icon, params);

		label = new TextView(getContext());
		// Label text size is in pixels, to match the icon's getPixelWith720 size.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getPixelWith720(getContext(), 20));
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setBackgroundResource(R.drawable.label_bg);
		label.setMaxLines(2);
		// An alpha of 100 out of 255 leaves the label background about 40 percent opaque.
		label.getBackground().setAlpha(100);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10 * pixel;
		addView(label, params);
	}

	public void setIcon(Bitmap bm) {
		icon.setImageBitmap(bm);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setIcon(Drawable d) {
		icon.setImageDrawable(d);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

}
