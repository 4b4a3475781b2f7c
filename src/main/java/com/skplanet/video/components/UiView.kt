/*
 * Base for views placed in a container that can be shown, hidden and identified by id.
 */
package com.skplanet.video.components

import android.view.ViewGroup

import androidx.annotation.IdRes

abstract class UiView(val container: ViewGroup) {
    abstract fun hide()

    abstract fun show()

    @get:IdRes
    abstract val containerId: Int
}
