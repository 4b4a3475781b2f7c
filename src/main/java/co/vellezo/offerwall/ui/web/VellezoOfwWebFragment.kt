/*
 * Shows the "url" argument in a WebView and sends its events back into this fragment.
 * onViewCreated binds the views, installs a JS bridge and the web and chrome clients, applies
 * settings and cookies, then loads the URL. The page start, finish and error callbacks set a
 * loading flag, and that flag decides when a retry view built by reflection is shown or removed.
 * Web links stay in the WebView, and other schemes go to IntentRouter.
 */
package co.vellezo.offerwall.ui.web

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.RetryView
import co.vellezo.offerwall.ui.base.BaseFragment
import co.vellezo.offerwall.utils.setVellezoToolbarFromFragment

open class VellezoOfwWebFragment : BaseFragment() {

    lateinit var web: WebView
    /**
     * Set true on page start and false only on error, so onPageFinished can tell whether the last
     * load failed.
     */
    private var loading: Boolean = true

    private var errorView: RetryView? = null

    private lateinit var root: FrameLayout

    /**
     * The configured class needs a constructor taking a Context; any reflection or cast failure
     * leaves errorView null and adds nothing.
     */
    private fun attachErrorView() {
        detachErrorView()
        runCatching {
            val clazz = VellezoInternal.instance.networkErrorViewClass
            val ctor = clazz.getDeclaredConstructor(Context::class.java)
            errorView = ctor.newInstance(requireContext()) as RetryView
        }
        errorView?.let { ev ->
            ev.setOnRetryListener(object: RetryView.OnRetryListener {
                override fun onRetry() {
                    // Retry reloads the argument URL, not the page that failed.
                    loadUrlFromArguments()
                }
            })
            root.addView(ev)
        }
    }

    /**
     * Hides the view and drops the reference, so the next attach builds a fresh one.
     */
    private fun detachErrorView() {
        errorView?.hide()
        errorView = null
    }

    private fun setTitle(title: String?) {
        // If the activity is not an AppCompatActivity or the action bar has no such label, the
        // title is quietly left unset.
        val okToolbar: TextView? = (requireActivity() as? AppCompatActivity)?.supportActionBar?.customView?.findViewById(
            IdResources.lbl_title)
        okToolbar?.text = title
    }

    fun isHttpUrl(url: String) = Regex("^(https?)://.*").matches(url)

    /**
     * A missing URL argument closes the host activity instead of leaving a blank page.
     */
    private fun loadUrlFromArguments() {
        val url = arguments?.getString("url")
        if (url != null) {
            loadUrl(url)
        } else {
            requireActivity().finish()
        }
    }

    private fun loadUrl(url: String) {
        web.loadUrl(url)
    }

    /**
     * For example, an error sets loading false, so the finish that follows keeps the retry view;
     * after retry, onPageStarted sets it true and the next finish removes the view.
     */
    private fun onPageFinished(url: String) {
        setLoading(false)
        // Remove the error view once a page loads after a successful start
        if (loading) {
            if (errorView != null) {
                detachErrorView()
            }
        }
    }

    private fun onPageStarted(url: String) {
        setLoading(true)
        loading = true
    }

    private fun onReceivedError() {
        setLoading(false)
        loading = false
        attachErrorView()
    }

    /**
     * Lazy, so it is built in setupWebView once the activity is attached; the callback casts its
     * untyped arguments back to the dialog parameter types.
     */
    private val vellezoOfwWebChromeClient by lazy {
        FileChooserChromeClient(requireActivity()) { message, positiveClickListener, isCancelable ->
            showDialog(message as String, positiveClickListener = positiveClickListener as DialogInterface.OnClickListener?, isCancelable = isCancelable as Boolean)
        }
    }

    private val vellezoOfwWebViewClient by lazy {
        AdWebViewClient(
            ::onPageStarted, // onPageStarted
            ::onShouldOverrideUrlLoading, // shouldOverrideUrl
            ::onPageFinished, // onPageFinished
            ::onReceivedError // onReceivedError
        )
    }

    /**
     * Empty URLs return false so the WebView handles them. Web URLs load here and return true.
     * Anything else becomes an intent, and whether it started decides if the WebView skips it.
     */
    private fun onShouldOverrideUrlLoading(url: String): Boolean {
        if (url.isEmpty()) return false

        if (isHttpUrl(url)) {
            loadUrl(url)
            return true
        } else {
            val uri = Uri.parse(url)
            val intent = IntentRouter.buildIntentFromScheme(uri)
            return IntentRouter.startIntent(requireContext(), intent)
        }
    }

    /**
     * Lazy because it captures web, which is assigned only in onViewCreated. Page scripts reach it
     * as "SharedWeb" to set the title or open one- or two-button dialogs.
     */
    private val sharedWebViewJsInterface by lazy {
        JsBridge2(requireActivity(), web, ::setTitle, { message, positiveClickListener, isCancelable, onCancelListener ->
            showDialog(
                message,
                positiveClickListener = positiveClickListener,
                isCancelable = isCancelable,
                onCancelListener = onCancelListener
            )
        }, { message, positiveText, positiveClickListener, negativeText, negativeClickListener, onCancelListener ->
            showDialog(
                message,
                positiveText,
                positiveClickListener,
                negativeText,
                negativeClickListener,
                onCancelListener = onCancelListener
            )
        })
    }

    fun setupWebView() {
        with(web) {
            addJavascriptInterface(sharedWebViewJsInterface, "SharedWeb")
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webViewClient = vellezoOfwWebViewClient
            webChromeClient = vellezoOfwWebChromeClient
        }
    }

    /**
     * JavaScript and DOM storage are on, HTTP content in HTTPS pages is blocked, file URLs get no
     * access, and the cache is bypassed on every load.
     */
    fun configureWebSettings() {
        WebView.setWebContentsDebuggingEnabled(Vellezo.debugEnabled)
        with(web.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = false
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setSupportMultipleWindows(true)
        }
    }

    open fun showDialog(
        message: String,
        positiveText: String = "확인",
        positiveClickListener: DialogInterface.OnClickListener? = null,
        negativeText: String? = null,
        negativeClickListener: DialogInterface.OnClickListener? = null,
        isCancelable: Boolean = true,
        onCancelListener: DialogInterface.OnCancelListener? = null,
    ) {
        // Any failure building or showing the dialog, such as requireContext throwing on a
        // detached fragment, is swallowed and no dialog appears.
        try {
            VellezoDialog.DialogBuilder(requireContext())
                .setMessage(message)
                .setSubmitButton(positiveText, positiveClickListener)
                .setCancelButton(negativeText, negativeClickListener)
                .setOnCancelListener(onCancelListener)
                .setCancelable(isCancelable)
                .build()
                .show()
        } catch (_: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutResources.vellezo_fragment_web, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        web.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // web and root must be bound before any client, bridge or error view uses them, and the
        // URL loads last so settings and cookies already apply.
        super.onViewCreated(view, savedInstanceState)
        web = view.findViewById(IdResources.web)
        root = view.findViewById(IdResources.contentFrame)
        val title = arguments?.getString("title") ?: ""
        setToolbarTitle(title)
        setupWebView()
        configureWebSettings()
        setupCookies()
        loadUrlFromArguments()
    }

    fun setupCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted for this WebView on top of the global cookie setting.
        cookieManager.setAcceptThirdPartyCookies(web, true)
    }

    open fun setToolbarTitle(title: String) {
        setVellezoToolbarFromFragment(IdResources.toolbar, title, false)
    }

    companion object
}
