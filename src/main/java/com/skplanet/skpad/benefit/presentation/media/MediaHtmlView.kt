/*
 * Shows an HTML ad creative in a WebView inside a ConstraintLayout and reports load success, load
 * failure and the page's background color to one registered listener. The caller first sets the
 * NativeAd, CampaignInteractor, reward listener and sizing flags, then calls show. show checks
 * that the creative is CreativeHtml and hands it to initWebView, which sizes the WebView,
 * configures its settings and clients, and loads the HTML. When the page finishes, injected
 * JavaScript counts the body's child nodes and reports the count through a JavaScript bridge,
 * which turns it into a loaded or failed callback; a delayed task samples the top-left pixel as
 * the background color. Link taps in HTML-type creatives, and navigations in pages opened as new
 * windows, go to runUrl. runUrl reports the click and opens the URL through the campaign
 * interactor with the ad's click beacons.
 */
package com.skplanet.skpad.benefit.presentation.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher
import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.core.models.CreativeHtml
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener
import com.skplanet.skpad.benefit.presentation.reward.RewardResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * JavaScript is enabled in initWebView because both the creative's HTML and the child-count bridge
 * depend on it.
 */
@SuppressLint("SetJavaScriptEnabled")
class MediaHtmlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MediaViewComponent {
    /**
     * Failure can be reported more than once per load: onReceivedError fires for each failing
     * request, and the bridge can also report an empty body.
     */
    interface MediaHtmlViewEventListener {
        fun onHtmlLoaded()
        fun onHtmlLoadFailed(throwable: Throwable)
        fun onClicked(url: String)
        /**
         * The value is the raw pixel from extractBackgroundColor, alpha included, or Color.WHITE
         * when the view has no size yet.
         */
        fun onBackgroundColorExtracted(@ColorInt colorInt : Int)
    }

    /**
     * Web ad 레이어 이벤트 리스너
     */
    private var listener: MediaHtmlViewEventListener? = null

    /**
     * Session ID
     */
    var sessionId: String? = null

    var launcher: Launcher? = null

    /**
     * Written only by show, and only for CreativeHtml instances.
     */
    private var creative: Creative? = null
    private var aspectRatio: Double = 0.0
    private var aspectRatioType: MediaViewComponent.AspectRatioType =
        MediaViewComponent.AspectRatioType.WIDTH_FIXED
    private var creativeType: Creative.Type? = null
    private var nativeAd: NativeAd? = null
    private var campaignInteractor: CampaignInteractor? = null
    private var rewardEventListener: RewardEventListener? = null

    /**
     * When non-empty, runUrl appends this URL to the click beacon list it passes to the campaign
     * interactor.
     */
    var clickUrl: String? = null
    /**
     * Read only for horizontal HTML-type creatives, where it sets an explicit pixel width and
     * height from the creative's dp size.
     */
    private var useAutoResize: Boolean = false
    /**
     * Read only in initWebView, so it must be set before show. Vertical uses a fixed pixel size
     * centered on all four edges; horizontal uses a width-to-height ratio.
     */
    var isVertical: Boolean = false

    /**
     * Resolved from the SDK singleton while the view is constructed, so SKPAdBenefitBase must be
     * ready before this view is inflated.
     */
    private val campaignEventDispatcher: CampaignEventDispatcher = SKPAdBenefitBase.instance.core.campaignEventDispatcher

