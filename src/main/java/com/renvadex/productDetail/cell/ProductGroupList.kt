/*
 * Renders a product-group section from JSON. updateCell renders embedded "productGroupData" when
 * present. Otherwise it fetches that data from "referenceUrls.productGroupUrl" or, with neither,
 * hides the section. render takes the layout type from viewInfo.viewType and shows the first
 * "currentSize" items (4 by default). The same JSONObject is kept as the tag of infoContainer, so
 * the "more" click set up in createCell can raise currentSize by 24 and ask the host to rebind.
 * Item and purchase clicks in the view holders are logged first and then forwarded to the
 * ItemActionListener with the row position and depth 0 or 1.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.databinding.ProductDetailBinding
import com.renvadex.databinding.ProductSummaryBinding
import com.renvadex.databinding.SectionListBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductDealFlagView
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.dpToPixels
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.showIf
import org.json.JSONObject
import unnamed.DipToPixel

class ProductGroupList {

    /**
     * Each type holds its row layout and builds the matching view holder, layout manager and
     * divider decoration, so render sets up a whole list from one value.
     */
    enum class ProductGroupType(@LayoutRes val layoutResId: Int) {
        LINEAR(LayoutIds.pd_product_group_item_horizontal),
        GRID(LayoutIds.pd_product_group_item_vertical);

        fun getViewHolder(
            view: View,
            onItemClick: (Int) -> Unit,
            onPurchaseClick: (Int) -> Unit
        ): ProductGroupViewHolder = when (this) {
            LINEAR -> HorizontalViewHolder(view, onItemClick, onPurchaseClick)
            GRID -> VerticalViewHolder(view, onItemClick, onPurchaseClick)
        }

        fun getLayoutManager(context: Context): RecyclerView.LayoutManager = when (this) {
            LINEAR -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Two columns. GridDecoration depends on this, since it treats even positions as the
            // left column.
            GRID -> GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        }

        fun getItemDecoration(context: Context): RecyclerView.ItemDecoration = when (this) {
            LINEAR -> LinearDecoration(context)
            GRID -> GridDecoration(context)
        }
    }

    /**
     * Base class for both row holders. Subclasses bind the item JSON; the helpers here show the
     * deal flag and send click and impression tracking.
     */
    abstract class ProductGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val onItemClick: (Int) -> Unit
        abstract val onPurchaseClick: (Int) -> Unit

        abstract fun bind(item: JSONObject)

        /**
         * The flag is shown only when the item has a "dealFlag" object. The non-null assertion is
         * reached only if showIf runs its block solely when the condition is true.
         */
        fun initDealFlag(productDealFlagView: ProductDealFlagView, item: JSONObject) {
            val dealFlag = item.optJSONObject("dealFlag")
            productDealFlagView.showIf(dealFlag != null) {
                it.setDealType(ProductDealFlagView.DealStyle.fromJson(dealFlag!!))
            }
        }

        fun logClick(view: View, log20: TrackingLog) {
            ClickTracker.track(view, log20)
        }

        fun logImpression(item: JSONObject, log20: TrackingLog) {
            ImpressionLogger.logImpression(null, item, log20)
        }

    }

    class HorizontalViewHolder(
        itemView: View,
        override val onItemClick: (Int) -> Unit,
        override val onPurchaseClick: (Int) -> Unit
    ) : ProductGroupViewHolder(itemView) {

        private val binding = ProductDetailBinding.bind(itemView)

        /**
         * Called on every bind, including for recycled rows. All fields and click handlers are
         * therefore reassigned from the current item here.
         */
        override fun bind(item: JSONObject) {
            initDealFlag(binding.productDealFlagView, item)
            binding.productImageView.setImageUrl(item.optString("prdImg"))
            binding.titleTextView.text = item.optString("prdNm")
            item.optJSONObject("prdPrice")?.let {
                binding.productPriceView.bind(it)
            }
            binding.productMaxDiscountView.loadMaxDiscount(item)
            // org.json's optDouble yields NaN when "satisfyRank" is missing or not numeric.
            // Whether stars show is left to ReviewStar.isValid.
            val reviewStar = ReviewStar(
                item.optDouble("satisfyRank"),
                item.optString("reviewCount")
            )
            // INVISIBLE keeps the star view's space when the rating is not valid. The vertical
            // holder instead leaves visibility to showIf.
            binding.productReviewStarView.visibility = if (reviewStar.isValid()) View.VISIBLE else View.INVISIBLE
            if (reviewStar.isValid()) {
                binding.productReviewStarView.bindReviewStar(reviewStar)
            }

            // Push the purchase button down when the first flex line holds a single item
            itemView.doOnPreDraw {
                // doOnPreDraw waits until the flexbox has laid out its lines before reading
                // flexLines. The margin is recomputed on each bind: 16dp when the first line has
                // exactly one item, 0 otherwise, including when there are no lines.
                binding.purchaseTextView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = if (binding.flexBoxLayout.flexLines.firstOrNull()?.itemCount == 1) {
                        DipToPixel.oneDpToPixel(itemView.context) * 16
                    } else {
                        0
                    }
                }
            }

            // The tracking position is 1-based (adapter position 0 is logged as 1). The callback
            // receives the raw 0-based position, which the companion passes to the listener
            // unchanged.
            binding.root.setOnClickWithDebounce {
                TrackingLog(item).apply {
                    putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
                    logClick(it, this)
                }
                onItemClick(absoluteAdapterPosition)
            }

            // The purchase click uses its own log name and sets SEND_IMPRESSION to "Y". It calls
            // onPurchaseClick instead of onItemClick.
            binding.purchaseTextView.setOnClickWithDebounce {
                TrackingLog("click.groupproduct.buy", item).apply {
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
                    logClick(it, this)
                }
                onPurchaseClick(absoluteAdapterPosition)
            }

            // An impression log is requested each time a row is bound, with the same 1-based
            // position as the click logs.
            logImpression(item, TrackingLog(item, true).apply {
                putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
            })
        }

    }

    /**
     * Same binding and tracking steps as HorizontalViewHolder, but for the summary layout used in
     * the two-column grid. This holder has no flex-line margin step.
     */
    class VerticalViewHolder(
        itemView: View,
        override val onItemClick: (Int) -> Unit,
        override val onPurchaseClick: (Int) -> Unit
    ) : ProductGroupViewHolder(itemView) {

        private val binding = ProductSummaryBinding.bind(itemView)

        override fun bind(item: JSONObject) {
            initDealFlag(binding.dealFlagView, item)
            binding.imageView.setImageUrl(item.optString("prdImg"))
            binding.titleTextView.text = item.optString("prdNm")
            item.optJSONObject("prdPrice")?.let {
                binding.priceView.bind(it)
            }
            binding.maxDiscountView.loadMaxDiscount(item)
            val reviewStar = ReviewStar(
                item.optDouble("satisfyRank"),
                item.optString("reviewCount")
            )
            // The star view is handled by showIf here, whereas the horizontal holder sets
            // INVISIBLE directly.
            binding.reviewStarView.showIf(reviewStar.isValid()) {
                it.bindReviewStar(reviewStar)
            }

            binding.root.setOnClickWithDebounce {
                TrackingLog(item).apply {
                    putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
                    logClick(it, this)
                }
                onItemClick(absoluteAdapterPosition)
            }

            binding.purchaseTextView.setOnClickWithDebounce {
                TrackingLog("click.groupproduct.buy", item).apply {
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
                    logClick(it, this)
                }
                onPurchaseClick(absoluteAdapterPosition)
            }

            logImpression(item, TrackingLog(item, true).apply {
                putIntField(Log20BodyField.POSITION_L2, absoluteAdapterPosition + 1)
            })
        }

    }

    /**
     * The adapter holds the full item list but reports only currentItemCount rows, so paging only
     * changes the count. The default start is 4.
     */
    class ProductGroupAdapter(
        private val productGroupType: ProductGroupType,
        private val items: List<JSONObject>,
        private val onItemClick: (Int) -> Unit,
        private val onPurchaseClick: (Int) -> Unit,
        initialCount: Int = INITIAL_SIZE
    ) : RecyclerView.Adapter<ProductGroupViewHolder>() {

        private var currentItemCount: Int = initialCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGroupViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(productGroupType.layoutResId, parent, false)
            return productGroupType.getViewHolder(view, onItemClick, onPurchaseClick)
        }

        override fun onBindViewHolder(holder: ProductGroupViewHolder, position: Int) {
            // position must stay below items.size. render keeps the count at or below the itemList
            // length.
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = currentItemCount

        /**
         * Stores the new visible count and notifies from the old end. Example: going from 4 to 28
         * sets the count to 28, and the change signal starts at position 4.
         */
        fun setItemCount(newCount: Int) {
            val oldCount = currentItemCount
            this.currentItemCount = newCount
            notifyItemRangeChanged(oldCount, newCount)
        }
    }

    /**
     * For single-column rows: 10dp above the first row, a 1dp gap below each row, and a divider
     * drawn into that gap, inset 16dp on both sides.
     */
    class LinearDecoration(
        context: Context
    ) : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply { color = context.getColor(ColorResources.g12) }

        private val dp1 = context.dpToPixels(1f).toInt()
        private val dp10 = dp1 * 10
        private val dp16 = dp1 * 16

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = dp10
            }
            // This compares the number of attached children with the adapter position. With 4
            // children attached, positions 0 to 2 get the 1dp gap and position 3 does not.
            if (parent.childCount > position + 1) {
                outRect.bottom = outRect.bottom + dp1
            }
        }

        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The divider is drawn in the 1dp strip just below each attached child, from x = 16dp
            // to the child's right edge minus 16dp.
            parent.children.forEach { view ->
                c.drawRect(
                    dp16.toFloat(),
                    view.bottom.toFloat(),
                    view.right.toFloat() - dp16.toFloat(),
                    (view.bottom + dp1).toFloat(),
                    paint
                )
            }
        }
    }

    /**
     * For the two-column grid: a 1dp gap below rows and to the right of left-column cells, each
     * filled with a drawn line.
     */
    class GridDecoration(
        context: Context,
    ) : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { color = context.getColor(ColorResources.g12) }

        private val dp1 = context.dpToPixels(1f).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (parent.childCount > position + 1) {
                outRect.bottom = outRect.bottom + dp1
            }
            // With two columns, even adapter positions are left cells. Example: position 2 gets a
            // 1dp right gap; position 3 does not.
            if (position % 2 == 0) {
                outRect.right = outRect.right + dp1
            }
        }

        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Here index counts attached children, not adapter positions. The vertical line is
            // drawn to the right of even-indexed children, and a full-width line below every
            // child.
            parent.children.forEachIndexed { index, view ->
                c.drawRect(
                    0f,
                    view.bottom.toFloat(),
                    view.right.toFloat(),
                    (view.bottom + dp1).toFloat(),
                    paint
                )
                if (index % 2 == 0) {
                    c.drawRect(
                        view.right.toFloat(),
                        view.top.toFloat(),
                        (view.right + dp1).toFloat(),
                        view.bottom.toFloat(),
                        paint
                    )
                }
            }
        }
    }

    companion object {
        private val TAG = this::class.simpleName

        /**
         * PAGE_PER_SIZE is how many more rows each "more" click shows. INITIAL_SIZE is the count
         * used while no "currentSize" is stored.
         */
        private const val PAGE_PER_SIZE = 24
        private const val INITIAL_SIZE = 4

        /**
         * Depth values passed to ItemActionListener to tell a row click from a purchase click.
         */
        const val CLICK_DEPTH_ITEM = 0
        const val CLICK_DEPTH_PURCHASE = 1

        /**
         * The click handler reads its data from the infoContainer tag that render sets. A click
         * before the first render finds no JSONObject and does nothing.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            with(holder.binding as SectionListBinding) {
                infoContainer.setOnClickWithDebounce {
                    showMoreItems(holder, it)
                }
            }
        }

        /**
         * Three outcomes. Embedded data is rendered at once. A non-blank URL starts a fetch whose
         * result goes back to the host. With neither, the section is hidden.
         */
        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            with(holder.binding as SectionListBinding) {
                val productGroupData = cellData.optJSONObject("productGroupData")
                val url = cellData.optJSONObject("referenceUrls")?.optString("productGroupUrl")
                if (productGroupData != null) {
                    render(
                        productGroupData,
                        { notifyItemClick(onCellClickListener, productGroupData, it) },
                        { notifyPurchaseClick(onCellClickListener, productGroupData, it) }
                    )
                } else if (!url.isNullOrBlank()) {
                    // On success the JSON goes to the host callback under the "productGroupData"
                    // key, the same key this method reads. On failure the exception is logged and
                    // the section is hidden.
                    ProductUtils.actions.fetchJson(
                        url,
                        { onProductGroupLoaded(holder, position, it) },
                        { onProductGroupLoadFailed(it) }
                    )
                } else {
                    rootLayout.visibility = View.GONE
                }
            }
        }

        /**
         * Sends the whole itemList with the clicked row's 0-based position, so the listener must
         * index into that array.
         */
        private fun notifyItemClick(onCellClickListener: ItemActionListener, data: JSONObject, position: Int) {
            onCellClickListener.onItemAction(
                Item.PRODUCT_GROUP_LIST,
                CLICK_DEPTH_ITEM,
                position,
                data.optJSONArray("itemList")
            )
        }

        private fun notifyPurchaseClick(onCellClickListener: ItemActionListener, data: JSONObject, position: Int) {
            onCellClickListener.onItemAction(
                Item.PRODUCT_GROUP_LIST,
                CLICK_DEPTH_PURCHASE,
                position,
                data.optJSONArray("itemList")
            )
        }

        /**
         * Changes the tagged JSONObject in place, and that is the same object render reads.
         * Example: with 30 items and no stored size, 4 + 24 = 28 is stored; the next click gives
         * 52, which is capped to 30.
         */
        private fun showMoreItems(holder: BindingViewHolder, view: View) {
            val data = view.tag as? JSONObject
            if (data != null) {
                val maxSize = data.optJSONArray("itemList")?.length() ?: 0
                val currentSize = data.optInt("currentSize", INITIAL_SIZE)
                val nextSize = currentSize + PAGE_PER_SIZE
                data.put("currentSize", nextSize.coerceAtMost(maxSize))

                // Nothing is redrawn here. The new size takes effect only when the host rebinds
                // the cell, and if there is no callback no rebind is requested.
                holder.delegate.callback?.onItemSelected(Item.PRODUCT_GROUP_LIST)
            }
        }

        private fun SectionListBinding.onProductGroupLoaded(holder: BindingViewHolder, position: Int, data: JSONObject) {
            holder.delegate.callback?.onResult(position, "productGroupData", data)
        }

        /**
         * Logs the failure and hides the section, so no partial group is shown.
         */
        private fun SectionListBinding.onProductGroupLoadFailed(exception: Throwable) {
            AppLog.logger.logException(TAG, exception)
            rootLayout.visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        private fun SectionListBinding.render(
            productGroupData: JSONObject,
            onItemClick: (Int) -> Unit,
            onPurchaseClick: (Int) -> Unit
        ) {
            // Set back to visible on each render, because a reused holder may have been hidden by
            // an earlier cell.
            rootLayout.visibility = View.VISIBLE
            // Stored so the "more" click can find and update this data.
            infoContainer.tag = productGroupData
            titleText.text = HighlightTextFormatter.buildSpannable(productGroupData.optJSONObject("titleText"), "#111111")

            // A missing or unrecognised viewType falls back to the single-column LINEAR layout.
            val productGroupType = when(productGroupData.optJSONObject("viewInfo")?.optString("viewType")) {
                "LIST" -> ProductGroupType.LINEAR
                "GALLERY" -> ProductGroupType.GRID
                else -> ProductGroupType.LINEAR
            }

            val list = productGroupData.optJSONArray("itemList")?.let { DipToPixel.toJsonObjectList(it) }.orEmpty()
            val maxSize = productGroupData.optJSONArray("itemList")?.length() ?: 0
            val currentSize = productGroupData.optInt("currentSize", INITIAL_SIZE)
            // The visible count is capped by the item count. Example: a stored size of 28 with 10
            // items gives 10; an empty or missing itemList gives 0.
            val nextSize = currentSize.coerceAtMost(maxSize)
            // The adapter built here captures this render's list and click lambdas. setItemCount
            // then applies nextSize to whichever adapter getOrSetAdapter returns.
            listView.getOrSetAdapter {
                ProductGroupAdapter(productGroupType, list, onItemClick, onPurchaseClick)
            }.setItemCount(nextSize)

            // With the item animator removed, count changes redraw without animation.
            if (listView.itemAnimator != null) {
                listView.itemAnimator = null
            }

            // The layout manager and decoration are set only when absent. Later renders on the
            // same RecyclerView keep whatever was set first, even if viewType differs.
            if (listView.layoutManager == null) {
                listView.layoutManager = productGroupType.getLayoutManager(listView.context)
            }
            if (listView.itemDecorationCount == 0) {
                listView.addItemDecoration(productGroupType.getItemDecoration(listView.context))
            }

            // The "more" row stays visible only while some items are still hidden.
            groupLayout.visibility = if (nextSize < list.size) View.VISIBLE else View.GONE

            // The label shows at most one page. Example: 30 items with 4 visible leaves 26, capped
            // to 24; with 28 visible it shows 2.
            val remainSize = (list.size - nextSize).coerceAtMost(PAGE_PER_SIZE)
            infoText.text = "상품 ${remainSize}개 더보기"
        }
    }
}
