/*
 * Maps names to Android color resource ids held in static int fields that callers pass to APIs
 * that resolve a color. @ColorRes lets lint flag such an int where another resource type is
 * expected.
 */
package com.renvadex.photoreviewlibrary;

import androidx.annotation.ColorRes;

public abstract class ColorIds {
    @ColorRes
    public static int eleven_st_red = 2131100031;
    @ColorRes
    public static int eleven_st_blue = 2131100030;
    /**
     * g01 to g14 hold 2131100051 to 2131100064, one apart in name order, so g07 is 2131100051 + 6
     * = 2131100057.
     */
    @ColorRes
    public static int g01 = 2131100051;
    @ColorRes
    public static int g02 = 2131100052;
    @ColorRes
    public static int g03 = 2131100053;
    @ColorRes
    public static int g04 = 2131100054;
    @ColorRes
    public static int g05 = 2131100055;
    @ColorRes
    public static int g06 = 2131100056;
    @ColorRes
    public static int g07 = 2131100057;
    @ColorRes
    public static int g08 = 2131100058;
    @ColorRes
    public static int g09 = 2131100059;
    @ColorRes
    public static int g10 = 2131100060;
    @ColorRes
    public static int g11 = 2131100061;
    @ColorRes
    public static int g12 = 2131100062;
    @ColorRes
    public static int g13 = 2131100063;
    @ColorRes
    public static int g14 = 2131100064;
    @ColorRes
    public static int t_blue = 2131100902;
    @ColorRes
    public static int color_review_point_check = 2131099921;
}
