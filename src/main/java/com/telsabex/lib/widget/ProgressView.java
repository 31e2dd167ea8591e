/*
 * Draws a rounded label bubble with the integer percentage, placed so its centre follows progress
 * across the full view width but clamped to stay inside. A line runs along the bubble's bottom
 * from the left edge to under its left end. Setting progress or max redraws at once.
 */
package com.telsabex.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.telsabex.lib.view.BaseView;

public class ProgressView extends BaseView {

    private int maxProgress = 1000;
    private int progress;

    private TextPaint paint;
    private int color = 0xff007897;
    private RectF rect;

    /**
     * Bubble height, also its extra width beyond the text and its corner diameter.
     */
    private int rectHeight;

    /**
     * One dp in pixels, used for line thickness.
     */
    private int dp;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rect = new RectF();
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(sp2px(12));
        rectHeight = sp2px(24);
        paint.setStyle(Paint.Style.FILL);
        dp = dip2px(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int progress = (int) (this.progress * 100f / maxProgress);
        String text = progress + "%";
        float len = paint.measureText(text);
        // Example: width 1000, progress 500 of 1000, text 40 px, rectHeight 60 gives x 500 and a
        // bubble spanning 450..550.
        float x = (float) this.progress / maxProgress * width;
        rect.left = x - len / 2 - rectHeight / 2;
        if (rect.left < 0) {
            rect.left = 0;
        }
        // Keeps the bubble, len + rectHeight wide, from passing the right edge.
        if (rect.left > width - (rectHeight + len)) {
            rect.left = width - (rectHeight + len);
        }
        rect.right = rect.left + len + rectHeight;
        rect.top = (height - rectHeight) / 2;
        rect.bottom = rect.top + rectHeight;

        paint.setColor(color);
        canvas.drawRoundRect(rect, rectHeight / 2, rectHeight / 2, paint);
        paint.setStrokeWidth(dp * 2);
        // Line is 2 dp thick, centred one dp above the bubble bottom, and ends under the centre of
        // its left rounded end.
        canvas.drawLine(0, rect.bottom - dp, rect.left + rectHeight / 2, rect.bottom - dp, paint);

        float textHeight = paint.getFontMetrics().bottom;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dp);
        // Text starts half a bubble height in, past the rounded end; baseline is the vertical
        // centre plus the font's bottom metric.
        canvas.drawText(text, rect.left + rectHeight / 2, height / 2 + textHeight, paint);
    }

    /**
     * No redraw is requested; the colour shows on the next draw.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }
}
