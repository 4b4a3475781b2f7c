/*
 * Shows the login page in a TidAuthWebView and turns the ways the page can end into a
 * WebProcessResult handed to one of the CustomTabInterfaces listeners. setupContent inflates the
 * layout, builds the binding and calls setupWebView, which registers the JS bridge, the URL
 * callbacks and the error and custom tab listeners before loadInitialUrl reads the launching
 * intent. Page scripts reach finishWithResult through WebViewJsBridge and WebViewEventDispatcher,
 * while URL callbacks call it directly. The isResumed flag, kept by onResume and onPause, gates
 * the network error screens, whose replies come back through activityLauncher, registered in
 * onCreate.
 */
package com.skt.tid.view.webview

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.viewbinding.ViewBindings
import com.skt.tid.LogFormat
import com.skt.tid.TidAuthLib
import com.skt.tid.TidStringBuilder
import com.skt.tid.databinding.TidWebLayoutBinding
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.tid.R
import com.skt.tid.utils.Debug
import com.skt.tid.utils.Utils
import com.skt.tid.view.EdgeToEdgeActivity
import com.skt.tid.view.custom.CustomTabListener
import com.skt.tid.view.custom.ServerErrorListener
import com.skt.tid.view.custom.TidAuthWebView
import com.skt.tid.view.custom.UrlLoadInterface
import com.skt.tid.view.customtab.CustomTabInterfaces
import com.skt.tid.view.error.TidNetworkErrorActivity
import com.skt.tid.view.error.TidNoResponseActivity
import com.skt.tid.view.vo.WebProcessResult
import com.skt.tid.utils.extension.openScheme
import java.util.HashMap

