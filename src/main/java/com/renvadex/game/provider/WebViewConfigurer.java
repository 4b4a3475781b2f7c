/*
 * Declares a single setup step applied to a GameWebView.
 */
package com.renvadex.game.provider;

import com.renvadex.game.ui.webview.GameWebView;

public interface WebViewConfigurer {
    void configure(GameWebView gameWebView);
}
