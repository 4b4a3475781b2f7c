/*
 * Maps names to Android drawable resource ids in static int fields that callers pass wherever an
 * image or background is set from a resource id. The fields are not final, so they are not
 * compile-time constants: each read happens at run time instead of being copied into the caller,
 * they cannot be switch case labels, and an assignment anywhere changes the id that every later
 * reader gets. @DrawableRes lets lint flag one of these ints passed where another resource type is
 * expected. Nothing here is instance state, so the abstract class serves only as a namespace.
 */
package com.renvadex.photoreviewlibrary;

import androidx.annotation.DrawableRes;

public abstract class DrawableIds {
    /**
     * The 23 photoreview_* fields fill 2131233209 to 2131233231 with no gaps; here stamp03_off is
     * 2131233223 and stamp03_on is the next value, 2131233224.
     */
    @DrawableRes
    public static int photoreview_menubarbtn_stamp03_off = 2131233223;

    @DrawableRes
    public static int photoreview_menubarbtn_stamp03_on = 2131233224;

    /**
     * upload05_off and upload05_on follow the same pattern at 2131233225 and 2131233226, and a
     * caller showing one state or the other has to choose the field itself.
     */
    @DrawableRes
    public static int photoreview_menubarbtn_upload05_off = 2131233225;

    @DrawableRes
    public static int photoreview_menubarbtn_upload05_on = 2131233226;
    @DrawableRes
    public static int block_style = 2131231578;

    @DrawableRes
    public static int photoreview_camera_crop = 2131233220;

    @DrawableRes
    public static int bg_33000000 = 2131231126;

    @DrawableRes
    public static int bg_metadata_edit_button = 2131231287;

    @DrawableRes
    public static int gallery_loading_frame = 2131232209;

    @DrawableRes
    public static int logo_11st = 2131232969;

    /**
     * The c02 set is declared in the order 01, 04, 03, 02, yet the values 2131233216 to 2131233219
     * rise with the suffix; only the value bound to each name is read, so declaration order has no
     * effect.
     */
    @DrawableRes
    public static int photoreview_c02_01 = 2131233216;

    @DrawableRes
    public static int photoreview_c02_04 = 2131233219;

    @DrawableRes
    public static int photoreview_c02_03 = 2131233218;

    @DrawableRes
    public static int photoreview_c02_02 = 2131233217;

    /**
     * c01_01, at 2131233215, sits one below c02_01.
     */
    @DrawableRes
    public static int photoreview_c01_01 = 2131233215;

    @DrawableRes
    public static int photoreview_couch_close = 2131233221;

    @DrawableRes
    public static int photoreview_menubar_bg = 2131233222;

    @DrawableRes
    public static int ic_close_black = 2131232353;

    @DrawableRes
    public static int photoreview_upload_progressbar = 2131233228;

    /**
     * The six photoreview_btn_* ids run from 2131233209 for next_selector to 2131233214 for
     * video_complete_selector, rising in name order even though they are declared in another
     * order.
     */
    @DrawableRes
    public static int photoreview_btn_refresh_selector = 2131233210;

    @DrawableRes
    public static int photoreview_btn_upload = 2131233212;

    @DrawableRes
    public static int photoreview_btn_top_close = 2131233211;

    @DrawableRes
    public static int photoreview_btn_next_selector = 2131233209;

    @DrawableRes
    public static int bg_renvadex_red_border_radius_100 = 2131231218;

    @DrawableRes
    public static int bg_renvadex_blue_radius_100 = 2131231217;

    @DrawableRes
    public static int photoreview_btn_video_close_selector = 2131233213;

    @DrawableRes
    public static int photoreview_btn_video_complete_selector = 2131233214;

    /**
     * video_close (2131233229), video_record_mask_background (2131233230) and video_timeline_btn
     * (2131233231) close the photoreview_* range.
     */
    @DrawableRes
    public static int photoreview_video_record_mask_background = 2131233230;

    @DrawableRes
    public static int photoreview_video_close = 2131233229;

    @DrawableRes
    public static int bg_border_f43142 = 2131231152;

    @DrawableRes
    public static int photoreview_pattern_bottom_bg = 2131233227;

    @DrawableRes
    public static int photoreview_video_timeline_btn = 2131233231;

    @DrawableRes
    public static int bg_border_4c0b83e6 = 2131231148;

    @DrawableRes
    public static int bg_ffffff_floating = 2131231232;

    @DrawableRes
    public static int ic_floating_point = 2131232418;

    @DrawableRes
    public static int bg_round_border_dddddd = 2131231413;

    @DrawableRes
    public static int chevron_right = 2131231843;

