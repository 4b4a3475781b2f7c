/*
 * Generic hook called with the store, an action and the next dispatch function.
 */
package com.skplanet.video.redux

interface Middleware<State> {
    operator fun invoke(store: Store<State>, action: Action, next: DispatchFunction)
}
