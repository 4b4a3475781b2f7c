/*
 * Decides, for each URL the WebView navigates to, whether the WebView loads it or the app hands it
 * to another component: video files, phone numbers, app-scheme links and Android intent URIs each
 * take their own path. Subclasses supply the host activity, which is passed to the scheme handler.
 * Page start and finish are logged, cookies are dumped only when the stage host is in use, and
 * cookies are flushed after each finished page. Load errors show a toast chosen by whether the
 * device has a network connection.
 */
package com.renvadex.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.telephony.TelephonyManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.Toast
import com.renvadex.StringResources2
import com.renvadex.manager.SchemeManager
import com.renvadex.network.NetworkUtils
import com.renvadex.preferences.UrlRouter
import com.renvadex.util.AppLog
import java.net.URISyntaxException

abstract class BaseWebViewClient(protected val activity: Activity) : BaseWebViewClient2() {
    /**
     * Lower-case extensions filled in the init block; isVideoUrl matches against these exactly.
     */
    private val videoExtensions = HashSet<String>()
    private val logTag = "ExampleShop-BaseWebViewClient"
    private fun logCookies(msg: String, url: String) {
        val sb = StringBuilder("$msg\n ")
        val cookie = CookieManager.getInstance().getCookie(url)
        if (cookie != null) {
            // Splitting on ";" and dropping trailing empty pieces lists one cookie per line, so
            // "a=1; b=2" gives "a=1" and " b=2".
            val cookies = cookie.split(";".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            for (c in cookies) {
                sb.append("$c\n")
            }
            AppLog.info(logTag,sb.toString())
        } else {
            AppLog.warn(logTag,sb.toString() + "Not exist cookie.")
        }
    }

    fun isVideoUrl(url: String): Boolean {
        if (url.isNotEmpty()) {
            // The extension is everything after the last dot in the whole URL, so ".../clip.mp4"
            // gives "mp4", while ".../clip.mp4?x=1" gives "mp4?x=1", which does not match.
            val extensionPosition = url.lastIndexOf(".")
            if (extensionPosition >= 0) {
                val extension = url.substring(extensionPosition + 1)
                return videoExtensions.contains(extension)
            }
        }

        return false
    }

    fun openUrlInBrowser(context: Context, uri: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            AppLog.errorWithMessage(logTag,"Fail to start activity. uri: $uri", e)
        }
    }

    fun playVideo(context: Context, uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(uri), "video/*")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.errorWithMessage(logTag, "Fail to play video. uri: $uri", e)
        }
    }

    fun dialPhone(context: Context, url: String?) {
        val telephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A phone type of 0 is TelephonyManager.PHONE_TYPE_NONE, meaning no telephony radio, so
        // the user gets a toast instead of a dial attempt.
        if (telephonyManager.phoneType == 0) {
            Toast.makeText(context, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show()
        } else {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLog.error(logTag,e)
                Toast.makeText(context, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        // Always resends the form data without asking the user.
        resend.sendToTarget()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        AppLog.debug(logTag,"onPageFinished url: $url")
        if (UrlRouter.useStageHost) {
            logCookies("onPageFinished cookies", url)
        }
        // Writes the in-memory cookies to persistent storage so they survive a process restart.
        CookieManager.getInstance().flush()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLog.debug(logTag,"onPageStarted url: $url")
        if (UrlRouter.useStageHost) {
            logCookies("onPageStarted cookies", url)
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        AppLog.warn(logTag,"onReceivedError errorCode: $errorCode description: $description failingUrl: $failingUrl")
        val context = view.context
        // Connected or connecting counts as online, so the message blames the service; otherwise
        // it reports the network as disconnected.
        if (NetworkUtils.isNetworkConnectingOrConnected(context)) {
            Toast.makeText(context, StringResources2.message_service_error, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, StringResources2.network_disconnect, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
        AppLog.warn(logTag,"onReceivedSslError error: $error")
    }

    override fun onTooManyRedirects(view: WebView, cancelMsg: Message, continueMsg: Message) {
        AppLog.warn(logTag,"onTooManyRedirects cancelMsg: $cancelMsg continueMsg: $continueMsg")
    }

    /**
     * Returning true tells the WebView the app has handled the URL and the WebView must not load
     * it; every branch that does not return early ends at the final true.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppLog.debug(logTag,"shouldOverrideUrlLoading url: $url")
        val context = view.context
        // The "http" prefix also matches https; only web URLs that are not videos fall through to
        // the parent class.
        if (url.startsWith("http")) {
            if (isVideoUrl(url)) {
                playVideo(context, url)
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
        } else if (url.startsWith("app")) {
            SchemeManager.getInstance().handleUrl(view, url, activity)
        } else {
            if (url.startsWith("javascript")) {
                return super.shouldOverrideUrlLoading(view, url)
            }

            if (url.startsWith("tel:")) {
                dialPhone(context, url)
                return true
            }

            var intent: Intent? = null
            try {
                intent = Intent.parseUri(url, 0)
                // Adding CATEGORY_BROWSABLE and clearing the component and selector means only
                // activities that accept browsable links can be launched, not a specific component
                // named in the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                context.startActivity(intent)
            } catch (e: URISyntaxException) {
                AppLog.error(logTag,e)
                return false
            } catch (e: ActivityNotFoundException) {
                AppLog.error(logTag,e)
                if (null == intent || !url.startsWith("intent://")) {
                    return false
                }

                val packageName = intent.getPackage()
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e1: ActivityNotFoundException) {
                    AppLog.error(logTag,e1)
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
        }

        return true
    }

    /**
     * Runs after the property initializers above, so videoExtensions already exists.
     */
    init {
        videoExtensions.add("mp4")
        videoExtensions.add("m3u8")
        videoExtensions.add("3gp")
        videoExtensions.add("ts")
        videoExtensions.add("webm")
        videoExtensions.add("mkv")
    }
}
