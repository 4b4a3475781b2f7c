/*
 * Turns touch movement and scroll position into "level changed" reports for a VelocityListener.
 * trackVelocity keeps the finger's vertical speed up to date from MotionEvents. onScroll reports a
 * new level only when that speed is under 7 and no suppression window is open. Each suppression
 * also resets velocity to 7, which counts as fast, so onScroll stays quiet until a fresh
 * ACTION_MOVE measures a slow speed.
 */
package com.renvadex.game.listener

import android.app.Activity
import android.view.MotionEvent
import android.view.VelocityTracker
import com.renvadex.game.provider.GameConfigSource
import com.renvadex.game.util.TraceHolder
import kotlin.math.abs

internal class DiscoveryMissionTracker(
    private val provider: GameConfigSource,
    private var listener: VelocityListener?,
) {
    interface VelocityListener {
        /**
         * 레벨이 바뀌었을 때 호출된다. 이벤트를 처리했다면 true를 리턴하며, 이 경우 잠시 추적을 멈춘다.
         */
        fun onLevelChanged(activity: Activity, level: Int): Boolean
    }

    private var velocityTracker: VelocityTracker? = null
    private var velocity = 7
    /**
     * Starting at the current time means the tracker is not suppressed right after it is built.
     */
    private var suppressUntil = System.currentTimeMillis()
    /**
     * Starts at -1 so that the first level computed from a non-negative top is always reported.
     */
    private var lastLevel = -1

    fun suppressBriefly() {
        velocity = 7
        suppressUntil = System.currentTimeMillis() + 100
    }

    fun suppressLong() {
        velocity = 7
        suppressUntil = System.currentTimeMillis() + 1000
    }

    val isSuppressed: Boolean
        get() = System.currentTimeMillis() < suppressUntil

    fun onScroll(activity: Activity, currentTop: Int) {
        try {
            if (isSuppressed) return
            if (abs(velocity) < 7) {
                // Levels are bands one third of marginSide tall: with marginSide 300 and
                // currentTop 250, 250 / 100 gives level 2. A marginSide below 3 makes the divisor
                // zero, and the exception this throws is logged by the catch below.
                val currentLevel = currentTop / (provider.marginSide / 3)
                if (lastLevel != currentLevel) {
                    lastLevel = currentLevel

                    // 한번에 여러 영역이 동시에 발생할 수 없도록 잠시 멈춘다.
                    if (this.listener?.onLevelChanged(activity, currentLevel) == true) suppressLong()
                }
            }
        } catch (ignore: Exception) {
            TraceHolder.trace.logWarning("DiscoveryMissionTracker", ignore)
        }
    }

    fun trackVelocity(event: MotionEvent?) {
        try {
            when (event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    // If no ACTION_DOWN has created the tracker yet, velocity becomes 0, which
                    // counts as slow.
                    velocity = velocityTracker?.run {  // null 아닌 경우 run 안은 velocityTracker!!.~~~ 으로 치환 가능
                        addMovement(event)
                        // A unit of 1 gives pixels per millisecond, so the threshold of 7 in
                        // onScroll is 7 px/ms.
                        computeCurrentVelocity(1)
                        yVelocity.toInt()
                    } ?: 0 // elvis 사용해 처리

                }
                MotionEvent.ACTION_DOWN -> {
                    if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
                    else velocityTracker?.clear()
                    velocityTracker?.addMovement(event)

                    // 터치가 시작되면 잠시 이벤트를 무시한다.
                    suppressBriefly()
                }
            }
        } catch (ignore: Exception) {
            TraceHolder.trace.logWarning("DiscoveryMissionTracker", ignore)
        }
    }
}
