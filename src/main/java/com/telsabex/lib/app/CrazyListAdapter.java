/*
 * Adapter base that keeps its own pools of row views per view type and ignores the convertView the
 * list offers. getView asks the subclass for the position's type, takes a pooled view of that type
 * with no parent or has createTypeView build one, then passes it to the three-argument getView for
 * binding. Pools are keyed by the type's string form in an LruCache whose size counts type
 * entries, not views.
 */
package com.telsabex.lib.app;

import android.content.Context;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CrazyListAdapter extends BaseAdapter {
	/**
	 * LruCache counts entries, so 1024 means 1024 distinct types; evicting a type drops its whole
	 * list of views.
	 */
	private LruCache<String, List<View>> viewCache = new LruCache<String, List<View>>(1024);
	protected Context mContext;

	public CrazyListAdapter(Context context) {
		mContext = context;
	}

	public CrazyListAdapter(Context context, int cacheSize) {
		mContext = context;
		setCacheSize(cacheSize);
	}

	/**
	 * Every pooled view is dropped and rebuilt on demand afterwards, so this is best called before
	 * the list is shown.
	 */
	public void setCacheSize(int size) {
		if (viewCache != null) {
			viewCache.evictAll();
		}
		viewCache = new LruCache<String, List<View>>(size);
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Every position yields null here and id 0 in getItemId; subclasses that need items or stable
	 * ids must override both.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int key = getType(position);
		View view = getViewFromCache(key, position);
		return getView(position, key, view);
	}

	// Reuses a cached view of this type that is not attached to a parent, or creates a new one
	private View getViewFromCache(int key, int position) {
		String strKey = key + "";
		List<View> types = viewCache.get(strKey);
		View view;
		if (types == null) {
			types = new ArrayList<>();
			view = createTypeView(key, position);
			if (view == null) {
				throw new RuntimeException("createTypeView return null");
			}
			types.add(view);
			viewCache.put(strKey, types);
			return view;
		} else {
			for (View v : types) {
				// A view still shown in a row has a parent, so the pool grows whenever all views
				// of a type are on screen: ten visible rows of type 0 leave ten views in that
				// list.
				if (v.getParent() == null) {
					return v;
				}
			}
			view = createTypeView(key, position);
			if (view == null) {
				throw new RuntimeException("createTypeView return null");
			}
			// The new view joins the list already held by the cache, so no further put is needed.
			types.add(view);
			return view;
		}
	}

	public abstract View createTypeView(int type, int position);

	public abstract int getType(int position);

	public abstract View getView(int position, int convertType, View listViewCacheView);

}
