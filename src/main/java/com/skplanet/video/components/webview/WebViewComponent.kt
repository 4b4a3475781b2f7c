/*
 * Hosts a WebView that opens the campaign's click-through page and keeps navigation inside http
 * and https, handing other links to the store as a browser landing action. Setup runs once in the
 * constructor and reads the click-through URL from the store's state at that moment. newState does
 * nothing, so later state changes never reload the page. Visibility and the WebView's pause and
 * resume are driven by the owner through show, hide, pause and resume.
 */
package com.skplanet.video.components.webview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.LandingAction
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

/**
 * 동영상 광고 > 광고주 페이지 표시용 컴포넌트
 *
 * 특징
 * 1. 네트워크 (http/https) 링크는 표시하고, 나머지 intent 링크는 브라우져로 넘김
 */
class WebViewComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val webView: WebView

    init {
        webView = LayoutInflater.from(container.context)
                .inflate(R.layout.skpad_video_component_webview, container, false) as WebView
        container.addView(webView)

        setupWebView(webView)
    }

    /**
     * Settings and the client are applied before loadUrl, so the first page already loads with
     * JavaScript, DOM storage and the wide viewport in effect.
     */
    fun setupWebView(webView: WebView) {
        webView.isFocusableInTouchMode = true
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView.isVerticalScrollBarEnabled = true
        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.textZoom = 100
        settings.allowUniversalAccessFromFileURLs = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any other scheme is stopped, including no scheme at all, since a null scheme
                // fails both comparisons. For example, "tel:123" dispatches LandingToBrowser and
                // returns true so the WebView doesn't load it, while an https link returns false
                // and loads in place.
                val scheme = Uri.parse(url).scheme
                if (("http".equals(scheme, true) == false)
                        && ("https".equals(scheme, true) == false)) {
                    // 지정된 스킴 이외 링크는 브라우져로 넘김
                    store.dispatch(LandingAction.LandingToBrowser)
                    return true

                } else {
                    // http/https 스키마로 오는 랜딩 페이지는 WebView 에서 처리
                    return false
                }
            }
        }

        val vastClickThrough = (store.state as SKPAdVideoAppStateContainer).skpAdVideoState().campaignState.vastClickThrough

        webView.loadUrl(vastClickThrough)
    }

    override val containerId get() = webView.id

    fun hide() {
        webView.visibility = View.GONE
    }

    fun pause() {
        webView.onPause()
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    fun resume() {
        webView.onResume()
    }

    fun show() {
        webView.visibility = View.VISIBLE
    }

    override fun newState(state: T) {
        // nothing
    }
}
