package com.renvadex.game.ui.webview;

import android.app.Activity;
import android.content.Intent;

/** The screen that hosts a GameWebView (RenvadexGameActivity), as its WebView client drives it. */
public interface WebViewHost {
    String getCurrentUrl();

    Activity getActivity();

    void setBackEnabled(boolean enabled);

    void reload();

    void loadUrl(String url);

    void evaluateScript(String scheme);

    void finish();

    void setZoomEnabled(boolean isGameActive);

    void setScrollEnabled(boolean isFull);

    void startActivity(Intent intent);
}
