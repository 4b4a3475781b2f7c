/*
 * Copies selected fields of an Ad into mutable properties, turning a null title or subtitle2 into
 * an empty string.
 */
package co.vellezo.offerwall.data

class NativeAd(ad: Ad) {
    var id: Int = ad.id
    var title: String = ad.title.orEmpty()
    var subtitle: String = ad.subtitle2.orEmpty()
    var thumbImage: String? = ad.thumbOriginImage
    /**
     * Every ".webp" in the URL becomes ".jpg", so icon.webp yields icon.jpg.
     */
    var iconImage: String? = ad.iconImage?.replace(".webp", ".jpg")
    var reward: Int = ad.reward
    var rewardText: String? = ad.rewardText
    /**
     * Not taken from the Ad; starts null.
     */
    var inventory: String? = null
}
