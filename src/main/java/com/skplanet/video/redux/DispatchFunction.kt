/*
 * Single-method interface that takes an Action; Middleware receives one as next.
 */
package com.skplanet.video.redux

interface DispatchFunction {
    fun dispatch(action: Action)
}
