package co.vellezo.offerwall.data

import co.vellezo.offerwall.VellezoInternal
import com.google.gson.annotations.JsonAdapter

data class Banner(
    val id: Int,
    val backgroundColor: String,
    @JsonAdapter(BannerDisplayTypeDeserializer::class)
    val bannerDisplayTypeId: BannerDisplayType,
    val bannerImage: String?,
    val bannerImageAlt: String?,
    val campaignId: Int?,
    val landingUrl: String,
    @JsonAdapter(RandomPriorityAdapter::class)
    val priority: Float,
    val showStatus: ShowStatus,
) {

    /**
     * ALL banners always show; TESTER banners show only while VellezoInternal.instance.isLaunched
     * is true; any other status hides.
     */
    fun isVisible() = showStatus == ShowStatus.ALL || (showStatus == ShowStatus.TESTER && VellezoInternal.instance.isLaunched)

}
