/*
 * The padding doubles as the shadow widths: setShadows sets it, which pushes children inward and
 * also tells dispatchDraw how wide each edge's gradient is. Shadows are drawn before the children,
 * so children cover any overlap.
 */
package com.telsabex.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

/**
 * 四边可带阴影的FrameLayout：阴影画在对应宽度的内边距里，由内向外渐隐
 */
public class ShadowLayout extends FrameLayout {

	private static final int SHADOW_COLOR = 0x55000000;

	private final Paint paint = new Paint();

	public ShadowLayout(Context context) {
		super(context);
	}

	/**
	 * 设置四边阴影宽度（像素）
	 */
	public void setShadows(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		int l = getPaddingLeft(), t = getPaddingTop(), r = getPaddingRight(), b = getPaddingBottom();
		// Each gradient runs from the content side to the outer edge; with left padding 20, the
		// left shadow is darkest at x = 20 and clear at x = 0.
		shadow(canvas, l, 0, 0, l, h, l, 0, 0, 0);
		shadow(canvas, t, 0, 0, w, t, 0, t, 0, 0);
		shadow(canvas, r, w - r, 0, w, h, w - r, 0, w, 0);
		shadow(canvas, b, 0, h - b, w, h, 0, h - b, 0, h);
		super.dispatchDraw(canvas);
	}

	/**
	 * 在矩形内画从(x0, y0)的阴影色到(x1, y1)的透明渐变
	 */
	private void shadow(Canvas canvas, int size, float left, float top, float right, float bottom, float x0, float y0,
			float x1, float y1) {
		// A zero or negative width draws nothing for that edge.
		if (size <= 0) {
			return;
		}
		// A new shader is made for each edge on each frame, since every edge runs in its own
		// direction.
		paint.setShader(new LinearGradient(x0, y0, x1, y1, SHADOW_COLOR, 0, Shader.TileMode.CLAMP));
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
