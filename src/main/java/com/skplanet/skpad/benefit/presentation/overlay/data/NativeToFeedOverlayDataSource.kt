package com.skplanet.skpad.benefit.presentation.overlay.data

internal interface NativeToFeedOverlayDataSource {
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
