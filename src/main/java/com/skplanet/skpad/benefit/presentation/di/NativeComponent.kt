/*
 * Declares a component that injects NativeToFeedOverlayView, built by a factory from a qualified
 * unit id.
 */
package com.skplanet.skpad.benefit.presentation.di

import com.skplanet.skpad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView

interface NativeComponent {
    fun inject(nativeToFeedOverlayView: NativeToFeedOverlayView)

    interface Factory {
        fun create(@NativeUnitId unitId: String): NativeComponent
    }
}
