/*
 * Progress runs from 0 to 700 in seven 100-step segments, one between each pair of neighbouring
 * colors, and getColor blends RGB linearly within a segment. The bar installs its own
 * OnSeekBarChangeListener and forwards each event to the color listener, turning every progress
 * change into a color.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

/**
 * 颜色选择拖动条：进度从黑色经过彩虹色过渡到白色
 */
public class ColorPickerSeekBar extends SeekBar {

	private static final int[] COLORS = { Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.WHITE };

	/** 每两个相邻颜色之间的进度 */
	private static final int STEP = 100;

	private OnColorSeekBarChangeListener listener;

	public ColorPickerSeekBar(Context context) {
		super(context);
		setMax(STEP * (COLORS.length - 1));
		setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
		// listener is read on each event, so it may be set or replaced later, and while it is null
		// events are dropped.
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (listener != null) {
					listener.onColorChanged(seekBar, getColor(), fromUser);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (listener != null) {
					listener.onStartTrackingTouch(seekBar);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (listener != null) {
					listener.onStopTrackingTouch(seekBar);
				}
			}
		});
	}

	/**
	 * 当前进度对应的颜色
	 */
	public int getColor() {
		int progress = Math.max(0, Math.min(getProgress(), getMax()));
		// The min keeps progress 700 in the last segment (i = 6, f = 1, white) instead of reading
		// past the array.
		int i = Math.min(progress / STEP, COLORS.length - 2);
		// Example: progress 150 gives i = 1 and f = 0.5, halfway from red to yellow, which is
		// rgb(255, 128, 0).
		float f = (progress - i * STEP) / (float) STEP;
		int from = COLORS[i], to = COLORS[i + 1];
		return Color.rgb(mix(Color.red(from), Color.red(to), f), mix(Color.green(from), Color.green(to), f),
				mix(Color.blue(from), Color.blue(to), f));
	}

	private static int mix(int a, int b, float f) {
		return Math.round(a + (b - a) * f);
	}

	public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public interface OnColorSeekBarChangeListener {
		public void onColorChanged(SeekBar seekBar, int color, boolean fromTouch);

		public void onStartTrackingTouch(SeekBar seekBar);

		public void onStopTrackingTouch(SeekBar seekBar);
	}
}
