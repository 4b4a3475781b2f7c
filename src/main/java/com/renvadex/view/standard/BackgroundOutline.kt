/*
 * Gives a view the outline of the held drawable, so clipping follows its shape; a null drawable
 * leaves the outline unchanged.
 */
package com.renvadex.view.standard

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider

class BackgroundOutline(private val drawable: Drawable?) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        drawable?.getOutline(outline)
    }
}
