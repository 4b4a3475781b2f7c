/*
 * Routes every link the WebView tries to open by scheme and URL pattern. Depending on the match it
 * starts a phone or mail intent, defers to the base client, starts login, reloads with a logout
 * flag, opens the URL through HbComponentManager, or resolves it as an Android intent. Only
 * javascript URLs and the login return page return the superclass result. Every other case returns
 * true, so the WebView never navigates on its own. Exceptions during routing are logged.
 */
package com.renvadex.productDetail.core.ui.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import com.renvadex.browser.ProductDetailWebViewClient
import com.renvadex.hybrid.service.PaymentService
import com.renvadex.hybrid.util.ProcessUtil
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.util.AppLog
import com.renvadex.util.braze.BrazeUtil
import java.net.URLEncoder

open class ExternalUrlWebViewClient(
    private val activity: Activity,
    private val webView: WebView,
) : ProductDetailWebViewClient() {

    private companion object {

        val TAG: String = ExternalUrlWebViewClient::class.java.simpleName

        /**
         * The product detail is reloaded only when the login result asks for a refresh.
         */
        fun refreshOnLogin(refresh: Boolean) {
            if (refresh) {
                ProductUtils.refreshProductDetail()
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        try {
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } else if (url.startsWith("mailto:")) {
                // Every occurrence of the prefix is removed, so a query such as a subject stays
                // inside the text passed as EXTRA_EMAIL.
                val prop = url.replace("mailto:", "")
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(prop))
                activity.startActivity(intent)
            } else if (url.startsWith("javascript")) {
                return super.shouldOverrideUrlLoading(view, url)
            } else {
                val productActions = ProductUtils
                // Login URLs start the Intro activity's login flow. From any other activity the
                // cast yields null, nothing happens, and the URL is still consumed.
                if (productActions.isLoginUrl(url)) {
                    (activity as? Intro)?.requireLogin { refreshOnLogin(it) }
                } else if (url.contains("/MW/jsp/login/appReturn.jsp") && (url.contains("type=logout") || url.contains("type=login"))) {
                    return super.shouldOverrideUrlLoading(view, url)
                } else if (url.contains("m.shop.example/MW/Login/logout.tmall")) {
                    // The flag is joined with & when a ? appears after position 0 and with ?
                    // otherwise. For example, a URL with no query gets ?appLogout=Y, while one
                    // ending in ?a=1 gets &appLogout=Y.
                    val appLogoutUrl = url + (
                            if (url.indexOf("?") > 0) {
                                "&"
                            } else {
                                "?"
                            }
                            ) + "appLogout=Y"
                    webView.loadUrl(appLogoutUrl)
                    productActions.refreshProductDetail()
                } else if (
                    (url.startsWith("http") || url.startsWith("https")) && !url.startsWith(
                        webView.url ?: ""
                    )
                ) {
                    // Reached for http URLs that do not start with the page's current URL. When
                    // the WebView has no current URL, the empty prefix matches everything and this
                    // branch is skipped. Router links that begin with the product scheme go
                    // through openUrl; other router links go through openAppLink.
                    try {
                        val appLink = UrlRouter.toAppLink(url)
                        if (appLink != null) {
                            if (appLink.startsWith("app://goproduct/")) {
                                HbComponentManager.getInstance().openUrl(appLink)
                            } else {
                                HbComponentManager.getInstance().openAppLink(appLink)
                            }
                        } else if (url.contains("youtube", true) || url.contains(
                                "youtu.be",
                                true
                            )
                        ) {
                            // Video links are wrapped in a JSON payload, URL-encoded as UTF-8, and
                            // opened as a popup-browser app link.
                            val json = "{\"url\":\"$url\",\"title\":\"\",\"showTitle\":true," +
                                    "\"controls\":\"\"}"
                            val appLinkForYo = "app://popupBrowser/open/" +
                                    URLEncoder.encode(json, "utf-8")
                            HbComponentManager.getInstance().openAppLink(appLinkForYo)
                        } else {
                            HbComponentManager.getInstance().openAppLink(url)
                        }
                    } catch (e: Exception) {
                        AppLog.logException(e)
                    }
                } else if (url.startsWith("http") || url.startsWith("app")) {
                    // The logout app link is not opened. Instead it resets the lock screen,
                    // reloads product detail and refreshes the Braze user. Any other http or app
                    // URL is opened as an app link.
                    if (url.contains("app://user/appLogout")) {
                        LockScreenInstance.getInstance().reset()
                        productActions.refreshProductDetail()
                        BrazeUtil.refreshUser()
                    } else {
                        HbComponentManager.getInstance().openAppLink(url)
                    }
                } else { // market
                    // Other schemes are parsed as intent URIs. If any activity can handle one, the
                    // parsed intent is started. Otherwise, for intent: URLs only, the
                    // store page for the intent's package is opened.
                    val intent = Intent.parseUri(url, 0)
                    // MATCH_DEFAULT_ONLY limits the query to activities that accept implicit
                    // intents with CATEGORY_DEFAULT, which is the set startActivity can reach.
                    val infos = activity.packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    if (infos.isNotEmpty()) {
                        activity.startActivity(intent)
                    } else if (intent != null && url.startsWith("intent:")) {
                        // The intent's package names the app whose store page is opened.
                        val pname = intent.getPackage()
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$pname")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            // Without a store app, the payment service is stopped and the store
                            // page is opened as a web URL. An exception from that second start is
                            // caught by the outer handler.
                            AppLog.logError(TAG, anfe)
                            ProcessUtil.stopServiceChecked(activity, PaymentService::class.java)

                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$pname")
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }

        // Every handled or failed branch ends here, so the WebView does not load the URL itself.
        return true
    }
}
