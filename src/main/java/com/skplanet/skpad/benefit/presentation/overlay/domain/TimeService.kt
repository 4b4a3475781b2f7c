package com.skplanet.skpad.benefit.presentation.overlay.domain

internal interface TimeService {
    val currentTimestamp: Int

    fun getElapsedTimeFrom(timestamp: Int): Int
}
