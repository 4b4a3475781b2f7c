/*
 * Generic operator mapping an action and the current state to a State.
 */
package com.skplanet.video.redux

interface Reducer<State> {
    operator fun invoke(action: Action, state: State): State
}
