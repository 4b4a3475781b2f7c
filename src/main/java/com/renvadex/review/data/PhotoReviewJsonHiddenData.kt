/*
 * Carries a name, a type and a value, all as plain strings.
 */
package com.renvadex.review.data

data class PhotoReviewJsonHiddenData(
        val name:String,
        val type:String,
        val value:String
)
