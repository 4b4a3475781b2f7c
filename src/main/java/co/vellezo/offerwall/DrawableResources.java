/*
 * Copies the generated R.drawable identifiers into public static int fields, so callers can reach
 * drawables through DrawableResources instead of through R directly. Each field has the same name
 * as the R constant it copies and is assigned once, when the class is first initialized; the class
 * does not read or change the fields after that. The fields are not final, so they are not
 * compile-time constants and cannot be switch case labels. Any code may also reassign a field, and
 * every later reader then sees the new value instead of the R one. A blank line splits the fields
 * into two blocks.
 */
package co.vellezo.offerwall;

/**
 * Abstract with no abstract methods, so it cannot be created with new. Its only role is to hold
 * static fields, which are read as DrawableResources.name.
 */
public abstract class DrawableResources {
    /**
     * Each value is an Android resource ID of the form 0xPPTTEEEE (package, type, entry). Every
     * field here therefore shares the drawable type byte and differs only in the entry part. Pass
     * it to calls such as setImageResource, setBackgroundResource or ContextCompat.getDrawable,
     * which resolve it against the current configuration.
     */
    public static int vellezo_ofw_default_base_button = R.drawable.vellezo_ofw_default_base_button;
    public static int vellezo_ofw_default_base_button_disable = R.drawable.vellezo_ofw_default_base_button_disable;
    public static int vellezo_ofw_default_base_button_disable_radius_10 = R.drawable.vellezo_ofw_default_base_button_disable_radius_10;
    /**
     * The plain, _disable and _enable names here are three independent IDs, and this class does
     * not link them. A caller that shows a button in different states must pick the matching field
     * itself.
     */
    public static int vellezo_ofw_default_base_button_enable = R.drawable.vellezo_ofw_default_base_button_enable;
    public static int vellezo_ofw_dialog_bg = R.drawable.vellezo_ofw_dialog_bg;
    public static int vellezo_ofw_dialog_check_box = R.drawable.vellezo_ofw_dialog_check_box;
    /**
     * Any digits in a name belong to the resource name only. The field's value is the ID assigned
     * by the resource compiler, not that number.
     */
    public static int vellezo_ofw_gradient_black_30 = R.drawable.vellezo_ofw_gradient_black_30;
    public static int vellezo_ofw_gradient_black_50 = R.drawable.vellezo_ofw_gradient_black_50;
    public static int vellezo_ofw_ic_new = R.drawable.vellezo_ofw_ic_new;
    public static int vellezo_ofw_list_call_to_action_button = R.drawable.vellezo_ofw_list_call_to_action_button;
    public static int vellezo_ofw_list_call_to_action_button_disable = R.drawable.vellezo_ofw_list_call_to_action_button_disable;
    public static int vellezo_ofw_list_call_to_action_button_enable = R.drawable.vellezo_ofw_list_call_to_action_button_enable;
    public static int vellezo_ofw_list_item_bg = R.drawable.vellezo_ofw_list_item_bg;
    public static int vellezo_ofw_list_item_cta_bg = R.drawable.vellezo_ofw_list_item_cta_bg;
    public static int vellezo_ofw_list_item_cta_disable_bg = R.drawable.vellezo_ofw_list_item_cta_disable_bg;
    public static int vellezo_ofw_list_item_cta_enable_bg = R.drawable.vellezo_ofw_list_item_cta_enable_bg;
    public static int vellezo_ofw_list_item_divider = R.drawable.vellezo_ofw_list_item_divider;
    /**
     * Field order in this class has no effect: each initializer reads only its own R constant, so
     * moving or sorting lines changes no value.
     */
    public static int vellezo_ofw_bottom_handle = R.drawable.vellezo_ofw_bottom_handle;
    public static int vellezo_ofw_popup_background_bottom_left_radius = R.drawable.vellezo_ofw_popup_background_bottom_left_radius;
    public static int vellezo_ofw_popup_background_bottom_right_radius = R.drawable.vellezo_ofw_popup_background_bottom_right_radius;
    public static int vellezo_ofw_radius_6dp = R.drawable.vellezo_ofw_radius_6dp;
    public static int vellezo_ofw_radius_8dp = R.drawable.vellezo_ofw_radius_8dp;
    /**
     * These fields lack the _ofw_ part seen in the fields above. The names are copied from R as
     * they stand, so renaming a field here breaks its callers but leaves the drawable and its R
     * name unchanged.
     */
    public static int vellezo_tag_button = R.drawable.vellezo_tag_button;
    public static int vellezo_tag_button_disable = R.drawable.vellezo_tag_button_disable;
    public static int vellezo_tag_button_enable = R.drawable.vellezo_tag_button_enable;
    public static int vellezo_tag_button_ripple = R.drawable.vellezo_tag_button_ripple;
    /**
     * The ao_ names are plain ID copies like the rest; nothing in the class groups them beyond
     * their position.
     */
    public static int ao_feed_highlight_badge_bg = R.drawable.ao_feed_highlight_badge_bg;
    public static int ao_list_highlight_badge_bg = R.drawable.ao_list_highlight_badge_bg;

