/*
 * Models a display-ready banner as one of two variants, image or ad. Both carry an id, landing URL
 * and priority, so callers can handle them through the common fields.
 */
package co.vellezo.offerwall.data

/**
 * Being sealed, a when over a BannerEntity is exhaustive with just Image and Ad.
 */
sealed interface BannerEntity {
    val id: Int
    val landingUrl: String
    val priority: Float

    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val bannerImage: String,
        val bannerImageAlt: String,
        val backgroundColor: String
    ) : BannerEntity

    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val backgroundColor: String,
        val iconImage: String,
        val title: String,
        val subTitle: String
    ) : BannerEntity
}
