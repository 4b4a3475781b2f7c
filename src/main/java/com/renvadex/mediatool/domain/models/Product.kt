/*
 * Holds a product's number and thumbnail string, which default to zero and empty.
 */
package com.renvadex.mediatool.domain.models

data class Product (

    val productNo: Long = 0,
    val productThumbnail: String = "",
)
