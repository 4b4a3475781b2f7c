/*
 * Bundles the ads, tags and banners that make up one list.
 */
package co.vellezo.offerwall.data

data class ListEntity(
    val ads: List<Ad>,
    val tags: List<Tag>,
    val banners: List<BannerEntity>
)
