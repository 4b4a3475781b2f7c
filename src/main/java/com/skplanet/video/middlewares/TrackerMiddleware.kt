/*
 * Fires tracking requests as a side effect of two actions, then forwards every action, handled or
 * not, to the next dispatch function. A click-beacon action sends the campaign's click beacons. A
 * browser-landing action sends the VAST click trackings plus the video item's final landing
 * beacon. Both cases read the current campaign state from the store and hand the URL list to the
 * event-URL use case, which reports failures to the matching logger object.
 */
package com.skplanet.video.middlewares

import com.skplanet.lib.SKPAdLog
import com.skplanet.video.domain.RequestEventUrlsUsecase
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.LandingAction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.TrackerAction
import javax.inject.Inject

class TrackerMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase
) : Middleware<T> {
    companion object {
        const val TAG = "TrackerMiddleware"
    }

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is TrackerAction.TrackClickBeacons -> {
                val clickBeacons = store.state.skpAdVideoState().campaignState.clickBeacons
                SKPAdLog.d(TAG, "TrackClickBeacons. clickBeacons : $clickBeacons")
                // The returned subscription is not kept, so nothing here cancels the request
                // later.
                requestEventUrlsUsecase.requestEventUrls(clickBeacons)
                    .subscribe(::onClickBeaconsTracked, TrackClickErrorLogger)
            }

            is LandingAction.LandingToBrowser -> {
                val landingUrls = mutableListOf<String>()
                landingUrls.addAll(store.state.skpAdVideoState().campaignState.vastClickTrackings)
                // Without a loaded video item, only the VAST click trackings are sent.
                store.state.skpAdVideoState().campaignState.videoItem?.let { item ->
                    landingUrls.add(item.finalLandingBeacon)
                }
                SKPAdLog.d(TAG, "LandingToBrowser. landingUrls : $landingUrls")
                requestEventUrlsUsecase.requestEventUrls(landingUrls).subscribe(::onLandingBeaconsTracked, TrackLandingErrorLogger)
            }

            else -> {
                // no-op here
            }
        }
        next.dispatch(action)
    }

    private fun onClickBeaconsTracked() {}

    private fun onLandingBeaconsTracked() {}
}
