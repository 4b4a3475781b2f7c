/*
 * Builds one shared SKPAdBenefit feed handler with this package's own adapter, header, toolbar and
 * error view, and lets a web page drive it. preloadFeed checks the SDK, writes the user id, gender
 * and birth year into the SDK's user profile, and then preloads the feed. It always answers the
 * page by evaluating the JavaScript function named in "callback", passing the ad count or 0 on
 * failure. startFeed opens the feed screen through the same handler.
 */
package com.renvadex.ads

import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import com.skplanet.skpad.benefit.SKPAdBenefit
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.models.UserProfile
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedHandler
import org.json.JSONObject
import java.time.LocalDate

object PlanetFeedManager {

    /**
     * Built once, when the object is first touched, so Intro.instance must already exist by then.
     */
    val feedHandler = FeedHandler(
        FeedConfig.Builder(Intro.instance, "YOUR_FEED_UNIT_ID")
            .adsAdapterClass(PlanetFeedAdsAdapter::class.java)
            .separatorHeight(0)
            .feedHeaderViewAdapterClass(PlanetFeedHeaderViewAdapter::class.java)
            .feedToolbarHolderClass(PlanetFeedToolbarHolder::class.java)
            .feedErrorViewHolderClass(PlanetErrorView::class.java)
            .build()
    )

    /**
     * If the SDK check throws, the exception is logged and the SDK counts as not initialized.
     */
    fun isSdkInitialized(): Boolean = runCatching { SKPAdBenefit.isInitialized() }
        .getOrElse {
            AppLog.error(PlanetFeedManager::class.java.simpleName, Exception(it))
            false
        }

    @JvmStatic
    fun preloadFeed(params: JSONObject) {
        if(!isSdkInitialized()) {
            HbComponentManager.getInstance().evaluateScript("javascript:" + params.optString("callback") + "(" + 0 + ")")
            return
        }
        val userProfile = UserProfile.Builder(SKPAdBenefit.getUserProfile())

        var gender: UserProfile.Gender? = null
        // Any deviceType other than "M" or "F" leaves gender null.
        when (LockScreenInstance.getInstance().deviceType) {
            "M" -> gender = UserProfile.Gender.MALE
            "F" -> gender = UserProfile.Gender.FEMALE
        }
        // Birth year is the current year minus the stored age, so an age of 30 gives a year 30
        // below the current one.
        SKPAdBenefit.setUserProfile(userProfile
            .userId(params.optString("uid"))
            .gender(gender)
            .birthYear(LocalDate.now().year - LockScreenInstance.getInstance().age)
            .build())
        feedHandler.preload(object : FeedHandler.FeedPreloadListener {
            override fun onPreloaded() {
                // If reading adsSize throws, the callback still fires, with 0.
                var adsSize = try {
                    feedHandler.adsSize
                } catch (e: Exception) {
                    AppLog.logException(e)
                    0
                }

                HbComponentManager.getInstance().evaluateScript("javascript:" + params.optString("callback") + "(" + adsSize + ")")
            }

            override fun onError(adError: AdError) {
                HbComponentManager.getInstance().evaluateScript("javascript:" + params.optString("callback") + "(" + 0 + ")")
                AppLog.error(PlanetFeedManager::class.java.simpleName, adError)
                return
            }
        })
    }

    @JvmStatic
    fun startFeed() {
        feedHandler.startFeedActivity(Intro.instance)
    }
}
