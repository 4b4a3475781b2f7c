/*
 * Shows a horizontal list of selectable tags. createListCell inflates the layout and tags it with
 * a CellTag holding the view and the creation-time obj. updateListCell marks the row as shown for
 * tracking, then rebuilds every tag view from the "tags" array on each call. Each tag gets its
 * title, a click that logs and opens "linkUrl" as an app link, tracking data with a 1-based sort
 * order, and a text colour based on "selectedYN".
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class SearchGiftTagHListCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, listener: CellClickListener): View? {
            val itemView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_gift_tag_hlist, null, false)
            try {
                itemView.tag = CellTag(itemView, obj, 0, 0, 0, 0, 0)
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchGiftTagHList", e)
            }
            return itemView
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                TrackingData.factory.create(obj, obj.optJSONObject("logData")).setShown(true).attachTo(view)
                bindTags(context, view, obj)
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchGiftTagHList", e)
            }
        }

        private fun bindTags(context: Context?, view: View, obj: JSONObject?) {
            val tagLayout = view.findViewById<ViewGroup>(ViewIds.tagLayout)
            // Old children are removed first, so a recycled row does not pile up tags from earlier
            // binds. The layout stays hidden unless a "tags" array exists.
            tagLayout.removeAllViews()
            tagLayout.visibility = View.GONE
            val tags = obj?.optJSONArray("tags")
            if (tags != null) {
                // A present but empty array still makes the layout visible.
                tagLayout.visibility = View.VISIBLE
                for (i in 0 until tags.length()) {
                    val tagObj = tags.optJSONObject(i)
                    // Entries that are not objects are skipped, but i still advances. Sort orders
                    // therefore follow array positions: with index 1 skipped, index 2 gets sort
                    // order 3.
                    if (tagObj == null) continue
                    val tagView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_gift_tag_item, null, false)
                    val tagText: TextView = tagView.findViewById(ViewIds.title)
                    tagText.text = tagObj.optString("title")
                    tagLayout.addView(tagView)
                    tagView.setOnClickListener { v -> openTagLink(tagObj, v) }
                    TrackingData.factory.create(tagObj, tagObj.optJSONObject("logData")).setSortOrder(i + 1).attachTo(tagView)
                    // A missing key defaults to "N", and only "Y" selects the tag.
                    val selectedColor: String = tagObj.optString("selectedYN", "N")
                    if (selectedColor == "Y") {
                        tagText.isSelected = true
                        tagText.setTextColor(Color.parseColor("#0b83e6"))
                    } else {
                        tagText.isSelected = false
                        tagText.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        }

        private fun openTagLink(obj: JSONObject?, view: View) {
            try {
                ClickTracker.sendClick(view)
                // obj is the tagObj already null-checked in bindTags. Errors from tracking or
                // opening the link are logged and not rethrown.
                HbComponentManager.getInstance().openAppLink(obj!!.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logger.logException("CellSearchGiftTagHList", e)
            }
        }
    }
}
