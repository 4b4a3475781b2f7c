/*
 * Popup data read with Gson, with custom adapters for display type and priority.
 */
package co.vellezo.offerwall.data

import co.vellezo.offerwall.VellezoInternal

import com.google.gson.annotations.JsonAdapter

data class Popup(
    val id: Int,
    val buttonText: String?,
    val campaignId: Int?,
    val landingUrl: String,
    @JsonAdapter(PopupDisplayTypeDeserializer::class)
    val popupDisplayTypeId: PopupDisplayType,
    val popupImageAlt: String?,
    val popupImage: String?,
    @JsonAdapter(RandomPriorityAdapter::class)
    val priority: Float,
    val showStatus: ShowStatus
) {
    /**
     * ALL always shows; TESTER shows only while VellezoInternal.instance.isLaunched is true; any
     * other status hides.
     */
    fun isVisible() = showStatus == ShowStatus.ALL || (showStatus == ShowStatus.TESTER && VellezoInternal.instance.isLaunched)
}
