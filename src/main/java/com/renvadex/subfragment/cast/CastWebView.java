package com.renvadex.subfragment.cast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.R;
import com.renvadex.easylogin.LoginUrlAppender;
import com.renvadex.intro.Intro;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import lib.app.core.webview.WebViewInitializer;
import lib.app.core.common.web.bridge.HybridBridge;
import lib.app.core.navigation.AppLinkRouter;
import lib.app.core.websettings.WebViewTweaker;

import org.jetbrains.annotations.Nullable;

import com.renvadex.util.Logger;
import com.renvadex.view.ControlWebView;

public final class CastWebView extends ControlWebView {

    public CastWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupWebView(this);
    }

    public CastWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView(this);
    }

    /**
     * Starts as true. When false, dispatchTouchEvent returns false without calling super, so
     * neither this view nor the page receives the event, and the parent is told it went unhandled.
     */
    private boolean touchEnabled = true;

    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchEnabled ? super.dispatchTouchEvent(ev) : false;
    }

    @Override
    public void loadUrl(String url) {
        // Only this overload is overridden, so a load through loadUrl(String, Map) keeps its URL
        // unchanged.
        super.loadUrl(LoginUrlAppender.appendTudParameter(url, getContext()));
    }

    /**
     * The steps run in order. WebViewTweaker is applied before the explicit settings, so those
     * settings override it wherever they touch the same property. WebViewInitializer is applied
     * near the end, so only the cache mode and text zoom set after it are sure to win over it.
     */
    private void setupWebView(WebView webView) {
        webView.setWebViewClient(new WebClient());
        // Page scripts reach the HybridBridge instance through the global name hybrid.
        webView.addJavascriptInterface(new HybridBridge(), "hybrid");
        webView.setFocusable(true);

        WebSettings settings = webView.getSettings();
        WebViewTweaker.getInstance().apply(webView);
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setGeolocationEnabled(true);
        // Used only for pages that do not declare their own character set.
        settings.setDefaultTextEncodingName("EUC-KR");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        Context context = webView.getContext();
        // The database path is built from the package name, for example
        // /data/data/<package>/database.
        settings.setDatabasePath("/data/data/" + context.getPackageName() + "/database");

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, media on the page may start without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollbarOverlay(true);
        WebViewInitializer.getInstance().apply(webView);

        // Every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT > 14) {
            // Fixing text zoom at 100 keeps the system font scale from resizing page text.
            settings.setTextZoom(100);
        }

        webView.setWebChromeClient(new ChromeClient());
    }

    private static final class WebClient extends WebViewClient {

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // A POST page that is reloaded is sent again at once without asking the user. If
            // resend is null, nothing is sent, and the dontResend message is never used.
            if (resend != null) {
                resend.sendToTarget();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            try {
                if (url != null) {
                    // The matching is case-sensitive and checks the gate path first, so a URL
                    // containing both paths hides the chat. URLs with neither path leave the chat
                    // visibility as it was.
                    if (StringsKt.contains((CharSequence)url, (CharSequence)"live.livelatte.com/gate/", false)) {
                        CastManager.overlay.setChatVisible(false);
                    } else if (StringsKt.contains((CharSequence)url, (CharSequence)"live.livelatte.com/chat/", false)) {
                        CastManager.overlay.setChatVisible(true);
                    }
                }

                Logger.info("CastWebView", "onPageStarted url: " + url);
            } catch (Exception e) {
                // The exception is logged and swallowed so a failure in the overlay does not break
                // the page load.
                Logger.error("CastWebView", e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Logger.info("CastWebView", "shouldOverrideUrlLoading url: " + url);

                if (url != null) {
                    if (StringsKt.contains((CharSequence)url, (CharSequence)"live.livelatte.com", false)) {
                        // URLs on the live host are passed to the default handling, so the view
                        // loads them itself.
                        return super.shouldOverrideUrlLoading(view, url);
                    } else if (StringsKt.startsWith((String)url, "app://browser/close", false)) {
                        CastManager.overlay.close();
                        return true;
                    }

                    // Any other link is opened by the app outside the cast view
                    CastManager.CastOverlay overlay = CastManager.overlay;
                    // This needs Intro.instance to exist and to contain castContainer. If it does
                    // not, the exception is caught below and the URL falls through to the default
                    // handling instead of the router.
                    View container = Intro.instance.findViewById(R.id.castContainer);
                    Intrinsics.checkNotNullExpressionValue(container, "Intro.instance.findViewById(R.id.castContainer)");
                    overlay.show((ViewGroup)container, true);
                    AppLinkRouter.getInstance().route(url);
                    // Returning true stops this WebView from loading the external URL.
                    return true;
                }
            } catch (Exception e) {
                Logger.error("CastWebView", e);
            }

            // This is reached for a null URL or after an exception was caught.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
