/*
 * Holds a flat table of int identifiers, one public static field per view name, inside an abstract
 * class that has no methods and keeps no per-instance state. The fields from the top through
 * subTitleIcon carry their numbers as literals, written in decimal except for one run in
 * hexadecimal. The fields from subTitleLayout to the end copy the field of the same name in R.id
 * when the class is initialized. Callers read a field by name wherever an int id is wanted, and
 * nothing here checks or links the values. No field is final, so any code may reassign one, and
 * every later reader sees the new number.
 */
package com.renvadex;

/**
 * Declaring the class abstract stops new ViewIds() from compiling, though with no abstract members
 * a subclass could still be declared. The first read or write of any field initializes the class,
 * which runs every initializer below once, top to bottom. None of those initializers reads another
 * ViewIds field, so moving a line changes no value.
 */
public abstract class ViewIds {
    /**
     * The lowest literal in the class. The next field, SHARE_VIDEO_INFO_TAG_ID, is 2131361800,
     * seven higher, so no field here holds 2131361794 through 2131361799. The upper-case name does
     * not make this a constant: without final it can be reassigned, and it cannot appear as a
     * switch case label.
     */
    public static int BASE_VIEW_TAG_ID = 2131361793;
    /**
     * SHARE_VIDEO_INFO_TAG_ID and SHARE_VIDEO_TAG_ID sit one apart, at 2131361800 and 2131361801.
     * Their names split just after SHARE_VIDEO_, where I (73) sorts before T (84), which matches
     * the order of the values.
     */
    public static int SHARE_VIDEO_INFO_TAG_ID = 2131361800;
    public static int SHARE_VIDEO_TAG_ID = 2131361801;
    /**
     * An upper-case S (83) sorts before every lower-case letter, so this name lands among the
     * all-capital fields at 2131361807. The sameItemReview fields further down sit near
     * 2131366855. Java names are case-sensitive, so the two spellings are unrelated fields whose
     * values say nothing about each other.
     */
    public static int SameItemReviewGoneGroup = 2131361807;
    /**
     * aaaa, at 2131361810, opens the run of lower-case names. It is three above
     * SameItemReviewGoneGroup, so 2131361808 and 2131361809 have no field here.
     */
    public static int aaaa = 2131361810;
    /**
     * about_libraries and about_libraries_dest take 2131361820 and 2131361821. A name that is a
     * prefix of another sorts first, and the values follow that order. The nine numbers 2131361811
     * through 2131361819 between aaaa and this field have no field in this class.
     */
    public static int about_libraries = 2131361820;
    public static int about_libraries_dest = 2131361821;
    /**
     * actionButton, at 2131361859, is 38 above about_libraries_dest. The 37 numbers 2131361822
     * through 2131361858 are held by no field here, so code must not expect every number in a
     * range to name a view.
     */
    public static int actionButton = 2131361859;
    public static int actionSheetDimView = 2131361862;
    public static int actionSheetView = 2131361863;
    /**
     * The camelCase ad names here and the underscore ad_ names below are separate fields with
     * separate numbers: adIcon is 2131361892 while ad_icon is 2131361909, and adTitle is
     * 2131361902 while ad_title is 2131361917. Upper-case letters (65 to 90) sort before the
     * underscore (95), which is why every adX name comes ahead of every ad_x name.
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
    /**
     * adRecommendTitleTextView is 2131361898, three above adLayout at 2131361895. Stepping through
     * this block one number at a time would therefore hit 2131361896 and 2131361897, which no
     * field names.
     */
    public static int adRecommendTitleTextView = 2131361898;
    public static int adRecyclerView = 2131361899;
    public static int adRootLayout = 2131361900;
    public static int adText = 2131361901;
    public static int adTitle = 2131361902;
    /**
     * ad_badge, at 2131361904, starts the underscore ad names. The single number 2131361903
     * between it and adTitle has no field.
     */
    public static int ad_badge = 2131361904;
    public static int ad_icon = 2131361909;
    public static int ad_info = 2131361911;
    public static int ad_layout = 2131361912;
    public static int ad_layout_group = 2131361913;
    public static int ad_text = 2131361916;
    public static int ad_title = 2131361917;
    /**
     * addCartBtn, addCartLabel and addCartLayer run from 2131361922 to 2131361924 in name order. B
     * sorts before L, and within the two L names "Lab" sorts before "Lay" because b (98) comes
     * before y (121).
     */
    public static int addCartBtn = 2131361922;
    public static int addCartLabel = 2131361923;
    public static int addCartLayer = 2131361924;
    public static int addDisplayContainer = 2131361925;
    public static int addDisplayLine = 2131361926;
    public static int addOnButton = 2131361927;
    public static int addOnNameTextView = 2131361928;
    /**
     * add_info_text, at 2131361929, falls between addOnNameTextView (2131361928) and
     * additional_info_layout (2131361931). At the fourth character, O (79) sorts before the
     * underscore (95), which sorts before i (105). The number 2131361930 has no field.
     */
    public static int add_info_text = 2131361929;
    public static int additional_info_layout = 2131361931;
    public static int additional_price_container = 2131361932;
    public static int additional_price_price = 2131361933;
    public static int additional_price_priceWon = 2131361934;
    public static int additional_price_rate = 2131361935;
    public static int additional_price_title = 2131361936;
    /**
     * addonLayout (2131361937) and addOnButton (2131361927) differ only in the case of one letter
     * in the prefix. Java treats addon and addOn as different names, so the two fields are
     * independent.
     */
    public static int addonLayout = 2131361937;
    public static int addonMoreImageView = 2131361938;
    public static int addonTextView = 2131361939;
    public static int addr_row = 2131361940;
    public static int addr_select = 2131361941;
    public static int addr_select_layer = 2131361942;
    public static int addr_text = 2131361943;
    public static int address = 2131361944;
    /**
     * The class has neither an address_add_btn nor an address_add_btn1 field. The trailing 2 here
     * is only part of the name, and it sits one above address at 2131361944.
     */
    public static int address_add_btn2 = 2131361945;
    public static int address_button = 2131361946;
    public static int address_cancel = 2131361947;
    public static int address_info_text = 2131361948;
    public static int address_layout = 2131361949;
    public static int address_setting = 2131361950;
    public static int address_text = 2131361951;
    /**
     * ads_front_bottom_layout is 2131361955, four above address_text (2131361951). ads sorts after
     * address because s (115) follows d (100) at the third character, and 2131361952 to 2131361954
     * have no field.
     */
    public static int ads_front_bottom_layout = 2131361955;
    public static int ads_front_btn_close = 2131361956;
    /**
     * The five adult fields take the unbroken run 2131361957 to 2131361961, with the bare name
     * first and the suffixed names in sorted order after it.
     */
    public static int adult = 2131361957;
    public static int adult_bg = 2131361958;
    public static int adult_image_panel = 2131361959;
    public static int adult_img = 2131361960;
    public static int adult_panel = 2131361961;
    /**
     * advertiseStatement, ageTab and age_layout are consecutive at 2131361962 to 2131361964.
     * ageTab comes before age_layout because T (84) sorts ahead of the underscore.
     */
    public static int advertiseStatement = 2131361962;
    public static int ageTab = 2131361963;
    public static int age_layout = 2131361964;
    public static int aiLottieAnimationView = 2131361965;
    public static int ai_keyword_layout = 2131361966;
    /**
     * The nine alarm fields hold the consecutive values 2131361967 through 2131361975. alarm
     * itself comes first because a name sorts ahead of every longer name it prefixes.
     */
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
    /**
     * allServiceView, at 2131361983, is seven above alert, so the six numbers between have no
     * field here. all_category, two lines down at 2131361985, skips 2131361984 as well.
     */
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
    /**
     * The eight answer_ fields fill 2131362008 through 2131362015 without a break, ordered by
     * suffix from answer_area to answer_text.
     */
    public static int answer_area = 2131362008;
    public static int answer_arrow = 2131362009;
    public static int answer_bottom = 2131362010;
    public static int answer_click = 2131362011;
    public static int answer_divider = 2131362012;
    public static int answer_icon = 2131362013;
    public static int answer_info = 2131362014;
    public static int answer_text = 2131362015;
    /**
     * any, at 2131362018, is followed by appBarLayout at 2131362072. The 53 numbers 2131362019
     * through 2131362071 belong to no field in this class, the widest gap up to this point.
     */
    public static int any = 2131362018;
    public static int appBarLayout = 2131362072;
    /**
     * app_detail_info is 2131362074, and apply_divider jumps to 2131362095, leaving twenty numbers
     * without a field. app_ sorts before appl because the underscore (95) precedes l (108).
     */
    public static int app_detail_info = 2131362074;
    public static int apply_divider = 2131362095;
    public static int apply_layout = 2131362096;
    /**
     * apply_title1 to apply_title3 are consecutive (2131362097 to 2131362099). Only here, with
     * single digits, does adding one to the value step to the next numbered name.
     */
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
    /**
     * arrow_1 to arrow_3 (2131362109 to 2131362111) come after arrowView because every upper-case
     * letter sorts before the underscore. arrow_img (2131362112) follows the digits because 1 to 3
     * (49 to 51) sort ahead of i.
     */
    public static int arrow_1 = 2131362109;
    public static int arrow_2 = 2131362110;
    public static int arrow_3 = 2131362111;
    public static int arrow_img = 2131362112;
    /**
     * atfDividerView is 2131362115, three above arrow_img, so 2131362113 and 2131362114 have no
     * field.
     */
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
    /**
     * auth19 is a single field at 2131362128 and is not part of a numbered series. The next field,
     * auto_save at 2131362136, leaves 2131362129 to 2131362135 without a field.
     */
    public static int auth19 = 2131362128;
    public static int auto_save = 2131362136;
    /**
     * auto_slide_container (2131362137) and autoslide_container (2131362139) are two unrelated
     * fields. The underscore (95) sorts before s (115), so the underscored spelling comes first,
     * and 2131362138 between them has no field.
     */
    public static int auto_slide_container = 2131362137;
    public static int autoslide_container = 2131362139;
    public static int autoslide_vertical_viewpager = 2131362140;
    public static int autoslide_viewpager = 2131362141;
    public static int autoslide_viewpager_home = 2131362142;
    public static int autoslide_viewpager_home_frame = 2131362143;
    public static int autoslide_viewpager_mart = 2131362144;
    /**
     * back1 through back6 take six consecutive values, 2131362147 to 2131362152, so here back1
     * plus five equals back6. That holds only because no name in this run has two digits, unlike
     * the dot, row and item series further down.
     */
    public static int back1 = 2131362147;
    public static int back2 = 2131362148;
    public static int back3 = 2131362149;
    public static int back4 = 2131362150;
    public static int back5 = 2131362151;
    public static int back6 = 2131362152;
    public static int backLayout = 2131362155;
    /**
     * back_layout, at 2131362158, sits between the hour pair and the minute pair because l falls
     * between h and m. The six digit fields therefore do not form one consecutive run: back_hour_1
     * is 2131362157, and back_minute_0 is 2131362159.
     */
    public static int back_hour_0 = 2131362156;
    public static int back_hour_1 = 2131362157;
    public static int back_layout = 2131362158;
    public static int back_minute_0 = 2131362159;
    public static int back_minute_1 = 2131362160;
    public static int back_second_0 = 2131362161;
    public static int back_second_1 = 2131362162;
    /**
     * background and backgroundImage are 2131362163 and 2131362164, and backgroundView is
     * 2131362166, so 2131362165 has no field.
     */
    public static int background = 2131362163;
    public static int backgroundImage = 2131362164;
    public static int backgroundView = 2131362166;
    public static int backingCard = 2131362167;
    public static int backingImage = 2131362168;
    public static int badge = 2131362169;
    /**
     * Digits (48 to 57) sort before upper-case letters, so badge1 and badge2 (2131362170,
     * 2131362171) come ahead of badgeA and badgeB (2131362172, 2131362173), all after the bare
     * badge at 2131362169.
     */
    public static int badge1 = 2131362170;
    public static int badge2 = 2131362171;
    public static int badgeA = 2131362172;
    public static int badgeB = 2131362173;
    public static int badgeCard = 2131362174;
    public static int badgeImage = 2131362175;
    public static int badgeImageCard = 2131362176;
    public static int badgeLayout = 2131362177;
    public static int badgeText = 2131362178;
    /**
     * The underscore badge_ names, 2131362179 to 2131362184, follow every camelCase badge name
     * because the underscore sorts after all upper-case letters. badge_image and badgeImage
     * (2131362175) are separate fields.
     */
    public static int badge_icon = 2131362179;
    public static int badge_image = 2131362180;
    public static int badge_layout = 2131362181;
    public static int badge_new = 2131362182;
    public static int badge_text = 2131362183;
    public static int badge_title_text = 2131362184;
    /**
     * Three spellings appear here, ballon_, balloon and baloon, giving fourteen distinct fields
     * numbered 2131362185 through 2131362198. ballon_ sorts first because n (110) precedes o (111)
     * at the sixth character, and baloon sorts last because o follows l at the fourth.
     */
    public static int ballon_1 = 2131362185;
    public static int ballon_2 = 2131362186;
    public static int ballon_3 = 2131362187;
    public static int balloon = 2131362188;
    /**
     * balloonText (2131362191) and balloon_text (2131362192) are adjacent but separate fields, and
     * balloon_text_btm follows at 2131362193.
     */
    public static int balloonAngleOne = 2131362189;
    public static int balloonAngleTwo = 2131362190;
    public static int balloonText = 2131362191;
    public static int balloon_text = 2131362192;
    public static int balloon_text_btm = 2131362193;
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
    /**
     * bannerLink is 2131362212, two above bannerLayout, so 2131362211 has no field.
     */
    public static int bannerLink = 2131362212;
    public static int bannerPaginationVideoPlayer = 2131362213;
    public static int bannerPaginationView = 2131362214;
    public static int bannerPaginationViewPager = 2131362215;
    public static int bannerSubText = 2131362216;
    public static int bannerSubTitle = 2131362217;
    public static int bannerText = 2131362218;
    /**
     * The nine bannerTimer fields run 2131362219 to 2131362227. Their suffixes sort as Blur,
     * Chevron, Close, CloseTouchArea, Container, Root, Text, Timer, TopBorder, which is also their
     * value order.
     */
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
    /**
     * banner_container is 2131362234, five above bannerTypeLayout (2131362229), so 2131362230 to
     * 2131362233 have no field. It starts the underscore banner_ names, which all sort after the
     * camelCase ones.
     */
    public static int banner_container = 2131362234;
    /**
     * banner_image (2131362237) and banner_img (2131362238) are different fields. Together with
     * bannerImage and bannerImageView there are four image-like banner names, each with its own
     * number.
     */
    public static int banner_image = 2131362237;
    public static int banner_img = 2131362238;
    /**
     * banner_item is 2131362239 and banner_layout is 2131362241, with 2131362240 held by no field.
     */
    public static int banner_item = 2131362239;
    public static int banner_layout = 2131362241;
    public static int banner_product_layout = 2131362242;
    public static int banner_product_title = 2131362243;
    public static int banner_product_title_area = 2131362244;
    public static int banner_sub_title = 2131362245;
    public static int banner_title = 2131362246;
    /**
     * banner_title, banner_title1 and banner_title_area are consecutive (2131362246 to
     * 2131362248). The digit 1 (49) sorts before the underscore (95), which is why title1 comes
     * before title_area.
     */
    public static int banner_title1 = 2131362247;
    public static int banner_title_area = 2131362248;
    public static int banner_title_divider = 2131362249;
    public static int banner_title_layout = 2131362250;
    public static int banner_view_group = 2131362251;
    public static int bar = 2131362252;
    /**
     * barrier and barrier2 are 2131362253 and 2131362254. There is no barrier1, and the
     * bottom_barrier and bottomBarrier fields further down are unrelated.
     */
    public static int barrier = 2131362253;
    public static int barrier2 = 2131362254;
    /**
     * basic_container is 2131362256, one number past the next free slot after barrier2, so
     * 2131362255 has no field.
     */
    public static int basic_container = 2131362256;
    public static int basket_mart = 2131362257;
    public static int basket_mart_divider_simple = 2131362258;
    public static int basket_mart_simple = 2131362259;
    /**
     * begin_date is 2131362261 and bellImage is 2131362263, with 2131362262 held by no field.
     */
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
    /**
     * benefit_01 and benefit_02 (2131362274, 2131362275) use zero-padded numbers, so they stay
     * adjacent and come before benefit_chk in sort order.
     */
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
    /**
     * bestLayout is 2131362290, and 2131362289 between it and benefits_view has no field.
     */
    public static int bestLayout = 2131362290;
    public static int bestText = 2131362291;
    public static int best_tag = 2131362292;
    public static int best_tag_layer = 2131362293;
    public static int best_text = 2131362294;
    public static int beta_icon = 2131362295;
    public static int beta_tag = 2131362296;
    public static int bg = 2131362297;
    public static int bgColor = 2131362298;
    public static int bgImage = 2131362299;
    public static int bgImg = 2131362300;
    public static int bgLayout = 2131362301;
    public static int bgView = 2131362302;
    /**
     * The nine bg_ fields run 2131362303 to 2131362311 in sorted order. bg_round_store_like falls
     * between bg_right and bg_top because ro sorts between ri and t.
     */
    public static int bg_bottom = 2131362303;
    public static int bg_circle = 2131362304;
    public static int bg_gra = 2131362305;
    public static int bg_layout = 2131362306;
    public static int bg_left = 2131362307;
    public static int bg_play = 2131362308;
    public static int bg_right = 2131362309;
    public static int bg_round_store_like = 2131362310;
    public static int bg_top = 2131362311;
    /**
     * The four bigBoard fields take 2131362312 to 2131362315. bigBoardPager comes before
     * bigBoardPagerExpand because it is a prefix of it.
     */
    public static int bigBoardClose = 2131362312;
    public static int bigBoardPager = 2131362313;
    public static int bigBoardPagerExpand = 2131362314;
    public static int bigBoardPagerLayout = 2131362315;
    public static int bigCouponContainer = 2131362316;
    public static int bigRemainSeconds = 2131362317;
    public static int bigRemainText = 2131362318;
    /**
     * bigTitle (2131362319), big_title_icon (2131362320) and bigtitle (2131362321) are three
     * separate fields. Case and the underscore decide their order: T (84) sorts before the
     * underscore (95), which sorts before t (116).
     */
    public static int bigTitle = 2131362319;
    public static int big_title_icon = 2131362320;
    public static int bigtitle = 2131362321;
    /**
     * bizNumber_row is 2131362325, four above bigtitle, so 2131362322 to 2131362324 have no field.
     */
    public static int bizNumber_row = 2131362325;
    public static int bizNumber_text = 2131362326;
    public static int biz_coupon_price_text = 2131362327;
    public static int blockFinder = 2131362328;
    public static int blockLayout = 2131362329;
    public static int block_container = 2131362330;
    public static int block_content = 2131362331;
    /**
     * body and bodyLayout are 2131362333 and 2131362334, and border is 2131362336, so 2131362335
     * has no field.
     */
    public static int body = 2131362333;
    public static int bodyLayout = 2131362334;
    public static int border = 2131362336;
    /**
     * bottom, bottom1 and bottom2 are consecutive (2131362339 to 2131362341). The two digit names
     * sort before bottomArea because digits precede upper-case letters.
     */
    public static int bottom = 2131362339;
    public static int bottom1 = 2131362340;
    public static int bottom2 = 2131362341;
    public static int bottomArea = 2131362342;
    public static int bottomBanner = 2131362343;
    public static int bottomBarrier = 2131362344;
    /**
     * bottomBtn1 through bottomBtn4 are consecutive, 2131362345 to 2131362348, so bottomBtn1 plus
     * three equals bottomBtn4 in this run.
     */
    public static int bottomBtn1 = 2131362345;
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
    /**
     * bottomStar is 2131362362, four above bottomRoot (2131362358), so 2131362359 to 2131362361
     * have no field.
     */
    public static int bottomStar = 2131362362;
    public static int bottomStarLine = 2131362363;
    public static int bottomStarRate = 2131362364;
    public static int bottomText = 2131362365;
    /**
     * bottomText1 through bottomText4 take 2131362366 to 2131362369, directly after the bare
     * bottomText at 2131362365.
     */
    public static int bottomText1 = 2131362366;
    public static int bottomText2 = 2131362367;
    public static int bottomText3 = 2131362368;
    public static int bottomText4 = 2131362369;
    public static int bottomTitle = 2131362370;
    /**
     * bottomView is 2131362372, two above bottomTitle, so 2131362371 has no field.
     */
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
    /**
     * bottom_ic_arrow is 2131362383, two above bottom_divider, leaving 2131362382 without a field.
     */
    public static int bottom_ic_arrow = 2131362383;
    public static int bottom_ic_collection = 2131362384;
    public static int bottom_layout = 2131362385;
    public static int bottom_layout_line = 2131362386;
    public static int bottom_line = 2131362387;
    /**
     * bottom_popup_info_layout is 2131362389, two above bottom_line, so 2131362388 has no field.
     */
    public static int bottom_popup_info_layout = 2131362389;
    public static int bottom_prd_img = 2131362390;
    /**
     * bottom_space is 2131362393, three above bottom_prd_img, so 2131362391 and 2131362392 have no
     * field.
     */
    public static int bottom_space = 2131362393;
    public static int bottom_spacer = 2131362394;
    /**
     * bottombar (2131362397) and bottom_bar (2131362373) are unrelated fields 24 apart. The
     * underscore sorts before b, which puts every bottom_ name ahead of bottombar.
     */
    public static int bottombar = 2131362397;
    /**
     * box is 2131362402, five above bottombar, so 2131362398 to 2131362401 have no field.
     */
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
    /**
     * brandLayout01 to brandLayout03 (2131362421 to 2131362423) are distinct from brand_layout1
     * and brand_layout2 further down (2131362464, 2131362465). The names differ in case,
     * underscore and zero padding.
     */
    public static int brandLayout01 = 2131362421;
    public static int brandLayout02 = 2131362422;
    public static int brandLayout03 = 2131362423;
    public static int brandLeftImage = 2131362424;
    public static int brandLogo = 2131362425;
    public static int brandMoreImageView = 2131362426;
    public static int brandName = 2131362427;
    /**
     * brandNameMaxWidth is 2131362430, three above brandName (2131362427), so 2131362428 and
     * 2131362429 have no field.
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
    public static int brand_all = 2131362443;
    public static int brand_all_back = 2131362444;
    public static int brand_all_layout = 2131362445;
    public static int brand_all_listview = 2131362446;
    public static int brand_all_title = 2131362447;
    /**
     * The six brand_btn_by_ fields, 2131362448 to 2131362453, place every alphabet name before
     * every order name, and within each group the bare name, then _img, then _text.
     */
    public static int brand_btn_by_alphabet = 2131362448;
    public static int brand_btn_by_alphabet_img = 2131362449;
    public static int brand_btn_by_alphabet_text = 2131362450;
    public static int brand_btn_by_order = 2131362451;
    public static int brand_btn_by_order_img = 2131362452;
    public static int brand_btn_by_order_text = 2131362453;
    public static int brand_chk = 2131362454;
    public static int brand_count = 2131362455;
    /**
     * brand_divider is 2131362457, two above brand_count, so 2131362456 has no field.
     */
    public static int brand_divider = 2131362457;
    public static int brand_gap = 2131362458;
    public static int brand_image = 2131362460;
    public static int brand_image_text_layout = 2131362461;
    public static int brand_img = 2131362462;
    public static int brand_item_layout = 2131362463;
    /**
     * brand_layout1 and brand_layout2 are 2131362464 and 2131362465, and brand_name jumps to
     * 2131362472, leaving six numbers without a field.
     */
    public static int brand_layout1 = 2131362464;
    public static int brand_layout2 = 2131362465;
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
     * brandinfo_root (2131362482) sorts after all brand_ names because i (105) follows the
     * underscore (95) after "brand".
     */
    public static int brandinfo_root = 2131362482;
    public static int breakpoint = 2131362484;
    /**
     * The five broadcastStatus fields are consecutive, 2131362485 to 2131362489, sorted by suffix.
     */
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
    /**
     * browser_progress is 2131362503, eight above browserBtnZoom (2131362495), so 2131362496 to
     * 2131362502 have no field.
     */
    public static int browser_progress = 2131362503;
    public static int browser_webview = 2131362504;
    public static int bt_go_detail_page = 2131362507;
    public static int bt_left = 2131362508;
    public static int bt_right = 2131362511;
    /**
     * btn1 and btn2 (2131362512, 2131362513) come before btnAbTest because digits sort ahead of
     * upper-case letters.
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
    public static int btnLeft = 2131362542;

    // View resource ID constants.
    public static int btnLeft11Talk = 2131362543;
    public static int btnMember = 2131362544;
    public static int btnModify = 2131362545;
    public static int btnMore = 2131362546;
    /**
     * btnNegNoText and btnNegYesText (2131362547, 2131362548) precede btnNegativeNeg and
     * btnNegativePos (2131362549, 2131362550). After "btnNeg", the upper-case N and Y sort before
     * the lower-case a.
     */
    public static int btnNegNoText = 2131362547;
    public static int btnNegYesText = 2131362548;
    public static int btnNegativeNeg = 2131362549;
    public static int btnNegativePos = 2131362550;
    /**
     * btnQuavifenStop holds 2131362551, between btnNegativePos (2131362550) and btnNext
     * (2131362552). By name alone it would sort after btnPrev, so at this line the file order
     * follows the values, not the names.
     */
    public static int btnQuavifenStop = 2131362551;
    public static int btnNext = 2131362552;
    public static int btnPosNoText = 2131362553;
    public static int btnPosYesText = 2131362554;
    public static int btnPositiveNeg = 2131362555;
    public static int btnPositivePos = 2131362556;
    public static int btnPrev = 2131362557;
    public static int btnRecentDelete = 2131362558;
    public static int btnRental = 2131362559;
    /**
     * btnRight is 2131362561, two above btnRental, so 2131362560 has no field. btnRight2,
     * btnRightBg and btnRightBg2 follow one apart.
     */
    public static int btnRight = 2131362561;
    public static int btnRight2 = 2131362562;
    public static int btnRightBg = 2131362563;
    public static int btnRightBg2 = 2131362564;
    public static int btn_ad = 2131362565;
    public static int btn_all_service_footer = 2131362566;
    public static int btn_arrow = 2131362567;
    /**
     * btn_barrier is 2131362569, two above btn_arrow, so 2131362568 has no field.
     */
    public static int btn_barrier = 2131362569;
    public static int btn_block_finder = 2131362570;
    public static int btn_brand_reset = 2131362571;
    public static int btn_by_alphabet = 2131362572;
    public static int btn_by_order = 2131362573;
    public static int btn_cal_complete = 2131362574;
    public static int btn_cancel = 2131362576;
    public static int btn_cart = 2131362577;
    /**
     * btn_close is 2131362579, two above btn_cart, leaving 2131362578 without a field.
     */
    public static int btn_close = 2131362579;
    public static int btn_collapse_ranking = 2131362580;
    public static int btn_container = 2131362581;
    public static int btn_cookie = 2131362582;
    public static int btn_coupon = 2131362583;
    public static int btn_custom_footer = 2131362584;
    public static int btn_delete = 2131362585;
    public static int btn_detail_search = 2131362587;
    public static int btn_divider = 2131362588;
    public static int btn_edit = 2131362590;
    public static int btn_expand = 2131362591;
    public static int btn_expand_ranking = 2131362592;
    public static int btn_experience = 2131362593;
    public static int btn_home_image = 2131362595;
    public static int btn_layout = 2131362596;
    public static int btn_like = 2131362597;
    public static int btn_like_img_for_animation = 2131362598;
    public static int btn_login_footer = 2131362599;
    public static int btn_lottie = 2131362600;
    public static int btn_ok = 2131362601;
    public static int btn_ok_group = 2131362602;
    public static int btn_ok_text = 2131362603;
    public static int btn_partner_reset = 2131362604;
    public static int btn_pause = 2131362605;
    public static int btn_pc_footer = 2131362606;
    public static int btn_play = 2131362607;
    public static int btn_post_movie_review = 2131362608;
    public static int btn_post_movie_review_container = 2131362609;
    public static int btn_prd_info = 2131362610;
    public static int btn_price_search = 2131362611;
    public static int btn_qna = 2131362612;
    public static int btn_question_help = 2131362613;
    public static int btn_reset = 2131362614;
    /**
     * btn_review is 2131362617, three above btn_reset, so 2131362615 and 2131362616 have no field.
     */
    public static int btn_review = 2131362617;
    public static int btn_rewind = 2131362618;
    public static int btn_search = 2131362619;
    public static int btn_seller_info = 2131362620;
    public static int btn_seller_zone_footer = 2131362621;
    public static int btn_seller_zone_footer_divider = 2131362622;
    public static int btn_set_address = 2131362623;
    public static int btn_setting = 2131362624;
    public static int btn_sort_best = 2131362626;
    public static int btn_sort_new = 2131362627;
    public static int btn_spacer = 2131362628;
    /**
     * btn_talk_countText and btn_talk_countText_99 are two separate ids (2131362629, 2131362630).
     * The same pairing recurs with gnb_cart_countText below, where each view needs its own field.
     */
    public static int btn_talk_countText = 2131362629;
    public static int btn_talk_countText_99 = 2131362630;
    public static int btn_text = 2131362631;
    public static int btn_text_cancel = 2131362632;
    public static int btn_text_ok = 2131362633;
    public static int btn_title = 2131362634;
    public static int btn_tzone = 2131362636;
    public static int btn_url = 2131362637;
    public static int bulletImageView = 2131362638;
    /**
     * bundle_dlv_more_btn is 2131362640, two above bulletImageView, so 2131362639 has no field.
     */
    public static int bundle_dlv_more_btn = 2131362640;
    public static int bundle_dlv_more_btn_divider = 2131362641;
    public static int bundle_dlv_more_btn_divider2 = 2131362642;
    public static int button = 2131362643;
    public static int buttonDividerView = 2131362644;
    public static int buttonGroup = 2131362645;
    public static int buttonLayout = 2131362646;
    /**
     * buttonTextView is 2131362648, two above buttonLayout, so 2131362647 has no field.
     */
    public static int buttonTextView = 2131362648;
    public static int button_back = 2131362649;
    public static int button_basket = 2131362650;
    public static int button_basket_simple = 2131362651;
    public static int button_close = 2131362652;
    public static int button_collapse = 2131362653;
    public static int button_expand = 2131362654;
    public static int button_favorites = 2131362655;
    public static int button_layout = 2131362656;
    public static int button_minus = 2131362657;
    public static int button_minus_simple = 2131362658;
    public static int button_plus = 2131362659;
    public static int button_plus_simple = 2131362660;
    /**
     * button_seller_rating_help is 2131362664, four above button_plus_simple, so 2131362661 to
     * 2131362663 have no field.
     */
    public static int button_seller_rating_help = 2131362664;
    /**
     * buy_button_layout, at 2131362671, leaves six numbers after button_seller_rating_help without
     * a field.
     */
    public static int buy_button_layout = 2131362671;
    /**
     * The cal fields interleave: cal1_et, cal1_text, cal2_et, and so on, from 2131362673 to
     * 2131362678. Fields of one kind therefore step by two, so cal2_et equals cal1_et plus 2, not
     * plus 1.
     */
    public static int cal1_et = 2131362673;
    public static int cal1_text = 2131362674;
    public static int cal2_et = 2131362675;
    public static int cal2_text = 2131362676;
    public static int cal3_et = 2131362677;
    public static int cal3_text = 2131362678;
    public static int callWrap = 2131362682;
    public static int cancel = 2131362685;
    public static int cancel_btn = 2131362688;
    public static int cancel_button = 2131362689;
    /**
     * The ten cap_ fields run 2131362691 to 2131362700, with cap_b_01, cap_b_01_img and
     * cap_b_01_text adjacent at 2131362692 to 2131362694.
     */
    public static int cap_arrow_img = 2131362691;
    public static int cap_b_01 = 2131362692;
    public static int cap_b_01_img = 2131362693;
    public static int cap_b_01_text = 2131362694;
    public static int cap_new_text = 2131362695;
    public static int cap_rank_img = 2131362696;
    public static int cap_rank_text = 2131362697;
    public static int cap_rise_rank_text = 2131362698;
    public static int cap_title = 2131362699;
    public static int cap_title_logo_image = 2131362700;
    public static int captionTitle = 2131362701;
    public static int captionUnderLine = 2131362702;
    public static int caption_bg = 2131362703;
    public static int caption_text1 = 2131362704;
    public static int caption_text1_bold = 2131362705;
    public static int caption_text2 = 2131362706;
    public static int caption_text2_bold = 2131362707;
    public static int card = 2131362708;
    public static int cardContainer = 2131362709;
    public static int cardImage = 2131362710;
    /**
     * cardView is 2131362712, two above cardImage, so 2131362711 has no field.
     */
    public static int cardView = 2131362712;
    public static int card_pager = 2131362713;
    public static int cart = 2131362717;
    public static int cartArrow = 2131362718;
    public static int cartBackground = 2131362719;
    public static int cartBody = 2131362720;
    public static int cartCardView = 2131362721;
    public static int cartDivide = 2131362722;
    public static int cartImageView = 2131362723;
    public static int cartImg = 2131362724;
    public static int cartInfo = 2131362725;
    public static int cartInfoLabel = 2131362726;
    public static int cartTextView = 2131362727;
    public static int cart_btn = 2131362728;
    public static int cart_layout = 2131362729;
    public static int catalogContainer = 2131362730;
    public static int catalogCountLayout = 2131362731;
    public static int catalogCountText = 2131362732;
    public static int catalogLayout = 2131362733;
    public static int catalogMinPrice = 2131362734;
    public static int catalogTitle = 2131362735;
    public static int catalogUnitText = 2131362736;
    public static int catalog_container = 2131362737;
    public static int catalog_price_area = 2131362738;
    public static int catalog_text = 2131362739;
    public static int categoriesContainer = 2131362740;
    public static int categoriesContainerLine = 2131362741;
    public static int categoriesPager = 2131362742;
    public static int categoryContainer = 2131362743;
    public static int categoryImage = 2131362744;
    public static int categoryImageCard = 2131362745;
    public static int categoryMedBig = 2131362746;
    public static int categoryMore = 2131362747;
    public static int categoryName = 2131362748;
    public static int categoryNameSelected = 2131362749;
    /**
     * categoryRowItemBar starts at _2. The class has no categoryRowItemBar_1, so the four Bar
     * fields are 2131362750 for _2 through 2131362753 for _5.
     */
    public static int categoryRowItemBar_2 = 2131362750;
    public static int categoryRowItemBar_3 = 2131362751;
    public static int categoryRowItemBar_4 = 2131362752;
    public static int categoryRowItemBar_5 = 2131362753;
    /**
     * categoryRowItemRoot_1 to _5 follow the Bar fields directly, at 2131362754 to 2131362758.
     */
    public static int categoryRowItemRoot_1 = 2131362754;
    public static int categoryRowItemRoot_2 = 2131362755;
    public static int categoryRowItemRoot_3 = 2131362756;
    public static int categoryRowItemRoot_4 = 2131362757;
    public static int categoryRowItemRoot_5 = 2131362758;
    /**
     * Each categoryRowItem_n owns four consecutive values: the bare name, then _check, _niv and
     * _title. For n from 1 to 5 the bare value is 2131362759 + 4 × (n − 1), so for n = 5 it is
     * 2131362775 and _5_title is 2131362778. The class does not enforce this pattern; it is only
     * what these literals hold.
     */
    public static int categoryRowItem_1 = 2131362759;
    public static int categoryRowItem_1_check = 2131362760;
    public static int categoryRowItem_1_niv = 2131362761;
    public static int categoryRowItem_1_title = 2131362762;
    public static int categoryRowItem_2 = 2131362763;
    public static int categoryRowItem_2_check = 2131362764;
    public static int categoryRowItem_2_niv = 2131362765;
    public static int categoryRowItem_2_title = 2131362766;
    public static int categoryRowItem_3 = 2131362767;
    public static int categoryRowItem_3_check = 2131362768;
    public static int categoryRowItem_3_niv = 2131362769;
    public static int categoryRowItem_3_title = 2131362770;
    public static int categoryRowItem_4 = 2131362771;
    public static int categoryRowItem_4_check = 2131362772;
    public static int categoryRowItem_4_niv = 2131362773;
    public static int categoryRowItem_4_title = 2131362774;
    public static int categoryRowItem_5 = 2131362775;
    public static int categoryRowItem_5_check = 2131362776;
    public static int categoryRowItem_5_niv = 2131362777;
    public static int categoryRowItem_5_title = 2131362778;
    /**
     * categoryTypeLayout is 2131362784, two above categoryTabContainer, so 2131362783 has no
     * field.
     */
    public static int categorySmall = 2131362779;
    public static int categorySub = 2131362780;
    public static int categoryTab = 2131362781;
    public static int categoryTabContainer = 2131362782;
    public static int categoryTypeLayout = 2131362784;
    public static int category_all_item_layout = 2131362785;
    public static int category_all_layout = 2131362786;
    public static int category_all_listview = 2131362787;
    public static int category_all_title = 2131362788;
    public static int category_brand_layout = 2131362789;
    public static int category_container = 2131362790;
    /**
     * category_depth1_item_layout to category_depth3_item_layout are consecutive (2131362791 to
     * 2131362793), and category_depth_layout follows at 2131362794 because digits sort before the
     * underscore.
     */
    public static int category_depth1_item_layout = 2131362791;
    public static int category_depth2_item_layout = 2131362792;
    public static int category_depth3_item_layout = 2131362793;
    public static int category_depth_layout = 2131362794;
    public static int category_dialog_item = 2131362795;
    public static int category_more = 2131362796;
    public static int category_name_text = 2131362797;
    public static int category_navi_text = 2131362798;
    public static int category_recommend = 2131362799;
    public static int category_search_layout = 2131362800;
    public static int category_sv = 2131362801;
    public static int category_title_layout = 2131362802;
    public static int category_total = 2131362803;
    public static int category_total_layout = 2131362804;
    /**
     * cellLayout is 2131362807, three above category_total_layout, so 2131362805 and 2131362806
     * have no field.
     */
    public static int cellLayout = 2131362807;
    public static int cellPager = 2131362808;
    public static int cellRoot = 2131362809;
    /**
     * The five cellTag fields are consecutive, 2131362810 to 2131362814, sorted as Height, Index,
     * Opt, Time, Width.
     */
    public static int cellTagHeight = 2131362810;
    public static int cellTagIndex = 2131362811;
    public static int cellTagOpt = 2131362812;
    public static int cellTagTime = 2131362813;
    public static int cellTagWidth = 2131362814;
    /**
     * cell_container, cell_container1 and cell_container2 are consecutive (2131362815 to
     * 2131362817). The bare name comes first because it prefixes the other two.
     */
    public static int cell_container = 2131362815;
    public static int cell_container1 = 2131362816;
    public static int cell_container2 = 2131362817;
    public static int cell_footer_margin_layout = 2131362818;
    public static int cell_footer_notice = 2131362819;
    public static int cell_footer_notice_layout = 2131362820;
    public static int cell_home_dynamic_service_layout = 2131362821;
    public static int cell_home_dynamic_service_layout_type_b = 2131362822;
    public static int cell_popular_search_single_row_icon = 2131362823;
    public static int cell_popular_search_single_row_level = 2131362824;
    public static int cell_popular_search_single_row_rank = 2131362825;
    public static int cell_popular_search_single_row_title = 2131362826;
    public static int cell_popular_search_time_text = 2131362827;
    public static int cell_popular_search_twin_row1 = 2131362828;
    public static int cell_popular_search_twin_row2 = 2131362829;
    public static int cell_popular_search_twin_row_rank1 = 2131362830;
    public static int cell_popular_search_twin_row_rank2 = 2131362831;
    public static int cell_popular_search_twin_row_text1 = 2131362832;
    public static int cell_popular_search_twin_row_text2 = 2131362833;
    public static int cell_product = 2131362834;
    public static int cell_search_sorting_popup_item = 2131362835;
    public static int cell_special_container = 2131362836;
    /**
     * challengeButton is 2131362845, nine above cell_special_container (2131362836), so the eight
     * numbers 2131362837 to 2131362844 have no field.
     */
    public static int challengeButton = 2131362845;
    public static int challengeNudgeText = 2131362846;
    public static int change_address_layout = 2131362847;
    public static int change_address_text = 2131362848;
    public static int change_btn = 2131362849;
    public static int channelContainer = 2131362850;
    public static int channelImage = 2131362851;
    public static int channelImageBackground = 2131362852;
    public static int channelImageBorderView = 2131362853;
    public static int channelImageView = 2131362854;
    public static int channelImg = 2131362855;
    public static int channelInfoView = 2131362856;
    public static int channelName = 2131362857;
    public static int channelTitleView = 2131362858;
    public static int channel_alarm_off_hint = 2131362859;
    public static int channel_alarm_tooltip_group = 2131362860;
    public static int channel_tooltip_title = 2131362861;
    public static int channel_tooltip_view = 2131362862;
    public static int chart_view = 2131362863;
    public static int chart_view_image = 2131362864;
    public static int chart_view_text = 2131362865;
    public static int chat = 2131362866;
    public static int chatRecyclerView = 2131362867;
    /**
     * check (2131362868) is followed by check01 to check03 (2131362869 to 2131362871), then
     * check1, check1_img and check2 (2131362872 to 2131362874). check01 and check1 are different
     * fields three apart, and checkView at 2131362876 leaves 2131362875 without a field.
     */
    public static int check = 2131362868;
    public static int check01 = 2131362869;
    public static int check02 = 2131362870;
    public static int check03 = 2131362871;
    public static int check1 = 2131362872;
    public static int check1_img = 2131362873;
    public static int check2 = 2131362874;
    public static int checkView = 2131362876;
    public static int checkVisitReceiveLayout = 2131362877;
    public static int check_mark = 2131362878;
    /**
     * checkbox, checkbox2 and checkbox_container are consecutive (2131362879 to 2131362881). The
     * class has no checkbox1, and checker at 2131362884 leaves 2131362882 and 2131362883 without a
     * field.
     */
    public static int checkbox = 2131362879;
    public static int checkbox2 = 2131362880;
    public static int checkbox_container = 2131362881;
    public static int checker = 2131362884;
    public static int chevron = 2131362885;
    public static int chevronIcon = 2131362886;
    public static int chevronImageView = 2131362887;
    public static int chevronRight = 2131362888;
    public static int chipContainer = 2131362889;
    public static int chipLayout = 2131362890;
    /**
     * circle_progress is 2131362894, four above chipLayout (2131362890), so 2131362891 to
     * 2131362893 have no field.
     */
    public static int circle_progress = 2131362894;
    public static int circle_tag = 2131362895;
    public static int circle_tag_inside = 2131362896;
    public static int clear_tmall_auth = 2131362898;
    /**
     * click0 and click1 (2131362899, 2131362900) come before clickArea, clickLayout and
     * click_area. clickArea (2131362901) and click_area (2131362903) are separate fields.
     */
    public static int click0 = 2131362899;
    public static int click1 = 2131362900;
    public static int clickArea = 2131362901;
    public static int clickLayout = 2131362902;
    public static int click_area = 2131362903;
    /**
     * close is 2131362907, four above click_area, so 2131362904 to 2131362906 have no field.
     */
    public static int close = 2131362907;
    public static int closeBtn = 2131362908;
    public static int closeBtnBg = 2131362909;
    public static int closeButton = 2131362910;
    public static int closeIcon = 2131362911;
    public static int closeIframe = 2131362912;
    public static int closeImageView = 2131362913;
    public static int closeTextView = 2131362914;
    public static int closeTouchArea = 2131362915;
    public static int close_btn = 2131362916;
    public static int coachMarkContainer = 2131362919;
    public static int coachMarkLottie = 2131362920;
    /**
     * Because col01 to col04 carry different numbers of suffixed companions, the step between them
     * varies. col02 − col01 = 5, col03 − col02 = 4, col04 − col03 = 2 and col05 − col04 = 2, and
     * only from col05 to col08 is the step 1.
     */
    public static int col = 2131362924;
    public static int col01 = 2131362925;
    public static int col01_arrow = 2131362926;
    public static int col01_left = 2131362927;
    public static int col01_right = 2131362928;
    public static int col01_text = 2131362929;
    public static int col02 = 2131362930;
    public static int col02_arrow = 2131362931;
    public static int col02_right = 2131362932;
    public static int col02_text = 2131362933;
    public static int col03 = 2131362934;
    public static int col03_right = 2131362935;
    public static int col04 = 2131362936;
    public static int col04_right = 2131362937;
    public static int col05 = 2131362938;
    public static int col06 = 2131362939;
    public static int col07 = 2131362940;
    public static int col08 = 2131362941;
    /**
     * col1 and col2 (2131362942, 2131362943) are unrelated to col01 and col02 (2131362925,
     * 2131362930). They sort after col08 because the character after "col" is 1 or 2 rather than
     * 0.
     */
    public static int col1 = 2131362942;
    public static int col2 = 2131362943;
    /**
     * comingsoonDate, at 2131363040, is 97 above col2 (2131362943), so the 96 numbers 2131362944
     * through 2131363039 have no field in this class, the widest gap in the first half of the
     * file.
     */
    public static int comingsoonDate = 2131363040;
    public static int comingsoonLayout = 2131363041;
    public static int comingsoonPrice = 2131363042;
    public static int comingsoonText = 2131363043;
    public static int comment = 2131363044;
    public static int commentLayout = 2131363045;
    public static int commonToolBar = 2131363046;
    /**
     * compare_count is 2131363049, three above commonToolBar (2131363046), so 2131363047 and
     * 2131363048 have no field.
     */
    public static int compare_count = 2131363049;
    public static int compare_title = 2131363050;
    public static int comparisonIcon = 2131363051;
    public static int comparisonTextView = 2131363052;
    public static int completeButton = 2131363053;
    public static int componentContainer = 2131363054;
    /**
     * confirm_btn is 2131363061, seven above componentContainer (2131363054), so six numbers
     * between have no field. constraintLayout at 2131363065 then skips 2131363062 to 2131363064.
     */
    public static int confirm_btn = 2131363061;
    public static int constraintLayout = 2131363065;
    public static int contactViewContainer = 2131363068;
    public static int contact_search_clear = 2131363069;
    public static int contact_search_icon = 2131363070;
    public static int contact_search_layout = 2131363071;
    public static int contact_search_text = 2131363072;
    public static int contact_view = 2131363073;
    /**
     * container runs from 2131363074 through container_root at 2131363086. container2 and its
     * three suffixed companions (2131363076 to 2131363079) sit before container3, so container3 −
     * container2 = 4. container_more at 2131363085 skips 2131363084.
     */
    public static int container = 2131363074;
    public static int container1 = 2131363075;
    public static int container2 = 2131363076;
    public static int container2_item = 2131363077;
    public static int container2_line = 2131363078;
    public static int container2_sv = 2131363079;
    public static int container3 = 2131363080;
    public static int container3_item_left = 2131363081;
    public static int container3_item_right = 2131363082;
    public static int containerLayout = 2131363083;
    public static int container_more = 2131363085;
    public static int container_root = 2131363086;
    /**
     * content1_img, content1_text, content2_img and content2_text are consecutive (2131363088 to
     * 2131363091), and content3 and content4 each have only _title1 and _title2. No field here is
     * named content1 or content2 on its own.
     */
    public static int content = 2131363087;
    public static int content1_img = 2131363088;
    public static int content1_text = 2131363089;
    public static int content2_img = 2131363090;
    public static int content2_text = 2131363091;
    public static int content3_title1 = 2131363092;
    public static int content3_title2 = 2131363093;
    public static int content4_title1 = 2131363094;
    public static int content4_title2 = 2131363095;
    /**
     * contentContainer is 2131363096, contentFadeView is 2131363098 and contentLayout is
     * 2131363100. Each skips one number (2131363097 and 2131363099) that no field holds.
     */
    public static int contentContainer = 2131363096;
    public static int contentFadeView = 2131363098;
    public static int contentLayout = 2131363100;
    public static int contentRoot = 2131363102;
    public static int contentScroll = 2131363103;
    public static int contentText = 2131363104;
    public static int contentTextView = 2131363105;
    public static int contentTitleTextView = 2131363106;
    public static int contentView = 2131363107;
    public static int content_bar_layout = 2131363108;
    public static int content_bar_top_divider = 2131363109;
    public static int content_chart_layout = 2131363110;
    public static int content_chart_top_divider = 2131363111;
    /**
     * content_layout is 2131363113, two above content_chart_top_divider, so 2131363112 has no
     * field.
     */
    public static int content_layout = 2131363113;
    /**
     * content_layout1 to content_layout4 (2131363114 to 2131363117) and content_layout_1 to
     * content_layout_5 (2131363118 to 2131363122) are nine separate fields. content_layout1 and
     * content_layout_1 differ by four.
     */
    public static int content_layout1 = 2131363114;
    public static int content_layout2 = 2131363115;
    public static int content_layout3 = 2131363116;
    public static int content_layout4 = 2131363117;
    public static int content_layout_1 = 2131363118;
    public static int content_layout_2 = 2131363119;
    public static int content_layout_3 = 2131363120;
    public static int content_layout_4 = 2131363121;
    public static int content_layout_5 = 2131363122;
    public static int content_pnt_layout = 2131363123;
    public static int content_rating = 2131363124;
    public static int content_review_text = 2131363125;
    /**
     * content_star1 to content_star5 are consecutive, 2131363126 to 2131363130, and
     * content_star_layout follows at 2131363131.
     */
    public static int content_star1 = 2131363126;
    public static int content_star2 = 2131363127;
    public static int content_star3 = 2131363128;
    public static int content_star4 = 2131363129;
    public static int content_star5 = 2131363130;
    public static int content_star_layout = 2131363131;
    public static int contents = 2131363132;
    public static int contentsIcon = 2131363133;
    public static int contentsInfo = 2131363134;
    public static int contentsLabel = 2131363135;
    public static int contentsTitle = 2131363136;
    public static int contents_area = 2131363137;
    public static int contents_detail_text = 2131363138;
    public static int contents_img = 2131363139;
    public static int contents_new_icon = 2131363140;
    public static int contents_view = 2131363141;
    public static int controlView = 2131363145;
    /**
     * counsel is 2131363153, eight above controlView (2131363145), so 2131363146 to 2131363152
     * have no field.
     */
    public static int counsel = 2131363153;
    public static int counselAndDeliveryInfoLayout = 2131363154;
    public static int counselButtons = 2131363155;
    public static int counselText = 2131363156;
    public static int counsel_desc = 2131363157;
    public static int counsel_title = 2131363158;
    public static int counsel_without_payment_txt = 2131363159;
    public static int counseling_layout = 2131363160;
    /**
     * count, count1, count2 and count3 are 2131363161 to 2131363164, and countPostfix jumps to
     * 2131363168, so 2131363165 to 2131363167 have no field.
     */
    public static int count = 2131363161;
    public static int count1 = 2131363162;
    public static int count2 = 2131363163;
    public static int count3 = 2131363164;
    public static int countPostfix = 2131363168;
    /**
     * countText (2131363169), count_text (2131363172) and counttext (2131363187) are three
     * separate fields that differ only in case and underscore. count_ names sort before countdown
     * because the underscore (95) precedes d (100).
     */
    public static int countText = 2131363169;
    public static int countTextView = 2131363170;
    public static int count_divider = 2131363171;
    public static int count_text = 2131363172;
    public static int count_title = 2131363173;
    public static int countdown = 2131363174;
    /**
     * country is 2131363184, ten above countdown (2131363174), so 2131363175 to 2131363183 have no
     * field.
     */
    public static int country = 2131363184;
    public static int countryImg = 2131363185;
    public static int countryText = 2131363186;
    public static int counttext = 2131363187;
    /**
     * coupon1_layout and coupon2_layout (2131363188, 2131363189) come ahead of every couponX name
     * because digits sort before upper-case letters.
     */
    public static int coupon1_layout = 2131363188;
    public static int coupon2_layout = 2131363189;
    public static int couponBadgeBorder = 2131363190;
    public static int couponBadgeLayout = 2131363191;
    public static int couponBadgeTab = 2131363192;
    public static int couponBadgeText = 2131363193;
    public static int couponButton = 2131363194;
    public static int couponButtonLayout = 2131363195;
    public static int couponButtonText = 2131363196;
    public static int couponButtonTextView = 2131363197;
    public static int couponDiscountTextView = 2131363198;
    public static int couponDownload = 2131363199;
    public static int couponFacade = 2131363200;
    public static int couponLayout = 2131363201;
    public static int couponLinkChevron = 2131363202;
    public static int couponNudgeLayout = 2131363203;
    public static int couponProductImageFrame = 2131363204;
    public static int couponProductName = 2131363205;
    public static int couponProductRow = 2131363206;
    public static int couponText = 2131363207;
    public static int couponTooltipView = 2131363208;
    public static int coupon_button_area = 2131363209;
    public static int coupon_down_btn = 2131363210;


