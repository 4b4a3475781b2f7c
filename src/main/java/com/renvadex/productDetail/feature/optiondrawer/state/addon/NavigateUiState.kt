/*
 * Flags whether the screen should move on to the order drawer.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.addon

data class NavigateUiState(
    val shouldNavigateToOrderDrawer: Boolean = false
)
