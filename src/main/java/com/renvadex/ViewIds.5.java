package com.renvadex;

/**
 * Static integer view identifiers.
 */
public abstract class ViewIds {
    /**
     * Every field is public, static and not final, so a value is read from the field at run time
     * and is not a constant expression. That means none of them can serve as a switch case label.
     * Any code may also reassign one, and every later reader then sees the new value. Across the
     * whole class the values strictly increase in declaration order, so no two fields share a
     * value as declared. The largest, 2131365076, is still about 16 million below
     * Integer.MAX_VALUE, so all values are positive.
     */
    public static int item_04 = 2131364541;
    public static int item_1 = 2131364542;
    public static int item_2 = 2131364543;
    public static int item_3 = 2131364544;
    public static int item_area = 2131364545;
    public static int item_arrow = 2131364546;
    public static int item_container = 2131364547;
    public static int item_container1 = 2131364548;
    public static int item_container2 = 2131364549;
    public static int item_container_root = 2131364550;
    public static int item_desc_divider = 2131364551;
    public static int item_divider = 2131364552;
    public static int item_image = 2131364553;
    public static int item_img = 2131364554;
    public static int item_img_layout = 2131364555;
    public static int item_layout = 2131364556;
    public static int item_layout_01 = 2131364557;
    public static int item_layout_02 = 2131364558;
    public static int item_link_button_divider = 2131364559;
    public static int item_list = 2131364560;
    public static int item_phone = 2131364561;
    public static int item_radio_button = 2131364562;
    public static int item_recycler_view = 2131364563;
    public static int item_root = 2131364564;
    public static int item_scroll = 2131364565;
    public static int item_sv = 2131364566;
    public static int item_text = 2131364567;
    public static int item_title = 2131364568;
    public static int item_title1 = 2131364569;
    public static int item_title2 = 2131364570;
    public static int item_title_container = 2131364571;
    /**
     * The sequence skips a value here: item_title_container is 2131364571 and items is 2131364573.
     * Nothing in this class holds 2131364572, so a value cannot be derived by counting fields.
     */
    public static int items = 2131364573;
    /**
     * Names sort by character code, where capital letters come before '_' (65 to 90 against 95).
     * That is why ivAnchor through ivIcon sit before iv_arrow, and the values follow the same
     * order.
     */
    public static int ivAnchor = 2131364574;
    public static int ivArrow = 2131364575;
    public static int ivBadge = 2131364576;
    public static int ivBanner = 2131364577;
    public static int ivDot = 2131364579;
    public static int ivGroupItemImage = 2131364581;
    public static int ivIcon = 2131364582;
    public static int iv_arrow = 2131364583;
    public static int iv_brand_arrow = 2131364585;
    public static int iv_btn_pdp_img_detail = 2131364586;
    public static int iv_category_filter_chk = 2131364587;
    public static int iv_category_filter_content_more = 2131364588;
    public static int iv_cell_search_brand_arrow = 2131364589;
    public static int iv_chart_more = 2131364591;
    public static int iv_ctgr_img = 2131364595;
    public static int iv_department_more = 2131364596;
    public static int iv_dlg_close = 2131364597;
    public static int iv_dot = 2131364598;
    /**
     * As declared, iv_dot_01 through iv_dot_20 run without a gap from 2131364599 to 2131364618. So
     * iv_dot_n equals iv_dot_01 + (n - 1) for n from 1 to 20; for example, iv_dot_05 = 2131364599
     * + 4 = 2131364603. Code that computes an index this way breaks if any one of these fields is
     * reassigned, or if a member is added to or removed from the run.
     */
    public static int iv_dot_01 = 2131364599;
    public static int iv_dot_02 = 2131364600;
    public static int iv_dot_03 = 2131364601;
    public static int iv_dot_04 = 2131364602;
    public static int iv_dot_05 = 2131364603;
    public static int iv_dot_06 = 2131364604;
    public static int iv_dot_07 = 2131364605;
    public static int iv_dot_08 = 2131364606;
    public static int iv_dot_09 = 2131364607;
    public static int iv_dot_10 = 2131364608;
    public static int iv_dot_11 = 2131364609;
    public static int iv_dot_12 = 2131364610;
    public static int iv_dot_13 = 2131364611;
    public static int iv_dot_14 = 2131364612;
    public static int iv_dot_15 = 2131364613;
    public static int iv_dot_16 = 2131364614;
    public static int iv_dot_17 = 2131364615;
    public static int iv_dot_18 = 2131364616;
    public static int iv_dot_19 = 2131364617;
    public static int iv_dot_20 = 2131364618;
    public static int iv_emergency_icon = 2131364619;
    public static int iv_expand_button = 2131364622;
    public static int iv_finger = 2131364623;
    public static int iv_floating_banner_close = 2131364624;
    public static int iv_full_size = 2131364626;
    public static int iv_go = 2131364627;
    public static int iv_home_billbanner_left_arrow = 2131364628;
    public static int iv_home_billbanner_logo = 2131364629;
    public static int iv_home_billbanner_right_arrow = 2131364630;
    public static int iv_icon = 2131364631;
    public static int iv_img = 2131364633;
    public static int iv_info = 2131364634;
    public static int iv_meta_ctgr_brand_more = 2131364637;
    public static int iv_more = 2131364638;
    public static int iv_mute = 2131364639;
    public static int iv_now = 2131364640;
    public static int iv_play = 2131364641;
    public static int iv_product_detail_deal_help = 2131364642;
    public static int iv_q = 2131364643;
    public static int iv_realtime_full = 2131364644;
    public static int iv_realtime_keyword_control_btn = 2131364645;
    public static int iv_realtime_mute = 2131364646;
    public static int iv_refresh = 2131364647;
    public static int iv_search = 2131364649;
    public static int iv_search_recommend_item_arrow = 2131364650;
    public static int iv_search_recommend_item_img = 2131364651;
    public static int iv_thumbnail = 2131364652;
    public static int iv_title = 2131364653;
    public static int iv_trend_banner_img = 2131364654;
    public static int jijum = 2131364655;
    public static int jsonInfoContent = 2131364656;
    public static int jsonInfoExpend = 2131364657;
    public static int jsonInfoNameText = 2131364658;
    public static int jsonInfoTypeText = 2131364659;
    public static int jsonMode = 2131364660;
    public static int json_info_layout = 2131364661;
    public static int json_info_text = 2131364662;
    public static int jspPreload = 2131364663;
    /**
     * The values jump by four here, from jspPreload at 2131364663 to kakao at 2131364667. The
     * difference between two field values therefore says nothing about how many fields lie between
     * them.
     */
    public static int kakao = 2131364667;
    public static int keyword = 2131364673;
    public static int keywordItemView = 2131364674;
    public static int keyword_container = 2131364675;
    public static int keyword_divider = 2131364676;
    public static int keyword_layout = 2131364677;
    public static int keyword_title = 2131364678;
    public static int keyword_title_image = 2131364679;
    public static int kkuk_guide = 2131364680;
    public static int kwdContainer = 2131364681;
    public static int l_bar_layout = 2131364682;
    public static int label = 2131364683;
    public static int labelNew = 2131364684;
    public static int labelSellCaptionP1 = 2131364685;
    public static int labelSellCaptionP12 = 2131364686;
    public static int labelSellCaptionP2 = 2131364687;
    public static int labelSellCaptionT = 2131364688;
    public static int label_remain_time = 2131364689;
    public static int label_text = 2131364690;
    public static int landingClickArea = 2131364693;
    public static int largeCategories = 2131364696;
    public static int lastUpdateContainer = 2131364698;
    public static int lastUpdateTime = 2131364699;
    public static int last_date = 2131364700;
    public static int later_btn_icon = 2131364701;
    public static int later_btn_text = 2131364702;
    public static int layer = 2131364704;
    public static int layout = 2131364705;
    public static int layout1 = 2131364706;
    public static int layout1_line = 2131364707;
    public static int layout1_text1 = 2131364708;
    public static int layout1_text2 = 2131364709;
    public static int layout2 = 2131364710;
    public static int layout2_line = 2131364711;
    public static int layout2_text1 = 2131364712;
    public static int layout2_text2 = 2131364713;
    public static int layout3 = 2131364714;
    public static int layout3_text1 = 2131364715;
    public static int layout3_text2 = 2131364716;
    public static int layout4 = 2131364717;
    public static int layout4_divider = 2131364718;
    public static int layout5 = 2131364719;
    public static int layout6 = 2131364720;
    public static int layoutCustomerVoice = 2131364721;
    public static int layoutDiscount = 2131364722;
    public static int layoutNoneCustomerVoice = 2131364724;
    public static int layout_11pay_radio = 2131364726;
    public static int layout_11pay_select = 2131364727;
    public static int layout_block = 2131364728;
    public static int layout_braze_radio = 2131364730;
    public static int layout_btn1 = 2131364731;
    public static int layout_button_collapse = 2131364732;
    public static int layout_button_expand = 2131364733;
    public static int layout_buttons = 2131364734;
    public static int layout_checkbox = 2131364735;
    /**
     * layout_column01 through layout_column04 are consecutive, 2131364736 to 2131364739. Column k
     * is layout_column01 + (k - 1) only while the values stay as declared.
     */
    public static int layout_column01 = 2131364736;
    public static int layout_column02 = 2131364737;
    public static int layout_column03 = 2131364738;
    public static int layout_column04 = 2131364739;
    public static int layout_container = 2131364740;
    public static int layout_contents = 2131364741;
    public static int layout_cookie = 2131364742;
    public static int layout_debug_log20_radio = 2131364743;
    public static int layout_detail_view = 2131364744;
    public static int layout_fcm_token = 2131364745;
    public static int layout_first = 2131364746;
    public static int layout_indicator = 2131364747;
    public static int layout_info_a_01 = 2131364748;
    public static int layout_intent_url = 2131364749;
    public static int layout_item1 = 2131364750;
    public static int layout_item2 = 2131364751;
    public static int layout_item3 = 2131364752;
    public static int layout_item4 = 2131364753;
    public static int layout_left01 = 2131364754;
    public static int layout_left02 = 2131364755;
    public static int layout_log_info = 2131364756;
    public static int layout_margin = 2131364757;
    public static int layout_more = 2131364759;
    public static int layout_quavifen_radio = 2131364760;
    public static int layout_nudging_radio = 2131364761;
    public static int layout_option_1 = 2131364762;
    public static int layout_original_price = 2131364763;
    public static int layout_phone_state = 2131364764;
    public static int layout_price = 2131364766;
    public static int layout_right01 = 2131364767;
    public static int layout_right02 = 2131364768;
    public static int layout_right_search_full_button_text = 2131364769;
    public static int layout_root = 2131364770;
    public static int layout_second = 2131364771;
    public static int layout_selected = 2131364772;
    public static int layout_seller_notice = 2131364773;
    public static int layout_seller_notice_desc = 2131364774;
    public static int layout_seller_notice_title = 2131364775;
    public static int layout_server_log20_radio = 2131364776;
    public static int layout_setting_item_desc = 2131364777;
    public static int layout_test_device = 2131364778;
    public static int layout_test_device_radio = 2131364779;
    public static int layout_tid_radio = 2131364780;
    public static int layout_tid_select = 2131364781;
    public static int layout_title = 2131364782;
    public static int layout_title1 = 2131364783;
    public static int layout_url = 2131364786;
    /**
     * This is a wider jump, from layout_url at 2131364786 to leftAlignView at 2131364799. Values
     * in between belong to no field of this class.
     */
    public static int leftAlignView = 2131364799;
    public static int leftAmount = 2131364800;
    public static int leftArrow = 2131364802;
    public static int leftArrowImageView = 2131364803;
    public static int leftItemLayout = 2131364805;
    public static int leftLine = 2131364806;
    public static int leftSpace = 2131364807;
    public static int leftTime = 2131364808;
    public static int leftTimeTextView = 2131364809;
    public static int left_arrow = 2131364811;
    public static int left_barrier = 2131364812;
    public static int left_guideline = 2131364813;
    public static int left_image = 2131364814;
    public static int left_item = 2131364815;
    public static int left_layout = 2131364816;
    public static int left_letter_box = 2131364817;
    public static int life_local_wrap = 2131364830;
    public static int life_search = 2131364831;
    public static int likeBackground = 2131364833;
    public static int likeBody = 2131364834;
    public static int likeCount = 2131364835;
    public static int likeIcon = 2131364836;
    public static int likeImageView = 2131364837;
    public static int likeImg = 2131364838;
    public static int likeImgBig = 2131364839;
    public static int likeLayer = 2131364840;
    public static int likeLayout = 2131364841;
    public static int likeStringKkukTextView = 2131364842;
    public static int likeText = 2131364843;
    public static int likeView = 2131364844;
    public static int like_area = 2131364845;
    public static int like_click_area = 2131364846;
    public static int like_click_area_padding = 2131364847;
    public static int like_count = 2131364848;
    public static int like_count_text = 2131364849;
    public static int like_icon = 2131364850;
    public static int like_img = 2131364851;
    public static int like_layout = 2131364852;
    public static int like_obj = 2131364853;
    public static int like_store_img = 2131364854;
    public static int like_str = 2131364855;
    public static int like_text = 2131364856;
    public static int like_view = 2131364857;
    public static int line = 2131364858;
    public static int line0 = 2131364859;
    public static int line1 = 2131364860;
    public static int lineBannerMotion = 2131364862;
    /**
     * lineRight01 through lineRight08 are consecutive, 2131364863 to 2131364870. For example,
     * lineRight06 = 2131364863 + 5 = 2131364868.
     */
    public static int lineRight01 = 2131364863;
    public static int lineRight02 = 2131364864;
    public static int lineRight03 = 2131364865;
    public static int lineRight04 = 2131364866;
    public static int lineRight05 = 2131364867;
    public static int lineRight06 = 2131364868;
    public static int lineRight07 = 2131364869;
    public static int lineRight08 = 2131364870;
    public static int line_bnr_area = 2131364871;
    public static int line_bnr_layout = 2131364872;
    public static int line_bnr_layout_80 = 2131364873;
    public static int line_card_ui_bottom_line = 2131364874;
    public static int line_indicator = 2131364875;
    public static int line_now_pos = 2131364876;
    public static int link = 2131364880;
    public static int link1 = 2131364881;
    public static int link2 = 2131364882;
    public static int linkArrow = 2131364883;
    public static int linkLayer = 2131364884;
    public static int linkText = 2131364885;
    public static int linkTextView = 2131364886;
    public static int link_area = 2131364888;
    public static int link_arrow = 2131364889;
    public static int link_btn = 2131364890;
    public static int link_group = 2131364891;
    public static int link_icon = 2131364892;
    public static int link_layout = 2131364893;
    public static int link_text = 2131364894;
    public static int link_title = 2131364895;
    public static int linkableSubTextLayout = 2131364896;
    public static int linkableSubTextMoreImageView = 2131364897;
    public static int linkableSubTextTextView = 2131364898;
    /**
     * This is the widest jump in the class, from linkableSubTextTextView at 2131364898 to list at
     * 2131364916.
     */
    public static int list = 2131364916;
    public static int listLayout = 2131364917;
    public static int listView = 2131364919;
    public static int list_arrow = 2131364920;
    public static int list_divider = 2131364921;
    public static int list_group = 2131364922;
    public static int list_layout = 2131364924;
    public static int list_tag = 2131364925;
    public static int list_text = 2131364926;
    public static int listview = 2131364927;
    public static int listview_3depth_group = 2131364928;
    public static int live11CardView = 2131364929;
    public static int live11DragView = 2131364930;
    public static int live11EffectPlayer = 2131364931;
    public static int live11InnerContainer = 2131364932;
    public static int live11Logo = 2131364933;
    public static int live11NonLivePlayerView = 2131364934;
    public static int live11OuterContainer = 2131364935;
    public static int live11SurfaceView = 2131364936;
    public static int live11TabVideoPlayer = 2131364937;
    public static int live11TouchControlView = 2131364938;
    public static int live11WebView = 2131364939;
    public static int liveCount = 2131364940;
    public static int liveCountView = 2131364941;
    public static int liveLogo = 2131364942;
    public static int liveScheduleDay = 2131364943;
    public static int liveStatusView = 2131364944;
    public static int live_text = 2131364945;
    public static int ll_age = 2131364946;
    public static int ll_billbanner_area = 2131364947;
    public static int ll_catalog_area = 2131364948;
    public static int ll_category_banner_list_container = 2131364949;
    /**
     * ll_category_brand_item_1 through ll_category_brand_item_9 are consecutive, 2131364950 to
     * 2131364958. Item k is 2131364950 + (k - 1); for example, item 7 is 2131364956.
     */
    public static int ll_category_brand_item_1 = 2131364950;
    public static int ll_category_brand_item_2 = 2131364951;
    public static int ll_category_brand_item_3 = 2131364952;
    public static int ll_category_brand_item_4 = 2131364953;
    public static int ll_category_brand_item_5 = 2131364954;
    public static int ll_category_brand_item_6 = 2131364955;
    public static int ll_category_brand_item_7 = 2131364956;
    public static int ll_category_brand_item_8 = 2131364957;
    public static int ll_category_brand_item_9 = 2131364958;
    /**
     * ll_category_filter_sel_1 through ll_category_filter_sel_4 are consecutive, 2131364959 to
     * 2131364962. They continue directly from ll_category_brand_item_9 with no gap, so a loop that
     * runs past index 9 of the brand items lands on these fields.
     */
    public static int ll_category_filter_sel_1 = 2131364959;
    public static int ll_category_filter_sel_2 = 2131364960;
    public static int ll_category_filter_sel_3 = 2131364961;
    public static int ll_category_filter_sel_4 = 2131364962;
    public static int ll_category_navi = 2131364963;
    public static int ll_category_navi_container = 2131364964;
    public static int ll_coming_area = 2131364965;
    public static int ll_container = 2131364966;
    public static int ll_contentlayout = 2131364967;
    public static int ll_ctg_promo_bnr_dot_root = 2131364968;
    public static int ll_curation_left_1_row = 2131364969;
    public static int ll_curation_left_2_row = 2131364970;
    public static int ll_curation_left_3_row = 2131364971;
    public static int ll_curation_right_1_row = 2131364972;
    public static int ll_curation_right_2_row = 2131364973;
    public static int ll_curation_right_3_row = 2131364974;
    public static int ll_delivery = 2131364975;
    public static int ll_department = 2131364976;
    public static int ll_discount_area = 2131364977;
    public static int ll_discount_rate = 2131364978;
    public static int ll_event_tab_navi_check = 2131364979;
    public static int ll_event_tab_navi_first_coupon = 2131364980;
    public static int ll_filter_point_select = 2131364981;
    public static int ll_filter_theme_select = 2131364982;
    public static int ll_filter_type_select = 2131364983;
    public static int ll_filtercontainer = 2131364984;
    public static int ll_filterlayout = 2131364985;
    public static int ll_home_billbanner_content_area = 2131364986;
    public static int ll_home_billbanner_icon_menu = 2131364987;
    public static int ll_home_billbanner_icon_row_1 = 2131364988;
    public static int ll_home_billbanner_icon_row_2 = 2131364989;
    public static int ll_home_billbanner_icon_row_3 = 2131364990;
    public static int ll_home_billbanner_icon_row_4 = 2131364991;
    public static int ll_home_random_banner_product_tablet_left = 2131364992;
    public static int ll_home_random_banner_product_tablet_right = 2131364993;
    public static int ll_home_tablet_group_left = 2131364994;
    public static int ll_home_tablet_group_right = 2131364995;
    public static int ll_home_talk_style_left_curation = 2131364996;
    public static int ll_home_talk_style_left_talk = 2131364997;
    public static int ll_home_talk_style_left_trend = 2131364998;
    public static int ll_home_talk_style_right_curation = 2131364999;
    public static int ll_home_talk_style_right_talk = 2131365000;
    public static int ll_home_talk_style_right_trend = 2131365001;
    public static int ll_how_about_item_root = 2131365002;
    public static int ll_how_about_root = 2131365003;
    public static int ll_how_about_thum_left_root = 2131365004;
    public static int ll_how_about_thum_right_root = 2131365005;
    public static int ll_how_about_thum_root = 2131365006;
    public static int ll_icon_container = 2131365007;
    public static int ll_icon_menu = 2131365008;
    public static int ll_icon_menu_divider = 2131365009;
    public static int ll_iconlayout = 2131365010;
    public static int ll_images = 2131365011;
    /**
     * ll_item_01 through ll_item_09 are consecutive, 2131365012 to 2131365020. For example,
     * ll_item_09 = 2131365012 + 8 = 2131365020.
     */
    public static int ll_item_01 = 2131365012;
    public static int ll_item_02 = 2131365013;
    public static int ll_item_03 = 2131365014;
    public static int ll_item_04 = 2131365015;
    public static int ll_item_05 = 2131365016;
    public static int ll_item_06 = 2131365017;
    public static int ll_item_07 = 2131365018;
    public static int ll_item_08 = 2131365019;
    public static int ll_item_09 = 2131365020;
    public static int ll_key_container = 2131365021;
    public static int ll_linecontainer = 2131365022;
    public static int ll_link1 = 2131365023;
    public static int ll_map_root = 2131365024;
    public static int ll_meta_ctgr_brand_dot_root = 2131365025;
    public static int ll_no_sale = 2131365026;
    public static int ll_now_pop_brand_root = 2131365027;
    public static int ll_optionlayout = 2131365028;
    public static int ll_pointcontainer = 2131365029;
    public static int ll_price1 = 2131365030;
    public static int ll_price2 = 2131365031;
    public static int ll_price_area = 2131365032;
    public static int ll_priceinfo = 2131365033;
    public static int ll_prodlayout = 2131365034;
    public static int ll_productCount = 2131365035;
    public static int ll_product_container = 2131365036;
    public static int ll_realtime_keyword_expand = 2131365038;
    public static int ll_realtime_keyword_rank_list = 2131365039;
    public static int ll_relateslayout = 2131365040;
    public static int ll_search_comingsoon_area = 2131365041;
    public static int ll_search_counsel_area = 2131365042;
    public static int ll_search_plan_item_root = 2131365043;
    public static int ll_search_product_discount_area = 2131365044;
    public static int ll_search_product_price_area = 2131365045;
    public static int ll_search_recommend_header_banner = 2131365046;
    public static int ll_search_recommend_header_ctgr_root = 2131365047;
    public static int ll_search_recommend_header_root = 2131365048;
    public static int ll_search_recommend_header_special = 2131365049;
    public static int ll_search_recommend_header_vertical_gate = 2131365050;
    public static int ll_seller_info = 2131365051;
    public static int ll_sex_age = 2131365052;
    public static int ll_share_root = 2131365053;
    public static int ll_simple_best_product_price_area = 2131365054;
    public static int ll_simple_best_product_title_area = 2131365055;
    public static int ll_snapshot_review_b = 2131365056;
    public static int ll_snapshot_review_nothing = 2131365057;
    public static int ll_sortholder = 2131365058;
    public static int ll_starlayout = 2131365059;
    public static int ll_tab = 2131365060;
    /**
     * ll_tab_01 through ll_tab_06 are consecutive, 2131365061 to 2131365066. ll_tab, at
     * 2131365060, sits just before them, so ll_tab + k gives ll_tab_0k for k from 1 to 6.
     */
    public static int ll_tab_01 = 2131365061;
    public static int ll_tab_02 = 2131365062;
    public static int ll_tab_03 = 2131365063;
    public static int ll_tab_04 = 2131365064;
    public static int ll_tab_05 = 2131365065;
    public static int ll_tab_06 = 2131365066;
    public static int ll_themecontainer = 2131365067;
    public static int ll_timedeal_container = 2131365068;
    public static int ll_timedeal_type1 = 2131365069;
    public static int ll_timedeal_type2 = 2131365070;
    public static int ll_title = 2131365071;
    public static int ll_underline = 2131365072;
    /**
     * ll_weekly_pop_plan_item_1 through ll_weekly_pop_plan_item_4 are consecutive, 2131365073 to
     * 2131365076, and they hold the largest values in this class.
     */
    public static int ll_weekly_pop_plan_item_1 = 2131365073;
    public static int ll_weekly_pop_plan_item_2 = 2131365074;
    public static int ll_weekly_pop_plan_item_3 = 2131365075;
    public static int ll_weekly_pop_plan_item_4 = 2131365076;
}
