/*
 * fraction drives the whole drawing, giving the fill circle's radius and the tick's opacity.
 * setChecked moves it with a ValueAnimator, while setCheckStatus and setUncheckStatus jump it
 * straight to the end. checked changes at once and fraction catches up, so isChecked reports the
 * target state during an animation. Each state change cancels the previous animator first, so only
 * one runs at a time.
 */
package com.telsabex.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 圆形复选框：选中时填充并画出对勾，状态切换带动画。
 * 点击不会自己切换状态，由使用者在点击监听里调用setChecked。
 */
public class AnimateCheckBox extends BaseView {

	private int unCheckColor = 0xFFBBBBBB;
	private int checkedColor = 0xFF2A94EC;
	private int lineColor = 0xFFFFFFFF;
	private int animDuration = 200;

	private boolean checked;
	/** 0为未选中，1为选中 */
	private float fraction;
	private ValueAnimator anim;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public AnimateCheckBox(Context context) {
		super(context);
		// Clickable so taps and pressed state reach the view and its listener.
		setClickable(true);
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * 带动画切换状态
	 */
	public void setChecked(boolean checked) {
		// Asking for the current state returns early and leaves any running animation alone.
		if (this.checked == checked) {
			return;
		}
		this.checked = checked;
		cancelAnim();
		// Starting from the current fraction lets a reversal continue smoothly: at 0.6, unchecking
		// animates 0.6 to 0 over the full duration.
		anim = ValueAnimator.ofFloat(fraction, checked ? 1f : 0f);
		anim.setDuration(animDuration);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		anim.start();
	}

	/** 立即设为选中，无动画 */
	public void setCheckStatus() {
		setStatus(true);
	}

	/** 立即设为未选中，无动画 */
	public void setUncheckStatus() {
		setStatus(false);
	}

	private void setStatus(boolean checked) {
		// Cancelling first keeps a running animator from overwriting fraction on its next frame.
		cancelAnim();
		this.checked = checked;
		fraction = checked ? 1f : 0f;
		invalidate();
	}

	private void cancelAnim() {
		if (anim != null) {
			anim.cancel();
			anim = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(width, height);
		// The radius is 1 dp smaller than half the view, so the 1.5 dp outline, which extends 0.75
		// dp outward, is not clipped.
		float cx = width / 2f, cy = height / 2f, r = size / 2f - dip2px(1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dip2px(1.5f));
		paint.setColor(unCheckColor);
		canvas.drawCircle(cx, cy, r, paint);
		if (fraction > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(checkedColor);
			canvas.drawCircle(cx, cy, r * fraction, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dip2px(2));
			paint.setColor(lineColor);
			// setColor also resets alpha to the color's own, so the alpha is set afterwards.
			paint.setAlpha((int) (255 * fraction));
			path.reset();
			// The tick's points are fractions of r, so the mark scales with the view.
			path.moveTo(cx - r * 0.45f, cy);
			path.lineTo(cx - r * 0.1f, cy + r * 0.35f);
			path.lineTo(cx + r * 0.45f, cy - r * 0.3f);
			canvas.drawPath(path, paint);
		}
	}
}
