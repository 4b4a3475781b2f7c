/*
 * Renders a notice block as a paged list: a header with a title and an optional "more" link, a
 * ViewPager that shows the items three rows per page, and dot indicators for the current page.
 * createListCell inflates the shell once, and updateListCell runs on each bind. updateListCell
 * parses the JSON "items", computes the page count, writes it back into the JSON as "dotCount",
 * binds the header and dots, then installs the pager adapter and a page-change listener. The
 * adapter builds each page on demand through bindItemView, which stores each row's JSON in a
 * CellTag so the click handlers can open its link and attach tracking data. The page listener
 * redraws the dots from the "dotCount" it reads off the item view's tag.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.pager.InfiniteViewPager
import com.renvadex.view.pager.LoopPagerAdapter

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

abstract class PuiContentsScrollNoticeCell {

    companion object {

        // The page-change listener last added to each pager, so a rebind can remove it.
        private val pageChangeListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        /**
         * One parsed row: title1 goes to the row's type text, title2 to its title text, and
         * cellData keeps the whole source object for clicks and tracking.
         */
        class NoticeItem {
            var title1: String = ""
            var title2: String = ""
            var cellData: JSONObject? = null
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View{
            // Inflated with no parent and without attaching, so the list that hosts the cell
            // supplies its layout params.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_scroll_notice, null, false)
            DisplayUtil.applyDefaultFontToAll(view.findViewById<TextView>(ViewIds.noticeTitle))
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, itemView: View, position: Int){

            try {
                PuiUtil.bindLayoutMargins(context, itemView, json)
                val viewPager = itemView.findViewById<InfiniteViewPager>(ViewIds.viewPager)
                val indicatorGroup = itemView.findViewById<View>(ViewIds.indicatorGroup)
                val items = parseItems(context, json.optJSONArray("items"))

                // The list is empty when "items" is missing or every entry failed to parse, and
                // then the whole cell is hidden.
                if(items.isEmpty()){
                    itemView.visibility = View.GONE
                } else {
                    // three items per page
                    val shouldLoop = items.size > 3
                    // Ceiling division by three. For example, 7 items give 2 + 1 = 3 pages, 6 give
                    // 2, and 3 give 1 page with shouldLoop false, so the dots are hidden.
                    val pageCount = (items.size / 3) + if(items.size % 3 > 0) 1 else 0
                    // Written into the caller's JSON so bindHeader, and later the page listener
                    // via the tag data, can read the dot count. It must happen before bindHeader
                    // runs.
                    json.put("dotCount", pageCount)
                    indicatorGroup.visibility = if(shouldLoop) View.VISIBLE else View.GONE

                    bindHeader(context, itemView, json)
                    setupPager(context, itemView, viewPager, items, pageCount, shouldLoop)
                }
            } catch (e: Exception){
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
                itemView.visibility = View.GONE
                return
            }

            try{
                // Replaces the openMoreLink listener that bindHeader set moments earlier, so the
                // "more" button tracks the click before it opens the link.
                itemView.findViewById<View>(ViewIds.moreContainer).setOnClickListener { view -> onMoreClick(itemView, view) }

                val trackingData = TrackingData.creator.fromJson(json, json.optJSONObject("logData"))
                trackingData.attachTo(itemView)
            }catch (e: Exception) {
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
                itemView.visibility = View.GONE
            }
        }

        private fun parseItems(context: Context,  jsonArray: JSONArray?) : ArrayList<NoticeItem>{
            val items = ArrayList<NoticeItem>()
            if (jsonArray != null) {
                try {
                    // With touch exploration on, at most 3 items are kept, which gives a single
                    // page that does not loop.
                    val maxCount = if(Mobile11stApplication.isTouchExplorationEnabled) minOf(3, jsonArray.length()) else jsonArray.length()
                    for (i in 0 until maxCount) {
                        try {
                            // Hard cap of 60 items. For example, 65 entries yield 60 items, which
                            // is 20 pages.
                            if(i == 60){ //60개 제한
                                break
                            }
                            val cellData = jsonArray.optJSONObject(i)
                            val item = NoticeItem()
                            // A null entry throws here, and the inner catch skips just that entry
                            // while the loop goes on.
                            item.title1 = cellData!!.optString("title1")
                            item.title2 = cellData.optString("title2")

                            item.cellData = cellData
                            items.add(item)
                        }catch (e: Exception) {
                            AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
                        }
                    }
                }catch (e: Exception) {
                    AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
                }
            }
            return  items
        }

        private fun bindHeader(context: Context,  itemView: View?, json: JSONObject?){
            try {
                itemView!!.findViewById<TextView>(ViewIds.noticeTitle).text = json!!.optString("title1")
                itemView.findViewById<TextView>(ViewIds.more).text = json.optString("title2")
                val more = itemView.findViewById<View>(ViewIds.moreContainer)
                // The "more" row shows only when both title2 and linkUrl2 are non-blank.
                more.visibility = if(!json.optString("title2").isBlank() && !json.optString("linkUrl2").isBlank()) View.VISIBLE else View.GONE
                more.setOnClickListener { view -> openMoreLink(itemView, view) }

                // The dots start with the first one selected.
                drawDots(context, itemView,0, json.optInt("dotCount"))

            } catch (e: Exception) {
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
            }
        }

        private fun setupPager(context: Context, itemView: View?, viewPager : ViewPager, items: ArrayList<NoticeItem>, pageCount: Int, shouldLoop: Boolean){
            // updateListCell calls this only with a non-empty list, and ceil(n/3) is at least 1
            // for n ≥ 1, so hasPages is true on that path.
            val hasPages = pageCount >= 1
            val adapter = NoticePagerAdapter(context, items, hasPages, pageCount)
            // More than 3 items get the looping wrapper. Otherwise the plain adapter is used, with
            // its pageCount of 1.
            viewPager.adapter = if (shouldLoop) LoopPagerAdapter(adapter) else adapter
            // Removes the listener from the previous bind of this pager, so rebinding the same
            // view does not stack listeners.
            pageChangeListeners[viewPager]?.get()?.let { viewPager.removeOnPageChangeListener(it) }
            val pageChangeListener = NoticePageChangeListener(viewPager, itemView, context)
            viewPager.addOnPageChangeListener(pageChangeListener)
            pageChangeListeners[viewPager] = WeakReference(pageChangeListener)

            // For example, with hasPages the height is 3 rows × 40dp = 120dp plus 8dp. The other
            // branch sizes the pager by the actual item count instead.
            val heightPx = PuiUtil.dpToPx(40) * (if(hasPages) 3 else items.size) + Mobile11stApplication.dp8
            viewPager.layoutParams.height = heightPx
            viewPager.requestLayout()
        }

        fun bindItemView(itemView: View?, items: ArrayList<NoticeItem>, index: Int) {
            try {
                // Slots past the end of the list are hidden. For example, with 7 items the third
                // page holds indices 6, 7 and 8, and only 6 stays visible.
                if (items.size > index) { // bind ui
                    val item = items[index]
                    itemView!!.findViewById<TextView>(ViewIds.type_text).text = item.title1
                    itemView.findViewById<TextView>(ViewIds.title_text).text = item.title2
                    AccessibilityUtil.setDescriptionParts(itemView.findViewById(ViewIds.title_text), item.title2, "버튼")
                    val jsonObject = item.cellData ?: JSONObject()
                    // The tag carries the row's JSON, or an empty object, so that onItemClick can
                    // read its links and log data.
                    itemView.tag = CellCreator.CellTag(itemView, jsonObject, 0, 0, 0, 0, 0)

                    itemView.setOnClickListener { onItemClick(itemView) }

                    // The third row of each page (indices 2, 5, 8 …) loses its divider. Pages
                    // inflate fresh rows, so nothing needs resetting.
                    if (index % 3 == 2) {
                        itemView.findViewById<View>(ViewIds.underline).visibility = View.GONE
                    }

                    itemView.visibility = View.VISIBLE
                } else {
                    itemView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
            }
        }

        private fun drawDots(context: Context, itemView: View?, start: Int, limit: Int) {
            try {
                val indicator = itemView!!.findViewById<LinearLayout>(ViewIds.indicatorContainer)
                indicator.removeAllViews()

                // A limit of 0 leaves the indicator empty. Each dot is a 6dp square with a 5dp gap
                // on its right, and only the dot at start is selected.
                for (i in 0 until limit) {
                    val dot = ImageView(context)

                    dot.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.bg_keyword_ranking_dot_selector))
                    dot.isSelected = i == start

                    val pixels6 = Mobile11stApplication.dp6

                    val params = LinearLayout.LayoutParams(pixels6, pixels6)
                    params.setMargins(0, 0, Mobile11stApplication.dp5, 0)

                    indicator.addView(dot, params)
                }

            } catch (e: Exception) {
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
            }
        }

        fun onItemClick(view: View?){
            try {
                // The clicked row must carry the CellTag set by bindItemView. Any other tag
                // throws, and the error is logged.
                val cellTag = view!!.tag as CellCreator.CellTag
                val jsonData = cellTag.data
                val trackingData = TrackingData.creator.fromJson(jsonData, jsonData!!.optJSONObject("logData"))
                trackingData.attachTo(view)
                ClickTracker.trackClick(view)

                // Rows open linkUrl1 through openUrl, while the header's "more" button opens
                // linkUrl2 through openAppLink.
                HbComponentManager.getInstance().openUrl(jsonData.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logger.error(e)
            }
        }

        fun onMoreClick(itemView: View?, view: View?){
            try {
                // Reads the JSON from the whole cell's tag, not the clicked view's, but attaches
                // tracking to the clicked view.
                val cellTag = itemView!!.tag as CellCreator.CellTag
                val jsonData = cellTag.data
                if(jsonData == null){
                    return
                }
                val trackingData = TrackingData.creator.fromJson(jsonData, jsonData.optJSONObject("logData"))
                trackingData.attachTo(view)
                ClickTracker.trackClick(view)
                HbComponentManager.getInstance().openAppLink(jsonData.optString("linkUrl2"))
            }catch (e: Exception){
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
            }
        }

        /**
         * Opens the same link as onMoreClick but without click tracking. updateListCell swaps it
         * out for onMoreClick later in the same bind.
         */
        fun openMoreLink(itemView: View?, clickView: View?){
            try {
                val cellTag = itemView!!.tag as CellCreator.CellTag
                val jsonData = cellTag.data
                if(jsonData == null){
                    return
                }
                HbComponentManager.getInstance().openAppLink(jsonData.optString("linkUrl2"))
            }catch (e: Exception){
                AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
            }
        }



        private class NoticePageChangeListener (private val pager: ViewPager, private val itemView: View?, private val context: Context) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                try {

                    // Maps the adapter position back to a real page index. For example, with 3
                    // real pages, position 4 selects dot 1.
                    val selectPage = position % (pager.adapter as LoopPagerAdapter).getRealCount()
                    val cellTag = itemView!!.tag as CellCreator.CellTag
                    // The dot count comes from the "dotCount" field in the item view's tag data,
                    // not from the pager itself.
                    drawDots(context, itemView, selectPage, cellTag.data.optInt("dotCount"))
                }catch (e: Exception){
                    AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        }

        private class NoticePagerAdapter constructor(private val context: Context, val items: ArrayList<NoticeItem>, val canLoop : Boolean, private val pageCount : Int) : PagerAdapter() {

            override fun getCount(): Int {
                // When canLoop is false there is a single page regardless of pageCount.
                return if (this.canLoop) this.pageCount else 1
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the page layout itself, so identity comparison is
                // enough.
                return view === `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Each page is built fresh as a vertical column with 16dp side padding holding
                // three 40dp rows.
                val layout = LinearLayout(context)

                layout.orientation = LinearLayout.VERTICAL
                layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layout.setPadding(Mobile11stApplication.dp16, 0, Mobile11stApplication.dp16, 0)
                try {
                    val heightPx = PuiUtil.dpToPx(40)
                    for (i in 0 until 3) {
                        val itemView = LayoutInflater.from(context).inflate(LayoutIds.layout_notice_list_item, null)

                        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)

                        // Row i of page position shows item 3 × position + i. For example, page 2
                        // shows items 6, 7 and 8.
                        bindItemView(itemView, items, 3 * position + i)

                        layout.addView(itemView)
                    }
                    container.addView(layout)
                } catch (e: Exception) {
                    AppLog.logger.errorWithTag("CellPuiContentsScrollNotice", e)
                }

                return layout
            }

            override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
                // Removes the layout that instantiateItem added for this position.
                container.removeView(view as View)
            }

        }
    }
}
