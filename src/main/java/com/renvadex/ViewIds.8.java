package com.renvadex;

/**
 * View resource ID constants.
 */
public abstract class ViewIds {
    /**
     * Every value here shares the upper half 0x7f0a; only the low 16 bits differ, running from
     * 0x11a6 here to 0x137f at the end. No two fields share a value.
     */
    public static int push_setting_item_sub_title = 0x7f0a11a6;
    public static int push_setting_item_title = 0x7f0a11a7;
    public static int push_setting_item_title_layout = 0x7f0a11a8;
    public static int push_setting_progress_layout = 0x7f0a11a9;
    public static int push_setting_root = 0x7f0a11aa;
    public static int push_setting_title = 0x7f0a11ab;
    /**
     * put, put1 and put2 are three separate values, 0x11ac, 0x11ad and 0x11ae, and stay distinct
     * even though the names differ only by a suffix.
     */
    public static int put = 0x7f0a11ac;
    public static int put1 = 0x7f0a11ad;
    public static int put2 = 0x7f0a11ae;
    /**
     * qnaWriteLayout precedes qna_ask because 'W' (0x57) sorts before '_' (0x5f). Uppercase
     * letters come before the underscore and lowercase letters after it.
     */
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
     * The sequence is not contiguous: quitTextView is 0x11c3 and radioBtn1 is 0x11c5, with 0x11c4
     * unused in this class. Never derive one ID from a neighbour by adding or subtracting.
     */
    public static int radioBtn1 = 0x7f0a11c5;
    public static int radioBtn2 = 0x7f0a11c6;
    /**
     * radioBtn2 is 0x11c6 and this is 0x11cd, a step of 7, so counting fields between two names
     * does not give the difference of their values.
     */
    public static int radio_11pay_dev = 0x7f0a11cd;
    public static int radio_11pay_real = 0x7f0a11ce;
    public static int radio_always = 0x7f0a11cf;
    public static int radio_braze_dev = 0x7f0a11d0;
    public static int radio_braze_live = 0x7f0a11d1;
    public static int radio_quavifen_off = 0x7f0a11d2;
    public static int radio_quavifen_on = 0x7f0a11d3;
    public static int radio_not_use = 0x7f0a11d4;
    public static int radio_nudging_off = 0x7f0a11d5;
    public static int radio_nudging_on = 0x7f0a11d6;
    public static int radio_tid_prod = 0x7f0a11d7;
    public static int radio_tid_stg = 0x7f0a11d8;
    public static int radio_wifi = 0x7f0a11d9;
    public static int radiogroup_popup = 0x7f0a11da;
    public static int radiogroup_text_1 = 0x7f0a11db;
    /**
     * Ordering is by string, not by number. radiogroup_text_1 is 0x11db, _10 is 0x11dc, _11 is
     * 0x11dd and _2 is 0x11de. Code that loops over these must map each index to its field by name
     * and never assume _n equals _1 plus n minus 1.
     */
    public static int radiogroup_text_10 = 0x7f0a11dc;
    public static int radiogroup_text_11 = 0x7f0a11dd;
    public static int radiogroup_text_2 = 0x7f0a11de;
    public static int radiogroup_text_3 = 0x7f0a11df;
    public static int radiogroup_text_4 = 0x7f0a11e0;
    public static int radiogroup_text_5 = 0x7f0a11e1;
    public static int radiogroup_text_6 = 0x7f0a11e2;
    public static int radiogroup_text_7 = 0x7f0a11e3;
    public static int radiogroup_text_8 = 0x7f0a11e4;
    public static int radiogroup_text_9 = 0x7f0a11e5;
    public static int radiogroup_text_braze = 0x7f0a11e6;
    public static int radiogroup_text_quavifen = 0x7f0a11e7;
    public static int radiogroup_text_nudging = 0x7f0a11e8;
    public static int radiogroup_tzone_preload = 0x7f0a11e9;
    /**
     * rank, rankText, rank_text, rankTextView and rank_textview are five different values between
     * 0x11ea and 0x11f6. A lookup with one never matches a view tagged with another.
     */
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
    public static int rating = 0x7f0a11ff;
    /**
     * rating is 0x11ff and ratingLayout jumps to 0x1205, another gap of six values absent from
     * this class.
     */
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
     * The _row_column suffixes sort as strings, so 1_1 to 1_4 take 0x1220 to 0x1223 and 2_1 to 2_4
     * follow at 0x1224 to 0x1227. The second group is offset by 4 only because each group has
     * exactly four entries.
     */
    public static int recommend_category_icon_1_1 = 0x7f0a1220;
    public static int recommend_category_icon_1_2 = 0x7f0a1221;
    public static int recommend_category_icon_1_3 = 0x7f0a1222;
    public static int recommend_category_icon_1_4 = 0x7f0a1223;
    public static int recommend_category_icon_2_1 = 0x7f0a1224;
    public static int recommend_category_icon_2_2 = 0x7f0a1225;
    public static int recommend_category_icon_2_3 = 0x7f0a1226;
    public static int recommend_category_icon_2_4 = 0x7f0a1227;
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
     * recyclerView (0x123a) and recycler_view (0x123b) are distinct values despite the similar
     * names. Swapping one for the other targets a different view.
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
     * The five star fields are consecutive, 0x125f to 0x1263, only because their names sort
     * together. Adding a name that sorts between them would shift the later values.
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
    /**
     * reviewAdItemStar1 to Star5 run 0x12a8 to 0x12ac. Unlike the relationProductItem stars they
     * carry no ImageView suffix, so the two sets are not interchangeable by name pattern.
     */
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
    /**
     * camelCase review* names end at reviewWrap2 (0x12e3) before any review_ name because '_'
     * sorts after every uppercase letter. review_acme_icon therefore starts the underscore group
     * at 0x12e4.
     */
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
     * rewardDateTextView is 0x1318 and this is 0x1326, the widest step in the listing at 14
     * values.
     */
    public static int rg_style_tab_gender = 0x7f0a1326;
    public static int rightArrow = 0x7f0a1328;
    public static int rightArrowImageView = 0x7f0a1329;
    /**
     * rightChevron (0x132b), right_chevron (0x133d) and right_chevron_icon (0x133e) are three
     * separate values. The same holds for rightGuideline and right_guideline.
     */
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
    /**
     * rightWebViewContainer sorts before right_arrow because 'W' precedes '_', so all rightX names
     * take lower values than every right_x name.
     */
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
    /**
     * rl_ names follow every right name because 'l' sorts after 'i'. rl_booking_info is 0x1347,
     * four past right_letter_box at 0x1343.
     */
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
    /**
     * rl_filterlayout1 to 3 are consecutive at 0x1359 to 0x135b. No digit suffix here reaches 10,
     * so string and numeric order agree for these three.
     */
    public static int rl_filterlayout1 = 0x7f0a1359;
    public static int rl_filterlayout2 = 0x7f0a135a;
    public static int rl_filterlayout3 = 0x7f0a135b;
    public static int rl_info = 0x7f0a135c;
    public static int rl_info_area = 0x7f0a135d;
    public static int rl_map_root = 0x7f0a135e;
    /**
     * The icon image fields _1 to _6 (0x135f to 0x1364) come before the root fields _1 to _6
     * (0x1365 to 0x136a) because "img" sorts before "root". Image n and root n therefore always
     * differ by 6.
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
    /**
     * rootArea, rootContainer, rootLayout and rootView precede root_container and root_layout for
     * the same 'uppercase before underscore' rule. rootLayout is 0x1379 while root_layout is
     * 0x137c.
     */
    public static int rootView = 0x7f0a137a;
    public static int root_container = 0x7f0a137b;
    public static int root_layout = 0x7f0a137c;
    public static int root_layout_expanded = 0x7f0a137d;
    public static int root_layout_unexpanded = 0x7f0a137e;
    /**
     * Last and highest value in the class, 0x7f0a137f. A name sorting after it would take a larger
     * low half.
     */
    public static int root_layout_unexpanded_underline = 0x7f0a137f;
}
