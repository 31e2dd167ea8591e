/*
 * Draws a toggle switch in onDraw: a rounded track twice as wide as it is tall, centred in the
 * view, and a rounded knob whose horizontal centre circleX moves between the two ends.
 * dispatchTouchEvent treats a short press as a tap or lets a drag move the knob, then calls click
 * to flip the state, animate the knob to its end and notify the listener. While the knob moves,
 * setCurrentColor blends the track colour between the unchecked and checked colours by knob
 * position. Drawing and touch share rect, so hit-testing uses the bounds from the last draw.
 */
package com.telsabex.lib.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwitchButton extends View {
    private RectF rect = new RectF();
    private RectF potinRect = new RectF();
    private float downX;
    private Paint paint = new Paint();
    private OnCheckedChangeListener mListener;
    private float dp;
    private int checkedColor = 0xff1da362;
    private int unCheckColor = 0xffcccccc;
    private int pointColor = 0xffffffff;
    private float radius;
    private int centerX;
    /**
     * Track height in pixels, 25dp by default; the track is twice as wide.
     */
    private float size;
    private float stroke;
    /**
     * Horizontal centre of the knob; onDraw clamps it to the track ends.
     */
    private float circleX;
    private float pointRadius;
    private boolean isChecked = false;
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Whether the gesture began inside the track; only then do moves drag the knob.
     */
    private boolean inArea;
    /**
     * Set by setChecked so the next draw places the knob and colour for the new state without
     * animation.
     */
    private boolean userSet;
    /**
     * True once a drag passes the touch slop; on ACTION_UP it decides between drag and tap.
     */
    private boolean isMove;
    /**
     * Track colour actually painted, which can be a blend partway through a drag.
     */
    private int color = unCheckColor;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attr) {
        super(context, attr);
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                .getDisplayMetrics());
        size = 25 * dp;
        stroke = dp;
        radius = size / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;
        // The track spans size on each side of centre horizontally and half of size vertically;
        // with dp = 1 and size 25 it is 50 by 25.
        rect.left = centerX - size;
        rect.right = rect.left + size * 2;
        rect.top = centerY - size / 2;
        rect.bottom = rect.top + size;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Outline in the same colour, drawn over the fill.
        if (stroke > 0) {
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(pointColor);
        paint.setStyle(Paint.Style.FILL);
        // The knob is inset by dp from the track's top and bottom, so with a 25px track its
        // half-height is 11.5.
        pointRadius = (rect.bottom - rect.top) / 2 - dp;
        // Keeps the knob inside the track: its centre stays dp plus its half-height, 12.5px in the
        // example, from each end, which leaves 25px (one size) of travel.
        if (circleX < rect.left + pointRadius + dp) {
            circleX = rect.left + pointRadius + dp;

        } else if (circleX > rect.right - pointRadius - dp) {
            circleX = rect.right - pointRadius - dp;

        }
        if (userSet) {
            color = isChecked ? checkedColor : unCheckColor;
            circleX = isChecked ? rect.right - pointRadius - dp : rect.left + pointRadius + dp;
            circleX = isChecked ? rect.right - pointRadius - dp : rect.left + pointRadius + dp;
            userSet = false;
        }
        potinRect.left = circleX - pointRadius;
        potinRect.right = potinRect.left + pointRadius * 2;
        potinRect.top = rect.top + dp;
        potinRect.bottom = potinRect.top + pointRadius * 2;
        // round comes to minus dp because the knob is 2dp shorter than the track; with the default
        // radius 12.5 above the half-height 11.5, the corners use 13.5. pointRadius is recomputed
        // at the top of each draw, so this overwrite only shapes the knob's corners.
        float round = (potinRect.bottom - potinRect.top - (rect.bottom - rect.top)) / 2f;
        if (radius > (potinRect.bottom - potinRect.top) / 2) {
            pointRadius = (radius) - (round);
        } else {
            pointRadius = radius;
        }
        canvas.drawRoundRect(potinRect, pointRadius, pointRadius, paint);
    }

    /**
     * Handles the whole gesture here and always returns true, so the view keeps getting every
     * event after ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inArea = rect.contains(event.getX(), event.getY());
                downX = event.getX();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMove) {
                    if (inArea) {
                        circleX = event.getX();
                        setCurrentColor();
                        invalidate();
                    }
                } else {

                    // A drag starts only after the finger moves the system touch slop away from
                    // the down point.
                    if (Math.abs(event.getX() - downX) >= ViewConfiguration.get(getContext())
                            .getScaledTouchSlop()) {
                        isMove = true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    boolean tChecked = isChecked;
                    // isChecked is set to the opposite of the target because click flips it: a
                    // knob left of centre ends unchecked, and one right of centre ends checked.
                    // tChecked is true only when that target differs from the old state, so the
                    // listener hears only real changes.
                    if (centerX - circleX > 0) {
                        tChecked = isChecked;
                        isChecked = true;
                    } else {
                        tChecked = !isChecked;
                        isChecked = false;
                    }
                    click(tChecked);
                } else {
                    // A tap always toggles and notifies; performClick then runs any click
                    // listener.
                    click(true);
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture: the knob goes back to the state it had, unannounced.
                isChecked = !isChecked;
                click(false);
                break;
        }
        return true;
    }

    /**
     * Flips isChecked and animates the knob from where it is to the new end over 100ms. When
     * callBack is true and a listener is set, it calls the listener at once, before the animation
     * ends.
     */
    private void click(boolean callBack) {
        isChecked = !isChecked;
        float pointRadius = (rect.bottom - rect.top) / 2 - dp;
        final float e = isChecked ? rect.right - pointRadius - dp : rect.left + pointRadius + dp;
        // If the knob already sits at its end, no animation or colour update runs.
        if (circleX != e) {
            ValueAnimator anim = ValueAnimator.ofFloat(circleX, e);
            anim.setDuration(100);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    circleX = (Float) animation.getAnimatedValue();
                    setCurrentColor();
                    // Pins the exact final colour once the knob lands, rather than relying on the
                    // blend.
                    if (circleX == e) {
                        color = isChecked ? checkedColor : unCheckColor;
                    }
                    invalidate();
                }
            });
            anim.start();
        }
        if (mListener != null && callBack) {
            mListener.onCheckedChanged(this, isChecked);
        }
    }

    private void setCurrentColor() {
        // Skipped when the two colours are equal, since blending would give the same value.
        if (unCheckColor != checkedColor) {
            float pointRadius = (rect.bottom - rect.top) / 2 - dp;
            float s = rect.left + pointRadius + dp;
            float px = circleX;
            // The distance between the two knob end positions, which works out to size: 25px in
            // the example, so a knob 12.5px past its left end gives fraction 0.5, an even blend.
            float e = 2 * pointRadius + 2 * dp;
            float fraction = (px - s) / (e);
            if (fraction < 0) {
                fraction = 0;
            }
            if (fraction > 1) {
                fraction = 1;
            }
            color = (Integer) evaluator.evaluate(fraction, unCheckColor, checkedColor);
        }

    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRadiusWithDip(int radius) {
        this.radius = radius * dp;
        invalidate();
    }

    /**
     * Size in pixels; it resets the corner radius to half of it, replacing any earlier setRadius
     * value.
     */
    public void setSize(int size) {
        this.size = size;
        this.radius = size / 2;
        invalidate();
    }

    /**
     * Same as setSize but in dp, converted with the factor read in the constructor.
     */
    public void setSizeWithDip(int size) {
        this.size = size * dp;
        this.radius = this.size / 2;
        invalidate();
    }

    /**
     * 选中状态发生改变时触发的回调事件
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * 手动设置是否选中
     */
    public void setChecked(boolean isChecked) {
        // The listener is not called, and the knob jumps to its end on the next draw without
        // animation.
        if (this.isChecked != isChecked) {
            // color takes the old state's value here; the next onDraw replaces it through userSet.
            color = this.isChecked ? checkedColor : unCheckColor;
            this.isChecked = isChecked;
            userSet = true;
            invalidate();
        }
    }

    /**
     * 自定义颜色
     *
     * @param pointColor   滑块圆的背景颜色
     * @param unchckedColor 关闭状态的背景颜色
     * @param checkedColor 开启状态的背景颜色
     */
    public void setColors(int pointColor, int unchckedColor, int checkedColor) {
        this.pointColor = pointColor;
        this.unCheckColor = unchckedColor;
        this.checkedColor = checkedColor;
        // Repaints the track in the colour of the current state, dropping any blend in progress.
        color = !isChecked ? this.unCheckColor : this.checkedColor;
        invalidate();
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setUncheckedColor(int unchckedColor) {
        this.unCheckColor = unchckedColor;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
