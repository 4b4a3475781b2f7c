package co.vellezo.offerwall.data

/** 광고 목록 */
internal data class Ads(
    val ads: List<Ad>,
    val tabs: List<Tab>,
)
