/*
 * Gives Android layouts names in code: each public static int field holds one layout's integer
 * resource ID and is read as LayoutIds.<name>. There are 1,792 fields and no methods. All but the
 * last are set from integer literals, and those literals rise in declaration order from 2131558433
 * to 2131560645. The last field copies R.layout.texture_auto_search_movieview, so it is the only
 * one tied to the generated resource class. The values live in class-level storage, filled top to
 * bottom the first time any field is touched. None is final, so every field is shared, writable
 * state, and an assignment is seen by every later reader.
 */
package com.renvadex;

/**
 * Being abstract, the class cannot be created with new LayoutIds(), so code reaches the values
 * only through the class name. The fields are static but not final, so they are not constant
 * variables. A reader in another class does a field read at run time instead of having the number
 * compiled into it. None of these names can be a case label in a switch, because Java requires a
 * constant expression there. Matching an ID against them therefore needs if/else comparisons or a
 * lookup structure.
 */
public abstract class LayoutIds {
    /**
     * Nothing in this class links a literal to the layout of the same name, so each number must
     * equal the ID the build gives that layout. If the two differ, a lookup by this field reaches
     * a different layout or none, and Android's resource lookup then reports that the resource is
     * missing.
     */
    public static int activity_golden_egg = 2131558433;

    public static int activity_intro = 2131558434;

    /**
     * The values rise but are not contiguous. activity_intro is 2131558434 and this field is
     * 2131558445, a step of 11, so a field's value cannot be worked out by adding an offset to its
     * neighbour's.
     */
    public static int activity_test = 2131558445;

    /**
     * The step from activity_test (2131558445) to here (2131558482) is 37. The next field,
     * ads_oneday_popup, is 2131558483, one higher, so neighbouring names may differ by 1 or by
     * dozens.
     */
    public static int ads_front_activity = 2131558482;

    public static int ads_oneday_popup = 2131558483;

    /**
     * all_main_tab_item (2131558485) and all_main_tab_list (2131558486) are separate IDs one
     * apart. Code that needs both the list and its entries must read both fields.
     */
    public static int all_main_tab_item = 2131558485;

    public static int all_main_tab_list = 2131558486;

    /**
     * benefit_info_dialog, block_finder and bottom_sheet_product_web_view take the three adjacent
     * values 2131558491, 2131558492 and 2131558493, after a step of 5 from all_main_tab_list.
     */
    public static int benefit_info_dialog = 2131558491;

    public static int block_finder = 2131558492;

    public static int bottom_sheet_product_web_view = 2131558493;

    /**
     * card_ui_bottom_line (2131558496) and the three category_ fields (2131558497 to 2131558499)
     * lead straight into the cell_ run. category_service_item at 2131558499 is exactly one below
     * cell_ad_popup_anne.
     */
    public static int card_ui_bottom_line = 2131558496;

    public static int category_lnb_item = 2131558497;

    public static int category_lnb_space_item = 2131558498;

    public static int category_service_item = 2131558499;

    /**
     * This starts a run of 1,131 fields, ending at cell_weekly_pop_plan_tab. Their values fill
     * 2131558500 to 2131559630 with no gap: 2131559630 − 2131558500 + 1 = 1,131, one value per
     * field. Inside the run, a field's value is 2131558500 plus its position counted from zero.
     * For example, cell_footer is the 128th field (position 127), so its value is 2131558500 + 127
     * = 2131558627, which is what its literal holds.
     */
    public static int cell_ad_popup_anne = 2131558500;

    public static int cell_ad_product_scroll = 2131558501;

    /**
     * An _item name gets its own ID, here 2131558502, one above its container
     * cell_ad_product_scroll (2131558501). A caller wanting both the container and its entries
     * reads two distinct fields.
     */
    public static int cell_ad_product_scroll_item = 2131558502;

    public static int cell_auto_banner = 2131558503;

    public static int cell_banner = 2131558504;

    public static int cell_banner_product = 2131558505;

    /**
     * The type_a, type_b and type_c product banners each pair a container with an _item field,
     * taking 2131558506 through 2131558511 in alternating order. Each container's item ID is
     * therefore the container's value plus one.
     */
    public static int cell_banner_product_type_a = 2131558506;

    public static int cell_banner_product_type_a_item = 2131558507;

    public static int cell_banner_product_type_b = 2131558508;

    public static int cell_banner_product_type_b_item = 2131558509;

    public static int cell_banner_product_type_c = 2131558510;

    public static int cell_banner_product_type_c_item = 2131558511;

    public static int cell_best_caption_tab = 2131558512;

    public static int cell_best_filter_item = 2131558513;

    public static int cell_best_filter_tab = 2131558514;

    public static int cell_best_prd_title = 2131558515;

    public static int cell_best_product_grid = 2131558516;

    public static int cell_big_deal_banner_list = 2131558517;

    public static int cell_big_deal_banner_list_item = 2131558518;

    public static int cell_big_deal_product_item = 2131558519;

    public static int cell_big_deal_product_list = 2131558520;

    /**
     * cell_blank_ui (2131558521) is just one int like the others. Nothing in this class gives any
     * value a special meaning, so a caller that needs a fallback layout has to choose it by name.
     */
    public static int cell_blank_ui = 2131558521;

    public static int cell_bottom_brand_area = 2131558522;

    public static int cell_bottom_brand_area_twin_row = 2131558523;

    public static int cell_bottom_brand_area_twin_row_item = 2131558524;

    public static int cell_bottom_floating_banner = 2131558525;

    public static int cell_brand_banner = 2131558526;

    public static int cell_brand_series = 2131558527;

    public static int cell_category_b = 2131558528;

    public static int cell_category_banner_list = 2131558529;

    public static int cell_category_banner_list_item = 2131558530;

    public static int cell_category_best = 2131558531;

    public static int cell_category_best_product_empty = 2131558532;

    public static int cell_category_big_banner = 2131558533;

    public static int cell_category_brand_list = 2131558534;

    public static int cell_category_brand_list_item = 2131558535;

    public static int cell_category_brand_list_tab = 2131558536;

    public static int cell_category_content_item = 2131558537;

    public static int cell_category_content_list = 2131558538;

    public static int cell_category_content_list_tab = 2131558539;

    public static int cell_category_direct_bottom_fashion_list = 2131558540;

    public static int cell_category_direct_bottom_fashion_list_item = 2131558541;

    public static int cell_category_direct_middle_fashion_list = 2131558542;

    public static int cell_category_direct_middle_fashion_list_item = 2131558543;

    public static int cell_category_filter = 2131558544;

    public static int cell_category_filter_content = 2131558545;

    public static int cell_category_filter_item = 2131558546;

    public static int cell_category_icon_group_item = 2131558547;

    public static int cell_category_icon_group_layout = 2131558548;

    public static int cell_category_icon_group_row = 2131558549;

    public static int cell_category_icon_item = 2131558550;

    public static int cell_category_icon_list = 2131558551;

    public static int cell_category_icon_list_row = 2131558552;

    public static int cell_category_icon_list_row_tab = 2131558553;

    public static int cell_category_info_item = 2131558554;

    public static int cell_category_item1_n = 2131558555;

    public static int cell_category_item2 = 2131558556;

    public static int cell_category_item3 = 2131558557;

    public static int cell_category_multi_item = 2131558558;

    public static int cell_category_multi_list = 2131558559;

    public static int cell_category_navi = 2131558560;

    public static int cell_category_navi_item = 2131558561;

    public static int cell_category_navi_new = 2131558562;

    public static int cell_category_pop_item = 2131558563;

    public static int cell_category_pop_list = 2131558564;

    public static int cell_category_prd_list = 2131558565;

    public static int cell_category_prd_list_item = 2131558566;

    public static int cell_category_promotion_banner = 2131558567;

    public static int cell_category_shockingdeal_list = 2131558568;

    public static int cell_category_tab = 2131558569;

    public static int cell_category_titlebar = 2131558570;

    public static int cell_category_tree_item = 2131558571;

    public static int cell_category_tree_title = 2131558572;

    public static int cell_category_type2_list = 2131558573;

    public static int cell_category_type2_list_item = 2131558574;

    public static int cell_common_bill_banner = 2131558575;

    public static int cell_common_bill_banner_item = 2131558576;

    public static int cell_common_more_view = 2131558577;

    public static int cell_corner_banner = 2131558578;

    public static int cell_corner_banner_title = 2131558579;

    public static int cell_ctgr_best = 2131558580;

    public static int cell_ctgr_best_link_tab = 2131558581;

    public static int cell_ctgr_best_product = 2131558582;

    public static int cell_ctgr_best_product_item = 2131558583;

    public static int cell_ctgr_best_title_tab = 2131558584;

    public static int cell_ctgr_deal_best = 2131558585;

    public static int cell_ctgr_deal_list_item_tab = 2131558586;

    public static int cell_ctgr_ecoupon_box_link_tab = 2131558587;

    public static int cell_ctgr_horizontal_last_more = 2131558588;

    public static int cell_ctgr_hot_click = 2131558589;

    public static int cell_ctgr_page_caption = 2131558590;

    public static int cell_ctgr_popular_brand_list = 2131558591;

    public static int cell_ctgr_popular_brand_row = 2131558592;

    public static int cell_ctgr_popular_brand_row_tab = 2131558593;

    public static int cell_ctgr_prd_tab = 2131558594;

    public static int cell_ctgr_product_grid = 2131558595;

    public static int cell_ctgr_recommend_brand = 2131558596;

    public static int cell_ctgr_recommend_brand_item = 2131558597;

    public static int cell_ctgr_recommend_brand_item_prd = 2131558598;

    public static int cell_curation_ad_banner = 2131558599;

    public static int cell_curation_ad_banner_for_listing = 2131558600;

    public static int cell_customer_voice_collect = 2131558601;

    public static int cell_delivery_callcenter = 2131558602;

    public static int cell_delivery_callcenter_row = 2131558603;

    public static int cell_direct_banner_list = 2131558604;

    public static int cell_direct_banner_list_item = 2131558605;

    public static int cell_direct_plan = 2131558606;

    public static int cell_direct_plan_twin_row = 2131558607;

    /**
     * The name is used exactly as spelled. Any reference elsewhere must match it character for
     * character, or compilation fails because the field cannot be found.
     */
    public static int cell_divier = 2131558608;

    public static int cell_ecoupon_box_link_tab_popup = 2131558609;

    public static int cell_event_banner_item = 2131558610;

    public static int cell_event_banner_list = 2131558611;

    public static int cell_event_group_banner = 2131558612;

    public static int cell_event_plan_banner = 2131558613;

    public static int cell_event_winner = 2131558614;

    public static int cell_fashion_age_group = 2131558615;

    public static int cell_fashion_banner_product = 2131558616;

    public static int cell_fashion_banner_product_item = 2131558617;

    public static int cell_fashion_bottom_link = 2131558618;

    public static int cell_fashion_caption = 2131558619;

    public static int cell_fashion_product = 2131558620;

    public static int cell_fashion_style_group = 2131558621;

    public static int cell_fashion_style_group_row = 2131558622;

    public static int cell_fashion_style_navi = 2131558623;

    public static int cell_fashion_style_navi_item = 2131558624;

    public static int cell_favorite_banner_list = 2131558625;

    public static int cell_favorite_banner_list_item = 2131558626;

    public static int cell_footer = 2131558627;

    public static int cell_grid = 2131558628;

    public static int cell_half_line_banner = 2131558629;

    public static int cell_hidden_banner = 2131558630;

    public static int cell_home_ad_line_banner = 2131558631;

    public static int cell_home_app_down_banner_list = 2131558632;

    public static int cell_home_app_down_banner_list_item = 2131558633;

    /**
     * A _tablet variant is a separate field one above its phone counterpart:
     * cell_home_app_down_banner_list_item is 2131558633 and this field is 2131558634. Choosing
     * between them is up to whoever reads the fields, because nothing here selects by screen size.
     */
    public static int cell_home_app_down_banner_list_item_tablet = 2131558634;

    public static int cell_home_billbanner_group = 2131558635;

    /**
     * The same pattern holds for the bill banner group: 2131558635 for the base name and
     * 2131558636 for the _tablet name. Reading the wrong one silently yields the other layout's ID
     * instead of an error.
     */
    public static int cell_home_billbanner_group_tablet = 2131558636;

    public static int cell_home_billbanner_layer_banner = 2131558637;

    public static int cell_home_billbanner_layer_buttons = 2131558638;

    /**
     * cell_home_billbanner_layer_buttons is 2131558638 and this _tablet variant is 2131558639. The
     * layer_title field that follows at 2131558640 has no tablet counterpart here.
     */
    public static int cell_home_billbanner_layer_buttons_tablet = 2131558639;

    public static int cell_home_billbanner_layer_title = 2131558640;

    public static int cell_home_deal_new_line_banner = 2131558641;

    public static int cell_home_direct_bottom_service = 2131558642;

    public static int cell_home_direct_bottom_service_twin_row = 2131558643;

    public static int cell_home_direct_service_twin_row = 2131558644;

    public static int cell_home_direct_tab = 2131558645;

    public static int cell_home_dynamic_service = 2131558646;

    public static int cell_home_dynamic_service_item = 2131558647;

    /**
     * cell_home_dynamic_service_tablet (2131558648) and its item (2131558649) sit between
     * cell_home_dynamic_service_item (2131558647) and cell_home_dynamic_service_type_b
     * (2131558650). The tablet container and its item are adjacent, just like the phone pair at
     * 2131558646 and 2131558647.
     */
    public static int cell_home_dynamic_service_tablet = 2131558648;

    public static int cell_home_dynamic_service_tablet_item = 2131558649;

    public static int cell_home_dynamic_service_type_b = 2131558650;

    public static int cell_home_linebanner = 2131558651;

    public static int cell_home_linebanner_tablet = 2131558652;

    public static int cell_home_popular_keyword = 2131558653;

    public static int cell_home_random_banner_list = 2131558654;

    public static int cell_home_random_banner_tablet_item = 2131558655;

    public static int cell_home_recopick = 2131558656;

    public static int cell_home_recopick_item = 2131558657;

    public static int cell_home_tablet_area_group = 2131558658;

    public static int cell_home_tablet_area_group_tablet = 2131558659;

    public static int cell_home_talk_style = 2131558660;

    public static int cell_home_top_linebanner = 2131558661;

    public static int cell_hot_banner_product = 2131558662;

    public static int cell_hot_new_items = 2131558663;

    public static int cell_hot_new_items_item = 2131558664;

    public static int cell_hot_new_items_more = 2131558665;

    public static int cell_how_about = 2131558666;

    public static int cell_introduce_banner_item = 2131558667;

    public static int cell_introduce_banner_list = 2131558668;

    public static int cell_jbp_alone = 2131558669;

    public static int cell_jbp_common = 2131558670;

    /**
     * cell_json_info (2131558671) and cell_json_info_dialog (2131558672) are adjacent, distinct
     * IDs, like every neighbouring pair inside the cell_ run.
     */
    public static int cell_json_info = 2131558671;

    public static int cell_json_info_dialog = 2131558672;

    public static int cell_life_local_sale_deal = 2131558673;

    public static int cell_life_local_sale_deal_row = 2131558674;

    public static int cell_life_plus_best_caption = 2131558675;

    public static int cell_life_plus_category_best_tab = 2131558676;

    public static int cell_life_plus_category_best_tab_copy_img = 2131558677;

    public static int cell_life_plus_category_best_tab_item = 2131558678;

    public static int cell_life_plus_category_best_tab_product = 2131558679;

    public static int cell_life_plus_category_group_favorite = 2131558680;

    public static int cell_life_plus_category_list = 2131558681;

    public static int cell_life_plus_category_list_item = 2131558682;

    public static int cell_life_plus_category_list_row = 2131558683;

