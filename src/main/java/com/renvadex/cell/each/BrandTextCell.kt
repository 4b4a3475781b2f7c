/*
 * Binds a row of up to three brand titles from a JSON "items" array, colours the row from
 * "bgcolor", and opens a tapped title's "linkUrl". updateListCell puts a CellTag holding that
 * title's own item JSON on each TextView. One shared listener reads that tag in handleClick,
 * attaches item-level tracking data, logs the click and opens the link. updateListCell must run on
 * a view from createListCell before any tap, since handleClick casts the tag without a check.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class BrandTextCell {
    companion object {
        /**
         * Gives exactly three title slots. Items after index 2 are ignored, and missing items
         * leave their slot empty.
         */
        private val titleIds = intArrayOf(ViewIds.title0, ViewIds.title1, ViewIds.title2)

        /**
         * A single listener serves all three titles and tells them apart only by each view's tag.
         */
        private val clickListener = View.OnClickListener { this.handleClick(it) }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, gridOption:JSONObject, cellClickListener: CellClickListener): View {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_text_contents, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, gridOption:JSONObject, cellRoot: View, index: Int) {
            try {
                cellRoot.apply {
                    // Cell-level tracking data goes on the root, while handleClick attaches
                    // item-level data to the tapped title.
                    TrackingData
                            .fromJson(gridOption, gridOption.optJSONObject("logData"))
                            .attachTo(this)


                    val items = gridOption.optJSONArray("items")
                    // This inner index shadows the method's index parameter and is the slot
                    // position, 0 to 2.
                    titleIds.forEachIndexed {
                        index, id ->
                        val item = items?.optJSONObject(index)
                        findViewById<TextView>(id).apply {
                            // A missing item sets the text to null, which clears any text from an
                            // earlier bind.
                            text = item?.optString("title")
                            // The empty JSONObject keeps the tag a valid CellTag for handleClick's
                            // cast. Because it has no "linkUrl", tapping that slot does nothing.
                            tag = CellTag(this, item ?: JSONObject(), 0, 0, 0, 0, 0)
                            setOnClickListener(clickListener)
                        }
                    }
                    findViewById<View>(ViewIds.text_item_layout).apply {
                        bindColors(gridOption, this)

                    }

                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun bindColors(gridOption: JSONObject, view: View) {
            // The dividers are looked up before the try so the catch fallback can colour them as
            // well.
            val divider1 = view.findViewById<View>(ViewIds.divider0)
            val divider2 = view.findViewById<View>(ViewIds.divider1)
            try {
                val bgColor = gridOption.optString("bgcolor")

                // Only a value containing "#" is parsed. For example, "#1a1a1a" gives a dark
                // background, white titles and dividers in white at alpha 0x66 (102 of 255).
                if (StringUtil.isNotEmpty(bgColor) && bgColor.contains("#")) {
                    view.setBackgroundColor(Color.parseColor(bgColor))
                    titleIds.forEach {
                        view.findViewById<TextView>(it)
                                .setTextColor(Color.WHITE)
                    }

                    divider1.setBackgroundColor(Color.parseColor("#66ffffff"))
                    divider2.setBackgroundColor(Color.parseColor("#66ffffff"))

                } else {
                    view.setBackgroundColor(Color.WHITE)
                    titleIds.forEach {
                        view.findViewById<TextView>(it)
                                .setTextColor(Color.parseColor("#333333"))
                    }

                    divider1.setBackgroundColor(Color.parseColor("#19000000"))
                    divider2.setBackgroundColor(Color.parseColor("#19000000"))
                }
            } catch (e: Exception) {
                // A value Color.parseColor rejects, such as "#12", ends up here and gets the same
                // light style as the default branch.
                view.setBackgroundColor(Color.WHITE)
                titleIds.forEach {
                    view.findViewById<TextView>(it)
                            .setTextColor(Color.parseColor("#333333"))
                }

                divider1.setBackgroundColor(Color.parseColor("#19000000"))
                divider2.setBackgroundColor(Color.parseColor("#19000000"))
            }
        }

        private fun handleClick(v: View) {
            // Relies on the CellTag set in updateListCell, whose data is the single item's JSON,
            // not the whole grid option.
            val cellTag = v.tag as CellTag
            val gridOption = cellTag.data
            val linkUrl = gridOption?.optString("linkUrl")

            // Without a non-empty "linkUrl" the tap is ignored with no logging. The !! below
            // relies on this check rejecting null.
            if (StringUtil.isNotEmpty(linkUrl)) {

                // Item tracking data is attached to the tapped view before logClick runs on it.
                TrackingData
                        .fromJson(gridOption, gridOption?.optJSONObject("logData"))
                        .attachTo(v)
                ClickTracker.logClick(v)
                HbComponentManager.getInstance().openAppLink(linkUrl!!)
            }
        }

    }
}
