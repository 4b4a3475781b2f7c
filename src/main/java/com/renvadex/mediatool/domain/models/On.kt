/*
 * Subtitle and text color for On; both default to empty strings.
 */
package com.renvadex.mediatool.domain.models

data class On(
    val subtitle: String = "",
    val textColor: String = ""
)