    @DrawableRes
    public static int thum_default_new = 2131233728;

    @DrawableRes
    public static int ic_gnb_back = 2131232437;

    @DrawableRes
    public static int ic_gnb_check  = 2131232440;

    @DrawableRes
    public static int bt_back = 2131231626;

    @DrawableRes
    public static int ic_video = 2131232790;

    @DrawableRes
    public static int btn_gallery = 2131231736;

    @DrawableRes
    public static int bt_select_default = 2131231700;

    @DrawableRes
    public static int btn_close = 2131231729;

    @DrawableRes
    public static int btn_camera = 2131231722;

    @DrawableRes
    public static int btn_video = 2131231778;

    /**
     * ic_rerecord_off, _on and _press are 2131232658, 2131232659 and 2131232660; bg_gra_pic,
     * declared among them, belongs to a separate range at 2131231242.
     */
    @DrawableRes
    public static int ic_rerecord_off = 2131232658;

    @DrawableRes
    public static int bg_gra_pic = 2131231242;

    @DrawableRes
    public static int ic_rerecord_on = 2131232659;

    @DrawableRes
    public static int ic_rerecord_press = 2131232660;

    /**
     * For ic_next the off, on and press ids are 2131232582, 2131232583 and 2131232584, although
     * press is declared before on.
     */
    @DrawableRes
    public static int ic_next_off = 2131232582;

    @DrawableRes
    public static int ic_next_press = 2131232584;

    @DrawableRes
    public static int ic_next_on = 2131232583;

    /**
     * ic_ok comes in off and press variants, 2131232598 and 2131232599.
     */
    @DrawableRes
    public static int ic_ok_off = 2131232598;

    @DrawableRes
    public static int ic_ok_press = 2131232599;

    /**
     * ic_camera_off and ic_camera_on (2131232307, 2131232308) lie between ic_camera at 2131232306
     * and the ic_cameraswitch off and on ids at 2131232309 and 2131232310.
     */
    @DrawableRes
    public static int ic_camera_off  = 2131232307;

    @DrawableRes
    public static int ic_camera_on  = 2131232308;

    @DrawableRes
    public static int ic_voicerecord_off = 2131232803;

    @DrawableRes
    public static int ic_voicerecord_on = 2131232804;

    @DrawableRes
    public static int ic_tiny_star_off = 2131232779;

    @DrawableRes
    public static int ic_cameraswitch_off = 2131232309;

    @DrawableRes
    public static int ic_cameraswitch_on = 2131232310;

    /**
     * ic_flash_off and ic_flash_on are 2131232416 and 2131232417; the next value, 2131232418, is
     * ic_floating_point.
     */
    @DrawableRes
    public static int ic_flash_off = 2131232416;

    @DrawableRes
    public static int ic_flash_on  = 2131232417;

    @DrawableRes
    public static int banner_sell_review_new  = 2131231105;

    @DrawableRes
    public static int ic_play_28 = 2131232625;

    @DrawableRes
    public static int ic_movie_ing = 2131232540;

    @DrawableRes
    public static int ic_video_off = 2131232792;

    @DrawableRes
    public static int ic_movie_stop = 2131232541;

    @DrawableRes
    public static int ic_video_on = 2131232793;

    /**
     * ic_pageloading01 to 06 hold 2131232606 to 2131232611, one apart, so frame n equals
     * 2131232605 + n only while that spacing lasts. Reading the named field does not depend on the
     * spacing.
     */
    @DrawableRes
    public static int ic_pageloading01 = 2131232606;

    @DrawableRes
    public static int ic_pageloading02 = 2131232607;

    @DrawableRes
    public static int ic_pageloading03 = 2131232608;

    @DrawableRes
    public static int ic_pageloading04 = 2131232609;

    @DrawableRes
    public static int ic_pageloading05 = 2131232610;

    @DrawableRes
    public static int ic_pageloading06 = 2131232611;

    @DrawableRes
    public static int ic_sticker_close = 2131232751;

    @DrawableRes
    public static int ic_sticker_resize = 2131232752;

    /**
     * The bg_media_attachment group runs off 2131231283, on 2131231284, remove_circle 2131231285
     * and selector 2131231286.
     */
    @DrawableRes
    public static int bg_media_attachment_selector = 2131231286;

    @DrawableRes
    public static int bg_media_attachment_remove_circle = 2131231285;

    /**
     * ic_review_checked (2131232663) and ic_review_unchecked (2131232681) are not adjacent;
     * ic_review_question at 2131232670 and ic_review_rotate at 2131232671 fall between them.
     */
    @DrawableRes
    public static int ic_review_checked = 2131232663;

