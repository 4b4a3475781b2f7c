/*
 * Static entry points that forward to ProductUtils for popup browsers, JSON fetches, star ratings
 * and tracking logs, plus one local count formatter. @JvmStatic lets Java call them without going
 * through INSTANCE.
 */
package com.renvadex.productDetail.utils

import android.content.Context
import android.view.View
import android.webkit.URLUtil
import com.renvadex.util.NumberFormatUtil
import org.json.JSONObject

/**
 * The cells' link popups, star ratings and counts, over the ProductUtils helpers.
 */
object ClipboardUtils {

    @JvmStatic
    fun openPopup(url: String, title: String?) = ProductUtils.showPopupBrowser(url, title)

    @JvmStatic
    fun openLink(url: String) = ProductUtils.showPopupBrowser(url)

    @JvmStatic
    fun showLinkPopup(url: String, onSuccess: (JSONObject) -> Unit, onError: (Throwable) -> Unit) =
        ProductUtils.fetchJson(url, onSuccess, onError)

    @JvmStatic
    fun setRating(ratingView: View, score: Double) = ProductUtils.setStarRating(ratingView, score)

    /** Comma-grouped count, shown as "max+" above max. */
    @JvmStatic
    fun formatCount(count: Int, max: Int): String =
        if (count > max) NumberFormatUtil.formatWithCommas(max.toLong()) + "+" else NumberFormatUtil.formatWithCommas(count.toLong())

    object HelpLinkPopup {

        // Lets callers write HelpLinkPopup(url, title) to open the popup browser.
        operator fun invoke(url: String, title: String?) = ProductUtils.showPopupBrowser(url, title)

        @JvmStatic
        fun isValidLink(link: String?): Boolean = !link.isNullOrBlank() && URLUtil.isNetworkUrl(link)

        @JvmStatic
        fun openLink(context: Context, url: String) = ProductUtils.showCouponPopupAfterLogin(context, url)

        // A missing recopickLogUrl key reaches ProductUtils as an empty string, since optString
        // falls back to "".
        @JvmStatic
        fun trackLike(appDetail: JSONObject, actionType: String) =
            ProductUtils.sendRecopickLog(appDetail.optString("recopickLogUrl"), actionType)

        @JvmStatic
        fun bindPointRate(ratingView: View, rate: Double) = ProductUtils.setStarRating(ratingView, rate)
    }
}
