/*
 * Implements the overlay repository by passing timestamp reads and writes to the injected data
 * source, and returns a constant minimum display interval instead of reading one from storage.
 */
package com.skplanet.skpad.benefit.presentation.overlay.data

import com.skplanet.skpad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository

import javax.inject.Inject

class NativeToFeedOverlayRepositoryImpl @Inject constructor(
    private val dataSource: NativeToFeedOverlayDataSource
) : NativeToFeedOverlayRepository {

    override fun loadLastShownTimestamp(): Int = dataSource.loadLastShownTimestamp()
    override fun saveLastShownTimestamp(timestamp: Int) = dataSource.saveLastShownTimestamp(timestamp)
    override fun loadMinimumDisplayInterval(): Int {
        // Fixed minimum interval between two overlay displays
        return 60
    }
}