    @DrawableRes
    public static int ic_review_unchecked = 2131232681;

    @DrawableRes
    public static int ic_review_question = 2131232670;

    /**
     * bg_multiple_choice_on is 2131231290, one above bg_multiple_choice_off at 2131231289,
     * although on is declared first.
     */
    @DrawableRes
    public static int bg_multiple_choice_on = 2131231290;

    @DrawableRes
    public static int bg_multiple_choice_off = 2131231289;

    @DrawableRes
    public static int ic_camera = 2131232306;

    @DrawableRes
    public static int ic_checkmark_red = 2131232339;

    @DrawableRes
    public static int ic_checkmark_gray = 2131232338;

    @DrawableRes
    public static int bg_white_radius_8 = 2131231573;

    @DrawableRes
    public static int bg_product_seller_review_event = 2131231329;

    @DrawableRes
    public static int ic_dot_4dp = 2131232391;

    @DrawableRes
    public static int ic_arrow_right_24 = 2131232268;

    @DrawableRes
    public static int bg_media_attachment_on = 2131231284;

    @DrawableRes
    public static int bg_media_attachment_off = 2131231283;

    @DrawableRes
    public static int bg_round_border_cccccc = 2131231412;

    @DrawableRes
    public static int ic_expand_nor_selector = 2131232409;

    /**
     * bg_product_seller_review_event is 2131231329, and its button variants follow it: all_radius
     * 2131231330, bottom_radius 2131231331 and selector 2131231332.
     */
    @DrawableRes
    public static int bg_product_seller_review_event_button_selector = 2131231332;

    @DrawableRes
    public static int bg_product_seller_review_event_button_all_radius = 2131231330;

    @DrawableRes
    public static int bg_product_seller_review_event_button_bottom_radius = 2131231331;

    @DrawableRes
    public static int ic_review_expand_more_nor = 2131232666;

    @DrawableRes
    public static int ic_review_expand_less_nor = 2131232665;

    @DrawableRes
    public static int bg_round_border_14000000_radius_4 = 2131231409;

    /**
     * ic_review_rotate and ic_review_rotate_pressed are 2131232671 and 2131232672;
     * ic_review_sticker and ic_review_sticker_on are 2131232679 and 2131232680.
     */
    @DrawableRes
    public static int ic_review_rotate = 2131232671;

    @DrawableRes
    public static int ic_review_rotate_pressed = 2131232672;

    @DrawableRes
    public static int ic_review_sticker_on = 2131232680;

    @DrawableRes
    public static int ic_review_sticker = 2131232679;

    @DrawableRes
    public static int ic_review_selector = 2131232673;

    @DrawableRes
    public static int bg_transparent_m01_1_radius_4 = 2131231560;

    @DrawableRes
    public static int ic_info_g = 2131232468;

    @DrawableRes
    public static int bg_round_border_red = 2131231415;

    @DrawableRes
    public static int ic_info_i = 2131232469;

    @DrawableRes
    public static int bg_0a002178_boarder_radius_4 = 2131231123;

    @DrawableRes
    public static int bg_b3000000_border_radius_100 = 2131231134;

    /**
     * The bg_transparent_* ids are m01_1_radius_4 2131231560, m08_radius_100 2131231561,
     * red_1_opacity_30_radius_4 2131231563 and red_1_radius_4 2131231564.
     */
    @DrawableRes
    public static int bg_transparent_red_1_radius_4 = 2131231564;

    @DrawableRes
    public static int bg_transparent_red_1_opacity_30_radius_4 = 2131231563;

    @DrawableRes
    public static int bg_transparent_m08_radius_100 = 2131231561;

    @DrawableRes
    public static int bg_border_dddddd = 2131231151;

    /**
     * cb_review_selector, at 2131231799, lies between cb_review_checked at 2131231798 and
     * cb_review_unchecked at 2131231800.
     */
    @DrawableRes
    public static int cb_review_checked = 2131231798;

    @DrawableRes
    public static int cb_review_unchecked = 2131231800;

    @DrawableRes
    public static int cb_review_selector = 2131231799;

    @DrawableRes
    public static int ic_close_36 = 2131232352;

    @DrawableRes
    public static int bg_border_cccccc = 2131231150;

    @DrawableRes
    public static int ic_close_circle = 2131232355;

    /**
     * btn_submit_disabled, _enabled and _selector are 2131231772, 2131231773 and 2131231774, the
     * reverse of their declaration order.
     */
    @DrawableRes
    public static int btn_submit_selector = 2131231774;

    @DrawableRes
    public static int btn_submit_enabled = 2131231773;

    @DrawableRes
    public static int btn_submit_disabled = 2131231772;
}
