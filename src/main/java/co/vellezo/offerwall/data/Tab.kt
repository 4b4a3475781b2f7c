package co.vellezo.offerwall.data

/**
 * A tab of the offerwall list ("tabs" of api/ads). A BRAND tab carries the brand banner in viewItems.
 */
data class Tab(
    val id: Int,
    val name: String,
    val slug: String,
    val adListDisplayTypeId: AdListDisplayType? = null,
    val viewItems: ViewItemsInfo? = null,
)
