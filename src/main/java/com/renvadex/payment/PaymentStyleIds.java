package com.renvadex.payment;

/**
 * Holds style resource identifiers as public static int fields.
 */
public abstract class PaymentStyleIds {
    public static int CustomDialogTheme = 2132083176;
    public static int Theme_AppCompat_Transparent_NoActionBar = 2132083565;
}