    /**
     * The names in this block carry no shared prefix but are copied from R.drawable the same way.
     * A name that also appears in IdResources or LayoutResources, such as btn_back or
     * loading_indicator, holds a different number there because the type byte of its ID differs.
     */
    public static int bottom_button = R.drawable.bottom_button;
    public static int btn_back = R.drawable.btn_back;
    public static int btn_back_white = R.drawable.btn_back_white;
    public static int btn_retry = R.drawable.btn_retry;
    public static int btn_tagmore_close_x_40 = R.drawable.btn_tagmore_close_x_40;
    public static int btn_tagmore_open_x_40 = R.drawable.btn_tagmore_open_x_40;
    public static int check_box = R.drawable.check_box;
    public static int circle = R.drawable.circle;
    public static int circle_alpha = R.drawable.circle_alpha;
    public static int circle_frame = R.drawable.circle_frame;
    public static int circle_shape = R.drawable.circle_shape;
    public static int circular_progress_bar = R.drawable.circular_progress_bar;
    /**
     * The _01 to _03 suffixes are separate resource names, and the IDs behind them are not
     * promised to be consecutive. Code that steps through them must name each field rather than
     * add one to the first.
     */
    public static int default_loading_indicator_01 = R.drawable.default_loading_indicator_01;
    public static int default_loading_indicator_02 = R.drawable.default_loading_indicator_02;
    public static int default_loading_indicator_03 = R.drawable.default_loading_indicator_03;
    public static int ic_cash_yellow = R.drawable.ic_cash_yellow;
    public static int ic_change_coupon = R.drawable.ic_change_coupon;
    public static int ic_checkbox_selected = R.drawable.ic_checkbox_selected;
    public static int ic_checkbox_unselected = R.drawable.ic_checkbox_unselected;
    public static int ic_coupon_check = R.drawable.ic_coupon_check;
    public static int ic_dropdown = R.drawable.ic_dropdown;
    public static int ic_empty_checkbox = R.drawable.ic_empty_checkbox;
    public static int ic_empty_checkbox_on = R.drawable.ic_empty_checkbox_on;
    public static int ic_home = R.drawable.ic_home;
    public static int ic_home_faq = R.drawable.ic_home_faq;
    public static int ic_home_information = R.drawable.ic_home_information;
    public static int ic_home_next = R.drawable.ic_home_next;
    public static int ic_info = R.drawable.ic_info;
    public static int ic_information = R.drawable.ic_information;
    public static int ic_offerwall_new = R.drawable.ic_offerwall_new;
    public static int ic_question = R.drawable.ic_question;
    public static int ic_video_detail_info_arrow = R.drawable.ic_video_detail_info_arrow;
    public static int ic_video_sound_off = R.drawable.ic_video_sound_off;
    public static int ic_video_sound_on = R.drawable.ic_video_sound_on;
    public static int ico_info_arrow = R.drawable.ico_info_arrow;
    public static int ico_move_to_top = R.drawable.ico_move_to_top;
    public static int img_coupon_effect = R.drawable.img_coupon_effect;
    public static int img_coupon_selected = R.drawable.img_coupon_selected;
    /**
     * As above, the numbered suffixes give no arithmetic link between the four IDs; each is looked
     * up through its own field.
     */
    public static int img_offerwall_loading_01 = R.drawable.img_offerwall_loading_01;
    public static int img_offerwall_loading_02 = R.drawable.img_offerwall_loading_02;
    public static int img_offerwall_loading_03 = R.drawable.img_offerwall_loading_03;
    public static int img_offerwall_loading_04 = R.drawable.img_offerwall_loading_04;
    public static int img_offerwall_refresh = R.drawable.img_offerwall_refresh;
    public static int loading_indicator = R.drawable.loading_indicator;
    public static int path = R.drawable.path;
    public static int product_detail = R.drawable.product_detail;
    /**
     * The renew_ prefix is part of the resource name. These IDs are distinct from the similarly
     * named vellezo_ofw_list_call_to_action_button fields above.
     */
    public static int renew_call_to_action_button = R.drawable.renew_call_to_action_button;
    public static int renew_call_to_action_button_disable = R.drawable.renew_call_to_action_button_disable;
    public static int renew_call_to_action_button_enable = R.drawable.renew_call_to_action_button_enable;
    public static int renew_desc_background = R.drawable.renew_desc_background;
    public static int renew_ic_back = R.drawable.renew_ic_back;
    public static int renew_ic_common_ico_select = R.drawable.renew_ic_common_ico_select;
    public static int renew_ic_common_ico_time = R.drawable.renew_ic_common_ico_time;
    public static int renew_ic_help_request = R.drawable.renew_ic_help_request;
    public static int renew_ic_kakaot_ofw_btn_top = R.drawable.renew_ic_kakaot_ofw_btn_top;
    public static int renew_ic_new_mark = R.drawable.renew_ic_new_mark;
    public static int renew_ofw_btn_top = R.drawable.renew_ofw_btn_top;
    public static int renew_ofw_fixed_bottom_gradient = R.drawable.renew_ofw_fixed_bottom_gradient;
    /**
     * If a drawable is removed from the resources, its R constant disappears and the matching line
     * in this class stops compiling. Removing both together keeps the build working.
     */
    public static int rounded_button = R.drawable.rounded_button;
    public static int rounded_button_dark = R.drawable.rounded_button_dark;
    public static int rounded_input = R.drawable.rounded_input;
    public static int rounded_input_full = R.drawable.rounded_input_full;
    public static int rounded_right_button = R.drawable.rounded_right_button;
    public static int rounded_view = R.drawable.rounded_view;
    public static int selected_card = R.drawable.selected_card;
    public static int selected_rounded_view = R.drawable.selected_rounded_view;
    public static int tag_base_button = R.drawable.tag_base_button;
    public static int tag_base_button_disable = R.drawable.tag_base_button_disable;
    public static int tag_base_button_enable = R.drawable.tag_base_button_enable;
    public static int tag_button_left = R.drawable.tag_button_left;
    /**
     * Last field of the class. A drawable added to the resources only becomes reachable here once
     * a matching line copies its R constant.
     */
    public static int temp_thumb = R.drawable.temp_thumb;
}
