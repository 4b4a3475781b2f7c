/*
 * Fixed Compose colours shared by the product detail screens. As an object, its values are built
 * once on first access and then reused.
 */
package com.renvadex.productDetail.core.ui.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Stateless singleton of shared colors.
 */
object ProductDetailColors {
    /**
     * Each Long literal is a packed ARGB value passed to Color's Long constructor; transparent
     * uses the Int overload with zero.
     */
    val gray10 = Color(4294638330L)
    val gray25 = Color(4294243572L)
    val gray50 = Color(4293848814L)
    val gray100 = Color(4292730333L)
    val gray200 = Color(4291611852L)
    val gray300 = Color(4290493371L)
    val gray400 = Color(4288256409L)
    val gray500 = Color(4287927444L)
    val gray600 = Color(4286019447L)
    val gray700 = Color(4284900966L)
    val gray800 = Color(4281545523L)
    val gray900 = Color(4279308561L)
    val black = Color(4278190080L)
    val accentBlue = Color(4278944742L)
    val alertRed = Color(4294901816L)
    val warningOrange = Color(4294944512L)
    val transparent = Color(0)
    val white = Color(4294967295L)
}
