package com.renvadex.productDetail.core.ui

import com.renvadex.global.util.ScreenInfo
import kotlin.math.roundToInt

/**
 * Calculates the content width from the screen size and a horizontal margin.
 */
class ContentWidthHelper {

    /**
     * Returns the screen size value minus the given margin scaled by 80.
     *
     * @param margin The horizontal margin
     * @return The calculated content width
     */
    fun getContentWidth(margin: Float): Int {
        val screenInfo = ScreenInfo.getInstance()
        val screenWidth = screenInfo.getContentHeight()
        // The margin is scaled by 80 and rounded, so a margin of 1.5 subtracts 120.
        return screenWidth - (margin * 80).roundToInt()
    }

    companion object
}
