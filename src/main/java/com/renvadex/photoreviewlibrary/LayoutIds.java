/*
 * Maps names to Android layout resource ids in static int fields, which are passed to calls that
 * inflate a layout, such as setContentView or LayoutInflater.inflate. The fields are not final, so
 * they are read at run time and cannot be switch case labels, and any assignment changes the
 * layout that every later inflation gets. @LayoutRes lets lint flag a non-layout int where a
 * layout is expected.
 */
package com.renvadex.photoreviewlibrary;

import androidx.annotation.LayoutRes;

public abstract class LayoutIds {
    /**
     * The 15 photoreview_* layouts fill 2131560311 (photoreview_activity) to 2131560325
     * (photoreview_view_cover_image_time_bar) with no gaps, rising in name order.
     */
    @LayoutRes
    public static int photoreview_layout_one_edit_pic = 2131560317;

    @LayoutRes
    public static int photoreview_activity = 2131560311;

    @LayoutRes
    public static int view_attachment = 2131560594;

    @LayoutRes
    public static int layout_configurable_snack_bar = 2131559808;

    @LayoutRes
    public static int photoreview_sticker_list_row_layout = 2131560320;

    @LayoutRes
    public static int photoreview_upload_result_dialog = 2131560323;

    @LayoutRes
    public static int photoreview_info_dialog = 2131560316;

    @LayoutRes
    public static int photoreview_feedback_layout = 2131560315;

    @LayoutRes
    public static int photoreview_cancel_dialog = 2131560313;

    @LayoutRes
    public static int photoreview_lottie_rating_bar = 2131560318;

    @LayoutRes
    public static int layout_review_point_info = 2131559906;

    /**
     * layout_metadata_picker_horizontal, layout_metadata_picker_vertical and
     * layout_metadata_selector are 2131559862, 2131559863 and 2131559864; item_metadata_picker and
     * item_metadata_selector sit apart from them at 2131559776 and 2131559777.
     */
    @LayoutRes
    public static int layout_metadata_picker_horizontal = 2131559862;

    @LayoutRes
    public static int item_metadata_picker = 2131559776;

    @LayoutRes
    public static int layout_metadata_picker_vertical = 2131559863;

    @LayoutRes
    public static int layout_metadata_selector = 2131559864;

    @LayoutRes
    public static int photoreview_view_cover_image_time_bar = 2131560325;

    @LayoutRes
    public static int activity_review_editor = 2131558440;

    @LayoutRes
    public static int photoreview_progress_dialog = 2131560319;

    /**
     * dialog_upload_fail_bottom_sheet and dialog_upload_success_bottom_sheet are adjacent, at
     * 2131559700 and 2131559701.
     */
    @LayoutRes
    public static int dialog_upload_fail_bottom_sheet = 2131559700;

    @LayoutRes
    public static int dialog_metadata_date = 2131559686;

    @LayoutRes
    public static int dialog_metadata_picker = 2131559687;

    @LayoutRes
    public static int photoreview_title_layout = 2131560321;

    @LayoutRes
    public static int item_multiple_choice = 2131559778;

    @LayoutRes
    public static int photoreview_coachmark_edit_one = 2131560314;

    @LayoutRes
    public static int item_epg_guide = 2131559775;

    @LayoutRes
    public static int dialog_upload_success_bottom_sheet = 2131559701;

    @LayoutRes
    public static int dialog_review_note = 2131559696;

    @LayoutRes
    public static int item_metadata_selector = 2131559777;

    @LayoutRes
    public static int activity_product_review = 2131558439;

    @LayoutRes
    public static int photoreview_activity_edit = 2131560312;

    @LayoutRes
    public static int photoreview_video_thumbnail_activity = 2131560324;

    @LayoutRes
    public static int photoreview_upload_progress_dialog = 2131560322;

    @LayoutRes
    public static int dialog_review_remind = 2131559697;

    @LayoutRes
    public static int banner_seller_review_event = 2131558489;

    /**
     * The dialog_* ids run from 2131559685 for dialog_media_picker_bottom_sheet to 2131559701,
     * with gaps, for example from 2131559687 for dialog_metadata_picker to 2131559689 for
     * dialog_pager_bottom_sheet.
     */
    @LayoutRes
    public static int dialog_pager_bottom_sheet = 2131559689;

    @LayoutRes
    public static int dialog_review_inducement = 2131559694;

    @LayoutRes
    public static int dialog_review_inducement_bottom_sheet = 2131559695;

    @LayoutRes
    public static int item_attachment = 2131559772;

    @LayoutRes
    public static int webview_dialog = 2131560644;

    @LayoutRes
    public static int layout_keyboard_accessory_bar = 2131559830;

    @LayoutRes
    public static int dialog_media_picker_bottom_sheet = 2131559685;

    @LayoutRes
    public static int dialog_review_exit_confirm_bottom_sheet = 2131559693;
}
