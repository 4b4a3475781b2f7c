/*
 * Copies string resource ids for the media tool's dialogs and buttons from R into static fields
 * when the class is initialized; because the fields are not final, any assignment replaces the id
 * for every later reader.
 */
package com.renvadex.mediatool;

/**
 * MediaTool용 Strings
 */
public abstract class MediaToolStrings {

    public static int mt_notice = R.string.mt_notice;
    public static int mt_confirm = R.string.mt_confirm;
    public static int mt_cancel = R.string.mt_cancel;
    public static int mt_back = R.string.mt_back;
    public static int mt_close = R.string.mt_close;
    public static int mt_register = R.string.mt_register;
    public static int mt_register_complete = R.string.mt_register_complete;
    public static int mt_cancel_registration = R.string.mt_cancel_registration;
    public static int mt_update = R.string.mt_update;
    public static int mt_update_complete = R.string.mt_update_complete;
    public static int mt_unsaved_warning = R.string.mt_unsaved_warning;

    public static int mt_review_point = R.string.mt_review_point;
}
