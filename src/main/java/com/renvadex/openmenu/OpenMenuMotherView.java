/*
 * Container that turns horizontal touches into opening and closing the menu view that
 * OpenMenuManager reports as current. A gesture is tracked only if it starts as a down in the left
 * edge zone, or while a menu is already open. Taps and fast flings go to a GestureDetector, moves
 * set the opening rate directly, and release either snaps or closes through OpenMenuAnimation. The
 * down event records the baseline fields that later move and up events read, and dragging stays
 * set until up or cancel.
 */
package com.renvadex.openmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.util.AppLog;

public class OpenMenuMotherView extends FrameLayout {
    public int activePointerId;
    /**
     * While true, both gesture callbacks decline the event; onTouchEvent resets it to false on
     * every tracked event.
     */
    public boolean blocked;
    /**
     * Last value passed to requestDisallowInterceptTouchEvent; while it is true, a rightward fling
     * does not close the menu.
     */
    public boolean disallowIntercept;
    public boolean dragging;
    public float downX;
    public float downY;
    public GestureDetector gestureDetector;
    /**
     * Pixels of horizontal drag that change the opening rate by a full 1.0.
     */
    public int openingDistance;
    public int swipeThreshold;
    public int flingVelocityThreshold;
    /**
     * Opening rate of the current menu at the down event; MOVE adds the drag fraction to it.
     */
    public float startOpeningRate;
    public long touchStartTime;
    public float touchStartX;

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (OpenMenuMotherView.this.blocked) {
                return false;
            }
            if (OpenMenuManager.isCurrentViewOpen()) {
                OpenMenuManager.hideAllMenus();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            boolean z = false;
            try {
                if (OpenMenuMotherView.this.blocked) {
                    return false;
                }
                // f is the horizontal velocity in pixels per second, and its size is compared to
                // the threshold. Any fast fling is consumed, but only a rightward one (positive f)
                // closes an open menu.
                if (Math.abs(f) > ((float) OpenMenuMotherView.this.flingVelocityThreshold)) {
                    if (OpenMenuManager.isCurrentViewOpen() && f > 0.0f && !OpenMenuMotherView.this.disallowIntercept) {
                        OpenMenuManager.hideAllMenus();
                    }
                    z = true;
                }
                return z;
            } catch (Exception e) {
                AppLog.logThrowable(e);
                return false;
            }
        }
    }

    public OpenMenuMotherView(Context context) {
        super(context);
        this.blocked = false;
        this.activePointerId = 0;
        this.dragging = false;
        this.disallowIntercept = false;
        init();
    }

    public OpenMenuMotherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.blocked = false;
        this.activePointerId = 0;
        this.dragging = false;
        this.disallowIntercept = false;
        init();
    }

    public OpenMenuMotherView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.blocked = false;
        this.activePointerId = 0;
        this.dragging = false;
        this.disallowIntercept = false;
        init();
    }

    public void init() {
        // At density 3 these become 150 px to count as a swipe, 750 px for a full
        // open, and 120 for the fling velocity.
        this.swipeThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getContext().getResources().getDisplayMetrics());
        this.openingDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f, getContext().getResources().getDisplayMetrics());
        this.flingVelocityThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getContext().getResources().getDisplayMetrics());
        this.gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // While a popup browser is on top, every event returns false, so this view takes no
            // part in the gesture.
            if (PopupBrowserManager.getInstance().getTopBrowser() != null) {
                return false;
            }
            // The edge zone is the left 5% of the width and 20-80% of the
            // height; on a 1080x2340 screen that is x < 54 and 468 < y < 1872. It is off when
            // Mobile11stApplication.debugEnabled is set.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && motionEvent.getX() < ScreenInfo.shared().getWidthPx() * 0.05f && motionEvent.getY() > ((float) ScreenInfo.shared().getHeightPx()) * 0.2f && motionEvent.getY() < ((float) ScreenInfo.shared().getHeightPx()) * 0.8f && !Mobile11stApplication.debugEnabled) {
                this.dragging = true;
            }
            // Returning true for each tracked event, the down included, keeps the rest of the
            // gesture coming to this view; an untracked down returns false below.
            if (this.dragging || OpenMenuManager.isCurrentViewOpen()) {
                this.blocked = false;
                OpenMenuView currentView = OpenMenuManager.getCurrentView();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.touchStartTime = System.currentTimeMillis();
                    this.touchStartX = motionEvent.getX();
                }
                // The baseline is captured only when the detector does not report the down as
                // handled; MOVE then measures from downX and startOpeningRate.
                if (!this.gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    if (OpenMenuManager.getCurrentView() != null) {
                        this.startOpeningRate = OpenMenuManager.getCurrentView().getOpeningRate();
                    }
                }
                // Dragging left opens and dragging right closes. The new
                // rate is the start rate plus leftward distance over openingDistance, clamped to
                // 0..1. Example: distance 750, start 0.2, 300 px left gives 0.6.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float x = (this.downX - motionEvent.getX()) / ((float) this.openingDistance);
                    float f = this.startOpeningRate;
                    float f2 = x + f;
                    // Example of the clamp: a start of 0.9 plus 300 px left over a 750 px distance
                    // gives 1.3, which is stored as 1.0.
                    if (f2 > 1.0f) {
                        f2 = 1.0f;
                    } else if (f2 < 0.0f) {
                        f2 = 0.0f;
                    }
                    if (currentView != null) {
                        // Stops any view Animation still running on the menu before the finger's
                        // rate is applied.
                        currentView.clearAnimation();
                        OpenMenuAnimation.applyOpeningRate(this, OpenMenuManager.getCurrentView(), f2);
                    }
                }
                // A touch shorter than 300 ms that
                // moved more than swipeThreshold counts as a swipe: rightward, it closes an open
                // menu. Anything else snaps to fully open past half (rate above 0.5), else closed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    OpenMenuView currentView2 = OpenMenuManager.getCurrentView();
                    // Example at density 3: a touch of 200 ms moving 200 px right passes both
                    // tests and closes the open menu, while a 400 ms touch at rate 0.6 snaps to
                    // 1.0. A quick leftward swipe leaves the rate where the drag put it.
                    if (System.currentTimeMillis() - this.touchStartTime >= 300 || Math.abs(this.touchStartX - motionEvent.getX()) <= ((float) this.swipeThreshold)) {
                        if (currentView2 != null) {
                            OpenMenuAnimation.startOpenAnimation(this, currentView2, currentView2.getOpeningRate() > 0.5f ? 1.0f : 0.0f);
                        }
                    } else {
                        float x2 = motionEvent.getX() - this.touchStartX;
                        if (OpenMenuManager.isCurrentViewOpen() && x2 > 0.0f) {
                            OpenMenuManager.hideAllMenus();
                        }
                    }
                    // Cleared so the next gesture has to start in the edge zone again, unless a
                    // menu is open.
                    this.dragging = false;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            AppLog.logThrowable(e);
            // Failures are logged and the event is still reported as consumed.
            return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean z) {
        // Requests made from a ScrollView in the call stack are ignored
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        // Index 0 is this method's own frame, so the scan covers only its callers, from the
        // outermost frame inward.
        for (int length = stackTraceElements.length - 1; length >= 1; length--) {
            if ("android.widget.ScrollView".equals(stackTraceElements[length].getClassName())) {
                return;
            }
        }
        // Stored before forwarding so that onFling can read it.
        this.disallowIntercept = z;
        super.requestDisallowInterceptTouchEvent(z);
    }
}
