/*
 * Holds one payment method as the server sends it, in a shape Gson fills from JSON. Each property
 * is tied to its JSON key by @SerializedName, and nested objects and arrays map into the four
 * nested classes. Every constructor parameter has a default, so Kotlin also creates a no-argument
 * constructor. Keys missing from the JSON leave null, or 0 for the Int fields.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * floorLimit, balance and inStock are non-null Int, so a missing key and an explicit 0 both read
 * as 0. All other scalars are nullable, so a missing key stays null. The three image lists are
 * nullable ArrayLists, so callers must treat null and empty as separate cases.
 */
data class PaymentMethod(
    @SerializedName("identifier")
    val identifier: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("alternateName")
    val alternateName: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("maskedPrimaryAccountNumber")
    val maskedPrimaryAccountNumber: String? = null,

    @SerializedName("providerName")
    val providerName: String? = null,

    @SerializedName("providerIdentifier")
    val providerIdentifier: String? = null,

    @SerializedName("brandIdentifier")
    val brandIdentifier: String? = null,

    @SerializedName("primary")
    val primary: Boolean? = null,

    @SerializedName("lastPaid")
    val lastPaid: Boolean? = null,

    @SerializedName("lastCharge")
    val lastCharge: Boolean? = null,

    @SerializedName("registered")
    val registered: String? = null,

    @SerializedName("availability")
    val availability: Availability? = null,

    @SerializedName("paymentStatusCode")
    val paymentStatusCode: String? = null,

    @SerializedName("floorLimit")
    val floorLimit: Int = 0,

    @SerializedName("secondAuth")
    val secondAuth: Boolean? = null,

    @SerializedName("balance")
    val balance: Int = 0,

    @SerializedName("inStock")
    val inStock: Int = 0,

    @SerializedName("chargeable")
    val chargeable: Chargeable? = null,

    @SerializedName("imageUrls")
    val imageUrls: ArrayList<ImageUrl>? = null,

    @SerializedName("brandImageUrls")
    val brandImageUrls: ArrayList<ImageUrl>? = null,

    @SerializedName("logoImageUrls")
    val logoImageUrls: ArrayList<ImageUrl>? = null,

    @SerializedName("colorCode")
    val colorCode: String? = null,

    @SerializedName("offlineLastChargeIdentifier")
    val offlineLastChargeIdentifier: String? = null,

    @SerializedName("acquirerIdentifier")
    val acquirerIdentifier: String? = null,

    @SerializedName("chargePaymentMethod")
    val chargePaymentMethod: ChargePaymentMethod? = null
) {
    // Filled from the "availability" object; its three strings are each null when their key is
    // missing.
    data class Availability(
        @SerializedName("identifier")
        val identifier: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String? = null
    )

    // available is Boolean?, so it has three states: true, false, or null when the key is missing.
    data class Chargeable(
        @SerializedName("available")
        val available: Boolean? = null,

        @SerializedName("description")
        val description: String? = null
    )

    // The element type of imageUrls, brandImageUrls and logoImageUrls; identifier reads as 0 when
    // absent.
    data class ImageUrl(
        @SerializedName("imageType")
        val imageType: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("identifier")
        val identifier: Int = 0
    )

    // Filled from "chargePaymentMethod"; it reuses the outer class's keys "identifier", "name" and
    // "maskedPrimaryAccountNumber" with the same nullable String types.
    data class ChargePaymentMethod(
        @SerializedName("identifier")
        val identifier: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("maskedPrimaryAccountNumber")
        val maskedPrimaryAccountNumber: String? = null
    )
}
