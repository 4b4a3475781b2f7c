/*
 * Contract for store-bound UI pieces, plus a dp-to-pixel helper.
 */
package com.skplanet.video.components

import android.content.Context

interface UiComponent {
    val containerId: Int

    fun registerStore()

    fun releaseStore()
}

fun UiComponent.dpToPx(context: Context, value: Int): Int {
    // Rounds half up, for example 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28
    // px.
    return (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
