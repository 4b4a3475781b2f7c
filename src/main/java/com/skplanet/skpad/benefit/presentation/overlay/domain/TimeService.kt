/*
 * Supplies the current timestamp and the time elapsed since a given one.
 */
package com.skplanet.skpad.benefit.presentation.overlay.domain

interface TimeService {
    val currentTimestamp: Int

    fun getElapsedTimeFrom(timestamp: Int): Int
}
