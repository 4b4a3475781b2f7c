/*
 * Intercepts page navigations and rewrites them with LoginUrlAppender. Any URL that carries tud
 * after rewriting, including one that already had it, is loaded by this client itself and the
 * default handling is cancelled.
 */
package com.renvadex.easylogin;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class EasyLoginWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        url = LoginUrlAppender.appendTudParameter(url, view.getContext());
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("tud") != null) {
            view.loadUrl(url);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
