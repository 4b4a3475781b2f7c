/*
 * Puts a second set of method names over HBBrowser without adding behaviour. Each method calls one
 * inherited HBBrowser method with its arguments and returns its result. Both constructors only
 * forward to HBBrowser's. The two request codes are derived from HBBrowser.REQUEST_CODE so a host
 * activity can tell their results apart.
 */
package com.renvadex.hybrid.components.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.renvadex.payment.skpay.SKPayPlugin;

import java.util.Map;

/**
 * The in-app web browser that HbComponentManager stacks (one per browser number) under the names its
 * callers use; the browser itself is HBBrowser.
 */
public class BrowserComponent extends HBBrowser {
    public static final int REQUEST_CODE_BROWSER = HBBrowser.REQUEST_CODE;
    /**
     * One above the browser's code, so the two requests never share a code.
     */
    public static final int REQUEST_CODE_TALK = REQUEST_CODE_BROWSER + 1;

    public BrowserComponent(Activity activity, boolean isSubBrowser) {
        super(activity, isSubBrowser);
    }

    public BrowserComponent(Activity activity) {
        super(activity);
    }

    public static String getQueryParam(String url, String key) {
        return getQueryParameter(url, key);
    }

    /**
     * openBrowser and attach both call create(activity) with no option; only openBrowserWithOption
     * passes the bottom tool bar choice.
     */
    public void openBrowser(Activity activity) {
        create(activity);
    }

    public void openBrowserWithOption(Activity activity, boolean hasBottomToolbar) {
        create(activity, hasBottomToolbar);
    }

    public void attach(Activity activity) {
        create(activity);
    }

    public WebView getBrowserWebView() {
        return getWebView();
    }

    public View getRootView() {
        return getView();
    }

    public int getHistoryIndex() {
        return getCurrentHistoryIndex();
    }

    public String getUrl2() {
        return getUrl();
    }

    public void reloadPage() {
        reload();
    }

    public void loadUrlWithHeadersAndBody(String url, Map<String, String> headers, String body) {
        loadUrl(url, headers, body);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        setBuiltInZoomControls(enabled);
    }

    public void setupTopButton() {
        initTopButton();
    }

    public void setupZoomButton() {
        initZoomButton();
    }

    public SKPayPlugin getSKPayPlugin() {
        return getSkPayPlugin();
    }

    /**
     * Only the result code and data are passed on, so the caller must check the request code
     * before calling this.
     */
    public void handleActivityResult(int resultCode, Intent data) {
        onFileChooserResult(resultCode, data);
    }

    /**
     * The callback receives the script's result as a string, as WebView.evaluateJavascript
     * delivers it.
     */
    public void evaluateScript(String script, ValueCallback<String> callback) {
        evaluateJavascript(script, callback);
    }

    public void endViewAction() {
        endAppIndexing();
    }
}
