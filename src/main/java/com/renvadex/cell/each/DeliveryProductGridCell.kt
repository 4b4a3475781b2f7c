/*
 * Binds a two-column grid product cell that shows price, up to two benefit lines, a review and
 * delivery info from a JSON object. createListCell inflates the layout, routes root clicks to
 * openLink and sets a provisional CellTag. updateListCell replaces that tag with the current data
 * and index, attaches tracking data, sizes the image as a square and then binds each area.
 * openLink reads linkUrl1 from whichever CellTag is on the view at click time. bindBenefits and
 * bindDeliveryInfo catch their own exceptions, so a failure there does not stop the rest of the
 * update. A failure in any other step aborts the remaining steps and is logged.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridDeliveryBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import org.json.JSONObject

/** PUI Delivery ProductGrid - 2열 그리드 상품, 배송 정보 표시. */
abstract class DeliveryProductGridCell {

    companion object {

        /**
         * 클릭 시 View tag의 CellTag에 담긴 linkUrl1 링크를 연다.
         */
        private fun openLink(v: View) {
            // Tracking runs before the tag is cast. A tag that is not a CellTag therefore still
            // records the click, then throws ClassCastException, which is logged.
            try {
                ClickTracker.track(v)
                HbComponentManager.getInstance()
                    .openAppLink((v.tag as CellCreator.CellTag).data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }

        /**
         * 쎌을 담을 빈 프레임을 만드는 함수이다.
         */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun createListCell(
            activity: Context,
            cellData: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            // Inflated without a parent, so the caller attaches the returned root.
            val binding = ProductGridDeliveryBinding.inflate(LayoutInflater.from(activity))
            binding.root.setOnClickListener { v -> openLink(v) }
            // This provisional tag uses index 0 and sets sectionName to "#ffffff". updateListCell
            // replaces it with a new tag that does not set sectionName.
            binding.root.tag = CellCreator.CellTag(binding.root, cellData, 0, 0, 0, 0, 0).apply {
                sectionName = "#ffffff"
            }
            return binding.root
        }

        /**
         * 실제 View를 업데이트 한다.
         */
        @JvmStatic
        fun updateListCell(
            activity: Context,
            cellData: JSONObject,
            view: View,
            index: Int
        ) {
            val cellName = "CellPuiProductGrid_Delivery"
            try {
                val binding = ProductGridDeliveryBinding.bind(view)

                // 뷰 데이터 저장
                view.tag = CellCreator.CellTag(view, cellData, index, 0, 0, 0, 0)
                TrackingData.Factory.create(
                    cellData,
                    cellData.optJSONObject("logData")
                ).attachTo(view)

                // 이미지 크기 설정
                val screenWidth = ScreenInfo.shared().widthPx / 2 - 2 * Mobile11stApplication.dp10
                val imgPrd = binding.prdImg
                imgPrd.layoutParams.height = screenWidth
                imgPrd.layoutParams.width = screenWidth

                // 이미지 바인딩
                PuiUtil.bindProductImage(activity, view, cellData)

                // 상품명
                binding.title.text = cellData.optString("title1")

                // 할인율 & 최종 가격
                val finalPriceContainer = bindPriceArea(binding, cellData)

                // 가격 라벨
                DisplayUtil.setTextById(
                    cellData.optString("optPrcText"),
                    finalPriceContainer,
                    binding.priceWonTilt.id
                )

                // 혜택 (최대 2개)
                bindBenefits(binding, cellData)

                // 리뷰
                val satisfyRank = cellData.optDouble("satisfyRank", 0.0).toString()
                val reviewCount = cellData.optString("reviewCount", "0")
                binding.ratingView.updateReview(satisfyRank, reviewCount)

                bindDeliveryInfo(binding, cellData)
            } catch (e: Exception) {
                AppLog.logException(cellName, e)
            }
        }

        /**
         * 할인율 & 최종 가격 바인딩
         */
        fun bindPriceArea(binding: ProductGridDeliveryBinding, cellData: JSONObject): View {
            val txtDiscount = binding.tvDiscount
            val discountRate = cellData.optString("discountRate")
            // The rate is hidden only when it is empty or exactly "0", so "00" or "0.0" would
            // still show. The text gets a "%" suffix either way, so "15" displays as "15%".
            txtDiscount.visibility =
                if (StringUtil.isNotEmpty(discountRate) && "0" != discountRate) View.VISIBLE else View.GONE
            txtDiscount.text = cellData.optString("discountRate") + "%"
            binding.tvPrice.text = CellCreator.addThousandsSeparators(cellData.optString("finalDscPrice"))
            binding.tvPriceWon.text = cellData.optString("unitTxt")
            val priceLayout: LinearLayout = binding.priceLayout
            return priceLayout
        }

        /**
         * 혜택 영역 바인딩 (최대 2개)
         */
        fun bindBenefits(binding: ProductGridDeliveryBinding, cellData: JSONObject) {
            try {
                val puiRelatesTextLinks = arrayOf(
                    binding.puiRelatesA01Text1,
                    binding.puiRelatesA01Text2
                )
                for (i in 0 until 2) {
                    puiRelatesTextLinks[i].visibility = View.GONE
                }

                val benefit = cellData.optJSONObject("benefit") ?: return
                if (benefit.optJSONArray("app") == null || benefit.optJSONArray("app").length() <= 0) return

                val appArray = benefit.optJSONArray("app")
                // At most two entries show. Three entries show the first two, and one entry shows
                // only the first view.
                val relatesCount = Math.min(appArray.length(), 2)
                for (i in 0 until relatesCount) {
                    val relates = appArray.optJSONObject(i)
                    val tv = puiRelatesTextLinks[i]
                    tv.visibility = View.VISIBLE

                    // Text with a payment prefix found by findPaymentPrefix is built with
                    // "#999999" colouring. Other text uses its own color, or "#666666". An
                    // unparseable color makes parseColor throw, which skips the remaining entries
                    // and is logged.
                    val unitPriceLabel = PuiUtil.findPaymentPrefix(relates.optString("text"))
                    if (StringUtil.isNotEmpty(unitPriceLabel)) {
                        tv.text = PuiUtil.buildColoredText(relates.optString("text"), "#999999")
                    } else {
                        tv.text = relates.optString("text")
                        tv.setTextColor(Color.parseColor(relates.optString("color", "#666666")))
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductGrid_Delivery", e)
            }
        }

        /**
         * 배송 정보 바인딩
         */
        private fun bindDeliveryInfo(binding: ProductGridDeliveryBinding, priceInfo: JSONObject) {
            try {
                val deliveryLayout = binding.deliveryLayout
                // has() checks only that the key exists. If dispatch is not an object, the layout
                // is shown but neither title is updated.
                if (priceInfo.has("dispatch")) {
                    deliveryLayout.visibility = View.VISIBLE
                    val obj = priceInfo.optJSONObject("dispatch")
                    if (obj != null) {
                        val value = obj.optString("text")
                        // Each line has its own default color: "#0b83e6" for the first and
                        // "#666666" for the second. An unparseable value throws, and the exception
                        // is logged.
                        val color = obj.optString("color", "#0b83e6")
                        val txtDeliveryTitle0 = binding.deliveryTitle0
                        txtDeliveryTitle0.text = value
                        txtDeliveryTitle0.setTextColor(Color.parseColor(color))

                        val value1 = obj.optString("text1")
                        val color1 = obj.optString("color1", "#666666")
                        val txtDeliveryTitle1 = binding.deliveryTitle1
                        txtDeliveryTitle1.text = value1
                        txtDeliveryTitle1.setTextColor(Color.parseColor(color1))
                    }
                } else {
                    deliveryLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductGrid_Delivery", e)
            }
        }
    }
}
