/*
 * Fills a recycled list cell with one product deal from a JSON object: a header banner with a
 * gradient, an image or video, an ad badge, a delivery row, tags led by a countdown timer, the
 * name, price, nudging and benefit text, and a card click. createListCell only inflates the
 * layout, and updateListCell binds the data into that same view on each bind. Each section is
 * bound in its own runCatching, so one failing section leaves the others drawn. bindDeliveryInfo
 * must run before bindTags, because bindTags reads the delivery row's visibility.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ExhibitionBannerDealMartProductListBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.getColorOrDefault
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject

/**
 * 전시 배너 셀 (Deal Mart Product List Optional)
 *
 * **주요 기능:**
 * - 상품 이미지, 가격, 할인율, 배송/혜택 정보 표시
 * - 카운트다운 타이머 태그 (프로모션 남은 시간)
 * - 품절 상태 처리
 */
abstract class ExhibitionBannerCell4 {
    companion object {

        /**
         * 리스트형 셀을 생성합니다.
         * @return 생성된 셀 뷰
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // Inflates the layout only; json and clickListener are not read here, and all data is
            // applied in updateListCell.
            val binder = ExhibitionBannerDealMartProductListBinding.inflate(LayoutInflater.from(context))
            return binder.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject?, convertView: View, position: Int) {
            // With no data the view is left as its last binding drew it.
            if (json == null) return

            try {
                // 1. 레이아웃 마진 및 로그 정보 설정
                PuiUtil.bindLayoutMargins(context, convertView, json)
                TrackingData.factory
                    .create(json, json.optJSONObject("logData"))
                    .attachTo(convertView)

                // bind() expects convertView to be the root inflated by createListCell; any other
                // layout makes bind throw, and the outer catch logs it.
                val binder = ExhibitionBannerDealMartProductListBinding.bind(convertView)

                bindBanner(binder, json.optJSONObject("banner"))
                // runCatching swallows any failure here, so binding carries on without the clip.
                runCatching { binder.itemCardView.clipToOutline = true }
                binder.prdImg.setImageUrl(json.optString("imageUrl"))

                // 동영상
                VideoDisplayUtil.getInstance().bindVideo(context, binder.root, json, false , true);
                // 반복 재생 (REPEAT_MODE_ONE)
                binder.videoView.videoComponent?.player2?.repeatMode = 1;

                // Each step is wrapped on its own, so an exception in one does not stop the ones
                // after it; these failures are dropped without logging, unlike the outer catch.
                runCatching { bindBadge(binder, json) }
                runCatching { bindDeliveryInfo(binder, json) }
                // Must follow bindDeliveryInfo: bindTags checks whether viewBenefits is visible,
                // and that visibility is set by the step above.
                runCatching { bindTags(binder, json) }
                runCatching { bindProductName(binder, json) }
                runCatching { bindPrice(binder, json) }
                runCatching { bindNudging(binder, json) }
                runCatching { bindClickListener(binder, binder.itemCardView, json) }

            } catch (e: Exception) {
                AppLog.logException(TAG_NAME, e)
            }
        }

        /**
         * Log tag for the exceptions caught in updateListCell and bindBanner.
         */
        private const val TAG_NAME = "ExhibitionBanner_Deal_Mart_ProductList_Optional"

        fun bindBanner(binder: ExhibitionBannerDealMartProductListBinding, banner: JSONObject?) {
            try {
                // The return inside run exits bindBanner itself, so a missing banner only hides
                // the group.
                val data = banner ?: run {
                    binder.bannerGroup.setVisibility(View.GONE)
                    return
                }

                binder.bannerTitle.text = data.optString("title")
                binder.bannerTitle.setTextColor(data.getColorOrDefault("titleColor", ContextCompat.getColor(binder.root.context, ColorResources.g02)))

                binder.bannerSubTitle.text = data.optString("subTitle")
                // Title and subtitle both read "titleColor", so one value colors both; only their
                // fallback colors differ.
                binder.bannerSubTitle.setTextColor(data.getColorOrDefault("titleColor", ContextCompat.getColor(binder.root.context, ColorResources.g03)))

                // 그라데이션 적용
                val colors = mutableListOf<Int>()
                // Entries that are not strings are skipped and strings that do not parse are
                // dropped, e.g. ["#FF0000", "bad", 5] leaves one color.
                data.optJSONArray("gradationColors")?.let { array ->
                    for (i in 0 until array.length()) {
                        (array.opt(i) as? String)?.let { colorStr ->
                            runCatching { colors.add(Color.parseColor(colorStr)) }
                        }
                    }
                }

                // A linear gradient needs two colors, so a single one is doubled.
                if (colors.size == 1) {
                    // That one color is doubled to [red, red], so the gradient draws as a flat
                    // fill.
                    colors.add(colors[0])
                }
                if (colors.isEmpty()) {
                    // With no usable color the banner falls back to a fixed solid color.
                    binder.loBanner.background = ColorDrawable(Color.parseColor("#FF7700"))
                } else {
                    binder.loBanner.background = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors.toIntArray()
                    )
                }

                // Reached only on success; if anything above throws, the group keeps whatever
                // visibility it had before.
                binder.bannerGroup.setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                AppLog.logException(TAG_NAME, e)
            }
        }

