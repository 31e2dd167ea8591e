/*
 * Base ScrollView with the same construction order and screen-width scaling as the layout
 * variants, plus a scroll hook: each scroll change forwards the new vertical offset to onScroll
 * before the ScrollView's own handling. The constructor measures the shorter screen side, then
 * runs onCreate, initView, initValue and initListener; onConfigurationChanged recomputes that
 * side.
 */
package com.telsabex.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ScrollView;

public abstract class CustomScrollView extends ScrollView implements View.OnClickListener{

  /** 屏幕的像素宽度 */
  protected int screenW;

  protected void onCreate(Context context) {}
  protected abstract void initView(Context context);
  protected abstract void initListener(Context context);
  protected abstract void initValue(Context context);

  public CustomScrollView(Context context) {
    super(context);

    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
    // Using the shorter side keeps scaling the same in portrait and landscape.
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
    // Example: screenW 720 and value 0.5 give 360 pixels; the cast truncates fractions.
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

  @Override protected void onConfigurationChanged(Configuration newConfig) {
    int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    screenW = deviceHeight > deviceWidth ? deviceWidth : deviceHeight;
    super.onConfigurationChanged(newConfig);
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    onScroll(t);
    super.onScrollChanged(l, t, oldl, oldt);
  }

  /**
   * Empty by default; top is the scroll offset in pixels, 0 at the top of the content.
   */
  protected void onScroll(int top) {

  }
}
