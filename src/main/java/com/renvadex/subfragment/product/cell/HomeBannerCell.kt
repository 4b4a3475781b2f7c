/*
 * Shows a review-ad section whose content is fetched when the cell is bound, not carried in the
 * cell data. bindView reads reviewAdUrl from the data and tags the view with that data. It then
 * starts an asynchronous call, and each callback drops its result unless the tag still points to
 * the same data. A usable response goes to bindReviewAd, which fills the header and help icon and
 * attaches a ReviewAdAdapter. Each ReviewAdItemHolder then fills one product card and logs
 * impressions and clicks with 1-based section and item positions.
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
import com.renvadex.LayoutIds
import com.renvadex.R
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductItemDeliveryView
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.view.LikeView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.GlideImageView
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class HomeBannerCell {
    /**
     * Binds one product card. sectionIndex is used only for logging. minHeight is a dp value that
     * the adapter passes unchanged to every holder, so each card's info area gets the same height.
     */
    private class ReviewAdItemHolder(itemView: View, private val sectionIndex: Int, private val minHeight: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * Index i in this array is star i+1, which the rating thresholds in bind rely on.
         */
        private val starIds = arrayOf(
                R.id.reviewAdItemStar1,
                R.id.reviewAdItemStar2,
                R.id.reviewAdItemStar3,
                R.id.reviewAdItemStar4,
                R.id.reviewAdItemStar5
        )

        fun bind(item: JSONObject) {
            // minHeight is in dp and is converted here; the params object is assigned back so the
            // new height takes effect.
            val layoutParams = itemView.findViewById<ConstraintLayout>(R.id.info_area).layoutParams
            layoutParams.height = PuiUtil.dpToPx(minHeight)
            itemView.findViewById<ConstraintLayout>(R.id.info_area).layoutParams = layoutParams

            itemView.findViewById<GlideImageView>(R.id.reviewAdItemThumbnailImageView).setImageUrl(item.optString("imgUrl"))

            itemView.findViewById<TextView>(R.id.reviewAdItemTitleTextView).text = item.optString("title")

            val discountRateTextView = itemView.findViewById<TextView>(R.id.reviewAdItemDiscountRateTextView)
            // optInt gives 0 when the key is missing or not numeric, so such items show no
            // discount badge.
            val discountRate = item.optInt("discountRate")
            if (discountRate > 0) {
                discountRateTextView.text = discountRate.toString() + "%"
                discountRateTextView.visibility = View.VISIBLE
            } else {
                discountRateTextView.visibility = View.GONE
            }

            val finalDscPrc = item.optString("finalDscPrc")
            itemView.findViewById<TextView>(R.id.reviewAdItemPriceTextView).text = finalDscPrc
            val priceUnitTextView = itemView.findViewById<TextView>(R.id.reviewAdItemPriceUnitTextView)
            // This reads the discount visibility set just above, so it must stay after that block.
            // For example, a 9-character price with a 10% discount hides the unit, while the same
            // price with no discount shows it.
            if (discountRateTextView.visibility == View.VISIBLE && finalDscPrc.length > 8) {
                // 할인율, 할인가격이 같이 노출되는 상황에서(가격이 8글자를 넘으면) 일단 가격단위 숨기기
                priceUnitTextView.visibility = View.GONE
            } else {
                priceUnitTextView.text = item.optString("unitTxt") + item.optString("optPrcText")
                priceUnitTextView.visibility = View.VISIBLE
            }

            // optDouble gives NaN for a missing key, and NaN > 0 is false, so such items hide
            // every star just like a zero rating.
            val satisfyRank = item.optDouble("satisfyRank")
            if (satisfyRank > 0) {
                for (i in starIds.indices) {
                    val starImageView = itemView.findViewById<ImageView>(starIds[i])
                    starImageView.visibility = View.VISIBLE
                    // Star i is full from i+0.8 and half from i+0.3. For example, rating 3.5 gives
                    // stars 1 to 3 on (3.5 >= 2.8), star 4 half (3.5 >= 3.3) and star 5 off (3.5 <
                    // 4.3).
                    if (satisfyRank >= i + 0.8) {
                        // ON
                        starImageView.setImageResource(DrawableIds.star_on)
                    } else if (satisfyRank >= i + 0.3) {
                        // HALF
                        starImageView.setImageResource(DrawableIds.star_half)
                    } else {
                        // OFF
                        starImageView.setImageResource(DrawableIds.star_off)
                    }
                }
            } else {
                for (i in starIds.indices) {
                    val starImageView = itemView.findViewById<View>(starIds[i])
                    // INVISIBLE rather than GONE keeps the space of the star row.
                    starImageView.visibility = View.INVISIBLE
                }
            }

            val reviewCountTextView = itemView.findViewById<TextView>(R.id.reviewAdReviewCount)
            val reviewCount = item.optString("reviewCount")
            // Only the exact string "0" hides the count, and INVISIBLE keeps its space.
            if (reviewCount == "0") {
                reviewCountTextView.visibility = View.INVISIBLE
            } else {
                // The cap checks string length, not numeric value; "999" is shown as is, while
                // "1250" becomes "999+".
                reviewCountTextView.text = if (reviewCount.length <= 3) reviewCount else "999+"
                reviewCountTextView.visibility = View.VISIBLE
            }

            val productDeliveryView = itemView.findViewById<ProductItemDeliveryView>(R.id.productDeliveryView)
            productDeliveryView.setup(item.optJSONObject("delivery"))

            // The order is click tracking, then the ad click log, then navigation to linkUrl.
            itemView.setOnClickWithDebounce {
                // 클릭로깅
                val trackingLog = TrackingLog(item)
                trackingLog.putIntField(Log20BodyField.POSITION_L1, sectionIndex + 1)
                // adapterPosition is read when the click happens, not at bind time, and is made
                // 1-based like the section index.
                trackingLog.putIntField(Log20BodyField.POSITION_L2, adapterPosition + 1)
                ClickTracker.trackClick(it, trackingLog)

                // 광고로그
                val accessLogger = AccessLogger()
                accessLogger.trackAdClicks(itemView.context, item)

                // 링크이동
                HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
            }

            val likeObject = item.optJSONObject("like")
            if (likeObject != null) {
                val likeView = itemView.findViewById<LikeView>(R.id.likeView)
                likeView.setUp(likeObject)
            }

            // 노출로깅
            val positionMap = mapOf(
                    Log20BodyField.POSITION_L1 to sectionIndex + 1,
                    Log20BodyField.POSITION_L2 to adapterPosition + 1
            )

            // This runs on every bind, so each rebind of a holder makes another impression call
            // for its item, using the same 1-based positions as the click log.
            ImpressionLogger.logImpression(itemView.context, item, "logData", bodyFields = positionMap)
        }
    }

    /**
     * Wraps the raw JSONArray from the response; it must hold only JSONObjects, because bindItem
     * casts each element.
     */
    private class ReviewAdAdapter(private val items: JSONArray, private val sectionIndex: Int, private val minHeight: Int) : RecyclerView.Adapter<ReviewAdItemHolder>() {
        private fun bindItem(holder: ReviewAdItemHolder, position: Int) {
            val item = items[position] as JSONObject
            holder.bind(item)
        }

        /**
         * Returning the position makes each row its own view type, so RecyclerView never reuses a
         * holder from one position for another.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReviewAdItemHolder {
            return ReviewAdItemHolder(
                    LayoutInflater.from(viewGroup.context).inflate(LayoutIds.pcell_cell_review_ad_item, viewGroup, false)!!,
                    sectionIndex,
                    minHeight
            )
        }

        override fun onBindViewHolder(holder: ReviewAdItemHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int {
            return items.length()
        }
    }

    companion object {
        /**
         * Inside the companion object, this refers to the companion itself, so the log tag is the
         * companion's simple class name.
         */
        private val tag = this::class.simpleName

        @JvmStatic
        fun createView(context: Context, item: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            // The layout is inflated without a parent, so its root layout params are not applied
            // here; the content is filled in later by bindView.
            return LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_ad, null)
        }

        /**
         * It receives the fetched response JSON, not the cell data. It sets the group back to
         * VISIBLE because an earlier failed or empty result on this view may have hidden it.
         */
        private fun bindReviewAd(view: View, item: JSONObject, sectionIndex: Int) {
            // 리뷰어드 그룹
            val reviewAdGroup = view.findViewById<View>(R.id.reviewAdGroup)
            reviewAdGroup.visibility = View.VISIBLE

            // 리뷰어드 타이틀
            view.findViewById<TextView>(R.id.reviewAdTitleTextView).text = item.optString("title")

            // 리뷰어드 아이콘
            val adImageView = view.findViewById<View>(R.id.reviewAdAdImageView)
            adImageView.setOnClickWithDebounce {
                // A blank or missing helpLinkUrl makes tapping the icon do nothing.
                val helpLinkUrl = item.optString("helpLinkUrl").takeIf { it.isNotBlank() }
                if (helpLinkUrl != null) {
                    // The dialog is built on Intro.instance; requireNonNull throws a
                    // NullPointerException if that is null when the icon is tapped.
                    val webViewDialog = WebViewDialog(Objects.requireNonNull(Intro.instance))
                    webViewDialog.showContent(item.optString("helpTitle"), helpLinkUrl) {
                        webViewDialog.dismiss()
                    }
                    webViewDialog.show()
                }
            }

            // 리뷰어드 리스트
            val reviewAdRecyclerView = view.findViewById<RecyclerView>(R.id.reviewAdRecyclerView)
            val itemsArray = item.optJSONArray("items")
            // The value that ProductUtils.calculateMaxTitleHeight computes once over all items
            // becomes the minHeight of every holder.
            val reviewAdAdapter = if (itemsArray != null) ReviewAdAdapter(itemsArray, sectionIndex, ProductUtils.calculateMaxTitleHeight(itemsArray)) else null
            reviewAdRecyclerView.adapter = reviewAdAdapter
        }

        @JvmStatic
        fun bindView(context: Context, item: JSONObject, data: Any, view: View, sectionIndex: Int, listener: CellCreator.CellClickListener) {
            // Non-JSON data and a missing key both lead to the early hide below.
            val reviewAdUrl = (data as? JSONObject)?.optString("reviewAdUrl") ?: ""
            // A response is applied only while the view is still bound to the data it was
            // requested for.
            view.setTag(R.id.reviewAdGroup, data)
            if (reviewAdUrl == "") {
                // url이 없으면 영역숨김
                val reviewAdGroup = view.findViewById<View>(R.id.reviewAdGroup)
                reviewAdGroup.visibility = View.GONE
                return
            }

            // The request is not cancelled when the view is rebound; stale results are dropped by
            // the tag check in each callback.
            ApiCalls.startCall(reviewAdUrl, -1, true, object : Callback<String> {
                override fun onFailure(obj: Call<String>, throwable: Throwable) {
                    val message = throwable.message
                    // The error is logged before the tag check, so failures of stale requests are
                    // logged too.
                    AppLog.error(tag, "url : $obj, error : $message")
                    if (view.getTag(R.id.reviewAdGroup) !== data) return
                    // api연동 실패시 영역숨김
                    val reviewAdGroup = view.findViewById<View>(R.id.reviewAdGroup)
                    reviewAdGroup.visibility = View.GONE
                }

                override fun onResponse(obj: Call<String>, response: Response<String>) {
                    // The check uses identity (!==), so an equal but different JSONObject bound
                    // later still counts as stale.
                    if (view.getTag(R.id.reviewAdGroup) !== data) return
                    try {
                        val result: String? = response.body()
                        if (result.isNullOrBlank()) {
                            // 데이터가 없으면 영역숨김
                            val reviewAdGroup = view.findViewById<View>(R.id.reviewAdGroup)
                            reviewAdGroup.visibility = View.GONE
                            return
                        }
                        val json = JSONObject(result)
                        // An empty object {}, or one whose items array is missing or empty, falls
                        // through to the hide at the end.
                        if (json.length() > 0) {
                            // 아이템이 하나라도 있으면 셋팅
                            val itemsArray = json.optJSONArray("items")
                            if (itemsArray != null && itemsArray.length() > 0) {
                                // The response json is passed here, not the cell data, so title,
                                // helpTitle, helpLinkUrl and items come from the response.
                                bindReviewAd(view, json, sectionIndex)
                                return
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed JSON, such as a plain-text body, makes the JSONObject
                        // constructor throw, and that case also ends with the group hidden.
                        AppLog.logException(tag, e)
                    }
                    // 데이터가 없으면 영역숨김
                    val reviewAdGroup = view.findViewById<View>(R.id.reviewAdGroup)
                    reviewAdGroup.visibility = View.GONE
                }
            })
        }
    }
}
