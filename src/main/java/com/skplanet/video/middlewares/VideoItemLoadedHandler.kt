/*
 * Reacts to a fetched video item by dispatching, in this order, click-beacon tracking, the end of
 * loading, storing the item, and playback if the video state is visible.
 */
package com.skplanet.video.middlewares

import com.skplanet.video.model.VideoItem
import com.skplanet.video.redux.CampaignAction
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.TrackerAction
import com.skplanet.video.redux.VideoAction

internal class VideoItemLoadedHandler<T : SKPAdVideoAppStateContainer>(
    private val store: Store<T>
) : ((VideoItem) -> Unit) {
    override fun invoke(videoItem: VideoItem) {
        onVideoItemFetched(videoItem)
    }

    private fun onVideoItemFetched(item: VideoItem) {
        store.dispatch(TrackerAction.TrackClickBeacons)
        store.dispatch(PlayerEvents.Loading(false))
        store.dispatch(CampaignAction.UpdateVideoItem(item))
        // Visibility is read from the store's current state after the item has been stored.
        if (store.state.skpAdVideoState().visible) {
            store.dispatch(VideoAction.Play)
        }
    }
}
