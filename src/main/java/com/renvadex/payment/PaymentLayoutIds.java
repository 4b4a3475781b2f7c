package com.renvadex.payment;

/**
 * Holds layout resource identifiers as public static int fields. The fifteen values ascend by
 * exactly one in declaration order, from sp_activity_auth to sp_popup_alert_view_skpay.
 */
public abstract class PaymentLayoutIds {
    public static int sp_activity_auth = 2131560540;
    public static int sp_activity_web = 2131560541;
    public static int sp_fragment_auth = 2131560542;
    public static int sp_fragment_auth_skpay = 2131560543;
    public static int sp_fragment_auth_skpay_renvadex = 2131560544;
    public static int sp_fragment_bio_auth = 2131560545;
    public static int sp_fragment_bio_auth_empty = 2131560546;
    public static int sp_fragment_bio_auth_popup = 2131560547;
    public static int sp_fragment_fpt = 2131560548;
    public static int sp_fragment_web = 2131560549;
    public static int sp_layout_auth = 2131560550;
    public static int sp_layout_auth_type2 = 2131560551;
    public static int sp_layout_syruppay = 2131560552;
    public static int sp_popup_alert_view = 2131560553;
    public static int sp_popup_alert_view_skpay = 2131560554;
}
