/*
 * Wraps a ListView and a ProgressButton indicator parked above the top edge in a RelativeLayout,
 * turning a downward drag that starts with the list at its top into a pull-to-refresh.
 * dispatchTouchEvent moves the indicator by half the finger travel and maps its height to 0..100
 * progress; releasing at maxDrift calls setRefresh, otherwise gohide slides it back. While
 * refreshing, the indicator loops through progressColors and touches are swallowed or passed on
 * per scrollableWhenRefreshing until stopRefresh's shrink animation ends. The caller supplies the
 * listener and calls stopRefresh when loading is done.
 */
package com.telsabex.lib.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;

public class PullRefreshListView extends RelativeLayout {
    private ListView lv;
    private ProgressButton progress;

    /**
     * Lowest indicator Y, in pixels once init converts it from dp; reaching it on release starts a
     * refresh.
     */
    private int maxDrift = 60;
    private int iconSize = 30;
    private boolean isRefreshing = false;
    private boolean isInTop = true;
    private boolean isPull = false;
    private boolean scrollableWhenRefreshing = false;

    /**
     * Indicator is drawn scaled; its hidden Y is -(iconSize * iconScale), fully above the top.
     */
    private float iconScale = 1.2f;

    private OnRefreshListener listener;

    /**
     * Finger position at the down event; downY moves on every pulling move so dis is per event,
     * and fdonwY is the float used to rewrite passed-on events.
     */
    private int downX;
    private int downY;
    /**
     * True until the finger leaves the touch slop, when the pull direction is decided once per
     * gesture.
     */
    private boolean touchFlag = true;
    private float fdonwY;
    private ValueAnimator refreshAnim;
    private int[] progressColors = new int[]{0xccde5347, 0xccfec841, 0xcc17a864, 0xcc4c8bf5};
    /**
     * Counts spinner repeats across refreshes to pick the next colour.
     */
    private int time = 0;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        maxDrift = DensityUtils.dip2px(context, maxDrift);
        iconSize = DensityUtils.dip2px(context, iconSize);

        lv = new ListView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(lv, params);

        progress = new ProgressButton(context);
        progress.setProgressColor(progressColors[0]);
        progress.setScaleX(iconScale);
        progress.setScaleY(iconScale);
        LayoutParams params1 = new LayoutParams(iconSize, iconSize);
        params1.topMargin = -(int) (iconSize * iconScale);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(progress, params1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // During a refresh either every event goes to the children or every one is consumed here.
        if (isRefreshing) {
            if (scrollableWhenRefreshing) {
                return super.dispatchTouchEvent(ev);
            } else {
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The list counts as at its top when the first item is visible and flush with the
                // top, or when it has no children.
                if (lv.getFirstVisiblePosition() == 0
                        && (lv.getChildAt(0) == null || lv.getChildAt(0).getTop() == 0)) {
                    isInTop = true;
                } else {
                    isInTop = false;
                }
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                fdonwY = ev.getRawY();
                touchFlag = true;
                // A pull is decided anew for each gesture.
                isPull = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int dis = moveY - downY;
                if (touchFlag) {
                    // The first move beyond touch slop fixes direction: downward marks a pull and
                    // consumes that move, upward leaves the list to scroll.
                    if (ScreenUtil.distance(new PointF(downX, downY), new PointF(ev.getRawX(), moveY)) > ScreenUtil.getScaledTouchSlop(getContext())) {
                        touchFlag = false;
                        if (dis > 0) {
                            isPull = true;
                            return true;
                        } else {
                            isPull = false;
                        }
                    }
                }

                if (isInTop && isPull) {
                    // The indicator follows half the finger travel, clamped between hidden and
                    // maxDrift.
                    int margin = (int) (progress.getY() + dis / 2);
                    if (margin >= maxDrift) {
                        progress.setY(maxDrift);
                    } else if (margin <= -(int) (iconSize * iconScale)) {
                        progress.setY(-(iconSize * iconScale));
                    } else {
                        progress.setY(margin);
                    }

                    // Example: maxDrift 180 px and indicator Y 90 gives 50; any Y above the top
                    // edge gives 0.
                    int mProgress = (int) (progress.getY() * 100f / maxDrift);
                    if (mProgress < 0) {
                        mProgress = 0;
                    } else if (mProgress > 100) {
                        mProgress = 100;
                    }
                    progress.setProgress(mProgress);
                    downY = (int) ev.getRawY();
                    if (dis >= 0) {
                        // keep the list in place while the indicator is pulled down
                        ev.setLocation(ev.getRawX(), fdonwY++);
                        break;
                    }
                    else{
                        // Upward moves during a pull are consumed so only the indicator moves back
                        // up.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release at maxDrift a refresh starts, otherwise the indicator slides away;
                // both flags reset and the up event is consumed.
                if (isInTop && isPull) {
                    if (progress.getY() >= maxDrift) {
                        setRefresh();
                    } else {
                        gohide();
                    }
                    isPull = false;
                    isInTop = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScollableWhenRefreshing(boolean scollable) {
        this.scrollableWhenRefreshing = scollable;
    }


    /**
     * Without a listener the indicator just hides; otherwise the isRefreshing guard lets only one
     * refresh start until stopRefresh finishes, and calling it from code shows the indicator
     * without a pull.
     */
    public void setRefresh() {
        if (listener == null) {
            gohide();
        } else {
            if (!isRefreshing) {
                isRefreshing = true;
                progress.setY(maxDrift);
                refreshAnim();
                listener.onRefresh();
            }
        }
    }

    private void refreshAnim() {
        // Loops 0..100 each second; each repeat advances the colour, so after five repeats time is
        // 5 and 5 % 4 picks the second colour.
        refreshAnim = ValueAnimator.ofFloat(0, 100);
        refreshAnim.setRepeatCount(ValueAnimator.INFINITE);
        refreshAnim.setRepeatMode(ValueAnimator.RESTART);
        refreshAnim.setDuration(1000);
        refreshAnim.setInterpolator(new LinearInterpolator());
        refreshAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int mProgress = (int) value;
                if (mProgress < 0) {
                    mProgress = 0;
                }
                if (mProgress > 100) {
                    mProgress = 100;
                }
                progress.setProgress(mProgress);
            }
        });
        refreshAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                time++;
                progress.setProgressColor(progressColors[time % progressColors.length]);
            }
        });
        refreshAnim.start();
    }

