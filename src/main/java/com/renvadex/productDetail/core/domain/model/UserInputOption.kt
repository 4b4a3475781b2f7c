/*
 * Holds a user-entered option's text with its option item number and code.
 */
package com.renvadex.productDetail.core.domain.model

data class UserInputOption(
    val optionText: String,
    val optItemNo: Long,
    val optClfCd: String
)
