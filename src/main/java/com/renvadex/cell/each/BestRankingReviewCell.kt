/*
 * Binds a product card for a ranking and review list. createListCell only inflates the layout;
 * updateListCell does all the binding on each call from the product JSON. That covers the
 * click-through, the "best" layout variant, margins, promotion tags and benefit texts, the counsel
 * or price area, the image or image19View choice, the sold-out overlay, the rank and its change,
 * and the satisfaction and review counts. Most steps set visibility on both branches, so values
 * from an earlier binding of the same view are replaced. Any exception is logged under one tag.
 * The ranking and satisfaction steps have their own try blocks, but an exception in an earlier
 * step skips everything after it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductBestRankingReviewBinding
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import kotlin.math.abs
import org.json.JSONObject

/**
 * Like the other cells, it exposes static entry points that delegate to one shared helper
 * instance.
 */
abstract class BestRankingReviewCell {
    companion object {
        val COMPANION = BestRankingReviewHelper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View = COMPANION.createListCell(context, json, listener)

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) = COMPANION.updateListCell(context, json, view, position)
    }

    class BestRankingReviewHelper {
        companion object {
            /**
             * The link opens only when soldOutYn is exactly "N"; any other value, including a
             * missing key (""), makes the click do nothing, not even tracking.
             */
            fun openProductLink(json: JSONObject, view: View) {
                try {
                    if (json.optString("soldOutYn") == "N") {
                        ClickTracker.trackClick(view)
                        HbComponentManager.getInstance().openAppLink(json.optString("linkUrl1"))
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiProductListBestRankingReview", e)
                }
            }
        }

        /**
         * The binding is not kept; updateListCell calls bind on the returned root each time.
         */
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = ProductBestRankingReviewBinding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        private fun bindExpansInfo(binding: ProductBestRankingReviewBinding, json: JSONObject) {
            val expansInfo = json.optJSONObject("expansInfo")
            // Only type "counsel" swaps the price area for the counselling texts and hides
            // delivery and benefit; a missing expansInfo takes the else branch, which also hides
            // counselingLayout.
            if (expansInfo != null && expansInfo.optString("type") == "counsel") {
                binding.priceLayout.visibility = View.GONE
                bindInfoTexts(binding, expansInfo)
                binding.deliveryAndBenefitLayout.root.visibility = View.GONE
            } else {
                binding.priceLayout.visibility = View.VISIBLE
                binding.counselingLayout.visibility = View.GONE
                binding.deliveryAndBenefitLayout.root.visibility = View.VISIBLE
            }
        }

        private fun bindInfoTexts(binding: ProductBestRankingReviewBinding, json: JSONObject) {
            binding.counselingLayout.visibility = View.VISIBLE

            // optString returns the colour default only when the key is absent, and the same
            // default is passed to parseColorOr as its fallback. Only the first text is hidden
            // when empty; the second keeps whatever visibility it has.
            var infoText1 = json.optString("infoText1")
            var infoColor1 = json.optString("infoColor1", "#0b83e6")
            binding.freeCounselingRequestText.text = infoText1
            binding.freeCounselingRequestText.setTextColor(PuiUtil.parseColorOr(infoColor1, "#0b83e6"))

            var infoText2 = json.optString("infoText2")
            var infoColor2 = json.optString("infoColor2", "#666666")
            binding.counselWithoutPaymentText.text = infoText2
            binding.counselWithoutPaymentText.setTextColor(PuiUtil.parseColorOr(infoColor2, "#666666"))

            binding.freeCounselingRequestText.visibility = if (infoText1.isNotEmpty()) View.VISIBLE else View.GONE
        }

        private fun bindRanking(binding: ProductBestRankingReviewBinding, json: JSONObject) {
            try {
                val tvRank = binding.capRankText
                bindRank(tvRank, json)
                val icRise = binding.capArrowImage
                val tvGap = binding.capRiseRankText
                // riseRank takes precedence over prevRank and currentRank; with neither, both the
                // arrow and the gap text are hidden.
                if (json.has("riseRank")) {
                    bindRiseRank(icRise, tvGap, json.optInt("riseRank"))
                } else if (json.has("prevRank") && json.has("currentRank")) {
                    bindRankChange(icRise, tvGap, json.optInt("prevRank"), json.optInt("currentRank"))
                } else {
                    icRise.visibility = View.GONE
                    tvGap.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductListBestRankingReview", e)
            }
        }

        private fun bindRank(rankTextView: TextView, data: JSONObject) {
            // A missing or empty rank uses INVISIBLE, not GONE, so the rank keeps its space in the
            // layout.
            if (data.has("rank")) {
                rankTextView.visibility = View.VISIBLE
                val rank = data.optString("rank", "")
                if (rank.isNotEmpty()) {
                    rankTextView.text = rank
                } else {
                    rankTextView.visibility = View.INVISIBLE
                }
            } else {
                rankTextView.visibility = View.INVISIBLE
            }
        }

        /**
         * Shows the signed value as text, so -2 gives "-2" with the down arrow and 0 gives empty
         * text with the equal arrow; the gap text's visibility and colour are not touched here.
         */
        private fun bindRiseRank(icRise: ImageView, tvGap: TextView, riseRank: Int) {
            tvGap.text = if (riseRank == 0) "" else riseRank.toString()
            icRise.setImageResource(
                if (riseRank > 0) DrawableIds.arrow_up else if (riseRank < 0) DrawableIds.arrow_down else DrawableIds.arrow_equal
            )
        }

        /**
         * gap is currentRank minus prevRank, and only its size is shown. Prev 5 and current 2 give
         * the up arrow with "3" in red. Prev 2 and current 5 give the down arrow with "3" in blue.
         */
        private fun bindRankChange(icRise: ImageView, tvGap: TextView, prevRank: Int, currentRank: Int) {
            val gap = currentRank - prevRank
            when {
                prevRank > currentRank -> {
                    icRise.setImageResource(DrawableIds.arrow_up)
                    tvGap.text = abs(gap).toString()
                    tvGap.setTextColor(Color.parseColor("#FF0038"))
                    tvGap.visibility = View.VISIBLE
                }
                prevRank == currentRank -> {
                    icRise.setImageResource(DrawableIds.arrow_equal)
                    tvGap.visibility = View.GONE
                }
                else -> {
                    icRise.setImageResource(DrawableIds.arrow_down)
                    tvGap.text = abs(gap).toString()
                    tvGap.setTextColor(Color.parseColor("#5676da"))
                    tvGap.visibility = View.VISIBLE
                }
            }
        }

        private fun bindSatisfaction(binding: ProductBestRankingReviewBinding, json: JSONObject) {
            try {
                // satisfactionScore wins when present; otherwise satisfyRank is used, and "" if
                // both are absent. A score of "" or "0" hides the container and clears both texts;
                // score "4.8" with no perfect score shows "4.8" and "/5".
                val score = json.optString("satisfactionScore", json.optString("satisfyRank"))
                val perfect = json.optString("satisfactionPerfectScore", "5")
                if (score.isEmpty() || score == "0") {
                    binding.scoreContainer.visibility = View.GONE
                    binding.satisfactionScore.text = ""
                    binding.satisfactionPerfectScore.text = ""
                } else {
                    binding.scoreContainer.visibility = View.VISIBLE
                    binding.satisfactionScore.text = score
                    binding.satisfactionPerfectScore.text = "/$perfect"
                }
                // Same fallback order: reviewCountText first, then reviewCount; "" or "0" hides
                // the review container.
                val reviews = json.optString("reviewCountText", json.optString("reviewCount"))
                if (reviews.isEmpty() || reviews == "0") {
                    binding.reviewContainer.visibility = View.GONE
                    binding.reviewText.text = ""
                } else {
                    binding.reviewContainer.visibility = View.VISIBLE
                    binding.reviewText.text = reviews
                }
                // The bar between the two shows only when both the score and the review count are
                // shown.
                binding.reviewBar.visibility = if (score.isEmpty() || score == "0" || reviews.isEmpty() || reviews == "0") View.GONE else View.VISIBLE
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductListBestRankingReview", e)
            }
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = ProductBestRankingReviewBinding.bind(view)
                // The listener is reset on every bind and captures this call's json, so a reused
                // view opens the current item's link.
                binding.rootView.setOnClickListener {
                    openProductLink(json, it)
                }

                val type = json.optString("type", "")
                // "best" shows the divider and hides the discount and original price; any other
                // type, including a missing one, does the reverse.
                val isBest = type == "best"
                val bestDivider = binding.viewDivider
                if (isBest) {
                    bestDivider.visibility = View.VISIBLE
                    binding.discountLayout.visibility = View.GONE
                    binding.originalPrice.visibility = View.GONE
                }
                else {
                    bestDivider.visibility = View.GONE
                    binding.discountLayout.visibility = View.VISIBLE
                    binding.originalPrice.visibility = View.VISIBLE
                }

                PuiUtil.bindLayoutMargins(context, view, json)

                CellUtil.renderTagsSimple(binding.promotionFlag, json.optJSONArray("promotionFlags"))
                PuiUtil.bindRelatesWithBenefitTexts(context, view, json)

                bindExpansInfo(binding, json)

                val minorSelCnYn = json.optString("minorSelCnYn")
                // When minorSelCnYn is "N" and the lock-screen flag is false, image19View replaces
                // the product image and no URL is loaded. Otherwise the converted imageUrl1 loads,
                // with thum_default as the default image.
                if ("N" == minorSelCnYn && !LockScreenInstance.getInstance().isTmallStatic) {
                    binding.image19View.visibility = View.VISIBLE
                    binding.image.visibility = View.GONE
                } else {
                    binding.image.setDefaultImageResId(DrawableIds.thum_default)
                    binding.image.setImageUrl(DataManager.getInstance().convertImageUrl(json.optString("imageUrl1")))
                    binding.image19View.visibility = View.GONE
                    binding.image.visibility = View.VISIBLE
                }

                // The overlay shows only for "Y"; a value that is neither "Y" nor "N" shows no
                // overlay, and clicks on it open nothing.
                binding.soldOutView.visibility = if (json.optString("soldOutYn") == "Y") View.VISIBLE else View.GONE

                // These run last and each catches its own exceptions, so a failure there is logged
                // and the bindings already made stay in place.
                bindRanking(binding, json)
                bindSatisfaction(binding, json)

            } catch (e: Exception) {
                AppLog.logException("CellPuiProductListBestRankingReview", e)
            }
        }
    }
}
