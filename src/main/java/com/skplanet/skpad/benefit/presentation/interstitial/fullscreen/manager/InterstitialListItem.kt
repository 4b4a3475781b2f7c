/*
 * Models each row of a fullscreen interstitial list as a sealed hierarchy, where every row reports
 * an integer view type taken from a ViewType ordinal. Rows that carry an ad expose it through
 * AdHolder, and NativeAdHolder derives that ad from the wrapped NativeAd. Filter, PrivacyPolicy,
 * Spotlight and Sort are marked UiObjects. The companion builds the matching row from a raw ad by
 * checking its creative class and then its revenue type, and tells UI-only view types apart from
 * content ones.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.manager

import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.core.models.CreativeBannerSdk
import com.skplanet.skpad.benefit.core.models.CreativeSdk
import com.skplanet.skpad.benefit.core.models.CreativeWebBanner
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

sealed class InterstitialListItem {
    /**
     * View type integers are these ordinals, so reordering or inserting constants changes every
     * value callers compare against; SORT is currently 9.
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

    abstract val viewType: Int

    interface UiObjects

    sealed interface AdHolder {
        val ad: com.skplanet.skpad.benefit.core.models.Ad
    }

    sealed interface NativeAdHolder : AdHolder {
        val nativeAd: NativeAd
        /**
         * The default getter delegates to nativeAd.ad, so Ad, CpsAd, SdkAd and SdkBanner do not
         * store the ad separately.
         */
        override val ad: com.skplanet.skpad.benefit.core.models.Ad
            get() = nativeAd.ad
    }

    data class Ad(
        override val nativeAd: NativeAd
    ) : InterstitialListItem(), NativeAdHolder {
        override val viewType get() = ViewType.AD.ordinal
    }

    data class CpsAd(
        override val nativeAd: NativeAd
    ) : InterstitialListItem(), NativeAdHolder {
        override val viewType get() = ViewType.CPS_AD.ordinal
    }

    data class Article(
        val nativeArticle: NativeArticle
    ) : InterstitialListItem() {
        override val viewType get() = ViewType.ARTICLE.ordinal
    }

    data class SdkAd(
        override val nativeAd: NativeAd
    ) : InterstitialListItem(), NativeAdHolder {
        override val viewType get() = ViewType.SDK_AD.ordinal
    }

    data class SdkBanner(
        override val nativeAd: NativeAd
    ) : InterstitialListItem(), NativeAdHolder {
        override val viewType: Int get() = ViewType.SDK_BANNER.ordinal
    }

    data class Filter(
        val categories: List<String>
    ) : InterstitialListItem(), UiObjects {
        override val viewType get() = ViewType.FILTER.ordinal
    }

    object PrivacyPolicy : InterstitialListItem(), UiObjects {
        override val viewType get() = ViewType.PRIVACY_POLICY.ordinal
    }

    /**
     * HtmlAd holds a core ad directly rather than a NativeAd, so it implements AdHolder but not
     * NativeAdHolder.
     */
    data class HtmlAd(override val ad: com.skplanet.skpad.benefit.core.models.Ad) : InterstitialListItem(), AdHolder {
        override val viewType get() = ViewType.HTML_AD.ordinal
    }

    object Spotlight : InterstitialListItem(), UiObjects {
        override val viewType get() = ViewType.SPOTLIGHT.ordinal
    }

    object Sort : InterstitialListItem(), UiObjects {
        override val viewType get() = ViewType.SORT.ordinal
    }

    companion object {
        /**
         * SPOTLIGHT 슬롯
         * SORT 슬롯
         * 카테고리 셀렉터 (Filter)
         * 프라이버시 폴리시
         */
        @JvmStatic
        fun isUiViewType(viewType: Int) = listOf(
            ViewType.FILTER.ordinal,
            ViewType.PRIVACY_POLICY.ordinal,
            ViewType.SPOTLIGHT.ordinal,
            ViewType.SORT.ordinal
        ).contains(viewType)

        /**
         * The checks run in order, so the creative class takes precedence over revenue type: a
         * CPS-revenue ad with a CreativeSdk creative becomes SdkAd, not CpsAd, and an ad that
         * matches no check falls back to a plain Ad row.
         */
        fun getInterstitialListItemFromAd(unitId: String, ad: com.skplanet.skpad.benefit.core.models.Ad): InterstitialListItem {
            if (ad.creative is CreativeWebBanner) {
                // requireNonNull throws NullPointerException when NativeAd.fromAd returns null, so
                // a failed conversion stops here instead of producing a row without a native ad.
                return Ad(nativeAd = java.util.Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
            } else if (ad.creative is CreativeSdk) {
                return SdkAd(nativeAd = java.util.Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
            } else if (ad.creative is CreativeBannerSdk) {
                return SdkBanner(nativeAd = java.util.Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
            } else if (AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(ad.revenueType)) {
                return CpsAd(nativeAd = java.util.Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
            }
            return Ad(nativeAd = java.util.Objects.requireNonNull(NativeAd.fromAd(ad, unitId)))
        }
    }
}
