package com.renvadex.review.ui.product.metadata

/**
 * Kinds of metadata input: date, picker, checkbox and radio.
 */
internal enum class MetadataType {
    DATE,
    PICKER,
    CHECKBOX,
    RADIO,
}
