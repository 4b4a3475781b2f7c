/*
 * Puts views into one PuiFrameLayout that is created lazily on first use. addView, addViewWithId
 * and setLayoutParams return the builder so calls can be chained, and getContainer returns that
 * same root.
 */
package com.renvadex.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renvadex.pui.PuiFrameLayout

class SimplePuiLayoutBuilder(context: Context) {

    private val root by lazy {
        PuiFrameLayout(context)
    }

    fun addViewWithId(id: Int, view: View) =
        addView(view.apply { this.id = id })

    fun addView(view: View) =
        apply { root.addView(view) }

    fun getContainer(): ViewGroup = root

    fun setLayoutParams(layoutParams: ViewGroup.LayoutParams) =
        apply { root.layoutParams = layoutParams }
}
