/*
 * Carries a whole replacement SKPAdVideoState as a single sealed action type.
 */
package com.skplanet.video.redux

sealed class StateAction : SKPAdVideoAction {

    data class UpdateSKPAdVideoState(val state: SKPAdVideoState) : StateAction()
}
