/*
 * Renders a cell with an optional title and a horizontal row of product cards, all taken from the
 * first entry of the cell data's "list" array. updateListCell attaches an impression tracker to
 * the cell view and installs a ProductScrollAdapter carrying the cell's "PL1" value. It then hands
 * the adapter the products and a shared card height computed by calculateMaxHeight. The adapter
 * binds each card's image, promotion tags or timer, title, price, review and delivery benefits. A
 * click on a card sends a log with PL1 and the 1-based card position, sends the ad click tracking
 * URLs, and opens the item's link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.CellPuiProductScrollCardNarrowItemBinding
import com.renvadex.databinding.ProductScrollCardNarrowBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.standard.BenefitsView
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductScrollCardNarrowCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            // Only the layout is inflated here; the data and listener are used when updateListCell
            // binds it.
            val binding = ProductScrollCardNarrowBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // Binding happens outside the try block, so a view that does not match this layout
            // throws to the caller instead of being logged.
            val binding = ProductScrollCardNarrowBinding.bind(view)
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val tracker = TrackingData.factory.create(data, data.optJSONObject("logData"));
                // The cell-level tracker is marked as shown and attached to the cell view itself,
                // separate from the per-card trackers.
                tracker.setShown(true).attachTo(view)

                val items = data.optJSONArray("list")
                if (items != null) {
                    val item = items.optJSONObject(0)
                    if (item != null) {
                        // A new adapter is installed on every update, and it carries "PL1" (0 when
                        // missing) as the list position used in click logs.
                        binding.list.adapter = ProductScrollAdapter(data.optInt("PL1"))

                        val title = item.optString("title")
                        binding.title.run {
                            if (title.isNotEmpty()) {
                                text = title
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE
                            }
                        }

                        // products
                        val products = item.optJSONArray("products")
                        // When there are no products, the new adapter is left empty.
                        if (products != null && products.length() > 0) {
                            if (binding.list.adapter == null) {
                                binding.list.adapter = ProductScrollAdapter(data.optInt("PL1"))
                            }
                            val adapter = binding.list.adapter as ProductScrollAdapter
                            // setItems does not notify on its own, so the notifyDataSetChanged
                            // that follows is what makes the list redraw.
                            adapter.setItems(products, calculateMaxHeight(products))
                            binding.list.adapter?.notifyDataSetChanged()
                        }
                    }
                }

            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollCardNarrow", e)
            }
        }

        // Height of the tallest card among the items, used as the common item height
        fun calculateMaxHeight(items: JSONArray): Int {
            // Heights are in dp, because the adapter converts itemHeight with dpToPx. A card
            // starts at 142, a review adds 17, and deliveryInfos adds 4 plus BenefitsView's
            // computed width. For example, an item with a review and a delivery width of 20 gives
            // 142 + 17 + 4 + 20 = 183.
            val minHeight = 142
            val reviewHeight = 17
            var maxHeight = 0
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i)
                if (item != null) {
                    var totalHeight = minHeight
                    if (item.has("review")) {
                        totalHeight += reviewHeight
                    }

                    val deliveryInfos = item.optJSONArray("deliveryInfos")
                    if (deliveryInfos != null) {
                        totalHeight += 4 + BenefitsView.calculateWidth(deliveryInfos)
                    }
                    if (maxHeight <= totalHeight) {
                        maxHeight = totalHeight
                    }
                }
            }
            // Returns 0 when no entry is a JSON object.
            return maxHeight
        }
    }

    class ProductScrollAdapter(val listPosition: Int) : RecyclerView.Adapter<ProductScrollAdapter.ProductCardViewHolder>() {
        var items = JSONArray()

        /**
         * Default card height in dp, used until setItems supplies a computed value.
         */
        var itemHeight: Int = 179

        fun setItems(items: JSONArray, itemHeight: Int) {
            this.items = items
            this.itemHeight = itemHeight
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
            val binding = CellPuiProductScrollCardNarrowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductCardViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
            bindCell(holder, position)
        }

        fun bindCell(holder: ProductCardViewHolder, position: Int) {
            try {
                val item = items.optJSONObject(position)
                if (item != null) {
                    // Every card gets the same pixel height, derived from the tallest item, so the
                    // row stays aligned.
                    holder.binding.root.layoutParams.height = PuiUtil.dpToPx(itemHeight).also { height->
                        holder.binding.root.layoutParams = holder.binding.root.layoutParams?.apply {
                            this.height = height
                        }
                    }

                    val tracker = TrackingData.factory.create(item, item.optJSONObject("logData"))
                    // Positions are reported 1-based, so the first card is position 1. The
                    // sub-item list is set to empty.
                    tracker.setShown(true).setPosition(position + 1).setSubItems(ArrayList<String>()).attachTo(holder.binding.root)

                    holder.binding.root.setOnClickListener { onItemClick(item, holder, position, it) }
                    holder.binding.productImage.bindProduct(item.optString("imageUrl"),
                            item.optBoolean("isRestrictedRated"),
                            item.optBoolean("isSoldOut", false),
                            item.optDouble("imageAspectRatio", 1.0))

                    // promotions
                    holder.binding.promotions.run {
                        removeAllViews()
                        val timer = item.optJSONObject("timer")
                        if (timer != null) {
                            val flags = item.optJSONArray("promotionFlags")
                            // A timer takes the place of the tag row, and only the first promotion
                            // flag is passed along with it.
                            addTimer(timer, true, flags?.optJSONObject(0))
                        } else {
                            CellUtil.renderTags(this,
                                    item.optJSONArray("promotionFlags"),
                                    item.optJSONObject("verticalLogo"),
                                    false)
                        }
                        // The block is shown only when the timer or the tags added at least one
                        // child after the views were cleared.
                        visibility = if (childCount > 0) View.VISIBLE else View.GONE
                    }

                    // title
                    holder.binding.title.run {
                        text = item.optString("prdNm")
                        // The product name is fitted to a width of 192dp.
                        DisplayUtil.fitTextWidth(this, PuiUtil.dpToPx(192))
                    }

                    // price
                    holder.binding.price.run {
                        val discountRate = item.optString("discountRate")
                        val finalDscPrice = item.optString("finalDscPrice")
                        val unitText = item.optString("unitText")
                        val optPrcText = item.optString("optPrcText")
                        text = CellUtil.getSimplePriceSpannable(discountRate, finalDscPrice, unitText, optPrcText)
                    }

                    // review
                    val review = item.optJSONObject("review")
                    if (review != null) {
                        // Blank "point" and "count" values go through optNonEmptyString. The
                        // review count threshold is ten thousand.
                        holder.binding.rating.updateReview(review.optNonEmptyString("point"),
                                review.optNonEmptyString("count"),
                                review.optBoolean("isAmazon", false),
                                PuiUtil.ReviewsThreshold.TEN_THOUSAND)
                    } else {
                        // Called with no arguments when there is no review, so a recycled card
                        // does not keep the previous item's rating.
                        holder.binding.rating.updateReview()
                    }

                    // benefits
                    holder.binding.benefits.renderDeliveryItems(item.optJSONArray("deliveryInfos"))
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollCardNarrow", e)
            }
        }

        private fun onItemClick(item: JSONObject, holder: ProductCardViewHolder, position: Int, view: View) {
            val log = TrackingLog(item)
            // L1 is the cell's PL1 value and L2 is the 1-based card position; for example, the
            // third card in a cell with PL1 4 logs 4 and 3.
            log.putIntField(Log20BodyField.POSITION_L1, listPosition)
            log.putIntField(Log20BodyField.POSITION_L2, position + 1)
            ClickTracker.sendClick(view, log)

            val adClickTrcUrl = item.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl")
            // The ad click tracking URLs are sent before the link is opened, and are passed
            // through even when "adInfo" is missing.
            AccessLogger.getInstance().sendTrackingUrls(holder.itemView.context, adClickTrcUrl)
            HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        class ProductCardViewHolder(val binding: CellPuiProductScrollCardNarrowItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
