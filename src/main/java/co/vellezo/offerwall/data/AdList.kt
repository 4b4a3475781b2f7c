package co.vellezo.offerwall.data

/** 광고목록 */
internal data class AdList(
    /** 광고목록 */
    val ads: List<Ad>,
    /** 탭목록 */
    val tabs: List<Tab>,
    /** 태그목록 */
    val tags: List<Tag>,
)
