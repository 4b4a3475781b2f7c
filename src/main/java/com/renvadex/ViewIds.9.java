package com.renvadex;

// View resource ID constants for rows, search, sellers, settings, sold-out and store layouts.
public abstract class ViewIds {
    /**
     * Every field is a static int that is not final, so none is a compile-time constant. None can
     * be a switch case label; branch on these with if/else. Java compiles no copy of a value into
     * a caller, so each read fetches the field at run time, and an assignment here changes what
     * every later reader sees. The class is abstract and declares no instance members, so it is
     * only used through its static fields.
     */
    public static int root_live_alarm_notification_layout=2131366784;
    public static int root_permission_pop_layout=2131366785;
    public static int root_video_auto_start_setting_pop_layout=2131366786;
    public static int root_view=2131366787;
    /**
     * Values are not consecutive: root_view is 2131366787 and roundArea is 2131366789, and nothing
     * here holds 2131366788. Never derive one ID by adding an offset to another.
     */
    public static int roundArea=2131366789;
    public static int roundTabContainer=2131366790;
    /**
     * row01 to row09 are separate IDs from row1 to row9 (row01=2131366793, row1=2131366802). Code
     * that builds or compares these names must use the exact zero-padded or unpadded form, or it
     * reaches a different view.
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
     * ASCII ordering puts row1 between row09 and row10. It also puts row1Item after row19, because
     * 'I' sorts after every digit.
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
    public static int row1Item=2131366813;
    /**
     * Within one numbered family, the number in the name does not give the value's offset. row2 is
     * 2131366814 while row1 is 2131366802, because row10 to row19 and row1Item sort between them.
     */
    public static int row2=2131366814;
    public static int row20=2131366815;
    public static int row2Item=2131366816;
    public static int row3=2131366817;
    /**
     * row20 is followed directly by row30 (2131366815, then row2Item, row3, and 2131366818). This
     * class has no row21 through row29, so any loop over row numbers must skip that range.
     */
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
    public static int row5=2131366839;
    public static int row50=2131366840;
    public static int row6=2131366841;
    public static int row7=2131366842;
    public static int row8=2131366843;
    public static int row9=2131366844;
    /**
     * row_bottom_line sorts after row9 because '_' follows the digits. For the same reason,
     * underscore names come after their camelCase neighbours, as set_address_button does after
     * setProductTitleTextView.
     */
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
     * scrollView (2131366902) and scroll_view (2131366905) are distinct IDs. A layout that
     * declares one is not found by looking up the other. findViewById returns null for an ID the
     * inflated layout does not contain.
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
    /**
     * search_btn (2131366916) is a different ID from searchBtn (2131366908). Keep the spelling
     * that matches the layout being inflated.
     */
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
    /**
     * sell_price (2131367010) and sellPrice (2131367006) are separate IDs. The same applies to
     * sellerImg and seller_img, and to sellerName and seller_name.
     */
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
    /**
     * setProductItemStar1ImageView to setProductItemStar5ImageView happen to be consecutive,
     * 2131367080 to 2131367084. This is only because nothing sorts between them. Look them up by
     * field, not by adding the star index to the first value.
     */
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
     * smallCouponContainer is 2131367221 and single_mart is 2131367164, a jump of 57 with no field
     * in between. The spacing between neighbouring fields gives no meaning to either value.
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
    /**
     * smart_popup_browser_layout (2131367231) and smartPopupBrowserLayout (2131367230) differ only
     * in naming style and are separate IDs.
     */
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
    public static int sort1=2131367259;
    public static int sort1TextView=2131367260;
    public static int sort1_selected_icon=2131367261;
    public static int sort1_text=2131367262;
    public static int sort2=2131367263;
    public static int sort2TextView=2131367264;
    public static int sort2_selected_icon=2131367265;
    public static int sort2_text=2131367266;
    public static int sort3=2131367267;
    public static int sort3_selected_icon=2131367268;
    public static int sort3_text=2131367269;
    public static int sortDividerView=2131367271;
    public static int sortTab=2131367272;
    public static int sortText=2131367273;
    public static int sorting_layout=2131367275;
    public static int sorting_popup_item_container=2131367276;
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
    public static int standardTime=2131367314;
    public static int standard_time_layout=2131367315;
    public static int star=2131367316;
    /**
     * star0 to star5 are six fields, from 2131367317 to 2131367326. They are interleaved with
     * star1ImageView to star5ImageView, so consecutive star fields are two apart, not one. For
     * example, star1=2131367318 and star2=2131367320.
     */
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
    /**
     * start_barrier (2131367349) is distinct from startBarrier (2131367338). A ConstraintLayout
     * barrier or constraint that references one does not resolve to the view carrying the other.
     */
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
    /**
     * store_text (2131367405) and storeText (2131367394) are separate IDs, as are storeName and
     * store_location_name.
     */
    public static int store_text=2131367405;
    public static int style_finder_icon=2131367407;
    public static int subContainer=2131367408;
    public static int subIndex=2131367409;
    public static int subLayerIconImageView=2131367410;
    /**
     * subTab1 to subTab4 are consecutive, from 2131367411 to 2131367414. subText1 to subText3 are
     * consecutive from 2131367416, and subText (2131367415) sits directly before them. Index into
     * these only through the fields, since other numbered groups here are not evenly spaced.
     */
    public static int subTab1=2131367411;
    public static int subTab2=2131367412;
    public static int subTab3=2131367413;
    public static int subTab4=2131367414;
    public static int subText=2131367415;
    public static int subText1=2131367416;
    public static int subText2=2131367417;
    public static int subText3=2131367418;
    public static int subTextLayout=2131367419;
    public static int subTextTextView=2131367420;
    public static int subTextView=2131367421;
    public static int subTitle=2131367422;
    /**
     * subTitle1 (2131367423) and subTitle2 (2131367424) follow subTitle (2131367422). All three
     * are distinct views, so subTitle is not an alias for subTitle1.
     */
    public static int subTitle1=2131367423;
    public static int subTitle2=2131367424;
    public static int subTitleIcon=2131367425;
}
