/*
 * Exposes two layout resource ids from R as static fields.
 */
package com.renvadex.mediatool;

public abstract class MediaToolLayouts {

    public static int layout_mt_video_player_view = R.layout.layout_mt_video_player_view;
    public static int layout_mt_control_view = R.layout.layout_mt_control_view;

}
