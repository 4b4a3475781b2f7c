/*
 * Hosts a vertical ViewPager2 of live and VOD pages built from the list that Live11SwipeViewModel
 * publishes. Each new list replaces the adapter's items and ids. Pages are then found again
 * through the fragment tags FragmentStateAdapter gives them, so callers can reach the shown page
 * to load URLs, refresh it or move chat focus. A page-change callback takes focus from the page
 * left and gives it to the page shown. Methods that go through getBinding may only run between
 * onCreateView and onDestroyView, and onDestroyView removes the layout listener that onViewCreated
 * adds.
 */
package com.renvadex.subfragment.live11

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.databinding.FragmentLive11SwipeBinding
import com.renvadex.subfragment.live11.models.Live11SwipeItem
import com.renvadex.subfragment.live11.ui.fragment.Live11Fragment
import com.renvadex.subfragment.live11.ui.fragment.Live11FragmentViews
import com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment
import com.renvadex.subfragment.live11.ui.view.Live11DraggableCollapsingView
import com.renvadex.subfragment.live11.viewModel.Live11SwipeViewModel
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import java.net.URLDecoder
import kotlin.math.absoluteValue

class LiveSwipeFragment : Fragment() {

    private var adapter: SwipePagerAdapter? = null
    private var binding: FragmentLive11SwipeBinding? = null
    /**
     * Turns true in onViewCreated and is not reset in onDestroyView.
     */
    private var viewCreated = false
    /**
     * Built directly on first use, so it belongs to this fragment instance, and the adapter's
     * pages read their URL and color from it.
     */
    private val viewModel by lazy { Live11SwipeViewModel() }
    /**
     * items and itemIds are parallel lists indexed by position, and setItems rebuilds both
     * together so that getItemId and containsItem agree with createFragment.
     */
    private inner class SwipePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val items = mutableListOf<Live11SwipeItem>()
        private var itemIds = mutableListOf<Long>()

        fun setItems(newItems: List<Live11SwipeItem>) {
            items.clear()
            items.addAll(newItems)

            // Stable page ids are derived from the item hash codes
            itemIds.clear()
            // An id already taken by an earlier item moves on to the next free value. The value is
            // widened before abs, so Int.MIN_VALUE gives 2147483648 rather than a negative id, and
            // ids are never negative.
            newItems.forEach { item ->
                var id = item.hashCode().toLong().absoluteValue
                // Example: two items hashing to 5 get ids 5 and 6, and a third item hashing to 6
                // then gets 7.
                while (itemIds.contains(id)) id++
                itemIds.add(id)
            }
        }

        override fun getItemCount(): Int = items.size
        /**
         * Gives -1 for a position past the list; FragmentStateAdapter tags each page fragment "f"
         * plus this id, which getFragmentAtPosition relies on.
         */
        override fun getItemId(position: Int): Long = itemIds.getOrNull(position) ?: -1L
        /**
         * FragmentStateAdapter asks this after a data change to decide which kept fragments still
         * match an item, and it removes fragments whose id is gone.
         */
        override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

