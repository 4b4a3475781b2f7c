/*
 * Side panel that loads one fixed cart page into a WebView during construction and shows an
 * animated loading image while it loads. The WebViewClient starts the animation and shows the
 * image whenever a page starts loading. The WebChromeClient stops the animation and hides the
 * image once progress passes 90. Both clients share the loadingAnimation and loadingIndicator
 * fields, so these are set before loadUrl is called.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;


public class ChatSideView extends LinearLayout {
    /**
     * Loaded once at the end of initView; nothing else in this class navigates the WebView.
     */
    private final String cartUrl = "https://cart.shop.example/bot/MW/Cart/cartList.tmall?is11Talk=true&cartType=mart";


    WebView cartWebView;
    ImageView loadingIndicator;
    AnimationDrawable loadingAnimation;
    public ChatSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.chat_right_slide_menu, this);
        cartWebView = (WebView) findViewById(R.id.webview_cart);
        loadingIndicator = (ImageView) findViewById(R.id.imageview_loading);
        cartWebView.setHorizontalScrollBarEnabled(true);
        cartWebView.setVerticalScrollBarEnabled(true);
        cartWebView.setWebViewClient(new CartPageClient());

        // The cast needs the indicator's background in the layout to be an AnimationDrawable,
        // otherwise it throws ClassCastException. It is assigned before loading starts because
        // both callbacks use it.
        loadingAnimation = (AnimationDrawable) loadingIndicator.getBackground();
        WebSettings settings = cartWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Used only when a page does not declare its own character set.
        settings.setDefaultTextEncodingName("EUC-KR");
        // Compatibility mode lets the WebView load some plain HTTP subresources inside an HTTPS
        // page, as the platform decides case by case.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Cookies set by other sites inside this WebView's pages are accepted and kept.
        CookieManager.getInstance().setAcceptThirdPartyCookies(cartWebView, true);
        cartWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hide the loading indicator once the page is nearly loaded
                if (newProgress > 90) {
                    // Progress runs from 0 to 100, so any update from 91 to 100 lands here.
                    // Stopping and hiding may therefore repeat several times during one load.
                    loadingAnimation.stop();
                    loadingIndicator.setVisibility(GONE);
                }
            }
        });
        // The clients and settings above are all in place before this first load triggers any
        // callback.
        cartWebView.loadUrl(cartUrl);

    }


    private class CartPageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page start, including redirects and links followed inside the panel,
            // so the image comes back for each new load.
            loadingAnimation.start();
            loadingIndicator.setVisibility(VISIBLE);
        }
    }


}
