/*
 * Values for creating a base reward: the issue request's fields plus a check string.
 */
package com.skplanet.skpad.benefit.core.reward.domain.model

data class CreateBaseRewardRequest(
    val appId: String,
    val publisherUserId: String,
    val adId: String,
    val deviceId: Int,
    val unitId: String,
    val vdid: String,
    val check: String
)
