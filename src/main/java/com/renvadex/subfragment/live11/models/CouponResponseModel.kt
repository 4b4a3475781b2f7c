/*
 * Nullable message, issuance status and redirect URL held together in one data class.
 */
package com.renvadex.subfragment.live11.models

data class CouponResponseModel(
        var message: String?,
        var issuanceStatus: String?,
        var redirectUrl: String?
)