    public static int cell_life_plus_category_list_title = 2131558684;

    public static int cell_life_plus_to_service = 2131558685;

    public static int cell_life_plus_top_banner = 2131558686;

    public static int cell_life_rental_product_area = 2131558687;

    public static int cell_life_rental_product_area_item = 2131558688;

    public static int cell_life_top_category_tab = 2131558689;

    public static int cell_life_top_category_tab_list = 2131558690;

    public static int cell_life_top_category_tab_row = 2131558691;

    public static int cell_listing_line_banner = 2131558692;

    public static int cell_listing_video_banner = 2131558693;

    public static int cell_mart_bill_banner_group = 2131558694;

    public static int cell_mart_bill_banner_group_item = 2131558695;

    public static int cell_mart_billbanner = 2131558696;

    public static int cell_mart_fast_cart_area_list = 2131558697;

    public static int cell_mart_fast_cart_area_list_tab = 2131558698;

    public static int cell_mart_fast_cart_area_list_table = 2131558699;

    public static int cell_mart_fast_cart_area_list_table_item = 2131558700;

    public static int cell_mart_home_best_group = 2131558701;

    public static int cell_mart_home_best_group_item = 2131558702;

    public static int cell_mart_more_view = 2131558703;

    public static int cell_mart_product_title = 2131558704;

    public static int cell_meta_category_tree = 2131558705;

    public static int cell_meta_category_tree_item = 2131558706;

    public static int cell_meta_category_tree_sub_item = 2131558707;

    public static int cell_middle_service_deal_category = 2131558708;

    public static int cell_middle_text_line = 2131558709;

    public static int cell_model_search_product = 2131558710;

    public static int cell_my_order_prd = 2131558711;

    public static int cell_new_life_banner = 2131558712;

    public static int cell_new_life_banner_item = 2131558713;

    public static int cell_new_life_product_banner = 2131558714;

    public static int cell_new_life_product_banner_item = 2131558715;

    public static int cell_new_life_product_banner_item_last = 2131558716;

    /**
     * cell_no_data, cell_no_search_data and cell_no_search_data_v2 are three unrelated ints
     * (2131558717 to 2131558719). A _v2 suffix gets no relation to the base name beyond being the
     * next number.
     */
    public static int cell_no_data = 2131558717;

    public static int cell_no_search_data = 2131558718;

    public static int cell_no_search_data_v2 = 2131558719;

    public static int cell_now_delivery_products = 2131558720;

    public static int cell_now_exhibition_image = 2131558721;

    public static int cell_now_exhibition_image_item = 2131558722;

    public static int cell_now_exhibition_list = 2131558723;

    public static int cell_now_exhibition_list_item = 2131558724;

    public static int cell_now_pop_brand = 2131558725;

    public static int cell_now_pop_brand_item = 2131558726;

    /**
     * cell_now_pop_brand_tablet (2131558727) follows its _item (2131558726), not its base name.
     * The rule that a tablet variant is base plus one does not hold here: cell_now_pop_brand is
     * 2131558725, two below.
     */
    public static int cell_now_pop_brand_tablet = 2131558727;

    public static int cell_now_pop_keyword = 2131558728;

    public static int cell_now_pop_keyword_item = 2131558729;

    public static int cell_now_trend = 2131558730;

    public static int cell_now_trend_item = 2131558731;

    public static int cell_pdp_footer = 2131558732;

    public static int cell_plan_list_item = 2131558733;

    public static int cell_plus_product_list = 2131558734;

    public static int cell_pop_tags = 2131558735;

    public static int cell_pop_tags_item = 2131558736;

    public static int cell_popular_search_single_row = 2131558737;

    public static int cell_popular_search_text = 2131558738;

    public static int cell_popular_search_time_row = 2131558739;

    public static int cell_popular_search_twin_row = 2131558740;

    public static int cell_popup_ad = 2131558741;

    public static int cell_popup_both = 2131558742;

    public static int cell_popup_frame = 2131558743;

    public static int cell_popup_notice = 2131558744;

    public static int cell_popup_row = 2131558745;

    public static int cell_power_link_b = 2131558746;

    public static int cell_power_link_item_b = 2131558747;

    public static int cell_price_compare_more = 2131558748;

    public static int cell_product_grid = 2131558749;

    public static int cell_products_area = 2131558750;

    public static int cell_products_area_page = 2131558751;

    public static int cell_products_area_tab = 2131558752;

    public static int cell_products_area_tab2 = 2131558753;

    public static int cell_promotion_belt_banner = 2131558754;

    public static int cell_promotion_belt_banner_item = 2131558755;

    /**
     * This starts a run of 529 cell_pui_ fields, ending at cell_pui_title_outlet, with values
     * 2131558756 to 2131559284 and no gap (2131559284 − 2131558756 + 1 = 529). Inside it, value =
     * 2131558756 + position. For example, cell_pui_productcard_basic is at position 365 and holds
     * 2131559121.
     */
    public static int cell_pui_banner_contents_brand_ad = 2131558756;

    public static int cell_pui_banner_contents_scroll_narrow = 2131558757;

    public static int cell_pui_banner_contents_scroll_narrow_item = 2131558758;

    public static int cell_pui_banner_contents_swipe = 2131558759;

    public static int cell_pui_banner_contents_swipe_item = 2131558760;

    public static int cell_pui_banner_notice = 2131558761;

    public static int cell_pui_banner_notice_rolling = 2131558762;

    public static int cell_pui_banner_pagination_item = 2131558763;

    public static int cell_pui_banner_pagination_narrow = 2131558764;

    public static int cell_pui_banner_product_type_d_item = 2131558765;

    public static int cell_pui_banner_video = 2131558766;

    public static int cell_pui_bannercontents_fashion_scroll = 2131558767;

    public static int cell_pui_bannercontents_fashion_scroll_item = 2131558768;

    public static int cell_pui_bannercontents_fashion_scroll_last_item = 2131558769;

    public static int cell_pui_bannercontents_logotext_search = 2131558770;

    public static int cell_pui_bannercontents_searchcategory = 2131558771;

    public static int cell_pui_bannercontents_searchvertical = 2131558772;

    public static int cell_pui_billboard = 2131558773;

    public static int cell_pui_billboard_all = 2131558774;

    public static int cell_pui_billboard_all_240 = 2131558775;

    public static int cell_pui_billboard_all_240_item = 2131558776;

    public static int cell_pui_billboard_big = 2131558777;

    public static int cell_pui_billboard_big_item = 2131558778;

    public static int cell_pui_billboard_fashionbeauty = 2131558779;

    public static int cell_pui_billboard_fashionbeauty_item = 2131558780;

    public static int cell_pui_billboard_inner = 2131558781;

    public static int cell_pui_billboard_item = 2131558782;

    public static int cell_pui_billboard_list = 2131558783;

    public static int cell_pui_billboard_mart = 2131558784;

    public static int cell_pui_billboard_mart_item = 2131558785;

    public static int cell_pui_billboard_mart_vertical = 2131558786;

    public static int cell_pui_billboard_mart_vertical_item = 2131558787;

    public static int cell_pui_billboard_square = 2131558788;

    public static int cell_pui_billboard_square_item = 2131558789;

    public static int cell_pui_billboardscroll = 2131558790;

    public static int cell_pui_billboardscroll_item = 2131558791;

    public static int cell_pui_cap_box_ad = 2131558792;

    public static int cell_pui_cap_box_btn = 2131558793;

    public static int cell_pui_cap_box_link = 2131558794;

    public static int cell_pui_cap_box_lottie = 2131558795;

    public static int cell_pui_cap_box_notice = 2131558796;

    public static int cell_pui_cap_box_realtime = 2131558797;

    public static int cell_pui_cap_box_time = 2131558798;

    public static int cell_pui_cap_box_title = 2131558799;

    public static int cell_pui_cap_broadcasting_onair = 2131558800;

    public static int cell_pui_cap_has_subtitle = 2131558801;

    public static int cell_pui_cap_imgbtn = 2131558802;

    public static int cell_pui_cap_list_sorting = 2131558803;

    public static int cell_pui_cap_luxury_title_big_text = 2131558804;

    public static int cell_pui_cap_luxury_title_sub = 2131558805;

    public static int cell_pui_cap_mart_title = 2131558806;

    public static int cell_pui_cap_resultkeyword = 2131558807;

    public static int cell_pui_cap_sub_title = 2131558808;

    public static int cell_pui_cap_title_checkbox_sorting = 2131558809;

    public static int cell_pui_cap_title_curated = 2131558810;

    public static int cell_pui_cap_title_logo = 2131558811;

    public static int cell_pui_cap_title_narrow = 2131558812;

    public static int cell_pui_cap_title_promotion = 2131558813;

    public static int cell_pui_cap_title_reco = 2131558814;

    public static int cell_pui_cap_title_row2 = 2131558815;

    public static int cell_pui_cap_title_sorting = 2131558816;

    public static int cell_pui_cap_title_sorting_kkuk = 2131558817;

    public static int cell_pui_cap_today_center = 2131558818;

    public static int cell_pui_caption_carrier = 2131558819;

    public static int cell_pui_caption_shocking = 2131558820;

    public static int cell_pui_carrier_bigtext_highlight = 2131558821;

    public static int cell_pui_contained_button_more = 2131558822;

    public static int cell_pui_contents_11day_corner = 2131558823;

    public static int cell_pui_contents_11day_corner_item = 2131558824;

    public static int cell_pui_contents_banner_timer = 2131558825;

    public static int cell_pui_contents_bigimgbox = 2131558826;

    public static int cell_pui_contents_bigimgbox_item = 2131558827;

    public static int cell_pui_contents_box_coupon_link = 2131558828;

    public static int cell_pui_contents_box_link = 2131558829;

    public static int cell_pui_contents_color_bg_title = 2131558830;

    public static int cell_pui_contents_contained_noresult = 2131558831;

    public static int cell_pui_contents_detail_box = 2131558832;

    public static int cell_pui_contents_grid_appdown_col2 = 2131558833;

    public static int cell_pui_contents_grid_category_col2 = 2131558834;

    public static int cell_pui_contents_grid_col2 = 2131558835;

    public static int cell_pui_contents_grid_col3 = 2131558836;

    public static int cell_pui_contents_grid_detail_box_col2 = 2131558837;

    public static int cell_pui_contents_grid_gallery = 2131558838;

    public static int cell_pui_contents_grid_gallery_item = 2131558839;

    /**
     * The galllery type1 to type4 fields take four consecutive values, 2131558840 to 2131558843,
     * directly after cell_pui_contents_grid_gallery_item (2131558839).
     */
    public static int cell_pui_contents_grid_galllery_type1 = 2131558840;

    public static int cell_pui_contents_grid_galllery_type2 = 2131558841;

    public static int cell_pui_contents_grid_galllery_type3 = 2131558842;

    public static int cell_pui_contents_grid_galllery_type4 = 2131558843;

    public static int cell_pui_contents_grid_imgtext_col2 = 2131558844;

    public static int cell_pui_contents_grid_service_col2 = 2131558845;

    public static int cell_pui_contents_grid_service_swipe = 2131558846;

    public static int cell_pui_contents_grid_service_swipe_item = 2131558847;

    public static int cell_pui_contents_highlight_title = 2131558848;

    public static int cell_pui_contents_history_box = 2131558849;

    public static int cell_pui_contents_info = 2131558850;

    public static int cell_pui_contents_item_dot = 2131558851;

    public static int cell_pui_contents_list_title_btn = 2131558852;

    public static int cell_pui_contents_list_title_btn_item = 2131558853;

    public static int cell_pui_contents_mart = 2131558854;

    public static int cell_pui_contents_mart_info = 2131558855;

    public static int cell_pui_contents_mart_info_item = 2131558856;

    public static int cell_pui_contents_mart_info_item_one = 2131558857;

    public static int cell_pui_contents_mart_item = 2131558858;

    public static int cell_pui_contents_mart_tab = 2131558859;

    public static int cell_pui_contents_mart_time = 2131558860;

    public static int cell_pui_contents_my_reco_shopping_theme = 2131558861;

    public static int cell_pui_contents_my_reco_shopping_theme_item = 2131558862;

    public static int cell_pui_contents_myreco = 2131558863;

    public static int cell_pui_contents_no_result_btn = 2131558864;

    public static int cell_pui_contents_notice = 2131558865;

    public static int cell_pui_contents_notice_item = 2131558866;

    public static int cell_pui_contents_overflow_video_scroll = 2131558867;

    public static int cell_pui_contents_ranking_board = 2131558868;

    public static int cell_pui_contents_ranking_board_item = 2131558869;

    public static int cell_pui_contents_ranking_store = 2131558870;

    public static int cell_pui_contents_review_box = 2131558871;

    public static int cell_pui_contents_review_card_basic = 2131558872;

    public static int cell_pui_contents_review_my = 2131558873;

    public static int cell_pui_contents_rowlist_title_more = 2131558874;

    public static int cell_pui_contents_rowlist_title_more_item = 2131558875;

    public static int cell_pui_contents_scroll_channel_box = 2131558876;

    public static int cell_pui_contents_scroll_channel_box_inner_item = 2131558877;

    public static int cell_pui_contents_scroll_channel_box_item = 2131558878;

    public static int cell_pui_contents_scroll_image_box = 2131558879;

    public static int cell_pui_contents_scroll_image_box_item = 2131558880;

    public static int cell_pui_contents_scroll_image_box_more = 2131558881;

    public static int cell_pui_contents_scroll_keyword_ranking = 2131558882;

    public static int cell_pui_contents_scroll_noti = 2131558883;

    public static int cell_pui_contents_scroll_noti_item = 2131558884;

    public static int cell_pui_contents_scroll_notice = 2131558885;

    public static int cell_pui_contents_scroll_outlet_exhibitionbanner = 2131558886;

    public static int cell_pui_contents_scroll_theme_category = 2131558887;

    public static int cell_pui_contents_scroll_title_btn = 2131558888;

    public static int cell_pui_contents_scroll_title_btn_more = 2131558889;

    public static int cell_pui_contents_scroll_title_btn_product = 2131558890;

    public static int cell_pui_contents_sub_title_notice = 2131558891;

    public static int cell_pui_contents_subtitle_sorting = 2131558892;

    public static int cell_pui_contents_tag_filter = 2131558893;

    public static int cell_pui_contents_tag_filter_item_one = 2131558894;

    public static int cell_pui_contents_tag_group_basic = 2131558895;

    public static int cell_pui_contents_tag_group_item_basic = 2131558896;

    public static int cell_pui_contents_tag_outlet_group = 2131558897;

    public static int cell_pui_contents_tag_outlet_group_item = 2131558898;

    public static int cell_pui_contents_title_list = 2131558899;

    public static int cell_pui_contents_title_list_chip = 2131558900;

    public static int cell_pui_contentsgrid_brand_col3 = 2131558901;

    public static int cell_pui_contentsgrid_brand_col3_item = 2131558902;

    public static int cell_pui_contentsgrid_brand_col3_layout = 2131558903;

    public static int cell_pui_contentslist_box_row = 2131558904;

    public static int cell_pui_contentslist_box_row_item_view = 2131558905;

    public static int cell_pui_contentsscroll_basicbox_mart = 2131558906;

    public static int cell_pui_contentsscroll_basicbox_mart_item = 2131558907;

    public static int cell_pui_contentsscroll_basicbox_mart_more = 2131558908;

    public static int cell_pui_contentsscroll_bestformbox = 2131558909;

    public static int cell_pui_contentsscroll_store = 2131558910;

    public static int cell_pui_contentsscroll_store_item = 2131558911;

    public static int cell_pui_contentsscroll_store_row2 = 2131558912;

    public static int cell_pui_contentsscroll_tag = 2131558913;

