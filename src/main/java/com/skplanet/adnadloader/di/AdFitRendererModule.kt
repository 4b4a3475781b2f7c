/*
 * Dagger module that supplies the AdFit pieces for one ad load: a native ad loader tied to the
 * placement, a native ad request configured from AdnAdLoadData, and a renderer Single published
 * under the ADFIT qualifier. The request maps the app's icon-position and autoplay enums to
 * AdFit's equivalents. The Context and AdnAdLoadData it consumes are bound by the component
 * factory.
 */
package com.skplanet.adnadloader.di

import android.content.Context

import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.skplanet.adnadloader.AdnAdLoadData
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.adnadloader.adfit.AdFitAdLoader

import dagger.Module
import dagger.Provides

import io.reactivex.Single
import javax.inject.Named

@Module
object AdFitRendererModule {

    const val ADFIT = "ADFIT"

    @Provides
    @Named(ADFIT)
    fun provideAdFitAdRenderer(
        adFitAdLoader: AdFitAdLoader
    ): Single<SdkRenderer> {
        // The provider is unscoped, so each request for the ADFIT binding calls createRenderer
        // again.
        return adFitAdLoader.createRenderer()
    }

    @Provides
    fun provideAdFitNativeAdLoader(context: Context, adnAdLoadData: AdnAdLoadData): AdFitNativeAdLoader {
        return AdFitNativeAdLoader.create(context, adnAdLoadData.placementId)
    }

    @Provides
    fun provideAdFitNativeAdRequest(adnAdLoadData: AdnAdLoadData): AdFitNativeAdRequest {
        val adFitNativeAdRequestBuilder = AdFitNativeAdRequest.Builder()

        // Each recognised position maps to the AdFit constant of the same name, for example
        // RIGHT_TOP to RIGHT_TOP. Any unmatched value sets nothing and leaves the builder's
        // default.
        if (adnAdLoadData.adInfoIconPosition == AdnAdLoadData.AdInfoIconPosition.LEFT_BOTTOM) {
            adFitNativeAdRequestBuilder.setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_BOTTOM)
        } else if (adnAdLoadData.adInfoIconPosition == AdnAdLoadData.AdInfoIconPosition.LEFT_TOP) {
            adFitNativeAdRequestBuilder.setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_TOP)
        } else if (adnAdLoadData.adInfoIconPosition == AdnAdLoadData.AdInfoIconPosition.RIGHT_BOTTOM) {
            adFitNativeAdRequestBuilder.setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_BOTTOM)
        } else if (adnAdLoadData.adInfoIconPosition == AdnAdLoadData.AdInfoIconPosition.RIGHT_TOP) {
            adFitNativeAdRequestBuilder.setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
        }

        // DISABLED maps to NONE, ENABLED maps to ALWAYS, and ON_WIFI maps to WIFI_ONLY. Any other
        // value leaves the builder's default autoplay policy.
        if (adnAdLoadData.autoPlayPolicy == AdnAdLoadData.AutoPlayPolicy.DISABLED) {
            adFitNativeAdRequestBuilder.setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
        } else if (adnAdLoadData.autoPlayPolicy == AdnAdLoadData.AutoPlayPolicy.ENABLED) {
            adFitNativeAdRequestBuilder.setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.ALWAYS)
        } else if (adnAdLoadData.autoPlayPolicy == AdnAdLoadData.AutoPlayPolicy.ON_WIFI) {
            adFitNativeAdRequestBuilder.setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
        }

        return adFitNativeAdRequestBuilder.build()
    }
}
