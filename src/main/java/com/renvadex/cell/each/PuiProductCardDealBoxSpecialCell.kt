/*
 * Builds and rebinds a product-card list cell that can show a deal banner, a row of recommended
 * keyword chips, price and benefit text, tags and a video or swatch area. createListCell inflates
 * the layout once and registers click listeners that read their data from view tags at click time.
 * updateListCell runs on each bind and fills the views from the item JSON, storing the banner
 * object and its info array in tags for those listeners. It attaches TrackingData to the root with
 * a sub-item list, which bindBanner and then bindKeywords fill with snapshots for each element
 * they actually show. Every method catches Exception and logs it, so bad input leaves the cell
 * partly bound instead of crashing the list.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.renvadex.R
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.BothCellPopupDialog
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductcardDealboxSpecialItemBinding
import com.renvadex.databinding.ProductCardDealboxSpecialBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setMargins4
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.TagViewGroup
import com.renvadex.view.VerticalMarqueeTextView
import com.renvadex.global.util.ScreenInfo

import java.util.Locale
import java.util.Objects

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

abstract class PuiProductCardDealBoxSpecialCell {
    companion object {
        /**
         * Log tag passed to every AppLog.e call in this cell.
         */
        private const val TAG = "CellPuiProductCardDealBoxSpecial"

        /**
         * Wires listeners only; content comes later from updateListCell, and the handlers read
         * view tags at click time, so a recycled view clicks through to its most recent data.
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            // Inflated with no parent, so the root has no layout params until the list adds it.
            val viewBinding = ProductCardDealboxSpecialBinding.inflate(LayoutInflater.from(context))

            try {
                // Root clicks depend on a CellCreator.CellTag in the root's tag, which nothing in
                // this class sets.
                viewBinding.root.setOnClickListener { view ->
                    openLinkFromClick(context, viewBinding, view) }
                // The banner tag is the banner JSONObject that bindBanner stores.
                viewBinding.bannerLayout.setOnClickListener { view -> onDealClick(view) }
                // The info tag is the "infoText" JSONArray that bindBanner stores, or null.
                viewBinding.infoClick.setOnClickListener { view -> openCellList(view) }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }

            return viewBinding.root
        }

        /**
         * Does nothing when the tag is null; a tag of another type makes the cast throw, which is
         * caught and logged. Otherwise it logs the ad click and the click, then opens "linkUrl1"
         * from the tag's data.
         */
        private fun openLinkFromClick(
            context: Context,
            viewBinding: ProductCardDealboxSpecialBinding,
            view: View
        ) {
            try {
                val cellTag: CellCreator.CellTag? = view.tag as CellCreator.CellTag?
                if (cellTag != null) {
                    val cellData: JSONObject = cellTag.data
                    AccessLogger().trackAdClicks(context, cellData)
                    ClickTracker.trackClick(viewBinding.root, TrackingLog(cellData))
                    // The root uses "linkUrl1", while the banner and the keyword chips use
                    // "linkUrl".
                    HbComponentManager.getInstance().openAppLink(cellData.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
        /**
         * Opens the popup only when the tag is a JSONArray; a null or other tag returns without
         * action.
         */
        private fun openCellList(view: View){
            try {
                val tag: Any? = view.tag
                if (tag != null) {
                    when (tag) {
                        is JSONArray -> {
                            // requireNonNull throws when Intro.instance is null, and the catch
                            // below then logs it with no dialog.
                            BothCellPopupDialog(Objects.requireNonNull(Intro.instance), tag)
                            return
                        }

                        else -> return
                    }
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
        /**
         * The tag is cast straight to JSONObject, so a tag of another type throws and is logged.
         */
        private fun onDealClick(view: View){
            try {
                val tag: Any? = view.tag
                if (tag != null) {
                    val json = tag as JSONObject
                    // Tracking reads the click log from the banner's "logData" key.
                    ClickTracker.trackClick(view, TrackingLog(json, "logData"))
                    HbComponentManager.getInstance().openAppLink(json.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * position is the keyword's zero-based index in the "keywords" array, whereas the
         * impression data uses index plus one; for the third array entry the click logs 2 and the
         * impression logs sort order 3.
         */
        private fun onKeywordClick(json: JSONObject, position: Int, view: View) {
            try {
                val cellTag = TrackingLog(json).apply {
                    putIntField(Log20BodyField.POSITION_L2, position)
                }
                ClickTracker.trackClick(view, cellTag)
                HbComponentManager.getInstance().openAppLink(json.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * With no banner the card's top margin goes to 0; with a banner it becomes 56dp. In both
         * cases the current left, right and bottom margins are kept. Only a shown banner adds a
         * tracking entry.
         */
        private fun bindBanner(context: Context, banner: JSONObject?, viewBinding: ProductCardDealboxSpecialBinding, trackingList: MutableList<TrackingData>) {
            try {
                if (banner == null) {
                    viewBinding.bannerLayout.visibility = View.GONE

                    // Each margin is read from the current params, with 0 as the fallback when the
                    // params are not MarginLayoutParams.
                    viewBinding.loCardView.setMargins4(
                        viewBinding.loCardView.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.leftMargin ?: 0,
                        0,
                        viewBinding.loCardView.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.rightMargin ?: 0,
                        viewBinding.loCardView.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0
                    )
                } else {
                    viewBinding.bannerLayout.visibility = View.VISIBLE
                    viewBinding.bannerLayout.tag = banner
                    viewBinding.loCardView.setMargins4(
                        viewBinding.loCardView.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.leftMargin ?: 0,
                        PuiUtil.dpToPx(56),
                        viewBinding.loCardView.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.rightMargin ?: 0,
                        viewBinding.loCardView.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0
                    )

                    try {
                        // Blank or missing colors fall back to the built-in pair; a malformed
                        // color string makes parseColor throw, the catch logs it, and the
                        // background keeps its earlier value.
                        val left = banner.optString("bgColorLeft").takeIf {it.isNotBlank()} ?: "#8B33FF"
                        val right = banner.optString("bgColorRight").takeIf {it.isNotBlank()} ?: "#4C72FF"
                        // The top-left to bottom-right gradient runs from the left color to the
                        // right color.
                        val gradient = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            intArrayOf(Color.parseColor(left), Color.parseColor(right)))

                        viewBinding.bannerLayout.background = gradient
                    } catch (ex: Exception) {
                        AppLog.e(TAG, ex)
                    }

                    // The same font is applied to the title and, when shown, to the subtitle.
                    val typeface = ResourcesCompat.getFont(context, R.font.renvadex_gothic)
                    viewBinding.bannerTitle.setTypeface(typeface, Typeface.NORMAL)
                    viewBinding.bannerTitle.text = banner.optString("title")
                    val title = banner.optString("subtitle")
                    try {
                        // INVISIBLE rather than GONE keeps the divider and subtitle space in the
                        // layout when there is no subtitle.
                        if(title.isNotEmpty()){
                            viewBinding.bannerTitleDivider.visibility = View.VISIBLE
                            viewBinding.bannerSubTitle.visibility = View.VISIBLE
                            viewBinding.bannerSubTitle.text = banner.optString("subtitle")
                            viewBinding.bannerSubTitle.setTypeface(typeface, Typeface.NORMAL)
                        } else {
                            viewBinding.bannerTitleDivider.visibility = View.INVISIBLE
                            viewBinding.bannerSubTitle.visibility = View.INVISIBLE
                        }

                        // "ad" shows the ad marker, "info" shows the question marker, and any
                        // other value, including a missing key, hides both.
                        if (banner.optString("infoType")=="ad"){
                            viewBinding.infoAd.visibility = View.VISIBLE
                            viewBinding.infoQuestion.visibility = View.GONE
                        } else if (banner.optString("infoType") == "info") {
                            viewBinding.infoAd.visibility = View.GONE
                            viewBinding.infoQuestion.visibility = View.VISIBLE
                        } else {
                            viewBinding.infoAd.visibility = View.GONE
                            viewBinding.infoQuestion.visibility = View.GONE
                        }
                    } catch (ex: Exception) {
                        AppLog.e(TAG, ex)
                        // An exception here returns before the info tag and banner tracking are
                        // set, so that banner is neither tappable for info nor tracked.
                        return
                    }

                    try {
                        // optJSONArray yields null when "infoText" is absent or not an array, and
                        // openCellList then ignores the tap.
                        viewBinding.infoClick.tag = banner.optJSONArray("infoText")
                        // The snapshot goes into the list that updateListCell already attached as
                        // sub-items of the root TrackingData.
                        trackingList.add(TrackingData.factory.fromJson(banner, banner.optJSONObject("logData")).snapshot())
                    } catch (ex: Exception) {
                        AppLog.e(TAG, ex)
                    }
                }
            } catch (ex: Exception) {
                AppLog.e(TAG, ex)
            }
        }

        /**
         * Shows the section only when a "keywords" array exists. It paints the title with a
         * horizontal gradient, then adds chips in array order until the next one would overflow
         * the row, recording tracking only for chips that are added.
         */
        private fun bindKeywords(
            context: Context,
            aiRecommendation: JSONObject?,
            viewBinding: ProductCardDealboxSpecialBinding,
            trackingList: MutableList<TrackingData>
        ) {
            try {
                if (aiRecommendation == null || aiRecommendation.optJSONArray("keywords") == null) {
                    viewBinding.aiKeywordLayout.visibility = View.GONE
                } else {
                    viewBinding.aiKeywordLayout.visibility = View.VISIBLE
                    viewBinding.keywordTitle.text = aiRecommendation.optString("title")

                    try {
                        val left = aiRecommendation.optString("titleGradientLeft").takeIf {it.isNotBlank()} ?: "#780EFF"
                        val right = aiRecommendation.optString("titleGradientRight").takeIf {it.isNotBlank()} ?: "#2C59FF"

                        val startColor = Color.parseColor(left)
                        val endColor = Color.parseColor(right)
                        // The text is measured after it is set, so the gradient spans exactly the
                        // title's width, and CLAMP holds the end colors beyond it.
                        val textWidth = viewBinding.keywordTitle.paint.measureText(viewBinding.keywordTitle.text.toString()).toFloat()
                        val gradient = LinearGradient(0f, 0f, textWidth, 0f,
                            intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP)

                        viewBinding.keywordTitle.paint.shader = gradient
                    } catch (ex: Exception) {
                        AppLog.e(TAG, ex)
                    }

                    // The null case was already handled above, so this return is not reached when
                    // the section is visible.
                    val keywords = aiRecommendation.optJSONArray("keywords") ?: return
                    var accuWidth = 0
                    // Recycled cells still hold chips from the last bind, so they are cleared
                    // before adding new ones.
                    viewBinding.keywordContainer.removeAllViews()
                    for (i in 0 until keywords.length()) {
                        // Skipped entries still advance i, so positions and sort orders keep
                        // matching array indexes.
                        val keyword = keywords.optJSONObject(i) ?: continue
                        val view = createKeywordView(context, keyword, i) ?: continue

                        // UNSPECIFIED specs measure each chip at its natural size without a
                        // parent.
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )

                        accuWidth += view.measuredWidth
                        // The running width minus 6dp must fit the available width. On a 1080px
                        // screen at density 3, the available width is 888px, so chips totalling
                        // 900px still fit, since 900−18=882. The first chip that overflows ends
                        // the loop, and later shorter chips are not tried.
                        if (accuWidth - PuiUtil.dpToPx(6) <= getAvailableWidth()) {
                            viewBinding.keywordContainer.addView(view)
                            // The sort order is the one-based array index, not the count of chips
                            // shown.
                            val trackingData = TrackingData.factory.fromJson(keyword, keyword.optJSONObject("logData")).setSortOrder(i + 1).snapshot()
                            trackingList.add(trackingData)
                        } else {
                            break
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLog.e(TAG, ex)
            }
        }

        /**
         * Screen width minus 32dp on each side; at density 3 on a 1080px screen that is
         * 1080−192=888px.
         */
        private fun getAvailableWidth(): Int {
            return ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32 * 2)
        }

        /**
         * Inflates a chip without a parent and binds its click to the keyword's link; on failure
         * it returns null and the caller skips that keyword.
         */
        private fun createKeywordView(context: Context, json: JSONObject, position: Int): View? {
            try {
                val viewBinding = CellPuiProductcardDealboxSpecialItemBinding.inflate(LayoutInflater.from(context), null, false)
                viewBinding.tagText.text = json.optString("title")
                viewBinding.root.setOnClickListener { view -> onKeywordClick(json, position, view) }
                return viewBinding.root
            } catch (ex: Exception) {
                AppLog.e(TAG, ex)
                return null
            }
        }

        /**
         * Rebinds a recycled or new cell from one item's JSON. The order of steps is margins,
         * tracking, banner, keywords, badge and image, sold-out state, swatch, name and price,
         * tags, nudging, benefit text, video and extra popup. Each step resets the views it
         * controls, because convertView may still show an earlier item.
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, convertView: View, position: Int) {
            try {
                try {
                    // Margins come from the JSON before the binding is created.
                    PuiUtil.bindLayoutMargins(context, convertView, json)
                    var viewBinding = ProductCardDealboxSpecialBinding.bind(convertView)

                    TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(convertView)
                    AccessLogger.getInstance().trackImpressionList(context, json)

                    val trackingList = mutableListOf<TrackingData>()
                    // trackingList is still empty when it is passed to setSubItems; bindBanner and
                    // bindKeywords fill it afterwards, banner first.
                    TrackingData.factory.fromJson(json, json.optJSONObject("logData"))
                        .setSubItems(trackingList)
                        .attachTo(convertView)

                    bindBanner(context, json.optJSONObject("banner"), viewBinding, trackingList)
                    bindKeywords(context, json.optJSONObject("aiRecommendation"), viewBinding, trackingList)


                    // 레이블 이미지 설정
                    val badgeImageUrl = json.optString("badgeImageUrl")
                    // An empty or missing URL hides the badge.
                    if (badgeImageUrl.isEmpty()) {
                        viewBinding.badgeImage.visibility = View.GONE
                    } else {
                        viewBinding.badgeImage.imageUrl = badgeImageUrl
                        viewBinding.badgeImage.visibility = View.VISIBLE
                    }

                    // The default image is set before the URL so it applies while the image is
                    // missing or loading.
                    viewBinding.prdImg.defaultImageResId = R.drawable.thum_default
                    viewBinding.prdImg.imageUrl = json.optString("imageUrl1")
                    // 품절 표시
                    val soldOutYn = json.optString("soldOutYn", "N").uppercase(Locale.ROOT)
                    viewBinding.loSoldOut.visibility = if (soldOutYn == "Y") View.VISIBLE else View.GONE

                    // A non-empty video info hides the swatch, and the swatch shows only when
                    // there is no video and a "swatch" object exists.
                    val videoInfo = VideoDisplayUtil.getInstance().getMovieInfo(json)
                    if (videoInfo != null && videoInfo.length() > 0) {
                        viewBinding.swatchCard.visibility = View.GONE
                    } else {
                        val swatchJson = json.optJSONObject("swatch")
                        if (swatchJson != null) {
                            viewBinding.swatchCard.visibility = View.VISIBLE
                            // The images are taken from each element's "imageUrl". If an element
                            // is not an object, the call on the null result throws, and the catch
                            // passes null for the whole image list.
                            viewBinding.viewSwatch.updateOptions(
                                swatchJson.optNonEmptyString("text"),
                                try {
                                    swatchJson.optJSONArray("images")?.let { jsonArray ->
                                        val imageUrlKey: String = "imageUrl"
                                        if (imageUrlKey.isEmpty()) {
                                            List(jsonArray.length()) { i ->
                                                jsonArray.optString(i)
                                            }.toTypedArray()
                                        } else {
                                            List(jsonArray.length()) { i ->
                                                jsonArray.optJSONObject(i).optString(imageUrlKey)
                                            }.toTypedArray()
                                        }
                                    }
                                } catch (ex: Exception) { null }
                            )
                        } else {
                            viewBinding.swatchCard.visibility = View.GONE
                            // Called with no arguments to reset a swatch left over from a recycled
                            // bind.
                            viewBinding.viewSwatch.updateOptions()
                        }
                    }

                    viewBinding.tvProductName.text = json.optString("prdNm")
                    // Only the first value of the pair from getPriceInfo is shown.
                    val finalPrice = CellUtil.getPriceInfo(json).first
                    viewBinding.tvPrice.text = finalPrice

                    val expansInfo = json.optJSONObject("expansInfo")
                    // The rules are checked in this order: sold out or "counsel" hides the
                    // description and delivery; "phone" shows grey "prcText" and hides delivery;
                    // otherwise maxDiscount text is shown unstruck, then a struck-through
                    // sellPrice, and if neither exists the description is hidden.
                    if (soldOutYn == "Y" || expansInfo?.optString("type") == "counsel") {
                        viewBinding.tvPriceDescription.visibility = View.GONE
                        viewBinding.tvDelivery.visibility = View.GONE
                    } else if (expansInfo?.optString("type") == "phone") {
                        viewBinding.tvPriceDescription.visibility = View.VISIBLE
                        viewBinding.tvPriceDescription.setTextColor(Color.parseColor("#999999"))
                        viewBinding.tvPriceDescription.text = expansInfo?.optString("prcText")
                        viewBinding.tvDelivery.visibility = View.GONE
                    } else {
                        var maxDiscount = json.optJSONObject("maxDiscount")
                        if (maxDiscount != null) {
                            viewBinding.tvPriceDescription.visibility = View.VISIBLE
                            viewBinding.tvPriceDescription.setTextColor(Color.parseColor("#333333"))
                            viewBinding.tvPriceDescription.text = maxDiscount.optString("text")
                            // The strike flag is cleared explicitly because a recycled view may
                            // still carry it from a sellPrice bind.
                            viewBinding.tvPriceDescription.setPaintFlags(viewBinding.tvPriceDescription.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                        } else {
                            val sellPrice = json.optString("sellPrice")
                            if (sellPrice.isNotBlank()) {
                                viewBinding.tvPriceDescription.visibility = View.VISIBLE
                                viewBinding.tvPriceDescription.setTextColor(Color.parseColor("#999999"))
                                // The sellPrice is followed by "unitTxt", or by the default unit
                                // when that is blank.
                                viewBinding.tvPriceDescription.text = CellCreator.addThousandsSeparators(sellPrice) + (json.optString("unitTxt").takeIf { it.isNotBlank() } ?: "원")
                                viewBinding.tvPriceDescription.setPaintFlags(viewBinding.tvPriceDescription.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                            } else {
                                viewBinding.tvPriceDescription.visibility = View.GONE
                                viewBinding.tvPriceDescription.setPaintFlags(viewBinding.tvPriceDescription.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())

                            }
                        }

                        // Delivery charge text is only evaluated in this last branch; the other
                        // branches already hid it.
                        val deliveryCharge = json.optString("deliveryCharge")
                        if (deliveryCharge.isNotBlank()) {
                            viewBinding.tvDelivery.visibility = View.VISIBLE
                            viewBinding.tvDelivery.text = deliveryCharge
                        } else {
                            viewBinding.tvDelivery.visibility = View.GONE
                        }
                    }

                    // 태그 뷰 그룹 초기화
                    val tagViewGroup = viewBinding.tagViewGroup as TagViewGroup

                    // Tags from an earlier bind are removed, then the timer tag goes first and the
                    // promotion tags follow.
                    tagViewGroup.removeAllViews()

                    // 타이머 태그
                    val timerData = json.optJSONObject("timer")
                    if (timerData != null) {
                        tagViewGroup.addTimerTag(
                            timerData,
                            null,
                            R.drawable.img_timer,
                            PuiUtil.dpToPx(5),
                            1
                        )
                    }

                    // 프로모션 태그 렌더링
                    CellUtil.renderTags(tagViewGroup, json.optJSONArray("promotionFlags"), null, false, 40)

                    // 넛징
                    val nudgingJsonArray = json.optJSONArray("nudging")
                    // Its visibility is set here before the benefit block reads it to decide
                    // whether to hide tvBenefit.
                    val textView = viewBinding.tvNudging as VerticalMarqueeTextView

                    // Shown only when a "nudging" array exists; if setArray throws, the view stays
                    // visible and the error is logged.
                    if (nudgingJsonArray != null) {
                        try {
                            textView.visibility = View.VISIBLE
                            textView.setArray(nudgingJsonArray)
                        } catch (e: Exception) {
                            AppLog.e(TAG, e)
                        }
                    } else {
                        textView.visibility = View.GONE
                    }


                    // tvBenefit is reset to empty and visible, then built by appending: first the
                    // delivery benefit with a separator, then at most two benefit lines.
                    viewBinding.tvBenefit.setText("")
                    viewBinding.tvBenefit.visibility = View.VISIBLE
                    // isNull is true for a missing key as well as a JSON null, so only real text
                    // is appended, and a bullet separator always follows it.
                    json.optJSONObject("deliveryBenefit")?.let { deliveryBenefit ->
                        if (!deliveryBenefit.isNull("text")) {
                            viewBinding.tvBenefit.append(SpannableTextManager.formatText(
                                deliveryBenefit.optString("text"),
                                deliveryBenefit.optString("color", "#949494"),
                                false, 0
                            ))

                            viewBinding.tvBenefit.append(SpannableTextManager.applyColorHex(" • ", "#949494"))
                        }
                    }

                    // tvBenefit
                    val benefit = json.optJSONObject("benefitStandard")
                    // "app" is an array of lines, each line an array of styled segments.
                    val appArray = benefit?.optJSONArray("app")

                    if (benefit != null && appArray != null) {
                        for (i in 0 until appArray.length()) {
                            if (i >= 2) break // 2줄까지만
                            // If an entry is not an array, lineArray is null and length() throws.
                            // The outer catch then logs it, and the video and extra-popup steps
                            // are skipped for this bind.
                            val lineArray = appArray.optJSONArray(i)

                            val lineBuilder = SpannableStringBuilder()
                            for (j in 0 until lineArray.length()) {
                                val obj = lineArray.optJSONObject(j) ?: continue

                                if (obj.optString("type") == "delivery") {
                                    // A "delivery" segment puts the icon at the start of the whole
                                    // tvBenefit view, not just beside that segment.
                                    val icon = ContextCompat.getDrawable(context, R.drawable.delivery_charge_icon)
                                    viewBinding.tvBenefit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                                }

                                // Absent fields fall back to the default color, non-bold and size
                                // 0.
                                val span = SpannableTextManager.formatText(
                                    obj.optString("text"),
                                    obj.optString("color", "#333333"),
                                    obj.optBoolean("isBold"),
                                    obj.optInt("size")
                                )
                                lineBuilder.append(span)
                            }
                            viewBinding.tvBenefit.append(lineBuilder)

                            // The separator goes only after the first line and only when a second
                            // line exists.
                            if (i == 0 && appArray.length() > 1) {
                                viewBinding.tvBenefit.append(SpannableTextManager.applyColorHex(" • ", "#949494"))
                            }
                        }
                    } else {
                        // tvNudging이 보이지 않을 때만 tvBenefit 숨김
                        if (viewBinding.tvNudging.visibility != View.VISIBLE) {
                            // With no benefit lines, tvBenefit stays visible while nudging is
                            // visible, and is hidden otherwise.
                            viewBinding.tvBenefit.visibility = View.GONE
                        }
                    }

                    // The video is bound last, on the root, after the swatch visibility above has
                    // been set from the same video info.
                    VideoDisplayUtil.getInstance().bindVideo(context, viewBinding.root, json, false, true)

                    CellUtil.bindExtraPopup(viewBinding.root, json)
                } catch (ex: Exception) {
                    AppLog.e(TAG, ex)
                }
            } catch (ex: Exception) {
                // Outer catch logs anything thrown outside the inner block.
                AppLog.e(TAG, ex)
            }
        }

    }
}
