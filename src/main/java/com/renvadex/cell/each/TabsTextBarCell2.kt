/*
 * Renders a two-column text tab bar from the JSON "list" array and handles taps on the tabs.
 * updateListCell binds up to two entries onto the fixed columns and hides any column without an
 * entry. Each column's click goes to onTabClicked, which needs a CellTag on the cell's root view
 * and logs the click. It then either clears carriers on the main fragment and reloads the block
 * through an ajax call, or opens the entry's link URL.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TabsTextbarCol2BlackBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import org.json.JSONObject

class TabsTextBarCell2 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, root: JSONObject, listener: CellClickListener?): View =
            TabsTextbarCol2BlackBinding.inflate(LayoutInflater.from(context), null, false).root

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun updateListCell(context: Context, root: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, root)

                val binding = TabsTextbarCol2BlackBinding.bind(convertView)
                // A missing or empty list leaves both columns as the previous binding left them,
                // and entries after the second are ignored.
                val resolvedList = root.optJSONArray("list")
                val columns = listOf(binding.column1, binding.column2)
                resolvedList?.let { list ->
                    if (list.length() > 0) {
                        columns.forEachIndexed { index, column ->
                            if (index < list.length()) {
                                // A non-object entry gives null here; the exception on the next
                                // read is caught below, and the later columns stay unbound.
                                val infoMap = list.optJSONObject(index)
                                column.apply {
                                    val title = infoMap.optString("title1")
                                    // The accessibility text contains the title and the 1-based
                                    // column number, so index 0 is announced as the first tab.
                                    val contentDesc = "$title 2번째 탭 중 ${index + 1}번째"

                                    // text
                                    this.title.text = title

                                    // option
                                    if (infoMap.optString("selectedYN") == "Y") {
                                        this.root.contentDescription = "선택됨 $contentDesc"
                                        // Only the selected column gets the prefixed description
                                        // and a delayed accessibility focus.
                                        AccessibilityUtil.accessibilityFocusDelayed(this.root)

                                        this.title.isSelected = true
                                        this.title.setTypeface(null, Typeface.BOLD)
                                        this.titleUnderline.visibility = View.VISIBLE
                                    } else {
                                        this.root.contentDescription = contentDesc

                                        this.title.isSelected = false
                                        this.title.typeface = Typeface.DEFAULT
                                        this.titleUnderline.visibility = View.INVISIBLE
                                    }

                                    this.root.setOnClickListener {
                                        onTabClicked(convertView, infoMap, index, context, it)
                                    }

                                    // The column is shown again explicitly because an earlier
                                    // binding with a single entry may have set it to GONE.
                                    this.root.visibility = View.VISIBLE
                                }
                            } else {
                                column.root.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any binding failure is logged under a fixed tag, and columns not yet bound keep
                // their old state.
                AppLog.e("CellPuiTabsTextBarCol2Black", e)
            }
        }

        private fun onTabClicked(
            convertView: View,
            infoMap: JSONObject,
            index: Int,
            context: Context,
            it: View
        ) {
            try {
                // Nothing happens unless the cell's tag is a CellTag. Its position goes into the
                // click log, and its gridOption goes into the ajax reload.
                convertView.tag.let { item ->
                    val baseCellTag = item as? CellTag

                    baseCellTag?.let { cellTag ->
                        ClickTracker.sendClickLog(it, TrackingLog(infoMap, cellTag.position, index))

                        val replacedUrl = infoMap.optString("replaceUrl")
                        // request ajax
                        if (replacedUrl.isNotEmpty()) {
                            try {
                                // Clearing carriers has its own try, so a failure there is logged
                                // and the ajax reload below still runs.
                                val f = Intro.instance.currentFragment
                                if (f is MainNativeFragment) {
                                    f.clearCarriers()
                                }
                            } catch (e: java.lang.Exception) {
                                AppLog.e("CellPuiTabsTextBarCol2Black", e)
                            }

                            // A non-empty replaceUrl takes priority: the block is refreshed in
                            // place and linkUrl1 is never opened.
                            PuiUtil.bindAjaxBlock(context, cellTag.gridOption, convertView, infoMap, false)
                        } else {
                            // open link url
                            HbComponentManager.getInstance().openUrl(infoMap.optString("linkUrl1"))
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiTabsTextBarCol2Black", e)
            }
        }
    }
}
