/*
 * Sends base reward calls to the reward service through Retrofit. createBaseReward and issueReward
 * each copy their request's fields into a fresh string map through the nested ParamsBuilder and
 * send it. Both subscribe on the IO scheduler and deliver results on the main thread.
 * createBaseReward also adds the check value, which issueReward leaves out. requestBaseRewardPB
 * hands back the raw Call for the caller to run.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi
import com.skplanet.skpad.benefit.core.reward.data.source.BaseRewardDataSource
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardData
import com.skplanet.skpad.benefit.core.reward.domain.model.BaseRewardResponse
import com.skplanet.skpad.benefit.core.reward.domain.model.CreateBaseRewardRequest
import com.skplanet.skpad.benefit.core.reward.domain.model.IssueBaseRewardRequest

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.Call

class BaseRewardDataSourceRetrofit @Inject constructor(
    private val serviceApi: BaseRewardServiceApi
): BaseRewardDataSource {

    /**
     * Collects request fields into a map keyed by each Key's serialized name; setting the same key
     * twice keeps the last value.
     */
    class ParamsBuilder {
        /**
         * Each entry's serializedName is the parameter name sent to the service.
         */
        enum class Key(val serializedName: String) {
            APP_ID("app_id"),
            PUBLISHER_USER_ID("publisher_user_id"),
            IFA("ifa"),
            DEVICE_ID("device_id"),
            UNIT_ID("unit_id"),
            TRANSACTION_ID("reward_transaction_id"),
            VD_ID("vd_id"),
            CHECK("check")
        }

        private val params: MutableMap<String, String> = mutableMapOf()

        fun addAppId(appId: String) = apply { params[Key.APP_ID.serializedName] = appId }
        fun addUnitId(unitId: String): ParamsBuilder = apply { params[Key.UNIT_ID.serializedName] = unitId }
        /**
         * The integer device id is sent as its decimal string, so 42 becomes "42".
         */
        fun addDeviceId(deviceId: Int): ParamsBuilder = apply { params[Key.DEVICE_ID.serializedName] = deviceId.toString() }
        fun addIfa(ifa: String): ParamsBuilder = apply { params[Key.IFA.serializedName] = ifa }
        fun addVdId(vdid: String): ParamsBuilder = apply { params[Key.VD_ID.serializedName] = vdid }
        fun addCheck(check: String): ParamsBuilder = apply { params[Key.CHECK.serializedName] = check }
        /**
         * Returns the builder's own mutable map, not a copy, so any later add on the same builder
         * would change it.
         */
        fun build() = params
    }

    override fun createBaseReward(createBaseRewardRequest: CreateBaseRewardRequest): Single<BaseRewardResponse> {
        SKPAdLog.d(TAG, "createBaseReward called!! appId:${createBaseRewardRequest.appId}, unitId:${createBaseRewardRequest.unitId}, deviceId:${createBaseRewardRequest.deviceId}, adId:${createBaseRewardRequest.adId}, vdid:${createBaseRewardRequest.vdid},")
        // subscribeOn runs the subscription on the IO scheduler, and observeOn delivers the
        // outcome on the main thread.
        return serviceApi.createReward(
            ParamsBuilder()
            .addAppId(createBaseRewardRequest.appId)
            .addUnitId(createBaseRewardRequest.unitId)
            .addDeviceId(createBaseRewardRequest.deviceId)
            .addIfa(createBaseRewardRequest.adId)
            .addVdId(createBaseRewardRequest.vdid)
            .addCheck(createBaseRewardRequest.check)
            .build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun issueReward(issueBaseRewardRequest: IssueBaseRewardRequest): Single<BaseRewardData> {
        SKPAdLog.d(TAG, "issueReward called!! appId:${issueBaseRewardRequest.appId}, unitId:${issueBaseRewardRequest.unitId}, deviceId:${issueBaseRewardRequest.deviceId}, adId:${issueBaseRewardRequest.adId}, vdid:${issueBaseRewardRequest.vdid},")
        // Sends the same fields as createBaseReward, minus check.
        return serviceApi.issueReward(
            ParamsBuilder()
                .addAppId(issueBaseRewardRequest.appId)
                .addUnitId(issueBaseRewardRequest.unitId)
                .addDeviceId(issueBaseRewardRequest.deviceId)
                .addIfa(issueBaseRewardRequest.adId)
                .addVdId(issueBaseRewardRequest.vdid)
                .build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun requestBaseRewardPB(url: String): Call<Void> {
        SKPAdLog.d(TAG, "requestBaseRewardPB called!! url:$url")
        // Unlike the other two calls, no scheduler is applied here; the Call does nothing until
        // the caller executes or enqueues it.
        return serviceApi.requestBaseRewardPB(url)
    }

    companion object {
        const val TAG = "BaseRewardDataSourceRetrofit"
    }
}
