/*
 * Turns reward operations into lazy Rx streams: fetchBaseReward issues a reward and maps it to a
 * BaseReward, while requestBaseReward signs a create request with an MD5 checksum. Each public
 * method wraps a private subscribe helper in Single.create or Completable.create, so the
 * repository is called once per subscription. The helpers pass handler classes that settle the
 * emitter with the result or a RewardError.
 */
package com.skplanet.skpad.benefit.core.reward.domain

import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.models.BaseReward
import com.skplanet.skpad.benefit.core.reward.domain.model.CreateBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.model.IssueBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.repository.BaseRewardRepository
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.inject.Inject

class BaseRewardUseCase @Inject constructor(@AppId private val appId: String, val repository: BaseRewardRepository) {
    fun fetchBaseReward(
        publisherUserId: String,
        adId: String,
        deviceId: Int,
        unitId: String,
        vdid: String
    ): Single<BaseReward> {
        // The new Throwable is logged only to record the caller's stack trace; it is never thrown.
        SKPAdLog.d(TAG, "fetchBaseReward:subscribe!! called!", Throwable())
        return Single.create {
            // The arguments are positional: deviceId fills the helper's publisherAdvertiseId slot
            // and vdid fills its checksum slot.
            issueBaseRewardSubscribe(publisherUserId, adId, deviceId, unitId, vdid, it)
        }
    }

    fun md5Hex(input: String): String {
        val messageDigest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
        val digestedBytes = messageDigest.digest(input.toByteArray(Charsets.UTF_8))
        // The width is twice the byte count, so a 16-byte MD5 digest gives "%032x" and leading
        // zeros are kept; signum 1 keeps the BigInteger positive.
        return String.format(Locale.US, "%0" + (digestedBytes.size shl 1) + "x", BigInteger(1, digestedBytes))
    }

    fun requestBaseReward(
        publisherUserId: String,
        adId: String,
        deviceId: Int,
        unitId: String,
        baseReward: BaseReward,
        vdid: String
    ): Completable {
        SKPAdLog.d(TAG, "requestBaseReward()called!")
        return Completable.create {
            // adId is passed as the extra reward id, so it becomes part of both the checksum
            // source and the request.
            requestBaseRewardSubscribe(unitId, deviceId, adId, vdid, publisherUserId, it)
        }
    }

    private fun issueBaseRewardSubscribe(
        publisherUserId: String,
        adId: String,
        publisherAdvertiseId: Int,
        adUnitId: String,
        checksum: String,
        emitter: SingleEmitter<BaseReward>
    ) {
        repository.issueBaseReward(
            IssueBaseRewardRequest(
                appId,
                publisherUserId,
                adId,
                publisherAdvertiseId,
                adUnitId,
                checksum
            )
        ).subscribe(RewardFetchHandler(emitter), RewardFetchErrorHandler(emitter))
    }

    private fun requestBaseRewardSubscribe(
        adUnitId: String,
        publisherAdvertiseId: Int,
        extraExtraRewardId: String,
        vdid: String,
        publisherUserId: String,
        emitter: CompletableEmitter
    ) {
        SKPAdLog.d(TAG, "requestBaseReward() called!! $appId, $adUnitId, $publisherAdvertiseId, $extraExtraRewardId, $vdid")
        // The field order fixes the checksum; for example, appId a, unit u, device 7, ad x and
        // vdid v give buz:a:u:7:x:v.
        val source = String.format("buz:%s:%s:%d:%s:%s", appId, adUnitId, publisherAdvertiseId, extraExtraRewardId, vdid)
        SKPAdLog.d(TAG, "requestBaseReward() called!! source:$source")
        val md5 = md5Hex(source)
        SKPAdLog.d(TAG, "requestBaseReward() called!!check:$md5")
        val response = repository.createBaseReward(
            CreateBaseRewardRequest(
                appId,
                publisherUserId,
                extraExtraRewardId,
                publisherAdvertiseId,
                adUnitId,
                vdid,
                md5
            )
        )
        // RewardRequestHandler gets this use case so it can reach the repository for the follow-up
        // URL request.
        response.subscribe(
            RewardRequestHandler(emitter, publisherUserId, this),
            RewardRequestErrorHandler(emitter)
        )
    }

    companion object {
        const val TAG = "BaseRewardUseCase"
    }
}
