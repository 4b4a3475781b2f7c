/*
 * Copies the generated R.string identifiers into public static int fields with matching names,
 * assigned once at class initialization. A field is passed to Context.getString or
 * TextView.setText, which look up the text for the device's current locale and configuration. The
 * fields are not final, so any code can reassign them.
 */
package co.vellezo.offerwall;

public abstract class StringResources {
    public static int vellezo_ofw_close = R.string.vellezo_ofw_close;
    public static int vellezo_ofw_dns_error_message = R.string.vellezo_ofw_dns_error_message;
    public static int vellezo_ofw_popup_indicator = R.string.vellezo_ofw_popup_indicator;
    public static int vellezo_ofw_share_copy_success_message = R.string.vellezo_ofw_share_copy_success_message;
    public static int vellezo_ofw_share_error_message = R.string.vellezo_ofw_share_error_message;
    public static int vellezo_ofw_video_detail_button_detail_info = R.string.vellezo_ofw_video_detail_button_detail_info;
    public static int vellezo_ofw_video_detail_remain_time_suffix = R.string.vellezo_ofw_video_detail_remain_time_suffix;
    /**
     * The ID stays the same across locales; only the text that getString returns for it changes
     * with the configuration.
     */
    public static int vellezo_ofw_video_dialog_cellular = R.string.vellezo_ofw_video_dialog_cellular;
    public static int vellezo_ofw_video_dialog_not_connected = R.string.vellezo_ofw_video_dialog_not_connected;
    public static int vellezo_ofw_video_dialog_show_disable = R.string.vellezo_ofw_video_dialog_show_disable;
    /**
     * app_name has no vellezo_ofw_ prefix but holds the R.string.app_name ID like the others.
     */
    public static int app_name = R.string.app_name;
}
