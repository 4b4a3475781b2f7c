/*
 * Response status holding an optional numeric code and two optional messages.
 */
package com.renvadex.productDetail.core.domain.model

data class Status(
    val code: Int?,
    val dMessage: String?,
    val message: String?
)
