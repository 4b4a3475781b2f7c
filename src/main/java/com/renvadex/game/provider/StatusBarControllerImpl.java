/*
 * Drives one SystemBarCompat instance, created with this object, to set default status and edge
 * bar states and to set up system bars for an activity's view.
 */
package com.renvadex.game.provider;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvadex.util.EdgeArea;
import com.renvadex.util.StatusBarArea;
import com.renvadex.util.SystemBarCompat;

public final class StatusBarControllerImpl implements StatusBarController {
    /**
     * Tag passed along with each default-state change.
     */
    public final String statusBarTag = "StatusBarHandlerImpl";
    public final SystemBarCompat systemBarCompat = new SystemBarCompat();

    @Override
    public void applyExpandedStatusBar() {
        // Both state methods use the same NotExpandColorEdge edge area; only the status bar area
        // differs between them.
        this.systemBarCompat.setDefaultStates(new StatusBarArea.ExpandEdge(true), new EdgeArea.NotExpandColorEdge(), this.statusBarTag);
    }

    @Override
    public void applyOpaqueStatusBar() {
        this.systemBarCompat.setDefaultStates(new StatusBarArea.NotExpandEdge(-16777216, true), new EdgeArea.NotExpandColorEdge(), this.statusBarTag);
    }

    @Override
    public void setupSystemBars(AppCompatActivity activity, View view) {
        this.systemBarCompat.setupWithView(activity, view);
    }
}
