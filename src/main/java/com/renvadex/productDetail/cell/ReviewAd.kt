/*
 * Renders a product-detail cell that holds a horizontal-style list of review-advertised products.
 * updateCell reads the reviewAdData object from the cell JSON, hands it to the binding, and builds
 * a ReviewItemAdapter over its items array. The cell container is hidden when that object is
 * missing or any step throws. Every row shares one height, computed once from all items. Binding a
 * row stores the item JSON in the row's tag and logs an impression; a tap later reads that tag
 * back to send click and ad logs and open the item's linkUrl.
 */
package com.renvadex.productDetail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ImageButtonRecyclerBinding
import com.renvadex.databinding.ReviewAdItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

class ReviewAd {

    companion object {
        private const val TAG = "ReviewAd"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as ImageButtonRecyclerBinding
            ProductUtils.actions.setHelpButtonClick(binding.closeButton)
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as ImageButtonRecyclerBinding
            binding.run {
                try {
                    // A present reviewAdData object is bound and drawn; without it the container
                    // is hidden, so a recycled holder does not keep showing a previous cell.
                    cellData.optJSONObject("reviewAdData")?.run {
                        binding.setData(this)
                        drawView(binding, this)
                    } ?: run {
                        container.isGone =true
                    }
                } catch (e: Exception) {
                    container.isGone = true
                    AppLog.logger.logException(TAG, e)
                }
            }
        }

        private fun drawView(binding: ImageButtonRecyclerBinding, obj: JSONObject) {
            binding.run {
                try {
                    // Visibility is turned back on here because updateCell may have hidden this
                    // same container on an earlier bind.
                    binding.container.isVisible = true
                    // The title height is computed once over the whole items array and passed to
                    // every row; a missing items array leaves the list with a null adapter.
                    listView.adapter = obj.optJSONArray("items")?.let { ReviewItemAdapter(it, ProductUtils.actions.calculateMaxTitleHeight(it)) }
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }
        }

        /**
         * itemHeight is in dp and is converted to pixels on each bind.
         */
        class ItemViewHolder(private val binding: ReviewAdItemBinding, private val itemHeight : Int) : RecyclerView.ViewHolder(binding.root) {

            fun bind(item: JSONObject, position: Int) {
                try {
                    binding.root.updateLayoutParams {
                        height = PuiUtil.dpToPx(itemHeight)
                    }

                    binding.itemData = item

                    with (binding.descTextView) {
                        // The description is hidden only when there is a discount and the final
                        // price string is longer than 8 characters; e.g. rate 10 with "1,234,567"
                        // (9 chars) hides it, while "123,456" keeps it.
                        isGone = (item.optInt("discountRate") > 0 && item.optString("finalDscPrc").length > 8)
                    }

                    with (binding.brandTextView) {
                        val reviewCount = item.optString("reviewCount")
                        // Text is set only for a non-blank count, and the view is hidden
                        // otherwise, so a blank count shows no leftover text from a reused holder.
                        if (reviewCount.isNotBlank()) {
                            text = reviewCount
                        }
                        isGone = reviewCount.isBlank()
                    }
                    with (binding.root) {
                        // The item JSON is kept in the tag because onItemClick reads it back from
                        // the clicked view.
                        tag = item
                        ProductUtils.actions.setStarRating(this, item.optDouble("satisfyRank"))
                        setOnClickListener {
                            onItemClick(this@ItemViewHolder, position, it)
                        }
                    }

                    binding.deliveryView.setup(item.optJSONObject("delivery"))

                    item.optJSONObject("like")?.let {
                        binding.likeView.setUp(it)
                    }

                    // Positions are logged one-based, so the first row (position 0) reports 1.
                    ImpressionLogger.logImpression(binding.root.context, item, "logData", bodyFields = mapOf(Log20BodyField.POSITION_L2 to position + 1))
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }

            companion object {
                fun onItemClick(holder: ItemViewHolder, position: Int, view: View) {
                    try {
                        // A view without a tag is ignored; any failure while logging or opening
                        // the link is caught and logged.
                        view.tag?.let {
                            val obj = it as JSONObject
                            val log = TrackingLog(obj)
                            log.putIntField(Log20BodyField.POSITION_L2, position + 1)
                            ClickTracker.sendTrackingClickLog(view, log)
                            AccessLogger.getInstance().trackAdClicks(holder.binding.root.context, obj)
                            HbComponentManager.getInstance().openAppLink(obj.optString("linkUrl"))
                        }
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                }
            }
        }


        class ReviewItemAdapter (private val items : JSONArray, private val itemHeight : Int) : RecyclerView.Adapter<ItemViewHolder>() {

            override fun getItemViewType(position: Int): Int {
                // Each position is its own view type, so RecyclerView only reuses a holder at the
                // position it was created for.
                return position
            }

            override fun getItemCount(): Int {
                return items.length()
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.bind(items[position] as JSONObject, position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                return ItemViewHolder(ReviewAdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemHeight)
            }
        }
    }
}
