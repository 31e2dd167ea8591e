/*
 * Feeds a ViewPager two pages, each a plain ImageView showing one drawable from PICS. Pages are
 * created on demand in instantiateItem and taken out of the container again in destroyItem.
 */
package com.telsabex.dock.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsabex.dock.R;

/**
 * 支持开发者的两页图片：0-微信，1-支付宝
 */
public class SupportPagerAdapter extends PagerAdapter {

	private static final int[] PICS = { R.drawable.dock_support_wepay, R.drawable.dock_support_alipay };

	private Context context;

	public SupportPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PICS.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView itself, so an identity check matches page to
		// view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(context);
		img.setImageResource(PICS[position]);
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
