package com.telsabex.lib;

public final class R {
	public static final class anim {
		/** 渐变消失 */
		public static final int alpha_fade=0x7f040000;
		/** 渐变显示 */
		public static final int alpha_show=0x7f040001;
		/** 从右淡入 */
		public static final int alpha_trans_from_right=0x7f040002;
		/** 淡出到右边 */
		public static final int alpha_trans_to_right=0x7f040003;
	}
	public static final class attr {
		public static final int animDuration=0x7f010044;
		public static final int arcColor=0x7f01002e;
		public static final int arcWidth=0x7f010029;
		public static final int arrowHeight=0x7f01001f;
		public static final int arrowLength=0x7f01001e;
		public static final int bulletColor=0x7f010035;
		public static final int bulletGapWidth=0x7f010037;
		public static final int bulletRadius=0x7f010036;
		public static final int checkedColor=0x7f010041;
		public static final int clockwise=0x7f010032;
		public static final int duration=0x7f01001b;
		public static final int enabled=0x7f010033;
		public static final int fadeFactor=0x7f01001c;
		public static final int historyEnable=0x7f010038;
		public static final int historySize=0x7f010039;
		public static final int kswAnimationDuration=0x7f010016;
		public static final int kswBackColor=0x7f010013;
		public static final int kswBackDrawable=0x7f010012;
		public static final int kswBackMeasureRatio=0x7f010015;
		public static final int kswBackRadius=0x7f010011;
		public static final int kswFadeBack=0x7f010014;
		public static final int kswThumbColor=0x7f010008;
		public static final int kswThumbDrawable=0x7f010007;
		public static final int kswThumbHeight=0x7f01000f;
		public static final int kswThumbMargin=0x7f010009;
		public static final int kswThumbMarginBottom=0x7f01000b;
		public static final int kswThumbMarginLeft=0x7f01000c;
		public static final int kswThumbMarginRight=0x7f01000d;
		public static final int kswThumbMarginTop=0x7f01000a;
		public static final int kswThumbRadius=0x7f010010;
		public static final int kswThumbWidth=0x7f01000e;
		public static final int kswTintColor=0x7f010017;
		public static final int lineColor=0x7f010042;
		public static final int lineWidth=0x7f010043;
		public static final int linkColor=0x7f01003a;
		public static final int linkUnderline=0x7f01003b;
		public static final int max=0x7f010027;
		public static final int phase=0x7f01001a;
		public static final int progress=0x7f01002a;
		public static final int progressColor=0x7f01002f;
		public static final int progressWidth=0x7f010028;
		public static final int quoteCapWidth=0x7f01003e;
		public static final int quoteColor=0x7f01003c;
		public static final int quoteStripeWidth=0x7f01003d;
		public static final int rotation=0x7f01002b;
		public static final int roundEdges=0x7f010030;
		public static final int seekArcStyle=0x7f010034;
		public static final int sl_cornerRadius=0x7f010020;
		public static final int sl_dx=0x7f010023;
		public static final int sl_dy=0x7f010024;
		public static final int sl_shadowColor=0x7f010022;
		public static final int sl_shadowRadius=0x7f010021;
		public static final int sriv_border_color=0x7f010005;
		public static final int sriv_border_width=0x7f010004;
		public static final int sriv_left_bottom_corner_radius=0x7f010002;
		public static final int sriv_left_top_corner_radius=0x7f010000;
		public static final int sriv_oval=0x7f010006;
		public static final int sriv_right_bottom_corner_radius=0x7f010003;
		public static final int sriv_right_top_corner_radius=0x7f010001;
		public static final int startAngle=0x7f01002c;
		public static final int strokeColor=0x7f010019;
		public static final int strokeWidth=0x7f010018;
		public static final int supportsAlpha=0x7f01003f;
		public static final int sweepAngle=0x7f01002d;
		public static final int thumb=0x7f010025;
		public static final int thumbOffset=0x7f010026;
		public static final int touchInside=0x7f010031;
		public static final int unCheckColor=0x7f010040;
		public static final int waitRadius=0x7f01001d;
	}
	public static final class color {
		/** 默认阴影颜色 */
		public static final int default_shadow_color=0x7f060000;
		/** 默认填充颜色 */
		public static final int default_fill_color=0x7f060001;
		public static final int progress_gray=0x7f060002;
		public static final int progress_gray_dark=0x7f060003;
		/** 浅蓝 */
		public static final int default_blue_light=0x7f060004;
	}
	public static final class dimen {
		/** AmbilWarnaSquare 宽度 */
		public static final int ambilwarna_hsvWidth=0x7f070003;
		/** AmbilWarnaSquare 高度 */
		public static final int ambilwarna_hsvHeight=0x7f070002;
		/** 空隙 */
		public static final int ambilwarna_spacer=0x7f070005;
		/** 色相条宽度 */
		public static final int ambilwarna_hueWidth=0x7f070004;
		
