/*
 * Builds and binds a category navigation row: a horizontal scroll strip of image-and-title cells
 * that can be expanded into a multi-row grid and collapsed again. updateListCell sizes the cells
 * from the screen width, fills the strip from the data's "list" array, and then either expands or
 * collapses, depending on the "isExpanded" flag stored in that data. Expand and collapse read the
 * row's CellTag data from binding.root.tag and write "isExpanded" and "tobe" back into it, so a
 * later rebind restores the same state and scroll offset. The column count and cell size live in
 * companion fields that are shared by every row, and each call to updateListCell overwrites them.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiGridScrollImgTextCtgrNaviBinding
import com.renvadex.databinding.CellPuiGridlistImgtextCol8BestBinding
import com.renvadex.databinding.GridListImgTextCol5Binding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.grid.GridListAdapter
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal abstract class CategoryNaviGridCell {
    companion object CategoryNaviBinder {

        /**
         * Set to 5 or 8 by updateListCell; expandList reads it to choose the row layout and how
         * many items go in each grid row.
         */
        private var columnCount: Int = 0
        /**
         * Pixel width of one cell; collapseAndScroll also uses it to turn a selected index into a
         * scroll offset.
         */
        private var cellWidth = 0F
        private var cellHeight = 0F


        /**
         * Child view ids for the columns of one expanded grid row, indexed by column; there are 8
         * entries, which covers the 8-column layout.
         */
        private val cellIds = intArrayOf(
            ViewIds.col01,
            ViewIds.col02,
            ViewIds.col03,
            ViewIds.col04,
            ViewIds.col05,
            ViewIds.col06,
            ViewIds.col07,
            ViewIds.col08
        )

        /**
         * Only inflates the empty row layout, without a parent, and returns its root; the cells
         * are created and filled later by updateListCell.
         */
        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener?): View {
            var root: View
                val binding = CellPuiGridScrollImgTextCtgrNaviBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                )
                root = binding.root
            return root
        }

        /**
         * True only in debug builds on screens wider than 0.7 of their height. For example,
         * 1600x2000 gives 0.8 and true, while 1080x1920 gives 0.5625 and false.
         */
        private val isWideScreen: Boolean
            get() {
                val si: ScreenInfo = ScreenInfo.shared()
                val ratio = si.widthPx.toFloat() / si.heightPx
                return Mobile11stApplication.isDebug && ratio > 0.7f
            }


        /**
         * Binds one row, reusing the strip's existing child cells and adding or removing cells so
         * the count matches the list. Any exception is logged and the rest of the binding is
         * skipped.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, row: View, position: Int) {
            try {
                val binding = CellPuiGridScrollImgTextCtgrNaviBinding.bind(row)
                PuiUtil.bindLayoutMargins(context, binding.root, data)
                val gridHeight: Int
                if (isWideScreen) {
                    columnCount = 8
                    gridHeight = 60
                } else {
                    columnCount = 5
                    gridHeight = 78
                }
                // Integer division runs before the conversion to float, so the width is floored.
                // For example, 1080 / 5 = 216, and the height is then 216 / 74 * 78 ≈ 227.7, which
                // becomes 227 px when converted to int.
                cellWidth = (ScreenInfo.shared().widthPx / columnCount).toFloat()
                // cell height scales with width relative to a 74-unit base width
                cellHeight = cellWidth / 74 * gridHeight
                binding.rootLayoutUnexpanded.layoutParams.height = cellHeight.toInt()
                binding.rootLayoutUnexpandedUnderline.visibility = View.GONE
                val list = data.optJSONArray("list")
                if (list != null) {
                    for (i in 0 until list.length()) {
                        val item = list.optJSONObject(i)
                        // Cells are inflated only when the list is longer than the current child
                        // count, so a recycled row keeps its earlier cells and just rebinds them.
                        if (i >= binding.container.childCount) {
                            val col: View = LayoutInflater.from(row.context).inflate(
                                LayoutIds.cell_pui_grid_scroll_img_text_ctgr_navi_item,
                                null
                            )
                            col.layoutParams = ViewGroup.LayoutParams(cellWidth.toInt(), cellHeight.toInt())
                            binding.container.addView(col)
                        }
                        val cell = binding.container.getChildAt(i)
                        bindItem(item, binding, cell)
                    }
                    // Trims leftover cells from an earlier, longer list. For example, 10 children
                    // and 7 items removes 3 views starting at index 7.
                    if (binding.container.childCount > list.length()) {
                        binding.container.removeViews(list.length(), binding.container.childCount - list.length())
                    }
                }
                // The list is stored on the expand button so onMoreButtonClick can read the first
                // item's logData from the clicked view. When "list" is absent, the tag is null and
                // the default tracking area is used.
                binding.expandButtonLayout.tag = list
                binding.expandButtonLayout.setOnClickListener { view -> onMoreButtonClick(binding, view) }
                if (data.optBoolean("isExpanded", false)) {
                    expandList(binding)
                } else {
                    // A missing "tobe" becomes -1, which asks collapseAndScroll to compute the
                    // offset from the selected item.
                    collapseAndScroll(binding, data.optInt("tobe", -1))
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiGridScroll_ImgText_CtgrNavi", e)
            }
        }

        /**
         * Fills one cell from an item: image, title, accessibility description and title color.
         * The "selectedYN" check here ignores case. The click listener captures this item and
         * binding, so rebinding a cell replaces its old listener.
         */
        private fun bindItem(item: JSONObject, binding: CellPuiGridScrollImgTextCtgrNaviBinding, col: View) {
            try {
                val img = col.findViewById<GlideImageView>(ViewIds.img)
                img.setDefaultImageResId(DrawableIds.thum_default)
                img.setImageUrl(item.optString("imageUrl1"))
                val rootLayout = col.findViewById<LinearLayout>(ViewIds.root_layout)
                val title1 = col.findViewById<TextView>(ViewIds.title1)
                title1.text = item.optString("title1")
                if ("Y".equals(item.optString("selectedYN"), ignoreCase = true)) {
                    rootLayout.contentDescription = "선택됨 " + item.optString("title1") + " 버튼"
                    title1.setTextColor(Color.parseColor("#f43142"))
                } else {
                    rootLayout.contentDescription = item.optString("title1") + " 버튼"
                    title1.setTextColor(Color.parseColor("#e6000000"))
                }
                col.setOnClickListener(View.OnClickListener { v: View -> onItemClick(item, binding, v) })
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiGridScroll_ImgText_CtgrNavi", e)
            }
        }

        private var lastClickTime: Long = 0
        private var lastTitle: String = ""

        /**
         * Handles a tap on a category cell: it sends a click log, then reloads the block in place
         * when "replaceUrl" is set, or otherwise opens "linkUrl1" as an app link.
         */
        private fun onItemClick(item: JSONObject, binding: CellPuiGridScrollImgTextCtgrNaviBinding, view: View) {
            try {
                // A click on the same title as the last accepted one is ignored within 500 ms. Any
                // click within 500 ms of the previous accepted click is dropped; the title is
                // recorded only when the click is accepted.
                if (!StringUtil.isNotEmpty(lastTitle) || lastTitle != item.optString("title1") || (System.currentTimeMillis() - lastClickTime) >= 500) {
                    val cTime = System.currentTimeMillis()
                    if ((cTime - lastClickTime) < 500)
                        return
                    lastClickTime = cTime
                    lastTitle = item.optString("title1")

                    ClickTracker.sendClickLog(view, TrackingLog(item))

                    if (!TextUtils.isEmpty(item.optString("replaceUrl"))) {
                        // Adapter lookup order is the row's CellTag gridOption, then the current
                        // history item's fragment adapter, then the current MainNativeFragment's
                        // getGridAdapterInstance(). If all of these yield null, the block is not
                        // reloaded.
                        var adapter: GridListAdapter? = (binding.root.tag as CellTag).gridOption
                        if (adapter == null) {
                            val hbComp =
                                HbComponentManager.getInstance().currentHistoryItem
                            if (hbComp == null) {
                                // The cast throws if the current fragment is not a
                                // MainNativeFragment; the outer catch logs this and no reload
                                // happens.
                                val fragment = Intro.instance.currentFragment as MainNativeFragment
                                adapter = fragment.getGridAdapterInstance()
                            } else {
                                if (hbComp.fragment != null) {
                                    adapter = hbComp.fragment.adapter
                                }
                            }
                        }
                        if (adapter != null) PuiUtil.loadAjaxBlockSimple(
                            adapter, binding.root, item, false, true
                        )
                    } else {
                        HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        /**
         * Rebuilds the expanded grid from scratch each time: it clears displayView, adds one
         * inflated row per columnCount items, and appends a close button at the end. With 12 items
         * and 5 columns, rows start at items 0, 5 and 10, and the last row fills only columns 0
         * and 1.
         */
        private fun expandList(binding: CellPuiGridScrollImgTextCtgrNaviBinding) {
            binding.rootLayoutExpanded.visibility = View.VISIBLE
            binding.rootLayoutUnexpanded.visibility = View.GONE
            // Throws ClassCastException if the root tag is not a CellTag; both callers catch it.
            val cellTag = binding.root.tag as CellTag
            val data = cellTag.data
            val list = data.optJSONArray("list")
            var row: View? = null
            var i = 0
            val n = if (list != null) list.length() else 0
            binding.displayView.removeAllViews()
            while (i < n) {
                if (columnCount == 5) {
                    row = GridListImgTextCol5Binding.inflate(LayoutInflater.from(binding.root.context)).root
                } else {
                    row = CellPuiGridlistImgtextCol8BestBinding.inflate(LayoutInflater.from(binding.root.context)).root
                }
                binding.displayView.addView(row)
                row.layoutParams.height = cellHeight.toInt()
                var col = 0
                // Stops at the row width or at the end of the list, whichever comes first. Only
                // filled columns are made visible, so unused columns in the last row keep the
                // visibility set in their layout.
                while (col < columnCount && col + i < n) {
                    val item = list!!.optJSONObject(col + i)
                    // cellIds has 8 entries, so columnCount must not exceed 8.
                    val cell = row.findViewById<TouchEffectFrameLayout>(cellIds[col])
                    cell.visibility = View.VISIBLE
                    bindItem(item, binding, cell)
                    val rootLayout = cell.findViewById<View>(ViewIds.root_layout)
                    if ("Y".equals(item.optString("selectedYN"), ignoreCase = true)) {
                        rootLayout.setBackgroundColor(Color.parseColor("#fafafa"))
                    } else {
                        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                    col++
                }
                i += columnCount
            }
            val btn = LayoutInflater.from(binding.root.context).inflate(LayoutIds.cell_pui_flat_button_right_close, null) as ViewGroup
            btn.findViewById<View>(ViewIds.layout).setOnClickListener { view -> onCategoryMoreClick(binding, cellTag, view) }
            binding.displayView.addView(btn)
            try {
                // Persisting the flag in the tag's data lets updateListCell call expandList again
                // when the row is rebound.
                data.put("isExpanded", true)
            } catch (e: JSONException) {
                AppLog.logger.logError("CellPuiGridScroll_ImgText_CtgrNavi", e)
            }
        }

        /**
         * Logs the expand tap with check value "on", then expands.
         */
        private fun onMoreButtonClick(binding: CellPuiGridScrollImgTextCtgrNaviBinding, view: View) {
            try {
                var area = ""
                try {
                    // If the list is empty, optJSONObject(0) returns null and the chained call
                    // throws; the inner catch logs it and area stays empty.
                    val list = view.tag as? JSONArray
                    if (list != null) {
                        val logData = list.optJSONObject(0).optJSONObject("logData")
                        if (logData != null) {
                            area = logData.optString("area") ?: area
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logger.e(e)
                }
                // An empty area falls back to the fixed "best_category" event name.
                if (StringUtil.isNotEmpty(area)) {
                    ClickTracker.sendClickLog(
                        view, TrackingLog(
                            "click.$area.category_more", Log20BodyField.BTN_NAME, "펼치기",
                            Log20BodyField.CHECK_VALUE, "on"
                        )
                    )
                } else {
                    ClickTracker.sendClickLog(
                        view, TrackingLog(
                            "click.best_category.category_more", Log20BodyField.BTN_NAME, "펼치기",
                            Log20BodyField.CHECK_VALUE, "on"
                        )
                    )
                }
                expandList(binding)
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        /**
         * Handles the close button in the expanded grid: it logs check value "off" and collapses.
         * The area is read from the root tag's data here, not from the clicked view's tag.
         */
        private fun onCategoryMoreClick(
            binding: CellPuiGridScrollImgTextCtgrNaviBinding, cellTag: CellTag, view: View
        ) {
            var area = ""
            try {
                val list = (binding.root.tag as CellTag).data.optJSONArray("list")
                if (list != null) {
                    val logData = list.optJSONObject(0).optJSONObject("logData")
                    if (logData != null) {
                        area = logData.optString("area") ?: area
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
            if (StringUtil.isNotEmpty(area)) {
                ClickTracker.sendClickLog(
                    view,
                    TrackingLog("click.$area.category_more", Log20BodyField.CHECK_VALUE, "off")
                )
            } else {
                ClickTracker.sendClickLog(
                    view, TrackingLog(
                        "click.best_category.category_more",
                        Log20BodyField.CHECK_VALUE, "off"
                    )
                )
            }
            // Uses the "tobe" saved by the last collapse, since expanding does not change it. The
            // strip therefore returns to the offset it had before; a stored -1 makes
            // collapseAndScroll compute the offset again.
            collapseAndScroll(binding, cellTag.data.optInt("tobe", -1))
        }

        /**
         * Re-collapses a row and scrolls its strip to a given offset, using that row's existing
         * CellTag.
         */
        @JvmStatic
        fun bindScrollRow(row: View, tobe: Int) {
            val binding = CellPuiGridScrollImgTextCtgrNaviBinding.bind(row)
            collapseAndScroll(binding, tobe)
        }

        /**
         * Shows the strip, hides the grid, and schedules the horizontal scroll. When the list is
         * null or empty, nothing is saved or scrolled, but the visibility still switches to the
         * strip.
         */
        private fun collapseAndScroll(binding: CellPuiGridScrollImgTextCtgrNaviBinding, tobe: Int) {
            var tobe = tobe
            try {
                val cellTag = binding.root.tag as CellTag
                val data = cellTag.data
                val list = data.optJSONArray("list")
                if (list != null && list.length() > 0) {
                    // -1 means: scroll so that the selected item is shown one cell from the left
                    if (tobe == -1) {
                        var selectedIndex = 0
                        for (i in 0 until list.length()) {
                            // Only cells that already exist are recolored; list items with no cell
                            // are skipped.
                            if (binding.container.childCount > i) {
                                val cellView = binding.container.getChildAt(i)
                                val title = cellView.findViewById<TextView>(ViewIds.title1)
                                // This comparison is case-sensitive. Because the loop overwrites
                                // selectedIndex, the last item marked "Y" wins.
                                if ("Y" == list.optJSONObject(i).optString("selectedYN")) {
                                    title.setTextColor(
                                        ContextCompat.getColor(
                                            binding.root.context, ColorResources.renvadex_red
                                        )
                                    )
                                    selectedIndex = i
                                } else {
                                    title.setTextColor(Color.parseColor("#e6000000"))
                                }
                            }
                        }
                        // If the selected item is at index 0, or no item is selected, tobe stays
                        // -1. For example, with selectedIndex 4 and cellWidth 216, tobe is 216 * 3
                        // = 648, so item 3 sits at the left edge.
                        if (selectedIndex > 0) {
                            tobe = (cellWidth * (selectedIndex - 1)).toInt()
                        }
                    }
                    try {
                        data.put("isExpanded", false)
                        // Saving the computed offset means later collapses reuse it without
                        // scanning for the selected item again.
                        data.put("tobe", tobe)
                    } catch (e: JSONException) {
                        AppLog.logger.logError("CellPuiGridScroll_ImgText_CtgrNavi", e)
                    }
                    val finalTobe = tobe
                    // The scroll is deferred with post so it runs after the pending layout.
                    // HorizontalScrollView clamps scrollX to its content width, so scrolling
                    // before the container is measured could leave the strip at the start.
                    binding.hScrollView.post { applyScrollX(binding, finalTobe) }
                }
                binding.rootLayoutUnexpanded.visibility = View.VISIBLE
                binding.rootLayoutExpanded.visibility = View.GONE
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiGridScroll_ImgText_CtgrNavi", e)
            }
        }

        private fun applyScrollX(binding: CellPuiGridScrollImgTextCtgrNaviBinding, scrollX: Int) {
            binding.hScrollView.scrollX = scrollX
        }
    }
}
