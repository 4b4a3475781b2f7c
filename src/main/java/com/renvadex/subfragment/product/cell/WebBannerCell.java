/*
 * Shows a description web banner in a product cell and builds the WebView that displays such a
 * banner. createWebBannerView places the adapter's WebView inside the cell's webview_frame when
 * "descriptionWebBanner" has a non-empty "bannerContentUrl", and hides the frame otherwise or on
 * any error. createWebBannerWebView makes a WebView that loads that URL without cache and turns
 * touches into opening "bannerLinkUrl". Binding does nothing.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.product.ProductAdapter;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class WebBannerCell {
    public static View createWebBannerView(final Context activity, final JSONObject data, Object itemTag, final CellCreator.CellClickListener listener, ProductAdapter adapter) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(LayoutIds.pcell_cell_description_web_banner, null);

        try {
            JSONObject descriptionWebBanner = data.optJSONObject("descriptionWebBanner");

            if(descriptionWebBanner == null) {
                view.findViewById(ViewIds.webview_frame).setVisibility(View.GONE);
            } else {
                if (StringUtil.isNotEmpty(descriptionWebBanner.optString("bannerContentUrl"))) {
                    // The WebView comes from the adapter rather than being made per cell, so it is
                    // detached from any previous parent first. A view that already has a parent
                    // makes addView throw IllegalStateException.
                    View webView = adapter.getDescriptionWebView();
                    if(webView.getParent()!=null) ((ViewGroup)webView.getParent()).removeView(webView);
                    ((FrameLayout)view.findViewById(ViewIds.webview_frame)).addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    view.findViewById(ViewIds.webview_frame).setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
            view.findViewById(ViewIds.webview_frame).setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Binding changes nothing; the banner keeps what creation set up.
     */
    public static void bindWebBannerView(final Context activity, final JSONObject data, Object itemTag, final View view, final int position, final CellCreator.CellClickListener listener) {

    }
    public static WebView createWebBannerWebView(final Context activity, final JSONObject data) {
        WebView vw = new WebView(activity);

        try {
            // LOAD_NO_CACHE makes the page load from the network each time instead of from the
            // cache.
            vw.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            JSONObject descriptionWebBanner = data.optJSONObject("descriptionWebBanner");
            // With no banner object or an empty content URL, the WebView is returned blank and
            // without a touch handler.
            if (descriptionWebBanner != null && StringUtil.isNotEmpty(descriptionWebBanner.optString("bannerContentUrl"))) {
                vw.loadUrl(descriptionWebBanner.optString("bannerContentUrl"));

                final String bannerLinkUrl = descriptionWebBanner.optString("bannerLinkUrl");
                // Returning true consumes every touch, so the page itself gets no taps or scrolls.
                // The link opens on finger lift, and only when "bannerLinkUrl" is non-empty.
                vw.setOnTouchListener((v, event) -> {
                    //배너 링크 동작
                    if (StringUtil.isNotEmpty(bannerLinkUrl) && (event.getAction() == MotionEvent.ACTION_UP)) {
                        HbComponentManager.getInstance().openAppLink(bannerLinkUrl);
                    }
                    return true;
                });
            }

        } catch (Exception ez) {
            AppLog.logThrowable(ez);
        }
        return vw;
    }
}
