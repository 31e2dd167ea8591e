/*
 * Shifts only the drawing of its children, so layout bounds and touch areas stay where layout put
 * them.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

/**
 * 弧形列表的行：按行中心在父控件高度中的位置，把内容沿圆弧向右平移。
 * 中间一行不动，越靠近上下两端越靠右。
 */
public class MatrixView extends LinearLayout {

	private int parentHeight;

	public MatrixView(Context context) {
		super(context);
	}

	/**
	 * Until this is called with the parent's height, parentHeight is 0 and the offset stays 0.
	 */
	public void setParentHeight(int parentHeight) {
		this.parentHeight = parentHeight;
		invalidate();
	}

	/**
	 * 当前位置的水平偏移（像素）
	 */
	float getArcOffset() {
		if (parentHeight <= 0) {
			return 0;
		}
		float half = parentHeight / 2f;
		// Clamping keeps sqrt's argument non-negative for rows partly outside the parent. Example:
		// parent 1000, top 0, height 100 gives d = -0.9; at width 200 the offset is 80 × (1 −
		// √0.19) ≈ 45 px.
		float d = Math.max(-1f, Math.min(1f, (getTop() + getHeight() / 2f - half) / half));
		return getWidth() * 0.4f * (1 - (float) Math.sqrt(1 - d * d));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getArcOffset(), 0);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
