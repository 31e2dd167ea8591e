/*
 * Base LinearLayout for screens built in code: the constructor records the screen's shorter side
 * in pixels and then runs the subclass hooks, and the getPixel helpers scale sizes against that
 * side. onConfigurationChanged refreshes the side, so sizes computed afterwards follow the new
 * metrics.
 */
package com.telsabex.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CustomLinearLayout extends LinearLayout implements View.OnClickListener{

  /** 屏幕的像素宽度 */
  protected int screenW;

  protected void onCreate(Context context) {}
  protected abstract void initView(Context context);
  protected abstract void initListener(Context context);
  protected abstract void initValue(Context context);

  public CustomLinearLayout(Context context) {
    super(context);

    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
    // The shorter side is kept, so screenW is the portrait width whichever way the device is held.
    screenW = deviceHeight > deviceWidth ? deviceWidth : deviceHeight;

    // These hooks run in this order from the superclass constructor, before any subclass field
    // initializers, so they must not rely on such fields.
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
      // Example: with screenW 1080, a 100-pixel design size becomes 1080*(100/720) = 150.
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
}
