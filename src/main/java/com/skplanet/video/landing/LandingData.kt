/*
 * Carries the SKPAdVideoComponent that LandingManager stores under a landing key.
 */
package com.skplanet.video.landing

import com.skplanet.video.di.SKPAdVideoComponent

data class LandingData(val skpAdVideoComponent: SKPAdVideoComponent)