    public static int cell_pui_contentsscroll_trendformbox_card = 2131558914;

    /**
     * The name is used exactly as written. It lies inside the cell_pui_ run at 2131558915, between
     * cell_pui_contentsscroll_trendformbox_card (2131558914) and cell_pui_coupon_banner
     * (2131558916).
     */
    public static int cell_pui_countents_no_result = 2131558915;

    public static int cell_pui_coupon_banner = 2131558916;

    public static int cell_pui_coupon_mart_scroll = 2131558917;

    public static int cell_pui_coupon_mart_scroll_item = 2131558918;

    public static int cell_pui_exhibition_banner_a = 2131558919;

    public static int cell_pui_exhibition_banner_a_items = 2131558920;

    public static int cell_pui_exhibition_banner_brand_grid = 2131558921;

    public static int cell_pui_exhibition_banner_brand_grid_item = 2131558922;

    public static int cell_pui_exhibition_banner_d = 2131558923;

    public static int cell_pui_exhibition_banner_deal_mart_prodct_list = 2131558924;

    public static int cell_pui_exhibition_banner_deal_mart_prodct_list_item = 2131558925;

    public static int cell_pui_exhibition_banner_deal_mart_prodct_list_optional = 2131558926;

    public static int cell_pui_exhibition_banner_g = 2131558927;

    public static int cell_pui_exhibition_banner_g_item = 2131558928;

    public static int cell_pui_exhibition_banner_g_scroll = 2131558929;

    public static int cell_pui_exhibition_banner_g_scroll_item = 2131558930;

    public static int cell_pui_exhibition_banner_h = 2131558931;

    public static int cell_pui_exhibition_banner_h_item = 2131558932;

    public static int cell_pui_exhibition_banner_mart_product_list = 2131558933;

    public static int cell_pui_exhibition_banner_mart_product_list_item = 2131558934;

    public static int cell_pui_exhibition_banner_product_list = 2131558935;

    public static int cell_pui_exhibition_banner_product_list_item = 2131558936;

    public static int cell_pui_exhibition_banner_product_scroll = 2131558937;

    public static int cell_pui_exhibition_banner_product_scroll_item = 2131558938;

    public static int cell_pui_exhibition_banner_product_scroll_more = 2131558939;

    public static int cell_pui_exhibition_banner_tabs_outlet = 2131558940;

    public static int cell_pui_exhibition_banner_tabs_outlet_item = 2131558941;

    public static int cell_pui_exhibition_banner_tabs_outlet_scroll = 2131558942;

    public static int cell_pui_exhibitionbanner_outlet_brandreco = 2131558943;

    public static int cell_pui_exhibitionbanner_outlet_brandreco_brand_item = 2131558944;

    public static int cell_pui_exhibitionbanner_outlet_brandreco_like_item = 2131558945;

    public static int cell_pui_exhibitionbanner_outlet_mdpick = 2131558946;

    public static int cell_pui_exhibitionbanner_outlet_mdpick_item = 2131558947;

    public static int cell_pui_exhibitionbanner_productcard = 2131558948;

    public static int cell_pui_exhibitionbanner_productcard_compact = 2131558949;

    public static int cell_pui_flat_button_arrow = 2131558950;

    public static int cell_pui_flat_button_arrow_emphasis = 2131558951;

    public static int cell_pui_flat_button_center = 2131558952;

    public static int cell_pui_flat_button_center_close = 2131558953;

    public static int cell_pui_flat_button_info = 2131558954;

    public static int cell_pui_flat_button_luxury = 2131558955;

    public static int cell_pui_flat_button_mart_location = 2131558956;

    public static int cell_pui_flat_button_more = 2131558957;

    public static int cell_pui_flat_button_promotion = 2131558958;

    public static int cell_pui_flat_button_refresh = 2131558959;

    public static int cell_pui_flat_button_replaceandlink = 2131558960;

    public static int cell_pui_flat_button_right_close = 2131558961;

    public static int cell_pui_flat_button_right_more = 2131558962;

    public static int cell_pui_flatbtn_text_col2 = 2131558963;

    public static int cell_pui_flatbutton_mart_delivery = 2131558964;

    public static int cell_pui_flatbutton_textbold_center = 2131558965;

    public static int cell_pui_fullbanner = 2131558966;

    public static int cell_pui_function_paging = 2131558967;

    public static int cell_pui_grid_scroll_img = 2131558968;

    public static int cell_pui_grid_scroll_img_text = 2131558969;

    public static int cell_pui_grid_scroll_img_text_ctgr_navi = 2131558970;

    public static int cell_pui_grid_scroll_img_text_ctgr_navi_2 = 2131558971;

    public static int cell_pui_grid_scroll_img_text_ctgr_navi_item = 2131558972;

    public static int cell_pui_grid_scroll_img_text_outlet_ctgr_navi = 2131558973;

    public static int cell_pui_grid_scroll_img_text_outlet_ctgr_navi_item = 2131558974;

    public static int cell_pui_grid_scroll_mart_img_ovalbox = 2131558975;

    public static int cell_pui_grid_scroll_mart_img_ovalbox_item = 2131558976;

    public static int cell_pui_grid_scroll_mart_img_text_ctgr_navi = 2131558977;

    public static int cell_pui_grid_scroll_mart_img_text_ctgr_navi_item = 2131558978;

    public static int cell_pui_grid_scroll_text_outlet_ctgr_navi_col3 = 2131558979;

    public static int cell_pui_grid_scroll_text_outlet_ctgr_navi_col3_item = 2131558980;

    public static int cell_pui_gridlist_box_imgtext = 2131558981;

    public static int cell_pui_gridlist_box_imgtext_item = 2131558982;

    public static int cell_pui_gridlist_box_imgtext_row = 2131558983;

    public static int cell_pui_gridlist_img_col3 = 2131558984;

    public static int cell_pui_gridlist_imgtext_col3 = 2131558985;

    public static int cell_pui_gridlist_imgtext_col3_sticky = 2131558986;

    public static int cell_pui_gridlist_imgtext_col4 = 2131558987;

    public static int cell_pui_gridlist_imgtext_col4_item = 2131558988;

    public static int cell_pui_gridlist_imgtext_col4_noline = 2131558989;

    public static int cell_pui_gridlist_imgtext_col4_noline_item = 2131558990;

    public static int cell_pui_gridlist_imgtext_col4_noline_row = 2131558991;

    /**
     * The tablet row variant holds 2131558992, one above cell_pui_gridlist_imgtext_col4_noline_row
     * (2131558991). The same offset links cell_pui_gridlist_imgtext_col4_row (2131558993) to its
     * _tablet field (2131558994).
     */
    public static int cell_pui_gridlist_imgtext_col4_noline_row_tablet = 2131558992;

    public static int cell_pui_gridlist_imgtext_col4_row = 2131558993;

    public static int cell_pui_gridlist_imgtext_col4_row_tablet = 2131558994;

    public static int cell_pui_gridlist_imgtext_col5 = 2131558995;

    public static int cell_pui_gridlist_imgtext_col5_best = 2131558996;

    public static int cell_pui_gridlist_imgtext_col5_big = 2131558997;

    public static int cell_pui_gridlist_imgtext_col5_big_item = 2131558998;

    public static int cell_pui_gridlist_imgtext_col5_big_row = 2131558999;

    public static int cell_pui_gridlist_imgtext_col5_fashionbeauty = 2131559000;

    public static int cell_pui_gridlist_imgtext_col5_fashionbeauty_item = 2131559001;

    public static int cell_pui_gridlist_imgtext_col5_home = 2131559002;

    public static int cell_pui_gridlist_imgtext_col5_noline = 2131559003;

    public static int cell_pui_gridlist_imgtext_col8_best = 2131559004;

    public static int cell_pui_gridlist_imgtextcard_col4 = 2131559005;

    public static int cell_pui_gridlist_narrow = 2131559006;

    public static int cell_pui_gridlist_row_text_col2_ctgrnavi_item = 2131559007;

    public static int cell_pui_gridscroll_imgtext_circle = 2131559008;

    public static int cell_pui_gridscroll_imgtext_circlebox = 2131559009;

    public static int cell_pui_gridscroll_imgtext_circlebox_item = 2131559010;

    public static int cell_pui_gridscroll_imgtext_circlebox_large = 2131559011;

    public static int cell_pui_gridscroll_imgtext_circlebox_large_item = 2131559012;

    public static int cell_pui_gridscroll_imgtext_menugoto = 2131559013;

    public static int cell_pui_gridscroll_imgtext_roundbox = 2131559014;

    public static int cell_pui_gridscroll_imgtext_roundbox_item = 2131559015;

    public static int cell_pui_gridscroll_imgtextcircle_roadshop = 2131559016;

    public static int cell_pui_gridscroll_imgtexttag_box = 2131559017;

    public static int cell_pui_gridscroll_imgtexttag_box_item = 2131559018;

    public static int cell_pui_gridscroll_keyword = 2131559019;

    public static int cell_pui_home_product_scroll_basic = 2131559020;

    public static int cell_pui_home_product_scroll_basic_items = 2131559021;

    public static int cell_pui_horizontal_list = 2131559022;

    public static int cell_pui_information_11paypoint = 2131559023;

    public static int cell_pui_information_product_empty = 2131559024;

    public static int cell_pui_information_survey = 2131559025;

    public static int cell_pui_item_star_score_and_review_count = 2131559026;

    public static int cell_pui_layout_discount = 2131559027;

    public static int cell_pui_layout_discount_narrow = 2131559028;

    public static int cell_pui_layout_spacer = 2131559029;

    public static int cell_pui_line_banner = 2131559030;

    public static int cell_pui_line_banner_motion = 2131559031;

    public static int cell_pui_linebanner_ad = 2131559032;

    public static int cell_pui_linebanner_ad_120 = 2131559033;

    public static int cell_pui_linebanner_basic = 2131559034;

    public static int cell_pui_linebanner_expand = 2131559035;

    public static int cell_pui_linebanner_h80 = 2131559036;

    public static int cell_pui_linebanner_pagination = 2131559037;

    public static int cell_pui_linebanner_pagination_item = 2131559038;

    public static int cell_pui_linebanner_pagination_trip_item = 2131559039;

    public static int cell_pui_linebanner_product = 2131559040;

    public static int cell_pui_list_ctgrnavi_open_close = 2131559041;

    public static int cell_pui_list_row_d_02_item = 2131559042;

    public static int cell_pui_luxury_maxdiscount_layout = 2131559043;

    public static int cell_pui_maxdiscount_autosize_layout = 2131559044;

    public static int cell_pui_maxdiscount_flow_layout = 2131559045;

    public static int cell_pui_more_layout = 2131559046;

    public static int cell_pui_notice_more = 2131559047;

    public static int cell_pui_pagetitle_a = 2131559048;

    public static int cell_pui_pagination_number_button = 2131559049;

    public static int cell_pui_product_card_title_scroll = 2131559050;

    public static int cell_pui_product_card_title_scroll_item = 2131559051;

    public static int cell_pui_product_grid_best_live = 2131559052;

    public static int cell_pui_product_grid_compact = 2131559053;

    public static int cell_pui_product_grid_image_box = 2131559054;

    public static int cell_pui_product_grid_image_box_page = 2131559055;

    public static int cell_pui_product_grid_image_box_page_item = 2131559056;

    public static int cell_pui_product_grid_live = 2131559057;

    public static int cell_pui_product_grid_luxury_basic = 2131559058;

    public static int cell_pui_product_grid_mart_basic = 2131559059;

    public static int cell_pui_product_grid_round_basic = 2131559060;

    public static int cell_pui_product_grid_round_narrow = 2131559061;

    public static int cell_pui_product_grid_standard = 2131559062;

    public static int cell_pui_product_list_best_live = 2131559063;

    public static int cell_pui_product_list_book_box = 2131559064;

    public static int cell_pui_product_list_book_box_page = 2131559065;

    public static int cell_pui_product_list_book_box_page_item = 2131559066;

    public static int cell_pui_product_list_contained_event = 2131559067;

    public static int cell_pui_product_list_history_box = 2131559068;

    public static int cell_pui_product_list_live11 = 2131559069;

    public static int cell_pui_product_list_module = 2131559070;

    public static int cell_pui_product_list_ranking_box = 2131559071;

    public static int cell_pui_product_list_ranking_box_page = 2131559072;

    public static int cell_pui_product_list_ranking_box_page_item = 2131559073;

    public static int cell_pui_product_list_review_box = 2131559074;

    public static int cell_pui_product_list_review_box_comment = 2131559075;

    public static int cell_pui_product_list_review_box_point = 2131559076;

    public static int cell_pui_product_list_timeline = 2131559077;

    public static int cell_pui_product_scroll_basic = 2131559078;

    public static int cell_pui_product_scroll_best_selling = 2131559079;

    public static int cell_pui_product_scroll_best_selling_item = 2131559080;

    public static int cell_pui_product_scroll_best_view = 2131559081;

    public static int cell_pui_product_scroll_best_view_item = 2131559082;

    public static int cell_pui_product_scroll_box = 2131559083;

    public static int cell_pui_product_scroll_box_more = 2131559084;

    public static int cell_pui_product_scroll_box_product = 2131559085;

    public static int cell_pui_product_scroll_card_narrow = 2131559086;

    public static int cell_pui_product_scroll_card_narrow_item = 2131559087;

    public static int cell_pui_product_scroll_chip = 2131559088;

    public static int cell_pui_product_scroll_chip_column = 2131559089;

    public static int cell_pui_product_scroll_chip_product = 2131559090;

    public static int cell_pui_product_scroll_chip_tab_item = 2131559091;

    public static int cell_pui_product_scroll_dealbox = 2131559092;

    public static int cell_pui_product_scroll_dealbox_item = 2131559093;

    public static int cell_pui_product_scroll_live11 = 2131559094;

    public static int cell_pui_product_scroll_live11_basic = 2131559095;

    public static int cell_pui_product_scroll_live11_basic_item = 2131559096;

    public static int cell_pui_product_scroll_live11_item = 2131559097;

    public static int cell_pui_product_scroll_live11_theme = 2131559098;

    public static int cell_pui_product_scroll_live11_theme_item = 2131559099;

    public static int cell_pui_product_scroll_live11_trailer = 2131559100;

    public static int cell_pui_product_scroll_live11_trailer_item = 2131559101;

    public static int cell_pui_product_scroll_luxury_basic = 2131559102;

    public static int cell_pui_product_scroll_luxury_basic_more = 2131559103;

    public static int cell_pui_product_scroll_luxury_basic_product = 2131559104;

    public static int cell_pui_product_scroll_luxury_reco_basic = 2131559105;

    public static int cell_pui_product_scroll_luxury_reco_basic_more = 2131559106;

    public static int cell_pui_product_scroll_luxury_reco_basic_product = 2131559107;

    public static int cell_pui_product_scroll_luxury_row2 = 2131559108;

    public static int cell_pui_product_scroll_luxury_row2_col = 2131559109;

    public static int cell_pui_product_scroll_luxury_row2_item = 2131559110;

    public static int cell_pui_product_scroll_mart_basic = 2131559111;

    public static int cell_pui_product_scroll_mart_basic_item = 2131559112;

    public static int cell_pui_product_scroll_shorts_basic = 2131559113;

    public static int cell_pui_product_scroll_shorts_basic_item = 2131559114;

    public static int cell_pui_product_scroll_theme = 2131559115;

    public static int cell_pui_product_scroll_theme_item = 2131559116;

    public static int cell_pui_product_scroll_theme_item_product = 2131559117;

    public static int cell_pui_product_store_marketing = 2131559118;

    public static int cell_pui_product_store_marketing_item = 2131559119;

    public static int cell_pui_product_store_promotion = 2131559120;

    public static int cell_pui_productcard_basic = 2131559121;

