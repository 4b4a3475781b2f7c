/*
 * Maps a fixed set of names to int identifier values through public static fields of one abstract
 * class, with no methods or logic. Callers read a field such as StringResources2.confirm and pass
 * the int on; nothing here turns the number into text. Values rise strictly from the first field
 * to the last but skip numbers in places, so each value must be read from its own field and never
 * worked out from a neighbour. No field depends on another and no call order is needed, but the
 * fields are shared mutable state because none is final.
 */
package com.renvadex;

/**
 * Declared abstract, so it cannot be created with new and is used only through its static fields.
 * The fields are not final, so they are not compile-time constants: javac does not inline them
 * into callers, each read takes the current value at run time, and none can be used as a case
 * label in a switch statement, so callers must compare them with == or if chains. A write to any
 * field is seen by every later reader in the same class loader.
 */
public abstract class StringResources2 {
    /**
     * Values ascend in declaration order, starting here at 2132017179; the next field is
     * 2132017180, one higher, and every later value in this class is larger than the one before
     * it, so no two fields here share a value.
     */
    public static int accessibility_11day = 2132017179;
    public static int accessibility_adinfo_btn = 2132017180;
    public static int accessibility_banner = 2132017181;
    public static int accessibility_banner_promotion = 2132017182;
    public static int accessibility_close_btn = 2132017183;
    public static int accessibility_detail_img = 2132017184;
    public static int accessibility_discount = 2132017185;
    public static int accessibility_emergency_supply = 2132017186;
    public static int accessibility_hbbrowser_btn_subtoolbar = 2132017187;
    public static int accessibility_hbbrowser_btn_top = 2132017188;
    public static int accessibility_hbbrowser_btn_zoom = 2132017189;
    public static int accessibility_img_origin_view = 2132017190;
    public static int accessibility_info = 2132017191;
    public static int accessibility_input_delete = 2132017192;
    public static int accessibility_minus = 2132017193;
    public static int accessibility_pdp_btn_like_suffix = 2132017194;
    public static int accessibility_pdp_btn_share = 2132017195;
    public static int accessibility_pdp_review_row_star_store = 2132017196;
    public static int accessibility_pdp_satisfy_score = 2132017197;
    public static int accessibility_pdp_store = 2132017198;
    public static int accessibility_pdp_store_btn_store_like = 2132017199;
    public static int accessibility_pdp_store_btn_talk_friend = 2132017200;
    public static int accessibility_permission_info = 2132017201;
    /**
     * Names that look like a pair do not sit next to each other, because declaration order follows
     * the names: accessibility_minus is 2132017193 and accessibility_plus is 2132017202, nine
     * apart, with the pdp and permission fields in between.
     */
    public static int accessibility_plus = 2132017202;
    public static int accessibility_power_link_mobile = 2132017203;
    public static int accessibility_product_19 = 2132017204;
    public static int accessibility_product_share = 2132017205;
    public static int accessibility_product_soldout = 2132017206;
    public static int accessibility_run_11st = 2132017207;
    public static int accessibility_run_search = 2132017208;
    public static int accessibility_search_btn = 2132017209;
    public static int accessibility_search_close_btn = 2132017210;
    public static int accessibility_search_delete_all = 2132017211;
    public static int accessibility_search_filter_btn = 2132017212;
    public static int accessibility_search_input_cancel = 2132017213;
    public static int accessibility_search_open_infodlg_btn = 2132017214;
    public static int accessibility_search_set_like_btn = 2132017215;
    public static int accessibility_search_start_btn = 2132017216;
    public static int accessibility_search_unset_like_btn = 2132017217;
    public static int accessibility_setting = 2132017218;
    public static int accessibility_setting_call_btn = 2132017219;
    public static int accessibility_setting_customer_service = 2132017220;
    public static int accessibility_setting_delete_cache = 2132017221;
    public static int accessibility_setting_delete_search = 2132017222;
    public static int accessibility_setting_device_manage_phone = 2132017223;
    public static int accessibility_setting_info_license = 2132017224;
    public static int accessibility_setting_movie_option = 2132017225;
    public static int accessibility_setting_push_group = 2132017226;
    public static int accessibility_shockingdeal = 2132017227;
    /**
     * The numeric suffixes are not offsets: btn0 to btn3 are 2132017228 to 2132017231, there is no
     * btn4, and btn5 is 2132017232. Computing btn0 + 5 gives 2132017233, which is btn6, so code
     * that builds an ID from a button index would pick the wrong field from index 5 on.
     */
    public static int accessibility_submenu_btn0 = 2132017228;
    public static int accessibility_submenu_btn1 = 2132017229;
    public static int accessibility_submenu_btn2 = 2132017230;
    public static int accessibility_submenu_btn3 = 2132017231;
    public static int accessibility_submenu_btn5 = 2132017232;
    public static int accessibility_submenu_btn6 = 2132017233;
    public static int accessibility_tab_order_open = 2132017234;
    public static int accessibility_timedeal = 2132017235;
    public static int accessibility_titlebar_back = 2132017236;
    public static int accessibility_titlebar_cart = 2132017237;
    public static int accessibility_titlebar_cart_num = 2132017238;
    public static int accessibility_titlebar_dropdown = 2132017239;
    public static int accessibility_titlebar_last_product = 2132017240;
    public static int accessibility_titlebar_logo = 2132017241;
    public static int accessibility_titlebar_opensidemenu = 2132017242;
    public static int accessibility_titlebar_shooting = 2132017243;
    public static int accessibility_titlebar_toc = 2132017244;
    public static int ad_info_contentDescription = 2132017245;
    /**
     * The value jumps from 2132017245 on the line above to 2132017261 here, a gap of 16. Any code
     * that steps from one field to the next by adding 1 would land on numbers that no field in
     * this class holds.
     */
    public static int app_name = 2132017261;
    public static int btn_close = 2132017281;
    public static int cell_popup_notice_default_title = 2132017295;
    public static int cell_pui_new_mark = 2132017296;
    public static int clipboard_copy_complete = 2132017301;
    /**
     * Holds only an int identifier, not the mapping file id text its name suggests; getting that
     * text takes a lookup outside this class, keyed by this number.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017304;
    public static int com_google_firebase_crashlytics_version_control_info = 2132017305;
    public static int confirm = 2132017356;
    public static int connect_11st_center = 2132017362;
    public static int contact_all = 2132017363;
    public static int contact_max_info_present = 2132017364;
    public static int contact_max_select = 2132017365;
    public static int contact_min_select = 2132017366;
    public static int contact_no_item_text = 2132017367;
    public static int contact_no_item_title = 2132017368;
    public static int contact_permission_info = 2132017369;
    public static int contact_permission_ok = 2132017370;
    public static int contact_recommend = 2132017371;
    public static int contact_search_hint = 2132017372;
    public static int contact_title = 2132017373;
    public static int continue_to_watch_live = 2132017374;
    public static int counsel_without_payment = 2132017377;
    public static int currency = 2132017379;
    public static int debug_console = 2132017380;
    public static int debug_preload = 2132017381;
    public static int default_web_client_id = 2132017386;
    public static int delivery_min_and_unit_info = 2132017388;
    public static int delivery_min_info = 2132017389;
    public static int desc_close = 2132017390;
    public static int desc_setting_permission = 2132017391;
    public static int dont_miss = 2132017392;
    /**
     * The event_ fields form an unbroken run of eight values, 2132017406 to 2132017413, following
     * a jump of 14 from dont_miss at 2132017392.
     */
    public static int event_already_attend_checked = 2132017406;
    public static int event_closed = 2132017407;
    public static int event_tab_navi_benefit = 2132017408;
    public static int event_tab_navi_check = 2132017409;
    public static int event_tab_navi_checked = 2132017410;
    public static int event_tab_navi_coupon = 2132017411;
    public static int event_tab_navi_first_coupon = 2132017412;
    public static int event_tab_navi_mileage = 2132017413;
    public static int expand = 2132017469;
    /**
     * Like the firebase, gcm and google fields below, this holds an int such as 2132017474, not an
     * app id, token, key or URL. Reading it directly gives only that number.
     */
    public static int facebook_app_id = 2132017474;
    public static int facebook_client_token = 2132017475;
    public static int fcm_token = 2132017482;
    public static int file_upload_failed = 2132017483;
    public static int firebase_database_url = 2132017491;
    public static int fold = 2132017494;
    public static int free = 2132017495;
    public static int free_counseling_request = 2132017496;
    public static int gcm_defaultSenderId = 2132017497;
    public static int get_reminded = 2132017501;
    public static int go_to_watch_live_video = 2132017502;
    public static int google_api_key = 2132017503;
    public static int google_app_id = 2132017504;
    public static int google_crash_reporting_api_key = 2132017505;
    public static int google_storage_bucket = 2132017506;
    public static int grant_and_get_reminded = 2132017507;
    public static int intent_url = 2132017515;
    public static int is_tstore = 2132017517;
    public static int live11_download_coupon = 2132017530;
    public static int live_alarm_setting_complete = 2132017531;
    public static int live_end = 2132017532;
    public static int live_end_detail = 2132017533;
    /**
     * The message_ group starts here at 2132017645, 112 above live_end_detail at 2132017533.
     * Within the group the values are unbroken up to message_update at 2132017671.
     */
    public static int message_11toc_dlg_message = 2132017645;
    public static int message_agree = 2132017646;
    public static int message_cancel = 2132017647;
    public static int message_change = 2132017648;
    public static int message_complete = 2132017649;
    public static int message_delete = 2132017650;
    public static int message_delete_search_word_check = 2132017651;
    public static int message_disable_share = 2132017652;
    public static int message_exit = 2132017653;
    public static int message_exit_check = 2132017654;
    public static int message_info = 2132017655;
    /**
     * message_info2 (2132017656) follows message_info (2132017655) because the names sort that
     * way, not because the 2 is an offset: message_info + 2 gives 2132017657, which is
     * message_late.
     */
    public static int message_info2 = 2132017656;
    public static int message_late = 2132017657;
    public static int message_learn_more = 2132017658;
    public static int message_no_change = 2132017659;
    public static int message_no_search_data = 2132017660;
    public static int message_noagree = 2132017661;
    public static int message_ok = 2132017662;
    public static int message_prd_delivery_setting_address = 2132017663;
    /**
     * Here the numbered names do line up with offsets: allow is 2132017664 and allow1 and allow2
     * are 2132017665 and 2132017666, and the service_error trio below runs the same way. This
     * holds only inside these runs, not across the class, as the submenu fields show.
     */
    public static int message_push_init_allow = 2132017664;
    public static int message_push_init_allow1 = 2132017665;
    public static int message_push_init_allow2 = 2132017666;
    public static int message_service_error = 2132017667;
    public static int message_service_error1 = 2132017668;
    public static int message_service_error2 = 2132017669;
    public static int message_set = 2132017670;
    public static int message_update = 2132017671;
    /**
     * move_to_login_page is 2132017673 and the next field, need_to_login_text, is 2132017760, a
     * jump of 87.
     */
    public static int move_to_login_page = 2132017673;
    public static int need_to_login_text = 2132017760;
    /**
     * This name breaks the alphabetical run of the fields around it, but its value, 2132017761,
     * still lies between 2132017760 above and 2132017762 below. Value order follows declaration
     * order, not name order, so sorting the names would not reproduce the sequence of values.
     */
    public static int quavifen_ip = 2132017761;
    public static int network_disconnect = 2132017762;
    public static int network_request_fail = 2132017763;
    public static int network_request_fail_title = 2132017764;
    public static int no_multiwindow_info = 2132017765;
    public static int no_recent_product_button_text = 2132017766;
    public static int no_recent_product_text = 2132017767;
    public static int notification_setting_popup_subtitle = 2132017774;
    public static int notification_setting_popup_title = 2132017775;
    public static int offerwall_point = 2132017779;
    public static int on_air = 2132017788;
    public static int open_when = 2132017789;
    public static int opt_in_and_dont_miss = 2132017790;
    public static int opt_out = 2132017791;
    public static int option_order = 2132017792;
    public static int permission_agree = 2132017798;
    public static int permission_not_agree = 2132017802;
    public static int permission_popup_title = 2132017803;
    public static int permission_required = 2132017804;
    public static int phone_not_support_call = 2132017805;
    public static int phone_state = 2132017806;
    /**
     * The value jumps from phone_state at 2132017806 to 2132017852 here, a gap of 46, before the
     * product and qna fields resume in steps of one or two.
     */
    public static int pointplus_shutdown = 2132017852;
    public static int price_compare_more = 2132017854;
    public static int product_like_icon = 2132017855;
    public static int product_show_more = 2132017857;
    public static int project_id = 2132017858;
    public static int qna_delete = 2132017859;
    public static int qna_question_answer_delete = 2132017860;
    public static int qna_question_delete = 2132017861;
    public static int rcs_gift_title = 2132017864;
    public static int recommend_perform_live_alarm = 2132017867;
    public static int recommend_perform_live_alarm_detail = 2132017868;
    public static int register_perform_live_alarm = 2132017869;
    public static int register_perform_live_alarm_detail = 2132017870;
    public static int register_perform_live_alarm_detail_1 = 2132017871;
    public static int register_perform_live_alarm_detail_2 = 2132017872;
    public static int retry = 2132017873;
    public static int review_acme_info = 2132017874;
    public static int review_acme_title = 2132017875;
    public static int review_acme_top = 2132017876;
    public static int review_eval_already = 2132017877;
    public static int review_event = 2132017878;
    public static int review_grid_title = 2132017879;
    public static int review_no_data = 2132017880;
    public static int review_no_filtered_data_info = 2132017881;
    /**
     * No field holds 2132017882: the value goes from 2132017881 on the line above to 2132017883
     * here, so adding 1 to a neighbour would land on a number with no name in this class.
     */
    public static int review_option_dialog_info = 2132017883;
    public static int review_policy_info_content_description = 2132017884;
    public static int review_report = 2132017885;
    public static int review_report_end = 2132017886;
    public static int review_report_input_reason = 2132017887;
    public static int review_report_select_type = 2132017888;
    public static int review_report_send = 2132017889;
    public static int review_report_tell = 2132017890;
    public static int review_report_write = 2132017891;
    /**
     * There is another skip here, from review_report_write at 2132017891 to 2132017894, leaving
     * out 2132017892 and 2132017893.
     */
    public static int review_view_collapse = 2132017894;
    public static int review_view_more = 2132017895;
    public static int review_view_more_summary = 2132017896;
    public static int schememgr_wrong_url = 2132017904;
    public static int search = 2132017905;
    public static int search_catalog_text = 2132017906;
    public static int search_catalog_title = 2132017907;
    public static int search_filter = 2132017908;
    public static int search_filter_formatter_with_selected_count = 2132017909;
    public static int seller_rating_default_title = 2132017915;
    public static int send_push_notification_when_live_video_starts = 2132017916;
    public static int set_reminder = 2132017917;
    public static int setting_cache_group = 2132017918;
    public static int setting_cache_group_delete_message = 2132017919;
    public static int setting_cache_group_delete_title = 2132017920;
    public static int setting_device_desc = 2132017921;
    public static int setting_device_group_title = 2132017922;
    public static int setting_device_manage_phone = 2132017923;
    public static int setting_device_manage_phone_desc = 2132017924;
    public static int setting_device_title = 2132017925;
    public static int setting_device_unlink = 2132017926;
    public static int setting_device_unlink_alert = 2132017927;
    public static int setting_device_using = 2132017928;
    public static int setting_info_group_call = 2132017929;
    public static int setting_info_group_mobile_customer_service = 2132017930;
    public static int setting_info_group_phone_number = 2132017931;
    public static int setting_info_group_title = 2132017932;
    public static int setting_info_license = 2132017933;
    public static int setting_invalid_url = 2132017934;
    public static int setting_lockscreen_desc = 2132017935;
    public static int setting_lockscreen_group_title = 2132017936;
    public static int setting_lockscreen_subtitle = 2132017937;
    public static int setting_login_group_auto_login = 2132017938;
    public static int setting_login_group_login = 2132017939;
    public static int setting_login_group_login_info = 2132017940;
    public static int setting_login_group_logout = 2132017941;
    public static int setting_login_group_off = 2132017942;
    public static int setting_login_group_on = 2132017943;
    public static int setting_logout_desc = 2132017944;
    public static int setting_movie_option = 2132017945;
    public static int setting_movie_option_desc = 2132017946;
    public static int setting_movie_option_sub_title = 2132017947;
    public static int setting_movie_option_title = 2132017948;
    public static int setting_permission_camera = 2132017949;
    public static int setting_permission_camera_description = 2132017950;
    public static int setting_permission_contacts = 2132017951;
    public static int setting_permission_contacts_description = 2132017952;
    public static int setting_permission_info = 2132017953;
    public static int setting_permission_location = 2132017954;
    public static int setting_permission_location_description = 2132017955;
    public static int setting_permission_mic = 2132017956;
    public static int setting_permission_mic_description = 2132017957;
    public static int setting_permission_storage = 2132017958;
    public static int setting_permission_storage_description = 2132017959;
    public static int setting_privacy_policy = 2132017960;
    public static int setting_push_ad_uncheck_desc = 2132017961;
    public static int setting_push_auto_login_info = 2132017962;
    public static int setting_push_group_push_desc = 2132017963;
    public static int setting_push_group_push_settings = 2132017964;
    public static int setting_push_group_title = 2132017965;
    public static int setting_push_not_allow_same_etiquette_time = 2132017966;
    public static int setting_push_process_uncheck_desc = 2132017967;
    public static int setting_push_process_uncheck_desc_pointplus = 2132017968;
    public static int setting_push_save_desc = 2132017969;
    public static int setting_push_save_success = 2132017970;
    public static int setting_push_setting_11toc_auto_login = 2132017971;
    public static int setting_push_setting_auto_login = 2132017972;
    public static int setting_push_title = 2132017973;
    public static int setting_search_group_delete_history_alert = 2132017974;
    public static int setting_search_group_history = 2132017975;
    public static int setting_title = 2132017976;
    public static int setting_version_group_installed_version = 2132017977;
    public static int setting_version_group_last_version = 2132017978;
    public static int setting_version_group_title = 2132017979;
    public static int sign_wave = 2132017982;
    /**
     * This is the largest jump in the class: sign_wave is 2132017982 and this field is 2132018464,
     * 482 higher. From here on the values stay in the 21320184xx and 21320185xx range.
     */
    public static int style_curation_detail_view = 2132018464;
    public static int style_finder = 2132018465;
    public static int style_tab_female = 2132018466;
    public static int style_tab_male = 2132018467;
    public static int subscribe_text = 2132018468;
    public static int subtitle_best_pick = 2132018469;
    public static int talk_view_count_text = 2132018474;
    public static int telephone = 2132018475;
    /**
     * The fourteen testmode_ fields form one unbroken run, 2132018477 to 2132018490, so they hold
     * distinct, adjacent values. Even so, each one should be read by its own name.
     */
    public static int testmode_btn_cookie = 2132018477;
    public static int testmode_btn_log20 = 2132018478;
    public static int testmode_btn_reset = 2132018479;
    public static int testmode_btn_url = 2132018480;
    public static int testmode_select_dev = 2132018481;
    /**
     * dev1, dev4 and devo are 2132018482, 2132018483 and 2132018484. The 4 in dev4 is not an
     * offset from dev or dev1.
     */
    public static int testmode_select_dev1 = 2132018482;
    public static int testmode_select_dev4 = 2132018483;
    public static int testmode_select_devo = 2132018484;
    public static int testmode_select_real = 2132018485;
    public static int testmode_select_stage = 2132018486;
    public static int testmode_select_test = 2132018487;
    public static int testmode_select_user_input = 2132018488;
    public static int testmode_select_verify = 2132018489;
    public static int testmode_title = 2132018490;
    public static int tilt = 2132018491;
    public static int time_deal_push_agree_content = 2132018492;
    public static int time_deal_push_agree_content_day = 2132018493;
    public static int time_deal_push_agree_content_night = 2132018494;
    public static int time_deal_push_agree_title = 2132018495;
    public static int time_left = 2132018496;
    public static int timedeal_alarm_setting_complete_1 = 2132018497;
    public static int timedeal_alarm_setting_complete_2 = 2132018498;
    public static int timedeal_alarm_setting_complete_detail = 2132018499;
    public static int title = 2132018500;
    public static int title_best_pick = 2132018501;
    public static int toast_link = 2132018502;
    public static int today_delivery_error = 2132018503;
    public static int two_words_concatenation = 2132018506;
    public static int unregister_live_alarm = 2132018509;
    public static int unregister_live_alarm_complete = 2132018510;
    public static int unregister_live_alarm_detail = 2132018511;
    /**
     * view_all is 2132018520, nine above unregister_live_alarm_detail at 2132018511; nothing in
     * this class holds the values in between.
     */
    public static int view_all = 2132018520;
    public static int waiting = 2132018521;
    public static int watch_live_detail = 2132018522;
    public static int webview_usb_debugging = 2132018524;
    public static int will_you_opt_out = 2132018525;
    /**
     * This is the last and largest value in this class, 2132018527. It is 15465120 below
     * Integer.MAX_VALUE (2147483647), so every value here is a positive int, and signed comparison
     * and sorting keep declaration order.
     */
    public static int you_might_miss_chance = 2132018527;
}
