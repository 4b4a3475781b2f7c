package com.renvadex.subfragment.product.tour;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The photo review page that the popup browser shows for NATIVE_TYPE_PHOTOREVIEW; setData loads
 * the review page at the given url.
 */
public class PhotoReviewView extends FrameLayout {
    public final WebView webView;

    public PhotoReviewView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String url) {
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }
}
