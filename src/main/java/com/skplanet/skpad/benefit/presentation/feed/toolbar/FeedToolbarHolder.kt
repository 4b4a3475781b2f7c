/*
 * Gives the toolbar view for an activity and unit; total reward updates may arrive as null.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.view.View

interface FeedToolbarHolder {
    fun getView(activity: Activity, unitId: String): View

    fun onTotalRewardUpdated(totalReward: Int?)
}
