/*
 * Renders a horizontally scrolling recommended-product section inside the product detail list from
 * JSON cell data. createCell does one-time view setup, and updateCell reads
 * productData.adIntegratedData for hotClickRecommend or lookForRecommend and, when either exists,
 * parses it into items and renders them. Without them, a non-blank recommendArea.adIntegratedUrl
 * is fetched and the result is passed back through the view holder's callback under "productData",
 * wrapped as adIntegratedData, the same path updateCell reads. In every other case the section is
 * hidden. Rendering measures the tallest card offscreen, picks one or two rows, reorders items for
 * the grid and wires click, impression and like handlers.
 */
package com.renvadex.productDetail.cell.adintegrated

import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.PdAdIntegratedItemBinding
import com.renvadex.databinding.RecyclerSectionBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.AnalyticsTracker
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.util.LikeHelper
import com.renvadex.tracker.Log20BodyField
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.view.decoration.SpaceItemDecoration
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

@StabilityInferred(parameters = 1)
object AdIntegratedProductCell {

    // region 상수

    private const val DEFAULT_TITLE = "다른 고객이 많이 본 연관 상품"
    /**
     * Up to this many items fit in one row; five or more switch the grid to two rows.
     */
    private const val SINGLE_ROW_MAX = 4

    // endregion

    private fun notifyCellData(viewHolder: BindingViewHolder, position: Int, parsedCellData: JSONObject) {
        // With no callback set, the fetched data is dropped and the section stays as it was.
        viewHolder.delegate.callback?.let {
            val payload = JSONObject().apply { put("adIntegratedData", parsedCellData) }
            it.onResult(position, "productData", payload)
        }
    }

    private fun createAdapter(listener: AdIntegratedProductItemListener, maxItemHeight: Int): AdIntegratedProductAdapter {
        return AdIntegratedProductAdapter(listener, maxItemHeight)
    }

