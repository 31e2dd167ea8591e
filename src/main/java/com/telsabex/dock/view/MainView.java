/*
 * Builds a two-page dock screen. Page 0 lists the chosen entries, which are apps and folders read
 * from the database, and page 1 lists the installed apps not yet chosen, with a slide-in search
 * bar. initValue reads the saved entries, then scans installed packages on a worker thread,
 * caching each icon as a PNG file, and signals the handler, which builds both adapters and fills
 * the visible list. All chosen entries live in allChosen, and dirId names the open folder ("0" for
 * the top level); refreshList filters allChosen into dirList for display. Every change to an entry
 * is written through DBUtil and followed by DBUtil.notify, and the toolbar icons switch among
 * three bar states according to the selection and the open folder.
 */
package com.telsabex.dock.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.dock.ConfirmDeleteDialog;
import com.telsabex.dock.ConfirmDeleteDialog.OnDeleteListener;
import com.telsabex.dock.CreateFolderDialog;
import com.telsabex.dock.CreateFolderDialog.OnCreateFolderListener;
import com.telsabex.dock.DeleteOptionDialog;
import com.telsabex.dock.DeleteOptionDialog.DeleteOptionListener;
import com.telsabex.dock.R;
import com.telsabex.dock.RefreshDialog;
import com.telsabex.dock.SelectFolderDialog;
import com.telsabex.dock.SettingsActivity;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.utils.DBUtil;
import com.telsabex.dock.utils.IconController;
import com.telsabex.lib.JoeDB;
import com.telsabex.lib.app.BaseActivity;
import com.telsabex.lib.utils.AlertUtil;
import com.telsabex.lib.utils.BitmapUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.SystemTool;
import com.telsabex.lib.view.CustomRelativeLayout;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.sw926.imagefileselector.ImageFileSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements ActivityCallback so that the hosting BaseActivity can forward key events, activity
 * results, saved state and lifecycle calls here. onCreate registers this view with setCallback.
 */
