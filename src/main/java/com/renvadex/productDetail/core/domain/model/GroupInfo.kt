/*
 * Carries a group's link, prefix, title, product number and optional image URL.
 */
package com.renvadex.productDetail.core.domain.model

data class GroupInfo (
    val link: String,
    val prefix: String,
    val title: String,
    val prdNo: Long,
    val imageUrl: String?
)
