/*
 * Loads a tab's ads, tags and banners from AdRepository, filters the ads by tab and selected tag,
 * orders them and pushes the result to a BrandListView. showProgress starts loadData, and its
 * result arrives on the main thread in onListEntityLoaded. That method stores the data and calls
 * clearAds to rebuild items. tabSlug must be assigned before any load or rebuild, and listPager
 * supplies the tab list used for 'all' filtering and brand banners. The selected tag, sort type
 * and page index are kept here so the view can read and change them between rebuilds.
 */
package co.vellezo.offerwall.ui.base.list

import androidx.fragment.app.Fragment
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdListDisplayType
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.listpager.ListPagerFragment
import co.vellezo.offerwall.ui.base.listpager.ListPagerView
import co.vellezo.offerwall.utils.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONException

/**
 * Registers itself as the view's data source during construction; onListEntityLoaded casts the
 * view to Fragment, so it must be one.
 */
internal class DefaultOfwListPresenter(private val adRepository: AdRepository, private val view: BrandListView) :
    AdListView {

    /**
     * Raw repository results, kept so clearAds can filter and sort again without reloading; null
     * until the first load.
     */
    var ads: List<Ad>? = null
    var banners: List<BannerEntity>? = null

    /**
     * Filtered, grouped and sorted ads produced by the last clearAds.
     */
    override var items: List<Ad>? = null
    var listPager: ListPagerFragment? = null

    override var tags: List<Tag>? = null

    /**
     * Must be set before loadData or clearAds, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var tabSlug: String
    override var scrollX = 0
    private var loaded = false

    /**
     * Exposed through count and set by selectPosition.
     */
    private var page = 0
    /**
     * Selected tag slug, read and written through title; 'all' means no tag filter.
     */
    private var tagSlug = "all"

    private var sortType = Ad.SortType.RECOMMAND
    private val recommendComparator =
        Comparator<Ad> { lhs, rhs -> rhs.priority.compareTo(lhs.priority) }
    /**
     * Newest first; the non-null assertion throws if the left ad has no startAt.
     */
    private val recentComparator =
        Comparator<Ad> { lhs, rhs -> rhs.startAt!!.compareTo(lhs.startAt) }
    private val bigComparator = Comparator<Ad> { lhs, rhs -> rhs.reward.compareTo(lhs.reward) }
    /**
     * Ascending reward, the reverse of bigComparator.
     */
    private val smallComparator = Comparator<Ad> { lhs, rhs -> lhs.reward.compareTo(rhs.reward) }

    private val disposables = CompositeDisposable()

    /**
     * Runs after the field initialisers above, so the view gets a presenter whose fields are ready
     * except tabSlug.
     */
    init {
        view.setData(this)
    }

    fun onListEntityLoaded(ads: List<Ad>, tags: List<Tag>, banners: List<BannerEntity>) {
        // Results are dropped if the fragment is not attached. Tags are replaced first so the
        // selected-tag check sees the new list, and a missing tag resets the selection to 'all'.
        if ((view as Fragment).isAdded) {
            this.tags = tags
            if (!containsSelectedTag(tags)) {
                title = "all"
            }
            this.ads = ads
            this.banners = banners
            clearAds()
        }
    }

    fun containsSelectedTag(list: List<Tag>): Boolean {
        return list.any { it.slug == tagSlug }
    }

    override fun refresh() {
        // Only cancels pending loads; it does not start a new one.
        disposables.clear()
    }

    override var title: String
        get() = tagSlug
        set(value) {
            tagSlug = value
        }

    override fun getSortType(): Ad.SortType {
        return sortType
    }

    override fun setSortType(sortType: Ad.SortType) {
        this.sortType = sortType
    }

    override val count: Int
        get() = page

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun selectPosition(position: Int) {
        page = position
    }

    //todo: 분리
    override fun clearAds() {

        // Works on a local copy so the stored ads stay unfiltered for later rebuilds.
        var ads: List<Ad> = this.ads ?: arrayListOf()


        val tabs = (listPager?.data as ListPagerView?)?.pages
        // Always show appleAds on 'all' view
        if (tabs?.size != 1 && tabSlug == "all") {
            ads = ads.filter { it.showOnAllTab() }
        }

        // If the selected slug is not among the tags, no tag filter is applied.
        val tag = tags?.firstOrNull { it.slug == title }

        tag?.let {
            ads = ads.filter { ad ->
                tag.slug == "all" || ad.tagIds.contains(tag.id)
            }
        }
        // Always show appleAds on 'all' view
        if (tabs?.size == 1 && title == "all") {
            ads = ads.filter { it.showOnAllTab() }
        }

        // Brand banner data comes from the current tab only when its display type is BRAND;
        // otherwise null is passed on.
        val viewItems =
            tabs?.firstOrNull { it.slug == tabSlug && it.adListDisplayTypeId == AdListDisplayType.BRAND }?.viewItems
        val brandBannerEntity = viewItems?.toBrandBannerEntity()

        val benefitAds = ads

        val comparator = when (sortType) {
            Ad.SortType.RECOMMAND -> recommendComparator
            Ad.SortType.RECENT -> recentComparator
            Ad.SortType.BIG -> bigComparator
            Ad.SortType.SMALL -> smallComparator
            else -> {
                throw NoWhenBranchMatchedException()
                return
            }
        }

        // Groups go in a fixed order, each sorted by the comparator: open attendable ads, then
        // open ads that are not attendable, then completed ads. For example, completed A (priority
        // 9) and attendable B (1) and C (5) give C, B, A under RECOMMAND.
        val data = arrayListOf<Ad>()

        val ongoingAds =
            benefitAds.filter { !it.isCompleted && it.isAttendable }.sortedWith(comparator)
        data.addAll(ongoingAds)

        val ongoingCompleteAds =
            benefitAds.filter { !it.isCompleted && !it.isAttendable }.sortedWith(comparator)
        data.addAll(ongoingCompleteAds)

        val completeAds =
            benefitAds.filter { it.isCompleted }.sortedWith(comparator)
        data.addAll(completeAds)

        items = data
        view.showBrandList(items, tags, banners ?: emptyList(), brandBannerEntity)

    }

    override fun showProgress() {
        loadData()
    }

    override fun hideProgress() {
    }

    /**
     * Results are delivered on the main thread; errors are only logged, so items keep their
     * previous contents.
     */
    fun loadData() {

        val disposable =
            adRepository.getListEntity(tabSlug)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onListEntityLoaded(response.ads, response.tags, response.banners)
                }, { t ->
                    Logger.logError(t.message)
                })

        disposables.add(disposable)
    }

    /**
     * Delegates opening to the pager's ListPagerView with the current tab and tag; the non-null
     * assertion throws if listPager or its data is null.
     */
    @Throws(JSONException::class)
    override fun addAd(ad: Ad) {
        (listPager?.data as ListPagerView?)!!.openAd(
            ad,
            tabSlug,
            title,
        )
    }
}