class TidAuthWebViewActivity : EdgeToEdgeActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }
    /**
     * Assigned only in setupContent; onPause, onResume, onDestroy and the dispatcher all read it,
     * so setupContent must have run before any of them.
     */
    lateinit var binding: TidWebLayoutBinding
    /**
     * True between onResume and onPause; onNetworkError also clears it after launching an error
     * screen, so a second error report opens nothing more until the activity resumes.
     */
    private var isResumed = false

    /**
     * Lazy, so the dispatcher holding this activity is built when setupWebView first registers the
     * bridge.
     */
    private val jsBridge by lazy {
        WebViewJsBridge(WebViewEventDispatcher(this@TidAuthWebViewActivity))
    }

    override fun setupContent() {
        val view = layoutInflater.inflate(R.layout.activity_tid_auth_web_view, null, false)
        // Each required child is looked up in turn and id tracks the one last tried, so a missing
        // close button, toolbar or web view ends in the NullPointerException below naming that
        // resource.
        var id = R.id.iv_close_btn
        val imageView = ViewBindings.findChildViewById<ImageView>(view, id)
        if (imageView != null) {
            id = R.id.layout_tool_bar
            val layoutToolBar = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (layoutToolBar != null) {
                id = R.id.webView
                val webView = ViewBindings.findChildViewById<TidAuthWebView>(view, id)
                if (webView != null) {
                    val root = view as LinearLayout
                    binding = TidWebLayoutBinding(root, imageView, layoutToolBar, webView)
                    setContentView(root)

                    // The close button reports a user cancel instead of simply finishing.
                    binding.imageView.setOnClickListener { finishWithCancel() }
                    setupWebView()
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** WebView 설정 및 초기 URL 로드 */
    fun setupWebView() = with(binding) {
        // Page scripts call WebViewJsBridge methods through the global name AndroidAppSSO.
        webView.addJavascriptInterface(jsBridge, "AndroidAppSSO")

        webView.setOnUrlEvent(object : UrlLoadInterface {
            override fun onTidLoginResult(code: String?, result: String?) {
                // Only the code "REOPEN_INAPP" gives WEBVIEW_REOPEN_INAPP_RESULT; any other code,
                // null included, gives APPVIEW_MAIN_LOGIN_RESULT, which finishWithResult routes
                // specially when the result contains error=1500.
                val event = if ("REOPEN_INAPP" == code)
                    WebViewJsBridge.WebViewEvent.WEBVIEW_REOPEN_INAPP_RESULT
                else
                    WebViewJsBridge.WebViewEvent.APPVIEW_MAIN_LOGIN_RESULT
                finishWithResult(event, result)
            }
            override fun onTidResourceResult(code: String?, result: String?) {
                finishWithResult(WebViewJsBridge.WebViewEvent.WEBVIEW_RESOURCE_RESULT, result)
            }
            override fun onUnknownUrl(type: String?, url: String?) {
                Debug.d(">>Type : $type, Url : $url")
                // A null URL skips openScheme but still sets RESULT_OK with a null extra,
                // finishes, and then calls finishJob.
                url?.let { this@TidAuthWebViewActivity.openScheme(it) }
                setResult(RESULT_OK, Intent().apply { putExtra("result", url) })
                finish()
                TidAuthLib.getInstance(this@TidAuthWebViewActivity).finishJob()
            }
            override fun onNetworkError(type: String) {
                // Ignored while paused; only "no_connection" and "no_response" open a screen, and
                // any other type returns without clearing isResumed.
                if (!isResumed) return
                val targetActivity = when (type) {
                    "no_connection" -> TidNetworkErrorActivity::class.java
                    "no_response"   -> TidNoResponseActivity::class.java
                    else            -> return
                }
                isResumed = false
                activityLauncher.launch(Intent(this@TidAuthWebViewActivity, targetActivity))
            }
            override fun onCloseWindow() {
                // Reports the close only to the web view interface, bypassing the routing in
                // finishWithResult.
                CustomTabInterfaces.getWebViewInterface(this@TidAuthWebViewActivity)
                    ?.onResult(WebProcessResult(WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE))
                finish()
            }
        })

        // 서버 오류 시 닫기 버튼이 있는 툴바를 표시
        webView.serverErrorListener = ServerErrorListener { contentLayout.visibility = View.VISIBLE }
        // Custom tab URLs open with default CustomTabsIntent settings and this activity is not
        // finished.
        webView.customTabListener = CustomTabListener { url -> openCustomTab(url) }

        loadInitialUrl()
    }

    private fun openCustomTab(url: String) {
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(this@TidAuthWebViewActivity, Uri.parse(url))
    }

    /** Intent에서 URL과 토큰을 읽어 WebView 초기 로드 */
    private fun loadInitialUrl() {
        // With no intent the activity ends as a close with error code 9999.
        val intent = this.intent ?: run {
            finishWithResult(
                WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE,
                "error=9999&error_description=\uc54c \uc218 \uc5c6\ub294 \uc624\ub958"
            )
            return
        }
        val url   = intent.getStringExtra("INTENT_LOAD_URL")
        val token = intent.getStringExtra("INTENT_TOKEN")
        val useIVI = intent.getBooleanExtra("INTENT_USE_IVI", false)

        // Called before load, so the setting is already applied when the first request is made.
        if (useIVI) binding.webView.enableUserIVI()

        // A null or empty URL ends with APPVIEW_INVALID_LOGIN_URL and no result, so nothing is
        // loaded.
        if (url.isNullOrEmpty()) {
            finishWithResult(WebViewJsBridge.WebViewEvent.APPVIEW_INVALID_LOGIN_URL, null)
            return
        }

        Debug.d(LogFormat.concat("Load Url:", url))
        val headers = HashMap<String, String>()
        // A token "abc" becomes the header Authorization: Bearer abc; without a token the map
        // stays empty.
        if (token != null) {
            headers["Authorization"] = "Bearer $token"
        }
        binding.webView.load(url, headers)

        // On API 26 and later the whole window, including the page, is excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        // setDataDirectorySuffix must run before any WebView exists in the process, so it precedes
        // super.onCreate; a process whose name differs from the package gets its own WebView data
        // directory, and an IllegalStateException from an already started WebView is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (packageName != processName) {
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (e: IllegalStateException) {
                    Debug.d(e.toString())
                }
            }
        }

        super.onCreate(savedInstanceState)

        // registerForActivityResult must be called before the activity is started, which onCreate
        // guarantees.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onActivityResult(result) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls see the newest intent, but the page is not reloaded here.
        setIntent(intent)
    }
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        isResumed = true
    }

    /**
     * Back is left to the page's historyBack(); if the page reports it as undefined through
     * onError, the dispatcher goes back in history or cancels.
     */
    override fun onBackPressed() { binding.webView.loadUrl("javascript:historyBack();") }

    /**
     * finish() runs first, then routing: resource results go only to the present interface;
     * APPVIEW_MAIN_LOGIN_RESULT containing error=1500 goes only through deliverResult; everything
     * else goes to the web view interface if one exists, otherwise through deliverResult.
     */
    fun finishWithResult(event: WebViewJsBridge.WebViewEvent?, result: String?) {
        finish()

        val webProcessResult = WebProcessResult(event, result)

        // WEBVIEW_RESOURCE_RESULT: present interface를 우선 호출
        if (event == WebViewJsBridge.WebViewEvent.WEBVIEW_RESOURCE_RESULT) {
            CustomTabInterfaces.getPresentWebInterface(this)?.onResult(webProcessResult)
            return
        }

        // 일반 케이스: 각 인터페이스로 결과 전달 시도
        if (event == WebViewJsBridge.WebViewEvent.APPVIEW_MAIN_LOGIN_RESULT && result?.contains("error=1500") == true) {
            deliverResult(event, result)
            return
        }
        // delivered is true only when a web view interface exists and has been given the result.
        val delivered = CustomTabInterfaces.getWebViewInterface(this)?.let {
            it.onResult(webProcessResult)
            true
        } ?: false

        if (!delivered) {
            deliverResult(event, result)
        }

        // 모든 인터페이스가 소진되었을 경우 WEBVIEW_MAIN_CLOSE를 present interface로 전달
        val shouldFallbackPresent = event == WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE
                && CustomTabInterfaces.getWebViewInterface(this) == null
                && CustomTabInterfaces.getCustomTabInterface(this) == null
        // A WEBVIEW_MAIN_CLOSE with neither a web view nor a custom tab interface would otherwise
        // reach no one, so the present interface gets it.
        if (shouldFallbackPresent) {
            CustomTabInterfaces.getPresentWebInterface(this)?.onResult(webProcessResult)
        }
    }

    /**
     * When the result holds more than one '?', everything up to and including the first is
     * dropped: "a?b?c" becomes "b?c", while "x?y" and null pass unchanged.
     */
    fun deliverResult(event: WebViewJsBridge.WebViewEvent?, result: String?) {
        CustomTabInterfaces.getCustomTabInterface(this)?.onResult(
            WebProcessResult(
            event,
            if (Utils.countOccurrences(result ?: "", '?') > 1)
                result?.substring(result.indexOf("?") + 1)
            else result
        ))
    }

    /**
     * Builds "error=<code>&error_description=<message>" from USER_CANCEL and reports it as
     * WEBVIEW_MAIN_CLOSE.
     */
    fun finishWithCancel() {
        val error = ErrorResponse.Code.USER_CANCEL
        val errorMsg = TidStringBuilder.startBuilder("error=")
            .append(error.code)
            .append("&error_description=")
            .append(error.message)
            .toString()

        finishWithResult(WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE, errorMsg)
    }

    private fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK replies from the error screens act; "back" steps back in history or
        // cancels when there is none, "close" cancels, and any other or missing action leaves the
        // page as it is.
        if (result.resultCode != RESULT_OK) return

        when (result.data?.getStringExtra("action")) {
            "back" -> {
                binding.webView.apply {
                    if (canGoBack()) goBack() else finishWithCancel()
                }
            }
            "close" -> finishWithCancel()
        }
    }
}
