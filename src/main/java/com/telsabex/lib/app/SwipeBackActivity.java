/*
 * Base activity that lets the user drag the whole screen to the right to close it. setContentView
 * wraps the layout in a ShadowLayout; dispatchTouchEvent tracks each gesture, moves that wrapper
 * with the finger, fades and shrinks it past a quarter of the screen, and on release either
 * finishes or animates it back. Views given to addIgnoreView are excluded, SwipeMode limits where
 * a swipe may start, and a broadcast of ACTION_SWIPE_BACK_FINISH finishes each instance still
 * registered for it.
 */
package com.telsabex.lib.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telsabex.lib.R;
import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.utils.SystemTool;
import com.telsabex.lib.widget.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑返回界面
 *
 */
public class SwipeBackActivity extends Activity {
	public static final String ACTION_SWIPE_BACK_FINISH = "action_swipe_back_finish";
	private ShadowLayout shadow;
	private int shadowWidth;
	private boolean isSwipRight;
	/**
	 * Wrapper x while swiping; -shadowWidth is both its resting value and its lower bound.
	 */
	private float offsetX;
	private PointF down = new PointF();
	private boolean edgeFlag;//是否从边缘开始侧滑
	private View contentView;
	protected int screenW;
	protected int screenH;
	private View finishTip;
	/**
	 * EDGE accepts only swipes starting in the left tenth of the screen, FULL_SCREEN any start
	 * point, NONE none.
	 */
	public enum SwipeMode {
		EDGE,
		FULL_SCREEN,
		NONE
	}

