package com.renvadex.review.vo

/**
 * Product shown for a review; option may be null.
 */
data class Product(
    val no: String,
    val imageUrl: String,
    val name: String,
    val option: String?
)
