/*
 * Shadow and auto-play settings; by default the type is Disabled while the switch is true.
 */
package com.skplanet.video.redux

data class ConfigState(
    var autoPlayType: AutoPlayType = AutoPlayType.Disabled,
    var autoPlayEnabled: Boolean = true,
    var shadowEnabled: Boolean = false
)
