package co.vellezo.offerwall.ui.base.listpager

import androidx.fragment.app.Fragment
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.ui.base.BaseView
import org.json.JSONException

/**
 * The presenter of the offerwall's tab pager (DefaultOfwListPagerPresenter), as its fragment sees
 * it: the tabs (pages), the fragment of each page and the opening of an ad.
 */
interface ListPagerView : BaseView {
    var pages: List<Tab>?
    fun refresh()
    fun reload()
    fun clearPages()

    @Throws(JSONException::class)
    fun openAd(ad: Ad, tab: String, category: String)
    fun getFragment(position: Int): Fragment
}
