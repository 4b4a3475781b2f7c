/*
 * Lets a host supply its own overlay component and store middleware for the video view.
 * SKPAdVideoView uses the default OverlayComponent when there is no provider or provideComponent
 * returns null.
 */
package com.skplanet.video

import android.view.ViewGroup
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store

interface CustomOverlayProvider<T : SKPAdVideoAppStateContainer> {
    fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent?

    fun provideMiddleware(): Middleware<T>?
}
