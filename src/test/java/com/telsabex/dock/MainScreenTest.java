/*
 * Exercises the main activity: the list of installed apps (view id 12456), the DragSortListView of
 * chosen entries, and folders, search, deletion, ordering and the back key. Tests act through the
 * shown widgets and then check the NewAppEntity rows that JoeDB holds and the labels the adapters
 * build. lastFlag reads the flag extra of the newest intent sent to the dock service. start() has
 * to run before any helper that reads installed, chosen or activity.
 */
package com.telsabex.dock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.telsabex.dock.entity.AppEntity;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.view.GuidView;
import com.telsabex.lib.JoeDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

	/**
	 * The controller is kept so a test can destroy the activity and call start() again for a fresh
	 * one.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ListView installed;
	private DragSortListView chosen;

	@Before
	public void setUp() {
		Apps.install();
	}

	private void start() {
		controller = Apps.startMain();
		activity = controller.get();
		// The list is looked up by the numeric id 12456 that the activity gives it.
		installed = (ListView) activity.findViewById(12456);
		chosen = Ui.find(Apps.content(activity), DragSortListView.class);
		// Gives the installed apps time to load.
		Ui.idle(500);
	}

	private List<String> labels(ListView lv) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Builds a new view for every adapter item, so items off the screen are read too. The
			// label is the first TextView in each row.
			View row = lv.getAdapter().getView(i, null, lv);
			list.add(Ui.all(row, TextView.class).get(0).getText().toString());
		}
		return list;
	}

	private void addApp(String label) {
		// Clicks the adapter position of the label. A label that is not listed gives position -1.
		installed.performItemClick(null, labels(installed).indexOf(label), 0);
		Ui.idle(500);
	}

	/** A tap on a row of the chosen list, as ListView hands it on: with the row's own view. */
	private void tapChosen(String label) {
		// Waits first so chosen has laid out its rows before getChildAt is called.
		Ui.idle(100);
		int pos = labels(chosen).indexOf(label);
		// The child index is the adapter position minus the first visible position.
		View row = chosen.getChildAt(pos - chosen.getFirstVisiblePosition());
		chosen.performItemClick(row, pos, 0);
		Ui.idle(500);
	}

	/** A tap on the round check box of a row of the chosen list. */
	private void checkChosen(String label) {
		Ui.idle(100);
		View row = chosen.getChildAt(labels(chosen).indexOf(label) - chosen.getFirstVisiblePosition());
		// Clicks the row's AnimateCheckBox itself rather than the row.
		Ui.find(row, com.telsabex.lib.view.AnimateCheckBox.class).performClick();
		Ui.idle(500);
	}

	private View button(int resId) {
		return Ui.image(Apps.content(activity), resId);
	}

	private List<NewAppEntity> saved() {
		return JoeDB.create(Apps.app()).findAll(NewAppEntity.class);
	}

	private NewAppEntity saved(String label) {
		for (NewAppEntity e : saved()) {
			if (label.equals(e.getLabel())) {
				return e;
			}
		}
		return null;
	}

	private int lastFlag() {
		Intent last = null, next;
		// Drains the queue of started services and keeps the last one. Returns -1 when none was
		// sent or the intent has no flag extra.
		while ((next = shadowOf(Apps.app()).getNextStartedService()) != null) {
			last = next;
		}
		return last == null ? -1 : last.getIntExtra("flag", -1);
	}

	private void createFolder(String name) {
		button(R.drawable.folder_add).performClick();
		Dialog dialog = Ui.dialog();
		Ui.find(Ui.dialogRoot(), EditText.class).setText(name);
		// The dialog's create button is found by its text.
		Ui.text(Ui.dialogRoot(), "创建").performClick();
		Ui.idle(500);
	}

	private void key(int code) {
		// Calls onKeyDown directly, so the activity's own key handling decides what happens.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		Ui.idle(500);
	}

	@Test
	public void startShowsTitleTabsGuideAndStartsTheDock() {
		// Builds the activity directly, not through start(), so the loading dialog can be seen
		// before anything waits.
		controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// the progress dialog shows while the installed apps load
		Dialog loading = ShadowDialog.getLatestDialog();
		Ui.find(loading.getWindow().getDecorView(), RefreshDialog.class);
		// Starting the activity queues the DockService start intent.
		Intent service = shadowOf(Apps.app()).getNextStartedService();
		assertEquals(DockService.class.getName(), service.getComponent().getClassName());
		installed = (ListView) activity.findViewById(12456);
		// The installed list gets its adapter only once loading is done, and by then the dialog
		// has closed.
		Apps.waitFor(() -> installed.getAdapter() != null);
		assertFalse(loading.isShowing());
		View content = Apps.content(activity);
		// The title view has id 250.
		assertEquals("Dock", ((TextView) activity.findViewById(250)).getText().toString());
		Ui.text(content, "已选应用");
		Ui.text(content, "本机应用");
		assertTrue(labels(installed).containsAll(List.of("Notes", "Music", "Camera")));
		// the icons are cached under files/, and their files closed
		assertTrue(new File(activity.getFilesDir(), "com.example.notes").exists());
		assertEquals(List.of(), Apps.openIcons());
		GuidView guide = Ui.find(content, GuidView.class);
		// An UP touch anywhere on the guide dismisses it.
		guide.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(Ui.all(content, GuidView.class).isEmpty());
		// the guide shows on the first start only
		controller.pause().stop().destroy();
		start();
		assertTrue(Ui.all(Apps.content(activity), GuidView.class).isEmpty());
	}

	@Test
	public void tappingAnInstalledAppChoosesItSavesItAndTellsTheDock() {
		start();
		// Drains the intents queued by start so the next read sees only the add.
		lastFlag();
		addApp("Music");
		// A chosen app leaves the installed list, is saved with belong "0" (top level), and the
		// dock is sent flag 11.
		assertFalse(labels(installed).contains("Music"));
		assertEquals(List.of("Music"), labels(chosen));
		assertEquals("0", saved("Music").getBelong());
		assertEquals(11, lastFlag());
	}

	@Test
	public void searchMatchesLabelOrPackageAndClearRestores() {
		start();
		Ui.image(Apps.content(activity), R.drawable.search).performClick();
		Ui.idle(400);
		RelativeLayout bar = (RelativeLayout) Ui.image(Apps.content(activity), R.drawable.search).getParent();
		// The search button slides the bar in until its x is 0.
		assertEquals(0f, bar.getX(), 0f);
		EditText edit = Ui.find(bar, EditText.class);
		// The query MUS finds Music, and the row's text then holds the lowercase "mus", so
		// matching ignores case.
		edit.setText("MUS");
		assertEquals(1, installed.getAdapter().getCount());
		assertTrue(labels(installed).get(0).contains("mus"));
		// org.sample matches only the camera's package name, and the row's text then carries the
		// 包名: marker.
		edit.setText("org.sample");
		assertEquals(1, installed.getAdapter().getCount());
		assertTrue(labels(installed).get(0).contains("包名:"));
		Ui.image(bar, R.drawable.clear).performClick();
		assertTrue(labels(installed).containsAll(List.of("Notes", "Music", "Camera")));
		// the back key closes the open search bar
		edit.setText("cam");
		// Leaves a query in the bar and moves to the second page before pressing back.
		pageTo(1);
		key(KeyEvent.KEYCODE_BACK);
		// Back closes the open search bar: it moves off to a positive x and its text is cleared.
		assertTrue(bar.getX() > 0);
		assertEquals("", edit.getText().toString());
	}

	private void pageTo(int page) {
		Ui.find(Apps.content(activity), android.support.v4.view.ViewPager.class).setCurrentItem(page);
		Ui.idle(500);
	}

	@Test
	public void refreshRewritesTheCachedIcons() {
		start();
		File icon = new File(activity.getFilesDir(), "com.example.music");
		assertTrue(icon.delete());
		Ui.image(Apps.content(activity), R.drawable.refresh_lager).performClick();
		// Waits until the refresh has rewritten the deleted icon and its dialog has closed.
		Apps.waitFor(() -> icon.exists() && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(labels(installed).contains("Music"));
		assertEquals(List.of(), Apps.openIcons());
	}

	@Test
	public void newFolderNeedsAUniqueNameAndKeepsItsIcon() throws Exception {
		start();
		button(R.drawable.folder_add).performClick();
		Dialog dialog = Ui.dialog();
		// With an empty name the create button toasts and leaves the dialog open.
		Ui.text(Ui.dialogRoot(), "创建").performClick();
		assertEquals("请输入名称", Ui.toast());
		assertTrue(dialog.isShowing());
		// a built-in icon from the grid
		((View) Ui.text(Ui.dialogRoot(), "选择").getParent()).performClick();
		GridView grid = Ui.find(Ui.dialogRoot(), GridView.class);
		Dialog icons = Ui.dialog();
		// Choosing built-in icon 3 from the grid closes the chooser.
		grid.performItemClick(null, 3, 0);
		assertFalse(icons.isShowing());
		// or a picture of the user's, through the image selector
		((View) Ui.text(dialog.getWindow().getDecorView(), "选择").getParent()).performClick();
		icons = Ui.dialog();
		// Position 0 of the chooser's grid starts the image picker.
		Ui.find(Ui.dialogRoot(), GridView.class).performItemClick(null, 0, 0);
		// The picture is 300x200 and is written before the picker's result arrives.
		File picture = new File(activity.getCacheDir(), "picture.png");
		try (java.io.FileOutputStream os = new java.io.FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
		}
		Intent pick = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(picture)));
		assertFalse(icons.isShowing());
		Ui.find(dialog.getWindow().getDecorView(), EditText.class).setText("Work");
		Ui.text(dialog.getWindow().getDecorView(), "创建").performClick();
		assertFalse(dialog.isShowing());
		Ui.idle(500);
		assertEquals(List.of("Work"), labels(chosen));
		NewAppEntity folder = saved("Work");
		assertTrue(folder.isDir());
		android.graphics.Bitmap icon = android.graphics.BitmapFactory.decodeFile(
				new File(activity.getFilesDir(), folder.getIcon()).getPath());
		// the picked picture, scaled to 100 pixels on its long side
		assertEquals(100, icon.getWidth());
		// Scaling 300x200 to 100 on the long side gives 100 by 200 * 100 / 300 = 66.7, hence 67
		// within 1.
		assertEquals(67, icon.getHeight(), 1);
		// the same name again is refused and the dialog stays
		createFolder("Work");
		assertEquals("文件夹已存在", Ui.toast());
		assertTrue(Ui.dialog().isShowing());
		assertEquals(1, saved().size());
	}

	@Test
	public void appsMoveIntoAFolderAndOutAgain() {
		start();
		addApp("Music");
		tapChosen("Music");
		button(R.drawable.move_to).performClick();
		// move_to with no folder only toasts that a folder must be created first.
		assertEquals("请先创建文件夹", Ui.toast());
		createFolder("Work");
		addApp("Notes");
		tapChosen("Notes");
		button(R.drawable.move_to).performClick();
		ListView folders = Ui.find(Ui.dialogRoot(), ListView.class);
		// Position 0 of the folder list is Work, the only folder.
		folders.performItemClick(null, 0, 0);
		Ui.idle(500);
		String dirId = saved("Work").getDirId();
		// Music was still selected from the failed move, so Music and Notes both move into the
		// folder.
		assertEquals(dirId, saved("Music").getBelong());
		assertEquals(dirId, saved("Notes").getBelong());
		assertEquals(List.of("Work"), labels(chosen));
		// open the folder, select one app and move it out
		tapChosen("Work");
		assertEquals(2, labels(chosen).size());
		tapChosen("Notes");
		button(R.drawable.move_out).performClick();
		Ui.idle(500);
		// Moving out sets belong back to "0".
		assertEquals("0", saved("Notes").getBelong());
		assertEquals(List.of("Music"), labels(chosen));
		button(R.drawable.back).performClick();
		Ui.idle(500);
		// Back at the top level, the moved-out Notes follows Work.
		assertEquals(List.of("Work", "Notes"), labels(chosen));
	}

	@Test
	public void theOpenFolderCanBeRenamed() {
		start();
		createFolder("Work");
		tapChosen("Work");
		button(R.drawable.edit).performClick();
		EditText name = Ui.find(Ui.dialogRoot(), EditText.class);
		assertEquals("Work", name.getText().toString());
		name.setText("Play");
		Ui.text(Ui.dialogRoot(), "修改").performClick();
		assertEquals("修改成功", Ui.toast());
		// The rename changes the saved label rather than adding a row.
		assertNull(saved("Work"));
		assertNotNull(saved("Play"));
	}

	@Test
	public void deletingAFolderTakesItsAppsBackToTheInstalledList() {
		start();
		createFolder("Work");
		addApp("Music");
		tapChosen("Music");
		button(R.drawable.move_to).performClick();
		Ui.find(Ui.dialogRoot(), ListView.class).performItemClick(null, 0, 0);
		Ui.idle(500);
		// Ticking the folder's check box selects the folder itself.
		checkChosen("Work");
		button(R.drawable.trash).performClick();
		Ui.text(Ui.dialogRoot(), "确认删除").performClick();
		Ui.idle(500);
		// Deleting the folder also removes the rows of its apps, and Music returns to the
		// installed list.
		assertTrue(saved().isEmpty());
		assertTrue(labels(chosen).isEmpty());
		assertTrue(labels(installed).contains("Music"));
	}

	@Test
	public void insideAFolderSelectedAppsOrTheWholeFolderAreDeleted() {
		start();
		createFolder("Work");
		addApp("Music");
		addApp("Notes");
		tapChosen("Music");
		tapChosen("Notes");
		button(R.drawable.move_to).performClick();
		Ui.find(Ui.dialogRoot(), ListView.class).performItemClick(null, 0, 0);
		Ui.idle(500);
		tapChosen("Work");
		tapChosen("Music");
		button(R.drawable.trash).performClick();
		// Inside the folder, this choice deletes only the selected apps.
		Ui.text(Ui.dialogRoot(), "删除选中条目").performClick();
		Ui.idle(500);
		assertNull(saved("Music"));
		assertEquals(List.of("Notes"), labels(chosen));
		assertTrue(labels(installed).contains("Music"));
		button(R.drawable.trash).performClick();
		// Deleting the whole folder needs a second confirmation.
		Ui.text(Ui.dialogRoot(), "删除文件夹").performClick();
		Ui.text(Ui.dialogRoot(), "确认删除").performClick();
		Ui.idle(500);
		assertTrue(saved().isEmpty());
		assertTrue(labels(installed).containsAll(List.of("Notes", "Music")));
		assertTrue(labels(chosen).isEmpty());
	}

	@Test
	public void aDraggedOrderIsSavedAndSurvivesARestart() {
		start();
		addApp("Music");
		addApp("Notes");
		addApp("Camera");
		// Moving item 2 to 0 puts Camera first. The new order is saved and still holds after the
		// activity is rebuilt.
		chosen.moveItem(2, 0);
		Ui.idle(500);
		assertEquals(List.of("Camera", "Music", "Notes"), labels(chosen));
		controller.pause().stop().destroy();
		start();
		assertEquals(List.of("Camera", "Music", "Notes"), labels(chosen));
	}

	@Test
	public void backKeyUndoesOneStateAtATime() {
		start();
		createFolder("Work");
		addApp("Music");
		tapChosen("Music");
		assertTrue(button(R.drawable.trash).isShown());
		// The first back press only leaves selection mode, and the normal buttons return.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(button(R.drawable.trash).isShown());
		assertTrue(button(R.drawable.folder_add).isShown());
		tapChosen("Music");
		button(R.drawable.move_to).performClick();
		Ui.find(Ui.dialogRoot(), ListView.class).performItemClick(null, 0, 0);
		Ui.idle(500);
		tapChosen("Work");
		tapChosen("Music");
		assertTrue(button(R.drawable.move_out).isShown());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(button(R.drawable.move_out).isShown());
		assertEquals(List.of("Music"), labels(chosen));
		// Each further back press undoes one state: the selection inside the folder, then the open
		// folder, then page 1. The last press finishes the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(List.of("Work"), labels(chosen));
		pageTo(1);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, Ui.find(Apps.content(activity), android.support.v4.view.ViewPager.class).getCurrentItem());
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void longPressNamesTheButton() {
		start();
		// A long press on a button toasts its name.
		button(R.drawable.setting).performLongClick();
		assertEquals("设置", Ui.toast());
		button(R.drawable.folder_add).performLongClick();
		assertEquals("新建文件夹", Ui.toast());
		button(R.drawable.refresh_lager).performLongClick();
		assertEquals("刷新", Ui.toast());
	}

	@Test
	public void oldRowsMoveIntoTheNewTableInTheirOrder() {
		JoeDB db = JoeDB.create(Apps.app());
		// findAll on AppEntity makes JoeDB create that table in joe.db, so the raw inserts after
		// it have a table to go into.
		db.findAll(AppEntity.class);
		android.database.sqlite.SQLiteDatabase sql = Apps.app().openOrCreateDatabase("joe.db", 0, null);
		for (String[] row : new String[][] { { "Music", "com.example.music" }, { "Notes", "com.example.notes" } }) {
			sql.execSQL("INSERT INTO AppEntity (belong, dir, label, pkgName) VALUES ('0', 0, ?, ?)", row);
		}
		start();
		// On start the AppEntity rows are moved into the new table in their insert order, with
		// sort ids 0 and 1, and removed from the installed list.
		assertEquals(List.of("Music", "Notes"), labels(chosen));
		assertEquals(0, saved("Music").getSortId());
		assertEquals(1, saved("Notes").getSortId());
		assertFalse(labels(installed).contains("Music"));
	}
}
