/*
 * Callback for event requests: a bare success, or a failure carrying a RewardError.
 */
package com.skplanet.skpad.benefit.core.ad

import com.skplanet.skpad.benefit.core.ad.reward.RewardError

interface EventRequestListener {
    fun onSuccess()
    fun onFailure(rewardError: RewardError)
}
