/*
 * Copies the generated R.id view identifiers into public static int fields, one per ID, each with
 * the same name as the R constant it copies. The values are read from R once, when the class is
 * first initialized, and nothing in the class changes them afterward. Callers typically pair these
 * IDs with a layout from LayoutResources: inflate the layout, then look up its child views by
 * these IDs. The fields are not final, so they are not compile-time constants, and any code can
 * overwrite one for every later reader.
 */
package co.vellezo.offerwall;

/**
 * Abstract and memberless apart from statics, so it is never instantiated and is read only as
 * IdResources.name.
 */
public abstract class IdResources {
    /**
     * An ID only identifies a view inside the hierarchy being searched. findViewById with one of
     * these fields returns a matching view below the root it is called on, or null when that
     * hierarchy holds no view with the ID.
     */
    public static int adListView = R.id.adListView;
    /**
     * The field name matches the R entry letter for letter. Changing the spelling here alone would
     * leave R.id.alertMessge as it is and break every caller of this field.
     */
    public static int alertMessge = R.id.alertMessge;
    /**
     * The ao_ fields that follow are plain ID copies; the prefix comes from the resource names,
     * and this class applies no grouping beyond their order.
     */
    public static int ao_detail_root = R.id.ao_detail_root;
    public static int ao_dialog_check_box = R.id.ao_dialog_check_box;
    public static int ao_feed_highlight_badge = R.id.ao_feed_highlight_badge;
    public static int ao_help_web_root = R.id.ao_help_web_root;
    /**
     * The landscape_ and portrait_ sets have parallel names but separate IDs. Code serving both
     * must use the field that belongs to the layout actually inflated; otherwise findViewById
     * returns null unless that layout also declares the other ID.
     */
    public static int ao_landscape_guide_line = R.id.ao_landscape_guide_line;
    public static int ao_landscape_video_bulletList = R.id.ao_landscape_video_bulletList;
    public static int ao_landscape_video_button_text = R.id.ao_landscape_video_button_text;
    public static int ao_landscape_video_cta = R.id.ao_landscape_video_cta;
    public static int ao_landscape_video_event_head = R.id.ao_landscape_video_event_head;
    public static int ao_landscape_video_info = R.id.ao_landscape_video_info;
    public static int ao_landscape_video_info_head = R.id.ao_landscape_video_info_head;
    public static int ao_landscape_video_info_sub_title = R.id.ao_landscape_video_info_sub_title;
    /**
     * Because these values are not constants, a click handler cannot use switch on view.getId()
     * with them; compare with if and else, for example if (id ==
     * IdResources.ao_landscape_video_player_view).
     */
    public static int ao_landscape_video_player_view = R.id.ao_landscape_video_player_view;
    public static int ao_landscape_video_remain_time = R.id.ao_landscape_video_remain_time;
    public static int ao_landscape_video_scroll_view = R.id.ao_landscape_video_scroll_view;
    public static int ao_landscape_video_subtitle = R.id.ao_landscape_video_subtitle;
    public static int ao_landscape_video_title = R.id.ao_landscape_video_title;
    public static int ao_landscape_video_view_event_image = R.id.ao_landscape_video_view_event_image;
    public static int ao_list_container = R.id.ao_list_container;
    public static int ao_list_cta = R.id.ao_list_cta;
    public static int ao_list_highlight_badge = R.id.ao_list_highlight_badge;
    public static int ao_list_icon = R.id.ao_list_icon;
    public static int ao_list_new = R.id.ao_list_new;
    public static int ao_list_subtitle = R.id.ao_list_subtitle;
    public static int ao_list_title = R.id.ao_list_title;
    /**
     * Related names under ao_player_ are still independent IDs. Finding one view gives no access
     * to the others except through their own fields.
     */
    public static int ao_player_sound = R.id.ao_player_sound;
    public static int ao_player_thumbnail = R.id.ao_player_thumbnail;
    public static int ao_player_top_gradation = R.id.ao_player_top_gradation;
    public static int ao_player_video = R.id.ao_player_video;
    public static int ao_popup_close = R.id.ao_popup_close;
    public static int ao_popup_indicator = R.id.ao_popup_indicator;
    public static int ao_popup_pager = R.id.ao_popup_pager;
    public static int ao_popup_weekly_close = R.id.ao_popup_weekly_close;
    public static int ao_portrait_gradation = R.id.ao_portrait_gradation;
    public static int ao_portrait_video_button_text = R.id.ao_portrait_video_button_text;
    public static int ao_portrait_video_cta = R.id.ao_portrait_video_cta;
    public static int ao_portrait_video_detail_info = R.id.ao_portrait_video_detail_info;
    public static int ao_portrait_video_detail_title = R.id.ao_portrait_video_detail_title;
    public static int ao_portrait_video_player = R.id.ao_portrait_video_player;
    public static int ao_portrait_video_remain_time = R.id.ao_portrait_video_remain_time;
    public static int ao_portrait_video_subtitle = R.id.ao_portrait_video_subtitle;
    /**
     * The ao_video_detail_info_ set repeats the endings of the ao_landscape_video_ set, such as
     * _bulletList and _video_title, but each is a separate ID, so the two sets cannot be swapped
     * for each other.
     */
    public static int ao_video_detail_info_handle = R.id.ao_video_detail_info_handle;
    public static int ao_video_detail_info_scroll_view = R.id.ao_video_detail_info_scroll_view;
    public static int ao_video_detail_info_video_bulletList = R.id.ao_video_detail_info_video_bulletList;
    public static int ao_video_detail_info_video_event_head = R.id.ao_video_detail_info_video_event_head;
    public static int ao_video_detail_info_video_info = R.id.ao_video_detail_info_video_info;
    public static int ao_video_detail_info_video_info_head = R.id.ao_video_detail_info_video_info_head;
    public static int ao_video_detail_info_video_info_sub_title = R.id.ao_video_detail_info_video_info_sub_title;
    public static int ao_video_detail_info_video_subtitle = R.id.ao_video_detail_info_video_subtitle;
    public static int ao_video_detail_info_video_title = R.id.ao_video_detail_info_video_title;
    public static int ao_video_detail_info_video_view_event_image = R.id.ao_video_detail_info_video_view_event_image;
    public static int ao_video_detail_root = R.id.ao_video_detail_root;
    public static int ao_web_root = R.id.ao_web_root;
    /**
     * appBarLayout and app_bar are separate entries with separate values. Only the one declared in
     * the searched layout finds a view.
     */
    public static int appBarLayout = R.id.appBarLayout;
    public static int app_bar = R.id.app_bar;
    public static int arrowImage = R.id.arrowImage;
    public static int authLabel = R.id.authLabel;
    public static int authenticationLayout = R.id.authenticationLayout;
    public static int backgroundView = R.id.backgroundView;
    public static int banner = R.id.banner;
    public static int banner_ad_item = R.id.banner_ad_item;
    public static int bottom_view = R.id.bottom_view;
    /**
     * Suffixed twins such as brandNameLabel and brandNameLabel2 are unrelated numbers. The 2 is
     * part of the name, so adding one to the first ID does not give the second.
     */
    public static int brandNameLabel = R.id.brandNameLabel;
    public static int brandNameLabel2 = R.id.brandNameLabel2;
    public static int brand_description = R.id.brand_description;
    public static int brand_icon_image = R.id.brand_icon_image;
    public static int brand_list_cta = R.id.brand_list_cta;
    public static int brand_list_icon = R.id.brand_list_icon;
    public static int brand_list_new = R.id.brand_list_new;
    public static int brand_list_subtitle = R.id.brand_list_subtitle;
    public static int brand_list_title = R.id.brand_list_title;
    public static int brand_main_image = R.id.brand_main_image;
    public static int brand_title = R.id.brand_title;
    /**
     * This holds R.id.btn_back. DrawableResources.btn_back holds R.drawable.btn_back, a different
     * number, so passing the wrong class's field to findViewById or setImageResource compiles but
     * does not find the intended view or drawable.
     */
    public static int btn_back = R.id.btn_back;
    public static int btn_call_to_action = R.id.btn_call_to_action;
    public static int btn_center = R.id.btn_center;
    public static int btn_detail_help = R.id.btn_detail_help;
    public static int btn_help = R.id.btn_help;
    public static int btn_retry = R.id.btn_retry;
    public static int btn_sort = R.id.btn_sort;
    public static int btn_top = R.id.btn_top;
    /**
     * bulletList is distinct from the longer ao_..._bulletList IDs above. A layout that uses only
     * the longer form has no view under this ID.
     */
    public static int bulletList = R.id.bulletList;
    public static int buttons = R.id.buttons;
    public static int cancelButton = R.id.cancelButton;
    public static int chooseProductButton = R.id.chooseProductButton;
    public static int codeAuthButton = R.id.codeAuthButton;
    public static int codeAuthInput = R.id.codeAuthInput;
    public static int confirmCheck = R.id.confirmCheck;
    public static int container = R.id.container;
    public static int contentFrame = R.id.contentFrame;
    public static int contractButton = R.id.contractButton;
    public static int coordinatorLayout = R.id.coordinatorLayout;
    public static int currentSaveLabel = R.id.currentSaveLabel;
    public static int dateLabel = R.id.dateLabel;
    public static int denominatorLabel = R.id.denominatorLabel;
    public static int denominatorLabel2 = R.id.denominatorLabel2;
    public static int descDetailLabel = R.id.descDetailLabel;
    public static int descTitleLabel = R.id.descTitleLabel;
    public static int detailButton = R.id.detailButton;
    public static int divider = R.id.divider;
    public static int drawer_layout = R.id.drawer_layout;
    public static int durationLabel = R.id.durationLabel;
    /**
     * empty and empty_img are two separate IDs, and findViewById looks each one up on its own.
     */
    public static int empty = R.id.empty;
    public static int empty_img = R.id.empty_img;
    public static int errorIcon = R.id.errorIcon;
    public static int event_head = R.id.event_head;
    public static int event_wrapper = R.id.event_wrapper;
    public static int footer = R.id.footer;
    /**
     * The digits in these guide names are part of the resource names, not values the code derives
     * anything from.
     */
    public static int guide_vertical_begin_18 = R.id.guide_vertical_begin_18;
    public static int guide_vertical_end_18 = R.id.guide_vertical_end_18;
    public static int header = R.id.header;
    public static int header1 = R.id.header1;
    public static int header2 = R.id.header2;
    public static int header3 = R.id.header3;
    public static int horizontalScrollView = R.id.horizontalScrollView;
    public static int icon = R.id.icon;
    public static int image = R.id.image;
    public static int image_detail = R.id.image_detail;
    public static int image_icon = R.id.image_icon;
    public static int image_thumb = R.id.image_thumb;
    /**
     * indicator_01 to indicator_03 are three separate IDs; code that walks them must list each
     * field, since their numbers are not promised to follow on.
     */
    public static int indicator_01 = R.id.indicator_01;
    public static int indicator_02 = R.id.indicator_02;
    public static int indicator_03 = R.id.indicator_03;
    public static int indicator_wrapper = R.id.indicator_wrapper;
    public static int info = R.id.info;
    public static int infoImage = R.id.infoImage;
    public static int infoLabel = R.id.infoLabel;
    public static int infoView = R.id.infoView;
    public static int info_group = R.id.info_group;
    public static int info_head = R.id.info_head;
    public static int info_image = R.id.info_image;
    public static int info_title = R.id.info_title;
    public static int info_wrapper = R.id.info_wrapper;
    public static int innerView = R.id.innerView;
    public static int iv_mark_new = R.id.iv_mark_new;
    public static int layout_title = R.id.layout_title;
    public static int lbl_available_reward = R.id.lbl_available_reward;
    public static int lbl_counter = R.id.lbl_counter;
    public static int lbl_prefix = R.id.lbl_prefix;
    public static int lbl_reward = R.id.lbl_reward;
    public static int lbl_reward_name = R.id.lbl_reward_name;
    public static int lbl_subtitle = R.id.lbl_subtitle;
    public static int lbl_support = R.id.lbl_support;
    public static int lbl_title = R.id.lbl_title;
    public static int lbl_title2 = R.id.lbl_title2;
    public static int lbl_title3 = R.id.lbl_title3;
    public static int lbl_title4 = R.id.lbl_title4;
    public static int linearLayout = R.id.linearLayout;
    public static int linearLayout2 = R.id.linearLayout2;
    /**
     * loading_indicator also names a drawable and a layout. The three fields share a name but hold
     * three different IDs, one per resource type.
     */
    public static int loading_indicator = R.id.loading_indicator;
    public static int messageLabel = R.id.messageLabel;
    public static int middle_section = R.id.middle_section;
    public static int myRewardName = R.id.myRewardName;
    public static int numeratorLabel = R.id.numeratorLabel;
    public static int numeratorLabel2 = R.id.numeratorLabel2;
    public static int obelusLabel = R.id.obelusLabel;
    public static int obelusLabel2 = R.id.obelusLabel2;
    public static int offerwall_ads_list = R.id.offerwall_ads_list;
    public static int pager = R.id.pager;
    public static int participate = R.id.participate;
    public static int phoneNumLabel = R.id.phoneNumLabel;
    public static int pointsLabel = R.id.pointsLabel;
    public static int productInfoLayout = R.id.productInfoLayout;
    public static int productNameLabel = R.id.productNameLabel;
    public static int productNameLabel2 = R.id.productNameLabel2;
    public static int product_list = R.id.product_list;
    public static int progressBar = R.id.progressBar;
    public static int purchaseButton = R.id.purchaseButton;
    public static int refresh_layout = R.id.refresh_layout;
    public static int rightButton = R.id.rightButton;
    /**
     * The sample1 to sample6 names are copied from R as they stand, with no numeric relation
     * between their values.
     */
    public static int sample1 = R.id.sample1;
    public static int sample2 = R.id.sample2;
    public static int sample3 = R.id.sample3;
    public static int sample4 = R.id.sample4;
    public static int sample5 = R.id.sample5;
    public static int sample6 = R.id.sample6;
    public static int scrollView = R.id.scrollView;
    public static int second_messageLabel = R.id.second_messageLabel;
    public static int sendMessageButton = R.id.sendMessageButton;
    public static int shadow = R.id.shadow;
    /**
     * subTitle, sub_title and subtitle differ only in case or underscore. Java names are case
     * sensitive, so these are three separate fields holding three separate IDs.
     */
    public static int subTitle = R.id.subTitle;
    public static int sub_title = R.id.sub_title;
    public static int submitButton = R.id.submitButton;
    public static int subtitle = R.id.subtitle;
    public static int tabBar = R.id.tabBar;
    public static int tabLayout = R.id.tabLayout;
    public static int tabLayout2 = R.id.tabLayout2;
    public static int tabLayoutScrollView = R.id.tabLayoutScrollView;
    public static int tab_wrapper = R.id.tab_wrapper;
    public static int tagListView = R.id.tagListView;
    public static int tagListWrapper = R.id.tagListWrapper;
    public static int tasksContainer = R.id.tasksContainer;
    /**
     * Names such as te2 and testes3 are kept exactly as in R, since any other spelling would not
     * compile against R.id.
     */
    public static int te2 = R.id.te2;
    public static int termsButton = R.id.termsButton;
    public static int termsInput = R.id.termsInput;
    public static int testes3 = R.id.testes3;
    public static int textView = R.id.textView;
    public static int thumbnailCover = R.id.thumbnailCover;
    public static int thumbnailCover2 = R.id.thumbnailCover2;
    public static int timerLabel = R.id.timerLabel;
    public static int title = R.id.title;
    public static int titleLabel = R.id.titleLabel;
    public static int toolbar = R.id.toolbar;
    public static int totalRewardLabel = R.id.totalRewardLabel;
    public static int totalRewardWrapper = R.id.totalRewardWrapper;
    public static int tv_description = R.id.tv_description;
    public static int txt_name = R.id.txt_name;
    public static int user_points = R.id.user_points;
    /**
     * view through view6 follow the same rule as other numbered names: each is its own ID, and the
     * numbers say nothing about the values.
     */
    public static int view = R.id.view;
    public static int view2 = R.id.view2;
    public static int view3 = R.id.view3;
    public static int view4 = R.id.view4;
    public static int view6 = R.id.view6;
    public static int view_bottom_line = R.id.view_bottom_line;
    public static int view_bottom_line1 = R.id.view_bottom_line1;
    public static int view_content = R.id.view_content;
    public static int view_counter_anim = R.id.view_counter_anim;
    public static int view_event_image = R.id.view_event_image;
    public static int view_info = R.id.view_info;
    public static int view_offerwall = R.id.view_offerwall;
    /**
     * view_prepare also exists in LayoutResources, where it is a layout ID. Inflating that layout
     * and then searching for this view ID are separate steps with separate numbers.
     */
    public static int view_prepare = R.id.view_prepare;
    public static int view_support = R.id.view_support;
    public static int view_user = R.id.view_user;
    public static int view_web = R.id.view_web;
    public static int web = R.id.web;
    public static int wrapperView = R.id.wrapperView;
    public static int wrapper_content = R.id.wrapper_content;
    /**
     * Last field. If an ID is removed from every layout and resource file, R.id loses it and the
     * matching line here stops compiling.
     */
    public static int wrapper_inner = R.id.wrapper_inner;
}
