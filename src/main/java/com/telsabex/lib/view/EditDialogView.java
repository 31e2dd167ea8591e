/*
 * Builds an edit dialog's content in code: a green title, a green rule, a single-line text field,
 * a second rule and a row of cancel and confirm labels, stacked by RelativeLayout BELOW rules that
 * chain through fixed ids. Clicks on either label are routed through onClick to the
 * OnConfirmListener set by the caller; setTitle and setHint change the shown text after
 * construction.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.R;
import com.telsabex.lib.app.JEditDialog;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;
import com.telsabex.lib.utils.ViewCreater;

public class EditDialogView extends RelativeLayout implements View.OnClickListener {

  /**
   * The fixed ids exist so each child can be placed below the previous one; they must stay
   * distinct within this layout.
   */
  private static final int ID_TITLE = 1111;
  private static final int ID_LINE1 = 1112;
  private static final int ID_EDT = 1113;
  private static final int ID_LINE2 = 1114;

  private int dp;
  private TextView tvTitle;
  private EditText edt;
  private TextView tvCancel;
  private TextView tvConfirm;
  private View line1;
  private View line2;

  /**
   * Null until setOnConfirmListener is called.
   */
  private JEditDialog.OnConfirmListener listener;

  public EditDialogView(Context context) {
    super(context);
    initView(context);
    initListener();
  }

  private void initView(Context context) {
    // Pixel size of one dip; every padding, margin and rule thickness below is a multiple of it.
    dp = DensityUtils.dip2px(context, 1);
    setPadding(20 * dp, 20 * dp, 20 * dp, 15 * dp);

    setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE));

    // 编辑对话框的标题
    tvTitle = ViewCreater.createTextView(context, "Title", 18, 0xff61c560, false);
    tvTitle.setId(ID_TITLE);
    tvTitle.setPadding(0, 0, 0, 10 * dp);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
    addView(tvTitle, params);

    // 编辑对话框的内容
    line1 = new View(context);
    line1.setId(ID_LINE1);
    line1.setBackgroundColor(0xff61c560);
    // A height of one dip makes this view a thin green rule.
    params = new LayoutParams(LayoutParams.WRAP_CONTENT, dp);
    params.addRule(RelativeLayout.BELOW, ID_TITLE);
    addView(line1, params);

    edt = ViewCreater.createAccountEditText(context, "EditText");
    edt.setId(ID_EDT);
    edt.setBackgroundResource(R.drawable.edt_selector);
    params =
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.topMargin = 10 * dp;
    params.addRule(RelativeLayout.BELOW, ID_LINE1);
    addView(edt, params);

    // 编辑对话框的按钮
    line2 = new View(context);
    line2.setId(ID_LINE2);
    line2.setBackgroundColor(0xff61c560);
    params = new LayoutParams(LayoutParams.WRAP_CONTENT, dp);
    params.topMargin = 10 * dp;
    params.addRule(RelativeLayout.BELOW, ID_EDT);
    addView(line2, params);

    LinearLayout ll = new LinearLayout(context);
    ll.setOrientation(LinearLayout.HORIZONTAL);
    // The row's green background shows only through the one-dip left margin of the confirm label,
    // drawing a divider between the two white labels.
    ll.setBackgroundColor(0xff61c560);
    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.topMargin = 10 * dp;
    params.addRule(RelativeLayout.BELOW, ID_LINE2);
    addView(ll, params);

    tvCancel = ViewCreater.createTextView(context, "取消", 16, 0xff61c560, false);
    tvCancel.setGravity(Gravity.CENTER);
    tvCancel.setPadding(0, 10 * dp, 0, 0);
    tvCancel.setBackgroundColor(0xffffffff);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    param.weight = 1f;
    ll.addView(tvCancel, param);

    tvConfirm = ViewCreater.createTextView(context, "确认", 16, 0xff61c560, false);
    tvConfirm.setGravity(Gravity.CENTER);
    tvConfirm.setPadding(0, 10 * dp, 0, 0);
    tvConfirm.setBackgroundColor(0xffffffff);
    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    param1.leftMargin = dp;
    param1.weight = 1f;
    ll.addView(tvConfirm, param1);

    // The dialog's width comes from DensityUtils.getDialogW and its height wraps the stacked
    // children.
    setLayoutParams(new LayoutParams(DensityUtils.getDialogW(context),LayoutParams.WRAP_CONTENT));
  }

  private void initListener() {
    tvCancel.setOnClickListener(this);
    tvConfirm.setOnClickListener(this);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void setHint(String hint){
    edt.setHint(hint);
  }

  public void setOnConfirmListener(JEditDialog.OnConfirmListener listener) {
    this.listener = listener;
  }

  /**
   * Only the cancel label is checked; any other click, meaning the confirm label, reports the
   * field's current text. With no listener set, clicks do nothing here.
   */
  @Override public void onClick(View v) {
    if (v == tvCancel) {
      if(listener != null){
        listener.onCancel();
      }
    }else{
      if(listener != null){
        listener.onConfirm(edt.getText().toString());
      }
    }
  }
}
