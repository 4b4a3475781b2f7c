/*
 * Loads a banner view through a Single, applies an AdnBannerViewBinder on the main thread, and
 * receives the pause, resume and destroy lifecycle calls.
 */
package com.skplanet.adnadloader

import android.content.Context
import android.view.View
import androidx.annotation.MainThread
import io.reactivex.Single
interface SdkBannerProvider {
    fun load(context: Context): Single<View>
    @MainThread
    fun bind(context: Context, viewBinder: AdnBannerViewBinder)
    fun onDestroy()
    fun onPause()
    fun onResume()

    interface BannerAdEventListener {
        fun onAdLoaded()
        fun onAdClicked()
        fun onAdFailed(error: Throwable?)
    }
}
