/*
 * Checks the settings screen after it has been reached through the running dock service and the
 * main screen's button. Changes made there are stored under the "config" preferences and sent to
 * DockService as intents. Apps.deliver(service) hands the queued intents to the service so its
 * windows can be checked afterwards. DockTest's static helpers find those windows.
 */
package com.telsabex.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telsabex.dock.view.BackgroundView;
import com.telsabex.dock.view.GuidView;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.view.ColorPickerSeekBar;
import com.telsabex.lib.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

	/**
	 * All three fields are replaced each time openSettings runs.
	 */
	private ServiceController<DockService> service;
	private SettingsActivity settings;
	private View root;

	@Before
	public void setUp() {
		Apps.install();
		openSettings();
	}

	@After
	public void settle() {
		Apps.settle();
	}

	/** Main screen, the dock service it starts, then its settings button. */
	private void openSettings() {
		MainActivity main = Apps.startMain().get();
		service = Apps.startService();
		Ui.image(Apps.content(main), R.drawable.setting).performClick();
		// The settings button has to start SettingsActivity, and the same intent is then used to
		// build it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		root = Apps.content(settings);
		Ui.idle(600);
	}

	private static boolean config(String key) {
		// Reads from the "config" preference file, where the settings screen stores its values.
		return PreferenceHelper.readBoolean(Apps.app(), "config", key);
	}

	private static int config(String key, int def) {
		return PreferenceHelper.readInt(Apps.app(), "config", key, def);
	}

	private void tap(View v) {
		// A real touch pair at (2, 2), with UP 10 ms after DOWN, so the switch handles it as a
		// tap.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 2, 2, 0));
		Ui.idle(300);
	}

	/** A drag of the slider to the progress, as its touch handling reports it. */
	private void slide(SeekBar bar, int progress) {
		// Calls the listener in the order a drag would: start tracking, progress changed by the
		// user, stop tracking. The queued intents are then delivered.
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onProgressChanged(bar, progress, true);
		l.onStopTrackingTouch(bar);
		Apps.deliver(service);
	}

	private WindowManager.LayoutParams handleParams() {
		return (WindowManager.LayoutParams) DockTest.handle().getLayoutParams();
	}

	@Test
	public void autoStartSwitchDecidesWhetherBootStartsTheDock() {
		// Switch 0 is auto start and switch 1 is the elastic animation.
		List<SwitchButton> switches = Ui.all(root, SwitchButton.class);
		new BootReceiver().onReceive(Apps.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With auto start off, boot starts nothing.
		assertNull(shadowOf(Apps.app()).getNextStartedService());
		tap(switches.get(0));
		assertTrue(config("auto_start"));
		new BootReceiver().onReceive(Apps.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(Apps.app()).getNextStartedService();
		assertEquals(DockService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void elasticSwitchIsStoredInvertedAndSwitchesTheDockAnimation() {
		SwitchButton elastic = Ui.all(root, SwitchButton.class).get(1);
		// Elastic is on by default. Turning it off stores simple_anim as true, so the stored value
		// is the inverse of the switch.
		assertTrue(elastic.isChecked());
		tap(elastic);
		assertTrue(config("simple_anim"));
		// peek leaves the intent in the queue for Apps.deliver.
		Intent sent = shadowOf(Apps.app()).peekNextStartedService();
		assertEquals(0, sent.getIntExtra("flag", -1));
		Apps.deliver(service);
		DockTest.openDock();
		assertEquals(R.style.simple_dock_anim, ((WindowManager.LayoutParams) DockTest.list().getLayoutParams()).windowAnimations);
	}

	private File pickedImage(int w, int h) throws Exception {
		File file = new File(settings.getCacheDir(), "picked.png");
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A solid colour, so the picture has content once it is decoded.
		bm.eraseColor(0xFF00AA00);
		try (FileOutputStream os = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return file;
	}

	/** The pick-an-image activity answers with the file. */
	private void answerPick(int resultCode, Intent data) {
		Intent request = shadowOf(settings).getNextStartedActivity();
		// The pick request is a GET_CONTENT intent.
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		shadowOf(settings).receiveResult(request, resultCode, data);
		Apps.deliver(service);
	}

	@Test
	public void handleImageIsCroppedSavedAndShownThenRestored() throws Exception {
		File panel = new File(settings.getFilesDir(), "panel_bg");
		Ui.text(root, "托盘背景").performClick();
		// A 400x400 pick is saved as panel_bg at 100x800, and the handle shows it at a height of
		// 800.
		answerPick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedImage(400, 400))));
		assertEquals("设置成功", Ui.toast());
		Bitmap saved = BitmapFactory.decodeFile(panel.getPath());
		assertEquals(100, saved.getWidth());
		assertEquals(800, saved.getHeight());
		Bitmap shown = ((BitmapDrawable) DockTest.handle().getDrawable()).getBitmap();
		assertEquals(800, shown.getHeight());
		Ui.text(root, "恢复默认").performClick();
		Apps.deliver(service);
		// Restoring the default deletes panel_bg and puts dock_bg back on the handle.
		assertFalse(panel.exists());
		assertEquals(R.drawable.dock_bg, shadowOf(DockTest.handle().getDrawable()).getCreatedFromResId());
		// a cancelled pick
		Ui.text(root, "托盘背景").performClick();
		// A cancelled pick only toasts.
		answerPick(Activity.RESULT_CANCELED, null);
		assertEquals("失败，请重新选择", Ui.toast());
	}

	@Test
	public void slidersAreSavedAndReachTheDock() {
		List<SeekBar> bars = Ui.all(root, SeekBar.class);
		// SeekBar 0 is panel alpha, 1 is the colour picker and 2 is background alpha.
		SeekBar panelAlpha = bars.get(0), bgAlpha = bars.get(2);
		ColorPickerSeekBar colour = Ui.find(root, ColorPickerSeekBar.class);
		ImageView dockPreview = Ui.image(root, R.drawable.dock_bg);
		SeekBar.OnSeekBarChangeListener l = shadowOf(panelAlpha).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(panelAlpha);
		// Starting a touch alone leaves the preview shown; it is gone once the drag ends.
		assertTrue(dockPreview.getVisibility() == View.VISIBLE);
		slide(panelAlpha, 30);
		assertEquals(View.GONE, dockPreview.getVisibility());
		assertEquals(30, config("pannel_progress", -1));
		// A progress of 30 gives the handle an alpha of 1 - 30 / 100 = 0.7.
		assertEquals(0.7f, handleParams().alpha, 0.001f);
		slide(colour, 100);
		assertEquals(100, config("progress", -1));
		// A colour progress of 100 maps to 0xFFFF0000, which is saved and painted on the mask's
		// first child.
		assertEquals(0xFFFF0000, config("bg_color", 0));
		View maskColour = ((android.view.ViewGroup) DockTest.window(BackgroundView.class)).getChildAt(0);
		assertEquals(0xFFFF0000, ((ColorDrawable) maskColour.getBackground()).getColor());
		slide(bgAlpha, 80);
		assertEquals(80, config("bg_progress", -1));
		// A progress of 80 gives the mask window an alpha of 1 - 80 / 100 = 0.2.
		assertEquals(0.2f, ((WindowManager.LayoutParams) DockTest.window(BackgroundView.class).getLayoutParams()).alpha, 0.001f);
		// a reopened settings screen shows the saved values
		settings.finish();
		// The reopened screen reads the saved progress back into all three sliders.
		openSettings();
		bars = Ui.all(root, SeekBar.class);
		assertEquals(30, bars.get(0).getProgress());
		assertEquals(100, bars.get(1).getProgress());
		assertEquals(80, bars.get(2).getProgress());
	}

	@Test
	public void helpAboutAndAnyKey() {
		Ui.text(root, "使用说明").performClick();
		GuidView guide = Ui.find(root, GuidView.class);
		// An UP touch dismisses the help guide.
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(Ui.all(root, GuidView.class).isEmpty());
		boolean about = false;
		for (TextView tv : Ui.all(root, TextView.class)) {
			about |= tv.getText().toString().startsWith("Dock  V1.6");
		}
		assertTrue(about);
		// Any key, volume up here, finishes the settings screen.
		settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void supportDialogPagesAndSavesThePicture() {
		Ui.text(root, "支持开发者").performClick();
		Dialog dialog = Ui.dialog();
		View dialogRoot = dialog.getWindow().getDecorView();
		ViewPager pager = Ui.find(dialogRoot, ViewPager.class);
		List<View> arrows = new java.util.ArrayList<View>();
		// The two arrows are found by their arrow_white background, in view order: back, then
		// forward.
		for (View v : Ui.all(dialogRoot, View.class)) {
			if (v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.arrow_white) {
				arrows.add(v);
			}
		}
		// On the first page the back arrow is hidden; on the last page the forward arrow is.
		assertEquals(View.INVISIBLE, arrows.get(0).getVisibility());
		arrows.get(1).performClick();
		Ui.idle(500);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, arrows.get(0).getVisibility());
		assertEquals(View.INVISIBLE, arrows.get(1).getVisibility());
		Ui.image(dialogRoot, R.drawable.save).performClick();
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"spirit_support_alipay.png");
		// The save runs in the background, so the test waits for the toast that names the saved
		// file.
		Apps.waitFor(() -> ("已保存：" + saved.getAbsolutePath()).equals(Ui.toast()));
		assertTrue(saved.length() > 0);
		arrows.get(0).performClick();
		Ui.idle(500);
		assertEquals(0, pager.getCurrentItem());
	}
}