    public static int cell_pui_productcard_compact = 2131559122;

    public static int cell_pui_productcard_compact_group_item = 2131559123;

    public static int cell_pui_productcard_dealbox_special = 2131559124;

    public static int cell_pui_productcard_dealbox_special_item = 2131559125;

    public static int cell_pui_productcard_dealbox_special_scroll = 2131559126;

    public static int cell_pui_productcard_dealbox_special_scroll_item = 2131559127;

    public static int cell_pui_productcard_new_deal_box = 2131559128;

    public static int cell_pui_productcard_new_deal_box_item = 2131559129;

    public static int cell_pui_productcard_new_deal_box_item_om = 2131559130;

    public static int cell_pui_productcard_new_deal_box_item_shootingdlv = 2131559131;

    public static int cell_pui_productcard_new_deal_box_item_today = 2131559132;

    public static int cell_pui_productcard_pricecompare_featured = 2131559133;

    public static int cell_pui_productcard_pricecompare_featured_item = 2131559134;

    public static int cell_pui_productcard_pricecompare_scroll = 2131559135;

    public static int cell_pui_productcard_pricecompare_scroll_item = 2131559136;

    public static int cell_pui_productcard_relates_double = 2131559137;

    public static int cell_pui_productcard_relates_double_left = 2131559138;

    public static int cell_pui_productcard_relates_double_right = 2131559139;

    public static int cell_pui_productcard_relates_one = 2131559140;

    public static int cell_pui_productcard_review = 2131559141;

    public static int cell_pui_productcard_review_item = 2131559142;

    public static int cell_pui_productcard_timedeal_scroll = 2131559143;

    public static int cell_pui_productcard_timedeal_scroll_item = 2131559144;

    public static int cell_pui_productdeal_homeshopping = 2131559145;

    public static int cell_pui_productdeal_shocking_new = 2131559146;

    public static int cell_pui_productdeal_timedeal = 2131559147;

    public static int cell_pui_productdeal_timedeal_item = 2131559148;

    public static int cell_pui_productdeal_timedeal_timer = 2131559149;

    public static int cell_pui_productgrid_basic = 2131559150;

    public static int cell_pui_productgrid_basic_col3 = 2131559151;

    public static int cell_pui_productgrid_basic_col3_item = 2131559152;

    public static int cell_pui_productgrid_basic_col3_row = 2131559153;

    /**
     * cell_pui_productgrid_basic_col3_row_tablet is 2131559154, one above
     * cell_pui_productgrid_basic_col3_row (2131559153). This keeps the base-plus-one offset for
     * tablet variants within the cell_pui_ run.
     */
    public static int cell_pui_productgrid_basic_col3_row_tablet = 2131559154;

    public static int cell_pui_productgrid_checkerboard = 2131559155;

    public static int cell_pui_productgrid_checkerboard_col4 = 2131559156;

    public static int cell_pui_productgrid_checkerboard_col4_item = 2131559157;

    public static int cell_pui_productgrid_col3 = 2131559158;

    public static int cell_pui_productgrid_col3_item = 2131559159;

    public static int cell_pui_productgrid_col3_row = 2131559160;

    public static int cell_pui_productgrid_col3_swipe = 2131559161;

    public static int cell_pui_productgrid_col3_swipe_item = 2131559162;

    public static int cell_pui_productgrid_col3_swipe_page = 2131559163;

    public static int cell_pui_productgrid_delivery = 2131559164;

    public static int cell_pui_productgrid_department = 2131559165;

    public static int cell_pui_productgrid_global = 2131559166;

    public static int cell_pui_productgrid_homeshopping_onair = 2131559167;

    public static int cell_pui_productgrid_imgovertext_col3 = 2131559168;

    public static int cell_pui_productgrid_longimg_store = 2131559169;

    public static int cell_pui_productgrid_mart = 2131559170;

    public static int cell_pui_productgrid_metro = 2131559171;

    public static int cell_pui_productgrid_outlet = 2131559172;

    public static int cell_pui_productgrid_ranking = 2131559173;

    public static int cell_pui_productgrid_ranking_brand = 2131559174;

    public static int cell_pui_productgrid_ranking_logo = 2131559175;

    public static int cell_pui_productgrid_ranking_review = 2131559176;

    public static int cell_pui_productgrid_ranking_review_realtime = 2131559177;

    public static int cell_pui_productgrid_reco_repeat = 2131559178;

    public static int cell_pui_productgrid_reco_repeat_item = 2131559179;

    public static int cell_pui_productgrid_reco_repeat_item_bottom = 2131559180;

    public static int cell_pui_productgrid_reco_repeat_item_head = 2131559181;

    public static int cell_pui_productgrid_shocking = 2131559182;

    public static int cell_pui_productgrid_store = 2131559183;

    public static int cell_pui_productgrid_store_item = 2131559184;

    public static int cell_pui_productgrid_storeranking = 2131559185;

    public static int cell_pui_productgrid_storeranking_item = 2131559186;

    public static int cell_pui_productlist_best_outlet = 2131559187;

    public static int cell_pui_productlist_best_outlet_row = 2131559188;

    public static int cell_pui_productlist_best_outlet_row_item = 2131559189;

    public static int cell_pui_productlist_bestranking = 2131559190;

    public static int cell_pui_productlist_bestranking_review = 2131559191;

    public static int cell_pui_productlist_dealbox = 2131559192;

    public static int cell_pui_productlist_inner = 2131559193;

    public static int cell_pui_productlist_smallimg_basic = 2131559194;

    public static int cell_pui_productlist_smallimg_review = 2131559195;

    public static int cell_pui_productlist_timedeal = 2131559196;

    public static int cell_pui_productlist_timedeal_item = 2131559197;

    public static int cell_pui_productlist_timedeal_page = 2131559198;

    public static int cell_pui_productlist_trendbox = 2131559199;

    public static int cell_pui_productlist_trendbox_group_item = 2131559200;

    public static int cell_pui_productlist_trendbox_item = 2131559201;

    public static int cell_pui_productlist_trendbox_page = 2131559202;

    public static int cell_pui_productscroll_basic_box = 2131559203;

    public static int cell_pui_productscroll_basic_box_item = 2131559204;

    public static int cell_pui_productscroll_basic_box_more = 2131559205;

    public static int cell_pui_productscroll_card = 2131559206;

    public static int cell_pui_productscroll_deal_basic = 2131559207;

    public static int cell_pui_productscroll_deal_basic_item = 2131559208;

    public static int cell_pui_productscroll_deal_homeshopping = 2131559209;

    public static int cell_pui_productscroll_deal_homeshopping_item = 2131559210;

    public static int cell_pui_productscroll_displayad = 2131559211;

    public static int cell_pui_productscroll_homeshopping = 2131559212;

    public static int cell_pui_productscroll_mart_all_top = 2131559213;

    public static int cell_pui_productscroll_meta_all_top = 2131559214;

    public static int cell_pui_productscroll_smallbox_row2 = 2131559215;

    public static int cell_pui_productscroll_smallbox_row2_item = 2131559216;

    public static int cell_pui_productscroll_smallbox_row2_item_prod = 2131559217;

    public static int cell_pui_productscroll_storeranking = 2131559218;

    public static int cell_pui_productscroll_storeranking_item = 2131559219;

    public static int cell_pui_productscroll_today = 2131559220;

    public static int cell_pui_productscroll_today_item = 2131559221;

    public static int cell_pui_reco_tooltip_layer = 2131559222;

    public static int cell_pui_replaceable_carrier = 2131559223;

    public static int cell_pui_round_button_arrow = 2131559224;

    public static int cell_pui_round_button_refresh = 2131559225;

    public static int cell_pui_roundbutton_center = 2131559226;

    public static int cell_pui_tab_carrier = 2131559227;

    public static int cell_pui_tab_carrier_item = 2131559228;

    public static int cell_pui_tabs_boxbtn_col3 = 2131559229;

    public static int cell_pui_tabs_boxbtn_col3_item = 2131559230;

    public static int cell_pui_tabs_color_boxbtn = 2131559231;

    public static int cell_pui_tabs_color_boxbtn_item = 2131559232;

    public static int cell_pui_tabs_color_roundbtn_scroll = 2131559233;

    public static int cell_pui_tabs_color_roundbtn_scroll_item = 2131559234;

    public static int cell_pui_tabs_fashion_filter_scroll = 2131559235;

    public static int cell_pui_tabs_fashion_filter_scroll_item = 2131559236;

    public static int cell_pui_tabs_imgtext_col2 = 2131559237;

    public static int cell_pui_tabs_imgtext_col3_center = 2131559238;

    public static int cell_pui_tabs_imgtext_col3_left = 2131559239;

    public static int cell_pui_tabs_imgtext_scroll = 2131559240;

    public static int cell_pui_tabs_imgtext_scroll_brand = 2131559241;

    public static int cell_pui_tabs_imgtext_scroll_brand_item = 2131559242;

    public static int cell_pui_tabs_imgtext_scroll_red = 2131559243;

    public static int cell_pui_tabs_imgtextcircle_scroll = 2131559244;

    public static int cell_pui_tabs_luxury_roundbtn_scroll = 2131559245;

    public static int cell_pui_tabs_luxury_roundbtn_scroll_item = 2131559246;

    public static int cell_pui_tabs_luxury_text_ctgr_navi_scroll = 2131559247;

    public static int cell_pui_tabs_luxury_text_ctgr_navi_scroll_depth2_item = 2131559248;

    public static int cell_pui_tabs_luxury_text_ctgr_navi_scroll_depth3_item = 2131559249;

    public static int cell_pui_tabs_mart_scroll = 2131559250;

    public static int cell_pui_tabs_meta_scroll = 2131559251;

    public static int cell_pui_tabs_new_round_btn_fill_sticky = 2131559252;

    public static int cell_pui_tabs_new_round_btn_fill_sticky_1depth_item = 2131559253;

    public static int cell_pui_tabs_new_round_btn_fill_sticky_2depth_item = 2131559254;

    public static int cell_pui_tabs_new_round_btn_scroll = 2131559255;

    public static int cell_pui_tabs_new_roundbtn_fill_colorbg_scroll = 2131559256;

    public static int cell_pui_tabs_newroundbtn_sticky = 2131559257;

    public static int cell_pui_tabs_newroundbtn_sticky_item = 2131559258;

    public static int cell_pui_tabs_redboxbtn = 2131559259;

    public static int cell_pui_tabs_redboxbtn_item = 2131559260;

    public static int cell_pui_tabs_roundbtn_colorbg_scroll = 2131559261;

    public static int cell_pui_tabs_roundbtn_colorbg_scroll_item = 2131559262;

    public static int cell_pui_tabs_roundbtn_fill_colorbg_scroll = 2131559263;

    public static int cell_pui_tabs_roundbtn_fill_colorbg_scroll_item = 2131559264;

    public static int cell_pui_tabs_roundbtn_scroll = 2131559265;

    public static int cell_pui_tabs_text_check_col3 = 2131559266;

    public static int cell_pui_tabs_text_check_col3_item = 2131559267;

    public static int cell_pui_tabs_text_col2 = 2131559268;

    public static int cell_pui_tabs_text_scroll = 2131559269;

    public static int cell_pui_tabs_text_scroll_item = 2131559270;

    public static int cell_pui_tabs_textbar = 2131559271;

    public static int cell_pui_tabs_textbar_col2_black = 2131559272;

    public static int cell_pui_tabs_textbar_col2_item = 2131559273;

    public static int cell_pui_tabs_textbar_col3_black = 2131559274;

    public static int cell_pui_tabs_textbar_col3_item = 2131559275;

    public static int cell_pui_tabs_textbar_item = 2131559276;

    public static int cell_pui_tabs_textbar_outlet_col5 = 2131559277;

    public static int cell_pui_tabs_textbar_outlet_col5_item = 2131559278;

    public static int cell_pui_tabs_timeline = 2131559279;

    public static int cell_pui_tabs_timetable = 2131559280;

    public static int cell_pui_tabs_timetable_item = 2131559281;

    public static int cell_pui_timer_countdown = 2131559282;

    public static int cell_pui_title_left_blue = 2131559283;

    /**
     * cell_pui_title_outlet (2131559284) closes the cell_pui_ run. cell_recommend_category follows
     * at 2131559285, so the numbering carries straight on across the change of prefix and the
     * outer cell_ run stays gap-free.
     */
    public static int cell_pui_title_outlet = 2131559284;

    public static int cell_recommend_category = 2131559285;

    public static int cell_recommend_category_item = 2131559286;

    public static int cell_recommend_category_product = 2131559287;

    public static int cell_recommend_category_product_item = 2131559288;

    public static int cell_recommend_contents = 2131559289;

    public static int cell_recommend_contents_item1 = 2131559290;

    public static int cell_recommend_contents_keyword_twin_row = 2131559291;

    public static int cell_recommend_contents_list_row = 2131559292;

    public static int cell_recommend_search_text = 2131559293;

    public static int cell_recommend_tou_place_list = 2131559294;

    public static int cell_recommend_tou_place_list_item = 2131559295;

    /**
     * cell_recommend_tou_place_list_tablet is 2131559296, two above cell_recommend_tou_place_list
     * (2131559294), because the _item field takes 2131559295 in between.
     */
    public static int cell_recommend_tou_place_list_tablet = 2131559296;

    public static int cell_related_brands = 2131559297;

    public static int cell_related_brands_row = 2131559298;

    public static int cell_relative_search_text = 2131559299;

    public static int cell_research_keyword_b = 2131559300;

    public static int cell_research_keyword_item_b = 2131559301;

    public static int cell_review_report_filter_acme = 2131559302;

    public static int cell_right_search_menu_select_filter = 2131559303;

    public static int cell_right_search_menu_select_filter_item = 2131559304;

    /**
     * This starts a run of 257 cell_search_ fields, ending at cell_search_top_tab, with values
     * 2131559305 to 2131559561 and no gap (2131559561 − 2131559305 + 1 = 257). For example,
     * cell_search_tab is at position 237 and holds 2131559305 + 237 = 2131559542.
     */
    public static int cell_search_banner_image_ad = 2131559305;

    public static int cell_search_best_basic_list = 2131559306;

    public static int cell_search_best_basic_list_item = 2131559307;

    public static int cell_search_best_ranking_list = 2131559308;

    public static int cell_search_best_ranking_list_item = 2131559309;

    public static int cell_search_best_star = 2131559310;

    public static int cell_search_brand = 2131559311;

    public static int cell_search_brand_banner = 2131559312;

    public static int cell_search_brand_catalog = 2131559313;

    public static int cell_search_brand_catalog_item = 2131559314;

    public static int cell_search_brand_catalog_product = 2131559315;

    public static int cell_search_brand_image_content_item = 2131559316;

    public static int cell_search_brand_image_contents = 2131559317;

    public static int cell_search_brand_movie = 2131559318;

    public static int cell_search_brand_product_more = 2131559319;

    public static int cell_search_brand_product_more_item = 2131559320;

    public static int cell_search_brand_store = 2131559321;

    public static int cell_search_brand_text_contents = 2131559322;

    public static int cell_search_broadcast_program = 2131559323;

    public static int cell_search_broadcast_program_episode = 2131559324;

    public static int cell_search_broadcast_program_episode_product = 2131559325;

    public static int cell_search_broadcast_program_episode_product_grid = 2131559326;

    public static int cell_search_broadcast_program_related_keyword = 2131559327;

    public static int cell_search_caption = 2131559328;

    public static int cell_search_caption_underline = 2131559329;

    public static int cell_search_caption_v2 = 2131559330;

    public static int cell_search_caption_v3 = 2131559331;

    public static int cell_search_catalog = 2131559332;

    public static int cell_search_catalog_card = 2131559333;

    public static int cell_search_catalog_exact = 2131559334;

