/*
 * Builds a slide-to-verify bar: a grey rounded text strip fills the frame, and an image cursor,
 * wider than tall, sits above its left edge. Dragging moves the cursor with setTranslationX,
 * worked out from the finger's raw screen X. Reaching the right end switches the cursor and strip
 * to the passed look and locks out further touches until reset is called. Releasing earlier
 * animates the cursor back to the start. intView must build the views before initListener attaches
 * the touch handler, so the constructor calls them in that order.
 */
package com.telsabex.lib.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.ImageUtils;
import com.telsabex.lib.utils.ViewCreater;

/**
 * 滑动验证控件
 */
public class SlideCheckView extends FrameLayout {
    private TextView tv_tip;
    private CursorView iv_cursor;
    /**
     * Screen width in pixels, read on construction and after configuration changes; the drag maths
     * assumes the bar is centred horizontally on this width.
     */
    private int screenW;
    /**
     * Raw screen X at which the untranslated cursor would have the finger on its middle; worked
     * out again on each ACTION_DOWN.
     */
    private int leftDis;
    /**
     * 1.5dp in pixels, used as the cursor's inset on every side and, doubled, when working out how
     * far the cursor may travel.
     */
    private int margin;

    public SlideCheckView(final Context context) {
        super(context);
        intView();
        initListener();
    }


    private void intView() {
        Context context = getContext();
        screenW = DensityUtils.getScreenW(context);
        margin = DensityUtils.dip2px(context, 1.5f);

        //灰色背景Text
        tv_tip = ViewCreater.createTextView(context, "按住滑动到最后", 18, 0xff444444, false);
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(0xffcccccc));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tv_tip, params);

        //游标
        iv_cursor = new CursorView(context);
        iv_cursor.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_cursor.setChecked(false);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params1.topMargin = margin;
        params1.bottomMargin = margin;
        params1.leftMargin = margin;
        params1.rightMargin = margin;
        // Added after the text strip so it is drawn above it and gets touches first.
        addView(iv_cursor, params1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        iv_cursor.setOnTouchListener(new OnTouchListener() {
            int translationX;
            int parentWidth;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once passed, every event is consumed and ignored, so the cursor stays at the end
                // until reset clears the state.
                if (iv_cursor.isChecked()) {
                    return true;
                }

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A slide that ended in success never reached ACTION_UP to clear this.
                        translationX = 0;
                        parentWidth = getWidth();
                        // Example: screen 1080px, bar 800px and cursor 120px give (1080 - 800) / 2
                        // + 60 = 200, so a finger at raw X 500 moves the cursor by 300.
                        leftDis = (screenW - parentWidth) / 2 + iv_cursor.getWidth() / 2;
                        // Stops a scrolling parent from taking over the horizontal drag; given
                        // back on ACTION_UP.
                        iv_cursor.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX();
                        translationX = moveX - leftDis;
                        // Left of the start the cursor is pinned at zero, and translationX stays
                        // 0, so a release there skips the return animation.
                        if (translationX < 0) {
                            translationX = 0;
                            iv_cursor.setTranslationX(translationX);
                            return true;
                        }
                        //必须要滚到最后
                        if (translationX >= parentWidth - iv_cursor.getWidth() - margin * 2) {
                            iv_cursor.setChecked(true);
                            tv_tip.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(0xffffff00));
                            tv_tip.setTextColor(0xffff0000);
                            tv_tip.setText("验证通过");
                            // Snaps to the exact end so a finger that overshoots cannot push the
                            // cursor past the strip.
                            iv_cursor.setTranslationX(parentWidth - iv_cursor.getWidth() - margin * 2);
                            return true;
                        }
                        iv_cursor.setTranslationX(translationX);

                        break;

                    case MotionEvent.ACTION_UP:
                        iv_cursor.getParent().requestDisallowInterceptTouchEvent(false);
                        // Animates back from the last translation; clearing the field afterwards
                        // makes the next gesture start from zero.
                        fixCursorPosition(translationX);
                        translationX = 0;
                        break;
                }

                return true;
            }
        });
    }


    public boolean isChecked() {
        return iv_cursor.isChecked();
    }

    /**
     * 配置改变时重新获取屏幕宽度
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // leftDis depends on the screen width, so a rotation must refresh it before the next drag.
        screenW = DensityUtils.getScreenW(getContext());
        super.onConfigurationChanged(newConfig);
    }


    private class CursorView extends ImageView {
        private boolean isChecked;

        public CursorView(Context context) {
            super(context);
            isChecked = false;
            setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.GRAY));
        }


        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces the width to 1.5 times the height spec's size, in the same mode, making the
            // cursor wider than tall.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * 1.5),
                    MeasureSpec.getMode(heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


        /**
         * Swaps the cursor image between the two package images; the flag set here is what the
         * touch handler and reset read.
         */
        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
            if (isChecked) {
                setImageBitmap(ImageUtils.getImgFromPackage("cursor_seccess.png"));
            } else {
                setImageBitmap(ImageUtils.getImgFromPackage("cursor.png"));
            }
        }

        public boolean isChecked() {
            return isChecked;
        }
    }


    //当手指松开时，跳到初始位置
    private void fixCursorPosition(int x) {
        // Zero means the cursor is already at rest, so no animation is started.
        if (x == 0) {
            return;
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(iv_cursor, "translationX", x, 0);
        oa.setDuration(200).start();
    }


    //重置控件状态
    public void reset() {
        // Does nothing unless the slide has passed; it then restores the cursor position and
        // image, and the strip's colours and hint text as set in intView.
        if (iv_cursor.isChecked) {
            iv_cursor.setTranslationX(0);
            iv_cursor.setChecked(false);
            tv_tip.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(0xffcccccc));
            tv_tip.setText("按住滑动到最后");
            tv_tip.setTextColor(0xff444444);
        }
    }
}
