/*
 * Performs the video module's landing step by opening a landing URL through the SDK launcher and
 * exposing the outcome as an RxJava Completable. The launch info is built from the campaign given
 * by NativeCampaignProvider, with its unit id and either its ad or its article. Landing success
 * and launching another app both complete, while a landing failure errors with the status name.
 */
package com.skplanet.skpad.benefit.presentation.video.usecase

import android.content.Context
import android.net.Uri
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.LaunchInfo
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.NativeCampaign
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.video.domain.LandingBrowserUsecase as VideoLandingBrowserUsecase
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class LandingBrowserUsecase(
    private val context: Context,
    private val nativeCampaignProvider: NativeCampaignProvider
) : VideoLandingBrowserUsecase {

    /**
     * Called while building launch info, so the campaign is read anew on each subscription.
     */
    interface NativeCampaignProvider {
        fun provideNativeCampaign(): NativeCampaign
    }

    private fun buildLaunchInfo(landingUrl: String): LaunchInfo {
        val campaign = nativeCampaignProvider.provideNativeCampaign()
        val builder = LaunchInfo.Builder(Uri.parse(landingUrl))
            .unitId(campaign.unitId)
        // A campaign that is neither a NativeAd nor a NativeArticle gets only the unit id.
        when (campaign) {
            is NativeAd -> { builder.ad(campaign.ad) }
            is NativeArticle -> { builder.article(campaign.article) }
        }
        return builder.build()
    }

    override fun landing(landingUrl: String): Completable {
        // Nothing launches until subscription, and each subscriber triggers its own launch.
        return Completable.create(CompletableOnSubscribe { emitter: CompletableEmitter ->
            SKPAdBenefitBase.getInstance().launcher.launch(
                context,
                buildLaunchInfo(landingUrl),
                object : Launcher.LauncherEventListener {
                    override fun onLandingSucceeded(launcher: Launcher, launchInfo: LaunchInfo) {
                        emitter.onComplete()
                    }

                    override fun onLandingFailed(launcher: Launcher, launchInfo: LaunchInfo, status: Launcher.Status) {
                        emitter.onError(IllegalStateException(status.name))
                    }

                    override fun onOtherAppLaunched(launcher: Launcher, launchInfo: LaunchInfo) {
                        emitter.onComplete()
                    }
                }
            )
        })
    }
}
