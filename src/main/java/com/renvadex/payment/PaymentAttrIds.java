/*
 * Holds resource identifiers as public static int fields read by name elsewhere. The fields are
 * not final, so they are not compile-time constants and cannot serve as switch case labels.
 */
package com.renvadex.payment;

/**
 * Abstract only to prevent instantiation; all members are static.
 */
public abstract class PaymentAttrIds {
    public static int cycle_7 = 2130772004;
    public static int ep_anim_show_left_translate_alpha = 2130772012;
    public static int ep_anim_show_translate_alpha = 2130772013;
    public static int no_change = 2130772038;
    public static int shake = 2130772043;
    public static int slide_down_info = 2130772059;
    public static int slide_left_info = 2130772064;
    public static int slide_no_info = 2130772065;
    public static int slide_right_info = 2130772072;
    public static int slide_up_info = 2130772073;
}
