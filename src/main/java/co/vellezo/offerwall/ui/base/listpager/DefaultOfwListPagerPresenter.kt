/*
 * Presenter for a paged offerwall whose tabs each hold an ad list. showProgress starts a load from
 * AdRepository, and on success it pushes tabs, ads and a one-time reward total into the host
 * fragment, then refreshes every cached page presenter. getFragment builds one list fragment and
 * presenter per position and caches both. Ad opens are queued as impressions until hideProgress
 * sends them. A "postback_complete" broadcast received between showProgress and hideProgress
 * triggers another load.
 */
package co.vellezo.offerwall.ui.base.listpager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdListDisplayType
import co.vellezo.offerwall.data.Popup
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.brandlist.BrandListFragment
import co.vellezo.offerwall.ui.base.list.DefaultOfwListPresenter
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.utils.DateUtils
import co.vellezo.offerwall.utils.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.util.Date

/**
 * Registers itself with the fragment during construction, so the fragment must accept setData at
 * that point.
 */
internal class DefaultOfwListPagerPresenter(
    private val adRepository: AdRepository,
    private val fragment: ListPagerFragment,
    private val context: Context
) : ListPagerView {

    private val disposables = CompositeDisposable()
    private var popupEntities: List<PopupEntity>? = null
    /**
     * Keys combine tab slug, tag slug and ad id, so opening the same ad again in the same tab and
     * tag adds nothing until the batch is sent.
     */
    private val pendingImpressions = hashMapOf<String, JSONObject>()
    override var pages: List<Tab>? = null
    var selectedSlug = "all"
    /**
     * Consumed by getFragment when the selected tab's page is first built, where it becomes that
     * presenter's title.
     */
    var pendingSlug: String? = null

    var isPopupEnabled = true
        private set

    /**
     * Keeps loadPage to one call for the life of this presenter.
     */
    private var rewardSent = false
    /**
     * The first load uses getListPagerEntity, which also yields popup entities, and later loads
     * use getAds.
     */
    private var firstLoad = true
    /**
     * While true, showProgress does not start a load on its own.
     */
    private var loadFailed = false
    /**
     * Both maps are keyed by pager position and filled together in getFragment.
     */
    private val presenters = hashMapOf<Int, DefaultOfwListPresenter>()
    private val fragments = hashMapOf<Int, OfwListFragment>()

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // 포스트백 이후 데이터 리프레쉬를 위한 코드
            clearPages()
        }
    }

    init {
        fragment.setData(this)
    }

    private fun isLocalhostError(throwable: Throwable): Boolean {
        // Checks the message of the cause, not of the throwable itself.
        return throwable.cause?.message?.contains("localhost") == true
    }

    private fun isInvalidHostError(throwable: Throwable): Boolean {
        return throwable.message?.contains("[::]]") == true || throwable.message?.contains("0.0.0.0") == true
    }

    private fun handleNetworkError(throwable: Throwable) {
        if (isLocalhostError(throwable) || isInvalidHostError(throwable)) {
            // Only these host errors ask the fragment to refresh pages, while every failure still
            // reaches fragment.load().
            fragment.refreshPages()
        }
    }

    private fun onLoadFailed(throwable: Throwable) {
        try {
            if (!fragment.isAdded) return
            fragment.setLoading(false)
            loadFailed = true
            VellezoInternal.instance.defaultView
            handleNetworkError(throwable)
            fragment.load()
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    /**
     * Tabs are applied only while pages is null, so tab lists from later loads are ignored.
     */
    private fun onLoadSucceeded(ads: List<Ad>, tabs: List<Tab>) {
        try {
            if (!fragment.isAdded) return
            fragment.release()
            fragment.setLoading(false)
            loadFailed = false
            if (this.pages == null) setTabs(tabs)
            fragment.showPages(ads)

            if (!VellezoInternal.instance.offerwallState.isReady() && !rewardSent) {
                // Sums rewards of ads that are not completed, have NONE or NORMAL status and have
                // call-to-action enabled, for example 100 and 50 from two such ads plus a
                // completed 30 gives 150.
                fragment.loadPage(ads
                    .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                    .sumBy { ad: Ad -> ad.accumulableReward }
                )

                rewardSent = true
            }

            presenters.values.forEach { it.loadData() }
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    private fun sendImpressions() {
        // The map is copied and cleared before sending, so opens during the request start a new
        // batch, and the request's results and errors are ignored.
        val data = pendingImpressions.values.toList()
        pendingImpressions.clear()
        if (data.isEmpty()) return

        OfferwallApi
            .instance
            .sendImpressions(data)
            .subscribe(
                { },
                { },
                { }
            )
            .also { disposables.add(it) }
    }

    private fun containsSelectedTab(tabs: List<Tab>?): Boolean {
        return tabs?.find { it.slug == selectedSlug } != null
    }

    fun setTabs(tabs: List<Tab>) {
        this.pages = tabs

        // Falls back to "all" when the remembered slug is absent from the new tabs.
        if (!containsSelectedTab(this.pages)) {
            selectedSlug = "all"
        }

        fragment.updateTabs(this.pages, selectedSlug)
    }

    override fun refresh() {
        disposables.dispose()
    }

    override fun clearPages() {
        fragment.setLoading(true)
        if (firstLoad) {
            // Cleared before the request, so a failed first load is retried through getAds rather
            // than getListPagerEntity.
            firstLoad = false
            adRepository.getListPagerEntity(GET_ADS_ACTION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLoadSucceeded(it.ads, it.tabs)
                    popupEntities = it.popupEntities
                    // Popups are offered only once the offerwall state is ready.
                    if (VellezoInternal.instance.offerwallState.isReady()) {
                        reload()
                    }
                }, {
                    onLoadFailed(it)
                })
                .also { disposables.add(it) }
        } else {
            adRepository.getAds(GET_ADS_ACTION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLoadSucceeded(it.ads, it.tabs)
                }, {
                    onLoadFailed(it)
                })
                .also { disposables.add(it) }
        }
    }

    /**
     * Requires pages to be loaded and to contain the position, since the tab slug is
     * force-unwrapped.
     */
    override fun getFragment(position: Int): Fragment {
        val cachedFragment = fragments[position]
        if (cachedFragment != null) {
            return cachedFragment
        }

        val tab = pages?.get(position)
        val app = VellezoInternal.instance
        val isBrandListEnabled = app.offerwallState.isBrandListEnabled()
        val isBrandListTab = when (tab?.adListDisplayTypeId) {
            AdListDisplayType.BRAND -> true
            else -> false
        }
        // A brand list is used only when the feature is enabled and the tab's display type is
        // BRAND.
        val fragmentClass = when {
            isBrandListEnabled && isBrandListTab -> BrandListFragment::class.java
            else -> app.renewOfwListFragmentClass
        }
        // The chosen class needs a no-argument constructor and must be an OfwListFragment.
        val fragment = fragmentClass.getDeclaredConstructor().newInstance() as OfwListFragment
        val presenter = DefaultOfwListPresenter(app.adRepository, fragment)
        presenter.tabSlug = tab?.slug!!
        if (pendingSlug != null && presenter.tabSlug == selectedSlug) {
            presenter.title = pendingSlug!!
            pendingSlug = null
        }
        presenter.listPager = this.fragment
        presenters[position] = presenter
        fragments[position] = fragment
        return fragment
    }

    override fun openAd(ad: Ad, tabSlug: String, tagSlug: String) {
        val key = "tab_slug:$tabSlug;tag_slug:$tagSlug;id:${ad.id}"
        if (pendingImpressions.containsKey(key)) {
            return
        }

        pendingImpressions[key] = JSONObject().apply {
            put("id", ad.id)
            put("tab_slug", tabSlug)
            put("tag_slug", tagSlug)
        }
    }

    override fun showProgress() {
        if (!loadFailed) {
            clearPages()
        }

        // Paired with the unregister in hideProgress.
        LocalBroadcastManager.getInstance(context).apply {
            registerReceiver(broadcastReceiver, IntentFilter("postback_complete"))
        }

        // fetch advertising id
        VellezoInternal.getInitializedInstance()?.params?.fetchAdvertisingId(context)
    }

    override fun hideProgress() {
        sendImpressions()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    override fun reload() {
        // Shows popups only when enabled, loaded and at least seven days have passed since the
        // stored show time, and a stored 0 always passes.
        if (!isPopupEnabled) return

        val popupEntities = popupEntities ?: return
        val todayShowAt =
            PreferenceManager.getLong(PreferenceManager.Companion.Field.POPUP_TODAY_SHOW_AT, 0L)
        if (DateUtils.INSTANCE.getDaysBetween(Date(todayShowAt), Date()) < 7) return

        fragment.setItems(popupEntities)
    }

    companion object {
        /**
         * Passed as the action to both repository calls in clearPages.
         */
        private val GET_ADS_ACTION = "ad_list"
    }
}
