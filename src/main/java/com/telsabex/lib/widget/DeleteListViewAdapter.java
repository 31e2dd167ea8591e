/*
 * Base adapter for DeleteListView rows; its helper wraps a row view in a FrameLayout when needed,
 * so the list can lay its overlay over the row.
 */
package com.telsabex.lib.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public abstract class DeleteListViewAdapter extends BaseAdapter {

	@Override
    public abstract int getCount();

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A FrameLayout passes through unchanged; convertView must be non-null, since its context
	 * builds the wrapper.
	 */
	protected View getView(View convertView){
		if(!(convertView instanceof FrameLayout)){
			FrameLayout containner = new FrameLayout(convertView.getContext());
			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			containner.addView(convertView, lp);
			convertView=containner;
		}
		return convertView;
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
