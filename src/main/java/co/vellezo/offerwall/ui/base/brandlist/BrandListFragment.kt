/*
 * Shows one brand tab as a single RecyclerView list built from what its presenter delivers. The
 * presenter arrives through setData and getData hands it back. showBrandList turns the ads into
 * rows in a fixed order. Adapter callbacks lead back to the presenter for adding an ad or changing
 * the sort order, or open the in-app browser.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.list.AdListView
import co.vellezo.offerwall.ui.base.list.OfwListFragment

/**
 * The page of a brand tab (display type BRAND): the brand banner, the sort toolbox, the brand's ads
 * and the footer, loaded by its DefaultOfwListPresenter.
 */
internal class BrandListFragment : OfwListFragment() {
    private lateinit var presenter: AdListView
    private var adapter: BrandListAdapter? = null

    override fun setData(data: Any) {
        // Any data that isn't an AdListView makes this cast throw. Until setData runs, the
        // lateinit presenter is unset, which is why onResume and onPause check isInitialized.
        presenter = data as AdListView
    }

    override fun getData(): Any = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutResources.vellezo_fragment_brand_list, container, false)
        // A new sort type is stored first and then the shown ads are cleared. Values that aren't
        // an Ad.SortType are ignored.
        adapter = BrandListAdapter(lifecycleScope, { presenter.addAd(it) }, { sortType ->
            if (sortType is Ad.SortType) {
                presenter.setSortType(sortType)
                presenter.clearAds()
            }
        }, { VellezoInternal.openInAppBrowser() })
        view.findViewById<RecyclerView>(IdResources.adListView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BrandListFragment.adapter
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // showProgress loads the tab each time the page resumes, and hideProgress in onPause stops
        // it before the fragment pauses.
        if (::presenter.isInitialized) presenter.showProgress()
    }

    override fun onPause() {
        if (::presenter.isInitialized) presenter.hideProgress()
        super.onPause()
    }

    override fun showBrandList(adList: List<Ad>?, tagList: List<Tag>?, banners: List<BannerEntity>, brandBannerEntity: BrandBannerEntity?) {
        val ads = adList.orEmpty()
        val items = mutableListOf<BrandItemType>()
        // The brand banner row is added first, and only when the server sent one.
        brandBannerEntity?.let { items.add(BrandItemType.BrandBanner(it)) }
        // The toolbox shows the current sort type and the reward still to earn, counting only ads
        // that aren't completed. Example: rewards of 100 (completed), 50 and 30 give 80.
        items.add(BrandItemType.Toolbox(presenter.getSortType(), ads.filter { !it.isCompleted }.sumOf { it.accumulableReward }))
        // No ads, null included, give a single Empty row, so the list always has at least a
        // toolbox row, a row for the ads or Empty, and the footer.
        if (ads.isEmpty()) items.add(BrandItemType.Empty) else ads.forEach { items.add(BrandItemType.BrandList(it)) }
        items.add(BrandItemType.Footer)
        adapter?.submitList(items)
    }
}
