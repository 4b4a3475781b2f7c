/*
 * Maps animation names to fixed int ids held as public static, non-final fields of an abstract
 * class, so callers read them statically instead of through an instance. Ids rise down the list
 * but with gaps, so neighbouring names need not differ by one.
 */
package com.renvadex;

public abstract class AnimationResources {

    public static int alpha_move_down_in = 2130771980;
    public static int alpha_move_down_out = 2130771981;
    /**
     * The suffixes 360, 400 and 440 step by 40 while the ids step by one (2130771982, 983, 984),
     * so an id cannot be worked out from a name.
     */
    public static int alpha_move_right_in_360 = 2130771982;
    public static int alpha_move_right_in_400 = 2130771983;
    public static int alpha_move_right_in_440 = 2130771984;
    public static int alpha_move_up_in = 2130771985;
    public static int alpha_move_up_out = 2130771986;
    /**
     * bounce jumps to 2130771991 from alpha_move_up_out's 2130771986, so the values between them
     * belong to no field in this class.
     */
    public static int bounce = 2130771991;
    public static int decelerate = 2130772005;
    public static int fade_in = 2130772014;
    public static int fade_out = 2130772015;
    public static int gnb_alpha_off = 2130772017;
    public static int gnb_alpha_slide_on = 2130772018;
    public static int live11_up_down = 2130772024;
    public static int movie_slide_in_bottom = 2130772033;
    public static int movie_slide_out_bottom = 2130772034;
    public static int popup_webview_dialog_hide = 2130772039;
    public static int popup_webview_dialog_show = 2130772040;
    public static int product_cart_recommend_slide_down = 2130772041;
    public static int product_cart_recommend_slide_up = 2130772042;
    public static int slide_in_bottom = 2130772060;
    public static int slide_in_from_bottom_fast = 2130772061;
    public static int slide_in_from_right = 2130772062;
    public static int slide_in_right = 2130772063;
    /**
     * slide_out_bottom is 2130772066, three past slide_in_right's 2130772063, so two values are
     * skipped here.
     */
    public static int slide_out_bottom = 2130772066;
    public static int slide_out_left = 2130772067;
    public static int slide_out_to_bottom = 2130772068;
    public static int slide_out_to_bottom_fast = 2130772069;
    public static int slide_out_to_right = 2130772070;
    public static int slide_out_top_to_bottom = 2130772071;
}
