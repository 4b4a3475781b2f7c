/*
 * Shows one web page in a WebView under a title bar with a close button. onCreate reads the
 * "web_url" and "web_title" extras, binds the views, configures the WebView in initWebView and
 * only then loads the URL. That order means the first request already carries the extended user
 * agent and the no-cache mode.
 */
package com.renvadex.payment.skpay.auth.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renvadex.payment.PaymentLayoutIds;
import com.renvadex.payment.PaymentViewIds;
import com.renvadex.payment.skpay.SKPayPlugin;
import com.renvadex.payment.skpay.webkit.SkPayWebChromeClient;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before initWebView runs, which needs it set.
     */
    private WebView webView;

    private void initWebView() {
        WebSettings settings = webView.getSettings();

        // With multiple windows supported and script-opened windows allowed, window.open requests
        // are delivered to the WebChromeClient's onCreateWindow, which here is
        // SkPayWebChromeClient.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Together with clearCache(true) below, pages are fetched from the network, and previously
        // cached files are dropped on each start.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabasePath(getDir("databases", 0).getPath());

        // Keeps the platform's default agent and appends the SKPay agent after a single space.
        String userAgent = settings.getUserAgentString();
        userAgent = userAgent + " " + SKPayPlugin.Companion.buildUserAgent(this);
        settings.setUserAgentString(userAgent);

        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);
        // Every navigation is loaded in this same WebView instead of being handed to another app;
        // returning true marks it as handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new SkPayWebChromeClient(this));
        webView.clearCache(true);


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PaymentLayoutIds.sp_activity_web);

        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");
        String title = intent.getStringExtra("web_title");

        webView = (WebView) findViewById(PaymentViewIds.wv_main);
        TextView txtTitle = (TextView) findViewById(PaymentViewIds.tv_title);
        txtTitle.setText(title);

        // Closing finishes the activity without setting a result.
        findViewById(PaymentViewIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initWebView();
        webView.loadUrl(url);
    }
}
