/*
 * Action carrying whether the controller should be shown or hidden.
 */
package com.skplanet.video.redux

sealed class ControllerAction : SKPAdVideoAction {

    data class SetControllerVisibility(
        val shown: Boolean
    ) : ControllerAction()
}
