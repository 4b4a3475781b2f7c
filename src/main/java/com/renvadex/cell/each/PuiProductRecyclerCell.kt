/*
 * Shows a colored banner with an image above a horizontally scrolling row of products, all built
 * from a JSON object. createListCell inflates the layout once, wires the banner click and installs
 * a ProductAdapter. updateListCell then runs on each bind: it attaches tracking, applies the color
 * and image, sizes the row to its tallest product, hands the items to the adapter and binds
 * impression tracking. The adapter diffs items by their "prdNo" key and their JSON text, and it
 * picks a product or a "more" holder from each item's "type" field. Banner and item clicks both
 * send a click log first and then open the item's linkUrl.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiExhibitionBannerProductScrollMoreBinding
import com.renvadex.databinding.ExhibitionBannerProductScrollBinding
import com.renvadex.databinding.ExhibitionBannerProductScrollItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiProductRecyclerCell {

    companion object {
        private val helper = PuiProductRecyclerCellHelper()

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, data, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, rowIndex: Int) {
            helper.updateListCell(context, data, cell, rowIndex)
        }
    }

    private class PuiProductRecyclerCellHelper {
        /**
         * Precondition: the root's tag must be a CellCreator.CellTag, or this cast throws a
         * ClassCastException; a null data value skips both the log and the navigation.
         */
        private fun onRootClick(cellBinding: ExhibitionBannerProductScrollBinding, view: View) {
            (cellBinding.root.tag as CellCreator.CellTag).data?.let {
                ClickTracker.sendClickLog(view, TrackingLog(it))
                openLink(it)
            }
        }

        private fun openLink(data: JSONObject) {
            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
        }

        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val cellBinding = ExhibitionBannerProductScrollBinding.inflate(LayoutInflater.from(context))
            val displayMetrics = Intro.instance.resources.displayMetrics
            val w = displayMetrics.widthPixels
            val dpi = displayMetrics.xdpi

            // This approximates the screen width in dp from the physical x density. For example,
            // 640 px at 320 xdpi gives 320, which counts as small and switches the banner to
            // center crop, while 720 px at 320 xdpi gives 360, which does not.
            val isSmall = (160 * w / dpi <= 320.0f)

            cellBinding.bannerImage.setOnClickListener {
                onRootClick(cellBinding, it)
            }
            if (isSmall) {
                cellBinding.bannerImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // The adapter is created only here; updateListCell casts it back to ProductAdapter and
            // feeds it new items, so cells that did not come from this method would fail that
            // cast.
            cellBinding.recyclerView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = ProductAdapter(onClick = { openLink(it) })
            }

            return cellBinding.root
        }

        fun updateListCell(context: Context, data: JSONObject, cell: View, rowIndex: Int) {
            val cellBinding = ExhibitionBannerProductScrollBinding.bind(cell)

            TrackingData.create(data, data.optJSONObject("logData"))
                .setShown(true).attachTo(cell)

            PuiUtil.bindLayoutMargins(context, cell, data)
            cellBinding.bannerLayout.setBackgroundColor(data.getColorOrParsedDefault("bgColor", "#e248aa"))
            // When optNonEmptyString yields null, setImageUrl is not called and the banner image
            // is left as it was.
            data.optNonEmptyString("imageUrl")?.let { cellBinding.bannerImage.setImageUrl(it) }

            // With no items array, the row's height, adapter contents and impression tracking are
            // all left unchanged.
            data.optJSONArray("items")?.let { items ->
                val rowHeight = calcCellHeight(items)
                // Installing a fresh layout manager on every bind starts the row at its first
                // position instead of keeping a recycled cell's scroll offset.
                cellBinding.recyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Row height is computed in dp and converted to pixels; if the view has no layout
                // params yet, this assignment is skipped.
                cellBinding.recyclerView.layoutParams?.height = PuiUtil.dpToPx(rowHeight)
                (cellBinding.recyclerView.adapter as ProductAdapter).run {
                    setRowIndex(rowIndex)
                    submitArray(items)
                }
                // Scroll listeners left from an earlier bind of this recycled cell are removed
                // before impression tracking is bound again.
                cellBinding.recyclerView.clearOnScrollListeners()

                // Only entries that are JSON objects are passed, matching what submitArray gives
                // the adapter.
                CellImpressionTracker.bindImpressionTracking(context, cell, cellBinding.recyclerView, data, (0 until items.length()).mapNotNull { items.optJSONObject(it) })
            }
        }

        // Height in dp of the tallest item, stopping once it reaches 325
        private fun calcCellHeight(items: JSONArray): Int {
            // Stays 0 for an array with no object entries, which gives the row zero height.
            var maxHeight = 0
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                // For example, an item with a verticalLogo, a monthlyText, a review and no
                // delivery rows totals 188 + 44 + 19 + 18 + 17 + 14 = 300. An item with every part
                // reaches 325, while the smallest possible item is 164 + 44 + 18 + 14 = 240.
                var height = if (item.has("verticalLogo") || item.has("promotionFlags")) 188 else 164
                height += 44
                // A missing or blank monthlyText adds nothing.
                item.optJSONObject("lowestPriceInfo")?.optString("monthlyText").takeIf { !it.isNullOrBlank() }?.let {
                    height += 19
                }
                height += 18
                if (item.has("review")) {
                    height += 17
                }
                val deliveryInfos = item.optJSONArray("deliveryInfos")
                if (deliveryInfos != null && deliveryInfos.length() > 0) {
                    height += 25
                }
                height += 14
                if (maxHeight <= height) {
                    maxHeight = height
                }
                if (maxHeight >= 325) {
                    break
                }
            }
            return maxHeight
        }

    }

    /**
     * The key field defaults to "prdNo", which DiffUtil uses to match an old row with its
     * replacement.
     */
    private class ProductAdapter(
        keyField: String = "prdNo",
        private val onClick: (JSONObject) -> Unit
    ) :
        ListAdapter<JSONObject, ProductAdapter.ProductViewHolder>(ProductDiffCallback(keyField)) {

        private class ProductDiffCallback(private val keyField: String) : DiffUtil.ItemCallback<JSONObject>() {
            override fun areContentsTheSame(
                oldItem: JSONObject,
                newItem: JSONObject
            ): Boolean {
                // Contents match only when the two objects serialize to identical JSON text.
                return oldItem.toString() == newItem.toString()
            }

            override fun areItemsTheSame(
                oldItem: JSONObject,
                newItem: JSONObject
            ): Boolean {
                // The different fallbacks mean two items that both lack the key never count as the
                // same item, so DiffUtil removes and inserts them rather than rebinding.
                val oldKey = oldItem.optString(keyField, "old")
                val newKey = newItem.optString(keyField, "new")
                return oldKey == newKey
            }
        }

        abstract class ProductViewHolder(
            view: View,
            private val clickListener: (JSONObject) -> Unit
        ) : RecyclerView.ViewHolder(view) {
            abstract fun getViewType(): Int
            abstract fun bindData(item: JSONObject)
            /**
             * The click listener is replaced on every bind so it captures this item and this
             * position.
             */
            fun bind(item: JSONObject, position: Int) {
                bindData(item)
                itemView.setOnClickListener { v ->
                    if (getViewType() == 0) {
                        ClickTracker.sendClickLog(v, TrackingLog(item).apply {
                            putIntField(Log20BodyField.POSITION_L2, position)
                        })
                    } else {
                        ClickTracker.sendClickLog(v, TrackingLog(item, "*more", "logData"))
                    }
                    clickListener(item)
                }
            }

            class ProductItemViewHolder(
                private val binding: ExhibitionBannerProductScrollItemBinding,
                clickListener: (JSONObject) -> Unit
            ) : ProductViewHolder(binding.root, clickListener) {
                override fun getViewType(): Int = 0
                override fun bindData(item: JSONObject) {
                    val ctx = binding.root.context
                    binding.productImage.setImageUrl(item.optString("imageUrl"))
                    CellUtil.renderTags(
                        binding.tagViewGroup,
                        item.optJSONArray("promotionFlags"),
                        item.optJSONObject("verticalLogo")
                    )
                    binding.productName.text = item.optString("prdNm")
                    // Line wrapping is measured against a fixed width of 118 dp.
                    DisplayUtil.wrapTextLines(binding.productName, PuiUtil.dpToPx(118))

                    PuiUtil.bindMonthlyInfo(binding.root, item.optJSONObject("lowestPriceInfo"))
                    // The price auto-sizes between 13 and 16 in steps of 1, and unit 1 is
                    // TypedValue.COMPLEX_UNIT_DIP.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        binding.price,
                        13,
                        16,
                        1,
                        1
                    )
                    binding.price.text = CellUtil.getSimplePriceSpannable(
                        item.optString("discountRate"),
                        item.optString("finalDscPrice"),
                        item.optString("unitText"),
                        item.optString("optPrcText")
                    )
                    // The run block ends in an assignment, so it yields Unit rather than null, and
                    // the elvis branch runs only when review is absent.
                    item.optJSONObject("review")?.run {
                        binding.ratingView.updateReview(
                            optString("point"),
                            optString("count"),
                            optBoolean("isAmazon")
                        )
                        binding.ratingView.visibility = View.VISIBLE
                    } ?: run {
                        binding.ratingView.visibility = View.GONE
                    }

                    binding.deliveryInfos.renderDeliveryRows(
                        item.optJSONArray("deliveryInfos")
                    )
                }
            }

            class MoreViewHolder(
                private val binding: CellPuiExhibitionBannerProductScrollMoreBinding,
                clickListener: (JSONObject) -> Unit
            ) : ProductViewHolder(binding.root, clickListener) {
                override fun getViewType(): Int = 1
                override fun bindData(item: JSONObject) {
                    binding.desc.text = item.optString("title")
                }
            }
        }

        private var rowIndex = 0
        fun setRowIndex(rowIndex: Int) {
            this.rowIndex = rowIndex
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ProductViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // View type 1 comes from getItemViewType for items whose type is "more"; every other
            // item uses the product layout.
            return if (viewType == 1) ProductViewHolder.MoreViewHolder(
                CellPuiExhibitionBannerProductScrollMoreBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                onClick
            ) else ProductViewHolder.ProductItemViewHolder(
                ExhibitionBannerProductScrollItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                onClick
            )
        }

        override fun onBindViewHolder(
            holder: ProductViewHolder,
            position: Int
        ) {
            getItem(position).run {
                // The position is shifted to 1-based before it reaches the click log, so the first
                // product logs 1.
                holder.bind(this, position + 1)
            }
        }

        /**
         * Entries that are not JSON objects are dropped, so adapter positions count only object
         * entries. submitList then diffs the new list against the current one.
         */
        fun submitArray(array: JSONArray) {
            array.run {
                val list = mutableListOf<JSONObject>().apply {
                    for (i in 0 until length()) {
                        optJSONObject(i)?.let {
                            add(it)
                        }
                    }
                }

                submitList(list)
            }

        }

        override fun getItemViewType(position: Int): Int {
            // A missing type is read as "product", so only the exact value "more" gives view type
            // 1.
            return if (getItem(position).optString("type", "product") == "more") 1 else 0
        }
    }
}
