/*
 * Runs one conversion check per instance, started from the constructor, and reports the result to
 * an optional listener. checkConversionStatus picks the check URL, fills in the user id and hands
 * it to the core CampaignEventDispatcher with a listener adapter that maps success to Success and
 * failure to Failure.
 */
package com.skplanet.skpad.benefit.presentation.common

import android.text.TextUtils

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher
import com.skplanet.skpad.benefit.core.ad.EventRequestListener
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

/**
 * 전환 체크 로직 담당 클래스
 */
class ConversionTracker(
    private val nativeAd: NativeAd,
    val listener: OnConversionEventListener?,
    val userId: String,
    var conversionCheckUrl: String?
) {
    companion object {
        const val TAG = "ConversionTracker"
    }

    enum class ConversionEvent {
        Success, Failure, NetworkError
    }

    interface OnConversionEventListener {
        fun onConversionEvent(conversionEvent: ConversionEvent)
    }

    /**
     * Declared above the init block so it is already set when the constructor's check runs; moving
     * it below would leave it unset at that point.
     */
    private val campaignEventDispatcher: CampaignEventDispatcher = SKPAdBenefitBase.getInstance().core.campaignEventDispatcher

    init {
        SKPAdLog.d(TAG, "init() called")

        // 전환체크 실행
        checkConversionStatus(listener)
    }

    private fun buildEventRequestListener(listener: OnConversionEventListener?): EventRequestListener {
        return object : EventRequestListener {
            override fun onSuccess() {
                SKPAdLog.d(TAG, "[buildEventRequestListener] EventRequestListener:onSuccess() called")
                listener?.onConversionEvent(ConversionEvent.Success)
            }

            override fun onFailure(rewardError: RewardError) {
                SKPAdLog.d(TAG, "buildEventRequestListener called(), EventRequestListener:onFailure() called!! rewardError:$rewardError")
                listener?.onConversionEvent(ConversionEvent.Failure)
            }
        }
    }

    private fun checkConversionStatus(listener: OnConversionEventListener?) {
        SKPAdLog.d(TAG, "checkStatus() called!! nativeAd.ad.conversionCheckUrl:${nativeAd.ad.conversionCheckUrl}")
        // Priority: a non-empty URL given to the constructor, else the ad's own URL when the ad is
        // an action type, else an empty string; the choice is written back to conversionCheckUrl.
        // Example: "a?u=__pub_id__" with userId "u1" becomes "a?u=u1".
        conversionCheckUrl = if (!TextUtils.isEmpty(conversionCheckUrl)) {
            conversionCheckUrl!!.replace("__pub_id__", userId)
        } else if (nativeAd.ad.isActionType) {
            nativeAd.ad.conversionCheckUrl!!.replace("__pub_id__", userId)
        } else {
            ""
        }
        SKPAdLog.d(TAG, "checkStatus called() conversionCheckUrl:$conversionCheckUrl")
        campaignEventDispatcher.requestConversionCheck(conversionCheckUrl!!, buildEventRequestListener(listener))
    }
}
