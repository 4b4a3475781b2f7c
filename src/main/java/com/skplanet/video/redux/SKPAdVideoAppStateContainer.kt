/*
 * Declares the single accessor through which implementers expose their SKPAdVideoState.
 */
package com.skplanet.video.redux

interface SKPAdVideoAppStateContainer {

    fun skpAdVideoState(): SKPAdVideoState
}
