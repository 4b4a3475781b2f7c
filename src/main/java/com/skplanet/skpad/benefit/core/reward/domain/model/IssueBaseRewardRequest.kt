/*
 * Values for issuing base rewards: the create request's fields without its check.
 */
package com.skplanet.skpad.benefit.core.reward.domain.model

data class IssueBaseRewardRequest(
    val appId: String,
    val publisherUserId: String,
    val adId: String,
    val deviceId: Int,
    val unitId: String,
    val vdid: String
)
