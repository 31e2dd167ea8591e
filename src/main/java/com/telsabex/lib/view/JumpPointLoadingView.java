/*
 * Draws a loading animation: a horizontal row of dots centred in the view, with one dot raised and
 * the others fading by distance from it. Each onDraw advances the raised dot once REFRESH_MILLIS
 * have passed, wrapping to the first after the last, and schedules the next frame 20 ms later, so
 * the view keeps redrawing itself.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class JumpPointLoadingView extends View {

    private int index;

    /** 跳动点的宽高 */
    private int POINT_SIZE = 10;
    /** 跳动点的间隔 */
    private int MARGIN = 10;
    /** 跳动点的数目 */
    private int POINT_NUM = 5;
    /** 跳动的高度 */
    public int JUMP_HEIGHT = 20;
    /** 刷新的时间间隔 */
    private long REFRESH_MILLIS = 120;
    /** 点的颜色 */
    private int POINT_COLOR = 0xfffff330;
    /** 画笔 */
    private Paint paint = new Paint();
    /** 计时 */
    private long millis;

    public JumpPointLoadingView(Context context){
        this(context, null);
    }
    public JumpPointLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public JumpPointLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        millis = System.currentTimeMillis();
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with screen width: at 720 pixels the dots are 6, spaced 18 apart and lifted
        // 12.
        POINT_SIZE = deviceWidth / 120;
        MARGIN = POINT_SIZE * 3;
        JUMP_HEIGHT = POINT_SIZE * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int top = canvas.getHeight() / 2 - POINT_SIZE / 2;
        // Centres the row: in a 300-pixel-wide canvas, 5 dots of 6 with margins of 18 give left =
        // (300-30-72)/2 = 99.
        final int left = (canvas.getWidth() - POINT_SIZE * POINT_NUM - MARGIN * (POINT_NUM - 1)) / 2;
        for(int i=0; i<POINT_NUM; i++){
            paint.setColor(POINT_COLOR);
            // Alpha drops by 45 per step from the raised dot. With 5 dots it ranges from 255 down
            // to 75; dots six or more steps away get 0.
            paint.setAlpha(Math.max(0, 255-Math.abs(index-i)*45));
            // Each dot sits POINT_SIZE+MARGIN further right; only the dot at index is drawn
            // JUMP_HEIGHT higher.
            canvas.drawCircle(POINT_SIZE * i + left + MARGIN * i,
                    (index == i ? top - JUMP_HEIGHT : top),
                    POINT_SIZE, paint);

            // millis is reset on each step, so the raised dot advances at most once per interval
            // regardless of the 20 ms frame rate.
            if(System.currentTimeMillis() - millis >= REFRESH_MILLIS){
                index++;
                if(index >= POINT_NUM){
                    index = 0;
                }
                millis = System.currentTimeMillis();
            }

        }
        /** 20毫秒刷新一次 */
        postInvalidateDelayed(20);
    }


    /**
     * 设置跳动点的宽高
     * */
    public void setPointSize(int size){
        // The setters only store values; onDraw reads them on the next frame.
        POINT_SIZE = size;
    }

    /**
     * 设置跳动点的间隔
     * */
    public void setPointMargin(int margin){
        MARGIN = margin;
    }

    /**
     * 设置跳动的高度
     * */
    public void setJumpHeight(int height){
        JUMP_HEIGHT = height;
    }


    /**
     * 设置跳动的数目
     * */
    public void setPointNum(int num){
        POINT_NUM = num;
    }

    /**
     * 设置跳动点的颜色
     * */
    public void setPointColor(int color){
        POINT_COLOR = color;
    }

    /**
     * 设置跳动点刷新的时间间隔
     * */
    public void setRefreshMillis(long millis){
        REFRESH_MILLIS = millis;
    }

}