    public static int cell_search_catalog_exact_seller = 2131559335;

    public static int cell_search_catalog_more = 2131559336;

    public static int cell_search_catalog_package = 2131559337;

    public static int cell_search_catalog_package_item = 2131559338;

    public static int cell_search_catalog_package_spec = 2131559339;

    public static int cell_search_catalog_product = 2131559340;

    public static int cell_search_category = 2131559341;

    public static int cell_search_category_quick_filter = 2131559342;

    public static int cell_search_category_quick_filter_header = 2131559343;

    public static int cell_search_category_quick_filter_horizontal = 2131559344;

    public static int cell_search_category_quick_filter_more = 2131559345;

    public static int cell_search_category_quick_filter_tab = 2131559346;

    public static int cell_search_category_quick_filter_vertical = 2131559347;

    public static int cell_search_check_filter = 2131559348;

    public static int cell_search_check_filter_item = 2131559349;

    public static int cell_search_check_filter_v2 = 2131559350;

    public static int cell_search_check_filter_v2_item = 2131559351;

    public static int cell_search_contents = 2131559352;

    public static int cell_search_contents_detail_box = 2131559353;

    public static int cell_search_contents_item = 2131559354;

    public static int cell_search_contents_list_box = 2131559355;

    public static int cell_search_contents_list_box_item = 2131559356;

    public static int cell_search_contents_products = 2131559357;

    public static int cell_search_contents_products_catalog = 2131559358;

    public static int cell_search_contents_products_more = 2131559359;

    public static int cell_search_contents_products_product = 2131559360;

    public static int cell_search_contents_v2 = 2131559361;

    public static int cell_search_contents_v2_item = 2131559362;

    public static int cell_search_curation_battle = 2131559363;

    public static int cell_search_curation_battle_item = 2131559364;

    public static int cell_search_customer_voice_collect = 2131559365;

    public static int cell_search_customer_voice_collect_form = 2131559366;

    public static int cell_search_deal_products = 2131559367;

    public static int cell_search_deal_products_content = 2131559368;

    public static int cell_search_deal_products_content_item = 2131559369;

    /**
     * cell_search_deal_products_content_tablet (2131559370) is one above
     * cell_search_deal_products_content_item (2131559369) and two above
     * cell_search_deal_products_content (2131559368).
     */
    public static int cell_search_deal_products_content_tablet = 2131559370;

    public static int cell_search_dictionary_catalog = 2131559371;

    public static int cell_search_dictionary_catalog_product_item = 2131559372;

    public static int cell_search_dictionary_catalog_tab_item = 2131559373;

    public static int cell_search_dictionary_catalog_tab_item_under_3 = 2131559374;

    public static int cell_search_direct = 2131559375;

    public static int cell_search_eleven_day_view = 2131559376;

    public static int cell_search_event_product_v1 = 2131559377;

    public static int cell_search_event_product_v1_item_info = 2131559378;

    public static int cell_search_event_product_v1_item_more = 2131559379;

    public static int cell_search_event_product_v1_item_product = 2131559380;

    public static int cell_search_event_product_v2 = 2131559381;

    public static int cell_search_event_product_v2_item_product = 2131559382;

    public static int cell_search_event_product_v2_item_product_v2 = 2131559383;

    public static int cell_search_event_product_v2_v2 = 2131559384;

    public static int cell_search_flexible_color_more = 2131559385;

    public static int cell_search_flight_ticket = 2131559386;

    public static int cell_search_flight_ticket_content = 2131559387;

    public static int cell_search_flight_ticket_tab = 2131559388;

    public static int cell_search_gift_product_hscroll = 2131559389;

    public static int cell_search_gift_product_hscroll_item = 2131559390;

    public static int cell_search_gift_recommend_item = 2131559391;

    public static int cell_search_gift_tag_hlist = 2131559392;

    public static int cell_search_gift_tag_item = 2131559393;

    public static int cell_search_gift_tag_product_hscroll = 2131559394;

    public static int cell_search_gift_tag_product_hscroll_item = 2131559395;

    public static int cell_search_gifts_filter = 2131559396;

    public static int cell_search_gifts_filter_header_button = 2131559397;

    public static int cell_search_gifts_filter_header_text = 2131559398;

    public static int cell_search_gifts_filter_product = 2131559399;

    public static int cell_search_gifts_filter_product_item = 2131559400;

    public static int cell_search_hot_product_b = 2131559401;

    public static int cell_search_hot_product_item_b = 2131559402;

    public static int cell_search_hotel_filter = 2131559403;

    public static int cell_search_hotel_more = 2131559404;

    public static int cell_search_hotel_price_info = 2131559405;

    public static int cell_search_hotel_product_grid = 2131559406;

    public static int cell_search_hotel_product_list = 2131559407;

    public static int cell_search_hotel_product_similar = 2131559408;

    public static int cell_search_inner_caption = 2131559409;

    public static int cell_search_interest_theme = 2131559410;

    public static int cell_search_interest_theme_item = 2131559411;

    public static int cell_search_interest_theme_title = 2131559412;

    public static int cell_search_keyword_ranking = 2131559413;

    public static int cell_search_life_product = 2131559414;

    public static int cell_search_life_product_banner = 2131559415;

    public static int cell_search_life_product_grid = 2131559416;

    public static int cell_search_life_product_item = 2131559417;

    public static int cell_search_magazine_catalog = 2131559418;

    public static int cell_search_magazine_catalog_product = 2131559419;

    public static int cell_search_mart_address = 2131559420;

    public static int cell_search_mart_address_delivery_type_btn = 2131559421;

    public static int cell_search_mart_filter = 2131559422;

    public static int cell_search_mart_filter_item = 2131559423;

    public static int cell_search_mart_icon_hlist = 2131559424;

    public static int cell_search_mart_icon_hlist_item = 2131559425;

    public static int cell_search_mart_info = 2131559426;

    public static int cell_search_mart_product_grid = 2131559427;

    public static int cell_search_mart_product_scroll = 2131559428;

    public static int cell_search_mart_product_scroll_address = 2131559429;

    public static int cell_search_mart_product_scroll_mart = 2131559430;

    public static int cell_search_mart_product_scroll_product = 2131559431;

    public static int cell_search_mart_product_single_product = 2131559432;

    public static int cell_search_mart_q_filter_item = 2131559433;

    public static int cell_search_more = 2131559434;

    public static int cell_search_more_b = 2131559435;

    public static int cell_search_more_v2 = 2131559436;

    public static int cell_search_movie_contents = 2131559437;

    public static int cell_search_movie_contents_item = 2131559438;

    public static int cell_search_movie_contents_product_item = 2131559439;

    public static int cell_search_no_tab = 2131559440;

    public static int cell_search_no_tab_v2 = 2131559441;

    public static int cell_search_option_info = 2131559442;

    public static int cell_search_option_quick_filter = 2131559443;

    public static int cell_search_option_quick_filter_row = 2131559444;

    public static int cell_search_ordered_product = 2131559445;

    public static int cell_search_personal_filter = 2131559446;

    public static int cell_search_personal_filter_item = 2131559447;

    public static int cell_search_phone_monthly_plan = 2131559448;

    public static int cell_search_phone_product = 2131559449;

    public static int cell_search_phone_product_image = 2131559450;

    public static int cell_search_phone_product_price = 2131559451;

    public static int cell_search_phone_product_star = 2131559452;

    public static int cell_search_phone_product_stg = 2131559453;

    public static int cell_search_phone_product_title = 2131559454;

    public static int cell_search_plan = 2131559455;

    public static int cell_search_plan_item = 2131559456;

    public static int cell_search_product = 2131559457;

    public static int cell_search_product_ad = 2131559458;

    public static int cell_search_product_banner = 2131559459;

    public static int cell_search_product_grid = 2131559460;

    public static int cell_search_product_grid_simple = 2131559461;

    public static int cell_search_product_grid_v2 = 2131559462;

    public static int cell_search_product_grid_v3 = 2131559463;

    public static int cell_search_product_grid_v4 = 2131559464;

    public static int cell_search_product_grid_v4_additional = 2131559465;

    public static int cell_search_product_grid_v4_catalog = 2131559466;

    public static int cell_search_product_grid_v4_delivery = 2131559467;

    public static int cell_search_product_grid_v4_price = 2131559468;

    public static int cell_search_product_grid_v4_seller = 2131559469;

    public static int cell_search_product_grid_v4_title = 2131559470;

    public static int cell_search_product_popup = 2131559471;

    public static int cell_search_product_seemore = 2131559472;

    public static int cell_search_product_seemore_white = 2131559473;

    public static int cell_search_product_seemore_white_graph = 2131559474;

    public static int cell_search_product_seemore_white_review = 2131559475;

    public static int cell_search_product_v2 = 2131559476;

    public static int cell_search_product_v3 = 2131559477;

    public static int cell_search_product_v3_preview_snippet_benefit_row = 2131559478;

    public static int cell_search_product_v3_preview_snippet_comingsoon = 2131559479;

    public static int cell_search_product_v3_preview_snippet_product = 2131559480;

    public static int cell_search_product_v3_preview_snippet_review_row = 2131559481;

    public static int cell_search_product_v3_snippet = 2131559482;

    public static int cell_search_product_v3_snippet_benefit_row = 2131559483;

    public static int cell_search_product_v3_snippet_others_row = 2131559484;

    public static int cell_search_product_v3_snippet_product_row = 2131559485;

    public static int cell_search_product_v3_snippet_review_row = 2131559486;

    public static int cell_search_product_v3_snippet_tab = 2131559487;

    public static int cell_search_product_v4 = 2131559488;

    public static int cell_search_product_v4_catalog = 2131559489;

    public static int cell_search_product_v4_coming = 2131559490;

    public static int cell_search_product_v4_counsel = 2131559491;

    public static int cell_search_product_v4_extra = 2131559492;

    public static int cell_search_product_v4_image = 2131559493;

    public static int cell_search_product_v4_price = 2131559494;

    public static int cell_search_product_v4_price_catalog = 2131559495;

    public static int cell_search_product_v4_product = 2131559496;

    public static int cell_search_product_v4_seller = 2131559497;

    public static int cell_search_product_v4_star = 2131559498;

    public static int cell_search_product_v4_title = 2131559499;

    public static int cell_search_prohibited_word_result = 2131559500;

    public static int cell_search_q_check_filter = 2131559501;

    public static int cell_search_q_filter = 2131559502;

    public static int cell_search_q_filter_sub = 2131559503;

    public static int cell_search_query_reformulation = 2131559504;

    public static int cell_search_quick_filter = 2131559505;

    public static int cell_search_quick_filter_row = 2131559506;

    public static int cell_search_recommended_gifts = 2131559507;

    public static int cell_search_recommended_gifts_item = 2131559508;

    public static int cell_search_related_keywords = 2131559509;

    public static int cell_search_related_keywords_item = 2131559510;

    public static int cell_search_rental_car = 2131559511;

    public static int cell_search_restricted_notice = 2131559512;

    public static int cell_search_restricted_notice_item = 2131559513;

    public static int cell_search_review_card = 2131559514;

    public static int cell_search_review_card_basic = 2131559515;

    public static int cell_search_review_card_footer = 2131559516;

    public static int cell_search_review_card_header = 2131559517;

    public static int cell_search_review_card_player = 2131559518;

    public static int cell_search_review_magazine = 2131559519;

    public static int cell_search_review_magazine_catalog = 2131559520;

    public static int cell_search_review_magazine_item = 2131559521;

    public static int cell_search_review_magazine_item_body = 2131559522;

    public static int cell_search_review_magazine_item_header = 2131559523;

    public static int cell_search_review_magazine_item_stars = 2131559524;

    public static int cell_search_same_day_delivery = 2131559525;

    public static int cell_search_same_day_delivery_item = 2131559526;

    public static int cell_search_selected_q_filter = 2131559527;

    public static int cell_search_selected_q_filter_item = 2131559528;

    public static int cell_search_sorting = 2131559529;

    public static int cell_search_sorting_popup = 2131559530;

    public static int cell_search_sorting_popup_anne = 2131559531;

    public static int cell_search_sorting_popup_item = 2131559532;

    public static int cell_search_sorting_v2 = 2131559533;

    public static int cell_search_sorting_v4 = 2131559534;

    public static int cell_search_style_finder = 2131559535;

    public static int cell_search_style_finder_item = 2131559536;

    public static int cell_search_t_lounge = 2131559537;

    public static int cell_search_t_lounge_product_item = 2131559538;

    public static int cell_search_t_lounge_product_item_last = 2131559539;

    public static int cell_search_t_lounge_tab_item = 2131559540;

    public static int cell_search_t_lounge_v2 = 2131559541;

    public static int cell_search_tab = 2131559542;

    public static int cell_search_tab_gateway = 2131559543;

    public static int cell_search_tab_gateway_item = 2131559544;

    public static int cell_search_tab_promotion = 2131559545;

    public static int cell_search_tab_v2 = 2131559546;

    public static int cell_search_theme_catalogs = 2131559547;

    public static int cell_search_theme_catalogs_item = 2131559548;

    public static int cell_search_theme_collection = 2131559549;

    public static int cell_search_theme_collection_item = 2131559550;

    public static int cell_search_theme_collection_three_container = 2131559551;

    public static int cell_search_theme_collection_two_container = 2131559552;

    public static int cell_search_timedeal = 2131559553;

    public static int cell_search_timedeal_v2 = 2131559554;

    public static int cell_search_timedeal_v2_item = 2131559555;

    public static int cell_search_title_image_viewpager_dialog = 2131559556;

    public static int cell_search_title_image_viewpager_dialog_dot = 2131559557;

    public static int cell_search_title_image_viewpager_dialog_item = 2131559558;

    public static int cell_search_title_prdhlist_ad = 2131559559;

    public static int cell_search_title_prdhlist_ad_item = 2131559560;

    /**
     * cell_search_top_tab (2131559561) ends the cell_search_ run. cell_select_filter follows at
     * 2131559562, continuing the cell_ numbering without a break.
     */
    public static int cell_search_top_tab = 2131559561;

    public static int cell_select_filter = 2131559562;

    public static int cell_select_filter_item = 2131559563;

    public static int cell_select_hotel_filter = 2131559564;

    public static int cell_select_hotel_filter_item = 2131559565;

    public static int cell_service_gate = 2131559566;

    public static int cell_shocking_app_link = 2131559567;

    public static int cell_shocking_deal_product_b = 2131559568;

    public static int cell_shocking_deal_product_item_b = 2131559569;

    public static int cell_shocking_deal_top_tab = 2131559570;

    public static int cell_shocking_more_link = 2131559571;

    public static int cell_simple_best_product_item = 2131559572;

    public static int cell_slide_banner = 2131559573;

    public static int cell_slide_banner_item = 2131559574;

    public static int cell_slide_products = 2131559575;

    public static int cell_soho_gallery_group = 2131559576;

    public static int cell_special = 2131559577;

    public static int cell_special_twin_row = 2131559578;

    public static int cell_style_curation_left = 2131559579;

    public static int cell_style_curation_right = 2131559580;

    public static int cell_style_gender_radio = 2131559581;

    public static int cell_sub_tabs = 2131559582;

    public static int cell_subtab_info = 2131559583;

    public static int cell_t_world_direct_item = 2131559584;

    public static int cell_tab = 2131559585;

    public static int cell_tab_deal = 2131559586;

    public static int cell_tabs_luxury_img_circle_scroll = 2131559587;

    public static int cell_tabs_luxury_img_circle_scroll_item = 2131559588;

    public static int cell_tag_contents_list = 2131559589;

    public static int cell_tag_contents_list_row = 2131559590;

    public static int cell_talk_and_style_banner = 2131559591;

    public static int cell_talk_and_style_tip = 2131559592;

