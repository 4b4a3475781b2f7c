/*
 * Carries one grouped product's number, image, detail link, option and order-tray API URLs, and
 * optional log data. It is built from a JSON object through fromJson and passed between Android
 * components as a Parcelable. Log data is stored as JSON text and parsed again on each read of
 * logDataJson.
 */
package com.renvadex.productDetail.core.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class ProductGroup(
    val prdNo: Long,
    val prdImg: String,
    val groupProductDetailLink: String,
    val optionApiUrl: String,
    val orderTrayApiUrl: String,
    val logData: String?
) : Parcelable {

    /**
     * Parses on every access; malformed text yields null instead of throwing.
     */
    val logDataJson: JSONObject? get() = this.logData?.let {
        runCatching { JSONObject(it) }.getOrNull()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.prdNo)
        dest.writeString(this.prdImg)
        dest.writeString(this.groupProductDetailLink)
        dest.writeString(this.optionApiUrl)
        dest.writeString(this.orderTrayApiUrl)
        dest.writeString(this.logData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductGroup> = ProductGroupCreator()

        /**
         * Missing numeric or string keys become 0 or empty strings. logData is kept only when it
         * is a JSON object, and then as its text.
         */
        fun fromJson(json: JSONObject): ProductGroup {
            return ProductGroup(
                json.optLong("prdNo"),
                json.optString("prdImg"),
                json.optString("groupProductDetailLink"),
                json.optString("optionApiUrl"),
                json.optString("orderTrayApiUrl"),
                json.optJSONObject("logData")?.toString()
            )
        }
    }

    class ProductGroupCreator : Parcelable.Creator<ProductGroup> {
        /**
         * The four middle strings are asserted non-null; only logData may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ProductGroup {
            return ProductGroup(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductGroup?> {
            return arrayOfNulls(size)
        }
    }
}
