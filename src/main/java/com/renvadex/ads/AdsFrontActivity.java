package com.renvadex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of a front ad (the AdsManager.URL extra) over the whole screen; back closes it.
 */
public class AdsFrontActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(AdsManager.URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
