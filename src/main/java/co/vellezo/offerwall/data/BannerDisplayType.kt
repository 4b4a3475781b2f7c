package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class BannerDisplayType {
    NONE,

    /**
     * 이미지 배너를 나타내는 타입
     */
    @SerializedName("1")
    POPUP_IMAGE_ONLY,

    /**
     * 광고 리소스창을 나타내는 타입
     */
    @SerializedName("2")
    AD_RESOURCE
}
