/*
 * Manages a dock on the right edge made of three overlay windows: a narrow handle image attached
 * at construction, a full-height app list, and a background mask shown behind the list. Dragging
 * the handle fully out, or past the midpoint of its travel, opens the list and mask. Outside taps,
 * the back key, a system-dialog close broadcast, launching an app or sliding the list away close
 * them again. A close removes the list, later hides the mask and detaches the handle, then
 * re-attaches the handle 300 ms after that through the handler. The offsets in params and
 * panelParams are shared state that every touch and animation callback reads and writes.
 */
package com.telsabex.dock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telsabex.dock.adapter.CirclrListAdapter;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.view.BackgroundView;
import com.telsabex.dock.view.CircleListView;
import com.telsabex.dock.view.FolderView;
import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.utils.ScreenUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dock类，用于初始化Dock内各控件，并处理相应点击事件
 */
public class DockRight implements DockInterface {
	/**
	 * Layout of the list window; with right gravity x counts leftward from the right edge, so 0
	 * shows the whole list and -width puts it fully off screen.
	 */
	private WindowManager.LayoutParams params;
	/**
	 * Layout of the handle window; x stays between -width + edge, where only edge pixels show, and
	 * 0, where it is fully pulled out.
	 */
	private WindowManager.LayoutParams panelParams;
	private WindowManager wm;
	private DockService context;
	private BackgroundView bg;
	private CircleListView lv;
	private PointF down = new PointF();// 按下位置
	private boolean isMove;
	/**
	 * Set by showDock and cleared by hideDock and onConfigChange; close() and onConfigChange read
	 * it to decide whether the list window must come down.
	 */
	private boolean isShowing;
	private CirclrListAdapter adapter;
	private int screenW;
	private ImageView dockBg;
	private int edge;
	private boolean simpleAnim;
	private boolean isLandscape;
	private int animId = R.style.dock_anim;
	private int selection = Integer.MAX_VALUE / 2;
	/**
	 * Created on the first folder tap and reused for every later folder.
	 */
	private FolderView dir;
	//handler，用于隐藏各界面
	private Handler h = new Handler() {
		// Message 0 comes from hideDock after the list has been removed; any other value comes
		// from showOrHideBg to re-attach the handle. The handler is built on the thread that
		// constructs DockRight, so the Timer tasks can post window changes here.
		public void handleMessage(android.os.Message msg) {
			//用msg.what判断是隐藏bg，还是重新显示dockBg
			if (msg.what == 0) {
				bg.hide();
				showOrHideDock(false);
			} else {
				try {
					wm.addView(dockBg, panelParams);
				} catch (Exception e) {
				}
			}
		};
	};

	/**
	 * Registered in the constructor and unregistered in release().
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (params.x != screenW) {
				close();
			}
		}
	};

	/**
	 * initView must run first because it creates dockBg and the list that initDockBg and
	 * initListener then use.
	 */
	public DockRight(DockService context) {
		this.context = context;
		//用于点击home键时我们将Dock隐藏
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(receiver, iFilter);
		initView();
		initDockBg();
		initValue();
		initListener();
	}

	/**
	 * 初始化Dock背景，即点击显示Dock那一块区域的背景
	 */
	private void initDockBg() {
		// A file named panel_bg in the app's private files directory replaces the bundled image;
		// onConfigChange type 1 calls this again to reload it.
		String path = context.getFilesDir().getAbsolutePath() + File.separator
				+ "panel_bg";
		if (new File(path).exists()) {
			Bitmap bm = BitmapFactory.decodeFile(path);
			dockBg.setImageBitmap(bm);
		} else {
			dockBg.setImageResource(R.drawable.dock_bg);
		}
	}

