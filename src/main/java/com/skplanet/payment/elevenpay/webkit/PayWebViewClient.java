/*
 * Each navigation the page starts is checked by prefix: bridge URLs go to
 * ElevenPayCore.callBridge, and anything else loads as usual.
 */
package com.skplanet.payment.elevenpay.webkit;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skplanet.payment.elevenpay.ElevenPayCore;

/** Keeps the pay pages in the agent's WebView and hands the pages' bridge URLs to the core. */
public class PayWebViewClient extends WebViewClient {
    private static final String BRIDGE_SCHEME = "syruppay://";

    private final Activity activity;
    private final WebView webView;
    private final ElevenPayCore core;
    private final int reqType;

    public PayWebViewClient(Activity activity, WebView webView, ElevenPayCore core, int reqType) {
        this.activity = activity;
        this.webView = webView;
        this.core = core;
        this.reqType = reqType;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the navigation, so the WebView never tries to load the custom
        // scheme; false lets it load the URL itself. The prefix match is case-sensitive.
        if (url != null && url.startsWith(BRIDGE_SCHEME)) {
            core.callBridge(url);
            return true;
        }
        return false;
    }
}
