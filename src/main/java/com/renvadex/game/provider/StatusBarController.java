/*
 * Declares operations that switch the status bar between two default states and attach system bar
 * handling to a view.
 */
package com.renvadex.game.provider;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface StatusBarController {
    void applyExpandedStatusBar();

    void applyOpaqueStatusBar();

    void setupSystemBars(AppCompatActivity activity, View view);
}
