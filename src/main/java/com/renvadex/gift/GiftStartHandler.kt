package com.renvadex.gift

import android.content.Intent

/**
 * Intro's entry to the gift flow: a gift start intent is routed by RcsProcessManager. started tells
 * whether this Intro has taken a gift start (Intro resets it in onDestroy).
 */
object GiftStartHandler {

    private var started = false

    @JvmStatic
    fun setStarted(started: Boolean) {
        this.started = started
    }

    @JvmStatic
    fun handleIntent(intent: Intent?) {
        if (intent?.getBooleanExtra("EXTRA_KEY_FROM_MESSAGE_APP", false) == true) started = true
        RcsProcessManager.handleIntent(intent)
    }
}
