/*
 * Two ways to get a Bitmap: reuse or redraw a Drawable, or decode a file in two passes, first
 * reading only its size.
 */
package com.telsabex.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap转换工具
 */
public class BitmapUtils {

	public static Bitmap drawable2Bitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, such as a ColorDrawable; they get a 1×1
		// bitmap instead of failing in createBitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bm;
	}

	/**
	 * 读取图片并缩放到size以内（长边），失败返回null
	 */
	public static Bitmap getBitmapFromPath(String path, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int max = Math.max(opts.outWidth, opts.outHeight);
		if (max <= 0) {
			return null;
		}
		opts.inJustDecodeBounds = false;
		// size must be positive, since zero divides by zero here. Example: a 4000×3000 file with
		// size 500 gives inSampleSize 8 and decodes to 500×375.
		opts.inSampleSize = Math.max(1, max / size);
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		if (bm == null) {
			return null;
		}
		// The long side always ends exactly at size, so images smaller than size are enlarged.
		float scale = (float) size / Math.max(bm.getWidth(), bm.getHeight());
		return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
				Math.max(1, Math.round(bm.getHeight() * scale)), true);
	}
}
