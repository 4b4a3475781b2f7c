/*
 * Forwards each video reward event to whatever listener the Provider returns at the moment the
 * event fires, and logs every call first. The provider is asked again for each event, so the
 * target listener can be swapped or cleared between events. When it returns null, the event is
 * only logged and then dropped.
 */
package com.skplanet.video

import com.skplanet.lib.SKPAdLog

class VideoRewardEventListenerWrapper(
    val provider: Provider
) : VideoRewardEventListener {
    companion object {
        const val TAG = "VideoRewardEventListenerWrapper"
    }

    interface Provider {
        fun providesVideoRewardEventListener(): VideoRewardEventListener?
    }

    override fun onSuccess() {
        SKPAdLog.i(TAG, "VideoRewardEventListener.onSuccess() called")
        provider.providesVideoRewardEventListener()?.onSuccess()
    }

    override fun onFailure(throwable: Throwable) {
        SKPAdLog.i(TAG, "VideoRewardEventListener.onFailure() called. $throwable")
        provider.providesVideoRewardEventListener()?.onFailure(throwable)
    }

    override fun onRequested() {
        SKPAdLog.i(TAG, "VideoRewardEventListener.onRequested() called")
        provider.providesVideoRewardEventListener()?.onRequested()
    }

    override fun onMissingReward() {
        SKPAdLog.i(TAG, "VideoRewardEventListener.onMissingReward() called")
        provider.providesVideoRewardEventListener()?.onMissingReward()
    }
}
