/*
 * Stand-in for the image file selector library, which no registry serves: a small working
 * replacement with only the members the dock calls. It asks the system for an image, and turns
 * the returned file: or content: uri into a readable file.
 */
package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileSelector {

	static final int REQUEST_SELECT_IMAGE = 0x3A1;

	private final Context context;
	private Callback callback;

	public ImageFileSelector(Context context) {
		this.context = context;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void selectImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SELECT_IMAGE || callback == null) {
			return;
		}
		String path = resultCode == Activity.RESULT_OK && data != null ? toFile(data.getData()) : null;
		if (path == null) {
			callback.onError();
		} else {
			callback.onSuccess(path);
		}
	}

	/**
	 * A file: uri gives its path; a content: uri is copied into the cache folder.
	 */
	private String toFile(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			return file.canRead() ? file.getAbsolutePath() : null;
		}
		File out = new File(context.getCacheDir(), "selected_" + System.currentTimeMillis());
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream os = new FileOutputStream(out)) {
			if (in == null) {
				return null;
			}
			byte[] buff = new byte[8192];
			int len;
			while ((len = in.read(buff)) != -1) {
				os.write(buff, 0, len);
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			out.delete();
			return null;
		}
	}

	/** Nothing is pending between calls, so there is no state to keep. */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public interface Callback {
		void onSuccess(String file);

		void onError();
	}
}
