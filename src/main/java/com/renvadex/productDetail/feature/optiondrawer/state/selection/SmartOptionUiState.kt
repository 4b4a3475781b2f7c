/*
 * Wraps a single stock number, which defaults to -1L when none is given.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

data class SmartOptionUiState(
    val stockNo: Long = -1L,
)
