/*
 * A WebView whose loadUrl(String) passes every URL through LoginUrlAppender first. Matching login
 * URLs get the tud device parameter added before they load, and all other URLs load unchanged.
 */
package com.renvadex.easylogin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EasyLoginWebView extends WebView {

    public EasyLoginWebView(Context context) {
        super(context);
    }

    public EasyLoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyLoginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(LoginUrlAppender.appendTudParameter(url, getContext()));
    }
}
