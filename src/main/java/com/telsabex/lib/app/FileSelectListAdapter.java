/*
 * Lists a directory for picking: every row index past 0 maps to list index minus one. Rows are
 * FileListItemView instances reused when the ListView passes one back, and each is marked folder
 * or file from File.isDirectory when it is bound.
 */
package com.telsabex.lib.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsabex.lib.view.FileListItemView;

import java.io.File;
import java.util.List;

/**
 * 文件选择列表：第0行为返回上一级，其后依次为list中的文件
 */
public class FileSelectListAdapter extends BaseAdapter {

	private Context context;
	private List<File> list;

	public FileSelectListAdapter(Context context, List<File> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// One extra row for the ".." entry, so an empty list still shows that row.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The ".." row has no File behind it, so callers get null for position 0.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileListItemView item = convertView == null ? new FileListItemView(context) : (FileListItemView) convertView;
		if (position == 0) {
			item.setDir();
			item.setText("..");
		} else {
			File file = list.get(position - 1);
			if (file.isDirectory()) {
				item.setDir();
			} else {
				item.setFile();
			}
			item.setText(file.getName());
		}
		return item;
	}
}
