package com.skplanet.payment.syruppay.webkit;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skplanet.payment.common.log.Logger;
import com.skplanet.payment.syruppay.PaymentAgent;

/** Keeps the Syrup Pay pages in the agent's WebView and hands the pages' bridge URLs to the agent. */
public class PaymentWebViewClient extends WebViewClient {
    private static final String BRIDGE_SCHEME = "syruppay://";

    private final Activity activity;
    private final WebView webView;
    private final PaymentAgent agent;
    private final int reqType;

    public PaymentWebViewClient(Activity activity, WebView webView, PaymentAgent agent, int reqType) {
        this.activity = activity;
        this.webView = webView;
        this.agent = agent;
        this.reqType = reqType;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_SCHEME)) {
            agent.callBridge(url);
            return true;
        }
        return false;
    }

    /** Shows the error page for a code that stopped the payment (e.g. -6: the agent could not start). */
    public void handleError(int errorCode) {
        Logger.error("reqType : " + reqType + ", error : " + errorCode);
        webView.loadDataWithBaseURL(null, "<html><body><p>결제를 진행할 수 없습니다. (" + errorCode + ")</p></body></html>",
                "text/html", "utf-8", null);
    }
}
