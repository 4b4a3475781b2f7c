/*
 * One styled piece of price text, in which only fontStyle and text may be null.
 */
package com.renvadex.mediatool.domain.models

data class PriceInfo (
    val color: String = "",
    val fontSize: String = "",
    val fontStyle: String? = null,
    val text: String? = null
)
