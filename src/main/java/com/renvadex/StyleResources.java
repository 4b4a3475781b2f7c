/*
 * Maps style and theme names to int identifier values through public static fields of one abstract
 * class, with no methods. Values rise strictly from AppTheme at 2132082712 to
 * simpletooltip_default at 2132084216. Every one is above the largest value in StringResources2
 * (2132018527), so an int from this table never equals one from that table.
 */
package com.renvadex;

/**
 * Abstract and holding only non-final statics, so it cannot be created with new. Its fields are
 * not compile-time constants, cannot be switch case labels, and are read at run time.
 */
public abstract class StyleResources {
    public static int AppTheme = 2132082712;
    public static int AppTheme_Legacy = 2132082713;
    public static int BenefitDlg = 2132082999;
    public static int BottomRightR4 = 2132083000;
    public static int BottomSheetDialog = 2132083002;
    public static int Box_Bottom = 2132083003;
    public static int Box_Top = 2132083004;
    public static int Box_Wrap = 2132083005;
    public static int ButtonText = 2132083165;
    public static int CtaViewStyle = 2132083173;
    public static int CustomDialogText = 2132083174;
    public static int CustomDialogText_Title = 2132083175;
    public static int CustomFullDialogSheetTheme = 2132083177;
    public static int CustomFullDialogTheme = 2132083178;
    public static int CustomTimePickerDialogTheme = 2132083179;
    public static int CustomTimePickerTheme = 2132083180;
    public static int CustomTitleTheme = 2132083181;
    public static int DialogAnimation = 2132083183;
    public static int DrawerBottomSheetDialog = 2132083185;
    public static int LargePopup = 2132083224;
    public static int LargePopup2 = 2132083225;
    public static int MainAlertDialogStyle = 2132083226;
    public static int MaterialAlertDialog_Rounded = 2132083247;
    public static int MovieDialogAnimation = 2132083262;
    public static int NoFloatingBottomSheetDialogTheme = 2132083263;
    public static int NoFloatingLowDimBottomSheetDialogTheme = 2132083264;
    public static int RadioGroupText = 2132083313;
    public static int SettingBase = 2132083334;
    public static int SettingSubText = 2132083335;
    public static int SettingText = 2132083336;
    public static int SettingTitleLabel = 2132083337;
    public static int ShapeAppearanceOverlay_MaterialAlertDialog_Rounded = 2132083392;
    public static int ShareDialogAnimation = 2132083401;
    public static int SlideDialogAnimation = 2132083405;
    public static int SmallPopup = 2132083407;
    public static int SmallPopup_7 = 2132083408;
    public static int StandardPopup = 2132083409;
    public static int StandardPopupNotDim = 2132083410;
    public static int TextView_RunningTime = 2132083536;
    public static int Theme_AboutLibrary = 2132083537;
    public static int Theme_AppSplash = 2132083566;
    public static int Theme_Transparent = 2132083669;
    public static int TopLeftBottomRightR4 = 2132083785;
    public static int TransparentBottomSheetDialogTheme = 2132083786;
    public static int TransparentNoActionBarTheme = 2132083787;
    public static int WebViewDialog = 2132083789;
    /**
     * Names beginning with a lowercase letter start here. The value jumps from 2132083789 to
     * 2132084174, 385 higher, but still ascends.
     */
    public static int circleImageView = 2132084174;
    public static int keyword_ranking_text_size = 2132084210;
    public static int right_search_filter_title_grid = 2132084214;
    public static int search_animate_timer_red_text = 2132084215;
    /**
     * This is the largest value in the class, 2132084216.
     */
    public static int simpletooltip_default = 2132084216;
}
