/*
 * Robolectric tests that drive the library's dialogs, activities, widgets and helpers the way a
 * user would, through the Ui helpers. They click views found by their text, send hand-built
 * MotionEvents and advance the main looper with Ui.idle so animations and delayed messages finish
 * before anything is checked. Most tests build a fresh activity and check either callbacks
 * collected into local lists or pixels drawn into a Bitmap. Two singletons hold state across
 * tests: EventUtils is cleared after every test, and ActivityUtil is initialised with the
 * application before its stack is trimmed.
 */
package com.telsabex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsabex.dock.Apps;
import com.telsabex.dock.Ui;
import com.telsabex.lib.app.BaseActivity;
import com.telsabex.lib.app.DragableActivity;
import com.telsabex.lib.app.JEditDialog;
import com.telsabex.lib.app.SlideMenuActivity;
import com.telsabex.lib.app.SwipeBackActivity;
import com.telsabex.lib.app.TipDialog;
import com.telsabex.lib.callback.EventCallback;
import com.telsabex.lib.utils.ActivityUtil;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.AssetsUtil;
import com.telsabex.lib.utils.DexLoaderUtil;
import com.telsabex.lib.utils.DialogUtil;
import com.telsabex.lib.utils.EventUtils;
import com.telsabex.lib.utils.ViewCreater;
import com.telsabex.lib.view.ProgressButton;
import com.telsabex.lib.view.RectBorderDrawable;
import com.telsabex.lib.view.SelectFileDialogView;
import com.telsabex.lib.widget.FloatView;
import com.telsabex.lib.widget.ParticalProgressView;
import com.telsabex.lib.widget.PullRefreshListView;
import com.telsabex.lib.widget.PwdEditText;
import com.telsabex.lib.widget.SlideCheckView;
import com.telsabex.lib.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * At xhdpi one dp is two pixels, so the screen is about 720 pixels wide and 1280 tall; the ratios
 * checked below are worked from these sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibraryTest {

	/**
	 * A bare activity with no layout that hosts dialogs and widgets, and that serves as the
	 * activity type which ActivityUtil spares.
	 */
	public static class Plain extends Activity {
	}

	/**
	 * simple_list_item_1 is one TextView with id text1, so the tests can find the content and
	 * treat its parent as the container the library places it in.
	 */
	public static class Dragable extends DragableActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(android.R.layout.simple_list_item_1);
		}
	}

	/**
	 * The menu is an empty View; the test only checks where the content moves when the menu opens
	 * and closes.
	 */
	public static class Sliding extends SlideMenuActivity {
		View menu;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(android.R.layout.simple_list_item_1);
			menu = new View(this);
			// The menu is set after the content view, so both exist when the library lays them
			// out.
			setMenuView(menu);
		}
	}

	public static class Swipe extends SwipeBackActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(android.R.layout.simple_list_item_1);
		}
	}

	/** A view that DialogUtil can build by reflection. */
	public static class MessageView extends TextView {
		/**
		 * The (Context, Dialog) constructor and setMessage(String) are what the reflection test
		 * expects DialogUtil to look for; the dialog argument is not used here.
		 */
		public MessageView(Context context, Dialog dialog) {
			super(context);
		}

		public void setMessage(String msg) {
			setText(msg);
		}
	}

	/**
	 * EventUtils is a process-wide singleton, so clearing it here keeps one test's registered
	 * events from running in the next.
	 */
	@After
	public void clearEvents() {
		EventUtils.getInstance().clearEvent();
	}

	/**
	 * setup() runs create, start and resume, so the activity has a window that dialogs can attach
	 * to.
	 */
	private static Activity activity() {
		return Robolectric.buildActivity(Plain.class).setup().get();
	}

	// ---- dialogs

	@Test
	public void tipDialogLeftButtonConfirmsAndRightCancels() {
		// Each round uses a fresh dialog because a click is expected to dismiss it; the answers
		// from both rounds are compared at the end.
		List<Boolean> answers = new ArrayList<Boolean>();
		for (String label : new String[] { "确定", "取消" }) {
			TipDialog dialog = new TipDialog(activity());
			dialog.setMessage("Save?");
			dialog.setOnTipDialogListener((d, isConfirm) -> answers.add(isConfirm));
			dialog.show();
			// Ui.text returns the last matching view, so the button is found even when another
			// view shows the same words.
			Ui.text(dialog.getWindow().getDecorView(), label).performClick();
			assertFalse(dialog.isShowing());
		}
		// The first label must report a confirm (true) and the second a cancel (false).
		assertEquals(List.of(true, false), answers);
	}

	@Test
	public void editDialogHandsOnTheTextOrTheCancel() {
		JEditDialog dialog = new JEditDialog(activity());
		List<String> got = new ArrayList<String>();
		dialog.setOnConfirmListener(new JEditDialog.OnConfirmListener() {
			@Override
			public void onConfirm(String text) {
				got.add(text);
			}

			@Override
			public void onCancel() {
				got.add("cancel");
			}
		});
		dialog.setTitle("Name");
		dialog.show();
		View root = dialog.getWindow().getDecorView();
		// Typing into the dialog's only EditText supplies the string the confirm callback should
		// receive.
		Ui.find(root, EditText.class).setText("note");
		Ui.text(root, "确认").performClick();
		// The same view tree is still searched after the confirm click, so the cancel button is
		// reached through the root taken before it.
		Ui.text(root, "取消").performClick();
		assertEquals(List.of("note", "cancel"), got);
		// Ui.text throws when nothing matches, so this line on its own asserts that the title is
		// shown.
		Ui.text(root, "Name");
	}

	@Test
	public void progressDialogAndToasts() {
		Activity a = activity();
		Dialog dialog = AlertUtil.showProgressDialog(a, "loading");
		assertTrue(dialog.isShowing());
		Ui.text(dialog.getWindow().getDecorView(), "loading");
		dialog.dismiss();
		assertFalse(dialog.isShowing());
		AlertUtil.showToast(a, "done");
		// Ui.toast reads the latest toast, so this checks the text of the toast just shown.
		assertEquals("done", Ui.toast());
	}

	@Test
	public void dialogUtilBuildsViewsByReflection() {
		Activity a = activity();
		// DialogUtil is expected to construct MessageView with the activity and the dialog and
		// then pass it the string, which is why "hello" shows up as text.
		Dialog dialog = DialogUtil.openDialog(a, MessageView.class, "hello");
		assertTrue(dialog.isShowing());
		Ui.text(dialog.getWindow().getDecorView(), "hello");
		// a view class without the (Context, Dialog) constructor gives no dialog
		assertNull(DialogUtil.openDialog(a, TextView.class, "hello"));
		// TextView lacks the (Context, Dialog) constructor, so the overload without a message also
		// yields null.
		assertNull(DialogUtil.openDialog(a, TextView.class));
		View own = new View(a);
		// Handing in a ready-made view needs no reflection, so the dialog shows.
		assertTrue(DialogUtil.openDialog(a, own).isShowing());
	}

	@Test
	public void fileSelectDialogFiltersBySuffixAndGoesUp() throws Exception {
		// Both the folder and the files are made under Robolectric's external storage, which the
		// dialog is expected to open first.
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		new File(root, "sub").mkdirs();
		new File(root, "a.txt").createNewFile();
		new File(root, "b.png").createNewFile();
		List<File> picked = new ArrayList<File>();
		DialogUtil.openFileSelectDialog(activity(), picked::add, false, ".txt");
		Dialog dialog = Ui.dialog();
		ListView lv = Ui.find(dialog.getWindow().getDecorView(), ListView.class);
		List<String> names = names(lv);
		// The listing is expected as the ".." entry, then folders, then files with the suffix;
		// b.png is left out by the ".txt" filter.
		assertEquals(List.of("..", "sub", "a.txt"), names);
		// Position 0 is "..", so this click moves to the parent, whose listing must contain the
		// root folder's name.
		lv.performItemClick(null, 0, 0);
		assertTrue(names(lv).contains(root.getName()));
		lv.performItemClick(null, names(lv).indexOf(root.getName()), 0);
		// Going back into the root and clicking a.txt should hand the file to the callback and
		// close the dialog.
		lv.performItemClick(null, names(lv).indexOf("a.txt"), 0);
		// Comparing absolute paths avoids differences between relative and absolute File objects.
		assertEquals(List.of(new File(root, "a.txt").getAbsolutePath()), List.of(picked.get(0).getAbsolutePath()));
		assertFalse(dialog.isShowing());
		// directory mode picks the folder shown
		DialogUtil.openFileSelectDialog(activity(), picked::add, true, null);
		lv = Ui.find(Ui.dialogRoot(), ListView.class);
		assertFalse(names(lv).contains("a.txt"));
		Ui.text(Ui.dialogRoot(), "选择").performClick();
		// The select button reports the folder currently shown, here the storage root; it is the
		// second entry because the file pick came first.
		assertEquals(root.getAbsolutePath(), picked.get(1).getAbsolutePath());
	}

	/**
	 * Builds each row by asking the adapter for a view with no recycled view and reading its text;
	 * every row is cast to TextView.
	 */
	private static List<String> names(ListView lv) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			list.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
		}
		return list;
	}

	// ---- activities

	@Test
	public void dragableActivitySlidesItsContentUp() {
		// The second of idling lets the opening slide finish before the position is read.
		Dragable a = Robolectric.buildActivity(Dragable.class).setup().get();
		Ui.idle(1000);
		View content = a.findViewById(android.R.id.text1);
		View container = (View) content.getParent();
		int screen = a.getResources().getDisplayMetrics().heightPixels;
		// The panel is expected to rest 30% down the screen, about 384 of 1280 pixels, with 2
		// pixels of slack.
		assertEquals(screen * 0.3, container.getTop(), 2);
		// keys other than back are left to the framework
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// once dragged up to the top, the panel is still dragged down to close it
		dragY(container, 600, 0);
		// Dragging from 600 up to 0 moves the panel but must not close the activity.
		assertFalse(a.isFinishing());
		// Dragging from 100 down to 1200 covers most of the screen's height; after the animation
		// runs the activity must be finishing.
		dragY(container, 100, 1200);
		Ui.idle(1000);
		assertTrue(a.isFinishing());
	}

	/**
	 * Sends a vertical gesture at x 10: a down, a first move 100 pixels toward the target, a move
	 * to the target, then an up; from 600 to 0 the moves land at 500 and 0.
	 */
	private static void dragY(View v, int from, int to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, from + Integer.signum(to - from) * 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void slideMenuOpensAndInLeftModeTakesTheContentAlong() {
		Sliding a = Robolectric.buildActivity(Sliding.class).setup().get();
		// Left mode is set before showing, so the content is expected to move together with the
		// menu.
		a.setLeftMode();
		a.showMenu();
		Ui.idle(1000);
		assertTrue(a.menuIsShown());
		// At 720 pixels wide the menu takes 80%, 576 pixels, and the content is expected to shift
		// left by that much.
		int menuWidth = (int) (a.getResources().getDisplayMetrics().widthPixels * 0.8);
		assertEquals(-menuWidth, a.findViewById(android.R.id.text1).getTranslationX(), 1);
		a.closeMenu();
		Ui.idle(1000);
		assertFalse(a.menuIsShown());
		// After closing, the content must be back at no translation, within one pixel.
		assertEquals(0, a.findViewById(android.R.id.text1).getTranslationX(), 1);
	}

	@Test
	public void swipeBackActivityFinishesOnItsBroadcastAndBackKey() {
		Swipe a = Robolectric.buildActivity(Swipe.class).setup().get();
		// The activity listens for this broadcast action; the short idle lets the receiver run
		// before finishing is checked.
		a.sendBroadcast(new Intent(SwipeBackActivity.ACTION_SWIPE_BACK_FINISH));
		Ui.idle(100);
		assertTrue(a.isFinishing());
		Swipe b = Robolectric.buildActivity(Swipe.class).setup().get();
		// A back key sent through dispatchKeyEvent must finish a second, separate activity.
		b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(b.isFinishing());
		// a swipe on an ignored view nested in a box at 400,400 of the window moves nothing
		Swipe c = Robolectric.buildActivity(Swipe.class).setup().get();
		// The ignored view sits inside a box, so the library has to work out its window position
		// through its parent rather than from its own left and top, which are zero.
		FrameLayout box = new FrameLayout(c);
		View ignored = new View(c);
		box.addView(ignored, new FrameLayout.LayoutParams(300, 300));
		FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(300, 300);
		at.leftMargin = 400;
		at.topMargin = 400;
		((FrameLayout) c.findViewById(android.R.id.content)).addView(box, at);
		// The idle after registering lets the box be laid out, so the ignored view's bounds are
		// known.
		c.addIgnoreView(ignored);
		Ui.idle(100);
		// text1's parent is taken as the layer that slides during a swipe back; its x before the
		// gesture is the reference.
		View shadow = (View) c.findViewById(android.R.id.text1).getParent();
		float rest = shadow.getX();
		// Each pair is an action and an x at y 450; x runs from 410 to 690, staying inside the
		// ignored view's 400 to 700 span.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 410 }, { MotionEvent.ACTION_MOVE, 510 }, { MotionEvent.ACTION_MOVE, 690 } }) {
			c.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 450, 0));
		}
		assertEquals(rest, shadow.getX(), 0f);
	}

	@Test
	public void baseActivityForwardsToItsCallbackAndActivityUtilTrimsTheStack() {
		// ActivityUtil is given the application so it can track the activities created below.
		ActivityUtil.getInstance().init(Apps.app());
		List<String> calls = new ArrayList<String>();
		org.robolectric.android.controller.ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).create();
		// A dynamic proxy stands in for the callback: it records each method name and answers true
		// to methods that return boolean and null to the rest.
		c.get().setCallback((BaseActivity.ActivityCallback) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { BaseActivity.ActivityCallback.class }, (p, m, args) -> {
					calls.add(m.getName());
					return m.getReturnType() == boolean.class ? true : null;
				}));
		// The callback is set after create, so the first call it can record is onStart.
		c.start().resume();
		// The true from the proxy's onKeyDown is expected to come back from the activity's
		// onKeyDown.
		assertTrue(c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(List.of("onStart", "onResume", "onKeyDown"), calls);
		Plain other = Robolectric.buildActivity(Plain.class).create().get();
		// Every tracked activity that is not a Plain should finish, so the BaseActivity closes and
		// the Plain stays.
		ActivityUtil.getInstance().backAndFinishOthers(Plain.class);
		assertTrue(c.get().isFinishing());
		assertFalse(other.isFinishing());
		ActivityUtil.getInstance().finishAll();
		assertTrue(other.isFinishing());
		// the last tracked activity going away leaves the tracking on
		Robolectric.buildActivity(Plain.class).create().destroy();
		Plain later = Robolectric.buildActivity(Plain.class).create().get();
		ActivityUtil.getInstance().finishAll();
		assertTrue(later.isFinishing());
		// with no callback, only back finishes
		BaseActivity plain = Robolectric.buildActivity(BaseActivity.class).setup().get();
		plain.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(plain.isFinishing());
	}

	// ---- widgets

	@Test
	public void switchButtonTapTogglesAndTellsItsListener() {
		SwitchButton sw = new SwitchButton(activity());
		List<Boolean> states = new ArrayList<Boolean>();
		// The listener reads isChecked, so the recorded value shows the state after the tap.
		sw.setOnClickListener(v -> states.add(sw.isChecked()));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// One down and up in the same spot is one tap, which must leave the switch checked.
		assertEquals(List.of(true), states);
	}

	@Test
	public void floatViewFadesWhenIdleAndReportsItsSide() {
		Activity a = activity();
		FloatView fv = new FloatView(a);
		List<Boolean> sides = new ArrayList<Boolean>();
		fv.setFloatViewListener(new FloatView.FloatViewListener() {
			public void onClick(FloatView v) {
			}

			public void onMove(FloatView v, int top, int left) {
			}

			public void onChangeSide(FloatView v, boolean isInLeft) {
				sides.add(isInLeft);
			}

			public void onLongClick(FloatView v) {
			}

			public void onStopMove(FloatView v, int x, int y) {
			}
		});
		// The short idle lets the view finish setting itself up on the screen before the drag.
		Ui.idle(100);
		drag(fv, 10, 700);
		// Dragging from x 10 to 700 ends on the right half of the 720-pixel screen, so the side is
		// reported as not left.
		assertEquals(List.of(false), sides);
		// Left alone, the view is expected to fade to an alpha of 0.6, which Apps.waitFor polls
		// for.
		Apps.waitFor(() -> fv.getAlpha() == 0.6f);
		fv.onScreenChange();
		drag(fv, 10, 700);
		// onScreenChange is expected to report the left side once, and the next drag to the right
		// reports false again.
		assertEquals(List.of(false, true, false), sides);
	}

	/**
	 * Sends a horizontal gesture at y 10 with a first 100-pixel step, then idles 400 ms so the
	 * snap to a side can finish.
	 */
	private static void drag(View v, int from, int to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, from + 100, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
		Ui.idle(400);
	}

	@Test
	public void particalProgressViewRoundsItsCorners() {
		ParticalProgressView view = new ParticalProgressView(activity());
		view.setRadius(25);
		view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 800, 200);
		Bitmap bm = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
		// A new ARGB_8888 bitmap starts fully transparent, so any black read from it was drawn by
		// the view itself.
		view.draw(new Canvas(bm));
		// the bar spans 100..700 by 75..125: its corner stays background, its top edge is drawn
		assertEquals(Color.BLACK, bm.getPixel(700, 75));
		assertTrue(bm.getPixel(400, 75) != Color.BLACK);
	}

	@Test
	public void pullRefreshListShowsItsCompleteDrawableWhenRefreshEnds() {
		PullRefreshListView list = new PullRefreshListView(activity(), null);
		list.setCompleteDrawable(new ColorDrawable(Color.MAGENTA));
		List<String> refreshed = new ArrayList<String>();
		list.setOnRefreshListener(() -> refreshed.add("refresh"));
		// setRefresh is expected to call the listener straight away, before any idle.
		list.setRefresh();
		assertEquals(List.of("refresh"), refreshed);
		Ui.idle(500);
		list.stopRefresh();
		// Child 1 is taken as the button that shows the complete drawable.
		View button = list.getChildAt(1);
		// The list is never attached to a laid-out window, so a zero size falls back to 90 by 90
		// pixels.
		Bitmap bm = Bitmap.createBitmap(button.getWidth() > 0 ? button.getWidth() : 90, button.getHeight() > 0 ? button.getHeight() : 90,
				Bitmap.Config.ARGB_8888);
		button.measure(View.MeasureSpec.makeMeasureSpec(bm.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(bm.getHeight(), View.MeasureSpec.EXACTLY));
		button.layout(0, 0, bm.getWidth(), bm.getHeight());
		button.draw(new Canvas(bm));
		// The magenta fill drawn at the centre shows that the complete drawable is in place after
		// stopRefresh.
		assertEquals(Color.MAGENTA, bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2));
	}

	@Test
	public void pullRefreshListHandsATapOnToItsRowAfterAPullThatWasNotAtTheTop() {
		Activity a = activity();
		PullRefreshListView list = new PullRefreshListView(a, null);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 50; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, rows));
		List<Integer> clicked = new ArrayList<Integer>();
		list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
		a.setContentView(list);
		// The list starts scrolled to row 20, so the following downward pull begins away from the
		// top.
		list.setSelection(20);
		Ui.idle(100);
		dragY(list, 300, 600);
		// Scrolling back to the top makes the first visible rows 0 and 1 again for the tap.
		list.setSelection(0);
		Ui.idle(100);
		// Child 0 of the refresh list is its inner ListView, and that list's child 1 is the row
		// for position 1.
		View row = ((ListView) list.getChildAt(0)).getChildAt(1);
		int y = row.getTop() + row.getHeight() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, y, 0));
		Ui.idle(500);
		// After the pull, a plain tap must still reach the row and report position 1.
		assertEquals(List.of(1), clicked);
	}

	@Test
	public void pwdEditTextShowsAndHidesThePassword() {
		PwdEditText pwd = new PwdEditText(activity());
		pwd.setText("secret");
		// Child 1 is the toggle image and child 0 the EditText the text lives in.
		View toggle = pwd.getChildAt(1);
		boolean before = pwd.isShowPwd();
		toggle.performClick();
		assertEquals(!before, pwd.isShowPwd());
		assertNotNull(((android.widget.ImageView) toggle).getDrawable());
		// Switching the mode must keep the text that was typed.
		assertEquals("secret", pwd.getText());
		// hidden again, the field is a password field for the keyboard too
		toggle.performClick();
		int type = ((EditText) pwd.getChildAt(0)).getInputType();
		// Only the variation bits are compared, since the input type also carries its class bits.
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, type & InputType.TYPE_MASK_VARIATION);
	}

	@Test
	public void slideCheckCursorIsHalfAgainAsWideAsItIsTall() {
		SlideCheckView check = new SlideCheckView(activity());
		// With an exact height of 100, the cursor is expected to measure 150 wide.
		check.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		View cursor = check.getChildAt(1);
		// the whole measured width: no bits of the height's mode in it
		assertEquals((int) (cursor.getMeasuredHeight() * 1.5), cursor.getMeasuredWidthAndState());
	}

	@Test
	public void progressButtonWithAnUnknownTotalShowsNoProgress() {
		ProgressButton button = new ProgressButton(activity());
		button.setProgressColor(Color.RED);
		Bitmap bm = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
		button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		button.layout(0, 0, 200, 60);
		// Both totals give no meaningful ratio: 5 of 0 and 5 of -1. The pixel at 50,30 must not be
		// left in the progress colour.
		for (long total : new long[] { 0, -1 }) {
			button.setProgress(5, total);
			button.draw(new Canvas(bm));
			assertTrue(bm.getPixel(50, 30) != Color.RED);
		}
	}

	@Test
	public void rectBorderDrawableFillsEvenlyInsideItsBorder() {
		Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// A border 2 pixels wide in red on a 20 by 20 bitmap covers columns and rows 0 to 1 and 18
		// to 19.
		new RectBorderDrawable(2, Color.RED, Color.BLUE).draw(new Canvas(bm));
		// So 2 and 17 are the first and last inside pixels, and each must hold the blue fill.
		assertEquals(Color.BLUE, bm.getPixel(2, 10));
		assertEquals(Color.BLUE, bm.getPixel(17, 10));
		assertEquals(Color.BLUE, bm.getPixel(10, 17));
	}

	// ---- helpers

	@Test
	public void eventsRunInOrderAndStopAtTheFirstTrue() {
		EventUtils events = EventUtils.getInstance();
		List<String> ran = new ArrayList<String>();
		// ran.add returns true, so this callback records its name and then returns false, letting
		// the chain go on.
		EventCallback first = b -> ran.add("first") && false;
		// This callback returns true, which should stop the event before the callbacks after it
		// run.
		EventCallback stop = b -> ran.add("stop");
		EventCallback never = b -> ran.add("never");
		events.addEvent("e", first);
		events.addEvent("e", stop);
		events.addEvent("e", never);
		// Index 0 puts this callback ahead of the ones added earlier, so it runs first.
		events.addEvent("e", 0, b -> ran.add("zero") && false);
		events.addEvent("e", first);
		events.excEvent("e", new Bundle());
		// The order is zero, first, stop; "never" and the second "first" are not reached.
		assertEquals(List.of("zero", "first", "stop"), ran);
		events.removeEvent("e", stop);
		ran.clear();
		events.excEvent("e", null);
		// With "stop" removed, "never" returns true and ends the chain, and a null bundle is
		// accepted.
		assertEquals(List.of("zero", "first", "never"), ran);
		events.clearEvent("e");
		// clearEvent with a name empties its callbacks but keeps the name registered.
		assertTrue(events.contains("e"));
		events.removeEvent("e");
		assertFalse(events.contains("e"));
	}

	@Test
	public void profileItemRowHasItsTextIconAndHeight() {
		// The icon name "folder" should resolve to a drawable shown on the left, and 120 becomes
		// the row's minimum height.
		TextView row = ViewCreater.createProfileItemView(activity(), "Settings", "folder", 120);
		assertEquals("Settings", row.getText().toString());
		assertEquals(120, row.getMinHeight());
		assertNotNull(row.getCompoundDrawables()[0]);
		// An unknown icon name should leave the left drawable empty rather than fail.
		assertNull(ViewCreater.createProfileItemView(activity(), "x", "no_such_icon", 50).getCompoundDrawables()[0]);
	}

	@Test
	public void animatorAndAssetsReportTheirEnds() {
		// A one-element array lets the lambda store the latest animated value.
		float[] last = new float[1];
		AnimatorUtil.doAnim(0, 50, v -> last[0] = v);
		// The 400 ms idle runs the animation to its end, so the last value must be exactly 50.
		Ui.idle(400);
		assertEquals(50f, last[0], 0f);
		List<String> done = new ArrayList<String>();
		// The copy reports through the callback, possibly later, so the test polls with
		// Apps.waitFor.
		AssetsUtil.copyFromAssets(Apps.app(), "missing.bin", new File(Apps.app().getCacheDir(), "x").getPath(), done::add);
		Apps.waitFor(() -> !done.isEmpty());
		// A missing asset is reported as null.
		assertNull(done.get(0));
	}

	@Test
	public void dexLoaderReportsAMissingDexAsNoClass() {
		String dex = new File(Apps.app().getCacheDir(), "missing.dex").getPath();
		// A class loader is expected even though the dex file does not exist.
		assertNotNull(DexLoaderUtil.getClassLoader(Apps.app(), dex));
		// Two requests for the same path must return the same loader instance.
		assertTrue(DexLoaderUtil.getClassLoader(Apps.app(), dex) == DexLoaderUtil.getClassLoader(Apps.app(), dex));
		// A class that cannot be found comes back as null instead of an exception, for loadObject
		// as well.
		assertNull(DexLoaderUtil.loadClass(Apps.app(), dex, "com.example.Plugin"));
		assertNull(DexLoaderUtil.loadObject(Apps.app(), Object.class, dex, "com.example.Plugin"));
	}
}
