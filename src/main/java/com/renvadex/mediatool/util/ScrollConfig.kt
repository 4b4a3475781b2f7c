package com.renvadex.mediatool.util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How verticalScrollWithScrollbar draws its bar; the defaults are those of Modifier.scrollbar. */
data class ScrollConfig(
    val thickness: Dp = 4.dp,
    val color: Color = Color.LightGray,
    val contentPadding: PaddingValues = PaddingValues(0.dp)
)
