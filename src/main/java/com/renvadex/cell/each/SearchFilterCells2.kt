/*
 * Builds and refreshes a search filter cell made of four parts: a row of check-filter chips, a
 * filter-menu button showing a count and a selected or enabled state, an optional three-column
 * grid of mart filter images, and a selected-filters area. createListCell inflates the layout and
 * wires the menu button once. updateListCell then rebinds that same view to each JSON payload, and
 * it expects the view's tag to already hold a CellCreator.CellTag. Chip and mart clicks read the
 * JSON stored in the clicked view's tag, send a click log and open that item's link with a fixed
 * suffix through HbComponentManager. Each section runs in its own try, so a failure in one is
 * logged and the later sections still render.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.LayoutIds
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

abstract class SearchFilterCells2 {
    companion object {
        private val TAG = SearchFilterCells2::class.simpleName
        /**
         * One list shared by every cell in the process; it is passed to
         * SearchSelectedQFilterCell.renderSelectedFilters on each update, and this file never adds
         * to it or clears it.
         */
        private val cellList: ArrayList<Any?> = ArrayList()
        /**
         * Expects the tag to be the filter JSONObject set in updateListCell; the click log is sent
         * before the cast, so a wrong tag still logs the click, and the cast failure is then
         * caught and logged; an empty url opens nothing.
         */
        private fun openTaggedUrl(view: View) {
            try {
                ClickTracker.sendClickLog(view)

                val tag = view.tag as JSONObject
                val url = tag.optString("url")
                if (StringUtil.isNotEmpty(url)) {
                    val linkUrl = url + "KEEP_LIST_POSITION/nopush"
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        private fun openSearchFilterMenu(view : View) {
            // The click log is sent outside the try, so only a failure while opening the link is
            // caught here.
            ClickTracker.sendClickLogWith(view,TrackingLog("click.toolbar.searchfilter"))
            try {
                val link = "app://opensearchmenuV4/"
                HbComponentManager.getInstance().openAppLink(link)
            } catch (e : Exception) {
                AppLog.logger.logException(e)
            }
        }

        // Sets either the selected or the enabled state of all given views.
        fun applyViewState(views: Array<View>, isSelected: Boolean, state : Boolean) {
            // The flag chooses which property is written, not its value: applyViewState(v, false,
            // true) enables the views and leaves their selection untouched.
            if(isSelected) {
                for (v in views) {
                    v.isSelected = state
                }
            } else {
                for (v in views) {
                    v.isEnabled = state
                }
            }
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View? {
            // With no parent given, the root layout params from the XML are not applied, which is
            // why the lint warning is suppressed.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_q_check_filter, null, false)

            val filterBtn = view.findViewById<View>(ViewIds.select_filter_btn)
            // Wired once at creation because the menu button does not depend on the bound data.
            filterBtn.setOnClickListener { openSearchFilterMenu(it) }

            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // Precondition: the tag must already be a CellTag; this cast is outside any try, so
            // any other tag throws to the caller.
            val cellTag = view.tag as CellCreator.CellTag
            cellTag.view = view
            cellTag.data = data
            cellTag.position = position

            // Cleared on every bind so chips from an earlier binding of a reused view do not pile
            // up; the !! throws if the layout lacks this container.
            val container = view.findViewById(ViewIds.container) as LinearLayout?
            container!!.removeAllViews()
            val checkFilterList = data.optJSONArray("checkFilterList")
            if (checkFilterList != null) {
                // Each entry has its own try, so a broken entry is logged and skipped while the
                // rest still render; non-object entries are silently skipped.
                for (i in 0 until checkFilterList.length()) {
                    try {
                        val filter = checkFilterList.optJSONObject(i)
                        if (filter != null) {
                            val itemView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_check_filter_v2_item, null)
                            val icon11day = itemView.findViewById<View>(ViewIds.icon_11day)
                            val title = itemView.findViewById<TextView>(ViewIds.title)
                            // The "11DAY" code shows an icon in place of text; other entries show
                            // name, falling back to text when name is absent.
                            if ("11DAY" == filter.optString("code")) {
                                title.visibility = View.GONE
                                icon11day.visibility = View.VISIBLE
                            } else {
                                title.visibility = View.VISIBLE
                                title.text = filter.optString("name", filter.optString("text"))
                                icon11day.visibility = View.GONE
                            }
                            // Only "Y" in disableYN disables the chip, so a missing key leaves it
                            // activated and enabled; likewise only "Y" in selectedYN selects it.
                            itemView.isActivated = "Y" != filter.optString("disableYN")
                            itemView.isEnabled = "Y" != filter.optString("disableYN")
                            itemView.isSelected = "Y" == filter.optString("selectedYN")

                            TrackingData.factory.create(filter,filter.optJSONObject("logData")).bindTo(itemView)

                            // The tag carries the filter JSON so openTaggedUrl can read its url on
                            // click.
                            itemView.tag = filter
                            itemView.setOnClickListener { openTaggedUrl(it) }
                            container.addView(itemView)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logError(TAG, e)
                    }
                }
            }

            val filterBtn = view.findViewById<View>(ViewIds.select_filter_btn)
            val btnText = view.findViewById<TextView>(ViewIds.select_filter_text)
            val btnImage = view.findViewById<ImageView>(ViewIds.select_filter_img)
            // When filterBtn is absent this whole block is skipped, so a reused view keeps the
            // button text and states from its previous binding.
            if (data.has("filterBtn") && data.optJSONObject("filterBtn") != null) {
                val filterBtnJson = data.optJSONObject("filterBtn")
                // A missing count reads as 0 and gives the plain label; a count of 3 fills the
                // formatter string with 3.
                val selectedCount = filterBtnJson.optInt("count")

                //여기에 텍스트 할당해야함
                if (selectedCount > 0) {
                    btnText.text = String.format(context.resources.getString(StringResources2.search_filter_formatter_with_selected_count), selectedCount)
                } else {
                    btnText.text = context.resources.getString(StringResources2.search_filter)
                }
                val views = arrayOf(filterBtn, btnText, btnImage)
                val isSelected: Boolean
                val state: Boolean
                // If disabledYN is "Y", the three views are disabled and their selection is not
                // touched; otherwise they are enabled first and selection is set next.
                if ("Y" == filterBtnJson.optString("disabledYN")) {
                    isSelected = false
                    state = false
                } else {
                    applyViewState(views, false, true)
                    isSelected = true
                    // && binds tighter than ||, so the button is selected when selectedFilters
                    // exists and is non-empty, or when filterBtn.selectedYN is "Y".
                    if (data.has("selectedFilters") && data.optJSONArray("selectedFilters").length() > 0
                        || "Y" == filterBtnJson.optString("selectedYN")) {
                        state = true;
                    } else {
                        state = false;
                    }
                }
                applyViewState(views, isSelected, state);
            }
            try {
                // Bound on the root view with the cell-level flag set, separate from the per-chip
                // tracking above.
                TrackingData.factory.create(data, data.optJSONObject("logData")).setCellLevel(true).bindTo(view)
                val martFilterList = data.optJSONArray("martFilterList")
                val martContainer = view.findViewById<View>(ViewIds.mart_container)
                val itemContainer = view.findViewById<RecyclerView>(ViewIds.item_container)
                if (martFilterList != null) {
                    // A non-empty list shows the mart section with 6dp of top and bottom padding;
                    // an empty array hides it, but it still gets an adapter and zero padding.
                    val isValidList: Int = if (martFilterList.length() > 0) {
                        martContainer?.visibility = View.VISIBLE
                        PuiUtil.dpToPx(6)
                    } else {
                        martContainer?.visibility = View.GONE
                        0;
                    }

                    // A new three-column layout manager and adapter are created on every bind, so
                    // the grid always reflects the current array.
                    itemContainer.layoutManager = GridLayoutManager(context, 3)
                    itemContainer.adapter = MartFilterAdapter(martFilterList)
                    itemContainer.setPadding(0, isValidList, 0, isValidList)

                } else {
                    martContainer?.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }

            try {
                val selectedFilterContainer = view.findViewById<FrameLayout>(ViewIds.select_filter_container)
                SearchSelectedQFilterCell.renderSelectedFilters(context, selectedFilterContainer, cellList, data)
            } catch (ex: Exception) {
                AppLog.logger.logError(TAG, ex)
            }
        }
    }

    /**
     * Renders one image cell per entry of the JSON array, which it holds by reference.
     */
    class MartFilterAdapter (private val items: JSONArray)
        : RecyclerView.Adapter<MartFilterAdapter.MartFilterViewHolder>() {

        companion object {
            /**
             * Reads the tag set in bindItem and uses its linkUrl key, where chips use url, then
             * appends the same fixed suffix.
             */
            private fun openLinkUrl(view: View) {
                try {
                    val data : JSONObject = view.tag as JSONObject
                    ClickTracker.sendClickLog(view)

                    val linkUrl: String = data.optString("linkUrl") + "KEEP_LIST_POSITION/nopush"
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                } catch (e: Exception) {
                    AppLog.logger.logError(TAG, e)
                }
            }
        }

        inner class MartFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: GlideImageView = itemView.findViewById(ViewIds.image)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MartFilterViewHolder {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating against the parent with attachToRoot false applies the item's layout
            // params and leaves attaching to RecyclerView.
            return MartFilterViewHolder(layoutInflater.inflate(LayoutIds.cell_search_mart_q_filter_item, parent, false))
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: MartFilterViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: MartFilterViewHolder, position: Int) {
            try {
                // A non-object entry returns early, leaving the holder showing whatever it was
                // last bound to.
                val data = items.optJSONObject(position) ?: return

                val param = TrackingData.factory.create(data, data.optJSONObject("logData"))
                        .setPosition(position + 1)
                param.bindTo(holder.itemView)

                // Here the flags are JSON booleans, unlike the "Y" strings elsewhere; a missing
                // enabled key means the disabled image and no click.
                val enabled = data.optBoolean("enabled", false)
                val selectedYN = data.optBoolean("selectedYN", false)
                val imgJson = data.optJSONObject("imageUrls")
                val imgUrl: String?
                if (enabled) {
                    holder.itemView.setOnClickListener { openLinkUrl(it) }
                    imgUrl = if (selectedYN) imgJson.optString("selectedImgUrl") else imgJson.optString("normalImgUrl")
                } else {
                    // The listener is cleared so a recycled holder that was enabled before does
                    // not stay clickable.
                    holder.itemView.setOnClickListener(null)
                    imgUrl = imgJson.optString("disabledImgUrl")
                }
                // Integer math runs left to right: with a width of 1080px and 48dp equal to 144px,
                // the steps are (1080-144)/3 = 312, then 312*36 = 11232, then 11232/104 = 108px.
                holder.imageView.layoutParams.height = (ScreenInfo.shared().widthPx - (PuiUtil.dpToPx(48))) / 3 * 36 / 104
                holder.imageView.setImageUrl(imgUrl)
                holder.itemView.tag = data

            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }
    }
}
