/*
 * Fires a one-shot impression callback the first time a view becomes visible according to a
 * VisibilityTracker. The tracker subscribes to visibility changes, and the impressed flag blocks
 * further callbacks until reset. reset rearms the flag and fires at once if the view is already
 * visible.
 */
package com.skplanet.skpad.benefit.presentation.common;

import android.view.View;

public class ImpressionTracker implements VisibilityTracker.OnVisibilityChangeListener {

    public static interface OnImpressListener {
        void onImpress(View view);
    }

    public final View view;

    public final VisibilityTracker visibilityTracker;

    public final OnImpressListener listener;

    public boolean impressed;

    public ImpressionTracker(View view, float minVisibleRatio, float widthScale, float heightScale, OnImpressListener listener) {
        this(view, new VisibilityTracker(view, minVisibleRatio, widthScale, heightScale), listener);
    }

    public ImpressionTracker(View view, float minVisibleRatio, OnImpressListener listener) {
        this(view, minVisibleRatio, 1.0f, 1.0f, listener);
    }

    /**
     * By default, half of the view's area must be visible, with no scaling.
     */
    public ImpressionTracker(View view, OnImpressListener listener) {
        this(view, 0.5f, listener);
    }

    public ImpressionTracker(View view, VisibilityTracker visibilityTracker, OnImpressListener listener) {
        this.view = view;
        this.visibilityTracker = visibilityTracker;
        this.listener = listener;

        this.visibilityTracker.addOnVisibilityChangeListener(this);
        // Runs after subscribing, so a view already visible at construction is reported
        // immediately instead of waiting for a change.
        reset();
    }

    public boolean isImpressed() {
        return impressed;
    }

    public void reset() {
        this.impressed = false;

        if(visibilityTracker.isVisible()) {
            markImpressed();
        }
    }

    /**
     * Stops visibility updates; impressed keeps its last value.
     */
    public void destroy() {
        this.visibilityTracker.destroy();
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if(visibility && !this.impressed) {
            markImpressed();
        }
    }

    public final void markImpressed() {
        impressed = true;
        this.listener.onImpress(this.view);
    }
}
