/*
 * Gson model that describes the calling application, the device and the OS environment as three
 * optional nested sections, under the keys application, device and environment.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable vars, so an instance can start empty and be filled in one section at
 * a time.
 */
data class UserAgent (
    @SerializedName("application")
    var application: Application? = null,

    @SerializedName("device")
    var device: Device? = null,

    @SerializedName("environment")
    var environment: Environment? = null
) {
    /**
     * Application section, where supportingData is a free-form string that is not interpreted
     * here.
     */
    data class Application (
        @SerializedName("identifier")
        var identifier: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("version")
        var version: String? = null,

        @SerializedName("supportingData")
        var supportingData: String? = null
    )

    /**
     * Device section, which pairs an identifier with a model name.
     */
    data class Device (
        @SerializedName("identifier")
        var identifier: String? = null,

        @SerializedName("model")
        var model: String? = null
    )

    /**
     * OS environment section, with the vendor, name, version and language all kept as plain
     * strings.
     */
    data class Environment (
        @SerializedName("osVendor")
        var osVendor: String? = null,

        @SerializedName("osName")
        var osName: String? = null,

        @SerializedName("osVersion")
        var osVersion: String? = null,

        @SerializedName("language")
        var language: String? = null
    )
}
