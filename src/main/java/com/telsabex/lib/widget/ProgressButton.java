/*
 * Each frame draws a white disc, a progress arc that starts at the top and runs clockwise, and one
 * of two caller-supplied icons set inside the ring. Every setter invalidates, so the next draw
 * shows the change.
 */
package com.telsabex.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.telsabex.lib.view.BaseView;

/**
 * 圆形进度指示：圆弧按0~100显示进度，中间显示未完成图标，setChecked(true)后显示完成图标
 */
public class ProgressButton extends BaseView {

	private int progress;
	private int progressColor = 0xFF2A94EC;
	private boolean checked;
	private Drawable pinnedDrawable;
	private Drawable unpinnedDrawable;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arc = new RectF();

	public ProgressButton(Context context) {
		super(context);
	}

	public void setProgressColor(int color) {
		progressColor = color;
		invalidate();
	}

	/**
	 * 进度，0~100
	 */
	public void setProgress(int progress) {
		// Values are clamped, so 150 shows a full ring and -5 shows none.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setPinnedDrawable(Drawable drawable) {
		pinnedDrawable = drawable;
		invalidate();
	}

	public void setUnpinnedDrawable(Drawable drawable) {
		unpinnedDrawable = drawable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is a tenth of the short side thick, at least 2 px: a 48 px view gets 4.8.
		float stroke = Math.max(2, Math.min(width, height) / 10f);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		// The stroke straddles its rectangle, so insetting by a full stroke keeps the arc inside
		// the view.
		arc.set(stroke, stroke, width - stroke, height - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(progressColor);
		// -90 degrees is the top and each percent is 3.6 degrees, so 25 sweeps a quarter turn.
		canvas.drawArc(arc, -90, progress * 3.6f, false, paint);
		Drawable d = checked ? pinnedDrawable : unpinnedDrawable;
		if (d != null) {
			// The icon sits two stroke widths in from every side.
			int inset = (int) (stroke * 2);
			d.setBounds(inset, inset, width - inset, height - inset);
			d.draw(canvas);
		}
	}
}
