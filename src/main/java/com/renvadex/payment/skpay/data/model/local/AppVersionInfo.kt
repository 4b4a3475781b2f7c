/*
 * Gson model for app version details; the wrapper key must be spelled versionInforamtion exactly
 * as written, and versionInfo stays null when that key is missing.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

// 버전 정보 관련

data class AppVersionInfo(
    @SerializedName("versionInforamtion")
    val versionInfo: VersionInfo? = null
) {
    data class VersionInfo(
        @SerializedName("version")
        val version: String = "",
        @SerializedName("os")
        val os: String = "",
        @SerializedName("compulsoryUpdate")
        val compulsoryUpdate: Boolean = false,
        @SerializedName("regDate")
        val regDate: String = ""
    )
}
