/*
 * Base activity that adds a right-side sliding menu over the layout given to setContentView. The
 * menu sits in its own FrameLayout stacked on the content and moves only by changing that
 * container's right margin, from -menuWidth (hidden past the right edge) to 0 (fully shown).
 * dispatchTouchEvent sends each gesture through touchDown, then processMenu or processShow (which
 * drag via moveMenu), then touchUp, which snaps or flings the menu; showMenu and closeMenu animate
 * it instead. An optional SlideMenu controller gets lifecycle, show/close and back-key callbacks.
 * Call setContentView after super.onCreate and before any menu or background setter.
 */
package com.telsabex.lib.app;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telsabex.lib.utils.AnimatorUtil;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.utils.SystemTool;

public class SlideMenuActivity extends Activity {
	/**
	 * When set by setLeftMode, the content view is shifted left by the same amount the menu is
	 * revealed.
	 */
	private boolean leftMode = false;// 左移模式
	/**
	 * Set as soon as a show or hide is requested, before its animation ends; menuIsShown() also
	 * requires the margin to be 0.
	 */
	private boolean menuIsShown = false;// 菜单是否在显示
	private FrameLayout parent;// 父布局容器
	private FrameLayout menuContainner;// 侧滑菜单容器
	private FrameLayout.LayoutParams menuParams;
	protected View contentView;
	protected View menuView;
	protected int screenWidth;
	protected int screenHeight;
	private int offsetX;
	private int menuWidth;
	/**
	 * Last touch point; during a drag it is reset to the current point after each step, so the
	 * margin changes by per-event deltas.
	 */
	private PointF down = new PointF();
	/**
	 * moveTag becomes true once the finger passes the system touch slop; slideTag then marks a
	 * mostly horizontal gesture and tag a mostly vertical one.
	 */
	private boolean moveTag = false;
	private boolean slideTag = false;
	private boolean tag;
	private boolean outside; // 判断手势是否为侧滑菜单屏幕范围外
	private boolean edgeTag; // 是否从边缘滑动
	private long downMillis; // 按下的时间
	private boolean moveRight;// 菜单向左移动之后是否向右移动

	private SlideMenu menu;// 菜单控制器

