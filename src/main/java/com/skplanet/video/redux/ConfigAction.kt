/*
 * Actions that each carry one new value, for the shadow flag, the auto-play type or the auto-play
 * switch.
 */
package com.skplanet.video.redux

sealed class ConfigAction : SKPAdVideoAction {

    data class SetShadowEnabled(
        val shadowEnabled: Boolean
    ) : ConfigAction()

    data class SetAutoPlayType(
        val autoPlayType: AutoPlayType
    ) : ConfigAction()

    data class SetAutoPlayEnabled(
        val autoPlayEnabled: Boolean
    ) : ConfigAction()
}
