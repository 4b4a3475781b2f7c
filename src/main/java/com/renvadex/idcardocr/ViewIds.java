/*
 * Holds named integer identifiers, one public static int per entry, whose names refer to views.
 * The class is abstract and has only these non-final static fields.
 */
package com.renvadex.idcardocr;

public abstract class ViewIds {
    /**
     * Order here does not follow the numeric values.
     */
    public static int content_height = 2131363112;
    public static int popup_content_title = 2131365935;
    public static int exit = 2131363653;
    public static int tv_camera_text_bottom = 2131368082;
    public static int tv_camera_text_bottom2 = 2131368083;
    public static int tv_camera_text_top = 2131368084;
    public static int root_container = 2131366779;
    public static int camera_view = 2131362684;
    public static int bottom_text_container = 2131362395;
    public static int bottom_guide = 2131362382;
    public static int expand_less = 2131363717;
    public static int expand_more = 2131363718;
    public static int popup_container = 2131365933;
    public static int popup_confirm = 2131365932;
}
