/*
 * Callbacks for a reward request: requested, success, missing reward or failure.
 */
package com.skplanet.video

interface VideoRewardEventListener {
    fun onFailure(throwable: Throwable)
    fun onMissingReward()
    fun onRequested()
    fun onSuccess()
}
