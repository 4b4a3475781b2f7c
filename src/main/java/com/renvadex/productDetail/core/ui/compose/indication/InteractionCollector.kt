/*
 * Collects the interactions of a node's InteractionSource and turns press, release and cancel into
 * the node's pressed flag. It requests a redraw only when that flag actually changes.
 */
package com.renvadex.productDetail.core.ui.compose.indication

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.flow.FlowCollector

/** Collects interactions and updates indication state. */
class InteractionCollector(
    private val node: ProductDetailDimIndicationNode
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        handleInteraction(interaction = value)
    }

    private fun handleInteraction(interaction: Interaction) {
        // Any other interaction, such as hover or focus, returns early and leaves the flag and
        // drawing untouched.
        val pressed = when (interaction) {
            is PressInteraction.Press -> true
            is PressInteraction.Release -> false
            is PressInteraction.Cancel -> false
            else -> return // 무시
        }

        if (node.pressed != pressed) {
            node.pressed = pressed
            node.invalidateDraw()
        }
    }
}
