/*
 * Lays out a password field filling the frame with a tap target on its right that toggles whether
 * the typed characters are shown. Both the tap and setShowPwd go through showPwd or hidePwd, which
 * swap the input type, the transformation, the icon and the isShowPwd flag together and then
 * notify the listener if one is set.
 */
package com.telsabex.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsabex.lib.utils.DensityUtils;
import com.telsabex.lib.utils.ImageUtils;
import com.telsabex.lib.utils.ScreenUtil;
import com.telsabex.lib.utils.ViewCreater;

public class PwdEditText extends FrameLayout implements View.OnClickListener {
    private EditText et_pwd;
    private ImageView iv_showPwd;

    private OnInputTypeChangeListener listener;

    private boolean isShowPwd = false;

    public PwdEditText(Context context) {
        super(context);
        initView(context);
        initListener();
    }

    /**
     * Icon width is 1.85 times an eighth of the dialog width from ScreenUtil; its height matches
     * the frame.
     */
    private void initView(Context context) {
        int padding = DensityUtils.dip2px(context, 10);
        setBackgroundColor(Color.TRANSPARENT);
        int heiget = ScreenUtil.getDialogWidth(context) / 8;
        // The field comes from ViewCreater with a default hint, and the icon is laid over its
        // right end.
        et_pwd = ViewCreater.createPwdEditText(context, "请输入密码");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(et_pwd, params);

        iv_showPwd = new ImageView(context);
        iv_showPwd.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_showPwd.setImageBitmap(ImageUtils.getImgFromPackage("xxx.png"));
        // Half of a 10 dp padding on top, right and bottom, none on the left.
        iv_showPwd.setPadding(0, padding / 2, padding / 2, padding / 2);
        LayoutParams params1 = new LayoutParams((int) (heiget * 1.85), LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(iv_showPwd, params1);
    }

    private void initListener() {
        iv_showPwd.setOnClickListener(this);
    }

    /**
     * Text and appearance setters forward straight to the inner field.
     */
    public void setText(String text) {
        this.et_pwd.setText(text);
    }

    public String getText() {
        return this.et_pwd.getText().toString();
    }

    public boolean isShowPwd() {
        return isShowPwd;
    }

    public void setTextSize(float size) {
        this.et_pwd.setTextSize(size);
    }

    public void setTextColor(int color) {
        this.et_pwd.setTextColor(color);
    }

    public void setHint(String hintText) {
        this.et_pwd.setHint(hintText);
    }

    /**
     * Always applies the state and notifies the listener, even when it already matches.
     */
    public void setShowPwd(boolean showPwd) {
        if (showPwd) {
            showPwd();
        } else {
            hidePwd();
        }
    }

    public void setOnInputTypeChangeListener(OnInputTypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Icon taps flip the current state.
     */
    @Override
    public void onClick(View v) {
        if (isShowPwd) {
            hidePwd();
        } else {
            showPwd();
        }
    }

    private void showPwd() {
        // Plain text input type shows the characters; hidePwd puts the password input type back.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
        // Clearing the transformation method makes characters already typed visible.
        et_pwd.setTransformationMethod(null);
        iv_showPwd.setImageBitmap(ImageUtils.getImgFromPackage("123.png"));
        isShowPwd = true;
        if (listener != null) {
            listener.onChange(isShowPwd);
        }
    }

    private void hidePwd() {
        // The password variation plus a PasswordTransformationMethod masks the characters again.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_showPwd.setImageBitmap(ImageUtils.getImgFromPackage("xxx.png"));
        isShowPwd = false;
        if (listener != null) {
            listener.onChange(isShowPwd);
        }
    }

    /**
     * Receives the new visibility after every show or hide.
     */
    public interface OnInputTypeChangeListener {
        void onChange(boolean isShowPwd);

    }

}
