/*
 * Gson maps an authentication response onto these nested data classes, following the JSON shape
 * member → serviceContext → service, customer → merchant, payment methods and software
 * applications. Every property is nullable and defaults to null, so any field absent from the JSON
 * stays null and callers must null-check each level before going deeper.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * dormantMember is a nullable Boolean, so a missing flag (null) stays distinct from an explicit
 * false.
 */
data class ResAuthenticate(
    @SerializedName("member")
    val member: Member? = null,

    @SerializedName("authenticatedContext")
    val authenticatedContext: String? = null,

    @SerializedName("dormantMember")
    val dormantMember: Boolean? = null
) {
    data class Member(
        @SerializedName("serviceContext")
        val serviceContext: ServiceContext? = null,

        @SerializedName("userName")
        val userName: String? = null,

        @SerializedName("carrierType")
        val carrierType: String? = null,

        @SerializedName("signImage")
        val signImage: String? = null
    )

    /**
     * Both lists are java.util.ArrayList. An absent array leaves the property null rather than an
     * empty list, so iterate only after a null check.
     */
    data class ServiceContext(
        @SerializedName("identifier")
        val identifier: String? = null,

        @SerializedName("service")
        val service: Service? = null,

        @SerializedName("customer")
        val customer: Customer? = null,

        @SerializedName("paymentMethods")
        val paymentMethods: ArrayList<PaymentMethod>? = null,

        @SerializedName("softwareApplications")
        val softwareApplications: ArrayList<SoftwareApplication>? = null,

        @SerializedName("needToPinSetting")
        val needToPinSetting: Boolean? = null,

        @SerializedName("status")
        val status: String? = null
    )

    data class Service(
        @SerializedName("identifier")
        val identifier: String? = null
    )

    data class Customer(
        @SerializedName("identifier")
        val identifier: String? = null,

        @SerializedName("merchant")
        val merchant: Merchant? = null,

        @SerializedName("joined")
        val joined: String? = null
    )

    data class Merchant(
        @SerializedName("identifier")
        val identifier: String? = null
    )

    /**
     * supportingData stays a plain string and is not parsed here.
     */
    data class SoftwareApplication(
        @SerializedName("identifier")
        val identifier: String? = null,

        @SerializedName("category")
        val category: String? = null,

        @SerializedName("applicationSuite")
        val applicationSuite: String? = null,

        @SerializedName("supportingData")
        val supportingData: String? = null
    )
}
