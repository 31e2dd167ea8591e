/*
 * A RelativeLayout whose constructor only passes the context to its superclass.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JDialogView extends RelativeLayout{

  private TextView tvMsg;

  public JDialogView(Context context) {
    super(context);
  }
}
