/*
 * Holds terms text with styled attribute items; the checkbox label and subtitle default to fixed
 * non-empty strings, the others to empty.
 */
package com.renvadex.mediatool.domain.models

data class TermsInfo(
    val checkBoxDescription: String = "\ub124, \uc704 \uc0ac\ud56d\uc744 \ud655\uc778\ud588\uc73c\uba70 \uc57d\uad00\uc5d0 \ub3d9\uc758\ud569\ub2c8\ub2e4.",
    val description: String = "",
    val subtitle: String = "\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00",
    val textAttributes: List<TextAttributesItem> = emptyList()
)
