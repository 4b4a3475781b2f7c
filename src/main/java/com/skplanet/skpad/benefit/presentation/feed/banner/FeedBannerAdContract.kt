/*
 * Pairs a banner view, which supplies its root view, context and an ad binder wired to SDK banner
 * events, with a presenter that loads by unit id and session and then follows resume, pause and
 * destroy.
 */
package com.skplanet.skpad.benefit.presentation.feed.banner

import android.content.Context
import com.skplanet.adnadloader.AdnBannerViewBinder
import com.skplanet.adnadloader.SdkBannerProvider

internal interface FeedBannerAdContract {

    interface View {
        val view: android.view.View
        fun getContext(): Context
        fun getBannerViewBinder(eventListener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder
    }

    interface Presenter {
        fun load(unitId: String, sessionId: String?, feedBannerAdEventListener: FeedBannerAdEventListener? = null)
        fun resume()
        fun pause()
        fun destroy()
    }
}
