/*
 * A dialog with no title bar for naming a folder and optionally picking its icon, built from an
 * anonymous CustomRelativeLayout that holds the widgets and handles clicks. Tapping the icon area
 * opens SelectIconDialog, whose result is kept in bitmap and shown in img. Tapping the create
 * button checks the name, writes any chosen bitmap as a PNG into the app's files directory, and
 * hands the name and file name to OnCreateFolderListener. The setters let callers prefill the
 * name, icon, title and button text before showing the dialog.
 */
package com.telsabex.dock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.dock.utils.IconController;
import com.telsabex.dock.view.MainView;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.view.CustomRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

public class CreateFolderDialog extends Dialog {

	private RelativeLayout icon;
	private EditText edt;
	private TextView tv, choose, title;
	private OnCreateFolderListener l;
	private MainView view;
	private ImageView img;
	/**
	 * Icon picked through SelectIconDialog; null means the default folder drawable is kept and no
	 * icon file is written.
	 */
	private Bitmap bitmap;
	private CustomRelativeLayout containner;

	public CreateFolderDialog(final Context ctx, final MainView view) {
		super(ctx);
		this.view = view;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		containner = new CustomRelativeLayout(ctx) {

			@Override
			public void onClick(View v) {
				// Only icon and the create button get this listener, so every click that is not on
				// icon is treated as a create request.
				if (v == icon) {
					new SelectIconDialog(getContext(), view)
							.setOnIconSelectListener(
									new SelectIconDialog.OnIconSelectListener() {
										@Override
										public void onSelected(Bitmap bitmap) {
											CreateFolderDialog.this.bitmap = bitmap;
											img.setImageBitmap(bitmap);
										}
									}).show();
				} else {
					String name = edt.getText().toString();
					if (TextUtils.isEmpty(name)) {
						AlertUtil.showToast(getContext(), false, "请输入名称");
					} else {
						// The file name is the current time in milliseconds as a string, e.g.
						// 12345 gives filesDir/12345; the listener receives this bare name, not
						// the full path.
						String iconPath = System.currentTimeMillis() + "";
						if (bitmap != null) {
							boolean iconSuccess = false;
							try {
								String path = ctx.getFilesDir()
										.getAbsolutePath()
										+ File.separator
										+ iconPath;
								// A false return or any exception clears iconPath, so the folder is
								// created without a custom icon.
								try (FileOutputStream out = new FileOutputStream(path)) {
									if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
										iconSuccess = true;
									} else {
										iconSuccess = false;
									}
								}
							} catch (Exception e) {
								iconSuccess = false;
							}
							if (!iconSuccess) {
								iconPath = null;
								AlertUtil.showToast(getContext(), false, "无法设置图标");
							}
						} else {
							iconPath = null;
						}
						// A listener that returns true keeps the dialog open, so it can reject the
						// name; if it returns false, or there is no listener, the dialog closes.
						if (l != null && l.onCreate(name, iconPath)) {
							return;
						}
						CreateFolderDialog.this.dismiss();
					}
				}
			}

			@Override
			protected void initView(Context ctx) {
				setPadding(getPixelWith720(40));
				setBackgroundColor(Color.WHITE);

				title = new TextView(ctx);
				title.setId(0xffaf);
				title.setText("新建文件夹");
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getPixelWith720(26));
				title.setTextColor(0xff000000);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				addView(title, lp);

				icon = new RelativeLayout(ctx);
				icon.setId(0xff123123);
				// A getPixelWith720(100) square that stacks the icon image with a translucent
				// label strip pinned to its bottom.
				lp = new LayoutParams(getPixelWith720(100),
						getPixelWith720(100));
				lp.topMargin = getPixelWith720(20);
				lp.addRule(RelativeLayout.BELOW, 0xffaf);
				addView(icon, lp);

				img = new ImageView(ctx);
				img.setImageResource(R.drawable.folder);
				lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				icon.addView(img, lp);

				choose = new TextView(ctx);
				choose.setText("选择");
				choose.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getPixelWith720(26));
				choose.setTextColor(Color.WHITE);
				choose.setBackgroundColor(0x55000000);
				choose.setGravity(Gravity.CENTER);
				lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						getPixelWith720(40));
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				icon.addView(choose, lp);

				edt = new EditText(ctx);
				edt.setId(0x000000ff);
				edt.setHint("文件夹名称");
				edt.setTextColor(0xff309ea8);
				edt.setSingleLine();
				// The filter caps names at 8 characters, in addition to the single-line limit.
				edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						8) });
				edt.setBackgroundResource(R.drawable.edit_folder);
				lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						DensityUtils.dip2px(getContext(), 40f));
				// The field lines up with the icon's bottom edge and fills the width to its right.
				lp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
				lp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
				lp.leftMargin = getPixelWith720(20);
				addView(edt, lp);

				tv = new TextView(ctx);
				tv.setText("创建");
				tv.setTextColor(0xff309ea8);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(28));
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.topMargin = getPixelWith720(20);
				lp.addRule(RelativeLayout.BELOW, edt.getId());
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				addView(tv, lp);
			}

			@Override
			protected void initValue(Context ctx) {
			}

			@Override
			protected void initListener(Context ctx) {
				tv.setOnClickListener(this);
				icon.setOnClickListener(this);
			}
		};

		// Uses a transparent rectangular window background in place of the default dialog frame.
		getWindow().setBackgroundDrawable(DrawableUtil.getRectDrawable(Color.TRANSPARENT));
		setContentView(containner);
	}

	/**
	 * Looks up the icon through IconController by path and falls back to the default folder
	 * drawable when nothing comes back. It only changes the preview, not bitmap, so a create
	 * without a new pick passes a null icon path.
	 */
	public CreateFolderDialog setIcon(String path) {
		Bitmap b = IconController.getController(getContext()).getIcon(path);
		if (b == null) {
			img.setImageResource(R.drawable.folder);
		} else {
			img.setImageBitmap(b);
		}
		return this;
	}

	public CreateFolderDialog setOnCreateFolderListener(
			OnCreateFolderListener listener) {
		l = listener;
		return this;
	}

	public CreateFolderDialog setText(String str) {
		edt.setText(str);
		return this;
	}

	public CreateFolderDialog setButton(String str) {
		tv.setText(str);
		return this;
	}

	public CreateFolderDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public interface OnCreateFolderListener {
		public boolean onCreate(String name, String iconPath);
	}

}
