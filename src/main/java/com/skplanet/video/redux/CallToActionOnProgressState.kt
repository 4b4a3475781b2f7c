/*
 * Mutable call-to-action data plus its shown flag; all strings default to empty and the flag to
 * false.
 */
package com.skplanet.video.redux

data class CallToActionOnProgressState(
    var iconUrl: String = "",
    var title: String = "",
    var description: String = "",
    var callToActionText: String = "",
    var callToActionOnProgressShown: Boolean = false
)
