/*
 * Mirrors view ids from R for the media tool's player screen into static fields, so code looks up
 * player views through one class.
 */
package com.renvadex.mediatool;

public abstract class MediaToolViewIds {

    public static int playerView = R.id.playerView;
    public static int playContainer = R.id.playContainer;
    public static int playController = R.id.playController;

    public static int closeButton = R.id.closeButton;

    // exoplayer
    public static int exo_position = R.id.exo_position;
    public static int exo_duration = R.id.exo_duration;
    public static int exo_progress = R.id.exo_progress;
    public static int exo_play_pause_custom = R.id.exo_play_pause_custom;



}
