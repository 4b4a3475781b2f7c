/*
 * Gathers the views of a native ad layout and an optional click listener into one immutable
 * object, created only through its Builder. The container, the title text view and the media view
 * are required and non-null. The body, profile icon, profile name, call-to-action group and
 * sponsored layout may stay null.
 */
package com.skplanet.adnadloader

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class AdnViewBinder private constructor(
        val containerView: ViewGroup,
        val titleTextView: TextView,
        val bodyTextView: TextView?,
        val profileIconView: ImageView?,
        val profileNameTextView: TextView?,
        val mediaView: ViewGroup,
        val ctaView: ViewGroup?,
        val sdkAdClickListener: SdkAdClickListener?,
        val sponsoredLayout: ViewGroup?
) {

    /**
     * The required views come through the data class constructor, so equals and copy look only at
     * those three. The optional views are set by chained setters that each return this builder.
     */
    data class Builder(
            val containerView: ViewGroup,
            val titleTextView: TextView,
            val mediaView: ViewGroup
    ) {
        private var bodyTextView: TextView? = null
        private var profileIconView: ImageView? = null
        private var profileNameTextView: TextView? = null
        private var ctaView: ViewGroup? = null
        private var sdkAdClickListener: SdkAdClickListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        fun setProfileIconView(profileIconView: ImageView?): Builder {
            this.profileIconView = profileIconView
            return this
        }

        fun setProfileNameTextView(profileNameTextView: TextView?): Builder {
            this.profileNameTextView = profileNameTextView
            return this
        }

        /**
         * Here the call-to-action is any ViewGroup, whereas the banner binder takes a TextView.
         */
        fun setCtaView(ctaView: ViewGroup?): Builder {
            this.ctaView = ctaView
            return this
        }

        fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener?): Builder {
            this.sdkAdClickListener = sdkAdClickListener
            return this
        }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        /**
         * Each call creates a new binder from the current builder values. containerView and
         * mediaView are both ViewGroups, so their places in this call must follow the constructor
         * order.
         */
        fun build(): AdnViewBinder {
            return AdnViewBinder(
                    containerView,
                    titleTextView,
                    bodyTextView,
                    profileIconView,
                    profileNameTextView,
                    mediaView,
                    ctaView,
                    sdkAdClickListener,
                    sponsoredLayout
            )
        }
    }
}
