/*
 * Maps color names to fixed int ids held as public static fields of an abstract class, read by
 * name rather than through an instance. The fields aren't final, so Java treats them as ordinary
 * variables: they can't be switch case labels, and an assignment from any code changes what every
 * later reader sees. Ids increase down the list, with uneven gaps.
 */
package com.renvadex;

public abstract class ColorResources {

    public static int background_tab_pressed = 2131099802;
    public static int black = 2131099809;
    public static int card_ui_bottom_line = 2131099824;
    public static int category_best_text = 2131099829;
    public static int cell_category_color_search_category = 2131099830;
    public static int cell_category_color_top_tab = 2131099831;
    public static int cell_meta_large_category_text_color = 2131099832;
    public static int cell_meta_mid_category_text_color = 2131099833;
    public static int cell_pui_tabs_luxury_roundbtn_text = 2131099834;
    public static int cell_shocking_deal_top_tap_text = 2131099835;
    public static int cell_tab_color_selector = 2131099836;
    /**
     * colorAccent (2131099837) and colorVellezoPrimary (2131099889) are 52 apart, so an id cannot
     * be found by counting entries.
     */
    public static int colorAccent = 2131099837;
    public static int colorVellezoPrimary = 2131099889;
    /**
     * Ordering is by character code: uppercase 'A' sorts before '_', so colorVellezoPrimary comes
     * before color_111111_999999_selector.
     */
    public static int color_111111_999999_selector = 2131099917;
    public static int color_g02_red_selector = 2131099918;
    public static int color_g05_red_selector = 2131099919;
    public static int color_g06_red_selector = 2131099920;
    /**
     * The renvadex_ entries sit between color_ and g01 although 'r' sorts after 'g'. Their ids
     * (2131100032 to 2131100035) still fall between those neighbours, so value order, not name
     * order, holds at this point.
     */
    public static int renvadex_amazon = 2131100032;
    public static int renvadex_blue = 2131100033;
    public static int renvadex_red = 2131100034;
    public static int renvadex_yellow = 2131100035;
    /**
     * g01 to g14 take consecutive ids, so within this run g05 is g01 plus 4: 2131100051 + 4 =
     * 2131100055. The pattern stops at g14, because live11_base_dim follows at 2131100069, five
     * past g14.
     */
    public static int g01 = 2131100051;
    public static int g02 = 2131100052;
    public static int g03 = 2131100053;
    public static int g04 = 2131100054;
    public static int g05 = 2131100055;
    public static int g06 = 2131100056;
    public static int g07 = 2131100057;
    public static int g08 = 2131100058;
    public static int g09 = 2131100059;
    public static int g10 = 2131100060;
    public static int g11 = 2131100061;
    public static int g12 = 2131100062;
    public static int g13 = 2131100063;
    public static int g14 = 2131100064;
    public static int live11_base_dim = 2131100069;
    /**
     * page_background jumps 665 past live11_base_dim (2131100734 minus 2131100069), the widest gap
     * in this list.
     */
    public static int page_background = 2131100734;
    public static int pdp_divider = 2131100735;
    public static int popup_background = 2131100736;
    public static int product_detail_gray = 2131100746;
    public static int pui_contained_default_background = 2131100747;
    public static int pui_coupon_nudge_background = 2131100748;
    public static int right_search_menu_grid_col2_text_selector = 2131100750;
    public static int search_check_filter_v2_text_selector = 2131100753;
    public static int search_filter_line = 2131100754;
    public static int search_filter_list_margin_bg = 2131100755;
    public static int search_hotel_full_filter_line = 2131100756;
    public static int search_list_index_scroller_text_color = 2131100757;
    public static int search_quick_filter_item_count = 2131100758;
    public static int search_quick_filter_item_text = 2131100759;
    public static int search_quick_filter_tab_text = 2131100760;
    public static int searchboard_recent_keyword = 2131100761;
    public static int simpletooltip_arrow = 2131100769;
    public static int simpletooltip_background = 2131100770;
    public static int simpletooltip_text = 2131100771;
    public static int skpad_background_base = 2131100778;
    public static int t_blue = 2131100902;
    public static int text_grey_red_selector = 2131100904;
    public static int text_white_red_selector = 2131100905;
    public static int tran = 2131100908;
    public static int used_product_grade_color = 2131100910;
    /**
     * white holds the largest id here, 2131100913, so an entry added after it needs a larger value
     * to keep the rising order.
     */
    public static int white = 2131100913;
}
