/*
 * Tracks whether a view counts as visible and notifies listeners only when that state changes. A
 * view counts as visible only if it is attached, shown, covering enough of its scaled area on
 * screen, on an interactive screen, and in a focused window (the focus check is skipped for an
 * input method service context). The check reruns before every draw, on window focus changes, on
 * attach and detach, and on scale updates. Attach registers the tree observers and detach removes
 * them.
 */
package com.skplanet.skpad.benefit.presentation.common;

import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collection;

public class VisibilityTracker implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visibility);
    }

    public final View view;

    public boolean visible;

    public boolean attached;

    public final float minVisibleRatio;

    /**
     * A raw collection; each element is cast to OnVisibilityChangeListener when notified.
     */
    public final Collection listeners;

    /**
     * True while the pre-draw and focus listeners are registered on the view's observer;
     * registerObservers checks it to avoid registering twice.
     */
    public boolean listening;

    public ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    /**
     * Multipliers applied to the view's height and width to get the area that the visible ratio is
     * measured against.
     */
    public float scaleX;
    public float scaleY;

    public VisibilityTracker(View view) {
        // With a ratio of zero, any visible rectangle passes the area check as long as the view
        // has a non-zero size.
        this(view, 0);
    }

    public VisibilityTracker(View view, float minVisibleRatio) {
        this(view, minVisibleRatio, 1.0f, 1.0f);
    }


    public VisibilityTracker(View view, float minVisibleRatio, float widthScale, float heightScale) {
        this.view = view;
        this.attached = ViewCompat.isAttachedToWindow(view);
        this.minVisibleRatio = minVisibleRatio;
        this.listeners = new ArrayList();

        this.scaleX = widthScale;
        this.scaleY = heightScale;
        // The starting state is computed without notifying anyone, since no listener is registered
        // yet.
        this.visible = isViewVisible(view);

        view.addOnAttachStateChangeListener(this);
        registerObservers();
    }

    public void addOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        listeners.add(listener);
    }

    public final void registerObservers() {
        if(view == null) {
            return;
        }

        if(listening) {
            return;
        }

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Nothing is registered through a missing or dead observer; onViewAttachedToWindow tries
        // again later.
        if(viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return;
        }

        viewTreeObserver.addOnPreDrawListener(this);
        viewTreeObserver.addOnWindowFocusChangeListener(focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                updateVisibility();
            }
        });

        listening = true;
    }

    public final void unregisterObservers() {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if(viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return;
        }

        viewTreeObserver.removeOnPreDrawListener(this);
        try {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listening = false;
    }

    public final void updateVisibility() {

        // Listeners hear only transitions, so becoming visible while already visible, or hidden
        // while already hidden, sends nothing.
        if(attached && isViewVisible(view)) {
            if(!visible) {
                visible = true;
                for(Object listener : listeners) {
                    ((OnVisibilityChangeListener)listener).onVisibilityChanged(true);
                }
            }
        } else {
            if(visible) {
                visible = false;
                for(Object listener : listeners) {
                    ((OnVisibilityChangeListener)listener).onVisibilityChanged(false);
                }
            }
        }
    }

    public final boolean isScreenInteractive(Context context) {
        if (context == null) {
            return false;
        }

        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // If no PowerManager is available, the screen is treated as interactive.
        return powerManager == null || powerManager.isInteractive();
    }

    public final boolean isViewVisible(View view) {
        if (!view.isShown()) {
            return false;
        }

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }

        int visibleViewArea = rect.height() * rect.width();
        // Example: a 100x200 view with scale 1.0 and ratio 0.5 has a total area of 20000, so at
        // least 10000 on-screen pixels are needed. With scale 0.5 on both axes, the total drops to
        // 5000 and the threshold to 2500.
        int totalViewArea = (int) (view.getHeight() * scaleY * view.getWidth() * scaleX);
        float minVisibleArea = minVisibleRatio * totalViewArea;

        // A view with zero size is never visible.
        if(totalViewArea <= 0 || visibleViewArea < minVisibleArea) {
            return false;
        }


        Context context = view.getContext();
        if(context == null) {
            return false;
        }

        if(!isScreenInteractive(context)) {
            return false;
        }

        boolean hasFocus = false;
        if(context instanceof InputMethodService) {
            hasFocus = true;
        } else {
            hasFocus = view.hasWindowFocus();
        }

        if(!hasFocus) {
            return false;
        }

        return true;
    }

    public boolean isVisible() {
        return visible;
    }

    public void destroy() {
        if(view == null) {
            return;
        }

        unregisterObservers();
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        updateVisibility();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // attached is set before the check so that it sees the new state. On detach, visible is
        // forced false and listeners are notified before the observers are removed.
        this.attached = true;
        updateVisibility();
        registerObservers();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.attached = false;
        updateVisibility();
        unregisterObservers();
    }

    /**
     * The new scales take effect at once and may notify listeners.
     */
    public void updateScale(float widthScale, float heightScale) {
        this.scaleX = widthScale;
        this.scaleY = heightScale;
        updateVisibility();
    }
}
