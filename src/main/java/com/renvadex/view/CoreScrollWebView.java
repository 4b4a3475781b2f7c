/*
 * Web view that shares horizontal swipes with the intro screen's view pager. A touch down turns
 * paging off so the page content receives the gesture, and an over-scroll at a content edge turns
 * paging back on so the pager can take over. Both toggles go through the Intro singleton and log
 * any failure, such as a missing intro, instead of throwing it.
 */
package com.renvadex.view;

import android.content.Context;
import android.view.MotionEvent;

import com.renvadex.intro.Intro;
import com.renvadex.util.AppLog;

public class CoreScrollWebView extends com.renvadex.view.CoreWebView {
    public final java.lang.String logTag3;
    
    public CoreScrollWebView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
        logTag3 = "CoreScrollWebView";
    }
    
    @java.lang.Override()
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        try {
            Intro.instance.getViewPager().setPagingEnabled(true);
        } catch (Exception e) {
            AppLog.Companion.logException(logTag3, e);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
    
    @java.lang.Override()
    public boolean onTouchEvent(@org.jetbrains.annotations.NotNull()
    android.view.MotionEvent event) {
        // The superclass handler always runs first, and true is returned on every path, so this
        // view consumes every touch event.
        super.onTouchEvent(event);
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Intro.instance.getViewPager().setPagingEnabled(false);
                return true;
            }
        } catch (Exception e) {
            AppLog.Companion.logException(logTag3, e);
        }
        return true;
    }
}
