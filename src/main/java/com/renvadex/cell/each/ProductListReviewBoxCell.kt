/*
 * Builds and fills a product-list cell that shows a product's rank, origin, title, image, price,
 * discount, rating, delivery info and customer reviews, all read from one JSONObject.
 * createListCell inflates the layout once and wires the product and single-review click handlers.
 * updateListCell later binds the view to a row and stores view, data and position in the view's
 * CellTag. The click handlers read that tag at click time, so they see whichever row was bound
 * last. Reviews show as one inline item when there is exactly one; otherwise they show as a
 * horizontal list backed by ReviewAdapter, whose height comes from measuring a comment layout.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductListReviewCommentBinding
import com.renvadex.databinding.ProductReviewBoxBinding
import com.renvadex.databinding.ReviewScoreBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutWidth
import com.renvadex.view.HorizontalListView
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductListReviewBoxCell {

    companion object {

        /**
         * Inflates without a parent, so layout params come from the container that adds the view;
         * the handlers look up row data only when clicked, so a recycled view follows its current
         * row.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            listener: CellCreator.CellClickListener?,
        ): View {
            val binding = ProductReviewBoxBinding.inflate(LayoutInflater.from(context))

            binding.prdLayout.setOnClickListener {
                openProductLink(binding, it)
            }

            binding.uniqueItem.root.setOnClickListener {
                openReviewLink(binding, it)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            val binding = ProductReviewBoxBinding.bind(view)

            PuiUtil.bindLayoutMargins(context, view, data)

            (view.tag as CellCreator.CellTag).apply {
                this.view = view
                this.data = data
                this.position = position
            }

            TrackingData.create(data, data.optJSONObject("logData")).attachTo(view)

            // 상품 정보
            try {
                // 상품의 순위를 표시함
                binding.rank.visibility = View.GONE
                val rankInfo = data.optJSONObject("rankInfo")
                if (rankInfo != null) {
                    val rank = rankInfo.optString("rank")
                    if (!rank.isNullOrBlank()) {
                        binding.rank.text = rank
                        binding.rank.visibility = View.VISIBLE
                    }
                }

                val logo = data.optJSONObject("logo")
                val country = data.optJSONObject("country")

                // When only one of logo or country is present, the other argument is passed as
                // null.
                if (logo != null || country != null) {
                    binding.shipping.setOriginInfo(
                        logo?.optNonEmptyString("imageUrl"),
                        SpannableTextManager.applyColorHex(
                            country?.optNonEmptyString("text"),
                            country?.optNonEmptyString("color"),
                        ),
                    )
                } else {
                    binding.shipping.setOriginInfo()
                }

                // 상품명
                binding.textTitle.text = data.optString("prdNm").replace(" ", "\u00a0")

                binding.productImage.bindProduct(data.optString("imageUrl"))

                binding.productImage.bindAdOverlay()

                // has() is true even when the value is not an array, in which case optJSONArray
                // hands null to renderTagsSimple.
                if (data.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(
                        binding.viewPromotions,
                        data.optJSONArray("promotionFlags"),
                    )

                    binding.viewPromotions.visibility = View.VISIBLE
                } else {
                    binding.viewPromotions.visibility = View.GONE
                }

                // 가격
                binding.price.text = data.optString("finalDscPrice")

                // 할인율
                binding.discountRate.run {
                    // Adds a percent sign only when missing: "15" becomes "15%", "15%" stays as
                    // is, and "" or "  " becomes null so the view is hidden.
                    val rate = data.optString("discountRate").let {
                        when {
                            it.isBlank() -> ""
                            it.last() != '%' -> "$it%"
                            else -> it
                        }.takeIf(String::isNotBlank)
                    }

                    if (rate != null) {
                        visibility = View.VISIBLE
                        text = rate
                    } else {
                        visibility = View.GONE
                    }
                }

                // 가격 단위
                binding.priceUnit.text = data.optString("unitText")

                // 가격 단위 옵션
                binding.priceUnitOpt.text = data.optString("optPrcText")

                val review = data.optJSONObject("review")

                // 별점
                try {
                    binding.ratingView.run {
                        if (review != null) {
                            updateReview(
                                review.optNonEmptyString("point"),
                                review.optNonEmptyString("count"),
                                review.optBoolean("isAmazon", false),
                            )
                        } else {
                            updateReview()
                        }
                    }

                    // 혜택 정보
                    binding.benefitView.renderDeliveryItems(data.optJSONArray("deliveryInfos"))

                    // 리뷰
                    val hListView: HorizontalListView = binding.hListView
                    val reviewAry = data.optJSONArray("reviewContents")
                    if (reviewAry != null) {
                        // An empty array takes the list branch and shows an empty horizontal list.
                        if (reviewAry.length() == 1) {
                            binding.uniqueItem.bindSingleReview(reviewAry.optJSONObject(0))
                            hListView.visibility = View.GONE
                            binding.uniqueItem.root.visibility = View.VISIBLE
                        } else {
                            binding.uniqueItem.root.visibility = View.GONE
                            hListView.visibility = View.VISIBLE
                            hListView.adapter = ReviewAdapter(reviewAry, context)
                            // The handler keeps the array and product data so the click can build
                            // its link and tracking fields.
                            hListView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                                onReviewItemClick(
                                    reviewAry,
                                    data,
                                    parent,
                                    view,
                                    position,
                                    id
                                )
                            }
                            // Runs after the adapter is set and gives the list a fixed height for
                            // one comment.
                            fitViewToComment(context, hListView)
                        }
                    } else {
                        hListView.visibility = View.GONE
                        binding.uniqueItem.root.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.error("CellPuiProductListReviewBox", e)
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiProductListReviewBox", e)
            }
        }

        /**
         * Inflates a separate comment layout and measures it with both dimensions unconstrained.
         * The target view's height is then set to that measured height, so the list is as tall as
         * one comment laid out at its natural width.
         */
        fun fitViewToComment(context: Context, view: View) {
            val commentListView = LayoutInflater.from(context)
                .inflate(LayoutIds.cell_pui_product_list_review_box_comment, null)

            commentListView?.run {
                val lp = view.layoutParams
                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                val heightSpec = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                )
                measure(widthSpec, heightSpec)
                lp.height = measuredHeight
                view.requestLayout()
            }
        }

        /**
         * One item per JSON array entry, with the index used as the item id.
         */
        class ReviewAdapter(private val reviews: JSONArray, private val context: Context) : BaseAdapter() {
            override fun getCount(): Int {
                return reviews.length()
            }

            override fun getItem(position: Int): Any {
                return reviews.optJSONObject(position)
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                // A recycled convertView is rebound instead of inflating a new layout.
                val binding = convertView?.let { ProductListReviewCommentBinding.bind(it) }
                    ?: ProductListReviewCommentBinding.inflate(LayoutInflater.from(context))
                val view = binding.root

                try {
                    // The card width depends on the count: for more than one review it is the
                    // screen width minus 68dp, e.g. 1080px at density 3 gives 1080 - 204 = 876px.
                    val width = if (reviews.length() == 1) {
                        ScreenInfo.shared().widthPx - Mobile11stApplication.dp16 * 2
                    } else {
                        val dp68 = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            68f,
                            context.resources.displayMetrics
                        )
                        (ScreenInfo.shared().widthPx - dp68).toInt()
                    }
                    binding.commentLayout.setLayoutWidth(width)

                    view.requestLayout()

                    val review = reviews.optJSONObject(position)
                    // Positions in the log are one-based, so the first card reports 1.
                    TrackingData.create(
                        review,
                        review.optJSONObject("logData")
                    ).setPosition(position + 1).attachTo(convertView)

                    binding.bindSingleReview(review)
                } catch (e: Exception) {
                    AppLog.error("CellPuiProductListReviewBox", e)
                }

                return view
            }
        }

        /**
         * Reads the text and reviewer name, then isAmazon and point from a nested review object.
         * If that nested object is absent the call throws, and the caller's try block logs it.
         */
        private fun ProductListReviewCommentBinding.bindSingleReview(reviewObj: JSONObject) {
            comment.text = reviewObj.optString("content")
            starLayout.reviewer.text = reviewObj.optString("reviewerName") // 리뷰 이름

            val review = reviewObj.optJSONObject("review")
            val isAmazon: Boolean = review.optBoolean("isAmazon")
            val point: String = review.optString("point")
            starLayout.bindRating(point, isAmazon)
        }

        /**
         * Shows the score as a whole number and fills five stars from the decimal value: star i is
         * on from i+0.75, half from i+0.25, else off. For example, 3.6 gives three on, one half
         * (3.6 ≥ 3.25) and one off.
         */
        fun ReviewScoreBinding.bindRating(point: String, isAmazon: Boolean) {
            val star = listOf(
                star0,
                star1,
                star2,
                star3,
                star4
            )

            root.visibility = View.VISIBLE

            // Truncates rather than rounds, so "4.8" shows "4"; a non-numeric point leaves the
            // text empty.
            score.text = point.toDoubleOrNull()?.toInt()?.toString()
            icAmazon.visibility = if (isAmazon) View.VISIBLE else View.GONE

            try {
                val score = point.toDouble()
                for (i in 0..4) {
                    star[i].visibility = View.VISIBLE

                    if (score >= i + 0.75) {
                        star[i].setImageResource(DrawableIds.search_tiny_star_on)
                    } else if (score >= i + 0.25) {
                        star[i].setImageResource(DrawableIds.search_tiny_star_half)
                    } else {
                        star[i].setImageResource(DrawableIds.search_tiny_star_off)
                    }
                }
            } catch (e: Exception) {
                // INVISIBLE keeps the row's space, so a bad score does not shift the surrounding
                // layout.
                root.visibility = View.INVISIBLE
                AppLog.error("CellPuiProductListReviewBox", e)
            }
        }

        /**
         * Uses the first review, which is the one shown inline. The click log takes PL1 from the
         * product data and a fixed second-level position of 1. With no reviews, no click is logged
         * and an empty link is opened.
         */
        private fun openReviewLink(binding: ProductReviewBoxBinding, view: View) {
            try {
                val linkUrl = (binding.root.tag as CellCreator.CellTag).data.run {
                    // 로그전송
                    optJSONArray("reviewContents")?.optJSONObject(0)?.let { review ->
                        val trackingData = TrackingData(review).apply {
                            log?.putStringField(Log20BodyField.POSITION_L1, this@run.optString("PL1"))
                            log?.putIntField(Log20BodyField.POSITION_L2, 1)
                        }
                        ClickTracker.sendClick(view, trackingData)
                    }

                    // 실제 링크
                    optJSONArray("reviewContents")?.optJSONObject(0)?.optString("linkUrl") ?: ""
                }

                // Opened after the click is sent; an exception in either step is logged and the
                // link is not opened.
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: Exception) {
                AppLog.error("CellPuiProductListReviewBox", e)
            }
        }

        /**
         * Logs the click with tracking built from the whole product object, then opens its
         * linkUrl; errors go through AppLog.e instead of the tagged logger.
         */
        private fun openProductLink(binding: ProductReviewBoxBinding, view: View) {
            try {
                val linkUrl = (binding.root.tag as CellCreator.CellTag).data.run {
                    // 로그전송
                    ClickTracker.sendClick(view, TrackingData(this))
                    // 실제 링크
                    optString("linkUrl")
                }

                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Opens the tapped review's link and then logs the click with PL1 from the product and a
         * one-based position. A blank link skips both the navigation and the log.
         */
        private fun onReviewItemClick(
            reviewAry: JSONArray,
            data: JSONObject,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            try {
                val review = reviewAry.optJSONObject(position)
                val linkUrl = review.optString("linkUrl")
                if (!linkUrl.isBlank()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl)

                    val trackingData = TrackingData(review, "logData").apply {
                        log?.putStringField(Log20BodyField.POSITION_L1, data.optString("PL1"))
                        log?.putIntField(Log20BodyField.POSITION_L2, position + 1)
                    }

                    ClickTracker.sendClick(view, trackingData)
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiProductListReviewBox", e)
            }
        }
    }
}
