/*
 * Base for views that draw themselves. width and height are cached from onSizeChanged for use in
 * onDraw and stay 0 until the first layout.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telsabex.lib.utils.DensityUtils;

/**
 * 自绘控件基类：保存当前宽高，并提供dp、sp换算
 */
public class BaseView extends View {

	protected int width;

	protected int height;

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	public int dip2px(float dp) {
		return DensityUtils.dip2px(getContext(), dp);
	}

	public int sp2px(float sp) {
		// scaledDensity makes text follow the user's font size setting; rounded to nearest the
		// same way as dip2px.
		return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
