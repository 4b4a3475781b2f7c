package com.skplanet.skpad.benefit.presentation.feed.category

/**
 * A category is to allow to underlying product feed categorization.
 *
 * @property tag If this Category is a 'product category', the filed 'tag' should be same as ad['product']['category'].
 * @property displayText This displayText is displayed in the category tab of the product feed menus.
 */
data class FeedCategory(
    val tag: String,
    val displayText: String,
)