	private void initView() {
		//获取宽和高
		screenW = context.getResources().getDisplayMetrics().widthPixels;
		int sh = context.getResources().getDisplayMetrics().heightPixels;
		//取宽和高较小的值，作为各窗口尺寸的基准
		int minValue = screenW < sh ? screenW : sh;
		isLandscape = screenW > sh;
		//获取是否简单动画模式
		simpleAnim = PreferenceHelper.readBoolean(context, "config",
				"simple_anim");
		if (isLandscape) {
			if (simpleAnim) {
				animId = R.style.simple_dock_anim_l;
			} else {
				animId = R.style.dock_anim_l;
			}
		} else {
			if (simpleAnim) {
				animId = R.style.simple_dock_anim;
			} else {
				animId = R.style.dock_anim;
			}
		}

		wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		//Dock的背景区域设置
		bg = new BackgroundView(context, wm);
		bg.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		//从SharedPreference中获取相应设置
		int bg_color = PreferenceHelper.readInt(context, "config", "bg_color",
				Color.BLACK);
		bg.setColor(bg_color);
		int bg_progress = PreferenceHelper.readInt(context, "config",
				"bg_progress", 50);
		//setAlpha设置背景透明度，取值为0~1
		float bg_alpha = 1 - bg_progress * 0.01f;
		// With the default progress 50 the mask alpha is 0.5; progress 0 gives an opaque mask and
		// 100 a fully transparent one.
		bg.setAlpha(bg_alpha);
		//edge为dockBg在初始位置时露出的宽度，取较小边的1/20
		edge = minValue / 20;
		//panelParams设置dockBg的属性，这里设置dockBg的位置该区域的宽，以及在最外端
		panelParams = new WindowManager.LayoutParams();
		//设置dockBg的透明度
		float alpha = 1 - PreferenceHelper.readInt(context, "config",
				"pannel_progress", 0) * 0.01f;
		panelParams.alpha = alpha;
		panelParams.width = minValue / 4;
		panelParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		panelParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		panelParams.format = PixelFormat.RGBA_8888;
		panelParams.gravity = Gravity.TOP | Gravity.RIGHT;
		// Example with a 1080-pixel short side: the handle is 270 wide, edge is 54, so x starts at
		// -216 and 54 pixels show; the list below is 432 wide.
		panelParams.x = -panelParams.width + edge;
		panelParams.windowAnimations = R.style.simple_dock_anim;

		params = new WindowManager.LayoutParams();
		params.width = (int) (minValue / 2.5);
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// FLAG_WATCH_OUTSIDE_TOUCH makes touches beyond the list arrive as ACTION_OUTSIDE, which
		// the list's touch listener turns into a close.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		params.dimAmount = 0.6f;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.CENTER | Gravity.RIGHT;
		// The list opens at x = 0, fully visible; windowAnimations supplies its open and close
		// transition.
		params.x = 0;
		params.windowAnimations = animId;

		dockBg = new ImageView(context);
		dockBg.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dockBg.setScaleType(ImageView.ScaleType.FIT_XY);
		dockBg.setPadding(screenW / 50, 0, 0, 0);
		// The handle goes on screen at once; the list window is attached only in showDock.
		try {
			wm.addView(dockBg, panelParams);
		} catch (Exception e) {
		}

		lv = new CircleListView(context);
		lv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		lv.setDividerHeight(ScreenUtil.getPixelWith720(context, 30));
		lv.getDivider().setAlpha(0);
		lv.setVerticalScrollBarEnabled(false);
		lv.setSelector(DrawableUtil.getRectDrawable(Color.TRANSPARENT));

		adapter = new CirclrListAdapter(context);
		lv.setAdapter(adapter);
	}

	/**
	 * 关闭Dock，用于home键被点击是Dock自动隐藏
	 */
	@Override
	public void close() {
		// The folder goes without animation first, then the list closes immediately.
		if (dir != null && dir.isShowing()) {
			dir.dismiss(false);
		}
		if (isShowing) {
			hideDock(true);
		}
	}

	private void initValue() {
	}

