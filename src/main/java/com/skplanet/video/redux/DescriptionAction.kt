/*
 * Action carrying the new text for the description.
 */
package com.skplanet.video.redux

sealed class DescriptionAction : SKPAdVideoAction {

    data class SetDescriptionText(
        val text: String
    ) : DescriptionAction()
}
