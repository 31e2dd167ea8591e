/*
 * A white panel with a title, a message and two text buttons that asks the user to confirm a
 * deletion inside a dialog. Callers chain setMessage and setOnDeleteListener, then call show(),
 * which wraps the panel in a new AlertDialog. Either button dismisses that dialog, and only the
 * delete button calls the listener first.
 */
package com.telsabex.dock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.view.CustomRelativeLayout;

public class ConfirmDeleteDialog extends CustomRelativeLayout {

	/**
	 * Assigned only in show(); onClick calls dismiss on it, so show() must have run before any
	 * button is clicked.
	 */
	private Dialog dialog;
	private TextView cancel, delete;
	private OnDeleteListener l;
	private TextView title;
	private TextView message;

	public ConfirmDeleteDialog(Context ctx) {
		super(ctx);
	}

	
	@Override
	public void onClick(View v) {
		if (v == delete && l != null) {
			l.onDelete();
		}
		dialog.dismiss();
	}

	@Override
	protected void initView(Context ctx) {
		setBackgroundColor(Color.WHITE);
		setPadding(getPixelWith720(40));
		title = new TextView(ctx);
		title.setId(0xff45);
		title.setText("确认删除");
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(26));
		title.setTextColor(Color.BLACK);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(title, lp);

		message = new TextView(ctx);
		message.setId(0xffac);
		message.setText("确认要删除？");
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(24));
		message.setTextColor(Color.DKGRAY);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, title.getId());
		lp.topMargin = getPixelWith720(40);
		addView(message, lp);

		delete = new TextView(ctx);
		delete.setId(0xff123);
		delete.setText("确认删除");
		delete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(26));
		delete.setTextColor(0xffde5145);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = getPixelWith720(40);
		lp.rightMargin = getPixelWith720(20);
		lp.addRule(RelativeLayout.BELOW, message.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(delete, lp);

		// Cancel has no id because no other view is positioned against it; it sits left of delete
		// on the same baseline, so the two read as one row.
		cancel = new TextView(ctx);
		cancel.setText("取消");
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(26));
		cancel.setTextColor(0xff309ea8);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = getPixelWith720(40);
		lp.rightMargin = getPixelWith720(30);
		lp.addRule(RelativeLayout.ALIGN_BASELINE, delete.getId());
		lp.addRule(RelativeLayout.LEFT_OF, delete.getId());
		addView(cancel, lp);
	}

	@Override
	protected void initValue(Context ctx) {

	}

	@Override
	protected void initListener(Context ctx) {
		// Both buttons route to this view's onClick, which tells them apart by reference.
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	public ConfirmDeleteDialog setMessage(String msg){
		message.setText(msg);
		return this;
	}

	public ConfirmDeleteDialog setOnDeleteListener(OnDeleteListener l) {
		this.l = l;
		return this;
	}

	public void show() {
		// setContentView comes after dialog.show() so that the AlertDialog's own layout, installed
		// when it is first shown, does not replace this panel; each call creates a new dialog and
		// overwrites the field.
		dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		dialog.setContentView(this);
	}

	public interface OnDeleteListener {
		public void onDelete();
	}

}
