/*
 * Decodes a bitmap from a classpath resource stored beside this class.
 */
package com.telsabex.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取与本类同包打包的图片
 */
public class ImageUtils {

	public static Bitmap getImgFromPackage(String name) {
		// A name without a leading slash is looked up relative to this class's package.
		InputStream in = ImageUtils.class.getResourceAsStream(name);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
