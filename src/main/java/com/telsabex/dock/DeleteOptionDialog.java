/*
 * A panel half the screen wide that offers two delete choices and is shown inside a new
 * AlertDialog by show(). A click on either row tells DeleteOptionListener whether the whole folder
 * was chosen, then dismisses the dialog.
 */
package com.telsabex.dock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.view.CustomRelativeLayout;

public class DeleteOptionDialog extends CustomRelativeLayout {

	private Dialog dialog;
	private TextView deleteFolder, deleteSelected;
	private DeleteOptionListener l;

	public DeleteOptionDialog(Context ctx) {
		super(ctx);
	}

	@Override
	public void onClick(View v) {
		if (l != null) {
			// True only for the delete-folder row; any other clicked view, which here can only be
			// the delete-selected row, gives false.
			l.onDelete(v == deleteFolder);
		}
		dialog.dismiss();
	}

	@Override
	protected void initView(Context ctx) {

	}

	@Override
	protected void initValue(Context ctx) {
		// The rows are built here rather than in initView, which is left empty; initListener
		// expects both rows to exist already.
		setBackgroundColor(Color.WHITE);

		deleteFolder = new TextView(ctx);
		deleteFolder.setId(0xffafa);
		deleteFolder.setText("删除文件夹");
		deleteFolder.setTextColor(Color.BLACK);
		deleteFolder.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith720(26));
		deleteFolder.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				getPixelWith720(120));
		addView(deleteFolder, lp);

		View v = new View(ctx);
		v.setBackgroundDrawable(getResources().getDrawable(R.drawable.divider));
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				getPixelWith720(1));
		lp.addRule(RelativeLayout.BELOW, deleteFolder.getId());
		addView(v, lp);
		

		deleteSelected = new TextView(ctx);
		deleteSelected.setText("删除选中条目");
		deleteSelected.setTextColor(Color.BLACK);
		deleteSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith720(26));
		deleteSelected.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				getPixelWith720(120));
		// The divider and this row are both placed below the folder row; the 1-unit top margin
		// moves this row clear of the 1-unit divider.
		lp.addRule(RelativeLayout.BELOW, deleteFolder.getId());
		lp.topMargin = getPixelWith720(1);
		addView(deleteSelected, lp);

	}

	@Override
	protected void initListener(Context ctx) {
		deleteFolder.setOnClickListener(this);
		deleteSelected.setOnClickListener(this);
	}

	public void show() {
		dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		// Width is half of screenW; the content is set after show() so the AlertDialog's own
		// layout does not override it.
		LayoutParams lp = new LayoutParams(screenW / 2,
				LayoutParams.WRAP_CONTENT);
		dialog.setContentView(this, lp);
	}

	public DeleteOptionDialog setDeleteOptionListener(DeleteOptionListener l) {
		this.l = l;
		return this;
	}

	public interface DeleteOptionListener {
		public void onDelete(boolean isWholeDir);
	}

}
