/*
 * Holds product pricing and display data that Gson parses from JSON. The class is Serializable, so
 * instances can be Java-serialized.
 */
package com.skplanet.skpad.benefit.core.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Product(

    @SerializedName("price")
    val price: Float,
    @SerializedName("discounted_price")
    val discountedPrice: Float?,
    @SerializedName("category")
    val category: String,
    @SerializedName("is_spotlighted")
    val isSpotlighted: Boolean,
    @SerializedName("price_check_url")
    val priceCheckUrl: String?

) : Serializable {

    /**
     * Builds a non-null default with zero prices, empty strings and false.
     */
    constructor() : this(0f, 0f, "", false, "")

}
