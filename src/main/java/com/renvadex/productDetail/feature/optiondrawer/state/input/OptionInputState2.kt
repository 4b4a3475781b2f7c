package com.renvadex.productDetail.feature.optiondrawer.state.input

/**
 * The input rows of one order item, in option order; empty until the item is found.
 */
data class OptionInputState2(
    val optionList: List<OptionInputState> = emptyList(),
)
