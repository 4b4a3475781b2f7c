/*
 * Ties a CountDownTimer to a lifecycle: each resume asks the provider for a new timer and starts
 * it, each pause cancels it, and destroy cancels it and drops the reference.
 */
package com.renvadex.productDetail.utils

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0 as TimerProvider

class CountDownTimerLifecycleObserver(
    private val getCountDownTimer: TimerProvider<out CountDownTimer?>
) : DefaultLifecycleObserver {
    private var timer: CountDownTimer? = null

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // If the provider returns null, timer stays null, so the later pause and destroy calls do
        // nothing.
        timer = getCountDownTimer.invoke()?.start()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        timer?.cancel()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        timer?.cancel()
        timer = null
    }
}
