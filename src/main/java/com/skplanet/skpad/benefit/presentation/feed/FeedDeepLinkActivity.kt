/*
 * Opens the feed from a deep link and then closes itself: it hands the base singleton's feed
 * config to FeedHandler to start the feed activity, logs any exception, and finishes in every
 * case.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase

/**
 * 딥링크를 처리하기 위한 Activity
 */
class FeedDeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val feedConfig = SKPAdBenefitBase.getInstance().config.feedConfig as FeedConfig
            val feedHandler = FeedHandler(feedConfig)
            feedHandler.startFeedActivity(this)
        } catch (e: Exception) {
            SKPAdLog.e("FeedDeepLinkActivity", "Failed to open feed deep link.")
        } finally {
            finish()
        }
    }

    companion object
}
