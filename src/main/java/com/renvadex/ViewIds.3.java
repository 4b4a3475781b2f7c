package com.renvadex;

/**
 * Holds only static int fields and no methods, so nothing here needs an instance. Being abstract,
 * it cannot be created with new directly. The fields are not final, so they are not compile-time
 * constants. That means they cannot be used as case labels in a switch statement, and callers read
 * the current field value at run time rather than a copy fixed when they were compiled.
 */
public abstract class ViewIds {

    /**
     * Each value is greater than the one on the line before it, and names run in alphabetical
     * order, so no two fields share a number. A new entry needs a number no other field uses, or
     * two names would resolve to the same element. Any code may reassign these non-final fields,
     * and a new value is seen by every later reader on that thread. Other threads are not
     * guaranteed to see it without synchronization.
     */
    public static int coupon_info_layout = 2131363211;
    public static int coupon_info_sub_text = 2131363212;
    public static int coupon_info_text = 2131363213;
    public static int coupon_obj = 2131363214;
    public static int coupon_text = 2131363215;
    public static int coupon_text_area = 2131363216;
    public static int cover = 2131363217;
    public static int coverA = 2131363218;
    public static int coverB = 2131363219;
    public static int coverCard = 2131363220;
    public static int coverImage = 2131363221;
    /**
     * The numbers are not contiguous: coverImage is 2131363221 and create_date is 2131363224. The
     * field count therefore says nothing about the size of the numeric range, and a missing number
     * here does not mean a missing field.
     */
    public static int create_date = 2131363224;
    public static int crmFloating = 2131363225;
    public static int crmText = 2131363226;
    public static int csDescription = 2131363227;
    public static int csLayout = 2131363228;
    public static int csTitle = 2131363229;
    public static int ctaView = 2131363231;
    public static int cupnDscText = 2131363239;
    public static int curProductText = 2131363240;
    public static int current = 2131363241;
    public static int currentIndex = 2131363242;
    public static int currentPageTextView = 2131363243;
    public static int currentTextView = 2131363246;
    public static int current_position_textview = 2131363247;
    public static int customerNegative = 2131363251;
    public static int customerPositive = 2131363252;
    public static int customerQuestion = 2131363253;
    public static int customerTitle = 2131363254;
    public static int cutOffTimeTextView = 2131363256;
    public static int dash = 2131363258;
    public static int dataTagId = 2131363260;
    public static int date = 2131363261;
    public static int dateDividerView = 2131363262;
    public static int dateText = 2131363264;
    public static int date_text = 2131363266;
    public static int day = 2131363267;
    public static int dealCardContainer = 2131363268;
    public static int dealCardShadowWrapper = 2131363269;
    public static int dealItemCard = 2131363270;
    public static int dealViewPager = 2131363271;
    public static int deal_icon = 2131363272;
    public static int deal_title = 2131363273;
    /**
     * deal_viewpager (2131363274) and dealViewPager (2131363271) are separate fields with
     * different values. Using one where the other is meant refers to a different element.
     */
    public static int deal_viewpager = 2131363274;
    public static int debugConsole = 2131363275;
    public static int debug_log20_off = 2131363276;
    public static int debug_log20_on = 2131363277;
    public static int default_layout = 2131363283;
    public static int deleteBtn_area = 2131363285;
    public static int delete_all = 2131363286;
    public static int delete_btn = 2131363287;
    public static int deliverTab = 2131363288;
    public static int deliveryAdditionalGuideInclude = 2131363289;
    public static int deliveryAndBenefitLayout = 2131363290;
    public static int deliveryCharge = 2131363291;
    public static int deliveryChargeTextView = 2131363292;
    public static int deliveryFeeTextView = 2131363293;
    public static int deliveryGuideTextView = 2131363294;
    public static int deliveryIconImageView = 2131363295;
    public static int deliveryImageView = 2131363296;
    public static int deliveryInfo = 2131363297;
    public static int deliveryInfosContainer = 2131363298;
    public static int deliveryLogoImageView = 2131363299;
    public static int deliveryText = 2131363300;
    public static int deliveryTextView = 2131363301;
    public static int delivery_03 = 2131363302;
    public static int delivery_charge = 2131363303;
    public static int delivery_condition_container = 2131363304;
    public static int delivery_container = 2131363305;
    public static int delivery_dum_label = 2131363306;
    public static int delivery_dum_title = 2131363307;
    public static int delivery_dum_title_area = 2131363308;
    public static int delivery_group = 2131363309;
    public static int delivery_group_bottom = 2131363310;
    public static int delivery_group_right = 2131363311;
    public static int delivery_image = 2131363312;
    public static int delivery_image_bottom = 2131363313;
    public static int delivery_image_right = 2131363314;
    public static int delivery_layout = 2131363315;
    public static int delivery_notice_text = 2131363316;
    public static int delivery_select = 2131363317;
    public static int delivery_sub_text = 2131363318;
    public static int delivery_sub_title = 2131363319;
    public static int delivery_sub_title_area = 2131363320;
    public static int delivery_text = 2131363321;
    public static int delivery_text_bottom = 2131363322;
    public static int delivery_text_right = 2131363323;
    public static int delivery_title = 2131363324;
    public static int delivery_title_0 = 2131363325;
    public static int delivery_title_1 = 2131363326;
    public static int delivery_title_area = 2131363327;
    public static int departureLayout = 2131363333;
    public static int depth1_layer = 2131363335;
    public static int depthMark = 2131363336;
    public static int desc = 2131363337;
    public static int descLayout = 2131363339;
    public static int descText = 2131363341;
    public static int desc_00 = 2131363343;
    public static int desc_01 = 2131363344;
    public static int desc_cart = 2131363345;
    public static int description = 2131363346;
    public static int descriptionContainer = 2131363348;
    public static int descriptionImageButton = 2131363349;
    public static int descriptionLayout = 2131363351;
    public static int descriptionTextView = 2131363352;
    public static int description_more_layout = 2131363353;
    public static int description_more_textview = 2131363354;
    public static int description_textview = 2131363355;
    public static int description_view = 2131363356;
    public static int deselected_text = 2131363357;
    public static int detail = 2131363363;
    public static int detail1 = 2131363364;
    public static int detail2 = 2131363365;
    public static int detailButton = 2131363366;
    public static int detailLayout = 2131363368;
    public static int detailScrollLayout = 2131363369;
    public static int detailText = 2131363370;
    public static int detail_btn = 2131363371;
    public static int detail_layout = 2131363372;
    public static int detail_text = 2131363373;
    public static int dialogCount = 2131363375;
    public static int dialogTitle = 2131363376;
    public static int dialogView = 2131363377;
    public static int dim = 2131363378;
    public static int dimBottom = 2131363379;
    public static int dimBottomFixed = 2131363380;
    public static int dimGradation = 2131363381;
    public static int dimMiddle = 2131363382;
    public static int dimSmall = 2131363383;
    public static int dimTop = 2131363384;
    public static int dim_bottom_area = 2131363385;
    public static int dim_thumbnail = 2131363386;
    public static int dimmed_layout = 2131363388;
    public static int discount = 2131363395;
    public static int discountCouponTextView = 2131363396;
    public static int discountDescription = 2131363397;
    public static int discountGroup = 2131363398;
    public static int discountPercentTextView = 2131363399;
    public static int discountPriceTextView = 2131363401;
    public static int discountRate = 2131363402;
    public static int discountRateTextView = 2131363403;
    public static int discountRefreshImageView = 2131363404;
    public static int discountText = 2131363405;
    public static int discountToggleImageView = 2131363406;
    public static int discountType = 2131363407;
    public static int discountTypeIcon = 2131363408;
    public static int discountTypeValue = 2131363409;
    public static int discount_layout = 2131363410;
    public static int discount_percent = 2131363411;
    public static int discount_rate = 2131363412;
    public static int discount_text = 2131363413;
    public static int discount_text_layout = 2131363414;
    public static int dismissMessage = 2131363425;
    public static int dispDlvCorpLayer = 2131363426;
    public static int dispVisitDlvYnLayer = 2131363427;
    public static int dispatchTextView = 2131363428;
    public static int displayView = 2131363429;
    public static int display_view = 2131363431;
    public static int distributorTab = 2131363432;
    public static int distributor_all_back = 2131363433;
    public static int distributor_all_layout = 2131363434;
    public static int distributor_all_title = 2131363435;
    public static int distributor_alphabet_listview = 2131363436;
    public static int distributor_btn_by_alphabet = 2131363437;
    public static int distributor_btn_by_alphabet_img = 2131363438;
    public static int distributor_btn_by_alphabet_text = 2131363439;
    public static int distributor_btn_by_order = 2131363440;
    public static int distributor_btn_by_order_img = 2131363441;
    public static int distributor_btn_by_order_text = 2131363442;
    public static int distributor_order_listview = 2131363443;
    public static int distributor_order_scrollview = 2131363444;
    public static int div1 = 2131363445;
    public static int div2 = 2131363446;
    public static int divide = 2131363447;
    public static int divide0 = 2131363448;
    public static int divide1 = 2131363449;
    public static int divide2 = 2131363450;
    public static int divide3 = 2131363451;
    public static int divide_line = 2131363452;
    public static int divider = 2131363453;
    /**
     * divider0 through divider5 are contiguous, 2131363454 to 2131363459. divider0 + n gives
     * dividern only for n from 0 to 5, and divider_notice follows directly at 2131363462 after
     * dividerThinView and dividerView.
     */
    public static int divider0 = 2131363454;
    public static int divider1 = 2131363455;
    public static int divider2 = 2131363456;
    public static int divider3 = 2131363457;
    public static int divider4 = 2131363458;
    public static int divider5 = 2131363459;
    public static int dividerThinView = 2131363460;
    public static int dividerView = 2131363461;
    public static int divider_notice = 2131363462;
    public static int divider_vertical = 2131363463;
    public static int dlg_close = 2131363464;
    public static int dlg_textview_text = 2131363465;
    public static int dlg_textview_title = 2131363466;
    public static int dlvCorpHelp = 2131363467;
    public static int dlvCorpText = 2131363468;
    public static int dlvDelayText = 2131363469;
    public static int dlvDelayTextMargin = 2131363470;
    public static int dlvDiffCorpLink = 2131363471;
    public static int dlvDivider = 2131363472;
    public static int dlvLayout = 2131363473;
    public static int dlvTitle = 2131363474;
    public static int dlvTitleArrow = 2131363475;
    public static int dlvTitleLayer = 2131363476;
    public static int dlv_arrow = 2131363477;
    public static int dlv_check = 2131363478;
    public static int dlv_check_click = 2131363479;
    public static int dlv_corp = 2131363480;
    public static int dlv_floating_view = 2131363481;
    public static int dlv_info_area = 2131363482;
    public static int dlv_price = 2131363483;
    public static int dlv_send_text = 2131363484;
    public static int dlv_text = 2131363485;
    public static int dot = 2131363487;
    /**
     * The zero-padded dot01 to dot09 run contiguously from 2131363488 to 2131363496, so dot01 + (n
     * - 1) is dot0n only for n from 1 to 9.
     */
    public static int dot01 = 2131363488;
    public static int dot02 = 2131363489;
    public static int dot03 = 2131363490;
    public static int dot04 = 2131363491;
    public static int dot05 = 2131363492;
    public static int dot06 = 2131363493;
    public static int dot07 = 2131363494;
    public static int dot08 = 2131363495;
    public static int dot09 = 2131363496;
    /**
     * Names are ordered as text, not by their numeric suffix, so dot1 (2131363497) sits between
     * dot09 and dot10. Adding 1 to dot09 gives dot1, not a "dot10" in counting order.
     */
    public static int dot1 = 2131363497;
    /**
     * dot10 through dot19 are contiguous, 2131363498 to 2131363507, so dot10 + k is dot1k for k
     * from 0 to 9. Arithmetic that runs past dot19 lands on dot2, not dot20.
     */
    public static int dot10 = 2131363498;
    public static int dot11 = 2131363499;
    public static int dot12 = 2131363500;
    public static int dot13 = 2131363501;
    public static int dot14 = 2131363502;
    public static int dot15 = 2131363503;
    public static int dot16 = 2131363504;
    public static int dot17 = 2131363505;
    public static int dot18 = 2131363506;
    public static int dot19 = 2131363507;
    /**
     * dot2 (2131363508) comes after dot19 and before dot20 (2131363509). It is separate from dot_2
     * (2131363516) and dot02 (2131363489), and these three names refer to three different
     * elements.
     */
    public static int dot2 = 2131363508;
    public static int dot20 = 2131363509;
    public static int dotContainer = 2131363510;
    public static int dotLayout = 2131363511;
    public static int dotLeftLine = 2131363512;
    public static int dotRightLine = 2131363513;
    public static int dotTextView = 2131363514;
    public static int dot_1 = 2131363515;
    public static int dot_2 = 2131363516;
    public static int dot_3 = 2131363517;
    public static int dot_container = 2131363518;
    public static int dot_layout = 2131363519;
    public static int dot_view = 2131363520;
    public static int double_quomarks_end = 2131363521;
    public static int double_quomarks_start = 2131363522;
    public static int down = 2131363523;
    public static int download = 2131363524;
    public static int download_divider = 2131363525;
    public static int downloadingCoupon = 2131363526;
    public static int dragArea = 2131363528;
    public static int drawer_handle = 2131363537;
    public static int drawer_handle_icon = 2131363538;
    public static int dropdownLayout = 2131363540;
    public static int dropdown_container = 2131363541;
    public static int dropdown_selected = 2131363543;
    public static int dscText = 2131363544;
    public static int dynamicElementFrame = 2131363546;
    public static int dynamicServiceLeft = 2131363547;
    public static int dynamicServiceLeftText = 2131363548;
    public static int dynamicServiceRight = 2131363549;
    public static int dynamicServiceRightText = 2131363550;
    public static int edgeBottomRoundView = 2131363556;
    public static int edgeTopRoundView = 2131363557;
    /**
     * edge_00 through edge_04 are contiguous, 2131363558 to 2131363562, so edge_00 + n gives
     * edge_0n for n from 0 to 4. The next value, 2131363563, belongs to
     * edge_layout_navigation_background.
     */
    public static int edge_00 = 2131363558;
    public static int edge_01 = 2131363559;
    public static int edge_02 = 2131363560;
    public static int edge_03 = 2131363561;
    public static int edge_04 = 2131363562;
    public static int edge_layout_navigation_background = 2131363563;
    public static int edge_layout_statusbar_background = 2131363564;
    public static int edge_sheet_view = 2131363565;
    public static int editInitButton = 2131363566;
    public static int editText = 2131363567;
    public static int edit_cancel = 2131363569;
    public static int edit_item = 2131363570;
    public static int edit_reason = 2131363572;
    public static int editor = 2131363574;
    public static int elevenTalkLayout = 2131363577;
    public static int elevenpay_benefit_text = 2131363578;
    public static int email_row = 2131363581;
    public static int email_text = 2131363582;
    public static int emblemImageView = 2131363584;
    public static int emergency_icon = 2131363585;
    public static int empty1 = 2131363588;
    public static int empty2 = 2131363589;
    public static int emptyLayout = 2131363590;
    public static int emptyNotice = 2131363591;
    public static int emptySubText = 2131363592;
    public static int emptyText = 2131363593;
    public static int emptyTitle = 2131363594;
    public static int empty_layout = 2131363596;
    public static int endDivider = 2131363599;
    public static int endGuideLine = 2131363600;
    public static int endOfSale = 2131363601;
    public static int endTitle = 2131363602;
    public static int end_barrier = 2131363604;
    public static int enterLiveContainer = 2131363608;
    public static int enterProductContainer = 2131363609;
    public static int entryBannerCloseImageView = 2131363610;
    public static int entryBannerLayout = 2131363611;
    public static int entryBannerTitleTextView = 2131363612;
    public static int episodeContainer = 2131363618;
    public static int episodeNm = 2131363619;
    public static int episodeProductLayout = 2131363620;
    public static int episodeProductListView = 2131363621;
    public static int episodeTextView = 2131363622;
    public static int estimate_container = 2131363632;
    public static int estimatedSendTextView = 2131363633;
    public static int etcContainer = 2131363634;
    public static int etcLayout = 2131363635;
    public static int eventBtn_close = 2131363636;
    public static int eventLayout = 2131363637;
    public static int eventPeriodTextView = 2131363638;
    public static int event_banner_close = 2131363639;
    public static int event_btn_layout = 2131363640;
    public static int event_closed_panel = 2131363641;
    public static int event_floating = 2131363642;
    public static int event_floating_arrow = 2131363643;
    public static int event_floating_btn = 2131363644;
    public static int event_floating_image = 2131363645;
    public static int event_floating_layout = 2131363646;
    public static int event_floating_text = 2131363647;
    public static int evtTitle = 2131363652;
    public static int exo_duration = 2131363669;
    public static int exo_position = 2131363691;
    public static int exo_progress = 2131363693;
    public static int exo_review_speaker = 2131363696;
    public static int exp_badge = 2131363710;
    public static int exp_sent_text = 2131363712;
    public static int expandImageView = 2131363714;
    public static int expand_button_layout = 2131363716;
    public static int expanded_list_title_divider = 2131363719;
    public static int experience_icon = 2131363721;
    public static int experience_layout = 2131363722;
    public static int experience_text = 2131363723;
    public static int extraCloseButton = 2131363725;
    public static int extraCostTextView = 2131363726;
    public static int extraDiscountLayout = 2131363727;
    public static int extraDiscountTextView = 2131363728;
    public static int extraHiddenLayout = 2131363729;
    public static int extraInfoDivider = 2131363730;
    public static int extraOpenButton = 2131363731;
    public static int extraPreviewItems = 2131363732;
    public static int extraPreviewLayout = 2131363733;
    public static int extraRootLayout = 2131363734;
    public static int extraRootLayoutPhone = 2131363735;
    public static int extraText = 2131363736;
    public static int extra_close = 2131363737;
    public static int extra_info = 2131363738;
    public static int extra_message = 2131363739;
    public static int extra_popup = 2131363740;
    public static int extra_text = 2131363741;
    public static int extra_title = 2131363742;
    public static int faceBad = 2131363743;
    public static int faceBadText = 2131363744;
    public static int faceGood = 2131363745;
    public static int faceGoodText = 2131363746;
    public static int failedLayout = 2131363748;
    public static int fallDownImage = 2131363749;
    public static int fashion_container = 2131363750;
    public static int feedErrorDescription = 2131363756;
    public static int feedErrorImageView = 2131363757;
    public static int feedErrorTitle = 2131363758;
    public static int female = 2131363769;
    public static int fhScrollView = 2131363770;
    public static int filterAddText = 2131363775;
    public static int filterArrow = 2131363776;
    public static int filterBtn = 2131363777;
    public static int filterImageView = 2131363778;
    public static int filterLayout = 2131363779;
    public static int filterList = 2131363780;
    public static int filterScroll = 2131363781;
    public static int filterTextView = 2131363782;
    public static int filterTitle = 2131363783;
    public static int filterTitleTextView = 2131363784;
    public static int filterWrap = 2131363785;
    public static int filter_img1 = 2131363786;
    public static int filter_img2 = 2131363787;
    public static int filter_img3 = 2131363788;
    public static int filter_init = 2131363789;
    public static int filter_item_layout = 2131363790;
    public static int filter_layout = 2131363791;
    public static int filter_reset = 2131363792;
    public static int filter_reset_info = 2131363793;
    /**
     * filter_sort1 to filter_sort3 (2131363794 to 2131363796) and filter_text1 to filter_text3
     * (2131363797 to 2131363799) are each contiguous. They are grouped by prefix, not interleaved,
     * so filter_sort1 + 3 is filter_text1.
     */
    public static int filter_sort1 = 2131363794;
    public static int filter_sort2 = 2131363795;
    public static int filter_sort3 = 2131363796;
    public static int filter_text1 = 2131363797;
    public static int filter_text2 = 2131363798;
    public static int filter_text3 = 2131363799;
    public static int filter_title = 2131363800;
    public static int finalDscPrice = 2131363801;
    public static int finalPrc = 2131363802;
    public static int final_price = 2131363803;
    public static int firstAttributeImageView = 2131363813;
    public static int first_product_line = 2131363814;
    public static int first_tag_icon = 2131363815;
    public static int first_tag_layout = 2131363816;
    public static int first_tag_name = 2131363817;
    public static int fl_best_filter_list = 2131363827;
    public static int fl_booking_grade = 2131363828;
    public static int fl_brand_product_grid = 2131363829;
    public static int fl_full_size = 2131363830;
    public static int fl_map_close = 2131363831;
    public static int fl_map_kakao = 2131363832;
    public static int fl_map_naver = 2131363833;
    public static int fl_map_tmap = 2131363834;
    public static int fl_mute = 2131363835;
    /**
     * fl_now_pop_brand_item_1 through _6 are contiguous, 2131363836 to 2131363841. The _center,
     * _left and _right entries follow at 2131363842 to 2131363844, so a loop using _1 + i stays
     * within the numbered items only while i is below 6.
     */
    public static int fl_now_pop_brand_item_1 = 2131363836;
    public static int fl_now_pop_brand_item_2 = 2131363837;
    public static int fl_now_pop_brand_item_3 = 2131363838;
    public static int fl_now_pop_brand_item_4 = 2131363839;
    public static int fl_now_pop_brand_item_5 = 2131363840;
    public static int fl_now_pop_brand_item_6 = 2131363841;
    public static int fl_now_pop_brand_item_center = 2131363842;
    public static int fl_now_pop_brand_item_left = 2131363843;
    public static int fl_now_pop_brand_item_right = 2131363844;
    public static int fl_popup_info = 2131363845;
    public static int fl_reasonlist = 2131363846;
    public static int fl_share_band = 2131363847;
    public static int fl_share_close = 2131363848;
    public static int fl_share_etc = 2131363849;
    public static int fl_share_facebook = 2131363850;
    public static int fl_share_kakaostory = 2131363851;
    public static int fl_share_kakaotalk = 2131363852;
    public static int fl_share_sms = 2131363853;
    public static int fl_share_url_copy = 2131363854;
    public static int fl_swipe_banner_product = 2131363855;
    public static int flagChip = 2131363856;
    public static int flagText = 2131363857;
    public static int flagshipIcon = 2131363858;
    /**
     * flexBoxLayout (2131363860) and flexboxLayout (2131363863) differ only in letter case. Java
     * names are case-sensitive, so these are two fields with two values, and changing the case in
     * a reference switches elements without a compile error.
     */
    public static int flexBoxLayout = 2131363860;
    public static int flexboxLayout = 2131363863;
    public static int floatingArrowImageView = 2131363866;
    public static int floatingButton = 2131363867;
    public static int floatingLayout = 2131363868;
    public static int floatingPopupGroup = 2131363869;
    public static int floatingPopupTextView = 2131363870;
    public static int floating_arrow_img = 2131363871;
    public static int floating_tab = 2131363872;
    public static int floating_tab_text = 2131363873;
    public static int flow_tag_list = 2131363874;
    public static int focusLine = 2131363875;
    public static int focusView = 2131363876;
    public static int foldButton = 2131363877;
    /**
     * The footer_link entries are interleaved with their dividers: footer_link2 is 2131363883,
     * footer_link2_divider 2131363884, and footer_link3 2131363885. footer_link1 + n therefore
     * does not give footer_link(n + 1); each link has to be named directly.
     */
    public static int footer_link1 = 2131363882;
    public static int footer_link2 = 2131363883;
    public static int footer_link2_divider = 2131363884;
    public static int footer_link3 = 2131363885;
    public static int footer_link3_divider = 2131363886;
    public static int footer_link4 = 2131363887;
    public static int footer_link4_divider = 2131363888;
    public static int footer_link_layout = 2131363889;
    /**
     * footer_text1 and footer_text2 are contiguous (2131363890 and 2131363891), unlike the footer
     * links above, which alternate with divider entries.
     */
    public static int footer_text1 = 2131363890;
    public static int footer_text2 = 2131363891;
    public static int footer_text_layout = 2131363892;
    public static int forBrowser = 2131363893;
    public static int forIframe = 2131363894;
    public static int forIframeCore = 2131363895;
    public static int forTabDialog = 2131363896;
    public static int formulated = 2131363898;
    public static int fragmentContainer = 2131363899;
    public static int frame = 2131363902;
    public static int frameBg = 2131363903;
    public static int frameBgText = 2131363904;
    public static int frameLayout = 2131363905;
    public static int frame_title = 2131363907;
    public static int free_counseling_request_txt = 2131363908;
    public static int free_package_option_area = 2131363909;
    public static int free_package_request_text = 2131363910;
    public static int free_package_root = 2131363911;
    public static int from_city = 2131363912;
}
