/*
 * Builds GradientDrawables of one fill color, a new instance on each call, so callers can change
 * bounds or state without affecting other users.
 */
package com.telsabex.lib.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 纯色形状Drawable工具
 */
public class DrawableUtil {

	/** 默认圆角半径（像素） */
	private static final float RADIUS = 10f;

	/**
	 * No radius is set, so corners stay square.
	 */
	public static Drawable getRectDrawable(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		return d;
	}

	public static Drawable getRoundRectDrawable(int color) {
		// A border width of 0 makes getBorderDrawable skip setStroke.
		return getBorderDrawable(0, 0, color, RADIUS);
	}

	/**
	 * 四角分别指定半径的圆角矩形
	 */
	public static Drawable getRoundRectDrawable(int color, float leftTop, float leftBottom, float rightTop, float rightBottom) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		// GradientDrawable reads radii as x,y pairs clockwise from top-left, so the array goes
		// top-left, top-right, bottom-right, bottom-left, unlike the parameter order.
		d.setCornerRadii(new float[] { leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom });
		return d;
	}

	public static Drawable getCircleDrawable(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setColor(color);
		return d;
	}

	/**
	 * 两端为半圆的圆角矩形
	 */
	public static Drawable getCircleEdgeDrawable(int color) {
		// GradientDrawable limits a corner radius to half the shorter side, so this oversized
		// radius turns the short ends into semicircles.
		return getBorderDrawable(0, 0, color, 10000f);
	}

	/**
	 * 带边框的圆角矩形
	 */
	public static Drawable getBorderDrawable(int borderWidth, int borderColor, int fillColor, float radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(fillColor);
		d.setCornerRadius(radius);
		if (borderWidth > 0) {
			d.setStroke(borderWidth, borderColor);
		}
		return d;
	}
}
