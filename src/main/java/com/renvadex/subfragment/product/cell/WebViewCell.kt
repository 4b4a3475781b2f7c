/*
 * Hosts the adapter's shared WebView inside a new FrameLayout and keeps it showing the item's
 * webViewUrl. create only wraps directDealWebView. bind finds the MouseScrollEnableWebView child
 * and loads the URL when it differs from the current one; otherwise it may refit the height.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.children
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.subfragment.product.ProductAdapter
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.subfragment.product.util.WebViewHeightHelper
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import org.json.JSONObject

abstract class WebViewCell {
    companion object Factory {
        @JvmStatic
        fun create(context: Context, json: JSONObject, items: Any, listener: CellCreator.CellClickListener, adapter: ProductAdapter): View {
            val layoutView = FrameLayout(context);
            if (layoutView.childCount > 0) layoutView.removeAllViews();

            val webView = adapter.directDealWebView;

            // 레이아웃에 WebView 추가
            layoutView.addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

            return layoutView;
        }

        @JvmStatic
        fun bind(context: Context, json: JSONObject, items: Any, view: View, i: Int, listener: CellCreator.CellClickListener) {
            val url = (items as JSONObject).optString("webViewUrl");
            val viewGroup = view as ViewGroup;
            // If no child is a MouseScrollEnableWebView, webView is null: the URL test is true and
            // loadUrl is skipped by the safe call.
            val webView = viewGroup.children.firstOrNull { it is MouseScrollEnableWebView } as? WebView;
            // URL이 바뀌면 새로 로드
            if (url != webView?.url) {
                webView?.loadUrl(url);
            } else {
                // Height fitting runs only when the URL is already loaded and the DataManager flag
                // is on, so a fresh load is not measured here.
                val isOpt = DataManager.getInstance().isWebViewHeightFitEnabled();
                if (isOpt) {
                    webView?.let { WebViewHeightHelper.fitHeightToContent(it); }
                }
            }
        }

        fun createWebView(context: Context, url: String): MouseScrollEnableWebView {
            val webView = MouseScrollEnableWebView(context);
            // Setup runs before loadUrl, so whatever setupWebView configures is in place for the
            // first load.
            ProductUtil.setupWebView(webView);
            webView.loadUrl(url);
            return webView;
        }
    }
}
