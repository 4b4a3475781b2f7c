/*
 * Shows one recommended ad product in a product-page row. Its data comes either from an ad payload
 * already attached to the row's anchor object or from a network request to the anchor's
 * "adIntegratedUrl". createView inflates the layout and wires the item click, which reads the item
 * JSON that bindView leaves in the item layout's tag. loadAndBind stamps the view with the anchor
 * object under the root_layout tag key. The asynchronous callback compares that stamp by identity
 * before it touches the view, so a response for a row that has since been rebound is dropped.
 * Failures hide the row or are logged.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductItemDeliveryView
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.subfragment.product.view.LikeView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ShoppingRecommendCell {
    /**
     * Every row shares this instance, and the nested callback also calls bindView through it.
     */
    private val shoppingRecommendHelper = ShoppingRecommendHelper()

    @JvmStatic
    fun inflate2(context: Context, data: JSONObject, anchor: Any, clickListener: CellCreator.CellClickListener): View {
        return shoppingRecommendHelper.createView(context, data, anchor, clickListener)
    }

    @JvmStatic
    fun bind(context: Context, data: JSONObject, anchor: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
        shoppingRecommendHelper.loadAndBind(context, data, anchor, view, position, listener)
    }

    // loadAndBind: integratedUrl이 있는 경우 SSNTwin AdItem 호출 → 응답 파싱 → bindView
    class ShoppingRecommendHelper {
        fun createView(context: Context, data: JSONObject, anchor: Any, clickListener: CellCreator.CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_shopping_recommend, null)
            try {
                ProductUtils.setHelpButtonClick(view.findViewById<ImageButton>(ViewIds.btn_ad))
                // The handler is attached once, at creation, and the item it opens depends only on
                // the tag that bindView sets. A null tag, meaning the item had no "linkUrl", makes
                // the tap do nothing.
                view.findViewById<View>(ViewIds.item_layout).setOnClickListener { v: View ->
                    try {
                        val tag = v.tag ?: return@setOnClickListener
                        // The tag is expected to be the item JSONObject set in bindView; any other
                        // type throws here and the error is only logged.
                        val layoutData = tag as JSONObject
                        // The tap is recorded by the click tracker and by the ad access log before
                        // the app link is opened.
                        ClickTracker.trackClick(v, TrackingLog(layoutData))
                        AccessLogger().trackAdClicks(context, layoutData)
                        val url = layoutData.optString("linkUrl")
                        HbComponentManager.getInstance().openAppLink(url)
                    } catch (e: Exception) {
                        AppLog.logException("ProductCellShoppingRecommend", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellShoppingRecommend", e)
            }

            return view
        }

        private fun bindView(context: Context, parentView: View, data: JSONObject) {
            try {
                val titleTextView = parentView.findViewById<TextView>(ViewIds.ad_title)
                titleTextView.text = data.optString("title")

                val helpLayout = parentView.findViewById<View>(ViewIds.btn_ad)
                // The aggregation object itself goes into the help button's tag, and the button
                // shows only when "helpLinkUrl" is non-empty.
                if (data.optString("helpLinkUrl").length > 0) {
                    helpLayout.tag = data
                    helpLayout.visibility = View.VISIBLE
                } else {
                    helpLayout.visibility = View.GONE
                }

                val itemsArray = data.optJSONArray("items")
                // Only the first entry of "items" is shown. A missing array, an empty array or a
                // first entry that is not an object hides the whole row.
                val itemData = itemsArray?.optJSONObject(0)
                if (itemData == null) {
                    parentView.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
                    return
                }

                val imageView = parentView.findViewById<GlideImageView>(ViewIds.img)
                imageView.setImageUrl(itemData.optString("imgUrl"))

                parentView.findViewById<TextView>(ViewIds.title).text = itemData.optString("title")

                // 할인율: 0% 처리
                val discountRateStr = itemData.optString("discountRate")
                val discountRateTextView = parentView.findViewById<View>(ViewIds.discount_rate) as TextView
                // The rate is shown as received plus a percent sign, so "15" becomes "15%". An
                // empty value or exactly "0" hides the label.
                if (!discountRateStr.isEmpty() && "0" != discountRateStr) {
                    discountRateTextView.text = discountRateStr + "%"
                    discountRateTextView.visibility = View.VISIBLE
                } else {
                    discountRateTextView.visibility = View.GONE
                }

                parentView.findViewById<TextView>(ViewIds.price).text =
                    CellCreator.addThousandsSeparators(itemData.optString("finalDscPrc"))
                // The unit line joins "unitTxt" and "optPrcText" with nothing in between.
                parentView.findViewById<TextView>(ViewIds.price_unit).text =
                    itemData.optString("unitTxt") + itemData.optString("optPrcText")

                val url = itemData.optString("linkUrl")
                // The item is stored only when it has a link, which the click handler from
                // createView checks. Setting null otherwise also stops a recycled row from opening
                // the previous item's link.
                if (url.isNotEmpty()) {
                    parentView.findViewById<View>(ViewIds.item_layout).tag = itemData
                } else {
                    parentView.findViewById<View>(ViewIds.item_layout).tag = null
                }

                val reviewLayout = parentView.findViewById<View>(ViewIds.review_score_layout)
                // A null result from addThousandsSeparators is passed on as an empty string, and a
                // missing "satisfyRank" counts as 0.0.
                val review = CellCreator.addThousandsSeparators(itemData.optString("reviewCount"))
                val rating = itemData.optDouble("satisfyRank", 0.0)
                PuiUtil.bindReviewCount(
                    reviewLayout,
                    review ?: "",
                    rating,
                    PuiUtil.ReviewFilter(true, 2.8, PuiUtil.ReviewsThreshold.A_MILLION, false)
                )

                val deliveryView = parentView.findViewById<ProductItemDeliveryView>(ViewIds.productDeliveryView)
                val deliveryData = itemData.optJSONObject("delivery")
                // deliveryData may be null here; it is passed to setup unchanged.
                deliveryView.setup(deliveryData)

                val likeData = itemData.optJSONObject("like")
                // The like view is set up only when the item carries a "like" object; otherwise no
                // call is made to it.
                if (likeData != null) {
                    val likeView = parentView.findViewById<LikeView>(ViewIds.likeView)
                    likeView.setUp(likeData)
                }

                // An impression is logged on every successful bind, including a rebind of the same
                // row.
                ImpressionLogger.logImpression(context, itemData)

                // The row becomes visible only after every field is filled, and this also restores
                // a row that an earlier bind had hidden.
                parentView.findViewById<View>(ViewIds.root_layout).visibility = View.VISIBLE
            } catch (e: Exception) {
                AppLog.logException("ProductCellShoppingRecommend", e)
            }
        }

        fun loadAndBind(context: Context, data: JSONObject, anchor: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
            try {
                val rootLayout = view.findViewById<View>(ViewIds.root_layout)
                // An anchor that is not a JSONObject gives null. The null is still stored as the
                // tag, so a pending callback for the earlier data sees a mismatch. The method then
                // returns without changing visibility.
                val indexData = anchor as? JSONObject
                view.setTag(ViewIds.root_layout, indexData)
                if (indexData == null) {
                    return
                }

                val ssnTwinIntegratedUrl = indexData.optString("adIntegratedUrl")
                val ssnTwinData = indexData.optJSONObject("adItems")
                val ssnTwinAggregationData = ssnTwinData?.optJSONObject("shoppingRecommend")

                // An inline "adItems"."shoppingRecommend" payload takes priority. A request is
                // made only when that payload is absent and "adIntegratedUrl" is non-empty, and
                // the row is hidden when both are missing.
                if (ssnTwinAggregationData == null) {
                    if (ssnTwinIntegratedUrl.isNotEmpty()) {
                        // The request is asynchronous; this method returns at once and the
                        // callback binds into this view when the response arrives, unless the
                        // view has been bound to other data by then.
                        ApiCalls.requestString(
                            ssnTwinIntegratedUrl,
                            -1,
                            true,
                            ShoppingRecommendCallback(
                                view = rootLayout,
                                data = indexData,
                                context = context,
                                parentView = view
                            )
                        )
                        return
                    }
                }

                if (ssnTwinAggregationData != null) {
                    bindView(context, view, ssnTwinAggregationData)
                    return
                }

                rootLayout.visibility = View.GONE
            } catch (e: Exception) {
                view.findViewById<View>(ViewIds.root_layout).visibility = View.GONE
                AppLog.logException("ProductCellShoppingRecommend", e)
            }
        }

        /**
         * Keeps the root layout to hide, the whole cell view to bind into, and the anchor object
         * that serves as the staleness token.
         */
        private class ShoppingRecommendCallback(
            private val view: View,
            private val data: JSONObject,
            private val context: Context,
            private val parentView: View
        ) : Callback<String> {

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // This is an identity check, not equals. Example: the row is bound to anchor A and
                // the request is sent, then the row is rebound to anchor B. The tag is now B, so
                // the response for A returns here at once.
                if (parentView.getTag(ViewIds.root_layout) !== data) return
                try {
                    val body = response.body()
                    // A null body leaves the row's visibility unchanged.
                    if (body == null) {
                        return
                    }

                    // loadAdItems receives the anchor, the raw response and the key
                    // "shoppingRecommend"; a null result hides the row.
                    val innerADItems = ProductUtil.loadAdItems(data, body, "shoppingRecommend")
                    if (innerADItems != null) {
                        shoppingRecommendHelper.bindView(context, parentView, innerADItems)
                    } else {
                        view.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    view.visibility = View.GONE
                    AppLog.logException("ProductCellShoppingRecommend", e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A failed request hides the row only if the row still carries the same anchor.
                if (parentView.getTag(ViewIds.root_layout) !== data) return
                view.visibility = View.GONE
            }
        }
    }
}
