/*
 * Holds one item's checked flag together with its label and value.
 */
package com.renvadex.review.vo

data class ReviewConditionItem(
    val isChecked: Boolean,
    val label: String,
    val value: String
)
