/*
 * Exposes methods to JavaScript in a WebView under the name that getInterfaceName returns. These
 * methods let a page check whether an app is installed, launch an app by package name, or load a
 * link in the same WebView. Failures come back to the page as false rather than as exceptions.
 */
package com.skplanet.skpad.benefit.core.js

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.skplanet.skpad.browser.SKPAdJavascriptInterface

internal class OfferWallJavascriptInterface(webView: WebView) :
    SKPAdJavascriptInterface(webView) {

    companion object {
        const val INTERFACE_NAME = "SKPAd"
        const val TAG = "OfferWallJavascriptInterface"
    }

    private val context = webView.context

    override fun getInterfaceName(): String {
        return INTERFACE_NAME
    }

    @JavascriptInterface
    fun checkInstall(packageName: String?): Boolean {
        return isPackageInstalled(context, packageName)
    }


    @JavascriptInterface
    fun launchPackage(packageName: String?): Boolean {
        // A null name, a package with no launch intent, or a failing startActivity all end in the
        // catch, and the page gets false.
        return try {
            val pm = context.packageManager
            val i = pm.getLaunchIntentForPackage(packageName!!)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            i!!.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)

            true
        } catch (ex: Exception) {
            false
        }
    }

    @JavascriptInterface
    fun openLink(link: String?) {
        link?.let {
            // JavaScript interface calls arrive on a background thread, so the load is posted to
            // the WebView's own thread.
            webView.post { webView.loadUrl(link) }
        }
    }



    private fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        if (null == packageName) {
            return false
        }
        try {
            // Flags of 0 ask for no extra package details, because only whether the lookup
            // succeeds matters.
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }
}
