/*
 * Shows an offer-wall screen with a RecyclerView of ads under a tag-and-sort header row, and an
 * auto-sliding banner pager, all driven by a presenter handed in through setData. The presenter
 * pushes content into showBrandList, which fills the adapter, shows or removes the empty view,
 * shows or hides the banner and tracks the ads on screen. Header tag and sort choices write back
 * into the presenter and clear its ads. Row taps pass through a throttled subject and end in
 * either a video detail screen, gated by network state and a cellular dialog, or a landing URL.
 * Click subscriptions live from onResume to onPause, and banner auto-scroll runs from onResume to
 * onStop, only on the "all" tab.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.DrawableResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.ListType
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.StringResources
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.VideoOrientation
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.BaseFrameLayout
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.base.detail.DetailFrom
import co.vellezo.offerwall.utils.DensityUtils
import co.vellezo.offerwall.utils.Logger
import co.vellezo.offerwall.utils.RewardTypes
import co.vellezo.offerwall.utils.RoundedOutlineProvider
import co.vellezo.offerwall.utils.ViewPagerAnimations

import com.google.android.material.appbar.AppBarLayout
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * The presenter arrives only through setData, so lifecycle callbacks guard it with isInitialized,
 * while adapter code and click handlers read it directly and expect it to be set already.
 */
internal open class DefaultOfwListFragment : OfwListFragment() {
    // view
    private lateinit var appBarLayout: AppBarLayout
    lateinit var mainView: ViewGroup
    lateinit var adListView: RecyclerView

    // presenter
    open lateinit var presenter: AdListView

    // adapter
    var adapter: AdListAdapter? = null

    // error view
    var emptyView: BaseFrameLayout? = null

    // banner
    private var firstBannerLoad = true
    /**
     * Holds the single banner auto-scroll subscription; its size doubles as the "already
     * scrolling" check in startAutoScroll. It is created in onAttach and disposed and nulled in
     * onDestroy.
     */
    private var autoScrollDisposables: CompositeDisposable? = null
    /**
     * Set by scrollToTop and consumed by scrollListener, so the app bar expands only after the
     * smooth scroll to the top has come to rest.
     */
    private var expandAppBarPending = false
    var bannerPager: ViewPager2? = null
    /**
     * Row taps are pushed here instead of being handled directly, so observeAdClicks can throttle
     * them; a tap made while paused has no subscriber and is dropped by the PublishSubject.
     */
    val adClickSubject = PublishSubject.create<Ad>()
    private val tickSubject = PublishSubject.create<Long>()
    /**
     * Holds the click and tick subscriptions made in onResume; onPause clears it, which disposes
     * them but keeps the container usable, so each resume adds exactly one fresh set.
     */
    private val disposables = CompositeDisposable()

    private val trackingRepository: TrackingRepository by lazy { VellezoInternal.instance.trackingRepository }

    // 배너 어댑터
    private val bannerAdapter by lazy {
        // Tapping a banner opens its landing URL marked with the banner source, then records the
        // click with the banner's id, priority and adapter position.
        VellezoOfwBannerAdapter(
            onItemClick = { entity: BannerEntity, position: Int ->
                openLandingUrl(entity.landingUrl, null, DetailFrom.BANNER.from)
                trackBannerClick(entity.id, entity.priority, position)
            }
        )
    }

