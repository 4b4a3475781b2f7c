/*
 * Shows full-screen interstitial or rewarded ads from Google Mobile Ads in a transparent screen,
 * and reports the outcome to the activity that launched it. A caller starts the screen through
 * startAdActivity with a JSON object giving adType, adId and callback. The screen then does one of
 * three things: shows an ad already cached, loads one on demand, or waits on adIdData for a load
 * that is already running. The companion holds state shared across screen instances: the active
 * flag, the pending callback string and the loadedAds cache. Results go back through
 * setResultAndFinish as "Y" or "N", together with the callback.
 */
package com.renvadex.game.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.renvadex.game.LayoutRes2
import com.renvadex.game.util.TraceHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

internal class ExAdActivity : AppCompatActivity() {

    /**
     * One callback object is set on both ad kinds, so a dismissal or a failed show ends this
     * screen with a result.
     */
    private val fullScreenCallback = FullScreenCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Both backgrounds are cleared so the screen draws nothing of its own before an ad
            // appears.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setBackgroundColor(Color.TRANSPARENT)

            try {
                // Portrait is requested on every version except Android 8.0 (API 26). A failure
                // here is only logged, so the ad flow still runs.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } catch (e: Exception) {
                TraceHolder.trace.logWarning(TAG, e)
            }
            val adType = intent.getStringExtra(AD_TYPE)
            val adId = intent.getStringExtra(AD_ID)

