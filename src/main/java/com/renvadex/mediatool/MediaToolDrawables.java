/*
 * Collects drawable resource ids for the media tool into static int fields, read from R when the
 * class is initialized, so other code references them through this class. The fields are not
 * final, so an assignment at run time changes the id that every later reader gets. The class is
 * abstract and holds only these fields, so it is used only through its statics.
 */
package com.renvadex.mediatool;

public abstract class MediaToolDrawables {

    public static int mt_bg_video_bottom_dim = R.drawable.mt_bg_video_bottom_dim;
    public static int mt_bg_video_top_dim = R.drawable.mt_bg_video_top_dim;

    public static int ic_mt_back = R.drawable.ic_mt_back;
    public static int ic_mt_close_black = R.drawable.ic_mt_close_black;
    public static int ic_mt_close_white = R.drawable.ic_mt_close_white;
    public static int ic_mt_checkbox_off = R.drawable.ic_mt_checkbox_off;
    public static int ic_mt_checkbox_on = R.drawable.ic_mt_checkbox_on;

    public static int ic_mt_star = R.drawable.ic_mt_star;
    public static int ic_mt_star_half = R.drawable.ic_mt_star_half;
    public static int ic_mt_star_empty = R.drawable.ic_mt_star_empty;

    /**
     * Play icons come in white and black, while pause has only a white variant.
     */
    public static int ic_mt_shorts_btn_play_white = R.drawable.ic_mt_shorts_btn_play_white;
    public static int ic_mt_shorts_btn_play_black = R.drawable.ic_mt_shorts_btn_play_black;
    public static int ic_mt_shorts_btn_pause_white = R.drawable.ic_mt_shorts_btn_pause_white;
    public static int ic_mt_shorts_icon_close = R.drawable.ic_mt_shorts_icon_close;


    public static int ic_mt_product_no_image = R.drawable.ic_mt_product_no_image;

    // video
    public static int ic_mt_empty_thumbnail = R.drawable.ic_mt_empty_thumbnail;

    public static int ic_mt_expand_more_nor = R.drawable.ic_mt_expand_more_nor;

    // search
    public static int ic_mt_search = R.drawable.ic_mt_search;
    public static int ic_mt_clear_keyword = R.drawable.ic_mt_clear_keyword;

    // alert
    public static int ic_mt_notice = R.drawable.ic_mt_notice;

    // switch
    public static int ic_mt_switch_off = R.drawable.ic_mt_switch_off;
    public static int ic_mt_switch_on = R.drawable.ic_mt_switch_on;

    // checkbox
    public static int ic_mt_checkbox_round_off = R.drawable.ic_mt_checkbox_round_off;
    public static int ic_mt_checkbox_round_on = R.drawable.ic_mt_checkbox_round_on;
}
