/*
 * Takes a campaign id, click URL, extra JSON and payload, and emits one VideoItem or an error.
 */
package com.skplanet.video.domain

import com.skplanet.video.model.VideoItem

import io.reactivex.Single
interface RequestClickAndFetchVideoItemUsecase {
    fun requestClickAndFetchVideoItem(
        campaignId: Long,
        rawClickUrl: String,
        extraJsonString: String,
        payload: String
    ): Single<VideoItem>
}
