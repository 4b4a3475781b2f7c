package com.renvadex;

/*
 * Public static integer constants that map view resource names to their IDs,
 * from ll_weekly_pop_plan_item_5 through options_view.
 */
public abstract class ViewIds {
    /**
     * Every field here is static but not final, so none is a compile-time constant. None can serve
     * as a switch case label. Each value is read at run time rather than inlined, and any
     * assignment changes what every later reader sees. The class is abstract and declares only
     * static fields, so it is used without an instance.
     */
    public static int ll_weekly_pop_plan_item_5 = 2131365077;
    public static int ll_weekly_pop_plan_tab_root = 2131365078;
    public static int lnbRecyclerView = 2131365079;
    public static int loBanner = 2131365080;
    public static int loBody = 2131365081;
    /**
     * Values are not contiguous. loBody is 2131365081 and loCardView is 2131365084, a step of 3,
     * so a field's value cannot be computed by adding 1 to the one above it.
     */
    public static int loCardView = 2131365084;
    public static int loContents = 2131365085;
    public static int loExpand = 2131365086;
    public static int loInfo = 2131365087;
    public static int loQuavifenMain = 2131365089;
    public static int loQuavifenMessage = 2131365090;
    public static int loPannel = 2131365091;
    public static int loRoot = 2131365092;
    public static int loSoldOut = 2131365093;
    public static int loTitle = 2131365094;
    /**
     * loading comes after loTitle because 'T' sorts before 'a'. The jump from 2131365094 to
     * 2131365105 is 11.
     */
    public static int loading = 2131365105;
    public static int loadingIcon = 2131365106;
    public static int loadingIconFrame = 2131365107;
    public static int loadingImageView = 2131365108;
    public static int loadingLayout = 2131365109;
    public static int loadingView = 2131365111;
    public static int loading_back = 2131365112;
    public static int loading_frame = 2131365113;
    public static int loading_frame_img = 2131365114;
    public static int loading_frame_view = 2131365115;
    public static int loading_img = 2131365116;
    public static int loading_indicator = 2131365117;
    public static int location = 2131365119;
    public static int locationButton = 2131365120;
    public static int lodgementUnitText = 2131365121;
    public static int logDataTagId = 2131365122;
    public static int login_separator = 2131365123;
    public static int logo = 2131365124;
    public static int logoBarrier = 2131365125;
    public static int logoImage = 2131365126;
    /**
     * logoImg (2131365127) and logo_img (2131365134) are separate fields with separate values.
     * Using one spelling where the other is expected yields a different ID. The same holds for
     * mainText/main_text, moreView/more_view, newIcon/new_icon and optPrcText/opt_prc_text.
     */
    public static int logoImg = 2131365127;
    public static int logoLayout = 2131365128;
    public static int logoText = 2131365129;
    public static int logo_day = 2131365130;
    public static int logo_day_layout = 2131365131;
    public static int logo_day_scroll = 2131365132;
    public static int logo_divider = 2131365133;
    public static int logo_img = 2131365134;
    public static int logo_img_layout = 2131365135;
    public static int logo_lottie_view = 2131365136;
    public static int logo_view = 2131365137;
    public static int lottie = 2131365138;
    public static int lottieAnimation = 2131365139;
    public static int lottieButton = 2131365140;
    public static int lottieLikeAnimationView = 2131365141;
    public static int lottieMainEventBtn = 2131365142;
    /**
     * A shared prefix does not imply adjacent values either. lottieMainEventBtn is 2131365142 and
     * lottieView is 2131365144, a step of 2.
     */
    public static int lottieView = 2131365144;
    public static int main = 2131365151;
    public static int mainBrowserBtnRecentView = 2131365152;
    public static int mainBrowserBtnRecentViewImage = 2131365153;
    public static int mainBrowserBtnTop = 2131365154;
    public static int mainBrowserBtnTopContainer = 2131365155;
    public static int mainBrowserBtnTopLayer = 2131365156;
    public static int mainContentBlurTarget = 2131365157;
    public static int mainEventBtn = 2131365158;
    public static int mainEventBtnTopContainer = 2131365159;
    public static int mainLayout = 2131365160;
    /**
     * mainTab1 to mainTab3 run 2131365161 to 2131365163 in steps of 1. Tab i (1 to 3) therefore
     * equals 2131365160 + i, but only while these three stay adjacent and consecutive.
     */
    public static int mainTab1 = 2131365161;
    public static int mainTab2 = 2131365162;
    public static int mainTab3 = 2131365163;
    public static int mainText = 2131365164;
    public static int mainTitleLayout = 2131365165;
    /**
     * This name sorts before main_tab_icon because 'T' (84) precedes '_' (95).
     */
    public static int mainTitleLayoutBottomLine = 2131365166;
    public static int main_tab_icon = 2131365168;
    public static int main_tab_textview = 2131365169;
    public static int main_text = 2131365170;
    public static int male = 2131365171;
    public static int mall_area_name_text = 2131365172;
    public static int mall_name_text = 2131365173;
    public static int margin = 2131365176;
    public static int marginView = 2131365177;
    public static int margin_area = 2131365178;
    public static int margin_one = 2131365179;
    public static int margin_three = 2131365180;
    public static int margin_two = 2131365181;
    public static int mark_emergen_supply = 2131365182;
    public static int mark_text = 2131365183;
    public static int marketingObject = 2131365184;
    public static int marketingSubject = 2131365185;
    public static int marketing_layout = 2131365186;
    public static int mart_arrow = 2131365188;
    public static int mart_cart_layout = 2131365189;
    public static int mart_container = 2131365190;
    public static int mart_image = 2131365191;
    public static int mart_open = 2131365192;
    public static int mart_popup_layout = 2131365193;
    public static int mart_select_layout = 2131365194;
    public static int mart_time = 2131365195;
    public static int max = 2131365222;
    public static int maxDiscountDescriptionTextView = 2131365223;
    public static int maxDiscountGroup = 2131365224;
    public static int maxDiscountLayout = 2131365225;
    public static int maxDiscountPercentTextView = 2131365226;
    public static int maxDiscountPrice = 2131365227;
    public static int maxDiscountPriceLayout = 2131365228;
    public static int maxDiscountPriceTextView = 2131365229;
    public static int maxDiscountPriceUnitTextView = 2131365230;
    public static int maxDiscountSkeletonImageView = 2131365231;
    public static int maxDiscountText = 2131365232;
    public static int maxDiscountTextView = 2131365233;
    public static int maxDiscountUnitOpt = 2131365234;
    public static int maxDiscountView = 2131365235;
    public static int maxLayout = 2131365236;
    public static int maxPrice = 2131365237;
    public static int max_cost = 2131365238;
    public static int max_discount = 2131365239;
    public static int max_discount_area = 2131365240;
    public static int max_discount_label = 2131365241;
    public static int max_discount_price = 2131365242;
    public static int max_discount_price_unit_text = 2131365243;
    public static int max_discount_text = 2131365244;
    public static int max_label_text = 2131365245;
    public static int max_point_text = 2131365246;
    public static int md_label = 2131365247;
    public static int mdpick_container = 2131365248;
    public static int mediaView = 2131365250;
    public static int member_button_layout = 2131365264;
    public static int member_icon = 2131365265;
    public static int member_info_area = 2131365266;
    public static int member_option_coupon_text = 2131365267;
    public static int member_option_txt_count = 2131365268;
    public static int member_option_txt_price = 2131365269;
    public static int member_option_txt_won = 2131365270;
    public static int member_price = 2131365271;
    public static int member_total_price_layer = 2131365272;
    public static int membershipImageView = 2131365273;
    public static int membership_image = 2131365274;
    public static int membership_logo = 2131365275;
    public static int membership_text = 2131365276;
    public static int memoryMonitoring = 2131365277;
    public static int message = 2131365280;
    public static int messageTextView = 2131365282;
    public static int message_info_layout = 2131365283;
    public static int metaCategories = 2131365285;
    public static int metaDataInfoTextView = 2131365286;
    public static int metaDataTitleTextView = 2131365287;
    public static int metaData_container = 2131365288;
    public static int meta_divider = 2131365289;
    public static int meta_space = 2131365290;
    public static int middleAttributeImageView = 2131365317;
    public static int middleCategories = 2131365318;
    public static int min = 2131365320;
    public static int minLayout = 2131365321;
    public static int minPrice = 2131365322;
    public static int minPriceWonTilt = 2131365323;
    public static int minText = 2131365324;
    public static int minUnitText = 2131365325;
    public static int min_cost = 2131365326;
    public static int mini = 2131365327;
    public static int minimallImageLayout = 2131365328;
    public static int minimallLayout = 2131365329;
    public static int minimallText = 2131365330;
    public static int minus = 2131365331;
    public static int minusDividerView = 2131365332;
    public static int minusImageView = 2131365333;
    public static int minute = 2131365334;
    /**
     * minute_0_0 to minute_1_1 are 2131365335 to 2131365338. For digits a and b, minute_a_b equals
     * 2131365335 + 2 * a + b, for example minute_1_0 = 2131365337.
     */
    public static int minute_0_0 = 2131365335;
    public static int minute_0_1 = 2131365336;
    public static int minute_1_0 = 2131365337;
    public static int minute_1_1 = 2131365338;
    public static int minute_divider = 2131365339;
    public static int mkt_icon_img = 2131365346;
    public static int modelName = 2131365347;
    public static int more = 2131365355;
    public static int moreButtonContainer = 2131365356;
    public static int moreButtonTitle = 2131365357;
    public static int moreContainer = 2131365358;
    public static int moreGradientView = 2131365359;
    public static int moreGroup = 2131365360;
    public static int moreImageView = 2131365361;
    public static int moreLayout = 2131365362;
    public static int moreLink = 2131365363;
    public static int moreLinkView = 2131365364;
    public static int moreText = 2131365365;
    public static int moreTextView = 2131365366;
    public static int moreUrl = 2131365367;
    /**
     * moreView sorts before more_arrow because 'V' precedes '_'. The camel-case and underscore
     * groups of "more" names interleave by that rule rather than by meaning.
     */
    public static int moreView = 2131365368;
    public static int more_arrow = 2131365369;
    public static int more_btn = 2131365370;
    public static int more_button = 2131365371;
    public static int more_button_text = 2131365372;
    public static int more_chartview = 2131365373;
    public static int more_icon = 2131365374;
    public static int more_imageview = 2131365375;
    public static int more_layout = 2131365376;
    public static int more_link_text = 2131365377;
    public static int more_link_text_layout = 2131365378;
    public static int more_root = 2131365379;
    public static int more_text = 2131365380;
    public static int more_text_gradient = 2131365381;
    public static int more_textview = 2131365382;
    public static int more_title = 2131365383;
    public static int more_view = 2131365384;
    public static int mov1 = 2131365386;
    public static int mov2 = 2131365387;
    public static int mov3 = 2131365388;
    public static int movie = 2131365390;
    public static int movieImage = 2131365391;
    public static int movieLayout = 2131365392;
    public static int movieLineBannerImg = 2131365393;
    public static int movieLineBanner_layout = 2131365394;
    public static int movie_contents_layout = 2131365395;
    public static int movie_count = 2131365396;
    public static int movie_icon = 2131365397;
    public static int movie_img = 2131365398;
    public static int movie_option_desc = 2131365399;
    public static int movie_option_footer_desc = 2131365400;
    public static int movie_option_radio = 2131365401;
    public static int movie_option_title = 2131365402;
    public static int movie_popup_product = 2131365403;
    public static int movie_running_icon = 2131365404;
    public static int movie_running_time = 2131365405;
    public static int msg_added_cart = 2131365409;
    public static int mutedButton = 2131365435;
    public static int my_img = 2131365437;
    public static int my_review_wait_for_review = 2131365438;
    public static int my_user_id = 2131365439;
    public static int my_user_rank = 2131365440;
    public static int mysteryOverlay = 2131365441;
    public static int mysteryTeaser = 2131365442;
    public static int name = 2131365443;
    public static int nameA = 2131365444;
    public static int nameB = 2131365445;
    public static int nameText = 2131365446;
    public static int nameTextView = 2131365447;
    public static int name_of_price = 2131365448;
    public static int name_text = 2131365449;
    public static int nativeContainer = 2131365452;
    public static int nativeFullContainer = 2131365453;
    public static int nativePart = 2131365454;
    public static int naviListView = 2131365470;
    public static int navi_checkmark = 2131365471;
    public static int navigationRecyclerView = 2131365473;
    public static int near_mart_btn = 2131365482;
    public static int near_mart_layout = 2131365483;
    public static int near_mart_select_layer = 2131365484;
    public static int near_mart_text = 2131365485;
    public static int near_mart_text_select = 2131365486;
    public static int negativeTitle = 2131365488;
    public static int nestedScrollView = 2131365489;
    public static int newDot = 2131365494;
    public static int newIcon = 2131365495;
    public static int new_icon = 2131365496;
    public static int new_tag = 2131365497;
    public static int next = 2131365498;
    public static int nickname = 2131365500;
    public static int niv = 2131365503;
    /**
     * niv_01 to niv_08 are consecutive, 2131365504 to 2131365511, so niv_01 + 7 equals niv_08. The
     * plain niv field sits one below at 2131365503, so it does not stand in for niv_00.
     */
    public static int niv_01 = 2131365504;
    public static int niv_02 = 2131365505;
    public static int niv_03 = 2131365506;
    public static int niv_04 = 2131365507;
    public static int niv_05 = 2131365508;
    public static int niv_06 = 2131365509;
    public static int niv_07 = 2131365510;
    public static int niv_08 = 2131365511;
    public static int niv_billbanner_item_img = 2131365512;
    public static int niv_category_banner_list_item_img = 2131365513;
    public static int niv_category_big_bnr_img = 2131365514;
    public static int niv_category_brand_item_img = 2131365515;
    public static int niv_category_multi_item_img = 2131365516;
    public static int niv_cell_search_brand_img = 2131365517;
    public static int niv_cell_talk_img = 2131365518;
    public static int niv_corner_banner_img = 2131365519;
    /**
     * The left curation grid is uneven. Row 1 has two cells (2131365520, 2131365521) and rows 2
     * and 3 have three each, so row 2 column 1 is 2131365522 and row 3 column 1 is 2131365525.
     * left_big follows at 2131365528, and the right grid repeats the pattern from 2131365529.
     */
    public static int niv_curation_left_1_1 = 2131365520;
    public static int niv_curation_left_1_2 = 2131365521;
    public static int niv_curation_left_2_1 = 2131365522;
    public static int niv_curation_left_2_2 = 2131365523;
    public static int niv_curation_left_2_3 = 2131365524;
    public static int niv_curation_left_3_1 = 2131365525;
    public static int niv_curation_left_3_2 = 2131365526;
    public static int niv_curation_left_3_3 = 2131365527;
    public static int niv_curation_left_big = 2131365528;
    public static int niv_curation_right_1_1 = 2131365529;
    public static int niv_curation_right_1_2 = 2131365530;
    public static int niv_curation_right_2_1 = 2131365531;
    public static int niv_curation_right_2_2 = 2131365532;
    public static int niv_curation_right_2_3 = 2131365533;
    public static int niv_curation_right_3_1 = 2131365534;
    public static int niv_curation_right_3_2 = 2131365535;
    public static int niv_curation_right_3_3 = 2131365536;
    public static int niv_curation_right_big = 2131365537;
    public static int niv_direct_img = 2131365538;
    public static int niv_event_plan_banner_img = 2131365539;
    public static int niv_event_tab_sub_navi_check = 2131365540;
    public static int niv_event_tab_sub_navi_first_coupon = 2131365541;
    public static int niv_floating_banner_img = 2131365542;
    public static int niv_home_billbanner_icon = 2131365543;
    /**
     * The icon grid is uneven too. Rows 1 and 2 hold five columns and rows 3 and 4 hold four, all
     * consecutive from 2131365544 to 2131365561. Row starts are 2131365544, 2131365549, 2131365554
     * and 2131365558, so a fixed row stride of 5 gives a wrong ID from row 4 on. The standalone
     * niv_home_billbanner_icon sits just below at 2131365543.
     */
    public static int niv_home_billbanner_icon_1_1 = 2131365544;
    public static int niv_home_billbanner_icon_1_2 = 2131365545;
    public static int niv_home_billbanner_icon_1_3 = 2131365546;
    public static int niv_home_billbanner_icon_1_4 = 2131365547;
    public static int niv_home_billbanner_icon_1_5 = 2131365548;
    public static int niv_home_billbanner_icon_2_1 = 2131365549;
    public static int niv_home_billbanner_icon_2_2 = 2131365550;
    public static int niv_home_billbanner_icon_2_3 = 2131365551;
    public static int niv_home_billbanner_icon_2_4 = 2131365552;
    public static int niv_home_billbanner_icon_2_5 = 2131365553;
    public static int niv_home_billbanner_icon_3_1 = 2131365554;
    public static int niv_home_billbanner_icon_3_2 = 2131365555;
    public static int niv_home_billbanner_icon_3_3 = 2131365556;
    public static int niv_home_billbanner_icon_3_4 = 2131365557;
    public static int niv_home_billbanner_icon_4_1 = 2131365558;
    public static int niv_home_billbanner_icon_4_2 = 2131365559;
    public static int niv_home_billbanner_icon_4_3 = 2131365560;
    public static int niv_home_billbanner_icon_4_4 = 2131365561;
    public static int niv_home_billbanner_layer_banner = 2131365562;
    public static int niv_home_billbanner_text = 2131365563;
    public static int niv_home_talk_style_img_left_curation = 2131365564;
    public static int niv_home_talk_style_img_left_talk = 2131365565;
    public static int niv_home_talk_style_img_left_trend = 2131365566;
    public static int niv_home_talk_style_img_right_curation = 2131365567;
    public static int niv_home_talk_style_img_right_talk = 2131365568;
    public static int niv_home_talk_style_img_right_trend = 2131365569;
    public static int niv_meta_ctgr_pager_item_brand = 2131365570;
    public static int niv_now_pop_brand_item_1_img = 2131365571;
    public static int niv_now_pop_brand_item_2_img = 2131365572;
    public static int niv_now_pop_brand_item_3_img = 2131365573;
    public static int niv_now_pop_brand_item_4_img = 2131365574;
    public static int niv_now_pop_brand_item_5_img = 2131365575;
    public static int niv_now_pop_brand_item_6_img = 2131365576;
    public static int niv_now_pop_brand_item_center_img = 2131365577;
    public static int niv_now_pop_brand_item_left_img = 2131365578;
    public static int niv_now_pop_brand_item_right_img = 2131365579;
    public static int niv_t_world_direct_img = 2131365580;
    public static int niv_thumbnail = 2131365581;
    public static int noNetworkView = 2131365582;
    public static int noSearchData = 2131365584;
    public static int noSearchDataSubtitle = 2131365585;
    public static int noSearchDataTitle = 2131365586;
    public static int no_address_layout = 2131365588;
    public static int no_address_title = 2131365589;
    public static int no_item_icon = 2131365590;
    public static int no_item_layout = 2131365591;
    public static int no_item_text = 2131365592;
    public static int no_item_title = 2131365593;
    public static int no_network = 2131365594;
    public static int no_network_all = 2131365595;
    public static int no_network_list = 2131365596;
    public static int nodata_text = 2131365597;
    public static int normal = 2131365600;
    public static int normal_grid = 2131365601;
    public static int normal_icon = 2131365602;
    public static int normal_info = 2131365603;
    public static int normal_option_txt_price = 2131365604;
    public static int normal_option_txt_won = 2131365605;
    public static int normal_price = 2131365606;
    public static int normal_review_content = 2131365607;
    public static int notice = 2131365610;
    public static int noticeExpandIcon = 2131365611;
    public static int noticeIcon = 2131365612;
    public static int noticeInfoIcon = 2131365613;
    public static int noticeLayout = 2131365614;
    public static int noticeTextView = 2131365615;
    public static int noticeTitle = 2131365616;
    public static int notice_close = 2131365617;
    public static int notice_group = 2131365618;
    public static int notice_layout = 2131365619;
    public static int notice_msg = 2131365620;
    public static int notice_text = 2131365621;
    public static int notification_content = 2131365627;
    public static int notification_image = 2131365628;
    public static int notification_title = 2131365631;
    public static int nowDlvDivider = 2131365632;
    public static int nrKeyword = 2131365634;
    public static int nrText = 2131365635;
    public static int nudgeIcon = 2131365636;
    public static int nudgeText = 2131365637;
    public static int number = 2131365638;
    public static int official_seller_icon = 2131365645;
    public static int official_seller_label = 2131365646;
    public static int official_seller_label_text = 2131365647;
    public static int official_seller_layout = 2131365648;
    public static int official_seller_store = 2131365649;
    public static int ok = 2131365653;
    public static int ok_button = 2131365654;
    public static int ok_text = 2131365655;
    public static int onAirGroup = 2131365659;
    public static int on_air_layout = 2131365663;
    public static int onair = 2131365664;
    public static int oneItemBg = 2131365666;
    public static int openButton = 2131365667;
    public static int openMenuContainer = 2131365668;
    public static int open_divide_line = 2131365670;
    public static int oprice = 2131365686;
    public static int opriceLayout = 2131365687;
    public static int opriceWon = 2131365688;
    public static int optPrcText = 2131365690;
    /**
     * optPrcText0 (2131365691) and optPrcText1 (2131365692) are distinct from optPrcText
     * (2131365690). The unsuffixed field is not an alias for index 0.
     */
    public static int optPrcText0 = 2131365691;
    public static int optPrcText1 = 2131365692;
    public static int opt_prc_text = 2131365693;
    public static int optionContainer = 2131365695;
    public static int optionDesc = 2131365696;
    public static int optionInfoTextView = 2131365697;
    public static int optionLayout = 2131365698;
    public static int optionNameLayout = 2131365699;
    public static int optionNameTextView = 2131365700;
    public static int optionQuickFilter = 2131365701;
    public static int optionRecyclerView = 2131365702;
    public static int optionSelectionLayout = 2131365703;
    public static int optionSelectionMoreImageView = 2131365704;
    public static int optionSelectionTextView = 2131365705;
    public static int optionTitle = 2131365706;
    public static int optionTitleTextView = 2131365707;
    public static int optionView = 2131365708;
    public static int optionWinnerTestCheckBox = 2131365709;
    public static int option_bg = 2131365710;
    public static int option_cell_caption_text = 2131365711;
    public static int option_container = 2131365712;
    public static int option_count = 2131365713;
    public static int option_coupon_btn = 2131365714;
    public static int option_coupon_layer = 2131365715;
    public static int option_coupon_text = 2131365716;
    public static int option_delete = 2131365717;
    public static int option_drawer_root = 2131365718;
    public static int option_dropdown = 2131365719;
    public static int option_dropdown_listview = 2131365720;
    public static int option_dropdown_listview_header = 2131365721;
    public static int option_filter_container = 2131365722;
    public static int option_filter_searchbtn_area = 2131365723;
    public static int option_free_package_text = 2131365724;
    public static int option_img = 2131365725;
    public static int option_info_layout = 2131365726;
    public static int option_keypad_btn_cancel = 2131365727;
    public static int option_keypad_btn_confirm = 2131365728;
    public static int option_keypad_clear = 2131365729;
    public static int option_keypad_edit = 2131365730;
    public static int option_keypad_layout = 2131365731;
    public static int option_label = 2131365732;
    public static int option_layout = 2131365733;
    public static int option_line1 = 2131365734;
    public static int option_listview = 2131365735;
    public static int option_listview_header = 2131365736;
    public static int option_minus = 2131365737;
    public static int option_name = 2131365738;
    public static int option_plus = 2131365739;
    public static int option_price = 2131365740;
    public static int option_quantity_layout = 2131365741;
    public static int option_select = 2131365742;
    public static int option_select_btn = 2131365743;
    public static int option_select_img = 2131365744;
    public static int option_sv = 2131365745;
    public static int option_text = 2131365746;
    public static int option_txt_count = 2131365747;
    public static int option_txt_price = 2131365748;
    public static int option_txt_won = 2131365749;
    public static int option_won = 2131365750;
    /**
     * options_view holds the largest value here, 2131365751. That is 16117896 below
     * Integer.MAX_VALUE (2147483647), so every value fits in int and all are positive.
     */
    public static int options_view = 2131365751;
}
