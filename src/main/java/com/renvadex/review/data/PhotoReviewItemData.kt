/*
 * One selectable combo box entry: a shown title and its integer value.
 */
package com.renvadex.review.data

data class PhotoReviewItemData(
    val title: String,
    val value: Int
)
