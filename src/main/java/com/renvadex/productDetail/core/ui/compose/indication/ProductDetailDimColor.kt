package com.renvadex.productDetail.core.ui.compose.indication

import androidx.compose.ui.graphics.Color

/**
 * Built once so every overlay draw shares this tint.
 */
private val dimColor: Color = Color.Black.copy(alpha = 0.02f)

/**
 * Returns the color used for the pressed "dim" overlay on PDP surfaces:
 * [Color.Black] at 2% alpha, so the effect is a subtle darkening.
 */
fun getDimColor(): Color = dimColor