    /**
     * coupon_info_layout, at 2131363211, continues directly from coupon_down_btn (2131363210). The
     * blank lines above break nothing in the sequence.
     */
    public static int coupon_info_layout = 2131363211;
    public static int coupon_info_sub_text = 2131363212;
    public static int coupon_info_text = 2131363213;
    public static int coupon_obj = 2131363214;
    public static int coupon_text = 2131363215;
    public static int coupon_text_area = 2131363216;
    /**
     * cover, coverA, coverB, coverCard and coverImage are consecutive (2131363217 to 2131363221).
     * coverA and coverB sort before coverCard because A and B precede C.
     */
    public static int cover = 2131363217;
    public static int coverA = 2131363218;
    public static int coverB = 2131363219;
    public static int coverCard = 2131363220;
    public static int coverImage = 2131363221;
    public static int create_date = 2131363224;
    public static int crmFloating = 2131363225;
    public static int crmText = 2131363226;
    public static int csDescription = 2131363227;
    public static int csLayout = 2131363228;
    public static int csTitle = 2131363229;
    public static int ctaView = 2131363231;
    /**
     * cupnDscText is 2131363239, eight above ctaView (2131363231), so 2131363232 to 2131363238
     * have no field.
     */
    public static int cupnDscText = 2131363239;
    public static int curProductText = 2131363240;
    public static int current = 2131363241;
    public static int currentIndex = 2131363242;
    public static int currentPageTextView = 2131363243;
    public static int currentTextView = 2131363246;
    public static int current_position_textview = 2131363247;
    /**
     * customerNegative is 2131363251, four above current_position_textview (2131363247), so
     * 2131363248 to 2131363250 have no field.
     */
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
    /**
     * deal_icon, deal_title and deal_viewpager (2131363272 to 2131363274) are separate from
     * dealViewPager (2131363271), which differs only in case and underscore.
     */
    public static int deal_icon = 2131363272;
    public static int deal_title = 2131363273;
    public static int deal_viewpager = 2131363274;
    /**
     * debug_log20_off (2131363276) sorts before debug_log20_on (2131363277) because f (102)
     * precedes n (110) after "o". The same off-before-on order recurs in the hidden_tab, popup and
     * test_device pairs.
     */
    public static int debugConsole = 2131363275;
    public static int debug_log20_off = 2131363276;
    public static int debug_log20_on = 2131363277;
    /**
     * default_layout is 2131363283, six above debug_log20_on, so 2131363278 to 2131363282 have no
     * field.
     */
    public static int default_layout = 2131363283;
    public static int deleteBtn_area = 2131363285;
    public static int delete_all = 2131363286;
    public static int delete_btn = 2131363287;
    /**
     * deliverTab (2131363288) comes before every delivery name because T (84) sorts ahead of y
     * (121) after "deliver".
     */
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
    /**
     * delivery_03 (2131363302) has no delivery_01 or delivery_02 partner in this class. It sorts
     * first among the underscore delivery_ names because 0 precedes every letter.
     */
    public static int delivery_03 = 2131363302;
    public static int delivery_charge = 2131363303;
    public static int delivery_condition_container = 2131363304;
    public static int delivery_container = 2131363305;
    public static int delivery_dum_label = 2131363306;
    public static int delivery_dum_title = 2131363307;
    public static int delivery_dum_title_area = 2131363308;
    /**
     * delivery_group, delivery_image and delivery_text each come as a bare name followed by
     * _bottom and _right, for example delivery_group at 2131363309 to 2131363311. The three
     * triples are not adjacent to each other.
     */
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
    /**
     * delivery_title_0 and delivery_title_1 (2131363325, 2131363326) follow the bare
     * delivery_title, and delivery_title_area follows at 2131363327.
     */
    public static int delivery_title_0 = 2131363325;
    public static int delivery_title_1 = 2131363326;
    public static int delivery_title_area = 2131363327;
    /**
     * departureLayout is 2131363333, six above delivery_title_area, so 2131363328 to 2131363332
     * have no field.
     */
    public static int departureLayout = 2131363333;
    public static int depth1_layer = 2131363335;
    public static int depthMark = 2131363336;
    public static int desc = 2131363337;
    public static int descLayout = 2131363339;
    public static int descText = 2131363341;
    /**
     * desc_00 and desc_01 (2131363343, 2131363344) use two-digit suffixes, unlike detail1 and
     * detail2 below, which use one digit.
     */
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
    /**
     * detail is 2131363363, six above deselected_text (2131363357), so 2131363358 to 2131363362
     * have no field.
     */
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
    /**
     * discount is 2131363395, seven above dimmed_layout (2131363388), so 2131363389 to 2131363394
     * have no field.
     */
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
    /**
     * dismissMessage is 2131363425, eleven above discount_text_layout (2131363414), so 2131363415
     * to 2131363424 have no field.
     */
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
    /**
     * The six distributor_btn_by_ fields (2131363437 to 2131363442) repeat the brand_btn_by_
     * layout, alphabet before order, but with their own numbers. The two sets are not
     * interchangeable.
     */
    public static int distributor_btn_by_alphabet = 2131363437;
    public static int distributor_btn_by_alphabet_img = 2131363438;
    public static int distributor_btn_by_alphabet_text = 2131363439;
    public static int distributor_btn_by_order = 2131363440;
    public static int distributor_btn_by_order_img = 2131363441;
    public static int distributor_btn_by_order_text = 2131363442;
    public static int distributor_order_listview = 2131363443;
    public static int distributor_order_scrollview = 2131363444;
    /**
     * In sort order, divide (2131363447) is followed by divide0 to divide3, then divide_line, then
     * divider and divider0 to divider5. The underscore (95) sorts before r (114), so divide_line
     * (2131363452) comes before divider (2131363453).
     */
    public static int div1 = 2131363445;
    public static int div2 = 2131363446;
    public static int divide = 2131363447;
    public static int divide0 = 2131363448;
    public static int divide1 = 2131363449;
    public static int divide2 = 2131363450;
    public static int divide3 = 2131363451;
    public static int divide_line = 2131363452;
    public static int divider = 2131363453;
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
    /**
     * Sorting names as text puts dot1 between dot09 and dot10, so the values do not follow the
     * numbers in the names. dot01 to dot09 are 2131363488 to 2131363496, dot1 is 2131363497 and
     * dot10 is 2131363498. dot1 plus 1 is therefore dot10, not dot2, and a dot id cannot be
     * reached by adding an index to another.
     */
    public static int dot = 2131363487;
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
     * dot1 is 2131363497 and dot2 is 2131363508, eleven apart, because dot10 to dot19 sit between
     * them.
     */
    public static int dot1 = 2131363497;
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
     * dot2 is 2131363508 and dot20 is 2131363509. The class has no dot21, so dot20 is the last
     * numbered dot field.
     */
    public static int dot2 = 2131363508;
    public static int dot20 = 2131363509;
    public static int dotContainer = 2131363510;
    public static int dotLayout = 2131363511;
    public static int dotLeftLine = 2131363512;
    public static int dotRightLine = 2131363513;
    public static int dotTextView = 2131363514;
    /**
     * dot_1 to dot_3 (2131363515 to 2131363517) are a third, separate series. They do not share
     * values with dot1 or dot01.
     */
    public static int dot_1 = 2131363515;
    public static int dot_2 = 2131363516;
    public static int dot_3 = 2131363517;
    public static int dot_container = 2131363518;
    public static int dot_layout = 2131363519;
    public static int dot_view = 2131363520;
    /**
     * double_quomarks_end (2131363521) comes before double_quomarks_start (2131363522) because e
     * sorts before s. The pair follows name order, not reading order.
     */
    public static int double_quomarks_end = 2131363521;
    public static int double_quomarks_start = 2131363522;
    public static int down = 2131363523;
    public static int download = 2131363524;
    public static int download_divider = 2131363525;
    public static int downloadingCoupon = 2131363526;
    public static int dragArea = 2131363528;
    /**
     * drawer_handle is 2131363537, nine above dragArea (2131363528), so 2131363529 to 2131363536
     * have no field.
     */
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
    /**
     * edgeBottomRoundView is 2131363556, six above dynamicServiceRightText (2131363550), so
     * 2131363551 to 2131363555 have no field.
     */
    public static int edgeBottomRoundView = 2131363556;
    public static int edgeTopRoundView = 2131363557;
    /**
     * edge_00 to edge_04 are consecutive, 2131363558 to 2131363562. The zero padding keeps them in
     * numeric order.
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
    /**
     * episodeContainer is 2131363618, six above entryBannerTitleTextView (2131363612), so
     * 2131363613 to 2131363617 have no field.
     */
    public static int episodeContainer = 2131363618;
    public static int episodeNm = 2131363619;
    public static int episodeProductLayout = 2131363620;
    public static int episodeProductListView = 2131363621;
    public static int episodeTextView = 2131363622;
    /**
     * estimate_container is 2131363632, ten above episodeTextView (2131363622), so 2131363623 to
     * 2131363631 have no field.
     */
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
    /**
     * The four exo_ fields are far apart. exo_duration is 2131363669, seventeen above evtTitle,
     * and exo_position is 2131363691, so 2131363670 to 2131363690 have no field between them.
     */
    public static int exo_duration = 2131363669;
    /**
     * exo_position (2131363691), exo_progress (2131363693) and exo_review_speaker (2131363696)
     * each leave numbers between them that no field here holds.
     */
    public static int exo_position = 2131363691;
    public static int exo_progress = 2131363693;
    public static int exo_review_speaker = 2131363696;
    /**
     * exp_badge is 2131363710, fourteen above exo_review_speaker, so 2131363697 to 2131363709 have
     * no field.
     */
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
    /**
     * female is 2131363769, eleven above feedErrorTitle (2131363758), so 2131363759 to 2131363768
     * have no field. Its counterpart male is far away at 2131365171 because the two names sort
     * apart.
     */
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
    /**
     * filter_img1 to filter_img3, filter_sort1 to filter_sort3 and filter_text1 to filter_text3
     * are each consecutive (2131363786 to 2131363788, 2131363794 to 2131363796 and 2131363797 to
     * 2131363799). The same index in two groups is a different id, for example filter_img1 and
     * filter_text1.
     */
    public static int filter_img1 = 2131363786;
    public static int filter_img2 = 2131363787;
    public static int filter_img3 = 2131363788;
    public static int filter_init = 2131363789;
    public static int filter_item_layout = 2131363790;
    public static int filter_layout = 2131363791;
    public static int filter_reset = 2131363792;
    public static int filter_reset_info = 2131363793;
    /**
     * filter_sort3 (2131363796) and filter_text1 (2131363797) are adjacent, so moving across the
     * two groups by adding one changes group as well as index.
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
    /**
     * firstAttributeImageView is 2131363813, ten above final_price (2131363803), so 2131363804 to
     * 2131363812 have no field.
     */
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
     * fl_now_pop_brand_item_1 to _6 are 2131363836 to 2131363841, and the center, left and right
     * names follow at 2131363842 to 2131363844, because digits sort before letters and center
     * sorts before left and right.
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
     * flexBoxLayout (2131363860) and flexboxLayout (2131363863) differ only in the case of one
     * letter and are separate fields three apart.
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
     * footer_link1 has no _divider companion while footer_link2 to footer_link4 each have one. The
     * steps are therefore uneven: footer_link2 − footer_link1 = 1, but footer_link3 − footer_link2
     * = 2.
     */
    public static int footer_link1 = 2131363882;
    public static int footer_link2 = 2131363883;
    public static int footer_link2_divider = 2131363884;
    public static int footer_link3 = 2131363885;
    public static int footer_link3_divider = 2131363886;
    public static int footer_link4 = 2131363887;
    public static int footer_link4_divider = 2131363888;
    public static int footer_link_layout = 2131363889;
    public static int footer_text1 = 2131363890;
    public static int footer_text2 = 2131363891;
    public static int footer_text_layout = 2131363892;
    /**
     * forBrowser, forIframe, forIframeCore and forTabDialog are consecutive (2131363893 to
     * 2131363896). forIframe comes before forIframeCore because it is a prefix of it.
     */
    public static int forBrowser = 2131363893;
    public static int forIframe = 2131363894;
    public static int forIframeCore = 2131363895;
    public static int forTabDialog = 2131363896;
    public static int formulated = 2131363898;
    public static int fragmentContainer = 2131363899;
    /**
     * frame is 2131363902, three above fragmentContainer, so 2131363900 and 2131363901 have no
     * field.
     */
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


