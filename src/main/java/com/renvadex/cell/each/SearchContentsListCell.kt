/*
 * Shows a titled box of up to six content items, each with an image, movie and new markers,
 * running time, title and provider, plus an optional "more" link. createListCell wires one shared
 * item listener to all six fixed slots and adds a more listener. updateListCell fills the slots
 * from "items", hides unused ones and stores a CellCreator.CellTag on each filled slot and on the
 * more layout. The click handlers read those tags, so a click does nothing until its slot has been
 * bound with a non-blank link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchContentsListCell {
    class SearchContentsListCellHelper {

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val headView = inflater.inflate(LayoutIds.cell_search_contents_list_box, null, false)

            val openItemLinkListener = View.OnClickListener { view -> openItemLink(view) }
            itemIds.forEach { resId ->
                headView.findViewById<View>(resId).setOnClickListener(openItemLinkListener)
            }

            // This listener captures the JSON given at creation and reads PL1 from it. The "more"
            // object itself comes from the tag set by the latest update.
            val openMoreLinkListener = View.OnClickListener { view -> openMoreLink(json, view) }
            headView.findViewById<View>(ViewIds.moreLayout)?.setOnClickListener(openMoreLinkListener)

            return headView
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                bindTitle(json, view)

                val items = json.optJSONArray("items") ?: JSONArray()

                // Items beyond the six slots are ignored. For example, 4 items fill item01 to
                // item04 and hide the divider on item04, and the loop below hides item05 and
                // item06.
                val itemCount = items.length().coerceAtMost(itemIds.size)

                for (index in 0 until itemCount) {
                    val item: View = view.findViewById(itemIds[index])
                    val itemJson: JSONObject = items.optJSONObject(index)
                    bindItem(item, itemJson)
                    // The tag carries this item's JSON, which openItemLink reads for linkUrl.
                    item.tag = CellCreator.CellTag(view, itemJson, 0, 0, 0, 0, 0)
                    item.visibility = View.VISIBLE

                    if (index == itemCount - 1) {
                        item.findViewById<View>(ViewIds.divider)?.visibility = View.GONE
                    }

                }

                for (index in itemCount until itemIds.size) {
                    view.findViewById<View>(itemIds[index])?.visibility = View.GONE
                }

                val moreMoreLayout: View? = view.findViewById(ViewIds.moreLayout)
                val morefull = json.optJSONObject("more")

                if (morefull != null) {
                    moreMoreLayout?.visibility = View.VISIBLE
                    CellBinder.helpers.bindHighlightTitle(view.findViewById(ViewIds.moreText), morefull)
                    // Both tags carry the whole cell JSON, so openMoreLink can find its "more"
                    // object there.
                    view.findViewById<View>(ViewIds.titleLayout)?.tag = CellCreator.CellTag(view, json, 0, 0, 0, 0, 0)
                    moreMoreLayout?.tag = CellCreator.CellTag(view, json, 0, 0, 0, 0, 0)
                } else {
                    moreMoreLayout?.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException(className, e)
            }
        }

        private fun bindTitle(json: JSONObject?, view: View) {
            val titleTextView: TextView? = view.findViewById(ViewIds.title)
            json?.let { CellBinder.helpers.bindHighlightTitle(titleTextView, it) }
        }

        private fun bindItem(item: View, json: JSONObject) {
            item.findViewById<GlideImageView>(ViewIds.image)?.setImageUrl(json.optString("imageUrl"))
            // The movie and new markers show only for the exact string "Y"; any other value or a
            // missing key hides them.
            item.findViewById<View>(ViewIds.movie_running_icon)?.visibility = if ("Y" == json.optString("movieYn")) {
                View.VISIBLE
            } else {
                View.GONE
            }
            item.findViewById<View>(ViewIds.labelNew)?.visibility = if ("Y" == json.optString("isNew")) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // optInt gives 0 when movieRunningTime is missing.
            PuiUtil.setTimer(item.findViewById(ViewIds.movie_running_time), json.optInt("movieRunningTime"))
            item.findViewById<TextView>(ViewIds.title)?.text = json.optString("title")
            item.findViewById<TextView>(ViewIds.provider_name)?.text = json.optString("provider")

            item.findViewById<GlideImageView>(ViewIds.provider_img)?.apply {
                setCircleCrop()
                setImageUrl(json.optString("providerLogoUrl"))
            }

            TrackingData.factory.create(json, json.optJSONObject("logData")).attachTo(item)
        }

        /**
         * Does nothing when the tag is absent or the link is blank. Otherwise the click log is
         * sent before the link opens.
         */
        private fun openItemLink(view: View?) {
            try {
                (view?.tag as CellCreator.CellTag?)?.let {
                    it.data.optString("linkUrl").let { link ->
                        if (!link.isBlank()) {
                            ClickTracker.sendClickByTag(view)
                            HbComponentManager.getInstance().openAppLink(link)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.printException(e)
            }
        }

        private fun openMoreLink(json: JSONObject, view: View?) {
            try {
                (view?.tag as CellCreator.CellTag?)?.let {
                    it.data.optJSONObject("more").let { more ->
                        val url = more?.optString("linkUrl")
                        if (more != null && !url.isNullOrBlank()) {
                            try {
                                // PL1 is written into the more object itself so that it is part of
                                // the tracking log. A failure while logging is caught here, and
                                // the link still opens.
                                more.put("PL1", json.optInt("PL1"))
                                ClickTracker.sendClick(view, TrackingLog(more))
                            } catch (e: Exception) {
                                AppLog.logException(className, e)
                            }

                            HbComponentManager.getInstance().openAppLink(url)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(className, e)
            }
        }
    }

    companion object {
        private val className = SearchContentsListCell::class.java.simpleName
        val helper: SearchContentsListCellHelper = SearchContentsListCellHelper()
        /**
         * The order of this array decides which item index each slot view shows.
         */
        private val itemIds: IntArray = intArrayOf(ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04, ViewIds.item05, ViewIds.item06)

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, json, view, position)
        }
    }
}
