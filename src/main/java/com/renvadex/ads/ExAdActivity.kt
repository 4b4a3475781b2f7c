/*
 * Shows one full-screen Google Mobile Ads ad in its own activity and reports the outcome to the
 * launching activity as an activity result. requestAd reads a JSON request, stores the callback
 * name in the companion, sets a static busy flag and starts this activity with the ad type and
 * unit id as extras. onCreate checks those extras, and loadAd fetches an interstitial or rewarded
 * ad. showLoadedAd then attaches the shared full-screen callback and shows the ad, whose dismiss
 * or show-failure path ends in setResultAndFinish with "Y" or "N". initSdk starts the SDK
 * separately, on a background dispatcher.
 */
package com.renvadex.ads

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.renvadex.databinding.ExAdBinding
import com.renvadex.intro.Intro
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.renvadex.hybrid.activity.HBBaseActivity
import com.renvadex.util.Logger

class ExAdActivity : HBBaseActivity() {
    /**
     * At most one of these two is set during a flow, because loadAd loads only one type per
     * activity instance; both are cleared when the ad closes or fails.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Inflated only after an ad has loaded, so the activity has no content view while loading.
     */
    private lateinit var binding: ExAdBinding

    /**
     * Shared by both ad types; showLoadedAd attaches it before calling show, so dismissal and show
     * failure are reported whichever type was loaded.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            try {
                interstitialAd?.let {
                    Logger.logger.debug(TAG, "interstitialAd Adapter class name:${it.responseInfo.mediationAdapterClassName}")
                }
                rewardedAd?.let {
                    Logger.logger.debug(TAG, "rewardedInterstitialAd Adapter class name:${it.responseInfo.mediationAdapterClassName}")
                }
                Logger.logger.debug(TAG, "The ad was dismissed.")
                interstitialAd = null
                rewardedAd = null
                // "Y" is sent on any dismissal, whether or not a rewarded ad granted its reward.
                setResultAndFinish("Y")
            } catch (e: Exception) {
                Logger.logger.error(TAG, e)
            } finally {
                // Runs even if logging the adapter name throws, so the activity never stays open
                // after dismissal.
                finish()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger.logger.debug(TAG, "The ad failed to show.")
            interstitialAd = null
            rewardedAd = null
            setResultAndFinish("N")
        }

        override fun onAdShowedFullScreenContent() {
            Logger.logger.debug(TAG, "The ad was shown.")
        }

        override fun onAdImpression() {
            Logger.logger.debug(TAG, "The ad recorded an impression.")
        }

        override fun onAdClicked() {
            Logger.logger.debug(TAG, "The ad was clicked.")
        }
    }

    /**
     * Builds the result intent from the outcome and the companion's callbackName, then clears the
     * static busy flag so requestAd accepts the next request.
     */
    private fun setResultAndFinish(result: String) {
        try {
            val intent = Intent().apply {
                putExtra(RESULT_AD_ACTION, result)
                // requestAd sets callbackName with optString, so a missing "callback" key gives an
                // empty string rather than null, and the extra is still added.
                callbackName?.let { putExtra(RESULT_AD_CALLBACK, it) }
            }
            setResult(Activity.RESULT_OK, intent)
            isActive = false
            finish()
        } catch (e: Exception) {
            Logger.logger.error(TAG, e)
        }
    }

    private fun loadAd(adType: String, adId: String) {
        try {
            Logger.logger.debug(TAG, "Ad start adType: $adType, adId: $adId")
            // Only the exact value "full" selects an interstitial; any other non-empty adType,
            // such as "reward", loads a rewarded ad.
            if (adType == "full") { // 광고 리소스 로딩
                AdManagerInterstitialAd.load(
                    this,
                    adId,
                    AdManagerAdRequest.Builder().build(),
                    object : AdManagerInterstitialAdLoadCallback() {
                        override fun onAdLoaded(loadedAd: AdManagerInterstitialAd) {
                            try {
                                Logger.logger.debug(TAG, "Ad was loaded.")
                                interstitialAd = loadedAd
                                // The ad is stored before showLoadedAd runs because showLoadedAd
                                // reads the fields rather than taking a parameter.
                                showLoadedAd()
                            } catch (e: Exception) {
                                Logger.logger.error(TAG, e)
                                setResultAndFinish("N")
                            }
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            Logger.logger.debug(TAG, loadAdError.message)
                            interstitialAd = null
                            // A load failure ends the flow with "N"; the full-screen callback is
                            // never attached in this path.
                            setResultAndFinish("N")
                        }
                    }
                )
            } else {
                RewardedAd.load(
                    this,
                    adId,
                    AdManagerAdRequest.Builder().build(),
                    object : RewardedAdLoadCallback() {
                        override fun onAdLoaded(ad: RewardedAd) {
                            try {
                                Logger.logger.debug(TAG, "Ad was loaded.")
                                rewardedAd = ad
                                showLoadedAd()
                            } catch (e: Exception) {
                                Logger.logger.error(TAG, e)
                                setResultAndFinish("N")
                            }
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            Logger.logger.debug(TAG, "onAdFailedToLoad: ${loadAdError.message}")
                            rewardedAd = null
                            setResultAndFinish("N")
                        }
                    }
                )
            }
        } catch (e: Exception) {
            Logger.logger.error(TAG, e)
        }
    }

