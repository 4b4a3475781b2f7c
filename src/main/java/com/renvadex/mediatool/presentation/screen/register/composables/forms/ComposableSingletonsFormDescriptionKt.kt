/*
 * Holds one composable lambda that draws a fixed 14dp vertical gap; as a val on an object, it is
 * built once and the same instance is reused on each call.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsFormDescriptionKt {
  // Shared 14dp vertical spacer used by FormDescription
  @JvmField
  val lambda: @Composable () -> Unit = {
    Spacer(Modifier.height(14.dp))
  }
}
