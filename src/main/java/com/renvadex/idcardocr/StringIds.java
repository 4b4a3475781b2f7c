/*
 * Holds named integer identifiers, one public static int per entry, whose names refer to prompts,
 * labels and error texts. The class is abstract and declares nothing but these fields, so it is
 * only read through its static members, and because the fields are not final each read sees the
 * value currently assigned.
 */
package com.renvadex.idcardocr;

public abstract class StringIds {
    /**
     * Entries are listed out of numeric order; each entry is identified by its value, not by its
     * position in the list.
     */
    public static int skpay_idcardocr_recognize = 2132018451;
    public static int skpay_idcardocr_nation = 2132018445;
    public static int skpay_idcardocr_license_number = 2132018442;
    public static int skpay_idcardocr_camera_error = 2132018431;
    public static int skpay_idcardocr_rrn = 2132018454;
    public static int skpay_idcardocr_arn = 2132018429;
    public static int skpay_idcardocr_name = 2132018444;
    public static int skpay_idcardocr_type = 2132018455;
    public static int skpay_idcardocr_error_text = 2132018437;
    public static int skpay_idcardocr_license_type = 2132018443;
    public static int skpay_idcardocr_error_area_detect_fail = 2132018432;
    public static int skpay_idcardocr_request_permission = 2132018452;
    public static int skpay_idcardocr_error_capture_fail = 2132018433;
    public static int skpay_idcardocr_error_small_area = 2132018436;
    public static int skpay_idcardocr_imageprocessing = 2132018439;
    public static int skpay_idcardocr_noti_focus_01 = 2132018448;
    public static int skpay_idcardocr_image_processing_fail = 2132018438;
    public static int skpay_idcardocr_error_not_focus2 = 2132018435;
    public static int skpay_idcardocr_error_not_focus = 2132018434;
    public static int skpay_idcardocr_noti_focus_02 = 2132018449;
    public static int skpay_idcardocr_bottom_guide = 2132018430;
    public static int skpay_idcardocr_noti_crop_01 = 2132018446;
    public static int skpay_idcardocr_organization = 2132018450;
    public static int skpay_idcardocr_resident_status = 2132018453;
    public static int skpay_idcardocr_issue_date = 2132018440;
    public static int skpay_idcardocr_noti_crop_02 = 2132018447;
    public static int skpay_idcardocr_license_aptitude_date = 2132018441;
}
