/*
 * Builds and binds a search-result cell that shows its entries either as one wide product view or,
 * for two or more items, as a horizontally scrolling list, with an optional more row below.
 * createListCell inflates the layout once, sizes the list to one measured item row and wires every
 * click handler. updateListCell must then store a CellCreator.CellTag on the cell, because the
 * adapter and onItemClick read the items array from that tag instead of holding data of their own.
 * bindProduct and setDescription fill the views for one entry and serve both the single view and
 * the list rows. The more row carries the raw cell data as its tag for onMoreClick.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.HorizontalListView
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchContentsCell2 {
    companion object SearchContentsHelper {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject?, listener: CellCreator.CellClickListener?): View? {
            val cell: View = LayoutInflater.from(context).inflate(LayoutIds.cell_search_contents_v2, null, false)
            val listView: HorizontalListView = cell.findViewById(ViewIds.hListView)
            // The handler reads the data from the outer cell's tag at click time, so it sees
            // whatever the latest updateListCell stored.
            listView.setOnItemClickListener { adapterView, view, i, l -> onItemClick(cell, adapterView, view, i, l) }
            cell.findViewById<View>(ViewIds.uniqueItemView).setOnClickListener { onUniqueItemClick(it) }
            run {
                val contentsItemView: View = LayoutInflater.from(context).inflate(LayoutIds.cell_search_contents_v2_item, null)
                // An unbound item row is measured with no constraints, and that height becomes the
                // list's fixed height, so the height comes from the empty layout and not from
                // bound content.
                contentsItemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val itemHeight: Int = contentsItemView.getMeasuredHeight()
                val params = listView.layoutParams
                params.height = itemHeight
                listView.setLayoutParams(params)
            }
            // The adapter keeps no items itself and reads them from the cell's tag on every call.
            listView.setAdapter(ContentsItemAdapter(cell, context))
            cell.findViewById<View>(ViewIds.moreLayout).setOnClickListener { onMoreClick(it) }
            return cell
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cell: View, position: Int) {
            try {
                // Must be set before notifyDataSetChanged below, because the adapter rebuilds its
                // rows from this tag.
                val tag: CellCreator.CellTag = CellCreator.CellTag(cell, cellData, position, 0, 0, 0, 0)
                cell.setTag(tag)
                val prdLayout= cell.findViewById<View>(ViewIds.uniqueItemView).findViewById<View>(ViewIds.prd_layout)
                val params = prdLayout.layoutParams
                // The product area keeps a 160:360 ratio to screen width. For example, a 1080-px
                // width gives 1080 * 160 / 360 = 480 px.
                val prdLayoutHeight: Int = ScreenInfo.shared().widthPx * 160 / 360
                params.height=prdLayoutHeight
                val titleView: TextView = cell.findViewById(ViewIds.title)
                // optString returns an empty string for a missing key, which the blank check
                // treats the same as no title.
                val title: String? = cellData.optString("title")
                if (!title.isNullOrBlank()) {
                    titleView.visibility = View.VISIBLE
                    titleView.setText(StringUtil.replaceSpacesWithNbsp(title))
                } else {
                    titleView.visibility = View.GONE
                }

                val listView: HorizontalListView = cell.findViewById(ViewIds.hListView)
                (listView.getAdapter() as BaseAdapter).notifyDataSetChanged()
                val uniqueItemView: View = cell.findViewById(ViewIds.uniqueItemView)
                val itemsData: JSONArray? = cellData.optJSONArray("items")
                if (itemsData != null) {
                    cell.visibility = View.VISIBLE
                    // Screen width minus 20dp. At 3 px per dp on a 1080-px screen this is 1080 -
                    // 60 = 1020 px.
                    val cellWidth: Int = ScreenInfo.shared().widthPx - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics()).toInt()
                    // With an empty array the single-item view is hidden and the list shows no
                    // rows.
                    if (itemsData.length() == 1) {
                        listView.visibility = View.GONE
                        uniqueItemView.visibility = View.VISIBLE
                        // onUniqueItemClick reads this tag, so the single view opens the current
                        // data only after this assignment.
                        uniqueItemView.setTag(tag)
                        uniqueItemView.findViewById<View>(ViewIds.productLayout).layoutParams.width = cellWidth
                        // The description text width for the single view is the product width less
                        // Mobile11stApplication.dp44.
                        val prdWidth: Int = cellWidth - Mobile11stApplication.dp44
                        val firstItem: JSONObject = itemsData.optJSONObject(0)
                        bindProduct(uniqueItemView, firstItem, prdWidth)
                        // The tracking data comes from the same first item that was bound just
                        // above.
                        TrackingData.create(itemsData.optJSONObject(0), itemsData.optJSONObject(0).optJSONObject("logData")).attachTo(uniqueItemView)
                    } else {
                        uniqueItemView.visibility = View.GONE
                        listView.visibility = View.VISIBLE
                    }
                } else {
                    // A cell without an items array is hidden entirely, but bindMore below still
                    // runs and still sets the more row's tag.
                    cell.visibility = View.GONE
                }
                bindMore(cellData, cell)
            } catch (e: Exception) {
                AppLog.e("CellSearch_Contents_V2", e)
            }
        }

        private fun onMoreClick(view: View) {
            try {
                val cellData: JSONObject = view.getTag() as JSONObject
                val moreData: JSONObject? = cellData.optJSONObject("more")
                // Copies PL1 from the cell data into the more object before logging. With no more
                // object the !! throws and the catch only logs, although bindMore hides the row in
                // that case.
                moreData!!.put("PL1", cellData.optInt("PL1"))
                val url: String? = moreData.optString("linkUrl")
                if (!url.isNullOrBlank()) {
                    ClickTracker.sendClickLog(view, TrackingLog(moreData))
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun onItemClick(cell: View, adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
            try {
                val tag: CellCreator.CellTag = cell.getTag() as CellCreator.CellTag
                // i is the adapter position, and the check below skips positions past the end of
                // the current array. This path opens the link without sending a click log, unlike
                // the single view and the more row.
                val items: JSONArray = tag.data.optJSONArray("items")
                if (i < items.length()) {
                    val item: JSONObject = items.optJSONObject(i)
                    val linkUrl: String? = item.optString("linkUrl")
                    if (!linkUrl.isNullOrBlank()) {
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun onUniqueItemClick(view: View) {
            try {
                // This is the same CellTag that updateListCell stores on this view when there is
                // exactly one item, and only that first item's link is used.
                val tag: CellCreator.CellTag = view.getTag() as CellCreator.CellTag
                val items: JSONArray = tag.data.optJSONArray("items")
                val linkUrl: String? = items.optJSONObject(0).optString("linkUrl")
                if (!linkUrl.isNullOrBlank()) {
                    ClickTracker.sendViewClickLog(view)
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun setDescription(view: View, data: JSONObject, width: Int) {
            val description: TextView = view.findViewById(ViewIds.description_textview)
            val paint: Paint = description.getPaint()
            // A missing description gives an empty string, which the loop below leaves empty.
            val characterSequence = data.optString("description") as CharSequence
            // Trim leading and trailing whitespace and control characters
            var lastCharIndex = characterSequence.length - 1
            var startIndex = 0
            var started = false
            // Works like trim, counting every char at or below a space as whitespace: startIndex
            // advances first, then, once a visible char is found, lastCharIndex moves back. For "
            // ab \n", startIndex stops at 2 and lastCharIndex at 3, giving "ab". An all-whitespace
            // string ends with startIndex past lastCharIndex and yields an empty result.
            while (startIndex <= lastCharIndex) {
                val value = if (started == false) characterSequence[startIndex] else characterSequence[lastCharIndex]
                if (started == false) {
                    if (value <= ' ') {
                        startIndex++
                    } else {
                        started = true
                    }
                } else {
                    if (value <= ' ') {
                        lastCharIndex--
                    } else {
                        break
                    }
                }
            }
            val desc = characterSequence.subSequence(startIndex, lastCharIndex + 1).toString()
            description.setText(StringUtil.replaceSpacesWithNbsp(desc))
            val moreLayout: View = view.findViewById(ViewIds.description_more_layout)
            val moreTextView: TextView = view.findViewById(ViewIds.description_more_textview)
            // Reset on every bind because these views are reused between items, and shown again
            // only if the test below passes.
            moreLayout.visibility = View.GONE
            val moreText: String? = data.optString("moreText")
            if (!moreText.isNullOrBlank()) {
                // Show the more label when the text does not fit in two lines of the given width
                val breakIndex = paint.breakText(desc, true, width.toFloat(), null)
                val nextText = desc.substring(breakIndex)
                if (!nextText.isEmpty()) {
                    val nextBreakIndex = paint.breakText(nextText, true, width.toFloat(), null)
                    if (nextText.length > nextBreakIndex) {
                        moreTextView.setText(moreText)
                        moreLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

        private fun bindProduct(view: View, item: JSONObject, itemWidth: Int) {
            try {
                view.findViewById<View>(ViewIds.productLayout).visibility=View.VISIBLE
                // isNew matches Y in either case, while movieYn below must be exactly Y.
                view.findViewById<View>(ViewIds.contents_new_icon).visibility=if("Y".equals(item.optString("isNew"), ignoreCase = true)) View.VISIBLE else View.GONE
                view.findViewById<GlideImageView>(ViewIds.prd_img).setImageUrl(DataManager.getInstance().resolveUrl(item.optString("imageUrl")))
                view.findViewById<GlideImageView>(ViewIds.logo_img).setImageUrl(DataManager.getInstance().resolveUrl(item.optString("providerLogoUrl")))
                view.findViewById<TextView>(ViewIds.provider).text=item.optString("provider")
                view.findViewById<TextView>(ViewIds.title).text= StringUtil.replaceSpacesWithNbsp(item.optString("title"))
                val runningTime: TextView = view.findViewById(ViewIds.movie_running_time)
                val movieIcon: ImageView = view.findViewById(ViewIds.movie_icon)
                if ("Y".equals(item.optString("movieYn"))) {
                    // The running time comes from optInt, which gives 0 when the key is missing.
                    PuiUtil.setTimer(runningTime, item.optInt("movieRunningTime"))
                    runningTime.setVisibility(View.VISIBLE)
                    movieIcon.setVisibility(View.VISIBLE)
                } else {
                    runningTime.setVisibility(View.GONE)
                    movieIcon.setVisibility(View.GONE)
                }
                setDescription(view, item, itemWidth)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun bindMore(cellData: JSONObject, cell: View) {
            val more: JSONObject? = cellData.optJSONObject("more")
            val moreLayout: View = cell.findViewById(ViewIds.moreLayout)
            // Set even when there is no more object, so onMoreClick always finds the cell data.
            moreLayout.setTag(cellData)
            if (more != null) {
                moreLayout.visibility = View.VISIBLE
                CellBinder.bindHighlightTitleStatic(moreLayout.findViewById<TextView>(ViewIds.moreText), more)
            } else {
                moreLayout.visibility = View.GONE
            }
        }

        class ContentsItemAdapter(private val cellView: View, private val context: Context) : BaseAdapter() {
            /**
             * Reads the item from the cell's tag on every call. A missing tag or items array ends
             * in the catch and returns null.
             */
            override fun getItem(i: Int): JSONObject? {
                try {
                    val tag: CellCreator.CellTag = cellView.getTag() as CellCreator.CellTag
                    return tag.data.optJSONArray("items").optJSONObject(i)
                } catch (e: Exception) {
                    AppLog.e(e)
                    return null
                }
            }

            override fun getItemId(i: Int): Long {
                return i.toLong()
            }

            override fun getCount(): Int {
                try {
                    val tag: CellCreator.CellTag = cellView.getTag() as CellCreator.CellTag
                    val items: JSONArray = tag.data.optJSONArray("items")
                    // One or zero items give zero rows, because a single item is shown by the
                    // separate single-item view instead.
                    return if (items.length() > 1) {
                        items.length()
                    } else 0
                } catch (e: Exception) {
                    AppLog.e(e)
                }
                return 0
            }

            override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
                var view: View? = view
                // Reuses the recycled row when one is passed in, and otherwise inflates a fresh
                // item layout.
                view = if (view == null) LayoutInflater.from(context).inflate(LayoutIds.cell_search_contents_v2_item, null) else view
                try {
                    val item: JSONObject? = getItem(i)
                    // Only items of type contents are bound, so a reused row for another type
                    // keeps the content it already had.
                    if (item != null && ("contents" == item.optString("type"))) {
                        // List rows use a fixed 264dp description width, whatever the screen
                        // width.
                        val itemWidth: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 264f, context.getResources().getDisplayMetrics()).toInt()
                        bindProduct(view!!, item, itemWidth)
                    }
                    // Tracking data is attached even for rows that were not bound above.
                    TrackingData.create(item, item?.optJSONObject("logData")).attachTo(view)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
                return view
            }
        }
    }
}
