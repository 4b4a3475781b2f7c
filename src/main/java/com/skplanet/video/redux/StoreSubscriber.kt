/*
 * Implemented by anything that wants the store's state pushed to it through newState.
 */
package com.skplanet.video.redux

interface StoreSubscriber<State> {
    fun newState(state: State)
}