    public static int cell_talk_and_style_tip_list_row = 2131559593;

    public static int cell_talk_banner = 2131559594;

    public static int cell_talk_bottom_area = 2131559595;

    /**
     * cell_talk_bottom_area is 2131559595 and this _tablet field 2131559596. This is another case
     * where the tablet ID is the base ID plus one.
     */
    public static int cell_talk_bottom_area_tablet = 2131559596;

    public static int cell_text_line = 2131559597;

    public static int cell_top_brand_area = 2131559598;

    public static int cell_top_category_fashion_list = 2131559599;

    public static int cell_top_category_fashion_list_row = 2131559600;

    public static int cell_top_category_tour_list = 2131559601;

    public static int cell_top_category_tour_list_item = 2131559602;

    /**
     * cell_top_category_tour_list_tablet (2131559603) sits two above cell_top_category_tour_list
     * (2131559601), with the _item field at 2131559602 between them.
     */
    public static int cell_top_category_tour_list_tablet = 2131559603;

    public static int cell_top_gender_select = 2131559604;

    public static int cell_top_line_banner = 2131559605;

    public static int cell_top_line_category_2row = 2131559606;

    public static int cell_top_line_category_3row = 2131559607;

    public static int cell_top_line_tab_item = 2131559608;

    public static int cell_top_promotion_space = 2131559609;

    public static int cell_tour_deal_product_banner = 2131559610;

    public static int cell_tour_product_banner = 2131559611;

    public static int cell_tour_product_section = 2131559612;

    public static int cell_tour_product_section_b = 2131559613;

    public static int cell_tour_product_section_b_item = 2131559614;

    public static int cell_tour_product_section_item = 2131559615;

    public static int cell_tour_promotion = 2131559616;

    public static int cell_tour_promotion_item = 2131559617;

    public static int cell_tour_quick_search = 2131559618;

    public static int cell_tour_quick_search_bottom_button = 2131559619;

    public static int cell_tour_quick_search_content = 2131559620;

    public static int cell_tour_quick_search_maintab_item = 2131559621;

    public static int cell_tour_quick_search_subtab_item = 2131559622;

    public static int cell_tour_search_banner = 2131559623;

    public static int cell_tour_search_banner_item = 2131559624;

    public static int cell_trend_banner = 2131559625;

    public static int cell_unsupport = 2131559626;

    public static int cell_video_banner = 2131559627;

    public static int cell_weekly_pop_plan = 2131559628;

    public static int cell_weekly_pop_plan_list = 2131559629;

    /**
     * cell_weekly_pop_plan_tab (2131559630) is the last of the 1,131 gap-free cell_ values. Any
     * lookup that assumes consecutive numbering must stop here.
     */
    public static int cell_weekly_pop_plan_tab = 2131559630;

    /**
     * Numbering resumes with a step of 25 after the cell_ run (2131559655 − 2131559630). The five
     * contact_ fields then run consecutively to contact_view at 2131559659.
     */
    public static int contact_index_layout = 2131559655;

    public static int contact_item_layout = 2131559656;

    public static int contact_permission_dialog = 2131559657;

    public static int contact_selected_layout = 2131559658;

    public static int contact_view = 2131559659;

    public static int contents_autostart_movieview = 2131559660;

    public static int contents_review_my_product_item = 2131559661;

    /**
     * custom_dialog is 2131559663, a step of 2 from contents_review_my_product_item (2131559661).
     * No value between them is held by any field in this class.
     */
    public static int custom_dialog = 2131559663;

    /**
     * The nine dialog_ fields hold 2131559680, 681, 684, 688, 690, 691, 692, 698 and 699 (all
     * prefixed 21315596). Their values still rise in declaration order, but the names do not
     * follow alphabetical order: dialog_quavifen (2131559688) comes before
     * dialog_product_detail_drawer (2131559690). A maintainer should not rely on either order.
     */
    public static int dialog_cart_result_bottom_sheet = 2131559680;

    public static int dialog_channel_subscribe = 2131559681;

    public static int dialog_map_module = 2131559684;

    public static int dialog_quavifen = 2131559688;

    public static int dialog_product_detail_drawer = 2131559690;

    public static int dialog_product_review_filter = 2131559691;

    public static int dialog_product_review_option_b = 2131559692;

    public static int dialog_share_module = 2131559698;

    public static int dialog_test_edit = 2131559699;

    /**
     * The left and right coupon layouts are the adjacent IDs 2131559702 and 2131559703. They are
     * two separate fields, and code that swaps sides has to read the other one.
     */
    public static int double_coupon_layout_left = 2131559702;

    public static int double_coupon_layout_right = 2131559703;

    public static int extra_popup_layout = 2131559720;

    public static int extra_popup_view = 2131559721;

    /**
     * The 22 fragment_ fields span 2131559723 to 2131559753, 31 integers. Their values are not
     * consecutive: fragment_category_page (2131559724) is followed by fragment_grid_photo_review
     * at 2131559726.
     */
    public static int fragment_category = 2131559723;

    public static int fragment_category_page = 2131559724;

    public static int fragment_grid_photo_review = 2131559726;

    public static int fragment_live11 = 2131559727;

    public static int fragment_live11_swipe = 2131559728;

    public static int fragment_live11_vod = 2131559729;

    public static int fragment_option_add_on = 2131559733;

    public static int fragment_option_input = 2131559734;

    public static int fragment_option_list = 2131559735;

    public static int fragment_option_selection = 2131559736;

    public static int fragment_order_drawer = 2131559737;

    public static int fragment_product = 2131559739;

    public static int fragment_product_detail = 2131559740;

    public static int fragment_product_group = 2131559741;

    public static int fragment_product_group_detail_new = 2131559742;

    public static int fragment_product_group_sub = 2131559743;

    public static int fragment_product_group_sub_review = 2131559744;

    public static int fragment_pui = 2131559746;

    public static int fragment_pui_home = 2131559747;

    public static int fragment_search = 2131559750;

    public static int fragment_search_tab = 2131559751;

    public static int fragment_talk = 2131559753;

    /**
     * gnbmain_bottom, gnbmain_top, gnbmain_top_logoday_scroll, gnbsub and gnbsub_product_detail
     * take the five consecutive values 2131559757 to 2131559761.
     */
    public static int gnbmain_bottom = 2131559757;

    public static int gnbmain_top = 2131559758;

    public static int gnbmain_top_logoday_scroll = 2131559759;

    public static int gnbsub = 2131559760;

    public static int gnbsub_product_detail = 2131559761;

    /**
     * The four holder_option_ fields run consecutively from 2131559762 to 2131559765, directly
     * after gnbsub_product_detail (2131559761).
     */
    public static int holder_option_add_on_body = 2131559762;

    public static int holder_option_add_on_header = 2131559763;

    public static int holder_option_input = 2131559764;

    public static int holder_option_list = 2131559765;

    public static int info_toast = 2131559769;

    /**
     * The 18 item_ fields span 2131559773 to 2131559794, 22 integers, so the values are not
     * consecutive. For example, item_cart_recommendation_section is 2131559774 and
     * item_product_deal_sheet is 2131559779.
     */
    public static int item_cart_recommendation = 2131559773;

    public static int item_cart_recommendation_section = 2131559774;

    public static int item_product_deal_sheet = 2131559779;

    public static int item_product_deal_sheet_header = 2131559780;

    public static int item_product_discount_box_style = 2131559781;

    public static int item_product_discount_button_style = 2131559782;

    public static int item_product_discount_divider = 2131559783;

    public static int item_product_discount_guidance_item = 2131559784;

    public static int item_product_discount_spacer = 2131559785;

    public static int item_product_discount_text_style = 2131559786;

    public static int item_product_group_navigation = 2131559787;

    public static int item_product_option_card = 2131559788;

    public static int item_product_option_card_item = 2131559789;

    public static int item_product_option_dropdown = 2131559790;

    public static int item_product_order_add_on = 2131559791;

    public static int item_product_order_main = 2131559792;

    public static int item_store_bundle_discount = 2131559793;

    public static int item_store_bundle_discount_page = 2131559794;

    public static int kkuk_double_tab_guide_item = 2131559795;

    /**
     * The 146 layout_ fields span 2131559796 to 2131559953, 158 integers, so some neighbouring
     * values differ by more than one. For example, layout_default_popup (2131559809) follows
     * layout_checkbox_sorting_popup_item (2131559807).
     */
    public static int layout_anchored_info_popup = 2131559796;

    public static int layout_animate_timer = 2131559797;

    public static int layout_animate_timer_red = 2131559798;

    public static int layout_banner_pagination_video_player = 2131559799;

    public static int layout_basket_product_floating = 2131559800;

    public static int layout_billbanner_item = 2131559801;

    public static int layout_brand_11_slot = 2131559802;

    public static int layout_cart_icon = 2131559803;

    public static int layout_chat_notification = 2131559804;

    public static int layout_checkbox_item = 2131559805;

    public static int layout_checkbox_sorting_popup = 2131559806;

    public static int layout_checkbox_sorting_popup_item = 2131559807;

    public static int layout_default_popup = 2131559809;

    public static int layout_dlg_category_filter_more = 2131559810;

    public static int layout_dlv_floating = 2131559811;

    public static int layout_edge = 2131559812;

    public static int layout_exhibition_banner_bottom_sheet = 2131559813;

    public static int layout_exhibition_banner_overflow_scroll = 2131559814;

    public static int layout_exhibition_banner_overflow_scroll_item = 2131559815;

    public static int layout_exhibition_banner_overflow_video = 2131559816;

    public static int layout_floating_banner = 2131559817;

    /**
     * layout_hybrid_browser is 2131559822, five above layout_floating_banner (2131559817).
     */
    public static int layout_hybrid_browser = 2131559822;

    public static int layout_hybrid_searchboard_pager_personalized_ad = 2131559823;

    public static int layout_hybrid_searchboard_pager_personalized_ad_item = 2131559824;

    public static int layout_hybrid_searchboard_pager_ranking = 2131559825;

    public static int layout_hybrid_searchboard_pager_ranking_item = 2131559826;

    public static int layout_hybrid_searchboard_pager_ranking_page = 2131559827;

    public static int layout_hybrid_searchboard_pager_recent = 2131559828;

    public static int layout_hybrid_searchboard_pager_recent_item = 2131559829;

    public static int layout_keyword_ranking_list = 2131559831;

    public static int layout_keyword_ranking_list_item = 2131559832;

    public static int layout_keyword_ranking_standard_time = 2131559833;

    public static int layout_like_icon = 2131559834;

    public static int layout_line_banner_motion = 2131559835;

    public static int layout_live11_alert_dialog = 2131559836;

    public static int layout_live11_big_board = 2131559837;

    public static int layout_live11_big_coupon = 2131559838;

    public static int layout_live11_chat = 2131559839;

    public static int layout_live11_highlight_pager_item = 2131559840;

    public static int layout_live11_main_card_video_player = 2131559841;

    public static int layout_live11_notice_dialog = 2131559842;

    public static int layout_live11_product_dialog = 2131559843;

    public static int layout_live11_product_list_item = 2131559844;

    public static int layout_live11_product_list_item_benefit = 2131559845;

    public static int layout_live11_product_pager_item = 2131559846;

    public static int layout_live11_show_host_dialog = 2131559847;

    public static int layout_live11_show_host_dialog_item = 2131559848;

    public static int layout_live11_show_host_item = 2131559849;

    public static int layout_live11_video_player = 2131559850;

    public static int layout_live11_vod_control_view = 2131559851;

    public static int layout_live11_vod_player = 2131559852;

    public static int layout_live_alarm_notification_popup = 2131559853;

    public static int layout_loading = 2131559854;

    public static int layout_loading_frame = 2131559855;

    public static int layout_main_home_tab_layer = 2131559856;

    public static int layout_main_native_fragment = 2131559857;

    public static int layout_main_tabview = 2131559858;

    public static int layout_main_webview_fragment = 2131559859;

    public static int layout_mart_cart = 2131559860;

    public static int layout_mart_cart_small = 2131559861;

    /**
     * layout_middle_categories is 2131559865, a step of 4 from layout_mart_cart_small
     * (2131559861).
     */
    public static int layout_middle_categories = 2131559865;

    public static int layout_movie_popup = 2131559866;

    public static int layout_movie_popup_product = 2131559867;

    public static int layout_movie_popup_view = 2131559868;

    public static int layout_navi_item_image_and_text = 2131559871;

    public static int layout_navi_item_text = 2131559872;

    public static int layout_new_keyword_ranking_standard_time = 2131559873;

    public static int layout_notice_list_item = 2131559874;

    public static int layout_nudge_bubble = 2131559875;

    public static int layout_order_drawer_tooltip = 2131559876;

    public static int layout_permission = 2131559877;

    public static int layout_phone_counseling_popup = 2131559878;

    public static int layout_planet_error_view = 2131559879;

    public static int layout_planet_feed_ad = 2131559880;

    public static int layout_product_cart_recommend_dialog_fragment = 2131559881;

    public static int layout_product_cart_recommend_item = 2131559882;

    public static int layout_product_cart_recommend_item_title = 2131559883;

    public static int layout_product_money_back_dialog_fragment = 2131559884;

    public static int layout_product_option_dropdown = 2131559885;

    public static int layout_product_option_name = 2131559886;

    public static int layout_product_quantity_selector = 2131559887;

    public static int layout_product_review_video_player = 2131559888;

    public static int layout_product_top_video_player = 2131559889;

    public static int layout_pui_contents_subtitle_sorting_popup = 2131559890;

    public static int layout_pui_contents_subtitle_sorting_popup_item = 2131559891;

    public static int layout_quick_view_floating = 2131559892;

    public static int layout_quick_view_item = 2131559893;

    public static int layout_quick_view_more = 2131559894;

    public static int layout_real_time_keyword = 2131559895;

    public static int layout_real_time_keyword_item = 2131559896;

    public static int layout_recent_viewed_product_fragment = 2131559897;

    public static int layout_review_detail_adult_item = 2131559898;

    public static int layout_review_detail_control_view = 2131559899;

    public static int layout_review_detail_dialog_fragment = 2131559900;

    public static int layout_review_detail_fragment = 2131559901;

    public static int layout_review_detail_horizontal_item = 2131559902;

    public static int layout_review_detail_loading = 2131559903;

    public static int layout_review_detail_vertical_item = 2131559904;

    public static int layout_review_detail_video_player = 2131559905;

    public static int layout_right_search_attribute_item = 2131559907;

    public static int layout_right_search_category_item = 2131559908;

    public static int layout_right_search_full_filter = 2131559909;

    public static int layout_right_search_full_filter_row_col3 = 2131559910;

    public static int layout_right_search_full_filter_row_col6 = 2131559911;

    public static int layout_right_search_item_check = 2131559912;

    public static int layout_right_search_item_radio = 2131559913;

    public static int layout_right_search_menu = 2131559914;

    public static int layout_right_search_menu_all_item_check = 2131559915;

    public static int layout_right_search_menu_attr_tab_item = 2131559916;

    public static int layout_right_search_menu_attribute = 2131559917;

    public static int layout_right_search_menu_benefit = 2131559918;

    public static int layout_right_search_menu_benefit_item = 2131559919;

    public static int layout_right_search_menu_brand = 2131559920;

    public static int layout_right_search_menu_brand_item = 2131559921;

    public static int layout_right_search_menu_category = 2131559922;

    public static int layout_right_search_menu_detail = 2131559923;

    public static int layout_right_search_menu_nodata = 2131559924;

    public static int layout_right_search_menu_option = 2131559925;

    public static int layout_right_search_menu_option_tab_item = 2131559926;

    public static int layout_right_search_menu_partner_item = 2131559927;

    public static int layout_right_search_menu_partners = 2131559928;

    public static int layout_right_search_menu_price = 2131559929;

