/*
 * Shows a loading animation of three colored circles centered on a transparent layout, with a
 * message line below them. startAnim runs an endless back-and-forth animation. It slides the two
 * smaller circles across each other horizontally and rotates all three circles. Each time the main
 * animation repeats, a short animation swaps which small circle grows and which shrinks. stopAnim
 * cancels the main animation, and setMessage changes the text.
 */
package com.telsabex.lib.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.ViewCreater;

public class ProgressDialogView extends RelativeLayout {

	/**
	 * Id of the large circle, so the message can be placed BELOW it.
	 */
	private static final int ID_CIRCLE = 1010;
	
	private TextView tvMessage;

	private View circle1;
	
	private View circle2;
	
	private View circle3;
	
	/**
	 * Semi-transparent ARGB colors (alpha 0x77) for the large circle and the two small ones.
	 */
	private int colors[] = new int[] {0x77498AF4, 0x7717A864, 0x77FFCE43};
	
	/**
	 * Given in dp here; initView converts it to pixels before any layout uses it.
	 */
	private int circleSize = 40;
	
	private ValueAnimator anim;
	
	/**
	 * Flipped on each repeat; it chooses which small circle grows in the scale animation.
	 */
	private boolean flag = false;
	
	private int sw;
	
	private int offSetX1;
	private int offSetX2;
	
	public ProgressDialogView(Context context) {
		super(context);
		initView(context);
		initValue();
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		sw = DensityUtils.getDialogW(context);
		setBackgroundColor(0x00000000);
		circleSize = DensityUtils.dip2px(context, circleSize);
		circle1 = new View(context);
		circle1.setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[0]));
		circle1.setId(ID_CIRCLE);
		LayoutParams params = new LayoutParams(circleSize, circleSize);
		params.addRule(CENTER_IN_PARENT, TRUE);
		this.addView(circle1, params);
		circle2 = new View(context);
		circle2.setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[1]));
		// The small circles are two thirds of the large circle's size.
		params = new LayoutParams((int)(circleSize / 1.5), (int)(circleSize / 1.5));
		params.addRule(CENTER_IN_PARENT, TRUE);
		this.addView(circle2, params);
		circle3 = new View(context);
		circle3.setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[2]));
		params = new LayoutParams((int)(circleSize / 1.5), (int)(circleSize / 1.5));
		params.addRule(CENTER_IN_PARENT, TRUE);
		this.addView(circle3, params);
		tvMessage = ViewCreater.createTextView(context, "Message...", 16, 0xFFFFFFFF, false);
		tvMessage.setGravity(Gravity.CENTER);
		params = new LayoutParams(sw, LayoutParams.WRAP_CONTENT);
		params.topMargin = circleSize;
		params.addRule(BELOW, ID_CIRCLE);
		params.addRule(CENTER_HORIZONTAL, TRUE);
		this.addView(tvMessage, params);
	}
	
	private void initValue() {
		// Left x of the small circles' travel. For example, with sw 600 and circleSize 120, the
		// small circles are 80, so 300 - (60 + 60) = 180.
		offSetX1 = (int) (sw / 2 - (circleSize / 2 + (circleSize / 1.5) / 4 * 3));
		// Travel distance. In the example, 300 - 180 = 120, so the circles move between x 180 and
		// 300.
		offSetX2 = (sw / 2) - (offSetX1);
		// circle3 starts at 0.4 scale, which is where the first repeat's scale animation starts
		// it.
		circle3.setScaleX(0.4f);
		circle3.setScaleY(0.4f);
	}

	public void startAnim() {
		anim = AnimatorUtil.getAnim(0, 1, 2000, 0, new AnimatorUtil.AnimatorCallback() {
			@Override
			public void onUpdate(float d) {
				circle1.setRotationY(180 * d);
				// As d rises from 0 to 1, circle2 moves right from offSetX1 to offSetX1 + offSetX2
				// while circle3 moves left over the same span.
				circle2.setX(offSetX1 + offSetX2 * d);
				circle3.setX(offSetX1 + offSetX2 - (offSetX2 * d));
				circle2.setRotationX(90 * d);
				circle3.setRotationY(270 * d);
				
			}
		});
		anim.setRepeatCount(ValueAnimator.INFINITE);
		// REVERSE makes d run back down on alternate passes, so the circles slide back and the
		// rotations unwind.
		anim.setRepeatMode(ValueAnimator.REVERSE);
		anim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				// The first repeat sets flag to true, which takes the else branch below.
				flag = !flag;
				AnimatorUtil.doAnim(0, 1, 600, 0, new AnimatorUtil.AnimatorCallback() {
					@Override
					public void onUpdate(float d) {
						if(!flag) {
							float sx = 0.8f - 0.4f * d;
							float sx2 = 0.6f + 0.4f * d;
							circle3.setScaleX(sx);
							circle3.setScaleY(sx);
							circle2.setScaleX(sx2);
							circle2.setScaleY(sx2);
						} else {
							// With flag true, circle3 grows from 0.4 to 0.8 while circle2 shrinks
							// from 1.0 to 0.6. The branch above reverses this, so the scales
							// alternate on each repeat.
							float sx = 0.4f + 0.4f * d;
							float sx2 = 1.0f - 0.4f * d;
							circle3.setScaleX(sx);
							circle3.setScaleY(sx);
							circle2.setScaleX(sx2);
							circle2.setScaleY(sx2);
						}
					}
				});
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		anim.start();
	}
	
	public void stopAnim() {
		// anim is null until startAnim has run, so calling stop before start does nothing.
		if(anim != null) {
			anim.cancel();
		}
	}

	public void setMessage(String message) {
		this.tvMessage.setText(message);
	}
	
}
