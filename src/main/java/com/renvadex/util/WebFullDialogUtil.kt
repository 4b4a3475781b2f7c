/*
 * Shows a web page in a full-screen Dialog and handles open and close commands for it.
 * handleUrlScheme parses the command. showDialog builds the Dialog and configures its WebView, and
 * page alerts, confirms and file picks go through FullDialogChromeClient. The current dialog lives
 * in a companion field shared with DialogWebViewClient, so one dialog is tracked at a time and
 * each close path clears it. File picks finish only when the host passes its result to
 * onActivityResult, which uses the same chooser state.
 */
package com.renvadex.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvadex.StringResources2
import com.renvadex.StyleResources
import com.renvadex.browser.FileChooserChromeClient
import com.renvadex.browser.WebViewSettingManager
import com.renvadex.databinding.WebFullDialogBinding
import com.renvadex.hybrid.components.impl.HybridBridge
import com.renvadex.intro.Intro
import com.renvadex.network.UserAgentManager
import com.renvadex.view.ControlWebView
import java.net.URLDecoder
import kotlin.math.abs

abstract class WebFullDialogUtil
{
    // Replaces WebView's built-in script dialogs with AlertHelper popups shown over
    // Intro.instance, and opens file choosers with the shared state. The companion's requestCode
    // goes to the base class.
    class FullDialogChromeClient(activity: Activity) : FileChooserChromeClient(activity, requestCode)
    {
        /**
         * Returning true tells WebView that this client settles result. OK confirms, and
         * cancelling the popup cancels, so the page's script resumes either way.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean
        {
            try
            {
                val alert = AlertHelper(view.context, message)
                alert.setOnCancelListener { onAlertDismiss(result, it) }
                alert.setNeutralButton(StringResources2.message_ok) { dialog, which -> onAlertConfirm(result, dialog, which) }
                alert.setCancelable2(true)
                alert.show(Intro.instance)
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
            return true
        }

        /**
         * OK confirms, while Cancel or dismissing the popup cancels, so the page's confirm() gets
         * true only for OK.
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean
        {
            try
            {
                val alert = AlertHelper(view.context, message)
                alert.setOnCancelListener { onConfirmDismiss(result, it) }
                alert.setNeutralButton(StringResources2.message_ok) { dialog, which -> onConfirmOk(result, dialog, which) }
                alert.setNegativeButton(StringResources2.message_cancel) { dialog, which -> onConfirmCancel(result, dialog, which) }
                alert.setCancelable2(true)
                alert.show(Intro.instance)
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
            return true

        }

        /**
         * Delegates with the companion's shared chooser state; the picked files arrive later
         * through onActivityResult, which reads the same state.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            showFileChooser(chromeClientFactory, filePathCallback, fileChooserParams, webView)
            return true
        }

        private fun onConfirmOk(result: JsResult, dialog: DialogInterface, which: Int)
        {
            result.confirm()
        }

        private fun onConfirmCancel(result: JsResult, dialog: DialogInterface, which: Int)
        {
            result.cancel()
        }

        private fun onConfirmDismiss(result: JsResult, dialog: DialogInterface)
        {
            try
            {
                result.cancel()
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        private fun onAlertDismiss(result: JsResult, dialog: DialogInterface)
        {
            try
            {
                result.cancel()
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        private fun onAlertConfirm(result: JsResult, dialog: DialogInterface, which: Int)
        {
            result.confirm()
        }
    }

    companion object
    {
        internal val LOG_TAG = "WebFullDialog"
        // The dialog on screen, or null. showDialog sets it after show, and dismissDialog, the
        // close command and DialogWebViewClient clear it.
        @JvmField
        var dialog: Dialog? = null
        // The WebView inside the latest dialog, replaced on each showDialog.
        @JvmField
        var webView: ControlWebView? = null
        // Chooser state passed both when a chooser opens and when its activity result comes back.
        @JvmStatic
        val chromeClientFactory = FileChooserChromeClient.FileChooserState()
        // Request code for FullDialogChromeClient's base class; abs keeps it positive at
        // 594680537.
        @JvmField
        val requestCode = abs(-594680537)

        // Entry point for the host activity's result, forwarded to the file chooser handling.
        @JvmStatic
        fun onActivityResult(requestCode: Int, data: Intent?)
        {
            handleActivityResult(requestCode, data)
        }

        // The string must itself start with open or close, since handleUrlScheme compares only its
        // first slash-separated part.
        @JvmStatic
        fun showFullDialog(context: Context, url: String)
        {
            handleUrlScheme(context, url)
        }

        // Clears the shared reference even when dismiss throws, so a later close does not act on a
        // stale dialog.
        fun dismissDialog(dialog: Dialog, di: DialogInterface)
        {
            try
            {
                dialog.dismiss()
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
            Companion.dialog = null
        }

        fun handleActivityResult(requestCode: Int, data: Intent?)
        {
            FileChooserChromeClient.onActivityResult(chromeClientFactory, requestCode, data)
        }

        // Sets a wide viewport with overview fit and pinch zoom without on-screen controls.
        // Enables DOM and database storage and bypasses the HTTP cache, so every load goes to the
        // network. Text stays at 100 percent regardless of system font scale. Third-party cookies
        // and mixed content in compatibility mode are allowed. Page script gets HybridBridge as
        // window.hybrid, with JavaScript enabled.
        @SuppressLint("SetJavaScriptEnabled")
        fun configureWebView(webView: WebView)
        {
            try
            {
                val webSettings = webView.settings
                UserAgentManager.instance.setUserAgentForApp(webView)
                webSettings.setUseWideViewPort(true)
                webSettings.setLoadWithOverviewMode(true)
                webSettings.setSupportZoom(true)
                webSettings.setBuiltInZoomControls(true)
                WebViewSettingManager.getOrCreate().disableDisplayZoomControls(webView)
                webSettings.setAllowFileAccess(true)
                webSettings.setDomStorageEnabled(true)
                webSettings.setDatabaseEnabled(true)
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                webSettings.setTextZoom(100)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                webView.addJavascriptInterface(HybridBridge(), "hybrid")
                webView.getSettings().setJavaScriptEnabled(true)
                webView.isHorizontalScrollBarEnabled = true
                webView.isVerticalScrollBarEnabled = true
                // The chrome client is built on Intro.instance, not on the context the dialog was
                // created with.
                webView.webChromeClient = FullDialogChromeClient(Intro.instance)
                webView.webViewClient = DialogWebViewClient().withLabel(this.LOG_TAG)
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }

        }

        // Builds a LargePopup-styled Dialog from the inflated layout, then configures its
        // webContainer and loads url. The dialog is stored in the shared field only after show
        // succeeds. Cancelling goes through dismissDialog, which clears that field.
        fun showDialog(context: Context, url: String)
        {
            try
            {
                val dialog = Dialog(context, StyleResources.LargePopup)
                val binding = WebFullDialogBinding.inflate(dialog.layoutInflater)
                dialog.setContentView(binding.root)

                webView = binding.webContainer
                webView?.let {
                    configureWebView(it)
                    it.loadUrl(url)
                }

                dialog.setOnCancelListener {
                    dismissDialog(dialog, it)
                }
                dialog.show()
                this.dialog = dialog
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        fun handleUrlScheme(context: Context, url: String)
        {
            try
            {
                val paths = url.split("/").toList()
                if(paths.isNotEmpty())
                {
                    if(paths[0] == "open")
                    {
                        val target = URLDecoder.decode(paths[1], "utf-8")
                        if(UrlWhitelist.isAllowedHost(Uri.parse(target)))
                        {
                            showDialog(context, target)
                        }
                    }
                    else if(paths[0] == "close")
                    {
                        val current = dialog
                        if(current != null && current.isShowing)
                        {
                            dialog?.dismiss()
                            dialog = null
                        }
                    }
                }
            }
            catch (e: Exception)
            {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }
    }
}
