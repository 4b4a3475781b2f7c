package com.renvadex.productDetail.core.common.quavifen

/**
 * QuaviFen 守门动作。
 */
enum class QuaviFenAction {
    /**
     * Chosen per call and passed unchanged through awaitQuaviFen to the gate.
     */
    Cart,
    Order
}
