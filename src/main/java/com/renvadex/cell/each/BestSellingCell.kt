/*
 * Builds a horizontally scrolling best-seller strip from a JSON block. createListCell inflates an
 * empty cell, and updateListCell applies margins and hands the block's "list" array to a new
 * BestSellingAdapter on the itemContainer RecyclerView. For each JSON item, the adapter fills a
 * row with rank and rank change, image, sell count, title, price, rating and an optional video
 * area, then attaches impression tracking data. Tapping the row or its video area attaches click
 * tracking data, records the click and opens that entry's linkUrl through HbComponentManager.
 * Exceptions during binding are logged, and the row keeps whatever was set before the failure.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.view.GlideImageView
import com.renvadex.view.standard.PriceView
import com.renvadex.view.standard.RatingView
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Objects

/**
 * Acts only as a namespace, and its JVM-static companion functions are the entry points.
 */
open abstract class BestSellingCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            view: JSONObject,
            cellClickListener: CellCreator.CellClickListener
        ): View {
            // No parent is passed, so the root's layout_* attributes take effect only once a
            // caller adds the view to a container. Content is bound later by updateListCell.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_scroll_best_selling, null, false)
        }

        /**
         * Expects the view returned by createListCell, because it looks up itemContainer inside
         * it. Each call installs a fresh adapter, so rebinding the same layout replaces the
         * previous list.
         */
        @JvmStatic
        fun updateListCell(context: Context, block: JSONObject, layout: View, index: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, layout, block)

                val list = block.optJSONArray("list")
                // A missing or empty list returns early, which leaves any adapter from an earlier
                // bind in place.
                if (list == null || list.length() < 1) return

                // RecyclerView 제조.
                val rvItemContainer = layout.findViewById<RecyclerView>(ViewIds.itemContainer)
                // Tells RecyclerView that adapter content changes do not resize the RecyclerView
                // itself, so it can skip a full relayout.
                rvItemContainer.setHasFixedSize(true)
                val adapter = BestSellingAdapter(list)
                rvItemContainer.setAdapter(adapter)

            } catch (e: Exception) {
                // Failures, such as a missing itemContainer view, are logged under this tag so
                // they do not crash the host screen.
                AppLog.logException("CellPuiProductScrollBestSelling", e)
            }
        }
    }

    /**
     * Reads the given JSONArray directly on every bind and count query. It never calls notify
     * methods itself.
     */
    class BestSellingAdapter(private val items: JSONArray)
        : RecyclerView.Adapter<BestSellingAdapter.ItemViewHolder>()
    {

        /**
         * Looks up each child view once per inflated row. A recycled holder then needs no
         * hierarchy search, and a layout lacking one of these ids fails here, at construction.
         */
        class ItemViewHolder(view: View)
            : RecyclerView.ViewHolder(view)
        {
            val rootLayout: View = view.findViewById(ViewIds.layout)
            val rankTitle: TextView = view.findViewById(ViewIds.rank_title)
            val rankVariationText:TextView = view.findViewById(ViewIds.rank_variation_text)
            val rankVariationIcon: ImageView = view.findViewById(ViewIds.rank_variation_icon)
            val productImage: GlideImageView = view.findViewById(ViewIds.prdImg)
            val sellCountText: TextView = view.findViewById(ViewIds.sell_count_text)
            val title: TextView = view.findViewById(ViewIds.title)

            val priceContainer: View = view.findViewById(ViewIds.priceContainer)
            val priceView: PriceView = view.findViewById(ViewIds.priceView)
            val priceWon: TextView = view.findViewById(ViewIds.priceWon)
            val discountTextLayout: View = view.findViewById(ViewIds.discount_text_layout)

            val ratingView: RatingView = view.findViewById(ViewIds.view_rating)
            val vodTitle: TextView = view.findViewById(ViewIds.vod_title)
            val vodContainer: View = view.findViewById(ViewIds.vod_container)
            val vodGroup: Group = view.findViewById(ViewIds.vod_group)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val context = parent.context
            // The parent is passed only so its layout params are used. attachToRoot is false
            // because RecyclerView adds the row itself.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(LayoutIds.cell_pui_product_scroll_best_selling_item, parent, false)
            return ItemViewHolder(Objects.requireNonNull(view))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        // ----

        private fun bindItem(holder: ItemViewHolder, position: Int) {
            try {
                // optJSONObject returns null for a non-object entry, so the next lines throw and
                // the catch below ends the bind.
                val data = items.optJSONObject(position)

                // Listeners are set again on every bind so a recycled holder always targets its
                // current item.
                holder.rootLayout.setOnClickListener { onLinkClick(data, it) }
                holder.vodContainer.setOnClickListener { onVodClick(data, it) }

                // rank.
                val rankJson = data.optJSONObject("rankInfo")
                if (rankJson != null) {
                    holder.rankTitle.text = rankJson.optString("rank")
                    holder.rankVariationText.text = rankJson.optString("variationValue")
                    val variationValueColor = rankJson.optString("variationValueColor")
                    if (!variationValueColor.isNullOrBlank()) {
                        // Color.parseColor throws on a malformed value, which skips the rest of
                        // this row's binding via the catch.
                        holder.rankVariationText.setTextColor(Color.parseColor(variationValueColor))
                    }

                    val variation = rankJson.optString("variation")
                    // "up" and "down" show their icon and the variation text, "keep" and "new"
                    // show an icon but hide the text, and any other value shows a transparent
                    // drawable with the text hidden.
                    val (variationDrawable, textGoneOrVisible) = when (variation) {
                        "keep" -> Pair(DrawableIds.tiny_ico_keep, View.GONE)
                        "down" -> Pair(DrawableIds.tiny_ico_down, View.VISIBLE)
                        "new" -> Pair(DrawableIds.tiny_ico_new, View.GONE)
                        "up" -> Pair(DrawableIds.tiny_ico_up, View.VISIBLE)
                        else -> Pair(DrawableIds.transparent, View.GONE)
                    }

                    holder.rankVariationIcon.setImageResource(variationDrawable)
                    holder.rankVariationText.visibility = textGoneOrVisible
                }

                // image.
                val productImage = holder.productImage
                productImage.setImageUrl(data.optString("imageUrl"))
                // Sets a fallback image for while the URL loads or when it is empty.
                productImage.setDefaultImageResId(DrawableIds.thum_default)

                // sell count.
                holder.sellCountText.text = data.optString("count")

                // title.
                holder.title.text = data.optString("prdNm")

                // 142dp minus 24dp gives 118dp of line width, converted to pixels for the wrapping
                // call below.
                val availableTextWidth = PuiUtil.dpToPx(142) - PuiUtil.dpToPx(
                    24)
                DisplayUtil.wrapTextLines(holder.title, availableTextWidth)

                // price.
                PuiUtil.bindPrice(holder.rootLayout, data)
                // Uses the "원" unit when the item omits unitText.
                holder.priceWon.text = data.optString("unitText", "원")

                // price info.
                val hasNewPriceInfo = data.has("priceInfo")
                val finalDscPrice = data.optString("finalDscPrice")
                val discountRate = data.optString("discountRate")

                // The legacy price rows appear only without a priceInfo key. For example, no
                // priceInfo with finalDscPrice "12900" is visible, while "0" or "" is gone.
                holder.priceContainer.visibility = if (!hasNewPriceInfo && (finalDscPrice.isNullOrBlank() == false && finalDscPrice != "0")) View.VISIBLE else View.GONE
                holder.discountTextLayout.visibility = if (!hasNewPriceInfo && (discountRate.isNullOrBlank() == false && discountRate != "0")) View.VISIBLE else View.GONE
                // An "estimate" type uses its own layout, and every other type shows two styled
                // lines at 13f and 10f, with default colors when color1 or color2 is absent.
                val priceInfo = data.optJSONObject("priceInfo")
                if (priceInfo != null) {
                    if ("estimate" == priceInfo.optString("type")) {
                        holder.priceView.showEstimate(priceInfo)
                    } else {
                        holder.priceView.showPriceGuideHidingBlank(
                            TextStyler.formatText(priceInfo.optString("text1"), priceInfo.optString("color1", "#0b83e6")),
                            TextStyler.formatText(priceInfo.optString("text2"), priceInfo.optString("color2", "#666666")),
                            13f, 10f
                        )
                    }
                }
                // Keyed on has("priceInfo"), so this view and the legacy containers above are
                // never visible together.
                holder.priceView.visibility = if (hasNewPriceInfo) View.VISIBLE else View.GONE

                // rating.
                val reviewJson = data.optJSONObject("review")
                if (reviewJson != null) {
                    val reviewPoint = reviewJson.optString("point")
                    val reviewCount = reviewJson.optString("count")
                    // When point and count are both blank, the empty review state is used. When
                    // either one is present, both strings are passed with false.
                    if (reviewPoint.isNullOrBlank()) {
                        if (reviewCount.isNullOrBlank()) {
                            holder.ratingView.updateReview()
                        } else {
                            holder.ratingView.updateReview(reviewPoint, reviewCount, false)
                        }
                    } else {
                        holder.ratingView.updateReview(reviewPoint, reviewCount, false)
                    }
                } else {
                    holder.ratingView.updateReview()
                }

                // vod
                val vodInfoJson = data.optJSONObject("vodInfo")
                if (vodInfoJson != null) {
                    // Uses the "방송 다시보기" default when vodInfo has no title.
                    holder.vodTitle.text = vodInfoJson.optString("title", "방송 다시보기")
                    holder.vodGroup.visibility = View.VISIBLE
                } else {
                    // Clears the text so a recycled row does not keep an earlier video title while
                    // hidden.
                    holder.vodTitle.text = ""
                    holder.vodGroup.visibility = View.GONE
                }

                // tracking.
                trackImpressions(holder, data)

            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollBestSelling", e)
            }
        }

        /**
         * Marks the item's tracking data as shown and attaches it to the whole row. The list given
         * to setSubItems is filled afterwards: when vodInfo exists, its tracking data is attached
         * to vodContainer and appended to that same list object.
         */
        private fun trackImpressions(holder: ItemViewHolder, data: JSONObject) {
            val subItemList = ArrayList<TrackingData>()

            TrackingData.factory.fromJson(data, data.optJSONObject("logData"))
                .setShown(true)
                .setSubItems(subItemList)
                .attachTo(holder.itemView)

            // vod.
            data.optJSONObject("vodInfo")?.let { vod ->
                TrackingData.factory.fromJson(vod, vod.optJSONObject("logData"))
                    .attachTo(holder.vodContainer).also { subItemList.add(it) }
            }
        }

        companion object {

            /**
             * org.json's optString never returns null, so the inner let always runs. The blank
             * check returns from the whole function. Tracking data is attached to the clicked view
             * before trackClick receives that view, and only then is the link opened.
             */
            private fun onVodClick(data: JSONObject, view: View) {
                try {
                    data.optJSONObject("vodInfo")?.let { vodInfoJson ->
                        vodInfoJson.optString("linkUrl")?.let { linkUrl ->
                            if (linkUrl.isNullOrBlank()) return

                            TrackingData.factory.fromSource(TrackingLog(vodInfoJson, "logData")).attachTo(view)
                            ClickTracker.trackClick(view)

                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }
                    }

                } catch (e: Exception) {
                    // Any failure in tracking or link opening is logged quietly, so the tap does
                    // nothing visible.
                    AppLog.logExceptionQuietly(e)
                }
            }

            /**
             * A blank or absent linkUrl makes the row tap do nothing. Otherwise it follows the
             * same attach, track, then open order as onVodClick.
             */
            private fun onLinkClick(data: JSONObject, view: View) {
                val linkUrl: String? = data.optString("linkUrl")
                if (linkUrl.isNullOrBlank()) return

                TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(view)
                ClickTracker.trackClick(view)

                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }
    }
}
