/*
 * JavaScript bridge for the inquiry web page, registered on a WebView under INTERFACE_NAME. When
 * the page calls requestInquiryContext(), an InquiryContext is built from the WebView's context
 * and serialized to JSON with Gson. The JSON is wrapped as a quoted JS string and sent back by
 * calling window.SKPAdInquiryWeb.setInquiryContext on the main thread.
 */
package com.skplanet.skpad.benefit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.core.models.InquiryContext;
import com.skplanet.skpad.browser.SKPAdJavascriptInterface;

public class SKPAdBenefitInquiryJavascriptInterface extends SKPAdJavascriptInterface {
    public static final String INTERFACE_NAME = "SKPAdInquiryNative";
    private static final String TAG = "SKPAdBenefitInquiryJavascriptInterface";
    /**
     * The context is taken from the WebView at construction and used later to build the
     * InquiryContext.
     */
    public final Context context;
    public final Gson gson;

    public SKPAdBenefitInquiryJavascriptInterface(@NonNull WebView webView) {
        super(webView);
        this.context = webView.getContext();
        this.gson = new Gson();
    }

    // Serializes the object and wraps the JSON in single quotes as a JS string argument
    private String toJsonLiteral(Object obj) {
        return "'" + gson.toJson(obj) + "'";
    }

    private void runJavascript(final String jsCode) {
        SKPAdLog.d(TAG, "runJavascript:" + jsCode);
        // Methods annotated with @JavascriptInterface run on a WebView background thread, while
        // evaluateJavascript must run on the UI thread, so each call is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // jsCode is appended to the page's SKPAdInquiryWeb object. For example,
                // "setInquiryContext('{…}')" becomes
                // window.SKPAdInquiryWeb.setInquiryContext('{…}'), and the result is discarded
                // because the callback is null.
                webView.evaluateJavascript("window.SKPAdInquiryWeb." + jsCode, null);
            }
        });
    }

    @Override
    public String getInterfaceName() {
        return INTERFACE_NAME;
    }

    @JavascriptInterface
    public void requestInquiryContext() {
        SKPAdLog.d(TAG, "requestInquiryContext() called");
        sendInquiryContext(toJsonLiteral(InquiryContext.build(context)));
    }

    /**
     * The argument must already be a complete JS literal, such as the quoted output of
     * toJsonLiteral, because it is inserted verbatim between the parentheses.
     */
    public void sendInquiryContext(String inquiryContextJson) {
        SKPAdLog.d(TAG, "sendInquiryContext() userProfileJson");
        runJavascript("setInquiryContext(" + inquiryContextJson + ")");
    }
}
