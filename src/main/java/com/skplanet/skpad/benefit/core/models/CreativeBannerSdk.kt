/*
 * Describes a banner creative served through an external ad network, with Gson mapping the JSON
 * fields. It converts itself into load data for the ad loader.
 */
package com.skplanet.skpad.benefit.core.models

import com.google.gson.annotations.SerializedName
import com.skplanet.adnadloader.AdnAdLoadData

data class CreativeBannerSdk(
    @SerializedName("network")
    var network: String,
    @SerializedName("bg_url")
    val background: String? = null,
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("publisher_id")
    val publisherId: String? = null,
    @SerializedName("referrer_url")
    val referrerUrl: String? = null
) : Creative() {

    fun getAdnAdLoadData(): AdnAdLoadData {
        return AdnAdLoadData.Builder(getAdnNetwork(), placementId)
            .setReferralUrl(referrerUrl)
            .setPublisherId(publisherId)
            .build()
    }

    /**
     * Four server names map to differently named constants; for example, "ADFIT" becomes
     * ADFIT_BANNER. Any other name must match an enum constant exactly, or valueOf throws
     * IllegalArgumentException.
     */
    fun getAdnNetwork(): AdnAdLoadData.AdnNetwork {
        return if (network == "FIVE") {
            AdnAdLoadData.AdnNetwork.FIVE_BANNER
        } else if (network == "ADFIT") {
            AdnAdLoadData.AdnNetwork.ADFIT_BANNER
        } else if (network == "IGAW_BANNER") {
            AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER
        } else if (network == "IGAW_NATIVE") {
            AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE
        } else {
            AdnAdLoadData.AdnNetwork.valueOf(network)
        }
    }
}
