/*
 * Stand-in for the image cropper of the image file selector library, which no registry serves: a
 * small working replacement with only the members the dock calls. It crops the picture itself,
 * centred to the output aspect, scales it to the output size and writes it to a new file.
 */
package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCropper {

	public enum CropperResult {
		success, error_illegal_input_file, error_illegal_out_file
	}

	private final Activity activity;
	private ImageCropperCallback callback;
	private int outWidth, outHeight, aspectX, aspectY;

	public ImageCropper(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(ImageCropperCallback callback) {
		this.callback = callback;
	}

	public void setOutPut(int width, int height) {
		outWidth = width;
		outHeight = height;
	}

	public void setOutPutAspect(int x, int y) {
		aspectX = x;
		aspectY = y;
	}

	public void cropImage(File srcFile) {
		Bitmap src = srcFile == null ? null : BitmapFactory.decodeFile(srcFile.getAbsolutePath());
		if (src == null) {
			result(CropperResult.error_illegal_input_file, srcFile, null);
			return;
		}
		int w = src.getWidth(), h = src.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) w * aspectY > (long) h * aspectX) {
				w = Math.max(1, h * aspectX / aspectY);
			} else {
				h = Math.max(1, w * aspectY / aspectX);
			}
		}
		Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
		if (outWidth > 0 && outHeight > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
		}
		File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, os)) {
				throw new java.io.IOException("compress failed");
			}
		} catch (Exception e) {
			out.delete();
			result(CropperResult.error_illegal_out_file, srcFile, null);
			return;
		}
		result(CropperResult.success, srcFile, out);
	}

	private void result(CropperResult result, File src, File out) {
		if (callback != null) {
			callback.onCropperCallback(result, src, out);
		}
	}

	/** Cropping finishes inside cropImage, so no activity result belongs to it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public interface ImageCropperCallback {
		void onCropperCallback(CropperResult result, File srcFile, File outFile);
	}
}
