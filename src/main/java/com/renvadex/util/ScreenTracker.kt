/*
 * Sends a Firebase SCREEN_VIEW event that carries the given screen name, using Intro.instance as
 * the context; any exception is passed to AppLog.handleException instead of propagating.
 */
package com.renvadex.util

import android.os.Bundle
import com.renvadex.intro.Intro
import com.google.firebase.analytics.FirebaseAnalytics

abstract class ScreenTracker {
    companion object {
        fun logScreenView(screenName: String) {
            try {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                FirebaseAnalytics.getInstance(Intro.instance)
                        .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            } catch (e: Exception) {
                AppLog.handleException(e)
            }
        }
    }
}
