/*
 * Draws a horizontal progress bar centred in the view, filled up to the current value, with a
 * percentage label in the middle and small circles that spawn at the fill edge and drift left.
 * onDraw schedules itself again every 20 ms, so once drawn the view keeps animating. Each frame
 * advances every particle, drops those that reach the left edge and may add a new one. New
 * particles come more often when progress rises faster. The particles read the view's paint, bar
 * rectangle, random source and current fill edge directly.
 */
package com.telsabex.lib.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.telsabex.lib.view.BaseView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticalProgressView extends BaseView {

    private static final int DEFAULT_COLOR = Color.CYAN;

    /**
     * Progress is kept in 0..max_progress by setProgress; fill width and label are both progress /
     * max_progress.
     */
    private int progress = 0;
    private int max_progress = 1000;

    private int progressColor = DEFAULT_COLOR;
    private int textColor = DEFAULT_COLOR;
    private int particalColor = DEFAULT_COLOR;

    /**
     * Frames between particle spawns, kept in 1..10 and recomputed every fifth frame from how far
     * progress moved.
     */
    private int rate = 10;

    /**
     * Bar size in pixels; onLayout and setProgressSize centre a rectangle of this size in the
     * view.
     */
    private int progressWidth = 600;
    private int progressHeight = 50;

    private int srokeWidth = 1;

    private float textSize = 25;
    private float radius = 0;

    /**
     * rect is the bar outline, progressRect the filled part sharing its left, top and bottom.
     */
    private RectF rect;
    private RectF progressRect;
    /**
     * One paint serves outline, fill, edge line, particles and text, so onDraw resets style,
     * colour and alpha before each use.
     */
    private TextPaint paint;

    private List<Partical> particalList;
    private Random random = new Random();
    /**
     * Frames since the last spawn, compared against rate.
     */
    private int count;
    /**
     * lastProgress and refreshCount drive the rate update every fifth frame.
     */
    private int lastProgress;
    private int refreshCount;
    /**
     * Fill edge from the latest frame; each new particle starts here.
     */
    private float x;

    public ParticalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParticalProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        rect = new RectF();
        progressRect = new RectF();
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(srokeWidth);
        paint.setTextSize(textSize);
        particalList = new ArrayList<>();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centre the bar: a 1080x1920 view with the default 600x50 bar gives left 240 and top 935.
        rect.left = (width - progressWidth) / 2;
        rect.top = (height - progressHeight) / 2;
        rect.right = rect.left + progressWidth;
        rect.bottom = rect.top + progressHeight;

        progressRect.left = rect.left;
        progressRect.top = rect.top;
        // The edge is cast to int, so the fill snaps to whole pixels; progress 250 of 1000 on a
        // 600 px bar gives left + 150.
        progressRect.right = (int) (rect.left + (float) progress / max_progress * progressWidth);
        progressRect.bottom = rect.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Recomputed every frame, so setProgress needs no invalidate to move the fill.
        x = rect.left + (float) progress / max_progress * progressWidth;
        progressRect.right = (int) x;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        // Alpha is set after setColor because setColor also replaces the alpha.
        paint.setAlpha(50);
        canvas.drawRoundRect(progressRect, radius, radius, paint);

        paint.setAlpha(255);
        float startY = rect.top;
        float endY = rect.bottom;
        canvas.drawLine(x, startY, x, endY, paint);

        // Every fifth frame rate = 10 - 150 * delta / max: with max 1000 and a gain of 20, rate is
        // 7; a gain of 60 or more gives 1, no change gives 10, and a drop goes above 10 and is
        // clamped.
        refreshCount++;
        if (refreshCount >= 5) {
            refreshCount = 0;
            rate = (int) (10 - 150 * ((float) (progress - lastProgress) / max_progress));
            if (rate < 1) {
                rate = 1;
            }
            if (rate > 10) {
                rate = 10;
            }
            lastProgress = progress;
        }

        // At rate 10 a particle is added every ten frames, about every 200 ms given the 20 ms
        // repost.
        count++;
        if (count >= rate) {
            particalList.add(new Partical());
            count = 0;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(particalColor);
        paint.setAlpha(125);
        drawPartical(canvas);

        paint.setColor(textColor);
        paint.setAlpha(255);
        // Integer percentage, truncated: 437 of 1000 gives 43%.
        String text = progress * 100 / max_progress + "%";
        float tw = paint.measureText(text);
        // Centred horizontally; the baseline sits half a text size below the vertical centre.
        canvas.drawText(text, ((width - tw) / 2), ((height - textSize) / 2) + textSize, paint);

        // Reposting keeps particles moving even while progress stays still.
        postInvalidateDelayed(20);
    }

    /**
     * Advances and draws each particle once, removing those whose draw reports they reached the
     * left edge.
     */
    private void drawPartical(Canvas canvas) {
        Iterator<Partical> i = particalList.iterator(); // 必须用迭代器进行遍历删除
        while (i.hasNext()) {
            Partical p = i.next();
            if (p.draw(canvas)) {
                i.remove();
            }
        }
    }

    /**
     * Values outside 0..max_progress are ignored and the previous progress stays.
     */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= max_progress) {
            this.progress = progress;
        }
    }

    /**
     * The current progress is left as is; the new max takes effect from the next frame.
     */
    public void setMaxProgress(int max) {
        this.max_progress = max;
    }

    /**
     * Re-centres both rectangles right away from the inherited view size; setRadius is called only
     * when a radius is set, to request a redraw.
     */
    public void setProgressSize(int width, int height) {
        this.progressWidth = width;
        this.progressHeight = height;
        rect.left = (this.width - progressWidth) / 2;
        rect.top = (this.height - progressHeight) / 2;
        rect.right = rect.left + progressWidth;
        rect.bottom = rect.top + progressHeight;

        progressRect.left = rect.left;
        progressRect.top = rect.top;
        progressRect.right = (int) (rect.left + (float) progress / max_progress * progressWidth);
        progressRect.bottom = rect.bottom;

        if (radius != 0) {
            setRadius(radius);
        }
    }

    public void setTextSize(int size) {
        textSize = size;
        paint.setTextSize(textSize);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Sets bar, text and particle colours together; the running frame loop picks them up.
     */
    public void setColor(int color) {
        this.progressColor = color;
        this.textColor = color;
        this.particalColor = color;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setParticalColor(int color) {
        this.particalColor = color;
    }

    /**
     * Drops live particles, which were placed for the old layout, before passing the change on.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        particalList.clear();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A particle anchored at the fill edge when created; it uses the outer view's random source,
     * rect, progressHeight and paint.
     */
    private class Partical {
        private float speed;
        private float offset;
        private float x, y;
        private float size;

        public Partical() {
            // Speed is 0, 1 or 2 px per frame with a 0.2 px vertical drift either way; a zero
            // speed becomes 1 with no drift, so every particle moves left.
            speed = random.nextInt(3);
            offset = random.nextBoolean() ? 0.2f : -0.2f;
            if (speed == 0) {
                speed = 1;
                offset = 0;
            }
            x = ParticalProgressView.this.x;
            y = rect.top + random.nextInt(progressHeight);
            // Diameter 0..11 raised to at least 8, so sizes end up 8..11 px.
            size = random.nextInt(12);
            if (size < 8) {
                size = 8;
            }
        }

        public boolean draw(Canvas canvas) {
            x -= speed;
            y += offset;
            // Drift reverses once the particle is more than half a bar height above or below the
            // bar.
            if (y < rect.top - progressHeight / 2 || y > rect.bottom + progressHeight / 2) {
                offset = -offset;
            }
            canvas.drawCircle(x, y, size / 2, paint);
            // True once x is at or left of the view's left edge, which tells drawPartical to
            // remove it.
            return x <= 0;
        }
    }
}
