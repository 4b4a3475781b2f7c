/*
 * Holds the four non-null display strings of a brand banner.
 */
package co.vellezo.offerwall.data

data class BrandBannerEntity(
    val mainImage: String,
    val iconImage: String,
    val title: String,
    val description: String
)