		/** 默认阴影半径 */
		public static final int default_shadow_radius=0x7f070001;
		
		/** 默认圆角半径大小 */
		public static final int default_corner_radius=0x7f070000;
	}
	
	public static final class drawable {
		public static final int ambilwarna_alphacheckered=0x7f020000;
		public static final int ambilwarna_alphacheckered_tiled=0x7f020001;
		public static final int ambilwarna_arrow_down=0x7f020002;
		public static final int ambilwarna_arrow_right=0x7f020003;
		public static final int ambilwarna_cursor=0x7f020004;
		public static final int ambilwarna_hue=0x7f020005;
		public static final int ambilwarna_target=0x7f020006;
		
		// edtText选择器
		public static final int edt_blue=0x7f020012;
		public static final int edt_gray=0x7f020013;
		public static final int edt_selector=0x7f020014;
		public static final int ic_launcher=0x7f02001b;
		public static final int scrubber_control_disabled_holo = 0x7f02004d;
		public static final int scrubber_control_focused_holo = 0x7f02004e;
		public static final int scrubber_control_normal_holo = 0x7f02004f;
		public static final int scrubber_control_pressed_holo = 0x7f020050;
		public static final int seek_arc_control_selector=0x7f020053;
		
		public static final int file=0x7f020015;
		public static final int folder=0x7f020017;
	}
	
	public static final class id {
		public static final int ambilwarna_dialogView=0x7f0a000a;
		public static final int ambilwarna_viewContainer=0x7f0a000b;
		public static final int ambilwarna_viewSatBri=0x7f0a000c;
		public static final int ambilwarna_viewHue=0x7f0a000d;
		public static final int ambilwarna_alphaCheckered=0x7f0a000e;
		public static final int ambilwarna_overlay=0x7f0a000f;
		public static final int ambilwarna_cursor=0x7f0a0010;
		public static final int ambilwarna_target=0x7f0a0012;
		public static final int ambilwarna_alphaCursor=0x7f0a0011;
		public static final int ambilwarna_state=0x7f0a0013;
		public static final int ambilwarna_oldColor=0x7f0a0014;
		public static final int ambilwarna_newColor=0x7f0a0015;
		public static final int ambilwarna_pref_widget_box=0x7f0a0016;
		
	}
	public static final class layout {
		public static final int ambilwarna_dialog=0x7f030002;
		public static final int ambilwarna_pref_widget=0x7f030003;
		
		
	}
	public static final class raw {
		public static final int bear_attack  = 0x7f050000;
		public static final int cloud        = 0x7f050001;
		public static final int house        = 0x7f050002;
		public static final int iceland      = 0x7f050003;
		public static final int map_usa      = 0x7f050004;
		public static final int map_world    = 0x7f050005;
	}
	public static final class string {
		public static final int app_name     = 0x7f080000;
		public static final int hello_world  = 0x7f080001;
	}

	public static final class style {
		public static final int SeekArc=0x7f090000;
		public static final int SeekArcLight=0x7f090001;
	}
	
	public static final class styleable {
		
		public static final int[] SeekArc = { 0x7f010025, 0x7f010026,
			0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
			0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
			0x7f010032, 0x7f010033 };
		
		// SeekArcTheme
		public static final int[] SeekArcTheme={0x7f010034};
		
		// KnifeText
		public static final int[] KnifeText={0x7f010035,0x7f010036,0x7f010037,0x7f010038,0x7f010039,0x7f01003a,0x7f01003b,0x7f01003c,0x7f01003d,0x7f01003e};
		
		public static final int[] SvgView=new int[]{
			R.attr.strokeWidth,
			R.attr.strokeColor,
			R.attr.phase,
			R.attr.duration,
			R.attr.fadeFactor,
			R.attr.waitRadius,
			R.attr.arrowLength,
			R.attr.arrowHeight
		}
		;
		
		public static final int[] SwitchButton=new int[]{
			R.attr.kswThumbDrawable,
			R.attr.kswThumbColor,
			R.attr.kswThumbMargin,
			R.attr.kswThumbMarginTop,
			R.attr.kswThumbMarginBottom,
			R.attr.kswThumbMarginLeft,
			R.attr.kswThumbMarginRight,
			R.attr.kswThumbWidth,
			R.attr.kswThumbHeight,
			R.attr.kswThumbRadius,
			R.attr.kswBackRadius,
			R.attr.kswBackDrawable,
			R.attr.kswBackColor,
			R.attr.kswFadeBack,
			R.attr.kswBackMeasureRatio,
			R.attr.kswAnimationDuration,
			R.attr.kswTintColor
		}
		;
		
		///////ambilwarna//////////
		public static final int[] AmbilWarnaPreference = { R.attr.supportsAlpha
		};

		public static final int[] AnimateCheckBox = { R.attr.unCheckColor
			,R.attr.checkedColor
			,R.attr.lineColor
			,R.attr.lineWidth
			,R.attr.animDuration
		};

		public static final int SeekArcTheme_seekArcStyle=0;

