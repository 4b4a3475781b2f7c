/*
 * Hosts a WebView that loads a URL passed in the "okickWebView" extra as URL-encoded JSON, once
 * the URL's host passes UrlWhitelist. onCreate configures the WebView, its client, its chrome
 * client and a JavaScript bridge, then calls loadUrlFromIntent. onNewIntent sends later intents
 * down the same path. JavaScript alerts, confirms, SSL errors and rejected hosts are all shown
 * through showPopup, which tracks popupShowing. Back presses are tried in this order: the error
 * layout, the popup flag, the page's own handler once the bridge enables it, WebView history, and
 * finally the default. Pop-up windows get new WebViews with their own bridge, and file-chooser
 * results return through fileChooserLauncher to the saved callback.
 */
package com.renvadex.goldenegg

import android.app.ComponentCaller
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.renvadex.R
import com.renvadex.browser.WebViewSettingManager
import com.renvadex.cell.FullScreenPopupDialog
import com.renvadex.databinding.GoldenEggBinding
import com.renvadex.test.TestActivity
import com.renvadex.util.Logger
import com.renvadex.util.SystemBarCompat
import com.renvadex.util.UrlWhitelist
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONObject

/**
 * 골든에그 - 웹뷰 컨테이너 지원
 */
class GoldenEggActivity : AppCompatActivity() {
    /**
     * This is assigned in onCreate, and every other member reads it. Calling the public
     * loadUrlFromIntent before onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: GoldenEggBinding
    /**
     * This holds the callback from onShowFileChooser until fileChooserLauncher delivers a result.
     * Only one can be held, so a second request replaces the first.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Only setBackKeyEnabled sets this to true, and only the main WebView's bridge is wired to
     * call it. Nothing resets it, so once the page registers, every later back press is sent to
     * the page.
     */
    private var backKeyEnabled: Boolean = false
    /**
     * This is set to true after a dialog shows. It is cleared by dismissal, by either button, by a
     * failed show, and by the back-press callback.
     */
    private var popupShowing: Boolean = false
    private val systemBarCompat = SystemBarCompat()
    private val logTag = GoldenEggActivity::class.java.simpleName

