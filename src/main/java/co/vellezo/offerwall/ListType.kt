package co.vellezo.offerwall

/**
 * 페이지 레이아웃 표시하는 타입.
 * [Feed], [List], [FeedWithCta] 3종류가 있음.
 */
enum class ListType {
    /**
     * Three layouts only, so a when over this enum must handle Feed, List and FeedWithCta.
     */
    Feed,
    List,
    FeedWithCta
}
