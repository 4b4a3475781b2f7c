/*
 * Composition local holding an optional View, which is null unless a provider sets it.
 */
@file:JvmName("ViewCompositionLocalKt")

package com.renvadex.cell.compose.component.util

import android.view.View
import androidx.compose.runtime.compositionLocalOf

val LocalView = compositionLocalOf<View?> { null }
