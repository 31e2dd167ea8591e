package com.telsabex.dock;

public final class R {
    public static final class anim {
        public static final int alpha_fade = 0x7f040000;
        public static final int alpha_show = 0x7f040001;
        public static final int alpha_trans_from_right = 0x7f040002;
        public static final int alpha_trans_to_right = 0x7f040003;
        public static final int dir_hide = 0x7f040004;
        public static final int dir_show = 0x7f040005;
        public static final int dock_hide = 0x7f040006;
        public static final int dock_hide_l = 0x7f040007;
        public static final int dock_show = 0x7f040008;
        public static final int dock_show_l = 0x7f040009;
        public static final int simple_dir_hide = 0x7f04000a;
        public static final int simple_dir_show = 0x7f04000b;
        public static final int simple_dock_hide = 0x7f04000c;
        public static final int simple_dock_hide_l = 0x7f04000d;
        public static final int simple_dock_show = 0x7f04000e;
        public static final int simple_dock_show_l = 0x7f04000f;
    }
    public static final class attr {
        public static final int animDuration = 0x7f010044;
        public static final int arcColor = 0x7f01002e;
        public static final int arcWidth = 0x7f010029;
        public static final int arrowHeight = 0x7f01001f;
        public static final int arrowLength = 0x7f01001e;
        public static final int bulletColor = 0x7f010035;
        public static final int bulletGapWidth = 0x7f010037;
        public static final int bulletRadius = 0x7f010036;
        public static final int checkedColor = 0x7f010041;
        public static final int click_remove_id = 0x7f010055;
        public static final int clockwise = 0x7f010032;
        public static final int collapsed_height = 0x7f010045;
        public static final int drag_enabled = 0x7f01004f;
        public static final int drag_handle_id = 0x7f010053;
        public static final int drag_scroll_start = 0x7f010046;
        public static final int drag_start_mode = 0x7f010052;
        public static final int drop_animation_duration = 0x7f01004e;
        public static final int duration = 0x7f01001b;
        public static final int enabled = 0x7f010033;
        public static final int fadeFactor = 0x7f01001c;
        public static final int fling_handle_id = 0x7f010054;
        public static final int float_alpha = 0x7f01004b;
        public static final int float_background_color = 0x7f010048;
        public static final int historyEnable = 0x7f010038;
        public static final int historySize = 0x7f010039;
        public static final int lineColor = 0x7f010042;
        public static final int lineWidth = 0x7f010043;
        public static final int linkColor = 0x7f01003a;
        public static final int linkUnderline = 0x7f01003b;
        public static final int max = 0x7f010027;
        public static final int max_drag_scroll_speed = 0x7f010047;
        public static final int phase = 0x7f01001a;
        public static final int progress = 0x7f01002a;
        public static final int progressColor = 0x7f01002f;
        public static final int progressWidth = 0x7f010028;
        public static final int quoteCapWidth = 0x7f01003e;
        public static final int quoteColor = 0x7f01003c;
        public static final int quoteStripeWidth = 0x7f01003d;
        public static final int remove_animation_duration = 0x7f01004d;
        public static final int remove_enabled = 0x7f010051;
        public static final int remove_mode = 0x7f010049;
        public static final int rotation = 0x7f01002b;
        public static final int roundEdges = 0x7f010030;
        public static final int seekArcStyle = 0x7f010034;
        public static final int sl_cornerRadius = 0x7f010020;
        public static final int sl_dx = 0x7f010023;
        public static final int sl_dy = 0x7f010024;
        public static final int sl_shadowColor = 0x7f010022;
        public static final int sl_shadowRadius = 0x7f010021;
        public static final int slide_shuffle_speed = 0x7f01004c;
        public static final int sort_enabled = 0x7f010050;
        public static final int sriv_border_color = 0x7f010005;
        public static final int sriv_border_width = 0x7f010004;
        public static final int sriv_left_bottom_corner_radius = 0x7f010002;
        public static final int sriv_left_top_corner_radius = 0x7f010000;
        public static final int sriv_oval = 0x7f010006;
        public static final int sriv_right_bottom_corner_radius = 0x7f010003;
        public static final int sriv_right_top_corner_radius = 0x7f010001;
        public static final int startAngle = 0x7f01002c;
        public static final int strokeColor = 0x7f010019;
        public static final int strokeWidth = 0x7f010018;
        public static final int supportsAlpha = 0x7f01003f;
        public static final int sweepAngle = 0x7f01002d;
        public static final int thumb = 0x7f010025;
        public static final int thumbOffset = 0x7f010026;
        public static final int touchInside = 0x7f010031;
        public static final int track_drag_sort = 0x7f01004a;
        public static final int unCheckColor = 0x7f010040;
        public static final int use_default_controller = 0x7f010056;
        public static final int waitRadius = 0x7f01001d;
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


    }
    public static final class color {
        public static final int default_blue_light = 0x7f060004;
        public static final int default_fill_color = 0x7f060001;
        public static final int default_shadow_color = 0x7f060000;
        public static final int progress_gray = 0x7f060002;
        public static final int progress_gray_dark = 0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070006;
        public static final int activity_vertical_margin = 0x7f070007;
        public static final int ambilwarna_hsvHeight = 0x7f070002;
        public static final int ambilwarna_hsvWidth = 0x7f070003;
        public static final int ambilwarna_hueWidth = 0x7f070004;
        public static final int ambilwarna_spacer = 0x7f070005;
        public static final int default_corner_radius = 0x7f070000;
        public static final int default_shadow_radius = 0x7f070001;
    }
    public static final class drawable {
        public static final int ambilwarna_alphacheckered = 0x7f020000;
        public static final int ambilwarna_alphacheckered_tiled = 0x7f020001;
        public static final int ambilwarna_arrow_down = 0x7f020002;
        public static final int ambilwarna_arrow_right = 0x7f020003;
        public static final int ambilwarna_cursor = 0x7f020004;
        public static final int ambilwarna_hue = 0x7f020005;
        public static final int ambilwarna_target = 0x7f020006;
        public static final int arrow_left = 0x7f020007;
        public static final int arrow_right = 0x7f020008;
        public static final int arrow_white = 0x7f020009;
        public static final int back = 0x7f02000a;
        public static final int clear = 0x7f02000b;
        public static final int divider = 0x7f02000c;
        public static final int dock_bg = 0x7f02000d;
        public static final int dock_support_alipay = 0x7f02000e;
        public static final int dock_support_wepay = 0x7f02000f;
        public static final int edit = 0x7f020010;
        public static final int edit_folder = 0x7f020011;
        public static final int edt_blue = 0x7f020012;
        public static final int edt_gray = 0x7f020013;
        public static final int edt_selector = 0x7f020014;
        public static final int file = 0x7f020015;
        public static final int finger = 0x7f020016;
        public static final int folder = 0x7f020017;
        public static final int folder_add = 0x7f020018;
        public static final int folder_bg = 0x7f020019;
        public static final int folder_bg_l = 0x7f02001a;
        public static final int ic_launcher = 0x7f02001b;
        public static final int icon = 0x7f02001c;
        public static final int icon_0 = 0x7f02001d;
        public static final int icon_1 = 0x7f02001e;
        public static final int icon_10 = 0x7f02001f;
        public static final int icon_11 = 0x7f020020;
        public static final int icon_12 = 0x7f020021;
        public static final int icon_13 = 0x7f020022;
        public static final int icon_14 = 0x7f020023;
        public static final int icon_15 = 0x7f020024;
        public static final int icon_16 = 0x7f020025;
        public static final int icon_17 = 0x7f020026;
        public static final int icon_18 = 0x7f020027;
        public static final int icon_19 = 0x7f020028;
        public static final int icon_2 = 0x7f020029;
        public static final int icon_20 = 0x7f02002a;
        public static final int icon_21 = 0x7f02002b;
        public static final int icon_22 = 0x7f02002c;
        public static final int icon_23 = 0x7f02002d;
        public static final int icon_24 = 0x7f02002e;
        public static final int icon_25 = 0x7f02002f;
        public static final int icon_26 = 0x7f020030;
        public static final int icon_27 = 0x7f020031;
        public static final int icon_28 = 0x7f020032;
        public static final int icon_29 = 0x7f020033;
        public static final int icon_3 = 0x7f020034;
        public static final int icon_30 = 0x7f020035;
        public static final int icon_31 = 0x7f020036;
        public static final int icon_32 = 0x7f020037;
        public static final int icon_33 = 0x7f020038;
        public static final int icon_34 = 0x7f020039;
        public static final int icon_35 = 0x7f02003a;
        public static final int icon_36 = 0x7f02003b;
        public static final int icon_37 = 0x7f02003c;
        public static final int icon_38 = 0x7f02003d;
        public static final int icon_4 = 0x7f02003e;
        public static final int icon_5 = 0x7f02003f;
        public static final int icon_6 = 0x7f020040;
        public static final int icon_7 = 0x7f020041;
        public static final int icon_8 = 0x7f020042;
        public static final int icon_9 = 0x7f020043;
        public static final int icon_select = 0x7f020044;
        public static final int index = 0x7f020045;
        public static final int label_bg = 0x7f020046;
        public static final int move_out = 0x7f020047;
        public static final int move_to = 0x7f020048;
        public static final int phone = 0x7f020049;
        public static final int refresh = 0x7f02004a;
        public static final int refresh_lager = 0x7f02004b;
        public static final int save = 0x7f02004c;
        public static final int scrubber_control_disabled_holo = 0x7f02004d;
        public static final int scrubber_control_focused_holo = 0x7f02004e;
        public static final int scrubber_control_normal_holo = 0x7f02004f;
        public static final int scrubber_control_pressed_holo = 0x7f020050;
        public static final int search = 0x7f020051;
        public static final int search_bg = 0x7f020052;
        public static final int seek_arc_control_selector = 0x7f020053;
        public static final int setting = 0x7f020054;
        public static final int trash = 0x7f020055;
    }
    public static final class id {
        public static final int action_settings = 0x7f0a0019;
        public static final int ambilwarna_alphaCheckered = 0x7f0a000e;
        public static final int ambilwarna_alphaCursor = 0x7f0a0011;
        public static final int ambilwarna_cursor = 0x7f0a0010;
        public static final int ambilwarna_dialogView = 0x7f0a000a;
        public static final int ambilwarna_newColor = 0x7f0a0015;
        public static final int ambilwarna_oldColor = 0x7f0a0014;
        public static final int ambilwarna_overlay = 0x7f0a000f;
        public static final int ambilwarna_pref_widget_box = 0x7f0a0016;
        public static final int ambilwarna_state = 0x7f0a0013;
        public static final int ambilwarna_target = 0x7f0a0012;
        public static final int ambilwarna_viewContainer = 0x7f0a000b;
        public static final int ambilwarna_viewHue = 0x7f0a000d;
        public static final int ambilwarna_viewSatBri = 0x7f0a000c;
        public static final int bg = 0x7f0a0005;
        public static final int clickRemove = 0x7f0a0000;
        public static final int create = 0x7f0a0009;
        public static final int edt = 0x7f0a0008;
        public static final int flingRemove = 0x7f0a0001;
        public static final int image = 0x7f0a0017;
        public static final int lv = 0x7f0a0006;
        public static final int onDown = 0x7f0a0002;
        public static final int onLongPress = 0x7f0a0004;
        public static final int onMove = 0x7f0a0003;
        public static final int text = 0x7f0a0018;
        public static final int title = 0x7f0a0007;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int add_folder_dialog_view = 0x7f030001;
        public static final int ambilwarna_dialog = 0x7f030002;
        public static final int ambilwarna_pref_widget = 0x7f030003;
        public static final int ativity_main = 0x7f030004;
        public static final int view_list_item = 0x7f030005;
    }
    public static final class menu {
        public static final int main = 0x7f0b0000;
    }
    public static final class raw {
        public static final int bear_attack = 0x7f050000;
        public static final int cloud = 0x7f050001;
        public static final int house = 0x7f050002;
        public static final int iceland = 0x7f050003;
        public static final int map_usa = 0x7f050004;
        public static final int map_world = 0x7f050005;
    }
    public static final class string {
        public static final int action_settings = 0x7f080002;
        public static final int app_name = 0x7f080000;
        public static final int hello_world = 0x7f080001;
        public static final int title_activity_main = 0x7f080003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090002;
        public static final int AppTheme = 0x7f090003;
        public static final int SeekArc = 0x7f090000;
        public static final int SeekArcLight = 0x7f090001;
        public static final int dir_anim = 0x7f090009;
        public static final int dock_anim = 0x7f090004;
        public static final int dock_anim_l = 0x7f090005;
        public static final int dock_bg_anim = 0x7f090008;
        public static final int simple_dir_anim = 0x7f09000a;
        public static final int simple_dock_anim = 0x7f090006;
        public static final int simple_dock_anim_l = 0x7f090007;
    }
    public static final class styleable {
        public static final int[] AmbilWarnaPreference = { 0x7f01003f };
        public static final int AmbilWarnaPreference_supportsAlpha = 0;
        public static final int[] AnimateCheckBox = { 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };
        public static final int AnimateCheckBox_checkedColor = 1;
        public static final int AnimateCheckBox_animDuration = 4;
        public static final int AnimateCheckBox_unCheckColor = 0;
        public static final int AnimateCheckBox_lineColor = 2;
        public static final int AnimateCheckBox_lineWidth = 3;
        public static final int[] KnifeText = { 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e };
        public static final int KnifeText_bulletColor = 0x00000000;
        public static final int KnifeText_bulletGapWidth = 0x00000002;
        public static final int KnifeText_bulletRadius = 0x00000001;
        public static final int KnifeText_historyEnable = 3;
        public static final int KnifeText_historySize = 4;
        public static final int KnifeText_linkColor = 5;
        public static final int KnifeText_linkUnderline = 6;
        public static final int KnifeText_quoteCapWidth = 9;
        public static final int KnifeText_quoteColor = 7;
        public static final int KnifeText_quoteStripeWidth = 8;
        public static final int[] SeekArc = { 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033 };
        public static final int SeekArc_arcColor = 0x00000009;
        public static final int SeekArc_arcWidth = 0x00000004;
        public static final int SeekArc_clockwise = 0x0000000d;
        public static final int SeekArc_enabled = 14;
        public static final int SeekArc_max = 0x00000002;
        public static final int SeekArc_progress = 0x00000005;
        public static final int SeekArc_progressColor = 0x0000000a;
        public static final int SeekArc_progressWidth = 0x00000003;
        public static final int SeekArc_rotation = 0x00000006;
        public static final int SeekArc_roundEdges = 11;
        public static final int SeekArc_startAngle = 0x00000007;
        public static final int SeekArc_sweepAngle = 0x00000008;
        public static final int SeekArc_thumb = 0x00000000;
        public static final int SeekArc_thumbOffset = 0x00000001;
        public static final int SeekArc_touchInside = 12;
        public static final int[] SeekArcTheme = { 0x7f010034 };
        public static final int SeekArcTheme_seekArcStyle = 0;
        public static final int[] SelectableRoundedImageView = { 0x0101011d, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
        public static final int SelectableRoundedImageView_sriv_border_color = 0x00000006;
        public static final int SelectableRoundedImageView_sriv_border_width = 5;
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
        public static final int SelectableRoundedImageView_android_scaleType = 0;
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 0x00000001;
        public static final int SelectableRoundedImageView_sriv_oval = 0x00000007;
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 0x00000002;
        public static final int[] ShadowLayout = { 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024 };
        public static final int ShadowLayout_sl_cornerRadius = 0;
        public static final int ShadowLayout_sl_dx = 3;
        public static final int ShadowLayout_sl_dy = 4;
        public static final int ShadowLayout_sl_shadowColor = 0x00000002;
        public static final int ShadowLayout_sl_shadowRadius = 0x00000001;
        public static final int[] SvgView = { 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
        public static final int SvgView_arrowHeight = 7;
        public static final int SvgView_arrowLength = 6;
        public static final int SvgView_duration = 3;
        public static final int SvgView_fadeFactor = 4;
        public static final int SvgView_phase = 2;
        public static final int SvgView_strokeColor = 0x00000001;
        public static final int SvgView_strokeWidth = 0x00000000;
        public static final int SvgView_waitRadius = 0x00000005;
        public static final int[] DragSortListView = { 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056 };
        public static final int DragSortListView_collapsed_height = 0x00000000;
        public static final int DragSortListView_drag_scroll_start = 0x00000001;
        public static final int DragSortListView_max_drag_scroll_speed = 0x00000002;
        public static final int DragSortListView_float_background_color = 0x00000003;
        public static final int DragSortListView_remove_mode = 0x00000004;
        public static final int DragSortListView_track_drag_sort = 0x00000005;
        public static final int DragSortListView_float_alpha = 0x00000006;
        public static final int DragSortListView_slide_shuffle_speed = 0x00000007;
        public static final int DragSortListView_remove_animation_duration = 0x00000008;
        public static final int DragSortListView_drop_animation_duration = 0x00000009;
        public static final int DragSortListView_drag_enabled = 0x0000000a;
        public static final int DragSortListView_sort_enabled = 0x0000000b;
        public static final int DragSortListView_remove_enabled = 0x0000000c;
        public static final int DragSortListView_drag_start_mode = 0x0000000d;
        public static final int DragSortListView_drag_handle_id = 0x0000000e;
        public static final int DragSortListView_fling_handle_id = 0x0000000f;
        public static final int DragSortListView_click_remove_id = 0x00000010;
        public static final int DragSortListView_use_default_controller = 0x00000011;
        public static final int[] SwitchButton={0x7f010007,
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b,
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f,
            0x7f010010,
            0x7f010011,
            0x7f010012,
            0x7f010013,
            0x7f010014,
            0x7f010015,
            0x7f010016,
            0x7f010017};
        public static final int SwitchButton_kswAnimationDuration=15;
        public static final int SwitchButton_kswBackColor=12;
        public static final int SwitchButton_kswBackDrawable=11;
        public static final int SwitchButton_kswBackMeasureRatio=14;
        public static final int SwitchButton_kswBackRadius=10;
        public static final int SwitchButton_kswFadeBack=13;
        public static final int SwitchButton_kswThumbColor=1;
        public static final int SwitchButton_kswThumbDrawable=0;
        public static final int SwitchButton_kswThumbHeight=8;
        public static final int SwitchButton_kswThumbMargin=2;
        public static final int SwitchButton_kswThumbMarginBottom=4;
        public static final int SwitchButton_kswThumbMarginLeft=5;
        public static final int SwitchButton_kswThumbMarginRight=6;
        public static final int SwitchButton_kswThumbMarginTop=3;
        public static final int SwitchButton_kswThumbRadius=9;
        public static final int SwitchButton_kswThumbWidth=7;
        public static final int SwitchButton_kswTintColor=16;

    }
}
