/*
 * Builds and fills one ranked product row in a list from a JSON object. createListCell only
 * inflates the layout. updateListCell binds the row to the data, attaches the click handler and
 * stores the JSON object as the root's tag, so onBestRankingClick can read it later. Each bind
 * helper shows or hides its own views from one or two keys, and it sets both states every time so
 * a recycled row never keeps the previous item's values. bindDiscount also shifts the price
 * padding and the original-price margin, and bindPrice then fills in those views.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductListBestRankingBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

/**
 * 랭킹 상품 정보 셀
 * 구성 : 순위 텍스트, 상품명, 할인율/프로모션 태그, 가격, 스토어 정보를 포함
 */

abstract class BestRankingCell {
    companion object {
        private val TAG = "CellPuiProductListBestRanking"

        /**
         * Every click is tracked, but the link in linkUrl1 opens only when soldOutYn is exactly
         * "N". A missing key yields an empty string and blocks navigation, and so does a tag that
         * is not a JSONObject.
         */
        private fun onBestRankingClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                val data = view.tag as? JSONObject
                if (data != null && data.optString("soldOutYn") == "N") {
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            // No listener or data is set here, so the row stays blank until updateListCell binds
            // it.
            val binding = ProductListBestRankingBinding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        /**
         * Matches strings made only of ASCII digits, such as "15"; "15%", "" and "-5" do not
         * match.
         */
        private val digitsRegex = "^[0-9]+$".toRegex()

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, root: View, headerIndex: Int) {
            try {
                val binding = ProductListBestRankingBinding.bind(root)
                PuiUtil.bindLayoutMargins(context, root, data)

                // The handler is attached on every bind and the tag is replaced right after, so a
                // click reads the JSON object of the item currently shown.
                binding.rootView_.setOnClickListener(::onBestRankingClick)
                binding.rootView_.tag = data

                bindRank(binding, data)
                binding.image1.bindData(data.optString("imageUrl1"), data)
                CellUtil.renderTagsSimple(binding.promotionFlag, data.optJSONArray("promotionFlags"))

                bindTitle(binding, data)

                bindDiscount(context, binding, data)

                bindPrice(binding, root, data)

                bindStore(binding, data)

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun bindRank(binding: ProductListBestRankingBinding, data: JSONObject) {
            val rank = data.optString("rank")
            // A blank rank or the literal "0" hides the rank text; for example, rank "3" shows "3"
            // and rank "0" shows nothing.
            if (rank.isNotBlank() && rank != "0") {
                binding.rankText.visibility = View.VISIBLE
                binding.rankText.text = rank
            } else {
                binding.rankText.visibility = View.GONE
            }
        }

        private fun bindTitle(binding: ProductListBestRankingBinding, data: JSONObject) {
            val title = data.optString("title1")
            if (title.isNotBlank()) {
                binding.title1.text = title
                binding.title1.visibility = View.VISIBLE
            } else {
                binding.title1.visibility = View.GONE
            }
        }

        /**
         * Exactly one of three displays is used: a non-blank discountText, a purely numeric
         * discountRate in the discount layout, or any other non-empty discountRate as plain
         * special text.
         */
        private fun bindDiscount(context: Context?, binding: ProductListBestRankingBinding, data: JSONObject) {

            val discountText = data.optString("discountText")

            // discountText takes priority; when it is present, discountRate is never read.
            if (discountText.isNotBlank()) {
                binding.specialText.text = discountText
                binding.specialText.visibility = View.VISIBLE
                binding.discountTextLayout.visibility = View.GONE
                binding.price?.setPadding(0, 0, 0, 0)
                setMargins2(binding.oprice, 0, 0, 0, 0)
                return
            }

            val discountRate = data.optString("discountRate")

            // A missing rate and "0" both mean no discount, so every discount view is hidden and
            // the price loses its left padding.
            if (discountRate.isEmpty() || discountRate == "0") {
                binding.discountTextLayout.visibility = View.GONE
                binding.price?.setPadding(0, 0, 0, 0)
                setMargins2(binding.oprice, 0, 0, 0, 0)
                binding.specialText.visibility = View.GONE
            } else if (discountRate.matches(digitsRegex)) {
                binding.discountText.text = discountRate
                binding.discountTextLayout.visibility = View.VISIBLE
                binding.price?.setPadding(Mobile11stApplication.dp4, 0, 0, 0)
                setMargins2(binding.oprice, Mobile11stApplication.dp4, 0, 0, 0)
                binding.specialText.visibility = View.GONE
            } else {
                // 숫자가 아닌 경우 discountRate를 그대로 출력
                binding.specialText.text = discountRate
                binding.specialText.visibility = View.VISIBLE
                binding.discountTextLayout.visibility = View.GONE
                binding.price?.setPadding(0, 0, 0, 0)
                setMargins2(binding.oprice, 0, 0, 0, 0)
            }
        }

        private fun bindPrice(binding: ProductListBestRankingBinding, root: View, data: JSONObject) {
            val finalDscPrice = data.optString("finalDscPrice")
            // A blank finalDscPrice clears every price view instead of leaving the previous item's
            // values in a recycled row.
            if (finalDscPrice.isNotBlank()) {
                binding.price?.text = CellCreator.addThousandsSeparators(finalDscPrice)
                // unitTxt falls back to the fixed default only when the key is absent; a present
                // but empty value stays empty.
                val unitTxt = data.optString("unitTxt", "원")
                val helper = DisplayUtil
                helper.setTextOrHide(unitTxt, root)
                helper.setTextById(data.optString("optPrcText"), root)
                binding.priceWonTilt?.contentDescription = "부터"

                val sellPrice = data.optString("sellPrice")
                // The original price appears only when it differs from the final price as a
                // string. With finalDscPrice "12000" and sellPrice "15000", it shows the formatted
                // 15000 followed by unitTxt; equal strings hide it.
                if (finalDscPrice != sellPrice) {
                    binding.oprice?.text = CellCreator.addThousandsSeparators(sellPrice) + unitTxt
                    binding.oprice?.visibility = View.VISIBLE
                } else {
                    binding.oprice?.visibility = View.GONE
                }
            } else {
                binding.price?.text = ""
                binding.oprice?.text = ""
                binding.oprice?.visibility = View.GONE
                val helper = DisplayUtil
                helper.setTextOrHide("", root)
                helper.setTextById("", root)
                binding.priceWonTilt?.contentDescription = ""
            }
        }

        /**
         * Name and location are handled separately, so either one can show without the other.
         */
        private fun bindStore(binding: ProductListBestRankingBinding, data: JSONObject) {
            val storeName = data.optString("storeName")
            if (storeName.isNotBlank()) {
                binding.storeName.text = storeName
                binding.storeName.visibility = View.VISIBLE
            } else {
                binding.storeName.visibility = View.GONE
            }

            val storeLocation = data.optString("storeLocation")
            if (storeLocation.isNotBlank()) {
                binding.storeLocation.text = storeLocation
                binding.storeLocation.visibility = View.VISIBLE
            } else {
                binding.storeLocation.visibility = View.GONE
            }
        }

        /**
         * Margins change only for views whose layout params support them; other views are left
         * untouched without error.
         */
        fun setMargins2(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }
    }
}
