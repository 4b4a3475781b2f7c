package com.renvadex.cell.compose.component.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Converts a Dp to sp inside composition. An unspecified Dp maps straight to an unspecified
 * TextUnit without using density, so "no size" passes through unchanged.
 */
@Composable
fun Dp.toTextUnit(): TextUnit =
    if (this == Dp.Unspecified) TextUnit.Unspecified else with(LocalDensity.current) { this@toTextUnit.toSp() }
