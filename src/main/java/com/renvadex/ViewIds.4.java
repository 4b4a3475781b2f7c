package com.renvadex;

/**
 * Holds one public static int per view id and nothing else. Being abstract, it cannot be
 * instantiated directly, so callers only read the static fields. The values rise strictly from top
 * to bottom, so no two fields share a value. The declaration order is byte-wise by name: uppercase
 * letters sort before the underscore, and the underscore before lowercase letters.
 */
public abstract class ViewIds {

	/**
	 * None of these fields is final, so none is a constant expression. They cannot be used as case
	 * labels in a switch statement, and the compiler does not copy their values into the code that
	 * reads them. Any code can also assign a new value, and later reads see that value.
	 */
	public static int frow = 2131363914;
	public static int fullDim = 2131363915;
	public static int fullScreenControl = 2131363916;
	public static int fullScreenIcon = 2131363917;
	/**
	 * The values skip numbers between some neighbours: fullScreenIcon is 2131363917 and
	 * general_help_icon is 2131363940. Adding 1 to one field's value does not always give the next
	 * field listed here.
	 */
	public static int general_help_icon = 2131363940;
	public static int giBodyLayout = 2131363943;
	public static int giImageLayout = 2131363944;
	public static int gif1 = 2131363945;
	public static int gif2 = 2131363946;
	public static int giftLayout = 2131363947;
	public static int giftPackageCheckBox = 2131363948;
	public static int giftTextView = 2131363949;
	public static int gift_contents_area = 2131363950;
	public static int gift_contents_img = 2131363951;
	public static int gift_contents_main_text = 2131363952;
	public static int gift_contents_sub_text = 2131363953;
	public static int gift_divider = 2131363954;
	public static int gift_title = 2131363955;
	public static int giv_how_about_thum_left_img = 2131363956;
	public static int giv_how_about_thum_right_img = 2131363957;
	public static int gl_left = 2131363958;
	public static int gl_right = 2131363959;
	public static int glideImageView = 2131363960;
	public static int global_delivery_sub_title = 2131363962;
	public static int global_delivery_title = 2131363963;
	public static int gnbPullDown = 2131363964;
	public static int gnbShare = 2131363965;
	public static int gnbSound = 2131363966;
	public static int gnbTop = 2131363967;
	/**
	 * gnbTop_bottom and gnbTop_logoday come after gnbTop (2131363967) and before gnb_acme_guide
	 * (2131363971). This is because the underscore sorts after the uppercase 'T' and before
	 * lowercase letters.
	 */
	public static int gnbTop_bottom = 2131363968;
	public static int gnbTop_logoday = 2131363969;
	public static int gnbTop_top = 2131363970;
	public static int gnb_acme_guide = 2131363971;
	public static int gnb_acme_logo = 2131363972;
	public static int gnb_acme_logo_bar = 2131363973;
	public static int gnb_acme_logo_bar_scroll = 2131363974;
	public static int gnb_acme_logo_guide = 2131363975;
	public static int gnb_acme_logo_scroll = 2131363976;
	public static int gnb_acme_scroll_layout = 2131363977;
	public static int gnb_adsearch = 2131363978;
	public static int gnb_adsearch_image = 2131363979;
	public static int gnb_back = 2131363980;
	public static int gnb_bottom_divider = 2131363981;
	public static int gnb_cart = 2131363982;
	public static int gnb_cart_countText = 2131363983;
	/**
	 * gnb_cart_countText_99 (2131363984) precedes gnb_cart_countText_scroll (2131363986) because
	 * the digit '9' sorts before the letter 's'.
	 */
	public static int gnb_cart_countText_99 = 2131363984;
	public static int gnb_cart_countText_99_scroll = 2131363985;
	public static int gnb_cart_countText_scroll = 2131363986;
	public static int gnb_cart_info = 2131363987;
	public static int gnb_cart_info_arrow = 2131363988;
	public static int gnb_cart_info_back = 2131363989;
	public static int gnb_cart_info_image = 2131363990;
	public static int gnb_cart_info_text_1 = 2131363991;
	public static int gnb_cart_info_text_2 = 2131363992;
	public static int gnb_cart_scroll = 2131363993;
	public static int gnb_cart_scroll_layout = 2131363994;
	public static int gnb_divider = 2131363995;
	public static int gnb_divider_bar_view = 2131363996;
	public static int gnb_dropdown = 2131363997;
	public static int gnb_dropdown_hint = 2131363998;
	public static int gnb_guide_scroll = 2131363999;
	public static int gnb_layout = 2131364000;
	public static int gnb_logo = 2131364001;
	public static int gnb_logo_scroll = 2131364002;
	public static int gnb_logo_scroll_layout = 2131364003;
	public static int gnb_pdp_logo_image_view = 2131364004;
	public static int gnb_search = 2131364005;
	public static int gnb_search_area = 2131364006;
	public static int gnb_sub_logo_icon_image_view = 2131364007;
	public static int gnb_sub_logo_title_text_view = 2131364008;
	public static int gnb_text_search = 2131364009;
	public static int gnb_title = 2131364010;
	public static int gnb_top_cart = 2131364011;
	public static int gnb_tzone_indicator = 2131364012;
	public static int goCartTextView = 2131364016;
	public static int goDetailBtn = 2131364018;
	public static int goDetailPage = 2131364019;
	public static int goLive11 = 2131364021;
	public static int goMWDetailPage = 2131364022;
	public static int goMinPriceProduct = 2131364023;
	public static int go_arrow = 2131364024;
	public static int go_btn = 2131364025;
	public static int go_cart = 2131364026;
	public static int go_cart_area = 2131364027;
	public static int go_cart_text = 2131364028;
	public static int go_top = 2131364029;
	public static int gradation = 2131364031;
	public static int gradation_bottom = 2131364032;
	public static int grade = 2131364033;
	public static int gradeContainer = 2131364034;
	public static int gradientBackgroundView = 2131364035;
	public static int grantButton = 2131364036;
	public static int grantButtonWithIcon = 2131364037;
	public static int graph = 2131364038;
	public static int graph_layout = 2131364039;
	public static int graph_main_label = 2131364040;
	public static int graph_score_label = 2131364041;
	public static int graph_sub_label = 2131364042;
	public static int gridPhotoView = 2131364044;
	public static int gridView = 2131364045;
	/**
	 * Names sort as text, not by their numeric suffix, so grid_item10 (2131364048) falls between
	 * grid_item1 (2131364047) and grid_item2 (2131364049). Computing grid_item0 + n works only for
	 * n of 0 or 1. For example, grid_item0 + 2 equals grid_item10, not grid_item2.
	 */
	public static int grid_item0 = 2131364046;
	public static int grid_item1 = 2131364047;
	public static int grid_item10 = 2131364048;
	public static int grid_item2 = 2131364049;
	public static int grid_item3 = 2131364050;
	public static int grid_item4 = 2131364051;
	public static int grid_item5 = 2131364052;
	public static int grid_item6 = 2131364053;
	public static int grid_item7 = 2131364054;
	public static int grid_item8 = 2131364055;
	public static int grid_item9 = 2131364056;
	public static int group = 2131364057;
	public static int group_1 = 2131364058;
	public static int group_2 = 2131364059;
	public static int group_3 = 2131364060;
	public static int group_layout = 2131364062;
	public static int group_popup_layout = 2131364063;
	public static int group_popup_root = 2131364064;
	public static int grp_price = 2131364067;
	public static int guidanceRecyclerView = 2131364068;
	public static int guide = 2131364069;
	public static int guideArrow = 2131364070;
	public static int guideArrowWrap = 2131364071;
	public static int guideLine = 2131364075;
	public static int guideText = 2131364078;
	public static int guideView = 2131364081;
	public static int guideWrap = 2131364082;
	public static int guide_layout = 2131364083;
	public static int guide_line = 2131364084;
	public static int guide_line_middle = 2131364085;
	public static int guideline = 2131364088;
	public static int guideline0 = 2131364089;
	public static int hListView = 2131364091;
	public static int hListView2depth = 2131364092;
	public static int hListView3depth = 2131364093;
	public static int hListViewBottomLine = 2131364094;
	public static int hRecyclerView = 2131364095;
	public static int hScrollLayout = 2131364096;
	public static int hScrollView = 2131364097;
	public static int handleImageView = 2131364099;
	public static int headOfficeIcon = 2131364101;
	public static int header = 2131364102;
	public static int headerImage = 2131364108;
	public static int headerLayout = 2131364109;
	public static int headerSubTitle = 2131364110;
	public static int headerTextView = 2131364111;
	public static int headerTextWrap = 2131364112;
	public static int headerTitle = 2131364113;
	public static int headerTitleClf = 2131364114;
	public static int headerTitleTextView = 2131364115;
	public static int headerWrap = 2131364116;
	public static int header_item = 2131364118;
	public static int header_layout = 2131364120;
	public static int header_link = 2131364121;
	public static int header_link_btn = 2131364122;
	public static int header_link_title = 2131364123;
	public static int headline = 2131364125;
	public static int heartCount = 2131364126;
	public static int heartsContainer = 2131364127;
	public static int helpImageView = 2131364128;
	public static int help_button = 2131364129;
	public static int hiddenContainer = 2131364130;
	public static int hiddenTitle = 2131364131;
	public static int hiddenView = 2131364132;
	public static int hidden_tab_off = 2131364133;
	public static int hidden_tab_on = 2131364134;
	public static int hidden_tab_radio = 2131364135;
	public static int hideContainer = 2131364136;
	public static int highlightContainer = 2131364141;
	public static int highlightList = 2131364142;
	public static int highlightPager = 2131364143;
	public static int highlightPullDown = 2131364144;
	public static int highlightText = 2131364145;
	public static int highlightTime = 2131364146;
	public static int highlightedTitle = 2131364147;
	public static int hintText = 2131364148;
	public static int hintTextLayout = 2131364149;
	public static int homeLinebannerLayout = 2131364152;
	public static int homeLinebannerParentLayout = 2131364153;
	public static int home_bottom_floating_banner = 2131364154;
	public static int horizontalItem = 2131364157;
	public static int horizontalPager = 2131364158;
	public static int horizontalProgress = 2131364159;
	public static int horizontal_divider = 2131364161;
	public static int hot_keyword_tag = 2131364163;
	public static int hot_keyword_tag_area = 2131364164;
	public static int hot_keyword_tag_extra = 2131364165;
	/**
	 * The four hour_ fields run consecutively from 2131364166 to 2131364169 in the order 0_0, 0_1,
	 * 1_0, 1_1. hour_divider follows at 2131364170.
	 */
	public static int hour_0_0 = 2131364166;
	public static int hour_0_1 = 2131364167;
	public static int hour_1_0 = 2131364168;
	public static int hour_1_1 = 2131364169;
	public static int hour_divider = 2131364170;
	public static int icAmazon = 2131364173;
	public static int icInfo = 2131364174;
	public static int icQuotes = 2131364175;
	public static int icSeeMore = 2131364176;
	/**
	 * ic_00 through ic_04 are consecutive, from 2131364177 to 2131364181, so ic_00 + n matches
	 * ic_0n for n from 0 to 4.
	 */
	public static int ic_00 = 2131364177;
	public static int ic_01 = 2131364178;
	public static int ic_02 = 2131364179;
	public static int ic_03 = 2131364180;
	public static int ic_04 = 2131364181;
	public static int ic_ad = 2131364182;
	public static int ic_ad_rounded = 2131364183;
	public static int ic_bullet = 2131364184;
	public static int ic_cart = 2131364185;
	public static int ic_link = 2131364186;
	public static int ic_quick = 2131364187;
	public static int ic_quotes = 2131364188;
	public static int ic_review_play = 2131364189;
	/**
	 * ic_review_play1 through ic_review_play5 are consecutive, from 2131364190 to 2131364194. The
	 * unsuffixed ic_review_play sits just before them at 2131364189.
	 */
	public static int ic_review_play1 = 2131364190;
	public static int ic_review_play2 = 2131364191;
	public static int ic_review_play3 = 2131364192;
	public static int ic_review_play4 = 2131364193;
	public static int ic_review_play5 = 2131364194;
	public static int ic_search = 2131364195;
	public static int ic_shortcut = 2131364196;
	public static int ic_store_like = 2131364197;
	public static int ic_title = 2131364198;
	public static int ic_ups_and_downs = 2131364199;
	public static int icon = 2131364200;
	public static int iconA = 2131364201;
	public static int iconAlarmOptedIn = 2131364202;
	public static int iconAlarmOptedOut = 2131364203;
	public static int iconB = 2131364204;
	public static int iconBg = 2131364205;
	public static int iconContainer = 2131364207;
	public static int iconImage = 2131364208;
	public static int iconImageView = 2131364209;
	public static int iconImg = 2131364210;
	public static int iconLayout = 2131364211;
	public static int iconNew = 2131364212;
	public static int iconText = 2131364213;
	public static int iconView = 2131364214;
	public static int iconWrap = 2131364215;
	public static int icon_11day = 2131364216;
	public static int icon_click = 2131364217;
	public static int icon_container = 2131364218;
	public static int icon_delivery_title = 2131364219;
	public static int icon_frame = 2131364220;
	public static int icon_image = 2131364222;
	/**
	 * icon_image1 through icon_image5 run consecutively from 2131364223 to 2131364227, and
	 * icon_text1 through icon_text5 from 2131364242 to 2131364246. Offset arithmetic within each
	 * run holds only while no suffix has two digits.
	 */
	public static int icon_image1 = 2131364223;
	public static int icon_image2 = 2131364224;
	public static int icon_image3 = 2131364225;
	public static int icon_image4 = 2131364226;
	public static int icon_image5 = 2131364227;
	public static int icon_item_1 = 2131364228;
	public static int icon_item_2 = 2131364229;
	public static int icon_item_3 = 2131364230;
	public static int icon_item_4 = 2131364231;
	public static int icon_item_5 = 2131364232;
	public static int icon_items_layout = 2131364233;
	public static int icon_layout = 2131364234;
	public static int icon_lottie = 2131364235;
	public static int icon_mart = 2131364236;
	public static int icon_new = 2131364237;
	public static int icon_search = 2131364239;
	public static int icon_shooting_delivery = 2131364240;
	public static int icon_text = 2131364241;
	public static int icon_text1 = 2131364242;
	public static int icon_text2 = 2131364243;
	public static int icon_text3 = 2131364244;
	public static int icon_text4 = 2131364245;
	public static int icon_text5 = 2131364246;
	public static int icon_view = 2131364248;
	public static int id_text = 2131364249;
	public static int image = 2131364261;
	/**
	 * image0 through image6 are consecutive, from 2131364262 to 2131364268. The plain image field
	 * is 2131364261, one below image0.
	 */
	public static int image0 = 2131364262;
	public static int image1 = 2131364263;
	public static int image2 = 2131364264;
	public static int image3 = 2131364265;
	public static int image4 = 2131364266;
	public static int image5 = 2131364267;
	public static int image6 = 2131364268;
	public static int imageArea = 2131364269;
	public static int imageCard = 2131364270;
	public static int imageContainer = 2131364271;
	public static int imageDividerView = 2131364272;
	public static int imageDown = 2131364273;
	public static int imageInfo = 2131364276;
	public static int imageInfoSpare = 2131364277;
	public static int imageLayout = 2131364278;
	public static int imageTitle = 2131364282;
	public static int imageView = 2131364283;
	public static int imageView2 = 2131364284;
	/**
	 * image_00 through image_04 form their own consecutive run, from 2131364285 to 2131364289.
	 * These are separate fields from image0 through image4, with different values.
	 */
	public static int image_00 = 2131364285;
	public static int image_01 = 2131364286;
	public static int image_02 = 2131364287;
	public static int image_03 = 2131364288;
	public static int image_04 = 2131364289;
	public static int image_badge = 2131364290;
	public static int image_category = 2131364291;
	public static int image_category_background = 2131364292;
	public static int image_collapse = 2131364293;
	public static int image_container = 2131364294;
	public static int image_item_layout = 2131364297;
	public static int image_link = 2131364298;
	public static int image_medal = 2131364299;
	public static int image_product = 2131364300;
	public static int image_product_overlay = 2131364301;
	public static int image_profile = 2131364302;
	public static int image_profile_back = 2131364303;
	public static int image_service = 2131364304;
	public static int image_shortcut = 2131364305;
	public static int image_shortcut_right = 2131364306;
	public static int image_text_review_layout = 2131364307;
	public static int imagif1 = 2131364310;
	public static int imagif2 = 2131364311;
	public static int img = 2131364312;
	/**
	 * In the img series, img19 (2131364315) and img19_view sort between img1 and img1_back. img2
	 * follows at 2131364318, so img1 + 1 is img19, not img2.
	 */
	public static int img0 = 2131364313;
	public static int img1 = 2131364314;
	public static int img19 = 2131364315;
	public static int img19_view = 2131364316;
	public static int img1_back = 2131364317;
	public static int img2 = 2131364318;
	public static int img3 = 2131364319;
	public static int img4 = 2131364320;
	public static int img5 = 2131364321;
	public static int imgContainer = 2131364322;
	public static int imgContainerScroll = 2131364323;
	public static int imgFrame = 2131364324;
	public static int imgFrameLayout = 2131364325;
	public static int imgHead = 2131364326;
	public static int imgLayout = 2131364327;
	public static int imgLowestPriceMoreInfo = 2131364328;
	public static int imgNavigation = 2131364329;
	public static int imgPrdSchInfoText = 2131364330;
	public static int imgPrdSchInfoTextWrap = 2131364331;
	public static int imgReviewContentsBanner = 2131364332;
	public static int imgReviewTopBanner = 2131364333;
	public static int imgTextTitleArrowRight = 2131364334;
	public static int imgTitle = 2131364335;
	public static int imgTitle1 = 2131364336;
	public static int imgTitleLayout = 2131364337;
	public static int imgUrl = 2131364338;
	public static int img_80 = 2131364339;
	public static int img_added_cart = 2131364340;
	public static int img_arrow = 2131364341;
	public static int img_chevron = 2131364344;
	public static int img_circle = 2131364345;
	public static int img_for_like_animation = 2131364346;
	public static int img_frame = 2131364347;
	public static int img_index_container = 2131364348;
	/**
	 * img_index_curent (2131364349) and img_index_current (2131364350) are separate fields with
	 * different values. One cannot be used in place of the other.
	 */
	public static int img_index_curent = 2131364349;
	public static int img_index_current = 2131364350;
	public static int img_index_max = 2131364351;
	public static int img_index_text = 2131364352;
	public static int img_item = 2131364353;
	public static int img_layout = 2131364354;
	public static int img_like = 2131364355;
	public static int img_no_result = 2131364357;
	public static int img_overlay = 2131364358;
	public static int img_selected = 2131364359;
	public static int img_selected_border = 2131364360;
	public static int img_shadow = 2131364361;
	public static int img_small = 2131364362;
	public static int img_sold_out = 2131364363;
	public static int img_title_landing = 2131364364;
	public static int inKeywordRadioGroup = 2131364370;
	public static int inKeywordTab = 2131364371;
	public static int inKeywordTabContent = 2131364372;
	public static int inKeywordTabEditText = 2131364373;
	public static int in_price = 2131364374;
	public static int index_divider = 2131364377;
	public static int index_layout = 2131364379;
	public static int index_title = 2131364380;
	public static int indicator = 2131364381;
	public static int indicatorContainer = 2131364382;
	public static int indicatorContainerHorizontalLine = 2131364383;
	public static int indicatorGroup = 2131364384;
	public static int indicatorLayout = 2131364385;
	public static int indicatorText = 2131364386;
	public static int indicator_container = 2131364390;
	public static int info = 2131364393;
	public static int info1 = 2131364394;
	public static int info2 = 2131364395;
	public static int infoArea = 2131364396;
	public static int infoContainer = 2131364397;
	public static int infoIcon = 2131364398;
	public static int infoIconImageView = 2131364399;
	public static int infoLayout = 2131364402;
	public static int infoText = 2131364403;
	public static int infoText2 = 2131364404;
	public static int infoTextBarrier = 2131364405;
	public static int infoTextLayout = 2131364406;
	public static int infoTextView = 2131364407;
	public static int infoView = 2131364408;
	public static int info_ad = 2131364409;
	public static int info_ad_icon = 2131364410;
	public static int info_ad_text = 2131364411;
	public static int info_area = 2131364412;
	public static int info_arrow = 2131364413;
	public static int info_btn = 2131364414;
	public static int info_click = 2131364415;
	public static int info_container = 2131364416;
	public static int info_divider = 2131364417;
	public static int info_dot = 2131364418;
	public static int info_group = 2131364419;
	public static int info_icon = 2131364421;
	public static int info_image = 2131364422;
	public static int info_line = 2131364423;
	public static int info_message = 2131364424;
	public static int info_question = 2131364425;
	public static int info_text = 2131364426;
	public static int info_title = 2131364427;
	public static int informText = 2131364429;
	public static int inkey_text = 2131364431;
	public static int innerLayout = 2131364433;
	public static int input = 2131364435;
	public static int inputBgDivider = 2131364436;
	public static int inputChat = 2131364437;
	public static int inputSend = 2131364440;
	public static int inputTextView = 2131364441;
	public static int input_address = 2131364442;
	public static int input_address_layer = 2131364443;
	public static int inset_layer = 2131364447;
	public static int intro_image = 2131364464;
	public static int intro_progress_frame = 2131364465;
	public static int invisibleSellerComment = 2131364467;
	public static int isOptionWinnerPdp = 2131364469;
	public static int isTstore = 2131364470;
	public static int is_pdp2 = 2131364471;
	public static int issuedCouponDimOverlay = 2131364473;
	public static int issuedCouponLabel = 2131364474;
	/**
	 * item01 through item09 (2131364477 to 2131364485) are consecutive. They sort before
	 * item0_back and item1 because '0' followed by a digit comes before '0' followed by '_'.
	 */
	public static int item0 = 2131364476;
	public static int item01 = 2131364477;
	public static int item02 = 2131364478;
	public static int item03 = 2131364479;
	public static int item04 = 2131364480;
	public static int item05 = 2131364481;
	public static int item06 = 2131364482;
	public static int item07 = 2131364483;
	public static int item08 = 2131364484;
	public static int item09 = 2131364485;
	public static int item0_back = 2131364486;
	public static int item0_icon = 2131364487;
	public static int item0_title = 2131364488;
	/**
	 * item1 is followed by item10 through item19 (2131364490 to 2131364499). item1 + 1 is
	 * therefore item10, and item2 is 2131364505.
	 */
	public static int item1 = 2131364489;
	public static int item10 = 2131364490;
	public static int item11 = 2131364491;
	public static int item12 = 2131364492;
	public static int item13 = 2131364493;
	public static int item14 = 2131364494;
	public static int item15 = 2131364495;
	public static int item16 = 2131364496;
	public static int item17 = 2131364497;
	public static int item18 = 2131364498;
	public static int item19 = 2131364499;
	public static int item1_back = 2131364500;
	public static int item1_guide = 2131364501;
	public static int item1_icon = 2131364502;
	public static int item1_layout = 2131364503;
	public static int item1_title = 2131364504;
	/**
	 * item2 is followed by item20 through item29, and item3 by item30. item3, item4, item5 and
	 * item6 are not consecutive with one another where a longer name sorts between them.
	 */
	public static int item2 = 2131364505;
	public static int item20 = 2131364506;
	public static int item21 = 2131364507;
	public static int item22 = 2131364508;
	public static int item23 = 2131364509;
	public static int item24 = 2131364510;
	public static int item25 = 2131364511;
	public static int item26 = 2131364512;
	public static int item27 = 2131364513;
	public static int item28 = 2131364514;
	public static int item29 = 2131364515;
	public static int item2_layout = 2131364516;
	public static int item3 = 2131364517;
	public static int item30 = 2131364518;
	public static int item3_layout = 2131364519;
	public static int item4 = 2131364520;
	public static int item5 = 2131364521;
	public static int item6 = 2131364522;
	public static int itemCardView = 2131364523;
	public static int itemContainer = 2131364524;
	public static int itemContainerScrollView = 2131364525;
	public static int itemHolder = 2131364526;
	public static int itemImage = 2131364527;
	public static int itemLayout1 = 2131364528;
	public static int itemLayout2 = 2131364529;
	public static int itemProductLayout = 2131364530;
	public static int itemRoot = 2131364531;
	public static int itemScrollView = 2131364532;
	public static int itemTabFullButton = 2131364533;
	public static int itemTitleTextView = 2131364534;
	public static int itemViewPager = 2131364535;
	/**
	 * item_0 (2131364536) and item_00 (2131364537) are distinct fields. item_00 through item_03
	 * run consecutively to 2131364540. None of these equals item0 or item01 through item03.
	 */
	public static int item_0 = 2131364536;
	public static int item_00 = 2131364537;
	public static int item_01 = 2131364538;
	public static int item_02 = 2131364539;
	public static int item_03 = 2131364540;
}
