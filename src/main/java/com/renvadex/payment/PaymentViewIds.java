package com.renvadex.payment;

/**
 * Holds view identifiers as public static int fields used to look up views by name. Because the
 * fields are not final, they cannot be used as switch case labels, so callers must compare them
 * with if chains.
 */
public abstract class PaymentViewIds {
    public static int bt_cancel = 2131362505;
    public static int bt_confirm = 2131362506;
    public static int bt_negative = 2131362509;
    public static int bt_positive = 2131362510;
    public static int cb_reg_bio = 2131362805;
    public static int cb_reg_device = 2131362806;
    public static int ep_iv_before = 2131363613;
    public static int ep_iv_exit = 2131363614;
    public static int ep_lo_title = 2131363615;
    public static int ep_tv_title = 2131363616;
    public static int fragment_container = 2131363900;
    public static int iv_close = 2131364592;
    public static int iv_fpt = 2131364625;
    public static int iv_image = 2131364632;
    public static int iv_loading = 2131364635;
    public static int keypad_pin_view = 2131364671;
    public static int keypad_view = 2131364672;
    public static int lo_baro_guide = 2131365095;
    public static int lo_bio_auth_view = 2131365096;
    public static int lo_loading = 2131365097;
    public static int lo_option = 2131365098;
    public static int lo_reg_bio = 2131365099;
    public static int lo_reg_device = 2131365100;
    public static int main_layout = 2131365167;
    public static int nf_num_view = 2131365499;
    public static int pin = 2131365854;
    /**
     * The six pin_index fields ascend by one, so pin_index_0 + i equals pin_index_i for i from 0
     * to 5. The value just before pin_index_0 is not pin, whose value is two lower.
     */
    public static int pin_index_0 = 2131365856;
    public static int pin_index_1 = 2131365857;
    public static int pin_index_2 = 2131365858;
    public static int pin_index_3 = 2131365859;
    public static int pin_index_4 = 2131365860;
    public static int pin_index_5 = 2131365861;
    public static int popup_divide = 2131365938;
    /**
     * Shares its name with PaymentLayoutIds.sp_layout_syruppay but has a different value, so the
     * view id and the layout id cannot be swapped.
     */
    public static int sp_layout_syruppay = 2131367279;
    public static int tv_baro_contents = 2131368065;
    public static int tv_content = 2131368111;
    public static int tv_device_guide = 2131368125;
    public static int tv_guide = 2131368156;
    public static int tv_message = 2131368190;
    public static int tv_option = 2131368211;
    public static int tv_pin = 2131368215;
    public static int tv_retry = 2131368231;
    public static int tv_title = 2131368277;
    public static int tv_title_guide = 2131368284;
    /**
     * web_view and wv_main are two distinct ids, so a lookup must use the one the inflated layout
     * declares.
     */
    public static int web_view = 2131368518;
    public static int wv_main = 2131368561;
}
