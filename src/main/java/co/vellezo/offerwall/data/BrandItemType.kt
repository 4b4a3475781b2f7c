/*
 * Models each row of a brand ad list as a sealed set of item kinds, each tied to a ViewType whose
 * Int code tells the kinds apart; ad rows wrap one Ad, Toolbox carries the chosen sort and a
 * rewards count, and Footer and Empty carry no data.
 */
package co.vellezo.offerwall.data

sealed class BrandItemType(val viewType: ViewType) {
    /**
     * Codes run 0 to 6 with no repeats, one per subclass.
     */
    enum class ViewType(val type: Int) {
        BrandBanner(0),
        Toolbox(1),
        FeedType(2),
        ListType(3),
        BrandList(4),
        Footer(5),
        Empty(6),
    }

    data class BrandList(val ad: Ad) : BrandItemType(ViewType.BrandList)

    data class FeedType(val ad: Ad) : BrandItemType(ViewType.FeedType)

    data class ListType(val ad: Ad) : BrandItemType(ViewType.ListType)

    data class Toolbox(
        val selectedSortType: Ad.SortType,
        val rewards: Int
    ) : BrandItemType(ViewType.Toolbox)

    data class BrandBanner(val brandBannerEntity: BrandBannerEntity) :
        BrandItemType(ViewType.BrandBanner)

    data object Footer : BrandItemType(ViewType.Footer)

    data object Empty : BrandItemType(ViewType.Empty)
}
