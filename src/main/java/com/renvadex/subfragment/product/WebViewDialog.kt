/*
 * Shows a web page in a title-less, cancelable dialog with a transparent window background.
 * showContent sets the title, loads the URL, and attaches the cancel delegate to both the button
 * and dismissal. In the WebView, tel and mailto links start intents from Intro.instance. A logout
 * link is handled when the owner is a SettingActivity, and other app, http and https links go to
 * HbComponentManager before the dialog closes. The binding is released in onDetachedFromWindow.
 */
package com.renvadex.subfragment.product

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.renvadex.StringResources2
import com.renvadex.browser.ProductDetailWebViewClient
import com.renvadex.databinding.WebViewDialogBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.network.UserAgentManager
import com.renvadex.setting.SettingActivity
import com.renvadex.util.AlertHelper
import com.renvadex.util.Logger
import com.renvadex.util.WebViewUtil

class WebViewDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {
    private val TAG = "WebViewDialog"

    private var _binding: WebViewDialogBinding? = null
    /**
     * Throws a NullPointerException if used after onDetachedFromWindow has cleared _binding.
     */
    private val binding get() = _binding!!

    init {
        _binding = WebViewDialogBinding.inflate(layoutInflater)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCancelable(true)
    }

    fun showContent(title: String?, url: String, cancelButtonDelegate: View.OnClickListener?) {
        try {
            binding.title.text = title
            loadPage(url)
            cancelButtonDelegate?.let { delegate ->
                binding.btnCancel.setOnClickListener(delegate)
            }
            // The delegate is called with a null view on every dismissal, in addition to any
            // button click, so it must accept null.
            setOnDismissListener { dialogInterface ->
                cancelButtonDelegate?.let { delegate ->
                    try {
                        delegate.onClick(null)
                    } catch (e: Exception) {
                        Logger.logger.logExceptionWithTag(TAG, e)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logger.logExceptionWithTag(TAG, e)
        }
    }

    /**
     * These three names all call showContent with the same arguments.
     */
    fun setContent(title: String?, url: String, cancelButtonDelegate: View.OnClickListener?) = showContent(title, url, cancelButtonDelegate)
    fun setInfo(title: String?, url: String, cancelButtonDelegate: View.OnClickListener?) = showContent(title, url, cancelButtonDelegate)
    fun setHelpContent(title: String?, url: String, cancelButtonDelegate: View.OnClickListener?) = showContent(title, url, cancelButtonDelegate)

    /**
     * Hides the title area, not the progress indicator, which onPageFinished hides.
     */
    fun hideProgress() {
        binding.titleLayout.visibility = View.GONE
    }

    private fun loadPage(url: String) {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.textZoom = 100
        binding.webView.settings.domStorageEnabled = true
        UserAgentManager.instance.setUserAgentForApp(binding.webView)
        binding.webView.isSaveEnabled = true

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // The alert is shown on Intro.instance, and the JS call is confirmed only through
                // the OK button. Returning true tells the WebView the app handles the alert.
                try {
                    AlertHelper(
                        view.context,
                        message
                    ).also {
                        it.setNeutralButton(
                            StringResources2.message_ok
                        ) { _, _ ->
                            result.confirm()
                        }
                        it.setCancelable2(false)
                        it.show(Intro.instance)
                    }
                } catch (e: Exception) {
                    Logger.logger.logExceptionWithTag(TAG, e)
                }
                return true
            }
        }
        binding.webView.webViewClient = object : ProductDetailWebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return try {
                        when {
                            url.startsWith("tel:") -> {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                Intro.instance.startActivity(intent)
                                return true;
                            }
                            url.startsWith("mailto:") -> {
                                val recipients = arrayOf(url.replace("mailto:", ""))
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_EMAIL, recipients)
                                Intro.instance.startActivity(intent)
                                return true;
                            }
                            // This branch has no early return, so after logout and dismissal the
                            // result of the super call is returned.
                            url.startsWith("app://user/appLogout") && ownerActivity is SettingActivity -> {
                                (ownerActivity as? SettingActivity)?.processLogout()
                                dismiss()
                            }
                            // Every http and https link is handed to openAppLink, so pages never
                            // navigate inside the dialog. Starting a URL with loadUrl does not
                            // pass through here.
                            url.startsWith("app://") || url.startsWith("http://") || url.startsWith("https://") -> {
                                HbComponentManager.getInstance().openAppLink(url)
                                dismiss()
                                return true
                            }
                        }
                        super.shouldOverrideUrlLoading(view, url)
                    } catch (e: Exception) {
                        Logger.logger.logExceptionWithTag(TAG, e)
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    binding.progress.visibility = View.GONE
                }

                override fun onLoadResource(view: WebView, url: String) {
                    super.onLoadResource(view, url)
                }
            }.withLabel(TAG)
        binding.webView.loadUrl("about:blank")
        binding.webView.loadUrl(url)
    }

    override fun onDetachedFromWindow() {
        // The WebView is cleared before the binding is dropped, because binding is unusable
        // afterwards.
        WebViewUtil.clearWebView(binding.webView)
        _binding = null
        super.onDetachedFromWindow()
    }
}
