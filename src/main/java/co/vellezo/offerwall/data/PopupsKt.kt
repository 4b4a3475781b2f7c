/*
 * Converts a Popup into an image or an ad PopupEntity; the caller supplies the landing URL, and
 * null strings become empty ones.
 */
@file:JvmName("PopupsKt")

package co.vellezo.offerwall.data

internal fun Popup.toImagePopupEntity(landingUrl: String): PopupEntity.Image {
    return PopupEntity.Image(
        id = id,
        landingUrl = landingUrl,
        priority = priority,
        popupImage = popupImage ?: "",
        popupImageAlt = popupImageAlt ?: ""
    )
}

internal fun Popup.toAdPopupEntity(ad: Ad, landingUrl: String): PopupEntity.Ad {
    return PopupEntity.Ad(
        id = id,
        landingUrl = landingUrl,
        priority = priority,
        buttonText = if (buttonText.isNullOrEmpty()) "참여하러 가기" else buttonText,
        title = ad.title ?: "",
        subTitle = ad.subtitle4 ?: "",
        thumbImage = ad.thumbImage ?: ""
    )
}