    public static int layout_right_search_menu_product_type = 2131559930;

    public static int layout_right_search_menu_product_type_item = 2131559931;

    public static int layout_right_search_menu_v4 = 2131559932;

    public static int layout_right_search_menu_v4_a = 2131559933;

    public static int layout_right_search_menu_v4_big_item = 2131559934;

    public static int layout_right_search_menu_v4_brand_all = 2131559935;

    public static int layout_right_search_menu_v4_category_all = 2131559936;

    public static int layout_right_search_menu_v4_distributor_all = 2131559937;

    public static int layout_right_search_menu_v4_filter = 2131559938;

    public static int layout_right_search_menu_v4_grid_items = 2131559939;

    public static int layout_right_search_menu_v4_item = 2131559940;

    public static int layout_right_search_menu_v4_select_item = 2131559941;

    public static int layout_right_search_option_item = 2131559942;

    public static int layout_right_web_menu = 2131559943;

    public static int layout_search_animate_timer_red = 2131559944;

    public static int layout_search_recommend_header = 2131559945;

    public static int layout_search_recommend_item = 2131559946;

    public static int layout_standard_popup_dialog = 2131559947;

    public static int layout_standard_popup_dialog_item = 2131559948;

    public static int layout_thumbnail_indicator = 2131559949;

    public static int layout_tooltip_display_maintab_view = 2131559950;

    public static int layout_tooltip_hidden_maintab_view = 2131559951;

    public static int layout_vertical_marquee_textview = 2131559952;

    /**
     * layout_video_auto_start_setting_popup (2131559953) ends the layout_ group.
     * life_rental_product_area_item_last follows at 2131559954, even though other life_rental
     * fields in the cell_ run sit near 2131558687.
     */
    public static int layout_video_auto_start_setting_popup = 2131559953;

    public static int life_rental_product_area_item_last = 2131559954;

    /**
     * login_subtoolbar (2131559961) and login_titlebar (2131559962) follow a step of 7 from
     * life_rental_product_area_item_last.
     */
    public static int login_subtoolbar = 2131559961;

    public static int login_titlebar = 2131559962;

    public static int main_activity_v7 = 2131559968;

    public static int main_event_btn = 2131559969;

    /**
     * movie_option_activity is 2131560008, 39 above main_event_btn (2131559969). no_network then
     * jumps a further 34, to 2131560042.
     */
    public static int movie_option_activity = 2131560008;

    public static int no_network = 2131560042;

    /**
     * The collapsed and expanded notification layouts are the adjacent IDs 2131560045 and
     * 2131560046. They are two separate fields to read when both are needed.
     */
    public static int notification_custom_collapsed = 2131560045;

    public static int notification_custom_expand = 2131560046;

    /**
     * The 18 option_cell_ fields fill 2131560065 to 2131560082 with no gap (2131560082 −
     * 2131560065 + 1 = 18). option_keypad continues at 2131560083.
     */
    public static int option_cell_add_option_select_c = 2131560065;

    public static int option_cell_cal_c = 2131560066;

    public static int option_cell_caption = 2131560067;

    public static int option_cell_caption_c = 2131560068;

    public static int option_cell_dropdown_caption_c = 2131560069;

    public static int option_cell_input = 2131560070;

    public static int option_cell_line_c = 2131560071;

    public static int option_cell_line_with_top_padding_c = 2131560072;

    public static int option_cell_no_data = 2131560073;

    public static int option_cell_option_search_keyword_c = 2131560074;

    public static int option_cell_option_select_c = 2131560075;

    public static int option_cell_option_select_caption_c = 2131560076;

    public static int option_cell_option_select_row_c = 2131560077;

    public static int option_cell_prd_delivery_visit = 2131560078;

    public static int option_cell_product_select_caption_d = 2131560079;

    public static int option_cell_product_select_row_d = 2131560080;

    public static int option_cell_selected_option_d = 2131560081;

    public static int option_cell_selected_quantity_c = 2131560082;

    public static int option_keypad = 2131560083;

    /**
     * This starts a run of 150 fields, pcell_biz_member_benefit and then the pcell_cell_ names
     * down to pcell_cell_webview, filling 2131560085 to 2131560234 with no gap. Value = 2131560085
     * + position. For example, pcell_cell_store is at position 137 and holds 2131560222.
     */
    public static int pcell_biz_member_benefit = 2131560085;

    public static int pcell_cell_ad_benefit_b = 2131560086;

    public static int pcell_cell_ad_benefit_item = 2131560087;

    public static int pcell_cell_additional_benefit = 2131560088;

    public static int pcell_cell_address_popup = 2131560089;

    public static int pcell_cell_address_popup_item = 2131560090;

    public static int pcell_cell_bestpick = 2131560091;

    public static int pcell_cell_bestpick_item = 2131560092;

    public static int pcell_cell_bestpick_item_bottom = 2131560093;

    public static int pcell_cell_branding_banner = 2131560094;

    public static int pcell_cell_catalog_attribute = 2131560095;

    public static int pcell_cell_catalog_attribute_icon_item = 2131560096;

    public static int pcell_cell_catalog_winner_info = 2131560097;

    public static int pcell_cell_category_attribute_items = 2131560098;

    public static int pcell_cell_contents = 2131560099;

    public static int pcell_cell_contents_item = 2131560100;

    public static int pcell_cell_deal_top = 2131560101;

    public static int pcell_cell_delivery_banner = 2131560102;

    public static int pcell_cell_desc_img_banners = 2131560103;

    public static int pcell_cell_description_web_banner = 2131560104;

    public static int pcell_cell_detail_e = 2131560105;

    public static int pcell_cell_detail_promotion_flag = 2131560106;

    public static int pcell_cell_detail_satisfy_e = 2131560107;

    public static int pcell_cell_divider_small = 2131560108;

    public static int pcell_cell_divider_thin = 2131560109;

    public static int pcell_cell_divier = 2131560110;

    public static int pcell_cell_dum_popup = 2131560111;

    public static int pcell_cell_dum_popup_b = 2131560112;

    public static int pcell_cell_family_plus_benefit = 2131560113;

    public static int pcell_cell_flagship_store = 2131560114;

    public static int pcell_cell_footer_banner = 2131560115;

    public static int pcell_cell_keyword_recommend = 2131560116;

    public static int pcell_cell_loading = 2131560117;

    public static int pcell_cell_mart_delivery = 2131560118;

    public static int pcell_cell_mart_line_banner = 2131560119;

    public static int pcell_cell_mart_qna = 2131560120;

    public static int pcell_cell_membership_banner = 2131560121;

    public static int pcell_cell_moneyback = 2131560122;

    public static int pcell_cell_no_data = 2131560123;

    public static int pcell_cell_no_filtered_data = 2131560124;

    public static int pcell_cell_no_review_data_for_seller = 2131560125;

    public static int pcell_cell_padding = 2131560126;

    public static int pcell_cell_photo_review_b = 2131560127;

    /**
     * The five photo review item fields b1 to b5 hold 2131560128 to 2131560132. The digit in each
     * name matches the last digit of its value minus 7, but nothing in the code depends on that.
     */
    public static int pcell_cell_photo_review_item_b1 = 2131560128;

    public static int pcell_cell_photo_review_item_b2 = 2131560129;

    public static int pcell_cell_photo_review_item_b3 = 2131560130;

    public static int pcell_cell_photo_review_item_b4 = 2131560131;

    public static int pcell_cell_photo_review_item_b5 = 2131560132;

    public static int pcell_cell_photo_review_item_new = 2131560133;

    public static int pcell_cell_photo_review_new = 2131560134;

    public static int pcell_cell_prd_abroad_delivery = 2131560135;

    public static int pcell_cell_prd_benefit = 2131560136;

    public static int pcell_cell_prd_benefit_delivery = 2131560137;

    public static int pcell_cell_prd_book_series = 2131560138;

    public static int pcell_cell_prd_book_series_item = 2131560139;

    public static int pcell_cell_prd_delivery_dum_c = 2131560140;

    public static int pcell_cell_prd_delivery_e = 2131560141;

    public static int pcell_cell_prd_delivery_info = 2131560142;

    public static int pcell_cell_prd_delivery_item_b = 2131560143;

    public static int pcell_cell_prd_desc_image_no_data = 2131560144;

    public static int pcell_cell_prd_ex_image = 2131560145;

    public static int pcell_cell_prd_gift = 2131560146;

    public static int pcell_cell_prd_like_share_b = 2131560147;

    public static int pcell_cell_prd_reserved_sale = 2131560148;

    public static int pcell_cell_prd_review_meta_banner = 2131560149;

    public static int pcell_cell_prd_sal_period_b = 2131560150;

    public static int pcell_cell_prd_sal_use_period = 2131560151;

    public static int pcell_cell_prd_visit_receive_delivery = 2131560152;

    public static int pcell_cell_product_ad_item = 2131560153;

    public static int pcell_cell_product_attr_info = 2131560154;

    public static int pcell_cell_product_attr_info_item = 2131560155;

    public static int pcell_cell_qna_row = 2131560156;

    public static int pcell_cell_qna_tab_filter = 2131560157;

    public static int pcell_cell_qna_write = 2131560158;

    public static int pcell_cell_rental_detail = 2131560159;

    public static int pcell_cell_rental_detail_item = 2131560160;

    public static int pcell_cell_rental_guide_area = 2131560161;

    public static int pcell_cell_rental_special_benefit = 2131560162;

    public static int pcell_cell_rental_special_benefit_item = 2131560163;

    public static int pcell_cell_reservation_deal = 2131560164;

    public static int pcell_cell_reservation_time = 2131560165;

    public static int pcell_cell_review_ad = 2131560166;

    public static int pcell_cell_review_ad_item = 2131560167;

    public static int pcell_cell_review_after_row = 2131560168;

    public static int pcell_cell_review_catalog_prd_more = 2131560169;

    public static int pcell_cell_review_contents_banner = 2131560170;

    public static int pcell_cell_review_filter_b = 2131560171;

    public static int pcell_cell_review_filter_b_layer = 2131560172;

    public static int pcell_cell_review_filter_b_option_item = 2131560173;

    public static int pcell_cell_review_filter_pnt_item = 2131560174;

    public static int pcell_cell_review_filter_view_item = 2131560175;

    public static int pcell_cell_review_more = 2131560176;

    public static int pcell_cell_review_row = 2131560177;

    public static int pcell_cell_review_row_eval_item = 2131560178;

    public static int pcell_cell_review_row_img_item = 2131560179;

    public static int pcell_cell_review_row_profile = 2131560180;

    public static int pcell_cell_review_satisfy_b2 = 2131560181;

    public static int pcell_cell_review_satisfy_b2_point_item = 2131560182;

    public static int pcell_cell_review_satisfy_b_bar_item = 2131560183;

    public static int pcell_cell_review_satisfy_b_bar_sub_item = 2131560184;

    public static int pcell_cell_review_satisfy_b_grid_item = 2131560185;

    public static int pcell_cell_review_snapshot_row = 2131560186;

    public static int pcell_cell_review_summary = 2131560187;

    public static int pcell_cell_review_summary_grid_item = 2131560188;

    public static int pcell_cell_review_summary_grid_middle_item = 2131560189;

    public static int pcell_cell_review_top_banner = 2131560190;

    public static int pcell_cell_reward_point = 2131560191;

    public static int pcell_cell_roadshop_info = 2131560192;

    public static int pcell_cell_roadshop_suitable_prodictlist = 2131560193;

    public static int pcell_cell_seller_review_event = 2131560194;

    public static int pcell_cell_shockingdeal_d = 2131560195;

    public static int pcell_cell_shooting_banner = 2131560196;

    public static int pcell_cell_shopping_recommend = 2131560197;

    public static int pcell_cell_shopping_recommend_top = 2131560198;

    public static int pcell_cell_smartoption_webview = 2131560199;

    public static int pcell_cell_snaphot = 2131560200;

    public static int pcell_cell_snaphot_notice = 2131560201;

    public static int pcell_cell_snaphot_smart_option = 2131560202;

    public static int pcell_cell_snaphot_tip = 2131560203;

    public static int pcell_cell_snapshot_ad_hotclick = 2131560204;

    public static int pcell_cell_snapshot_banner = 2131560205;

    public static int pcell_cell_snapshot_brand_b = 2131560206;

    public static int pcell_cell_snapshot_brand_info = 2131560207;

    public static int pcell_cell_snapshot_category_minimall_b = 2131560208;

    public static int pcell_cell_snapshot_category_minimall_b_rating_info = 2131560209;

    public static int pcell_cell_snapshot_horizontal_last_more = 2131560210;

    public static int pcell_cell_snapshot_horizontal_last_product = 2131560211;

    public static int pcell_cell_snapshot_jijum_b = 2131560212;

    public static int pcell_cell_snapshot_more_c = 2131560213;

    public static int pcell_cell_snapshot_review_b = 2131560214;

    public static int pcell_cell_snapshot_review_nothing = 2131560215;

    public static int pcell_cell_snapshot_smart_option_caption = 2131560216;

    public static int pcell_cell_snapshot_smart_option_grid = 2131560217;

    public static int pcell_cell_snapshot_smart_option_input = 2131560218;

    public static int pcell_cell_snapshot_smart_option_row = 2131560219;

    public static int pcell_cell_snapshot_webview = 2131560220;

    public static int pcell_cell_specified_date_dlv_area = 2131560221;

    public static int pcell_cell_store = 2131560222;

    public static int pcell_cell_store_rating_info_layout = 2131560223;

    public static int pcell_cell_tab = 2131560224;

    public static int pcell_cell_tab_v2 = 2131560225;

    public static int pcell_cell_tag_info = 2131560226;

    public static int pcell_cell_timedeal_b = 2131560227;

    public static int pcell_cell_top_gallery_b = 2131560228;

    public static int pcell_cell_top_gallery_item = 2131560229;

    public static int pcell_cell_view_together_divider = 2131560230;

    public static int pcell_cell_view_together_product = 2131560231;

    public static int pcell_cell_view_together_product_item = 2131560232;

    public static int pcell_cell_view_together_title = 2131560233;

    /**
     * pcell_cell_webview (2131560234) ends the pcell run. pd_ad continues at 2131560235, so the
     * numbering is unbroken across the prefix change.
     */
    public static int pcell_cell_webview = 2131560234;

    /**
     * This starts a run of 72 pd_ fields, ending at pd_tabs_title, with values 2131560235 to
     * 2131560306 and no gap. For example, pd_footer is at position 14 and holds 2131560235 + 14 =
     * 2131560249.
     */
    public static int pd_ad = 2131560235;

    public static int pd_ad_integrated_item = 2131560236;

    public static int pd_ad_integrated_product = 2131560237;

    public static int pd_ad_recommend_product = 2131560238;

    public static int pd_ad_relation_product = 2131560239;

    public static int pd_ai_review_summary = 2131560240;

    public static int pd_ai_review_summary_item = 2131560241;

    public static int pd_apple_trade_in_banner = 2131560242;

    public static int pd_benefit_banner = 2131560243;

    public static int pd_bestpick_review = 2131560244;

    public static int pd_deal_product = 2131560245;

    public static int pd_deal_product_item = 2131560246;

    public static int pd_delivery_additional_guide = 2131560247;

    public static int pd_empty = 2131560248;

    public static int pd_footer = 2131560249;

    public static int pd_free_shipping_bundle = 2131560250;

    public static int pd_gift_area = 2131560251;

    public static int pd_horizontal_review = 2131560252;

    public static int pd_horizontal_review_item = 2131560253;

    public static int pd_horizontal_review_item_more = 2131560254;

    public static int pd_line_banner = 2131560255;

    public static int pd_loading = 2131560256;

    public static int pd_no_data = 2131560257;

    public static int pd_no_data_short = 2131560258;

