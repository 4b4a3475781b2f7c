package com.renvadex.openmenu;

/**
 * Sizes of the open menus' gestures, in dp: a fling faster than flingVelocity dp per second
 * counts (the value OpenMenuMotherView gives its own threshold).
 */
public class MenuDimens {
    public static final float flingVelocity = 40f;
}