	/**
	 * frow, at 2131363914, is two above from_city, so 2131363913 has no field. The switch to tab
	 * indentation here changes nothing about the values.
	 */
	public static int frow = 2131363914;
	public static int fullDim = 2131363915;
	public static int fullScreenControl = 2131363916;
	public static int fullScreenIcon = 2131363917;
	/**
	 * general_help_icon is 2131363940, 23 above fullScreenIcon (2131363917), so the 22 numbers
	 * between have no field.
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
	/**
	 * The two giv_how_about_thum fields (2131363956, 2131363957) put left before right, as do
	 * gl_left and gl_right directly after them.
	 */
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
	 * gnbTop_bottom, gnbTop_logoday and gnbTop_top (2131363968 to 2131363970) follow the bare
	 * gnbTop (2131363967). The gnb_ names sort after them because the underscore follows every
	 * upper-case letter.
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
	/**
	 * The four gnb_cart_countText names are separate ids, 2131363983 to 2131363986. The _99 forms
	 * sort before _scroll because 9 (57) precedes s.
	 */
	public static int gnb_cart_countText = 2131363983;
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
	/**
	 * goDetailBtn is 2131364018 and goLive11 is 2131364021, each skipping one number (2131364017
	 * and 2131364020). goMWDetailPage comes before goMinPriceProduct because W (87) sorts ahead of
	 * i (105).
	 */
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
	 * grid_item10 (2131364048) sits between grid_item1 (2131364047) and grid_item2 (2131364049),
	 * so grid_item2 − grid_item1 = 2. From grid_item2 to grid_item9 the step is 1 again.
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
	/**
	 * group, group_1, group_2 and group_3 are consecutive (2131364057 to 2131364060), and
	 * group_layout at 2131364062 skips 2131364061.
	 */
	public static int group = 2131364057;
	public static int group_1 = 2131364058;
	public static int group_2 = 2131364059;
	public static int group_3 = 2131364060;
	public static int group_layout = 2131364062;
	public static int group_popup_layout = 2131364063;
	public static int group_popup_root = 2131364064;
	public static int grp_price = 2131364067;
	public static int guidanceRecyclerView = 2131364068;
	/**
	 * guideLine (2131364075), guide_line (2131364084) and guideline (2131364088) are three
	 * different fields. Several neighbours leave numbers without a field, for example 2131364072
	 * to 2131364074 before guideLine and 2131364086 and 2131364087 before guideline.
	 */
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
	/**
	 * hListView is 2131364091, and hListView2depth and hListView3depth follow at 2131364092 and
	 * 2131364093. Digits sort before B, so hListViewBottomLine comes after them at 2131364094.
	 */
	public static int hListView = 2131364091;
	public static int hListView2depth = 2131364092;
	public static int hListView3depth = 2131364093;
	public static int hListViewBottomLine = 2131364094;
	public static int hRecyclerView = 2131364095;
	public static int hScrollLayout = 2131364096;
	public static int hScrollView = 2131364097;
	public static int handleImageView = 2131364099;
	/**
	 * headOfficeIcon is 2131364101 and header is 2131364102, and headerImage jumps to 2131364108,
	 * so 2131364103 to 2131364107 have no field.
	 */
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
	 * hour_0_0, hour_0_1, hour_1_0 and hour_1_1 are consecutive (2131364166 to 2131364169).
	 * Reading the pair of digits as a two-digit number gives the offset from hour_0_0 only because
	 * each digit is 0 or 1: hour_1_0 is offset 2, not 10.
	 */
	public static int hour_0_0 = 2131364166;
	public static int hour_0_1 = 2131364167;
	public static int hour_1_0 = 2131364168;
	public static int hour_1_1 = 2131364169;
	public static int hour_divider = 2131364170;
	/**
	 * icAmazon is 2131364173, two above hour_divider's successor, and icQuotes (2131364175) is
	 * separate from ic_quotes (2131364188). The camelCase ic names all sort before ic_00.
	 */
	public static int icAmazon = 2131364173;
	public static int icInfo = 2131364174;
	public static int icQuotes = 2131364175;
	public static int icSeeMore = 2131364176;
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
	/**
	 * ic_review_play is 2131364189, and ic_review_play1 to ic_review_play5 follow at 2131364190 to
	 * 2131364194, so the bare name plus n equals the name ending in n for n from 1 to 5.
	 */
	public static int ic_review_play = 2131364189;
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
	/**
	 * icon (2131364200), iconA (2131364201), iconAlarmOptedIn, iconAlarmOptedOut, then iconB
	 * (2131364204). iconA comes first because it prefixes iconAlarm, and both sort before iconB.
	 */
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
	/**
	 * icon_image is 2131364222, two above icon_frame, so 2131364221 has no field. icon_image1 to
	 * icon_image5 follow at 2131364223 to 2131364227.
	 */
	public static int icon_image = 2131364222;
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
	/**
	 * image is 2131364261, twelve above id_text (2131364249), so 2131364250 to 2131364260 have no
	 * field. image0 to image6 follow consecutively, 2131364262 to 2131364268.
	 */
	public static int image = 2131364261;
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
	 * image_00 to image_04 (2131364285 to 2131364289) are separate from image0 to image4
	 * (2131364262 to 2131364266).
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
	 * img19 and img19_view (2131364315, 2131364316) and img1_back (2131364317) all sort between
	 * img1 (2131364314) and img2 (2131364318), so img2 − img1 = 4.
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
	 * img_index_curent (2131364349) and img_index_current (2131364350) differ by one letter and
	 * are two separate fields with adjacent values.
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
	/**
	 * intro_image is 2131364464, seventeen above inset_layer (2131364447), so the sixteen numbers
	 * 2131364448 to 2131364463 have no field.
	 */
	public static int intro_image = 2131364464;
	public static int intro_progress_frame = 2131364465;
	public static int invisibleSellerComment = 2131364467;
	public static int isOptionWinnerPdp = 2131364469;
	public static int isTstore = 2131364470;
	public static int is_pdp2 = 2131364471;
	public static int issuedCouponDimOverlay = 2131364473;
	public static int issuedCouponLabel = 2131364474;
	/**
	 * item0 (2131364476) is followed by item01 to item09 (2131364477 to 2131364485) and then by
	 * item0_back, item0_icon and item0_title, because the underscore sorts after the digits.
	 * item01 and item1 are different fields twelve apart.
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
	 * item1 is 2131364489, and item10 to item19 follow (2131364490 to 2131364499), then the five
	 * item1_ names. item2 is therefore 2131364505, sixteen above item1.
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
	 * item2 (2131364505) is followed by item20 to item29 and item2_layout, so item3 is 2131364517,
	 * twelve above item2.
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
	/**
	 * item3 (2131364517) has only item30 and item3_layout after it, so item4 is 2131364520. From
	 * item4 to item6 the step is 1.
	 */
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
	 * item_0, item_00 to item_04 and item_1 to item_3 are eight fields from 2131364536 to
	 * 2131364544, separate from the item0 and item01 series above.
	 */
	public static int item_0 = 2131364536;
	public static int item_00 = 2131364537;
	public static int item_01 = 2131364538;
	public static int item_02 = 2131364539;
	public static int item_03 = 2131364540;

