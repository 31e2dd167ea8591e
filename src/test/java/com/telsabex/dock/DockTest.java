/*
 * Drives the dock service on a 360x640dp xhdpi screen. Each test installs the sample apps and
 * starts the main activity, seeds JoeDB with chosen entries when it needs them, starts
 * DockService, and then acts on the windows the service adds. Those windows are picked out of
 * Apps.windows by class: the handle is the window whose class is exactly ImageView, the open dock
 * is the CircleListView, and the dim mask is the BackgroundView. Touches are raw MotionEvents with
 * y fixed at 300, and Ui.idle lets the animations finish between steps.
 */
package com.telsabex.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.view.BackgroundView;
import com.telsabex.dock.view.CircleListView;
import com.telsabex.dock.view.FolderView;
import com.telsabex.lib.JoeDB;
import com.telsabex.lib.utils.CrashHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DockTest {

	/**
	 * Set only by startDock, so it stays null in the tests that never start the dock; the flag,
	 * configuration, destroy and DockLeft tests need the running instance.
	 */
	private ServiceController<DockService> service;
	/**
	 * Started in setUp for every test, though only the showAd test calls it. Starting it queues
	 * the DockService start intent, which startDock drops.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		Apps.install();
		main = Apps.startMain().get();
	}

	/** The dock re-adds its handle from a timer: let that happen before the next test starts. */
	@After
	public void settle() {
		Apps.settle();
	}

	/** Three chosen apps at the top level and a folder holding the camera. */
	private void choose() {
		// Saves four rows: the first two sample apps (Notes and Music, by the later asserts) with
		// belong "0" and sort 0 and 1, the folder Work at sort 2 with dirId "100", and Camera with
		// belong "100". Camera is therefore reachable only through the folder.
		JoeDB db = JoeDB.create(Apps.app());
		for (int i = 0; i < 2; i++) {
			db.save(entry(Apps.LABELS[i], Apps.PACKAGES[i], "0", i));
		}
		// A folder row has no package; its dirId is the value a child's belong points at.
		NewAppEntity folder = entry("Work", null, "0", 2);
		folder.setDir(true);
		folder.setDirId("100");
		db.save(folder);
		db.save(entry("Camera", "org.sample.camera", "100", 3));
	}

	private static NewAppEntity entry(String label, String pkg, String belong, int sort) {
		NewAppEntity e = new NewAppEntity();
		e.setLabel(label);
		e.setPkgName(pkg);
		e.setBelong(belong);
		e.setSortId(sort);
		return e;
	}

	private void startDock() {
		// Takes the start intent that MainActivity queued off the shadow's queue; the service
		// itself is created and started through the controller that Apps.startService returns.
		shadowOf(Apps.app()).getNextStartedService();
		service = Apps.startService();
	}

	/**
	 * Compares the exact class rather than using instanceof, so a window whose class extends
	 * ImageView is never taken for the handle. Returns null while the handle is off the screen,
	 * and handleBack relies on that.
	 */
	static ImageView handle() {
		for (View v : Apps.windows()) {
			if (v.getClass() == ImageView.class) {
				return (ImageView) v;
			}
		}
		return null;
	}

	static CircleListView list() {
		return window(CircleListView.class);
	}

	/**
	 * Returns the first window that is an instance of cls, or null. The tests read null as "not
	 * shown".
	 */
	static <T extends View> T window(Class<T> cls) {
		for (View v : Apps.windows()) {
			if (cls.isInstance(v)) {
				return cls.cast(v);
			}
		}
		return null;
	}

	private static void touch(View v, int action, float x) {
		// The event has down and event time 0 and one pointer at (x, 300), so callers vary only x.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
	}

	/** Presses at x, moves through past to x2, lets go there and waits for the animations. */
	private static void slide(View v, float x, float past, float x2) {
		touch(v, MotionEvent.ACTION_DOWN, x);
		// The middle move takes the gesture past the touch slop before the final position, as a
		// finger would.
		touch(v, MotionEvent.ACTION_MOVE, past);
		touch(v, MotionEvent.ACTION_MOVE, x2);
		touch(v, MotionEvent.ACTION_UP, x2);
		Ui.idle(400);
	}

	/** Drags the handle to the left by dx pixels and lets it go. */
	static void dragHandle(int dx) {
		// The first move is exactly the touch slop, and the last lands at 600 - dx. For example,
		// openDock's dx of 2000 ends at x = -1400, far left of the start point.
		int slop = android.view.ViewConfiguration.get(Apps.app()).getScaledTouchSlop();
		slide(handle(), 600, 600 - slop, 600 - dx);
	}

	/** After the dock closes, its handle window is taken away and added back a moment later. */
	private static void handleBack() {
		// Waits for the removal first. Checking only that a handle exists would pass at once while
		// the old window was still attached.
		Apps.waitFor(() -> handle() == null);
		Apps.waitFor(() -> handle() != null);
	}

	static void openDock() {
		dragHandle(2000);
	}

	private List<String> shown() {
		CircleListView lv = list();
		List<String> labels = new ArrayList<String>();
		// Reads only the child views the list has created, each through its first TextView. Items
		// without a row view are not listed.
		for (int i = 0; i < lv.getChildCount(); i++) {
			labels.add(Ui.find(lv.getChildAt(i), TextView.class).getText().toString());
		}
		return labels;
	}

	/** Taps (or long-presses) the shown row with this label, as the list hands it on. */
	private void tapRow(String label, boolean longPress) {
		CircleListView lv = list();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			if (label.equals(Ui.find(row, TextView.class).getText().toString())) {
				// The adapter position is the first visible position plus the child index,
				// matching what AdapterView passes to its listeners.
				int pos = lv.getFirstVisiblePosition() + i;
				if (longPress) {
					// The long-click listener is called directly with the row, its adapter
					// position and id 0.
					lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, 0);
				} else {
					lv.performItemClick(row, pos, 0);
				}
				Ui.idle(400);
				return;
			}
		}
		throw new AssertionError("not shown: " + label);
	}

	private static List<String> savedLabels() {
		List<String> list = new ArrayList<String>();
		for (NewAppEntity e : JoeDB.create(Apps.app()).findAll(NewAppEntity.class)) {
			list.add(e.getLabel());
		}
		return list;
	}

	@Test
	public void theServiceAddsTheHandleAndTheMask() {
		startDock();
		assertNotNull(handle());
		// getCreatedFromResId shows that the handle draws the default dock_bg resource when no
		// panel image is saved.
		assertEquals(R.drawable.dock_bg, shadowOf(handle().getDrawable()).getCreatedFromResId());
		assertNotNull(window(BackgroundView.class));
		// The list window exists only while the dock is open.
		assertNull(list());
	}

	@Test
	public void draggingTheHandleOutShowsTheTopLevelEntriesOnAnArc() {
		choose();
		startDock();
		openDock();
		assertNotNull(list());
		List<String> shown = shown();
		// Work is a top-level row. Camera, whose belong is the folder's dirId, is not shown at
		// this level.
		assertTrue(shown.containsAll(List.of("Notes", "Music", "Work")));
		assertFalse(shown.contains("Camera"));
		// the rows sit on an arc: the ends are shifted right of the middle
		CircleListView lv = list();
		// Measures and lays out the list at 288x1280 px so every row has a known size before
		// firstInkX draws it into a bitmap.
		lv.measure(View.MeasureSpec.makeMeasureSpec(288, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 288, 1280);
		int first = firstInkX(lv.getChildAt(0));
		// The smallest first-ink x over all rows marks the middle of the arc. A first row that
		// starts further right shows the curve.
		int middle = Integer.MAX_VALUE;
		for (int i = 0; i < lv.getChildCount(); i++) {
			middle = Math.min(middle, firstInkX(lv.getChildAt(i)));
		}
		assertTrue(first > middle);
	}

	/** The first column of the drawn row that holds any paint. */
	private static int firstInkX(View row) {
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(row.getWidth(), row.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		row.draw(new android.graphics.Canvas(bm));
		// Scans column by column, so the first painted pixel found has the smallest x. Returns -1
		// when the whole row is transparent.
		for (int x = 0; x < bm.getWidth(); x++) {
			for (int y = 0; y < bm.getHeight(); y++) {
				if (android.graphics.Color.alpha(bm.getPixel(x, y)) != 0) {
					return x;
				}
			}
		}
		return -1;
	}

	@Test
	public void aShortDragSnapsBackAndAHalfDragOpens() {
		choose();
		startDock();
		// Reads the handle window's width in px from its layout params. A fifth of it snaps back,
		// while two thirds opens the dock.
		int width = ((WindowManager.LayoutParams) handle().getLayoutParams()).width;
		dragHandle(width / 5);
		assertNull(list());
		// Even a snap-back takes the handle window away and adds it again, so the test waits for
		// that before the next drag.
		handleBack();
		dragHandle(width * 2 / 3);
		// The longer drag needs extra time after the slide's own wait before the list window is
		// there.
		Ui.idle(400);
		assertNotNull(list());
	}

	@Test
	public void tappingAnAppLaunchesItAndLongPressOpensItsDetails() {
		choose();
		startDock();
		openDock();
		tapRow("Music", false);
		Intent launched = shadowOf(Apps.app()).getNextStartedActivity();
		assertEquals("com.example.music", launched.getComponent().getPackageName());
		// Launching an app also closes the dock.
		assertNull(list());
		handleBack();
		openDock();
		// A long press opens the app's system details screen, with a package: URI built from the
		// row's package.
		tapRow("Notes", true);
		Intent details = shadowOf(Apps.app()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.notes", details.getDataString());
	}

	@Test
	public void anUninstalledAppIsToastedAndDropped() {
		choose();
		startDock();
		openDock();
		// The package is removed after the dock has loaded its rows. The row is still shown, so
		// the tap itself has to find the app missing.
		shadowOf(Apps.app().getPackageManager()).deletePackage("com.example.music");
		tapRow("Music", false);
		assertEquals("Music已被卸载", Ui.toast());
		// The missing app's row is removed from the store, not just hidden.
		assertFalse(savedLabels().contains("Music"));
	}

	@Test
	public void aFolderOpensItsGridWhichLaunchesAndDropsMissingApps() {
		choose();
		startDock();
		// the main screen cached every icon: the folder's grid caches the camera's again
		java.io.File cameraIcon = new java.io.File(Apps.app().getFilesDir(), "org.sample.camera");
		// delete() has to succeed, which proves the main screen wrote the file. The exists() check
		// after the folder opens then shows that the grid wrote it again.
		assertTrue(cameraIcon.delete());
		openDock();
		tapRow("Work", false);
		FolderView folder = window(FolderView.class);
		GridView grid = Ui.find(folder, GridView.class);
		// The grid holds only Camera, the one row whose belong is "100".
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(cameraIcon.exists());
		// A null view is enough: performItemClick still calls the grid's item listener with
		// position 0 and id 0.
		grid.performItemClick(null, 0, 0);
		assertEquals("org.sample.camera", shadowOf(Apps.app()).getNextStartedActivity().getComponent().getPackageName());
		// Launching from the grid removes the folder window along with the dock.
		assertNull(window(FolderView.class));
		handleBack();
		openDock();
		tapRow("Work", false);
		grid = Ui.find(window(FolderView.class), GridView.class);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals("package:org.sample.camera", shadowOf(Apps.app()).getNextStartedActivity().getDataString());
		handleBack();
		openDock();
		tapRow("Work", false);
		shadowOf(Apps.app().getPackageManager()).deletePackage("org.sample.camera");
		Ui.find(window(FolderView.class), GridView.class).performItemClick(null, 0, 0);
		// Gives the folder's handling of the missing app time to post its toast.
		Ui.idle(100);
		assertEquals("Camera已被卸载", Ui.toast());
		assertFalse(savedLabels().contains("Camera"));
	}

	@Test
	public void outsideTouchBackHomeAndSlideCloseTheDock() {
		choose();
		startDock();
		openDock();
		// An ACTION_OUTSIDE event, as the window manager sends for a touch outside the window,
		// closes the dock. The back key on the mask, the close-system-dialogs broadcast and a
		// rightward slide are the other three ways tried.
		list().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		Ui.idle(400);
		assertNull(list());
		handleBack();
		openDock();
		window(BackgroundView.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.idle(400);
		assertNull(list());
		handleBack();
		openDock();
		Apps.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		Ui.idle(400);
		assertNull(list());
		handleBack();
		openDock();
		// The slide runs right from 100 through 200 to 400. No handleBack follows, because the
		// After method waits for the handle instead.
		slide(list(), 100, 200, 400);
		assertNull(list());
	}

	@Test
	public void flagElevenShowsMainScreenChangesAndDestroyReleasesEverything() {
		choose();
		startDock();
		// Extra is saved and installed after the service has started, so it shows in the dock only
		// once flag 11 makes the dock read the stored rows again.
		JoeDB.create(Apps.app()).save(entry("Extra", "com.example.extra", "0", 9));
		Apps.install("com.example.extra", "Extra");
		// Sends the flag intent to the same service instance with start flags 0 and start id 2.
		service.withIntent(new Intent().putExtra("flag", 11)).startCommand(0, 2);
		openDock();
		assertTrue(shown().toString(), shown().contains("Extra"));
		// A configuration change closes a dock that is open.
		service.get().onConfigurationChanged(new android.content.res.Configuration());
		assertNull(list());
		service.destroy();
		assertNull(handle());
		assertNull(list());
		assertNull(window(BackgroundView.class));
		// No receiver registered with the service as its context remains after destroy.
		assertTrue(shadowOf(Apps.app()).getRegisteredReceivers().stream()
				.noneMatch(r -> r.getContext() == service.get()));
	}

	@Test
	public void withNothingChosenTheDockShowsTheInstalledApps() {
		// with no icon files yet, the dock writes them, and again as its rows show them
		deleteIcons();
		startDock();
		// An empty openIcons means every icon file the service wrote has been closed.
		assertEquals(List.of(), Apps.openIcons());
		deleteIcons();
		// The icon files are deleted a second time and the shared IconController is released, so
		// the icons for the rows must be written while the dock opens.
		com.telsabex.dock.utils.IconController.getController(Apps.app()).release();
		openDock();
		assertTrue(shown().containsAll(List.of("Notes", "Music", "Camera")));
		assertEquals(List.of(), Apps.openIcons());
	}

	private static void deleteIcons() {
		// Icons are cached as files under files/, named after their package. delete's result is
		// ignored because a file may not exist yet.
		for (String pkg : Apps.PACKAGES) {
			new java.io.File(Apps.app().getFilesDir(), pkg).delete();
		}
	}

	@Test
	public void crashesAreRecordedAndHandedOn() throws Exception {
		List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		CrashHandler.getInstance().init(Apps.app());
		// init is called twice, but the crash must still be handed on exactly once: the list may
		// hold only this one throwable.
		CrashHandler.getInstance().init(Apps.app());
		RuntimeException crash = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(List.of(crash), handedOn);
		String log = new String(java.nio.file.Files.readAllBytes(
				new java.io.File(Apps.app().getFilesDir(), "crash.log").toPath()));
		assertTrue(log.contains("boom"));
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	@Test
	public void showAdLogsTheErrorAndToastsItInDebugBuilds() {
		main.showAd();
		// In a non-debuggable build the ad error is only logged under the tag AD, and no toast
		// appears.
		assertTrue(ShadowLog.getLogsForTag("AD").get(0).msg.startsWith("error:"));
		assertNull(Ui.toast());
		// Setting FLAG_DEBUGGABLE on the app's ApplicationInfo makes the next showAd call toast
		// the error as well.
		Apps.app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		main.showAd();
		assertTrue(Ui.toast().startsWith("广告加载失败："));
	}

	@Test
	public void dockLeftShowsAndHidesAtTheLeftEdgeAndReleasesItsWindows() throws Exception {
		choose();
		startDock();
		ImageView right = handle();
		int receivers = localReceivers();
		// Builds a left-side dock on the running service. Its handle is the exact-ImageView window
		// that is not the right-hand one.
		DockLeft left = new DockLeft(service.get());
		ImageView leftHandle = null;
		for (View v : Apps.windows()) {
			if (v.getClass() == ImageView.class && v != right) {
				leftHandle = (ImageView) v;
			}
		}
		WindowManager.LayoutParams handleParams = (WindowManager.LayoutParams) leftHandle.getLayoutParams();
		int hidden = handleParams.x;
		// A negative x puts the resting left handle partly past the left edge.
		assertTrue(hidden < 0);
		// Two rounds show that the left dock opens again after it has hidden.
		for (int round = 0; round < 2; round++) {
			slide(leftHandle, 10, 110, 400);
			WindowManager.LayoutParams shown = (WindowManager.LayoutParams) list().getLayoutParams();
			assertEquals(0, shown.x);
			// The opened list sits at x 0 with left horizontal gravity.
			assertEquals(android.view.Gravity.LEFT, shown.gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
			// a slide to the left hides it, and the handle goes back to its spot at the left edge
			slide(list(), 300, 200, 0);
			assertNull(list());
			// Waits for the delayed re-add of the left handle.
			Apps.settle();
			assertTrue(Apps.windows().contains(leftHandle));
			assertEquals(hidden, ((WindowManager.LayoutParams) leftHandle.getLayoutParams()).x);
		}
		left.release();
		assertFalse(Apps.windows().contains(leftHandle));
		// After release, exactly one BackgroundView is left among the windows.
		assertEquals(1, Apps.windows().stream().filter(v -> v instanceof BackgroundView).count());
		// release unregisters every local receiver the left dock had registered.
		assertEquals(receivers, localReceivers());
	}

	private int localReceivers() throws Exception {
		// Reads LocalBroadcastManager's private mReceivers map through reflection; its size is the
		// number of registered receivers.
		java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
		f.setAccessible(true);
		return ((java.util.Map<?, ?>) f.get(LocalBroadcastManager.getInstance(Apps.app()))).size();
	}
}
