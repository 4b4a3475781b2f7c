/*
 * Renders a grid of image-and-title tiles from the first entry of the item's "list" array, with an
 * optional big title and a "more" link. updateListCell stores a CellTag holding the cell JSON on
 * the view. It then lays out at most eight tiles, in rows of four on phones or eight on tablets,
 * inflating each row fresh into displayView. The more-link handler reads that CellTag back to find
 * moreLink, so the tag must be set before the link can be tapped. Tile taps record the tile's
 * index with ClickTracker and open linkUrl1.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GridlistImgtextBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.toucheffect.TouchEffectFrameLayout
import com.renvadex.data.DataManager
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class GridListCell {

    companion object {

        /**
         * Child ids of a row layout in column order. Column n of a row binds to COLUMN_IDS[n], so
         * eight entries cover both the four-column phone row and the eight-column tablet row.
         */
        private val COLUMN_IDS = intArrayOf(
            ViewIds.col01, ViewIds.col02, ViewIds.col03, ViewIds.col04,
            ViewIds.col05, ViewIds.col06, ViewIds.col07, ViewIds.col08
        )

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            return GridlistImgtextBinding.inflate(LayoutInflater.from(context), null, false).root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, json)
            // The tag carries this cell's JSON and position. url() reads it back when the more
            // link is tapped.
            view.setTag(CellCreator.CellTag(view, json, position, -1, -1, -1, -1))
            try {
                // With no list array, only the margins and tag are applied. A first entry without
                // items still gets its title and more link bound below.
                val arrayList = json.optJSONArray("list") ?: return
                val optJSONObject: JSONObject? = arrayList.optJSONObject(0)
                val optJSONArray2: JSONArray? = optJSONObject?.optJSONArray("items")
                if (optJSONArray2 != null) {
                    setRowListView(context, json, view, optJSONArray2)
                }
                // The title and more link come from the same first list entry that supplied the
                // items.
                if (optJSONObject != null) {
                    optJSONObject.also { setBigTitle(it, view) }
                    optJSONObject
                } else {
                    null
                }?.also { setMoreLink(it, view) }
            } catch (e : java.lang.Exception) {
                AppLog.logDebug("CellPuiGridListImgTextCol4NoLine", e)
            }
        }

        /**
         * A title1 that is missing or empty hides the title view, because optString returns an
         * empty string for a missing key.
         */
        private fun setBigTitle(json: JSONObject?, view: View?) {
            val title1 = json?.optString("title1")
            val binding = GridlistImgtextBinding.bind(view!!)
            view?.let {
                if (title1?.isEmpty() == true) {
                    binding.title1.visibility = View.GONE
                } else {
                    binding.title1.visibility = View.VISIBLE
                    binding.title1.text = title1
                }
            }
        }

        /**
         * The more text is always assigned, but the button is hidden when moreLink is empty and
         * gets a click listener only when it is shown.
         */
        private fun setMoreLink(json: JSONObject?, view: View?) {
            val moreText = json?.optString("moreText")
            val moreLink = json?.optString("moreLink")

            val binding = GridlistImgtextBinding.bind(view!!)
            view?.let {
                binding.showMoreText.text = moreText
                if (moreLink?.isEmpty() == true) {
                    binding.showMore.visibility = View.GONE
                } else {
                    binding.showMore.visibility = View.VISIBLE
                    binding.showMore.setOnClickListener {
                        try {
                            url(it, view)
                        } catch (e: java.lang.Exception) {
                            AppLog.logDebug("CellPuiGridListImgTextCol4NoLine", e)
                        }
                    }
                }
            }
        }

        /**
         * The tracking index is set before the tag check, so it is applied even when no CellTag is
         * found. The link is resolved again from the CellTag's JSON, not from the JSON captured at
         * bind time, so it follows whichever item the view is currently bound to.
         */
        private fun url(it: View, view: View?) {
            ClickTracker.setTrackingIndex(it, -100)
            val tag = view?.tag
            val cellTag = (if (tag is CellCreator.CellTag) tag else null) ?: return
            val json: JSONObject? = cellTag.data
            val optJSONArray: JSONArray? = json?.optJSONArray("list")
            val jSONObject = optJSONArray?.optJSONObject(0)
            val moreLink = jSONObject?.optString("moreLink") ?: ""
            HbComponentManager.getInstance().openAppLink(moreLink);
        }

        private fun setRowListView(context: Context, json: JSONObject?, view: View?, jsonElements: JSONArray?) {
            // Returns when the items array is null, leaving displayView untouched.
            var arraySize = jsonElements?.length() ?: return
            var rowViewId = LayoutIds.cell_pui_gridlist_imgtext_col4_noline_row
            val numColumns: Int
            if (Mobile11stApplication.isTablet) {
                rowViewId = LayoutIds.cell_pui_gridlist_imgtext_col4_noline_row_tablet
                numColumns = 8
            } else {
                numColumns = 4
            }
            // Row height is one column's share of the screen width scaled by 72/90. For example, a
            // 1080 px wide phone gives 1080 / 4 * 72 / 90 = 216 px.
            val rowHeight = (ScreenInfo.shared().widthPx / numColumns * 72.0f / 90.0f).toInt()
            // A dispMinCnt of 0 or missing (optInt gives 0) falls back to 100. That is above the
            // two rows the eight-tile cap allows.
            val minCnt: Int = json?.optInt("dispMinCnt")?.takeIf { it != 0 } ?: 100
            val binding = GridlistImgtextBinding.bind(view!!)
            binding.displayView.removeAllViews()
            // The cap of eight fills two phone rows of four or one tablet row of eight.
            if (arraySize > 8) {
                arraySize = 8
            }
            var currentRowCount = 0
            // i is the first item index of each row. With 6 items on a phone it takes 0 and then
            // 4, giving one full row and one row of two.
            for (i in 0 until arraySize step numColumns) {
                val rowView = LayoutInflater.from(context).inflate(rowViewId, null) as ViewGroup
                // rows beyond dispMinCnt are bound but not added to the cell
                if (currentRowCount < minCnt) {
                    binding.displayView.addView(rowView)
                }
                rowView.layoutParams?.height = rowHeight
                currentRowCount++
                bindGridListColumns(context, rowView, jsonElements, i, arraySize, numColumns)
            }
        }

        /**
         * Binds the tiles from start through start + defaultColumnCount - 1 into the row. It stops
         * at arraySize, so the trailing columns of a partial row keep whatever visibility the row
         * layout gives them.
         */
        private fun bindGridListColumns(context: Context, rowView: ViewGroup, jsonElements: JSONArray?, start: Int, arraySize: Int, defaultColumnCount: Int) {
            for (column in 0 until defaultColumnCount) {
                val index: Int = column + start
                if (index >= arraySize) {
                    return
                }
                // An entry that is not an object binds as an empty JSONObject. This gives a
                // visible tile with an empty image URL, title and link.
                val optJSONArray: JSONObject = jsonElements?.optJSONObject(index) ?: JSONObject()
                val columnId: Int = COLUMN_IDS[column]
                val layout = rowView.findViewById<TouchEffectFrameLayout>(columnId)
                layout.visibility = View.VISIBLE
                val image = layout.findViewById<GlideImageView>(ViewIds.img)
                val imageUrl = optJSONArray.optString("imageUrl1")
                // imageUrl1 goes through AppSettings.toImageUrl before loading.
                image.setImageUrl(DataManager.AppSettings.getInstance().toImageUrl(imageUrl))
                val title = layout.findViewById<TextView>(ViewIds.text)
                val titleText = optJSONArray.optString("title1")
                title.text = titleText
                layout.touchEffect.effectOn = true

                // The listener captures the tile's absolute index and its JSON, so the tracked
                // index is the position in the items array, not the column number.
                layout.setOnClickListener { v ->
                    ClickTracker.setTrackingIndex(v, index)
                    try {
                        HbComponentManager.getInstance().openUrl(optJSONArray.optString("linkUrl1"))
                    } catch (e:Exception) {
                        AppLog.logDebug("CellPuiGridListImgTextCol4NoLine", e)
                    }
                }
            }
        }
    }
}