    /**
     * Static integer view identifiers.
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
     * items is 2131364573, two above item_title_container, so 2131364572 has no field.
     */
    public static int items = 2131364573;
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
    /**
     * iv_dot (2131364598) is one below iv_dot_01. Here the zero padding keeps names and values in
     * step, so iv_dot_k = 2131364598 + k for every k from 1 to 20; for example, iv_dot_20 is
     * 2131364618.
     */
    public static int iv_dot = 2131364598;
    /**
     * Unlike the dot series, this one holds its order across ten because every suffix has two
     * digits: iv_dot_09 is 2131364607 and iv_dot_10 is 2131364608.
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
    /**
     * jijum is 2131364655 and sorts first among the j names. The json fields follow from
     * 2131364656 to 2131364662.
     */
    public static int jijum = 2131364655;
    public static int jsonInfoContent = 2131364656;
    public static int jsonInfoExpend = 2131364657;
    public static int jsonInfoNameText = 2131364658;
    public static int jsonInfoTypeText = 2131364659;
    public static int jsonMode = 2131364660;
    public static int json_info_layout = 2131364661;
    public static int json_info_text = 2131364662;
    public static int jspPreload = 2131364663;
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
    /**
     * l_bar_layout (2131364682) sorts before label because the underscore (95) precedes a (97)
     * after l.
     */
    public static int l_bar_layout = 2131364682;
    public static int label = 2131364683;
    public static int labelNew = 2131364684;
    /**
     * labelSellCaptionP12 (2131364686) sits between P1 (2131364685) and P2 (2131364687) because
     * the names compare character by character; T follows at 2131364688.
     */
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
    /**
     * layer is 2131364704 and layout is 2131364705. Because each layoutN carries a different
     * number of companions, the steps vary: layout2 − layout1 = 4, layout3 − layout2 = 4, layout4
     * − layout3 = 3, layout5 − layout4 = 2 and layout6 − layout5 = 1.
     */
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
     * layout_column01 to layout_column04 are consecutive, 2131364736 to 2131364739, and
     * zero-padded so that names and values agree.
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
    /**
     * layout_quavifen_radio holds 2131364760, between layout_more (2131364759) and
     * layout_nudging_radio (2131364761). By name it would sort after layout_option_1, so this line
     * follows the values, not the names.
     */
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
     * leftAlignView is 2131364799, thirteen above layout_url (2131364786), so 2131364787 to
     * 2131364798 have no field.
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
    /**
     * life_local_wrap is 2131364830, thirteen above left_letter_box (2131364817), so twelve
     * numbers between have no field.
     */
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
    /**
     * line, line0 and line1 are consecutive (2131364858 to 2131364860), and lineBannerMotion at
     * 2131364862 skips 2131364861.
     */
    public static int line = 2131364858;
    public static int line0 = 2131364859;
    public static int line1 = 2131364860;
    public static int lineBannerMotion = 2131364862;
    /**
     * lineRight01 to lineRight08 fill 2131364863 to 2131364870 without a break.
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
     * list is 2131364916, eighteen above linkableSubTextTextView (2131364898), so seventeen
     * numbers between have no field.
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
    /**
     * listview (2131364927) and listView (2131364919) are separate fields eight apart that differ
     * only in the case of V.
     */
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
     * ll_category_brand_item_1 to _9 are consecutive, 2131364950 to 2131364958. There is no _10,
     * so no two-digit name breaks the order here.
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
    /**
     * The six ll_curation_ row fields list all three left rows (2131364969 to 2131364971) before
     * the right rows (2131364972 to 2131364974), so left_n and right_n are three apart.
     */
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
    /**
     * ll_home_billbanner_icon_row_1 to _4 are consecutive, 2131364988 to 2131364991.
     */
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
     * ll_item_01 to ll_item_09 fill 2131365012 to 2131365020 without a break.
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
     * ll_tab is 2131365060 and ll_tab_01 to ll_tab_06 follow at 2131365061 to 2131365066, so
     * ll_tab_0n is ll_tab plus n for n from 1 to 6.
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
    public static int ll_weekly_pop_plan_item_1 = 2131365073;
    public static int ll_weekly_pop_plan_item_2 = 2131365074;
    public static int ll_weekly_pop_plan_item_3 = 2131365075;
    public static int ll_weekly_pop_plan_item_4 = 2131365076;

    /*
     * Public static integer constants that map view resource names to their IDs,
     * from ll_weekly_pop_plan_item_5 through options_view.
     */
    public static int ll_weekly_pop_plan_item_5 = 2131365077;
    public static int ll_weekly_pop_plan_tab_root = 2131365078;
    /**
     * lnbRecyclerView, loBanner and loBody are consecutive (2131365079 to 2131365081), and
     * loCardView at 2131365084 skips 2131365082 and 2131365083.
     */
    public static int lnbRecyclerView = 2131365079;
    public static int loBanner = 2131365080;
    public static int loBody = 2131365081;
    public static int loCardView = 2131365084;
    public static int loContents = 2131365085;
    public static int loExpand = 2131365086;
    public static int loInfo = 2131365087;
    /**
     * loQuavifenMain and loQuavifenMessage hold 2131365089 and 2131365090, after loInfo
     * (2131365087) and before loPannel (2131365091). By name they would follow loPannel, so the
     * order here is the order of the values.
     */
    public static int loQuavifenMain = 2131365089;
    public static int loQuavifenMessage = 2131365090;
    public static int loPannel = 2131365091;
    public static int loRoot = 2131365092;
    public static int loSoldOut = 2131365093;
    public static int loTitle = 2131365094;
    /**
     * loading is 2131365105, eleven above loTitle (2131365094), so 2131365095 to 2131365104 have
     * no field.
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
    /**
     * logDataTagId (2131365122) and dataTagId (2131363260) are separate fields with no numeric
     * relation.
     */
    public static int logDataTagId = 2131365122;
    public static int login_separator = 2131365123;
    public static int logo = 2131365124;
    public static int logoBarrier = 2131365125;
    public static int logoImage = 2131365126;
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
    public static int lottieView = 2131365144;
    /**
     * main is 2131365151, seven above lottieView (2131365144), so 2131365145 to 2131365150 have no
     * field.
     */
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
    public static int mainTab1 = 2131365161;
    public static int mainTab2 = 2131365162;
    public static int mainTab3 = 2131365163;
    public static int mainText = 2131365164;
    public static int mainTitleLayout = 2131365165;
    public static int mainTitleLayoutBottomLine = 2131365166;
    public static int main_tab_icon = 2131365168;
    public static int main_tab_textview = 2131365169;
    /**
     * main_text (2131365170) and mainText (2131365164) are separate fields six apart.
     */
    public static int main_text = 2131365170;
    public static int male = 2131365171;
    public static int mall_area_name_text = 2131365172;
    public static int mall_name_text = 2131365173;
    public static int margin = 2131365176;
    public static int marginView = 2131365177;
    public static int margin_area = 2131365178;
    /**
     * margin_one, margin_three and margin_two follow name order, 2131365179 to 2131365181, so
     * margin_three comes before margin_two. The values do not follow the meaning of the words.
     */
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
    /**
     * max is 2131365222, 27 above mart_time (2131365195), so the 26 numbers 2131365196 to
     * 2131365221 have no field.
     */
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
    /**
     * member_button_layout is 2131365264, fourteen above mediaView (2131365250), so thirteen
     * numbers between have no field.
     */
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
    /**
     * middleAttributeImageView is 2131365317, 27 above meta_space (2131365290), so 26 numbers
     * between have no field.
     */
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
    public static int minute_0_0 = 2131365335;
    public static int minute_0_1 = 2131365336;
    public static int minute_1_0 = 2131365337;
    public static int minute_1_1 = 2131365338;
    public static int minute_divider = 2131365339;
    /**
     * mkt_icon_img is 2131365346, seven above minute_divider (2131365339), so six numbers between
     * have no field.
     */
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
    /**
     * mov1 to mov3 (2131365386 to 2131365388) are separate from movie (2131365390), which skips
     * 2131365389.
     */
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
    /**
     * mutedButton is 2131365435, 26 above msg_added_cart (2131365409), so the 25 numbers between
     * have no field.
     */
    public static int mutedButton = 2131365435;
    public static int my_img = 2131365437;
    public static int my_review_wait_for_review = 2131365438;
    public static int my_user_id = 2131365439;
    public static int my_user_rank = 2131365440;
    public static int mysteryOverlay = 2131365441;
    public static int mysteryTeaser = 2131365442;
    /**
     * name, nameA, nameB and nameText are consecutive (2131365443 to 2131365446). nameA and nameB
     * sort before nameText because A and B precede T.
     */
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
    /**
     * naviListView is 2131365470, sixteen above nativePart (2131365454), so fifteen numbers
     * between have no field.
     */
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
    /**
     * niv is 2131365503, and niv_01 to niv_08 follow at 2131365504 to 2131365511. The zero padding
     * keeps names and values in step.
     */
    public static int niv = 2131365503;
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
     * The niv_curation fields list all left names (2131365520 to 2131365528) before all right
     * names (2131365529 to 2131365537). Rows 1 to 3 have two, three and three entries, and _big
     * comes last on each side.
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
     * The niv_home_billbanner_icon grid is uneven: rows 1 and 2 have five columns and rows 3 and 4
     * have four. The eighteen fields fill 2131365544 to 2131365561, so row 3 column 1 is
     * 2131365554, not row 1 column 1 plus ten.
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
    /**
     * niv_home_billbanner_icon_4_1 is 2131365558, four above 3_1, because row 3 has four entries.
     */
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
    /**
     * noNetworkView is 2131365582 and noSearchData is 2131365584, with 2131365583 held by no
     * field.
     */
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
    /**
     * oprice is 2131365686, sixteen above open_divide_line (2131365670), so fifteen numbers
     * between have no field.
     */
    public static int oprice = 2131365686;
    public static int opriceLayout = 2131365687;
    public static int opriceWon = 2131365688;
    /**
     * optPrcText, optPrcText0 and optPrcText1 are 2131365690 to 2131365692, and opt_prc_text is a
     * separate field at 2131365693.
     */
    public static int optPrcText = 2131365690;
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
    public static int options_view = 2131365751;

    /**
     * Static resource ids for order, package, page, partner, photo, plan, play, popup, price,
     * product, profile, progress, push setting and PUI views.
     */
	
	public static int orderAddItemImageView = 2131365752;
	public static int orderAddItemTextView = 2131365753;
	public static int orderBarView = 2131365754;
	public static int orderDateText = 2131365755;
	public static int orderEarlyClosingTextView = 2131365756;
	public static int orderText = 2131365757;
	/**
	 * orgtext, originTextView and original are consecutive (2131365758 to 2131365760), and
	 * original_price at 2131365762 skips 2131365761.
	 */
	public static int orgtext = 2131365758;
	public static int originTextView = 2131365759;
	public static int original = 2131365760;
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
	 * photo_item1 to photo_item5 (2131365829 to 2131365833) and photo_item_01 to photo_item_08
	 * (2131365834 to 2131365841) are two separate runs. photo_item1 and photo_item_01 differ by
	 * five.
	 */
	public static int photo_item1 = 2131365829;
	public static int photo_item2 = 2131365830;
	public static int photo_item3 = 2131365831;
	public static int photo_item4 = 2131365832;
	public static int photo_item5 = 2131365833;
	/**
	 * photo_item_01 to photo_item_08 fill 2131365834 to 2131365841 without a break, directly after
	 * photo_item5.
	 */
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
	/**
	 * pinMessage is 2131365855, nine above photo_review_switch_btn (2131365846), so 2131365847 to
	 * 2131365854 have no field.
	 */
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
	 * point_text0 to point_text4 are consecutive, 2131365913 to 2131365917, after the bare
	 * point_text at 2131365912.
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
	/**
	 * popupselect1, popupselect1_layout, popupselect1descbtn and popupselect1new are 2131365963 to
	 * 2131365966. The underscore (95) sorts before d (100), which sorts before n (110). There is
	 * no popupselect2 field, only popupselect2desc at 2131365967.
	 */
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
	/**
	 * privacy_policy is 2131366104, eleven above price_won (2131366093), so 2131366094 to
	 * 2131366103 have no field.
	 */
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
	 * product01 to product06 (2131366116 to 2131366121) and product1 to product6 (2131366122 to
	 * 2131366127) are separate runs, so product01 and product1 differ by six.
	 */
	public static int product01 = 2131366116;
	public static int product02 = 2131366117;
	public static int product03 = 2131366118;
	public static int product04 = 2131366119;
	public static int product05 = 2131366120;
	public static int product06 = 2131366121;
	/**
	 * product1 to product6 continue directly after product06, so product06 plus one is product1.
	 */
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
	public static int productName = 2131366152;
	public static int productNameLabel = 2131366153;
	/**
	 * productNameTextView is 2131366156, three above productNameLabel, so 2131366154 and
	 * 2131366155 have no field.
	 */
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
	/**
	 * product_01, product_02, product_1 and product_2 (2131366176 to 2131366179) form a third and
	 * fourth pair, separate from product01 and product1.
	 */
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
	 * product_slot_0 to product_slot_2 are consecutive, 2131366201 to 2131366203, starting from 0
	 * rather than 1.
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
	 * progress (2131366229) is followed by progress0 to progress4 (2131366230 to 2131366234), so
	 * progressN is progress plus N plus one.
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
	public static int progressTitle = 2131366242;
	public static int progress_bar = 2131366243;
	public static int progress_circular = 2131366244;
	public static int progress_time = 2131366247;
	public static int promotionFlags = 2131366249;
	public static int promotionView = 2131366250;
	public static int promotion_flag = 2131366251;
	public static int promotions = 2131366252;
	/**
	 * protocol_mode_http, protocol_mode_https and protocol_mode_off are 2131366253 to 2131366255.
	 * http comes before https because it is a prefix of it.
	 */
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
	 * pui_info_b_01_ ends with an underscore and is a separate field from pui_info_b_01_vertical,
	 * one above it at 2131366268.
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
	public static int push_setting_item_middle = 2131366309;

