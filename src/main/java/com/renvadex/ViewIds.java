package com.renvadex;

/**
 * Holds named int ids as static fields only; the class is abstract and declares no constructor or
 * methods, so it is never instantiated and is read only through its fields. Every value here is
 * distinct, so comparing two of these ids with == always tells them apart. The values rise in
 * declaration order, and the names are listed in ASCII order, uppercase before lowercase and '_'
 * before lowercase letters. Nothing in the class enforces either ordering. The numbers are not
 * dense. For example, 2131361793 jumps to 2131361800, a gap of 7, so no id may be computed from
 * another by adding an offset.
 */
public abstract class ViewIds {
    /**
     * These fields are public static but not final. They are therefore not constant expressions:
     * they cannot appear as case labels in a switch, and callers read the current value at run
     * time rather than a copy fixed at compile time. Any assignment to one of them changes it for
     * every reader.
     */
    public static int BASE_VIEW_TAG_ID = 2131361793;
    /**
     * SHARE_VIDEO_INFO_TAG_ID (2131361800) and SHARE_VIDEO_TAG_ID (2131361801) differ by only 1
     * but are separate keys. Swapping them compiles without complaint and mixes up the two
     * entries.
     */
    public static int SHARE_VIDEO_INFO_TAG_ID = 2131361800;
    public static int SHARE_VIDEO_TAG_ID = 2131361801;
    /**
     * This name starts with an uppercase letter, unlike its lowercase neighbours. Any lookup by
     * field name is case-sensitive, so it must be spelled exactly as declared.
     */
    public static int SameItemReviewGoneGroup = 2131361807;
    public static int aaaa = 2131361810;
    public static int about_libraries = 2131361820;
    public static int about_libraries_dest = 2131361821;
    public static int actionButton = 2131361859;
    public static int actionSheetDimView = 2131361862;
    public static int actionSheetView = 2131361863;
    /**
     * adBadge (2131361886) and ad_badge (2131361904) are different ids, not aliases. The same
     * holds for adIcon/ad_icon, adLayout/ad_layout, adText/ad_text and adTitle/ad_title. Using the
     * wrong spelling silently addresses a different view.
     */
    public static int adBadge = 2131361886;
    public static int adBottomDividerView = 2131361887;
    public static int adClose = 2131361888;
    public static int adCloseWithTitle = 2131361889;
    public static int adContents = 2131361890;
    public static int adDescriptionImageButton = 2131361891;
    public static int adIcon = 2131361892;
    public static int adImageButton = 2131361893;
    public static int adInfoView = 2131361894;
    public static int adLayout = 2131361895;
    public static int adRecommendTitleTextView = 2131361898;
    public static int adRecyclerView = 2131361899;
    public static int adRootLayout = 2131361900;
    public static int adText = 2131361901;
    public static int adTitle = 2131361902;
    /**
     * Snake-case twin of adBadge with its own value, 18 higher. Keep the two spellings apart when
     * searching or renaming.
     */
    public static int ad_badge = 2131361904;
    public static int ad_icon = 2131361909;
    public static int ad_info = 2131361911;
    public static int ad_layout = 2131361912;
    public static int ad_layout_group = 2131361913;
    public static int ad_text = 2131361916;
    public static int ad_title = 2131361917;
    public static int addCartBtn = 2131361922;
    public static int addCartLabel = 2131361923;
    public static int addCartLayer = 2131361924;
    public static int addDisplayContainer = 2131361925;
    public static int addDisplayLine = 2131361926;
    public static int addOnButton = 2131361927;
    public static int addOnNameTextView = 2131361928;
    public static int add_info_text = 2131361929;
    public static int additional_info_layout = 2131361931;
    public static int additional_price_container = 2131361932;
    public static int additional_price_price = 2131361933;
    public static int additional_price_priceWon = 2131361934;
    public static int additional_price_rate = 2131361935;
    public static int additional_price_title = 2131361936;
    public static int addonLayout = 2131361937;
    public static int addonMoreImageView = 2131361938;
    public static int addonTextView = 2131361939;
    public static int addr_row = 2131361940;
    public static int addr_select = 2131361941;
    public static int addr_select_layer = 2131361942;
    public static int addr_text = 2131361943;
    public static int address = 2131361944;
    public static int address_add_btn2 = 2131361945;
    public static int address_button = 2131361946;
    public static int address_cancel = 2131361947;
    public static int address_info_text = 2131361948;
    public static int address_layout = 2131361949;
    public static int address_setting = 2131361950;
    public static int address_text = 2131361951;
    public static int ads_front_bottom_layout = 2131361955;
    public static int ads_front_btn_close = 2131361956;
    public static int adult = 2131361957;
    public static int adult_bg = 2131361958;
    public static int adult_image_panel = 2131361959;
    public static int adult_img = 2131361960;
    public static int adult_panel = 2131361961;
    public static int advertiseStatement = 2131361962;
    public static int ageTab = 2131361963;
    public static int age_layout = 2131361964;
    public static int aiLottieAnimationView = 2131361965;
    public static int ai_keyword_layout = 2131361966;
    public static int alarm = 2131361967;
    public static int alarmContainer = 2131361968;
    public static int alarmContainerRoot = 2131361969;
    public static int alarmIcon = 2131361970;
    public static int alarmLayout = 2131361971;
    public static int alarmRemainText = 2131361972;
    public static int alarmTimerLayout = 2131361973;
    public static int alarmTitle = 2131361974;
    public static int alarmTooltip = 2131361975;
    public static int alert = 2131361976;
    public static int allServiceView = 2131361983;
    public static int all_category = 2131361985;
    public static int alpha = 2131361986;
    public static int alphabet = 2131361987;
    public static int alter_delivery_sub_text = 2131361988;
    public static int alter_delivery_text = 2131361989;
    public static int amazon_logo = 2131361993;
    public static int amountText = 2131361994;
    public static int animHeartClick = 2131361999;
    public static int animImg = 2131362000;
    public static int animImgLayout = 2131362001;
    public static int animate_btn = 2131362004;
    public static int animate_image = 2131362005;
    public static int anne = 2131362006;
    public static int anne_line = 2131362007;
    public static int answer_area = 2131362008;
    public static int answer_arrow = 2131362009;
    public static int answer_bottom = 2131362010;
    public static int answer_click = 2131362011;
    public static int answer_divider = 2131362012;
    public static int answer_icon = 2131362013;
    public static int answer_info = 2131362014;
    public static int answer_text = 2131362015;
    public static int any = 2131362018;
    /**
     * The numbering jumps here from 2131362018 (any) to 2131362072, a gap of 54. Consecutive
     * declarations do not imply consecutive values.
     */
    public static int appBarLayout = 2131362072;
    public static int app_detail_info = 2131362074;
    public static int apply_divider = 2131362095;
    public static int apply_layout = 2131362096;
    public static int apply_title1 = 2131362097;
    public static int apply_title2 = 2131362098;
    public static int apply_title3 = 2131362099;
    public static int area_seller_notice = 2131362101;
    public static int arrivalLayout = 2131362102;
    public static int arrow = 2131362103;
    public static int arrowImage = 2131362104;
    public static int arrowImageView = 2131362105;
    public static int arrowImg = 2131362106;
    public static int arrowRight = 2131362107;
    public static int arrowView = 2131362108;
    public static int arrow_1 = 2131362109;
    public static int arrow_2 = 2131362110;
    public static int arrow_3 = 2131362111;
    public static int arrow_img = 2131362112;
    public static int atfDividerView = 2131362115;
    public static int atfRecyclerView = 2131362116;
    public static int attrBottomLayout = 2131362118;
    public static int attrContainer = 2131362119;
    public static int attrLayout = 2131362120;
    public static int attrText = 2131362121;
    public static int attr_sv = 2131362122;
    public static int attributeTab = 2131362123;
    public static int attribute_count = 2131362124;
    public static int attribute_img = 2131362125;
    public static int attribute_layout = 2131362126;
    public static int attribute_text = 2131362127;
    public static int auth19 = 2131362128;
    public static int auto_save = 2131362136;
    /**
     * auto_slide_container (2131362137) and autoslide_container (2131362139) differ only by an
     * underscore and by 2 in value. They are distinct ids, and a typo between them still compiles.
     */
    public static int auto_slide_container = 2131362137;
    /**
     * Spelled without the underscore. This is not the same id as auto_slide_container above.
     */
    public static int autoslide_container = 2131362139;
    public static int autoslide_vertical_viewpager = 2131362140;
    public static int autoslide_viewpager = 2131362141;
    public static int autoslide_viewpager_home = 2131362142;
    public static int autoslide_viewpager_home_frame = 2131362143;
    public static int autoslide_viewpager_mart = 2131362144;
    /**
     * back1 to back6 run consecutively from 2131362147 to 2131362152. This holds only within this
     * block, so code must not assume the pattern continues past back6.
     */
    public static int back1 = 2131362147;
    public static int back2 = 2131362148;
    public static int back3 = 2131362149;
    public static int back4 = 2131362150;
    public static int back5 = 2131362151;
    public static int back6 = 2131362152;
    public static int backLayout = 2131362155;
    public static int back_hour_0 = 2131362156;
    public static int back_hour_1 = 2131362157;
    public static int back_layout = 2131362158;
    public static int back_minute_0 = 2131362159;
    public static int back_minute_1 = 2131362160;
    public static int back_second_0 = 2131362161;
    public static int back_second_1 = 2131362162;
    public static int background = 2131362163;
    public static int backgroundImage = 2131362164;
    public static int backgroundView = 2131362166;
    public static int backingCard = 2131362167;
    public static int backingImage = 2131362168;
    public static int badge = 2131362169;
    public static int badge1 = 2131362170;
    public static int badge2 = 2131362171;
    public static int badgeA = 2131362172;
    public static int badgeB = 2131362173;
    public static int badgeCard = 2131362174;
    public static int badgeImage = 2131362175;
    public static int badgeImageCard = 2131362176;
    public static int badgeLayout = 2131362177;
    public static int badgeText = 2131362178;
    public static int badge_icon = 2131362179;
    public static int badge_image = 2131362180;
    public static int badge_layout = 2131362181;
    public static int badge_new = 2131362182;
    public static int badge_text = 2131362183;
    public static int badge_title_text = 2131362184;
    public static int ballon_1 = 2131362185;
    public static int ballon_2 = 2131362186;
    public static int ballon_3 = 2131362187;
    public static int balloon = 2131362188;
    public static int balloonAngleOne = 2131362189;
    public static int balloonAngleTwo = 2131362190;
    /**
     * balloonText (2131362191) and balloon_text (2131362192) are adjacent but separate ids.
     */
    public static int balloonText = 2131362191;
    public static int balloon_text = 2131362192;
    public static int balloon_text_btm = 2131362193;
    /**
     * The baloon0 to baloon4 names use a single 'l', as declared. They are different fields from
     * balloon and ballon_1 to ballon_3, which are spelled differently again.
     */
    public static int baloon0 = 2131362194;
    public static int baloon1 = 2131362195;
    public static int baloon2 = 2131362196;
    public static int baloon3 = 2131362197;
    public static int baloon4 = 2131362198;
    public static int banner = 2131362199;
    public static int bannerBottomLine = 2131362200;
    public static int bannerBottomText = 2131362201;
    public static int bannerContentsDimView = 2131362202;
    public static int bannerContentsTitleView = 2131362203;
    public static int bannerContentsView = 2131362204;
    public static int bannerDivide = 2131362205;
    public static int bannerDivider = 2131362206;
    public static int bannerGroup = 2131362207;
    public static int bannerImage = 2131362208;
    public static int bannerImageView = 2131362209;
    public static int bannerLayout = 2131362210;
    public static int bannerLink = 2131362212;
    public static int bannerPaginationVideoPlayer = 2131362213;
    public static int bannerPaginationView = 2131362214;
    public static int bannerPaginationViewPager = 2131362215;
    public static int bannerSubText = 2131362216;
    public static int bannerSubTitle = 2131362217;
    public static int bannerText = 2131362218;
    public static int bannerTimerBlur = 2131362219;
    public static int bannerTimerChevron = 2131362220;
    public static int bannerTimerClose = 2131362221;
    public static int bannerTimerCloseTouchArea = 2131362222;
    public static int bannerTimerContainer = 2131362223;
    public static int bannerTimerRoot = 2131362224;
    public static int bannerTimerText = 2131362225;
    public static int bannerTimerTimer = 2131362226;
    public static int bannerTimerTopBorder = 2131362227;
    public static int bannerTitle = 2131362228;
    public static int bannerTypeLayout = 2131362229;
    public static int banner_container = 2131362234;
    public static int banner_image = 2131362237;
    public static int banner_img = 2131362238;
    public static int banner_item = 2131362239;
    public static int banner_layout = 2131362241;
    public static int banner_product_layout = 2131362242;
    public static int banner_product_title = 2131362243;
    public static int banner_product_title_area = 2131362244;
    public static int banner_sub_title = 2131362245;
    public static int banner_title = 2131362246;
    public static int banner_title1 = 2131362247;
    public static int banner_title_area = 2131362248;
    public static int banner_title_divider = 2131362249;
    public static int banner_title_layout = 2131362250;
    public static int banner_view_group = 2131362251;
    public static int bar = 2131362252;
    /**
     * barrier (2131362253) and barrier2 (2131362254) are separate ids despite the shared stem.
     */
    public static int barrier = 2131362253;
    public static int barrier2 = 2131362254;
    public static int basic_container = 2131362256;
    public static int basket_mart = 2131362257;
    public static int basket_mart_divider_simple = 2131362258;
    public static int basket_mart_simple = 2131362259;
    public static int begin_date = 2131362261;
    public static int bellImage = 2131362263;
    public static int benefitArea = 2131362265;
    public static int benefitBannerImageLayout = 2131362266;
    public static int benefitBannerImageView = 2131362267;
    public static int benefitContainer = 2131362268;
    public static int benefitDetailArrow = 2131362269;
    public static int benefitDetailDummy = 2131362270;
    public static int benefitLayout = 2131362271;
    public static int benefitTab = 2131362272;
    public static int benefitWrap = 2131362273;
    public static int benefit_01 = 2131362274;
    public static int benefit_02 = 2131362275;
    public static int benefit_chk = 2131362276;
    public static int benefit_container = 2131362277;
    public static int benefit_count = 2131362278;
    public static int benefit_divider = 2131362279;
    public static int benefit_info = 2131362280;
    public static int benefit_item_layout = 2131362281;
    public static int benefit_layout = 2131362282;
    public static int benefit_nodata = 2131362283;
    public static int benefit_sv = 2131362284;
    public static int benefit_text = 2131362285;
    public static int benefit_view = 2131362286;
    public static int benefits = 2131362287;
    public static int benefits_view = 2131362288;
    public static int bestLayout = 2131362290;
    public static int bestText = 2131362291;
    public static int best_tag = 2131362292;
    public static int best_tag_layer = 2131362293;
    public static int best_text = 2131362294;
    public static int beta_icon = 2131362295;
    public static int beta_tag = 2131362296;
    /**
     * bg, bgColor, bgImage, bgImg, bgLayout and bgView each hold their own value, from 2131362297
     * to 2131362302. Near-synonyms such as bgImage and bgImg are not interchangeable.
     */
    public static int bg = 2131362297;
    public static int bgColor = 2131362298;
    public static int bgImage = 2131362299;
    public static int bgImg = 2131362300;
    public static int bgLayout = 2131362301;
    public static int bgView = 2131362302;
    public static int bg_bottom = 2131362303;
    public static int bg_circle = 2131362304;
    public static int bg_gra = 2131362305;
    public static int bg_layout = 2131362306;
    public static int bg_left = 2131362307;
    public static int bg_play = 2131362308;
    public static int bg_right = 2131362309;
    public static int bg_round_store_like = 2131362310;
    public static int bg_top = 2131362311;
    public static int bigBoardClose = 2131362312;
    public static int bigBoardPager = 2131362313;
    public static int bigBoardPagerExpand = 2131362314;
    public static int bigBoardPagerLayout = 2131362315;
    public static int bigCouponContainer = 2131362316;
    public static int bigRemainSeconds = 2131362317;
    public static int bigRemainText = 2131362318;
    public static int bigTitle = 2131362319;
    public static int big_title_icon = 2131362320;
    public static int bigtitle = 2131362321;
    public static int bizNumber_row = 2131362325;
    public static int bizNumber_text = 2131362326;
    public static int biz_coupon_price_text = 2131362327;
    public static int blockFinder = 2131362328;
    public static int blockLayout = 2131362329;
    public static int block_container = 2131362330;
    public static int block_content = 2131362331;
    public static int body = 2131362333;
    public static int bodyLayout = 2131362334;
    public static int border = 2131362336;
    public static int bottom = 2131362339;
    public static int bottom1 = 2131362340;
    public static int bottom2 = 2131362341;
    public static int bottomArea = 2131362342;
    public static int bottomBanner = 2131362343;
    public static int bottomBarrier = 2131362344;
    public static int bottomBtn1 = 2131362345;
    /**
     * blockFinder, blockLayout, block_container and block_content are four distinct ids. The
     * camelCase and snake_case forms do not pair up by meaning.
     */
    public static int bottomBtn2 = 2131362346;
    public static int bottomBtn3 = 2131362347;
    public static int bottomBtn4 = 2131362348;
    public static int bottomDim = 2131362349;
    public static int bottomDimView = 2131362350;
    public static int bottomDividerView = 2131362351;
    public static int bottomImg = 2131362352;
    public static int bottomLayout = 2131362353;
    public static int bottomLine = 2131362354;
    public static int bottomLine_special = 2131362355;
    public static int bottomLinkText = 2131362356;
    public static int bottomRentalLayer = 2131362357;
    public static int bottomRoot = 2131362358;
    public static int bottomStar = 2131362362;
    public static int bottomStarLine = 2131362363;
    public static int bottomStarRate = 2131362364;
    public static int bottomText = 2131362365;
    public static int bottomText1 = 2131362366;
    public static int bottomText2 = 2131362367;
    public static int bottomText3 = 2131362368;
    public static int bottomText4 = 2131362369;
    public static int bottomTitle = 2131362370;
    public static int bottomView = 2131362372;
    public static int bottom_bar = 2131362373;
    public static int bottom_barrier = 2131362374;
    public static int bottom_bg = 2131362375;
    public static int bottom_button_layout = 2131362376;
    public static int bottom_circle = 2131362377;
    public static int bottom_collection_subtitle = 2131362378;
    public static int bottom_collection_text = 2131362379;
    public static int bottom_container = 2131362380;
    public static int bottom_divider = 2131362381;
    public static int bottom_ic_arrow = 2131362383;
    public static int bottom_ic_collection = 2131362384;
    public static int bottom_layout = 2131362385;
    public static int bottom_layout_line = 2131362386;
    public static int bottom_line = 2131362387;
    public static int bottom_popup_info_layout = 2131362389;
    public static int bottom_prd_img = 2131362390;
    public static int bottom_space = 2131362393;
    public static int bottom_spacer = 2131362394;
    public static int bottombar = 2131362397;
    public static int box = 2131362402;
    public static int boxText = 2131362403;
    public static int branch = 2131362405;
    public static int brand = 2131362407;
    public static int brandAdultImage = 2131362408;
    public static int brandBadgeView = 2131362409;
    public static int brandCard = 2131362410;
    public static int brandCategories = 2131362411;
    public static int brandCenterImage = 2131362412;
    public static int brandClickArea = 2131362413;
    public static int brandContainer = 2131362414;
    public static int brandCount = 2131362415;
    public static int brandIconImageView = 2131362416;
    public static int brandImage = 2131362417;
    public static int brandImageContainer = 2131362418;
    public static int brandImageView = 2131362419;
    public static int brandLayout = 2131362420;
    public static int brandLayout01 = 2131362421;
    public static int brandLayout02 = 2131362422;
    public static int brandLayout03 = 2131362423;
    public static int brandLeftImage = 2131362424;
    public static int brandLogo = 2131362425;
    public static int brandMoreImageView = 2131362426;
    public static int brandName = 2131362427;
    /**
     * brandNameMaxWidth is an id like its neighbours. Its value, 2131362430, is not a width, and
     * nothing in this class relates it to any size.
     */
    public static int brandNameMaxWidth = 2131362430;
    public static int brandNameTextView = 2131362431;
    public static int brandRightImage = 2131362432;
    public static int brandShortcut = 2131362433;
    public static int brandSubText = 2131362434;
    public static int brandTab = 2131362435;
    public static int brandText = 2131362436;
    public static int brandText1 = 2131362437;
    public static int brandText2 = 2131362438;
    public static int brandTextView = 2131362439;
    public static int brandTitle = 2131362440;
    public static int brandTitleLayout = 2131362441;
    public static int brandTypeLayout = 2131362442;
    /**
     * The brand_all_* names run from 2131362443 to 2131362447, one apart. Each is its own key.
     */
    public static int brand_all = 2131362443;
    public static int brand_all_back = 2131362444;
    public static int brand_all_layout = 2131362445;
    public static int brand_all_listview = 2131362446;
    public static int brand_all_title = 2131362447;
    public static int brand_btn_by_alphabet = 2131362448;
    public static int brand_btn_by_alphabet_img = 2131362449;
    public static int brand_btn_by_alphabet_text = 2131362450;
    public static int brand_btn_by_order = 2131362451;
    public static int brand_btn_by_order_img = 2131362452;
    public static int brand_btn_by_order_text = 2131362453;
    public static int brand_chk = 2131362454;
    public static int brand_count = 2131362455;
    public static int brand_divider = 2131362457;
    public static int brand_gap = 2131362458;
    public static int brand_image = 2131362460;
    public static int brand_image_text_layout = 2131362461;
    public static int brand_img = 2131362462;
    public static int brand_item_layout = 2131362463;
    public static int brand_layout1 = 2131362464;
    public static int brand_layout2 = 2131362465;
    /**
     * brand_name is 7 above brand_layout2 (2131362465 to 2131362472). Gaps like this occur
     * throughout, so indexes cannot be derived from neighbouring fields.
     */
    public static int brand_name = 2131362472;
    public static int brand_name_right_arrow = 2131362473;
    public static int brand_nodata = 2131362474;
    public static int brand_slogan_text = 2131362475;
    public static int brand_sv = 2131362476;
    public static int brand_text = 2131362477;
    public static int brand_title = 2131362478;
    public static int brand_title_bar = 2131362479;
    public static int brand_total = 2131362480;
    public static int brand_touch_view = 2131362481;
    /**
     * brandinfo_root sorts after every brand_ name because '_' (95) comes before 'i' (105) in
     * ASCII. Its value, 2131362482, follows the same order.
     */
    public static int brandinfo_root = 2131362482;
    public static int breakpoint = 2131362484;
    public static int broadcastStatusAnim = 2131362485;
    public static int broadcastStatusDescription = 2131362486;
    public static int broadcastStatusDivider = 2131362487;
    public static int broadcastStatusLayout = 2131362488;
    public static int broadcastStatusTitle = 2131362489;
    public static int browser = 2131362490;
    public static int browserBtnBaroMart = 2131362491;
    public static int browserBtnSubtoolbar = 2131362492;
    public static int browserBtnTop = 2131362493;
    public static int browserBtnView = 2131362494;
    public static int browserBtnZoom = 2131362495;
    public static int browser_progress = 2131362503;
    public static int browser_webview = 2131362504;
    public static int bt_go_detail_page = 2131362507;
    public static int bt_left = 2131362508;
    public static int bt_right = 2131362511;
    /**
     * btn1 and btn2 sort before btnAbTest because digits precede uppercase letters in ASCII. Their
     * values (2131362512, 2131362513) are lower to match.
     */
    public static int btn1 = 2131362512;
    public static int btn2 = 2131362513;
    public static int btnAbTest = 2131362514;
    public static int btnApply = 2131362515;
    public static int btnArea = 2131362516;
    public static int btnAuth = 2131362517;
    public static int btnBack = 2131362518;
    public static int btnBackLayout = 2131362519;
    public static int btnCal = 2131362520;
    public static int btnCalBg = 2131362521;
    public static int btnCancel = 2131362522;
    public static int btnCatalogBeta = 2131362523;
    public static int btnClose = 2131362524;
    public static int btnCloseLayout = 2131362525;
    public static int btnContainer = 2131362527;
    public static int btnCustomerNeg = 2131362528;
    public static int btnCustomerPos = 2131362529;
    public static int btnDelete = 2131362530;
    public static int btnDetail = 2131362531;
    public static int btnForward = 2131362533;
    public static int btnForwardLayout = 2131362534;
    public static int btnGift = 2131362535;
    public static int btnGiftText = 2131362536;
    public static int btnHeart = 2131362537;
    public static int btnHighlight = 2131362538;
    public static int btnInput = 2131362539;
    public static int btnInputBg = 2131362540;
    public static int btnLastChat = 2131362541;
    /**
     * btnLeft holds the highest value in this class, 2131362542. The lowest is BASE_VIEW_TAG_ID at
     * 2131361793, so the whole set spans 749. Subtracting one id from another therefore stays far
     * inside int range. Even the largest value sits 16121105 below Integer.MAX_VALUE, so every id
     * is positive.
     */
    public static int btnLeft = 2131362542;
}
