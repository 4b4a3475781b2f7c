/*
 * Coordinates autoplay among registered video controllers so that, when visibility changes, one
 * visible, unfinished controller is started after a short delay. Controllers register and
 * unregister themselves. Visibility reports update a map, pause or refresh the controller, and
 * restart a one-second timer that calls play on controllers in preference order until one accepts.
 * The order deque puts the most recently played controller first, and one process-wide instance is
 * shared through getInstance.
 */
package com.skplanet.skpad.benefit.presentation.video

import com.skplanet.lib.SKPAdLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class VideoPlayManager private constructor() {
    /**
     * Registered controllers mapped to their last reported visibility; a controller counts as
     * registered only while it is a key here.
     */
    private val controllerVisibility = hashMapOf<VideoController, Boolean>()
    /**
     * Autoplay preference order: registration order, except that updateLastPlayController moves a
     * controller to the front.
     */
    private val controllerOrder: Deque<VideoController> = LinkedList()
    /**
     * Pending autoplay timer; replaced on each visibility change and cleared when the last
     * controller unregisters.
     */
    private var timerDisposable: Disposable? = null

    private fun updateVisibility(videoController: VideoController, visible: Boolean) {
        // Reports for controllers that are not registered are ignored, so an unregistered
        // controller is never re-added here.
        if (controllerVisibility.containsKey(videoController))
            controllerVisibility[videoController] = visible
    }

    /**
     * Checks every registered controller, visible or not, so a playing off-screen controller also
     * blocks autoplay.
     */
    private fun isAnyPlaying(): Boolean {
        for (key in controllerVisibility.keys) {
            if (key.isPlaying())
                return true
        }

        return false
    }

    private fun isVisible(videoController: VideoController): Boolean {
        return controllerVisibility[videoController] ?: false
    }

    private fun scheduleAutoPlay() {
        // Disposing the previous timer restarts the one-second wait, so a burst of visibility
        // changes yields a single autoplay attempt.
        if (timerDisposable?.isDisposed == false)
            timerDisposable?.dispose()

        // After one second, start the next visible controller unless one is already playing
        timerDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!isAnyPlaying())
                    playNextController()
            }) {
                SKPAdLog.e(TAG, it)
            }
    }

    /**
     * Walks the preference order and stops at the first visible, unfinished controller whose
     * play() returns true; if every candidate refuses, nothing plays.
     */
    private fun playNextController() {
        SKPAdLog.d(TAG, "playAny is called")

        if (controllerVisibility.isEmpty().not()) {
            for (controller in controllerOrder.iterator()) {
                if (isVisible(controller) && !controller.isFinished() && controller.play())
                    break
            }
        }
    }

    private fun cancelAutoPlay() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    /**
     * Hidden controllers are paused right away and visible ones are refreshed; either way autoplay
     * is re-evaluated after the delay.
     */
    fun onVideoControllerVisibilityChanged(visible: Boolean, videoController: VideoController) {
        SKPAdLog.d(TAG, "visibility changed")
        updateVisibility(videoController, visible)
        if (!visible) videoController.pause()
        if (visible) videoController.update()
        scheduleAutoPlay()
    }

    fun pauseOthers(myVideoController: VideoController) {
        for (controller in controllerVisibility.keys) {
            if (controller != myVideoController)
                controller.pause()
        }
    }

    /**
     * New controllers start as not visible and go to the back of the preference order; registering
     * the same one twice adds a second deque entry.
     */
    fun registerController(videoController: VideoController) {
        controllerVisibility[videoController] = false
        controllerOrder.add(videoController)
    }

    fun unregisterController(videoController: VideoController) {
        controllerVisibility.remove(videoController)
        controllerOrder.remove(videoController)

        // The timer is cancelled only once no controllers remain registered.
        if(controllerVisibility.isEmpty())
            cancelAutoPlay()
    }

    /**
     * Moving the controller to the head makes it the first autoplay candidate. A controller that
     * is not in the deque is left out.
     */
    fun updateLastPlayController(videoController: VideoController) {
        if (controllerOrder.remove(videoController)) {
            controllerOrder.addFirst(videoController)
        }
    }

    interface VideoController {
        fun isPlaying(): Boolean
        fun isFinished(): Boolean
        fun pause()
        fun play(): Boolean
        fun update()
    }

    companion object {
        const val TAG = "VideoPlayManager"

        @Volatile
        private var instance: VideoPlayManager? = null

        @JvmStatic
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: VideoPlayManager().also { instance = it }
        }
    }
}
