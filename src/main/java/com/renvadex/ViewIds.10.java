package com.renvadex;

/**
 * View resource ID constants for sub-title, tab, text, title, tooltip and touch views.
 */
public abstract class ViewIds {
    
	/**
	 * Every field here is a plain public static int, not final, so it is not a compile-time
	 * constant. None of them can be a switch case label or an annotation value. Each one is copied
	 * from R.id once, when ViewIds is first initialized, and later changes to R.id are not seen.
	 * Any code can reassign a field, and every reader after that sees the new value. No field
	 * depends on another, so the order of these declarations does not change any value.
	 */
	public static int subTitleLayout = R.id.subTitleLayout;
	public static int subTitleText = R.id.subTitleText;
	/**
	 * subTitleView, subTitleText, sub_title_text, subtitleText and subtitle_text are five separate
	 * fields, each bound to its own R.id name. They differ only in case or underscores, so a
	 * lookup through the wrong one finds no view or a different view in the same layout.
	 */
	public static int subTitleView = R.id.subTitleView;
	public static int subToolBar = R.id.subToolBar;
	/**
	 * Fields with a sub_ prefix are separate R.id names from the subTitle and subtitle groups that
	 * follow. Sharing a prefix does not make two of them the same view.
	 */
	public static int sub_dot = R.id.sub_dot;
	public static int sub_item_layout = R.id.sub_item_layout;
	public static int sub_label = R.id.sub_label;
	public static int sub_link_icon = R.id.sub_link_icon;
	public static int sub_msg = R.id.sub_msg;
	public static int sub_text = R.id.sub_text;
	public static int sub_title = R.id.sub_title;
	public static int sub_title_area = R.id.sub_title_area;
	public static int sub_title_icon = R.id.sub_title_icon;
	public static int sub_title_info = R.id.sub_title_info;
	public static int sub_title_text = R.id.sub_title_text;
	public static int submitTextView = R.id.submitTextView;
	public static int subscribe = R.id.subscribe;
	public static int subtext_area = R.id.subtext_area;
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
	 * tab0 and the two-digit tab01 to tab06 are separate names. tab01 is not tab1 and tab02 is not
	 * tab2, so a loop that builds names from an index must match the digit width of the set it
	 * means.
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
	/**
	 * tab0container is all lowercase, while the tab1 and tab2 entries have both tab1Container and
	 * tab1container. Case matters in Java field names and in R.id names, so these are separate
	 * fields.
	 */
	public static int tab0container = R.id.tab0container;
	public static int tab0line = R.id.tab0line;
	public static int tab1 = R.id.tab1;
	/**
	 * tab1Container and tab1container below are two fields with two R.id entries. Renaming one to
	 * match the other's case would point it at a different view.
	 */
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
	/**
	 * tabContainer, tab_container and the tab_container_under_3 and tab_container_more_than_3
	 * groups are each their own R.id entry. The numbers in those names are part of the names and
	 * are not checked by any code in this class.
	 */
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
	/**
	 * The three under_3 tab fields are indexed 1 to 3 and sit apart from tab1, tab2 and tab3
	 * above. Each set holds its own R.id values.
	 */
	public static int tab_container_under_3_tab1 = R.id.tab_container_under_3_tab1;
	public static int tab_container_under_3_tab2 = R.id.tab_container_under_3_tab2;
	public static int tab_container_under_3_tab3 = R.id.tab_container_under_3_tab3;
	public static int tab_hScrollView = R.id.tab_hScrollView;
	/**
	 * tab_layout_1 to tab_layout_5 start at 1, while tab0 to tab6 start at 0. Any index-to-field
	 * mapping has to account for that offset.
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
	public static int test_device_off = R.id.test_device_off;
	public static int test_device_on = R.id.test_device_on;
	public static int test_tv_cookie_info = R.id.test_tv_cookie_info;
	/**
	 * R here has no qualifier and there is no import, so it resolves to com.renvadex.R. text,
	 * title, top and toggle therefore hold the application's own ids, even where android.R.id has
	 * a member with the same name.
	 */
	public static int text = R.id.text;
	/**
	 * text0 and text00 to text08 are separate fields, and so are text1 to text7 and text_1 to
	 * text_3. Note that text00 and text0 are two different names.
	 */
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
	 * Each textN_layout is its own R.id entry beside textN. Holding one does not give the other.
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
	/**
	 * text_1 to text_3 use an underscore and stand apart from text1 to text3 above.
	 */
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
	 * title, title0 to title6, title_00 to title_04, titleText, title_text and titleTextView are
	 * all separate R.id names. title_00 is not title0, and title1Text is not title1_text.
	 */
	public static int title = R.id.title;
	public static int title0 = R.id.title0;
	public static int title1 = R.id.title1;
	public static int title1Text = R.id.title1Text;
	/**
	 * title1_1, title1_2, title2_1 and title2_2 are separate fields from title1 and title2. The
	 * suffix after the underscore is part of the name.
	 */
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
	 * The two-digit title_00 to title_04 start at 00, while title0 to title6 use one digit. A name
	 * built from an index has to use the same width as the set it targets.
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
	/**
	 * titlebar_title, title_bar and titleView differ only in spelling. Each is bound to its own
	 * R.id entry.
	 */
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
	public static int toolTipView = R.id.toolTipView;
	public static int toolbarLayout = R.id.toolbarLayout;
	public static int toolbar_dialog_empty_button = R.id.toolbar_dialog_empty_button;
	public static int toolbar_dialog_empty_button_text = R.id.toolbar_dialog_empty_button_text;
	public static int toolbar_dialog_empty_subtext = R.id.toolbar_dialog_empty_subtext;
	public static int toolbar_dialog_empty_text = R.id.toolbar_dialog_empty_text;
	public static int toolbar_dialog_layer_list = R.id.toolbar_dialog_layer_list;
	public static int toolbar_dialog_layer_nothing = R.id.toolbar_dialog_layer_nothing;
	/**
	 * tooltip1 and tooltip2, tooltipView, tooltip_view and toolTipView are five distinct fields.
	 * toolTipView has a capital T in Tip and the others do not.
	 */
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
	/**
	 * topSpace, top_space and top_spacer are three separate R.id names.
	 */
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
	 * touch1 to touch5 start at 1, and none of them is the same entry as touchArea.
	 */
	public static int touch1 = R.id.touch1;
	public static int touch2 = R.id.touch2;
	public static int touch3 = R.id.touch3;
	public static int touch4 = R.id.touch4;
	public static int touch5 = R.id.touch5;
	public static int touchArea = R.id.touchArea;
}
