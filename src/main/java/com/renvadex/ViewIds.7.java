package com.renvadex;

/**
 * Static resource ids for order, package, page, partner, photo, plan, play, popup, price,
 * product, profile, progress, push setting and PUI views.
 */
public abstract class ViewIds {
	
	/**
	 * These fields are static but not final, so any code can reassign them, and the new value is
	 * seen by every later reader in the process. Because they are not compile-time constants, they
	 * cannot be used as case labels in a switch statement. Compare them with if/else or a map
	 * instead. A write from one thread is not guaranteed to be visible to another without
	 * synchronization.
	 */
	public static int orderAddItemImageView = 2131365752;
	public static int orderAddItemTextView = 2131365753;
	public static int orderBarView = 2131365754;
	public static int orderDateText = 2131365755;
	public static int orderEarlyClosingTextView = 2131365756;
	public static int orderText = 2131365757;
	public static int orgtext = 2131365758;
	public static int originTextView = 2131365759;
	public static int original = 2131365760;
	/**
	 * The ids are not contiguous: original is 2131365760 and original_price is 2131365762, a step
	 * of 2. Never derive one id from another by adding an offset. Always refer to each field by
	 * name.
	 */
	public static int original_price = 2131365762;
	public static int original_rate = 2131365763;
	public static int outlink_icon = 2131365765;
	public static int overtime = 2131365769;
	public static int ownBtnContainer = 2131365770;
	public static int packageDescriptionTextView = 2131365771;
	public static int packageDividerView = 2131365772;
	public static int packageWithCheckBox = 2131365773;
	public static int package_category_container = 2131365774;
	public static int package_category_name_text = 2131365775;
	public static int package_img = 2131365777;
	public static int package_img19 = 2131365778;
	public static int package_img_container = 2131365779;
	public static int package_img_content = 2131365780;
	public static int package_name = 2131365781;
	public static int package_product_container = 2131365782;
	public static int package_products = 2131365783;
	public static int package_type_text = 2131365784;
	public static int packaging_material_enclose_text = 2131365785;
	public static int pageIndicatorView = 2131365789;
	public static int pageLayout = 2131365790;
	public static int page_container = 2131365791;
	/**
	 * pager, pagerContainer and pager_container are three separate ids: 2131365792, 2131365793 and
	 * 2131365794. Names that differ only in camelCase versus underscores are never
	 * interchangeable. Picking the wrong spelling addresses a different view.
	 */
	public static int pager = 2131365792;
	public static int pagerContainer = 2131365793;
	public static int pager_container = 2131365794;
	public static int pager_tip = 2131365795;
	public static int parent_title = 2131365801;
	public static int partner_chk = 2131365803;
	public static int partner_count = 2131365804;
	public static int partner_extra_text = 2131365805;
	public static int partner_img = 2131365806;
	public static int partner_item_layout = 2131365807;
	public static int partner_nodata = 2131365808;
	public static int partner_text = 2131365809;
	public static int partner_total = 2131365810;
	public static int partners_sv = 2131365811;
	public static int pause_btn = 2131365816;
	public static int payNotice = 2131365817;
	public static int pb_video = 2131365818;
	public static int pcell_cell_address_popup_item = 2131365819;
	public static int pdp2_item = 2131365820;
	public static int percent_text = 2131365823;
	public static int personalFilter = 2131365824;
	public static int personalized_ad = 2131365825;
	public static int phoneColorLayout = 2131365826;
	public static int photo_container = 2131365828;
	/**
	 * photo_item1 to photo_item5 happen to run consecutively, from 2131365829 to 2131365833.
	 * photo_item_01 starts right after at 2131365834, so photo_item1 + 5 lands on photo_item_01,
	 * not on a sixth item of the same family. Numbered families must be read by name, one field
	 * per slot.
	 */
	public static int photo_item1 = 2131365829;
	public static int photo_item2 = 2131365830;
	public static int photo_item3 = 2131365831;
	public static int photo_item4 = 2131365832;
	public static int photo_item5 = 2131365833;
	public static int photo_item_01 = 2131365834;
	public static int photo_item_02 = 2131365835;
	public static int photo_item_03 = 2131365836;
	public static int photo_item_04 = 2131365837;
	public static int photo_item_05 = 2131365838;
	public static int photo_item_06 = 2131365839;
	public static int photo_item_07 = 2131365840;
	public static int photo_item_08 = 2131365841;
	public static int photo_layout = 2131365842;
	public static int photo_review_container_first = 2131365843;
	public static int photo_review_container_second = 2131365844;
	public static int photo_review_switch_btn = 2131365846;
	public static int pinMessage = 2131365855;
	public static int pipClose = 2131365862;
	public static int pipPlaying = 2131365863;
	public static int pipeText = 2131365864;
	public static int planGroup = 2131365866;
	public static int planNotApply = 2131365867;
	public static int planOrgPrice = 2131365868;
	public static int planPrice = 2131365869;
	public static int planPriceGroup = 2131365870;
	public static int planPriceText = 2131365871;
	public static int planPriceWon = 2131365872;
	public static int planText = 2131365873;
	public static int planTextLayout = 2131365874;
	public static int plan_info = 2131365875;
	public static int play1 = 2131365876;
	public static int playClickArea = 2131365877;
	public static int playContainer = 2131365878;
	public static int playController = 2131365879;
	public static int playImageView = 2131365880;
	public static int playImg = 2131365881;
	public static int playLottie = 2131365882;
	public static int play_back = 2131365883;
	public static int play_btn = 2131365884;
	public static int play_chevron_right = 2131365885;
	public static int play_img = 2131365886;
	public static int play_time_icon = 2131365887;
	public static int play_time_text = 2131365888;
	public static int play_time_view = 2131365889;
	public static int playerController = 2131365890;
	public static int playerView = 2131365891;
	public static int plus = 2131365892;
	public static int plusDividerView = 2131365893;
	public static int plusImage = 2131365894;
	public static int plusImageView = 2131365895;
	public static int plus_img0 = 2131365896;
	public static int plus_img1 = 2131365897;
	public static int pnt = 2131365898;
	public static int pnt_layout = 2131365899;
	public static int pnt_progress = 2131365900;
	public static int pnt_star = 2131365901;
	public static int pnt_text = 2131365902;
	public static int pnt_value = 2131365903;
	public static int pointList = 2131365908;
	public static int pointTextView = 2131365909;
	public static int point_guide = 2131365910;
	public static int point_progress = 2131365911;
	public static int point_text = 2131365912;
	/**
	 * point_text0 to point_text4 are consecutive here, from 2131365913 to 2131365917. Code that
	 * indexes them as point_text0 + i for i in 0..4 only works while nothing is inserted between
	 * them. An array built from the named fields keeps working if values change.
	 */
	public static int point_text0 = 2131365913;
	public static int point_text1 = 2131365914;
	public static int point_text2 = 2131365915;
	public static int point_text3 = 2131365916;
	public static int point_text4 = 2131365917;
	public static int policyInfoIcon = 2131365919;
	public static int popContainer = 2131365921;
	public static int popularPager = 2131365922;
	public static int popupBody = 2131365923;
	public static int popupLayout = 2131365925;
	public static int popupSubTitle1 = 2131365926;
	public static int popupSubTitle2 = 2131365927;
	public static int popupTitle = 2131365928;
	public static int popup_btn = 2131365929;
	public static int popup_card = 2131365930;
	public static int popup_close = 2131365931;
	public static int popup_content = 2131365934;
	public static int popup_dim = 2131365936;
	public static int popup_disable = 2131365937;
	public static int popup_img = 2131365939;
	public static int popup_img_play = 2131365940;
	public static int popup_img_red = 2131365941;
	public static int popup_item = 2131365942;
	public static int popup_item_container = 2131365943;
	public static int popup_layout = 2131365944;
	public static int popup_message = 2131365945;
	public static int popup_off = 2131365946;
	public static int popup_on = 2131365947;
	public static int popup_permission_image = 2131365948;
	public static int popup_root = 2131365949;
	public static int popup_title = 2131365950;
	public static int popup_view = 2131365951;
	public static int popupbrowser_btn_next = 2131365952;
	public static int popupbrowser_btn_prev = 2131365953;
	public static int popupbrowser_btn_refresh = 2131365954;
	public static int popupbrowser_btn_title_close = 2131365955;
	public static int popupbrowser_btn_top = 2131365956;
	public static int popupbrowser_btn_top_close = 2131365957;
	public static int popupbrowser_layout = 2131365958;
	public static int popupbrowser_layout_contents = 2131365959;
	public static int popupbrowser_layout_top = 2131365960;
	public static int popupbrowser_progressbar = 2131365961;
	public static int popupbrowser_tv_title = 2131365962;
	public static int popupselect1 = 2131365963;
	public static int popupselect1_layout = 2131365964;
	public static int popupselect1descbtn = 2131365965;
	public static int popupselect1new = 2131365966;
	public static int popupselect2desc = 2131365967;
	public static int position_divider = 2131365969;
	public static int positiveReviewTextView = 2131365970;
	public static int positiveTitle = 2131365972;
	public static int postCaption = 2131365973;
	public static int prdCount = 2131365975;
	public static int prdCountLayout = 2131365976;
	public static int prdCountText = 2131365977;
	public static int prdCountTitleText = 2131365978;
	public static int prdFlag = 2131365979;
	public static int prdImg = 2131365980;
	public static int prdImgCard = 2131365981;
	public static int prdImgLayout = 2131365982;
	public static int prdLayout = 2131365983;
	public static int prdName = 2131365984;
	public static int prdNm = 2131365985;
	public static int prdOption = 2131365986;
	public static int prdTitle = 2131365987;
	public static int prd_benefit_layout = 2131365988;
	public static int prd_cap_b_01_layout = 2131365989;
	public static int prd_cap_b_02_layout = 2131365990;
	public static int prd_container = 2131365991;
	public static int prd_delivery_text = 2131365992;
	public static int prd_detail_layout = 2131365993;
	public static int prd_detail_top_layout = 2131365994;
	public static int prd_image = 2131365995;
	public static int prd_img = 2131365996;
	public static int prd_img_big = 2131365997;
	public static int prd_img_layout = 2131365998;
	public static int prd_item = 2131365999;
	public static int prd_layout = 2131366000;
	public static int prd_nm = 2131366001;
	public static int prd_play = 2131366002;
	public static int prd_price = 2131366003;
	public static int prd_priceWon = 2131366004;
	public static int prd_sal_period_area = 2131366005;
	public static int prd_sal_period_label = 2131366006;
	public static int prd_sal_period_text = 2131366007;
	public static int prd_sal_use_period_title = 2131366008;
	public static int prd_sub_nm = 2131366009;
	public static int prd_text = 2131366010;
	public static int prd_title = 2131366011;
	public static int prd_use_period_area = 2131366012;
	public static int prd_use_period_label = 2131366013;
	public static int prd_use_period_text = 2131366014;
	public static int preCaption = 2131366015;
	public static int pre_discount_price = 2131366016;
	public static int pre_discount_price_unit_text = 2131366017;
	public static int pre_dlvTitle = 2131366018;
	public static int prefixLabelArea = 2131366019;
	public static int prefixPriceText = 2131366020;
	public static int preplay_text = 2131366021;
	public static int prev = 2131366023;
	public static int previewContainer = 2131366024;
	public static int previewImage = 2131366025;
	public static int previewImageText = 2131366026;
	public static int previewImageTextContainer = 2131366027;
	/**
	 * price, priceView, price_view, priceText and price_text are all distinct ids. For example,
	 * priceView is 2131366071 and price_view is 2131366092. A lookup with one name will not find a
	 * view tagged with the other.
	 */
	public static int price = 2131366028;
	public static int priceArea = 2131366029;
	public static int priceBtn = 2131366030;
	public static int priceCompareLayout = 2131366031;
	public static int priceCompareTextView = 2131366032;
	public static int priceCompareTitle = 2131366033;
	public static int priceCompareToggle = 2131366034;
	public static int priceComparisonLayer = 2131366035;
	public static int priceContainer = 2131366036;
	public static int priceContent = 2131366037;
	public static int priceCount = 2131366038;
	public static int priceDescriptionBottom = 2131366039;
	public static int priceGap = 2131366040;
	public static int priceGroup = 2131366041;
	public static int priceLabel = 2131366042;
	public static int priceLayer = 2131366043;
	public static int priceLayout = 2131366044;
	public static int priceLayout1 = 2131366045;
	public static int priceLayout2 = 2131366046;
	public static int priceLayout3 = 2131366047;
	public static int priceLayout4 = 2131366048;
	public static int priceLayoutContainer = 2131366049;
	public static int priceNotice = 2131366050;
	public static int pricePerUnit = 2131366051;
	public static int pricePerUnitTextView = 2131366052;
	public static int pricePlanArea = 2131366053;
	public static int pricePrefix = 2131366054;
	public static int pricePrefixText = 2131366055;
	public static int priceRow = 2131366056;
	public static int priceSalePriceGuideButton = 2131366057;
	public static int priceStgGroup = 2131366058;
	public static int priceStgGroupChevron = 2131366059;
	public static int priceStgGroupItems = 2131366060;
	public static int priceStgGroupText = 2131366061;
	public static int priceStgGroupTouch = 2131366062;
	public static int priceStgText = 2131366063;
	public static int priceTab = 2131366064;
	public static int priceText = 2131366065;
	public static int priceTextSwitcher = 2131366066;
	public static int priceTextView = 2131366067;
	public static int priceUnit = 2131366068;
	public static int priceUnitOpt = 2131366069;
	public static int priceUnitTextView = 2131366070;
	public static int priceView = 2131366071;
	public static int priceWon = 2131366072;
	public static int priceWonTilt = 2131366073;
	public static int priceWrap = 2131366074;
	public static int price_block = 2131366075;
	public static int price_compare = 2131366076;
	public static int price_compare_count = 2131366077;
	public static int price_compare_icon = 2131366078;
	public static int price_container = 2131366079;
	public static int price_group = 2131366080;
	public static int price_info = 2131366081;
	public static int price_inner = 2131366082;
	public static int price_layout = 2131366083;
	public static int price_per_unit = 2131366084;
	public static int price_prefix = 2131366085;
	public static int price_progress = 2131366086;
	public static int price_row = 2131366087;
	public static int price_sold_out = 2131366088;
	public static int price_text = 2131366089;
	public static int price_unit = 2131366090;
	public static int price_unit_text = 2131366091;
	public static int price_view = 2131366092;
	public static int price_won = 2131366093;
	public static int privacy_policy = 2131366104;
	public static int prod_container = 2131366105;
	public static int prod_image = 2131366106;
	public static int prod_img = 2131366107;
	public static int prod_info = 2131366108;
	public static int prod_name = 2131366109;
	public static int prod_preload = 2131366110;
	public static int prod_price = 2131366111;
	public static int prod_price_opt_text = 2131366112;
	public static int prod_price_unit = 2131366113;
	public static int prod_video = 2131366114;
	public static int product = 2131366115;
	/**
	 * product01 to product06 and product1 to product6 are two separate families. product06 is
	 * 2131366121 and product1 is 2131366122, so they are adjacent but never equal. product_01,
	 * product_02, product_1 and product_2 are yet another set.
	 */
	public static int product01 = 2131366116;
	public static int product02 = 2131366117;
	public static int product03 = 2131366118;
	public static int product04 = 2131366119;
	public static int product05 = 2131366120;
	public static int product06 = 2131366121;
	public static int product1 = 2131366122;
	public static int product2 = 2131366123;
	public static int product3 = 2131366124;
	public static int product4 = 2131366125;
	public static int product5 = 2131366126;
	public static int product6 = 2131366127;
	public static int productCollection = 2131366128;
	public static int productContainer = 2131366129;
	public static int productContainerDim = 2131366130;
	public static int productCount = 2131366131;
	public static int productCountText = 2131366132;
	public static int productDealFlagView = 2131366133;
	public static int productDeliveryView = 2131366134;
	public static int productDiscountView = 2131366135;
	public static int productGrid = 2131366136;
	public static int productGroup = 2131366137;
	public static int productGuideLayout = 2131366138;
	public static int productImage = 2131366139;
	public static int productImageBarrier = 2131366140;
	public static int productImageCard = 2131366141;
	public static int productImageFilter = 2131366142;
	public static int productImageLayout = 2131366143;
	public static int productImageView = 2131366144;
	public static int productInfoLayout = 2131366145;
	public static int productLayout = 2131366146;
	public static int productLayoutBottom = 2131366147;
	public static int productLayoutBottomLine1 = 2131366148;
	public static int productLayoutBottomLine2 = 2131366149;
	public static int productList = 2131366150;
	public static int productMaxDiscountView = 2131366151;
	/**
	 * There is a gap between productName (2131366152) and productNameTextView (2131366156). Even
	 * neighbouring fields with related names can be several values apart.
	 */
	public static int productName = 2131366152;
	public static int productNameLabel = 2131366153;
	public static int productNameTextView = 2131366156;
	public static int productPager = 2131366158;
	public static int productPagerWrap = 2131366159;
	public static int productPriceView = 2131366160;
	public static int productRestockAlarmRequestView = 2131366161;
	public static int productReviewStarView = 2131366162;
	public static int productSectionHeader = 2131366163;
	public static int productSection_01 = 2131366164;
	public static int productSection_02 = 2131366165;
	public static int productThumbnail = 2131366167;
	public static int productThumbnailCard = 2131366168;
	public static int productTitle = 2131366169;
	public static int productTypeLayout = 2131366170;
	public static int productTypeTab = 2131366171;
	public static int productVideoPlayer = 2131366172;
	public static int productView = 2131366173;
	public static int productWrap = 2131366174;
	public static int productWrapper = 2131366175;
	public static int product_01 = 2131366176;
	public static int product_02 = 2131366177;
	public static int product_1 = 2131366178;
	public static int product_2 = 2131366179;
	public static int product_ad = 2131366180;
	public static int product_benefit = 2131366181;
	public static int product_container = 2131366182;
	public static int product_discount_area = 2131366183;
	public static int product_discount_rate = 2131366184;
	public static int product_floating_view = 2131366185;
	public static int product_icon = 2131366186;
	public static int product_image = 2131366187;
	public static int product_image_container = 2131366188;
	public static int product_img = 2131366189;
	public static int product_info_container = 2131366190;
	public static int product_item_holder = 2131366191;
	public static int product_layout = 2131366192;
	public static int product_option = 2131366194;
	public static int product_option_root = 2131366195;
	public static int product_price = 2131366196;
	public static int product_price_area = 2131366197;
	public static int product_price_unit_text = 2131366198;
	public static int product_scroll = 2131366199;
	public static int product_scroll_view = 2131366200;
	/**
	 * product_slot_0 to product_slot_2 are zero-based and consecutive, from 2131366201 to
	 * 2131366203. Other families in this class start at 1 or 01, so the first index differs from
	 * family to family.
	 */
	public static int product_slot_0 = 2131366201;
	public static int product_slot_1 = 2131366202;
	public static int product_slot_2 = 2131366203;
	public static int product_tag_list = 2131366204;
	public static int product_title = 2131366205;
	public static int product_touch_view = 2131366206;
	public static int product_type_chk = 2131366207;
	public static int product_type_count = 2131366208;
	public static int product_type_gap = 2131366209;
	public static int product_type_item_layout = 2131366210;
	public static int product_type_nodata = 2131366211;
	public static int product_type_sv = 2131366212;
	public static int product_type_text = 2131366213;
	public static int product_webview_test_off = 2131366214;
	public static int product_webview_test_on = 2131366215;
	public static int product_webview_test_radio = 2131366216;
	public static int profileContainer = 2131366220;
	public static int profileImg = 2131366221;
	public static int profileLayout = 2131366222;
	public static int profileTitleView = 2131366223;
	public static int profile_container = 2131366224;
	public static int profile_image = 2131366225;
	public static int profile_imageview = 2131366226;
	public static int profile_layout = 2131366227;
	public static int profile_name = 2131366228;
	/**
	 * progress, progress0 to progress4, progressBar and progress_bar are all distinct. progress is
	 * 2131366229 and progress0 is 2131366230, so the unnumbered name is not an alias for index 0.
	 */
	public static int progress = 2131366229;
	public static int progress0 = 2131366230;
	public static int progress1 = 2131366231;
	public static int progress2 = 2131366232;
	public static int progress3 = 2131366233;
	public static int progress4 = 2131366234;
	public static int progressBar = 2131366235;
	public static int progressBarIndicatorContainer = 2131366236;
	public static int progressBarIndicatorView = 2131366237;
	public static int progressBarLayout = 2131366238;
	public static int progressDot = 2131366239;
	public static int progressDotLayout = 2131366240;
	/**
	 * progressTitle is 2131366242, two past progressDotLayout at 2131366240. This is another break
	 * in the sequence.
	 */
	public static int progressTitle = 2131366242;
	public static int progress_bar = 2131366243;
	public static int progress_circular = 2131366244;
	public static int progress_time = 2131366247;
	public static int promotionFlags = 2131366249;
	public static int promotionView = 2131366250;
	public static int promotion_flag = 2131366251;
	public static int promotions = 2131366252;
	public static int protocol_mode_http = 2131366253;
	public static int protocol_mode_https = 2131366254;
	public static int protocol_mode_off = 2131366255;
	public static int protocol_test_radio = 2131366256;
	public static int provider = 2131366257;
	public static int providerLayout = 2131366258;
	public static int provider_img = 2131366259;
	public static int provider_logo = 2131366260;
	public static int provider_name = 2131366261;
	public static int puiView = 2131366262;
	public static int pui_content = 2131366263;
	public static int pui_gallery_off = 2131366264;
	public static int pui_gallery_on = 2131366265;
	public static int pui_gallery_page_id = 2131366266;
	/**
	 * The trailing underscore is part of the name pui_info_b_01_. It is a different id from
	 * pui_info_b_01_vertical (2131366268), and dropping the underscore leaves no matching field.
	 */
	public static int pui_info_b_01_ = 2131366267;
	public static int pui_info_b_01_vertical = 2131366268;
	public static int pui_radio = 2131366269;
	public static int pui_relates_a_01_img = 2131366270;
	public static int pui_relates_a_01_img1 = 2131366271;
	public static int pui_relates_a_01_text1 = 2131366272;
	public static int pui_relates_a_01_text2 = 2131366273;
	public static int pui_relates_a_04_01_arrow_right = 2131366274;
	public static int pui_relates_a_04_01_layout = 2131366275;
	public static int pui_relates_a_04_01_text1 = 2131366276;
	public static int pui_relates_a_04_02_arrow_right = 2131366277;
	public static int pui_relates_a_04_02_img1 = 2131366278;
	public static int pui_relates_a_04_02_layout = 2131366279;
	public static int pui_relates_container = 2131366280;
	public static int purchaseBubbleText = 2131366285;
	public static int purchaseCountTextView = 2131366287;
	public static int purchaseTextView = 2131366288;
	public static int push_device_desc = 2131366289;
	public static int push_device_item_btn_unlink = 2131366290;
	public static int push_device_item_desc = 2131366291;
	public static int push_device_item_title = 2131366292;
	public static int push_device_listview = 2131366293;
	public static int push_device_progress_layout = 2131366294;
	public static int push_device_title = 2131366295;
	/**
	 * The push_setting fields share one prefix but are separate ids from 2131366296 to 2131366309.
	 * Each view must be matched to its own field. There is no grouping by prefix at the int level.
	 */
	public static int push_setting_contents = 2131366296;
	public static int push_setting_group_footer = 2131366297;
	public static int push_setting_group_header = 2131366298;
	public static int push_setting_group_items = 2131366299;
	public static int push_setting_group_title = 2131366300;
	public static int push_setting_group_title_layout = 2131366301;
	public static int push_setting_item_accessory_checkbox = 2131366302;
	public static int push_setting_item_accessory_timerange_end = 2131366303;
	public static int push_setting_item_accessory_timerange_start = 2131366304;
	public static int push_setting_item_link_button_icon = 2131366305;
	public static int push_setting_item_link_button_layout = 2131366306;
	public static int push_setting_item_link_button_subtitle = 2131366307;
	public static int push_setting_item_link_button_title = 2131366308;
	/**
	 * This is the largest value in the class, 2131366309. It is positive and still fits in an int
	 * with 16117338 to spare before Integer.MAX_VALUE (2147483647). Any id added after it must
	 * stay within that range.
	 */
	public static int push_setting_item_middle = 2131366309;

}
