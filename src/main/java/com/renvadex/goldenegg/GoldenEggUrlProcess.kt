/*
 * Decides where a URL goes, returning true when it is handled outside the WebView and false when
 * the caller should load it. processUrl tries special schemes first, then the external-open rule.
 * Every launch goes through the injected startActivity.
 */
package com.renvadex.goldenegg

import android.content.Intent
import android.net.Uri
import com.renvadex.util.AppLog
import com.renvadex.util.UrlWhitelist

class GoldenEggUrlProcess(val startActivity: (intent: Intent) -> Unit) {

    /**
     * Any exception counts as handled, so a URL that fails here is never loaded in the WebView.
     */
    fun processUrl(url: Uri): Boolean {
        return try {
            when {
                tryHandleSpecialSchemes(url) -> true
                shouldOpenExternally(url) -> {
                    openExternally(url)
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            AppLog.e("GoldenEggUrlProcess", e)
            true
        }
    }

    fun shouldOpenExternally(url: Uri): Boolean {
        // A missing scheme or any scheme other than http(s) opens externally. An http(s) URL stays
        // in the WebView only when its host passes the whitelist, and "HTTPS" counts as https
        // after lowercasing.
        val scheme = url.scheme?.lowercase() ?: return true
        if (scheme != "http" && scheme != "https") return true
        return !UrlWhitelist.isAllowedHost(url)
    }

    fun tryHandleSpecialSchemes(url: Uri): Boolean {
        return when (url.scheme?.lowercase() ?: "") {
            "intent" -> {
                try {
                    // Clearing component and selector and adding BROWSABLE leaves only implicit
                    // matching. The mask also strips every URI permission-grant flag from the
                    // parsed intent.
                    val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        // If the launch fails and the intent names a package, its market page is
                        // opened instead. A failure there falls into the outer empty catch.
                        intent.`package`?.let { pkg ->
                            val marketUrl = Uri.parse("market://details?id=$pkg")
                            val marketIntent = Intent(Intent.ACTION_VIEW, marketUrl)
                            startActivity(marketIntent)
                        }
                    }
                } catch (e: Exception) { }
                // Returns true even when parsing fails, so intent: URLs never load in the WebView.
                true
            }
            "market" -> {
                openExternally(url)
                true
            }
            else -> false
        }
    }

    /**
     * Launch failures are swallowed silently.
     */
    fun openExternally(url: Uri) {
        try {
            val viewIntent = Intent(Intent.ACTION_VIEW, url)
            startActivity(viewIntent)
        } catch (e: Exception) { }
    }
}
