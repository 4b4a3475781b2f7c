/*
 * Groups a product's number, image URL and name with an optional option name.
 */
package com.renvadex.review.vo

data class Product2(
    val no: String,
    val imageUrl: String,
    val productName: String,
    val optionName: String?
)
