/*
 * Builds and binds a search-result cell that pages through review items in a ViewPager with up to
 * five indicator dots, a title and an optional "see more" link. createListCell inflates the layout
 * and wires the see-more click. updateListCell then fills the title and link from the item JSON
 * and builds a ReviewPagerAdapter over the "items" array. It wraps that adapter in a looping
 * LoopPagerAdapter when there is more than one item, restores the page saved as "selectedPos" in
 * the view's CellCreator.CellTag, and logs impressions. Each page's profile, contents and product
 * clicks write PL1 and a one-based PL2 into the item's tracking JSON, report the click and open an
 * app link. DotPageChangeListener keeps the dots, the saved page and impression logging in step as
 * pages change.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.global.util.ScreenInfo
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.DiscountUtil
import com.renvadex.util.TextStyler
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.pager.LoopPagerAdapter
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * Search result cell showing a paged list of review magazine items with a dot indicator.
 */
abstract class SearchReviewMagazineCatalogCell {

    companion object {
        val logTag : String = "CellSearchReviewMagazineCatalog"
        /**
         * Besides naming the dot views, its size caps how many pages ReviewPagerAdapter exposes,
         * so items after the fifth are never shown.
         */
        val dotIds : IntArray = intArrayOf(
                ViewIds.dot01,
                ViewIds.dot02,
                ViewIds.dot03,
                ViewIds.dot04,
                ViewIds.dot05
        )

        /**
         * Inflates with a null parent, which is why the lint warning is suppressed; item and
         * listener are not read here, since all data binding happens in updateListCell.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_review_magazine_catalog, null, false)
            val seeMoreLayout = view.findViewById<ConstraintLayout>(ViewIds.see_more_layout)
            // Passes the root cell view rather than the clicked view, because trackMoreClick reads
            // its data from that view's CellTag at click time.
            seeMoreLayout?.setOnClickListener { clickedView: View -> trackMoreClick(view, clickedView) }
            return view
        }

        /**
         * Expects view.tag to be a CellCreator.CellTag; a failed cast or any other exception is
         * logged quietly, which can leave the cell partly bound. position is not used.
         */
        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                val textView = view.findViewById<TextView>(ViewIds.title_text)
                textView?.let {
                    val title = item.optString("title")
                    // A missing or blank title hides the view so it takes no space.
                    if (!title.isNullOrBlank()) {
                        it.text = title
                        it.visibility = View.VISIBLE
                    } else{
                        it.visibility =  View.GONE
                    }
                }

                // see more
                val seeMoreLayout = view.findViewById<ConstraintLayout>(ViewIds.see_more_layout)
                seeMoreLayout?.let {
                    val more = item.optJSONObject("more")
                    // Without a "more" object the whole see-more area is hidden, so the click
                    // wired in createListCell cannot fire.
                    if(more == null){
                        it.visibility = View.GONE
                    }else{
                        val seeMoreView = view.findViewById<TextView>(ViewIds.see_more_text)
                        CellBinder.helpers.bindHighlightTitle(seeMoreView, more)
                        it.visibility = View.VISIBLE
                    }
                }

                // A missing or empty "items" array leaves the pager, adapter and dots exactly as a
                // previous binding left them.
                item.optJSONArray("items")?.let {jArr: JSONArray ->
                    if(jArr.length() > 0) {
                        val adapter = ReviewPagerAdapter(context, jArr)
                        val tag = view.tag as CellCreator.CellTag

                        val pager = view.findViewById<ViewPager>(ViewIds.viewPager)
                        // With two or more items the pager loops, so the page-change listener
                        // folds pager positions back with modulo adapter.count.
                        if (jArr.length() > 1) {
                            // dot pager
                            val loopAdapter = LoopPagerAdapter(adapter)
                            loopAdapter.setLoopEnabled(true)
                            pager.adapter = loopAdapter
                            // setOnPageChangeListener replaces any earlier listener, so rebinding
                            // a reused view does not stack duplicate listeners or duplicate
                            // impressions.
                            pager.setOnPageChangeListener(
                                    DotPageChangeListener(adapter, view, tag, jArr)
                            )
                        } else {
                            pager.adapter = adapter
                        }

                        // The height is fixed before restoring the page, because a ViewPager does
                        // not size itself to its pages.
                        sizePager(context, pager)
                        // optInt yields 0 when "selectedPos" is absent, so a cell bound for the
                        // first time opens on the first page.
                        pager.currentItem = tag.data.optInt("selectedPos")

                        // The dot count comes from adapter.count, not the array length: seven
                        // items give five dots.
                        updateDots(view, tag.data.optInt("selectedPos"), adapter.count)

                        // impression; a restored page other than the first is logged by the
                        // page-change listener when the pager selects it.
                        if (tag.data.optInt("selectedPos") == 0) logImpressions(jArr, 0)
                    }
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Mutates the item's own profileInfo JSON, adding PL1 from the item and PL2 as position +
         * 1. Unlike the other handlers, it reports the click even without a link. In that case,
         * instead of navigating, it hands the tooltip layer to FadeOutHelper with a 2000 ms delay
         * and a 200 ms duration, and ViewHideAnimListener sets the layer GONE at the end. A
         * missing profileInfo makes optString throw, and the exception is only logged.
         */
        private fun trackProfileClick(item: JSONObject, position: Int, cellView: View, tooltipLayer: View, view: View) {
            try {
                val logData = item.optJSONObject("profileInfo")
                val linkUrl = logData.optString("linkUrl")

                logData.put("PL1", item.optInt("PL1"))
                logData.put("PL2", position + 1)
                ClickTracker.trackClick(view, TrackingLog(logData))

                if (!linkUrl.isNullOrBlank()) {
                    val componentManager = HbComponentManager.getInstance()
                    componentManager.openAppLink(linkUrl)
                } else {
                    val fadeHelper = FadeOutHelper.Builder()
                            .setStartDelay(2000)
                            .setDuration(200)
                            .setListener(ViewHideAnimListener(tooltipLayer))
                            .build()
                    fadeHelper.toggleFade(cellView.context, tooltipLayer)
                }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        /**
         * Does nothing at all without a linkUrl. With a review image it opens the link as is.
         * Without one, it opens the link only when the page's more_layout is visible, appending
         * the review number. cellView must be the page view so that more_layout can be found.
         */
        private fun trackContentsClick(item: JSONObject, position: Int, cellView: View, view: View) {
            try {
                val logData = item.optJSONObject("contentsInfo")
                val linkUrl = logData.optString("linkUrl")

                if (!linkUrl.isNullOrBlank()) {
                    logData.put("PL1", item.optInt("PL1"))
                    logData.put("PL2", position + 1)
                    ClickTracker.trackClick(view, TrackingLog(logData))

                    val imageUrl = item.optString("imageUrl")
                    if (!imageUrl.isNullOrBlank()) {
                        val componentManager = HbComponentManager.getInstance()
                        componentManager.openAppLink(linkUrl)
                    } else {
                        val moreLayout = cellView.findViewById<View>(ViewIds.more_layout)
                        if (moreLayout != null && moreLayout.visibility == View.VISIBLE) {
                            val componentManager = HbComponentManager.getInstance()
                            val reviewNo = logData.optString("reviewNo", "")
                            componentManager.openAppLink(appendReviewNo(linkUrl, reviewNo))
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        /**
         * A blank reviewNo (optString's "" default when absent) returns the link unchanged;
         * otherwise it always joins with '&', e.g. "x?a=1" with "42" gives "x?a=1&reviewNo=42".
         */
        private fun appendReviewNo(linkUrl: String, reviewNo: String): String {
            return if (!reviewNo.isNullOrBlank()) { "$linkUrl&reviewNo=$reviewNo" } else linkUrl
        }

        /**
         * Tracks and navigates only when productInfo has a linkUrl; position becomes the one-based
         * PL2.
         */
        private fun trackProductClick(item: JSONObject, position: Int, view: View) {
            try {
                val logData = item.optJSONObject("productInfo")
                val linkUrl = logData.optString("linkUrl")

                if (!linkUrl.isNullOrBlank()) {
                    logData.put("PL1", item.optInt("PL1"))
                    logData.put("PL2", position + 1)
                    ClickTracker.trackClick(view, TrackingLog(logData))

                    val componentManager = HbComponentManager.getInstance()
                    componentManager.openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        /**
         * PL1 and PL2 come from the list-level tag data rather than a page position. They are
         * written into the "more" object before the link check, so the JSON changes even when no
         * link opens.
         */
        private fun trackMoreClick(cellView: View, view: View) {
            try {
                val tag = cellView.tag as CellCreator.CellTag
                val moreObj = tag.data.optJSONObject("more")
                val linkUrl = moreObj.optString("linkUrl")

                moreObj.put("PL1", tag.data.optInt("PL1"))
                moreObj.put("PL2", tag.data.optInt("PL2"))

                if (!linkUrl.isNullOrBlank()) {
                    ClickTracker.trackClick(view, TrackingLog(moreObj))

                    val componentManager = HbComponentManager.getInstance()
                    componentManager.openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        /**
         * Zero or one page hides the whole indicator. Otherwise the first size dots are shown and
         * only the one at index is "on". For example, size 3 and index 1 give off, on, off, with
         * dot04 and dot05 gone.
         */
        private fun updateDots(view: View, index: Int, size: Int) {
            if (size <= 1) {
                view.findViewById<View>(ViewIds.dot_container).visibility = View.GONE
                return
            }

            view.findViewById<View>(ViewIds.dot_container).visibility = View.VISIBLE
            for (i in dotIds.indices) {
                if (i >= size || size <= 1) {
                    view.findViewById<View>(dotIds[i]).visibility = View.GONE
                } else {
                    val imageView = view.findViewById<ImageView>(dotIds[i])
                    val image = if (index == i) DrawableIds.page_on else DrawableIds.page_off
                    imageView.setImageResource(image)
                    imageView.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Inflates a throwaway page layout and measures it with both specs 0, which is UNSPECIFIED
         * mode, so the pager height equals the page's natural height from layout defaults, without
         * bound data.
         */
        private fun sizePager(context: Context, pager: ViewPager) {
            val itemLayout = LayoutInflater.from(context).inflate(LayoutIds.cell_search_review_magazine_item, null)
            itemLayout.measure(0, 0)

            val height = itemLayout.measuredHeight
            pager.layoutParams.height = height
            pager.requestLayout()
        }

        /**
         * Logs one impression each for "contentsInfo" and "productInfo" of the page item, named
         * "impression.<area>.<label>" from the nested logData. Each type has its own try, so a
         * missing one is logged without blocking the other. A position with no item makes
         * item.optInt throw to the caller's catch.
         */
        private fun logImpressions(items: JSONArray, position: Int) {
            val item = items.optJSONObject(position)
            val logTypes = arrayOf("contentsInfo", "productInfo")
            val PL1 = item.optInt("PL1")

            val logDataList = logTypes.map { item.optJSONObject(it) }

            for (logData in logDataList) {
                try {
                    logData.put("PL1", PL1)
                    logData.put("PL2", position + 1)
                    val logObj = logData.optJSONObject("logData")
                    val area = logObj.optString("area")
                    val label = logObj.optString("label")
                    Log20Tracker.trackCellSimple(TrackingLog("impression.$area.$label", logData))
                } catch (e: Exception) {
                    AppLog.logException(logTag, e)
                }
            }
        }

        /**
         * Each section is bound only when its JSON object exists, and contentsInfo goes through
         * bindImage. A single try means an exception in one section skips the sections after it.
         */
        fun bindItem(item: JSONObject, view: View, position: Int) {
            try {
                item.optJSONObject("profileInfo")?.let { bindProfile(view, it) }
                item.optJSONObject("productInfo")?.let { bindProduct(view, it, position) }
                item.optJSONObject("contentsInfo")?.let { bindImage(view, it) }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        /**
         * Builds the tooltip from two colored spans, then attaches handlers that capture this
         * page's item and position.
         */
        private fun bindClickListeners(item: JSONObject, view: View, position: Int) {
            val tooltipLayer = view.findViewById<View>(ViewIds.tooltip_layer)
            val tooltipText = view.findViewById<TextView>(ViewIds.tooltip_title)
            tooltipText?.let {
                val sb1 = TextStyler.applyStyles("비공개", "#0b83e6")
                val sb2 = TextStyler.applyStyles(" 리뷰어 입니다.", "#111111")
                it.text = TextUtils.concat(sb1, sb2)
            }

            view.findViewById<View>(ViewIds.profile_layout)?.let {
                // it is profile_layout, passed as cellView only so the fade helper has a context.
                it.setOnClickListener { view: View -> trackProfileClick(item, position, it, tooltipLayer, view) }
            }
            view.findViewById<ConstraintLayout>(ViewIds.image_text_review_layout)?.let {
                // Passes the page view, not the clicked layout, so trackContentsClick can look up
                // more_layout on the page.
                it.setOnClickListener { clickedView: View -> trackContentsClick(item, position, view, clickedView) }
            }
            view.findViewById<View>(ViewIds.product_layout)?.let {
                it.setOnClickListener { view: View -> trackProductClick(item, position, view) }
            }
        }

        /**
         * item is the profileInfo object here, not the whole page item.
         */
        private fun bindProfile(view: View, item: JSONObject) {
            val nickText = view.findViewById<TextView>(ViewIds.user_id)
            nickText?.let {
                var nickname = item.optString("nckNm")
                if (nickname.isNullOrBlank()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = nickname
                }
            }

            val profileView = view.findViewById<GlideBorderImageView>(ViewIds.user_img)
            // A blank URL sets the default resource but leaves visibility as the layout set it.
            profileView?.let {
                val imageUrl = item.optString("imageUrl")
                if (imageUrl.isNullOrBlank()) {
                    it.setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                } else {
                    it.visibility = View.VISIBLE
                    it.setImageUrl(imageUrl)
                }
            }

            view.findViewById<View>(ViewIds.profile_layout)?.let {
                val logData = item.optJSONObject("logData")
                // Attaches a tracker built from the profile's logData and stores the profile JSON
                // as the view's tag.
                TrackingData.factory.newTracker(item, logData).attachTo(it)
                it.tag = item
            }

            val reviewDateText = view.findViewById<TextView>(ViewIds.review_date_text)
            reviewDateText?.let {
                val date = item.optString("registerDate")
                if (date.isNullOrBlank()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = date
                }
            }

            val startLayout = view.findViewById<LinearLayout>(ViewIds.star_layout)
            startLayout?.let {
                // A missing score is rated as 0.
                val rate = item.optDouble("satisfactionScore", 0.toDouble())
                DiscountUtil.setStarRating(startLayout, rate)
            }
        }

        /**
         * item is productInfo; position is not used.
         */
        private fun bindProduct(view: View, item: JSONObject, position: Int) {
            val product_title = view.findViewById<TextView>(ViewIds.product_title)
            product_title?.let {
                val name = item.optString("prdNm")
                if (name.isNullOrBlank()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = name
                }
            }

            val optNm = view.findViewById<TextView>(ViewIds.product_option)
            optNm?.let {
                val option = item.optString("optNm")
                if (option.isNullOrBlank()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = option
                }
            }

            val imageView = view.findViewById<GlideSoldOutAdultImageView>(ViewIds.product_img)
            imageView?.let {
                val imageUrl = item.optString("imageUrl")
                if (imageUrl.isNullOrBlank()) {
                    imageView.visibility = View.GONE
                } else {
                    imageView.visibility = View.VISIBLE
                    imageView.bindData(imageUrl, item)
                }
            }
        }

        /**
         * Limits the review text to the screen width minus 34 dp, and reserves another 108 dp when
         * the contents JSON has an "imageUrl" key, even a blank one. At 1080 px and 3 px per dp:
         * 1080 − 102 = 978 px, or 978 − 324 = 654 px with an image.
         */
        private fun bindContent(view: View, item: JSONObject) {
            val textView = view.findViewById<TextView>(ViewIds.review_content)
            textView?.let {
                val subject = item.optString("subject")
                if (subject.isNullOrBlank()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = subject
                }
            }

            val maxWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(34)
            val maxContentWidth = if (item.has("imageUrl")) (maxWidth - PuiUtil.dpToPx(108)) else maxWidth
            DisplayUtil.wrapTextLines(textView, maxContentWidth)
        }

        /**
         * Must run after bindContent, since lines are counted from the displayed text's newlines.
         * Five newlines mean six lines, which shows "more". A missing text view gives the string
         * "null", counted as one line.
         */
        private fun updateMoreVisibility(view: View, moreVisibility: Boolean) {
            // Hide "more" when no extra image count is shown and the review
            // has five lines or fewer.
            val moreLayout = view.findViewById<View>(ViewIds.more_layout)
            if (moreLayout != null) {
                val textView = view.findViewById<TextView>(ViewIds.review_content)
                val text = textView?.text.toString()

                val lineCnt = text.filter { it == '\n' }.length + 1
                val visibility = if (moreVisibility || (lineCnt > 5)) View.VISIBLE else View.GONE
                moreLayout.visibility = visibility
            }
        }

        /**
         * Binds the text first so updateMoreVisibility sees the wrapped content. Then it shows the
         * review image and the "+N" extra-image count when there is one, and settles the "more"
         * area last.
         */
        private fun bindImage(view: View, item: JSONObject) {
            bindContent(view, item)

            val imageUrl = item.optString("imageUrl")
            var moreVisibility = false
            if(!imageUrl.isNullOrBlank()) {
                val imageView = view.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)
                imageView?.let {
                    it.visibility = View.VISIBLE
                    it.bindData(imageUrl, item)
                }

                val imageCount = item.optInt("moreImageCount", 0)
                // An adult product hides the count unless the lock screen instance reports
                // isTmallStatic.
                val isAdult = "Y".equals(item.optString("adultProduct")) && !(LockScreenInstance.getInstance().isTmallStatic)
                if (imageCount > 0 && !isAdult) {
                    view.findViewById<View>(ViewIds.more_layout)?.visibility = View.VISIBLE

                    val countText = view.findViewById<TextView>(ViewIds.review_img_count_text)
                    countText?.let {
                        // A count of 3 is shown as "+3".
                        it.text = String.format("+%d", imageCount)
                        it.visibility = View.VISIBLE
                        // Set only when the count text view exists, so without it "more" depends
                        // on the line count alone.
                        moreVisibility = true
                    }
                } else {
                    view.findViewById<TextView>(ViewIds.review_img_count_text)?.visibility = View.GONE
                }
            } else {
                view.findViewById<TextView>(ViewIds.review_img_count_text)?.visibility = View.GONE
                view.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)?.visibility = View.GONE
            }

            updateMoreVisibility(view, moreVisibility)
        }
    }

    /**
     * Inflates a new page for each position with no view reuse; the page count is capped at
     * dotIds.size.
     */
    class ReviewPagerAdapter(private val context: Context, private val items: JSONArray) : PagerAdapter() {

        override fun getCount() : Int {
            return if(items.length() > dotIds.size) dotIds.size else items.length()
        }

        /**
         * The page view is added to the container only when an item exists and binding succeeds;
         * bindItem catches its own errors, but a throw from bindClickListeners skips addView.
         */
        override fun instantiateItem(container: ViewGroup, position: Int) : Any {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_review_magazine_item, null)
            try {
                val item = items.optJSONObject(position)
                if (item != null) {
                    bindItem(item, view, position)
                    bindClickListeners(item, view, position)
                    container.addView(view)
                }
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
            return view
        }

        /**
         * Each page's key object is its view, which is the object instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any) : Boolean {
            return view === `object`
        }

        /**
         * Casts the container to ViewPager and removes the page view; a failed cast is only
         * logged.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            try {
                val pager = container as ViewPager
                pager.removeView(`object` as View)
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }
    }

    private class DotPageChangeListener(private val adapter: PagerAdapter, private val view: View, private val tag: CellCreator.CellTag, private val array: JSONArray) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(pos: Int) {
            try {
                // Loop positions go past the count, so they are folded back: position 7 with 5
                // pages gives page 2.
                val position = pos % adapter.count
                updateDots(view, position, adapter.count)

                // Saves the page in the shared tag data so the next updateListCell restores it. An
                // impression is logged on every selection, including revisits.
                tag.data.put("selectedPos", position)
                logImpressions(array, position)
            } catch (e: Exception) {
                AppLog.logException(logTag, e)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    /**
     * Hides the tooltip layer once its fade finishes; the start and repeat callbacks do nothing.
     */
    private class ViewHideAnimListener(private val view: View) : FadeOutHelper.FadeListener {
        override fun onAnimationEnd() {
            view.visibility = View.GONE
        }

        override fun onAnimationStart() {}

        override fun onAnimationRepeat2() {}
    }
}
