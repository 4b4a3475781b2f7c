/*
 * Shows a fixed error layout by inflating it once and adding it as this frame's only child.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import co.vellezo.offerwall.LayoutResources

class DefaultErrorView(context: Context): BaseFrameLayout(context) {
    init {
        addView(
            LayoutInflater.from(context)
                .inflate(LayoutResources.vellezo_view_error, null))
    }
}
