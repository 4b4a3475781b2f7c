/*
 * Names which request or component a network error came from.
 */
package com.skplanet.video.model

enum class NetworkType {
    InternalPlayer,
    RequestClickAndFetchVideoItem,
    RequestRewardPostback
}
