/*
 * Builds the banner view announcing a feed's base reward by inflating a notification layout and
 * filling its title with a formatted caption. The class is open, so a subclass can override the
 * view.
 */
package com.skplanet.skpad.benefit.presentation.feed.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.skplanet.skpad.benefit.presentation.feed.R

import java.util.Locale

open class DefaultFeedFeedbackHandler : FeedFeedbackHandler {

  override fun getBaseRewardNotificationView(context: Context, baseReward: Int): View {
    return LayoutInflater.from(context)
        .inflate(R.layout.skpad_view_feed_notification, null)
        .also { view ->
          view.findViewById<TextView>(R.id.notificationTitle).text = String.format(
              Locale.ROOT,
              context.getString(R.string.skpad_feed_base_reward_banner_notification_caption),
              baseReward
          )
        }
  }
}
