/*
 * Turns URIs into Android intents and starts them. buildIntent, or its Java entry resolve, handles
 * the vellezo scheme itself, routing offerwall paths to the list or detail screens and
 * inappbrowser links to a web or support screen. Every other scheme goes to buildIntentFromScheme,
 * which maps standard schemes to standard actions. startIntent launches the result and can fall
 * back to goPlayStoreMarket when nothing handles a packaged intent.
 */
package co.vellezo.offerwall

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.vellezo.offerwall.networks.UrlTemplates
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import co.vellezo.offerwall.utils.Logger
import java.net.URISyntaxException
import java.util.regex.Pattern

abstract class IntentRouter {
    companion object {
        /**
         * Opens the store listing for packageName; NEW_TASK lets a non-activity context start it,
         * and any failure is logged and reported as false.
         */
        fun goPlayStoreMarket(context: Context, packageName: String): Boolean {
            return try {
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=$packageName"
                    )
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } catch (ex: Exception) {
                Logger.logError("goPlayStoreMarket Exception : ${ex.message}")
                false
            }
        }

        /**
         * Returns the groups of the first match only, with group 0 (the whole match) first and
         * groups that took no part skipped; "/ads/42" with "/ads/(\\w+)" gives ["/ads/42", "42"],
         * and no match gives an empty list.
         */
        fun extractGroups(input: String, pattern: String): List<String> {
            val p = Pattern.compile(pattern)
            val m = p.matcher(input)
            val results = mutableListOf<String>()
            if (m.find()) {
                for (i in 0..m.groupCount()) {
                    m.group(i)?.let { results.add(it) }
                }
            }
            return results
        }

        @JvmStatic
        fun resolve(context: Context, uri: Uri): Intent? = buildIntent(context, uri, null)

        // @formatter:off
        fun buildIntent(context: Context, uri: Uri, module: String?, valueSet: Map<String, String>? = null): Intent? {
            Logger.logInfo("uri=%s", uri)
            return when {
                "vellezo".equals(uri.scheme, ignoreCase = true) -> when {
                    "offerwall".equals(uri.host, ignoreCase = true) -> when {
                        "/ads/(\\w+)".toRegex().matches(uri.path!!) -> Intent(context, OfwDetailActivity::class.java).apply {
                            putExtra("AD_ID", extractGroups(uri.path!!, "/ads/(\\w+)")[1].toInt())
                        }
                        "/ads?(\\w+)".toRegex().matches(uri.path!!) -> Intent(context, OfwListActivity::class.java).also {
                            // Reached for paths such as "/ads" or "/adsX", since the whole path
                            // must be "/ad", an optional s, then word characters; missing slugs
                            // default to "all", and CLEAR_TOP brings back an existing list screen.
                            val tabSlug = uri.getQueryParameter("tab_slug")
                            it.putExtra("EXTRA_TAB_SLUG", tabSlug ?: "all")

                            val tagSlug = uri.getQueryParameter("tag_slug")
                            it.putExtra("EXTRA_TAG_SLUG", tagSlug ?: "all")
                            it.putExtra("IS_SPLASH_SHOWN", true)
                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        else -> null
                    }
                    "inappbrowser".equals(uri.host, ignoreCase = true) -> {
                        val url = uri.getQueryParameter("url").orEmpty().let {
                            UrlTemplates.replaceTemplates(it)
                        }
                        val title = uri.getQueryParameter("title")

                        with(VellezoInternal.getInstance()) {
                            when {
                                // URLs under the configured contact URL open the support activity
                                // with the raw url and title extras; all others go to the web
                                // activity with a non-null title.
                                url.startsWith(serverConfig.contactUrl) -> {
                                    module
                                    Intent(context, supportActivityClass).apply {
                                        putExtra("url", url)
                                        putExtra("title", title)
                                    }
                                }
                                else -> VellezoOfwWebActivity.createIntent(context, url, title.orEmpty())
                            }
                        }
                    }
                    else -> null
                }
                else -> buildIntentFromScheme(uri, valueSet)
            }
        }
        // @formatter:on

        fun buildIntentFromScheme(uri: Uri, valueSet: Map<String, String>? = null): Intent? = when (uri.scheme) {
            "intent" -> try {
                Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                Logger.logError("buildIntentFromScheme URISyntaxException : ${e.message}")
                null
            }?.apply {
                // A parse failure yields null and skips this block; otherwise the parsed intent is
                // made browsable and loses its explicit component and selector, so it resolves
                // only through its action, data and categories.
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
            "mailto" -> Intent(Intent.ACTION_SENDTO, uri)
            "market" -> Intent(Intent.ACTION_VIEW, uri)
            "tel" -> Intent(Intent.ACTION_DIAL, uri)
            else -> {
                // Without valueSet the URI passes through unchanged; with one, the query is
                // rebuilt in the URI's name order, so "?a=1&b=2" with {a=9} becomes "?a=9&b=2".
                // Keys absent from the URI are not added, and a repeated name keeps only its first
                // value.
                uri.buildUpon().apply {
                    valueSet ?: return@apply
                    clearQuery()
                    uri.queryParameterNames.forEach {
                        if (valueSet.containsKey(it))
                            appendQueryParameter(it, valueSet[it])
                        else
                            appendQueryParameter(it, uri.getQueryParameter(it))
                    }
                }.build().let {
                    Intent(Intent.ACTION_VIEW, it)
                }
            }
        }

        /**
         * True only when a non-null intent starts; ActivityNotFoundException tries the Play Store
         * if redirection is on and the intent names a package, URISyntaxException is logged, and
         * other throwables are rethrown.
         */
        fun startIntent(context: Context, intent: Intent?, isPlayStoreRedirected: Boolean = true): Boolean {
            try {
                if (intent != null) {
                    context.startActivity(intent)
                    return true
                }
            } catch (tr: Throwable) {
                when (tr) {
                    is URISyntaxException -> {
                        Logger.logError("runProcess URISyntaxException : ${tr.message}")
                    }
                    is ActivityNotFoundException -> {
                        if (isPlayStoreRedirected && intent?.`package` != null) {
                            return goPlayStoreMarket(context, intent.`package`!!)
                        }
                    }
                    else -> {
                        throw tr
                    }
                }
            }
            return false
        }
    }
}
