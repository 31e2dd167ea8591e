/*
 * A list row that shows a file or folder icon left of its text, at a size scaled from 80 pixels on
 * a 720-pixel basis.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.telsabex.lib.R;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ScreenUtil;

public class FileListItemView extends TextView {

  private static final int FILE_TYPE_FILE = 0;
  private static final int FILE_TYPE_DIR = 1;

  /**
   * -1 matches neither type, so the first setFile or setDir always loads an icon; repeated calls
   * with the same type skip the reload.
   */
  private int fileType = -1;
  private int iconSize;

  public FileListItemView(Context context) {
    super(context);
    int padding = DensityUtils.dip2px(context, 10);
    setPadding(padding, padding, padding, padding);
    iconSize = ScreenUtil.getPixelWith720(context, 80);
    setTextColor(Color.BLACK);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  public void setFile(){
    if(fileType != FILE_TYPE_FILE){
      Drawable icon = getResources().getDrawable(R.drawable.file);
      // setCompoundDrawables draws with the drawable's own bounds, so they are set to iconSize
      // first.
      icon.setBounds(0, 0, iconSize, iconSize);
      setCompoundDrawables(icon, null, null, null);
      fileType = FILE_TYPE_FILE;
    }
  }

  public void setDir(){
    if(fileType != FILE_TYPE_DIR){
      Drawable icon = getResources().getDrawable(R.drawable.folder);
      icon.setBounds(0, 0, iconSize, iconSize);
      setCompoundDrawables(icon, null, null, null);
      fileType = FILE_TYPE_DIR;
    }
  }
}
