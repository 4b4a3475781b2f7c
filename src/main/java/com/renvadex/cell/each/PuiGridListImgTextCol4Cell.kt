/*
 * Builds a grid cell of image-and-title tiles from the "list" array, laid out row by row with four
 * columns, or eight when the debug flag is set, and sizes each row from the screen width. Rows
 * past the dispMinCnt count go into a hidden container, and a footer button toggles it through
 * setExpanded. The companion statics forward to one shared Col4CellHelper. A companion-level
 * lastCellKey remembers the tab key seen at the last update, so a cell reused under another tab is
 * collapsed again. Tapping a tile opens its link or scrolls the main fragment to an anchor.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiGridlistImgtextCol4Binding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiGridListImgTextCol4Cell {
    /**
     * helper and lastCellKey live in the companion, so every cell of this type shares one helper
     * and one remembered tab key, whichever view is being updated.
     */
    companion object {
        val helper = Col4CellHelper()

        /**
         * Indexed by column position within a row; only the first maxCol entries are ever looked
         * up.
         */
        private val gridColumnIds : IntArray = intArrayOf(
            ViewIds.col01, ViewIds.col02, ViewIds.col03, ViewIds.col04,
            ViewIds.col05, ViewIds.col06, ViewIds.col07, ViewIds.col08)

        // 새로운 셀을 부른 이전셀의 key
        private var lastCellKey: String? = null

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, data, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellConvertView: View, cellIdx: Int) {
            helper.updateListCell(context, data, cellConvertView, cellIdx)
        }
    }

    class Col4CellHelper {

        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding: CellPuiGridlistImgtextCol4Binding = CellPuiGridlistImgtextCol4Binding.inflate(LayoutInflater.from(context))
            // Resetting the shared key here means the next updateListCell compares the current tab
            // key against this reset value, not against a key left by an earlier cell.
            lastCellKey = ""  // initialize key

            // New cells start collapsed: the hidden rows are gone and the footer shows the more
            // caption with the expand-more icon.
            setExpanded(binding.root, false)

            return binding.root
        }

        // 펼쳐짐에 대한 상태는 여기서 직접 아래 2곳만 표시조정함
        // - 위의 전체 컨테이너 숨김/표시
        // - 아래 버튼 캡션 변경
        fun setExpanded(cellLayout: View, isExpanded: Boolean) {
            // The ids are looked up inside cellLayout, so it must be the cell root; the icon is
            // set as the caption's right-hand compound drawable.
            val showMoreFrame = cellLayout.findViewById<View>(ViewIds.showMore)
            val hiddenContainer = cellLayout.findViewById<View>(ViewIds.hiddenView)
            val showMoreText = showMoreFrame.findViewById<TextView>(ViewIds.showMoreText)

            if (isExpanded) {
                hiddenContainer.visibility = View.VISIBLE
                showMoreText.text = "닫기"
                showMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.expand_less_large_bl, 0)
            } else {
                hiddenContainer.visibility = View.GONE
                showMoreText.text = "더보기"
                showMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.expand_more_large_bl, 0)
            }
        }


        fun updateListCell(context: Context, data: JSONObject, cellConvertView: View, cellIdx: Int) {
            // Every row is rebuilt on each call; only the hidden container's visibility carries
            // over when cellConvertView is reused.
            PuiUtil.bindLayoutMargins(context, cellConvertView, data)
            // 1 - data
            val list = data.optJSONArray("list") ?: JSONArray()
            val listLength = list.length()

            // 2 - layout properties
            val extraLineLayoutResId: Int
            val maxCol: Int

            // The debug flag picks the eight-column row layout; otherwise the four-column one is
            // used.
            if (Mobile11stApplication.isDebugEnabled) {  // 10" tablet
                extraLineLayoutResId = LayoutIds.cell_pui_gridlist_imgtext_col4_row_tablet
                maxCol = 8
            }
            else {  // mobile
                extraLineLayoutResId = LayoutIds.cell_pui_gridlist_imgtext_col4_row
                maxCol = 4
            }
            val dpcol4Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, context.resources.displayMetrics)
            val dpCol4Height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, context.resources.displayMetrics)
            // Row height keeps a 64:90 height-to-width ratio per column, and density cancels out
            // because both values are converted the same way. Example: a 1080 px screen with
            // maxCol 4 gives 270 px columns and rows of 270 * 64 / 90 = 192 px.
            val computedColWidth = (ScreenInfo.shared().widthPx / maxCol).toFloat()
            val colHeight = (computedColWidth * dpCol4Height / dpcol4Width).toInt()
            // optInt gives 0 when dispMinCnt is missing, and 0 is then treated as 100 visible
            // rows.
            var dispRowCnt = data.optInt("dispMinCnt")
            if (dispRowCnt == 0)
                dispRowCnt = 100

            // 3 -- layout : hidden-container view-container 를 비워놓기
            val listView = CellPuiGridlistImgtextCol4Binding.bind(cellConvertView)
            val displayContainer = listView.displayView
            val hiddenContainer = listView.hiddenView

            displayContainer.removeAllViews()
            hiddenContainer.removeAllViews()

            var rowInfo: ViewGroup
            var targetRowContainer: ViewGroup
            var rowCount = 0
            // Each pass builds one row starting at dataPos. Example: 10 items, maxCol 4 and
            // dispMinCnt 2 give rows at 0, 4 and 8; the first two go to the display container, and
            // the third, holding items 8 and 9, goes to the hidden one.
            for (dataPos in 0 until listLength step maxCol) {
                // layout cont - for each row
                rowInfo = LayoutInflater.from(context).inflate(extraLineLayoutResId, null) as ViewGroup
                targetRowContainer = if (rowCount < dispRowCnt) displayContainer else hiddenContainer
                targetRowContainer.addView(rowInfo)

                // layout - each row height
                rowInfo.layoutParams.height = colHeight

                // displayContainer - generate: col.4 each
                for (pos in 0 until maxCol) {
                    val currentItemPos = dataPos + pos
                    // A short last row breaks out early, and its remaining column views stay as
                    // the row layout defines them.
                    if (currentItemPos < listLength) {
                        // A missing or non-object entry binds as an empty object, which shows an
                        // empty title instead of skipping the tile.
                        val obj: JSONObject = list.optJSONObject(currentItemPos) ?: JSONObject()
                        val col4Container = rowInfo.findViewById<TouchEffectFrameLayout>(gridColumnIds[pos])
                        col4Container.visibility = View.VISIBLE
                        val img = col4Container.findViewById<GlideImageView>(ViewIds.img)
                        img.defaultImageResId = DrawableIds.thum_default
                        img.imageUrl = DataManager.getInstance().getImageUrl(obj.optString("imageUrl1"))
                        col4Container.findViewById<TextView>(ViewIds.text).text = obj.optString("title1")

                        col4Container.touchEffect.effectOn = true

                        col4Container.setOnClickListener {v -> handleItemClick(obj, currentItemPos, context, v) }
                    }
                    else
                        break
                }

                rowCount++
            }

            // footer Fold/Expand
            val showMoreFrame = listView.showMore

            val lastKey = lastCellKey

            // 이전셀의 lastkey 가 현재셀 getCurrentTabKey() 와 일치하지 않다면, 새롭게 들어온 셀이다
            if (null != lastKey && lastKey != getCurrentTabKey()) {
                setExpanded(cellConvertView, false)
            }

            // Stored after the comparison, so the next update of any cell of this type compares
            // against this tab.
            lastCellKey = getCurrentTabKey()

            // The footer shows only when there are more items than the visible rows can hold: 10
            // items with 4 columns and 2 rows gives 10 > 8, while 8 items would hide it.
            if (listLength > maxCol * dispRowCnt)
            {
                showMoreFrame.visibility = View.VISIBLE
                showMoreFrame.setOnClickListener {view -> handleToggleClick(hiddenContainer, cellConvertView, view) }
            }
            else
            {
                showMoreFrame.visibility = View.GONE
            }
        }

        /**
         * Gives the title of the navigation tab at the tab strip's current position, but only
         * while the current fragment is a MainNativeFragment. Any other fragment, a missing tab
         * strip or an exception gives null.
         */
        fun getCurrentTabKey() : String? {
            try {
                val intro = Intro.instance ?: return null
                val fragment = intro.getCurrentFragment()
                return if (fragment is MainNativeFragment) {
                    intro.getTabStrip()?.let { DataManager.getInstance().getGnbTabs()?.optJSONObject(it.currentPosition)?.optString("title") }
                } else {
                    null
                }
            }
            catch (e: Exception) {
                AppLog.log("CellPuiGridListImgTextCol4", e)
            }
            return null
        }

        private fun handleToggleClick(hiddenContainer: LinearLayout, cellConvertView: View, view: View) {
            try {
                ClickTracker.trackTap(view)
                // The expanded state is read from the hidden container's visibility, not kept in a
                // field.
                if (hiddenContainer.visibility == View.VISIBLE) {
                    // close entire container
                    setExpanded(cellConvertView, false)
                } else {
                    // expand entire container
                    setExpanded(cellConvertView, true)
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun handleItemClick(obj: JSONObject, pos: Int, context: Context, view: View) {
            try {
                val linkUrl = obj.optString("linkUrl1")
                // Without a linkUrl1 nothing happens, not even click tracking.
                if (StringUtil.isNotEmpty(linkUrl)) {
                    //Click Tracking
                    ClickTracker.trackClick(view, pos)
                    // Anchor links scroll the main fragment to whatever is left after every
                    // "#anchor=" is removed. Other links first send clickLogLink when it is
                    // present. In both cases openUrl then receives linkUrl.
                    if (linkUrl.startsWith("#anchor=")) {
                        val curTabId = linkUrl.replace("#anchor=", "")
                        val fragment = Intro.instance.getCurrentFragment()
                        if (fragment is MainNativeFragment) {
                            (fragment as MainNativeFragment?)!!.scrollToAnchor(curTabId, 0)
                        }
                    } else {
                        if (StringUtil.isNotEmpty(obj.optString("clickLogLink"))) {
                            AccessLogger.getInstance().sendTrackingUrl(context, obj.optString("clickLogLink"))
                        }
                    }

                    //Click Link
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.log("CellPuiGridListImgTextCol4", e)
            }
        }
    }
}
