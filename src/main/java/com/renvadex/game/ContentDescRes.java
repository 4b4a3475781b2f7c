/*
 * Three string resource IDs; read them with getString before use.
 */
package com.renvadex.game;

public abstract class ContentDescRes {
    public static int accessibility_close_btn = 2132017183;
    public static int message_cancel = 2132017647;
    public static int message_ok = 2132017662;
}
