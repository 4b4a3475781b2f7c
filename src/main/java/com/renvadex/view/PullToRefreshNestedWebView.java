/*
 * Swipe-to-refresh container whose single child is a CoreScrollWebView, created in the
 * constructor. The refresh indicator is offset by an app-wide value. Callers reach the web view
 * through getRefreshableView and end the spinner with stopRefreshing.
 */
package com.renvadex.view;

import android.content.Context;

import com.renvadex.Mobile11stApplication;
import com.renvadex.fragment.WrappedSwipeRefreshLayout;
import com.renvadex.util.AppLog;

import java.util.Objects;

public final class PullToRefreshNestedWebView extends com.renvadex.fragment.WrappedSwipeRefreshLayout {
    public com.renvadex.view.CoreScrollWebView webView;
    public final java.lang.String logTag;
    
    public PullToRefreshNestedWebView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
        logTag = "PullToRefreshNestedWebView";
        setupWebView(context);
    }
    
    public final void setupWebView(android.content.Context context) {
        try {
            // webView is assigned before addView runs, so it stays null only if creating the view
            // failed; failures are logged, not thrown.
            addView(webView = new CoreScrollWebView(Objects.requireNonNull(context)));
            setProgressViewOffset(false, 0, Mobile11stApplication.refreshProgressOffset);
        } catch (Exception e) {
            AppLog.Companion.logException(logTag, e);
        }
    }
    
    public final void stopRefreshing() {
        setRefreshing(false);
    }
    
    public final com.renvadex.view.CoreWebView getRefreshableView() {
        // A missing web view triggers a second setup attempt, and the method can still return null
        // if that attempt fails too.
        if (webView == null) {
            setupWebView(getContext());
        }
        return webView;
    }
}