@SuppressWarnings("deprecation")
public class MainView extends CustomRelativeLayout implements
		BaseActivity.ActivityCallback {
	/**
	 * Shows dirList. Rows can be dragged to a new place, and the drop handler then rewrites the
	 * sortId of every entry in the open folder.
	 */
	private DragSortListView chosenList;
	private ListView allAppList;
	/**
	 * selectedContainner is pager page 0 and allAppContainner is page 1. searchBar sits mostly off
	 * to the right and slides to x 0 when opened; an x of exactly 0 is the test used everywhere
	 * for "open".
	 */
	private RelativeLayout selectedContainner, allAppContainner,searchBar;
	private PackageManager pm;
	private BaseAdapter chosenAdapter, allAppAdapter;
	private ViewPager pager;
	/**
	 * moveOut, edit, moveTo, newDir, back and trash sit in page 0's top bar. Which of them are
	 * visible is set only by showNormalBar, showEdtBar, showFolderBar and setMoveOut.
	 */
	private ImageView moveOut, edit, moveTo, cursor, newDir, refresh,settings,searchIcon,
			trash, back,clear;
	private ImageFileSelector imgSelector;
	/**
	 * Vertical scale animations about the centre, each 300 ms long. They pop toolbar icons in and
	 * out, and one instance is shared by every icon.
	 */
	private ScaleAnimation show, hide;
	/**
	 * Entries as loaded from the database. They are copied into allChosen on each load.
	 */
	private List<NewAppEntity> list;// 已选应用
	/**
	 * allApp holds the installed apps not yet chosen, sorted by label. currList is what allAppList
	 * shows: either all of allApp or the search matches.
	 */
	private List<InstalledApp> allApp, currList = new ArrayList<InstalledApp>();// 未选应用
	/**
	 * The app's files directory. initValue stores each package's icon there as a file named after
	 * the package.
	 */
	private String iconDir;
	/**
	 * allChosen holds every chosen entry, including folders and their contents. dirList holds only the
	 * entries whose belong equals dirId, sorted for display.
	 */
	private LinkedList<NewAppEntity> allChosen, dirList = new LinkedList<NewAppEntity>();// 已选应用
	private JoeDB db;
	/**
	 * maxValue is the largest sortId seen so far, so new entries take ++maxValue. leftMargin is
	 * the cursor's x under the left tab. lastPosition is the top-level scroll position, saved when
	 * a folder opens.
	 */
	private int maxValue, leftMargin, lastPosition;
	private TextView tvAllApp, tvSelectedApp;
	private CurrentFolderView currentFolder;
	/**
	 * "0" means the top level. Any other value is the dirId of the open folder, and only entries
	 * whose belong equals it are listed.
	 */
	private String dirId = "0";
	/**
	 * Receives the next picked image. selectImage sets it, and the ImageFileSelector callback in
	 * initListener calls it.
	 */
	private onImageSelectedListener l;
	private TextView title;
	private EditText edtSearch;
	/**
	 * Divider under the search bar, visible only while the bar is open. initView also makes a
	 * local view of the same name for page 0.
	 */
	private View  line;

	public MainView(Context context) {
		super(context);
		// longClick is assigned only after the super constructor has run initListener, so the
		// long-click listeners are set here.
		trash.setOnLongClickListener(longClick);
		newDir.setOnLongClickListener(longClick);
		back.setOnLongClickListener(longClick);
		refresh.setOnLongClickListener(longClick);
		edit.setOnLongClickListener(longClick);
		moveTo.setOnLongClickListener(longClick);
		moveOut.setOnLongClickListener(longClick);
		settings.setOnLongClickListener(longClick);
	}

	/**
	 * Callback for selectImage that receives the path of the picked image file.
	 */
	public interface onImageSelectedListener {
		public void onSelected(String filePath);
	}

	/**
	 * Registers for forwarded activity callbacks and listens on the local broadcast action
	 * "app_uninstalled". It also prepares the image picker, the icon directory, the load-finished
	 * handler and the toolbar animations.
	 */
	@Override
	protected void onCreate(Context context) {
		BaseActivity act = ((BaseActivity) context);
		act.setCallback(this);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter("app_uninstalled"));
		imgSelector = new ImageFileSelector(getContext());
		iconDir = context.getFilesDir().getAbsolutePath();
		// initValue's loading thread ends by sending to h, so h is made here, before initValue.
		h = new Handler() {
			public void handleMessage(Message msg) {
				// The handler is built on the thread that runs onCreate, so this code runs there
				// and not on the loading thread. It clears the flag set by the refresh button so
				// later loads reuse cached icons. init then builds new adapters before refreshList
				// fills dirList.
				refreshIcons = false;
				init();
				refreshList();
			};
		};
		// Scales from zero height to full height while the width stays at 1, so the icon appears
		// to grow vertically from its middle. hide does the reverse.
		show = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		hide = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		show.setDuration(300);
		hide.setDuration(300);
	}

	/**
	 * Runs after every load. It makes new adapters over the shared currList and dirList fields, so
	 * later edits to those lists only need notifyDataSetChanged.
	 */
	private void init() {
		// Starts with no search filter, so allAppList shows every unchosen app.
		currList.clear();
		currList.addAll(allApp);
		allAppAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return currList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			// Reuses a recycled row when one is given. The icon comes from IconController, keyed
			// by package name, and the label is taken from currList, which may be a search result.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MainListItemView item;
				if (convertView == null) {
					item = new MainListItemView(getContext());
					// Rows in the unchosen list have no check box, because a tap adds the app
					// rather than selecting it.
					item.hideCheckBox();
				} else {
					item = (MainListItemView) convertView;
				}
				item.setIcon(IconController.getController(getContext())
						.getIcon(currList.get(position).pkgName));
				item.setLabel(currList.get(position).label);
				return item;
			}
		};
		allAppList.setAdapter(allAppAdapter);
		// Lists dirList, meaning the contents of the open folder or the top level. Rows carry a
		// check box whose changes drive the toolbar.
		chosenAdapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return dirList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MainListItemView item;
				if (convertView == null) {
					item = new MainListItemView(getContext());
					// The selection listener is attached only when a row is first created.
					// Recycled rows keep it.
					item.setOnSelectedListener(new MainListItemView.OnSelectedListener() {

						@Override
						public void onSelected(boolean selected, int position) {
							dirList.get(position).setSelected(selected);
							if ("0".equals(dirId)) {
								if (checkSelected()) {
									showEdtBar();
								} else {
									showNormalBar();
								}
							} else {
								setMoveOut(checkSelected());
							}
						}
					});
				} else {
					item = (MainListItemView) convertView;
				}
				// Position and selected state are set on every bind, because a recycled row may
				// have shown another entry.
				item.setPosition(position);
				NewAppEntity app = dirList.get(position);
				item.setSelected(app.isSelected());
				// Folders load their icon from the stored icon path and fall back to the built-in
				// folder image when IconController returns null. Apps look up their icon by
				// package name.
				if (app.isDir()) {
					Bitmap icon = IconController.getController(getContext())
							.getIcon(app.getIcon());
					if (icon == null) {
						item.setIcon(R.drawable.folder);
					} else {
						item.setIcon(icon);
					}
				} else {
					item.setIcon(IconController.getController(getContext())
							.getIcon(app.getPkgName()));
				}
				item.setLabel(app.getLabel());
				return item;
			}
		};
		chosenList.setAdapter(chosenAdapter);
	}

	/**
	 * Returns true as soon as one entry in dirList is selected. An empty dirList gives false.
	 */
	private boolean checkSelected() {
		boolean canDelete = false;
		for (NewAppEntity a : dirList) {
			if (a.isSelected()) {
				canDelete = true;
				break;
			}
		}
		return canDelete;
	}

	/**
	 * One listener serves every clickable icon. Of the views given this listener in initListener,
	 * only settings reaches the last branch, which opens SettingsActivity.
	 */
	@Override
	public void onClick(View v) {
		if (v == newDir) {// 新建文件夹
			newFolder();
		} else if (v == back) {// 返回
			// Clears the selection across all of allChosen, not only the folder, so nothing stays
			// selected out of sight at the top level.
			deselectAll();
			dirId = "0";
			showNormalBar();
			refreshList();
		} else if (v == trash) {// 删除应用
			delete();
		} else if (v == refresh) {// 刷新
			hideSearchBar();
			// refreshIcons makes initValue delete and regenerate every cached icon. The handler
			// resets it once loading ends.
			refreshIcons = true;
			initValue(getContext());
		} else if (v == edit) {// 编辑文件夹
			editFolder();
		} else if (v == moveTo) { // 移到指定文件夹
			moveTo();
		} else if (v == moveOut) { // 移除文件夹
			moveOut();
		} else if (v == tvAllApp) {
			pager.setCurrentItem(1);
		} else if (v == tvSelectedApp) {
			pager.setCurrentItem(0);
		} else if (v == searchIcon) {
			// The bar is at x 0 only while open; hideSearchBar parks it at screenW minus 140
			// scaled pixels. So this branch toggles the bar.
			if(searchBar.getX()==0){
				hideSearchBar();
			}else{
				showSearchBar();
			}
		}else if (v==clear) {
			// Emptying the text makes the watcher restore currList and hide this icon. The branch
			// then also scrolls the list back to the first row.
			edtSearch.setText("");
			currList.clear();
			currList.addAll(allApp);
			allAppAdapter.notifyDataSetChanged();
			allAppList.setSelection(0);
		}else {
			getContext().startActivity(new Intent(getContext(), SettingsActivity.class));
		}
	}
	private void showSearchBar(){
		// Pushes allAppList down by the search bar's height (103 scaled pixels) while the bar slides
		// in from its parked x to 0. Both animations run for 300 ms.
		ValueAnimator anim1 = ValueAnimator.ofFloat(0, getPixelWith720(103));
		anim1.setDuration(300);
		anim1.addUpdateListener(new AnimatorUpdateListener(){
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value=(Float)animation.getAnimatedValue();
				RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)allAppList.getLayoutParams();
				lp.topMargin=(int)value;
				allAppList.requestLayout();
			}
		});
		anim1.start();
		
		// Starts from the bar's current x, not a fixed value, so a show that begins during a hide
		// continues from wherever the bar is.
		ValueAnimator anim2 = ValueAnimator.ofFloat(searchBar.getX(), 0);
		anim2.setDuration(300);
		anim2.addUpdateListener(new AnimatorUpdateListener(){
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The divider is made visible on every frame, so it shows from the first frame of
				// the slide.
				line.setVisibility(View.VISIBLE);
				float value=(Float)animation.getAnimatedValue();
				searchBar.setX(value);
			}});
		anim2.start();
	}
	private void hideSearchBar(){
		// Does nothing unless the bar is fully open at x 0, so a call while it is closed or still
		// sliding is ignored.
		if(searchBar.getX()==0){
			edtSearch.setText("");
			edtSearch.clearFocus();
			try{
			// The context is cast to Activity for the keyboard helper. Any exception thrown here,
			// including a failed cast, is caught and ignored.
			SystemTool.hideKeyBoard((Activity)getContext());
			}catch(Exception e){};
			// Slides the bar back to the parked x set in initView, screenW minus 140 scaled
			// pixels, and pulls allAppList back up to the top.
			ValueAnimator anim2 = ValueAnimator.ofFloat(0,screenW-getPixelWith720(140));
			anim2.setDuration(300);
			anim2.addUpdateListener(new AnimatorUpdateListener(){
				@Override
				
				public void onAnimationUpdate(ValueAnimator animation) {
					float value=(Float)animation.getAnimatedValue();
					searchBar.setX(value);
				}});
			anim2.start();
			ValueAnimator anim1 = ValueAnimator.ofFloat(getPixelWith720(103), 0);
			anim1.setDuration(300);
			anim1.addUpdateListener(new AnimatorUpdateListener(){
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Hides the divider from the first frame, while the list slides back up to a
					// top margin of 0.
					line.setVisibility(View.INVISIBLE);
					float value=(Float)animation.getAnimatedValue();
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)allAppList.getLayoutParams();
					lp.topMargin=(int)value;
					allAppList.requestLayout();
				}
			});
			anim1.start();
		}
	}

	/**
	 * Clears the selected flag on every entry in allChosen, including those inside folders that
	 * are not shown.
	 */
	private void deselectAll() {
		for (NewAppEntity n : allChosen) {
			n.setSelected(false);
		}
	}

	/**
	 * Offers every folder in allChosen as a target. When there is none, a toast asks the user to
	 * create a folder first and nothing changes.
	 */
	private void moveTo() {
		ArrayList<NewAppEntity> list = new ArrayList<NewAppEntity>();
		for (NewAppEntity app : allChosen) {
			if (app.isDir()) {
				list.add(app);
			}
		}
		if (list.isEmpty()) {
			AlertUtil.showToast(getContext(), false, "请先创建文件夹");
			return;
		}
		new SelectFolderDialog(getContext()).setData(list)
				.setOnSelectedListener(new SelectFolderDialog.OnSelectedListener() {

					@Override
					public void onSelected(String id) {
						// Each selected entry that is not a folder gets the chosen folder id as
						// its belong and is saved. Selected folders stay where they are. Every
						// entry, moved or not, ends deselected.
						for (NewAppEntity a : allChosen) {
							if (a.isSelected() && !a.isDir()) {
								a.setBelong(id);
								DBUtil.update(db, a);
							}
							a.setSelected(false);
						}
						DBUtil.notify(getContext());
						// The selection is now empty, so the normal bar returns before the list is
						// rebuilt.
						showNormalBar();
						refreshList();
					}
				}).show();
	}

	/**
	 * Used inside a folder. Selected entries return to the top level (belong "0") and are saved
	 * one by one, and a single notify follows the loop.
	 */
	private void moveOut() {
		for (NewAppEntity a : dirList) {
			if (a.isSelected()) {
				a.setBelong("0");
				a.setSelected(false);
				DBUtil.update(db, a);
			}
		}
		DBUtil.notify(getContext());
		setMoveOut(false);
		refreshList();
	}

	/**
	 * Opens the create dialog. If the name matches an existing folder's label, onCreate shows a
	 * toast and returns true without saving; otherwise it saves the folder and returns false.
	 */
	private void newFolder() {
		new CreateFolderDialog(getContext(), this).setOnCreateFolderListener(
				new CreateFolderDialog.OnCreateFolderListener() {
					@Override
					public boolean onCreate(String name, String iconPath) {
						for (NewAppEntity a : allChosen) {
							// Names are compared with equals, so a difference in case or spacing
							// creates a separate folder.
							if (a.isDir() && name.equals(a.getLabel())) {
								AlertUtil.showToast(getContext(), false,
										"文件夹已存在");
								return true;
							}
						}
						NewAppEntity app = new NewAppEntity();
						app.setLabel(name);
						app.setDir(true);
						app.setIcon(iconPath);
						// Gives the folder a sortId one above the largest known, placing it after
						// the loaded entries in sortId order.
						app.setSortId(++maxValue);
						// The folder id is the current time in milliseconds, written as a decimal
						// string. Members point to it through their belong field.
						app.setDirId(System.currentTimeMillis() + "");
						DBUtil.save(db, app);
						DBUtil.notify(getContext());
						allChosen.add(app);
						refreshList();
						// Scrolls toward the last row so the newly added entry comes into view.
						chosenList.smoothScrollToPosition(dirList.size());
						return false;
					}
				}).show();
	}

	/**
	 * At the top level it confirms, then deletes every selected entry together with every app
	 * inside a selected folder. Inside a folder it first asks whether to delete only the selection
	 * or the whole folder.
	 */
	private void delete() {
		if ("0".equals(dirId)) {
			new ConfirmDeleteDialog(getContext()).setMessage("确认要删除选中条目？")
					.setOnDeleteListener(new OnDeleteListener() {
						@Override
						public void onDelete() {
							// The iterator is created before the id pass, but that pass only reads
							// allChosen, so the iterator is still valid when the loop below uses
							// it.
							Iterator<NewAppEntity> i = allChosen.iterator();
							boolean deleteFolder = false;
							// The selected folders' ids are collected before the removal pass so
							// that a child is caught whether it comes before or after its folder
							// in allChosen.
							List<String> dirIdList = new ArrayList<String>();
							for (NewAppEntity a : allChosen) {
								if (a.isSelected() && a.isDir()) {
									deleteFolder = true;
									dirIdList.add(a.getDirId());
								}
							}
							// Example: folder F with dirId "17" is selected, and app A with belong
							// "17" is not. A passes the second test, so it is removed along with F
							// and added back to allApp.
							while (i.hasNext()) {
								NewAppEntity a = i.next();
								if (a.isSelected()
										|| (deleteFolder && dirIdList.contains(a
												.getBelong()))) {
									// Removed apps (not folders) go back to the unchosen list.
									// sortAllApp and then the clear button's handler rebuild currList
									// in label order.
									if (!a.isDir()) {
										InstalledApp app = new InstalledApp();
										app.label = a.getLabel();
										app.pkgName = a.getPkgName();
										allApp.add(app);
									}
									// Removing through the iterator keeps the loop valid. Calling
									// allChosen.remove inside this loop would throw
									// ConcurrentModificationException.
									i.remove();
									DBUtil.delete(db, a);
								}
							}
							DBUtil.notify(getContext());
							// sortAllApp must run before the clear click, because that click
							// copies allApp into currList in whatever order allApp has.
							sortAllApp();
							clear.performClick();
							showNormalBar();
							refreshList();
						}
					}).show();
		} else {
			new DeleteOptionDialog(getContext())
					.setDeleteOptionListener(new DeleteOptionListener() {

						@Override
						public void onDelete(boolean isWholeDir) {
							// The move-out icon is hidden up front, whichever option the user
							// picks.
							setMoveOut(false);
							// When isWholeDir is false, only the selected items in this folder are
							// removed. Their apps return to the unchosen list.
							if (!isWholeDir) {
								Iterator<NewAppEntity> i = allChosen.iterator();
								while (i.hasNext()) {
									NewAppEntity a = i.next();
									if (a.isSelected()) {
										InstalledApp app = new InstalledApp();
										app.label = a.getLabel();
										app.pkgName = a.getPkgName();
										allApp.add(app);
										i.remove();
										DBUtil.delete(db, a);
									}
								}
								DBUtil.notify(getContext());
								sortAllApp();
								clear.performClick();
								refreshList();
							} else {
								new ConfirmDeleteDialog(getContext())
										.setMessage("确认要删除文件夹及目录下的条目？")
										.setOnDeleteListener(
												new OnDeleteListener() {
													@Override
													public void onDelete() {
														// Matches both the folder's members (belong equal to
														// dirId) and the folder entry itself (its own
														// dirId). Only entries that are not folders go back
														// to allApp.
														Iterator<NewAppEntity> i = allChosen.iterator();
														while (i.hasNext()) {
															NewAppEntity a = i
																	.next();
															if (dirId.equals(a
																	.getBelong())
																	|| dirId.equals(a
																			.getDirId())) {
																if (!a.isDir()) {
																	InstalledApp app = new InstalledApp();
																	app.label = a
																			.getLabel();
																	app.pkgName = a
																			.getPkgName();
																	allApp.add(app);
																}
																DBUtil.delete(
																		db, a);
																i.remove();
															}
														}
														DBUtil.notify(getContext());
														sortAllApp();
														clear.performClick();
														// back's click deselects everything, resets dirId to
														// "0", restores the normal bar and calls
														// refreshList, so no separate refresh is needed
														// here.
														back.performClick();
													}
												}).show();
							}
						}
					}).show();
		}
	}

	/**
	 * Edits the folder that is currently open. If it cannot be found in allChosen, the user is sent
	 * back to the top level.
	 */
	private void editFolder() {
		NewAppEntity app = null;
		for (NewAppEntity a : allChosen) {
			if (a.isDir() && a.getDirId().equals(dirId)) {
				app = a;
				break;
			}
		}
		if (app == null) {
			AlertUtil.showToast(getContext(), "错误");
			back.performClick();
		} else {
			final NewAppEntity newApp = app;
			new CreateFolderDialog(getContext(), this)
					.setText(app.getLabel()).setTitle("修改文件夹")
					.setIcon(app.getIcon()).setButton("修改")
					.setOnCreateFolderListener(new OnCreateFolderListener() {
						@Override
						public boolean onCreate(String name, String iconPath) {
							// An empty or null icon path leaves the folder icon unchanged.
							// Otherwise IconController is asked to update that path, and the
							// header shows the new bitmap.
							if (!TextUtils.isEmpty(iconPath)) {
								IconController.getController(getContext())
										.updateIcon(iconPath);
								currentFolder.setIcon(IconController
										.getController(getContext()).getIcon(
												iconPath));
								newApp.setIcon(iconPath);
							}
							// The header is updated directly because this path does not call
							// refreshList.
							currentFolder.setLabel(name);
							newApp.setLabel(name);
							DBUtil.update(db, newApp);
							DBUtil.notify(getContext());
							AlertUtil.showToast(getContext(), "修改成功");
							return false;
						}
					})
					.show();
		}
	}

	/**
	 * Builds the whole layout in code. Sizes pass through getPixelWith720, and screenW is used to
	 * split the width between the two tabs.
	 */
	@Override
	protected void initView(Context context) {
		setBackgroundColor(Color.WHITE);
		title = new TextView(context);
		title.setText(R.string.app_name);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0xFF2A94EC);
		// Fixed ids let the RelativeLayout rules place the tabs below the title and the pager
		// below the tabs.
		title.setId(250);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(28));
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setPadding(getPixelWith720(20), 0, 0, 0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getPixelWith720(120));
		addView(title, params);
		settings = new ImageView(context);
		settings.setPadding(getPixelWith720(10), getPixelWith720(10), getPixelWith720(10), getPixelWith720(10));
		settings.setImageResource(R.drawable.setting);
		params=new RelativeLayout.LayoutParams(
				getPixelWith720(80),getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin=getPixelWith720(20);
		params.topMargin=getPixelWith720(30);
		addView(settings,params);
		tvAllApp = new TextView(context);
		tvAllApp.setId(0x1010);
		tvAllApp.setText("本机应用");
		tvAllApp.setBackgroundColor(0xEE2A94EC);
		tvAllApp.setTextColor(0xFFFFFFFF);
		tvAllApp.setGravity(Gravity.CENTER);
		tvAllApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(24));
		// Each tab takes half the width. "All apps" sits on the right and "chosen apps" on the
		// left, matching pager pages 1 and 0.
		params = new RelativeLayout.LayoutParams(
				screenW / 2,
				getPixelWith720(80));
		params.addRule(RelativeLayout.BELOW, title.getId());
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(tvAllApp, params);
		tvSelectedApp = new TextView(context);
		tvSelectedApp.setId(456231);
		tvSelectedApp.setText("已选应用");
		tvSelectedApp.setBackgroundColor(0xEE2A94EC);
		tvSelectedApp.setTextColor(0xFFFFFFFF);
		tvSelectedApp.setGravity(Gravity.CENTER);
		tvSelectedApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(24));
		params = new RelativeLayout.LayoutParams(
				screenW / 2,
				getPixelWith720(80));
		params.addRule(RelativeLayout.BELOW,
				title.getId());
		addView(tvSelectedApp, params);
		cursor = new ImageView(context);
		cursor.setImageResource(R.drawable.index);
		cursor.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new RelativeLayout.LayoutParams(getPixelWith720(30),
				getPixelWith720(15));
		// Centres the cursor, which is 30 scaled pixels wide, under the left tab: a quarter of the
		// width minus half the cursor's width. If screenW is 720 and getPixelWith720(15) is 15,
		// that gives 180 − 15 = 165.
		leftMargin = screenW / 4 - getPixelWith720(15);
		params.leftMargin = leftMargin;
		params.addRule(RelativeLayout.BELOW, title.getId());
		params.topMargin = getPixelWith720(66);
		addView(cursor, params);
		pager = new ViewPager(context);
		pager.setBackgroundColor(0xFFFFFFFF);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = getPixelWith720(20);
		params.leftMargin = getPixelWith720(20);
		params.rightMargin = getPixelWith720(20);
		params.bottomMargin = getPixelWith720(20);
		params.addRule(RelativeLayout.BELOW,
				tvAllApp.getId());
		addView(pager, params);

		// Page 0 holds a white bar 80 high with the toolbar icons, a divider at 100, the drag-sort
		// list starting at 103, and the folder header at the top left.
		selectedContainner = new RelativeLayout(context);
		View bg = new View(context);
		bg.setBackgroundColor(0xFFFFFFFF);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getPixelWith720(80));
		selectedContainner.addView(bg, params);
		trash = new ImageView(context);
		trash.setImageResource(R.drawable.trash);
		trash.setPadding(getPixelWith720(15),
				getPixelWith720(15), getPixelWith720(15),
				getPixelWith720(15));
		trash.setVisibility(View.INVISIBLE);
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		// The icons are right-aligned and told apart by their right margins: newDir, back and
		// moveTo share 20, trash uses 110, edit 200 and moveOut 300. The three icons at margin 20
		// overlap in one slot.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = getPixelWith720(110);
		selectedContainner.addView(trash, params);
		edit = new ImageView(context);
		edit.setImageResource(R.drawable.edit);
		edit.setPadding(getPixelWith720(10),
				getPixelWith720(10), getPixelWith720(10),
				getPixelWith720(10));
		edit.setVisibility(View.INVISIBLE);
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = getPixelWith720(200);
		selectedContainner.addView(edit, params);
		moveOut = new ImageView(context);
		moveOut.setImageResource(R.drawable.move_out);
		moveOut.setPadding(getPixelWith720(10),
				getPixelWith720(10), getPixelWith720(10),
				getPixelWith720(10));
		moveOut.setVisibility(View.INVISIBLE);
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = getPixelWith720(300);
		selectedContainner.addView(moveOut, params);
		newDir = new ImageView(context);
		newDir.setImageResource(R.drawable.folder_add);
		newDir.setPadding(getPixelWith720(10),
				getPixelWith720(10), getPixelWith720(10),
				getPixelWith720(10));
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = getPixelWith720(20);
		selectedContainner.addView(newDir, params);
		back = new ImageView(context);
		back.setImageResource(R.drawable.back);
		back.setVisibility(View.GONE);
		back.setPadding(getPixelWith720(10),
				getPixelWith720(10), getPixelWith720(10),
				getPixelWith720(10));
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = getPixelWith720(20);
		selectedContainner.addView(back, params);
		moveTo = new ImageView(context);
		moveTo.setImageResource(R.drawable.move_to);
		moveTo.setVisibility(View.GONE);
		moveTo.setPadding(getPixelWith720(10), getPixelWith720(10),
				getPixelWith720(10), getPixelWith720(10));
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = getPixelWith720(20);
		selectedContainner.addView(moveTo, params);
		// This divider is local to page 0. The field of the same name belongs to page 1.
		View line = new View(context);
		line
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.divider));
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getPixelWith720(2));
		params.topMargin = getPixelWith720(100);
		selectedContainner.addView(line, params);
		// Null attributes give the list its default settings, so dragging is switched on by hand.
		chosenList = new DragSortListView(context, null);
		chosenList.setDragEnabled(true);
		// Without attributes the list makes no drag controller itself: a long press starts the drag.
		DragSortController dragController = new DragSortController(chosenList);
		dragController.setDragInitMode(DragSortController.ON_LONG_PRESS);
		chosenList.setFloatViewManager(dragController);
		chosenList.setOnTouchListener(dragController);
		// A transparent selector hides the default press highlight on chosen rows.
		chosenList.setSelector(DrawableUtil.getRectDrawable(Color.TRANSPARENT));
		chosenList.setDivider(getResources().getDrawable(R.drawable.divider));
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = getPixelWith720(103);
		selectedContainner.addView(chosenList, params);
		currentFolder = new CurrentFolderView(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				getPixelWith720(80));
		selectedContainner.addView(currentFolder, params);

		// Page 1 holds the search divider, the app list filling the page, the search bar drawn
		// over its top, and a round refresh button at the bottom right.
		allAppContainner = new RelativeLayout(context);
		this.line = new View(context);
		this.line.setVisibility(View.INVISIBLE);
		this.line
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.divider));
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getPixelWith720(2));
		params.topMargin = getPixelWith720(100);
		allAppContainner.addView(this.line, params);
		allAppList = new ListView(context);
		allAppList.setId(12456);
		allAppList.setDivider(getResources().getDrawable(R.drawable.divider));
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed },
				DrawableUtil.getRectDrawable(0xFFEEEEEE));
		sld.addState(new int[] { android.R.attr.state_pressed },
				DrawableUtil.getRectDrawable(Color.TRANSPARENT));
		allAppList.setSelector(sld);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		allAppContainner.addView(allAppList, params);
		// The bar is the page width minus 40 and starts parked at screenW minus 140, leaving only
		// the 100-wide search icon at its left edge in view. Example: with screenW 720 at scale 1,
		// the bar sits at 580 inside a 680-wide page, so 100 pixels show.
		searchBar=new RelativeLayout(context);
		params=new RelativeLayout.LayoutParams(
				screenW-getPixelWith720(40), getPixelWith720(80));
		allAppContainner.addView(searchBar,params);
		searchIcon=new ImageView(context);
		searchIcon.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(0xFFEEEEEE, getPixelWith720(40), getPixelWith720(40), 0f, 0f));
		int padding=getPixelWith720(10);
		searchIcon.setPadding(padding, padding,  padding,  padding);
		searchIcon.setImageResource(R.drawable.search);
		params=new RelativeLayout.LayoutParams(getPixelWith720(100),getPixelWith720(80));
		searchBar.addView(searchIcon,params);
		edtSearch=new EditText(context);
		edtSearch.setHint("搜索");
		edtSearch.setSingleLine();
		edtSearch.setBackgroundResource(R.drawable.search_bg);
		edtSearch.setPadding(getPixelWith720(20), 0, 0    , 0);
		edtSearch.setGravity(Gravity.CENTER_VERTICAL);
		params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith720(80));
		params.leftMargin=getPixelWith720(100);
		searchBar.addView(edtSearch,params);
		clear=new ImageView(context);
		clear.setVisibility(View.INVISIBLE);
		padding=getPixelWith720(20);
		clear.setPadding(padding, padding, padding, padding);
		clear.setImageResource(R.drawable.clear);
		params=new RelativeLayout.LayoutParams(getPixelWith720(80), getPixelWith720(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		searchBar.addView(clear,params);
		searchBar.setX(screenW-getPixelWith720(140));

		refresh = new ImageView(context);
		refresh.setPadding(getPixelWith720(10), getPixelWith720(10),
				getPixelWith720(10), getPixelWith720(10));
		refresh.setImageResource(R.drawable.refresh_lager);
		refresh.setBackgroundDrawable(DrawableUtil.getCircleDrawable(0xFFEEEEEE));
		params = new RelativeLayout.LayoutParams(
				getPixelWith720(80),
				getPixelWith720(80));
		params.rightMargin = getPixelWith720(20);
		params.bottomMargin = getPixelWith720(20);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		allAppContainner.addView(refresh, params);
		// Two fixed pages. instantiateItem adds the prebuilt container and returns that view as
		// the page key, and isViewFromObject compares by identity.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeViewAt(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(position == 0 ? selectedContainner
						: allAppContainner);
				return position == 0 ? selectedContainner : allAppContainner;
			}
		});
	}

	/**
	 * Set by the refresh button, read on the loading thread, and cleared by the handler when
	 * loading ends.
	 */
	private boolean refreshIcons;

	/**
	 * Shows a progress dialog that cannot be cancelled and reads the saved entries on the calling
	 * thread. It then scans installed apps on a new thread; the handler message sent after
	 * sortAllApp is what rebuilds the UI.
	 */
	@Override
	protected void initValue(Context context) {
		final RefreshDialog dialog = new RefreshDialog(getContext());
		dialog.setCancelable(false);
		dialog.show();
		if (pm == null) {
			pm = getContext().getPackageManager();
		}
		if (db == null) {
			db = JoeDB.create(getContext().getApplicationContext());
		}
		// list is read here, before the thread starts, and copied into allChosen inside the
		// thread.
		list = DBUtil.getAppList(getContext(), db);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The same allChosen list is created once, then cleared and refilled on each load.
				if (allChosen == null) {
					allChosen = new LinkedList<NewAppEntity>();
				}
				allChosen.clear();
				if (list != null) {
					allChosen.addAll(list);
				}
				// Flag 0 returns every installed package, system ones included, and each one gets
				// its icon file checked.
				List<ApplicationInfo> l = pm.getInstalledApplications(0);
				allApp = new ArrayList<InstalledApp>();
				for (ApplicationInfo info : l) {
					String label = info.loadLabel(pm).toString();
					dialog.setText(label);
					String iconPath = iconDir + File.separator
							+ info.packageName;
					File file = new File(iconPath);
					Bitmap icon;
					// With refreshIcons set, every icon file is rewritten and put into
					// IconController. Otherwise only packages without a file get one, and packages
					// that already have a file are not put into IconController here.
					if (refreshIcons) {
						if (file.exists()) {
							file.delete();
						}
						icon = BitmapUtils
								.drawable2Bitmap(info
										.loadIcon(pm));
						try (FileOutputStream out = new FileOutputStream(iconPath)) {
							// PNG is lossless, so Bitmap.compress ignores the quality value 80.
							icon.compress(Bitmap.CompressFormat.PNG, 80, out);

							IconController.getController(getContext()).put(
									info.packageName, icon);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						if (!file.exists()) {
							icon = BitmapUtils
									.drawable2Bitmap(info
											.loadIcon(pm));
							try (FileOutputStream out = new FileOutputStream(iconPath)) {
								icon.compress(Bitmap.CompressFormat.PNG, 80, out);
								IconController
										.getController(getContext()).put(
												info.packageName, icon);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					boolean contains = false;
					// The same pass over allChosen raises maxValue to the largest sortId it
					// reaches. A package that matches no non-folder entry is added to allApp.
					for (NewAppEntity a : allChosen) {
						if (maxValue < a.getSortId()) {
							maxValue = a.getSortId();
						}
						if (!a.isDir()
								&& info.packageName.equals(a.getPkgName())) {
							contains = true;
							break;
						}
					}
					if (!contains) {
						InstalledApp app = new InstalledApp();
						app.label = label;
						app.pkgName = info.packageName;
						allApp.add(app);
					}
				}
				// Sorting happens on the loading thread, before the handler copies allApp into
				// currList.
				sortAllApp();
				dialog.dismiss();
				// Hands control back to the handler's thread, which builds the adapters and
				// refreshes the list.
				h.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Lint's warning about an inner Handler holding its outer view is suppressed for this field.
	 */
	@SuppressLint("HandlerLeak")
	private Handler h;

	/**
	 * Sorts allApp by label with String.compareTo, which is case-sensitive and compares UTF-16
	 * values. For example, "Zoo" sorts before "apple".
	 */
	private void sortAllApp() {
		Collections.sort(allApp, new Comparator<InstalledApp>() {
			@Override
			public int compare(InstalledApp lhs, InstalledApp rhs) {
				return lhs.label.compareTo(rhs.label);
			}
		});
	}

	/**
	 * Rebuilds dirList from allChosen for the open folder, and fills in the folder header while doing
	 * so. Restores the saved scroll position at the top level and starts at the top inside a
	 * folder.
	 */
	private void refreshList() {
		// The header is shown or hidden before the rows change.
		showFolder(!dirId.equals("0"));
		dirList.clear();
		for (NewAppEntity a : allChosen) {
			if (a.isDir() && a.getDirId().equals(dirId)) {
				currentFolder.setLabel(a.getLabel());
				currentFolder.setIcon(IconController.getController(getContext())
						.getIcon(a.getIcon()));
			}
			if (dirId.equals(a.getBelong())) {
				NewAppEntity ae = a;
				dirList.add(ae);
			}
		}
		// Example: returning from a folder with lastPosition 12 puts top-level row 12 at the top
		// of the list, while opening a folder always starts at row 0.
		chosenList.setSelection("0".equals(dirId) ? lastPosition : 0);
		DBUtil.sort(dirList);
		chosenAdapter.notifyDataSetChanged();
	}

	/**
	 * Slides the header up 80 scaled pixels while fading it in, or down while fading it out, over
	 * 300 ms. Nothing happens when it is already in the requested state.
	 */
	private void showFolder(boolean show) {
		if (show) {
			if (!currentFolder.isShown()) {
				currentFolder.setVisibility(View.VISIBLE);
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation anim = new TranslateAnimation(0, 0,
						getPixelWith720(80), 0);
				anim.setDuration(300);
				set.addAnimation(anim);
				AlphaAnimation alpha = new AlphaAnimation(0, 1);
				alpha.setDuration(300);
				set.addAnimation(alpha);
				currentFolder.startAnimation(set);
			}
		} else {
			if (currentFolder.isShown()) {
				AnimationSet set = new AnimationSet(true);
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
						getPixelWith720(80));
				anim.setDuration(300);
				set.addAnimation(anim);
				AlphaAnimation alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(300);
				set.addAnimation(alpha);
				currentFolder.startAnimation(set);
				currentFolder.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Stores the listener and opens the picker. The result comes back through OnActivityResult to
	 * the callback set in initListener.
	 */
	public void selectImage(onImageSelectedListener l) {
		this.l = l;
		imgSelector.selectImage((Activity) getContext());
	}

	/**
	 * Shows a toast naming the icon's action. Returning true consumes the long press, so no click
	 * follows it.
	 */
	private View.OnLongClickListener longClick = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (v == back) {
				AlertUtil.showToast(getContext(), "返回");
			} else if (v == newDir) {
				AlertUtil.showToast(getContext(), "新建文件夹");
			} else if (v == trash) {
				AlertUtil.showToast(getContext(), "删除");
			} else if (v == edit) {
				AlertUtil.showToast(getContext(), "修改文件夹");
			} else if (v == moveTo) {
				AlertUtil.showToast(getContext(), "移到文件夹");
			} else if (v == moveOut) {
				AlertUtil.showToast(getContext(), "移除文件夹");
			} else if (v == settings) {
				AlertUtil.showToast(getContext(), "设置");
			} else if (v == refresh) {
				AlertUtil.showToast(getContext(), "刷新");
			}
			return true;
		}
	};

	/**
	 * Pops newDir in and hides every other toolbar icon. Each animation starts only when an icon
	 * actually changes state, so repeated calls do not replay it.
	 */
	private void showNormalBar() {
		if (!newDir.isShown()) {
			newDir.startAnimation(show);
		}
		newDir.setVisibility(View.VISIBLE);
		if (back.isShown()) {
			back.startAnimation(hide);
		}
		if (trash.isShown()) {
			trash.startAnimation(hide);
		}
		if (edit.isShown()) {
			edit.startAnimation(hide);
		}
		if (moveTo.isShown()) {
			moveTo.startAnimation(hide);
		}
		if (moveOut.isShown()) {
			moveOut.startAnimation(hide);
		}
		back.setVisibility(View.INVISIBLE);
		trash.setVisibility(View.INVISIBLE);
		edit.setVisibility(View.INVISIBLE);
		moveTo.setVisibility(View.INVISIBLE);
		moveOut.setVisibility(View.INVISIBLE);
	}

	/**
	 * Top-level selection bar: shows move-to and delete, and hides newDir, edit and move-out.
	 */
	private void showEdtBar() {
		if (!moveTo.isShown()) {
			moveTo.startAnimation(show);
		}
		if (!trash.isShown()) {
			trash.startAnimation(show);
		}
		if (newDir.isShown()) {
			newDir.startAnimation(hide);
		}
		if (edit.isShown()) {
			edit.startAnimation(hide);
		}
		if (moveOut.isShown()) {
			moveOut.startAnimation(hide);
		}
		newDir.setVisibility(View.INVISIBLE);
		moveTo.setVisibility(View.VISIBLE);
		edit.setVisibility(View.INVISIBLE);
		trash.setVisibility(View.VISIBLE);
		moveOut.setVisibility(View.INVISIBLE);
	}

	/**
	 * In-folder bar: shows back, delete and edit. Move-out appears later through setMoveOut once
	 * something is selected.
	 */
	private void showFolderBar() {
		if (!back.isShown()) {
			back.startAnimation(show);
		}
		if (!trash.isShown()) {
			trash.startAnimation(show);
		}
		if (!edit.isShown()) {
			edit.startAnimation(show);
		}
		if (newDir.isShown()) {
			newDir.startAnimation(hide);
		}
		if (moveTo.isShown()) {
			moveTo.startAnimation(hide);
		}
		if (moveOut.isShown()) {
			moveOut.startAnimation(hide);
		}
		newDir.setVisibility(View.INVISIBLE);
		back.setVisibility(View.VISIBLE);
		trash.setVisibility(View.VISIBLE);
		edit.setVisibility(View.VISIBLE);
		moveTo.setVisibility(View.INVISIBLE);
		moveOut.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows or hides only the move-out icon, animating it only when its visibility changes.
	 */
	private void setMoveOut(boolean flag) {
		if (flag) {
			if (!moveOut.isShown()) {
				moveOut.startAnimation(show);
			}
			moveOut.setVisibility(View.VISIBLE);
		} else {
			if (moveOut.isShown()) {
				moveOut.startAnimation(hide);
			}
			moveOut.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Attaches the click listeners and the callbacks for both lists, drag-sort, pager, image
	 * picker and search field.
	 */
	@Override
	protected void initListener(Context context) {
		settings.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		clear.setOnClickListener(this);
		allAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// currList may be a filtered copy whose labels contain markup, so the app is
				// removed from allApp by package name rather than by object.
				InstalledApp a = currList.remove(position);
				Iterator<InstalledApp> i = allApp.iterator();
				while (i.hasNext()) {
					InstalledApp app = i.next();
					if (app.pkgName.equals(a.pkgName)) {
						i.remove();
						break;
					}
				}
				try {
					ApplicationInfo info = pm.getApplicationInfo(a.pkgName, 0);
					String label = info.loadLabel(pm).toString();
					NewAppEntity app = new NewAppEntity();
					Bitmap icon;
					// This copy of the icon goes to the cache directory at quality 70 and is
					// written only when missing. Its path is stored as the entry's icon.
					String iconPath = getContext().getCacheDir() + "/"
							+ info.packageName;
					if (!new File(iconPath).exists()) {
						icon = BitmapUtils.drawable2Bitmap(info
								.loadIcon(pm));
						try (FileOutputStream out = new FileOutputStream(iconPath)) {
							icon.compress(Bitmap.CompressFormat.PNG, 70, out);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					app.setIcon(iconPath);
					app.setLabel(label);
					// The app joins whichever folder is open, or the top level when dirId is "0".
					app.setBelong(dirId);
					app.setSortId(++maxValue);
					app.setPkgName(info.packageName);
					DBUtil.save(db, app);
					DBUtil.notify(getContext());
					allChosen.add(app);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				allAppAdapter.notifyDataSetChanged();
				refreshList();
				chosenList.smoothScrollToPosition(dirList.size());
			}
		});
		chosenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The drag-sort list wraps each row in its own item view: the row is its child.
				view = ((ViewGroup) view).getChildAt(0);
				final NewAppEntity app = dirList.get(position);
				if ("0".equals(dirId)) {
					if (app.isDir()) {
						// While entries are selected, tapping a folder toggles its selection
						// instead of opening it.
						if (checkSelected()) {
							view.performClick();
						} else {
							// Saves the top-level scroll position so refreshList can restore it
							// when the user goes back.
							lastPosition = chosenList.getFirstVisiblePosition();
							chosenList.setSelection(0);
							showFolderBar();
							dirId = app.getDirId();
							refreshList();
						}
					} else {
						view.performClick();
					}
				} else {
					view.performClick();
					setMoveOut(checkSelected());
				}
			}
		});
		chosenList.setDragSortListener(new DragSortListView.DragSortListener() {

			@Override
			public void remove(int which) {// 移除
			}

			@Override
			public void drag(int from, int to) {
			}

			@Override
			public void drop(int from, int to) {
				// Moves the entry within dirList, then renumbers the whole open folder from 0 and
				// saves each entry, so each sortId equals its position. Example: moving 3 to 1 in
				// [a,b,c,d] gives [a,d,b,c] with sortIds 0 to 3.
				NewAppEntity app = dirList.remove(from);
				dirList.add(to, app);
				int count = dirList.size();
				for (int i = 0; i < count; i++) {
					NewAppEntity ae = dirList.get(i);
					ae.setSortId(i);
					DBUtil.update(db, ae);
				}
				DBUtil.notify(getContext());
				refreshList();
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cursor
						.getLayoutParams();
				// The cursor follows the swipe: page index times half the width, plus the offset
				// times half the width. Example: with screenW 720, page 0 at offset 0.5 adds 180
				// to leftMargin.
				lp.leftMargin = leftMargin + (int) (screenW * position / 2 + screenW / 2
						* positionOffset);
				cursor.requestLayout();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		imgSelector.setCallback(new ImageFileSelector.Callback() {
			@Override
			public void onSuccess(final String file) {
				// Only the listener set by the latest selectImage call is told. If there is none,
				// the path is dropped.
				if (l != null) {
					l.onSelected(file);
				}
			}

			@Override
			public void onError() {
				AlertUtil.showToast(getContext(), false, "失败，请重新选择");
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Labels are lowercased before matching, and a label match takes priority. If only
				// the package name, taken as is, contains the keyword, the marked package name is
				// appended after a line break. Example: "ma" in "Maps" gives "<font
				// color=#FF4444>ma</font>ps".
				if(!TextUtils.isEmpty(s)){
					clear.setVisibility(View.VISIBLE);
					currList.clear();
					String keyword=s.toString().toLowerCase();
					for(InstalledApp app:allApp){
						String label=app.label.toLowerCase();
						if(label.contains(keyword)){
							InstalledApp newApp=new InstalledApp();
							label=label.replace(keyword, "<font color=#FF4444>"+keyword+"</font>");
							newApp.label=label;
							newApp.pkgName=app.pkgName;
							currList.add(newApp);
						}else if(app.pkgName.contains(keyword)){
							InstalledApp newApp=new InstalledApp();
							label=label.replace(keyword, "<font color=#FF4444>"+keyword+"</font>");
							String pkgName=app.pkgName.replace(keyword, "<font color=#FF4444>"+keyword+"</font>");
							label+="<br/>包名:"+pkgName;
							newApp.label=label;
							newApp.pkgName=app.pkgName;
							currList.add(newApp);
						}
					}
					allAppAdapter.notifyDataSetChanged();
					allAppList.setSelection(0);
				}else{
					currList.clear();
					currList.addAll(allApp);
					allAppAdapter.notifyDataSetChanged();
					clear.setVisibility(View.INVISIBLE);
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		trash.setOnClickListener(this);
		newDir.setOnClickListener(this);
		back.setOnClickListener(this);
		refresh.setOnClickListener(this);
		edit.setOnClickListener(this);
		moveTo.setOnClickListener(this);
		moveOut.setOnClickListener(this);
		tvAllApp.setOnClickListener(this);
		tvSelectedApp.setOnClickListener(this);
		trash.setLongClickable(true);
		newDir.setLongClickable(true);
		back.setLongClickable(true);
		refresh.setLongClickable(true);
		edit.setLongClickable(true);
		moveTo.setLongClickable(true);
		moveOut.setLongClickable(true);
		settings.setLongClickable(true);
	}

	/**
	 * Label and package name of an unchosen app. Search results are new instances whose label may
	 * carry font markup.
	 */
	private class InstalledApp {
		public String label;
		public String pkgName;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("pkgName");
		}
	};

	/**
	 * Header shown while a folder is open: a 50-square icon followed by the folder's label.
	 */
	private class CurrentFolderView extends LinearLayout {
		private ImageView icon;
		private TextView label;

		public CurrentFolderView(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			icon = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getPixelWith720(50), getPixelWith720(50));
			addView(icon, params);
			label = new TextView(context);
			label.setTextColor(0xFF000000);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith720(24));
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = getPixelWith720(20);
			addView(label, params);
		}

		/**
		 * A null bitmap, such as a missing cached icon, falls back to the built-in folder image.
		 */
		public void setIcon(Bitmap bm) {
			if (bm == null) {
				icon.setImageResource(R.drawable.folder);
			} else {
				icon.setImageBitmap(bm);
			}
		}

		public void setLabel(String text) {
			label.setText(text);
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
				receiver);
	}

	/**
	 * Handles back one step per press. On page 1 it closes the search or returns to page 0. In a
	 * folder it first clears the selection, then leaves. At the top level it clears the selection.
	 * It returns false when none of these applies, so the activity acts on the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_DEL is reported as handled for any action, before the back-key checks.
		if (keyCode==KeyEvent.KEYCODE_DEL) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if(pager.getCurrentItem()!=0){
				if(searchBar.getX()==0){
					hideSearchBar();
					currList.clear();
					currList.addAll(allApp);
					allAppAdapter.notifyDataSetChanged();
				}else{
					pager.setCurrentItem(0);
				}
				return true;
			}
			if (!"0".equals(dirId) && checkSelected()) {
				deselectAll();
				refreshList();
				setMoveOut(false);
				return true;
			}
			if (!"0".equals(dirId)) {
				back.performClick();
				return true;
			} else if (checkSelected()) {
				for (NewAppEntity n : allChosen) {
					n.setSelected(false);
				}
				refreshList();
				showNormalBar();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards activity results so the picker can hand the image to its callback.
		imgSelector.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The picker keeps its own state in the bundle so it survives activity recreation.
		imgSelector.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		imgSelector.onRestoreInstanceState(savedInstanceState);
	}
}
