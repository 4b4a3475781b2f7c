/*
 * Pairs a bold flag with a text colour kept as a string.
 */
package com.renvadex.mediatool.domain.models

data class Style(
    val bold: Boolean,
    val textColor: String,
)
