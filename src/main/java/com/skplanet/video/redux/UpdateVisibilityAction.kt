/*
 * An action that carries a single visibility flag and compares equal by that flag.
 */
package com.skplanet.video.redux

data class UpdateVisibilityAction(
    val visible: Boolean
) : SKPAdVideoAction