        override fun createFragment(position: Int): Fragment {
            // LIVE pages get the view model's resolved URL and background color, VOD pages get the
            // item's raw url as fallback and the same color as accent, and any other type gets a
            // bare Live11VodFragment.
            return when (items[position].broadcastType) {
                "LIVE" -> Live11Fragment().apply {
                    defaultUrl = this@LiveSwipeFragment.viewModel.resolveItemUrl(items[position])
                    backgroundColor = this@LiveSwipeFragment.viewModel.backgroundColor
                }
                "VOD" -> Live11VodFragment().apply {
                    setFallbackUrl(items[position].url)
                    setAccentColor(this@LiveSwipeFragment.viewModel.backgroundColor)
                }
                else -> Live11VodFragment()
            }
        }
    }

    companion object {
        fun newInstance(): LiveSwipeFragment {
            return LiveSwipeFragment()
        }
    }

    fun getSwipeViewModel(): Live11SwipeViewModel {
        return viewModel
    }

    fun getBinding(): FragmentLive11SwipeBinding {
        // Throws NullPointerException before onCreateView or after onDestroyView, while binding is
        // null.
        return binding!!
    }
    fun getCurrentFragment(): Fragment? {
        val safeBinding = binding ?: return null
        val currentPosition = safeBinding.viewPager.currentItem
        return getFragmentAtPosition(currentPosition)
    }

    fun getCurrentLiveFragment(): Live11FragmentViews? {
        val safeBinding = binding ?: return null
        val currentPosition = safeBinding.viewPager.currentItem

        val fragment = getFragmentAtPosition(currentPosition)

        // Also null when there is no view or when the shown page does not implement
        // Live11FragmentViews.
        return if (fragment is Live11FragmentViews) fragment else null
    }

    fun isLiveFragmentVisible(): Boolean {
        return getCurrentFragment()?.let { fragment ->
            fragment is Live11Fragment && fragment.isVisible
        } ?: false
    }

    fun isVodFragmentVisible(): Boolean {
        return getCurrentFragment()?.let { fragment ->
            fragment is Live11VodFragment && fragment.isVisible
        } ?: false
    }

    fun isSwipeInProgress(): Boolean {
        return getSwipeViewModel().hasCurrentUrl
    }

    fun isCoachMarkShowing(): Boolean {
        return getBinding().container.visibility == View.VISIBLE
    }

    fun isViewCreated(): Boolean {
        return viewCreated
    }

    fun loadSwipeUrl(swipeUrl: String?) {
        // A null URL is ignored, and so is any call while the view model already holds a current
        // URL.
        if (swipeUrl == null || getSwipeViewModel().hasCurrentUrl) return
        getSwipeViewModel().loadSwipeContents(swipeUrl)
    }

    fun playBroadcast(isLive: Boolean, url: String?) {
        if (url.isNullOrBlank()) return

        val liveId = getSwipeViewModel().parseId(isLive, url)
        val currentLiveId = getCurrentLiveFragment()?.getVideoUrl()

        // If the parsed id equals the shown page's getVideoUrl, that broadcast is already playing
        // and nothing reloads; two nulls also count as equal.
        if (liveId == currentLiveId) return

        getSwipeViewModel().clearUrl()
        // parseId gets the raw url but the decoded one is published, so "a%2Fb" becomes "a/b"; a
        // malformed percent sequence makes decode throw IllegalArgumentException.
        val decodedUrl = URLDecoder.decode(url, "utf-8")
        getSwipeViewModel().publishSingleItem(isLive, decodedUrl)
    }

    // Passing true disables user swiping of the pager
    fun setSwipeEnabled(enabled: Boolean) {
        getBinding().viewPager.isUserInputEnabled = !enabled
    }

    fun setInteractionLocked(locked: Boolean) {
        // Locking passes true, which turns off pager swiping, and disables the touch control
        // layout; unlocking turns both back on.
        setSwipeEnabled(locked)
        getBinding().touchControlLayout.setTouchEnabled(!locked)
    }

    // True once the view exists, unless its root is laid out with MATCH_PARENT width
    fun isFullWidthLayout(): Boolean {
        if (!viewCreated) return false
        return getRootView()?.layoutParams?.width != -1
    }

    fun refreshCurrentFragment() {
        val currentFragment = getCurrentFragment()
        // Pages of any other type, or no page, are left as they are.
        when (currentFragment) {
            is Live11Fragment -> currentFragment.reloadUrlIfNeeded()
            is Live11VodFragment -> currentFragment.resumeIfReady()
        }
    }

    fun loadUrlInCurrentFragment(url: String?) {
        val currentFragment = getCurrentFragment()
        when (currentFragment) {
            is Live11Fragment -> {
                // The picture-in-picture view collapses before the page takes the new URL; other
                // page types do nothing.
                Live11Manager.collapsePip()
                currentFragment.loadUrl(url)
            }
            is Live11VodFragment -> {
                Live11Manager.collapsePip()
                currentFragment.setBroadcastUrl(url)
            }
        }
    }

    fun getFragmentAtPosition(position: Int): Fragment? {
        val itemId = adapter?.getItemId(position)
        // With no adapter the tag becomes "fnull", which FragmentStateAdapter never gives a page,
        // so the lookup yields null.
        return childFragmentManager.findFragmentByTag("f$itemId")
    }

    fun getCollapsingView(): Live11DraggableCollapsingView? {
        return binding?.scrollingLayout
    }

    fun getRootView(): View? {
        return binding?.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLive11SwipeBinding.inflate(inflater, container, false)
        getBinding().lifecycleOwner = viewLifecycleOwner
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this getBinding throws, and the two Live11Manager calls undo the visibility and
        // layout listener set up for the view.
        this.binding = null
        Live11Manager.setNativePartVisible(true)
        Live11Manager.removeLayoutListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // Observation starts before setupViewPager creates the adapter. LiveData only delivers to
        // an owner that is at least started, and the view lifecycle reaches that after
        // onViewCreated, so the first list finds an adapter.
        observeSwipeItems()
        setupViewPager()
        Live11Manager.addLayoutListener()
    }

    private fun onCoachMarkTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideCoachMark()
        }

        // Returning true consumes every touch on the overlay, so nothing reaches the pager beneath
        // while it shows.
        return true
    }

    private fun onSwipeListChanged(items: List<Live11SwipeItem>) {
        // notifyDataSetChanged rebinds every position, and the stable ids let a page keep its
        // fragment when its id survives the new list.
        adapter?.setItems(items.toList())
        adapter?.notifyDataSetChanged()
    }

    fun hideCoachMark() {
        getBinding().container.visibility = View.GONE
        getBinding().lottieView.visibility = View.GONE
        getBinding().container.setOnTouchListener(null)
    }

    fun getBindingRoot(): View {
        return getBinding().root
    }

    fun showCoachMarkOnce() {
        // The overlay only shows while the flag is unset, and the flag is written true in every
        // case, so the overlay appears at most once per stored preferences.
        if (!SharedPreferencesUtil.getBoolean(context, "LIVE11_COACH_MARK", false)) {
            getBinding().container.visibility = View.VISIBLE
            getBinding().container.setOnTouchListener { view, event -> onCoachMarkTouch(view, event) }
            getBinding().lottieView.visibility = View.VISIBLE
            getBinding().lottieView.playAnimation()
            getBinding().lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // The animation can end after onDestroyView, when getBinding throws, and the
                    // catch logs that instead of crashing.
                    try {
                        hideCoachMark()
                    } catch (e: Exception) {
                        AppLog.logger.logException("Live11SwipeFragment", e)
                    }
                }
            })
        }

        SharedPreferencesUtil.putBoolean(context, "LIVE11_COACH_MARK", true)
    }

    fun observeSwipeItems() {
        getSwipeViewModel().items.observe(viewLifecycleOwner) { items: List<Live11SwipeItem> ->
            onSwipeListChanged(items)
        }
    }

    fun setupViewPager() {
        // Each created view gets a fresh adapter, which replaces any earlier one.
        adapter = SwipePagerAdapter(this)

        // Lives in this call and is shared only with the callback below; -1 means no page has been
        // selected yet.
        var lastPosition = -1
        getBinding().viewPager.apply {
                    // The first child of ViewPager2 is its inner RecyclerView, so this turns off
                    // the over-scroll glow at both ends of the list.
                    getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
                    offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
                    orientation = ViewPager2.ORIENTATION_VERTICAL
                    this.adapter = this@LiveSwipeFragment.adapter

                    showCoachMarkOnce()

                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            try {
                                val currentFragment = getFragmentAtPosition(position)

                                // Example: moving from page 0 to page 2 takes focus from 0 and
                                // then gives it to 2, while the first selection, with lastPosition
                                // -1, only gives focus.
                                if (lastPosition != -1 && lastPosition != position) {
                                    val lastFragment = getFragmentAtPosition(lastPosition)
                                    when (lastFragment) {
                                        is Live11Fragment -> lastFragment.onChatFocus(false)
                                        is Live11VodFragment -> lastFragment.onFocusChanged(false)
                                    }
                                }

                                when (currentFragment) {
                                    is Live11Fragment -> currentFragment.onChatFocus(true)
                                    is Live11VodFragment -> currentFragment.onFocusChanged(true)
                                }

                                // When the same position is selected again, and the live page can
                                // write chat, its chat input takes focus.
                                if (lastPosition == position && currentFragment is Live11Fragment && currentFragment.canWriteChat()) {
                                    currentFragment.requestChatFocus()
                                }

                                lastPosition = position
                            } catch (e: Exception) {
                                // A failing lookup or focus call is logged and goes no further,
                                // and lastPosition then keeps its old value.
                                AppLog.logger.logError("Live11SwipeFragment", e)
                            }
                        }
                    })
                }
    }
}
