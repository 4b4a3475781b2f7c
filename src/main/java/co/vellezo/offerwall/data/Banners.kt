/*
 * Holds a list of raw Banner records and turns one Banner into either entity variant, with the
 * landing URL passed in by the caller.
 */
package co.vellezo.offerwall.data

data class Banners(
    val banners: List<Banner>,
)

internal fun Banner.toImageBannerEntity(landingUrl: String) = BannerEntity.Image(
    id = id,
    landingUrl = landingUrl,
    priority = priority,
    bannerImage = bannerImage ?: "",
    bannerImageAlt = bannerImageAlt ?: "",
    backgroundColor = backgroundColor
)

/**
 * Icon, title and subtitle come from the Ad argument rather than the banner, and each null becomes
 * an empty string.
 */
internal fun Banner.toAdBannerEntity(ad: Ad, landingUrl: String) = BannerEntity.Ad(
    id = id,
    landingUrl = landingUrl,
    priority = priority,
    backgroundColor = backgroundColor,
    iconImage = ad.iconImage ?: "",
    title = ad.title ?: "",
    subTitle = ad.subtitle4 ?: ""
)
