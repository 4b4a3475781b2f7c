/*
 * Runs a callback every 10 seconds on a background java.util.Timer thread and ties it to the
 * activity lifecycle held by Intro.instance. On pause, the timer is cancelled without being marked
 * stopped and a pending resume is recorded. On resume, the callback passed to observeLifecycle
 * runs, and after a pause the current MainNativeFragment is asked to post a scroll track.
 * isStopped records the value last given to stopTimer, or false after clearStopped.
 */
package com.renvadex.cell.each

import androidx.lifecycle.Lifecycle
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.lifecycle.ActivityLifecycleObserver
import com.renvadex.util.AppLog
import java.util.Timer
import java.util.TimerTask

class OverflowVideoTimer {
    private var lifecycleCallback: ActivityLifecycleObserver? = null

    private var pendingResume = false
    var isStopped = false
        private set
    private var timer: Timer? = null

    fun stopTimer(stopped: Boolean = true) {
        isStopped = stopped
        timer?.cancel()
    }

    fun startTimer(timerTask: () -> Unit) {
        timer?.cancel()
        // A cancelled java.util.Timer cannot be rescheduled, so each start cancels the old one and
        // creates a new daemon timer; the first run comes after 10 s and then repeats every 10 s.
        timer = Timer(true)
        timer!!.schedule(OverflowTimerTask(timerTask), 10 * 1000, 10 * 1000)
    }

    class OverflowTimerTask(private val timer: () -> Unit) : TimerTask() {
        override fun run() {
            timer()
        }
    }

    fun clearStopped() {
        isStopped = false
    }

    fun observeLifecycle(timer: () -> Unit) {
        // Removing the previous observer first means each OverflowVideoTimer keeps at most one
        // registration.
        lifecycleCallback?.let { Intro.instance.removeLifecycleObserver(it) }

        ActivityLifecycleObserver(Intro.instance, false, OverflowLifecycleObserver(timer, this)).also {
            lifecycleCallback = it
            Intro.instance.addLifecycleObserver(it)
        }
    }

    class OverflowLifecycleObserver(private val resumeCallback: () -> Unit, private val videoTimer: OverflowVideoTimer) : ActivityLifecycleObserver.LifecycleListener {
        override fun onEvent(event: Lifecycle.Event) {
            try {
                when(event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // This callback runs on every resume, not only on resumes that follow a
                        // pause.
                        resumeCallback()

                        if (videoTimer.pendingResume) {
                            val currentFrag = Intro.instance.getCurrentFragment()
                            (currentFrag as? MainNativeFragment)?.postScrollTrack(300)
                            videoTimer.pendingResume = false
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        // Passing false clears isStopped, so a pause is not recorded as an
                        // explicit stop.
                        videoTimer.stopTimer(false)

                        Intro.instance.clearPendingTabDelayed()

                        videoTimer.pendingResume = true
                    }
                    else -> {
                    }
                }
            } catch(e: Exception){
                AppLog.logException("OverflowVideoTimer", e)
            }
        }
    }

    companion object
}
