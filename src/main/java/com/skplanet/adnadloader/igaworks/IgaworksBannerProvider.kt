package com.skplanet.adnadloader.igaworks

import android.content.Context
import android.view.View
import com.skplanet.adnadloader.AdnAdLoadData
import com.skplanet.adnadloader.AdnBannerViewBinder
import com.skplanet.adnadloader.SdkBannerProvider
import io.reactivex.Single

/**
 * Stand-in for the IGAWorks (AdPopcorn SSP) mediation, whose SDK no registry serves: it loads no
 * ad and reports "no fill".
 */
class IgaworksBannerProvider(private val adData: AdnAdLoadData) : SdkBannerProvider {
    override fun load(context: Context): Single<View> =
        Single.error(IllegalStateException("IgaworksBannerProvider no fill: ${adData.placementId}"))

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }
}
