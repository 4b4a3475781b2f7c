/*
 * A fragment that pages through offerwall tab fragments in a ViewPager kept in step with a tab
 * bar, with a presenter supplying each page and calling back into the view methods. The presenter
 * is either passed in through setData or created lazily on pause or resume. Between onResume and
 * onPause it receives the subject's events through a throttled subscription. It layers three kinds
 * of overlay on the page: a fading prepare view on rootView, a retry view on the parent of its own
 * view, and a popup bottom sheet shown at most once.
 */
package co.vellezo.offerwall.ui.base.listpager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.ui.PrepareView
import co.vellezo.offerwall.ui.RetryView
import co.vellezo.offerwall.ui.popup.VellezoOfwPopupBottomSheet
import co.vellezo.offerwall.utils.Logger
import co.vellezo.offerwall.utils.RewardTypes
import co.vellezo.offerwall.utils.DialogUtils
import com.braroto.oss.barista.tabs.ANTabBar
import com.braroto.oss.barista.tabs.ANTabBarItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

open class DefaultOfwListPagerFragment: ListPagerFragment() {

    /**
     * Set by setData or built lazily in onPause or onResume; TabPagerAdapter.getItem reads it, so
     * it must exist before the pager asks for pages.
     */
    lateinit var presenter: ListPagerView

    override fun setData(data: Any) {
        presenter = data as ListPagerView
    }

    override fun getData(): Any = presenter
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: TabPagerAdapter
    lateinit var tabBar: ANTabBar
    private var prepareShown = false
    private var retryView: RetryView? = null
    lateinit var rootView: ViewGroup
    private var popupShown = false
    /**
     * Values pushed here are handled only while the fragment is resumed; PublishSubject does not
     * replay, so values pushed while paused are lost.
     */
    val subject = PublishSubject.create<Long>()
    private val disposables = CompositeDisposable()

    /**
     * loadPage uses this as its guard, and onViewCreated copies it into popupShown, so a prepare
     * view already showing at that point blocks later popups.
     */
    open val isPrepareShown: Boolean get() = prepareShown

    /**
     * Shows a dialog with the DNS error message that cannot be cancelled; its submit button is
     * given no listener.
     */
    override fun refreshPages() {
        VellezoDialog.DialogBuilder(requireContext())
                .setMessage(getString(R.string.vellezo_ofw_dns_error_message))
                .setSubmitButton("확인", null)
                .setCancelable(false)
                .build()
                .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.vellezo_fragment_ofw_list_pager, container, false)

        rootView = view as ViewGroup
        viewPager = view.findViewById(R.id.pager)
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        // Keeps the tab bar in step with the pager when the user swipes, and centres the newly
        // selected tab.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tabBar.selectedItem = tabBar.getTabAt(position)
                tabBar.scrollToCenter(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        tabBar = view.findViewById(R.id.tabBar)
        // When a tab is tapped, jumps to the matching page without animation.
        tabBar.addOnTabSelectedListener(object : ANTabBar.OnANTabSelectedListener{
            override fun onTabSelected(item: ANTabBarItem) {
                val index = tabBar.getIndexAt(item)
                viewPager.setCurrentItem(index, false)
            }

            override fun onTabUnselected(item: ANTabBarItem) {

            }

            override fun onTabReselected(item: ANTabBarItem) {

            }
        })
        tabBar.setupWithViewPager(viewPager)
        return view
    }

    override fun onDestroy() {
        // Clears the global callback before the fragment is torn down; the presenter is refreshed
        // only if it was ever set.
        Vellezo.setCallback(null)
        super.onDestroy()
        if(this::presenter.isInitialized)
            presenter.refresh()
    }

    override fun onPause() {
        super.onPause()
        // Creates the presenter if needed so that hideProgress never reads an uninitialized
        // lateinit.
        if(!this::presenter.isInitialized)
            presenter = DefaultOfwListPagerPresenter(VellezoInternal.adRepository, this@DefaultOfwListPagerFragment, requireActivity().applicationContext)
        presenter.hideProgress()
        // clear() rather than dispose() leaves the container reusable, so onResume can subscribe
        // again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // showProgress here pairs with hideProgress in onPause; a fresh subscription is made on
        // every resume.
        if(!this::presenter.isInitialized)
            presenter = DefaultOfwListPagerPresenter(VellezoInternal.adRepository, this@DefaultOfwListPagerFragment, requireActivity().applicationContext)
        presenter.showProgress()
        observeContactsButton()
    }

