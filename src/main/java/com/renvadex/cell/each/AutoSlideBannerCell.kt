/*
 * Builds and binds a banner strip that pages through JSON banners in a looping, auto-sliding
 * ViewPager. createListCell inflates the layout and attaches BannerPageChangeListener once per
 * view. Each later updateListCell call wraps a new BannerPagerAdapter in a LoopPagerAdapter. On
 * every page change, the listener maps the looped position back to a banner index. It then moves
 * the indicator, records an impression, rewrites the pager's accessibility description and, when
 * touch exploration is on, announces it through scheduleAccessibilityAnnounce and
 * announceAccessibility.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiLinebannerPaginationBinding
import com.renvadex.databinding.CellPuiLinebannerPaginationItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

object AutoSlideBannerCell {

    @Suppress("DEPRECATION")
    class BannerPageChangeListener(private val binding: CellPuiLinebannerPaginationBinding) : ViewPager.SimpleOnPageChangeListener() {
        /**
         * The adapter is a LoopPagerAdapter, so the pager position is reduced modulo the real
         * banner count to get the banner index. For example, 3 banners at pager position 7 give
         * index 1. That index drives the indicator, the impression and the spoken text.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val adapter = binding.viewPager.adapter as LoopPagerAdapter?
            val bannerAdapter = adapter!!.realAdapter as BannerPagerAdapter
            val position1 = position % bannerAdapter.count
            binding.indicator.position = position1
            // The impression is recorded against the CellTag that is expected to be set on the
            // cell's root view.
            val tag = binding.root.tag as CellTag
            ClickTracker.trackImpression(tag, position1)

            val viewPager = binding.viewPager
            // A null entry or a missing "title1" yields an empty title, so the description still
            // has its other two parts.
            val title = (bannerAdapter.getItems()[position1] as JSONObject?)?.optString("title1") ?: ""
            // Three description parts: the banner title, a fixed button label, and a string
            // formatted with the total count first and then the 1-based index.
            val m = arrayOf(
                title,
                "버튼",
                String.format("탭 %d 중의 %d", bannerAdapter.count, position1 + 1)
            )
            AccessibilityUtil.setDescriptionParts(viewPager, *m)
            scheduleAccessibilityAnnounce(viewPager)
        }
    }

    @Suppress("DEPRECATION")
    class BannerPagerAdapter(private val context: Context, array: JSONArray) : PagerAdapter() {
        /**
         * Holds at most 20 entries in source order. Array slots that are not JSON objects are kept
         * as null, so they still count as pages.
         */
        private val items: MutableList<JSONObject?>

        init {
            val items = mutableListOf<JSONObject?>()
            // Caps the pages at 20. An array of 25 banners shows only the first 20.
            val limit = if (array.length() > 20) 20 else array.length()
            for (i in 0 until limit) {
                items.add(array.optJSONObject(i))
            }
            this.items = items
            notifyDataSetChanged()
        }

        /**
         * Returns the adapter's own list rather than a copy. The page listener indexes into it
         * with the reduced position.
         */
        fun getItems(): MutableList<JSONObject?> {
            return this.items
        }

        /**
         * Records the click first, then opens "linkUrl1" only when it is non-empty. Any exception
         * is logged instead of propagated.
         */
        private fun onBannerClick(json: JSONObject, v: View) {
            try {
                ClickTracker.trackClick(v)
                val linkUrl = json.optString("linkUrl1", "")
                if (linkUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiLineBanner_Pagination", e)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            try {
                (container as ViewPager).removeView(obj as View)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiLineBanner_Pagination", e)
            }
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Inflates a new page view for each call and reads "imageUrl1" for the image and "title2"
         * as the background colour, defaulting to white. The click handler captures this page's
         * JSON object. Any failure while binding is logged, and the root view is returned either
         * way.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = CellPuiLinebannerPaginationItemBinding.inflate(LayoutInflater.from(context))
            try {
                val item = items[position] as JSONObject
                val img = binding.img
                val rootView = binding.root
                img!!.setImageUrl(item.optString("imageUrl1"))
                img.setDefaultImageResId(DrawableIds.thum_default)
                rootView!!.setBackgroundColor(item.getColorOrDefault("title2", Color.WHITE))
                rootView.setOnClickListener { v: View -> onBannerClick(item, v) }
                container.addView(binding.root)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiLineBanner_Pagination", e)
            }
            return binding.root
        }

        /**
         * instantiateItem returns the page's root view as its key object, so a page matches its
         * key only by identity.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    /**
     * Does nothing unless touch exploration is on. Otherwise it takes the pager out of
     * accessibility, requests accessibility focus on it and, 700 ms later, calls
     * announceAccessibility. That call restores importance and sends the focus event with the
     * description just set.
     */
    public fun scheduleAccessibilityAnnounce(viewPager: AutoSlideViewPager) {
        if(!Mobile11stApplication.touchExplorationEnabled) return
        viewPager.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        viewPager.performAccessibilityAction(
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null
        )
        viewPager.postDelayed({
            announceAccessibility(viewPager)
        }, 700L)
    }

    public fun announceAccessibility(viewPager: AutoSlideViewPager) {
        viewPager.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        viewPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Only inflates the layout and registers the page listener. Banners, looping and the indicator
     * are set in updateListCell, which must run before the pager has content.
     */
    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(
        context: Context,
        json: JSONObject,
        clickListener: CellClickListener?
    ): View {
        val binding = CellPuiLinebannerPaginationBinding.inflate(LayoutInflater.from(context))
        binding.viewPager.addOnPageChangeListener(BannerPageChangeListener(binding))
        return binding.root
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        position: Int
    ) {
        // A missing or empty "list" returns after the margins are applied, so the pager keeps
        // whatever adapter it had before.
        val binding = CellPuiLinebannerPaginationBinding.bind(view)
        PuiUtil.bindLayoutMargins(context, binding.root, json)
        val array = json.optJSONArray("list")
        if (array == null || array.length() <= 0) {
            return
        }
        val adapter = BannerPagerAdapter(context, array)
        val loop = LoopPagerAdapter(adapter)
        // Looping and auto-slide are enabled only for more than one banner with touch exploration
        // off. A single banner, or any banner count while touch exploration is on, gives a static
        // pager.
        val multiple = adapter.count > 1 && !Mobile11stApplication.touchExplorationEnabled
        loop.setLoopEnabled(multiple)
        binding.viewPager.autoScrolling = multiple
        binding.viewPager.setShouldAutoSlide(multiple)
        binding.viewPager.setAdapter(loop)
        binding.indicator.setCount(adapter.count)
    }
}
