/*
 * Holds the overlay's last shown timestamp and supplies the minimum interval between displays.
 */
package com.skplanet.skpad.benefit.presentation.overlay.domain

interface NativeToFeedOverlayRepository {
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)

    fun loadMinimumDisplayInterval(): Int
}
