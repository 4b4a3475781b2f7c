/*
 * Controller visibility, maximum shown duration and background alpha; shown by default at alpha
 * 0.55.
 */
package com.skplanet.video.redux

data class ControllerState(
    var controllerShown: Boolean = true,
    var controllerMaxShownDuration: Long = 3,
    var controllerBackgroundAlpha: Float = 0.55F
)
