/*
 * Models each row a feed list can show as one sealed type, with a viewType integer taken from the
 * ordinal of the matching ViewType constant. Ad-backed rows implement AdHolder; NativeAdHolder
 * rows supply only a NativeAd and derive the core Ad from it. UiObjects marks the rows that carry
 * no ad. getFeedListItemFromAd turns a core Ad into a row, choosing the subclass first by creative
 * type and then by revenue type.
 */
package com.skplanet.skpad.benefit.presentation.feed.domain.model

import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.core.models.CreativeBannerSdk
import com.skplanet.skpad.benefit.core.models.CreativeHtml
import com.skplanet.skpad.benefit.core.models.CreativeSdk
import com.skplanet.skpad.benefit.core.models.CreativeWebBanner
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

import java.util.Objects

import kotlin.jvm.JvmStatic

sealed class FeedListItem {
    data class Ad(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.AD.ordinal
    }

    data class Article(val nativeArticle: NativeArticle) : FeedListItem() {
        override val viewType: Int = ViewType.ARTICLE.ordinal
    }

    data class CpsAd(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.CPS_AD.ordinal
    }

    data class SdkAd(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.SDK_AD.ordinal
    }

    data class SdkBanner(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override val viewType: Int = ViewType.SDK_BANNER.ordinal
    }

    data class Filter(val categories: List<String>) : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.FILTER.ordinal
    }

    data class HtmlAd(override val ad: com.skplanet.skpad.benefit.core.models.Ad) : FeedListItem(), AdHolder {
        override val viewType: Int = ViewType.HTML_AD.ordinal
    }

    object PrivacyPolicy : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.PRIVACY_POLICY.ordinal
    }

    object Spotlight : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.SPOTLIGHT.ordinal
    }

    object Sort : FeedListItem(), UiObjects {
        override val viewType: Int = ViewType.SORT.ordinal
    }

    /**
     * Each value is a ViewType ordinal, so reordering or inserting enum constants changes the
     * integers every row reports.
     */
    abstract val viewType: Int

    /**
     * Ordinals run in declaration order: AD is 0, CPS_AD 1, ARTICLE 2, and so on up to SORT at 9,
     * e.g. FILTER is 5.
     */
    enum class ViewType {
        AD,
        CPS_AD,
        ARTICLE,
        SDK_AD,
        SDK_BANNER,
        FILTER,
        PRIVACY_POLICY,
        HTML_AD,
        SPOTLIGHT,
        SORT
    }

    interface NativeAdHolder : AdHolder {
        val nativeAd: NativeAd
        /**
         * Default getter reads the Ad inside nativeAd, so implementers only declare nativeAd.
         */
        override val ad: com.skplanet.skpad.benefit.core.models.Ad
            get() = nativeAd.ad
    }

    interface AdHolder {
        val ad: com.skplanet.skpad.benefit.core.models.Ad
    }

    /**
     * Marker with no members; Filter, PrivacyPolicy, Spotlight and Sort implement it, the same
     * four types isUiViewType accepts.
     */
    interface UiObjects
    
    companion object {

        @JvmStatic
        fun isUiViewType(viewType: Int): Boolean {
            // Builds the list on every call; e.g. viewType 5 (FILTER) returns true, 0 (AD) returns
            // false.
            return listOf(
                ViewType.FILTER.ordinal,
                ViewType.PRIVACY_POLICY.ordinal,
                ViewType.SPOTLIGHT.ordinal,
                ViewType.SORT.ordinal
            ).contains(viewType)
        }

        fun getFeedListItemFromAd(unitId: String, ad: com.skplanet.skpad.benefit.core.models.Ad): FeedListItem {
            // Creative checks run before the revenue check, so a CPS ad whose creative is
            // CreativeHtml becomes HtmlAd, not CpsAd.
            return when {
                ad.creative is CreativeWebBanner -> {
                    // requireNonNull throws NullPointerException when NativeAd.fromAd returns
                    // null.
                    Ad(Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
                }
                ad.creative is CreativeHtml -> {
                    // Keeps the core Ad as is; no NativeAd is built for HTML creatives.
                    HtmlAd(ad)
                }
                ad.creative is CreativeSdk -> {
                    SdkAd(Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
                }
                ad.creative is CreativeBannerSdk -> {
                    SdkBanner(Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
                }
                // Reached only when the creative matched none of the four types above.
                AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(ad.revenueType) -> {
                    CpsAd(Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
                }

                else -> {
                    // Any other ad gets the same Ad row as a web banner.
                    Ad(Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
                }
            }
        }
    }
}
