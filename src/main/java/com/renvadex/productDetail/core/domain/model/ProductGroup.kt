/*
 * Parcelable summary of one grouped product, built from JSON by fromJson; log data is stored as a
 * string so the class stays parcelable, and is parsed back on demand.
 */
package com.renvadex.productDetail.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class ProductGroup(
    val prdNo: Long,
    val prdImg: String,
    val groupProductDetailLink: String,
    val optionApiUrl: String,
    val orderTrayApiUrl: String,
    val logData: String?
) : Parcelable {
    /**
     * Returns null when logData is null or not a valid JSON object, since the parse failure is
     * caught.
     */
    fun getLogDataJson() = this.logData?.let { runCatching { JSONObject(it) }.getOrNull() }

    companion object {
        /**
         * Missing keys get the opt defaults instead of throwing; logData is kept only when the key
         * holds a JSON object.
         */
        fun fromJson(json: JSONObject) = ProductGroup(
            json.optLong("prdNo"),
            json.optString("prdImg"),
            json.optString("groupProductDetailLink"),
            json.optString("optionApiUrl"),
            json.optString("orderTrayApiUrl"),
            json.optJSONObject("logData")?.toString()
        )
    }
}
