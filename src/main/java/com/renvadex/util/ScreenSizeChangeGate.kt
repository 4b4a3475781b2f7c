/*
 * Debounces screen-size change events and runs the caller's action only when the measured screen
 * state really differs from the last one acted on. Each scheduleUpdate removes any pending
 * callback and posts a new one after debounceMs, so a burst of calls collapses into the last one.
 * When the callback fires, executeIfChanged captures the state through stateSupplier and runs
 * onReady only if no state was recorded yet or the state changed. pendingCallback and lastState
 * have no locking, and the default handler runs on the main looper.
 */
package com.renvadex.util

import android.os.Handler
import android.os.Looper
import com.renvadex.Mobile11stApplication
import com.renvadex.global.util.ScreenInfo

/**
 * 화면 크기 변경 이벤트에 대해 중복 호출을 방지하는 gate.
 * - 변화 없으면 재-레이아웃 생략
 * - 연속 이벤트는 debounce로 1회만 처리
 */
class ScreenSizeChangeGate(
    private val debounceMs: Long,
    private val handler: Handler,
    private val stateSupplier: () -> ScreenState,
) {
    /**
     * Default wiring uses a main-looper handler and a supplier that reads ScreenInfo and the
     * tablet flag; the primary constructor lets both be replaced.
     */
    constructor(debounceMs: Long = 100L) : this(debounceMs, Handler(Looper.getMainLooper()), { captureScreenState() })

    data class ScreenState(
        val widthDp: Int,
        val heightDp: Int,
        val isTablet: Boolean,
    )

    /**
     * Stays null until the first run, so that first run always executes onReady.
     */
    private var lastState: ScreenState? = null
    /**
     * The posted callback that has not run yet, kept so a later schedule or cancelPending can
     * remove it from the handler.
     */
    private var pendingCallback: Runnable? = null

    fun scheduleUpdate(onReady: Runnable) {
        try {
            val replacedPrevious = pendingCallback != null
            pendingCallback?.let(handler::removeCallbacks)
            // The change check happens when the callback fires, not when it is scheduled. With 100
            // ms, calls at 0, 50 and 120 ms remove the first two posts and run once at 220 ms.
            val callback = Runnable { executeIfChanged(onReady) }
            pendingCallback = callback
            handler.postDelayed(callback, debounceMs)
            AppLog.logger.logDebug(TAG, "onWindowSize gate.schedule debounceMs=$debounceMs replacedPrevious=$replacedPrevious")
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    private fun executeIfChanged(onReady: Runnable) {
        try {
            // Cleared first because this callback has already left the handler queue, so
            // cancelPending has nothing left to remove.
            pendingCallback = null
            val currentState = stateSupplier()
            val previousState = lastState
            if (previousState != null && !isStateChanged(previousState, currentState)) {
                AppLog.logger.logDebug(TAG, "onWindowSize gate.skip (no actual change) state=$currentState")
                return
            }
            AppLog.logger.logDebug(TAG, "onWindowSize gate.execute prev=$previousState curr=$currentState")
            // lastState advances only when onReady runs, so skipped checks never replace the
            // baseline.
            lastState = currentState
            onReady.run()
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    fun cancelPending() {
        val hadPending = pendingCallback != null
        // Removes the pending post without running onReady. lastState is kept, so a later schedule
        // still compares against the last executed state.
        pendingCallback?.let(handler::removeCallbacks)
        pendingCallback = null
        if (hadPending) {
            AppLog.logger.logDebug(TAG, "onWindowSize gate.dispose (cancelled pending callback)")
        }
    }

    companion object {
        private const val TAG = "ScreenSizeChangeGate"

        @JvmStatic
        fun isStateChanged(previous: ScreenState, current: ScreenState): Boolean {
            return previous.widthDp != current.widthDp ||
                    previous.heightDp != current.heightDp ||
                    previous.isTablet != current.isTablet
        }

        @JvmStatic
        fun captureScreenState(): ScreenState {
            return ScreenState(
                widthDp = ScreenInfo.shared().widthDp,
                heightDp = ScreenInfo.shared().heightDp,
                isTablet = Mobile11stApplication.ACTUAL_TABLET_MODE,
            )
        }
    }
}
