/*
 * Covers all the space it is given with a box that absorbs taps, and can show a centred spinner on
 * top.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The click handler does nothing and indication is null, so taps are consumed with no ripple and
 * no action.
 */
@Composable
fun loadingIndicator(visible: Boolean = true) {
    // Full-screen box that swallows clicks while loading
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {})
    ) {

        // When visible is false the box still fills the area and takes clicks, so input stays
        // blocked even though no spinner shows.
        if (visible) {
            // No progress value is passed, so the indicator is the indeterminate kind, drawn at a
            // fixed 40dp.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center),
                color = Color(0xFFFF0038)
            )
        }
    }
}
