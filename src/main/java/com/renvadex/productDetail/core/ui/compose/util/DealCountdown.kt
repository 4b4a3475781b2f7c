/*
 * Parses a deal end time and exposes Compose state that a LaunchedEffect refreshes every second
 * until it reports expiry; both restart when endTime or enabled changes, and a non-positive parsed
 * end time means no ticking at all.
 */
package com.renvadex.productDetail.core.ui.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.renvadex.productDetail.utils.DealUtils
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Creates remembered countdown state for Compose UI.
 */
@Composable
internal fun rememberDealCountdown(
    endTime: String,
    enabled: Boolean = true
): DealCountdownState {
    val endTimeMillis = remember(endTime) {
        DealUtils.parseEndTime(endTime)
    }
    val shouldRun = enabled && endTimeMillis > 0L
    // Seeded synchronously so the first frame already shows the remaining time before the effect
    // starts.
    val countdownState = remember(endTime, enabled) {
        mutableStateOf(createCountdownState(shouldRun, endTimeMillis))
    }
    LaunchedEffect(endTime, enabled) {
        if (!shouldRun) {
            return@LaunchedEffect
        }
        // Each pass recomputes from the clock, so late ticks do not accumulate drift; cancelling
        // the effect also ends the loop.
        while (true) {
            val nextState = createCountdownState(
                enabled = true,
                endTimeMillis = endTimeMillis
            )
            countdownState.value = nextState
            if (nextState.expired) {
                break
            }
            delay(1000L.milliseconds)
        }
    }
    return countdownState.value
}

// Creates a countdown state for the given end time.
private fun createCountdownState(
    enabled: Boolean,
    endTimeMillis: Long
): DealCountdownState {
    // Disabled states carry zero time with both booleans false.
    if (!enabled) {
        return DealCountdownState(
            0L,
            false,
            false
        )
    }
    val remainingMillis = DealUtils.remainingMillis(endTimeMillis)
    return DealCountdownState(
        remainingMillis,
        remainingMillis <= 0L,
        true
    )
}