    /**
     * AndroidX requires this registration before the activity reaches STARTED, which is why it is
     * made in a property initializer rather than on demand.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val callback = fileChooserCallback
        // parseResult turns the result code and returned data into a Uri array, or null when the
        // picker was cancelled, so the page always gets an answer.
        callback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(
                result.resultCode,
                result.data
            )
        )
        // Clearing the field makes sure a held callback is answered at most once.
        fileChooserCallback = null
    }

    /**
     * The error layout and the close button always change visibility together. Calls are ignored
     * once the activity is finishing.
     */
    private fun setLayoutVisible(isShow: Boolean) {
        if (isFinishing || isDestroyed) return
        binding.showError.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.closeButton.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * On Booleans, `or` evaluates both sides but gives the same result as ||.
     */
    private fun isFinishingOrDestroyed(): Boolean = isFinishing or isDestroyed

    /**
     * This returns true ("handled") as soon as the page has registered, without waiting for the
     * script. Posting to the WebView runs the script after the current back dispatch finishes.
     */
    private fun tryBackKeyOnWeb(): Boolean {
        if (backKeyEnabled) {
            val target = binding.webView
            target.post { sendBackKeyToWeb() }
            return true
        }
        return false
    }

    /**
     * This starts another instance of this activity, encoding the URL exactly as loadUrlFromIntent
     * decodes it. For example, "a b" becomes {"url":"a b"}, which encodes to
     * %7B%22url%22%3A%22a+b%22%7D.
     */
    private fun launchNewGoldenEgg(url: String) {
        if (isFinishing || isDestroyed) return
        try {
            startActivity(
                Intent(
                    this,
                    GoldenEggActivity::class.java
                ).apply {
                    val body = JSONObject().apply { put("url", url) }.toString()
                    val encoded = URLEncoder.encode(body, "utf-8")
                    putExtra("okickWebView", encoded)
                }
            )
        } catch (e: Exception) {
            Logger.logger.logException(logTag, e)
        }
    }

    /**
     * Blank extras and a missing or blank "url" (optString gives "") finish the activity. A bad %
     * sequence or malformed JSON throws, and the catch below logs and finishes. A rejected host
     * waits for the popup's button to finish.
     */
    fun loadUrlFromIntent(intent: Intent) {
        if (isFinishing || isDestroyed) return
        // This runs first so the error layout is hidden and its click handlers are attached before
        // any load starts.
        setupButtons()
        try {
            val extra = intent.getStringExtra("okickWebView").orEmpty()
            if (extra.isBlank()) {
                Logger.logger.logWarning(logTag, "loadUrl: extra is blank")
                finish()
                return
            }
            val decoded = URLDecoder.decode(extra, "utf-8")
            val json = JSONObject(decoded)
            val url = json.optString("url")
            if (url.isBlank()) {
                Logger.logger.logWarning(logTag, "loadUrl: url is blank")
                finish()
                return
            }
            Logger.logger.logVerbose(logTag, "loadUrl: $url")

            // Uri.parse does not validate the string, so this host check is the only gate before
            // loading. Early returns leave the WebView on whatever it showed before.
            if (UrlWhitelist.isAllowedHost(Uri.parse(url)).not()) {
                showPopup(
                    subTitle = "허용된 도메인이 아닙니다.",
                    isShowTitle = false,
                    isShowCancel = false,
                    settingOkTextColor = R.color.renvadex_red,
                    settingOkText = "확인",
                    settingOk = { finish() }
                )
                return
            }

            binding.webView.loadUrl(url)
        } catch (e: Exception) {
            Logger.logger.logException(logTag, e)
            finish()
        }
    }

    /**
     * Given to GoldenEggUrlProcess and the bridge parameters. A failed launch, such as no matching
     * activity, is logged, and this screen stays as it is.
     */
    private fun paramStartActivity(intent: Intent) {
        try {
            if (isFinishing || isDestroyed) return
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logger.logException(logTag, e)
        }
    }

    private fun setupButtons() {
        with (binding) {
            // An empty listener makes the inner content clickable, so taps on it are consumed
            // there and never reach the reload listener on the root.
            showError.contentLayout.setOnClickListener {}
            // Tapping the error layout's background hides it and reloads the current page.
            showError.root.setOnClickListener {
                if (!isFinishing && !isDestroyed) {
                    setLayoutVisible(false)
                    webView.reload()
                }
            }
        }
        // The error layout starts hidden for every load, including loads from onNewIntent.
        setLayoutVisible(false)
    }

    /**
     * Wrapping the body in runOnUiThread lets callers on other threads get the dialog built on the
     * main thread; on the main thread it runs immediately. The OK text color is a color resource
     * id, resolved against the button's context.
     */
    fun showPopup(
        title: String? = "",
        subTitle: String?,
        isShowTitle: Boolean = true,
        isShowCancel: Boolean = true,
        @ColorRes settingOkTextColor: Int = R.color.renvadex_red,
        settingOkText: String? = "확인",
        settingCancelText: String? = "취소",
        settingCancel: ((FullScreenPopupDialog) -> Unit)? = null,
        settingOk: () -> Unit = {}
    ) = runOnUiThread {
        try {
            if (isFinishing || isDestroyed) return@runOnUiThread
            val dialog = FullScreenPopupDialog(
                this,
                R.layout.layout_default_popup
            ).apply {
                // This catches dismissals that do not come through either button.
                setOnDismissListener {
                    popupShowing = false
                }
                // The caller's cancel action and the dismissal each run in runCatching, so an
                // exception in the action still closes the dialog.
                val cancelCallback = { settingCancel?.let { cb -> runCatching { cb(this) } }; runCatching { popupShowing = false; dismiss() } }
                findViewById<TextView>(R.id.titleText).apply {
                    this.text = title
                    this.visibility = if (isShowTitle) View.VISIBLE else View.GONE
                }
                findViewById<TextView>(R.id.subText).apply { this.text = subTitle }
                findViewById<Button>(R.id.ok).apply {
                    this.text = settingOkText
                    this.setTextColor(ContextCompat.getColor(this.context, settingOkTextColor))
                    this.setOnClickListener {
                        // As with cancel, a failing OK action is swallowed and the dialog is still
                        // dismissed.
                        runCatching { settingOk() }
                        runCatching { popupShowing = false; dismiss() }
                    }
                }
                findViewById<Button>(R.id.cancel).apply {
                    this.text = settingCancelText
                    this.visibility = if (isShowCancel) View.VISIBLE else View.GONE
                    this.setOnClickListener { cancelCallback.invoke() }
                }
                setCanceledOnTouchOutside(false)
            }
            dialog.show()
            // The flag is set only after show returns; if show throws, the catch resets it.
            popupShowing = true
        } catch (e: Exception) {
            popupShowing = false
            Logger.logger.logExceptionQuietly(e)
        }
    }

    /**
     * A javascript: URL runs the script in the current page. Its result is not read, so nothing
     * here tells whether the page defines window.nativeCallback.
     */
    private fun sendBackKeyToWeb() {
        try {
            if (isFinishing || isDestroyed) return
            binding.webView.loadUrl("javascript:window.nativeCallback.onBackKeyPress();")
        } catch (e: Exception) {
            Logger.logger.logException(logTag, e)
        }
    }

    private fun setupChromeClient(target: WebView) {
        target.webChromeClient = object : WebChromeClient() {
            // This destroys the pop-up WebView that onCreateWindow created, then lets the base
            // class finish the close.
            override fun onCloseWindow(window: WebView?) {
                try { window?.destroy() } catch (_: Throwable) {}
                super.onCloseWindow(window)
            }

            // The pop-up WebView is configured like the main one, with binding.webView as its
            // parent. Its bridge gets a no-op back listener, so pop-ups never set backKeyEnabled.
            // The WebViewTransport hands the view to the requesting page, and sendToTarget
            // completes the creation.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                return try {
                    val newWebView = WebView(this@GoldenEggActivity).apply {
                        WebViewSettingManager.getOrCreate().configureSettings(this)
                        GoldenEggWebViewAdRegistry.registerWebView(applicationContext, this)
                        initWebViewClient(this, binding.webView)
                        addJavascriptInterface(
                            GoldenEggBridge(
                                webView = this,
                                context = applicationContext,
                                params = goldenEggBridgeParameters,
                                paramRegisterBackKeyListener = {}
                            ),
                            bridgeName
                        )
                    }
                    val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
                    transport.webView = newWebView
                    resultMsg?.sendToTarget()
                    true
                } catch (e: Exception) {
                    Logger.logger.logException(logTag, e)
                    true
                }
            }

            // Returning true tells the WebView the app will answer the JsResult. Cancel is hidden,
            // but both actions confirm, so the page always resumes.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                showPopup(
                    subTitle = message.orEmpty(),
                    isShowTitle = false,
                    isShowCancel = false,
                    settingCancel = { result?.confirm() },
                    settingOk = { result?.confirm() }
                )
                return true
            }

            // OK confirms and cancel cancels, so the page's confirm() returns true or false to
            // match.
            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                showPopup(
                    subTitle = message.orEmpty(),
                    isShowTitle = false,
                    isShowCancel = true,
                    settingCancel = { result?.cancel() },
                    settingOk = { result?.confirm() }
                )
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (isFinishing || isDestroyed) return
                Logger.logger.logVerbose(logTag, "onProgressChanged: $newProgress")
            }

            // The callback is saved before launching. A failed launch clears it and returns false,
            // which tells the WebView no callback will come. With no params, any openable file
            // type is offered.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                fileChooserCallback = filePathCallback
                val chooserIntent = fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }
                return try {
                    fileChooserLauncher.launch(chooserIntent)
                    true
                } catch (_: Exception) {
                    fileChooserCallback = null
                    false
                }
            }
        }
    }

    /**
     * The client receives these in order: an error-layout visibility toggle, a finishing check,
     * the parent WebView (null for the main one), the shared URL processor, and an SSL error
     * handler that takes the handler and host.
     */
    private fun initWebViewClient(webView: WebView, parentWebview: WebView?) {
        webView.webViewClient = GoldenEggWebViewClient(
            { isShow: Boolean ->
                if (!isFinishingOrDestroyed()) {
                    setLayoutVisible(isShow)
                }
            },
            { isFinishingOrDestroyed() },
            parentWebview,
            goldenEggUrlProcess,
            { handler: SslErrorHandler?, host: String ->
                // SSL 인증서 오류 시 사용자에게 진행 여부를 확인
                if (!isFinishingOrDestroyed()) {
                    // With no handler there is nothing to continue, so the popup offers only an
                    // exit, and both actions finish the activity.
                    if (handler == null) {
                        showPopup(
                            "",
                            if (host.isBlank()) {
                                "안전하지 않은 연결입니다.\n현재 접속하려는 사이트의 보안 인증서가 갱신되지 않았습니다."
                            } else {
                                "안전하지 않은 연결입니다.\n현재 접속하려는 사이트($host)의 보안 인증서가 갱신되지 않았습니다."
                            },
                            isShowTitle = false,
                            isShowCancel = false,
                            settingOkText = "종료",
                            settingCancel = {
                                if (!isFinishingOrDestroyed()) {
                                    finish()
                                }
                            },
                            settingOk = {
                                if (!isFinishingOrDestroyed()) {
                                    finish()
                                }
                            }
                        )
                    } else {
                        // Here the OK button is labelled "취소": it cancels the handler and
                        // finishes. The cancel button is labelled "계속": it calls proceed, and if
                        // proceed throws, this logs and finishes.
                        showPopup(
                            "",
                            if (host.isBlank()) {
                                "안전하지 않은 연결입니다.\n현재 접속하려는 사이트의 보안 인증서가 갱신되지 않았습니다.\n계속 진행하시겠습니까?"
                            } else {
                                "안전하지 않은 연결입니다.\n현재 접속하려는 사이트($host)의 보안 인증서가 갱신되지 않았습니다.\n계속 진행하시겠습니까?"
                            },
                            isShowTitle = false,
                            isShowCancel = true,
                            settingOkText = "취소",
                            settingCancelText = "계속",
                            settingCancel = {
                                try {
                                    handler.proceed()
                                } catch (e: Exception) {
                                    Logger.logger.logException(logTag, e)
                                    if (!isFinishingOrDestroyed()) {
                                        finish()
                                    }
                                }
                            },
                            settingOk = {
                                runCatching { handler.cancel() }
                                if (!isFinishingOrDestroyed()) {
                                    finish()
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Properties initialize in textual order, so this must come before goldenEggBridgeParameters.
     * Placed after it, the bridge parameters would capture null.
     */
    private val goldenEggUrlProcess = GoldenEggUrlProcess(::paramStartActivity)

    /**
     * 골든에그 - 브릿지 파라미터
     */
    private val goldenEggBridgeParameters = GoldenEggBridgeParameters(
        { isFinishingOrDestroyed() },
        ::paramStartActivity,
        ::launchNewGoldenEgg,
        {
            // The bridge's close action finishes this activity only while it is still live.
            if (!isFinishing && !isDestroyed) {
                finish()
            }
        },
        goldenEggUrlProcess
    )

    /**
     * The main WebView and every pop-up WebView register under this one name, so pages see the
     * same window property.
     */
    private val bridgeName = "nativeBridge"

    /**
     * 골든에그 - 생성
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Failure to lock the orientation is swallowed, and creation continues in whatever
        // orientation the system gives.
        super.onCreate(savedInstanceState)
        try {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (_: Throwable) {
        }
        binding = GoldenEggBinding.inflate(layoutInflater).apply {
            setContentView(root)
            systemBarCompat.setup(
                activity = this@GoldenEggActivity,
                view = findViewById(R.id.root_layout),
            )
            // Settings, ad registration, the client and the chrome client are all applied before
            // anything loads.
            WebViewSettingManager.getOrCreate().configureSettings(webView)
            GoldenEggWebViewAdRegistry.registerWebView(applicationContext, webView)
            initWebViewClient(webView, null)
            setupChromeClient(webView)
            // This setting applies to the whole process, so onDestroy resets it to the
            // TestActivity flag alone.
            WebView.setWebContentsDebuggingEnabled(Logger.debugEnabled || TestActivity.webContentsDebug)
            closeButton.setOnClickListener {
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
        }
        // addJavascriptInterface takes effect from the next page load, so the bridge is added
        // before loadUrlFromIntent starts the first page.
        try {
            binding.webView.apply {
                addJavascriptInterface(
                    GoldenEggBridge(
                        webView = this,
                        context = applicationContext,
                        params = goldenEggBridgeParameters,
                        paramRegisterBackKeyListener = { setBackKeyEnabled() }
                    ),
                    bridgeName
                )
            }
            loadUrlFromIntent(intent)
        } catch (e: Exception) {
            Logger.logger.logException(logTag, e)
        }

        // This callback is tied to the activity lifecycle, and it is only disabled, never
        // re-enabled.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isFinishingOrDestroyed()) return
                // While the error layout is showing, the callback is disabled and the press is
                // re-dispatched, which reaches the default behaviour. Later presses then skip this
                // callback.
                if (binding.showError.root.visibility == View.VISIBLE) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    return
                }
                // The re-dispatch re-enters this callback with the flag now false, so the press
                // falls through to the web, history or exit steps below.
                if (popupShowing) {
                    popupShowing = false
                    onBackPressedDispatcher.onBackPressed()
                    return
                }

                // Once the page has registered, it takes the press ahead of WebView history.
                if (tryBackKeyOnWeb()) {
                    return
                }
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    return
                }
                // With no history, disabling and re-dispatching lets the default behaviour handle
                // the press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun setBackKeyEnabled() {
        backKeyEnabled = true
    }

    /**
     * The WebView is destroyed before super.onDestroy. A failure to destroy is ignored so teardown
     * still completes.
     */
    override fun onDestroy() {
        WebView.setWebContentsDebuggingEnabled(TestActivity.webContentsDebug)
        try {
            binding.webView.destroy()
        } catch (_: Throwable) {
        }
        super.onDestroy()
    }

    /**
     * An intent for the running instance goes through the same decoding, host check and load as
     * onCreate.
     */
    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        loadUrlFromIntent(intent)
    }

    /**
     * Older platforms without ComponentCaller call this overload instead.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadUrlFromIntent(intent)
    }
}
