/*
 * Reads and writes the overlay's last shown timestamp, kept as an Int.
 */
package com.skplanet.skpad.benefit.presentation.overlay.data

interface NativeToFeedOverlayDataSource {
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
