/*
 * Renders a horizontally scrolling row of timetable date tabs from the "list" array in a cell's
 * JSON. updateListCell rebuilds every tab on each bind, styling it by "selectedYn" and by whether
 * "replaceUrl" is non-blank. It gives each tab an accessibility description and margins that fit
 * seven tabs across the screen, then calls applyScrollPosition to centre the selected tab. Tapping
 * an available tab reloads the block through PuiUtil.loadAjaxBlockSimple, and tapping one without
 * "replaceUrl" shows a notice dialog. The spacing lives in the single companion helper, so all
 * cells share it, and updateListCell must set it before getTabScrollX reads it.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.view.FixedHorizontalScrollView
import org.json.JSONException
import org.json.JSONObject

abstract class PuiTabsTimetableCell {
    class TimetableTabsHelper {
        /**
         * Gap between tabs in px. It starts at 0 and changes only in updateListCell when the
         * screen is wider than seven tabs; otherwise it keeps its last value.
         */
        private var spacing: Int = 0
        /**
         * Fixed tab size in px, converted once from 46 dp wide by 56 dp high when the helper is
         * created.
         */
        private val cellWidth: Int = PuiUtil.dpToPx(46)
        private val cellHeight: Int = PuiUtil.dpToPx(56)

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_tabs_timetable, null, false)
        }

        fun onTimetableTabClick(isEnabled: Boolean, itemData: JSONObject, rootView: View, tabView: View) {
            try {
                if (isEnabled) {
                    Intro.instance.clearPendingTabDelayed()
                    // Tracking data is bound to the tapped tab view before the click is sent from
                    // that same view.
                    TrackingData.factory.create(itemData, itemData.optJSONObject("logData")).bindTo(tabView)
                    ClickTracker.sendClick(tabView)

                    // rootView's tag must be a CellCreator.CellTag; it supplies the grid option
                    // used to reload the block with the tapped tab's data.
                    val tag = rootView.tag as CellCreator.CellTag
                    PuiUtil.loadAjaxBlockSimple(tag.gridOption, rootView, itemData, false, true)
                } else {
                    // The dialog says no broadcast is scheduled for that date. It is cancelable,
                    // and its confirm button runs onDialogConfirm, which does nothing.
                    AlertHelper(Intro.instance, "방송 일정 안내", "해당 일자에 편성된 방송이 없습니다.")
                        .apply {
                            setIconRes(Color.parseColor("#111111"))
                            setCancelable2(true)
                            setPositiveButton("확인") { dialog, which -> onDialogConfirm(dialog, which) }
                            show(Intro.instance)
                        }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        fun onDialogConfirm(dialog: DialogInterface?, which: Int) {
            // 빈 함수
        }

        fun scrollToOffset(hScrollView: FixedHorizontalScrollView, scrollToOffset: Int) {
            hScrollView.scrollX = scrollToOffset
        }

        // Scroll offset that puts the tab at the given index in the middle of the screen
        fun getTabScrollX(selectedIndex: Int): Int {
            // Tab i's left edge is spacing*(i+1) + cellWidth*i, because the first tab has a left
            // margin and every tab has a right margin. Subtracting half the screen less half a tab
            // centres the tab. With a 1080 px screen, 138 px tabs and spacing 14, index 5 gives
            // 690 + 84 − 471 = 303.
            return (cellWidth * selectedIndex) + (spacing * (selectedIndex + 1)) -
                    ((ScreenInfo.shared().widthPx / 2) - (cellWidth / 2))
        }

        fun applyScrollPosition(rootView: View, position: Int) {
            val tag = rootView.tag as CellCreator.CellTag
            var finalPosition = position
            // "list" and "tobe" are read from the tag's data here, while updateListCell passes
            // position from its own data argument.
            val listArray = tag.data.optJSONArray("list")

            if (listArray != null && 0 < listArray.length()) {
                // -1 means no stored offset, so the selected tab is searched for. Any other value,
                // such as an offset stored by an earlier bind, is used as is.
                if (finalPosition == -1) {
                    var selectedIndex = 0
                    val arrayLength = listArray.length()

                    for (i in 0 until arrayLength) {
                        val container = rootView.findViewById<ViewGroup>(ViewIds.container)
                        // Only indices that already have a child in the container are considered.
                        if (container != null && container.childCount > i) {
                            val item = listArray.optJSONObject(i)
                            if ("Y" == item.optString("selectedYn")) {
                                selectedIndex = i
                                break
                            }
                        }
                    }

                    // If the selected tab is index 0 or none is marked, finalPosition keeps the
                    // passed-in value.
                    if (0 < selectedIndex) {
                        finalPosition = getTabScrollX(selectedIndex)
                    }
                }

                try {
                    // The offset is stored under "tobe" so a later bind that reads the same object
                    // skips the search.
                    tag.data.put("tobe", finalPosition)
                } catch (e: JSONException) {
                    AppLog.logError("CellPuiTabsTimeTable", e)
                }

                val hScrollView = rootView.findViewById<FixedHorizontalScrollView>(ViewIds.hScrollView)
                if (hScrollView != null) {
                    // The scroll is posted so it runs after the newly added tabs have been laid
                    // out.
                    hScrollView.post {
                        scrollToOffset(hScrollView, finalPosition)
                    }
                }
            }
        }

        fun bindTabItem(context: Context, rootView: View, tabItemView: View, itemData: JSONObject) {
            val layoutRoot = tabItemView.findViewById<View>(ViewIds.rootLayout)
            val dayTextView = tabItemView.findViewById<TextView>(ViewIds.day)
            val dateTextView = tabItemView.findViewById<TextView>(ViewIds.date)
            val replaceUrl = itemData.optString("replaceUrl")
            // A tab is available only when "replaceUrl" contains non-whitespace text; this decides
            // both its colour and what a tap does.
            val isTabAvailable = replaceUrl.isNotBlank()

            dayTextView.text = itemData.optString("day")
            dateTextView.text = itemData.optString("date")

            // Selected styling ignores availability and uses a gradient background with white
            // text. Unselected tabs get a light background, with black text when available and
            // grey when not.
            if ("Y" == itemData.optString("selectedYn")) {
                layoutRoot.background = ContextCompat.getDrawable(context, DrawableIds.bg_gra_timetable)
                dayTextView.setTextColor(Color.parseColor("#FFFFFF"))
                dayTextView.setTypeface(null, Typeface.BOLD)
                dateTextView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                layoutRoot.setBackgroundColor(Color.parseColor("#fafafa"))
                val availableColor = if (isTabAvailable) "#000000" else "#bbbbbb"

                dayTextView.setTextColor(Color.parseColor(availableColor))
                dayTextView.setTypeface(null, Typeface.NORMAL)
                dateTextView.setTextColor(Color.parseColor(availableColor))
            }

            tabItemView.setOnClickListener {
                onTimetableTabClick(isTabAvailable, itemData, rootView, it)
            }
        }

        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, rootView, data)
                val tabsArray = data.optJSONArray("list")

                if (tabsArray != null && 0 < tabsArray.length()) {
                    val container = rootView.findViewById<LinearLayout>(ViewIds.container)
                    // Old tabs are removed first so a reused root view never shows tabs from a
                    // previous bind.
                    container.removeAllViews()

                    val arrayLength = tabsArray.length()

                    for (i in 0 until arrayLength) {
                        // A null entry makes bindTabItem throw; the outer catch logs it, and the
                        // tabs added so far stay.
                        val tabItemData = tabsArray.optJSONObject(i)
                        val tabItemView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_tabs_timetable_item, null, false)

                        bindTabItem(context, rootView, tabItemView, tabItemData)

                        val isTabSelected = "Y" == tabItemData.optString("selectedYn")
                        val selectionText = if (isTabSelected) "선택됨" else ""
                        val replaceUrl = tabItemData.optString("replaceUrl")
                        val availabilityText = if (replaceUrl.isNotBlank()) "방송일," else "편성 없음,"
                        val dateText = tabItemData.optString("date") + "일,"
                        val dayText = tabItemData.optString("day") + "요일,"

                        // The parts are, in order: a selected marker, broadcast day or not
                        // scheduled, the date, the weekday, a button role, and the position, such
                        // as "총 7개 중 3번째" for the third of seven tabs.
                        AccessibilityUtil.setDescriptionParts(
                            tabItemView,
                            selectionText,
                            availabilityText,
                            dateText,
                            dayText,
                            "버튼,",
                            "총 ${tabsArray.length()}개 중 ${i + 1}번째"
                        )

                        val layoutParams = LinearLayout.LayoutParams(cellWidth, cellHeight).apply {
                            // Seven tabs share the screen width with eight equal gaps
                            val screenWidthPx = ScreenInfo.shared().widthPx
                            // For example, with a 1080 px screen and 138 px tabs, 7 × 138 = 966,
                            // so spacing = (1080 − 966) / 8 = 14 using integer division.
                            if (screenWidthPx > cellWidth * 7) {
                                spacing = (screenWidthPx - (cellWidth * 7)) / 8
                            }

                            // Only the first tab gets a left margin, so seven tabs take spacing +
                            // 7 × (cellWidth + spacing): 14 + 7 × 152 = 1078 of 1080 px, the rest
                            // lost to rounding.
                            leftMargin = if (i == 0) spacing else 0
                            rightMargin = spacing
                        }

                        tabItemView.layoutParams = layoutParams
                        container.addView(tabItemView)
                    }

                    applyScrollPosition(rootView, data.optInt("tobe", -1))
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabsTimeTable", e)
            }
        }
    }

    companion object {
        @JvmField val helper = TimetableTabsHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, data, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            helper.updateListCell(context, data, rootView, position)
        }
    }
}
