package skt.tmall.mobile.util;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Frees the web views of closing browsers.
 */
public class RecycleUtil {
    /** Stops the page and empties the view, which stays usable. */
    public static void recycleWebView(WebView webView) {
        if (webView == null) return;
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }

    /** Takes the view out of its parent and destroys it. */
    public static void destroyWebView(WebView webView) {
        if (webView == null) return;
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }
}
