/*
 * Shows a set-purchase panel that lists products, each with rating stars, delivery info and click
 * actions. updateCell uses set data already embedded in the cell when present. Otherwise it
 * fetches the data from the cell's reference URL, passes the response into the shared appDetail
 * JSON and then builds the UI. With neither source, or when the fetch fails, the panel is hidden.
 * initUi sets the styled title and hands the item list to a nested adapter, whose view holders
 * bind each item, draw stars from its satisfaction score and log impressions and clicks with
 * 1-based positions.
 */
package com.renvadex.productDetail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.databinding.ProductSetItemBinding
import com.renvadex.databinding.RecyclerPanelBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 세트 구매상품 컴포넌트
 */
class SetProduct {
    companion object {
        private const val TAG = "SetProduct"

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as RecyclerPanelBinding
            // If the delegate has no "appDetail" object, the panel is never filled, even when set
            // data is present or fetched.
            val appDetailData = holder.delegate.detailJson?.optJSONObject("appDetail")
            val setProductData = cellData.optJSONObject("productData")
                ?.optJSONObject("setProductData")
            val setProductUrl = cellData.optJSONObject("referenceUrls")?.optString("setProductUrl")

            if (setProductData != null) {
                // set product data가 있으면 바로 UI 생성
                if (appDetailData != null) {
                    initUi(binding, setProductData, appDetailData)
                }
            }
            else if(!setProductUrl.isNullOrEmpty()) {
                request(setProductUrl,
                    onSuccessCallback = { setProduct ->
                        // setProduct 응답을 받아서 appDetail response에 넣어줌
                        if (appDetailData != null) {
                            ProductUtils.updateProductData(appDetailData, "setProductData", setProduct)

                            initUi(binding, setProduct, appDetailData)
                        }
                    },
                    onFailureCallback = {
                        binding.constraintRoot.isVisible = false
                    }
                )
            }
            else {
                // No embedded data and no URL, so the panel stays hidden.
                binding.constraintRoot.isVisible = false
            }
        }

        private fun initUi(binding: RecyclerPanelBinding, setProductData: JSONObject, appDetailData: JSONObject) {
            // Root is shown first and hidden again just below if "titleText" is missing; the item
            // list is still bound in that case.
            binding.constraintRoot.isVisible = true
            setProductData.optJSONObject("titleText")?.let {
                binding.titleView.setText(HtmlTextUtils.getStyledText(it, "#111111"))
            } ?: {
                // `?: { ... }()` defines and immediately invokes a lambda, so this line runs only
                // when optJSONObject returns null.
                binding.constraintRoot.isVisible = false
            }()

            // 세트 상품 리스트
            setProductData.optJSONArray("itemList")?.let {
                initRecyclerView(binding, it, appDetailData)
            }
        }

        private fun initSetProductTitle(binding: RecyclerPanelBinding, setProductData: JSONObject) {
            setProductData.optJSONObject("titleText")?.let {
                binding.titleView.setText(HtmlTextUtils.getStyledText(it, "#111111"))
            } ?: {
                binding.constraintRoot.isVisible = false
            }()
        }

        private fun initRecyclerView(binding: RecyclerPanelBinding, setProductList: JSONArray, appDetailData: JSONObject) {
            // 세트 상품 리스트
            with(binding.recyclerView) {
                // An adapter is attached only once per RecyclerView; a later bind on the same view
                // keeps the first list and appDetail object.
                if (adapter == null) {
                    adapter = SetProductAdapter(setProductList, appDetailData)
                }
            }
        }

