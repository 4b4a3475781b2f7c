package com.renvadex.productDetail.core.ui.compose.indication

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.launch

// Draws temporary dimming overlay based on press interactions
class ProductDetailDimIndicationNode(
    private val interactionSource: InteractionSource,
) : Modifier.Node(), DrawModifierNode {

    // Whether the pressed dim overlay is currently visible.
    internal var pressed = false

    override fun ContentDrawScope.draw() {
        // Content is drawn first so the dim rectangle sits on top of it.
        drawContent()
        if (pressed) {
            drawRect(getDimColor())
        }
    }

    override fun onAttach() {
        // 노드가 attach 될 때 interactionSource 구독 시작
        coroutineScope.launch {
            // Collection runs in the node's coroutineScope, so it ends when the node detaches and
            // restarts on the next attach.
            interactionSource.interactions.collect(InteractionCollector(this@ProductDetailDimIndicationNode))
        }
    }
}