    /**
     * Inflating with this as the root attaches the layout to this view, so webView is looked up
     * among this view's own children.
     */
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.skpad_view_media_html_ad, this)
    private val webView: WebView = view.findViewById(R.id.webView)

    /**
     * Both flags are copied into WebSettings only inside initWebView, so a change made after show
     * applies only on the next show.
     */
    private var loadWithOverviewMode = true
    private var useWideViewPort = true

    abstract class HtmlJavascriptInterface{
        @JavascriptInterface
        abstract fun childCount(count:Int)
    }

    /**
     * Webview의 배경 색상을 추출하여 반환하는 함수
     *
     * @param view 호출 측에서 전달하는 WebView 객체 (색상은 이 뷰의 webView에서 추출한다)
     * @return 배경 색상을 나타내는 Int 값. 색상을 추출하지 못한 경우 Color.WHITE를 반환한다.
     */
    fun extractBackgroundColor(view: WebView): Int {
        if (webView == null) {
            SKPAdLog.d(
                LOG_TAG, "getBoarderColor() Failed!! webView is null"
            )
            return Color.WHITE
        }
        // For example, if the page finishes before layout gives the view a size, the width is 0
        // and white is returned.
        if (webView.width <= 0 || webView.height <= 0) {
            SKPAdLog.d(
                LOG_TAG,
                "getBoarderColor() Failed!! webView.width:${webView.width} webView.height:${webView.height}"
            )
            return Color.WHITE
        }
        // Renders the whole WebView just to read one pixel; for example, a 1080x300 view takes
        // 1080*300*4 = 1,296,000 bytes in ARGB_8888.
        val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        webView.draw(canvas)
        // The top-left pixel stands for the background color; the red, green and blue parts below
        // are split out only for logging.
        val originPixelColor = bitmap.getPixel(0, 0)
        val red = Color.red(originPixelColor)
        val green = Color.green(originPixelColor)
        val blue = Color.blue(originPixelColor)
        SKPAdLog.d(
            LOG_TAG, "getBoarderColor() #" + String.format("%02X%02X%02X", red, green, blue)
        )
        SKPAdLog.d(
            LOG_TAG, "getBoarderColor() ($red , $green , $blue)"
        )
        return originPixelColor
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    private fun initWebView(creative: CreativeHtml, webView: WebView) {
        SKPAdLog.d(
            LOG_TAG,
            "initWebView() called! creative.title:${creative.title} webView:$webView"
        )
        SKPAdLog.d(
            LOG_TAG,
            "initWebView() called! isVertical : ${isVertical}"
        )

        // Starts from the WebView's existing ConstraintLayout params. The vertical branch replaces
        // them with new exact-size params; the horizontal branch edits them in place.
        var lp2 = webView.layoutParams as LayoutParams
        if (isVertical) {
            // For example, a creative width of 320 dp at density 2.75 becomes 880 px.
            val width = convertDpToPx(creative.width)
            val height = convertDpToPx(creative.height)
            var lp = LayoutParams(width, height)
            lp.leftToLeft = 0
            lp.rightToRight = 0
            lp.topToTop = 0
            lp.bottomToBottom = 0
            lp2 = lp
        } else {
            if (creative.type == Creative.Type.HTML) {
                if (useAutoResize) {
                    lp2.width = convertDpToPx(creative.width)
                    lp2.height = convertDpToPx(creative.height)
                }
            }
            // The "H" prefix makes height follow width; for example, 320:100 at a width of 1080 px
            // gives a height of 337.5, about 338 px.
            lp2.dimensionRatio = "H, ${creative.width}:${creative.height}"
        }
        webView.layoutParams = lp2
        webView.setBackgroundColor(Color.WHITE)
        webView.invalidate()
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Together with LOAD_NO_CACHE below, each show fetches the creative's resources again
        // instead of reusing earlier ones.
        webView.clearCache(true)
        webView.settings.loadWithOverviewMode = loadWithOverviewMode
        webView.settings.useWideViewPort = useWideViewPort
        webView.settings.domStorageEnabled = true
        // With the next line, window.open and target=_blank links reach onCreateWindow below
        // instead of replacing this page.
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        webView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                SKPAdLog.d(
                    LOG_TAG,
                    "onLoadResource() called! url:$url"
                )
                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                SKPAdLog.d(
                    LOG_TAG,
                    "onPageFinished() called! url:$url"
                )

                // Strips the default body margin so HTML-type creatives fill the WebView edge to
                // edge.
                if (creative.type == Creative.Type.HTML) {
                    webView.evaluateJavascript(
                        "var head = document.getElementsByTagName('head')[0]; const style = document.createElement('style'); style.innerHTML = 'body { margin: 0px; }'; head.appendChild(style);",
                        null
                    )
                }

                // Calls the bridge registered as SKPAdJsInterface. The count includes text nodes,
                // so only an empty body gives 0 and is treated as a failed load. This also runs
                // after an error page finishes.
                webView.loadUrl("javascript: var count = document.body.childNodes; SKPAdJsInterface.childCount(count.length);")

                // 백그라운드 색상 가져오기
                view?.let { webView ->
                    GlobalScope.launch {
                        delay(100)
                        launch(Dispatchers.Main) {
                            val backgroundColor = extractBackgroundColor(webView)
                            listener?.onBackgroundColorExtracted(backgroundColor)
                        }
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                SKPAdLog.d(
                    LOG_TAG,
                    "onPageStarted() called! url:$url"
                )
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                SKPAdLog.d(
                    LOG_TAG,
                    "onReceivedError() called! error:${error?.errorCode}/${error?.description}"
                )
                // This can fire for a single failed sub-resource, such as one missing image, even
                // when the page itself later reports a successful load.
                listener?.onHtmlLoadFailed(RuntimeException(error?.toString() ?: ""))
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                SKPAdLog.d(
                    LOG_TAG,
                    "shouldOverrideUrlLoading() called! request?.url?.toString():${request?.url?.toString()}"
                )
                // Forwards to the String overload below with this class's webView, so both API
                // paths apply the same routing rule.
                return shouldOverrideUrlLoading(webView, request?.url?.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                SKPAdLog.d(
                    LOG_TAG,
                    "webView.webViewClient  shouldOverrideUrlLoading() called! url:${url}"
                )
                // Only HTML-type creatives intercept the link; otherwise the default WebViewClient
                // result (false) lets the WebView load the URL itself.
                if (view != null && url.isNullOrEmpty().not()) {
                    if (creative.type == Creative.Type.HTML) {
                        runUrl(view, url!!)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        webView.addJavascriptInterface(object : HtmlJavascriptInterface() {
            @JavascriptInterface
            override fun childCount(count: Int) {
                // webview 로드 성공 후, 또는 에러가 난 후 빈페이지로 나왔을 경우.
                if (count > 0) {
                    // Bridge methods run on a WebView background thread, so the listener calls are
                    // posted to the UI thread.
                    post {
                        listener?.onHtmlLoaded()
                    }
                } else {
                    post {
                        listener?.onHtmlLoadFailed(RuntimeException("empty response"))
                    }
                }
            }
        }, "SKPAdJsInterface")

        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean { // 메시지를 넘기기 위한 구간 web view를 생성해 전달하는 방식
                SKPAdLog.d(
                    LOG_TAG, "onCreateWindow() called! isDialog:" + isDialog
                            + ", isUserGesture:" + isUserGesture
                            + ", resultMsg:" + resultMsg
                )

                // The popup WebView is attached as a child of the page's WebView, and every
                // navigation in it is handed to runUrl instead of being shown.
                val newWebView: WebView = WebView(view.context)
                view.addView(newWebView) // 새 webview 생성후 추가

                // This assumes WebView always supplies the transport message; a null one would
                // throw here.
                val transport = resultMsg!!.obj
                (transport as WebView.WebViewTransport).webView = newWebView // transport 메세지에 생성된 webview 대입
                resultMsg.sendToTarget() // transport 메세지 전송


                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        SKPAdLog.d(
                            LOG_TAG,
                            "shouldOverrideUrlLoading() called! isDialog:" + isDialog
                                    + ", isUserGesture:" + isUserGesture
                                    + ", resultMsg:" + resultMsg
                        )
                        runUrl(view, url)
                        return true
                    }
                }
                return true
            }
        }

        // With a null base URL the HTML has no origin to resolve relative links against, so the
        // creative's links must be absolute.
        webView.loadDataWithBaseURL(null, creative.html, "text/html", "UTF-8", null)
    }

    /**
     * WebView에서 클릭된 URL을 처리하는 부분
     */
    fun runUrl(view: WebView, url: String) {
        SKPAdLog.d(
            LOG_TAG,
            "runURL() called! url:$url"
        )

        // Reports the click before opening the URL. nativeAd must already be set through
        // updateNativeCampaign, or the !! dereferences below throw.
        rewardEventListener?.onClicked() // 클릭 보고

        // Copies the ad's beacons so that adding clickUrl does not change the ad's own list.
        val newList = ArrayList(nativeAd!!.ad.clickBeacons)
        if (clickUrl.isNullOrEmpty().not()) {
            newList.add(clickUrl!!)
        }

        // If no interactor is set, nothing opens, but the click has still been reported above.
        campaignInteractor?.open(url, nativeAd!!, this, newList, rewardEventListener, null, null)

        // The participation check runs after the open call, so an ad already taken part in still
        // opens and then reports ALREADY_PARTICIPATED.
        if (nativeAd!!.isParticipated) {
            rewardEventListener?.onFailure(RewardResult.ALREADY_PARTICIPATED) // 이미 참여한 광고 클릭 시 참여 여부 반환
        }
    }

    fun convertDpToPx(dp: Int): Int {
        var calculatedPixel: Int = 0
        val density = context.resources.displayMetrics.density
        // Math.round on a Float gives an Int; for example, 33 dp at density 1.75 is 57.75, which
        // rounds to 58 px.
        calculatedPixel = Math.round(dp * density);
        return calculatedPixel
    }

    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        this.aspectRatioType = aspectRatioType
    }

    override fun setCreativeType(creativeType: Creative.Type?) {
        this.creativeType = creativeType
    }

    /**
     * Images do not apply to this view; HTML content is loaded only through show.
     */
    override fun loadMediaImage(imageUrl: String?) {
    }

    fun setOnMediaHtmlViewEventListener(htmlAdEventListener: MediaHtmlViewEventListener) {
        this.listener = htmlAdEventListener
    }

    @SuppressLint("CheckResult")
    fun show(creative: Creative) {
        // A creative of the wrong type is reported as a failure and is not stored, so the earlier
        // creative, if any, stays in place.
        if (creative !is CreativeHtml) {
            listener?.onHtmlLoadFailed(IllegalArgumentException("Invalid Ad type"))
            return
        }
        this.creative = creative

        val creative: CreativeHtml = creative as CreativeHtml

        SKPAdLog.d(
            LOG_TAG,
            "show() called! creativeWeb.title:${creative.title} webView:${webView}"
        )

        initWebView(creative, webView)
    }

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        this.campaignInteractor = campaignInteractor
    }

    override fun updateNativeCampaign(nativeCampaign: NativeAd?) {
        this.nativeAd = nativeCampaign
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }

    /**
     * Read only in initWebView, so it takes effect on the next show.
     */
    fun useAutoResize(useAutoResize: Boolean) {
        this.useAutoResize = useAutoResize
    }

    /**
     * WebView의 작동 모드 설정 여부를 지정하는 메서드
     *
     * @param use WebView의 작동 모드 설정을 활성화하려면 true로 설정, 비활성화하려면 false로 설정
     * 이 메서드는 WebView 작동 모드를 설정할 때 호출되어야 함.
     *
     */
    fun useLoadWithOverviewMode(use: Boolean) {
        loadWithOverviewMode = use
    }

    fun useWideViewPort(useWideViewPort: Boolean) {
        this.useWideViewPort = useWideViewPort
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        // Do nothing.
    }

    companion object {
        const val LOG_TAG = "MediaHtmlView"
    }
}
