/*
 * Swaps the thumb image of a list's fast-scroll bar by reflection: it reads AbsListView's private
 * mFastScroll object, then sets that object's mThumbDrawable field.
 */
package com.telsabex.lib.utils;

import android.graphics.drawable.Drawable;
import android.widget.AbsListView;

import java.lang.reflect.Field;

public class ViewHelper {
  /**
   * 设置ListView快速滚动条的滑块图片
   *
   * @param drawable 滚动条 Drawable
   */
  public static boolean setListViewFastScoller(AbsListView list, Drawable drawable) {
    boolean flag = true;
    try {
      Field filed = AbsListView.class.getDeclaredField("mFastScroll");
      filed.setAccessible(true);
      Object mFastScroll = filed.get(list);
      Field f = filed.getType().getDeclaredField("mThumbDrawable");
      f.setAccessible(true);
      f.set(mFastScroll, drawable);
    } catch (Exception e) {
      e.printStackTrace();
      // Any reflective failure, such as an absent field, comes back as false instead of being
      // thrown.
      flag = false;
    }
    return flag;
  }
}
