/*
 * A white panel with a title and a list of folder entries, shown inside an AlertDialog: setData
 * fills the list, setOnSelectedListener stores the callback, and show creates the dialog, with
 * each setter returning this so calls can be chained. Tapping a row passes that entry's dir id to
 * the listener, if one is set, and dismisses the dialog. The click handler reads both the list
 * given to setData and the dialog created by show, so both must have run before a row is tapped.
 */
package com.telsabex.dock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.utils.IconController;
import com.telsabex.dock.view.MainListItemView;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.view.CustomRelativeLayout;

import java.util.List;

public class SelectFolderDialog extends CustomRelativeLayout {
	private ListView lv;
	private List<NewAppEntity> dirEntity;
	private OnSelectedListener l;
	private Dialog dialog;

	public interface OnSelectedListener {
		void onSelected(String dirId);
	}

	public SelectFolderDialog(Context context) {
		super(context);
	}

	public void onClick(View v) {

	}

	@Override
	protected void initView(Context c) {
		setPadding(getPixelWith720(40));
		setBackgroundColor(0xffffffff);
		TextView title = new TextView(c);
		// The id ties the title to the list: the list's BELOW rule uses the same value, so
		// changing one means changing both.
		title.setId(0xffaf);
		title.setText("选择文件夹");
		title.setTextColor(0xff309ea8);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(26));
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(title, params);
		lv = new ListView(c);
		lv.setDividerHeight(0);
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				DrawableUtil.getRectDrawable(0xffeeeeee));
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				DrawableUtil.getRectDrawable(Color.TRANSPARENT));
		lv.setSelector(stateDrawable);
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 0xffaf);
		params.topMargin = getPixelWith720(30);
		addView(lv, params);
	}

	@Override
	protected void initValue(Context c) {
	}

	@Override
	protected void initListener(Context c) {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes dirEntity directly, which works because getCount reports
				// exactly the size of that list.
				String dirId = dirEntity.get(position).getDirId();
				if (l != null) {
					l.onSelected(dirId);
				}
				// The dialog is dismissed even when no listener is set, so a tap always closes the
				// picker.
				dialog.dismiss();
			}
		});
	}

	public SelectFolderDialog setData(List<NewAppEntity> list) {
		this.dirEntity = list;
		// Each call installs a fresh adapter over the new list. Rows reuse MainListItemView
		// instances, and the folder drawable stands in whenever IconController returns no bitmap
		// for the entry's icon key.
		lv.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MainListItemView view;
				if (convertView == null) {
					view = new MainListItemView(getContext());
					// The checkbox is hidden only when a row is created; recycled rows were all
					// created here, so they already have it hidden.
					view.hideCheckBox();
				} else {
					view = (MainListItemView) convertView;
				}
				Bitmap bm = IconController.getController(getContext()).getIcon(
						dirEntity.get(position).getIcon());
				if (bm == null) {
					view.setIcon(R.drawable.folder);
				} else {
					view.setIcon(bm);
				}
				view.setLabel(dirEntity.get(position).getLabel());
				return view;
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
				// A null list, for example before setData has been given one, yields zero rows
				// instead of failing.
				return dirEntity == null ? 0 : dirEntity.size();
			}
		});
		return this;
	}

	public SelectFolderDialog setOnSelectedListener(OnSelectedListener l) {
		this.l = l;
		return this;
	}

	public void show() {
		// A new dialog is built on every call, and the click handler dismisses whichever dialog
		// was built last.
		dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		// The view is installed after show(), so it replaces the layout the AlertDialog sets up
		// when it is first shown, instead of being replaced by it.
		dialog.setContentView(this);
	}
}
