/*
 * Holds dialog settings that Gson maps from snake_case JSON keys.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply to Kotlin constructor calls; negativeButton and positiveCallbackUrl are mutable
 * and stay null unless given or assigned.
 */
open class CustomDialog(
    @SerializedName("type") val type: String = "alert",
    @SerializedName("message") val message: String = "",
    @SerializedName("positive_button") val positiveButton: String = "확인",
    @SerializedName("negative_button") var negativeButton: String? = null,
    @SerializedName("positive_callback_url") var positiveCallbackUrl: String? = null
)