    /**
     * View resource ID constants.
     */
    public static int push_setting_item_sub_title = 0x7f0a11a6;
    public static int push_setting_item_title = 0x7f0a11a7;
    public static int push_setting_item_title_layout = 0x7f0a11a8;
    public static int push_setting_progress_layout = 0x7f0a11a9;
    public static int push_setting_root = 0x7f0a11aa;
    public static int push_setting_title = 0x7f0a11ab;
    /**
     * put, put1 and put2 are 0x7f0a11ac to 0x7f0a11ae, consecutive in the hexadecimal run as in
     * the decimal ones.
     */
    public static int put = 0x7f0a11ac;
    public static int put1 = 0x7f0a11ad;
    public static int put2 = 0x7f0a11ae;
    public static int qnaWriteLayout = 0x7f0a11af;
    public static int qna_ask = 0x7f0a11b0;
    public static int qna_row = 0x7f0a11b1;
    public static int qqqq = 0x7f0a11b2;
    public static int qrKeyword = 0x7f0a11b3;
    public static int qrText = 0x7f0a11b4;
    public static int qrTriangle = 0x7f0a11b5;
    public static int quantityEditText = 0x7f0a11b6;
    public static int quantitySelectorView = 0x7f0a11b7;
    public static int question = 0x7f0a11b8;
    public static int questionImageView = 0x7f0a11b9;
    public static int question_divider = 0x7f0a11ba;
    public static int question_help = 0x7f0a11bb;
    public static int question_icon = 0x7f0a11bc;
    public static int question_info = 0x7f0a11bd;
    public static int question_mark = 0x7f0a11be;
    public static int question_text = 0x7f0a11bf;
    public static int quickFilter = 0x7f0a11c0;
    public static int quickTab = 0x7f0a11c1;
    public static int quick_best_product = 0x7f0a11c2;
    public static int quitTextView = 0x7f0a11c3;
    /**
     * radioBtn1 is 0x7f0a11c5, two above quitTextView (0x7f0a11c3), so 0x7f0a11c4 has no field.
     */
    public static int radioBtn1 = 0x7f0a11c5;
    public static int radioBtn2 = 0x7f0a11c6;
    /**
     * radio_11pay_dev is 0x7f0a11cd, seven above radioBtn2 (0x7f0a11c6), so 0x7f0a11c7 to
     * 0x7f0a11cc have no field.
     */
    public static int radio_11pay_dev = 0x7f0a11cd;
    public static int radio_11pay_real = 0x7f0a11ce;
    public static int radio_always = 0x7f0a11cf;
    public static int radio_braze_dev = 0x7f0a11d0;
    public static int radio_braze_live = 0x7f0a11d1;
    /**
     * radio_quavifen_off and radio_quavifen_on hold 0x7f0a11d2 and 0x7f0a11d3, after
     * radio_braze_live and before radio_not_use. By name they would sort after radio_nudging_on,
     * so the order here follows the values.
     */
    public static int radio_quavifen_off = 0x7f0a11d2;
    public static int radio_quavifen_on = 0x7f0a11d3;
    public static int radio_not_use = 0x7f0a11d4;
    public static int radio_nudging_off = 0x7f0a11d5;
    public static int radio_nudging_on = 0x7f0a11d6;
    public static int radio_tid_prod = 0x7f0a11d7;
    public static int radio_tid_stg = 0x7f0a11d8;
    public static int radio_wifi = 0x7f0a11d9;
    public static int radiogroup_popup = 0x7f0a11da;
    /**
     * The names sort as text, so radiogroup_text_10 (0x7f0a11dc) and radiogroup_text_11
     * (0x7f0a11dd) fall between _1 (0x7f0a11db) and _2 (0x7f0a11de). radiogroup_text_2 −
     * radiogroup_text_1 = 3.
     */
    public static int radiogroup_text_1 = 0x7f0a11db;
    public static int radiogroup_text_10 = 0x7f0a11dc;
    public static int radiogroup_text_11 = 0x7f0a11dd;
    /**
     * From radiogroup_text_2 (0x7f0a11de) to radiogroup_text_9 (0x7f0a11e5) the step is 1 again.
     */
    public static int radiogroup_text_2 = 0x7f0a11de;
    public static int radiogroup_text_3 = 0x7f0a11df;
    public static int radiogroup_text_4 = 0x7f0a11e0;
    public static int radiogroup_text_5 = 0x7f0a11e1;
    public static int radiogroup_text_6 = 0x7f0a11e2;
    public static int radiogroup_text_7 = 0x7f0a11e3;
    public static int radiogroup_text_8 = 0x7f0a11e4;
    public static int radiogroup_text_9 = 0x7f0a11e5;
    public static int radiogroup_text_braze = 0x7f0a11e6;
    /**
     * radiogroup_text_quavifen (0x7f0a11e7) comes before radiogroup_text_nudging (0x7f0a11e8),
     * against name order, and radiogroup_tzone_preload follows at 0x7f0a11e9.
     */
    public static int radiogroup_text_quavifen = 0x7f0a11e7;
    public static int radiogroup_text_nudging = 0x7f0a11e8;
    public static int radiogroup_tzone_preload = 0x7f0a11e9;
    public static int rank = 0x7f0a11ea;
    public static int rankBadgeView = 0x7f0a11eb;
    public static int rankCard = 0x7f0a11ec;
    public static int rankLayout = 0x7f0a11ed;
    public static int rankText = 0x7f0a11ee;
    public static int rankTextView = 0x7f0a11ef;
    public static int rankTitle = 0x7f0a11f0;
    public static int rank_badge = 0x7f0a11f1;
    public static int rank_container = 0x7f0a11f2;
    public static int rank_imageview = 0x7f0a11f3;
    public static int rank_info = 0x7f0a11f4;
    public static int rank_text = 0x7f0a11f5;
    public static int rank_textview = 0x7f0a11f6;
    public static int rank_title = 0x7f0a11f7;
    public static int rank_variation_icon = 0x7f0a11f8;
    public static int rank_variation_text = 0x7f0a11f9;
    public static int rank_view_pager = 0x7f0a11fa;
    public static int rank_view_pager_layout = 0x7f0a11fb;
    public static int ranking = 0x7f0a11fc;
    public static int rankingText = 0x7f0a11fd;
    public static int ranking_time = 0x7f0a11fe;
    /**
     * rating is 0x7f0a11ff and ratingLayout is 0x7f0a1205, so the five numbers 0x7f0a1200 to
     * 0x7f0a1204 have no field.
     */
    public static int rating = 0x7f0a11ff;
    public static int ratingLayout = 0x7f0a1205;
    public static int ratingTextView = 0x7f0a1206;
    public static int ratingView = 0x7f0a1207;
    public static int rating_info1 = 0x7f0a1208;
    public static int rating_info2 = 0x7f0a1209;
    public static int rating_info3 = 0x7f0a120a;
    public static int rating_text = 0x7f0a120b;
    public static int rating_title = 0x7f0a120c;
    public static int rating_view = 0x7f0a120d;
    public static int rbtn_style_tab_female = 0x7f0a120f;
    public static int rbtn_style_tab_male = 0x7f0a1210;
    public static int real_time_keyword_view = 0x7f0a1211;
    public static int realtime_controller = 0x7f0a1212;
    public static int realtime_full = 0x7f0a1213;
    public static int realtime_mute = 0x7f0a1214;
    public static int recentSearchUrlList = 0x7f0a1215;
    public static int recentViewImage = 0x7f0a1216;
    public static int recent_keyword = 0x7f0a1217;
    public static int recent_row_keyword = 0x7f0a1218;
    public static int recent_row_text = 0x7f0a1219;
    public static int recommText = 0x7f0a121a;
    public static int recommendService_1 = 0x7f0a121b;
    public static int recommendService_2 = 0x7f0a121c;
    public static int recommendText = 0x7f0a121d;
    public static int recommend_arrow = 0x7f0a121e;
    public static int recommend_category_icon = 0x7f0a121f;
    /**
     * recommend_category_icon_1_1 to _2_4 fill 0x7f0a1220 to 0x7f0a1227 as two rows of four, so
     * row 2 column 1 is row 1 column 1 plus four.
     */
    public static int recommend_category_icon_1_1 = 0x7f0a1220;
    public static int recommend_category_icon_1_2 = 0x7f0a1221;
    public static int recommend_category_icon_1_3 = 0x7f0a1222;
    public static int recommend_category_icon_1_4 = 0x7f0a1223;
    public static int recommend_category_icon_2_1 = 0x7f0a1224;
    public static int recommend_category_icon_2_2 = 0x7f0a1225;
    public static int recommend_category_icon_2_3 = 0x7f0a1226;
    public static int recommend_category_icon_2_4 = 0x7f0a1227;
    /**
     * recommend_category_product_item_1 to _6 are consecutive, 0x7f0a1228 to 0x7f0a122d, directly
     * after the icon grid.
     */
    public static int recommend_category_product_item_1 = 0x7f0a1228;
    public static int recommend_category_product_item_2 = 0x7f0a1229;
    public static int recommend_category_product_item_3 = 0x7f0a122a;
    public static int recommend_category_product_item_4 = 0x7f0a122b;
    public static int recommend_category_product_item_5 = 0x7f0a122c;
    public static int recommend_category_product_item_6 = 0x7f0a122d;
    public static int recommend_category_text = 0x7f0a122e;
    public static int recommend_group = 0x7f0a122f;
    public static int recommend_hint = 0x7f0a1230;
    public static int recommend_icon = 0x7f0a1231;
    public static int recommend_layout = 0x7f0a1232;
    public static int recommend_list = 0x7f0a1233;
    public static int recommend_text = 0x7f0a1234;
    public static int recommend_text_one = 0x7f0a1235;
    public static int recommend_title = 0x7f0a1236;
    public static int recommendationSectionLayout = 0x7f0a1237;
    public static int rect_tag = 0x7f0a1238;
    /**
     * recyclerView (0x7f0a123a) and recycler_view (0x7f0a123b) are separate adjacent fields, and
     * 0x7f0a1239 before them has no field.
     */
    public static int recyclerView = 0x7f0a123a;
    public static int recycler_view = 0x7f0a123b;
    public static int refresh = 0x7f0a123c;
    public static int refreshImage = 0x7f0a123d;
    public static int refreshText = 0x7f0a123e;
    public static int refreshView = 0x7f0a123f;
    public static int regularBanner = 0x7f0a1241;
    public static int regularBannerCard = 0x7f0a1242;
    public static int relatedKeyword = 0x7f0a1243;
    public static int relatedKeywordContainer = 0x7f0a1244;
    public static int relatedLayout = 0x7f0a1245;
    public static int relatedTitle = 0x7f0a1246;
    public static int relatesArea = 0x7f0a1247;
    public static int relatesContainer = 0x7f0a1248;
    public static int relates_a_01 = 0x7f0a1249;
    public static int relationProductAmountTextView = 0x7f0a124a;
    public static int relationProductBottomDividerView = 0x7f0a124b;
    public static int relationProductConstraintLayout = 0x7f0a124c;
    public static int relationProductCountTextView = 0x7f0a124d;
    public static int relationProductCurrentBottomBarrier = 0x7f0a124e;
    public static int relationProductCurrentCouponPriceGroup = 0x7f0a124f;
    public static int relationProductCurrentCouponPriceTextView = 0x7f0a1250;
    public static int relationProductCurrentCouponPriceUnitTextView = 0x7f0a1251;
    public static int relationProductCurrentDiscountPriceTextView = 0x7f0a1252;
    public static int relationProductCurrentDiscountPriceUnitTextView = 0x7f0a1253;
    public static int relationProductCurrentLabelTextView = 0x7f0a1254;
    public static int relationProductCurrentThumbnailsImageView = 0x7f0a1255;
    public static int relationProductCurrentTitleTextView = 0x7f0a1256;
    public static int relationProductInsertCartTextView = 0x7f0a1257;
    public static int relationProductItemCheckBox = 0x7f0a1258;
    public static int relationProductItemCheckBoxClickAreaView = 0x7f0a1259;
    public static int relationProductItemImageView = 0x7f0a125a;
    public static int relationProductItemPriceTextView = 0x7f0a125b;
    public static int relationProductItemPriceUnitTextView = 0x7f0a125c;
    public static int relationProductItemReviewCountTextView = 0x7f0a125d;
    public static int relationProductItemReviewGroup = 0x7f0a125e;
    /**
     * relationProductItemStar1ImageView to Star5ImageView are consecutive, 0x7f0a125f to
     * 0x7f0a1263, so star n is star 1 plus n − 1 in this run.
     */
    public static int relationProductItemStar1ImageView = 0x7f0a125f;
    public static int relationProductItemStar2ImageView = 0x7f0a1260;
    public static int relationProductItemStar3ImageView = 0x7f0a1261;
    public static int relationProductItemStar4ImageView = 0x7f0a1262;
    public static int relationProductItemStar5ImageView = 0x7f0a1263;
    public static int relationProductItemTitleTextView = 0x7f0a1264;
    public static int relationProductMiddleDividerView = 0x7f0a1265;
    public static int relationProductOrderAddItemGroup = 0x7f0a1266;
    public static int relationProductOrderAddItemImageView = 0x7f0a1267;
    public static int relationProductOrderAddItemPriceUnitTextView = 0x7f0a1268;
    public static int relationProductOrderAddItemTitleTextView = 0x7f0a1269;
    public static int relationProductPlusImageView = 0x7f0a126a;
    public static int relationProductPriceTextView = 0x7f0a126b;
    public static int relationProductPriceUnitTextView = 0x7f0a126c;
    public static int relationProductRecyclerView = 0x7f0a126d;
    public static int relationProductTitleTextView = 0x7f0a126e;
    public static int relationProductTopDividerView = 0x7f0a126f;
    public static int remainQtyLayout = 0x7f0a1270;
    public static int remainQtyText = 0x7f0a1271;
    public static int remainText = 0x7f0a1272;
    public static int remainingTimeView = 0x7f0a1273;
    public static int removeImageView = 0x7f0a1274;
    public static int rentalImageView = 0x7f0a1276;
    public static int rentalTitleImageView = 0x7f0a1277;
    public static int rentalTitleTextView = 0x7f0a1278;
    public static int rental_detail_item = 0x7f0a1279;
    public static int rental_detail_item_desc = 0x7f0a127a;
    public static int rental_detail_item_title = 0x7f0a127b;
    public static int rental_detail_layout = 0x7f0a127c;
    public static int rental_detail_list = 0x7f0a127d;
    public static int rep_row = 0x7f0a127e;
    public static int rep_text = 0x7f0a127f;
    public static int replayVodButton = 0x7f0a1280;
    public static int replay_btn = 0x7f0a1281;
    public static int reportItem = 0x7f0a1282;
    public static int reportItemRow = 0x7f0a1283;
    public static int reportNumber_row = 0x7f0a1284;
    public static int reportNumber_text = 0x7f0a1285;
    /**
     * report_etc_text is 0x7f0a1288, three above reportNumber_text (0x7f0a1285), so 0x7f0a1286 and
     * 0x7f0a1287 have no field.
     */
    public static int report_etc_text = 0x7f0a1288;
    public static int report_info_star = 0x7f0a1289;
    public static int report_info_text = 0x7f0a128a;
    public static int report_info_text_area = 0x7f0a128b;
    public static int report_select_info = 0x7f0a128c;
    public static int report_text = 0x7f0a128d;
    public static int requirementsTextView = 0x7f0a128e;
    public static int reservation = 0x7f0a128f;
    public static int reservationRoot = 0x7f0a1290;
    public static int reservationTitle = 0x7f0a1291;
    public static int reservationTitleArrow = 0x7f0a1292;
    public static int reservation_content_text = 0x7f0a1293;
    public static int reservation_title_layout = 0x7f0a1294;
    public static int reserved_period = 0x7f0a1295;
    public static int reserved_period_title = 0x7f0a1296;
    public static int reserved_period_title_area = 0x7f0a1297;
    public static int resetLayout = 0x7f0a1298;
    public static int responseBarView = 0x7f0a1299;
    public static int responseTextView = 0x7f0a129a;
    public static int retry = 0x7f0a129c;
    public static int returnDateText1 = 0x7f0a129d;
    public static int returnDateText2 = 0x7f0a129e;
    public static int returnLayout = 0x7f0a129f;
    public static int reviewAdAdImageView = 0x7f0a12a2;
    public static int reviewAdBottomDividerView = 0x7f0a12a3;
    public static int reviewAdGroup = 0x7f0a12a4;
    public static int reviewAdItemDiscountRateTextView = 0x7f0a12a5;
    public static int reviewAdItemPriceTextView = 0x7f0a12a6;
    public static int reviewAdItemPriceUnitTextView = 0x7f0a12a7;
    public static int reviewAdItemStar1 = 0x7f0a12a8;
    public static int reviewAdItemStar2 = 0x7f0a12a9;
    public static int reviewAdItemStar3 = 0x7f0a12aa;
    public static int reviewAdItemStar4 = 0x7f0a12ab;
    public static int reviewAdItemStar5 = 0x7f0a12ac;
    public static int reviewAdItemThumbnailImageView = 0x7f0a12ad;
    public static int reviewAdItemTitleTextView = 0x7f0a12ae;
    public static int reviewAdRecyclerView = 0x7f0a12af;
    public static int reviewAdReviewCount = 0x7f0a12b0;
    public static int reviewAdTitleTextView = 0x7f0a12b1;
    public static int reviewAndDelivery = 0x7f0a12b2;
    public static int reviewArea = 0x7f0a12b3;
    public static int reviewAttribute1 = 0x7f0a12b4;
    public static int reviewAttribute2 = 0x7f0a12b5;
    public static int reviewContainer = 0x7f0a12b6;
    public static int reviewContentsBanner = 0x7f0a12b7;
    public static int reviewCount = 0x7f0a12b8;
    public static int reviewCountLayout = 0x7f0a12b9;
    public static int reviewCountText = 0x7f0a12ba;
    public static int reviewCountTextView = 0x7f0a12bb;
    public static int reviewEventBulletImageView = 0x7f0a12bc;
    public static int reviewEventImage = 0x7f0a12bd;
    public static int reviewEventLayout = 0x7f0a12be;
    public static int reviewEventSeparator = 0x7f0a12bf;
    public static int reviewEventText = 0x7f0a12c0;
    public static int reviewLayout = 0x7f0a12c1;
    public static int reviewList = 0x7f0a12c2;
    public static int reviewLoading = 0x7f0a12c3;
    /**
     * reviewPopupContainer is 0x7f0a12c7, four above reviewLoading (0x7f0a12c3), so 0x7f0a12c4 to
     * 0x7f0a12c6 have no field.
     */
    public static int reviewPopupContainer = 0x7f0a12c7;
    public static int reviewPurchaseLayout = 0x7f0a12c8;
    public static int reviewRatingTextView = 0x7f0a12c9;
    public static int reviewRowSpaceView = 0x7f0a12ca;
    public static int reviewSellerReplyBalloonImageView = 0x7f0a12cb;
    public static int reviewSellerReplyBottomSpace = 0x7f0a12cc;
    public static int reviewSellerReplyContentTextView = 0x7f0a12cd;
    public static int reviewSellerReplyDateTextView = 0x7f0a12ce;
    public static int reviewSellerReplyFoldClickAreaView = 0x7f0a12cf;
    public static int reviewSellerReplyFoldGroup = 0x7f0a12d0;
    public static int reviewSellerReplyFoldImageView = 0x7f0a12d1;
    public static int reviewSellerReplyFoldTextView = 0x7f0a12d2;
    public static int reviewSellerReplyLayout = 0x7f0a12d3;
    public static int reviewSellerReplyNameTextView = 0x7f0a12d4;
    public static int reviewSellerReplyProfileImageView = 0x7f0a12d5;
    public static int reviewSellerReplySeparatorImageView = 0x7f0a12d6;
    /**
     * reviewSellerReplyUnFoldGroup (0x7f0a12d7) sorts before the three reviewSellerReplyUnfold
     * names (0x7f0a12d8 to 0x7f0a12da) because F (70) precedes f (102). The two spellings are
     * different fields.
     */
    public static int reviewSellerReplyUnFoldGroup = 0x7f0a12d7;
    public static int reviewSellerReplyUnfoldGradientView = 0x7f0a12d8;
    public static int reviewSellerReplyUnfoldImageView = 0x7f0a12d9;
    public static int reviewSellerReplyUnfoldTextView = 0x7f0a12da;
    public static int reviewStarView = 0x7f0a12db;
    public static int reviewText = 0x7f0a12dc;
    public static int reviewText1 = 0x7f0a12dd;
    public static int reviewText2 = 0x7f0a12de;
    public static int reviewTextView = 0x7f0a12df;
    public static int reviewTitle = 0x7f0a12e0;
    public static int reviewTopBanner = 0x7f0a12e1;
    public static int reviewWrap1 = 0x7f0a12e2;
    public static int reviewWrap2 = 0x7f0a12e3;
    public static int review_acme_icon = 0x7f0a12e4;
    public static int review_area = 0x7f0a12e5;
    public static int review_bar = 0x7f0a12e6;
    public static int review_container = 0x7f0a12e7;
    public static int review_content = 0x7f0a12e8;
    public static int review_content_expand_btn = 0x7f0a12e9;
    public static int review_count = 0x7f0a12ea;
    public static int review_count_cell = 0x7f0a12eb;
    public static int review_count_container = 0x7f0a12ec;
    public static int review_count_touch_area = 0x7f0a12ed;
    public static int review_date_text = 0x7f0a12ee;
    public static int review_group = 0x7f0a12ef;
    public static int review_image = 0x7f0a12f0;
    public static int review_image1 = 0x7f0a12f1;
    public static int review_image2 = 0x7f0a12f2;
    public static int review_img = 0x7f0a12f3;
    public static int review_img_count_text = 0x7f0a12f4;
    public static int review_index_text = 0x7f0a12f5;
    public static int review_info_area = 0x7f0a12f6;
    public static int review_info_area_right = 0x7f0a12f7;
    public static int review_keyword_search = 0x7f0a12f8;
    public static int review_keyword_search_text = 0x7f0a12f9;
    public static int review_layout = 0x7f0a12fa;
    public static int review_more = 0x7f0a12fb;
    public static int review_nothing_subText = 0x7f0a12fc;
    public static int review_nothing_text = 0x7f0a12fd;
    public static int review_option_keyword = 0x7f0a12fe;
    public static int review_option_keyword_btn = 0x7f0a12ff;
    public static int review_play = 0x7f0a1300;
    public static int review_point = 0x7f0a1301;
    public static int review_point_count = 0x7f0a1302;
    public static int review_policy_info_icon = 0x7f0a1303;
    public static int review_report = 0x7f0a1304;
    public static int review_row = 0x7f0a1305;
    public static int review_satisfy_root = 0x7f0a1306;
    public static int review_score = 0x7f0a1307;
    public static int review_score_layout = 0x7f0a1308;
    public static int review_speaker = 0x7f0a1309;
    public static int review_star = 0x7f0a130a;
    public static int review_summary_root = 0x7f0a130b;
    public static int review_text = 0x7f0a130c;
    public static int review_text1 = 0x7f0a130d;
    public static int review_text2 = 0x7f0a130e;
    public static int review_thumbnail = 0x7f0a130f;
    public static int review_thumbnail_area = 0x7f0a1310;
    public static int review_thumbnail_more = 0x7f0a1311;
    public static int review_total_count = 0x7f0a1312;
    public static int review_total_count_nm = 0x7f0a1313;
    public static int review_total_count_text = 0x7f0a1314;
    public static int review_view = 0x7f0a1315;
    public static int reviewer = 0x7f0a1316;
    public static int reviews = 0x7f0a1317;
    public static int rewardDateTextView = 0x7f0a1318;
    /**
     * rg_style_tab_gender is 0x7f0a1326, fourteen above rewardDateTextView (0x7f0a1318), so
     * 0x7f0a1319 to 0x7f0a1325 have no field.
     */
    public static int rg_style_tab_gender = 0x7f0a1326;
    public static int rightArrow = 0x7f0a1328;
    public static int rightArrowImageView = 0x7f0a1329;
    public static int rightChevron = 0x7f0a132b;
    public static int rightGuideline = 0x7f0a132c;
    public static int rightImage = 0x7f0a132d;
    public static int rightItemLayout = 0x7f0a132f;
    public static int rightLine = 0x7f0a1330;
    public static int rightSearchMenuCancel = 0x7f0a1331;
    public static int rightSearchMenuClose = 0x7f0a1332;
    public static int rightSearchMenuFailed = 0x7f0a1333;
    public static int rightSearchMenuOk = 0x7f0a1334;
    public static int rightSearchMenuProgressBar = 0x7f0a1335;
    public static int rightSearchMenuProgressBarNew = 0x7f0a1336;
    public static int rightSpace = 0x7f0a1337;
    public static int rightWebViewContainer = 0x7f0a1339;
    public static int right_arrow = 0x7f0a133a;
    public static int right_barrier = 0x7f0a133b;
    public static int right_button = 0x7f0a133c;
    public static int right_chevron = 0x7f0a133d;
    public static int right_chevron_icon = 0x7f0a133e;
    public static int right_guideline = 0x7f0a133f;
    public static int right_item = 0x7f0a1341;
    public static int right_layout = 0x7f0a1342;
    public static int right_letter_box = 0x7f0a1343;
    public static int rl_booking_info = 0x7f0a1347;
    public static int rl_category_filter_layout = 0x7f0a1348;
    public static int rl_category_icons_more = 0x7f0a1349;
    public static int rl_category_icons_more_txt = 0x7f0a134a;
    public static int rl_category_navi_item_left = 0x7f0a134b;
    public static int rl_category_navi_item_right = 0x7f0a134c;
    public static int rl_category_navi_more = 0x7f0a134d;
    public static int rl_chart_view = 0x7f0a134e;
    public static int rl_controller = 0x7f0a134f;
    public static int rl_direct_root = 0x7f0a1350;
    public static int rl_dlg_reset = 0x7f0a1351;
    public static int rl_filter_view = 0x7f0a1352;
    public static int rl_filter_view_filter = 0x7f0a1353;
    public static int rl_filter_view_filter_more = 0x7f0a1354;
    public static int rl_filter_view_filter_text = 0x7f0a1355;
    public static int rl_filter_view_option = 0x7f0a1356;
    public static int rl_filter_view_option_more = 0x7f0a1357;
    public static int rl_filter_view_option_text = 0x7f0a1358;
    public static int rl_filterlayout1 = 0x7f0a1359;
    public static int rl_filterlayout2 = 0x7f0a135a;
    public static int rl_filterlayout3 = 0x7f0a135b;
    public static int rl_info = 0x7f0a135c;
    public static int rl_info_area = 0x7f0a135d;
    public static int rl_map_root = 0x7f0a135e;
    /**
     * rl_meta_ctgr_icon_img_1 to _6 (0x7f0a135f to 0x7f0a1364) come before
     * rl_meta_ctgr_icon_root_1 to _6 (0x7f0a1365 to 0x7f0a136a), so the img and root fields with
     * the same index are six apart.
     */
    public static int rl_meta_ctgr_icon_img_1 = 0x7f0a135f;
    public static int rl_meta_ctgr_icon_img_2 = 0x7f0a1360;
    public static int rl_meta_ctgr_icon_img_3 = 0x7f0a1361;
    public static int rl_meta_ctgr_icon_img_4 = 0x7f0a1362;
    public static int rl_meta_ctgr_icon_img_5 = 0x7f0a1363;
    public static int rl_meta_ctgr_icon_img_6 = 0x7f0a1364;
    public static int rl_meta_ctgr_icon_root_1 = 0x7f0a1365;
    public static int rl_meta_ctgr_icon_root_2 = 0x7f0a1366;
    public static int rl_meta_ctgr_icon_root_3 = 0x7f0a1367;
    public static int rl_meta_ctgr_icon_root_4 = 0x7f0a1368;
    public static int rl_meta_ctgr_icon_root_5 = 0x7f0a1369;
    public static int rl_meta_ctgr_icon_root_6 = 0x7f0a136a;
    public static int rl_prd_info = 0x7f0a136b;
    public static int rl_profile = 0x7f0a136c;
    public static int rl_real_item_collapse_item = 0x7f0a136d;
    public static int rl_realtime_keyword_collapse = 0x7f0a136e;
    public static int rl_search_caption_root = 0x7f0a1370;
    public static int rl_share_root = 0x7f0a1371;
    public static int rl_t_world_direct_root = 0x7f0a1372;
    public static int rl_time_left = 0x7f0a1373;
    public static int rollingBannerComposeView = 0x7f0a1374;
    public static int rolling_layout = 0x7f0a1375;
    public static int rootArea = 0x7f0a1377;
    public static int rootContainer = 0x7f0a1378;
    public static int rootLayout = 0x7f0a1379;
    public static int rootView = 0x7f0a137a;
    public static int root_container = 0x7f0a137b;
    public static int root_layout = 0x7f0a137c;
    public static int root_layout_expanded = 0x7f0a137d;
    public static int root_layout_unexpanded = 0x7f0a137e;
    /**
     * 0x7f0a137f, the last hexadecimal literal, is the int 2131366783.
     */
    public static int root_layout_unexpanded_underline = 0x7f0a137f;

