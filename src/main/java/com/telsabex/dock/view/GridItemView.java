/*
 * One grid cell: an icon centred at the top, with a single white label below that is cut off with
 * an ellipsis when too long. Sizes pass through getPixelWith720, and setIcon and setTitle fill the
 * two views.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.view.CustomRelativeLayout;

public class GridItemView extends CustomRelativeLayout {

	private ImageView img;

	private TextView tv;

	public GridItemView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void initView(Context context) {
		// Only bottom padding is set, which leaves space between rows.
		setPadding(0, 0, 0, getPixelWith720(20));
		img = new ImageView(context);
		// The id lets the label be placed below the icon; it only needs to be unique within this
		// cell.
		img.setId(255);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPixelWith720(80), getPixelWith720(80));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = getPixelWith720(35);
		addView(img, params);

		tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		// Text size is in pixels, so it scales with the other getPixelWith720 sizes.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(20));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.addRule(RelativeLayout.BELOW, 255);
		params2.topMargin = getPixelWith720(10);
		addView(tv, params2);
	}

	@Override
	protected void initValue(Context context) {}

	@Override
	protected void initListener(Context context) {}

	public void setIcon(Bitmap bm) {
		img.setImageBitmap(bm);
	}

	public void setTitle(String text) {
		tv.setText(text);
	}
}