	private void initListener() {
		dockBg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					down.x = ev.getRawX();
					down.y = ev.getRawY();
					// Each press starts as a tap; dragging begins only once the finger has moved
					// the touch slop away.
					isMove = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (isMove) {// 实现滑动效果
						// Moving the finger right gives a positive disX, which lowers x and pushes
						// the handle back off screen; the result is then clamped to its travel
						// range.
						int disX = (int) (ev.getRawX() - down.x);
						panelParams.x = panelParams.x - disX;
						if (panelParams.x > 0) {
							panelParams.x = 0;
						} else if (panelParams.x < -panelParams.width + edge) {
							panelParams.x = -panelParams.width + edge;
						}
						// down.x is reset so each MOVE applies only the change since the previous
						// one.
						down.x = ev.getRawX();
						wm.updateViewLayout(dockBg, panelParams);
					} else {
						if (ScreenUtil.distance(down, new PointF(ev.getRawX(),
								ev.getRawY())) >= ScreenUtil
								.getScaledTouchSlop(context)) {
							isMove = true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					// With width 270 and edge 54 the midpoint is -216 / 2 = -108: a release at
					// -100 animates open, one at -150 snaps back. A plain tap leaves x at -216 and
					// also snaps back.
					if (panelParams.x == 0) {
						showDock();
					} else {
						boolean show = panelParams.x > (-panelParams.width + edge) / 2 ? true
								: false;
						showOrHideDock(show);
					}
					break;

				default:
					break;
				}
				// Returning true keeps the rest of the gesture coming to this listener.
				return true;
			}

		});
		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				boolean result = false;
				// With a folder open, an outside touch only dismisses the folder; otherwise it
				// closes an open list.
				if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
					result = true;
					if (dir != null && dir.isShowing()) {
						dir.dismiss(true);
					} else if (params.x != screenW) {
						hideDock(true);
					}
				} else if (ev.getAction() == MotionEvent.ACTION_DOWN
						&& dir != null && dir.isShowing()) {
					// A press while a folder is open only dismisses the folder and is consumed
					// here.
					result = true;
					dir.dismiss(true);
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				return result;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NewAppEntity app = adapter.getAppEntity(position);
				// Folders open with the list still on screen; apps launch and close the dock at
				// once.
				if (app.isDir()) {
					showDir(app, view);
				} else {
					adapter.openApp(position);
					hideDock(true);
				}
			}
		});
		//显示应用详情页面
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				NewAppEntity app = adapter.getAppEntity(position);
				if (!app.isDir()) {
					adapter.showAppDetail(app.getPkgName());
					hideDock(true);
				}
				// Consuming the long press keeps the item click from also firing; folders ignore
				// long presses.
				return true;
			}

		});
		lv.setOnSlideListener(new CircleListView.OnSlideListener() {

			@Override
			public void onSlide(float value) {
				// x is capped at 0 so the list never moves past its fully open spot.
				params.x = (int) (params.x - value);
				if (params.x > 0) {
					params.x = 0;
				}
				wm.updateViewLayout(lv, params);
			}

			@Override
			public void onEnd() {
				// Example with width 432: released at x = -200, above -216, it springs back; at
				// -250 it slides out and closes.
				if (params.x > -params.width / 2) {
					resumeDock();
				} else {
					hideDock(false);
				}
			}

		});
		bg.setOnBackPressedListener(new BackgroundView.OnBackPressedListener() {

			@Override
			public void onBackPressed() {
				if (dir != null && dir.isShowing()) {
					dir.dismiss(true);
				} else {
					hideDock(true);
				}
			}
		});
		
	}

	private void showDir(NewAppEntity app, View view) {
		// List touches stay off until the folder's dismiss animation ends or hideDock turns them
		// back on.
		lv.setTouchable(false);
		if (dir == null) {
			// The dismiss listener is attached once here, since this FolderView serves every later
			// folder.
			dir = new FolderView(context, wm, this);
			dir.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Slides the list from its current offset back to 0 and re-enables touches
					// when the animation ends.
					AnimatorUtil
							.doAnim(params.x, 0, 300, 200,
									new AnimatorUtil.AnimatorCallback() {

										@Override
										public void onUpdate(float value) {
											params.x = (int) value;
											try {
												wm.updateViewLayout(lv, params);
											} catch (Exception e) {
											}
										}
									}).addListener(new Animator.AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animation) {
								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									lv.setTouchable(true);
								}

								@Override
								public void onAnimationCancel(Animator animation) {
								}
							});
				}
			});
		}
		// The folder is filled from the adapter by the app's folder id, then the list slides from
		// 0 to -width/2, half off screen.
		if (!dir.isShowing()) {
			dir.setList(adapter.getDirList(app.getDirId()));
			dir.show();
			AnimatorUtil.doAnim(0, -params.width / 2,
					new AnimatorUtil.AnimatorCallback() {

						@Override
						public void onUpdate(float value) {
							params.x = (int) value;
							try {
								wm.updateViewLayout(lv, params);
							} catch (Exception e) {
							}
						}
					});
		}
	}

	/**
	 * 将Dock弹回完全显示的位置
	 */
	private void resumeDock() {
		// Animates x from wherever the slide left it back to 0; updateViewLayout throws for a
		// detached list, and that is ignored.
		AnimatorUtil.doAnim(params.x, 0, 150, 0, new AnimatorUtil.AnimatorCallback() {

			@Override
			public void onUpdate(float value) {
				params.x = (int) value;
				try {
					wm.updateViewLayout(lv, params);
				} catch (Exception e) {
				}
			}
		});
	}

	private void showOrHideDock(boolean show) {
		showOrHideBg(show);
	}

	/**
	 * Opening animates the handle to x = 0 and calls showDock when the animation ends; closing
	 * resets the handle at once and schedules its re-attach.
	 */
	private void showOrHideBg(final boolean show) {
		if (show) {
			int start = panelParams.x;
			AnimatorUtil.doAnim(start, show ? 0 : -panelParams.width + edge,
					200, 0, new AnimatorUtil.AnimatorCallback() {

						@Override
						public void onUpdate(float value) {
							panelParams.x = (int) value;
							try {

								wm.updateViewLayout(dockBg, panelParams);
							} catch (Exception e) {
							}
						}
					}).addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (show) {
						showDock();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

		} else {
			// x is reset before detaching so the handle comes back at its resting spot.
			panelParams.x = -panelParams.width + edge;
			try {
				wm.removeView(dockBg);
			} catch (Exception e) {
			}

			// A Timer runs on a background thread, so the re-add is posted through the handler. The
			// timer is cancelled after its one task, which ends its thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					h.sendEmptyMessage(1);
					timer.cancel();
				}
			}, 300);

		}

	}

	private void showDock() {
		bg.show();
		isShowing = true;
		try {
			int size = adapter.getsize();
			// Rounds selection down to a multiple of the app count, so the list always opens at
			// the first app. For example, with size 7, 1073741823 becomes 1073741820. An empty
			// list opens at 0.
			int position = size == 0 ? 0 : ((selection / size) * size);
			lv.setSelection(position);
			wm.addView(lv, params);
		} catch (Exception e) {
		}
		// The hide-navigation flag is applied again to all three windows after the list is
		// attached.
		lv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		bg.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dockBg.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	private void hideDock(boolean immediate) {
		// Touches come back on here in case a folder had turned them off.
		lv.setTouchable(true);
		isShowing = false;
		if (immediate) {
			// x is reset before removal so the next showDock opens fully visible.
			params.x = 0;
			try {
				wm.removeView(lv);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The mask and handle reset follow 300 ms after the list is removed, through message
			// 0.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					h.sendEmptyMessage(0);
					timer.cancel();
				}
			}, 300);

		} else {
			// Clearing the window animation stops a second transition when the list is removed
			// after the slide; onAnimationEnd restores animId.
			params.windowAnimations = 0;
			// Slides from the current offset to -width, fully off screen, in 150 ms at constant
			// speed.
			ValueAnimator anim = ValueAnimator.ofFloat(params.x, -params.width);
			anim.setDuration(150);
			anim.setInterpolator(new LinearInterpolator());
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (Float) animation.getAnimatedValue();
					params.x = (int) value;
					try {
						wm.updateViewLayout(lv, params);
					} catch (Exception e) {
					}
				}
			});
			anim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					bg.hide();
					showOrHideDock(false);
					try {
						wm.removeView(lv);
					} catch (Exception e) {
					}
					// x is restored so the next open starts fully shown.
					params.x = 0;
					params.windowAnimations = animId;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			anim.start();

		}
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void release() {
		// Removes the handle and mask windows and the receiver registered in the constructor.
		adapter.release();
		try {
			wm.removeView(dockBg);
		} catch (Exception e1) {
		}
		try {
			wm.removeView(bg);
		} catch (Exception e1) {
		}
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onConfigChange(int type) {
		//监听设置改变对Dock进行设置的更新
		if (type == 1111) {
			// Code 1111 comes from DockService on a device configuration change; other codes come
			// from a start intent's flag extra.
			screenW = context.getResources().getDisplayMetrics().widthPixels;
			int sh = context.getResources().getDisplayMetrics().heightPixels;
			// The height given to the adapter is reduced by a 720-scaled 40 plus 15 dp, and
			// isLandscape below compares against this reduced height.
			sh -= ScreenUtil.getPixelWith720(context, 40)
					+ DensityUtils.dip2px(context, 15);
			adapter.setSH(sh);
			isLandscape = screenW > sh;
			// The handle goes back to its resting spot, as the dock closes below.
			panelParams.x = -panelParams.width + edge;
			try {

				wm.updateViewLayout(dockBg, panelParams);
			} catch (Exception e) {
			}
			// Cleared so that removing an open list here plays no transition; the chosen style is
			// assigned again at the end.
			params.windowAnimations = 0;
			if (isShowing) {
				try {

					wm.removeView(lv);
				} catch (Exception e) {
				}
				bg.hide();
				isShowing = false;
			}
			if (isLandscape) {
				if (simpleAnim) {
					animId = R.style.simple_dock_anim_l;
				} else {
					animId = R.style.dock_anim_l;
				}
				panelParams.windowAnimations = R.style.simple_dock_anim_l;
			} else {
				if (simpleAnim) {
					animId = R.style.simple_dock_anim;
				} else {
					animId = R.style.dock_anim;
				}
				panelParams.windowAnimations = R.style.simple_dock_anim;
			}
			params.windowAnimations = animId;
		} else {
			// 11 reloads the apps, 1 the handle image, 12 the mask colour, 13 the handle alpha, 14
			// the mask alpha; any other code, including 0 from a start intent without a flag,
			// re-reads the simple-animation setting.
			switch (type) {
			case 11:
				adapter.refreshData();
				break;
			case 1:
				initDockBg();
				break;
			case 12:
				int bg_color = PreferenceHelper.readInt(context, "config",
						"bg_color", Color.BLACK);
				bg.setColor(bg_color);
				break;
			case 13:
				int progress = PreferenceHelper.readInt(context, "config",
						"pannel_progress", 0);
				// For example, progress 30 gives a handle alpha of 0.7.
				float alpha = 1 - progress * 0.01f;
				panelParams.alpha = alpha;
				try {

					wm.updateViewLayout(dockBg, panelParams);
				} catch (Exception e) {
				}
				break;
			case 14:
				int bg_progress = PreferenceHelper.readInt(context, "config",
						"bg_progress", 50);
				float bg_alpha = 1 - bg_progress * 0.01f;
				bg.setAlpha(bg_alpha);
				break;
			default: {
				simpleAnim = PreferenceHelper
						.readBoolean(context, "config", "simple_anim");
				if (isLandscape) {
					if (simpleAnim) {
						animId = R.style.simple_dock_anim_l;
					} else {
						animId = R.style.dock_anim_l;
					}
				} else {
					if (simpleAnim) {
						animId = R.style.simple_dock_anim;
					} else {
						animId = R.style.dock_anim;
					}
				}
				params.windowAnimations = animId;
				if (dir != null) {
					// An existing folder view picks up the same animation setting.
					dir.resetAnim(simpleAnim);
				}
			}
				break;
			}
		
		}

	}

	@Override
	public void onAppRemoved(String pkgName) {
		adapter.remove(pkgName);
	}
}
