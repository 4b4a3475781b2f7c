/*
 * Popup display kinds; Gson maps the JSON names "1" and "2" here.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class PopupDisplayType {
    NONE,

    @SerializedName("1")
    POPUP_IMAGE_ONLY,

    @SerializedName("2")
    AD_RESOURCE
}
