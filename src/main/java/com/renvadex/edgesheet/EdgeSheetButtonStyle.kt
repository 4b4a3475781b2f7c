package com.renvadex.edgesheet

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 按钮类型样式：预设的背景和字体颜色.
 */
data class EdgeSheetButtonStyle(
    @DrawableRes
    val defaultBackgroundRes: Int,
    @ColorInt
    val defaultTextColor: Int,
    val isBold: Boolean = false
)