    public static int pd_point_box = 2131560259;

    public static int pd_point_item = 2131560260;

    public static int pd_point_item_child = 2131560261;

    public static int pd_price_compare = 2131560262;

    public static int pd_price_compare_item = 2131560263;

    public static int pd_product_group_grid = 2131560264;

    public static int pd_product_group_grid_item = 2131560265;

    public static int pd_product_group_item_horizontal = 2131560266;

    public static int pd_product_group_item_vertical = 2131560267;

    public static int pd_product_group_linear = 2131560268;

    public static int pd_product_group_list = 2131560269;

    public static int pd_product_group_title = 2131560270;

    public static int pd_product_web_view_test = 2131560271;

    public static int pd_qna_filter = 2131560272;

    public static int pd_qna_header = 2131560273;

    public static int pd_qna_row = 2131560274;

    public static int pd_relation_product = 2131560275;

    public static int pd_relation_product_item = 2131560276;

    public static int pd_review_ad = 2131560277;

    public static int pd_review_ad_item = 2131560278;

    public static int pd_review_header = 2131560279;

    public static int pd_review_header_selected_filter_item = 2131560280;

    public static int pd_review_metadata_banner = 2131560281;

    public static int pd_review_om_banner = 2131560282;

    public static int pd_review_om_row = 2131560283;

    public static int pd_review_om_row_eval_item = 2131560284;

    public static int pd_review_om_row_item = 2131560285;

    public static int pd_review_om_row_profile = 2131560286;

    public static int pd_review_om_summary = 2131560287;

    public static int pd_review_om_summary_bar_item = 2131560288;

    public static int pd_review_om_summary_bar_item_sub = 2131560289;

    public static int pd_review_om_top_banner = 2131560290;

    public static int pd_review_retail_photo = 2131560291;

    public static int pd_review_retail_photo_item = 2131560292;

    public static int pd_review_top_header = 2131560293;

    public static int pd_same_item_review_title = 2131560294;

    public static int pd_seller = 2131560295;

    public static int pd_seller_benner_item = 2131560296;

    public static int pd_seller_best_product = 2131560297;

    public static int pd_seller_review_event = 2131560298;

    public static int pd_set_product = 2131560299;

    public static int pd_set_product_item = 2131560300;

    public static int pd_store_bundle_discount = 2131560301;

    public static int pd_store_info = 2131560302;

    public static int pd_tabs_product_info = 2131560303;

    public static int pd_tabs_qna = 2131560304;

    public static int pd_tabs_seller_info = 2131560305;

    /**
     * pd_tabs_title (2131560306) ends the pd_ run. photo_review follows at 2131560307, and the
     * four photo_review fields run consecutively to 2131560310.
     */
    public static int pd_tabs_title = 2131560306;

    public static int photo_review = 2131560307;

    public static int photo_review_grid_row = 2131560308;

    public static int photo_review_page_movie = 2131560309;

    public static int photo_review_page_photo = 2131560310;

    /**
     * photoselector_progress is 2131560326, 16 above photo_review_page_photo (2131560310).
     * popup_autostart_movieview follows at 2131560329.
     */
    public static int photoselector_progress = 2131560326;

    public static int popup_autostart_movieview = 2131560329;

    public static int popupbrowser_layout_main = 2131560330;

    public static int popupbrowser_layout_main2 = 2131560331;

    /**
     * The ten product_ fields span 2131560348 to 2131560360, 13 integers. The step from
     * product_detail_tooltip_layout (2131560355) to product_option_drawer_d (2131560359) is 4.
     */
    public static int product_bottom_popup_info_layout = 2131560348;

    public static int product_deal_live11_videoplayer_layout = 2131560349;

    public static int product_detail_custom_toast = 2131560350;

    public static int product_detail_img_viewer = 2131560351;

    public static int product_detail_img_viewer_page_item = 2131560352;

    public static int product_detail_img_viewer_thum_list_item = 2131560353;

    public static int product_detail_order_drawer_new = 2131560354;

    public static int product_detail_tooltip_layout = 2131560355;

    public static int product_option_drawer_d = 2131560359;

    public static int product_timeline_video_view = 2131560360;

    /**
     * The 37 pui_ fields fill 2131560361 to 2131560397 with no gap (2131560397 − 2131560361 + 1 =
     * 37).
     */
    public static int pui_benefit_item = 2131560361;

    public static int pui_cap_b_01 = 2131560362;

    public static int pui_cap_b_02 = 2131560363;

    public static int pui_cap_b_03 = 2131560364;

    public static int pui_icon_layout = 2131560365;

    public static int pui_info_a_01 = 2131560366;

    public static int pui_info_b_01 = 2131560367;

    public static int pui_info_b_01_vertical = 2131560368;

    public static int pui_info_b_01_vertical_counsel = 2131560369;

    public static int pui_info_b_03 = 2131560370;

    public static int pui_info_c_02_vertical = 2131560371;

    public static int pui_info_c_02_vertical_counsel = 2131560372;

    public static int pui_info_country = 2131560373;

    public static int pui_info_d_01 = 2131560374;

    public static int pui_info_d_02 = 2131560375;

    public static int pui_info_d_09 = 2131560376;

    public static int pui_info_deal = 2131560377;

    public static int pui_outlet_grid_prod = 2131560378;

    public static int pui_relates_a_01 = 2131560379;

    public static int pui_relates_a_01_compact = 2131560380;

    public static int pui_relates_a_01_compact_vertical = 2131560381;

    public static int pui_relates_a_04_01 = 2131560382;

    public static int pui_relates_a_04_02 = 2131560383;

    public static int pui_relates_attribute = 2131560384;

    public static int pui_relates_attribute_divider = 2131560385;

    public static int pui_relates_c_02_compact_vertical = 2131560386;

    public static int pui_relates_coupon = 2131560387;

    public static int pui_relates_double_coupon = 2131560388;

    public static int pui_relates_exhibition = 2131560389;

    public static int pui_relates_productscroll = 2131560390;

    public static int pui_relates_productscroll_item = 2131560391;

    public static int pui_relates_productscroll_item_more = 2131560392;

    public static int pui_relates_review = 2131560393;

    public static int pui_relates_searchkeyword = 2131560394;

    public static int pui_relates_searchkeyword_item = 2131560395;

    public static int pui_relates_store_go = 2131560396;

    public static int pui_relates_trip = 2131560397;

    /**
     * The seven push_ fields take 2131560400 to 2131560406 consecutively, and qna_selector_dialog
     * follows at 2131560407.
     */
    public static int push_device_activity = 2131560400;

    public static int push_device_item = 2131560401;

    public static int push_setting_activity = 2131560402;

    public static int push_setting_group = 2131560403;

    public static int push_setting_item = 2131560404;

    public static int push_setting_item_accessory_timerange = 2131560405;

    public static int push_setting_item_text = 2131560406;

    public static int qna_selector_dialog = 2131560407;

    /**
     * The 11 review_ fields fill 2131560413 to 2131560423 with no gap.
     * right_search_menu_detail_inkey continues at 2131560424.
     */
    public static int review_autostart_movieview = 2131560413;

    public static int review_filter_dialog = 2131560414;

    public static int review_filter_item_addable_divider = 2131560415;

    public static int review_filter_item_seletable = 2131560416;

    public static int review_filter_item_title = 2131560417;

    public static int review_option_cell_keyword = 2131560418;

    public static int review_option_cell_no_data = 2131560419;

    public static int review_option_cell_option_search_keyword_b = 2131560420;

    public static int review_progress_dot = 2131560421;

    public static int review_report_dialog_acme = 2131560422;

    public static int review_request_loading_dialog = 2131560423;

    public static int right_search_menu_detail_inkey = 2131560424;

    /**
     * The ten search_ fields fill 2131560425 to 2131560434 with no gap, ending at search_view.
     */
    public static int search_autostart_contents_movieview = 2131560425;

    public static int search_autostart_movieview = 2131560426;

    public static int search_gift_dialog = 2131560427;

    public static int search_gift_dialog_item = 2131560428;

    public static int search_hotel_price_info_dialog = 2131560429;

    public static int search_hotel_product_booking_dot_com_info = 2131560430;

    public static int search_hotel_product_description = 2131560431;

    public static int search_review_card_basic_movieview = 2131560432;

    public static int search_review_card_video_view = 2131560433;

    public static int search_view = 2131560434;

    /**
     * The four selector_view_popup_ fields take 2131560438 to 2131560441, after a step of 4 from
     * search_view.
     */
    public static int selector_view_popup_desc_item = 2131560438;

    public static int selector_view_popup_item = 2131560439;

    public static int selector_view_popup_item_ordering_v2 = 2131560440;

    public static int selector_view_popup_item_sexage_v2 = 2131560441;

    /**
     * server_checkup_view, setting_activity, setting_login_activity and
     * setting_titlebar_navigation take 2131560442 to 2131560445 in order, continuing straight from
     * the selector fields.
     */
    public static int server_checkup_view = 2131560442;

    public static int setting_activity = 2131560443;

    public static int setting_login_activity = 2131560444;

    public static int setting_titlebar_navigation = 2131560445;

    /**
     * The four sheetview_ fields take 2131560446 to 2131560449 consecutively.
     */
    public static int sheetview_congrats = 2131560446;

    public static int sheetview_fashion = 2131560447;

    public static int sheetview_product_deal = 2131560448;

    public static int sheetview_standard = 2131560449;

    /**
     * soldout_image_view is 2131560539, 90 above sheetview_standard (2131560449). This is the
     * largest step between neighbouring fields in the class.
     */
    public static int soldout_image_view = 2131560539;

    /**
     * The four spinner_dialog fields, from the base name to v4, take 2131560555 to 2131560558. The
     * version suffix only tracks the rising value and implies nothing else.
     */
    public static int spinner_dialog = 2131560555;

    public static int spinner_dialog_v2 = 2131560556;

    public static int spinner_dialog_v3 = 2131560557;

    public static int spinner_dialog_v4 = 2131560558;

    /**
     * subtoolbar (2131560560) and the nine subtoolbar_icon_ fields fill 2131560560 to 2131560569
     * with no gap.
     */
    public static int subtoolbar = 2131560560;

    public static int subtoolbar_icon_back = 2131560561;

    public static int subtoolbar_icon_custom = 2131560562;

    public static int subtoolbar_icon_home = 2131560563;

    public static int subtoolbar_icon_my = 2131560564;

    public static int subtoolbar_icon_recent = 2131560565;

    public static int subtoolbar_icon_search = 2131560566;

    public static int subtoolbar_icon_shorts = 2131560567;

    public static int subtoolbar_icon_sidemenu = 2131560568;

    public static int subtoolbar_icon_talk = 2131560569;

    public static int tag_view_group_logo_country = 2131560571;

    public static int test_recent_row = 2131560572;

    public static int test_recent_row_nothing = 2131560573;

    /**
     * The four texture*movieview literals here take 2131560574 to 2131560577. The similarly named
     * texture_auto_search_movieview at the end is not one of them, because it takes its value from
     * R.layout instead of a literal.
     */
    public static int texture_gradation_movieview_layout = 2131560574;

    public static int textureautostartmovieview_layout = 2131560575;

    public static int texturemovieview_layout = 2131560576;

    public static int texturemovieview_realtime_layout = 2131560577;

    public static int ticker_container_view = 2131560578;

    public static int timedeal_opt_in_dialog = 2131560579;

    /**
     * tour_no_data is 2131560581, a step of 2 from timedeal_opt_in_dialog (2131560579).
     */
    public static int tour_no_data = 2131560581;

    public static int tree_list_item_wrapper = 2131560582;

    public static int tv_search_recommend_header_ctgr_item = 2131560583;

    public static int used_pcell_grade_banner = 2131560584;

    /**
     * The two vertical_gate_item_type_ fields and vertical_gate_view take 2131560585 to
     * 2131560587. The image and video variants are separate IDs one apart.
     */
    public static int vertical_gate_item_type_image = 2131560585;

    public static int vertical_gate_item_type_video = 2131560586;

    public static int vertical_gate_view = 2131560587;

    /**
     * The 45 view_ fields span 2131560588 to 2131560640, 53 integers. The step from
     * view_action_sheet_dim (2131560589) to view_banner_contents (2131560595) is 6.
     */
    public static int view_action_sheet = 2131560588;

    public static int view_action_sheet_dim = 2131560589;

    public static int view_banner_contents = 2131560595;

    public static int view_banner_contents_dim = 2131560596;

    public static int view_banner_contents_title = 2131560597;

    public static int view_banner_pagination = 2131560598;

    public static int view_banner_timer = 2131560599;

    public static int view_benefits_horizontal_item = 2131560600;

    public static int view_benefits_horizontal_match_item = 2131560601;

    public static int view_benefits_item = 2131560602;

    public static int view_benefits_item_narrow = 2131560603;

    public static int view_category_page_gnb = 2131560604;

    public static int view_channel_info = 2131560605;

    public static int view_compact_price = 2131560606;

    public static int view_custom_feed_header = 2131560607;

    public static int view_floating_crm = 2131560608;

    public static int view_floating_reco = 2131560609;

    /**
     * view_like is 2131560612, three above view_floating_reco (2131560609). view_price is likewise
     * 2131560619, two above view_overflow_video_contents (2131560617).
     */
    public static int view_like = 2131560612;

    public static int view_live_count = 2131560613;

    public static int view_live_status = 2131560614;

    public static int view_luxury_price = 2131560615;

    public static int view_options = 2131560616;

    public static int view_overflow_video_contents = 2131560617;

    public static int view_price = 2131560619;

    public static int view_product_coupon_tooltip = 2131560620;

    public static int view_product_discount = 2131560621;

    public static int view_product_image = 2131560622;

    public static int view_product_item_delivery = 2131560623;

    public static int view_product_item_price = 2131560624;

    public static int view_product_max_discount = 2131560625;

    public static int view_product_restock_alarm_request = 2131560626;

    public static int view_product_restock_alarm_request_popup = 2131560627;

    public static int view_product_review_star = 2131560628;

    public static int view_product_simple_review_single_star = 2131560629;

    public static int view_product_tab_title = 2131560630;

    public static int view_progress_bar = 2131560631;

    public static int view_progressbar_indicator = 2131560632;

    public static int view_rank_badge = 2131560633;

    public static int view_ranking = 2131560634;

    public static int view_rating = 2131560635;

    public static int view_rating_small = 2131560636;

    public static int view_rating_v2 = 2131560637;

    public static int view_shipping_origin = 2131560638;

    public static int view_swatch = 2131560639;

    public static int view_watcher = 2131560640;

    /**
     * The two viewholder_fashion_ fields, web_full_dialog, webview_dialog and widget_layout take
     * 2131560641 to 2131560645 consecutively, continuing from view_watcher (2131560640).
     */
    public static int viewholder_fashion_service_sheet = 2131560641;

    public static int viewholder_fashion_sheet = 2131560642;

    public static int web_full_dialog = 2131560643;

    public static int webview_dialog = 2131560644;

    /**
     * widget_layout holds the largest literal, 2131560645. The literals therefore span 2131560645
     * − 2131558433 = 2212 above the smallest, activity_golden_egg, spread over 1,791 literal
     * fields.
     */
    public static int widget_layout = 2131560645;
    /**
     * This is the only initializer that is not a literal: it takes whatever R.layout holds for
     * texture_auto_search_movieview. R is named without an import, so it resolves to
     * com.renvadex.R. If that R field is a final constant, the compiler copies its number into
     * this class. Otherwise it is read when LayoutIds is initialized, after every literal above,
     * because static initializers run top to bottom. Either way it starts equal to R.layout's
     * value and can be reassigned later like every other field.
     */
    public static int texture_auto_search_movieview = R.layout.texture_auto_search_movieview;
}
