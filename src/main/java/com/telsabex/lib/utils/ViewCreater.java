package com.telsabex.lib.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Factory helpers that build common widgets with this library's default size, gravity and padding.
 */
public class ViewCreater {

  /**
   * Text size for the factory widgets, in sp, which is what the one-argument setTextSize uses.
   */
  private static final int TEXT_SIZE = 14;

  /**
   * 创建一个密码类型Edittext
   *
   * @param hint 输入编辑框的提示
   */
  public static EditText createPwdEditText(Context context, String hint) {
    // Padding converts 8dp to pixels. On a density-2 screen that is 16px.
    final int padding = DensityUtils.dip2px(context, 8);
    EditText edt = new EditText(context);
    // A null or empty hint falls back to the default password prompt.
    if (TextUtils.isEmpty(hint)) {
      edt.setHint("请输入密码");
    } else {
      edt.setHint(hint);
    }
    edt.setTextSize(TEXT_SIZE);
    edt.setGravity(Gravity.CENTER_VERTICAL);
    // Only horizontal padding is applied here, unlike the account field, which pads all four
    // sides.
    edt.setPadding(padding, 0, padding, 0);
    edt.setSingleLine();
    // Masks the typed characters. Combined with setSingleLine this gives a one-line password
    // field, and the password input type keeps the keyboard from learning what is typed.
    edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    return edt;
  }

  /**
   * 创建一个账号类型Edittext
   *
   * @param hint 输入编辑框的提示
   */
  public static EditText createAccountEditText(Context context, String hint) {
    final int padding = DensityUtils.dip2px(context, 8);
    EditText edt = new EditText(context);
    // A null or empty hint falls back to the default account prompt.
    if (TextUtils.isEmpty(hint)) {
      edt.setHint("请输入账号");
    } else {
      edt.setHint(hint);
    }
    edt.setGravity(Gravity.CENTER_VERTICAL);
    edt.setPadding(padding, padding, padding, padding);
    edt.setSingleLine();
    edt.setTextSize(TEXT_SIZE);
    return edt;
  }

  /**
   * 创建按钮
   *
   * @param text 按钮上的文字
   * @param normalBgColor 正常时的背景色
   * @param clickBgColor 按下时的背景色
   */
  public static Button createButton(Context context, String text, int normalBgColor,
      int clickBgColor) {
    Button btn = new Button(context);
    if (!TextUtils.isEmpty(text)) {
      btn.setText(text);
    }

    // A color of 0 counts as "not given". Both colors must be nonzero, or the platform default
    // background is kept.
    if (normalBgColor != 0 && clickBgColor != 0) {
      StateListDrawable drawable = new StateListDrawable();
      // The pressed state is added before the empty state because the first matching state wins.
      // The empty set matches everything, so it must come last.
      drawable.addState(new int[]{android.R.attr.state_pressed}, DrawableUtil.getCircleEdgeDrawable(clickBgColor));
      drawable.addState(new int[]{}, DrawableUtil.getCircleEdgeDrawable(normalBgColor));
      btn.setBackgroundDrawable(drawable);
    }

    btn.setTextSize(TEXT_SIZE);
    btn.setPadding(0, 0, 0, 0);
    return btn;
  }

  /**
   * 创建文本框
   *
   * @param text 文本内容
   * @param textSize 文本尺寸
   * @param textColor 文本颜色
   * @param underline 是否带下划线
   */
  public static TextView createTextView(Context context, String text, float textSize, int textColor,
      boolean underline) {
    TextView tv = new TextView(context);
    // An empty or null text still shows the literal placeholder rather than leaving the view
    // blank.
    if (TextUtils.isEmpty(text)) {
      tv.setText("TextView");
    } else {
      tv.setText(text);
    }
    // A size of 0 or less keeps the TextView default, and a color of 0 keeps the default color.
    if (textSize > 0) {
      tv.setTextSize(textSize);
    }
    if (textColor != 0) {
      tv.setTextColor(textColor);
    }
    if (underline) {
      tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
    tv.setSingleLine();
    tv.setGravity(Gravity.CENTER_VERTICAL);
    // Dropping the font padding lets the text height match the glyphs, so callers can align rows
    // tightly.
    tv.setIncludeFontPadding(false);
    return tv;
  }

  /**
   * 创建个人资料栏目
   *
   * @param text 栏目文字
   * @param iconName 图标名称
   * @param height 栏目高度
   */
  public static TextView createProfileItemView(Context context, String text, String iconName,
      int height) {
    final int padding = DensityUtils.dip2px(context, 8);
    TextView tv = new TextView(context);
    tv.setText(text);
    tv.setTextSize(TEXT_SIZE);
    tv.setGravity(Gravity.CENTER_VERTICAL);
    tv.setPadding(padding, 0, padding, 0);
    tv.setHeight(height);
    // The icon is looked up by name among the caller's drawables and sits left of the text; an
    // unknown name leaves the row without an icon.
    int icon = ResUtil.drawable(context, iconName);
    if (icon != 0) {
      tv.setCompoundDrawablePadding(padding);
      tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
    return tv;
  }
}
