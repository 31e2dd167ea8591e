/*
 * Draws a button with a rounded border, a rounded fill and a progress bar made by cropping a
 * cached bitmap. onDraw paints an outer rounded rectangle in the border color, then an inner one
 * inset by the border width in the current background color. It then draws a left-aligned slice of
 * a full-width progress bitmap, sized by the progress fraction. Touch events switch the inner
 * color between the normal and clicked colors. The progress setters keep the previous value so
 * that onDraw crops a new slice only when the value has changed.
 */
package com.telsabex.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

public class ProgressButton extends Button {

	private Paint paint;
	private RectF rect;
	
	/**
	 * Border width in pixels; init replaces this default with 1dp converted to pixels.
	 */
	private int border = 1;
	/**
	 * -1 means the radius is set to half the canvas height on the first draw and kept after that.
	 */
	private int radius = -1;
	private int borderColor = Color.DKGRAY;
	private int bgColor = Color.WHITE;
	/**
	 * Field initializers run in order, so this copies white from bgColor, and progressColor below
	 * copies dark gray from borderColor.
	 */
	private int normalColor = bgColor;
	private int clickedColor = Color.GRAY;
	private int progressColor = borderColor;
	/**
	 * Fraction of the width to fill, normally 0 to 1; lastProgress holds the value before the
	 * latest set and is compared in onDraw.
	 */
	private float progress;
	private float lastProgress;
	/**
	 * bitmap is the cropped slice currently drawn; progressBitmap is the full-size bar it is cut
	 * from.
	 */
	private Bitmap bitmap;
	private Bitmap progressBitmap;
	
	public ProgressButton(Context context) {
		this(context, null);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		rect = new RectF();
		init();
	}

	private void init() {
		// A transparent background leaves only the shapes painted in onDraw visible.
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);
		int padding = getDip(10);
		this.setPadding(padding, padding, padding, padding);
		setProgressColor(borderColor);
		setBorderByDip(1);
	}
	
	public void setBorder(int border) {
		this.border = border;
		invalidate();
	}
	
	public void setBorderByDip(int dp) {
		this.border = getDip(dp);
		invalidate();
	}
	
	/**
	 * Converts dp to pixels and truncates. At density 2.0, 10dp gives 20px; at density 1.5, 1dp
	 * gives 1.5, which becomes 1.
	 */
	private int getDip(int value) {
		Resources r = getContext().getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
		return (int) px;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN, UP and CANCEL change the background color. Any other action leaves the current
		// color showing.
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bgColor = clickedColor;
			invalidate();
			break;
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.bgColor = normalColor;
			invalidate();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * The progress color follows the border color, and the cached bar is dropped so the next draw
	 * rebuilds it in the new color.
	 */
	public void setBorderColor(int color) {
		borderColor = color;
		progressColor = color;
		progressBitmap = null;
		invalidate();
	}
	
	/**
	 * The new normal color shows at once; the clicked color is used only from ACTION_DOWN until UP
	 * or CANCEL.
	 */
	public void setBgColor(int normalColor, int clickedColor) {
		this.bgColor = normalColor;
		this.normalColor = normalColor;
		this.clickedColor = clickedColor;
		invalidate();
	}
	
	/**
	 * No invalidate here, so the radius applies at the next draw; passing -1 makes that draw pick
	 * half the height again.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public void setProgress(float progress) {
		lastProgress = this.progress;
		this.progress = progress;
		invalidate();
	}
	
	public void setProgress(long decProgress, long totalSize) {
		lastProgress = progress;
		// Progress is a fraction of the full width. For example, 512 of 2048 gives 0.25. An unknown
		// total size (0 or less) shows no progress.
		this.progress = totalSize > 0 ? (float)decProgress / totalSize : 0;
		invalidate();
	}
	
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		progressBitmap = null;
		invalidate();
	}

	private void initProgressBitmap(int width, int height) {
		// The progress bitmap is built from the measured size and color at that moment; a color
		// change drops it so that it is built again. Later size changes do not rebuild it.
		if(progressBitmap != null) return;
		Drawable d = new Drawable() {
			@Override
			public void setColorFilter(ColorFilter cf) {
				
			}
			
			@Override
			public void setAlpha(int alpha) {
				
			}
			
			@Override
			public int getOpacity() {
				return 0;
			}
			
			@Override
			public void draw(Canvas canvas) {
				paint.setAntiAlias(true);
				paint.setColor(progressColor);
				rect.top = 0;
				rect.left = 0;
				rect.bottom = canvas.getHeight();
				rect.right = canvas.getWidth();
				// Corners use half the measured height (integer division), which gives pill-shaped
				// ends whatever radius is set.
				canvas.drawRoundRect(rect, getMeasuredHeight() / 2, getMeasuredHeight() / 2, paint);
			}
		};
		progressBitmap = convertDrawable2BitmapByCanvas(d);
	}
	
	private Bitmap convertDrawable2BitmapByCanvas(Drawable drawable) {
		// getOpacity returns 0 (PixelFormat.UNKNOWN), which is not OPAQUE, so ARGB_8888 is used
		// and the corners stay transparent.
		Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
				Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		if(radius == -1) {
			radius = canvas.getHeight() / 2;
		}
		
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		rect.top = 0;
		rect.left = 0;
		rect.bottom = canvas.getHeight();
		rect.right = canvas.getWidth();
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(bgColor);
		// The inner rectangle is inset by border on every side, so the border-colored shape shows
		// only as a ring that many pixels wide.
		rect.top = border;
		rect.left = border;
		rect.bottom = canvas.getHeight() - border;
		rect.right = canvas.getWidth() - border;
		canvas.drawRoundRect(rect, radius, radius, paint);
		initProgressBitmap(canvas.getWidth(), canvas.getHeight());
		// A new slice is cut only when the last set changed the value. The old slice is recycled
		// first.
		if(lastProgress != progress) {
			if(bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// Slice width is the bar width times progress. For example, 300px at 0.25 gives 75px.
			// When it rounds to 0, no new slice is made, and the recycled old one is skipped
			// below, so no bar shows.
			int pro = (int)(progressBitmap.getWidth() * progress);
			if(pro != 0) {
				bitmap = Bitmap.createBitmap(progressBitmap, 0, 0, (int)(progressBitmap.getWidth() * progress), progressBitmap.getHeight());
			}
		}
		if(bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
		// The text is drawn last, so it sits on top of the border, the fill and the bar.
		super.onDraw(canvas);
	}
	
}
