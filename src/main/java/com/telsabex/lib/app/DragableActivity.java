/*
 * Shows the activity's layout as a sheet that slides up from the bottom over a black backdrop, can
 * be dragged by touch, and slides back down before the activity really finishes. setContentView
 * builds the backdrop, a top arrow and the sheet container; onResume animates the container's top
 * margin to 30% of the screen height. Drags move that same margin, and the backdrop alpha tracks
 * it as 1 - margin/screenHeight. Back, a tap on the backdrop, a low release and any finish call
 * all go through AnimFinish, which slides the sheet off screen before Activity.finish runs.
 */
package com.telsabex.lib.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;

public class DragableActivity extends Activity {
	/**
	 * Read in onCreate, so setContentView must be called after this class's onCreate; otherwise
	 * the sheet starts at margin 0 instead of off screen.
	 */
	private int screenHeight;
	private RelativeLayout parent;
	private LinearLayout containner;
	private View background;
	private TextView topText;
	private PointF down = new PointF();
	private RelativeLayout.LayoutParams params;
	/**
	 * The smallest top margin a drag allows: 20dp, e.g. 60px at density 3.
	 */
	private int topHeight;
	/**
	 * Margin range over which the arrow fades in. On a 1920px screen at density 3 this is 576 - 60
	 * = 516, so the arrow's alpha is 1 - margin/516: 0.5 at margin 258 and 0 from 516 down the
	 * screen.
	 */
	private int topAlphaRange;
	/**
	 * True while a slide runs; touches are then swallowed and a second slide-in or slide-out is
	 * refused.
	 */
	private boolean isAnimating;
	private boolean isMove;
	/**
	 * Set when a drag hits topHeight; see the touch listener.
	 */
	private boolean isTop;
	private ValueAnimator showAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		topHeight = DensityUtils.dip2px(this, 20);
		topAlphaRange = (int) (screenHeight * 0.3 - topHeight);
	}

	/**
	 * Only this layout-ID overload builds the sheet; the setContentView overloads taking a View go
	 * to Activity unchanged.
	 */
	@Override
	public void setContentView(int layoutResID) {
		View view;
		init();
		view = View.inflate(this, layoutResID, null);
		// Full width but content height, so the sheet is as tall as the inflated layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		containner.addView(view, params);
		FrameLayout.LayoutParams parentlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		super.setContentView(parent, parentlp);

		// Only the container reacts to drags; a tap on the visible backdrop slides the sheet out
		// and finishes.
		containner.setOnTouchListener(touch);
		background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimFinish();
			}
		});
	}

	private void init() {
		parent = new RelativeLayout(this);
		background = new View(DragableActivity.this);
		background.setBackgroundColor(0xff000000);
		background.setAlpha(0f);
		RelativeLayout.LayoutParams backlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		parent.addView(background, backlp);

		topText = new TextView(this);
		topText.setTextColor(Color.DKGRAY);
		topText.setBackgroundColor(Color.WHITE);
		topText.setGravity(Gravity.CENTER_HORIZONTAL);
		topText.setTextSize(15);
		topText.setTextScaleX(3);
		topText.setText("▼");
		topText.setAlpha(0f);
		RelativeLayout.LayoutParams backtp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Added before the container, so the container draws over the arrow wherever they overlap.
		parent.addView(topText, backtp);

		containner = new LinearLayout(this);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The sheet starts just below the bottom edge so the first slide-in begins off screen.
		params.topMargin = screenHeight;
		parent.addView(containner, params);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume replays the slide-in from the current margin; after a pause with the sheet
		// already at 30% the animation runs from 576 to 576 on a 1920px screen and nothing visibly
		// moves.
		showAnim();
	}

	private void showAnim() {
		if (!isAnimating) {
			isAnimating = true;
			// On a 1920px screen this animates the margin from 1920 to 576, leaving the backdrop
			// alpha at 1 - 576/1920 = 0.7.
			ValueAnimator anim = ValueAnimator.ofFloat(params.topMargin, (float) (screenHeight * 0.3));
			showAnimator = anim;
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					isAnimating = true;
					float f = (Float) animation.getAnimatedValue();
					params.topMargin = (int) f;
					containner.setLayoutParams(params);

					float alpha = (float) (1 - (params.topMargin + 0.0) / (screenHeight + 0.0));
					background.setAlpha(alpha);
				}
			});
			anim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isAnimating = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			anim.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed; every other key reaches the framework.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		AnimFinish();
	}

	private void superFinish() {
		super.finish();
	}

	private void AnimFinish() {
		// A running slide-in gives way: its end clears isAnimating.
		if (showAnimator != null) {
			showAnimator.cancel();
		}
		if (!isAnimating) {
			isAnimating = true;
			topText.setAlpha(0f);
			// Animates from wherever the sheet is down to the bottom edge, so the backdrop alpha
			// falls to 0 on the way.
			ValueAnimator anim = ValueAnimator.ofFloat(params.topMargin, screenHeight);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float f = (Float) animation.getAnimatedValue();
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) containner.getLayoutParams();
					p.topMargin = (int) f;
					containner.setLayoutParams(p);

					float alpha = (float) (1 - (p.topMargin + 0.0) / (screenHeight + 0.0));
					background.setAlpha(alpha);
				}
			});
			anim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// isAnimating is never cleared after a slide-out, so touches stay swallowed
					// until the activity is gone.
					superFinish();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			anim.start();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener touch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isAnimating) {
				return true;
			}

			// Once dragged to the top, the rest of that gesture only shows the arrow and falls
			// through; the next press clears the flag.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isTop = false;
			}
			if (isTop) {
				topText.setAlpha(1f);
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				down.x = event.getRawX();
				down.y = event.getRawY();
				isMove = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Until the finger has moved a touch slop from the press point, moves only test
				// the distance; the move that crosses the slop does not shift the sheet yet.
				if (!isMove) {
					PointF p2 = new PointF(event.getRawX(), event.getRawY());
					if (ScreenUtil.distance(down, p2) >= ScreenUtil.getScaledTouchSlop(DragableActivity.this)) {
						isMove = true;
					}
					break;
				}

				float moveY = event.getRawY();
				// down is reset after every applied move, so this is the step since the last
				// event: raw y 800 then 780 gives -20 and the sheet rises 20px.
				int distance = (int) (moveY - down.y);
				params.topMargin = params.topMargin + distance;
				// Clamps the sheet at topHeight and flags the rest of the gesture as at-top.
				if (params.topMargin <= topHeight) {
					params.topMargin = topHeight;
					isTop = true;
				}

				float alpha = (float) (1 - (params.topMargin + 0.0) / (topAlphaRange + 0.0));
				if (alpha > 0) {
					topText.setAlpha(alpha);
				} else {
					topText.setAlpha(0f);
				}

				alpha = (float) (1 - (params.topMargin + 0.0) / (screenHeight + 0.0));
				background.setAlpha(alpha);

				down.x = event.getRawX();
				down.y = event.getRawY();

				containner.setLayoutParams(params);

				break;
			case MotionEvent.ACTION_UP:
				// On a 1920px screen: released below margin 1280 it finishes, between 576 and 1280
				// it springs back to 576, and at or above 576 it stays where dropped.
				if (params.topMargin > (int) (screenHeight / 1.5)) {
					finish();
				} else if (params.topMargin > (int) (screenHeight * 0.3)) {
					showAnim();
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

}
