package com.renvadex.openmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.browser.ProductDetailWebViewClient;
import com.renvadex.browser.WebViewSettingManager;

import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.network.UserAgentManager;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;

public class RightWebMenu extends FrameLayout {

    public View baseView = null;
    public View loadingView = null;
    public FrameLayout webContainer = null;
    public WebView webView = null;

    /**
     * Read by loadWebView on every call, so it must be set before loadWebView or reload runs.
     */
    public String url = null;

    public AnimationDrawable loadingAnimation = null;
    /**
     * True from just before loadUrl until onPageFinished. While it is true, URL loads go to the
     * base client instead of being redirected to the app.
     */
    public boolean loading = false;
    /**
     * Set on any finger-down on the WebView and cleared when a new page starts. It tells a user
     * tap apart from a script or server redirect.
     */
    public boolean touched = false;

    /**
     * Stops the frame animation and hides the loading view. Called from onProgressChanged,
     * possibly several times per page as progress climbs past 80.
     */
    public final void showWebContent() {
        loadingAnimation.stop();
        loadingView.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Every constructor builds the view tree immediately through createView, passing no container
     * and no saved state.
     */
    public RightWebMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater cInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createView(cInflater, null, null);
    }

    public RightWebMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater cInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createView(cInflater, null, null);
    }

    public RightWebMenu(Context context) {
        super(context);
        LayoutInflater cInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createView(cInflater, null, null);
    }

    /**
     * Inflates with no root and then adds the result as a full-size child, so the layout's own
     * root params are not applied. The animation is built here but only started by showLoading.
     */
    public View createView(LayoutInflater aInflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = aInflater.inflate(LayoutIds.layout_right_web_menu, null);

        loadingView = baseView.findViewById(ViewIds.loadingView);
        ImageView loadingIcon = (ImageView) loadingView.findViewById(ViewIds.loadingIcon);

        loadingAnimation = new AnimationDrawable();
        loadingAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01), 300);
        loadingAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02), 300);
        loadingAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03), 300);
        loadingAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04), 300);
        loadingAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05), 300);
        loadingAnimation.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06), 300);
        // Six frames of 300 ms each loop continuously, one cycle every 1.8 s.
        loadingAnimation.setOneShot(false);

        loadingIcon.setImageDrawable(loadingAnimation);

        addView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return baseView;
    }

    public final void loadWebView() {
        // The container is looked up on every call, but the WebView is created only once. Later
        // calls reuse it and just show the loader and load url again.
        webContainer = (FrameLayout) baseView.findViewById(ViewIds.rightWebViewContainer);

        if (webView == null) {
            // The WebView is created with Intro.instance as its context rather than this view's
            // context.
            webView = new WebView(Intro.instance);
            webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    , Gravity.LEFT | Gravity.TOP));

            WebSettings settings = webView.getSettings();
            UserAgentManager.instance.setUserAgentForApp(webView);
            settings.setJavaScriptEnabled(true);
            settings.setNeedInitialFocus(false);
            settings.setGeolocationEnabled(true);
            // Used to decode pages that do not declare their own charset.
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
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/database");
            webView.setHorizontalScrollBarEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollbarOverlay(true);
            webView.setVerticalScrollbarOverlay(true);
            WebViewSettingManager.getOrCreate().disableDisplayZoomControls(webView);
            // Every load is fetched from the network instead of the HTTP cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setTextZoom(100);

            // If the cookie call throws, the mixed-content setting is skipped as well. The
            // exception is only logged and setup continues.
            try {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                // support https and http mixed mode for passive content only
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

            webView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_DOWN == event.getAction()) {
                        touched = true;
                    }
                    // Returning false lets the WebView still scroll and click normally.
                    return false;
                }
            });

            webView.setWebViewClient(new ProductDetailWebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Clears touched for each new page, so a later redirect without a tap does not
                    // close the menus.
                    RightWebMenu.this.touched = false;

                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String anURL)
                {
                    // Once the first page finishes, links are intercepted by
                    // shouldOverrideUrlLoading below.
                    RightWebMenu.this.loading = false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load, so the page stays on the loading view unless
                    // progress already passed 80.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Redirects during the initial load stay in this WebView.
                    if (RightWebMenu.this.loading) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    if(url.startsWith("http") || url.startsWith("app://")){
                        HbComponentManager.getInstance().openAppLink(url);
                        if(RightWebMenu.this.touched) {
                            OpenMenuManager.hideAllMenus();
                        }
                        return true;
                    }

                    // Other schemes fall through to the base client.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }.withLabel("RightWebMenu"));


            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    final AlertHelper alert = new AlertHelper(view.getContext(), message);
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                // Dismissing the dialog by back or an outside tap cancels the
                                // result. Failures are only logged.
                                result.cancel();
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                    alert.setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    alert.setCancelable2(true);
                    alert.show(Intro.instance);
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                    final AlertHelper alert = new AlertHelper(view.getContext(), message);
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                result.cancel();
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                    alert.setNeutralButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    alert.setNegativeButton(StringResources2.message_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
                    alert.setCancelable2(true);
                    alert.show(Intro.instance);
                    return true;
                }

                // 웹페이지의 로딩진행 값을 체크하여 일정 퍼센트 이상 로딩이 완료되면 로딩 아이콘을 숨겨서 로딩이 덜 되어도 로딩아이콘이 사라진다.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress >= 80) {
                        // Guards against the view being torn down while progress callbacks still
                        // arrive.
                        if (webView!=null)
                            showWebContent();
                    }
                }
            });
        }
        // The loader is shown and loading is set before loadUrl, so redirects fired by this load
        // are not intercepted.
        showLoading();
        loading = true;

        webView.loadUrl(url);
    }

    /**
     * Requires webContainer, which only loadWebView assigns. Calling this earlier would
     * dereference null.
     */
    public final void showLoading() {
        loadingAnimation.start();
        loadingView.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the loader again and reloads whatever url currently holds, reusing the existing
     * WebView.
     */
    public void reload() {
        loadWebView();
    }
}
