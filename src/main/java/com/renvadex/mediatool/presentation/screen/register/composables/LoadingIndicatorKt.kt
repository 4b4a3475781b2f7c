/*
 * Fills the whole screen with a box that takes every tap and shows a 40 dp spinner in its centre
 * only while isLoading is true. With isLoading false the box still blocks touches but draws
 * nothing.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIndicator(isLoading: Boolean = true) {
    // The interaction source is remembered so it stays the same across recompositions. Together
    // with indication = null, taps on the overlay show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Full-screen click sink so touches do not reach the content below
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}),
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                color = Color(0xFFFF0038),
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
            )
        }
    }
}
