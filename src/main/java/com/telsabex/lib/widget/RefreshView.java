/*
 * A View that holds two drawables, a colour array and progress values; its three constructors pass
 * straight to View and its onDraw defers to View.onDraw with no drawing of its own.
 */
package com.telsabex.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class RefreshView extends View {

    private Drawable refreshingDrawable;
    private Drawable completeDrawable;

    /**
     * Nothing in this class reads or writes these fields.
     */
    private int[] progressColors;
    private int progress;
    private int maxProgress;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
