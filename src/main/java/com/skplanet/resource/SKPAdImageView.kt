/*
 * Sets a saturation colour filter on an ImageView, replacing any filter it had; 0 gives grayscale
 * and 1 leaves colours unchanged.
 */
package com.skplanet.resource

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

fun ImageView.setImageViewSaturation(saturation:Float) {
    val satMatrix = ColorMatrix()
    satMatrix.setSaturation(saturation)
    val colorFilter = ColorMatrixColorFilter(satMatrix)
    this.colorFilter = colorFilter
}
