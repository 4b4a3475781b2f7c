/*
 * Reads the system clock as whole seconds and measures elapsed time by subtraction.
 */
package com.skplanet.skpad.benefit.presentation.overlay.service

import com.skplanet.skpad.benefit.presentation.overlay.domain.TimeService
import javax.inject.Inject

/**
 * Times are in seconds since the epoch.
 */
class TimeServiceImpl @Inject constructor() : TimeService {
    override val currentTimestamp: Int
        get() = (System.currentTimeMillis() / 1000).toInt()

    /**
     * For example, now 5000 and timestamp 4400 give 600. A future timestamp gives a negative
     * result.
     */
    override fun getElapsedTimeFrom(timestamp: Int): Int = currentTimestamp - timestamp
}
