/*
 * Color resource IDs kept as static ints. Each is an ID, not an ARGB value, so resolve it first,
 * for example with ContextCompat.getColor, before setting it on a view.
 */
package com.renvadex.game;

public abstract class ColorRes2 {
    public static int eleven_st_red = 2131100031;
    public static int g01 = 2131100051;
    public static int g02 = 2131100052;
    public static int g03 = 2131100053;
    public static int g04 = 2131100054;
    public static int g05 = 2131100055;
    public static int g06 = 2131100056;
    public static int g07 = 2131100057;
    public static int g08 = 2131100058;
    public static int g09 = 2131100059;
    public static int g10 = 2131100060;
    public static int g11 = 2131100061;
    public static int g12 = 2131100062;
    public static int g13 = 2131100063;
    public static int g14 = 2131100064;

}
