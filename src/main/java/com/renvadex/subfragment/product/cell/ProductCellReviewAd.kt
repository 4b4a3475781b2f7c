/*
 * Shows a review-ad block inside a product cell, filled from a JSON ad fetched at bind time.
 * createCell only inflates the layout. bindCell reads "reviewAdUrl" from the cell data and either
 * requests it through ApiClient with an AdLoadCallback or hides the ad group. pendingAdLoads is
 * shared by bindCell and every AdLoadCallback: each new callback registers a fresh token for its
 * view, and a response is applied only while its token is still the current one. A valid response
 * reaches initUi, which builds a RecyclerView whose ReviewAdAdapter binds each entry of "items"
 * through a ReviewAdViewHolder.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.IdRes
import com.renvadex.LayoutResources
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellConfig
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductItemDeliveryView
import com.renvadex.retrofit.ApiClient
import com.renvadex.subfragment.product.PriceInfoDialog
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.subfragment.product.view.LikeView
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.onClick
import com.renvadex.view.GlideImageView
import skt.tmall.mobile.manager.AppManager
import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.WeakHashMap

abstract class ProductCellReviewAd {
    companion object {

        private val TAG = this::class.simpleName

        // The latest ad request token for each cell view; an older request that returns later is ignored.
        private val pendingAdLoads = WeakHashMap<View, Any>()

        @JvmStatic
        fun createCell(context: Context, data: JSONObject, cellData: Any, cellClickListener: CellConfig.CellClickListener) : View {
            // Inflated with no parent, so the root's layout_* attributes are not resolved here;
            // all content is set later by bindCell and the callback.
            val item_view = LayoutInflater.from(context).inflate(LayoutResources.pcell_cell_review_ad, null)

            return item_view
        }

        @JvmStatic
        fun bindCell(context: Context, data: JSONObject, cellData: Any, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener) {

            // A cellData that is not a JSONObject, or has no "reviewAdUrl", yields "" and takes
            // the hide branch.
            val reviewAdUrl = (cellData as? JSONObject)?.optString("reviewAdUrl").orEmpty()
            if("" != reviewAdUrl) {
                // Constructing the callback stores its token in pendingAdLoads, which supersedes
                // any earlier request still running for this same recycled view.
                val callback = AdLoadCallback(convertView, position, convertView)
                ApiClient.request(reviewAdUrl, -1, true, callback)
            } else {
                // Dropping the entry makes any in-flight callback's token comparison fail (null
                // !== token), so a late response cannot show the group again.
                pendingAdLoads.remove(convertView)
                val adView = convertView.findViewById<View>(IdRes.reviewAdGroup)
                adView.visibility = View.GONE
            }
        }

        /**
         * Called only from onResponse, after the ad JSON has been checked to hold a non-empty
         * "items" array; each call re-shows the group and replaces the click handler and the
         * adapter.
         */
        private fun initUi(view: View, adInfo: JSONObject, position: Int) {
            val adView: View = view.findViewById(IdRes.reviewAdGroup)
            adView.visibility = View.VISIBLE
            val titleTextView: TextView = view.findViewById(IdRes.reviewAdTitleTextView)
            titleTextView.text = adInfo.optString("title")

            val reviewAdAdImageView: View = view.findViewById(IdRes.reviewAdAdImageView)
            // The help fields are read when the click happens; a blank "helpLinkUrl" makes the
            // click do nothing.
            reviewAdAdImageView.onClick {
                val helpLinkUrl = adInfo.optString("helpLinkUrl").orEmpty()
                val helpTitle = adInfo.optString("helpTitle").orEmpty()

                if(helpLinkUrl.isNotBlank()) {
                    val intro = Intro.instance
                    PriceInfoDialog(intro).run {
                        // The lambda is the dialog's close action and just dismisses it.
                        setContent(helpTitle, helpLinkUrl) { this.dismiss() }
                        show()
                    }
                }
            }

            val recyclerView: RecyclerView = view.findViewById(IdRes.reviewAdRecyclerView)
            val itemsJSONArray = adInfo.optJSONArray("items")
            // The value passed as totalCount is ProductUtils.getInfoAreaHeight(items); the holder
            // uses it, as groupSize, as a dp height, so every item's info area gets the same
            // height.
            val adapter = itemsJSONArray?.let { ReviewAdAdapter(it, position, ProductUtils.getInfoAreaHeight(it)) }
            recyclerView.adapter = adapter
        }

        /**
         * Reads the JSONArray directly by index; an element that is not a JSONObject makes
         * onBindViewHolder throw ClassCastException.
         */
        class ReviewAdAdapter(private val items: JSONArray, private val cellIndex: Int, private val totalCount: Int) : RecyclerView.Adapter<ReviewAdViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewAdViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(LayoutResources.pcell_cell_review_ad_item, parent, false)
                return ReviewAdViewHolder(view, cellIndex, totalCount)
            }

            override fun getItemCount(): Int {
                return items.length()
            }

            override fun onBindViewHolder(holder: ReviewAdViewHolder, position: Int) {
                val item = items.get(position) as JSONObject
                holder.bind(item)
            }

            /**
             * Returning the position makes every position its own view type, so RecyclerView never
             * reuses a holder created for one position at another.
             */
            override fun getItemViewType(position: Int): Int {
                return position
            }
        }

        class ReviewAdViewHolder(itemView: View, private val groupIndex: Int, private val groupSize: Int) : RecyclerView.ViewHolder(itemView) {

            private val starIds = arrayOf(
                IdRes.reviewAdItemStar1,
                IdRes.reviewAdItemStar2,
                IdRes.reviewAdItemStar3,
                IdRes.reviewAdItemStar4,
                IdRes.reviewAdItemStar5
            )

            fun bind(item: JSONObject) {
                // The params are assigned back because setLayoutParams is what requests a new
                // layout; changing the height field alone would not.
                val layoutParams = itemView.findViewById<ConstraintLayout>(IdRes.info_area).layoutParams
                layoutParams.height = PuiUtil.dpToPx(groupSize)
                itemView.findViewById<ConstraintLayout>(IdRes.info_area).layoutParams = layoutParams

                itemView.findViewById<GlideImageView>(IdRes.reviewAdItemThumbnailImageView).setImageUrl(item.optString("imgUrl"))
                itemView.findViewById<TextView>(IdRes.reviewAdItemTitleTextView).text = item.optString("title")

                val discountRateTextView = itemView.findViewById<TextView>(IdRes.reviewAdItemDiscountRateTextView)
                // A missing or non-numeric "discountRate" gives 0, which hides the rate.
                val discountRate = item.optInt("discountRate")
                if (discountRate > 0) {
                    discountRateTextView.text = "$discountRate%" //할인율
                    discountRateTextView.visibility = View.VISIBLE

                } else {
                    discountRateTextView.visibility = View.GONE
                }

                val priceTextView = itemView.findViewById<TextView>(IdRes.reviewAdItemPriceTextView)
                val price = item.optString("finalDscPrc") //추가 할인가
                priceTextView.text = price

                val unitTextView = itemView.findViewById<TextView>(IdRes.reviewAdItemPriceUnitTextView)
                // With a rate shown, a long price drops the unit text: "1,234,567" has 9
                // characters and hides it, while "123,456" keeps it.
                if(discountRateTextView.visibility == View.VISIBLE && price.length > 8) {
                    unitTextView.visibility = View.GONE
                } else {
                    unitTextView.text = item.optString("unitTxt") + item.optString("optPrcText")
                    unitTextView.visibility = View.VISIBLE
                }

                // A missing rank gives NaN, and NaN > 0 is false, so the stars become invisible.
                val score = item.optDouble("satisfyRank")
                if (score > 0) {
                    var x = 0
                    for (id in starIds) {
                        x++
                        val iv = itemView.findViewById<ImageView>(id)
                        iv.visibility = View.VISIBLE
                        // Star x (counting from 1) is full at score ≥ x−0.2 and half at score ≥
                        // x−0.7. For 3.5: stars 1–3 are full (thresholds 0.8, 1.8, 2.8), star 4 is
                        // half (3.3 ≤ 3.5 < 3.8) and star 5 is off.
                        if (score >= (x - 1) + 0.8) {
                            iv.setImageResource(DrawableIds.star_on)
                        } else if (score >= (x - 1) + 0.3) {
                            iv.setImageResource(DrawableIds.star_half)
                        } else {
                            iv.setImageResource(DrawableIds.star_off)
                        }

                    }
                } else {
                    for (id in starIds) {
                        val iv = itemView.findViewById<View>(id)
                        // INVISIBLE rather than GONE keeps the row's space.
                        iv.visibility = View.INVISIBLE
                    }
                }

                val reviewCountTextView = itemView.findViewById<TextView>(IdRes.reviewAdReviewCount)
                val reviewCount = item.optString("reviewCount")
                if ("0" == reviewCount) {
                    reviewCountTextView.visibility = View.INVISIBLE
                } else {
                    // Any count longer than three characters is capped: "1200" shows as "999+". A
                    // missing key gives "", which stays visible and empty.
                    reviewCountTextView.text = if (reviewCount.length > 3) "999+" else reviewCount
                    reviewCountTextView.visibility = View.VISIBLE
                }

                val deliveryView = itemView.findViewById<ProductItemDeliveryView>(IdRes.productDeliveryView)
                val deliveryInfo = item.optJSONObject("delivery")
                deliveryView.setup(deliveryInfo)

                itemView.onClick {
                    val trackerEvent = TrackerEvent(item).apply {
                        // Both dimensions are 1-based and read at click time. A holder with no
                        // adapter position (-1) reports 0 for dimension 19.
                        setCustomDimension(18, groupIndex + 1)
                        setCustomDimension(19, adapterPosition + 1)
                    }
                    Tracker.logClick(it, trackerEvent)

                    //access log 연동
                    AccessLogger().log(itemView.context, item)

                    AppManager.getInstance().openUrl(item.optString("linkUrl"))
                }

                val likeInfo = item.optJSONObject("like")
                // Without "like" data, the LikeView is left as the previous bind set it.
                if (likeInfo != null) {
                    val likeView = itemView.findViewById<LikeView>(IdRes.likeView)
                    likeView.setUp(likeInfo)
                }

                // Logged on every bind, with the same dimensions as the click event.
                ProductActionHelper.logImpression(itemView.context, item, "logData", dimensions = mapOf(
                    18 to groupIndex + 1,
                    19 to adapterPosition + 1)
                )
            }

        }

        /**
         * bindCell passes the same view as both view and convertView, so the UI is built and
         * hidden on one view.
         */
        class AdLoadCallback(private val view: View, private val position: Int, private val convertView: View) :
            Callback<String> {
            /**
             * The token is stored in pendingAdLoads as the callback is constructed, not when the
             * request is sent.
             */
            private val token = Any().also { pendingAdLoads[convertView] = it }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.logMessage(TAG, "url : $call, error : ${t.message}")
                // The failure is logged for every request, but only the current one may hide the
                // group.
                if (pendingAdLoads[convertView] !== token) return
                convertView.findViewById<View>(IdRes.reviewAdGroup).visibility = View.GONE
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (pendingAdLoads[convertView] !== token) return
                try {
                    var isError = false
                    // A blank or missing body becomes null. Malformed JSON throws a JSONException,
                    // and the catch below hides the group.
                    var adInfo = response.body()?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }
                    // Elvis binds tighter than <=, so this reads (length ?: 0) <= 0; an empty
                    // object {} is treated as no ad.
                    if (adInfo?.length() ?: 0 <= 0) {
                        adInfo = null
                    }

                    if(adInfo != null) {
                        val items = adInfo.optJSONArray("items")
                        // A missing or empty "items" array also counts as no ad.
                        if(items?.length()?:0 <= 0) {
                            adInfo = null
                        }
                        if(adInfo != null) {
                            initUi(view, adInfo, position)
                        } else {
                            isError = true
                        }
                    } else {
                        isError = true
                    }

                    if(isError) {
                        convertView.findViewById<View>(IdRes.reviewAdGroup).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    Logger.logException(TAG, ex)
                    convertView.findViewById<View>(IdRes.reviewAdGroup).visibility = View.GONE
                }
            }
        }

    }
}
