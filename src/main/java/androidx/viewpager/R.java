package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968647;
        public static int font = 2130969231;
        public static int fontProviderAuthority = 2130969233;
        public static int fontProviderCerts = 2130969234;
        public static int fontProviderFetchStrategy = 2130969236;
        public static int fontProviderFetchTimeout = 2130969237;
        public static int fontProviderPackage = 2130969238;
        public static int fontProviderQuery = 2130969239;
        public static int fontStyle = 2130969241;
        public static int fontVariationSettings = 2130969242;
        public static int fontWeight = 2130969243;
        public static int ttcIndex = 2130970278;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100730;
        public static int notification_icon_bg_color = 2131100731;
        public static int ripple_material_light = 2131100752;
        public static int secondary_text_default_material_light = 2131100763;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165358;
        public static int compat_button_inset_vertical_material = 2131165359;
        public static int compat_button_padding_horizontal_material = 2131165360;
        public static int compat_button_padding_vertical_material = 2131165361;
        public static int compat_control_corner_material = 2131165362;
        public static int compat_notification_large_icon_max_height = 2131165363;
        public static int compat_notification_large_icon_max_width = 2131165364;
        public static int notification_action_icon_size = 2131166129;
        public static int notification_action_text_size = 2131166130;
        public static int notification_big_circle_margin = 2131166131;
        public static int notification_content_margin_start = 2131166132;
        public static int notification_large_icon_height = 2131166133;
        public static int notification_large_icon_width = 2131166134;
        public static int notification_main_column_padding_top = 2131166135;
        public static int notification_media_narrow_margin = 2131166136;
        public static int notification_right_icon_size = 2131166137;
        public static int notification_right_side_padding_top = 2131166138;
        public static int notification_small_icon_background_padding = 2131166139;
        public static int notification_small_icon_size_as_large = 2131166140;
        public static int notification_subtext_size = 2131166141;
        public static int notification_top_pad = 2131166142;
        public static int notification_top_pad_large_text = 2131166143;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131233146;
        public static int notification_bg = 2131233147;
        public static int notification_bg_low = 2131233148;
        public static int notification_bg_low_normal = 2131233149;
        public static int notification_bg_low_pressed = 2131233150;
        public static int notification_bg_normal = 2131233151;
        public static int notification_bg_normal_pressed = 2131233152;
        public static int notification_icon_background = 2131233153;
        public static int notification_template_icon_bg = 2131233155;
        public static int notification_template_icon_low_bg = 2131233156;
        public static int notification_tile_bg = 2131233157;
        public static int notify_panel_notification_icon_bg = 2131233159;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361872;
        public static int action_divider = 2131361874;
        public static int action_image = 2131361875;
        public static int action_text = 2131361883;
        public static int actions = 2131361884;
        public static int async = 2131362114;
        public static int blocking = 2131362332;
        public static int chronometer = 2131362892;
        public static int forever = 2131363897;
        public static int icon = 2131364200;
        public static int icon_group = 2131364221;
        public static int info = 2131364393;
        public static int italic = 2131364475;
        public static int line1 = 2131364860;
        public static int line3 = 2131364861;
        public static int normal = 2131365600;
        public static int notification_background = 2131365626;
        public static int notification_main_column = 2131365629;
        public static int notification_main_column_container = 2131365630;
        public static int right_icon = 2131366720;
        public static int right_side = 2131366726;
        public static int tag_transition_group = 2131367614;
        public static int tag_unhandled_key_event_manager = 2131367615;
        public static int tag_unhandled_key_listeners = 2131367616;
        public static int text = 2131367661;
        public static int text2 = 2131367674;
        public static int time = 2131367790;
        public static int title = 2131367816;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427402;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131560043;
        public static int notification_action_tombstone = 2131560044;
        public static int notification_template_custom_big = 2131560053;
        public static int notification_template_icon_group = 2131560054;
        public static int notification_template_part_chronometer = 2131560058;
        public static int notification_template_part_time = 2131560059;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2132018463;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132083459;
        public static int TextAppearance_Compat_Notification_Info = 2132083460;
        public static int TextAppearance_Compat_Notification_Line2 = 2132083462;
        public static int TextAppearance_Compat_Notification_Time = 2132083465;
        public static int TextAppearance_Compat_Notification_Title = 2132083467;
        public static int Widget_Compat_NotificationActionContainer = 2132083864;
        public static int Widget_Compat_NotificationActionText = 2132083865;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968647, 2130969381};
        public static int[] FontFamily = {2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
                2130969239, 2130969240};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969231, 2130969241,
                2130969242, 2130969243, 2130970278};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
