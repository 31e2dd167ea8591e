package com.telsabex.lib.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimatorUtil {
	
	/**
	 * 执行动画
	 * @param start
	 * @param end
	 * @param callback
	 * @return
	 */
	public static ValueAnimator doAnim(float start, float end, AnimatorCallback callback) {
		// Defaults to 300 ms with no start delay.
		return doAnim(start, end, 300, 0, callback);
	}
	
	/**
	 * 执行动画
	 * @param start
	 * @param end
	 * @param duration
	 * @param delay
	 * @param callback
	 * @return
	 */
	public static ValueAnimator doAnim(float start, float end, long duration, long delay, AnimatorCallback callback){
		// Builds the animator through getAnim and starts it at once.
		ValueAnimator anim = getAnim(start, end, duration, delay, callback);
		anim.start();
		
		return anim;
	}
	
	/**
	 * 获取动画对象
	 * @param start
	 * @param end
	 * @param duration
	 * @param delay
	 * @param callback
	 * @return
	 */
	public static ValueAnimator getAnim(float start, float end, long duration, long delay, AnimatorCallback callback){
		ValueAnimator anim = ValueAnimator.ofFloat(start, end);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		
		// Linear, so the value changes evenly over time instead of the default ease in and out.
		anim.setInterpolator(new LinearInterpolator());
		
		// A null callback yields an animator with no update listener.
		if(callback != null) {
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// ofFloat always produces Float values, so the cast holds.
					float value = (Float) animation.getAnimatedValue();
					callback.onUpdate(value);
				}
			});
		}
		
		return anim;
	}
	
	/**
	 * 对控件抖动效果
	 * @param view 要抖动的view
	 */
	public static void shakeView(View view) {
		if(view != null){
			int dis = DensityUtils.dip2px(view.getContext(), 5);
			// 5dp swing, 7 repeats, 10 ms per pass.
			shakeView(view, dis, 7, 10);
		}
	}
	
	/**
	 * 抖动view
	 * @param view
	 * @param offSet x轴抖动幅度
	 * @param time	 来回抖动次数
	 * @param eachDuration	每次平移耗时
	 */
	public static void shakeView(View view, int offSet, int time, long eachDuration) {
		if(view != null){
			TranslateAnimation anim = new TranslateAnimation(-offSet , offSet, 0, 0);
			anim.setDuration(eachDuration);
			// A repeat count of 7 means 8 passes; REVERSE alternates direction, so the view swings
			// between -offSet and +offSet for about 80 ms at 10 ms each.
			anim.setRepeatCount(time);
			anim.setRepeatMode(Animation.REVERSE);
			
			anim.setInterpolator(new LinearInterpolator());
			view.startAnimation(anim);
		}
	}
	
	public interface AnimatorCallback {
		public void onUpdate(float value);
	}
}
