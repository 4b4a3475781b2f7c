/*
 * Hosts a vertical ViewPager2 that pages through live and VOD broadcast fragments, plus a one-time
 * coach mark overlay. Items come from the view model's LiveData, which observeItems feeds into
 * SwipeAdapter. That adapter derives ids used both by FragmentStateAdapter and by findFragmentAt
 * to locate the fragment of a page. loadUrl, refreshCurrent and loadBroadcast act on whatever
 * fragment sits at the pager's current item. Live11Manager is told when the view is created or
 * destroyed and when a URL is loaded.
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
import com.renvadex.subfragment.live11.ui.fragment.Live11BaseFragment
import com.renvadex.subfragment.live11.ui.fragment.Live11Fragment
import com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment
import com.renvadex.subfragment.live11.ui.view.Live11DraggableCollapsingView
import com.renvadex.subfragment.live11.viewModel.Live11SwipeViewModel
import java.net.URLDecoder
import kotlin.math.absoluteValue
import com.renvadex.util.Logger
import skt.tmall.mobile.util.PrefUtil

class Live11SwipeFragment : Fragment() {
    companion object {
        fun create(): Live11SwipeFragment {
            return Live11SwipeFragment()
        }
    }

    private var _binding: FragmentLive11SwipeBinding? = null
    /**
     * Throws at !! if read before onCreateView or after onDestroyView; getCurrentFragment and
     * getCurrentContentFragment check _binding instead and return null.
     */
    val binding: FragmentLive11SwipeBinding
        get() = _binding!!
    private val viewModel: Live11SwipeViewModel by lazy { Live11SwipeViewModel() }
    private var adapter: SwipeAdapter? = null
    /**
     * Set in onViewCreated and read by isFullWidth and isViewCreated; nothing here sets it back to
     * false.
     */
    private var viewCreated: Boolean = false

    /**
     * The same flag goes to the pager and to touchControlLayout; the pager stores its negation, so
     * enable = true turns pager swipes off.
     */
    fun setInputEnabled(enable: Boolean) {
        setSwipeEnabled(enable)
        binding.touchControlLayout.setBlocked(enable)
    }

    private fun setSwipeEnabled(enable: Boolean) {
        binding.viewPager.isUserInputEnabled = !enable
    }

    private fun findFragmentAt(position: Int): Fragment? {
        // With no adapter the tag becomes "fnull", and a position past the list gives id -1 and
        // tag "f-1"; neither is expected to match an adapter-created fragment, so the result is
        // null.
        val itemId = adapter?.getItemId(position)
        // FragmentStateAdapter tags its fragments as "f" + item id
        return childFragmentManager.findFragmentByTag("f$itemId")
    }

    fun refreshCurrent() {
        val currentFragment = getCurrentFragment()
        when (currentFragment) {
            is Live11Fragment -> {
                currentFragment.reloadPendingUrl()
            }
            is Live11VodFragment -> {
                currentFragment.reloadPendingUrl()
            }
            else -> {}
        }
    }

    fun getCurrentFragment(): Fragment? {
        val swipeBinding = _binding ?: return null

        return findFragmentAt(swipeBinding.viewPager.currentItem)
    }

    fun getCurrentContentFragment(): Live11BaseFragment? {
        val swipeBinding = _binding ?: return null
        return findFragmentAt(swipeBinding.viewPager.currentItem) as? Live11BaseFragment
    }

    fun loadUrl(url: String?) {
        // Live11Manager.onLoadUrl runs only when the current page is a live or VOD fragment, and
        // before the URL is handed over; live pages take it through loadContentUrl.
        when (val fragment = getCurrentFragment()) {
            is Live11Fragment -> {
                Live11Manager.onLoadUrl()
                fragment.loadContentUrl(url)
            }
            is Live11VodFragment -> {
                Live11Manager.onLoadUrl()
                fragment.loadUrl(url)
            }
            else -> {}
        }
    }

    fun getRootView(): View {
        return binding.root
    }

    fun getDragView(): Live11DraggableCollapsingView {
        return binding.scrollingLayout
    }

    fun isFullWidth(): Boolean {
        // Returns false before onViewCreated has run, then false when the root's width is
        // MATCH_PARENT, and true for any other width or when the root or its layout params are
        // missing.
        if (viewCreated == false)
            return false

        getBindingRoot()?.layoutParams?.let {
            it.width.let { width ->
                if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    return false
                }
            }
        }

        return true
    }

    private inner class SwipeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val items: MutableList<Live11SwipeItem> = ArrayList()
        private var itemIds: MutableList<Long> = ArrayList()

        fun submitItems(newItems: List<Live11SwipeItem>) {
            items.clear()
            items.addAll(newItems)

            itemIds.clear()
            // Ids are the absolute item hash codes widened to Long, so a hash of -42 becomes 42.
            // An id already taken by an earlier item moves on to the next free value, and
            // containsItem decides which saved fragments survive a resubmit.
            newItems.forEach { item ->
                var id = item.hashCode().toLong().absoluteValue
                // For example, two items that both hash to 7 get ids 7 and 8.
                while (itemIds.contains(id)) id++
                itemIds.add(id)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun createFragment(position: Int): Fragment {
            val item = items[position]
            // LIVE pages get a URL resolved by the view model, VOD pages use item.url as is, and
            // any other broadcastType yields a Live11VodFragment with neither URL nor background
            // color set.
            return when (item.broadcastType) {
                "LIVE" -> {
                    Live11Fragment().apply {
                        setDefaultUrl(this@Live11SwipeFragment.viewModel.resolveUrl(item))
                        setColorHex(this@Live11SwipeFragment.viewModel.getBackgroundColor())
                    }
                }
                "VOD" -> {
                    Live11VodFragment().apply {
                        setDefaultUrl(item.url)
                        setBackgroundColor(this@Live11SwipeFragment.viewModel.getBackgroundColor())
                    }
                }
                else -> Live11VodFragment()
            }
        }

        override fun getItemId(position: Int): Long {
            return itemIds.getOrNull(position) ?: -1
        }

        override fun containsItem(itemId: Long): Boolean {
            return itemIds.contains(itemId)
        }
    }

    fun isCoachMarkShowing(): Boolean {
        return binding.container.visibility == View.VISIBLE
    }

    private fun showCoachMark() {
        // The flag is written true after the check on every call, so the overlay appears only
        // while the preference is still false.
        if (!PrefUtil.getBoolean(context, "LIVE11_COACH_MARK", false)) {
            binding.container.also {
                it.visibility = View.VISIBLE
                // Returning true consumes every touch on the container while it is shown, so the
                // pages beneath get none; the first ACTION_DOWN dismisses it.
                it.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN)
                        hideCoachMark()
                    true
                }
            }
            binding.lottieView.also {
                it.visibility = View.VISIBLE
                it.playAnimation()
                it.addAnimatorListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The animation can end after the view is gone, when binding throws; the
                        // exception is logged rather than escaping the listener.
                        try {
                            hideCoachMark()
                        } catch (ex: Exception) {
                            Logger.logException("Live11SwipeFragment", ex)
                        }
                    }
                })
            }
        }
        PrefUtil.setBoolean(context, "LIVE11_COACH_MARK", true)
    }

    fun hideCoachMark() {
        binding.container.also {
            it.visibility = View.GONE
        }
        binding.lottieView.also {
            it.visibility = View.GONE
        }
        binding.container.also {
            it.setOnTouchListener(null)
        }
    }

    fun isLiveFragmentVisible(): Boolean {
        // False when there is no binding, no fragment for the current item, or a fragment of
        // another type.
        return (getCurrentFragment() as? Live11Fragment)?.isVisible ?: false
    }

    fun isVodFragmentVisible(): Boolean {
        return (getCurrentFragment() as? Live11VodFragment)?.isVisible ?: false
    }

    /**
     * The same check gates prepareSwipeUrl, so swipe contents are not loaded while the view model
     * holds a broadcast number.
     */
    fun isSwipeBusy() = viewModel.hasBroadcastNo()


    private fun getBindingRoot(): View? {
        return _binding?.root
    }

    fun isViewCreated(): Boolean {
        return viewCreated
    }

    fun prepareSwipeUrl(swipeUrl: String?) {
        if (swipeUrl == null) return
        if (viewModel.hasBroadcastNo()) return

        viewModel.loadSwipeContents(swipeUrl)
    }

    fun loadBroadcast(isLiveBroadcast: Boolean, broadcastUrl: String?) {
        if (broadcastUrl == null || broadcastUrl.isBlank()) return

        // The number is taken from the still-encoded URL, while the published item gets the
        // decoded one.
        val incomingBroadcastNo = viewModel.extractBroadcastNo(isLiveBroadcast, broadcastUrl)

        val currentBroadcastNo = getCurrentContentFragment()?.getBroadcastNo()

        // A matching number means the visible page already shows this broadcast, so nothing is
        // reloaded.
        if (incomingBroadcastNo==currentBroadcastNo) return

        viewModel.clearBroadcastNo()

        // URLDecoder turns %XX sequences into UTF-8 characters and '+' into spaces, e.g. "a%2Fb+c"
        // becomes "a/b c".
        val decodedUrl = URLDecoder.decode(broadcastUrl, "utf-8")
        viewModel.publishSingleItem(isLiveBroadcast, decodedUrl)
    }



    private fun observeItems() {
        // LiveData delivers only once the view lifecycle is started, after setupPager has assigned
        // adapter in onViewCreated; a null value throws at !!, and toList hands the adapter a
        // copy.
        viewModel.getItems().observe(viewLifecycleOwner) {
            adapter?.submitItems(it!!.toList())
            // A full refresh makes FragmentStateAdapter re-ask getItemId and containsItem and drop
            // fragments whose ids are gone.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupPager() {
        adapter = SwipeAdapter(this)

        // Captured by the callback below as the last selected page; -1 means none yet.
        var preSelPageIndex = -1
        binding.viewPager.also {
            // ViewPager2's first child is its internal RecyclerView, where the overscroll effect
            // is drawn.
            it.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            it.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            it.orientation = ViewPager2.ORIENTATION_VERTICAL
            it.adapter = adapter
            showCoachMark()

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    try {
                        val currentFragment = findFragmentAt(position)

                        // Example: moving from page 0 to page 1 unfocuses the fragment at 0,
                        // focuses the one at 1, then stores 1; the first selection only focuses.
                        if (preSelPageIndex != -1 && preSelPageIndex != position) {
                            val preFragment = findFragmentAt(preSelPageIndex)
                            when (preFragment) {
                                is Live11Fragment -> preFragment.onChatFocusChanged(false)
                                is Live11VodFragment -> preFragment.onFocusChanged(false)
                            }
                        }

                        when (currentFragment) {
                            is Live11Fragment -> currentFragment.onChatFocusChanged(true)
                            is Live11VodFragment -> currentFragment.onFocusChanged(true)
                        }

                        // Only a repeated selection of the same page, with chat allowed, moves
                        // focus to the chat input.
                        if (preSelPageIndex == position && currentFragment is Live11Fragment && currentFragment.canSendChat()) {
                            currentFragment.focusChatInput()
                        }

                        preSelPageIndex = position
                    } catch (ex: Exception) {
                        Logger.logError("Live11SwipeFragment", ex)
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLive11SwipeBinding.inflate(inflater, container, false).apply {
            this.setLifecycleOwner(viewLifecycleOwner)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // From here until the next onCreateView, binding throws.
        _binding = null
        Live11Manager.onSwipeViewDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewCreated = true
        observeItems()
        setupPager()
        Live11Manager.onSwipeViewCreated()
    }
}
