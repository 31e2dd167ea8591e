/*
 * Lets the user browse directories in a dialog and pick a file, or a directory in dir mode.
 * setPath lists the current directory's subdirectories and, unless in dir mode, its files,
 * filtered by suffix when one is set. It sorts directories first, then by name, and refreshes the
 * list. Tapping position 0 goes to the parent, tapping a directory opens it, and tapping a file
 * reports it to the listener and dismisses the dialog. initValue uses the list view created in
 * initView, so initView must run first.
 */
package com.telsabex.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsabex.lib.app.FileSelectListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectFileDialogView extends CustomRelativeLayout implements AdapterView.OnItemClickListener {

	/**
	 * At this path, tapping position 0 does nothing, so browsing stops at the root.
	 */
	private static final String rootPath = "/";
	
	private FileSelectListAdapter adapter;
	private ListView lv;
	
	private List<File> fileList;
	
	private String currPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	private String suffix;
	
	private boolean dirMode;
	
	private OnFileSelectedListener l;
	
	private Button select;
	
	private Dialog dialog;
	
	public SelectFileDialogView(Dialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	/**
	 * Reached from the select button, added in dir mode; it reports the current directory. Without
	 * a listener, nothing happens and the dialog stays open.
	 */
	@Override
	public void onClick(View v) {
		if(l != null) {
			l.onFileSelected(new File(currPath));
			dialog.dismiss();
		}
	}
	
	public void setDirMode(boolean b) {
		dirMode = b;
		if(dirMode) {
			select = new Button(getContext());
			select.setText("选择");
			select.setOnClickListener(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = getPixel(0.8f);
			this.addView(select, params);
		} else {
			if(select != null) {
				try {
					this.removeView(select);
				} catch(Exception e) {}
			}
		}
		// The listing is rebuilt because dir mode decides whether files appear at all.
		setPath(currPath);
	}
	
	public void setSuffix(String suffix) {
		this.suffix = suffix;
		setPath(currPath);
	}

	@Override
	protected void initView(Context context) {
		lv = new ListView(context);
		lv.setBackgroundColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixel(0.8f));
		addView(lv, params);
	}

	@Override
	protected void initValue(Context context) {
		this.setBackgroundColor(0xFFFFFFFF);
		this.setPadding(0, 0, 0, 0);
		this.fileList = new ArrayList<File>();
		this.adapter = new FileSelectListAdapter(context, fileList);
		lv.setAdapter(this.adapter);
		setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
	}
	
	private void sortList() {
		// Directories sort before files, and names compare ignoring case. For example, a directory
		// "b" comes before the file "a.txt", and "Apple" before "banana".
		Collections.sort(fileList, new Comparator<File>() {
			@Override
			public int compare(File lf, File rf) {
				if(lf.isDirectory() && rf.isFile()) return -1;
				if(lf.isFile() && rf.isDirectory()) return 1;
				return lf.getName().compareToIgnoreCase(rf.getName());
			}
		});
	}

	@Override
	protected void initListener(Context context) {
		this.lv.setOnItemClickListener(this);
	}
	
	public static interface OnFileSelectedListener {
		public void onFileSelected(File file);
	}
	
	public void setOnFileSelectedListener(OnFileSelectedListener l) {
		this.l = l;
	}
	
	private void setPath(String path) {
		fileList.clear();
		currPath = path;
		File file = new File(path);
		// listFiles returns null when the path is not a readable directory; the list then stays
		// empty, but currPath still changes.
		File[] files = file.listFiles();
		if(files != null && files.length != 0) {
			for(File f : files) {
				if(f.isFile()) {
					if(!dirMode) {
						if(TextUtils.isEmpty(suffix)) {
							fileList.add(f);
						} else {
							// The suffix match is case-sensitive: ".txt" does not match "A.TXT".
							if(f.getName().endsWith(suffix)) {
								fileList.add(f);
							}
						}
					}
				} else {
					fileList.add(f);
				}
			}
			sortList();
		}
		// Setting the adapter again makes the list view show the rebuilt fileList.
		lv.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 acts as the entry for the parent directory, so list items are read from
		// fileList at position - 1.
		if(position == 0) {
			if(!currPath.equals(rootPath)) {
				// For example, "/sdcard" has parent "/". The root check above keeps this away from
				// the root, which has no parent.
				String parentPath = new File(currPath).getParent();
				setPath(parentPath);
			}
		} else {
			File file = fileList.get(position - 1);
			if(file.isFile()) {
				if(l != null) {
					l.onFileSelected(file);
					dialog.dismiss();
				}
			} else {
				String path = file.getAbsolutePath();
				setPath(path);
			}
		}
	}

}
