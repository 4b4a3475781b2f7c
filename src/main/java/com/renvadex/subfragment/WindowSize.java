/*
 * Keeps static window width, height, a visibility flag and a default span of 8; setHeight writes
 * the shared static height.
 */
package com.renvadex.subfragment;

public final class WindowSize {
    public static final WindowSize instance = new WindowSize();
    public static int width = 0;
    public static int height = 0;
    public static final int DEFAULT_SPAN = 8;
    public static boolean visible = true;

    public final void setHeight(int h) {
        height = h;
    }
}
