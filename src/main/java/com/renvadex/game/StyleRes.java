/*
 * Style and theme resource IDs kept as static ints, for calls that take a theme ID.
 */
package com.renvadex.game;

public abstract class StyleRes {
    public static int NoFloatingBottomSheetDialogTheme = 2132083263;
    public static int SmallPopup = 2132083407;
    public static int StandardPopup = 2132083409;
    public static int Theme_AppCompat_Transparent_NoActionBar = 2132083565;
}
