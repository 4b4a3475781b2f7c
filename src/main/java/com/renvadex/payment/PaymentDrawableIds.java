package com.renvadex.payment;

/**
 * Holds drawable resource identifiers as public static int fields looked up by name. Nothing here
 * derives or checks the values, and since the fields are not final, any code can reassign them.
 */
public abstract class PaymentDrawableIds {
    public static int camera_rotation = 2131231786;
    public static int ep_arrow_left = 2131231999;
    public static int ep_arrow_reset_pin = 2131232000;
    public static int ep_back = 2131232001;
    public static int ep_checkbox = 2131232004;
    public static int ep_checkbox_off = 2131232005;
    public static int ep_checkbox_on = 2131232006;
    public static int ep_circle_bg_shape = 2131232007;
    public static int ep_close = 2131232008;
    public static int ep_exit = 2131232009;
    public static int ep_fpt = 2131232010;
    public static int ep_fpt_circle_bg_shape = 2131232011;
    public static int ep_fpt_off = 2131232012;
    public static int ep_fpt_on = 2131232013;
    public static int ep_gray_round = 2131232014;
    public static int ep_ic_close = 2131232016;
    public static int ep_ic_finger = 2131232017;
    /**
     * ep_loading_0 to ep_loading_29 are thirty fields declared in text order (0, 1, 10…19, 2,
     * 20…29, 3…9), and their values ascend in that same order. For example, ep_loading_2 is one
     * more than ep_loading_19. Build a numeric frame sequence from the digit in each name, not
     * from field or value order.
     */
    public static int ep_loading_0 = 2131232022;
    public static int ep_loading_1 = 2131232023;
    public static int ep_loading_10 = 2131232024;
    public static int ep_loading_11 = 2131232025;
    public static int ep_loading_12 = 2131232026;
    public static int ep_loading_13 = 2131232027;
    public static int ep_loading_14 = 2131232028;
    public static int ep_loading_15 = 2131232029;
    public static int ep_loading_16 = 2131232030;
    public static int ep_loading_17 = 2131232031;
    public static int ep_loading_18 = 2131232032;
    public static int ep_loading_19 = 2131232033;
    public static int ep_loading_2 = 2131232034;
    public static int ep_loading_20 = 2131232035;
    public static int ep_loading_21 = 2131232036;
    public static int ep_loading_22 = 2131232037;
    public static int ep_loading_23 = 2131232038;
    public static int ep_loading_24 = 2131232039;
    public static int ep_loading_25 = 2131232040;
    public static int ep_loading_26 = 2131232041;
    public static int ep_loading_27 = 2131232042;
    public static int ep_loading_28 = 2131232043;
    public static int ep_loading_29 = 2131232044;
    public static int ep_loading_3 = 2131232045;
    public static int ep_loading_4 = 2131232046;
    public static int ep_loading_5 = 2131232047;
    public static int ep_loading_6 = 2131232048;
    public static int ep_loading_7 = 2131232049;
    public static int ep_loading_8 = 2131232050;
    public static int ep_loading_9 = 2131232051;
    /**
     * A separate entry from the thirty numbered frames above.
     */
    public static int ep_loading_anim = 2131232052;
    public static int ep_quantun_logo = 2131232053;
    public static int ep_red_round = 2131232054;
    public static int ep_round_bg_shape = 2131232055;
    public static int ep_round_gray_bg_shape = 2131232056;
    public static int ep_round_red_bg_shape = 2131232057;
    public static int ep_round_white_bg_shape = 2131232058;
    public static int sp_arrow = 2131233655;
    public static int sp_info = 2131233656;
    public static int sp_info_baro = 2131233657;
    public static int sp_next = 2131233658;
}
