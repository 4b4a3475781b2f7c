/*
 * Prepares a GameWebView by exposing a HybridBridge to page JavaScript, setting the app user
 * agent, and turning off the display zoom controls.
 */
package com.renvadex.game.provider;

import com.renvadex.browser.WebViewSettingManager;
import com.renvadex.game.ui.webview.GameWebView;
import com.renvadex.hybrid.components.impl.HybridBridge;
import com.renvadex.network.UserAgentManager;

public final class WebViewConfigurerImpl implements WebViewConfigurer {
    @Override
    public void configure(GameWebView gameWebView) {
        // Pages reach this object as the global "hybrid"; changing the name breaks page scripts
        // that call it.
        gameWebView.addJavascriptInterface(new HybridBridge(), "hybrid");
        UserAgentManager.instance.setUserAgentForApp(gameWebView);
        WebViewSettingManager.getOrCreate().disableDisplayZoomControls(gameWebView);
    }
}
