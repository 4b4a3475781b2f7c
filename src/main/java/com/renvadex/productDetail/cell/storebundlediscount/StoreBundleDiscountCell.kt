/*
 * Binds a product-detail section that shows store bundle discount products in a ViewPager2, three
 * items per page, with a page indicator. createCell sets up the pager once for each holder.
 * updateCell then runs on every bind and either hides the section, renders data that has already
 * loaded, or asks the listener to load it from the recommendArea URL. Rendering turns the domain
 * model into UI state and measures the tallest item so every page uses one item height. It then
 * submits the pages to the pager adapter and sends item, cart, impression and "more" clicks to the
 * tracker, app links or the listener.
 */
package com.renvadex.productDetail.cell.storebundlediscount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findFragment
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.databinding.ItemStoreBundleDiscountBinding
import com.renvadex.databinding.ProductDetailSectionBaseBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.TrackerAdapter
import com.renvadex.productDetail.core.analytics.logImpression
import com.renvadex.productDetail.core.domain.model.StoreBundleDiscount
import com.renvadex.productDetail.core.ui.util.getOrSetAdapter
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.util.setVisibleIfNotEmpty
import org.json.JSONObject

object StoreBundleDiscountCell {
    /**
     * Passed to onItemAction as the second argument, so the listener can tell a data request (0)
     * from an add-to-cart action (1).
     */
    const val CLICK_DEPTH_REQUEST_DATA = 0
    const val CLICK_DEPTH_ADD_TO_CART = 1

    /**
     * The cell JSONObject holds a StoreBundleDiscount object, not JSON, under this key, and
     * updateCell reads it back with a cast.
     */
    const val DATA_KEY = "storeBundleDiscountData"

    private fun handleMoreClick(
        logger: TrackerAdapter?,
        state: StoreBundleDiscountUiState,
        view: View
    ) {
        // The click is logged before the app link is opened, and the tracker may be null, in which
        // case nothing is logged.
        logger?.logClick(view, (state.logMeta.value as StoreBundleDiscountUiState.LogMeta).moreClickLog20)
        HbComponentManager.getInstance().openAppLink(state.linkUrl)
    }

    private fun createPagerAdapter(
        listener: StoreBundleDiscountItemListener,
        itemHeight: Int
    ): StoreBundleDiscountPagerAdapter {
        return StoreBundleDiscountPagerAdapter(listener, itemHeight)
    }

    // Available width split into three items per page.
    private fun calculateItemWidth(binding: ProductDetailSectionBaseBinding): Int {
        val context = binding.root.context
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Outer margins are taken from the pager's grandparent and padding from its direct parent;
        // a missing or differently typed view counts as 0.
        val pagerParent = binding.pager.parent?.parent as? View
        val pagerParentParent = pagerParent?.layoutParams as? ViewGroup.MarginLayoutParams
        val outerMargins =
            (pagerParentParent?.marginStart ?: 0) + (pagerParentParent?.marginEnd ?: 0)
        val recyclerParent = binding.pager.parent as? View
        val recyclerPadding =
            (recyclerParent?.paddingStart ?: 0) + (recyclerParent?.paddingEnd ?: 0)
        // Two gaps of 8dp, with each one rounded down before doubling: at density 2.625, 8dp is
        // 21px, so 42px.
        val pageMargin = (8 * context.resources.displayMetrics.density).toInt() * 2
        // Example: a 1080px screen with 48px margins on each side, no padding and density 3 gives
        // (1080 - 96 - 0 - 48) / 3 = 312px.
        return (screenWidth - outerMargins - recyclerPadding - pageMargin) / 3
    }

    private fun measureMaxItemHeight(
        binding: ProductDetailSectionBaseBinding,
        items: List<StoreBundleDiscountItem>,
    ): Int {
        val context = binding.root.context
        val density = context.resources.displayMetrics.density
        val itemWidth = calculateItemWidth(binding)

        // One detached binding is inflated and reused for every item, so measuring never touches
        // the views on screen.
        val itemBinding = ItemStoreBundleDiscountBinding.inflate(LayoutInflater.from(context))

        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        var maxHeight: Int? = null

        for (item in items) {
            itemBinding.titleTextView.text = item.titleText
            // The title line height is fixed at 20dp here before measuring.
            itemBinding.titleTextView.setLineHeight((density * 20).toInt())

            // An empty discount text hides its view, so items without a discount can measure
            // shorter.
            itemBinding.discountPercentTextView.setVisibleIfNotEmpty(item.discountText) { textView, text ->
                textView.text = text
            }

            itemBinding.priceTextView.text = item.priceText
            itemBinding.priceUnitTextView.text = item.priceUnitText

            itemBinding.root.measure(widthSpec, heightSpec)
            val itemHeight = itemBinding.root.measuredHeight
            if (maxHeight == null || maxHeight!! < itemHeight) {
                maxHeight = itemHeight
            }
        }

        // With no items the loop never runs, and the height is 0.
        return maxHeight ?: 0
    }

