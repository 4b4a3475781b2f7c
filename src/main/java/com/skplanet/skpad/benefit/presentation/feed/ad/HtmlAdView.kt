/*
 * Shows an HTML ad creative in a WebView inside a ConstraintLayout and reports load, impression,
 * click and background-color events to an HtmlAdEventListener. It also sends the ad's impression
 * and click beacons through the SDK's campaign event dispatcher. show() checks the creative,
 * replaces the impression tracker, and then either reports success at once for markup that already
 * finished loading or sizes, configures and loads the WebView. When the page finishes, injected
 * JavaScript removes the body margin, a JavaScript bridge counts the body's child nodes to decide
 * between loaded and failed, and after 100 ms the top-left pixel is sampled as the background
 * color. Short taps count as clicks, and link navigations go to a Launcher.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher
import com.skplanet.skpad.benefit.core.ad.ImpressionUrlBuilder
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.models.CreativeHtml
import com.skplanet.skpad.benefit.presentation.LaunchInfo
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.common.ImpressionTracker
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.browser.SKPAdWebChromeClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Events go only to the listener set through setOnHtmlAdEventListener, so set it before show() or
 * the load result is lost.
 */
internal class HtmlAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is a var because show() destroys it and builds a new one for each ad, while onDestroy()
     * destroys whichever one is current.
     */
    private var impressionTracker: ImpressionTracker
    /**
     * It is declared above the init block, so it is already assigned when init builds the first
     * tracker, and every later tracker reuses the same listener.
     */
    private val impressionListener = createImpressListener()

    private val inflatedView: View
    private val webView: WebView
    /**
     * Holds the markup of the last page that finished loading. show() compares against it to skip
     * reloading the same creative, and it is only set in onPageFinished, so a repeat show() during
     * a load still reloads.
     */
    private var loadedHtml: String? = null
    private var ad: Ad? = null

    private var htmlAdEventListener: HtmlAdEventListener? = null
    /**
     * This value is passed to ImpressionUrlBuilder for every impression URL, including when it is
     * null.
     */
    private var sessionId: String? = null
    /**
     * When this is null, link navigations use the SDK-wide launcher from SKPAdBenefitBase.
     */
    var launcher: Launcher? = null

    private val campaignEventDispatcher: CampaignEventDispatcher =
        SKPAdBenefitBase.getInstance().core.campaignEventDispatcher

    init {
        impressionTracker = ImpressionTracker(this, impressionListener)
        // Because a root is given, the layout is attached to this view and the root itself is
        // returned.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.skpad_view_html_ad, this)
        webView = inflatedView.findViewById(R.id.webView)
    }

    fun setOnHtmlAdEventListener(htmlAdEventListener: HtmlAdEventListener) {
        this.htmlAdEventListener = htmlAdEventListener
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    private fun buildImpressionUrl(impressionUrl: String): String {
        return ImpressionUrlBuilder.Builder(impressionUrl)
            .sessionId(this.sessionId)
            .build()
    }

    /**
     * dispatchImpressions calls markAsImpressed before sending beacons, and this check is what
     * keeps a recreated tracker from sending the same ad's impressions again.
     */
    fun createImpressListener(): ImpressionTracker.OnImpressListener {
        return ImpressionTracker.OnImpressListener { impressedView ->
            if (ad?.isImpressed != true) {
                dispatchImpressions()
                htmlAdEventListener?.onImpressed()
            }
        }
    }

    /**
     * Sends one click beacon request per URL, and nothing when the ad or its list is null.
     */
    private fun dispatchClickBeacons() {
        ad?.clickBeacons?.forEach {
            campaignEventDispatcher.requestClickBeacon(it)
        }
    }

    private fun dispatchImpressions() {
        // The ad is marked before any request is sent.
        ad?.markAsImpressed()

        ad?.impressionUrls?.forEach {
            val impressUrl: String = buildImpressionUrl(it)
            campaignEventDispatcher.requestImpression(impressUrl)
        }
    }

    /**
     * Draws the whole WebView into an ARGB_8888 bitmap of its own size and returns the pixel at
     * (0, 0) as an ARGB int, alpha included. A zero or negative size returns Color.WHITE, because
     * Bitmap.createBitmap throws for those sizes.
     */
    fun extractBorderColor(view: WebView): Int {
        val webView = webView ?: run {
            SKPAdLog.d("HtmlAdView", "getBoarderColor() Failed!! webView is null")
            return Color.WHITE
        }

        if (webView.width <= 0 || webView.height <= 0) {
            SKPAdLog.d("HtmlAdView", "getBoarderColor() Failed!! webView.width:${webView.width} webView.height:${webView.height}")
            return Color.WHITE
        }

        val captureBitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(captureBitmap)
        webView.draw(canvas)

        val pixel = captureBitmap.getPixel(0, 0)
        val r = Color.red(pixel)
        val g = Color.green(pixel)
        val b = Color.blue(pixel)
        // The log shows the color as RRGGBB, so r=255, g=0, b=16 logs as #FF0010.
        SKPAdLog.d("HtmlAdView", "getBoarderColor() #${"%02X".format(r)}${"%02X".format(g)}${"%02X".format(b)}")
        SKPAdLog.d("HtmlAdView", "getBoarderColor() ($r , $g , $b)")
        return pixel
    }

    fun initWebView(html: CreativeHtml, webView: WebView) {
        // Sizes come from the creative in dp, so 320 dp at a density of 2.625 becomes 840 px. The
        // ratio "H, 320:100" lets ConstraintLayout derive the height from the width.
        with(webView.layoutParams as ConstraintLayout.LayoutParams) {
            width = convertDpToPx(html.width)
            height = convertDpToPx(html.height)
            dimensionRatio = "H, ${html.width}:${html.height}"
            webView.layoutParams = this
        }
        webView.invalidate()

        // Passing true also clears the on-disk cache, not only the memory cache.
        webView.clearCache(true)
        with(webView.settings) {
            domStorageEnabled = true
            loadWithOverviewMode = false
            useWideViewPort = false
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
            // JavaScript must be on for the margin injection, the javascript: URL and the
            // SKPAdJsInterface bridge.
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                SKPAdLog.d("HtmlAdView", "onLoadResource() called! url:$url")
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                SKPAdLog.d("HtmlAdView", "onPageFinished() called! url:$url")
                super.onPageFinished(view, url)

                // Removing the default body margin puts creative content, not page background, at
                // the pixel extractBorderColor samples.
                webView.evaluateJavascript("var head = document.getElementsByTagName('head')[0]; " +
                        "const style = document.createElement('style'); " +
                        "style.innerHTML = 'body { margin: 0px; }'; " +
                        "head.appendChild(style);", null)

                loadedHtml = html.html
                // Calls the bridge with the number of body child nodes. The answer comes back in
                // childCount on a WebView background thread, not the main thread.
                webView.loadUrl("javascript: var count = document.body.childNodes; SKPAdJsInterface.childCount(count.length);")



                view?.let {
                    // The 100 ms delay gives the page time to render before the capture. The
                    // capture then runs on Dispatchers.Main because drawing a view must happen on
                    // the UI thread.
                    GlobalScope.launch {
                        delay(100)
                        // The web view has to be drawn on the main thread
                        launch(Dispatchers.Main) {
                            val borderColor = extractBorderColor(it)
                            htmlAdEventListener?.onBackgroundColorExtracted(borderColor)
                        }
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                SKPAdLog.d("HtmlAdView", "onPageStarted() called! url:$url")
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                SKPAdLog.d("HtmlAdView", "onReceivedError() called! error:${error?.errorCode}/${error?.description}")
                super.onReceivedError(view, request, error)

                // Every reported error becomes a load failure, and this callback can also fire for
                // subresources, not only the main page.
                htmlAdEventListener?.onHtmlLoadFailed(RuntimeException(error?.toString() ?: ""))
            }

            // Returns true once a launcher has accepted the URL, so the WebView does not navigate
            // itself. A null URL or any exception from parsing or launching falls back to super.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                SKPAdLog.d("HtmlAdView", "shouldOverrideUrlLoading() called! url:$url")
                url?.let {
                    try {
                        // With no launcher assigned, the URL opens through the SDK-wide launcher;
                        // with one set, the assigned launcher opens it.
                        val parsedUri = Uri.parse(it)
                        (launcher ?: SKPAdBenefitBase.getInstance().launcher).launch(
                            this@HtmlAdView.context,
                            LaunchInfo.Builder(parsedUri).ad(ad).build()
                        )
                        return true
                    } catch (ignored: Exception) {
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            @RequiresApi(21)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                SKPAdLog.d("HtmlAdView", "shouldOverrideUrlLoading() called! request:$request")

                // Delegates to the String overload, passing this class's webView rather than the
                // view argument.
                return shouldOverrideUrlLoading(webView, request?.url?.toString())
            }
        }
        webView.addJavascriptInterface(object : HtmlJavascriptInterface() {
            @JavascriptInterface
            override fun childCount(count: Int) {
                // One or more child nodes, even a single text node, counts as loaded and zero
                // counts as failed. post() moves the callback from the bridge thread onto the UI
                // thread.
                if (count > 0) {
                    post { notifyLoaded(this@HtmlAdView) }
                } else {
                    post { notifyLoadFailed(this@HtmlAdView) }
                }
            }

            private fun notifyLoaded(adView: HtmlAdView) {
                adView.htmlAdEventListener?.onHtmlLoaded()
            }

            private fun notifyLoadFailed(adView: HtmlAdView) {
                adView.htmlAdEventListener?.onHtmlLoadFailed(RuntimeException("empty response"))
            }
        }, "SKPAdJsInterface")
        webView.webChromeClient = SKPAdWebChromeClient()


        // With a null base URL, relative links in the markup have no origin to resolve against.
        webView.loadDataWithBaseURL(null, html.html, "text/html", "UTF-8", null)
        // The handler returns false, so the WebView still receives every touch, scrolling and link
        // taps included.
        webView.setOnTouchListener { view, event -> handleTouch(this@HtmlAdView, view, event) }
    }

    private fun recreateImpressionTracker() {
        // The old tracker is destroyed before being replaced, so it stops reporting for the
        // previous ad.
        impressionTracker.destroy()
        impressionTracker = ImpressionTracker(this, impressionListener)
    }

    fun convertDpToPx(dp: Int): Int {
        // The result is rounded, not truncated, so 50 dp at a density of 1.5 gives 75 px and 33 dp
        // at 1.5 gives 50 px.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    fun onDestroy() {
        impressionTracker.destroy()
    }

    @SuppressLint("CheckResult")
    fun show(ad: Ad) {
        // A non-HTML creative fails straight away, without touching the tracker or the stored ad.
        if (ad.creative !is CreativeHtml) {
            htmlAdEventListener?.onHtmlLoadFailed(IllegalArgumentException("Invalid Ad type"))
            return
        }

        recreateImpressionTracker()
        this.ad = ad

        val html: CreativeHtml = ad.creative as CreativeHtml
        // Identical markup reports loaded without a reload, so onBackgroundColorExtracted is not
        // sent again for it.
        if (html.html == loadedHtml) {
            htmlAdEventListener?.onHtmlLoaded()
            return
        }

        initWebView(html, webView)
    }

    /**
     * The annotated childCount is the only method that page JavaScript can call through
     * SKPAdJsInterface.
     */
    abstract class HtmlJavascriptInterface {
        @JavascriptInterface
        abstract fun childCount(count: Int)
    }

    /**
     * Html 광고 뷰 이벤트 핸들러
     */
    internal interface HtmlAdEventListener {
        /**
         * Receives the ARGB pixel from extractBorderColor on the main thread, or Color.WHITE when
         * the view had no size.
         */
        fun onBackgroundColorExtracted(color: Int)
        fun onClicked()
        fun onHtmlLoaded()
        fun onHtmlLoadFailed(t: Throwable)
        fun onImpressed()
    }

    companion object {
        private fun handleTouch(htmlAdView: HtmlAdView, v: View, event: MotionEvent): Boolean {
            // Measures from the press to the current event, so a down at 1000 ms and an up at 1350
            // ms gives 350 ms, which is a click, while a 600 ms press is not.
            val touchTime = event.eventTime - event.downTime
            if (event.action == MotionEvent.ACTION_UP && touchTime < 500) {
                htmlAdView.dispatchClickBeacons()
                htmlAdView.htmlAdEventListener?.onClicked()
            }
            return false
        }
    }
}
