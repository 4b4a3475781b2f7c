/*
 * Logs a report when a WebView's render process goes away, tagged with the concrete subclass's
 * simple name and a caller-set label. The report is a newline-separated dump of those two values
 * and the view's URL, title, original URL and progress, and on API 26 and later also the crash
 * flag and renderer priority. After logging, the superclass decides the return value. withTag and
 * withLabel both set the same label and return this, so either can be chained onto construction.
 */
package com.renvadex.browser;

import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.easylogin.EasyLoginWebViewClient;
import com.renvadex.util.AppLog;

public abstract class BaseWebViewClient2 extends EasyLoginWebViewClient {
    public final String className;
    public String label;

    public BaseWebViewClient2 withTag(String tag) {
        this.label = tag;
        return this;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        StringBuilder builder = new StringBuilder();

        // If reading the view throws, the exception is logged and whatever the builder already
        // holds is still logged below.
        try {
            builder.append(this.className).append("\n");
            builder.append(this.label).append("\n");
            builder.append(view.getUrl()).append("\n");
            builder.append(view.getTitle()).append("\n");
            builder.append(view.getOriginalUrl()).append("\n");
            builder.append(view.getProgress()).append("\n");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.append(detail.didCrash()).append("\n");
                builder.append(detail.rendererPriorityAtExit()).append("\n");
            }
        } catch (Exception e) {
            AppLog.logger.logException(e);
        }

        AppLog.logger.logWithThrowable(this.className, "onRenderProcessGone: " +builder, null, false);
        return super.onRenderProcessGone(view, detail);
    }

    public final WebViewClient withLabel(String label) {
        this.label = label;
        return (WebViewClient)this;
    }

    public BaseWebViewClient2() {
        // getClass() yields the runtime subclass, so each subclass reports its own name, and the
        // label starts equal to it until withTag or withLabel replaces it.
        this.className = this.getClass().getSimpleName();
        this.label = this.className;
    }
}
