/*
 * Builds a horizontally paging billboard banner cell from a JSON grid option. createListCell only
 * inflates the layout. updateListCell binds margins, wraps a BillboardPagerAdapter over the "list"
 * array in a LoopPagerAdapter, and places a newly created AutoSlideViewPager in the autoslide
 * container; a fresh pager is created on every update. The pager starts on a random item, and each
 * page-change callback goes through pagerCb, which turns the raw pager position into an item index
 * to move the dot indicator and log the page. Tapping a page logs the click and opens that item's
 * link URL.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import java.security.SecureRandom
import org.json.JSONArray
import org.json.JSONObject

/**
 * PUI 빌보드 가로 스크롤 셀
 */
abstract class BillboardScrollCell {
    companion object {
        /**
         * Holds twenty dot view ids, so updateDot can show at most twenty indicators and items
         * past the twentieth get no dot.
         */
        private val mAllDotViews = intArrayOf(ViewIds.dot01, ViewIds.dot02, ViewIds.dot03, ViewIds.dot04, ViewIds.dot05, ViewIds.dot06, ViewIds.dot07, ViewIds.dot08, ViewIds.dot09, ViewIds.dot10, ViewIds.dot11, ViewIds.dot12, ViewIds.dot13, ViewIds.dot14, ViewIds.dot15, ViewIds.dot16, ViewIds.dot17, ViewIds.dot18, ViewIds.dot19, ViewIds.dot20)
        /**
         * Used only to pick the starting page in updateListCell.
         */
        private val random = SecureRandom()

        /**
         * 위치 변경 이벤트 콜백
         * @param view
         * @param list
         */
        private fun pagerCb(view: View, list: JSONArray, position: Int, isScrolled: Boolean) {
            // Any failure here, such as the view's tag not being a CellTag, is logged and not
            // thrown out of the pager callback.
            try {
                // The dot and the page log below both get the pager position reduced modulo the
                // item count.
                updateDot(view, position % list.length(), list.length())
                val cellTag = view.tag as CellTag
                // 현재 페이지(상품 순서) log를 보냄
                ClickTracker.logPageChange(cellTag, position % list.length())
            } catch (e: Exception) {
                AppLog.logError("CellPuiBillboardScroll", e)
            }
        }

        /**
         * Callers pass a position already reduced into 0 until len. For example, len 3 and
         * position 1 give dot01 off, dot02 on, dot03 off, and dot04 to dot20 gone.
         */
        fun updateDot(view: View, position: Int, len: Int) {
            val length = mAllDotViews.size
            for (i in 0 until length) {
                // The len > 1 condition means a single-item list shows no indicator at all,
                // because every dot takes the GONE branch.
                if (i < len && len > 1) {
                    if (position == i) {
                        view.findViewById<ImageView>(mAllDotViews[i]).setImageResource(DrawableIds.ic_page_f_on)
                    } else {
                        view.findViewById<ImageView>(mAllDotViews[i]).setImageResource(DrawableIds.ic_page_f_off)
                    }
                    view.findViewById<View>(mAllDotViews[i]).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(mAllDotViews[i]).visibility = View.GONE
                }
            }
        }

        /**
         * 상품 카드 가로 스크롤 create
         * @param context
         * @param gridOption
         * @return
         */
        @JvmStatic
        fun createListCell(context: Context?, gridOption: JSONObject?, cellClickListener: CellClickListener?): View {
            // Returns the unbound layout, and updateListCell fills in all the content.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_billboardscroll, null, false)
        }

        /**
         * update
         * @param context
         * @param gridOption
         * @param cellRoot
         * @param index
         */
        @JvmStatic
        fun updateListCell(
            context: Context,
            gridOption: JSONObject,
            cellRoot: View,
            index: Int
        ) {
            // Margins are bound before the empty-list check, so they are applied whether or not a
            // pager is built.
            PuiUtil.bindLayoutMargins(context, cellRoot, gridOption)
            // When "btype" is true the page-text indicator is used, otherwise the dot row; see the
            // end of this method.
            val usePageStyle = gridOption.optBoolean("btype", false)
            val items = gridOption.optJSONArray("list")
            // If the list is missing or empty, no pager is built and the inner content view keeps
            // its current visibility.
            if (items != null && items.length() > 0) {
                val adapter = BillboardPagerAdapter(context, items)
                val container: LinearLayout = cellRoot.findViewById(ViewIds.autoslide_container)
                val vpBillboard = AutoSlideViewPager(context)

                // A 21dp padding on each side, with clipToPadding off, lets the neighbouring pages
                // show at both edges while the current page stays centred.
                val pagerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, cellRoot.resources.displayMetrics).toInt()
                vpBillboard.clipToPadding = false
                vpBillboard.setPadding(pagerPadding, 0, pagerPadding, 0) //center view
                val loopPagerAdapter = LoopPagerAdapter(adapter)
                // Looping is requested only when there are at least two items.
                loopPagerAdapter.setLoopEnabled(items.length() > 1)
                vpBillboard.adapter = loopPagerAdapter
                // nextInt(1000) gives 0 to 999, and that is reduced by the item count. For
                // example, 742 with 5 items gives index 2. With 3 items, index 0 comes up 334
                // times in 1000 and the other two 333 times.
                val randomIndex = random.nextInt(1000) % items.length()

                // The page-change callback is registered further down, so the starting dot state
                // is set here directly.
                vpBillboard.currentItem = randomIndex
                updateDot(cellRoot, randomIndex, items.length())

                // Drops the pager left by an earlier bind so the container only ever holds one
                // pager.
                container.removeAllViews()
                container.addView(vpBillboard)
                // The density cancels out, so height = widthPx × 156 / 360. A 1080px-wide screen
                // gives 468px.
                val base = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 360f, context.resources.displayMetrics
                )
                val scale = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 156f, context.resources.displayMetrics
                )
                val height = (scale * ScreenInfo.shared().widthPx / base).toInt()
                // addView above gave the pager default layout params, which is why their height
                // can be changed in place here.
                vpBillboard.layoutParams.height = height
                // Passes the raw, possibly looped position, and pagerCb reduces it to an item
                // index.
                vpBillboard.setOnPageChangeCb { position, ss ->
                    pagerCb(cellRoot, items, position, ss)
                }
                // The inner content view is made visible only after a pager has been attached.
                cellRoot.findViewById<View>(ViewIds.cellRoot).visibility = View.VISIBLE
            }
            // Runs whether or not a pager was built. It shows one indicator but does not hide the
            // other, which keeps whatever visibility it already had.
            if (usePageStyle) {
                cellRoot.findViewById<View>(ViewIds.text_page).visibility = View.VISIBLE
            } else {
                cellRoot.findViewById<View>(ViewIds.dot_container).visibility = View.VISIBLE
            }
        }

        /**
         * item 링크 클릭이벤트 호출
         * @param item
         * @param view
         */
        private fun openItemLink(item: JSONObject, view: View) {
            // The click is logged before the URL check, so taps on items without "linkUrl1" are
            // still tracked.
            try {
                ClickTracker.logClick(view)
                val linkUrl = item.optString("linkUrl1", "")
                if ("" != linkUrl) {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiBillboardScroll", e)
            }
        }

        /**
         * 이 카드 셀의 페이저 PagerAdapter
         */
        internal class BillboardPagerAdapter(private val context: Context, private val items: JSONArray) : PagerAdapter() {
            override fun getCount(): Int {
                return items.length()
            }

            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val item = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_billboardscroll_item, null)
                try {
                    val object1 = items.optJSONObject(position)
                    if (object1 != null) {
                        val niv = item.findViewById<GlideImageView>(ViewIds.niv_billbanner_item_img)
                        niv.setImageUrl(object1.optString("imageUrl1"))
                        // The spoken label is the item's "title1" followed by a button suffix.
                        item.contentDescription = object1.optString("title1") + " 버튼"
                        // The lambda captures this page's own JSON object, so each page opens its
                        // own link.
                        item.setOnClickListener { view -> openItemLink(object1, view) }
                        parent.addView(item)
                    }
                } catch (e: Exception) {
                    AppLog.logError("CellPuiBillboardScroll", e)
                }
                return item
            }

            override fun destroyItem(parent: ViewGroup, position: Int, view: Any) {
                try {
                    val v = parent as ViewPager
                    v.removeView(view as View)
                } catch (e: Exception) {
                    AppLog.logError("CellPuiBillboardScroll", e)
                }
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Compares by identity because instantiateItem returns the page view itself as the
                // page key.
                return view === obj
            }
        }
    }
}