    private void gohide() {
        // Slides the indicator from its current Y to the hidden Y over 500 ms; progress is read
        // from Y before each step moves it, so it trails by one frame.
        float topDrift = progress.getY();
        ValueAnimator anim = ValueAnimator.ofFloat(topDrift, -(iconSize * iconScale));
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float top = (float) animation.getAnimatedValue();
                int mProgress = (int) (progress.getY() * 100f/ maxDrift);
                if (mProgress < 0) {
                    mProgress = 0;
                }
                else if (mProgress > 100) {
                    mProgress = 100;
                }
                progress.setY(top);
                progress.setProgress(mProgress);
            }
        });
        anim.start();
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running.
        if (isRefreshing) {
            if (refreshAnim != null) {
                if (refreshAnim.isRunning()) {
                    refreshAnim.cancel();
                }
            }
            // Shows full progress and the checked state, then after 200 ms shrinks the indicator
            // to nothing over 500 ms.
            progress.setProgress(100);
            progress.setChecked(true);
            ValueAnimator anim = ValueAnimator.ofFloat(iconScale, 0);
            anim.setDuration(500);
            anim.setStartDelay(200);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    progress.setScaleX(scale);
                    progress.setScaleY(scale);
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Refreshing ends only here, so touches stay blocked or passed through until
                    // the shrink completes; scale, check state and hidden position are restored
                    // for the next pull.
                    isRefreshing = false;
                    progress.setScaleX(iconScale);
                    progress.setScaleY(iconScale);
                    progress.setChecked(false);
                    progress.setY(-(iconSize * iconScale));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    /**
     * Null or empty arrays are ignored; the array is kept by reference and its first colour
     * applied now.
     */
    public void setColors(int[] colors) {
        if (colors != null && colors.length != 0) {
            this.progressColors = colors;
            progress.setProgressColor(progressColors[0]);
        }
    }

    /**
     * Null drawables are ignored here and in setCompleteDrawable.
     */
    public void setRefreshDrawable(Drawable drawable) {
        if (drawable != null) {
            progress.setUnpinnedDrawable(drawable);
        }
    }

    public void setCompleteDrawable(Drawable drawable) {
        if (drawable != null) {
            progress.setPinnedDrawable(drawable);
        }
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.listener = l;
    }

    /**
     * The inner ListView is private, so these forwards are how callers set adapter, listeners,
     * headers, footers and selection.
     */
    public void setAdapter(ListAdapter adapter) {
        lv.setAdapter(adapter);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        lv.setOnItemClickListener(l);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        lv.setOnItemLongClickListener(l);
    }

    public void addHeaderView(View v) {
        lv.addHeaderView(v);
    }

    public void setSelection(int position) {
        lv.setSelection(position);
    }

    public void addFooterView(View v) {
        lv.addFooterView(v);
    }
}