        fun bindBadge(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject) {
            val adInfo = json.optJSONObject("adInfo")
            // The badge shows only when adInfo exists and useBadge is true; tapping it goes to
            // showLayerInfo with that adInfo.
            if (adInfo != null && adInfo.optBoolean("useBadge")) {
                binder.adInfo.visibility = View.VISIBLE
                binder.adInfo.setOnClickListener { view -> showLayerInfo(adInfo, view) }
            } else {
                binder.adInfo.visibility = View.GONE
            }
        }

        fun bindDeliveryInfo(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject) {
            val deliveryLayout = binder.viewBenefits
            // Visibility follows the result: if renderDeliveryItems adds no children, the row is hidden.
            deliveryLayout.renderDeliveryItems(json.optJSONArray("deliveryInfos"), 1)
            // Example: an empty or missing deliveryInfos array leaves childCount at 0, so the row
            // is GONE.
            deliveryLayout.visibility = if(deliveryLayout.childCount != 0) View.VISIBLE else View.GONE
        }

        fun bindTags(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject) {
            val tagViewGroup = binder.tagViewGroup
            // Clearing first stops a recycled view from piling up tags from earlier bindings; the
            // timer is added before the flags, so it always leads.
            tagViewGroup.removeAllViews()

            // 카운트다운 타이머
            json.optJSONObject("timer")?.let { timer ->
                tagViewGroup.addTimer(timer)
            }

            // 플래그 및 이미지 태그
            CellUtil.renderTags(tagViewGroup, json.optJSONArray("promotionFlags"), json.optJSONObject("verticalLogo"), false, outlineColorHex = "#000000")

            // 혜택 뷰 레이아웃 완료 시 태그 다시 그리기
            if (binder.viewBenefits.visibility == View.VISIBLE) {
                // Registered only when the delivery row is shown; after that row lays out, the
                // tags are rebuilt from the same json.
                binder.viewBenefits.setOnLayoutCallback { width, height ->
                    renderPromotionTags(binder, json, width, height)
                }
            }
        }

        private fun renderPromotionTags(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject, width: Int, height: Int){
            val tagViewGroup = binder.tagViewGroup
            tagViewGroup.removeAllViews()
            // 카운트다운 타이머
            json.optJSONObject("timer")?.let { timer ->
                tagViewGroup.addTimer(timer)
            }
            // 플래그 및 이미지 태그
            CellUtil.renderTags(tagViewGroup, json.optJSONArray("promotionFlags"), json.optJSONObject("verticalLogo"), false, outlineColorHex = "#000000")
        }

        fun bindProductName(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject) {
            binder.tvProductName.text = json.optString("prdNm")
            // A TextView that has not been laid out yet has width 0, so wrapping happens only when
            // a measured width is already known.
            if (binder.tvProductName.width > 1) {
                DisplayUtil.wrapTextLines(binder.tvProductName, binder.tvProductName.width)
            }
        }

