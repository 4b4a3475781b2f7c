/*
 * Process-wide registry of LandingData by integer key. Registering an existing key replaces its
 * entry, and release removes it.
 */
package com.skplanet.video.di

import com.skplanet.video.landing.LandingData

object Injections {
    val landingDataMap: MutableMap<Int, LandingData> = LinkedHashMap()

    fun registerLandingData(landingKey: Int, landingData: LandingData) {
        landingDataMap[landingKey] = landingData
    }

    fun releaseLandingData(landingKey: Int) {
        landingDataMap.remove(landingKey)
    }
}
