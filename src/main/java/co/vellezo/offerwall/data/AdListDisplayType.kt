package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

/** 광고 리스트 노출 타입 */
enum class AdListDisplayType {
    /**
     * Gson maps the JSON string "1" to NORMAL and "2" to BRAND.
     */
    @SerializedName("1")
    NORMAL,

    @SerializedName("2")
    BRAND
}
