/*
 * A WebView subclass whose every constructor runs initSettings. That setup gives overlay
 * scrollbars, JavaScript, DOM storage, multiple windows and mixed-content compatibility mode. The
 * disk cache is cleared at most once per 24 hours, with the time kept in shared preferences;
 * otherwise only the memory cache is cleared. SKPAdWebViewClient is installed through super, and
 * the public setWebViewClient is a no-op, so other code cannot replace that client. Scroll changes
 * go to an optional listener, and getContentHeight reports the scroll range.
 */
package com.skplanet.skpad.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * SKPAdWebView 랜딩페이지 진입 시 사용되는 WebView
 */
public class SKPAdWebView extends WebView {
    public OnScrollChangedListener scrollChangedListener;

    public SKPAdWebView(Context context) {
        super(context);
        initSettings();
    }

    public SKPAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public SKPAdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SKPAdWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSettings();
    }

    /**
     * Final because it is called from the constructors, so a subclass cannot override it before
     * its own fields exist.
     */
    public final void initSettings() {
        // 스크롤 초기화
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setScrollbarFadingEnabled(true);

        // 캐시 초기화
        if (shouldClearDiskCache(getContext())) {
            // clearCache(true) also deletes the disk files; the clear time is stored right away so
            // the next 24 hours only clear memory.
            clearCache(true);
            markClearDiskCache(getContext());
        } else {
            // false clears only the in-memory cache.
            clearCache(false);
        }

        // 설정
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // With multiple windows on, window.open and target=_blank requests go to
        // WebChromeClient.onCreateWindow instead of loading in this view.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Calling super skips the empty override below, which is the only route by which a client
        // is set.
        super.setWebViewClient(new SKPAdWebViewClient());
    }

    public boolean shouldClearDiskCache(@NonNull Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("SKPAdWebView", Context.MODE_PRIVATE);
        long lastCleaned = sharedPref.getLong("KEY_CLEAR_DISK_CACHE_LAST_TIME", 0);
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int before it is added to the long. A
        // missing key reads 0, so the first run always clears.
        return lastCleaned + 24 * 3600 * 1000 < System.currentTimeMillis();
    }

    public void markClearDiskCache(@NonNull Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("SKPAdWebView", Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        // apply() writes asynchronously, so the stored time may land just after this returns.
        sharedPref.edit().putLong("KEY_CLEAR_DISK_CACHE_LAST_TIME", currentTime).apply();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's scroll state is updated before the listener sees the
        // values.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    // setWebViewClient 부정적용 방지
    @Override
    public void setWebViewClient(WebViewClient client) {
    }

    public void setOnScrollChangedListener(@Nullable OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    public int getContentHeight() {
        // Returns the vertical scroll range in pixels in place of the base WebView content height.
        return this.computeVerticalScrollRange();
    }
}