    // View resource ID constants for rows, search, sellers, settings, sold-out and store layouts.
    public static int root_live_alarm_notification_layout=2131366784;
    public static int root_permission_pop_layout=2131366785;
    public static int root_video_auto_start_setting_pop_layout=2131366786;
    public static int root_view=2131366787;
    public static int roundArea=2131366789;
    public static int roundTabContainer=2131366790;
    /**
     * Text sorting interleaves the row names: row01 to row09 (2131366793 to 2131366801), then row1
     * (2131366802), row10 to row19, row1Item, row2, row20, row2Item, row3 and so on. row01 and
     * row1 are different fields nine apart, and no row id can be reached by adding an index to
     * another.
     */
    public static int row01=2131366793;
    public static int row02=2131366794;
    public static int row03=2131366795;
    public static int row04=2131366796;
    public static int row05=2131366797;
    public static int row06=2131366798;
    public static int row07=2131366799;
    public static int row08=2131366800;
    public static int row09=2131366801;
    /**
     * row1 is 2131366802 and row2 is 2131366814, twelve apart, because row10 to row19 and row1Item
     * sit between them.
     */
    public static int row1=2131366802;
    public static int row10=2131366803;
    public static int row11=2131366804;
    public static int row12=2131366805;
    public static int row13=2131366806;
    public static int row14=2131366807;
    public static int row15=2131366808;
    public static int row16=2131366809;
    public static int row17=2131366810;
    public static int row18=2131366811;
    public static int row19=2131366812;
    /**
     * row1Item (2131366813) sorts after row19 because I (73) follows 9 (57).
     */
    public static int row1Item=2131366813;
    public static int row2=2131366814;
    public static int row20=2131366815;
    public static int row2Item=2131366816;
    /**
     * row3 is 2131366817 and row30 is 2131366818. The class has no row21 to row29, so row2 and
     * row3 are only three apart.
     */
    public static int row3=2131366817;
    public static int row30=2131366818;
    public static int row31=2131366819;
    public static int row32=2131366820;
    public static int row33=2131366821;
    public static int row34=2131366822;
    public static int row35=2131366823;
    public static int row36=2131366824;
    public static int row37=2131366825;
    public static int row38=2131366826;
    public static int row39=2131366827;
    /**
     * row4 is 2131366828, eleven above row3, because row30 to row39 sit between them.
     */
    public static int row4=2131366828;
    public static int row40=2131366829;
    public static int row41=2131366830;
    public static int row42=2131366831;
    public static int row43=2131366832;
    public static int row44=2131366833;
    public static int row45=2131366834;
    public static int row46=2131366835;
    public static int row47=2131366836;
    public static int row48=2131366837;
    public static int row49=2131366838;
    /**
     * row5 (2131366839) and row50 (2131366840) are adjacent, and row6 to row9 follow one apart up
     * to 2131366844.
     */
    public static int row5=2131366839;
    public static int row50=2131366840;
    public static int row6=2131366841;
    public static int row7=2131366842;
    public static int row8=2131366843;
    public static int row9=2131366844;
    public static int row_bottom_line=2131366845;
    public static int row_linear_layout=2131366847;
    public static int rsvPrdLmtText=2131366849;
    public static int rsvPrice=2131366850;
    public static int rsvPriceLayout=2131366851;
    public static int rsvPriceWon=2131366852;
    public static int salePriceGuideButton=2131366854;
    public static int sameItemReviewBottomDividerView=2131366855;
    public static int sameItemReviewCountTextView=2131366856;
    public static int sameItemReviewGuideTextView=2131366857;
    public static int sameItemReviewSpaceView=2131366858;
    public static int sameItemReviewTitleTextView=2131366859;
    public static int sameItemReviewTitleTopDivider=2131366860;
    public static int same_product=2131366861;
    public static int same_product2=2131366862;
    /**
     * satisfactionPerfectScore is 2131366874, twelve above same_product2 (2131366862), so eleven
     * numbers between have no field.
     */
    public static int satisfactionPerfectScore=2131366874;
    public static int satisfactionScore=2131366875;
    public static int satisfy_container=2131366876;
    public static int satisfy_layout=2131366877;
    public static int satisfy_layout_touch=2131366878;
    public static int scan=2131366883;
    public static int scheduleContainer=2131366884;
    public static int scheduleLogo=2131366885;
    public static int scheduleTitleView=2131366886;
    public static int scheduledContainer=2131366887;
    public static int scheduledDate=2131366888;
    public static int scheduledGroup=2131366889;
    public static int scheduledTime=2131366890;
    public static int score=2131366891;
    public static int scoreContainer=2131366892;
    public static int screen_layout=2131366896;
    public static int scroll=2131366897;
    public static int scrollContainer=2131366898;
    public static int scrollContainerLayout=2131366899;
    /**
     * scrollView (2131366902), scroll_content (2131366903) and scroll_view (2131366905) are
     * separate fields, and 2131366904 between the last two has no field.
     */
    public static int scrollView=2131366902;
    public static int scroll_content=2131366903;
    public static int scroll_view=2131366905;
    public static int searchBtn=2131366908;
    public static int searchBtnCounseling=2131366909;
    public static int searchBtnTop=2131366910;
    public static int searchBtn_area=2131366911;
    public static int searchVerticalText=2131366912;
    public static int search_all=2131366913;
    public static int search_btn=2131366916;
    public static int search_cancel=2131366918;
    public static int search_contact_view=2131366920;
    public static int search_divider=2131366921;
    public static int search_edit=2131366922;
    public static int search_et=2131366924;
    public static int search_header=2131366926;
    public static int search_input=2131366927;
    public static int search_main=2131366929;
    public static int search_recommend_listview=2131366931;
    public static int search_view=2131366933;
    public static int searchboard_btn_search=2131366935;
    public static int seasonHeartsContainer=2131366936;
    public static int second=2131366937;
    /**
     * second_0_0 to second_1_1 are consecutive (2131366938 to 2131366941), with the same two-digit
     * layout as the hour_ and minute_ fields. second_product_line at 2131366943 skips 2131366942.
     */
    public static int second_0_0=2131366938;
    public static int second_0_1=2131366939;
    public static int second_1_0=2131366940;
    public static int second_1_1=2131366941;
    public static int second_product_line=2131366943;
    public static int second_tag_icon=2131366944;
    public static int second_tag_layout=2131366945;
    public static int second_tag_name=2131366946;
    public static int secondaryButton=2131366947;
    public static int seeMoreView=2131366948;
    public static int seeMoreWhiteView=2131366949;
    public static int see_more=2131366950;
    public static int see_more_layout=2131366951;
    public static int see_more_text=2131366952;
    public static int sel_text=2131366955;
    public static int sel_text2=2131366956;
    public static int select=2131366957;
    /**
     * select1Arrow, select1Text and select1Touch (2131366958 to 2131366960) come before select1new
     * (2131366961) because upper-case letters sort ahead of lower-case n.
     */
    public static int select1Arrow=2131366958;
    public static int select1Text=2131366959;
    public static int select1Touch=2131366960;
    public static int select1new=2131366961;
    public static int select2=2131366962;
    public static int select2Touch=2131366963;
    public static int selectArrow=2131366964;
    public static int selectImageView=2131366965;
    public static int selectTouch=2131366966;
    public static int select_all=2131366967;
    public static int select_area=2131366968;
    public static int select_btn=2131366969;
    public static int select_delete=2131366970;
    public static int select_filter_btn=2131366972;
    public static int select_filter_container=2131366973;
    public static int select_filter_img=2131366974;
    public static int select_filter_text=2131366975;
    public static int select_map=2131366976;
    public static int select_view=2131366977;
    public static int selectableOptionLayout=2131366978;
    public static int selected=2131366979;
    public static int selectedAddr=2131366980;
    public static int selectedAddrBtn=2131366981;
    public static int selectedAddrBtnLayout=2131366982;
    public static int selectedAddrHelp=2131366983;
    public static int selectedFilterRecyclerView=2131366984;
    public static int selectedFilterText=2131366985;
    public static int selectedView=2131366986;
    public static int selected_bar=2131366987;
    public static int selected_brand_layout=2131366988;
    public static int selected_brand_layout_brand=2131366989;
    public static int selected_brand_layout_item=2131366990;
    public static int selected_brand_layout_track=2131366991;
    public static int selected_filter_container=2131366992;
    public static int selected_filters_container=2131366993;
    public static int selected_filters_divider=2131366994;
    public static int selected_filters_scroll=2131366995;
    public static int selected_filters_top_line=2131366996;
    public static int selected_filters_view=2131366997;
    public static int selected_item_btn=2131366998;
    public static int selected_item_layout=2131366999;
    public static int selected_item_layout_brand=2131367000;
    public static int selected_item_layout_item=2131367001;
    public static int selected_item_layout_track=2131367002;
    public static int selected_text=2131367003;
    public static int selected_view=2131367004;
    public static int sellPrice=2131367006;
    public static int sellPriceUnit=2131367007;
    public static int sellState=2131367008;
    public static int sell_count_text=2131367009;
    public static int sell_price=2131367010;
    public static int sellerComment=2131367011;
    public static int sellerContainer=2131367012;
    public static int sellerDeliveryDescription=2131367013;
    public static int sellerDeliveryIcon=2131367014;
    public static int sellerGroup=2131367015;
    public static int sellerImg=2131367016;
    public static int sellerImgWrap=2131367017;
    public static int sellerInfoClick=2131367018;
    public static int sellerLayout=2131367019;
    public static int sellerLowest=2131367020;
    public static int sellerMinPrice=2131367021;
    public static int sellerName=2131367022;
    public static int sellerNameLayout=2131367023;
    public static int sellerNameTextView=2131367024;
    public static int sellerPromotionLayout=2131367025;
    public static int sellerPromotionLinkText=2131367026;
    public static int sellerPromotionTitle=2131367027;
    public static int sellerPromotionWrap=2131367028;
    public static int sellerRoot=2131367031;
    public static int sellerTextView=2131367032;
    public static int sellerUnitText=2131367033;
    public static int sellerWrap=2131367034;
    public static int seller_icon=2131367035;
    public static int seller_img=2131367036;
    public static int seller_name=2131367037;
    public static int seller_notice=2131367038;
    public static int seller_notice_desc=2131367039;
    public static int seller_notice_desc_text=2131367040;
    public static int seller_notice_title=2131367041;
    public static int seller_notice_title_background_drawable=2131367042;
    public static int seller_notice_title_text=2131367043;
    public static int seller_rating_help=2131367044;
    public static int seller_rating_info_layout1=2131367045;
    public static int seller_rating_info_layout2=2131367046;
    public static int seller_rating_info_layout3=2131367047;
    public static int seller_rating_layout=2131367048;
    public static int seller_star=2131367049;
    public static int seller_text=2131367050;
    public static int sendMessage=2131367051;
    public static int send_today_info=2131367053;
    public static int separator=2131367054;
    public static int server_checkup_close=2131367055;
    public static int server_checkup_text=2131367056;
    public static int server_checkup_view=2131367057;
    public static int server_log20_dev=2131367058;
    public static int server_log20_live=2131367059;
    public static int serviceAreaLayout=2131367060;
    public static int serviceDescription=2131367061;
    public static int serviceTitle=2131367062;
    public static int service_badge=2131367063;
    public static int service_layout=2131367064;
    public static int setProductConstraintLayout=2131367070;
    public static int setProductDividerTopView=2131367071;
    public static int setProductItemCartImageView=2131367072;
    public static int setProductItemConstraintLayout=2131367073;
    public static int setProductItemDiscountRateTextView=2131367074;
    public static int setProductItemPriceFlexboxLayout=2131367075;
    public static int setProductItemPriceTextView=2131367076;
    public static int setProductItemPriceUnitTextView=2131367077;
    public static int setProductItemReviewCountTextView=2131367078;
    public static int setProductItemReviewGroup=2131367079;
    public static int setProductItemStar1ImageView=2131367080;
    public static int setProductItemStar2ImageView=2131367081;
    public static int setProductItemStar3ImageView=2131367082;
    public static int setProductItemStar4ImageView=2131367083;
    public static int setProductItemStar5ImageView=2131367084;
    public static int setProductItemThumbNailImageView=2131367085;
    public static int setProductItemTitleTextView=2131367086;
    public static int setProductRecyclerView=2131367087;
    public static int setProductTitleTextView=2131367088;
    public static int set_address_button=2131367089;
    public static int setting_cache_group_row_btn_del=2131367090;
    public static int setting_cache_group_row_top=2131367091;
    public static int setting_device_group_row_top=2131367092;
    public static int setting_device_group_row_top_desc=2131367093;
    public static int setting_device_group_row_top_layout=2131367094;
    public static int setting_hidden_webview=2131367095;
    public static int setting_info_group_row_bottom=2131367096;
    public static int setting_info_group_row_bottom_button=2131367097;
    public static int setting_info_group_row_top=2131367098;
    public static int setting_license=2131367099;
    public static int setting_login_group_btn_login=2131367100;
    public static int setting_login_group_divider_oneid=2131367101;
    public static int setting_login_group_row_autologin=2131367102;
    public static int setting_login_group_tv_auto_login=2131367103;
    public static int setting_login_group_tv_userid=2131367104;
    public static int setting_login_header=2131367105;
    public static int setting_login_progress_layout=2131367106;
    public static int setting_movie_option_divider=2131367107;
    public static int setting_movie_option_row_top=2131367108;
    public static int setting_movie_option_row_top_desc=2131367109;
    public static int setting_movie_option_row_top_layout=2131367110;
    public static int setting_no=2131367111;
    public static int setting_progress=2131367112;
    public static int setting_progress_layout=2131367113;
    public static int setting_push_group_row_top=2131367114;
    public static int setting_push_group_row_top_desc=2131367115;
    public static int setting_push_group_row_top_layout=2131367116;
    public static int setting_root=2131367117;
    public static int setting_search_group_row_btn_del=2131367118;
    public static int setting_search_group_row_top=2131367119;
    public static int setting_title=2131367120;
    public static int setting_version_group_row_top=2131367121;
    public static int setting_version_group_row_top_installed_version=2131367122;
    public static int setting_version_group_row_top_last_version=2131367123;
    public static int setting_yes=2131367124;
    public static int sexAgeArrow=2131367125;
    public static int sexAgeTitle=2131367126;
    public static int shadowView=2131367128;
    public static int shard_btn=2131367129;
    public static int share_button=2131367131;
    public static int share_icon=2131367132;
    public static int share_img=2131367133;
    public static int share_layout=2131367134;
    public static int share_text=2131367135;
    public static int shipping=2131367138;
    public static int shocking=2131367139;
    public static int shootingBannerImageView=2131367140;
    public static int shop_area=2131367141;
    public static int shop_icon=2131367142;
    public static int shop_info=2131367143;
    public static int shop_layout=2131367144;
    public static int shop_title=2131367145;
    public static int shortcut=2131367146;
    public static int shortcutView=2131367147;
    public static int shortcut_container=2131367148;
    public static int showHostDialogPager=2131367151;
    public static int showHostLayout=2131367152;
    public static int showHostName=2131367153;
    public static int showHostPager=2131367154;
    public static int showMore=2131367155;
    public static int showMoreText=2131367156;
    public static int show_error=2131367158;
    public static int similarLayout=2131367161;
    public static int simple=2131367162;
    public static int single_mart=2131367164;
    /**
     * smallCouponContainer is 2131367221, 57 above single_mart (2131367164), so the 56 numbers
     * 2131367165 to 2131367220 have no field.
     */
    public static int smallCouponContainer=2131367221;
    public static int smallCouponLayout=2131367222;
    public static int smallRemainSeconds=2131367223;
    public static int smallTitle=2131367224;
    public static int small_gif1=2131367225;
    public static int small_gif2=2131367226;
    public static int small_image1=2131367227;
    public static int small_image2=2131367228;
    public static int small_logo=2131367229;
    public static int smartPopupBrowserLayout=2131367230;
    public static int smart_popup_browser_layout=2131367231;
    public static int sold_count=2131367238;
    public static int sold_out=2131367239;
    public static int sold_out1=2131367240;
    public static int sold_out2=2131367241;
    public static int sold_out_bg=2131367242;
    public static int sold_out_image_panel=2131367243;
    public static int sold_out_img_layout=2131367244;
    public static int sold_out_img_logo=2131367245;
    public static int sold_out_img_text=2131367246;
    public static int sold_out_panel=2131367247;
    public static int sold_out_text=2131367248;
    public static int sold_out_text_panel=2131367249;
    public static int sold_out_view=2131367250;
    public static int soldout_img=2131367251;
    public static int soon_date=2131367252;
    public static int soon_date_text=2131367253;
    public static int soon_date_title=2131367254;
    public static int soon_price=2131367255;
    public static int soon_price_text=2131367256;
    public static int soon_price_title=2131367257;
    public static int soon_title=2131367258;
    /**
     * sort1 and sort2 each have four companions (TextView, _selected_icon, _text), but sort3 has
     * no TextView field. sort2_text − sort2 = 3, while sort3_text − sort3 = 2.
     */
    public static int sort1=2131367259;
    public static int sort1TextView=2131367260;
    public static int sort1_selected_icon=2131367261;
    public static int sort1_text=2131367262;
    public static int sort2=2131367263;
    public static int sort2TextView=2131367264;
    public static int sort2_selected_icon=2131367265;
    public static int sort2_text=2131367266;
    /**
     * sort3 is 2131367267, and sort3_selected_icon and sort3_text follow at 2131367268 and
     * 2131367269.
     */
    public static int sort3=2131367267;
    public static int sort3_selected_icon=2131367268;
    public static int sort3_text=2131367269;
    public static int sortDividerView=2131367271;
    public static int sortTab=2131367272;
    public static int sortText=2131367273;
    public static int sorting_layout=2131367275;
    public static int sorting_popup_item_container=2131367276;
    /**
     * space, space0 and space1 are consecutive (2131367280 to 2131367282), and space_top jumps to
     * 2131367286, so 2131367283 to 2131367285 have no field.
     */
    public static int space=2131367280;
    public static int space0=2131367281;
    public static int space1=2131367282;
    public static int space_top=2131367286;
    public static int spacer=2131367287;
    public static int speakerButton=2131367288;
    public static int speaker_control=2131367289;
    public static int specialTextArea=2131367290;
    public static int special_rate=2131367292;
    public static int special_text=2131367293;
    public static int special_text_layout=2131367294;
    public static int specificationContainer=2131367295;
    public static int specified_date_dlv_title=2131367296;
    public static int spinner_dialog_root=2131367299;
    /**
     * standardTime is 2131367314, fifteen above spinner_dialog_root (2131367299), so fourteen
     * numbers between have no field.
     */
    public static int standardTime=2131367314;
    public static int standard_time_layout=2131367315;
    /**
     * star, star0 and star1 are 2131367316 to 2131367318. starNImageView sits between starN and
     * star(N+1), so star2 − star1 = 2 and star2ImageView − star1ImageView = 2.
     */
    public static int star=2131367316;
    public static int star0=2131367317;
    public static int star1=2131367318;
    public static int star1ImageView=2131367319;
    public static int star2=2131367320;
    public static int star2ImageView=2131367321;
    public static int star3=2131367322;
    public static int star3ImageView=2131367323;
    public static int star4=2131367324;
    public static int star4ImageView=2131367325;
    public static int star5=2131367326;
    public static int star5ImageView=2131367327;
    public static int starImageView=2131367328;
    public static int starLayout=2131367329;
    public static int starReviewSeparator=2131367330;
    public static int star_container=2131367331;
    public static int star_layout=2131367332;
    public static int star_score_container=2131367333;
    public static int star_text=2131367334;
    public static int star_text2=2131367335;
    public static int startAt=2131367337;
    public static int startBarrier=2131367338;
    public static int startDateText1=2131367339;
    public static int startDateText2=2131367340;
    public static int startDivider=2131367341;
    public static int startDlvText=2131367342;
    public static int startDlvTextMargin=2131367343;
    public static int startGuideLine=2131367344;
    public static int startLayout=2131367346;
    public static int start_barrier=2131367349;
    public static int start_spacer=2131367350;
    public static int status=2131367353;
    public static int statusText=2131367354;
    public static int status_img=2131367356;
    public static int stgItemPrice=2131367366;
    public static int stgItemTitle=2131367367;
    public static int stickyViewContainer=2131367369;
    public static int stockTextView=2131367370;
    public static int store=2131367372;
    public static int storeAdultImage=2131367373;
    public static int storeBottomLayer=2131367374;
    public static int storeBottomText=2131367375;
    public static int storeBundleSectionLayout=2131367376;
    public static int storeContentsLayout=2131367377;
    public static int storeDesc1=2131367378;
    public static int storeDesc2=2131367379;
    public static int storeDivider=2131367380;
    public static int storeIcon=2131367381;
    public static int storeIconLayout=2131367382;
    public static int storeImage=2131367383;
    public static int storeImageCard=2131367384;
    public static int storeLayout=2131367385;
    public static int storeLocation=2131367386;
    public static int storeLocation1=2131367387;
    public static int storeMedBig=2131367388;
    public static int storeName=2131367389;
    public static int storeName1=2131367390;
    public static int storeNameTextView=2131367391;
    public static int storeQuotes=2131367392;
    public static int storeSubText=2131367393;
    public static int storeText=2131367394;
    public static int storeTitle=2131367395;
    public static int storeTitleLayout=2131367396;
    public static int storeTypeInnerLayout=2131367397;
    public static int storeTypeLayout=2131367398;
    public static int store_barrier=2131367399;
    public static int store_container=2131367400;
    public static int store_like_button=2131367401;
    public static int store_like_img=2131367402;
    public static int store_location_name=2131367403;
    public static int store_tag_layout=2131367404;
    public static int store_text=2131367405;
    public static int style_finder_icon=2131367407;
    public static int subContainer=2131367408;
    public static int subIndex=2131367409;
    public static int subLayerIconImageView=2131367410;
    public static int subTab1=2131367411;
    public static int subTab2=2131367412;
    public static int subTab3=2131367413;
    public static int subTab4=2131367414;
    /**
     * subText is 2131367415, and subText1 to subText3 follow at 2131367416 to 2131367418.
     */
    public static int subText=2131367415;
    public static int subText1=2131367416;
    public static int subText2=2131367417;
    public static int subText3=2131367418;
    public static int subTextLayout=2131367419;
    public static int subTextTextView=2131367420;
    public static int subTextView=2131367421;
    /**
     * subTitle (2131367422), subTitle1, subTitle2 and subTitleIcon (2131367425) close the literal
     * fields. subTitleIcon holds the largest number written out in this class.
     */
    public static int subTitle=2131367422;
    public static int subTitle1=2131367423;
    public static int subTitle2=2131367424;
    public static int subTitleIcon=2131367425;

