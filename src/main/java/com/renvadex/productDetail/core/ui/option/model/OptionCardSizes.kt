package com.renvadex.productDetail.core.ui.option.model

/**
 * Shared measures of one option card list: max is the widest item title, maxHeight the tallest
 * bound item. Zero means not measured.
 */
data class OptionCardSizes(val max: Int = 0, val maxHeight: Int = 0)