	private boolean cancelSwipe;//是否取消侧滑返回
	private SwipeMode mode = SwipeMode.FULL_SCREEN;//滑动模式 默认全屏滑动
	private boolean isMove;
	private List<View> ignoreView = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Entry animation; finish() sets the matching exit one.
		overridePendingTransition(R.anim.alpha_trans_from_right, R.anim.alpha_fade);
		super.onCreate(savedInstanceState);
		// Unregistered in onDestroy.
		registerReceiver(finishReceiver, new IntentFilter(ACTION_SWIPE_BACK_FINISH));
	}

	@Override
	public void setContentView(int layoutResID) {
		shadowWidth = DensityUtils.dip2px(this, 10);
		screenW = DensityUtils.getScreenW(this);
		screenH = DensityUtils.getScreenH(this);
		shadow = new ShadowLayout(this);
		shadow.setShadows(shadowWidth, 0, 0,0);
		contentView = View.inflate(this, layoutResID, null);
		// The wrapper is one shadowWidth wider than the screen and gets a left margin of the same
		// width.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenW + shadowWidth, screenH);
		params.leftMargin = shadowWidth;
		shadow.addView(contentView);
		// Red overlay at 40% opacity, shown while a swipe holds the screen at its minimum scale,
		// where release will finish.
		finishTip = new View(this);
		finishTip.setBackgroundColor(Color.RED);
		finishTip.setAlpha(0.4f);
		finishTip.setVisibility(View.GONE);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		shadow.addView(finishTip, param);
		super.setContentView(shadow, params);
		shadow.setX(-2 * shadowWidth);
		offsetX = -shadowWidth;
		// From API 19 the status bar is translucent, so the content is padded down by 23dp.
		if(SystemTool.getSDKVersion() >= 19){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			contentView.setPadding(contentView.getPaddingLeft(),
					contentView.getPaddingTop() + DensityUtils.dip2px(this, 23),
					contentView.getPaddingRight(), contentView.getPaddingBottom());
		}
		rootView = (FrameLayout) findViewById(android.R.id.content);
	}

	public void setSwipeMode(SwipeMode mode){
		this.mode = mode;
	}

	public void addIgnoreView(View view){
		if (view != null){
			this.ignoreView.add(view);
		}
	}

	public void removeIgnoreView(View view){
		if (view != null){
			this.ignoreView.remove(view);
		}
	}

	protected FrameLayout rootView;

	/**
	 * Touches inside any registered ignore view go straight to the children and never start a
	 * swipe. The view's visible rect in window coordinates is compared with the event's window
	 * coordinates.
	 */
	private boolean checkIgnore(MotionEvent ev){
		if(!ignoreView.isEmpty()){
			Rect mRect = new Rect();
			for (View view : ignoreView) {
				if (view.getGlobalVisibleRect(mRect) && mRect.contains((int) (ev.getX()), (int) (ev.getY()))){
					return true;
				}
			}
		}
		return false;
	}

	private long downMillis;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = false;
		if(checkIgnore(ev)){
			flag = super.dispatchTouchEvent(ev);
		}else{
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					down.x = ev.getX();
					down.y = ev.getY();
					// Edge start means the left tenth of the screen, using integer division of the
					// width.
					if(down.x < screenW / 10){
						edgeFlag = true;
					}else{
						edgeFlag = false;
					}
					this.downMillis = System.currentTimeMillis();
					isSwipRight = false;
					isMove = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// In EDGE mode a gesture not started at the edge is ignored for its whole
					// length.
					if (cancelSwipe || mode == SwipeMode.NONE ||
							(mode == SwipeMode.EDGE && !edgeFlag)) {
						break;
					}
					float moveX = ev.getX();
					if(isMove){
						//滑动右边
						if (isSwipRight) {
							// down.x is reset after each step, so offsetX grows by per-event
							// deltas.
							offsetX += (moveX - down.x);
							if(offsetX < -shadowWidth){
								offsetX = -shadowWidth;
							}
							onSwipe(offsetX);
							shadow.setX(offsetX);
							if(offsetX >= screenW / 4){
								// Past a quarter screen, alpha is quarter/offsetX and scale is
								// alpha floored at 0.6; e.g. width 1080 gives quarter 270, and
								// offsetX 540 gives alpha 0.5, scale 0.6 and the finish tip, which
								// first appears at offsetX 450.
								float alpha = (float) (((screenW / 4) + 0.0) / (offsetX));
								shadow.setAlpha(alpha);
								shadow.setScaleX(alpha <= 0.6F ? 0.6F : alpha);
								shadow.setScaleY(alpha <= 0.6F ? 0.6F : alpha);
								if(alpha <= 0.6F){
									finishTip.setVisibility(View.VISIBLE);
								} else {
									finishTip.setVisibility(View.GONE);
								}
							}else{
								shadow.setAlpha(1.0f);
								shadow.setScaleX(1.0f);
								shadow.setScaleY(1.0f);
							}
							down.x = ev.getX();
							// Children get ACTION_CANCEL in place of this drag move.
							ev.setAction(MotionEvent.ACTION_CANCEL);
						}
					}else{
						PointF move = new PointF(ev.getX(), ev.getY());
						// Past the slop, only a rightward move at least as horizontal as vertical
						// starts a swipe; any other direction marks the gesture moved without
						// swiping until the next DOWN.
						if(ScreenUtil.distance(down, move) >= ScreenUtil.getScaledTouchSlop(this)){
							isMove = true;
							if(moveX - down.x > 0 && Math.abs(down.x - moveX) >= Math.abs(down.y - ev.getY())){
								isSwipRight = true;
								startSwipe();
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if((mode == SwipeMode.EDGE && !edgeFlag) || !isMove){
						break;
					}
					long upMillis = System.currentTimeMillis();
					// A right swipe released within 300 ms finishes at once whatever its distance;
					// otherwise release finishes only if scale sits at its 0.6 floor, else the
					// wrapper animates back.
					if(upMillis - this.downMillis < 300 && isSwipRight){
						finish();
						break;
					}else{
						if (shadow.getScaleX() == 0.6F){
							finish();
						}else{
							doAnim();
						}
					}
					// Reset after doAnim has read offsetX as its start; the quick-finish path
					// leaves before this line.
					offsetX = -shadowWidth;
					break;
				default:
					break;
			}
			// Events outside ignore views, including rewritten ones, are still dispatched.
			flag = super.dispatchTouchEvent(ev);
		}
		return flag;
	}

	/**
	 * Hook given the wrapper x on each drag step and each return-animation frame.
	 */
	protected void onSwipe(float offsetX){}

	/**
	 * Hook called once per gesture when a rightward swipe is recognised.
	 */
	protected void startSwipe(){}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_show, R.anim.alpha_trans_to_right);
	}

	private void doAnim(){
		// Animates from the released x back to -shadowWidth with the same alpha and scale mapping,
		// but without the 0.6 scale floor.
		float start = offsetX;
		float end = -shadowWidth;
		AnimatorUtil.doAnim(start, end,
				new AnimatorUtil.AnimatorCallback() {

					@Override
					public void onUpdate(float value) {
						onSwipe(value);
						shadow.setX(value);
						if(value >= screenW / 4){
							float alpha = (float) (((screenW / 4) + 0.0) / (value));
							shadow.setAlpha(alpha);
							shadow.setScaleX(alpha);
							shadow.setScaleY(alpha);
						}else{
							shadow.setScaleX(1.0f);
							shadow.setScaleY(1.0f);
							shadow.setAlpha(1.0f);
						}
					}
				});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// Back finishes on key down; the key's UP still takes the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		}else{
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 * Finishes this activity on each ACTION_SWIPE_BACK_FINISH broadcast received while registered.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}