    /**
     * View resource ID constants for sub-title, tab, text, title, tooltip and touch views.
     */
    
	public static int subTitleLayout = R.id.subTitleLayout;
	/**
	 * subTitleText, sub_title_text, subtitleText and subtitle_text are four separate fields, each
	 * copied from its own R.id field. They differ only in case and underscores.
	 */
	public static int subTitleText = R.id.subTitleText;
	public static int subTitleView = R.id.subTitleView;
	public static int subToolBar = R.id.subToolBar;
	public static int sub_dot = R.id.sub_dot;
	public static int sub_item_layout = R.id.sub_item_layout;
	public static int sub_label = R.id.sub_label;
	public static int sub_link_icon = R.id.sub_link_icon;
	public static int sub_msg = R.id.sub_msg;
	/**
	 * sub_text copies R.id.sub_text, while subText above is the literal 2131367415. The two names
	 * differ, and nothing ties one value to the other.
	 */
	public static int sub_text = R.id.sub_text;
	public static int sub_title = R.id.sub_title;
	public static int sub_title_area = R.id.sub_title_area;
	public static int sub_title_icon = R.id.sub_title_icon;
	public static int sub_title_info = R.id.sub_title_info;
	public static int sub_title_text = R.id.sub_title_text;
	public static int submitTextView = R.id.submitTextView;
	public static int subscribe = R.id.subscribe;
	public static int subtext_area = R.id.subtext_area;
	/**
	 * subtitle and subTitle (2131367422) are different fields, and only the camelCase one has its
	 * number written in this file.
	 */
	public static int subtitle = R.id.subtitle;
	public static int subtitle1 = R.id.subtitle1;
	public static int subtitleText = R.id.subtitleText;
	public static int subtitleTextView = R.id.subtitleTextView;
	public static int subtitle_container = R.id.subtitle_container;
	public static int subtitle_dynamic = R.id.subtitle_dynamic;
	public static int subtitle_link_icon = R.id.subtitle_link_icon;
	public static int subtitle_measured = R.id.subtitle_measured;
	public static int subtitle_postfix = R.id.subtitle_postfix;
	public static int subtitle_prefix = R.id.subtitle_prefix;
	public static int subtitle_text = R.id.subtitle_text;
	/**
	 * subtoolbarLayout and subToolBar differ in case and are unrelated fields, each copied from
	 * R.id under its own name.
	 */
	public static int subtoolbarLayout = R.id.subtoolbarLayout;
	public static int subtoolbar_guide = R.id.subtoolbar_guide;
	public static int subtoolbar_info = R.id.subtoolbar_info;
	public static int subtoolbar_info_arrow = R.id.subtoolbar_info_arrow;
	public static int subtoolbar_info_text = R.id.subtoolbar_info_text;
	public static int suffixCaption = R.id.suffixCaption;
	public static int swatch = R.id.swatch;
	public static int swatchCard = R.id.swatchCard;
	public static int swipeRefreshLayout = R.id.swipeRefreshLayout;
	public static int swipe_banner_product_list = R.id.swipe_banner_product_list;
	public static int swipe_layout = R.id.swipe_layout;
	public static int t_icon = R.id.t_icon;
	public static int t_layout = R.id.t_layout;
	/**
	 * tab0 and tab01 are separate fields, as are tab1 and the tab1 companions. The copied values
	 * need not be adjacent, since only R.id decides them.
	 */
	public static int tab0 = R.id.tab0;
	public static int tab01 = R.id.tab01;
	public static int tab02 = R.id.tab02;
	public static int tab03 = R.id.tab03;
	public static int tab04 = R.id.tab04;
	public static int tab05 = R.id.tab05;
	public static int tab06 = R.id.tab06;
	public static int tab0Content = R.id.tab0Content;
	public static int tab0SubText = R.id.tab0SubText;
	public static int tab0Text = R.id.tab0Text;
	public static int tab0container = R.id.tab0container;
	public static int tab0line = R.id.tab0line;
	/**
	 * tab1Container and tab1container are two separate fields whose names differ only in the case
	 * of C, and tab0container has only the lower-case form.
	 */
	public static int tab1 = R.id.tab1;
	public static int tab1Container = R.id.tab1Container;
	public static int tab1Content = R.id.tab1Content;
	public static int tab1SubText = R.id.tab1SubText;
	public static int tab1Text = R.id.tab1Text;
	public static int tab1_bar_no_selected = R.id.tab1_bar_no_selected;
	public static int tab1_bar_selected = R.id.tab1_bar_selected;
	public static int tab1_isNewIcon = R.id.tab1_isNewIcon;
	public static int tab1_text = R.id.tab1_text;
	public static int tab1container = R.id.tab1container;
	public static int tab2 = R.id.tab2;
	public static int tab2Container = R.id.tab2Container;
	public static int tab2Content = R.id.tab2Content;
	public static int tab2Text = R.id.tab2Text;
	public static int tab2_bar_no_selected = R.id.tab2_bar_no_selected;
	public static int tab2_bar_selected = R.id.tab2_bar_selected;
	/**
	 * tab2_iconNew and tab2_isNewIcon are two distinct fields, each read from the R.id field with
	 * the same name.
	 */
	public static int tab2_iconNew = R.id.tab2_iconNew;
	public static int tab2_isNewIcon = R.id.tab2_isNewIcon;
	public static int tab2_text = R.id.tab2_text;
	public static int tab2_text_count = R.id.tab2_text_count;
	public static int tab3 = R.id.tab3;
	public static int tab3Content = R.id.tab3Content;
	public static int tab3Text = R.id.tab3Text;
	public static int tab3_isNewIcon = R.id.tab3_isNewIcon;
	public static int tab3_text = R.id.tab3_text;
	public static int tab3_text_count = R.id.tab3_text_count;
	public static int tab4 = R.id.tab4;
	public static int tab4Content = R.id.tab4Content;
	public static int tab4Text = R.id.tab4Text;
	public static int tab4_text = R.id.tab4_text;
	public static int tab4_text_count = R.id.tab4_text_count;
	public static int tab5 = R.id.tab5;
	public static int tab5Content = R.id.tab5Content;
	public static int tab5Text = R.id.tab5Text;
	public static int tab6 = R.id.tab6;
	public static int tab6Content = R.id.tab6Content;
	public static int tab6Text = R.id.tab6Text;
	public static int tabAlone = R.id.tabAlone;
	public static int tabAloneImage = R.id.tabAloneImage;
	public static int tabArrowDown = R.id.tabArrowDown;
	public static int tabArrowUp = R.id.tabArrowUp;
	public static int tabAttr = R.id.tabAttr;
	public static int tabAttrText = R.id.tabAttrText;
	public static int tabAttrTouch = R.id.tabAttrTouch;
	public static int tabAttrValue = R.id.tabAttrValue;
	public static int tabBackground = R.id.tabBackground;
	public static int tabBetaIcon = R.id.tabBetaIcon;
	public static int tabContainer = R.id.tabContainer;
	public static int tabCount = R.id.tabCount;
	public static int tabDividerView = R.id.tabDividerView;
	public static int tabLayout = R.id.tabLayout;
	public static int tabLayoutBottomLine = R.id.tabLayoutBottomLine;
	public static int tabLeftOrderDivider = R.id.tabLeftOrderDivider;
	public static int tabLeftOrderGrid = R.id.tabLeftOrderGrid;
	public static int tabLeftOrderGroup = R.id.tabLeftOrderGroup;
	public static int tabLeftOrderTitle = R.id.tabLeftOrderTitle;
	public static int tabMoreArrow = R.id.tabMoreArrow;
	public static int tabNewIcon = R.id.tabNewIcon;
	public static int tabOneButton = R.id.tabOneButton;
	public static int tabOneText = R.id.tabOneText;
	public static int tabOption = R.id.tabOption;
	public static int tabOptionText = R.id.tabOptionText;
	public static int tabOptionTouch = R.id.tabOptionTouch;
	public static int tabOptionValue = R.id.tabOptionValue;
	public static int tabOrderCloseArea = R.id.tabOrderCloseArea;
	public static int tabOrderGrid = R.id.tabOrderGrid;
	public static int tabOrderGroup = R.id.tabOrderGroup;
	public static int tabOrderText = R.id.tabOrderText;
	public static int tabOrderTitle = R.id.tabOrderTitle;
	public static int tabOutlinkIcon = R.id.tabOutlinkIcon;
	public static int tabRightBar = R.id.tabRightBar;
	public static int tabText = R.id.tabText;
	public static int tabTextLayout = R.id.tabTextLayout;
	public static int tabTitle = R.id.tabTitle;
	public static int tabTwoButton = R.id.tabTwoButton;
	public static int tabTwoText = R.id.tabTwoText;
	public static int tabUnderBar = R.id.tabUnderBar;
	public static int tabView = R.id.tabView;
	public static int tab_container = R.id.tab_container;
	public static int tab_container_more_than_3 = R.id.tab_container_more_than_3;
	public static int tab_container_under_3 = R.id.tab_container_under_3;
	public static int tab_container_under_3_tab1 = R.id.tab_container_under_3_tab1;
	public static int tab_container_under_3_tab2 = R.id.tab_container_under_3_tab2;
	public static int tab_container_under_3_tab3 = R.id.tab_container_under_3_tab3;
	public static int tab_hScrollView = R.id.tab_hScrollView;
	/**
	 * tab_layout_1 to tab_layout_5 are separate from tabLayout, and each reads its own R.id field.
	 */
	public static int tab_layout_1 = R.id.tab_layout_1;
	public static int tab_layout_2 = R.id.tab_layout_2;
	public static int tab_layout_3 = R.id.tab_layout_3;
	public static int tab_layout_4 = R.id.tab_layout_4;
	public static int tab_layout_5 = R.id.tab_layout_5;
	public static int tab_root_layout = R.id.tab_root_layout;
	public static int tab_text = R.id.tab_text;
	public static int tabs = R.id.tabs;
	public static int tabsFrame = R.id.tabsFrame;
	public static int tabsRightGradation = R.id.tabsRightGradation;
	public static int tabs_list = R.id.tabs_list;
	public static int tagLayout = R.id.tagLayout;
	public static int tagTitle = R.id.tagTitle;
	public static int tagViewGroup = R.id.tagViewGroup;
	public static int tagViewGroupGuide = R.id.tagViewGroupGuide;
	public static int tag_container = R.id.tag_container;
	public static int tag_icon = R.id.tag_icon;
	public static int tag_icon1 = R.id.tag_icon1;
	public static int tag_icon2 = R.id.tag_icon2;
	public static int tag_icon3 = R.id.tag_icon3;
	public static int tag_indicator_bottom = R.id.tag_indicator_bottom;
	public static int tag_splash_show_logo_requested = R.id.tag_splash_show_logo_requested;
	public static int tag_text = R.id.tag_text;
	public static int tags = R.id.tags;
	public static int tailImageView = R.id.tailImageView;
	public static int talkImage = R.id.talkImage;
	public static int talkImageView = R.id.talkImageView;
	public static int talkLayout = R.id.talkLayout;
	public static int talkText = R.id.talkText;
	public static int talk_friend_button = R.id.talk_friend_button;
	public static int talk_friend_img = R.id.talk_friend_img;
	public static int talk_like_button_area = R.id.talk_like_button_area;
	public static int talk_toast_container = R.id.talk_toast_container;
	public static int tax_info_text = R.id.tax_info_text;
	public static int te_best_caption_link = R.id.te_best_caption_link;
	public static int te_best_view_link = R.id.te_best_view_link;
	public static int te_goBox = R.id.te_goBox;
	public static int te_go_title = R.id.te_go_title;
	public static int te_profile_area = R.id.te_profile_area;
	public static int teaserText = R.id.teaserText;
	public static int tel = R.id.tel;
	public static int tel_layout = R.id.tel_layout;
	public static int tel_row = R.id.tel_row;
	public static int tel_text = R.id.tel_text;
	/**
	 * test_device_off and test_device_on copy R.id values, while layout_test_device and
	 * layout_test_device_radio higher up are literals (2131364778, 2131364779).
	 */
	public static int test_device_off = R.id.test_device_off;
	public static int test_device_on = R.id.test_device_on;
	public static int test_tv_cookie_info = R.id.test_tv_cookie_info;
	/**
	 * R here has no qualifier and there is no import, so it resolves to com.renvadex.R. text,
	 * title, top and toggle therefore hold the application's own ids, even where android.R.id has
	 * a member with the same name.
	 */
	public static int text = R.id.text;
	public static int text0 = R.id.text0;
	public static int text00 = R.id.text00;
	public static int text01 = R.id.text01;
	public static int text02 = R.id.text02;
	public static int text03 = R.id.text03;
	public static int text04 = R.id.text04;
	public static int text05 = R.id.text05;
	public static int text06 = R.id.text06;
	public static int text07 = R.id.text07;
	public static int text08 = R.id.text08;
	/**
	 * text1, text_1 and textView1 are three separate fields, each copied from the R.id field of
	 * the same spelling.
	 */
	public static int text1 = R.id.text1;
	public static int text1_layout = R.id.text1_layout;
	public static int text2 = R.id.text2;
	public static int text2_layout = R.id.text2_layout;
	public static int text2_more = R.id.text2_more;
	public static int text3 = R.id.text3;
	public static int text3_layout = R.id.text3_layout;
	public static int text4 = R.id.text4;
	public static int text4_layout = R.id.text4_layout;
	public static int text5 = R.id.text5;
	public static int text5_layout = R.id.text5_layout;
	public static int text6 = R.id.text6;
	public static int text7 = R.id.text7;
	/**
	 * textArea and text_area are different names and so different fields, each read from its own
	 * R.id entry.
	 */
	public static int textArea = R.id.textArea;
	public static int textContainer = R.id.textContainer;
	public static int textDescription = R.id.textDescription;
	public static int textDiscount = R.id.textDiscount;
	public static int textLayout = R.id.textLayout;
	public static int textLowestPriceDiscountInfo = R.id.textLowestPriceDiscountInfo;
	public static int textLowestPriceInfo = R.id.textLowestPriceInfo;
	public static int textMonthly = R.id.textMonthly;
	public static int textProduct = R.id.textProduct;
	public static int textRow1 = R.id.textRow1;
	public static int textRow2 = R.id.textRow2;
	public static int textTel = R.id.textTel;
	public static int textTitle = R.id.textTitle;
	public static int textTitleArrowRight = R.id.textTitleArrowRight;
	public static int textTitleLayout = R.id.textTitleLayout;
	public static int textView = R.id.textView;
	public static int textView1 = R.id.textView1;
	public static int textView2 = R.id.textView2;
	public static int text_1 = R.id.text_1;
	public static int text_2 = R.id.text_2;
	public static int text_3 = R.id.text_3;
	public static int text_area = R.id.text_area;
	public static int text_barrier = R.id.text_barrier;
	public static int text_bottom = R.id.text_bottom;
	public static int text_brand = R.id.text_brand;
	public static int text_cap_list_sorting_selected = R.id.text_cap_list_sorting_selected;
	public static int text_count = R.id.text_count;
	public static int text_count_simple = R.id.text_count_simple;
	public static int text_create_date = R.id.text_create_date;
	public static int text_discount = R.id.text_discount;
	public static int text_due_date = R.id.text_due_date;
	public static int text_extra = R.id.text_extra;
	public static int text_guide = R.id.text_guide;
	public static int text_item_layout = R.id.text_item_layout;
	public static int text_items_layout = R.id.text_items_layout;
	public static int text_layout = R.id.text_layout;
	public static int text_link = R.id.text_link;
	public static int text_max_discount = R.id.text_max_discount;
	public static int text_monthly = R.id.text_monthly;
	public static int text_more = R.id.text_more;
	public static int text_no_result_description = R.id.text_no_result_description;
	public static int text_no_result_keyword = R.id.text_no_result_keyword;
	public static int text_page = R.id.text_page;
	public static int text_percent = R.id.text_percent;
	public static int text_phone = R.id.text_phone;
	public static int text_price = R.id.text_price;
	public static int text_price_info = R.id.text_price_info;
	public static int text_price_org = R.id.text_price_org;
	public static int text_price_org_unit = R.id.text_price_org_unit;
	public static int text_price_unit = R.id.text_price_unit;
	public static int text_quick = R.id.text_quick;
	public static int text_rank = R.id.text_rank;
	public static int text_reserved_period = R.id.text_reserved_period;
	public static int text_review_count = R.id.text_review_count;
	public static int text_search_keyword = R.id.text_search_keyword;
	public static int text_search_keyword_tail = R.id.text_search_keyword_tail;
	public static int text_sell_limit_qty = R.id.text_sell_limit_qty;
	public static int text_shortcut = R.id.text_shortcut;
	public static int text_title = R.id.text_title;
	public static int text_unit = R.id.text_unit;
	public static int text_ups_and_downs = R.id.text_ups_and_downs;
	public static int text_value = R.id.text_value;
	public static int text_won = R.id.text_won;
	public static int threeItemContainer = R.id.threeItemContainer;
	public static int thumb = R.id.thumb;
	public static int thumb_bg = R.id.thumb_bg;
	public static int thumb_up_lottie = R.id.thumb_up_lottie;
	public static int thumb_up_lottie_big = R.id.thumb_up_lottie_big;
	public static int thumb_view = R.id.thumb_view;
	public static int thumbnail = R.id.thumbnail;
	public static int thumbnailGuideLine = R.id.thumbnailGuideLine;
	public static int thumbnailImageView = R.id.thumbnailImageView;
	public static int thumbnail_layout = R.id.thumbnail_layout;
	public static int thumbnail_list = R.id.thumbnail_list;
	public static int thumbnail_overlay = R.id.thumbnail_overlay;
	public static int ticker_container = R.id.ticker_container;
	public static int time = R.id.time;
	public static int timeLayout = R.id.timeLayout;
	public static int timeTitle = R.id.timeTitle;
	public static int timeValue1 = R.id.timeValue1;
	public static int timeValue2 = R.id.timeValue2;
	public static int time_1 = R.id.time_1;
	public static int time_2 = R.id.time_2;
	public static int time_3 = R.id.time_3;
	public static int time_layer_1 = R.id.time_layer_1;
	public static int time_layer_2 = R.id.time_layer_2;
	public static int time_layer_3 = R.id.time_layer_3;
	public static int time_text = R.id.time_text;
	public static int timedeal_container = R.id.timedeal_container;
	public static int timedeal_text = R.id.timedeal_text;
	public static int timelineContainer = R.id.timelineContainer;
	public static int timer = R.id.timer;
	public static int timerCard = R.id.timerCard;
	public static int timerPromotion = R.id.timerPromotion;
	public static int timerView = R.id.timerView;
	public static int timer_container = R.id.timer_container;
	public static int timer_group = R.id.timer_group;
	public static int timer_line = R.id.timer_line;
	/**
	 * title, titleText, title_text, titleTextView and the other title names are separate fields.
	 * Each copies only the R.id field whose name matches exactly.
	 */
	public static int title = R.id.title;
	public static int title0 = R.id.title0;
	public static int title1 = R.id.title1;
	public static int title1Text = R.id.title1Text;
	public static int title1_1 = R.id.title1_1;
	public static int title1_2 = R.id.title1_2;
	public static int title1_layout = R.id.title1_layout;
	public static int title1_link_arrow = R.id.title1_link_arrow;
	public static int title1_text = R.id.title1_text;
	public static int title1_text_underLine = R.id.title1_text_underLine;
	public static int title2 = R.id.title2;
	public static int title2Text = R.id.title2Text;
	public static int title2_1 = R.id.title2_1;
	public static int title2_2 = R.id.title2_2;
	public static int title2_end = R.id.title2_end;
	public static int title2_layout = R.id.title2_layout;
	public static int title2_more_textview = R.id.title2_more_textview;
	public static int title2_text = R.id.title2_text;
	public static int title3 = R.id.title3;
	public static int title3_layer = R.id.title3_layer;
	public static int title4 = R.id.title4;
	public static int title5 = R.id.title5;
	public static int title6 = R.id.title6;
	public static int titleArea = R.id.titleArea;
	public static int titleAreaGroup = R.id.titleAreaGroup;
	public static int titleBold = R.id.titleBold;
	public static int titleContainer = R.id.titleContainer;
	public static int titleDividerSpace = R.id.titleDividerSpace;
	public static int titleDividerView = R.id.titleDividerView;
	public static int titleFlagLayout = R.id.titleFlagLayout;
	public static int titleImage = R.id.titleImage;
	public static int titleImg = R.id.titleImg;
	public static int titleKeyword = R.id.titleKeyword;
	public static int titleLayer = R.id.titleLayer;
	public static int titleLayout = R.id.titleLayout;
	public static int titleLayout1 = R.id.titleLayout1;
	public static int titleLayout2 = R.id.titleLayout2;
	public static int titleLeftImage = R.id.titleLeftImage;
	public static int titleLeftPadding = R.id.titleLeftPadding;
	public static int titleLine = R.id.titleLine;
	public static int titleRight = R.id.titleRight;
	public static int titleRightImage = R.id.titleRightImage;
	public static int titleSubTitleLayout = R.id.titleSubTitleLayout;
	public static int titleSuffix = R.id.titleSuffix;
	public static int titleText = R.id.titleText;
	public static int titleText1 = R.id.titleText1;
	public static int titleText2 = R.id.titleText2;
	public static int titleTextSwitcher = R.id.titleTextSwitcher;
	public static int titleTextView = R.id.titleTextView;
	public static int titleTopPaddingWithProduct = R.id.titleTopPaddingWithProduct;
	public static int titleView = R.id.titleView;
	public static int titleWrap = R.id.titleWrap;
	/**
	 * title_00 to title_04 copy five R.id fields by name. Whether their values are consecutive is
	 * decided by R.id, not by this class.
	 */
	public static int title_00 = R.id.title_00;
	public static int title_01 = R.id.title_01;
	public static int title_02 = R.id.title_02;
	public static int title_03 = R.id.title_03;
	public static int title_04 = R.id.title_04;
	public static int title_area = R.id.title_area;
	public static int title_banner = R.id.title_banner;
	public static int title_bar = R.id.title_bar;
	public static int title_bar_empty_layout = R.id.title_bar_empty_layout;
	public static int title_bar_layout = R.id.title_bar_layout;
	public static int title_bar_line = R.id.title_bar_line;
	public static int title_click = R.id.title_click;
	public static int title_container = R.id.title_container;
	public static int title_divider = R.id.title_divider;
	public static int title_dynamic = R.id.title_dynamic;
	public static int title_hot_keyword = R.id.title_hot_keyword;
	public static int title_icon = R.id.title_icon;
	public static int title_icon_divider = R.id.title_icon_divider;
	public static int title_image = R.id.title_image;
	public static int title_lastline = R.id.title_lastline;
	public static int title_layout = R.id.title_layout;
	public static int title_layout_content = R.id.title_layout_content;
	public static int title_left_layout = R.id.title_left_layout;
	public static int title_logo = R.id.title_logo;
	public static int title_measured = R.id.title_measured;
	public static int title_more = R.id.title_more;
	public static int title_postfix = R.id.title_postfix;
	public static int title_prefix = R.id.title_prefix;
	public static int title_promotion = R.id.title_promotion;
	public static int title_recommend = R.id.title_recommend;
	public static int title_satisfy_count = R.id.title_satisfy_count;
	public static int title_scroll = R.id.title_scroll;
	public static int title_store = R.id.title_store;
	public static int title_text = R.id.title_text;
	public static int title_text_layout = R.id.title_text_layout;
	public static int titlebar_back_layout = R.id.titlebar_back_layout;
	public static int titlebar_right_button = R.id.titlebar_right_button;
	public static int titlebar_title = R.id.titlebar_title;
	public static int tmv = R.id.tmv;
	public static int toast_content = R.id.toast_content;
	public static int toast_title = R.id.toast_title;
	public static int toc11_alpha = R.id.toc11_alpha;
	public static int toc11_live = R.id.toc11_live;
	public static int toc11_stage = R.id.toc11_stage;
	public static int toc11_test_radio = R.id.toc11_test_radio;
	public static int todayTab = R.id.todayTab;
	public static int today_left_time = R.id.today_left_time;
	public static int todaydelivery_container = R.id.todaydelivery_container;
	public static int toggle = R.id.toggle;
	public static int toggleCard = R.id.toggleCard;
	public static int toggleImageView = R.id.toggleImageView;
	public static int toggleTextView = R.id.toggleTextView;
	/**
	 * toolTipView and tooltipView differ in case and are separate fields.
	 */
	public static int toolTipView = R.id.toolTipView;
	public static int toolbarLayout = R.id.toolbarLayout;
	public static int toolbar_dialog_empty_button = R.id.toolbar_dialog_empty_button;
	public static int toolbar_dialog_empty_button_text = R.id.toolbar_dialog_empty_button_text;
	public static int toolbar_dialog_empty_subtext = R.id.toolbar_dialog_empty_subtext;
	public static int toolbar_dialog_empty_text = R.id.toolbar_dialog_empty_text;
	public static int toolbar_dialog_layer_list = R.id.toolbar_dialog_layer_list;
	public static int toolbar_dialog_layer_nothing = R.id.toolbar_dialog_layer_nothing;
	public static int tooltip1 = R.id.tooltip1;
	public static int tooltip2 = R.id.tooltip2;
	public static int tooltipBalloon = R.id.tooltipBalloon;
	public static int tooltipCloseButton = R.id.tooltipCloseButton;
	public static int tooltipText = R.id.tooltipText;
	public static int tooltipTitle = R.id.tooltipTitle;
	public static int tooltipTop = R.id.tooltipTop;
	public static int tooltipView = R.id.tooltipView;
	public static int tooltip_arrow = R.id.tooltip_arrow;
	public static int tooltip_body = R.id.tooltip_body;
	public static int tooltip_icon = R.id.tooltip_icon;
	public static int tooltip_info_close = R.id.tooltip_info_close;
	public static int tooltip_info_text = R.id.tooltip_info_text;
	public static int tooltip_layer = R.id.tooltip_layer;
	public static int tooltip_tail = R.id.tooltip_tail;
	public static int tooltip_text = R.id.tooltip_text;
	public static int tooltip_textview = R.id.tooltip_textview;
	public static int tooltip_title = R.id.tooltip_title;
	public static int tooltip_view = R.id.tooltip_view;
	/**
	 * top is the app's own R.id.top, read from com.renvadex.R.
	 */
	public static int top = R.id.top;
	public static int topBackgroundView = R.id.topBackgroundView;
	public static int topBanner = R.id.topBanner;
	public static int topBarrier = R.id.topBarrier;
	public static int topClickAreaView = R.id.topClickAreaView;
	public static int topDim = R.id.topDim;
	public static int topDivider = R.id.topDivider;
	public static int topDividerView = R.id.topDividerView;
	public static int topFloating = R.id.topFloating;
	public static int topGuideLine = R.id.topGuideLine;
	public static int topLine = R.id.topLine;
	public static int topLinkText = R.id.topLinkText;
	public static int topScrollButton = R.id.topScrollButton;
	public static int topSpace = R.id.topSpace;
	public static int topText = R.id.topText;
	public static int topTitle = R.id.topTitle;
	public static int topTitle1 = R.id.topTitle1;
	public static int topTitle2 = R.id.topTitle2;
	public static int topTitleView = R.id.topTitleView;
	public static int topView = R.id.topView;
	public static int top_bar = R.id.top_bar;
	public static int top_circle = R.id.top_circle;
	public static int top_container = R.id.top_container;
	public static int top_divider = R.id.top_divider;
	public static int top_handle = R.id.top_handle;
	public static int top_layout = R.id.top_layout;
	public static int top_left_title = R.id.top_left_title;
	public static int top_line = R.id.top_line;
	public static int top_nudge = R.id.top_nudge;
	public static int top_space = R.id.top_space;
	public static int top_spacer = R.id.top_spacer;
	public static int total = R.id.total;
	public static int totalCount = R.id.totalCount;
	public static int totalPageTextView = R.id.totalPageTextView;
	public static int totalPriceLabelTextView = R.id.totalPriceLabelTextView;
	public static int totalPriceTextView = R.id.totalPriceTextView;
	public static int totalPriceUnitTextView = R.id.totalPriceUnitTextView;
	public static int totalProductText = R.id.totalProductText;
	public static int totalQuantityTextView = R.id.totalQuantityTextView;
	public static int total_position_textview = R.id.total_position_textview;
	public static int total_price_layer = R.id.total_price_layer;
	public static int total_reward_text = R.id.total_reward_text;
	public static int total_unittext = R.id.total_unittext;
	/**
	 * touch1 to touch5 copy five R.id fields. Unlike the literal series higher up, no step between
	 * them can be read from this file.
	 */
	public static int touch1 = R.id.touch1;
	public static int touch2 = R.id.touch2;
	public static int touch3 = R.id.touch3;
	public static int touch4 = R.id.touch4;
	public static int touch5 = R.id.touch5;
	public static int touchArea = R.id.touchArea;