    /**
     * Attaches the callback first, so a failure during show still reaches
     * onAdFailedToShowFullScreenContent.
     */
    private fun showLoadedAd() {
        try {
            interstitialAd?.let { it.fullScreenContentCallback = fullScreenCallback }
            rewardedAd?.let { it.fullScreenContentCallback = fullScreenCallback }

            binding = ExAdBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // When loading a rewarded ad, interstitialAd is null and this only logs; the rewarded
            // branch below does the showing.
            interstitialAd?.show(this) ?: run {
                Logger.logger.debug(TAG, "The interstitial ad is still loading.")
            }
            // The reward lambda only logs the amount and type; the result sent back is decided by
            // the full-screen callback.
            rewardedAd?.show(this) { rewardItem ->
                val rewardAmount = rewardItem.amount
                val rewardType = rewardItem.type
                Logger.logger.debug(TAG, "rewardAmount: $rewardAmount, rewardType: $rewardType")
            }
        } catch (e: Exception) {
            Logger.logger.error(TAG, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            try {
                // Portrait is forced on every API level except 26 (O); a failure here is logged
                // and startup continues.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } catch (e: Exception) {
                Logger.logger.error(TAG, e) // 실행 오류가 발생해도 계속 진행한다.
            }
            val adType = intent.getStringExtra("AD_TYPE")
            val adId = intent.getStringExtra("AD_ID")
            // Catches both absent extras and the empty strings requestAd passes when the JSON
            // lacks "adType" or "adId".
            if (adType.isNullOrEmpty() || adId.isNullOrEmpty()) {
                Logger.logger.warn(TAG, "Empty adType or adId")
                setResultAndFinish("N")
                finish()
                return
            }
            // The activity stays on screen with no content until one of the load callbacks fires.
            loadAd(adType, adId)
        } catch (e: Exception) {
            Logger.logger.error(TAG, e)
            setResultAndFinish("N")
        }
    }

    override fun onDestroy() {
        // A configuration change such as rotation recreates the activity, so the busy flag is kept
        // to stop requestAd from starting a second instance meanwhile.
        if (!isChangingConfigurations) {
            isActive = false
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ExAdActivity"
        const val RESULT_AD_ACTION = "RESULT_AD_ACTION"
        const val RESULT_AD_CALLBACK = "RESULT_AD_CALLBACK"

        /**
         * Held statically because requestAd sets it before this activity exists; each request
         * overwrites it.
         */
        private var callbackName: String? = null
        private var isActive = false

        /**
         * 광고 SDK 초기화
         */
        @JvmStatic
        fun initSdk(activity: Intro) {
            try {
                // The scope is created per call and not kept, so the initialization cannot be
                // cancelled from here.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        MobileAds.initialize(activity)
                    } catch (e: Exception) {
                        Logger.logger.error(TAG, e)
                    }
                }
            } catch (e: Exception) {
                Logger.logger.error(TAG, e)
            }
        }

        /**
         * 광고 노출
         */
        @JvmStatic
        fun requestAd(activity: Activity, obj: JSONObject) {
            try {
                // This static flag blocks a second launch while one ad activity is pending; it is
                // cleared by setResultAndFinish, when the activity is destroyed, or when the launch
                // itself throws.
                if (isActive) {
                    Logger.logger.debug(TAG, "Ad activity is already active. Skipping duplicate request.")
                    return
                }
                isActive = true
                val adType = obj.optString("adType")
                val adId = obj.optString("adId")
                callbackName = obj.optString("callback")
                // The intent is built with Intro.instance as its context but started from the
                // caller's activity, so the result returns to that caller under request code 5323.
                val intent = Intent(Intro.instance, ExAdActivity::class.java).apply {
                    // With these flags, an ExAdActivity already at the top of the task is reused
                    // rather than stacked.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("AD_TYPE", adType)
                    putExtra("AD_ID", adId)
                }
                activity.startActivityForResult(intent, 5323)
            } catch (e: Exception) {
                Logger.logger.error(TAG, e)
                isActive = false
            }
        }
    }
}
