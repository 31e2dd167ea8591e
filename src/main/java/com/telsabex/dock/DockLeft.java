/*
 * Runs a dock that slides in from the left edge as overlay windows added through WindowManager. A
 * narrow image panel (dockBg) rests with a sliver showing; dragging it right far enough adds a
 * background view (bg) and the circular app list (lv) through showDock. Touch, slide, back and
 * broadcast handlers all lead to hideDock, which removes the list, hides the background and
 * removes the panel, then re-adds it after a delay through the Handler. The shared LayoutParams
 * objects params and panelParams hold the live x offsets that every drag and animation changes and
 * then pushes with updateViewLayout. Tapping a folder opens a FolderView and slides the list half
 * off screen until the folder is dismissed, and onConfigChange rereads preferences or resets
 * positions after a rotation.
 */
package com.telsabex.dock;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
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
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.telsabex.dock.adapter.CirclrListAdapter;
import com.telsabex.dock.entity.NewAppEntity;
import com.telsabex.dock.view.BackgroundView;
import com.telsabex.dock.view.BackgroundView.OnBackPressedListener;
import com.telsabex.dock.view.CircleListView;
import com.telsabex.dock.view.CircleListView.OnSlideListener;
import com.telsabex.dock.view.FolderView;
import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.AnimatorUtil.AnimatorCallback;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.PreferenceHelper;
import com.telsabex.lib.utils.ScreenUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DockLeft implements DockInterface {

  /**
   * True from showDock until hideDock or a rotation; close uses it to decide whether the list
   * window needs hiding.
   */
  private boolean isShowing;

  private CirclrListAdapter adapter;

  /**
   * Layout of the list window lv; its x is the dock offset, dockLeft when open and -width when
   * fully off screen.
   */
  private WindowManager.LayoutParams params;

  /**
   * Layout of the panel window dockBg; its x stays between panelHidden() and panelLeft.
   */
  private WindowManager.LayoutParams panelParams;

  private WindowManager wm;

  private DockService context;

  private ImageView dockBg;

  private int screenW;
  private CircleListView lv;
  private BackgroundView bg;
  /**
   * Open x positions of the list and the panel, both the left edge.
   */
  private int dockLeft;
  private int panelLeft;
  /**
   * Window animation style of the list, picked from orientation and the simple_anim preference;
   * hideDock(false) and rotation zero it for a while and then restore it from here.
   */
  private int animId = R.style.dock_anim;
  private FolderView dir;
  private boolean isLandscape;
  private boolean simpleAnim;

  /**
   * The Handler is created on the thread that builds DockLeft, so timer threads post here instead
   * of touching windows themselves.
   */
  private Handler h = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Message 0 ends a fast hide 300 ms after the list was removed; any other message re-adds
      // the panel that showOrHideBg removed. A failing addView, such as for a view already
      // attached, is ignored.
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
   * Registered in the constructor and unregistered in release.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

      // x is kept between -width and 0, never screenW, so a system-dialog close broadcast, such
      // as the home key, always closes the dock.
      if (params.x != screenW) {
        close();
      }
    }
  };

  /**
   * The init order matters: initView creates wm, dockBg, lv, bg and the adapter, which initDockBg
   * and initListener then use; calling them first would hit null fields.
   */
  public DockLeft(DockService context) {
    this.context = context;
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    context.registerReceiver(receiver, filter);
    initView();
    initDockBg();
    initValue();
    initListener();
  }

  private void initDockBg() {
    // A custom image saved as "panel_bg" in the app's files directory replaces the default panel
    // drawable; case 1 of onConfigChange reloads it.
    String path = context.getFilesDir().getAbsolutePath() + File.separator + "panel_bg";
    if (new File(path).exists()) {
      Bitmap bm = BitmapFactory.decodeFile(path);
      dockBg.setImageBitmap(bm);
    } else {
      dockBg.setImageResource(R.drawable.dock_bg);
    }
  }

  @SuppressWarnings("deprecation")
  private void initView() {
    screenW = context.getResources().getDisplayMetrics().widthPixels;
    int sh = context.getResources().getDisplayMetrics().heightPixels;
    // Sizes come from the shorter screen side, so they match in both orientations; a 1080x1920
    // screen gives 1080, a 270 px panel and a 432 px list.
    int minValue = screenW > sh ? sh : screenW;
    isLandscape = screenW > sh;

    simpleAnim = PreferenceHelper.readBoolean(context, "config", "simple_anim");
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

    wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // background
    bg = new BackgroundView(context, wm);
    int bg_color = PreferenceHelper.readInt(context, "config", "bg_color", Color.BLACK);
    bg.setColor(bg_color);
    // The stored value is a transparency percentage: the default 50 gives alpha 0.5, and 0 gives a
    // fully opaque background.
    float bg_alpha = 1 - 0.01f * PreferenceHelper.readInt(context, "config", "bg_progress", 50);
    bg.setAlpha(bg_alpha);

    // dock reveal panel
    panelParams = new WindowManager.LayoutParams();
    // With the default 0 the panel is fully opaque; 30 would give alpha 0.7.
    float alpha = 1 - 0.01f * PreferenceHelper.readInt(context, "config", "pannel_progress", 0);
    panelParams.alpha = alpha;
    panelParams.width = minValue / 4;
    panelParams.height = LayoutParams.MATCH_PARENT;
    panelParams.type = LayoutParams.TYPE_PHONE;
    panelParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    panelParams.format = PixelFormat.RGBA_8888;
    panelParams.gravity = Gravity.LEFT | Gravity.TOP;
    panelLeft = 0;
    // Starts at the same value panelHidden() returns: on a 1080 px wide screen that is -270 + 13 =
    // -257, leaving 13 px of the panel showing.
    panelParams.x = -minValue / 4 + screenW / 80;
    // The panel always uses the simple style here; rotation switches it to the landscape variant.
    panelParams.windowAnimations = R.style.simple_dock_anim;

    // base params
    params = new WindowManager.LayoutParams();
    params.width = (int) (minValue / 2.5);
    params.height = LayoutParams.MATCH_PARENT;
    params.type = LayoutParams.TYPE_PHONE;
    // FLAG_WATCH_OUTSIDE_TOUCH makes the list receive ACTION_OUTSIDE, which its touch listener
    // uses to close the folder or the dock.
    params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        | WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    params.dimAmount = 0.6f;
    params.format = PixelFormat.RGBA_8888;
    params.gravity = Gravity.LEFT | Gravity.CENTER;
    // The open dock lies against the left edge; it hides by moving its own width further left.
    dockLeft = 0;
    params.x = dockLeft;
    params.windowAnimations = animId;

    // dock reveal
    dockBg = new ImageView(context);
    dockBg.setScaleType(ScaleType.FIT_XY);
    dockBg.setPadding(screenW / 50, 0, 0, 0);
    try {
      // The panel is added at once, so its sliver is visible as soon as the dock is built; a
      // failed add is ignored.
      wm.addView(dockBg, panelParams);

    } catch (Exception e) {
    }
    // listview
    lv = new CircleListView(context);
    lv.setDividerHeight(ScreenUtil.getPixelWith720(context, 30));
    // The divider only adds spacing between items, with no visible line.
    lv.getDivider().setAlpha(0);
    lv.setVerticalScrollBarEnabled(false);
    lv.setSelector(DrawableUtil.getRectDrawable(Color.TRANSPARENT));
    adapter = new CirclrListAdapter(context);
    lv.setAdapter(adapter);
  }

  @Override
  public void close() {
    // The folder closes without its animation, and the list is removed straight away.
    if (dir != null && dir.isShowing()) {
      dir.dismiss(false);
    }

    if (isShowing) {
      hideDock(true);
    }
  }

  private void initValue() {

  }

  /**
   * isMove turns true once the finger has passed the touch slop; down holds the last raw point
   * used for drag deltas.
   */
  private boolean isMove;
  private PointF down = new PointF();
  /**
   * Stays in the middle of the int range in this class; showDock rounds it to a multiple of the
   * list size.
   */
  private int selection = Integer.MAX_VALUE / 2;

  private void initListener() {

    // dock touch listener
    dockBg.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          down.x = event.getRawX();
          down.y = event.getRawY();
          isMove = false;
          break;
        case MotionEvent.ACTION_MOVE:
          // Each move adds the distance since the last event, then clamps the panel between its
          // rest spot and the edge; for example x -257 moved 100 px right becomes -157.
          if (isMove) {
            int disX = (int) (event.getRawX() - down.x);
            panelParams.x += disX;

            if (panelParams.x > panelLeft) {
              panelParams.x = panelLeft;
            } else if (panelParams.x < panelHidden()) {
              panelParams.x = panelHidden();
            }
            // Resetting the anchor keeps the next delta relative to this event instead of to the
            // first touch.
            down.x = event.getRawX();
            wm.updateViewLayout(dockBg, panelParams);
          } else {
            // Motion under the slop is ignored so a plain tap does not shift the panel.
            if (ScreenUtil.distance(down, new PointF(event.getRawX(), event.getRawY())) >= ScreenUtil.getScaledTouchSlop(context)) {
              isMove = true;
            }
          }
          break;
        case MotionEvent.ACTION_UP:
          // A fully pulled panel opens the dock at once instead of animating the panel.
          if (panelParams.x == panelLeft) {
            showDock();
          } else {
            // The panel counts as pulled far enough past half way; otherwise it goes back to its
            // hidden spot.
            showOrHideDock(panelParams.x > panelHidden() / 2);
          }
          break;

        default:
          break;
        }
        // Every event is consumed, so the panel view gets no other touch handling.
        return true;
      }
    });
    // listview touch
    lv.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // The first outside touch closes an open folder; only a later one hides the dock.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          handled = true;
          if (dir != null && dir.isShowing()) {
            dir.dismiss(true);
          } else if (params.x != screenW) {
            hideDock(true);
          }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
          // A touch on the list while a folder is open only closes the folder; returning true
          // consumes it, so no item is pressed.
          if (dir != null && dir.isShowing()) {
            dir.dismiss(true);
            handled = true;
            event.setAction(MotionEvent.ACTION_CANCEL);
          }
        }
        return handled;
      }
    });

    // listview item click
    lv.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewAppEntity app = adapter.getAppEntity(position);
        // Folders open in place; apps are launched and the dock closes at once.
        if (app.isDir()) {
          showDir(app, view);
        } else {
          adapter.openApp(position);
          hideDock(true);
        }
      }
    });

    // listview on slide & on end
    lv.setOnSlideListener(new OnSlideListener() {

      @Override
      public void onSlide(float offset) {

        // The slide offset moves the list window, clamped between its open spot and fully hidden.
        params.x += offset;
        // Keeps the dock between its open spot dockLeft and fully off screen to the left.
        if (params.x > dockLeft) {
          params.x = dockLeft;

        } else if (params.x < -params.width) {
          params.x = -params.width;
        }
        wm.updateViewLayout(lv, params);
      }

      @Override
      public void onEnd() {
        // After a slide the dock snaps back while less than half of it is hidden, and closes
        // when more is.
        if (params.x > -params.width / 2) {
          // With a 432 px list the cut is -216: x -200 springs back, x -250 slides off.
          resumeDock();
        } else {
          // hideDock(false) animates from wherever the slide left the list.
          hideDock(false);
        }
      }
    });
    bg.setOnBackPressedListener(new OnBackPressedListener() {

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
    // List touches stay off until the folder's dismiss animation has brought the list back.
    lv.setTouchable(false);
    if (dir == null) {
      // The FolderView and its dismiss listener are built once and reused for every folder.
      dir = new FolderView(context, wm, this);
      dir.setOnDismissListener(new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
          // On dismiss the list slides from its current x back to dockLeft; touch comes back in
          // onAnimationEnd.
          AnimatorUtil.doAnim(params.x, dockLeft, 300, 200, new AnimatorCallback() {

            @Override
            public void onUpdate(float animatedValue) {
              params.x = (int) animatedValue;
              try {
                wm.updateViewLayout(lv, params);
              } catch (Exception e) {
              }
            }
          }).addListener(new AnimatorListener() {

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
    // A second tap while a folder is showing does nothing; otherwise the folder is filled with
    // that entry's items and the list moves half its width to the left, e.g. from 0 to -216.
    if (!dir.isShowing()) {
      dir.setList(adapter.getDirList(app.getDirId()));
      dir.show();
      // dock 拉出一半
      AnimatorUtil.doAnim(dockLeft, dockLeft - params.width / 2, new AnimatorCallback() {

        @Override
        public void onUpdate(float animatedValue) {
          params.x = (int) animatedValue;
          try {
            wm.updateViewLayout(lv, params);
          } catch (Exception e) {
          }
        }
      });
    }
  }

  /** 回弹 */
  private void resumeDock() {
    // Animates from the current x back to the open spot after a short slide.
    AnimatorUtil.doAnim(params.x, dockLeft, 150, 0, new AnimatorCallback() {

      @Override
      public void onUpdate(float animatedValue) {
        params.x = (int) animatedValue;
        try {
          wm.updateViewLayout(lv, params);
        } catch (Exception e) {
        }

      }
    });
  }

  /** The panel's x at rest: only screenW / 80 of it shows at the left edge. */
  private int panelHidden() {
    // On a 1080 px wide screen with a 270 px panel this is -270 + 13 = -257.
    return -panelParams.width + screenW / 80;
  }

  private void showOrHideDock(final boolean show) {

    // Only the panel is animated or hidden here; the list is added by showDock at the end of the
    // show animation.
    showOrHideBg(show);
  }

  private void showOrHideBg(final boolean show) {
    if (show) {

      // In this branch the target is always panelLeft, so the panel slides to the edge before
      // showDock runs.
      int start = panelParams.x;
      AnimatorUtil.doAnim(start, show ? panelLeft : panelHidden(), 200, 0, new AnimatorCallback() {

        @Override
        public void onUpdate(float animatedValue) {
          panelParams.x = (int) animatedValue;
          try {
            wm.updateViewLayout(dockBg, panelParams);
          } catch (Exception e) {
          }
        }
      }).addListener(new AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          if (show)
            showDock();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
      });
    } else {
      // The position is reset first so the re-added panel sits at its rest spot.
      panelParams.x = panelHidden();
      try {
        wm.removeView(dockBg);
      } catch (Exception e) {
      }
      // The panel is added back 300 ms after removal on the Handler, which runs on the thread that
      // created it, so removal and re-adding are never in the same frame.
      // The timer is cancelled after its one task, which ends its thread.
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {

        @Override
        public void run() {
          // Message 1 makes the Handler re-add the panel on its own thread.
          h.sendEmptyMessage(1);
          timer.cancel();
        }
      }, 300);
    }
  }

  /**
   * Shows the background, marks the dock open and adds the list window with params; any failure
   * while adding is ignored.
   */
  private void showDock() {
    bg.show();
    isShowing = true;

    try {
      int size = adapter.getsize();
      // Rounds the stored selection down to a multiple of the list size so the circular list
      // reopens on its first item; with selection 1073741823 and size 10 this gives 1073741820. An
      // empty list opens at 0.
      int position = size == 0 ? 0 : selection / size * size;
      lv.setSelection(position);
      wm.addView(lv, params);
    } catch (Exception e) {
    }
  }

  /**
   * Both branches clear the folder touch lock and mark the dock closed. The fast one removes the
   * list at once, letting animId play, and finishes 300 ms later through message 0; the slow one
   * slides the list off by hand.
   */
  private void hideDock(boolean fast) {
    lv.setTouchable(true);
    isShowing = false;
    if (fast) {
      // Resetting x first means the next showDock adds the list already at the open spot.
      params.x = dockLeft;
      try {
        wm.removeView(lv);
      } catch (Exception e) {
        e.printStackTrace();
      }
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {

        @Override
        public void run() {
          h.sendEmptyMessage(0);
          timer.cancel();
        }
      }, 300);

    } else {
      // Window animations are off during the manual slide so removing the window does not animate
      // a second time.
      params.windowAnimations = 0;
      // Runs linearly from the current x to -width over 150 ms.
      ValueAnimator anim = ValueAnimator.ofFloat(params.x, -params.width);
      anim.setDuration(150);
      anim.setInterpolator(new LinearInterpolator());
      anim.addUpdateListener(new AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float animatedValue = (Float) animation.getAnimatedValue();
          params.x = (int) animatedValue;
          try {
            wm.updateViewLayout(lv, params);
          } catch (Exception e) {
          }
        }
      });
      anim.addListener(new AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Once the slide ends, the background and panel are hidden, the list removed, and x and
          // animId restored for the next show.
          bg.hide();
          showOrHideDock(false);
          try {
            wm.removeView(lv);
          } catch (Exception e) {
          }

          params.x = dockLeft;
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
    // Removes both overlay windows, ignoring ones that are not attached, and unregisters the
    // receiver from the constructor.
    adapter.release();
    try {
      wm.removeView(dockBg);

    } catch (Exception e) {
    }
    try {
      wm.removeView(bg);
    } catch (Exception e) {
    }
    context.unregisterReceiver(receiver);
  }

  @Override
  public void onAppRemoved(String pkg) {

  }

  @SuppressWarnings("deprecation")
  @Override
  public void onConfigChange(int flag) {
    // orientation change
    if (flag == 1111) {
      screenW = context.getResources().getDisplayMetrics().widthPixels;
      int sh = context.getResources().getDisplayMetrics().heightPixels;
      // The height given to the adapter is reduced by 80 px scaled to a 720 width plus 30 dp, and
      // isLandscape is judged against that reduced value.
      sh = sh - (ScreenUtil.getPixelWith720(context, 80) + DensityUtils.dip2px(context, 30.0f));
      adapter.setSH(sh);
      isLandscape = screenW > sh;
      // Window widths are not recomputed, since they come from the shorter screen side, which
      // rotation does not change.
      panelParams.x = panelHidden();
      params.x = dockLeft;

      try {
        wm.updateViewLayout(dockBg, panelParams);
      } catch (Exception e) {
      }

      // Animations are off while an open dock is removed, so it vanishes without its window
      // animation; they are set again below.
      params.windowAnimations = 0;
      if (isShowing) {
        try {
          wm.removeView(lv);
        } catch (Exception e) {
        }
        // An open dock is closed directly here, skipping the panel removal and delayed re-add of a
        // normal hide.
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
      switch (flag) {
      // 1 reloads the panel image, 11 the list data, 12 the background color, 13 the panel alpha
      // and 14 the background alpha.
      case 1:
        initDockBg();
        break;
      case 11:
        adapter.refreshData();
        break;
      case 12:
        int bg_color = PreferenceHelper.readInt(context, "config", "bg_color", Color.BLACK);
        bg.setColor(bg_color);
        break;
      case 13:
        int pannel_progress = PreferenceHelper.readInt(context, "config", "pannel_progress", 0);
        float alpha = 1 - 0.01f * pannel_progress;
        panelParams.alpha = alpha;
        try {
          wm.updateViewLayout(dockBg, panelParams);
        } catch (Exception e) {
        }
        break;
      case 14:
        int bg_progress = PreferenceHelper.readInt(context, "config", "bg_progress", 50);
        float bg_alpha = 1 - 0.01f * bg_progress;
        bg.setAlpha(bg_alpha);

        break;
      default:
        // animId
        simpleAnim = PreferenceHelper.readBoolean(context, "config", "simple_anim");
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

        // dir
        if (dir != null) {
          dir.resetAnim(simpleAnim);
        }
        break;
      }
    }
  }
}
