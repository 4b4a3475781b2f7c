/*
 * Takes a postback URL, a session id and a device token, and returns one Completable.
 */
package com.skplanet.video.domain

import io.reactivex.Completable

interface RequestRewardPostbackUsecase {
    fun requestRewardPostback(postbackUrl: String, sessionId: String, unitDeviceToken: String): Completable
}
