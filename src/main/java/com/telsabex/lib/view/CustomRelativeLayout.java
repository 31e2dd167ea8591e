/*
 * Same base as the linear variant, plus touch routing: dispatchTouchEvent splits each gesture into
 * down, move and up and hands them to overridable touchDown, touchMove and touchUp hooks. Moves
 * reach touchMove only after the finger has travelled past the system touch slop; before that they
 * go to the normal dispatch. The default hooks fall back to the normal dispatch, so a subclass
 * changes behaviour only by overriding them.
 */
package com.telsabex.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsabex.lib.utils.ScreenUtil;

public abstract class CustomRelativeLayout extends RelativeLayout implements View.OnClickListener{

  /** 按下的点 */
  private PointF down = new PointF();
  /**
   * isMove becomes true once the gesture passes the touch slop and is reset on each down; down
   * holds the raw point that move deltas are measured from.
   */
  private boolean isMove;
  /** 屏幕的像素宽度 */
  protected int screenW;

  protected void onCreate(Context context) {}
  protected abstract void initView(Context context);
  protected abstract void initListener(Context context);
  protected abstract void initValue(Context context);

  public CustomRelativeLayout(Context context) {
    super(context);

    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
    screenW = deviceHeight > deviceWidth ? deviceWidth : deviceHeight;

    onCreate(context);
    initView(context);
    initValue(context);
    initListener(context);
  }

  /**
   * 按屏幕宽度的比例换算像素
   * */
  public int getPixel(float value){
    return (int)(screenW*value);
  }
  /**
   * 以720P为基数
   * */
  public int getPixelWith720(int pixel){
    if(screenW == 720){
      return pixel;
    }else{
      return (int)(screenW*(pixel/720.0f));
    }
  }

  /**
   * 以1080P为基数
   * */
  public int getPixelWith1080(int pixel){
    if(screenW == 1080){
      return pixel;
    }else{
      return (int)(screenW*(pixel/1080.0f));
    }
  }

  /**
   * 关闭Activity
   */
  public void finish() {
    ((Activity) getContext()).finish();
  }

  public void setPadding(int padding) {
    setPadding(padding, padding, padding, padding);
  }

  @Override protected void onConfigurationChanged(Configuration newConfig) {
    int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    screenW = deviceHeight > deviceWidth ? deviceWidth : deviceHeight;
    super.onConfigurationChanged(newConfig);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean flag = false;
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        down.x = ev.getRawX();
        down.y = ev.getRawY();
        isMove = false;
        flag = touchDown(ev);
        break;
      case MotionEvent.ACTION_UP:
        flag = touchUp(ev);
        break;
      case MotionEvent.ACTION_MOVE:
        // The first reported delta is measured from the down point, later ones from the previous
        // move: with down at x=100 and the slop crossed at 120, a move to 125 gives moveX=25, then
        // a move to 130 gives 5.
        if(isMove){
          float moveX = ev.getRawX() - down.x;
          float moveY = ev.getRawY() - down.y;
          down.x = ev.getRawX();
          down.y = ev.getRawY();
          flag = touchMove(ev, moveX, moveY);
        }else{
          int distance = ScreenUtil.distance(down, new PointF(ev.getRawX(), ev.getRawY()));
          if(distance >= ScreenUtil.getScaledTouchSlop(getContext()))
            isMove = true;
          // The move that crosses the slop still goes to normal dispatch; touchMove starts with
          // the next one.
          flag = super.dispatchTouchEvent(ev);
        }
        break;
      // Cancel and any other action bypass the hooks.
      default:
        flag = super.dispatchTouchEvent(ev);
        break;
    }
    return flag;
  }

  protected boolean touchDown(MotionEvent ev){
    return super.dispatchTouchEvent(ev);
  }

  protected boolean touchMove(MotionEvent ev, float moveX, float moveY){
    return super.dispatchTouchEvent(ev);
  }

  protected boolean touchUp(MotionEvent ev){
    return super.dispatchTouchEvent(ev);
  }
}
