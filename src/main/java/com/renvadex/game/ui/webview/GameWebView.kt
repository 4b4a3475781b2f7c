/*
 * Builds the game's WebView. On construction it lets the injected configurer adjust the view, then
 * turns on JavaScript, DOM storage, zoom, wide viewport, third-party cookies and mixed content,
 * and applies the cache mode passed in. Page alerts, confirms and prompts become native dialogs
 * tied to the activity of the host set through setGameWebViewInterface. Alert and confirm dialogs
 * are passed to the session object's requestRefresh instead of being shown here. Navigation goes
 * to a GameWebViewClient built by attachClient, and showing the keyboard turns off the host's
 * scrolling.
 */
package com.renvadex.game.ui.webview

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText

import com.renvadex.game.ContentDescRes
import com.renvadex.game.provider.GameNavigator
import com.renvadex.game.provider.WebViewConfigurer
import com.renvadex.game.util.AlertConfig
import com.renvadex.game.util.SessionInfo
import com.renvadex.game.util.TraceHolder

import java.util.Objects

/**
 * cacheMode must be one of the WebSettings cache constants, because init assigns it directly to
 * settings.cacheMode.
 */
class GameWebView(
    context: Context,
    val cacheMode: Int,
    set: AttributeSet?,
    val binder: WebViewConfigurer,
    val provider: GameNavigator,
    val tokenStore: SessionInfo
) : WebView(context, set) {

    /**
     * Supplies the activity for dialogs, plus reload and scroll control. It is null until
     * setGameWebViewInterface is called and again after destroy, so every use goes through a safe
     * call.
     */
    private var gameInterface: WebViewHost? = null

    init {
        // Runs after the constructor properties are assigned, so binder and cacheMode are already
        // usable inside init.
        init()
    }

    fun init() {
        requestFocus()
        val binder = binder
        // configure runs before the settings below, so any of those settings it changes is
        // overwritten by the lines that follow.
        binder.configure(this)
        isFocusable = true
        isFocusableInTouchMode = true
        settings.javaScriptEnabled = true
        settings.setNeedInitialFocus(false)
        // This encoding is used only for pages that declare no charset of their own.
        settings.defaultTextEncodingName = "EUC-KR"
        settings.setSupportMultipleWindows(false)
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.loadsImagesAutomatically = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setSupportZoom(true)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        isHorizontalScrollBarEnabled = true
        isVerticalScrollBarEnabled = true
        settings.cacheMode = cacheMode
        settings.setTextZoom(100)
        val manager = CookieManager.getInstance()
        // Third-party cookies are allowed for this view only, through the shared CookieManager.
        manager.setAcceptThirdPartyCookies(this, true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val cHrome: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {}
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                val activity = gameInterface?.activity
                // The check ignores case, so an alert such as "Network error" counts as an error.
                // Its text is replaced by a fixed Korean message asking the user to quit and
                // reconnect.
                val upperCaseMessage = message.uppercase()
                val error = upperCaseMessage.contains("ERROR")
                val cMessage =
                    if (error) "서비스 연결이 원활하지 않습니다. 종료 후 재접속 해주세요." else message
                // requireNotNull throws IllegalArgumentException if no host is set or the host has
                // no activity. The dialog therefore needs setGameWebViewInterface to have been
                // called first.
                val config = AlertConfig(requireNotNull(activity), null, cMessage, true)
                config.setPositiveButton(
                    ContentDescRes.message_ok,
                    null
                ) { dialog, which ->
                    if (error) {
                        // For error alerts the OK button reloads through the host instead of
                        // confirming the JavaScript result.
                        gameInterface?.reload()
                    } else {
                        result.confirm()
                    }
                }
                config.setNegativeButton(
                    ContentDescRes.message_cancel,
                    null
                ) { dialog, which -> result.cancel() }
                // Returning true tells WebView the app owns this dialog, so the page stays blocked
                // until a button calls confirm or cancel.
                tokenStore.requestRefresh(config)
                return true
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                val activity = gameInterface?.activity
                val config = AlertConfig(requireNotNull(activity), null, message, true)
                config.setPositiveButton(
                    ContentDescRes.message_ok,
                    null
                ) { dialog, which -> result.confirm() }
                config.setNegativeButton(
                    ContentDescRes.message_cancel,
                    null
                ) { dialog, which -> result.cancel() }
                tokenStore.requestRefresh(config)
                return true
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                // Unlike alert and confirm, the prompt builds and shows a plain AlertDialog here
                // without going through tokenStore. The text field is prefilled with the page's
                // default value.
                val input = EditText(gameInterface?.activity)
                input.inputType = InputType.TYPE_CLASS_TEXT
                input.setText(defaultValue)
                AlertDialog.Builder(gameInterface?.activity)
                    .setView(input)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { dialog: DialogInterface?, which: Int ->
                        if (result != null) {
                            // The edited text becomes the return value of the page's prompt()
                            // call.
                            result.confirm(input.text.toString())
                        }
                    }
                    .setNegativeButton(
                        android.R.string.cancel
                    ) { dialog: DialogInterface?, which: Int ->
                        if (result != null) {
                            result.cancel()
                        }
                    }
                    .create()
                    .show()
                return true
            }

            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                // Console output goes to the verbose trace as "message -- From line N of source".
                // Returning true marks the message as handled.
                TraceHolder.trace.verbose(
                    "GameWebView",
                    message.message() + " -- From line "
                            + message.lineNumber() + " of "
                            + message.sourceId()
                )
                return true
            }
        }
        webChromeClient = cHrome
    }

    fun attachClient(client: WebViewHost) {
        // Each call creates a new client with the same navigator and session object and replaces
        // any earlier one.
        val webClient = GameWebViewClient(client, provider, tokenStore)
        webViewClient = webClient
    }

    override fun destroy() {
        // The host is cleared before the WebView is torn down, so callbacks arriving later find
        // null and do nothing.
        gameInterface = null
        super.destroy()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // A non-null connection means an editable field has focus, so the keyboard is about to
        // show.
        val conn = super.onCreateInputConnection(outAttrs)
        // WebView가 자신만의 InputConnection을 만들었으면 IME(키보드)가 뜬다는 의미
        if (conn != null) {
            // ScrollView에게 스크롤 금지!
            gameInterface?.setScrollEnabled(false)
        } else {
            // With no input connection the keyboard is not in use, so the host may scroll again.
            gameInterface?.setScrollEnabled(true)
        }
        return conn
    }

    /**
     * Must be called before the page raises an alert or confirm, since those dialogs require the
     * host's activity.
     */
    fun setGameWebViewInterface(gameInterface: WebViewHost) {
        this.gameInterface = gameInterface
    }
}
