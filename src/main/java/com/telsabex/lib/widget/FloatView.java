/*
 * Keeps a round, draggable button in a FrameLayout, either the activity's content view or a given
 * parent, and places it through its left and top margins. A press starts a polling thread that
 * turns a one-second hold into a long click. A drag moves the button inside the parent and, on
 * release, slides it to the nearer side; a tap is a click. Timer and thread results are posted to
 * a Handler so the view changes on its own thread, and three seconds after each release the button
 * fades to 0.6 alpha.
 */
package com.telsabex.lib.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends ImageView{
	private PointF down;
	private FrameLayout vg_parent;
	private FrameLayout.LayoutParams params;
	private int parentHeight;
	private int parentWidth;
	private int size;
	// Read by the long-click poller thread as well.
	private volatile boolean isMove;
	private boolean alinEdge;
	private volatile boolean longClick;
	private volatile boolean touchEnd;
	/**
	 * Count of presses; each long-click poller captures its own value and stops once a newer press
	 * changes it.
	 */
	private volatile int touches;
	/**
	 * Which half of the parent holds the button's centre; it picks the edge for the slide on
	 * release.
	 */
	private boolean isInLeft;
	private int margin;
	private int[] colors;
	
	private Timer timer;
	private static final int EVENT_SET_ALPHA=1111;
	private static final int EVENT_LONG_CLICK=1010;
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==EVENT_LONG_CLICK){
				longClick();
			}else if(msg.what==EVENT_SET_ALPHA){
				setAlpha(0.6f);
			}
		}
	};
	private FloatViewListener listener;
	
	public FloatView(Activity context) {
		super(context);
		this.down=new PointF();
		this.isMove=false;
		this.alinEdge=true;
		this.longClick=false;
		this.touchEnd=false;
		this.isInLeft=true;
		this.margin=0;
		this.colors=new int[]{0xFFED686E,0xFFBE5358};
		this.vg_parent=(FrameLayout) context.findViewById(android.R.id.content);
		init();
	}
	
	public FloatView(Activity context, FrameLayout parent) {
		super(context);
		this.down=new PointF();
		this.isMove=false;
		this.alinEdge=true;
		this.longClick=false;
		this.touchEnd=false;
		this.isInLeft=true;
		this.margin=0;
		this.colors=new int[]{0xFFED686E,0xFFBE5358};
		this.vg_parent=parent;
		init();
	}
	
	/**
	 * The parent's size is read here and again on every press, as it can be zero before layout or
	 * change later.
	 */
	private void init() {
		parentWidth=vg_parent.getWidth();
		parentHeight=vg_parent.getHeight();
		setScaleType(ImageView.ScaleType.FIT_XY);
		setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[0]));
		this.size=DensityUtils.dip2px(getContext(), 40);
		params=new FrameLayout.LayoutParams(size, size);
		params.leftMargin=margin;
		params.rightMargin=margin;
		params.bottomMargin=margin;
		params.topMargin=margin;
		vg_parent.addView(FloatView.this, params);
	}

	public void setColors(int normal,int press){
		colors[0]=normal;
		colors[1]=press;
		setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[0]));
	}
	
	public int getMarginX(){
		return params.leftMargin;
	}
	
	public int getMarginY(){
		return params.topMargin;
	}
	
	public void setAlinEdge(boolean alinEdge) {
		this.alinEdge = alinEdge;
	}
	
	public int getSize(){
		return size;
	}
	
	public void setSize(int size){
		this.size=size;
		params.width=size;
		params.height=size;
		setLayoutParams(params);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action=event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			// Shows the press color, stops a pending fade and resets the gesture flags before
			// starting the long-press poller.
			setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[1]));
			if(timer!=null){
				timer.cancel();
				timer.purge();
				timer=null;
			}
			setAlpha(1.0f);
			down.x=event.getRawX();
			down.y=event.getRawY();
			parentWidth=vg_parent.getWidth();
			parentHeight=vg_parent.getHeight();
			isMove=false;
			longClick=false;
			touchEnd=false;
			startCount();
			break;
		case MotionEvent.ACTION_MOVE:
			// After a long click the rest of the gesture is ignored; otherwise moves beyond the
			// touch slop turn the press into a drag, and later moves drag the button.
			if(!longClick){
				float moveY=event.getRawY();
				float moveX=event.getRawX();
				if(isMove){
					move(event);
				}else{
					if(ScreenUtil.distance(down, new PointF(moveX, moveY))>ViewConfiguration.get(getContext()).getScaledTouchSlop()){
						isMove=true;
						setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[0]));
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touchEnd=true;
			setAlphaDelay();
			// After a long click, release does nothing more; after a drag the button slides to an
			// edge, otherwise it counts as a click.
			if(!longClick){
				if(isMove){
					transToEdge();
				}else{
					click();
				}
			}
			setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[0]));
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the gesture: no click and no long click.
			touchEnd=true;
			setAlphaDelay();
			setBackgroundDrawable(DrawableUtil.getCircleDrawable(colors[0]));
			break;
		}
		return true;
	}
	
	/**
	 * Only left and top change here; right and bottom keep the value set in init.
	 */
	public void setMargin(int margin) {
		this.margin = margin;
		params.leftMargin=margin;
		params.topMargin=margin;
		setLayoutParams(params);
	}
	
	public int getMargin(){
		return margin;
	}
	
	public void setPosition(int x,int y){
		// Only the lower bound is clamped; a point past the far edges is applied as given.
		params.leftMargin=x<margin?margin:x;
		params.topMargin=y<margin?margin:y;
		setLayoutParams(params);
	}

	private void setAlphaDelay(){
		// A new Timer per release; only the next press cancels it, which stops the fade.
		timer=new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(EVENT_SET_ALPHA);
			}
		}, 3000);
	}

	private void startCount() {
		// Polls every 10ms and quits on a drag, a release or a newer press; after 1000ms it sets
		// longClick and posts the long-click message for the handler.
		final int touch=++touches;
		new Thread(new Runnable() {
			private long startTime;
			@Override
			public void run() {
				startTime=System.currentTimeMillis();
				while(true){
					try {
						Thread.sleep(10);
						// A later press has its own poller.
						if(isMove||touchEnd||touch!=touches){
							break;
						}
						long time=System.currentTimeMillis();
						if(time-startTime>=1000){
							longClick=true;
							handler.sendEmptyMessage(EVENT_LONG_CLICK);
							break;
						}
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void setFloatViewListener(FloatViewListener listener) {
		this.listener = listener;
	}

	private void move(MotionEvent event){
		// Adds the change since the last event to the margins, then clamps each to
		// margin..parentSize-size-margin; with parent width 1080, size 120 and margin 0,
		// leftMargin stays within 0..960.
		int disY=(int) (event.getRawY()-down.y);
		int disX=(int) (event.getRawX()-down.x);
		params.topMargin+=disY;
		params.leftMargin+=disX;
		if(params.topMargin<margin){
			params.topMargin=margin;
		}
		if(params.topMargin>parentHeight-size-margin){
			params.topMargin=parentHeight-size-margin;
		}
		if(params.leftMargin<margin){
			params.leftMargin=margin;
		}
		if(params.leftMargin>parentWidth-size-margin){
			params.leftMargin=parentWidth-size-margin;
		}
		if(listener!=null){
			listener.onMove(FloatView.this, params.topMargin, params.leftMargin);
		}
		// The centre picks the side: leftMargin 400 with size 120 puts it at 460, left of 540 in a
		// 1080-wide parent; onChangeSide fires only when the side flips.
		if(params.leftMargin+size/2<parentWidth/2){
			if(!isInLeft){
				isInLeft=true;
				if(listener!=null){
					listener.onChangeSide(FloatView.this, true);
				}
			}
		}else{
			if(isInLeft){
				isInLeft=false;
				if(listener!=null){
					listener.onChangeSide(FloatView.this, false);
				}
			}
		}
		setLayoutParams(params);
		// The reference point moves along, so the next event adds only its own delta.
		down.x=event.getRawX();
		down.y=event.getRawY();
	}
	
	/**
	 * Moves the button to the top-left corner with zero margins, always reports that position, and
	 * reports a side change if it was on the right.
	 */
	public void onScreenChange() {
		params.topMargin=0;
		params.leftMargin=0;
		if(!isInLeft){
			isInLeft=true;
			if(listener!=null){
				listener.onChangeSide(FloatView.this, true);
				listener.onMove(FloatView.this, 0, 0);
			}
		}else{
			if(listener!=null){
				listener.onMove(FloatView.this, 0, 0);
			}
		}
		setLayoutParams(params);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		onScreenChange();
		super.onConfigurationChanged(newConfig);
	}
	
	private void click(){
		if(listener!=null){
			listener.onClick(FloatView.this);
		}
		performClick();
	}
	
	private void longClick(){
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		if(listener!=null){
			listener.onLongClick(FloatView.this);
		}
	}
	
	private void transToEdge() {
		// Already touching a side: no slide, just the stop report, which gets left then top, the
		// reverse order of onMove.
		if(params.leftMargin==margin||params.leftMargin==vg_parent.getWidth()-size-margin){
			if(listener!=null){
				listener.onStopMove(FloatView.this, params.leftMargin, params.topMargin);
			}
			return;
		}
		if(alinEdge){
			if(isInLeft){
				transToLeft();
			}else{
				transToRight();
			}
		}else{
			if(listener!=null){
				listener.onStopMove(FloatView.this, params.leftMargin, params.topMargin);
			}
		}
	}

	private void transToRight(){
		ValueAnimator anim = ValueAnimator.ofFloat(0,1).setDuration(300);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The gap is recomputed each frame and the step is the gap times the animated
				// value, so the final frame at 1 closes it; from leftMargin 600 in a 1080-wide
				// parent with size 120 the gap is 360, and a frame at 0.5 moves it to 780.
				int disX = parentWidth-size-params.leftMargin;
				float value = (Float) animation.getAnimatedValue();
				params.leftMargin+=disX*value;
				if(params.leftMargin>=parentWidth-margin-size){
					params.leftMargin=parentWidth-margin-size;
				}
				setLayoutParams(params);
				if(listener!=null){
					listener.onMove(FloatView.this, params.topMargin, params.leftMargin);
				}
			}
		});
		anim.start();
		anim.addListener(al);
	}
	
	private void transToLeft(){
		ValueAnimator anim = ValueAnimator.ofFloat(0,1).setDuration(300);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Each frame removes the animated fraction of the current margin, reaching 0 at
				// value 1, then raises the result to margin.
				params.leftMargin-=params.leftMargin*value;
				if(params.leftMargin<=margin){
					params.leftMargin=margin;
				}
				setLayoutParams(params);
				if(listener!=null){
					listener.onMove(FloatView.this, params.topMargin, params.leftMargin);
				}
			}
		});
		anim.start();
		anim.addListener(al);
	}
	
	private Animator.AnimatorListener al=new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {}
		@Override
		public void onAnimationRepeat(Animator animation) {}
		// Reports the resting position once a slide to either edge ends.
		@Override
		public void onAnimationEnd(Animator animation) {
			if(listener!=null){
				listener.onStopMove(FloatView.this, params.leftMargin, params.topMargin);
			}
		}
		@Override
		public void onAnimationCancel(Animator animation) {}
	};
	
	public interface FloatViewListener{
		public abstract void onClick(FloatView v);
		public abstract void onMove(FloatView v,int top,int left);
		public abstract void onChangeSide(FloatView v,boolean isInLeft);
		public abstract void onLongClick(FloatView v);
		public abstract void onStopMove(FloatView v,int x,int y);
	}
}
