/*
 * Builds and hosts a web page row. buildWebViewJson makes the payload that createView later reads
 * as userData; createView puts a WebView from WebViewCell.Factory into a FrameLayout, and bindView
 * hands everything to WebViewCell.bind.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * Plain web page row of the product page (buy information): a WebView that loads the row's
 * "webViewUrl".
 */
public abstract class WebViewCells {
    /**
     * Makes the userData object that createView expects, holding only "webViewUrl".
     */
    public static JSONObject buildWebViewJson(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("webViewUrl", url);
        } catch (Exception e) {
            AppLog.logException("WebViewCells", e);
        }
        return json;
    }

    public static View createView(Context context, JSONObject data, Object userData, CellCreator.CellClickListener listener) {
        FrameLayout layout = new FrameLayout(context);
        // userData must be a JSONObject or the cast throws. A missing key gives an empty URL. The
        // WebView fills the width and wraps its height.
        layout.addView(WebViewCell.Factory.createWebView(context, ((JSONObject) userData).optString("webViewUrl")),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    public static void bindView(Context context, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {
        WebViewCell.bind(context, data, userData, view, position, listener);
    }
}