    /**
     * 연락처 버튼 이벤트를 1초 단위로 제한해 처리
     */
    private fun observeContactsButton() {
        // throttleFirst passes the first event and drops the rest for one second; for example,
        // taps at 0, 0.4 and 1.2 s let only the 0 and 1.2 s taps through. Each tap that passes
        // opens the in-app browser when a client id exists, and otherwise requests a refresh.
        disposables.add(subject
                .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    if (Vellezo.getClientId() != null) {
                        VellezoInternal.openInAppBrowser()
                    } else
                        Vellezo.requestRefresh()
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        popupShown = isPrepareShown
    }

    /**
     * Pages come from the presenter by position, and the page count follows tabs.
     */
    inner class TabPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        var tabs: List<Tab>? = null
            set(value) {
                field = value
                // Tells the pager to query getCount again after the tabs change.
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): Fragment {
            return presenter.getFragment(position)
        }

        override fun getCount(): Int {
            return tabs?.size ?: 0
        }
    }

    override fun updateTabs(tabList: List<Tab>?, tabSlug: String) {
        // Appends one bar item per tab and selects the one whose slug matches; with slugs [a, b,
        // c] and tabSlug "b", index becomes 1, and with no match it stays 0.
        var index = 0
        tabList?.forEachIndexed { i, tab ->
            val item = ANTabBarItem(tab.name, tab.slug)
            if (tab.slug == tabSlug) {
                tabBar.selectedItem = item
                index = i
            }
            tabBar.addTabBarItem(item)
        }
        // Tabs are set before setCurrentItem so the pager already has a nonzero count when the
        // item is selected.
        pagerAdapter.tabs = tabList
        viewPager.setCurrentItem(index, false)
    }

    override fun showPages(adList: List<Ad>) {

    }

    override fun setLoading(loadingVisible: Boolean) {
        // Only records the flag; no view is shown or hidden here.
        prepareShown = loadingVisible
    }

    override fun loadPage(points: Int) {
        // Only one prepare view is added while the flag is set.
        if(isPrepareShown) return
        setLoading(true)
        context?.apply {
            // The view class is configured at runtime and created through its Context constructor;
            // when it hides, the presenter reloads.
            val view = VellezoInternal.offerwallState.prepareViewClass.getDeclaredConstructor(Context::class.java).newInstance(this) as PrepareView
            view.onPrepareViewHide = {
                presenter.reload()
            }
            rootView.addView(view)
            val reward = RewardTypes.getCurrent()
            view.showReward(reward?.name, reward?.unit, points)
            (view as? DefaultPrepareView)?.loadAnimationAsync()
            // Fades in from transparent to opaque over 400 ms after a 50 ms delay.
            view.alpha = 0f
            view.animate()
                    .setInterpolator(AccelerateInterpolator())
                    .alpha(1f)
                    .setStartDelay(50L)
                    .setDuration(400)
        }
    }

    override fun load() {
        // Removes any existing retry view first, so at most one stays attached.
        release()
        context?.apply {
            retryView = VellezoInternal.networkErrorViewClass.getDeclaredConstructor(Context::class.java).newInstance(this) as RetryView
            retryView?.apply {
                setOnRetryListener(object: RetryView.OnRetryListener{
                    override fun onRetry() {
                        Logger.logInfo("retry ")
                        // Retrying only asks the presenter to clear its pages.
                        presenter.clearPages()
                    }
                })
            }
            (view?.parent as ViewGroup).addView(retryView)
        }
    }

    override fun release() {
        // Removes the view from whatever parent it was added to in load.
        retryView?.let { (it.parent as ViewGroup).removeView(it) }
        retryView = null
    }

    override fun setItems(popups: List<PopupEntity>) {
        // Shows at most one popup sheet, skips empty lists and needs the fragment to be attached
        // before it can use childFragmentManager.
        if (popupShown || popups.isEmpty()) return
        if (isAdded.not()) return
        popupShown = true
        DialogUtils.showBottomSheet(VellezoOfwPopupBottomSheet.newInstance(popups),
                childFragmentManager, "vellezoOfwPopupBottomSheet")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Finds the sheet by the tag used in setItems and dismisses it even after state has been
        // saved.
        childFragmentManager.findFragmentByTag("vellezoOfwPopupBottomSheet")?.apply {
            (this as? VellezoOfwPopupBottomSheet)
                    ?.dismissAllowingStateLoss()
        }
    }

}
