/*
 * List view that splits drags by direction. Vertical drags scroll the list as usual. Horizontal
 * drags are taken over and reported to the slide listener as x deltas, with onEnd on release.
 * Every scroll change also redraws the visible children.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.telsabex.lib.utils.ScreenUtil;

public class CircleListView extends ListView {

	private OnSlideListener listener;

	private PointF down = new PointF();

	private boolean isMove;

	private boolean isHorizental;

	private boolean touchable = true;

	public CircleListView(Context context) {
		super(context);
		setScrollbarFadingEnabled(true);
	}

	public CircleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).invalidate();
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While untouchable, every event is consumed and the list sees nothing.
		if (!touchable) return true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			isHorizental = false;
			down.x = ev.getRawX();
			down.y = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (isHorizental && listener != null) listener.onEnd();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMove) {
				if (isHorizental && listener != null) {
					// Each report is the x change since the previous move. For example, a press at
					// 100, the slop crossed at 120, then moves to 130 and 125 give 30 and then -5.
					float value = ev.getRawX() - down.x;
					down.x = ev.getRawX();
					down.y = ev.getRawY();
					listener.onSlide(value);
					return true;
				}
			} else if (ScreenUtil.distance(down, new PointF(ev.getRawX(), ev.getRawY())) >= ScreenUtil.getScaledTouchSlop(getContext())) {
				isMove = true;
				if (Math.abs(ev.getRawX() - down.x) > Math.abs(ev.getRawY() - down.y)) {
					isHorizental = true;
					// Turning this event into a cancel makes the list drop its own press or scroll
					// before the slide takes over.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	public interface OnSlideListener {

		public void onSlide(float deltaX);

		public void onEnd();
	}
}
