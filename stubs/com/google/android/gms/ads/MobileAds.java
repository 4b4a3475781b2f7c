// Stand-in for Google Mobile Ads: ad services are not part of this build; initialize and registerWebView serve no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // No ad network to start.
    }

    public static void registerWebView(WebView webView) {
        // No ad network: a registered web view gets no ad content.
    }
}
