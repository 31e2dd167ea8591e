/*
 * A square grid of 40 icons, shown in an undimmed AlertDialog. Cell 0 hands the choice to
 * MainView.selectImage and decodes the returned image path into a bitmap; any other cell turns its
 * drawable resource into a bitmap. In both cases the bitmap goes to the OnIconSelectListener and
 * then the dialog is dismissed. Taps do nothing unless a listener has been set, and show must have
 * run before a tap so that the dialog exists.
 */
package com.telsabex.dock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.dock.view.MainView;
import com.telsabex.lib.utils.BitmapUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.ResUtil;
import com.telsabex.lib.view.CustomRelativeLayout;

public class SelectIconDialog extends CustomRelativeLayout {
	private TextView title;
	private GridView grid;
	private OnIconSelectListener l;
	/**
	 * Index 0 is the "pick your own image" entry. Indices 1 to 39 hold the resources named icon_0
	 * to icon_38.
	 */
	private int[] iconRes;
	private Dialog dialog;
	/**
	 * Used only by cell 0, to start picking an external image.
	 */
	private MainView mainvVew;

	public interface OnIconSelectListener {
		void onSelected(Bitmap bm);
	}

	public SelectIconDialog(Context context, MainView view) {
		super(context);
		this.mainvVew = view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView(Context c) {
		setPadding(getPixelWith720(40));
		setBackgroundColor(0xffffffff);
		title = new TextView(c);
		// The grid's BELOW rule refers to this same id to sit under the title.
		title.setId(0xfafa);
		title.setText("选择图标");
		title.setTextColor(0xff309ea8);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(26));
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(title, params);
		grid = new GridView(c);
		grid.setBackgroundColor(0xffffffff);
		// Four columns over 40 entries give 10 rows.
		grid.setNumColumns(4);
		grid.setHorizontalSpacing(getPixelWith720(40));
		grid.setVerticalSpacing(getPixelWith720(40));
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				DrawableUtil.getRectDrawable(0xffeeeeee));
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				DrawableUtil.getRectDrawable(Color.TRANSPARENT));
		grid.setSelector(stateDrawable);
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 0xfafa);
		params.topMargin = getPixelWith720(20);
		addView(grid, params);
	}

	@Override
	protected void initValue(Context c) {
		iconRes = new int[40];
		iconRes[0] = R.drawable.icon_select;
		// Each name is resolved through ResUtil and shifted one slot up. For example, i = 0 stores
		// icon_0 at iconRes[1], and i = 38 stores icon_38 at iconRes[39].
		for (int i = 0; i < 39; i++) {
			iconRes[i + 1] = ResUtil.drawable(c, "icon_" + i);
		}
		grid.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView img;
				if (convertView == null) {
					img = new ImageView(getContext());
					img.setImageResource(R.drawable.folder);
				} else {
					img = (ImageView) convertView;
				}
				// The entry's resource is set on every bind, so a recycled cell always shows the
				// icon for its current position.
				img.setImageResource(iconRes[position]);
				return img;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// Once initValue has run this is always 40.
				return iconRes == null ? 0 : iconRes.length;
			}
		});
	}

	@Override
	protected void initListener(Context c) {
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Without a listener, no branch runs, including the image-picking entry.
				if (l != null) {
					if (position == 0) {
						mainvVew.selectImage(new MainView.onImageSelectedListener() {

							@Override
							public void onSelected(String path) {
								// The picked file is decoded with getPixelWith720(100) passed as
								// the size argument.
								Bitmap bm = BitmapUtils.getBitmapFromPath(
										path,
										getPixelWith720(100));
								l.onSelected(bm);
								// The dialog closes only when MainView reports a path; until then
								// it stays open behind the picker.
								dialog.dismiss();
							}
						});
					} else {
						// The resource is converted to a bitmap so that both branches hand the
						// listener the same type.
						Drawable d = getResources().getDrawable(iconRes[position]);
						Bitmap bm = BitmapUtils.drawable2Bitmap(d);
						l.onSelected(bm);
						dialog.dismiss();
					}
				}
			}
		});
	}

	public SelectIconDialog setOnIconSelectListener(OnIconSelectListener l) {
		this.l = l;
		return this;
	}

	public void show() {
		dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		// Clearing the dim flag leaves the content behind the dialog at full brightness.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The panel is square at 90% of the screen width. For example, screenW 720 gives 648 by
		// 648 pixels. It is installed after show(), as in the folder dialog.
		dialog.setContentView(this, new LayoutParams((int) (screenW * 0.9),
				(int) (screenW * 0.9)));
	}
}
