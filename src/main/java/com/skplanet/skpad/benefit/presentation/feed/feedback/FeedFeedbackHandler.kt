/*
 * Contract for supplying the view that announces a feed's base reward.
 */
package com.skplanet.skpad.benefit.presentation.feed.feedback

import android.content.Context
import android.view.View

interface FeedFeedbackHandler {
    fun getBaseRewardNotificationView(context: Context, baseReward: Int): View
}
