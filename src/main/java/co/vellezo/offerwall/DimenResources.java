/*
 * Holds int IDs for dimension entries as public static, non-final fields, with values that rise
 * strictly from the top of the list to the bottom.
 */
package co.vellezo.offerwall;

public abstract class DimenResources {
    /**
     * The sixteen vellezo_ofw fields rise by one in name order, from 2131165270 to 2131165285.
     * default_radius and default_radius2 are separate IDs, 2131165273 and 2131165274.
     */
    public static int vellezo_ofw_action_bar_height = 2131165270;
    public static int vellezo_ofw_bullet_list_bottom_margin = 2131165271;
    public static int vellezo_ofw_call_to_action_button_radius = 2131165272;
    public static int vellezo_ofw_default_radius = 2131165273;
    public static int vellezo_ofw_default_radius2 = 2131165274;
    public static int vellezo_ofw_detail_call_to_action_button_radius = 2131165275;
    public static int vellezo_ofw_dialog_corner_radius = 2131165276;
    public static int vellezo_ofw_list_call_to_action_button_radius = 2131165277;
    public static int vellezo_ofw_list_item_cta_radius = 2131165278;
    public static int vellezo_ofw_list_item_radius = 2131165279;
    public static int vellezo_ofw_popup_radius = 2131165280;
    public static int vellezo_ofw_view_tag_item_padding_horizontal = 2131165281;
    public static int vellezo_ofw_view_tag_item_padding_vertical = 2131165282;
    public static int vellezo_ofw_view_tag_item_radius = 2131165283;
    public static int vellezo_ofw_view_tag_item_stroke = 2131165284;
    public static int vellezo_ofw_view_tag_item_text_size = 2131165285;
    /**
     * The last five fields are sparse, although tab_margin, tag_gap and tag_height are contiguous,
     * from 2131166284 to 2131166286.
     */
    public static int default_drawable_padding = 2131165371;
    public static int first_tag_gap = 2131165491;
    public static int tab_margin = 2131166284;
    public static int tag_gap = 2131166285;
    public static int tag_height = 2131166286;
}
