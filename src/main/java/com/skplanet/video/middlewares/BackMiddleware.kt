/*
 * Handles the back button. An expanded fullscreen view is collapsed; otherwise the Activity behind
 * the action's context is finished. ClickBackBtn is still forwarded to next in both cases.
 */
package com.skplanet.video.middlewares

import android.app.Activity
import android.content.Context

import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.FullscreenAction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store

import javax.inject.Inject

class BackMiddleware<T: SKPAdVideoAppStateContainer> @Inject constructor(): Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is ScreenAction.ClickBackBtn) {
            if(store.state.skpAdVideoState().fullscreenState.isExpanded) {
                store.dispatch(FullscreenAction.Collapse)
            } else {
                finishActivity(action.context)
            }
        }

        next.dispatch(action)
    }

    /**
     * A context that is not an Activity, such as an application context, is ignored and nothing
     * finishes.
     */
    private fun finishActivity(context: Context) {
        if (context is Activity) {
            context.finish()
        }
    }
}
