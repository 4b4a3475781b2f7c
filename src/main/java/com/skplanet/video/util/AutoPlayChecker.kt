/*
 * Decides whether a video should start playing by itself. isAutoPlayAvailable first rules out
 * disabled autoplay, a participated or finished video and an invisible view, then reads Wi-Fi and
 * screen state and hands them to shouldAutoPlay.
 */
package com.skplanet.video.util

import android.content.Context

import com.skplanet.video.redux.AutoPlayType

import javax.inject.Inject

class AutoPlayChecker @Inject constructor() {

    fun shouldAutoPlay(autoPlayType: AutoPlayType,
                       isWifi: Boolean,
                       isScreenOn: Boolean) : Boolean {

        if (!isScreenOn) {
            return false
        }

        // For example, EnabledOnWifi with the screen on and no Wi-Fi gives false, and any other
        // type gives false.
        return when (autoPlayType) {
            AutoPlayType.EnabledAlways -> true
            AutoPlayType.EnabledOnWifi -> if (isWifi) true else false
            else -> false
        }
    }

    fun isAutoPlayAvailable(context: Context, autoPlayEnabled: Boolean,
                            autoPlayType: AutoPlayType,
                            participated: Boolean, videoFinished: Boolean,
                            visible: Boolean): Boolean {
        if (!autoPlayEnabled || participated || videoFinished || !visible) {
            return false
        }
        val isWifi = Utils.isWifi(context)
        val isScreenOn = Utils.isScreenOn(context)
        return shouldAutoPlay(autoPlayType, isWifi, isScreenOn)
    }
}
