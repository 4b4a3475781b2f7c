/*
 * Logs a report when a WebView's render process goes away, then defers to the superclass. The
 * report holds the subclass name, a label, the view's URL, title, original URL and progress, and a
 * count of HbComponentManager history entries whose fragment is a ProductDetailFragment. On API 26
 * and later it adds the detail's crash flag, priority and toString. withLabel sets the label and
 * returns this for chaining.
 */
package com.renvadex.browser;

import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.manager.HbComponentManager;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.util.AppLog;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ProductDetailWebViewClient extends WebViewClient {
    public final String className;
    public String label;

    public ProductDetailWebViewClient() {
        this.className = this.getClass().getSimpleName();
        this.label = this.className;
    }

    public final WebViewClient withLabel(String label) {
        this.label = label;
        return (WebViewClient)this;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        StringBuilder builder = new StringBuilder();

        try {
            builder.append(this.className).append("\n");
            builder.append(this.label).append("\n");
            builder.append(view.getUrl()).append("\n");
            builder.append(view.getTitle()).append("\n");
            builder.append(view.getOriginalUrl()).append("\n");
            builder.append(view.getProgress()).append("\n");
            List historyList = HbComponentManager.getInstance().historyList;
            int pdpHistoryCount = 0;
            // Only a non-null empty list short-circuits to 0. A null list takes the else branch,
            // and the exception from iterator() is caught below, so that report ends after the
            // progress line.
            if (historyList != null && historyList.isEmpty()) {
                pdpHistoryCount = 0;
            } else {
                Iterator iterator = historyList.iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    HbComponentManager.HistoryItem item = (HbComponentManager.HistoryItem)element;
                    // The counter rises only for ProductDetailFragment entries, and the check
                    // throws if it wraps past Integer.MAX_VALUE. For example, a history of
                    // [product detail, other, product detail] gives pdp_count:2.
                    if (item.fragment instanceof ProductDetailFragment && ++pdpHistoryCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }

            builder.append("pdp_count:" + pdpHistoryCount).append("\n");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.append(detail.didCrash()).append("\n");
                builder.append(detail.rendererPriorityAtExit()).append("\n");
                builder.append(detail.toString()).append("\n");
            }
        } catch (Exception e) {
            AppLog.logger.logException(e);
        }

        AppLog.logger.logWithThrowable(this.className, "onRenderProcessGone: " +builder, null, false);
        return super.onRenderProcessGone(view, detail);
    }
}
