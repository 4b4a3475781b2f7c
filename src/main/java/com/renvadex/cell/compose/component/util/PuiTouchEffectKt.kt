/*
 * Offers a clickable modifier that replaces the default ripple with a faint black overlay painted
 * over the content while the element is pressed.
 */
package com.renvadex.cell.compose.component.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

val pressOverlayColor = Color.Black.copy(alpha = 0.02f)

fun Modifier.puiTouchClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    composed {
        // Remembered once per modified element inside composed and passed to clickable, so that
        // element's press interactions drive isPressed below.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()

        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null, // disable default ripple
                enabled = enabled,
                onClick = onClick,
            )
            .drawWithContent {
                drawContent()
                // Drawn after drawContent, so the 2% black tint sits over the content.
                if (isPressed) {
                    drawRect(pressOverlayColor)
                }
            }
    }
