package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.BaseView
import org.json.JSONException

/**
 * The presenter of one tab of the offerwall list (DefaultOfwListPresenter), as its fragment sees
 * it: the tab (tabSlug), the selected tag (title), the shown ads (items), the tab's tags and the
 * horizontal scroll of the tag bar. showProgress loads the tab; hideProgress stops it.
 */
interface AdListView : BaseView {
    var items: List<Ad>?
    var tags: List<Tag>?
    var tabSlug: String
    var title: String
    var scrollX: Int
    val count: Int
    fun getSortType(): Ad.SortType
    fun setSortType(sortType: Ad.SortType)
    fun isLoaded(): Boolean
    fun selectPosition(position: Int)
    fun clearAds()
    fun refresh()

    @Throws(JSONException::class)
    fun addAd(ad: Ad)
}
