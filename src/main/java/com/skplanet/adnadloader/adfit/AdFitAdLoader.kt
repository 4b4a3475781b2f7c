/*
 * Wraps the AdFit native ad loader in an RxJava Single: each subscription sends the injected
 * request, and the listener either wraps the returned binder in an AdFitRenderer or fails with the
 * SDK's error code.
 */
package com.skplanet.adnadloader.adfit

import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.skplanet.adnadloader.SdkAdLoader
import com.skplanet.adnadloader.SdkRenderer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject

class AdFitAdLoader @Inject constructor(private val adRequest: AdFitNativeAdRequest, private val nativeAdLoader: AdFitNativeAdLoader) :
    SdkAdLoader {
    override fun createRenderer(): Single<SdkRenderer> {
        // Because loadAd is called inside Single.create, subscribing twice issues two ad requests.
        return Single.create { s -> requestAd(s) }
    }

    private fun requestAd(s: SingleEmitter<SdkRenderer>) {
        nativeAdLoader.loadAd(adRequest, object : AdFitNativeAdLoader.AdLoadListener {

            override fun onAdLoadError(errorCode: Int) {
                s.onError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
            }

            override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                s.onSuccess(AdFitRenderer(binder))
            }
        })
    }
}
