/*
 * Builds the content of a tip dialog: a message, a thin colored divider and a row of two
 * equal-width text buttons. A click on the left button reports true to the listener, and a click
 * on the other button reports false. Either click then dismisses the owning dialog. setSigleButton
 * hides the left button, so only the one that reports false remains.
 */
package com.telsabex.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsabex.lib.app.TipDialog;
import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.DrawableUtil;

public class TipDialogView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Ids let the RelativeLayout rules stack the parts: the line goes below the message and the
	 * button row below the line.
	 */
	private static final int ID_MSG = 1111;
	private static final int ID_LINE = 1112;
	
	private TextView msg;
	private View line;
	private TextView btLeft;
	private TextView btConfirm;
	
	private TipDialog.OnTipDialogListener listener;
	
	private TipDialog dialog;
	
	public TipDialogView(TipDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		initView(context);
	}

	private void initView(Context context) {
		this.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(0xFFFFFFFF));
		int padding = DensityUtils.dip2px(context, 10);
		// There is no bottom padding, so the button row reaches the bottom edge.
		this.setPadding(padding, padding, padding, 0);
		msg = new TextView(context);
		msg.setId(ID_MSG);
		msg.setTextSize(14);
		msg.setTextColor(0xFF6D6D6D);
		msg.setGravity(Gravity.CENTER);
		msg.setPadding(0, padding * 2, 0, padding * 2);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(msg, params);
		line = new View(context);
		line.setId(ID_LINE);
		line.setBackgroundColor(0xDD61C560);
		// The divider is one tenth of the 10dp padding, about 1dp. The integer division gives 0
		// when the padding is under 10px.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, padding / 10);
		params.addRule(BELOW, ID_MSG);
		this.addView(line, params);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// The button row is four times the padding, about 40dp tall.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, padding * 4);
		params.addRule(BELOW, ID_LINE);
		this.addView(ll, params);
		btLeft = new TextView(context);
		// The left button carries the confirm label and reports true. btConfirm carries the cancel
		// label and reports false.
		btLeft.setText("确定");
		btLeft.setTextSize(14);
		btLeft.setTextColor(0xDD61C560);
		btLeft.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		param.weight = 1;
		ll.addView(btLeft, param);
		btConfirm = new TextView(context);
		btConfirm.setText("取消");
		btConfirm.setTextSize(14);
		btConfirm.setTextColor(0xDD61C560);
		btConfirm.setGravity(Gravity.CENTER);
		param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		param.weight = 1;
		ll.addView(btConfirm, param);
		btLeft.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
	}

	public void setButtonText(String textLeft, String textRight) {
		this.btLeft.setText(textLeft);
		this.btConfirm.setText(textRight);
	}
	
	public void setListener(TipDialog.OnTipDialogListener l) {
		this.listener = l;
	}
	
	/**
	 * The remaining button reports false through onConfirm, whatever text it shows.
	 */
	public void setSigleButton(String text) {
		this.btLeft.setVisibility(GONE);
		this.btConfirm.setText(text);
	}
	
	public void setTextGravity(int gravity) {
		this.msg.setGravity(gravity);
	}
	
	public void setMessage(String msg) {
		this.msg.setText(msg);
	}

	@Override
	public void onClick(View v) {
		// Any view other than btLeft, in practice btConfirm, reports false.
		if(v == btLeft) {
			if(listener != null) {
				listener.onConfirm(this.dialog, true);
			}
		} else {
			if(this.listener != null) {
				this.listener.onConfirm(this.dialog, false);
			}
		}
		// The dialog is dismissed after each click, even when no listener is set.
		this.dialog.dismiss();
	}
	
}