    private fun hide(binding: ProductDetailSectionBaseBinding) {
        binding.dividerView.visibility = View.GONE
        binding.titleTextView.visibility = View.GONE
        binding.storeBundleDiscountTextView.visibility = View.GONE
        binding.pager.visibility = View.GONE
        // The page indicator is hidden here too, unlike in render, where it is restored only when
        // there is more than one page.
        binding.pageIndicator.visibility = View.GONE
        binding.moreTouchView.visibility = View.GONE
    }

    private fun render(
        binding: ProductDetailSectionBaseBinding,
        storeBundleDiscount: StoreBundleDiscount,
        cellListener: ItemActionListener,
        logger: TrackerAdapter?,
    ) {
        // A recycled holder may have been hidden by an earlier bind, so its views are restored.
        binding.dividerView.visibility = View.VISIBLE
        binding.titleTextView.visibility = View.VISIBLE
        binding.storeBundleDiscountTextView.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
        binding.moreTouchView.visibility = View.VISIBLE
        // The UI state is built fresh on every render, and the click handlers below capture it.
        val state = storeBundleDiscount.toUiState()

        binding.titleTextView.text = state.titleText
        binding.storeBundleDiscountTextView.text = state.storeBundleDiscountText

        val listener = object : StoreBundleDiscountItemListener {
            override fun onItemClick(
                item: StoreBundleDiscountItem,
                view: View
            ) {
                logger?.logClick(view, (item.logMeta.value as StoreBundleDiscountItem.LogMeta).clickLog20)
                HbComponentManager.getInstance().openAppLink(item.linkUrl)
            }

            override fun onCartClick(
                item: StoreBundleDiscountItem,
                view: View
            ) {
                logger?.logClick(view, (item.logMeta.value as StoreBundleDiscountItem.LogMeta).cartClickLog20)
                cellListener.onItemAction(
                    Item.STORE_BUNDLE_DISCOUNT,
                    CLICK_DEPTH_ADD_TO_CART,
                    CLICK_DEPTH_REQUEST_DATA,
                    item
                )
            }

            override fun onItemImpression(
                item: StoreBundleDiscountItem,
            ) {
                // The impression key joins the event name and stock number, for example "x" and 42
                // give "x-42", so each product gets its own key for the same event.
                logger?.let { logger ->
                    logger.logImpression(
                        (item.logMeta.value as StoreBundleDiscountItem.LogMeta).impressionLog20,
                        key = (item.logMeta.value as StoreBundleDiscountItem.LogMeta).impressionLog20.eventName + "-" + item.stockNo
                    )
                }
            }
        }
        val itemHeight =
            measureMaxItemHeight(binding, state.pages.flatten())

        val adapter =
            binding.pager.getOrSetAdapter {
                // The measured height reaches the pager only through this adapter factory, which
                // is handed to getOrSetAdapter.
                createPagerAdapter(listener, itemHeight)
            }
        adapter.submitList(state.pages)

        // The indicator appears only when there are two or more pages; a single page hides it.
        if (state.pages.size > 1) {
            binding.pageIndicator.visibility = View.VISIBLE
            binding.pageIndicator.setPageCount(state.pages.size)
        } else {
            binding.pageIndicator.visibility = View.GONE
        }
        // The listener is set again on each render so it uses the current state's link and log
        // data.
        binding.moreTouchView.setDebouncedClickListener {
            handleMoreClick(logger, state, it)
        }
    }

    @JvmStatic
    fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
        val binding = holder.binding as ProductDetailSectionBaseBinding

        val marginPx = (16 * binding.root.resources.displayMetrics.density).toInt()
        binding.pager.setPageTransformer(MarginPageTransformer(marginPx))

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.pageIndicator.setCurrentPage(position)
            }
        })
    }

    @JvmStatic
    fun updateCell(
        holder: BindingViewHolder,
        cellData: JSONObject,
        position: Int,
        onCellClickListener: ItemActionListener
    ) {
        val binding = holder.binding as ProductDetailSectionBaseBinding
        // A missing key or an object of another type both give null here.
        val storeBundleDiscountData = cellData.opt(DATA_KEY) as? StoreBundleDiscount?
        val storeBundleDiscountUrl =
            cellData.optJSONObject("recommendArea")?.optString("storeBundleDiscountUrl").orEmpty()

        // This is true only when data exists and its item list is empty; null data or null items
        // fall through to the checks below.
        if (storeBundleDiscountData?.items?.size == 0) {
            hide(binding)
            return
        }


        if (storeBundleDiscountData != null) {
            // findFragment throws when the view has no fragment, so runCatching turns that into a
            // null logger, and every logging call then does nothing.
            val logger = runCatching { holder.parent.findFragment<ProductDetailFragment>() }
                .getOrNull()
                ?.getAnalyticsTracker()

            render(binding, storeBundleDiscountData, onCellClickListener, logger)
            return
        }

        if (storeBundleDiscountUrl.isNotEmpty()) {
            // The position is sent so the listener knows which cell to rebind once the data has
            // loaded; the views are left as they are until then.
            onCellClickListener.onItemAction(
                Item.STORE_BUNDLE_DISCOUNT,
                CLICK_DEPTH_REQUEST_DATA,
                position,
                storeBundleDiscountUrl
            )
            return
        }

        // With no data and no URL, there is nothing to show or fetch.
        hide(binding)
    }
}
