/*
 * Renders up to five tab buttons from the JSON "list" array into fixed slots, marks the selected
 * tab and an optional new badge, and handles taps on the tabs. createListCell stores a CellTag
 * holding the creation-time JSON and turns on bold-when-selected for every slot. updateListCell
 * fills, sizes and shows the slots that have data and hides the rest, or hides the whole root when
 * the list is absent or empty. A tap reloads the block when the tagged data has a replaceUrl, and
 * otherwise opens the tapped tab's link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectImageView
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

object TabListCell {
    /**
     * The slot order is fixed, so list entries after the fifth have no slot and are never shown.
     */
    private val tabIds = intArrayOf(ViewIds.col01, ViewIds.col02, ViewIds.col03, ViewIds.col04, ViewIds.col05)

    private fun onTabClick(gridView: View, list: JSONArray, position: Int, context: Context, resId: View, v: View?) {
        try {
            // This is the tag set in createListCell, so replaceUrl is read from the JSON the cell
            // was created with.
            val item = gridView.tag as CellTag?
            if (item != null) {
                // The log receives the tapped tab's JSON, the cell position stored in the tag and
                // the index of the tab.
                val tracker = TrackingLog(list.optJSONObject(position), item.position, position)
                ClickTracker.track(v, tracker)
                if (!TextUtils.isEmpty(item.data.optString("replaceUrl"))) {
                    PuiUtil.bindAjaxBlock(context, item.gridOption, gridView, item.data, false)
                } else {
                    HbComponentManager.getInstance().openUrl(list.optJSONObject(position).optString("linkUrl1"))
                }

                // 타겟과 관계 없는 곳으로 포커스 이동
                AccessibilityUtil.sendFocusEventDelayed(resId, 500L)
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener): View {
        val gridView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_tabs_redboxbtn, null, false)
        gridView.tag = CellTag(Objects.requireNonNull(gridView), data, 0, 0, 0, 0, 0)

        val tabLen = tabIds.size

        for (idx in 0 until tabLen) {
            val txtLayout = gridView.findViewById<View>(tabIds[idx])

            val tabName = txtLayout.findViewById<TouchEffectTextView>(ViewIds.tabTitle)
            tabName.setSelectedBold(true)
        }

        return gridView
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, gridView: View, position: Int) {
        PuiUtil.bindLayoutMargins(context, gridView, data)
        val list = data.optJSONArray("list")
        if (list != null && list.length() > 0) {
            gridView.findViewById<View>(ViewIds.rootView).visibility = View.VISIBLE
            val tabSize = list.length()
            // This is the text width for each tab: the screen width minus dp32, split evenly,
            // minus dp16. For example, with widthPx 1080, dp32 96, dp16 48 and 3 tabs it is (1080
            // - 96) / 3 - 48 = 280 px, using integer division.
            val width = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp32) / tabSize - Mobile11stApplication.dp16

            val tabLen = tabIds.size

            for (idx in 0 until tabLen) {
                val resId = gridView.findViewById<View>(tabIds[idx])
                // Slots beyond the list length are hidden, so a shorter list bound after a longer
                // one leaves no stale tabs visible.
                if (idx < tabSize) {
                    val item = list.optJSONObject(idx)
                    val leftLine = resId.findViewById<View>(ViewIds.leftLine)
                    val iconNew = resId.findViewById<View>(ViewIds.iconNew)
                    val tabBackground = resId.findViewById<TouchEffectImageView>(ViewIds.tabBackground)
                    val tabTitle = resId.findViewById<TouchEffectTextView>(ViewIds.tabTitle)
                    val title = item.optString("title1")
                    tabTitle.text = title

                    DisplayUtil.wrapText(tabTitle, width)

                    // 선택 여부 셋팅
                    val selectedYN = "Y" == item.optString("selectedYN")
                    tabBackground.isSelected = selectedYN
                    tabTitle.isSelected = selectedYN

                    // For the second of three tabs this gives "3 중의 2", which is announced
                    // together with the title and the button role.
                    val description = String.format("%d 중의 %d", list.length(), idx+1)
                    AccessibilityUtil.setDescriptionParts(tabTitle, title, description, "버튼")

                    // left line 셋팅
                    if (idx > 0) {
                        val preItem = list.optJSONObject(idx - 1)
                        if (!selectedYN && "Y" != preItem.optString("selectedYN")) {
                            leftLine.visibility = View.VISIBLE
                        } else {
                            leftLine.visibility = View.GONE
                        }
                    } else {
                        leftLine.visibility = View.GONE
                    }

                    // New code 표시
                    val newCode = "Y" == item.optString("isNew")
                    iconNew.visibility = if (newCode) View.VISIBLE else View.GONE

                    // The listener is reattached on every update, so it captures the current list
                    // and slot index rather than those from an earlier binding.
                    resId.setOnClickListener { v -> onTabClick(gridView, list, idx, context, resId, v) }
                    resId.visibility = View.VISIBLE
                } else {
                    resId.visibility = View.GONE
                }
            }
        } else {
            gridView.findViewById<View>(ViewIds.rootView).visibility = View.GONE
        }
    }
}