	/**
	 * Set at ACTION_DOWN when more than one pointer is reported; MOVE events of that gesture then
	 * skip the menu logic.
	 */
	private boolean cancelSlide; // 是否取消滑动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Menu takes 80% of the screen width, e.g. 864 px on a 1080 px screen; setContentView
		// reads this value, so onCreate must run first.
		menuWidth = (int) (screenWidth * 0.8);
	}

	@Override
	public void setContentView(int layoutResID) {
		contentView = View.inflate(this, layoutResID, null);
		super.setContentView(contentView);
		// The window's content FrameLayout, which holds both the content and the menu container
		// and receives the background setters.
		parent = (FrameLayout) findViewById(android.R.id.content);
		initMenu();
		// From API 19 the status bar is translucent, so the content is padded down by 25dp to stay
		// below it.
		if (SystemTool.getSDKVersion() >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			contentView.setPadding(contentView.getPaddingLeft(),
					contentView.getPaddingTop() + DensityUtils.dip2px(this, 25), contentView.getPaddingRight(),
					contentView.getPaddingBottom());
		}
	}

	@Override
	protected void onResume() {
		if (menu != null)
			menu.onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		if (menu != null)
			menu.onStart();
		super.onStart();
	}

	@Override
	protected void onPause() {
		if (menu != null)
			menu.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (menu != null)
			menu.onStop();
		// Leaves the menu hidden when the activity stops; close callbacks fire only if it was
		// shown.
		closeMenu();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (menu != null)
			menu.onDestroy();
		super.onDestroy();
	}

	private void initMenu() {
		// Added after the content, so it draws above it; right gravity with a right margin of
		// -menuWidth places it just beyond the right edge.
		menuContainner = new FrameLayout(this);
		menuParams = new FrameLayout.LayoutParams(menuWidth, FrameLayout.LayoutParams.MATCH_PARENT);
		menuParams.gravity = Gravity.RIGHT;
		menuParams.rightMargin = -menuWidth;
		offsetX = menuWidth;
		addContentView(menuContainner, menuParams);
	}

	/**
	 * 通过布局文件设置菜单视图
	 * 
	 * @param layoutResID
	 */
	public void setMenuView(int layoutResID) {
		// menuContainner exists only after setContentView; on API 19+ the menu is padded 22dp for
		// the translucent status bar.
		menuView = View.inflate(this, layoutResID, null);
		if (SystemTool.getSDKVersion() >= 19) {
			menuView.setPadding(menuView.getPaddingLeft(),
					menuView.getPaddingTop() + DensityUtils.dip2px(this, 22), menuView.getPaddingRight(),
					menuView.getPaddingBottom());
		}
		menuContainner.addView(menuView);
	}

	/**
	 * 通过菜单控制器设置菜单视图
	 * 
	 * @param menu
	 */
	public void setMenu(SlideMenu menu) {
		this.menu = menu;
		// The controller builds the view; it is padded like setMenuView(int) and then stored back
		// in the controller's menuView field.
		menuView = menu.initView(this);
		if (SystemTool.getSDKVersion() >= 19) {
			menuView.setPadding(menuView.getPaddingLeft(),
					menuView.getPaddingTop() + DensityUtils.dip2px(this, 22), menuView.getPaddingRight(),
					menuView.getPaddingBottom());
		}
		menuContainner.addView(menuView);
		this.menu.menuView = menuView;
	}

	public void setMenuView(View menuView) {
		// Unlike the other two setters, this view gets no status bar padding.
		this.menuView = menuView;
		menuContainner.addView(menuView);
	}

	/**
	 * 设置界面背景颜色
	 * 
	 * @param color
	 */
	public void setBackgroundColor(int color) {
		parent.setBackgroundColor(color);
	}

	/**
	 * 设置界面背景图片
	 * 
	 * @param drawable
	 */
	public void setBackground(Drawable drawable) {
		parent.setBackgroundDrawable(drawable);
	}

	/**
	 * 设置界面背景图片
	 * 
	 * @param res
	 */
	public void setBackgroundRes(int res) {
		parent.setBackgroundResource(res);
	}

	/**
	 * 设置成左移模式
	 */
	public void setLeftMode() {
		this.leftMode = true;
	}

	/**
	 * 左移模式下内容随菜单一起左移，移动距离为菜单已露出的宽度
	 */
	private void moveContent() {
		if (leftMode) {
			// Revealed width is menuWidth + rightMargin; e.g. menuWidth 864 and margin -364 show
			// 500 px and move the content to -500.
			contentView.setTranslationX(-menuWidth - menuParams.rightMargin);
		}
	}

	/**
	 * 显示或隐藏菜单
	 */
	private void showOrHideMenu(boolean flag, long duration) {
		// Animates the hidden amount |rightMargin| toward 0 to show or toward menuWidth to hide,
		// e.g. 864 to 0 when opening from hidden; when already at the target nothing runs and
		// menuIsShown is left unchanged.
		float start = Math.abs(menuParams.rightMargin);
		float end = 0;
		if (!flag) {
			start = Math.abs(menuParams.rightMargin);
			end = menuWidth;
		}
		if (start != end) {
			AnimatorUtil.doAnim(start, end, duration, 0, new AnimatorUtil.AnimatorCallback() {

				@Override
				public void onUpdate(float value) {
					// Visible fraction of the menu, 0 when hidden and 1 when fully shown, passed
					// to onMenuSliding before the margin is applied.
					float left = (float) (1 - (Math.abs(value) / (screenWidth * 0.8)));
					onMenuSliding(left);
					menuParams.rightMargin = (int) -value;
					menuContainner.setLayoutParams(menuParams);
					moveContent();
				}
			});

			menuIsShown = flag;
		}
	}

	/**
	 * 菜单是否在显示
	 * 
	 * @return true 在显示 false 隐藏
	 */
	public boolean menuIsShown(){
		// False during an opening animation or a partial drag, because the margin is not yet 0.
		return menuIsShown && menuParams.rightMargin == 0;
	}
	
	public void showMenu() {
		// Callbacks fire only on a hidden-to-shown change, but the animation still runs to
		// complete any partial drag.
		if (!menuIsShown) {
			onMenuShow();
			if(menu != null){
				menu.onMenuShow();
			}
		}
		showOrHideMenu(true, 200);
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		if (menuIsShown) {
			onMenuClose();
			if(menu != null){
				menu.onMenuClose();
			}
		}
		showOrHideMenu(false, 200);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = false;
		// MOVE events go through the menu logic unless the gesture began multi-touch; other
		// actions such as ACTION_CANCEL take the default dispatch.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			flag = touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (cancelSlide) {
				flag = super.dispatchTouchEvent(ev);
			} else if (menuIsShown) {
				flag = processMenu(ev);
			} else {
				flag = processShow(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			flag = touchUp(ev);
			break;
		default:
			flag = super.dispatchTouchEvent(ev);
			break;
		}

		return flag;
	}

	private boolean processShow(MotionEvent ev) {
		boolean flag = false;
		// With the menu hidden, only a gesture that started in the right 10% of the screen
		// (edgeTag) can drag it out; others reach the views normally.
		if (!edgeTag && !menuIsShown) {
			flag = super.dispatchTouchEvent(ev);
		} else {
			flag = moveMenu(ev);
		}
		return flag;
	}

	private boolean processMenu(MotionEvent ev) {
		boolean flag = true;
		// While the menu is open, moves on the uncovered strip are not dispatched until they pass
		// the slop and are classified; after that moveMenu moves and dispatches them, yet this
		// method still reports them consumed.
		if (outside) { // 点击操作菜单范围外
			float moveX = ev.getX(), moveY = ev.getY();
			if (!moveTag) {
				PointF move = new PointF(ev.getX(), ev.getY());
				if (ScreenUtil.distance(down, move) >= ScreenUtil.getScaledTouchSlop(this)) {
					moveTag = true;
					if (Math.abs(down.x - moveX) > Math.abs(down.y - moveY)) {
						slideTag = true;
					} else {
						tag = true;
						slideTag = false;
					}
				}
			} else {
				moveMenu(ev);
			}
		} else {
			// moveMenu hands the event on itself.
			flag = moveMenu(ev);
		}
		return flag;
	}

	/**
	 * 根据手势移动菜单，并分发触摸事件
	 */
	private boolean moveMenu(MotionEvent ev) {
		float moveX = ev.getX(), moveY = ev.getY();
		if (moveTag) {
			if (slideTag) {
				if (menuParams.rightMargin >= -menuWidth && menuParams.rightMargin <= 0) {
					// Adds the finger's leftward movement since the last event to the margin and
					// clamps to [-menuWidth, 0]; e.g. margin -864 and a move from x 1000 to 900
					// gives -764, revealing 100 px.
					int margin = (int) (down.x - moveX + menuParams.rightMargin);
					if (margin > 0) {
						margin = 0;
					} else if (margin < -menuWidth) {
						margin = -menuWidth;
					}
					menuParams.rightMargin = margin;
					if (moveX - down.x > 0) {
						moveRight = true;
					} else {
						moveRight = false;
					}
					// Reset so the next MOVE adds only its own delta.
					down.x = ev.getX();
					down.y = ev.getY();
					float left = (float) (1 - (Math.abs(margin) / (screenWidth * 0.8)));
					onMenuSliding(left);
					menuContainner.setLayoutParams(menuParams);
					moveContent();
					// Children get this drag event as ACTION_CANCEL so they drop the gesture while
					// the menu moves.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else if (tag) {
				// For a vertical gesture the first move after classification is delivered once as
				// ACTION_DOWN, so children whose DOWN was withheld on the uncovered strip can
				// start tracking.
				ev.setAction(MotionEvent.ACTION_DOWN);
				tag = false;
			}
		} else {
			// Until the slop is passed events go through unchanged; the gesture is then classified
			// by its larger axis of movement.
			PointF move = new PointF(ev.getX(), ev.getY());
			if (ScreenUtil.distance(down, move) >= ScreenUtil.getScaledTouchSlop(this)) {
				moveTag = true;
				if (Math.abs(down.x - moveX) > Math.abs(down.y - moveY)) {
					slideTag = true;
				} else {
					tag = true;
					slideTag = false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean touchDown(MotionEvent ev) {
		boolean flag = false;
		int count = ev.getPointerCount();
		if (count > 1) {
			cancelSlide = true;
		} else {
			cancelSlide = false;
		}
		downMillis = System.currentTimeMillis();
		down.x = ev.getX();
		down.y = ev.getY();
		moveTag = false;
		slideTag = false;
		// outside is the left 20%, the strip an open menu does not cover; edgeTag is the right
		// 10%, where a swipe may pull the hidden menu out.
		if (down.x < screenWidth * 0.2) {
			outside = true;
		} else {
			outside = false;
		}
		if (down.x > screenWidth * 0.9) {
			edgeTag = true;
		} else {
			edgeTag = false;
		}
		if (menuIsShown) {
			// A touch on the uncovered strip of an open menu is consumed here and not delivered to
			// the content.
			if (outside) {
				flag = true;
			} else {
				flag = super.dispatchTouchEvent(ev);
			}
		} else {
			flag = super.dispatchTouchEvent(ev);
		}
		return flag;
	}

	private boolean touchUp(MotionEvent ev) {
		boolean flag = false;
		// First syncs menuIsShown with where a drag left the margin, firing show or close
		// callbacks only on a real change.
		if (menuParams.rightMargin == -menuWidth) {
			if (menuIsShown) {
				onMenuClose();
				if (menu != null){
					menu.onMenuClose();
				}
			}
			menuIsShown = false;
		} else if (menuParams.rightMargin == 0) {
			if (!menuIsShown) {
				onMenuShow();
				if (menu != null){
					menu.onMenuShow();
				}
			}
			menuIsShown = true;
		}
		if (edgeTag || menuIsShown) { // 滑动触发点在侧边
			// A tap that never passed the slop on the uncovered strip closes the menu, and this UP
			// is not dispatched.
			if(menuIsShown && outside && !moveTag){
				closeMenu();
				return true;
			}else{
				long upMillis = System.currentTimeMillis();
				// A horizontal fling under 200 ms animates for twice the gesture time, e.g. 90 ms
				// gives 180 ms; an open menu closes only if the last drag step was rightward.
				if (upMillis - downMillis < 200 && moveTag && slideTag) {
					if (menuIsShown) {
						if (moveRight) {
							onMenuClose();
							if (menu != null){
								menu.onMenuClose();
							}
							showOrHideMenu(!menuIsShown, (upMillis - downMillis) * 2);
						}
					} else {
						onMenuShow();
						if (menu != null){
							menu.onMenuShow();
						}
						showOrHideMenu(!menuIsShown, (upMillis - downMillis) * 2);
					}
				} else {
					boolean flag1 = false;
					// Otherwise snap: a hidden menu opens when |margin| < 66% of menuWidth, an
					// open one stays open only when |margin| < 33%; with menuWidth 864, margin
					// -500 opens a hidden menu but closes an open one.
					if (Math.abs(menuParams.rightMargin) < Math.abs(menuWidth * 0.66)) {
						flag1 = true;
					}
					if (menuIsShown) {
						if (Math.abs(menuParams.rightMargin) < Math.abs(menuWidth * 0.33)) {
							flag1 = true;
						} else {
							flag1 = false;
						}
					}
					if (flag1) {
						showMenu();
					} else {
						closeMenu();
					}
				}
			}
		}
		// Every UP except the tap-to-close case still reaches the views.
		flag = super.dispatchTouchEvent(ev);
		return flag;
	}

	/**
	 * Hook given the visible fraction of the menu, 0 hidden to 1 fully shown, on each drag step
	 * and animation frame.
	 */
	protected void onMenuSliding(float left) {}

	/**
	 * Hides the soft keyboard; overrides should call super to keep that.
	 */
	protected void onMenuShow() {
		SystemTool.hideKeyBoard(this);
	}
	
	protected void onMenuClose() {}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The controller may consume back first; then a fully open menu is closed; otherwise,
		// including mid-drag, back is handled normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (menu != null){
				if (menu.onPressBack()){
					return true;
				}
			}
			if (menuIsShown()) {
				closeMenu();
				return true;
			}else{
				return super.dispatchKeyEvent(event);
			}
		}else{
			return super.dispatchKeyEvent(event);
		}
		
	}
}