    /**
     * Holds view resource IDs.
     */

    public static int touchTocView = R.id.touchTocView;
    public static int touchView = R.id.touchView;
    public static int touch_area = R.id.touch_area;
    public static int touch_effect_constraint_layout = R.id.touch_effect_constraint_layout;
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
    public static int tvPrice = R.id.tvPrice;
    public static int tvPriceDescription = R.id.tvPriceDescription;
    public static int tvProductName = R.id.tvProductName;
    public static int tvText = R.id.tvText;
    public static int tvTitle = R.id.tvTitle;
    /**
     * tv_age_01 to tv_age_04 copy R.id fields of the same names, so any arithmetic between them
     * depends on R.id alone.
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
     * The six tv_current_ fields and the six tv_next_ fields below use the same hour0, hour1,
     * minute0, minute1, second0, second1 suffixes, but each is its own R.id copy.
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
     * tv_priceWon and tv_price_won are two separate fields differing only in case and an
     * underscore.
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
    /**
     * tv_title1_1 to tv_title1_4 are separate from tv_title1 and tv_title2, and each reads its own
     * R.id field.
     */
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
    /**
     * The txtQuavifen names sit before txtOptionData here, although O (79) sorts before Q (81). In
     * this R.id section the placement has no effect on any value.
     */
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
     * underLine and underline are two separate fields that differ only in case, each copied from
     * its own R.id field.
     */
    public static int underLine = R.id.underLine;
    public static int underline = R.id.underline;
    public static int underline1 = R.id.underline1;
    public static int uniqueItemView = R.id.uniqueItemView;
    /**
     * unitText, unitTxt, unit_text and unit_price are four separate fields, each read from R.id by
     * its exact name.
     */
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
     * view_selected1 to view_selected5 copy five R.id fields; their order in the file sets no
     * value.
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
     * volumeStickView01 to volumeStickView05 each copy the R.id field with the same name.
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
     * webView and webview are separate fields, as are webViewContainer and web_container.
     */
    public static int webView = R.id.webView;
    public static int webViewContainer = R.id.webViewContainer;
    public static int webViewUsbDebug = R.id.webViewUsbDebug;
    public static int web_container = R.id.web_container;
    public static int webview = R.id.webview;
    public static int webview_frame = R.id.webview_frame;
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
    /**
     * These nine fields come after youtube_icon and out of name order. Each initializer reads only
     * R.id, so they run last during class initialization, and their place in the file changes no
     * value.
     */
    public static int btn_extra_action = R.id.btn_extra_action;
    public static int delivery_item = R.id.delivery_item;
    public static int extra_action_text = R.id.extra_action_text;
    public static int leftClickArea = R.id.leftClickArea;
    public static int leftTitleView = R.id.leftTitleView;
    public static int margin_top = R.id.margin_top;
    public static int rightClickArea = R.id.rightClickArea;
    public static int rightIcon = R.id.rightIcon;
    public static int rightTitleView = R.id.rightTitleView;
}