    // 자동 슬라이드 변수
    private val autoScrollPublishSubject: Observable<Long> by lazy {
        // First emission comes after 3 seconds, then every 3 seconds, delivered on the main thread
        // so the subscriber can move the pager; each subscribe starts its own timer.
        Observable.interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 자동 슬라이드 페이지 변경
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // A drag pauses auto-scroll and settling back to idle resumes it, so the 3-second wait
        // starts over after the user lets go.
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    startAutoScroll()
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    stopAutoScroll()
                }
            }
        }
    }

    /*
     메소드
     */
    val networkState: NetworkState
        get() {
            // Wi-Fi wins when a network has both transports; a missing active network, missing
            // capabilities or any other transport all count as NO_CONNECTION.
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork ?: return NetworkState.NO_CONNECTION
            val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return NetworkState.NO_CONNECTION
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CELLULAR
                else -> NetworkState.NO_CONNECTION
            }
        }

    private fun observeContactsButton() {
        // throttleFirst passes the first tick in each one-second window and drops the rest, so
        // repeated taps trigger at most one browser open or refresh per second.
        val d = tickSubject.throttleFirst(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // With a client id the in-app browser opens; without one a refresh is requested
                // instead.
                if (Vellezo.getClientId() != null) {
                    VellezoInternal.instance.openInAppBrowser()
                } else {
                    Vellezo.requestRefresh()
                }
            }
        disposables.add(d)
    }

    /**
     * One-button message dialog; the submit button gets no listener of its own.
     */
    private fun showErrorDialog(message: String) {
        VellezoDialog.DialogBuilder(context)
            .setMessage(message)
            .setMessageGravity(Gravity.CENTER)
            .setSubmitButton("확인", null)
            .build()
            .show()
    }

    /**
     * Returns early when the presenter or pager is missing, when the tab is not "all", or when a
     * timer is already subscribed, so the calls from onResume and the idle callback never stack
     * timers.
     */
    private fun startAutoScroll() {
        if (!::presenter.isInitialized) {
            return
        }
        if (bannerPager == null) {
            return
        }
        if (presenter.tabSlug != "all") {
            return
        }

        if ((autoScrollDisposables?.size() ?: 0) > 0) {
            return
        }
        val disposable = autoScrollPublishSubject.subscribe {
            bannerPager?.let { pager ->
                val current = pager.currentItem
                // Wraps past the last page: with 5 items, page 4 goes to 0; with a single item
                // next equals current, so nothing animates.
                val next = if (current + 1 >= bannerAdapter.itemCount) 0 else current + 1
                if (current != next) {
                    bannerPager?.let { ViewPagerAnimations.animateToPage(it, next, 500L) }
                }
            }
        }
        autoScrollDisposables?.add(disposable)
    }

    private fun stopAutoScroll() {
        // clear disposes the timer but keeps the container, so the next startAutoScroll sees size
        // 0 and subscribes again.
        autoScrollDisposables?.clear()
    }


    enum class NetworkState {
        WIFI, CELLULAR, NO_CONNECTION
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on each attach, so a fragment attached again after onDestroy gets a fresh
        // container instead of the nulled one.
        autoScrollDisposables = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutResources.vellezo_fragment_ofw_list, container, false)

        // The layout root must be a ViewGroup, since mainView is the place the empty view is later
        // looked up from.
        mainView = view as ViewGroup
        adListView = view.findViewById(IdResources.adListView)

        // smooth scrolling at a custom speed
        adListView.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                val scroller = SpeedScroller(50f, recyclerView.context)
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            }
        }
        // Removed again in onDestroyView.
        adListView.addOnScrollListener(scrollListener)

        adapter = AdListAdapter()
        adListView.adapter = adapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarLayout = view.findViewById<AppBarLayout>(IdResources.app_bar)
        // The banner is optional: when the layout has no banner view, bannerPager stays null and
        // all banner code is skipped.
        bannerPager = view.findViewById(IdResources.banner)
        bannerPager?.let { setupBanner(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::presenter.isInitialized) {
            // The presenter is asked to refresh when the fragment is destroyed, only if it was
            // ever set.
            presenter.refresh()
        }
        // Disposing ends any running timer; nulling makes later safe-call uses of the container do
        // nothing.
        autoScrollDisposables?.dispose()
        autoScrollDisposables = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration made in setupBanner for this view.
        bannerPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        adListView.removeOnScrollListener(scrollListener)
        // Recycles every row, which stops its countdown.
        adListView.adapter = null
    }

    override fun onPause() {
        super.onPause()
        if (::presenter.isInitialized) {
            // Progress is hidden on pause and shown again in onResume.
            presenter.hideProgress()
        }
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // The session is reset on every resume, before the subscriptions are made again.
        VellezoInternal.instance.session.reset()
        if (::presenter.isInitialized) {
            presenter.showProgress()
        }
        observeAdClicks()
        observeContactsButton()
        startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        // Auto-scroll stops at onStop, not onPause, so it keeps running while the fragment is
        // paused but still visible.
        stopAutoScroll()
    }

    override fun setData(data: Any) {
        // Any object that is not an AdListView fails the cast with a ClassCastException.
        presenter = data as AdListView
    }

    override fun getData(): Any = presenter

    // base list
    override fun showBrandList(adList: List<Ad>?, tagList: List<Tag?>?, banners:List<BannerEntity>, brandAssets: BrandBannerEntity?) {
        adapter?.setData(adList, tagList)
        // The check is false when ads is null, so a null list removes the empty view; only an
        // empty list shows it.
        if (adapter?.ads?.isEmpty() == true) showEmptyView() else removeEmptyView()

        // 보이는 상태일때만 추적
        if (userVisibleHint) {
            trackVisibleAds()
        }

        when {
            // Non-empty banners are shown only on the "all" tab; on other tabs the pager is left
            // as it was. An empty banner list hides the pager on every tab.
            banners.isNotEmpty() -> {
                if (presenter.tabSlug == "all") {
                    bannerPager?.let {
                        if (it.visibility == View.GONE) {
                            it.visibility = View.VISIBLE
                        }
                    }

                    bannerAdapter.submitList(banners)

                    // Only the first non-empty submission jumps, without animation, to the
                    // adapter's loop start position; later submissions keep the current page.
                    if (firstBannerLoad) {
                        firstBannerLoad = false
                        bannerPager?.setCurrentItem(bannerAdapter.getLoopStartPosition(), false)
                    }
                }
            }
            else -> {
                bannerPager?.visibility = View.GONE
            }
        }
    }

    open fun onListUpdated() {

    }

    /**
     * Rows are headerCount header rows, then one row per ad, then footerCount footer rows; the
     * defaults of 1 and 0 give one header and no footer.
     */
    open inner class AdListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        open var ads: List<Ad?>? = null
        open var tags: List<Tag?>? = null

        var headerViewType = 0
        val footerViewType = 1
        val itemViewType = 2

        open var headerCount = 1
        open var footerCount = 0

        var headerView: View? = null

        open fun setData(ads: List<Ad?>?, tags: List<Tag?>?) {
            this.ads = ads
            this.tags = tags
            // notifyDataSetChanged rebinds every row, including the header, whose tags and sort
            // choice are rebuilt from the presenter.
            notifyDataSetChanged()
        }

        fun getAd(position: Int): Ad? {
            // Example: with one header row, position 3 maps to ad index 2, and position 0 gives
            // -1, which getOrNull turns into null.
            val adIndex = position - headerCount
            return ads?.getOrNull(adIndex)
        }

        override fun getItemCount(): Int {
            val adSize = ads?.size ?: 0
            // Example: 3 ads with the defaults give 4 rows. With no ads but some tags only the
            // header row is shown, so the tag bar stays reachable; with neither the list is empty.
            if (adSize > 0) {
                return adSize + headerCount + footerCount
            }

            val tagSize = tags?.size ?: 0
            if (tagSize > 0) {
                return headerCount
            }

            return 0
        }

        override fun getItemViewType(position: Int): Int {
            if (position < headerCount) {
                return headerViewType
            }
            // With footerCount 0 this compares against itemCount itself, which no valid position
            // reaches, so no footer type is returned.
            if (position >= itemCount - footerCount) {
                return footerViewType
            }
            return itemViewType
        }

        /**
         * Header holders rebuild their tags and sort choice; item holders bind the ad one row
         * below their position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? HeaderViewHolder)?.bindTags()
            (holder as? ItemViewHolder)?.bind(ads?.getOrNull(position - 1))
        }

        /**
         * Stopping the timer here keeps a recycled row from updating text for an ad it no longer
         * shows.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            (holder as? ItemViewHolder)?.stopCountdown()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == headerViewType) {
                // The header is built from the presenter's current tags and sort type, and the
                // last one created is kept in headerView.
                val headerView = layoutInflater.inflate(LayoutResources.vellezo_ofw_listview_header, viewGroup, false)
                val tagListView = headerView.findViewById<ANTagListView>(IdResources.tagListView)
                val sortSpinner = headerView.findViewById<Spinner>(IdResources.btn_sort)

                // The tag bar is emptied and refilled from presenter.tags, and the tag whose slug
                // equals presenter.title is selected.
                tagListView?.removeAllTabBarItems()

                presenter.tags?.forEach { tag ->
                    val item = ANTagItem(tag.name, tag.slug)

                    if (presenter.title == tag?.slug) {
                        tagListView?.selectedItem = item
                    }

                    tagListView?.addTabBarItem(item)
                }

                // One selection listener is attached for each header view that gets created.
                tagListView?.addOnTagSelectedListener(TagSelectedListener(this@DefaultOfwListFragment))

                // Spinner entries follow the declaration order of Ad.SortType, and the selection
                // index is the sort type's value, so the two must match; SortSelectedListener maps
                // the position back through fromValue.
                val items = Ad.SortType.values().map { it.parsedName }
                val sortAdapter = ArrayAdapter(headerView.context, LayoutResources.vellezo_spinner, items)
                sortAdapter.setDropDownViewResource(LayoutResources.adsion_spinner_dropdown_item)

                sortSpinner?.let { it.adapter = sortAdapter }
                sortSpinner?.setSelection(presenter.getSortType().value)
                sortSpinner?.onItemSelectedListener = SortSelectedListener(this@DefaultOfwListFragment)

                tagListView?.removeAllTabBarItems()
                presenter.tags?.forEach { tag ->
                    val item = ANTagItem(tag.name, tag.slug)

                    if (presenter.title == tag?.slug) {
                        tagListView?.selectedItem = item
                    }

                    tagListView?.addTabBarItem(item)
                }

                sortSpinner?.setSelection(presenter.getSortType().value)

                // Stores the newest header view in the adapter field, not the local.
                this.headerView = headerView

                return HeaderViewHolder(headerView)
            }

            if (viewType == footerViewType) {
                val footerView = LayoutInflater.from(viewGroup.context).inflate(LayoutResources.offerwall_listview_footer, viewGroup, false)
                // The footer text is set once, when the holder is created.
                return DescriptionViewHolder(footerView)
            }

            // Every remaining view type gets an ad row.
            val listView = LayoutInflater.from(viewGroup.context).inflate(LayoutResources.offerwall_list_item, viewGroup, false)
            return ItemViewHolder(listView)
        }

        private inner class SortSelectedListener(private val fragment: DefaultOfwListFragment) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A sort choice is written to the presenter first, then the presenter's ads are
                // cleared.
                fragment.presenter.setSortType(Ad.SortType.fromValue(position))
                fragment.presenter.clearAds()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        private inner class TagSelectedListener(private val fragment: DefaultOfwListFragment) : ANTagListView.OnANTagSelectedListener {
            override fun onTagSelected(item: ANTagItem) {
                // The chosen slug becomes presenter.title, which is also what the header uses to
                // pick the selected tag, then the presenter's ads are cleared.
                fragment.presenter.title = item.slug
                fragment.presenter.clearAds()
            }

            override fun onTagUnselected(item: ANTagItem) {

            }

            override fun onTagReselected(item: ANTagItem) {

            }
        }
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descriptionView: TextView = itemView.findViewById(IdResources.tv_description)

        init {
            descriptionView.text = VellezoInternal.instance.defaultCategory
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagListView = itemView.findViewById<ANTagListView>(IdResources.tagListView)
        val sortSpinner = itemView.findViewById<Spinner>(IdResources.btn_sort)

        fun bindTags() {
            // view is the fragment's view here, so binding is skipped once that view has been
            // destroyed.
            if (view == null) {
                return
            }

            tagListView?.removeAllTabBarItems()

            presenter.tags?.forEach { tag ->
                val item = ANTagItem(tag.name, tag.slug)

                if (presenter.title == tag?.slug) {
                    tagListView?.selectedItem = item
                }

                tagListView?.addTabBarItem(item)
            }

            // The toggle mirrors presenter.isLoaded() on every bind.
            tagListView?.toggleButton?.isChecked = presenter.isLoaded()
            // The spinner is put back on the presenter's sort type on each bind.
            sortSpinner?.setSelection(presenter.getSortType().value)
        }
    }

    open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(IdResources.lbl_title)
        val subtitleView = itemView.findViewById<TextView>(IdResources.lbl_subtitle)
        val actionButton = itemView.findViewById<Button>(IdResources.btn_call_to_action)
        val newMarkView = itemView.findViewById<ImageView>(IdResources.iv_mark_new)
        val iconView = itemView.findViewById<ImageView>(IdResources.image_icon)
        /**
         * At most one timer per holder: startCountdown disposes the old one before starting, and
         * stopCountdown nulls it.
         */
        var nextParticipateTimer: Disposable? = null
        var ad: Ad? = null

        /**
         * Resets text, icon, new mark and timer, so a reused holder shows nothing from its
         * previous ad.
         */
        fun clear() {
            stopCountdown()
            titleView?.text = ""
            subtitleView?.text = ""
            iconView?.setImageResource(android.R.color.transparent)
            hideNewMark()
        }

        fun bind(ad: Ad?) {
            clear()
            // A null ad leaves the row cleared, with no click listener set.
            ad ?: return
            this.ad = ad

            // Taps go through adClickSubject so observeAdClicks can throttle them.
            itemView.setOnClickListener { adClickSubject.onNext(ad) }

            // The title is parsed as HTML, and the new mark follows ad.isNew only when the title
            // view exists.
            titleView?.let {
                it.text = Html.fromHtml(ad.title)
                if (ad.isNew) {
                    showNewMark()
                } else {
                    hideNewMark()
                }
            }

            // When the ad has no subtitle, the subtitle stays empty from clear.
            ad.subtitle?.let {
                subtitleView?.text = Html.fromHtml(it)
            }

            RewardTypes.fromId(ad.rewardTypeId)?.let {
                it.name
            }

            // The button style follows callToActionEnabled, and the label starts bold.
            actionButton?.let {
                it.text = ad.callToAction
                if (!ad.callToActionEnabled) {
                    it.setBackgroundResource(DrawableResources.vellezo_ofw_default_base_button_disable)
                    it.setTextColor(resources.getColor(ColorResources.colorVellezoButtonDisableText))
                } else {
                    it.setBackgroundResource(DrawableResources.vellezo_ofw_default_base_button_enable)
                    it.setTextColor(resources.getColor(ColorResources.colorVellezoButtonEnableText))
                }
                it.setTypeface(it.typeface, Typeface.BOLD)
                // A row counts down for a next-participation time with its placeholder, or else
                // for a delay-completion time with its placeholder; when neither applies the
                // method returns and the button keeps its static bold label.
                if (ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")) {
                    // countdown until the next participation
                } else if (ad.delayCompleteAt == 0L || !ad.callToAction!!.contains("{DELAY_COMPLETE_TIME}")) {
                    return
                }

                // A counting-down button switches to a normal typeface; bindCountdownText then
                // makes only the text before the time bold, and startCountdown refreshes it every
                // second.
                it.setTypeface(it.typeface, Typeface.NORMAL)
                bindCountdownText(ad)
                startCountdown()
            }
        }

        private fun bindCountdownText(ad: Ad) {
            actionButton?.let {
                val callToAction = ad.callToAction ?: ""
                // In list layout, line breaks become spaces so the label reads on one line.
                var adjustedCallToAction = if (VellezoInternal.instance.offerwallState.listType == ListType.List) {
                    callToAction.replace("\n", " ")
                } else {
                    callToAction
                }

                var replacedTime: String? = null
                if (ad.nextParticipateAt != 0L && adjustedCallToAction.contains("{NEXT_PARTICIPATE_TIME}")) {
                    // deleteMs holds whole seconds left against server time, held at 0 so a passed
                    // deadline shows 00:00:00. Example: 3725 seconds gives 1 hour, 2 minutes and 5
                    // seconds, shown as 01:02:05.
                    var deleteMs = (ad.nextParticipateAt - Vellezo.getServerTime()) / 1000
                    if (deleteMs < 0) {
                        deleteMs = 0
                    }
                    val hour = deleteMs / 3600
                    val min = deleteMs % 3600 / 60
                    val sec = deleteMs % 60
                    val time = String.format("%02d:%02d:%02d", hour, min, sec)
                    adjustedCallToAction = adjustedCallToAction.replace("{NEXT_PARTICIPATE_TIME}", time)
                    replacedTime = time
                }

                // Same for the delay placeholder; when both placeholders are present, replacedTime
                // ends up as the delay time and the spans below surround that one.
                if (ad.delayCompleteAt != 0L && adjustedCallToAction.contains("{DELAY_COMPLETE_TIME}")) {
                    var deleteMs = (ad.delayCompleteAt - Vellezo.getServerTime()) / 1000
                    if (deleteMs < 0) {
                        deleteMs = 0
                    }
                    val hour = deleteMs / 3600
                    val min = deleteMs % 3600 / 60
                    val sec = deleteMs % 60
                    val time = String.format("%02d:%02d:%02d", hour, min, sec)
                    adjustedCallToAction = adjustedCallToAction.replace("{DELAY_COMPLETE_TIME}", time)
                    replacedTime = time
                }

                // With no time replaced, the button keeps the text set in bind.
                if (replacedTime != null) {
                    val spanned = SpannableString(adjustedCallToAction)
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val normalSpan = StyleSpan(Typeface.NORMAL)

                    // Text before the time is 14dp bold and the time itself is 12dp normal;
                    // indexOf finds the first occurrence of the time string, and when the time
                    // starts the text, the first range is empty.
                    spanned.setSpan(AbsoluteSizeSpan(14, true), 0, spanned.indexOf(replacedTime), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spanned.setSpan(boldSpan, 0, spanned.indexOf(replacedTime), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spanned.setSpan(AbsoluteSizeSpan(12, true), spanned.indexOf(replacedTime), spanned.indexOf(replacedTime) + replacedTime.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spanned.setSpan(normalSpan, spanned.indexOf(replacedTime), spanned.indexOf(replacedTime) + replacedTime.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    it.text = spanned
                }
            }
        }

        fun hideNewMark() {
            newMarkView ?: return
            newMarkView.visibility = View.GONE
        }

        fun showNewMark() {
            newMarkView ?: return
            newMarkView.visibility = View.VISIBLE
        }

        /**
         * Disposes any earlier timer, then returns if no ad is bound. The first tick comes one
         * second after start, so bind sets the first countdown text itself.
         */
        fun startCountdown() {
            nextParticipateTimer?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            val ad = ad ?: return
            // The interval runs on the computation scheduler, and its ticks are delivered on the
            // main thread, where the button text can be changed.
            nextParticipateTimer = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    // Each tick recomputes from Vellezo.getServerTime() for the ad captured at start.
                    bindCountdownText(ad)
                }
        }

        fun stopCountdown() {
            // Safe to call when no timer is running; afterwards the field is null.
            nextParticipateTimer?.dispose()
            nextParticipateTimer = null
        }
    }

    // base list end
    open fun openLandingUrl(landingUrl: String?, title: String?, from: String? = null) {
        // Without a context nothing happens, not even the session action.
        context?.let { c ->
            VellezoInternal.instance.session.startAction(presenter.tabSlug, presenter.title)
            val landingUri = Uri.parse(landingUrl)
            // IntentRouter gets the first chance to map the URI to an intent; otherwise a plain
            // ACTION_VIEW intent for the URL is used.
            val intent: Intent = IntentRouter.resolve(c, landingUri) ?: Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
            intent.putExtra("title", title)
            intent.putExtra("from", from)
            // A missing handler activity is logged and swallowed, so the tap has no visible
            // effect.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.logInfo("Failed to open detail page")
                e.printStackTrace()
            }
        }
    }

    open fun showEmptyView() {
        // Removing first keeps at most one empty view attached.
        removeEmptyView()
        // The error view class is built by reflection through its single Context constructor, so
        // any class set there needs that constructor and must be a BaseFrameLayout.
        context?.let { ctx ->
            val view = VellezoInternal.instance.errorViewClass
                .getDeclaredConstructor(Context::class.java)
                .newInstance(ctx) as BaseFrameLayout
            emptyView = view

            val backgroundView = mainView.findViewById<ViewGroup>(IdResources.backgroundView)
            backgroundView?.addView(emptyView)
        }
    }

    open fun removeEmptyView() {
        // Detaches the view from whatever parent it was added to, then drops the reference.
        emptyView?.let {
            (it.parent as ViewGroup).removeView(it)
        }
        emptyView = null
    }

    fun trackBannerClick(bannerId: Int, priority: Float, position: Int) {
        val properties = mapOf(
            "banner_id" to bannerId,
            "banner_priority" to priority,
            "banner_position" to position
        )
        // Logged as a "banner_click" event in the "ad_list" context, carrying the three values
        // above.
        trackingRepository.track("ad_list",  "banner_click", properties)
    }

    fun setupBanner(pager: ViewPager2) {
        val context = requireContext()
        val radiusPx = DensityUtils.dpToPx(context, 8) // 8dp

        // Clipping to a rounded outline gives the banner pages 8dp rounded corners.
        pager.clipToOutline = true
        pager.outlineProvider = RoundedOutlineProvider(radiusPx.toFloat())

        pager.adapter = bannerAdapter
        // Registered for each created view and removed in onDestroyView.
        pager.registerOnPageChangeCallback(pageChangeCallback)
    }

    open fun observeAdClicks() {
        val d = adClickSubject.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { ad ->
                val adDetailVideo = ad.adDetailVideo
                // Video ads go through playVideo and its network checks; all other ads open their
                // viewUrl with titleBar as the page title and no source.
                if (adDetailVideo != null) {
                    playVideo(ad.id, adDetailVideo.orientation, from = DetailFrom.AD_LIST.from)
                } else {
                    openLandingUrl(ad.viewUrl, ad.titleBar)
                }
            }
        disposables.add(d)
    }

    fun scrollToTop() {
        // The flag is set before scrolling, so the idle state at the end of this scroll expands
        // the app bar.
        expandAppBarPending = true
        adListView.smoothScrollToPosition(0)
    }

    fun playVideo(id: Int, orientation: VideoOrientation, from: String?) {
        // isEnabled holds the stored preference that the cellular dialog's checkbox sets; once it
        // is true, the video opens directly on any network state, including NO_CONNECTION.
        val isEnabled = PreferenceManager.getBoolean(PreferenceManager.Companion.Field.VIDEO_CELLULAR_DIALOG_DISABLED, false)
        val networkState = networkState
        if (isEnabled || networkState == NetworkState.WIFI) {
            openVideoDetail(id, orientation.name, from)
        } else if (networkState == NetworkState.NO_CONNECTION) {
            val message = getString(StringResources.vellezo_ofw_video_dialog_not_connected)
            showErrorDialog(message)
        } else {
            // On cellular, a confirm dialog appears; confirming opens the video and, with the
            // checkbox ticked, stores the preference so later plays skip the dialog, while cancel
            // does nothing.
            showCellularDialog { isCheckBoxSelected ->
                if (isCheckBoxSelected) {
                    PreferenceManager.setBoolean(PreferenceManager.Companion.Field.VIDEO_CELLULAR_DIALOG_DISABLED, true)
                }
                openVideoDetail(id, orientation.name, from)
            }
        }
    }

    open fun trackVisibleAds() {
        try {
            // Runs only once rows are laid out, so the visible range is meaningful.
            if (adListView.childCount > 0) {
                val firstVisibleItemPosition = (adListView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastVisibleItemPosition = (adListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Each visible position is mapped through getAd, which returns null for header and
                // footer rows, and each ad is handed to presenter.addAd. Any exception, such as a
                // failed layout manager cast, is swallowed.
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val ad = adapter?.getAd(i) ?: continue
                    presenter.addAd(ad)
                }
            }
        } catch (e: Exception) {
            // tracking failures are ignored
        }
    }

    /**
     * Must be set up before onCreateView adds it; as a property initializer it exists from
     * construction.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Tracking is posted to the view's message queue so it runs after the scroll has
                // settled; the app bar expansion requested by scrollToTop is consumed once here.
                recyclerView.post { trackVisibleAds() }
                if (expandAppBarPending) {
                    expandAppBarPending = false
                    appBarLayout.setExpanded(true, true)
                }
            }
        }
    }

    open fun openVideoDetail(index: Int, orientation: String, from: String?) {
        VellezoInternal.instance.session.startAction(presenter.tabSlug, presenter.title)
        // When from is null the source falls back to the ad list.
        val intent = OfwVideoDetailActivity.createIntent(requireContext(), index, from ?: DetailFrom.AD_LIST.from, orientation, null)
        startActivity(intent)
    }

    /**
     * The callback runs only when the user confirms, receiving the checkbox state; cancel has no
     * listener.
     */
    fun showCellularDialog(block: (isCheckBoxSelected: Boolean) -> Unit) {
        VellezoDialog.DialogBuilder(context)
            .setMessage(getString(StringResources.vellezo_ofw_video_dialog_cellular))
            .setMessageGravity(Gravity.CENTER)
            .setCheckBoxText(getString(StringResources.vellezo_ofw_video_dialog_show_disable))
            .setSubmitButton("확인") { d, _ ->
                val dialog = d as VellezoDialog
                block(dialog.isCheckBoxSelected)
            }
            .setCancelButton("취소", null)
            .build()
            .show()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 화면에 보이면 트래킹
        if (isVisibleToUser && isResumed) {
            trackVisibleAds()
        }
    }

    companion object
}
