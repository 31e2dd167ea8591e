/*
 * Draws a filled rounded rectangle with an optional stroked border in a separate color. If width
 * and height are given as -1, they are taken from the canvas on the first draw. A border width of
 * 0 skips the stroke, and the fill is inset by the border width. The shorter constructors pass
 * defaults to the full one.
 */
package com.telsabex.lib.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RectBorderDrawable extends Drawable {

	private Paint paint;
	
	private int width;
	private int height;
	private int borderWidth;
	private float radius;
	private int borderColor;
	private int fillColor;
	
	private RectF rectf;
	
	public RectBorderDrawable(int fillColor) {
		// -1 for width and height means the canvas size is used; border width 0 means no stroke is
		// drawn.
		this(-1, -1, 0, 0, 0, fillColor);
	}
	
	public RectBorderDrawable(int borderColor, int fillColor) {
		this(-1, -1, 1, 0, borderColor, fillColor);
	}
	
	/**
	 * Overload resolution picks by argument type: three int arguments match the borderWidth
	 * constructor below, so an int literal here sets the border width, not the radius. Only a
	 * float literal picks this one.
	 */
	public RectBorderDrawable(float radius, int borderColor, int fillColor) {
		this(-1, -1, 1, radius, borderColor, fillColor);
	}
	
	public RectBorderDrawable(int borderWidth, int borderColor, int fillColor) {
		this(-1, -1, borderWidth, 0, borderColor, fillColor);
	}
	
	public RectBorderDrawable(int borderWidth, float radius, int borderColor, int fillColor) {
		this(-1, -1, borderWidth, radius, borderColor, fillColor);
	}
	
	public RectBorderDrawable(int width, int height, int borderWidth, float radius, int borderColor, int fillColor) {
		this.width = width;
		this.height = height;
		this.borderWidth = borderWidth;
		this.radius = radius;
		this.borderColor = borderColor;
		this.fillColor = fillColor;
		paint = new Paint();
		paint.setAntiAlias(true);
		rectf = new RectF();
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void draw(Canvas canvas) {
		// The size is resolved once and kept, so later draws on a canvas of a different size still
		// use the first size.
		if(width == -1) {
			width = canvas.getWidth();
		}
		if(height == -1) {
			height = canvas.getHeight();
		}
		// A stroke is centered on the rectangle's edge, so half of its width falls outside the
		// bounds at 0 and width.
		if(this.borderWidth != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			rectf.left = 0;
			rectf.right = width;
			rectf.top = 0;
			rectf.bottom = height;
			canvas.drawRoundRect(rectf, radius, radius, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		// The fill is inset by the full border width on each side. For example, width 100 with
		// borderWidth 4 fills from 4 to 96.
		rectf.left = borderWidth;
		rectf.right = width - borderWidth;
		rectf.top = borderWidth;
		rectf.bottom = height - borderWidth;
		canvas.drawRoundRect(rectf, radius, radius, paint);
	}

}
