package com.skplanet.video.landing

/**
 * The view that opened the landing page, told when landing is requested, starts and finishes.
 */
interface VideoLandingCaller<T> {
    fun onLandingRequested()

    fun onLandingStart()

    fun onLandingFinish()
}
