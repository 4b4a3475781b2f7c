package com.renvadex.payment;

/**
 * Holds string resource identifiers as public static int fields read by name.
 */
public abstract class PaymentStringIds {
    public static int build_target = 2132017282;
    public static int cardrecognized_oss = 2132017294;
    public static int skpay_oss = 2132018456;
    public static int skpay_oss_1 = 2132018457;
    public static int sp_pin_auth_guide = 2132018459;
    public static int syruppay_oss = 2132018472;
}
