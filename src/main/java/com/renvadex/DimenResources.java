/*
 * Maps dimension names to fixed int ids in public static, non-final fields, then adds four fields
 * copied from R.dimen. The literal ids rise down the list in runs of consecutive values separated
 * by gaps. The number in a name such as f_24 or six_dp does not predict its id.
 */
package com.renvadex;

public abstract class DimenResources {

    public static int cell_default_padding = 2131165302;
    public static int cell_padding_left_right = 2131165303;
    public static int cell_search_padding_left_right = 2131165304;
    public static int cell_search_padding_top = 2131165305;
    public static int dlg_text_common_margin = 2131165423;
    /**
     * f_10 through f_22 are consecutive (2131165460 to 2131165472), but there is no f_23, so f_24
     * takes 2131165473, just one above f_22. The id tracks position in the run, not the number in
     * the name.
     */
    public static int f_10 = 2131165460;
    public static int f_11 = 2131165461;
    public static int f_12 = 2131165462;
    public static int f_13 = 2131165463;
    public static int f_14 = 2131165464;
    public static int f_15 = 2131165465;
    public static int f_16 = 2131165466;
    public static int f_17 = 2131165467;
    public static int f_18 = 2131165468;
    public static int f_19 = 2131165469;
    public static int f_20 = 2131165470;
    public static int f_21 = 2131165471;
    public static int f_22 = 2131165472;
    public static int f_24 = 2131165473;
    public static int f_25 = 2131165474;
    public static int f_26 = 2131165475;
    public static int f_28 = 2131165476;
    public static int f_30 = 2131165477;
    public static int f_31 = 2131165478;
    public static int f_32 = 2131165479;
    public static int f_33 = 2131165480;
    public static int f_35 = 2131165481;
    public static int f_40 = 2131165482;
    public static int f_48 = 2131165483;
    public static int f_50 = 2131165484;
    /**
     * f_9 and f_90 follow f_50 because names compare character by character and '9' is above '5'.
     * Their ids, 2131165485 and 2131165486, continue the run.
     */
    public static int f_9 = 2131165485;
    public static int f_90 = 2131165486;
    public static int floating_icon_radius = 2131165492;
    public static int option_box_left_right_padding = 2131166144;
    public static int pdp_bnf_dlv_min_height = 2131166145;
    public static int pdp_more_layout_height = 2131166146;
    public static int pdp_padding_cell = 2131166147;
    public static int pdp_padding_left_right = 2131166148;
    public static int pdp_title_layout_height = 2131166149;
    public static int pdp_title_line_layout_height = 2131166150;
    public static int pui_product_card_title_scroll_item_image_height = 2131166171;
    public static int pui_product_card_title_scroll_item_video_height = 2131166172;
    public static int radius_md = 2131166173;
    public static int radius_sm = 2131166174;
    public static int search_filter_list_margin = 2131166181;
    public static int search_t_lounge_item_height = 2131166182;
    public static int simpletooltip_animation_padding = 2131166194;
    public static int simpletooltip_arrow_height = 2131166195;
    public static int simpletooltip_arrow_width = 2131166196;
    public static int simpletooltip_margin = 2131166197;
    public static int simpletooltip_overlay_offset = 2131166198;
    public static int simpletooltip_padding = 2131166199;
    public static int six_dp = 2131166200;
    /**
     * twelve_dp's id is 97 above six_dp's (2131166297 minus 2131166200).
     */
    public static int twelve_dp = 2131166297;
    public static int w_cell_pui_gridlist_narrow_badge = 2131166298;
    public static int w_cell_pui_gridlist_narrow_h = 2131166299;
    public static int w_cell_pui_gridlist_narrow_image = 2131166300;
    public static int w_cell_pui_gridlist_narrow_text = 2131166301;
    public static int w_cell_pui_gridlist_narrow_w = 2131166302;
    /**
     * These four take their values from the named R.dimen fields when this class initialises, not
     * from literals, so the rising-id order above says nothing about them. A later reassignment on
     * either side does not update the other.
     */
    public static int appLinkAccentTextSize = R.dimen.appLinkAccentTextSize;
    public static int appLinkTextSize = R.dimen.appLinkTextSize;
    public static int defaultPanelTextSize = R.dimen.defaultPanelTextSize;
    public static int timer_icon_size = R.dimen.timer_icon_size;
}
