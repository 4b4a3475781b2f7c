/*
 * Wraps a CoreWebView, sized to the screen height in pixels, in a frame whose top padding starts
 * at Mobile11stApplication.k and counts as part of one combined scroll position. While vertical
 * moves pass through onInterceptTouchEvent, the padding follows the finger within 0 to
 * Mobile11stApplication.k. The registered ScrollListener then gets the web view scroll plus the
 * padding already consumed. setScrollY splits a combined value back into padding and web view
 * scroll, and getCustomScrollY reads it back.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.view.CoreWebView;

public class CustomNestedWebView extends FrameLayout{

    CoreWebView webView = null;
    ScrollListener scrollListener;
    /**
     * Last top offset reported by the web view; it stays 0 until setOnScrollChangeListener has
     * hooked the web view's own scroll callback.
     */
    int scrollOffset;
    FrameLayout.LayoutParams lp = null;

    public CustomNestedWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomNestedWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void init(Context context) {

        webView = new CoreWebView(context);
        int h = ScreenInfo.getInstance().getHeightPx();

        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.TOP|Gravity.LEFT);
        setPadding(0, Mobile11stApplication.k, 0, 0);
        addView(webView, lp);


    }

    public CoreWebView getWebView() {
        return webView;
    }

    /**
     * -1 means no earlier move position is known, so the first move of a gesture only records its
     * Y and changes no padding.
     */
    float lastTouchY = -1;
    int topPadding = 0;
    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev){
        final int action = ev.getAction();
        if(action == MotionEvent.ACTION_MOVE) {

            float y = ev.getY();
            if(lastTouchY!=-1) {
                float distance = y-lastTouchY;
                // Dragging down by 10px grows the padding by 10px and dragging up shrinks it; the
                // result is then clamped to 0..Mobile11stApplication.k.
                int nextPadding = (int)(getPaddingTop()+distance);
                if(nextPadding < 0) nextPadding = 0;
                if(nextPadding > Mobile11stApplication.k) nextPadding = Mobile11stApplication.k;
                setPadding(0, nextPadding, 0, 0);

                if(scrollListener != null) {
                    scrollListener.onScrollChanged(0, scrollOffset + Mobile11stApplication.k-getPaddingTop(), 0, 0);
                }
            }

            lastTouchY = y;

        } else {
            lastTouchY = -1;
        }

        // Whether to intercept is left to the superclass; this method only adjusts the padding as
        // moves pass by.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setScrollY(int y) {
        // With Mobile11stApplication.k = 100, y = 30 gives padding 70 and web view scroll 0, while
        // y = 150 gives padding 0 and web view scroll 50.
        int webViewScrollY = y-Mobile11stApplication.k;

        if(webViewScrollY < 0)
            webViewScrollY = 0;

        int paddingTop = Mobile11stApplication.k-y;
        if(paddingTop < 0)
            paddingTop = 0;
        setPadding(0, paddingTop, 0, 0);
        webView.scrollTo(0, webViewScrollY);
    }

    public int getCustomScrollY() {
        return webView.getScrollY()+ Mobile11stApplication.k-getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
        webView.setOnScrollChangedListener(new CoreWebView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                scrollOffset = t;
            }
        });
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
