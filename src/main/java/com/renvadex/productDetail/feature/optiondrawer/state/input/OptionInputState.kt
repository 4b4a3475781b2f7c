/*
 * Holds one text-input option: its label, placeholder, current text and option keys.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.input

data class OptionInputState(
    val name: String,
    val placeHolder: String,
    val inputText: String,
    val optItemNo: Long,
    val optClfCd: String,
)
