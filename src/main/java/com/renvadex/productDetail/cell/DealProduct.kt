/*
 * Renders a deal-products section in a product detail list as a horizontal-style RecyclerView of
 * item cards that is first capped at four items and can be expanded with a "more" button.
 * createCell wires the more button once, and updateCell takes the deal data embedded in the cell
 * JSON or fetches it from a URL. It then passes the data to initUi, which sets visibility, the
 * title and the button label and attaches a DealProductAdapter. Expansion state lives in two
 * places: the "moreClick" flag written into the deal JSON and the adapter's moreView field, and
 * onMoreClick updates both.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.ProductDealItemBinding
import com.renvadex.databinding.RecyclerLayoutBinding3
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductDealFlagView
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.showIf
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@StabilityInferred(parameters = 1)
class DealProduct {

    companion object {
        private const val TAG = "DealProduct"
        private const val DEFAULT_ITEM_COUNT = 4

        /**
         * Registers the click handler on touchLayout; the handler reads the deal JSON from the
         * view tag, which initUi sets, so a click before any update does nothing.
         */
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as RecyclerLayoutBinding3
                binding.touchLayout.setOnClickListener {
                    onMoreClick(holder, it)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            // The cast is outside the try, so a holder with a different binding type throws to the
            // caller instead of being logged.
            val binding = holder.binding as RecyclerLayoutBinding3

            // Data embedded in the cell wins; the URL is fetched only when no embedded data
            // exists, and with neither the whole section is hidden. If the detail JSON has no
            // "appDetail" object, nothing is rendered and visibility is left unchanged.
            try {
                val appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")

                val dealProductData =
                    cellData.optJSONObject("productData")
                        ?.optJSONObject("dealProductData")

                val dealUrl =
                    cellData.optJSONObject("referenceUrls")
                        ?.optString("dealProductUrl")

                if (dealProductData != null) {
                    appDetail?.initUi(binding, dealProductData, position)
                } else if (!dealUrl.isNullOrEmpty()) {
                    request(
                        dealUrl,
                        onSuccess = { response ->
                            appDetail?.let {
                                // Hands the fetched data to ProductUtils under the
                                // "dealProductData" key before rendering it.
                                ProductUtils.updateProductData(
                                    it,
                                    "dealProductData",
                                    response
                                )
                                it.initUi(binding, response, position)
                            }
                        },
                        onFail = {
                            binding.contentLayout.isVisible = false
                        }
                    )
                } else {
                    binding.contentLayout.isVisible = false
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Marks the shared deal JSON with moreClick=true so a later rebind through initUi keeps
         * the list expanded, then hides the button and divider and makes the adapter show every
         * item.
         */
        private fun onMoreClick(holder: BindingViewHolder, view: View) {
            view.tag?.let {
                it as JSONObject
                it.put("moreClick", true)
                view.visibility = View.GONE
                val binding = holder.binding as RecyclerLayoutBinding3
                (binding.recyclerView.adapter as DealProductAdapter).setMoreView(true)
                binding.recyclerView.adapter?.notifyDataSetChanged()
                binding.dividerView.visibility = View.GONE
            }
        }

        /**
         * Runs with the detail JSON as receiver, which is passed on to each card for its cart
         * action; an empty or missing "itemList" hides the section.
         */
        private fun JSONObject.initUi(
            binding: RecyclerLayoutBinding3,
            dealProductData: JSONObject,
            position: Int
        ) {
            val productList = dealProductData.optJSONArray("itemList")
            if (productList != null && productList.length() > 0) {
                binding.contentLayout.visibility = View.VISIBLE
                val isShowMore = dealProductData.optBoolean("moreClick", false)
                // The button is unneeded when already expanded or when the list fits the cap: with
                // 3 items 4 >= 3 gives isAll=true, with 7 items the button stays visible.
                val isAll = isShowMore || DEFAULT_ITEM_COUNT >= productList.length()
                binding.touchLayout.isVisible = !isAll
                // The tag carries the deal JSON to onMoreClick, which mutates this same object.
                binding.touchLayout.tag = dealProductData
                binding.dividerView.isVisible = !isAll
                binding.initDealProductTitle(dealProductData)
                // Label counts the items beyond the cap, e.g. 7 items gives 3.
                val btnText = "상품 ${productList.length() - DEFAULT_ITEM_COUNT}개 더보기"
                binding.titleTextView.text = btnText
                binding.initRecyclerView(productList, this, isShowMore)
            } else {
                binding.contentLayout.visibility = View.GONE
            }
        }

        /**
         * Fills the subtitle from "titleText" with highlighting on a #111111 base colour and shows
         * the icon only when "iconUrl" is non-empty; a missing "titleText" hides the entire
         * section, not just the title.
         */
        private fun RecyclerLayoutBinding3.initDealProductTitle(item: JSONObject) {
            item.optJSONObject("titleText")?.let { button ->

                subTextView.text = HighlightTextFormatter.buildSpannable(
                    button,
                    "#111111"
                )

                val view = photoImage
                val iconUrl = button.optString("iconUrl")

                if (iconUrl.isNotEmpty()) {
                    view.visibility = View.VISIBLE
                    view.setImageUrl(iconUrl)
                } else {
                    view.visibility = View.GONE
                }
            } ?: run {
                contentLayout.visibility = View.GONE
            }

        }

        /**
         * The adapter is created only on the first bind of this RecyclerView; later binds keep
         * that adapter and only update its show-all flag.
         */
        private fun RecyclerLayoutBinding3.initRecyclerView(
            setProductList: JSONArray,
            appDetailData: JSONObject,
            moreBtnFlag: Boolean
        ) {
            if (recyclerView.adapter == null) {
                recyclerView.adapter = DealProductAdapter(setProductList, appDetailData)
            }
            (recyclerView.adapter as DealProductAdapter).setMoreView(moreBtnFlag)
        }

        /**
         * Calls onSuccess only when the body is non-empty, parses as a JSON object with at least
         * one key and contains a non-empty "itemList"; every other outcome, including a parse
         * error or network failure, ends in onFail.
         */
        private fun request(dealUrl: String, onSuccess: (JSONObject) -> Unit, onFail: () -> Unit) {
            ApiCalls.requestCached(
                dealUrl,
                -1,
                true,
                object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        response.body()?.takeIf { it.isNotEmpty() }?.let {
                            val jsonObject = runCatching { JSONObject(it) }
                                .onFailure { error ->
                                    AppLog.logger.error(TAG, error.message)
                                }
                                .getOrNull()

                            if (jsonObject != null && jsonObject.length() > 0 &&
                                (jsonObject.optJSONArray("itemList")?.length() ?: 0) > 0) {
                                onSuccess(jsonObject)
                                // Returns early so onFail below is not also called after a
                                // success.
                                return
                            }
                        }
                        onFail()
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        AppLog.logger.error(
                            TAG,
                            "dealUrl : $call, error : ${t.message}"
                        )
                        onFail()
                    }
                })
        }

        /**
         * Shows at most DEFAULT_ITEM_COUNT entries until setMoreView(true), then all of them;
         * callers must notify the adapter after changing the flag.
         */
        class DealProductAdapter(
            private val items: JSONArray,
            private val appDetailData: JSONObject
        ) : RecyclerView.Adapter<DealProductViewHolder>() {

            private var moreView = false
            override fun getItemCount(): Int {
                // With 7 items: 4 collapsed, 7 expanded; with 2 items: 2 either way.
                return if (moreView) items.length() else DEFAULT_ITEM_COUNT.coerceAtMost(items.length())
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealProductViewHolder {
                return DealProductViewHolder(
                    ProductDealItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            override fun onBindViewHolder(holder: DealProductViewHolder, position: Int) {
                // Entries that are not JSON objects leave the row unbound.
                items.optJSONObject(position)?.let { item ->
                    holder.bind(item, appDetailData, position, moreView, items.length())
                }
            }

            fun getMoreView(): Boolean = moreView

            fun setMoreView(isAll: Boolean) {
                moreView = isAll
            }
        }

        class DealProductViewHolder(
            private val binding: ProductDealItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Binds one card; itemLength and moreView are used to recognise the last visible card.
             */
            fun bind(
                item: JSONObject,
                appDetailData: JSONObject,
                position: Int,
                moreView: Boolean,
                itemLength: Int
            ) {
                binding.bindData(item)

                // A missing "satisfyRank" yields NaN, which fails the comparison, so the rating
                // group is hidden.
                val satisfyRank = item.optDouble("satisfyRank")
                val hasRating = satisfyRank >= 2.8
                if (hasRating) {
                    ProductUtils.setStarRating(binding.root, satisfyRank)
                }
                binding.contentGroup.isVisible = hasRating

                binding.root.setOnClickListener { onRootClick(item, position, it) }
                binding.productImage.setOnClickListener {
                    onDetailClick(appDetailData, item, position, it)
                }
                // hidden on the last visible item
                binding.clickArea.isVisible =
                    !(!moreView && position == DEFAULT_ITEM_COUNT.coerceAtMost(itemLength) - 1 ||
                            moreView && position == itemLength - 1)
                // With 7 items the click area is hidden at position 3 when collapsed and at
                // position 6 when expanded.
                binding.deliveryView.setup(item.optJSONObject("delivery"))
                binding.maxDiscountView.setDiscountInfo(item)

                val dealFlag = item.optJSONObject("dealFlag")
                // bindDealFlag receives the "dealFlag" object.
                binding.dealFlagView.showIf(dealFlag != null) {
                    bindDealFlag(dealFlag!!, it)
                }

                // Impression and click logs both report the position 1-based, so position 0 is
                // logged as 1.
                ImpressionLogger.logImpression(
                    context = binding.root.context,
                    cell = item,
                    jsonKey = "logData",
                    bodyFields = mapOf(
                        Log20BodyField.POSITION_L2 to position + 1,
                    )
                )
            }

            private fun onDetailClick(
                appDetail: JSONObject,
                item: JSONObject,
                position: Int,
                view: View
            ) {
                ProductUtils.onCartClick(binding.root.context, view, appDetail, item, position)

            }

            /**
             * Sends the click log before opening the item's "loadUrl"; any exception from either
             * step is logged and swallowed.
             */
            private fun onRootClick(item: JSONObject, position: Int, view: View) {
                try {
                    val trackingLog = TrackingLog(item)
                    trackingLog.putIntField(Log20BodyField.POSITION_L2, position + 1)
                    ClickTracker.sendClickLog(view, trackingLog)
                    HbComponentManager.getInstance().openAppLink(item.optString("loadUrl"))
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }

            private fun bindDealFlag(item: JSONObject, view: ProductDealFlagView) {
                view.setDealType(ProductDealFlagView.DealStyle.Factory.fromJson(item))
            }
        }
    }
}
