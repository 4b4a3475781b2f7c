/*
 * Copies the generated R.layout identifiers into public static int fields, each named like the R
 * constant it copies and assigned once at class initialization. A field is passed to
 * setContentView or LayoutInflater.inflate to build a view tree, after which views inside that
 * tree are found with IdResources fields. The fields are not final, so they are not constants and
 * can be reassigned by any code. A blank line splits them into two blocks.
 */
package co.vellezo.offerwall;

/**
 * Abstract holder of statics only; it is read as LayoutResources.name and never instantiated.
 */
public abstract class LayoutResources {
    /**
     * activity_shared_web and vellezo_activity_shared_web are different layouts with different
     * IDs. Swapping them inflates another tree, whose child IDs may not match what the caller then
     * searches for.
     */
    public static int activity_shared_web = R.layout.activity_shared_web;
    public static int vellezo_activity_offerwall_detail = R.layout.vellezo_activity_offerwall_detail;
    public static int vellezo_activity_offerwall_video_detail = R.layout.vellezo_activity_offerwall_video_detail;
    public static int vellezo_activity_placement = R.layout.vellezo_activity_placement;
    public static int vellezo_activity_shared_web = R.layout.vellezo_activity_shared_web;
    public static int vellezo_activity_web = R.layout.vellezo_activity_web;
    public static int vellezo_fragment_brand_list = R.layout.vellezo_fragment_brand_list;
    public static int vellezo_fragment_landscape_video_detail = R.layout.vellezo_fragment_landscape_video_detail;
    /**
     * Likewise, vellezo_fragment_ofw_list here and fragment_ofw_list further down are separate
     * layouts, not aliases.
     */
    public static int vellezo_fragment_ofw_list = R.layout.vellezo_fragment_ofw_list;
    public static int vellezo_fragment_ofw_list_pager = R.layout.vellezo_fragment_ofw_list_pager;
    public static int vellezo_fragment_portrait_video_detail = R.layout.vellezo_fragment_portrait_video_detail;
    public static int vellezo_fragment_web = R.layout.vellezo_fragment_web;
    public static int vellezo_ofw_banner_ad_item = R.layout.vellezo_ofw_banner_ad_item;
    public static int vellezo_ofw_banner_image_item = R.layout.vellezo_ofw_banner_image_item;
    public static int vellezo_ofw_bullet_list = R.layout.vellezo_ofw_bullet_list;
    public static int vellezo_ofw_default_indicator = R.layout.vellezo_ofw_default_indicator;
    public static int vellezo_ofw_fragment_detail = R.layout.vellezo_ofw_fragment_detail;
    public static int vellezo_ofw_list_brand_banner_item = R.layout.vellezo_ofw_list_brand_banner_item;
    public static int vellezo_ofw_list_brand_footer = R.layout.vellezo_ofw_list_brand_footer;
    public static int vellezo_ofw_list_brand_list_item = R.layout.vellezo_ofw_list_brand_list_item;
    /**
     * Item layouts like this are usually inflated with inflate(id, parent, false). Passing false
     * keeps the new view out of the parent so a list container can attach it itself, while the
     * parent still supplies its layout parameters.
     */
    public static int vellezo_ofw_list_item = R.layout.vellezo_ofw_list_item;
    public static int vellezo_ofw_list_item_empty = R.layout.vellezo_ofw_list_item_empty;
    public static int vellezo_ofw_listview_header = R.layout.vellezo_ofw_listview_header;
    public static int vellezo_ofw_player_view = R.layout.vellezo_ofw_player_view;
    public static int vellezo_ofw_popup = R.layout.vellezo_ofw_popup;
    public static int vellezo_ofw_popup_ad_item = R.layout.vellezo_ofw_popup_ad_item;
    public static int vellezo_ofw_popup_image_item = R.layout.vellezo_ofw_popup_image_item;
    public static int vellezo_ofw_renew_fragment_detail = R.layout.vellezo_ofw_renew_fragment_detail;
    public static int vellezo_ofw_video_detail_info = R.layout.vellezo_ofw_video_detail_info;
    public static int vellezo_ofw_view_list_header = R.layout.vellezo_ofw_view_list_header;
    public static int vellezo_ofw_view_tab_item = R.layout.vellezo_ofw_view_tab_item;
    public static int vellezo_ofw_view_tag_item = R.layout.vellezo_ofw_view_tag_item;
    public static int vellezo_spinner = R.layout.vellezo_spinner;
    public static int vellezo_view_error = R.layout.vellezo_view_error;
    public static int vellezo_view_network_error = R.layout.vellezo_view_network_error;
    public static int adsion_spinner_dropdown_item = R.layout.adsion_spinner_dropdown_item;

    /**
     * The second block lacks the vellezo_ prefix but is copied the same way. Its names can
     * coincide with view IDs, as with view_prepare and loading_indicator, which hold different
     * numbers in IdResources.
     */
    public static int baristar_radio_group = R.layout.baristar_radio_group;
    public static int custom_tab = R.layout.custom_tab;
    public static int fragment_offerwall_list_header = R.layout.fragment_offerwall_list_header;
    public static int fragment_ofw_list = R.layout.fragment_ofw_list;
    public static int fragment_points_history_list = R.layout.fragment_points_history_list;
    public static int fragment_product_detail = R.layout.fragment_product_detail;
    public static int fragment_product_list = R.layout.fragment_product_list;
    public static int fragment_purchase = R.layout.fragment_purchase;
    public static int fragment_purchase_list = R.layout.fragment_purchase_list;
    public static int fragment_user = R.layout.fragment_user;
    public static int loading_indicator = R.layout.loading_indicator;
    public static int offerwall_list_item = R.layout.offerwall_list_item;
    public static int offerwall_list_item_legacy = R.layout.offerwall_list_item_legacy;
    public static int offerwall_listview_footer = R.layout.offerwall_listview_footer;
    public static int offerwall_listview_user_points = R.layout.offerwall_listview_user_points;
    public static int point_history_listview_header = R.layout.point_history_listview_header;
    public static int points_history_list_item = R.layout.points_history_list_item;
    public static int product_list_header = R.layout.product_list_header;
    public static int product_list_item = R.layout.product_list_item;
    public static int product_listview_header = R.layout.product_listview_header;
    public static int purchase_list_item = R.layout.purchase_list_item;
    public static int purchase_listview_header = R.layout.purchase_listview_header;
    public static int renew_ofw_layout_toolbar = R.layout.renew_ofw_layout_toolbar;
    public static int renew_ofw_list_footer = R.layout.renew_ofw_list_footer;
    public static int renew_ofw_list_header = R.layout.renew_ofw_list_header;
    public static int renew_ofw_list_item = R.layout.renew_ofw_list_item;
    public static int renew_ofw_list_item_opt = R.layout.renew_ofw_list_item_opt;
    public static int toolbar_base = R.layout.toolbar_base;
    public static int view_vellezo_dialog = R.layout.view_vellezo_dialog;
    /**
     * Last field. Deleting the layout file removes R.layout.view_prepare, and this line then stops
     * compiling.
     */
    public static int view_prepare = R.layout.view_prepare;
}
