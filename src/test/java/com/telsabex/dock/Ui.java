package com.telsabex.dock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Finds views as a user sees them: by class, by text, by the picture an image button shows. */
public class Ui {

	public static <T extends View> List<T> all(View root, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		collect(root, cls, list);
		return list;
	}

	private static <T extends View> void collect(View v, Class<T> cls, List<T> list) {
		if (cls.isInstance(v)) {
			list.add(cls.cast(v));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), cls, list);
			}
		}
	}

	public static <T extends View> T find(View root, Class<T> cls) {
		List<T> list = all(root, cls);
		if (list.isEmpty()) {
			throw new AssertionError("no " + cls.getSimpleName());
		}
		return list.get(0);
	}

	/** The last view showing the text: a dialog's button comes after a title of the same words. */
	public static TextView text(View root, String text) {
		TextView found = null;
		for (TextView tv : all(root, TextView.class)) {
			if (text.equals(tv.getText().toString())) {
				found = tv;
			}
		}
		if (found == null) {
			throw new AssertionError("no text " + text);
		}
		return found;
	}

	public static ImageView image(View root, int resId) {
		for (ImageView iv : all(root, ImageView.class)) {
			if (iv.getDrawable() != null && shadowOf(iv.getDrawable()).getCreatedFromResId() == resId) {
				return iv;
			}
		}
		throw new AssertionError("no image " + resId);
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static View dialogRoot() {
		return dialog().getWindow().getDecorView();
	}

	/** The text of the latest toast, whose view is the library's TextView. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/** Lets animations and delayed messages of the next ms milliseconds run. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
