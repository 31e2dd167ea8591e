/*
 * Opens AlertDialogs whose whole content is replaced by a given view. One variant shows a file
 * picker, one takes a ready view, and two build a view class by reflection, passing it the context
 * and the dialog. Every method shows the dialog first and then calls setContentView. The
 * reflective variants dismiss the dialog again and return null when the view cannot be built.
 */
package com.telsabex.lib.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telsabex.lib.view.SelectFileDialogView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DialogUtil {
	public static void openFileSelectDialog(Context context, SelectFileDialogView.OnFileSelectedListener l, boolean dirMode, String suffix) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The picker view receives the dialog before it is shown.
		SelectFileDialogView view = new SelectFileDialogView(dialog, context);
		if (dirMode) {
			view.setDirMode(dirMode);
		}
		
		// The suffix filter applies only outside directory mode. A null or empty suffix leaves the
		// view's own default.
		if (!dirMode && !TextUtils.isEmpty(suffix)) {
			view.setSuffix(suffix);
		}
		
		view.setOnFileSelectedListener(l);
		dialog.show();
		// Content is set after show(), the same order every method here uses.
		dialog.setContentView(view);
	}
	
	public static Dialog openDialog(Context context, View view) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		
		return dialog;
	}
	
	public static Dialog openDialog(Context context, Class<? extends View> clazz, String msg) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		
		View view;
		try {
			// The view class needs a public (Context, Dialog) constructor and a public
			// setMessage(String); otherwise the shown dialog is closed again and null is returned.
			Constructor<? extends View> c = clazz.getConstructor(Context.class, Dialog.class);
			view = c.newInstance(context, dialog);
			
			// The message is passed by reflection because the view type is known only as View.
			Method m = clazz.getMethod("setMessage", String.class);
			m.invoke(view, msg);
		} catch (Exception e) {
			dialog.dismiss();
			return null;
		} 
		dialog.setContentView(view);
		
		return dialog;
	}
	
	public static Dialog openDialog(Context context, Class<? extends View> clazz) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		
		View view;
		try {
			Constructor<? extends View> c = clazz.getConstructor(Context.class, Dialog.class);
			view = c.newInstance(context, dialog);
			
			// The lookup makes a public setMessage(String) required here too, although no message
			// is set.
			clazz.getMethod("setMessage", String.class);
		} catch (Exception e) {
			// Callers must check for null, since the dialog was already shown and is now closed.
			dialog.dismiss();
			return null;
		} 
		dialog.setContentView(view);
		
		return dialog;
	}

}
