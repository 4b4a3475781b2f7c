/*
 * Pairs one text fragment with the Style applied to it; both are required.
 */
package com.renvadex.mediatool.domain.models

data class TextAttributesItem(
    val style: Style,
    val text: String,
)
