/*
 * Subtitle and text color pair; both default to empty strings.
 */
package com.renvadex.mediatool.domain.models

data class Default(
    val subtitle: String = "",
    val textColor: String = ""
)
