/*
 * A list row built in code: a square icon on the left, an HTML-formatted label beside it and a
 * checkbox pinned to the right edge, all sized through getPixelWith720. Clicking the checkbox, or
 * calling click or performClick, flips its check state and reports the new state with the stored
 * position to the OnSelectedListener, while setSelected changes the state without notifying.
 */
package com.telsabex.dock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.view.AnimateCheckBox;
import com.telsabex.lib.view.CustomRelativeLayout;

public class MainListItemView extends CustomRelativeLayout {

	public interface OnSelectedListener {
		public void onSelected(boolean isCheck, int position);
	}

	private AnimateCheckBox cb;
	private TextView label;
	private ImageView icon;

	public MainListItemView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		// The state is read before toggling so the listener gets the new value; for example, an
		// unchecked box becomes checked and onSelected(true, position) is sent.
		boolean isChecked = cb.isChecked();
		cb.setChecked(!isChecked);
		if (l != null) {
			l.onSelected(!isChecked, position);
		}
	}

	private OnSelectedListener l;
	/**
	 * Stays 0 until setPosition is called.
	 */
	private int position;

	@Override
	protected void initView(Context context) {
		setPadding(getPixelWith720(20));

		icon = new ImageView(context);
		RelativeLayout.LayoutParams lp = new LayoutParams(getPixelWith720(60),
				getPixelWith720(60));
		addView(icon, lp);

		label = new TextView(context);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.BLACK);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(22));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith720(60));
		// A 100-unit offset clears the 60-unit icon, leaving a 40-unit gap.
		lp.leftMargin = getPixelWith720(100);
		addView(label, lp);

		cb = new AnimateCheckBox(context);
		// Kept unfocusable so the checkbox does not take focus from the row.
		cb.setFocusable(false);
		lp = new LayoutParams(getPixelWith720(60), getPixelWith720(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(cb, lp);
	}

	@Override
	protected void initValue(Context context) {
	}

	@Override
	protected void initListener(Context context) {
		cb.setOnClickListener(this);
	}

	public void setOnSelectedListener(OnSelectedListener l) {
		this.l = l;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void setSelected(boolean selected) {
		// Unlike onClick, this sets the state without calling the listener.
		if (selected) {
			cb.setCheckStatus();
		} else {
			cb.setUncheckStatus();
		}
	}

	public void hideCheckBox() {
		// INVISIBLE keeps the checkbox's space, so the label does not shift.
		cb.setVisibility(View.INVISIBLE);
	}

	public void showCheckBox(boolean show) {
		cb.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLabel(String labelStr) {
		label.setText(Html.fromHtml(labelStr));
	}

	public void setIcon(Bitmap bm) {
		icon.setImageBitmap(bm);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void click() {
		cb.performClick();
	}

	@Override
	public boolean performClick() {
		// Routes a row click through the checkbox so the listener fires, and reports the click as
		// handled.
		cb.performClick();
		return true;
	}

}