            // If either extra is missing, the screen ends at once with "N".
            if (adType.isNullOrEmpty() || adId.isNullOrEmpty()) {
                TraceHolder.trace.error(TAG, "Empty adType or adId")
                failAndFinish(this)
                finish()
            } else {
                // The cached entry decides the path. No entry starts a load that shows the ad on
                // success. A loaded ad is shown now. The value true means another caller's load is
                // still running.
                val ad = loadedAds[adId]

                if (ad == null) {
                    // The success lambda receives adType then adId. A failed load ends the screen
                    // with "N" through the fail lambda.
                    loadAd(this, adType, adId, { ad1, id1 -> showAd(this, ad1, id1) }, { failAndFinish(this) })
                } else if (ad is InterstitialAd || ad is RewardedAd) {
                    showLoadedAd(adType, adId)
                } else {
                    // The ad is still loading: show it once its load callback publishes the id
                    adIdData.observe(this, Observer<String> {
                        showIfMatched(adId, this@ExAdActivity, adType, it)
                    })
                }
            }
        } catch (e: Exception) {
            TraceHolder.trace.logWarning(TAG, e)
            failAndFinish(this)
        }
    }

    override fun onDestroy() {
        // A configuration change such as rotation recreates the screen, so the flag stays set and
        // startAdActivity keeps rejecting new requests meanwhile.
        if (!isChangingConfigurations) {
            active = false
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ExAdActivity"
        private const val AD_TYPE = "AD_TYPE"
        private const val AD_ID = "AD_ID"
        private const val AD_FULL = "full"
        private const val AD_REWARD = "reward"
        private const val SIGN_Y = "Y"
        private const val SIGN_N = "N"
        private const val RESULT_AD_ACTION = "RESULT_AD_ACTION"
        private const val RESULT_AD_CALLBACK = "RESULT_AD_CALLBACK"
        private const val AD_REQUEST_CODE = 5323

        /**
         * Set when a launch starts and cleared when a result is set or the screen is destroyed, so
         * only one ad screen runs at a time.
         */
        private var active: Boolean = false

        /**
         * Holds the callback string from the latest startAdActivity call, and every result echoes
         * it back. Nothing in this class clears it after use.
         */
        private var callback: String? = null

        // adId -> loaded ad, or true while the ad is still loading
        private val loadedAds: HashMap<String, Any> = hashMapOf()

        /**
         * Load callbacks post an id here only while a screen observes. A waiting screen compares
         * the posted id with its own to learn that its load has finished.
         */
        internal val adIdData: MutableLiveData<String> = MutableLiveData()

        /**
         * Starts a load for each object in adList with no success or failure action, filling
         * loadedAds so a later screen can show at once. Entries that are not JSON objects are
         * skipped.
         */
        internal fun preloadAds(activity: Activity, adList: JSONArray) {
            try {
                for (i in 0 until adList.length()) {
                    val preloadAdObj = adList.optJSONObject(i) ?: continue
                    val adType = preloadAdObj.optString("adType")
                    val adId = preloadAdObj.optString("adId")
                    loadAd(activity, adType, adId, null, null)
                }
            } catch (e: Exception) {
                TraceHolder.trace.logWarning(TAG, e)
            }
        }

        internal fun initSdk(activity: Activity) {
            try {
                // Initialization runs on an IO coroutine, so the calling thread is not held while
                // the SDK starts.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        MobileAds.initialize(activity)
                    } catch (e: Exception) {
                        TraceHolder.trace.logWarning(TAG, e)
                    }
                }
            } catch (e: Exception) {
                TraceHolder.trace.logWarning(TAG, e)
            }
        }

        /**
         * Any adType other than "full" is loaded as a rewarded ad. An id with no entry, or with
         * true, is marked true and a new load starts. This means a load already in flight is
         * requested again. An id that already holds a loaded ad skips loading and calls adFunction
         * at once. If an exception occurs, the entry is removed so a later call can retry.
         */
        internal fun loadAd(
            activity: Activity, adType: String, adId: String,
            adFunction: ((adType: String, adId: String) -> Unit)?,
            failFunction: (() -> Unit)?
        ) {
            try {
                TraceHolder.trace.debug(TAG, "Ad start adType: $adType, adId: $adId")

                if (adType == AD_FULL) {
                    if (loadedAds[adId] == null || loadedAds[adId] is Boolean) {
                        loadedAds[adId] = true
                        AdManagerInterstitialAd.load(
                            activity,
                            adId,
                            AdManagerAdRequest.Builder().build(),
                            InterstitialLoadCallback(adId, adFunction, adType, failFunction)
                        )
                    } else {
                        adFunction?.invoke(adType, adId)
                    }
                } else {
                    if (loadedAds[adId] == null || loadedAds[adId] is Boolean) {
                        loadedAds[adId] = true
                        RewardedAd.load(
                            activity,
                            adId,
                            AdManagerAdRequest.Builder().build(),
                            RewardedLoadCallback(adId, adFunction, adType, failFunction),
                        )
                    } else {
                        adFunction?.invoke(adType, adId)
                    }
                }
            } catch (e: Exception) {
                loadedAds.remove(adId)
                TraceHolder.trace.logWarning(TAG, e)
            }
        }

        internal fun startAdActivity(activity: Activity, jsonObject: JSONObject) {
            try {
                // A request made while an ad screen runs is dropped and produces no result.
                if (active) {
                    TraceHolder.trace.debug(TAG, "Ad activity is already active. Skipping duplicate request.")
                    return
                }
                active = true
                val adType = jsonObject.optString("adType")
                val adId = jsonObject.optString("adId")
                // The callback is kept in the companion because the result is built later by
                // whichever screen instance finishes.
                callback = jsonObject.optString("callback")

                val intent = Intent(activity, ExAdActivity::class.java)
                // Together these flags reuse an ExAdActivity already in the task, clearing screens
                // above it, instead of stacking a second one.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                intent.putExtra(AD_TYPE, adType)
                intent.putExtra(AD_ID, adId)

                activity.startActivityForResult(intent, AD_REQUEST_CODE)
            } catch (e: Exception) {
                TraceHolder.trace.logWarning(TAG, e)
                // Resetting the flag lets the next request try again after a failed launch.
                active = false
            }
        }

        /**
         * Caches the loaded interstitial under its id, wakes any waiting screen, then runs the
         * optional success action. All its fields come from the loadAd call that created it.
         */
        private class InterstitialLoadCallback(
            private val adId: String,
            private val adFunction: ((adType: String, adId: String) -> Unit)?,
            private val adType: String,
            private val failFunction: (() -> Unit)?
        ) : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                try {
                    TraceHolder.trace.debug(TAG, "Ad was loaded.")
                    // The ad replaces the true marker, so showLoadedAd and showIfMatched now find
                    // an ad ready to show.
                    loadedAds[adId] = interstitialAd
                    // LiveData replays its last value to new observers, so an id is posted only
                    // when a screen is actually waiting.
                    if (adIdData.hasObservers()) {
                        adIdData.value = adId
                    }
                    adFunction?.invoke(adType, adId)
                } catch (e: Exception) {
                    // If the hand-off throws, the cached ad is dropped and the fail action runs.
                    TraceHolder.trace.logWarning(TAG, e)
                    loadedAds.remove(adId)
                    failFunction?.invoke()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                TraceHolder.trace.debug(TAG, adError.message)
                // Removing the entry is what showIfMatched reads as a failed load.
                loadedAds.remove(adId)
                // A screen waiting on this id learns of the failure through the shared id.
                if (adIdData.hasObservers()) {
                    adIdData.value = adId
                }
                failFunction?.invoke()
            }
        }

        /**
         * Does the same for rewarded ads: the same cache update, wake-up and fail handling as
         * InterstitialLoadCallback.
         */
        private class RewardedLoadCallback(
            private val adId: String,
            private val adFunction: ((adType: String, adId: String) -> Unit)?,
            private val adType: String,
            private val failFunction: (() -> Unit)?
        ) : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                try {
                    TraceHolder.trace.debug(TAG, "Ad was loaded.")
                    loadedAds[adId] = rewardedAd
                    if (adIdData.hasObservers()) {
                        adIdData.value = adId
                    }
                    adFunction?.invoke(adType, adId)
                } catch (e: Exception) {
                    TraceHolder.trace.logWarning(TAG, e)
                    loadedAds.remove(adId)
                    failFunction?.invoke()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                TraceHolder.trace.debug(TAG, "onAdFailedToLoad: " + adError.message)
                loadedAds.remove(adId)
                if (adIdData.hasObservers()) {
                    adIdData.value = adId
                }
                failFunction?.invoke()
            }
        }

        /**
         * Ignores ids posted for other ads. On a match, it ends with "N" if no entry is left, and
         * otherwise shows the cached ad. Example: a screen waiting on id A does nothing when B is
         * posted. If A is posted after its load failed, the screen returns "N".
         */
        private fun showIfMatched(adId: String, activity: ExAdActivity, adType: String, it: String?) {
            try {
                if (it == adId) {
                    // A failed load leaves no entry for the id.
                    if (loadedAds[adId] == null) {
                        failAndFinish(activity)
                    } else {
                        activity.showLoadedAd(adType, adId)
                    }
                }
            } catch (e: Exception) {
                TraceHolder.trace.logWarning(TAG, e)
            }
        }

        /**
         * Matches the shape of loadAd's adFunction, for screens that started the load themselves.
         */
        private fun showAd(activity: ExAdActivity, adType: String, adId: String) = activity.showLoadedAd(adType, adId)

        private fun failAndFinish(activity: ExAdActivity) = activity.setResultAndFinish(SIGN_N)

        private fun finishWithResult(activity: ExAdActivity, result: String) = activity.setResultAndFinish(result)
    }

    /**
     * Always sets RESULT_OK; the outcome is carried in RESULT_AD_ACTION as "Y" or "N", plus the
     * stored callback when one is set. Clearing active lets a new launch start. Removing this
     * screen's observers stops later posts from reaching a finished screen.
     */
    private fun setResultAndFinish(result: String) {
        try {
            val intent = Intent()
            intent.putExtra(RESULT_AD_ACTION, result)
            callback?.let {
                intent.putExtra(RESULT_AD_CALLBACK, it)
            }
            setResult(RESULT_OK, intent)
            active = false
            adIdData.removeObservers(this)
            finish()
        } catch (e: Exception) {
            TraceHolder.trace.logWarning(TAG, e)
        }
    }

    private fun showLoadedAd(adType: String, adId: String) {
        try {
            // The layout is set only once an ad is ready, so the screen stays transparent while it
            // waits.
            setContentView(layoutInflater.inflate(LayoutRes2.ex_ad_activity, null))

            loadedAds[adId]?.let {
                // Each ad kind is shown only when the requested adType matches it.
                if (it is InterstitialAd && adType == AD_FULL) {
                    it.fullScreenContentCallback = fullScreenCallback
                    it.show(this)
                } else if (it is RewardedAd && adType == AD_REWARD) {
                    it.fullScreenContentCallback = fullScreenCallback
                    // The reward listener only logs the amount and type. The caller learns the
                    // outcome from the "Y" result sent at dismissal.
                    it.show(this) { rewardItem: RewardItem ->
                        val rewardAmount = rewardItem.amount
                        val rewardType = rewardItem.type
                        TraceHolder.trace.debug(TAG, "rewardAmount: $rewardAmount, rewardType: $rewardType")
                    }
                }
                it
            }
            // The entry is removed after showing, so the next request for this id loads a fresh
            // ad.
            loadedAds.remove(adId)
        } catch (e: Exception) {
            TraceHolder.trace.logWarning(TAG, e)
        }
    }

    /**
     * Ends the screen with "Y" when the ad is dismissed and with "N" when it fails to show. All
     * other events are only logged.
     */
    private class FullScreenCallback(private val activity: ExAdActivity) : FullScreenContentCallback() {
        override fun onAdClicked() {
            // Called when a click is recorded for an ad.
            TraceHolder.trace.debug(TAG, "The ad was clicked.")
        }

        override fun onAdDismissedFullScreenContent() {
            try {
                // Called when ad is dismissed.
                TraceHolder.trace.debug(TAG, "The ad was dismissed.")
                finishWithResult(activity, SIGN_Y)
            } catch (e: Exception) {
                TraceHolder.trace.logWarning(TAG, e)
            } finally {
                // This runs even when setting the result throws, so the screen still closes after
                // a dismissal.
                activity.finish()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when ad fails to show.
            TraceHolder.trace.debug(TAG, "The ad failed to show.")
            finishWithResult(activity, SIGN_N)
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            TraceHolder.trace.debug(TAG, "The ad recorded an impression.")
        }

        override fun onAdShowedFullScreenContent() {
            // Called when ad is shown.
            TraceHolder.trace.debug(TAG, "The ad was shown.")
        }
    }
}
