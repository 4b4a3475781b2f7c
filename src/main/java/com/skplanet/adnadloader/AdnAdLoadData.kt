/*
 * Holds the settings for loading one ad: the network type and placement id are required, while the
 * icon position, autoplay policy, publisher id and referral url stay null unless set on the
 * Builder. The Builder is the only way to create an instance, because the constructor is private.
 */
package com.skplanet.adnadloader

class AdnAdLoadData private constructor(
        val type: AdnNetwork,
        val placementId: String,
        val adInfoIconPosition: AdInfoIconPosition?,
        val autoPlayPolicy: AutoPlayPolicy?,
        val publisherId: String?,
        val referralUrl: String?
) {

    /**
     * Because this is a data class, its equals, hashCode and toString cover only type and
     * placementId, not the optional fields set through the setters.
     */
    data class Builder(
            val type: AdnNetwork,
            val placementId: String
    ) {
        private var adInfoIconPosition: AdInfoIconPosition? = null
        private var autoPlayPolicy: AutoPlayPolicy? = null
        private var publisherId: String? = null
        private var referralUrl: String? = null

        fun setAdInfoIconPosition(adInfoIconPosition: AdInfoIconPosition?): Builder {
            this.adInfoIconPosition = adInfoIconPosition
            return this
        }

        fun setAutoPlayPolicy(autoPlayPolicy: AutoPlayPolicy?): Builder {
            this.autoPlayPolicy = autoPlayPolicy
            return this
        }

        fun setPublisherId(publisherId: String?): Builder {
            this.publisherId = publisherId
            return this
        }

        fun setReferralUrl(referralUrl: String?): Builder {
            this.referralUrl = referralUrl
            return this
        }

        /**
         * Each call makes a new instance from the builder's current values, so the builder can be
         * changed and built again.
         */
        fun build(): AdnAdLoadData {
            return AdnAdLoadData(type, placementId, adInfoIconPosition, autoPlayPolicy, publisherId, referralUrl)
        }

    }

    enum class AdnNetwork {
        ADFIT_BANNER,
        ADFIT_NATIVE,
        FIVE_BANNER,
        IGAWORKS_NATIVE,
        IGAWORKS_BANNER
    }

    enum class AdInfoIconPosition {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    enum class AutoPlayPolicy {
        DISABLED,
        ENABLED,
        ON_WIFI
    }
}
