/*
 * Republishes the library's R.string resource ids as public static int fields of one holder class,
 * one field per id under the same name. Each field is filled from R once, when the JVM first
 * initializes the class on first access to any of its statics, and no other code runs here.
 * Because the fields are not final, they are not compile-time constants, so every read goes to
 * this class at runtime.
 */
package com.renvadex.photoreviewlibrary;

/**
 * It has only static members, so it acts purely as a namespace and is never instantiated directly;
 * a subclass would share these same fields, not get copies.
 */
public abstract class PhotoReviewStringIds {
    /**
     * A non-final field cannot be inlined by javac into callers, and it cannot serve as a switch
     * case label or an annotation argument the way a constant id can.
     */
    public static int header_title = R.string.header_title;
    public static int invalid_review_callback = R.string.invalid_review_callback;
    public static int media_picker_dialog_btn_capture = R.string.media_picker_dialog_btn_capture;
    public static int media_picker_dialog_btn_gallery = R.string.media_picker_dialog_btn_gallery;
    public static int media_picker_dialog_photo = R.string.media_picker_dialog_photo;
    public static int media_picker_dialog_title = R.string.media_picker_dialog_title;
    public static int media_picker_dialog_video = R.string.media_picker_dialog_video;
    public static int permission_info_camera = R.string.permission_info_camera;
    public static int permission_info_camera_mic = R.string.permission_info_camera_mic;
    public static int permission_info_camera_storage = R.string.permission_info_camera_storage;
    public static int photoreview_app_name = R.string.photoreview_app_name;
    public static int photoreview_bottom_btn_sticker = R.string.photoreview_bottom_btn_sticker;
    public static int photoreview_bottom_btn_upload = R.string.photoreview_bottom_btn_upload;
    public static int photoreview_cancel = R.string.photoreview_cancel;
    public static int photoreview_cancel_message = R.string.photoreview_cancel_message;
    public static int photoreview_cancel_title = R.string.photoreview_cancel_title;
    public static int photoreview_complete_message = R.string.photoreview_complete_message;
    /**
     * Every field mirrors the R.string entry of the same name one to one, so a new string resource
     * is reachable through this class only after a matching field is added here.
     */
    public static int photoreview_complete_seller_review_message = R.string.photoreview_complete_seller_review_message;
    public static int photoreview_complete_seller_review_title = R.string.photoreview_complete_seller_review_title;
    public static int photoreview_complete_title = R.string.photoreview_complete_title;
    public static int photoreview_couch_edit_left_top = R.string.photoreview_couch_edit_left_top;
    public static int photoreview_couch_one_edit_bottom_filter = R.string.photoreview_couch_one_edit_bottom_filter;
    public static int photoreview_couch_one_edit_bottom_sticker = R.string.photoreview_couch_one_edit_bottom_sticker;
    public static int photoreview_couch_one_edit_bottom_text = R.string.photoreview_couch_one_edit_bottom_text;
    public static int photoreview_couch_one_edit_bottom_upload = R.string.photoreview_couch_one_edit_bottom_upload;
    public static int photoreview_dialog_cancel = R.string.photoreview_dialog_cancel;
    public static int photoreview_dialog_ok = R.string.photoreview_dialog_ok;
    public static int photoreview_download_sticker = R.string.photoreview_download_sticker;
    public static int photoreview_download_svg = R.string.photoreview_download_svg;
    public static int photoreview_download_thumbnail = R.string.photoreview_download_thumbnail;
    public static int photoreview_edit_text = R.string.photoreview_edit_text;
    /**
     * Since they are public and non-final, any code can reassign these fields at runtime, and
     * later reads then return the new int rather than the value R holds.
     */
    public static int photoreview_epg_confirm_continue = R.string.photoreview_epg_confirm_continue;
    public static int photoreview_epg_confirm_exit = R.string.photoreview_epg_confirm_exit;
    public static int photoreview_epg_confirm_temp_save = R.string.photoreview_epg_confirm_temp_save;
    /**
     * Fields are in ASCII name order, which is why fail_add_picture comes before failed_message
     * (the underscore sorts before 'e'); add new entries in that same order.
     */
    public static int photoreview_fail_add_picture = R.string.photoreview_fail_add_picture;
    public static int photoreview_failed_message = R.string.photoreview_failed_message;
    public static int photoreview_failed_title = R.string.photoreview_failed_title;
    public static int photoreview_guide_button_text = R.string.photoreview_guide_button_text;
    public static int photoreview_guide_button_text_frontier = R.string.photoreview_guide_button_text_frontier;
    public static int photoreview_input_text = R.string.photoreview_input_text;
    public static int photoreview_message_cancel = R.string.photoreview_message_cancel;
    public static int photoreview_message_no = R.string.photoreview_message_no;
    public static int photoreview_message_ok = R.string.photoreview_message_ok;
    public static int photoreview_message_prev = R.string.photoreview_message_prev;
    public static int photoreview_message_save = R.string.photoreview_message_save;
    public static int photoreview_message_upload_cancel = R.string.photoreview_message_upload_cancel;
    public static int photoreview_message_yes = R.string.photoreview_message_yes;
    public static int photoreview_product_default_msg = R.string.photoreview_product_default_msg;
    public static int photoreview_select_star = R.string.photoreview_select_star;
    public static int photoreview_seller_default_msg = R.string.photoreview_seller_default_msg;
    public static int photoreview_sticker_title = R.string.photoreview_sticker_title;
    public static int photoreview_title_seller_rating_bar = R.string.photoreview_title_seller_rating_bar;
    public static int photoreview_title_step1 = R.string.photoreview_title_step1;
    public static int photoreview_title_step1_seller = R.string.photoreview_title_step1_seller;
    public static int photoreview_video_image_select = R.string.photoreview_video_image_select;
    public static int product_satisfaction = R.string.product_satisfaction;
    public static int review_note_title = R.string.review_note_title;
    public static int review_upload_progress_dialog_subtitle = R.string.review_upload_progress_dialog_subtitle;
    public static int review_upload_progress_dialog_title = R.string.review_upload_progress_dialog_title;
    public static int video_thumbnail_picker_close = R.string.video_thumbnail_picker_close;
    public static int video_thumbnail_picker_confirm = R.string.video_thumbnail_picker_confirm;
}