        fun bindPrice(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject) {
            // unitTxt falls back to a default unit string when absent; the sale price and
            // maxDiscount are passed by name.
            binder.tvPrice.text = CellUtil.getPriceSpannable(
                json.optString("discountRate"),
                json.optString("finalDscPrice"),
                json.optString("unitTxt", "원"),
                json.optString("optPrcText"),
                15, originalPrice = json.optString("sellPrice"),
                maxDiscount = json.optJSONObject("maxDiscount")
            )
        }

        fun bindNudging(binder: ExhibitionBannerDealMartProductListBinding, json: JSONObject) {
            json.optJSONArray("nudging")?.let { nudging ->
                try {
                    // Visibility is set before setArray, so if setArray or startMarquee throws,
                    // the view stays visible and the error is only logged.
                    binder.tvNudging.apply {
                        visibility = View.VISIBLE
                        setArray(nudging)
                        startMarquee()
                    }
                } catch (e: Exception) {
                    AppLog.logError(e)
                }
            } ?: run { binder.tvNudging.visibility = View.GONE }

            // Cleared because the text below is built with append; without this, each re-bind
            // would add to the old text.
            binder.tvBenefit.text = ""
            val benefitStandard = json.optJSONObject("benefitStandard")
            benefitStandard?.optJSONArray("app")?.let { appArray ->
                binder.tvBenefit.visibility = View.VISIBLE
                // At most two blocks are shown; for example, three blocks in "app" give items = 2.
                val items = appArray.length().coerceAtMost(2)
                for (i in 0 until items) {
                    // Each block is an array of styled segments. A missing color becomes
                    // "#333333", and a missing size becomes 0 from optInt.
                    val textBlock = appArray.optJSONArray(i)
                    val builder = SpannableStringBuilder()
                    for (j in 0 until textBlock.length()) {
                        textBlock.optJSONObject(j)?.let { item ->
                            builder.append(TextStyler.formatText(item.optString("text"), item.optString("color", "#333333"), item.optBoolean("isBold"), item.optInt("size")))
                        }
                    }
                    binder.tvBenefit.append(builder)
                    // The separator goes only after the first block and only when there is more
                    // than one, giving "block0 • block1".
                    if (i == 0 && appArray.length() > 1) binder.tvBenefit.append(TextStyler.applyStyles(" • ", "#BBBBBB"))
                }
            } ?: run {
                // With no "app" array, the benefit line is hidden only if nudging is hidden too.
                if (binder.tvNudging.visibility != View.VISIBLE) binder.tvBenefit.visibility = View.GONE
            }
        }

        fun bindClickListener(binder: ExhibitionBannerDealMartProductListBinding, view: View, json: JSONObject) {
            // 품절 상태 확인
            val isSoldOut = json.optBoolean("isSoldOut")
            // isSoldOut is read once at bind time, and each bind replaces the previous listener.
            view.setOnClickListener { v -> handleDealClick(isSoldOut, binder, json, v) }
        }

        private fun handleDealClick(isSoldOut: Boolean, binder:ExhibitionBannerDealMartProductListBinding, json: JSONObject, v: View?) {
            // A sold-out deal swallows the click. Otherwise the ad click URLs are sent first, then
            // the click log, then linkUrl is opened.
            if (!isSoldOut) {
                AccessLogger.getInstance().sendTrackingUrls(binder.root.context, json.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
                ClickTracker.trackClickWithLog(binder.root, TrackingLog(json))
                HbComponentManager.getInstance().openUrl(json.optString("linkUrl"))
            }
        }

        private fun showLayerInfo(adInfo: JSONObject, v: View?) {
            // Either key is enough; a missing one reaches CellPopupDialogAd as an empty string
            // from optString.
            if (adInfo.has("layerTitle") || adInfo.has("layerDesc")) {
                CellPopupDialogAd(adInfo.optString("layerTitle"), adInfo.optString("layerDesc"))
            }
        }
    }
}
