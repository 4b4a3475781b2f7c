/*
 * Feeds a gesture's touch events into a platform VelocityTracker and keeps the latest horizontal
 * and vertical velocity for callers to read. The tracker exists only from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL, so a MOVE event that comes before any DOWN is ignored.
 */
package com.renvadex.productDetail.core.ui.util

import android.view.MotionEvent
import android.view.VelocityTracker

/**
 * for tracking user swipe motion event
 *
 * get velocity x, y when swipe up, down
 * */
class SwipeVelocityTracker {
    private var tracker: VelocityTracker? = null
    var velocityX = 0f
        private set
    var velocityY = 0f
        private set

    fun onMotionEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tracker?.clear()
                // A tracker left by a gesture that never ended is cleared and reused instead of
                // being obtained again.
                tracker = tracker ?: VelocityTracker.obtain()
                tracker?.addMovement(event)
            }
            MotionEvent.ACTION_MOVE -> {
                tracker?.apply {
                    addMovement(event)
                    // Velocity is in pixels per 500 ms, capped at 10000. A finger moving 2000 px/s
                    // therefore reads as 1000.
                    computeCurrentVelocity(500, 10000f)
                    velocityX = xVelocity
                    velocityY = yVelocity
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // velocityX and velocityY keep their last MOVE values, so they can still be read
                // after release.
                tracker?.recycle()
                tracker = null
            }
        }
    }

    companion object
}
