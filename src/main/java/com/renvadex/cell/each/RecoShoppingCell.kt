/*
 * Builds and rebinds a recommendation cell from a JSON object. createListCell inflates the layout
 * once and wires the subtitle click, and updateListCell runs on every bind to fill the titles, the
 * horizontal item list, the refresh button and the tooltip from the cell's current JSON.
 * RecoItemAdapter serves the item list: it reads the same JSON's "items" array on every call and
 * picks a product row or a "more" row for each entry. Click handlers bind and send tracking
 * through TrackingData and ClickTracker before they open app links or reload the block. The
 * tooltip's open state is written into the JSON itself, so toggling it and later rebinding the
 * same data agree.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.HorizontalRecyclerView
import org.json.JSONObject

@Suppress("UNUSED_PARAMETER")
abstract class RecoShoppingCell {

    companion object {
        /**
         * Measuring with both specs at 0 is MeasureSpec.UNSPECIFIED, so measuredWidth is the width
         * the view asks for. From that it takes two horizontal cell margins, two dp96 and one dp1.
         * For example, a measured width of 1000 with those fields at 40, 250 and 3 gives 1000 - 80
         * - 500 - 3 = 417. If measuring throws, the full screen width is returned instead.
         */
        private fun computeItemWidth(view: View): Int {
            return try {
                view.measure(0, 0)
                view.measuredWidth - Mobile11stApplication.cellHorizontalMargin * 2 - Mobile11stApplication.dp96 * 2 - Mobile11stApplication.dp1
            } catch (e: Exception) {
                AppLog.e(e)
                ScreenInfo.shared().widthPx
            }
        }

        /**
         * True only when linkUrl1 is non-empty; this decides whether the right arrow is shown.
         */
        private fun hasLinkUrl(json: JSONObject): Boolean {
            return StringUtil.isNotEmpty(json.optString("linkUrl1"))
        }

        /**
         * The log area is built as "click.<area>.new_more" from logData.area, so area "reco" gives
         * "click.reco.new_more". The search keyword is copied from logData.dataBody, and the log
         * is bound to the view and sent at once.
         */
        private fun sendClickLog(cellView: View, json: JSONObject) {
            val globalAreaName = json.optJSONObject("logData").optString("area")
            val logArea = String.format("click.%s.%s", globalAreaName, "new_more")
            val moreLog = TrackingLog(logArea)
            moreLog.putStringField(Log20BodyField.SEARCH_KEYWORD, json.optJSONObject("logData").optJSONObject("dataBody").optString("search_keyword"))
            TrackingData.factory.fromLog(moreLog).bindTo(cellView)
            ClickTracker.sendClick(cellView)
        }

        /**
         * Runs only at creation, not on each rebind, and only when the layout has a title3 view.
         */
        private fun styleTitle3(cellView: View) {
            val title3View = cellView.findViewById<TextView>(ViewIds.title3)
            if (title3View != null) {
                DisplayUtil.wrapText(title3View)
            }
        }

        /**
         * Wires the info button to toggle the tooltip layer and shows the button only when
         * infoText is non-empty. The layer's visibility is restored from TOOLTIP_LAYER_OPEN_YN, so
         * a recycled view shows the state last set for this JSON. Nothing is touched when the
         * layout has no info button.
         */
        private fun bindTooltip(cellView: View, json: JSONObject) {
            val layer = cellView.findViewById<View>(ViewIds.tooltip_layer)
            val btn = cellView.findViewById<View>(ViewIds.icInfo)
            if (btn != null) {
                btn.setOnClickListener { toggleTooltip(json, layer, it) }
                val tooltipText = json.optString("infoText")
                btn.visibility = if (tooltipText.isNotEmpty()) View.VISIBLE else View.GONE
                // The open state of the tooltip is kept in the cell data
                if ("Y" == json.optString("TOOLTIP_LAYER_OPEN_YN")) {
                    layer?.visibility = View.VISIBLE
                } else {
                    layer?.visibility = View.GONE
                }
            }
        }

        /**
         * A fresh adapter over this JSON is installed on every bind, so the list follows the
         * current items. Item touches go to onItemTouched with the same JSON.
         */
        private fun bindItemList(context: Context, cellView: View, json: JSONObject) {
            val list = cellView.findViewById<HorizontalRecyclerView>(ViewIds.hListView)
            if (list != null) {
                list.adapter = RecoItemAdapter(json)
                list.setOnItemTouchListener { holder, position -> onItemTouched(json, holder, position) }
                list.getAdapter()?.notifyDataSetChanged()
            }
        }

        /**
         * The refresh button appears only when replaceUrl is non-empty. Its label comes from
         * title2, and its click handler captures this bind's JSON and view.
         */
        private fun bindRefresh(context: Context, cellView: View, json: JSONObject) {
            val refreshBtn = cellView.findViewById<View>(ViewIds.refreshView)
            val replaceUrl = json.optString("replaceUrl")
            if (replaceUrl.isEmpty()) {
                refreshBtn.visibility = View.GONE
                return
            }
            refreshBtn.visibility = View.VISIBLE
            val rt = cellView.findViewById<TextView>(ViewIds.refreshText)
            rt?.text = json.optString("title2")
            refreshBtn.setOnClickListener { onRefreshClick(json, context, cellView, it) }
        }

        private fun bindArrow(cellView: View, json: JSONObject) {
            val arrow = cellView.findViewById<View>(ViewIds.arrowRight)
            arrow?.visibility = if (hasLinkUrl(json)) View.VISIBLE else View.GONE
        }

        /**
         * Fills the tooltip text from infoText. The close button both hides the layer and records
         * the closed state in the JSON.
         */
        private fun bindTooltipInfo(cellView: View, json: JSONObject) {
            val tooltipLayer = cellView.findViewById<View>(ViewIds.tooltip_layer)
            if (tooltipLayer != null) {
                val infoText = tooltipLayer.findViewById<TextView>(ViewIds.tooltip_info_text)
                infoText?.text = json.optString("infoText")
                val closeBtn = tooltipLayer.findViewById<View>(ViewIds.tooltip_info_close)
                if (closeBtn != null) {
                    closeBtn.setOnClickListener { closeTooltip(json, tooltipLayer, it) }
                }
            }
        }

        /**
         * Called once per new view: it inflates the layout without a parent, wraps title3 and sets
         * the subtitle click. The json and listener are unused here; data comes later from
         * updateListCell or from the view's tag.
         */
        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            val cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_my_reco_shopping_theme, null, false)
            styleTitle3(cellView)
            cellView.findViewById<View>(ViewIds.subTitleLayout)?.setOnClickListener { onSubTitleClick(cellView, it) }
            return cellView
        }

        /**
         * The view may have shown other data before, so each branch sets visibility both ways
         * instead of only showing views. The main title and its bottom line show only with a
         * non-empty title3. The subtitle shows only with title1, with highlightText coloured
         * inside it.
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, cellView: View, cellId: Int) {
            PuiUtil.bindLayoutMargins(context, cellView, json)

            if (StringUtil.isNotEmpty(json.optString("title3"))) {
                cellView.findViewById<View>(ViewIds.mainTitleLayout).visibility = View.VISIBLE
                cellView.findViewById<View>(ViewIds.mainTitleLayoutBottomLine).visibility = View.VISIBLE
                val title3View = cellView.findViewById<TextView>(ViewIds.title3)
                title3View?.text = json.optString("title3")
            } else {
                cellView.findViewById<View>(ViewIds.mainTitleLayout).visibility = View.GONE
                cellView.findViewById<View>(ViewIds.mainTitleLayoutBottomLine).visibility = View.GONE
            }
            val title1 = json.optString("title1")
            if (StringUtil.isNotEmpty(title1)) {
                cellView.findViewById<View>(ViewIds.subTitleLayout)?.visibility = View.VISIBLE
                val subTitle = cellView.findViewById<TextView>(ViewIds.title1)
                subTitle?.text =
                    SpannableTextManager.applyColorSpanByHex(title1, json.optString("highlightText"), "#0b83e6")
            } else {
                cellView.findViewById<View>(ViewIds.subTitleLayout)?.visibility = View.GONE
            }
            bindArrow(cellView, json)
            bindItemList(context, cellView, json)
            bindRefresh(context, cellView, json)
            bindTooltipInfo(cellView, json)
            bindTooltip(cellView, json)
        }

        /**
         * Maps a touched adapter position to the same index in "items" and opens its linkUrl1.
         * This applies to "more" rows too, because both row types sit in one array. A position
         * outside the array yields null and does nothing, and any exception is logged.
         */
        private fun onItemTouched(json: JSONObject, holder: RecyclerView.ViewHolder, position: Int) {
            try {
                if (position == RecyclerView.NO_POSITION) return
                val items = json.optJSONArray("items") ?: return
                val jObject = items.optJSONObject(position)
                if (jObject != null) {
                    val link = jObject.optString("linkUrl1")
                    if (link.isNotEmpty()) {
                        HbComponentManager.getInstance().openAppLink(link)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * If the tag is not a CellTag, the cast throws and the click is only logged. A
         * whitespace-only link is ignored, and tracking is sent before the link opens.
         */
        private fun onSubTitleClick(cellView: View, target: View) {
            try {
                // The data is read from the view's tag at click time, so the link comes from the
                // latest bind rather than from createListCell.
                val json = (cellView.tag as CellCreator.CellTag).data
                val linkUrl1 = json.optString("linkUrl1")
                if (linkUrl1 != null && !linkUrl1.isBlank()) {
                    TrackingData.factory.fromJson(json, json.optJSONObject("logData")).bindTo(target)
                    ClickTracker.sendClick(target)
                    HbComponentManager.getInstance().openAppLink(linkUrl1)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * replaceUrl is checked in the JSON captured at bind time, but the reload uses the grid
         * option and data read from the view's tag when clicked. The click log is sent before the
         * reload starts.
         */
        private fun onRefreshClick(originJson: JSONObject, context: Context, cellView: View, target: View) {
            try {
                val replaceUrl = originJson.optString("replaceUrl")
                if (replaceUrl.isNotEmpty()) {
                    sendClickLog(target, originJson)
                    PuiUtil.bindAjaxBlock(
                        context,
                        (cellView.tag as CellCreator.CellTag).gridOption,
                        cellView,
                        (cellView.tag as CellCreator.CellTag).data,
                        false
                    )
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Flips TOOLTIP_LAYER_OPEN_YN between "Y" and "N", treating a missing or any other value
         * as closed. The new value is written back into the JSON, so later binds of this data show
         * the same state.
         */
        private fun toggleTooltip(json: JSONObject, tooltipLayer: View?, target: View) {
            if ("Y" == json.optString("TOOLTIP_LAYER_OPEN_YN")) {
                json.put("TOOLTIP_LAYER_OPEN_YN", "N")
                tooltipLayer?.visibility = View.GONE
            } else {
                json.put("TOOLTIP_LAYER_OPEN_YN", "Y")
                tooltipLayer?.visibility = View.VISIBLE
            }
        }

        /**
         * Closes regardless of the current flag.
         */
        private fun closeTooltip(json: JSONObject, tooltipLayer: View, target: View) {
            json.put("TOOLTIP_LAYER_OPEN_YN", "N")
            tooltipLayer.visibility = View.GONE
        }

        /**
         * Reads "items" from the JSON on every call instead of caching it, so count, types and
         * binding all follow the array as it is now. A missing array gives zero items.
         */
        private class RecoItemAdapter(private val json: JSONObject) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                val items = json.optJSONArray("items")
                return items?.length() ?: 0
            }

            /**
             * Returns type 1 for items whose type is "MORE" in any letter case, and 0 for
             * everything else, including missing items or types.
             */
            override fun getItemViewType(position: Int): Int {
                val items = json.optJSONArray("items")
                val item = items?.optJSONObject(position)
                val type = item?.optString("type") ?: ""
                return if ("MORE".equals(type, ignoreCase = true)) 1 else 0
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val items = json.optJSONArray("items") ?: return
                when (holder) {
                    is RecoProductViewHolder -> {
                        // A single item is stretched to the screen width, its image keeping a 166:360 ratio
                        if (items.length() == 1 && position == 0) {
                            val screenW = ScreenInfo.shared().widthPx
                            val totalPadding = Mobile11stApplication.dp20
                            val productLayoutWidth = screenW - totalPadding
                            val params = holder.productLayout?.layoutParams
                            params?.width = productLayoutWidth
                            // The math is integer: with a 1080 px screen and dp20 at 60 px, the
                            // layout is 1020 wide and the image 1020 * 166 / 360 = 470 px tall,
                            // with the fraction dropped.
                            val imageHeight = (productLayoutWidth * 166) / 360
                            val llParams = holder.prdLayout?.layoutParams
                            llParams?.height = imageHeight
                        }
                        val jObject = items.optJSONObject(position) ?: return
                        TrackingData.factory.fromJson(jObject, jObject.optJSONObject("logData")).bindTo(holder.itemView)

                        holder.prdImage?.setImageUrl(jObject.optString("imageUrl1"))
                        holder.logoImage?.setImageUrl(jObject.optString("providerLogoUrl"))
                        holder.title?.text = jObject.optString("title1")
                        holder.description?.text = jObject.optString("description")
                        holder.provider?.text = jObject.optString("provider")
                        // Falls back to a fixed default label when moreText is absent.
                        holder.moreDescription?.text = jObject.optString("moreText", "더보기")

                        // Video items show the icon and running time, and optInt gives 0 when
                        // movieRunningTime is missing. Other items hide both, which clears them on
                        // a recycled holder.
                        if ("Y" == jObject.optString("movieYn")) {
                            PuiUtil.setTimer(holder.movieRunningTime, jObject.optInt("movieRunningTime"))
                            holder.movieIcon?.visibility = View.VISIBLE
                            holder.movieRunningTime?.visibility = View.VISIBLE
                        } else {
                            holder.movieIcon?.visibility = View.GONE
                            holder.movieRunningTime?.visibility = View.GONE
                        }
                        // The text width is measured again on each bind, and title and description
                        // are each wrapped to at most three lines within it.
                        val availW = computeItemWidth(holder.itemView)
                        DisplayUtil.wrapTextLines(holder.title, availW, maxLines = 3)
                        DisplayUtil.wrapTextLines(holder.description, availW, maxLines = 3)
                    }

                    is RecoMoreViewHolder -> {
                        val jObject = items.optJSONObject(position) ?: return
                        TrackingData.factory.fromJson(jObject, jObject.optJSONObject("logData")).bindTo(holder.itemView)
                        holder.moreText?.text = jObject.optString("title1")
                    }
                    else -> {}
                }
            }

            /**
             * Any type other than 1 falls back to a product row, matching getItemViewType's
             * default of 0.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    0 -> RecoProductViewHolder(parent)
                    1 -> RecoMoreViewHolder(parent)
                    else -> RecoProductViewHolder(parent)
                }
            }
        }

        /**
         * Every field is nullable, so a layout without one of these views just skips that binding
         * through the safe calls in onBindViewHolder.
         */
        private class RecoProductViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.cell_pui_contents_my_reco_shopping_theme_item, parent, false)
        ) {
            val productLayout: ViewGroup? = itemView.findViewById(ViewIds.productLayout)
            val prdLayout: ViewGroup? = itemView.findViewById(ViewIds.prd_layout)
            val prdImage: GlideImageView? = itemView.findViewById(ViewIds.prd_img)
            val movieRunningTime: TextView? = itemView.findViewById(ViewIds.movie_running_time)
            val movieIcon: View? = itemView.findViewById(ViewIds.movie_icon)
            val logoImage: GlideImageView? = itemView.findViewById(ViewIds.logo_img)
            val provider: TextView? = itemView.findViewById(ViewIds.provider)
            val title: TextView? = itemView.findViewById(ViewIds.title)
            val description: TextView? = itemView.findViewById(ViewIds.description_textview)
            val moreDescription: TextView? = itemView.findViewById(ViewIds.description_more_textview)
        }

        private class RecoMoreViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.cell_pui_more_layout, parent, false)
        ) {
            val moreText: TextView? = itemView.findViewById(ViewIds.moreText)
        }
    }
}
