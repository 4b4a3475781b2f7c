/*
 * Draws a row of text tabs from a JSON "list" array, one item per entry, with selected tabs bold
 * and underlined. updateListCell clears and rebuilds every tab on each bind. Each tab's click
 * handler reads the cell's CellTag at click time. It then reloads the block in place when the
 * entry has a replaceUrl, or otherwise opens its linkUrl1.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TabsTextBarBinding
import com.renvadex.databinding.TabsTextbarItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class TabsTextBarCell {
    companion object {

        /**
         * tagView is the whole cell; its CellTag supplies position, grid option and data for
         * tracking and for the in-place reload. With no CellTag the click does nothing.
         */
        private fun onTabClick(tagView: View, linkListArray: JSONArray, clickIndex: Int, context: Context, clickedView: View) {
            try {
                val tag = tagView.tag as? CellTag ?: return

                val linkObject = linkListArray.optJSONObject(clickIndex)

                ClickTracker.trackClickLog(clickedView, TrackingLog(linkObject, tag.position, clickIndex))
                val replaceUrl = linkObject.optString("replaceUrl")
                // Any non-empty replaceUrl triggers bindAjaxBlock with the cell's own data; the
                // replaceUrl value itself is not passed.
                if (replaceUrl.length > 0) {
                    PuiUtil.bindAjaxBlock(context, tag.gridOption, tagView, tag.data, false)
                } else {
                    HbComponentManager.getInstance().openUrl(linkObject.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabsTextBar", e)
            }
        }

        /**
         * 1. 만들어질때는 해당 레이아웃 리턴 만을 위해 만들어진다.
         * 2. update a view based on json
         */
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            val holder = TabsTextBarBinding.inflate(LayoutInflater.from(context), null, false)
            return holder.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, v: View, position: Int) {
            // layout margin
            PuiUtil.bindLayoutMargins(context, v, data)
            val linkListArray = data.optJSONArray("list")
            try {
                val pHolder = TabsTextBarBinding.bind(v)
                // Clearing first stops tabs from an earlier bind piling up on a recycled view;
                // with a missing or empty list the row stays empty.
                pHolder.tabRootLayout.removeAllViews()

                if (linkListArray == null || linkListArray.length() <= 0) {
                    return
                }
                val linkListLen = linkListArray.length()
                // weightSum equals the tab count, so three entries give 3.
                pHolder.tabRootLayout.weightSum = linkListLen.toFloat()
                for (i in 0 until linkListLen) {
                    val itemHolder = TabsTextbarItemBinding
                            .inflate(LayoutInflater.from(v.context), pHolder.tabRootLayout, false)

                    itemHolder.title1Text.text = linkListArray.optJSONObject(i).optString("title1")

                    // Only the exact string "Y" marks a tab selected, and nothing stops several
                    // entries from being marked.
                    val isSelected = linkListArray.optJSONObject(i).optString("selectedYN") == "Y"
                    if (isSelected) {
                        itemHolder.title1Text.isSelected = true
                        itemHolder.title1Text.setTypeface(null, Typeface.BOLD)
                        itemHolder.title1TextUnderLine.visibility = View.VISIBLE
                    } else {
                        itemHolder.title1Text.isSelected = false
                        itemHolder.title1Text.setTypeface(Typeface.DEFAULT)
                        itemHolder.title1TextUnderLine.visibility = View.INVISIBLE
                    }

                    // i is captured per iteration, so each tab reports its own index to tracking
                    // and lookup.
                    itemHolder.itemLayout.setOnClickListener { onTabClick(v, linkListArray, i, context, it) }

                    pHolder.tabRootLayout.addView(itemHolder.root)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabsTextBar", e)
            }
        }
    }
}
