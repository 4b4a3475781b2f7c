/*
 * Two SKPAdVideoAction subtypes: one carries the call-to-action icon URL and three texts, the
 * other a visibility flag.
 */
package com.skplanet.video.redux

/**
 * Being sealed, a `when` over it can cover both subtypes without an else branch.
 */
sealed class CallToActionOnProgressAction : SKPAdVideoAction {
    data class SetCallToActionData(val iconUrl: String, val title: String, val description: String, val callToActionText: String) : CallToActionOnProgressAction()
    data class SetCallToActionOnProgressVisibility(val isShown: Boolean) : CallToActionOnProgressAction()
}