    /**
     * Any fetch failure collapses the whole section instead of showing a partial or stale list.
     */
    private fun hideCellOnError(binding: RecyclerSectionBinding, throwable: Throwable) {
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Meant for holder creation; it only prepares the help button and spacing, and content arrives
     * later through updateCell.
     */
    @JvmStatic
    fun createCell(viewHolder: BindingViewHolder, listener: ItemActionListener) {
        val binding = viewHolder.binding as RecyclerSectionBinding

        // help button click setting
        ProductUtils.setHelpButtonClick(binding.closeButton)

        // setting decoration
        val resources = binding.root.resources
        val dp = resources.displayMetrics.density
        // Pixel sizes truncate; at density 2.75, 8dp gives 22 and 16dp gives 44.
        val space8dp = (8 * dp).toInt()
        val space16dp = (16 * dp).toInt()

        // The guard keeps a reused or re-created holder from stacking decorations, which would add
        // spacing each time.
        if (binding.recyclerView.itemDecorationCount == 0) {
            val decoration = SpaceItemDecoration(space8dp, space16dp, false)
            binding.recyclerView.addItemDecoration(decoration)
        }
    }

    // region Private Methods

    private fun measureMaxItemHeight(
        binding: RecyclerSectionBinding,
        items: List<AdIntegratedProductItem>,
    ): Int {
        val context = binding.root.context
        // One detached item binding is reused for every item, so measuring costs a single
        // inflation.
        val itemBinding = PdAdIntegratedItemBinding.inflate(LayoutInflater.from(context))
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            (104 * context.resources.displayMetrics.density).toInt(),
            View.MeasureSpec.EXACTLY,
        )
        // Width is fixed at 104dp exactly and height is unspecified, so measuredHeight is each
        // card's natural content height; an empty list yields 0.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        return items.maxOfOrNull { item ->
            itemBinding.bind(item)
            itemBinding.root.measure(widthSpec, heightSpec)
            itemBinding.root.measuredHeight
        } ?: 0
    }

    /**
     * Fills the offscreen binding with the same fields a card shows, so the measured height
     * reflects the item's real text and optional views.
     */
    private fun PdAdIntegratedItemBinding.bind(item: AdIntegratedProductItem) {
        titleTextView.text = item.titleText
        discountPercentTextView.setVisibleIfNotEmpty(item.discountText) { _, it ->
            discountPercentTextView.text = it
        }
        priceTextView.text = item.priceText
        priceUnitTextView.setVisibleIfNotEmpty(item.priceUnitText) { _, it -> priceUnitTextView.text = it }
        reviewStarView.setVisibleIfNotEmpty(item.reviewStar) { _, it -> reviewStarView.bindReviewStar(it) }
        // A null delivery value passes through as null to setVisibleIfNotEmpty.
        productDeliveryView.setVisibleIfNotEmpty(item.delivery?.value as JSONObject?) { _, it ->
            productDeliveryView.setup(it)
        }
    }

    private fun render(
        binding: RecyclerSectionBinding,
        items: List<AdIntegratedProductItem>,
        hotClickRecommendJSONObject: JSONObject?,
        analyticsTracker: TrackerAdapter?,
        analyticsHelper: AnalyticsTracker?
    ) {
        // Earlier updates may have hidden the section, so rendering makes it visible again first.
        binding.contentLayout.visibility = View.VISIBLE

        // title 설정
        val titleText = hotClickRecommendJSONObject?.optString("title") ?: ""
        // A missing or empty title falls back to DEFAULT_TITLE.
        binding.titleTextView.text = titleText.ifEmpty { DEFAULT_TITLE }

        // help button 설정 (helpLinkUrl이 없으면 숨김)
        binding.closeButton.setVisibleIfNotEmpty(
            hotClickRecommendJSONObject?.takeIf { it.optString("helpLinkUrl").isNotBlank() }
        ) { v, it -> v.tag = it }

        // The handlers close over this render's trackers and binding; they read the adapter from
        // the RecyclerView at click time rather than holding it.
        val listener = object : AdIntegratedProductItemListener {
            override fun onItemClick(item: AdIntegratedProductItem, view: View?) {
                (item.logMeta.value as AdIntegratedProductItem.LogMeta).clickLog20?.let {
                    if (view != null) analyticsTracker?.logClick(view, it)
                }

                (item.logMeta.value as AdIntegratedProductItem.LogMeta).adTrackingJson?.let {
                    if (view != null) analyticsHelper?.logAdClick(view, it)
                }

                // linkUrl takes precedence; the product detail route built from productNo is used
                // only when linkUrl is empty, and with neither the click only logs.
                if (item.linkUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(item.linkUrl)
                    return
                }
                if (item.productNo.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink("http://" + UrlRouter.getHost2() + "/products/v1/app/products/" + item.productNo + "/detail?" )
                }
            }

            override fun onItemImpression(item: AdIntegratedProductItem) {
                (item.logMeta.value as AdIntegratedProductItem.LogMeta).impressionLog20?.let { data ->
                    analyticsTracker?.let {
                        // The two impression logs use different keys, eventName-productNo here and
                        // ad-productNo below, so they stay apart for the same product.
                        it.logImpression(data, key = "${data.eventName}-${item.productNo}")
                    }
                }

                (item.logMeta.value as AdIntegratedProductItem.LogMeta).adTrackingJson?.let { data ->
                    analyticsHelper?.let {
                        it.logImpression(data, key = "ad-${item.productNo}")
                    }
                }
            }

            override fun onLikeClick(item: AdIntegratedProductItem, view: View) {
                val like = item.like
                val likeAd = (binding.recyclerView.adapter as? AdIntegratedProductAdapter)
                // Both a like model and an adapter of the expected type are required; otherwise
                // the tap does nothing.
                if (like != null && likeAd != null) {

                    (item.logMeta.value as AdIntegratedProductItem.LogMeta).likeClickLog20?.let {
                        // The check value records the state being switched to: an item currently
                        // liked logs "off".
                        like.isLiked.let { isLiked ->
                            it.putStringField(Log20BodyField.CHECK_VALUE, if (isLiked) "off" else "on")
                        }
                        analyticsTracker?.logClick(view, it)
                    }

                    // After the toggle, every item with the same productNo gets the new like state
                    // and a fresh list is submitted; other items keep their instances.
                    LikeHelper.actions.toggleLikeForItem(like, onApplied = { isLiked ->
                        val newLike = like.copy(likeYn = if (isLiked) "Y" else "N")
                        val updatedList = likeAd.currentList.map { current ->
                            if (current.productNo == item.productNo) current.copy(like = newLike) else current
                        }
                        likeAd.submitList(updatedList)
                    })
                }
            }
        }

        // 레이아웃 설정 (5개 이상이면 2줄, 4개 이하면 1줄)
        val spanCount = if (items.size > SINGLE_ROW_MAX) 2 else 1
        // With HORIZONTAL orientation the span count is the number of rows, and the grid fills
        // column by column.
        binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, spanCount, RecyclerView.HORIZONTAL, false)

        // 어댑터 설정
        // adapter는 전체 데이터가 도착한 시점에 한 번만 생성 (maxItemHeight를 이 시점에 계산)
        val maxItemHeight = measureMaxItemHeight(binding, items)
        // Two-row layouts need the column-major reorder so items still read left to right across
        // rows.
        val mapped = if (spanCount != 1) toGridColumnMajorOrder(items, spanCount) else items

        // The factory lambda is only used when getOrSetAdapter must create an adapter; submitList
        // runs on every render.
        binding.recyclerView.getOrSetAdapter { createAdapter(listener, maxItemHeight) }.apply {
            submitList(mapped)
        }
    }

    // endregion

    // region Public Fields, Methods

    @JvmStatic
    @Throws(JSONException::class)
    fun updateCell(viewHolder: BindingViewHolder, parsedCellData: JSONObject, position: Int, listener: ItemActionListener) {
        val binding = viewHolder.binding as RecyclerSectionBinding
        // Each lookup uses opt calls, so missing keys become null instead of throwing.
        val destinationProductList = parsedCellData.optJSONObject("productData")
        val adIntegratedData = destinationProductList?.optJSONObject("adIntegratedData")
        val hotClickRecommendJSONObject = adIntegratedData?.optJSONObject("hotClickRecommend")
        val lookForRecommendJSONObject = adIntegratedData?.optJSONObject("lookForRecommend")
        val recommendArea = parsedCellData.optJSONObject("recommendArea")
        val consolated = recommendArea?.optString("adIntegratedUrl")

        // Either embedded section is enough to render, and in that case the URL fetch is skipped.
        if (hotClickRecommendJSONObject != null || lookForRecommendJSONObject != null) {
            val sections = parseAdIntegratedProductSections(hotClickRecommendJSONObject, lookForRecommendJSONObject)
            if (sections.allItems.isEmpty()) {
                binding.contentLayout.visibility = View.GONE
            } else {
                val productDetailFragment =
                    runCatching { viewHolder.parent.findFragment<ProductDetailFragment>() }.getOrNull()
                render(
                    binding = binding,
                    items = sections.allItems,
                    hotClickRecommendJSONObject = hotClickRecommendJSONObject ?: lookForRecommendJSONObject,
                    analyticsTracker = productDetailFragment?.getAnalyticsTracker(),
                    analyticsHelper = productDetailFragment?.getAnalyticsHelper(),
                )
            }
            return
        }

        // Reached only when neither embedded section exists; the fetch result returns through
        // notifyCellData instead of rendering here.
        if (!consolated.isNullOrBlank()) {
            ProductUtils.fetchJson(consolated,
                onSuccess = { notifyCellData(viewHolder, position, it) },
                onError = { hideCellOnError(binding, it) }
            )
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Reorders a row-major list so a column-filling grid displays it row by row. For A to E with
     * two rows, columnCount is 3 and the result is A, D, B, E, C, shown as rows A B C and D E.
     */
    internal fun toGridColumnMajorOrder(items: List<AdIntegratedProductItem>, rowCount: Int): List<AdIntegratedProductItem> {
        if (rowCount <= 1 || items.isEmpty()) return items
        // Ceiling division: 5 items in 2 rows gives 3 columns.
        val columnCount = (items.size + rowCount - 1) / rowCount
        val result = mutableListOf<AdIntegratedProductItem>()
        for (col in 0 until columnCount) {
            for (row in 0 until rowCount) {
                val index = row * columnCount + col  // 행 우선 인덱스로 변환
                // Indices past the end are skipped, leaving the last column short when items do
                // not divide evenly.
                if (index < items.size) result.add(items[index])
            }
        }
        return result
    }

    // endregion
}
