package com.renvadex;

/**
 * Holds view resource IDs.
 */
public abstract class ViewIds {

    /**
     * Each field copies its R.id value once, when this class is first initialized. Reading the
     * field gives the same number as reading R.id directly, unless some code has assigned a new
     * value to it.
     */
    public static int touchTocView = R.id.touchTocView;
    /**
     * The fields are not final, so they are not compile-time constants. Java does not accept them
     * as switch case labels, and the compiler does not inline them into callers.
     */
    public static int touchView = R.id.touchView;
    /**
     * Any code can assign to these public fields. The new value is then seen by every later reader
     * of that field, while R.id itself keeps its value. Only this class's copy changes.
     */
    public static int touch_area = R.id.touch_area;
    /**
     * Entries are kept in plain ASCII order, so uppercase comes before underscore and underscore
     * before lowercase. That is why touchTocView and touchView come before touch_area. New entries
     * should go where that order places them.
     */
    public static int touch_effect_constraint_layout = R.id.touch_effect_constraint_layout;
    /**
     * Each field refers only to R.id and to no other field here. The order in which the fields are
     * initialized therefore has no effect on their values.
     */
    public static int touch_effect_view = R.id.touch_effect_view;
    public static int touch_outside = R.id.touch_outside;
    public static int tour_bottom_button_layout = R.id.tour_bottom_button_layout;
    public static int tour_bottom_button_text = R.id.tour_bottom_button_text;
    public static int track = R.id.track;
    public static int treeListView = R.id.treeListView;
    public static int tvAnchorText = R.id.tvAnchorText;
    public static int tvBadge = R.id.tvBadge;
    public static int tvBannerSubtitle = R.id.tvBannerSubtitle;
    public static int tvBannerTitle = R.id.tvBannerTitle;
    public static int tvBenefit = R.id.tvBenefit;
    public static int tvContents = R.id.tvContents;
    public static int tvCreateDate = R.id.tvCreateDate;
    public static int tvDeliveryCharge = R.id.tvDeliveryCharge;
    public static int tvDiscountRate = R.id.tvDiscountRate;
    public static int tvGroupItemName = R.id.tvGroupItemName;
    public static int tvGroupItemPrice = R.id.tvGroupItemPrice;
    public static int tvGroupItemUnit = R.id.tvGroupItemUnit;
    public static int tvMemId = R.id.tvMemId;
    public static int tvNudging = R.id.tvNudging;
    public static int tvPlayCount = R.id.tvPlayCount;
    /**
     * tvPrice and tv_price are two separate resource names, and so are two separate IDs. Using the
     * wrong one looks up a different view. findViewById returns null when the ID is not in the
     * inflated layout.
     */
    public static int tvPrice = R.id.tvPrice;
    public static int tvPriceDescription = R.id.tvPriceDescription;
    public static int tvProductName = R.id.tvProductName;
    public static int tvText = R.id.tvText;
    public static int tvTitle = R.id.tvTitle;
    /**
     * The numbered age fields are separate IDs that are not grouped in any array here. Code that
     * handles them as a set has to name each one, and must be changed if an entry is added or
     * removed.
     */
    public static int tv_age_01 = R.id.tv_age_01;
    public static int tv_age_02 = R.id.tv_age_02;
    public static int tv_age_03 = R.id.tv_age_03;
    public static int tv_age_04 = R.id.tv_age_04;
    public static int tv_arrive = R.id.tv_arrive;
    public static int tv_best_link_tab_title = R.id.tv_best_link_tab_title;
    public static int tv_best_link_title = R.id.tv_best_link_title;
    public static int tv_best_prd_info = R.id.tv_best_prd_info;
    public static int tv_best_prd_title1 = R.id.tv_best_prd_title1;
    public static int tv_best_prd_title2 = R.id.tv_best_prd_title2;
    public static int tv_booking_description = R.id.tv_booking_description;
    public static int tv_booking_review = R.id.tv_booking_review;
    public static int tv_booking_score = R.id.tv_booking_score;
    public static int tv_booking_text = R.id.tv_booking_text;
    public static int tv_bottom_text = R.id.tv_bottom_text;
    public static int tv_brand = R.id.tv_brand;
    public static int tv_brand_11_slot_link = R.id.tv_brand_11_slot_link;
    public static int tv_brand_11_slot_title = R.id.tv_brand_11_slot_title;
    public static int tv_brand_name = R.id.tv_brand_name;
    public static int tv_cart_countText = R.id.tv_cart_countText;
    public static int tv_category_brand_item_txt = R.id.tv_category_brand_item_txt;
    public static int tv_category_filter_content_title = R.id.tv_category_filter_content_title;
    public static int tv_category_filter_go_search = R.id.tv_category_filter_go_search;
    public static int tv_category_filter_txt = R.id.tv_category_filter_txt;
    public static int tv_category_multi_item_title = R.id.tv_category_multi_item_title;
    public static int tv_category_multi_item_txt = R.id.tv_category_multi_item_txt;
    public static int tv_category_navi_item_left_arrow = R.id.tv_category_navi_item_left_arrow;
    public static int tv_category_navi_item_left_name = R.id.tv_category_navi_item_left_name;
    public static int tv_category_navi_item_right_arrow = R.id.tv_category_navi_item_right_arrow;
    public static int tv_category_navi_item_right_name = R.id.tv_category_navi_item_right_name;
    public static int tv_category_navi_more_txt = R.id.tv_category_navi_more_txt;
    public static int tv_cell_search_brand_go_txt = R.id.tv_cell_search_brand_go_txt;
    public static int tv_cell_search_brand_sub_title = R.id.tv_cell_search_brand_sub_title;
    public static int tv_cell_search_brand_title = R.id.tv_cell_search_brand_title;
    public static int tv_cell_talk_date = R.id.tv_cell_talk_date;
    public static int tv_cell_talk_like_count = R.id.tv_cell_talk_like_count;
    public static int tv_cell_talk_review_count = R.id.tv_cell_talk_review_count;
    public static int tv_cell_talk_title = R.id.tv_cell_talk_title;
    public static int tv_cell_talk_txt_content = R.id.tv_cell_talk_txt_content;
    public static int tv_cell_talk_view_count = R.id.tv_cell_talk_view_count;
    public static int tv_common_more_title = R.id.tv_common_more_title;
    public static int tv_cookie = R.id.tv_cookie;
    public static int tv_corner_banner_category = R.id.tv_corner_banner_category;
    public static int tv_corner_banner_sub_txt = R.id.tv_corner_banner_sub_txt;
    public static int tv_corner_banner_title = R.id.tv_corner_banner_title;
    /**
     * The current and next time fields come in numbered pairs of separate IDs, ending in 0 and 1.
     * Each digit field has to be looked up and updated on its own.
     */
    public static int tv_current_hour0 = R.id.tv_current_hour0;
    public static int tv_current_hour1 = R.id.tv_current_hour1;
    public static int tv_current_minute0 = R.id.tv_current_minute0;
    public static int tv_current_minute1 = R.id.tv_current_minute1;
    public static int tv_current_second0 = R.id.tv_current_second0;
    public static int tv_current_second1 = R.id.tv_current_second1;
    public static int tv_delivery = R.id.tv_delivery;
    public static int tv_department = R.id.tv_department;
    public static int tv_description = R.id.tv_description;
    public static int tv_direct_icon_tag = R.id.tv_direct_icon_tag;
    public static int tv_direct_mid = R.id.tv_direct_mid;
    public static int tv_direct_post = R.id.tv_direct_post;
    public static int tv_direct_pre = R.id.tv_direct_pre;
    public static int tv_discount = R.id.tv_discount;
    public static int tv_discount_layout = R.id.tv_discount_layout;
    public static int tv_discount_price = R.id.tv_discount_price;
    public static int tv_discount_price_won = R.id.tv_discount_price_won;
    public static int tv_distanceToSpot = R.id.tv_distanceToSpot;
    public static int tv_divider_hour = R.id.tv_divider_hour;
    public static int tv_divider_minute = R.id.tv_divider_minute;
    public static int tv_dlg_btn_cancel = R.id.tv_dlg_btn_cancel;
    public static int tv_dlg_btn_confirm = R.id.tv_dlg_btn_confirm;
    public static int tv_dlg_title = R.id.tv_dlg_title;
    public static int tv_dot = R.id.tv_dot;
    public static int tv_duration = R.id.tv_duration;
    public static int tv_event_tab_sub_navi_check = R.id.tv_event_tab_sub_navi_check;
    public static int tv_event_tab_sub_navi_first_coupon = R.id.tv_event_tab_sub_navi_first_coupon;
    public static int tv_event_winner_1st_date = R.id.tv_event_winner_1st_date;
    public static int tv_event_winner_1st_title = R.id.tv_event_winner_1st_title;
    public static int tv_event_winner_2nd_date = R.id.tv_event_winner_2nd_date;
    public static int tv_event_winner_2nd_title = R.id.tv_event_winner_2nd_title;
    public static int tv_event_winner_3rd_date = R.id.tv_event_winner_3rd_date;
    public static int tv_event_winner_3rd_title = R.id.tv_event_winner_3rd_title;
    public static int tv_event_winner_date = R.id.tv_event_winner_date;
    public static int tv_event_winner_title = R.id.tv_event_winner_title;
    public static int tv_fcm_token = R.id.tv_fcm_token;
    public static int tv_filter_icon_text = R.id.tv_filter_icon_text;
    public static int tv_home_billbanner_all_view = R.id.tv_home_billbanner_all_view;
    public static int tv_home_billbanner_all_view_layout = R.id.tv_home_billbanner_all_view_layout;
    public static int tv_home_billbanner_layer_btn_left = R.id.tv_home_billbanner_layer_btn_left;
    public static int tv_home_billbanner_layer_btn_right = R.id.tv_home_billbanner_layer_btn_right;
    public static int tv_home_billbanner_layer_title = R.id.tv_home_billbanner_layer_title;
    public static int tv_home_billbanner_page = R.id.tv_home_billbanner_page;
    public static int tv_home_realtime_keyword_badge = R.id.tv_home_realtime_keyword_badge;
    public static int tv_home_talk_style_category_left_curation = R.id.tv_home_talk_style_category_left_curation;
    public static int tv_home_talk_style_category_left_talk = R.id.tv_home_talk_style_category_left_talk;
    public static int tv_home_talk_style_category_left_trend = R.id.tv_home_talk_style_category_left_trend;
    public static int tv_home_talk_style_category_right_curation = R.id.tv_home_talk_style_category_right_curation;
    public static int tv_home_talk_style_category_right_talk = R.id.tv_home_talk_style_category_right_talk;
    public static int tv_home_talk_style_category_right_trend = R.id.tv_home_talk_style_category_right_trend;
    public static int tv_home_talk_style_title_left_curation = R.id.tv_home_talk_style_title_left_curation;
    public static int tv_home_talk_style_title_left_talk = R.id.tv_home_talk_style_title_left_talk;
    public static int tv_home_talk_style_title_left_trend = R.id.tv_home_talk_style_title_left_trend;
    public static int tv_home_talk_style_title_right_curation = R.id.tv_home_talk_style_title_right_curation;
    public static int tv_home_talk_style_title_right_talk = R.id.tv_home_talk_style_title_right_talk;
    public static int tv_home_talk_style_title_right_trend = R.id.tv_home_talk_style_title_right_trend;
    public static int tv_hotelGrade = R.id.tv_hotelGrade;
    public static int tv_how_about_thum_left_txt = R.id.tv_how_about_thum_left_txt;
    public static int tv_how_about_thum_right_txt = R.id.tv_how_about_thum_right_txt;
    public static int tv_how_about_title_bold = R.id.tv_how_about_title_bold;
    public static int tv_how_about_title_normal = R.id.tv_how_about_title_normal;
    public static int tv_info1 = R.id.tv_info1;
    public static int tv_info2 = R.id.tv_info2;
    public static int tv_intent_url = R.id.tv_intent_url;
    public static int tv_keyword = R.id.tv_keyword;
    public static int tv_keyword_special = R.id.tv_keyword_special;
    public static int tv_log_info = R.id.tv_log_info;
    public static int tv_map_kakao = R.id.tv_map_kakao;
    public static int tv_map_naver = R.id.tv_map_naver;
    public static int tv_map_title = R.id.tv_map_title;
    public static int tv_meta_ctgr_brand_name = R.id.tv_meta_ctgr_brand_name;
    public static int tv_meta_ctgr_brand_txt = R.id.tv_meta_ctgr_brand_txt;
    public static int tv_middle_text_line_left = R.id.tv_middle_text_line_left;
    public static int tv_middle_text_line_right = R.id.tv_middle_text_line_right;
    public static int tv_more = R.id.tv_more;
    public static int tv_more_title_common = R.id.tv_more_title_common;
    public static int tv_more_title_count = R.id.tv_more_title_count;
    public static int tv_msg = R.id.tv_msg;
    /**
     * These next fields mirror the current ones one for one. If a field is added to one set, its
     * counterpart belongs in the other set as well.
     */
    public static int tv_next_hour0 = R.id.tv_next_hour0;
    public static int tv_next_hour1 = R.id.tv_next_hour1;
    public static int tv_next_minute0 = R.id.tv_next_minute0;
    public static int tv_next_minute1 = R.id.tv_next_minute1;
    public static int tv_next_second0 = R.id.tv_next_second0;
    public static int tv_next_second1 = R.id.tv_next_second1;
    public static int tv_none_price = R.id.tv_none_price;
    public static int tv_now_dlv_desc = R.id.tv_now_dlv_desc;
    public static int tv_now_pop_brand_title_bold = R.id.tv_now_pop_brand_title_bold;
    public static int tv_now_pop_brand_title_normal = R.id.tv_now_pop_brand_title_normal;
    public static int tv_number = R.id.tv_number;
    public static int tv_orig_price = R.id.tv_orig_price;
    public static int tv_percent = R.id.tv_percent;
    public static int tv_phonestate = R.id.tv_phonestate;
    public static int tv_plan_list_item_category = R.id.tv_plan_list_item_category;
    public static int tv_plan_list_item_txt = R.id.tv_plan_list_item_txt;
    public static int tv_play_time = R.id.tv_play_time;
    public static int tv_point_title = R.id.tv_point_title;
    public static int tv_prdnm = R.id.tv_prdnm;
    public static int tv_price = R.id.tv_price;
    /**
     * tv_priceWon and tv_price_won differ only in their separator, and each names its own ID. A
     * view found through one will not be found through the other.
     */
    public static int tv_priceWon = R.id.tv_priceWon;
    public static int tv_price_won = R.id.tv_price_won;
    public static int tv_promotion = R.id.tv_promotion;
    public static int tv_realtime_expand_close = R.id.tv_realtime_expand_close;
    public static int tv_realtime_keyword_date = R.id.tv_realtime_keyword_date;
    public static int tv_realtime_keyword_expand_title = R.id.tv_realtime_keyword_expand_title;
    public static int tv_realtime_keyword_item_number = R.id.tv_realtime_keyword_item_number;
    public static int tv_realtime_keyword_item_ranking = R.id.tv_realtime_keyword_item_ranking;
    public static int tv_realtime_keyword_item_txt = R.id.tv_realtime_keyword_item_txt;
    public static int tv_review_title = R.id.tv_review_title;
    public static int tv_sales_count = R.id.tv_sales_count;
    public static int tv_search_plan_header_title = R.id.tv_search_plan_header_title;
    public static int tv_search_plan_item_category = R.id.tv_search_plan_item_category;
    public static int tv_search_plan_item_content = R.id.tv_search_plan_item_content;
    public static int tv_search_recommend_header_title = R.id.tv_search_recommend_header_title;
    public static int tv_search_recommend_item_txt = R.id.tv_search_recommend_item_txt;
    public static int tv_selltitle = R.id.tv_selltitle;
    public static int tv_send_report = R.id.tv_send_report;
    public static int tv_share_band = R.id.tv_share_band;
    public static int tv_share_etc = R.id.tv_share_etc;
    public static int tv_share_facebook = R.id.tv_share_facebook;
    public static int tv_share_kakaostory = R.id.tv_share_kakaostory;
    public static int tv_share_sms = R.id.tv_share_sms;
    public static int tv_share_title = R.id.tv_share_title;
    public static int tv_share_url_copy = R.id.tv_share_url_copy;
    public static int tv_simple_best_product_title = R.id.tv_simple_best_product_title;
    public static int tv_sold_out = R.id.tv_sold_out;
    public static int tv_spotName = R.id.tv_spotName;
    public static int tv_starttime = R.id.tv_starttime;
    public static int tv_sub_title = R.id.tv_sub_title;
    public static int tv_t_world_direct_icon_tag = R.id.tv_t_world_direct_icon_tag;
    public static int tv_t_world_direct_price = R.id.tv_t_world_direct_price;
    public static int tv_t_world_direct_price_unit = R.id.tv_t_world_direct_price_unit;
    public static int tv_t_world_direct_special_txt_1 = R.id.tv_t_world_direct_special_txt_1;
    public static int tv_t_world_direct_special_txt_2 = R.id.tv_t_world_direct_special_txt_2;
    public static int tv_t_world_direct_title = R.id.tv_t_world_direct_title;
    public static int tv_talk_bnr_tag_list = R.id.tv_talk_bnr_tag_list;
    public static int tv_talk_bottom_area_left_1 = R.id.tv_talk_bottom_area_left_1;
    public static int tv_talk_bottom_area_left_2 = R.id.tv_talk_bottom_area_left_2;
    public static int tv_talk_bottom_area_left_3 = R.id.tv_talk_bottom_area_left_3;
    public static int tv_talk_bottom_area_left_4 = R.id.tv_talk_bottom_area_left_4;
    public static int tv_talk_bottom_area_right_1 = R.id.tv_talk_bottom_area_right_1;
    public static int tv_talk_bottom_area_right_2 = R.id.tv_talk_bottom_area_right_2;
    public static int tv_talk_bottom_area_right_3 = R.id.tv_talk_bottom_area_right_3;
    public static int tv_talk_bottom_area_right_4 = R.id.tv_talk_bottom_area_right_4;
    public static int tv_test_title_log_info = R.id.tv_test_title_log_info;
    public static int tv_test_title_url = R.id.tv_test_title_url;
    public static int tv_text = R.id.tv_text;
    public static int tv_text_line_main_txt = R.id.tv_text_line_main_txt;
    public static int tv_text_line_sub_txt = R.id.tv_text_line_sub_txt;
    public static int tv_theme_title = R.id.tv_theme_title;
    public static int tv_time = R.id.tv_time;
    public static int tv_timeinfo = R.id.tv_timeinfo;
    public static int tv_title = R.id.tv_title;
    public static int tv_title1 = R.id.tv_title1;
    public static int tv_title1_1 = R.id.tv_title1_1;
    public static int tv_title1_2 = R.id.tv_title1_2;
    public static int tv_title1_3 = R.id.tv_title1_3;
    public static int tv_title1_4 = R.id.tv_title1_4;
    public static int tv_title2 = R.id.tv_title2;
    public static int tv_title_layout = R.id.tv_title_layout;
    public static int tv_title_photo = R.id.tv_title_photo;
    public static int tv_today_info = R.id.tv_today_info;
    public static int tv_today_time_info = R.id.tv_today_time_info;
    public static int tv_top_title = R.id.tv_top_title;
    public static int tv_trend_banner_countbox_layout = R.id.tv_trend_banner_countbox_layout;
    public static int tv_trend_banner_like_count = R.id.tv_trend_banner_like_count;
    public static int tv_trend_banner_review_count = R.id.tv_trend_banner_review_count;
    public static int tv_trend_banner_tag = R.id.tv_trend_banner_tag;
    public static int tv_trend_banner_title = R.id.tv_trend_banner_title;
    public static int tv_trend_banner_view_count = R.id.tv_trend_banner_view_count;
    public static int tv_type_title = R.id.tv_type_title;
    public static int tv_url = R.id.tv_url;
    public static int tv_url_ip = R.id.tv_url_ip;
    public static int tv_vertical = R.id.tv_vertical;
    public static int tv_vertical_special = R.id.tv_vertical_special;
    public static int tv_video_views = R.id.tv_video_views;
    public static int tv_view_more = R.id.tv_view_more;
    public static int tv_week_pop_plan_more = R.id.tv_week_pop_plan_more;
    public static int tv_weekly_pop_plan_title_bold = R.id.tv_weekly_pop_plan_title_bold;
    public static int tv_weekly_pop_plan_title_normal = R.id.tv_weekly_pop_plan_title_normal;
    public static int tv_won = R.id.tv_won;
    /**
     * The txtQuavifen fields are six separate IDs. Nothing in this class links them, so a screen
     * that shows all of them looks each one up by itself.
     */
    public static int twoItemContainer = R.id.twoItemContainer;
    public static int txtCurrIndex = R.id.txtCurrIndex;
    public static int txtLastIndex = R.id.txtLastIndex;
    public static int txtMetaData = R.id.txtMetaData;
    public static int txtMetaTitle = R.id.txtMetaTitle;
    public static int txtQuavifenWaitCount = R.id.txtQuavifenWaitCount;
    public static int txtQuavifenWaitCountText1 = R.id.txtQuavifenWaitCountText1;
    public static int txtQuavifenWaitCountText2 = R.id.txtQuavifenWaitCountText2;
    public static int txtQuavifenWaitTime = R.id.txtQuavifenWaitTime;
    public static int txtQuavifenWaitTimeMin = R.id.txtQuavifenWaitTimeMin;
    public static int txtQuavifenWaitTimeSec = R.id.txtQuavifenWaitTimeSec;
    public static int txtOptionData = R.id.txtOptionData;
    public static int txtOptionTitle = R.id.txtOptionTitle;
    public static int type1 = R.id.type1;
    public static int type2 = R.id.type2;
    public static int type3 = R.id.type3;
    public static int type4 = R.id.type4;
    public static int type_text = R.id.type_text;
    public static int tzone_preload = R.id.tzone_preload;
    public static int unavailableText = R.id.unavailableText;
    /**
     * underLine and underline differ only in letter case and are two different fields. Java names
     * are case-sensitive, so they cannot be swapped for one another.
     */
    public static int underLine = R.id.underLine;
    public static int underline = R.id.underline;
    public static int underline1 = R.id.underline1;
    public static int uniqueItemView = R.id.uniqueItemView;
    public static int unitText = R.id.unitText;
    public static int unitTxt = R.id.unitTxt;
    public static int unit_price = R.id.unit_price;
    public static int unit_text = R.id.unit_text;
    public static int up = R.id.up;
    public static int url_view = R.id.url_view;
    public static int usedProductBannerLayout = R.id.usedProductBannerLayout;
    public static int usedProductChevronImageView = R.id.usedProductChevronImageView;
    public static int usedProductDescriptionTextView = R.id.usedProductDescriptionTextView;
    public static int usedProductGradeTextView = R.id.usedProductGradeTextView;
    public static int usedProductRootLayout = R.id.usedProductRootLayout;
    public static int userCount = R.id.userCount;
    public static int userCountContainer = R.id.userCountContainer;
    public static int userCountGroup = R.id.userCountGroup;
    public static int userCountView = R.id.userCountView;
    public static int userId = R.id.userId;
    public static int userImg = R.id.userImg;
    public static int user_icon_id_layout = R.id.user_icon_id_layout;
    public static int user_id = R.id.user_id;
    public static int user_img = R.id.user_img;
    public static int v1 = R.id.v1;
    public static int v2 = R.id.v2;
    public static int v_best_filter_select = R.id.v_best_filter_select;
    public static int v_category_banner_list_item_divider = R.id.v_category_banner_list_item_divider;
    public static int v_divide = R.id.v_divide;
    public static int v_divide_line = R.id.v_divide_line;
    public static int v_divide_shadow = R.id.v_divide_shadow;
    public static int v_divider = R.id.v_divider;
    public static int v_filter_screen = R.id.v_filter_screen;
    public static int v_how_about_item_divider = R.id.v_how_about_item_divider;
    public static int v_line1 = R.id.v_line1;
    public static int v_line2 = R.id.v_line2;
    public static int v_line3 = R.id.v_line3;
    public static int v_line4 = R.id.v_line4;
    public static int v_search_plan_item_bottom_divider = R.id.v_search_plan_item_bottom_divider;
    public static int v_search_product_bottom_line = R.id.v_search_product_bottom_line;
    public static int v_search_product_top_line = R.id.v_search_product_top_line;
    public static int value = R.id.value;
    public static int var_value = R.id.var_value;
    public static int verticalLine = R.id.verticalLine;
    public static int verticalPager = R.id.verticalPager;
    public static int vertical_container = R.id.vertical_container;
    public static int vertical_divider = R.id.vertical_divider;
    public static int vertical_gate_view = R.id.vertical_gate_view;
    public static int vertical_guide = R.id.vertical_guide;
    public static int vg_cover = R.id.vg_cover;
    public static int videoMode = R.id.videoMode;
    public static int videoPlayer = R.id.videoPlayer;
    public static int videoPlayerLayout = R.id.videoPlayerLayout;
    public static int videoView = R.id.videoView;
    public static int videoViewProduct = R.id.videoViewProduct;
    public static int video_Layout = R.id.video_Layout;
    public static int video_views_layout = R.id.video_views_layout;
    public static int view = R.id.view;
    public static int viewAllBackground = R.id.viewAllBackground;
    public static int viewAllButton = R.id.viewAllButton;
    public static int viewCount = R.id.viewCount;
    public static int viewIcon = R.id.viewIcon;
    /**
     * viewPager, view_pager and viewpager are three different resource names. They may sit in
     * different layouts, so the lookup must use the name the inflated layout actually declares.
     */
    public static int viewPager = R.id.viewPager;
    public static int viewPagerFrame = R.id.viewPagerFrame;
    public static int viewPagerLayout = R.id.viewPagerLayout;
    public static int viewProductImage = R.id.viewProductImage;
    public static int viewTypeInfo = R.id.viewTypeInfo;
    public static int view_all = R.id.view_all;
    public static int view_benefits = R.id.view_benefits;
    public static int view_bottom_margin = R.id.view_bottom_margin;
    public static int view_cell_talk_divider = R.id.view_cell_talk_divider;
    public static int view_count_text = R.id.view_count_text;
    public static int view_divide_point = R.id.view_divide_point;
    public static int view_divide_type = R.id.view_divide_type;
    public static int view_divider = R.id.view_divider;
    public static int view_dot = R.id.view_dot;
    public static int view_dot2 = R.id.view_dot2;
    public static int view_error = R.id.view_error;
    public static int view_floating_banner_bg = R.id.view_floating_banner_bg;
    public static int view_group_store_like = R.id.view_group_store_like;
    public static int view_margin = R.id.view_margin;
    public static int view_marginend = R.id.view_marginend;
    public static int view_more = R.id.view_more;
    public static int view_more_title = R.id.view_more_title;
    public static int view_options = R.id.view_options;
    public static int view_pager = R.id.view_pager;
    public static int view_price = R.id.view_price;
    public static int view_product_image = R.id.view_product_image;
    public static int view_promotions = R.id.view_promotions;
    public static int view_rank = R.id.view_rank;
    public static int view_rating = R.id.view_rating;
    public static int view_recommend = R.id.view_recommend;
    /**
     * The view_selected fields run from 1 to 5 as separate IDs. No range check or array limits
     * their count here, so code that iterates over them decides the bounds itself.
     */
    public static int view_selected1 = R.id.view_selected1;
    public static int view_selected2 = R.id.view_selected2;
    public static int view_selected3 = R.id.view_selected3;
    public static int view_selected4 = R.id.view_selected4;
    public static int view_selected5 = R.id.view_selected5;
    public static int view_shipping = R.id.view_shipping;
    public static int view_space = R.id.view_space;
    public static int view_swatch = R.id.view_swatch;
    public static int view_text = R.id.view_text;
    public static int view_title_divider = R.id.view_title_divider;
    public static int view_zzim = R.id.view_zzim;
    public static int viewer = R.id.viewer;
    public static int viewpager = R.id.viewpager;
    public static int visibleContainer = R.id.visibleContainer;
    public static int visitReceiveComposeView = R.id.visitReceiveComposeView;
    public static int visit_receive_dlv_title = R.id.visit_receive_dlv_title;
    public static int vline = R.id.vline;
    public static int vodDuration = R.id.vodDuration;
    public static int vodNotice = R.id.vodNotice;
    public static int vodReplay = R.id.vodReplay;
    public static int vodReplyContainer = R.id.vodReplyContainer;
    public static int vodReplyLiveTitle = R.id.vodReplyLiveTitle;
    public static int vod_container = R.id.vod_container;
    public static int vod_count_text = R.id.vod_count_text;
    public static int vod_divider = R.id.vod_divider;
    public static int vod_extra_text = R.id.vod_extra_text;
    public static int vod_group = R.id.vod_group;
    public static int vod_icon = R.id.vod_icon;
    public static int vod_play_count = R.id.vod_play_count;
    public static int vod_play_image = R.id.vod_play_image;
    public static int vod_title = R.id.vod_title;
    /**
     * The volume stick fields use two-digit numbering, 01 to 05, while most other numbered fields
     * here use a single digit. A name built from a loop index has to keep the leading zero to
     * match.
     */
    public static int volumeStickView01 = R.id.volumeStickView01;
    public static int volumeStickView02 = R.id.volumeStickView02;
    public static int volumeStickView03 = R.id.volumeStickView03;
    public static int volumeStickView04 = R.id.volumeStickView04;
    public static int volumeStickView05 = R.id.volumeStickView05;
    public static int volumeTextView = R.id.volumeTextView;
    public static int vp_meta_ctgr_list = R.id.vp_meta_ctgr_list;
    public static int vp_weekly_pop_plan = R.id.vp_weekly_pop_plan;
    public static int waitHeart = R.id.waitHeart;
    public static int warningMessage = R.id.warningMessage;
    public static int watcherView = R.id.watcherView;
    /**
     * webView and webview differ only in letter case and name separate IDs. Looking up the wrong
     * one in a layout that declares only the other returns null.
     */
    public static int webView = R.id.webView;
    public static int webViewContainer = R.id.webViewContainer;
    public static int webViewUsbDebug = R.id.webViewUsbDebug;
    public static int web_container = R.id.web_container;
    public static int webview = R.id.webview;
    public static int webview_frame = R.id.webview_frame;
    /**
     * The three weekly_pop_plan tab fields are independent IDs. Adding a tab means adding a field
     * here, in the sorted position, as well as the matching resource.
     */
    public static int weekly_pop_plan_tab_1 = R.id.weekly_pop_plan_tab_1;
    public static int weekly_pop_plan_tab_2 = R.id.weekly_pop_plan_tab_2;
    public static int weekly_pop_plan_tab_3 = R.id.weekly_pop_plan_tab_3;
    public static int whiteCheckMark = R.id.whiteCheckMark;
    public static int widget_btn_home = R.id.widget_btn_home;
    public static int widget_btn_search = R.id.widget_btn_search;
    public static int won = R.id.won;
    public static int word1 = R.id.word1;
    public static int word2 = R.id.word2;
    public static int xyroot = R.id.xyroot;
    public static int youtube_icon = R.id.youtube_icon;
}
