package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class LandingType {
    /**
     * Gson maps the JSON strings "0" and "1" to these constants.
     */
    @SerializedName("0")
    EXTERNAL,
    //외부 브라우저 랜딩

    @SerializedName("1")
    IN_APP_BROWSER
    //웹뷰 랜딩
}
