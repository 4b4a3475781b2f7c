/*
 * Subtitle and text color for Off; both default to empty strings.
 */
package com.renvadex.mediatool.domain.models

data class Off(
    val subtitle: String = "",
    val textColor: String = ""
)
