/*
 * Collects the views that an ad network banner is drawn into, plus an optional event listener,
 * into one immutable object built through the Builder. The container and the media container are
 * required, and every other view may be null. An instance is passed to SdkBannerProvider.bind.
 */
package com.skplanet.adnadloader

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class AdnBannerViewBinder private constructor(
        val containerView: FrameLayout,
        val titleTextView: TextView?,
        val bodyTextView: TextView?,
        val iconView: ImageView?,
        val mediaViewContainer: ViewGroup,
        val ctaView: TextView?,
        val bannerAdEventListener: SdkBannerProvider.BannerAdEventListener?,
        val sponsoredLayout: ViewGroup?
) {

    /**
     * mediaViewContainer is a var and can be replaced before build. Because this is a data class,
     * equality and copy consider only the two constructor properties.
     */
    data class Builder(
            val containerView: FrameLayout,
            var mediaViewContainer: ViewGroup
    ) {
        private var titleTextView: TextView? = null
        private var bodyTextView: TextView? = null
        private var profileNameTextView: TextView? = null
        private var iconView: ImageView? = null
        private var ctaView: TextView? = null
        /**
         * Its callbacks report load, click and failure for the banner.
         */
        private var bannerAdEventListener: SdkBannerProvider.BannerAdEventListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setTitleTextView(titleTextView: TextView?): Builder {
            this.titleTextView = titleTextView
            return this
        }

        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        fun setProfileNameTextView(profileNameTextView: TextView?): Builder {
            this.profileNameTextView = profileNameTextView
            return this
        }

        fun setIconView(iconView: ImageView?): Builder {
            this.iconView = iconView
            return this
        }

        fun setCtaView(ctaView: TextView?): Builder {
            this.ctaView = ctaView
            return this
        }

        fun setBannerAdEventListener(bannerAdEventListener: SdkBannerProvider.BannerAdEventListener?): Builder {
            this.bannerAdEventListener = bannerAdEventListener
            return this
        }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        /**
         * Copies the current values into a new binder. The argument order must match the private
         * constructor, where several parameters share a type, so a swap would still compile.
         */
        fun build(): AdnBannerViewBinder {
            return AdnBannerViewBinder(
                    containerView,
                    titleTextView,
                    bodyTextView,
                    iconView,
                    mediaViewContainer,
                    ctaView,
                    bannerAdEventListener,
                    sponsoredLayout
            )
        }
    }
}
