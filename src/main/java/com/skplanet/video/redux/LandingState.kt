/*
 * Mutable landing state: an overlay flag starting false, plus text.
 */
package com.skplanet.video.redux

data class LandingState(var isLandedToVideoOverlay: Boolean = false, var landingText: String = "")