		// ShadowLayout
		public static final int[]ShadowLayout={
			R.attr.sl_cornerRadius
			,R.attr.sl_shadowRadius
			,R.attr.sl_shadowColor
			,R.attr.sl_dx
			,R.attr.sl_dy
		};

		
		// SelectableRoundedImageView
		public static final int[] SelectableRoundedImageView={
			

			    android.R.attr.scaleType,
			    R.attr.sriv_left_top_corner_radius ,
			    R.attr.sriv_right_top_corner_radius,
			    R.attr.sriv_left_bottom_corner_radius,
			    R.attr.sriv_right_bottom_corner_radius,
			   
			    R.attr.sriv_border_width,
			    R.attr.sriv_border_color,
			    R.attr.sriv_oval

		};

		public static final int SelectableRoundedImageView_android_scaleType=0x00000000;
		public static final int SelectableRoundedImageView_sriv_left_top_corner_radius=0x00000001;
		public static final int SelectableRoundedImageView_sriv_border_color=0x00000006;
		public static final int SelectableRoundedImageView_sriv_border_width=0x00000005;
		public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius=0x00000003;
		public static final int SelectableRoundedImageView_sriv_oval=0x00000007;
		public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius=0x00000004;
		public static final int SelectableRoundedImageView_sriv_right_top_corner_radius=0x00000002;
		
		// SwitchButton
		public static final int SwitchButton_kswThumbDrawable=0;
		public static final int SwitchButton_kswThumbColor=1;
		public static final int SwitchButton_kswThumbMargin=2;
		public static final int SwitchButton_kswThumbMarginTop=3;
		public static final int SwitchButton_kswThumbMarginBottom=4;
		public static final int SwitchButton_kswThumbMarginLeft=5;
		public static final int SwitchButton_kswThumbMarginRight=6;
		public static final int SwitchButton_kswThumbWidth=7;
		public static final int SwitchButton_kswThumbHeight=8;
		public static final int SwitchButton_kswThumbRadius=9;
		public static final int SwitchButton_kswBackRadius=10;
		public static final int SwitchButton_kswBackDrawable=11;
		public static final int SwitchButton_kswBackColor=12;
		public static final int SwitchButton_kswFadeBack=13;
		public static final int SwitchButton_kswBackMeasureRatio=14;
		public static final int SwitchButton_kswAnimationDuration=15;
		public static final int SwitchButton_kswTintColor=16;
		
		// SvgView
		public static final int SvgView_strokeColor=1;
		public static final int SvgView_arrowHeight=7;
		public static final int SvgView_waitRadius=5;
		public static final int SvgView_fadeFactor=4;
		public static final int SvgView_phase=2;
		public static final int SvgView_duration=3;
		public static final int SvgView_arrowLength=6;
		public static final int SvgView_strokeWidth=0;
		
		// ShadowLayout
		public static final int ShadowLayout_sl_shadowColor=2;
		public static final int ShadowLayout_sl_shadowRadius=1;
		public static final int ShadowLayout_sl_cornerRadius=0;
		public static final int ShadowLayout_sl_dx=3;
		public static final int ShadowLayout_sl_dy=4;
		
		
		// SeekArc
		public static final int SeekArc_thumb=0;
		public static final int SeekArc_thumbOffset=1;
		public static final int SeekArc_startAngle=7;
		public static final int SeekArc_sweepAngle=8;
		public static final int SeekArc_max=2;
		public static final int SeekArc_progressWidth=3;
		public static final int SeekArc_arcWidth=4;
		public static final int SeekArc_rotation=6;
		public static final int SeekArc_progress=5;
		public static final int SeekArc_arcColor=9;
		public static final int SeekArc_progressColor=10;
		public static final int SeekArc_roundEdges=11;
		public static final int SeekArc_touchInside=12;
		public static final int SeekArc_clockwise=13;
		public static final int SeekArc_enabled=14;
		
		// KnifeText
		public static final int KnifeText_bulletColor=0;
		public static final int KnifeText_bulletRadius=1;
		public static final int KnifeText_bulletGapWidth=2;
		public static final int KnifeText_historyEnable=3;
		public static final int KnifeText_historySize=4;
		public static final int KnifeText_linkColor=5;
		public static final int KnifeText_linkUnderline=6;
		public static final int KnifeText_quoteColor=7;
		public static final int KnifeText_quoteStripeWidth=8;
		public static final int KnifeText_quoteCapWidth=9;
		
		
		// AmbilWarnaPreference
		public static final int AmbilWarnaPreference_supportsAlpha=0;
		
		// 动画checkbox属性
		public static final int AnimateCheckBox_unCheckColor=0;
		public static final int AnimateCheckBox_checkedColor=1;
		public static final int AnimateCheckBox_lineColor=2;
		public static final int AnimateCheckBox_lineWidth=3;
		public static final int AnimateCheckBox_animDuration=4;
	
	}
	
	
	
}
