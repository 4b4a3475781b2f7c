/*
 * Wraps one SKPAdVideoState, a fresh default unless given, and returns it through the container
 * interface.
 */
package com.skplanet.video.redux

data class SKPAdVideoAppState(
    val skpAdVideoState: SKPAdVideoState = SKPAdVideoState(),
) : SKPAdVideoAppStateContainer {

    override fun skpAdVideoState(): SKPAdVideoState {
        return skpAdVideoState
    }
}