        /**
         * Inline with crossinline callbacks lets the lambdas be called from inside the anonymous
         * Callback object.
         */
        private inline fun request(setProductUrl: String, crossinline onSuccessCallback: (JSONObject) -> Unit, crossinline onFailureCallback: () -> Unit) {
            ApiCalls.requestString(setProductUrl, -1, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLog.error(TAG, "setProductUrl : ${call}, error : ${t.message}")
                    onFailureCallback.invoke()
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The body counts as set data only after every filter passes: non-null, a
                    // non-empty string, parsable JSON, at least one key and a non-empty
                    // "itemList". For example, "{}" fails the key check and {"itemList":[]} fails
                    // the list check, and both end in onFailureCallback. A parse error is logged
                    // and takes the same path.
                    val setProduct = response.body()
                        ?.takeIf { body -> body.isNotEmpty() }
                        ?.let { body ->
                            runCatching {
                                JSONObject(body)
                            }.onFailure { e ->
                                AppLog.error(TAG, e.message)
                            }
                                .getOrNull()
                        }
                        ?.takeIf { data -> data.length() > 0 }
                        ?.takeIf { data ->
                            (data.optJSONArray("itemList")?.length() ?: 0) > 0
                        }

                    if (setProduct != null) {
                        onSuccessCallback(setProduct)
                    }
                    else {
                        onFailureCallback.invoke()
                    }
                }
            })
        }

        class SetProductAdapter(
            private val items: JSONArray,
            private val appDetailData: JSONObject
        ) : RecyclerView.Adapter<SetProductViewHolder>() {
            /**
             * Count is read from the JSONArray on each call, so it follows the array's current
             * length.
             */
            override fun getItemCount(): Int = items.length()

            override fun onBindViewHolder(holder: SetProductViewHolder, position: Int) {
                holder.bind(items, appDetailData, position)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetProductViewHolder {
                return SetProductViewHolder(
                    ProductSetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }

        class SetProductViewHolder(
            private val binding: ProductSetItemBinding
        ): RecyclerView.ViewHolder(binding.root) {
            /**
             * Five star icons in display order; index 0 is the leftmost.
             */
            private val starImageViewResIds = listOf(
                binding.iconFirst,
                binding.iconSecond,
                binding.iconThird,
                binding.iconFourth,
                binding.iconFifth
            )

            fun bind(items: JSONArray, appDetailData: JSONObject, position: Int) {
                val item = items.optJSONObject(position)
                binding.setItem(item)

                // optDouble yields NaN for a missing or non-numeric value; every comparison with
                // NaN is false, so all five stars show off.
                val stateRank = item.optDouble("satisfyRank") //0~5 사이 별.

                // For star index i the icon is full when rank >= i + 0.8, half when rank >= i +
                // 0.3, otherwise off. For example, 3.5 gives full stars at 0–2 (3.5 >= 2.8), a
                // half star at 3 (3.5 >= 3.3 but < 3.8) and an empty fifth.
                starImageViewResIds.forEachIndexed { index, imageView ->
                    when {
                        stateRank >= 0.8 + index -> imageView.setImageResource(DrawableIds.star_on)
                        stateRank >= 0.3 + index -> imageView.setImageResource(DrawableIds.star_half)
                        else -> imageView.setImageResource(DrawableIds.star_off)
                    }
                }

                // Listeners are reassigned on every bind so they capture this position's item
                // rather than a recycled one.
                binding.root.setOnClickWithDebounce { onItemClick(item, position, it) }
                binding.thumbnail.setOnClickWithDebounce { onItemDetailClick(this, appDetailData, item, position, it) }
                // Divider is hidden only under the last item.
                binding.divider.isVisible = position != (items.length() - 1)

                // The impression logged next uses position + 1, matching the 1-based POSITION_L2
                // in click logs.
                binding.deliveryView.setup(item.optJSONObject("delivery"))

                // 노출함수 호출
                ImpressionLogger.logImpression(
                    binding.root.context,
                    item,
                    "logData",
                    bodyFields = mapOf(Log20BodyField.POSITION_L2 to position + 1)
                )
            }

            companion object {
                private fun onItemClick(item: JSONObject, i: Int, v: View) {
                    // Any exception from sending the click log or opening the link is caught and
                    // logged here.
                    try {
                        ClickTracker.sendClickLog(
                            v, TrackingLog(item).apply {
                                putIntField(Log20BodyField.POSITION_L2, i + 1)
                            }
                        )
                        // Opens the item's "loadUrl" through the component manager's app-link
                        // handler; a missing key passes an empty string.
                        HbComponentManager.getInstance().openAppLink(item.optString("loadUrl"))
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }

                private fun onItemDetailClick(holder: SetProductViewHolder, appDetailData: JSONObject, item: JSONObject, i: Int, v: View) {
                    // Thumbnail taps go to ProductUtils.onCartClick with the shared appDetail JSON
                    // and the 0-based index, unlike the 1-based log positions.
                    ProductUtils.onCartClick(holder.binding.root.context, v, appDetailData, item, i)
                }
            }
        }
    }
}
