/*
 * Renders a row of up to four tabs from the "list" array of a JSON cell and handles tab taps.
 * updateListCell rebuilds the tab views on every bind: it clears the container, inflates one item
 * per entry, styles selected and unselected tabs differently, and stores each entry in a CellTag
 * on its tab view. onTabClick reads that tag back and logs the click with the cell and tab
 * positions. It then reloads the block through PuiUtil.bindAjaxBlock when the entry has a
 * replaceUrl, or otherwise opens its linkUrl1.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TabsColorBoxBtnBinding
import com.renvadex.databinding.TabsColorBoxbtnItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class TabsColorBoxCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, l: CellCreator.CellClickListener?): View {
            // Only inflates; updateListCell adds all content and recovers the binding from the
            // view.
            val b = TabsColorBoxBtnBinding.inflate(LayoutInflater.from(context))
            return b.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            val b = TabsColorBoxBtnBinding.bind(view)
            try {
                PuiUtil.bindLayoutMargins(context, view, data)
                TrackingData.factory.create(data, data.optJSONObject(KEY_LOG_DATA)).attachTo(view)

                try {
                    b.container.apply {
                        // The container color is read from moreLinkText, with white when the key
                        // is missing; an unparseable value lands in the catch below, which also
                        // sets white.
                        setBackgroundColor(Color.parseColor(data.optString(KEY_MORE_LINK_TEXT, COLOR_WHITE)))
                    }
                } catch (e: Exception) {
                    AppLog.e(e)
                    b.container.setBackgroundColor(Color.parseColor(COLOR_WHITE))
                }

                // When "list" is missing the tabs bound earlier are cleared and the method returns.
                val itemList = data.optJSONArray(KEY_LIST) ?: run {
                    b.container.removeAllViews()
                    return
                }

                val tabTextColor = Color.parseColor(COLOR_BLACK)
                val tabBgColor = Color.parseColor(COLOR_GRAY)

                // Earlier tabs are removed before inflating, so a reused cell never piles up tabs.
                b.container.removeAllViews()
                val itemCount = itemList.length()
                // Caps the tab count; for example, 6 entries give 4 tabs and 2 entries give 2.
                val maxCount = Math.min(itemCount, MAX_ITEMS)
                var itemBinding: TabsColorBoxbtnItemBinding

                for (i in 0 until maxCount) {
                    itemBinding = TabsColorBoxbtnItemBinding.inflate(LayoutInflater.from(context), b.container, false)
                    val item = itemList.optJSONObject(i)

                    // An entry that is not a JSON object still gets an empty tab with the shared
                    // layout params, but no text, tag or click listener.
                    if (item != null) {

                        var title = item.optString(KEY_TITLE1)
                        itemBinding.titleTextView.text = title
                        // The accessibility text extends the visible title; a selected tab titled
                        // "A" reads "A 버튼 선택됨".
                        title += " $BUTTON_PHRASE"

                        // Selected tabs are bold, drawn in title1Color (red by default) with a 1dp
                        // border of the same color on white. Other tabs use normal weight, #111111
                        // text and a #fafafa background.
                        if (item.optBoolean(KEY_IS_SELECTED, false)) {
                            title += " $SELECTED_PHRASE"
                            itemBinding.titleTextView.setTypeface(null, Typeface.BOLD)
                            // An unparseable title1Color falls back to the default red.
                            val color = runCatching { Color.parseColor(item.optString(KEY_TITLE_COLOR, RED)) }
                                .getOrDefault(Color.parseColor(RED))

                            itemBinding.titleTextView.setTextColor(color)
                            itemBinding.titleTextView.setBackground(GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                setStroke(Mobile11stApplication.dp1, color)
                            })

                            itemBinding.root.setBackgroundColor(Color.WHITE)

                        } else {
                            itemBinding.titleTextView.setTypeface(null, Typeface.NORMAL)
                            itemBinding.titleTextView.setTextColor(tabTextColor)

                            itemBinding.root.setBackgroundColor(tabBgColor)
                        }
                        itemBinding.titleTextView.contentDescription = title

                        // The tag carries the parent cell view, the tab's own JSON entry and the
                        // cell's list position; onTabClick depends on it.
                        itemBinding.root.setTag(CellCreator.CellTag(view, item, position, 0, 0, 0, 0))
                        itemBinding.root.setOnClickListener {
                            // Passes the loop index, so the handler knows which tab was tapped.
                            onTabClick(i, context, view, it)
                        }

                        itemBinding.leftLine.apply {
                            // 첫 번째 탭에만 왼쪽 선 노출
                            visibility = if (i == 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }

                    // Each tab gets the same layout weight of 1.0.
                    itemBinding.root.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                    )
                    b.container.addView(itemBinding.root)
                }

            } catch (e: Exception) {
                // Any failure is logged, and the tabs added before it stay in place.
                AppLog.e("CellPuiTabsColorBoxBtn", e)
            }
        }

        @JvmStatic
        private fun onTabClick(
            position: Int,
            context: Context,
            parentView: View,
            clickedView: View
        ) {
            try {
                // The tapped view's tag is the CellTag set in updateListCell, so tag.data is the
                // tab's entry and tag.position is the cell's position.
                val tag = clickedView.tag as CellCreator.CellTag

                ClickTracker.sendClickWithLog(
                    clickedView,
                    TrackingLog(tag.data, tag.position, position)
                )
                val replaceUrl = tag.data.optString(KEY_REPLACE_URL)
                // A non-empty replaceUrl reloads the block in place using the parent cell's
                // gridOption; the parent tag must also be a CellTag, or the cast throws and is
                // logged.
                if (replaceUrl.isNotEmpty()) {
                    PuiUtil.bindAjaxBlock(
                        context,
                        (parentView.tag as CellCreator.CellTag).gridOption,
                        parentView,
                        tag.data,
                        false
                    )
                } else {
                    // Without replaceUrl the tab opens linkUrl1; optString passes an empty string
                    // when it is missing.
                    HbComponentManager.getInstance()
                        .openUrl(tag.data.optString(KEY_LINK_URL1))
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private const val BUTTON_PHRASE = "버튼" // 접근성 - "버튼"
        private const val SELECTED_PHRASE = "선택됨" // 접근성 - "선택됨"
        private const val RED = "#FF0038" // 붉은색
        private const val COLOR_BLACK = "#111111"
        private const val COLOR_GRAY = "#fafafa"
        private const val COLOR_WHITE = "#ffffff"

        /**
         * Entries after the fourth are never inflated, so they get no tab and no click handler.
         */
        private const val MAX_ITEMS = 4 // Maximum number of tabs

        /**
         * JSON keys read from the cell object and from each tab entry.
         */
        private const val KEY_TITLE1 = "title1"
        private const val KEY_IS_SELECTED = "isSelected"
        private const val KEY_LIST = "list"
        private const val KEY_LOG_DATA = "logData"
        private const val KEY_MORE_LINK_TEXT = "moreLinkText"
        private const val KEY_REPLACE_URL = "replaceUrl"
        private const val KEY_LINK_URL1 = "linkUrl1"
        private const val KEY_TITLE_COLOR = "title1Color"
    }
}
