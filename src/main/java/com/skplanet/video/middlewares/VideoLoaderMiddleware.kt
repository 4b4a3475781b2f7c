/*
 * Handles the fetch-and-play action for a logged-in user. If the campaign state has no video item,
 * it marks the player as loading and requests a click plus a video item for the campaign.
 * Otherwise it plays at once if the video is visible. Success goes to the loaded-item handler and
 * failure to the inner error handler, both bound to the same store. Each action that gets past the
 * login check is then passed to the next dispatch function.
 */
package com.skplanet.video.middlewares

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.skplanet.video.auth.VideoAuthManager
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase
import com.skplanet.video.model.NetworkType
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction
import com.skplanet.video.util.Utils
import javax.inject.Inject

class VideoLoaderMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val videoAuthManager: VideoAuthManager
) :
    Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // When not logged in, the action stops here and next is never called, so no later
        // middleware or reducer sees it.
        if (!videoAuthManager.isLogin) return
        when (action) {
            is VideoAction.FetchVideoItemAndPlay -> {
                val campaignState = store.state.skpAdVideoState().campaignState
                // The request is made only while no item is stored. With an item already loaded,
                // nothing is fetched and a hidden video does not start.
                if (campaignState.videoItem == null) {
                    store.dispatch(PlayerEvents.Loading(true))
                    requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
                        campaignState.id,
                        campaignState.rawClickUrl,
                        campaignState.extraByJsonString,
                        campaignState.payload
                    )
                        .subscribe(VideoItemLoadedHandler(store), FetchErrorHandler(store))
                } else if (store.state.skpAdVideoState().visible) {
                    store.dispatch(VideoAction.Play)
                }
            }

            else -> {
                // no-op here
            }
        }
        next.dispatch(action)
    }

    /**
     * @info Do not forget VISIBLE FOR TESTING
     */
    @VisibleForTesting
    fun isNetworkConnected(): Boolean = Utils.isNetworkConnected(context)

    /**
     * It is an inner class so it can call the middleware's connectivity check. The error it
     * dispatches records whether the failure happened while connected, and loading is cleared in
     * both cases.
     */
    internal inner class FetchErrorHandler(private val store: Store<T>) : ((Throwable) -> Unit) {
        override fun invoke(throwable: Throwable) {
            onError(throwable)
        }

        private fun onError(e: Throwable) {
            if (isNetworkConnected()) {
                val errorEvent = VideoError.NetworkErrorOnConnected(
                    networkType = NetworkType.RequestClickAndFetchVideoItem,
                    throwable = e
                )
                store.dispatch(ErrorEvents.Error(errorEvent))
            } else {
                store.dispatch(ErrorEvents.Error(VideoError.NetworkDisconnected(networkType = NetworkType.RequestClickAndFetchVideoItem)))
            }
            store.dispatch(PlayerEvents.Loading(false))
        }
    }
}
