/*
 * Builds and fills a product-list banner cell from JSON: a header with a left-to-right gradient
 * background, a title, a subtitle and an optional refresh row, above a vertical list of product
 * item views. createListCell only inflates the layout and wires the banner and refresh clicks.
 * Those handlers read the CellTag found on the root view at click time. updateListCell rebinds
 * everything from a JSON object and rebuilds the item list, attaching tracking data to the cell
 * and to each item. Each item is inflated by createItemView and filled by the private bind
 * extensions in a fixed order.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiExhibitionBannerMartProductListItemBinding
import com.renvadex.databinding.ExhibitionBannerMartProductListBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsonArrayUtil

object ListCellFactory2 {
    @JvmStatic
    fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
        val b = ExhibitionBannerMartProductListBinding.inflate(LayoutInflater.from(context))
        b.loBanner.setOnClickWithDebounce { onCellClick(b, it) }
        b.lastUpdateContainer.setOnClickWithDebounce { onReplaceUrlClick(b, it) }
        return b.root
    }

    /**
     * Runs on a tap on the last-update row. It always logs the click, but requests new content
     * only when the root's tag is a CellTag whose data has a "replaceUrl" key.
     */
    private fun onReplaceUrlClick(b: ExhibitionBannerMartProductListBinding, view: View?) {
        try {
            val cellTag = b.root.tag as? CellCreator.CellTag
            ClickTracker.track(b.root, TrackingLog(cellTag?.data, "logData2"))
            if ((cellTag != null) && cellTag.data != null && cellTag.data.has("replaceUrl")) {
                // If "PL2" is missing, optInt passes 0.
                PuiUtil.loadAjaxBlockWithLimit(cellTag.gridOption, b.root, cellTag.data, false, false, cellTag.data.optInt("PL2"))
            }
        } catch(e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
        }
    }

    /**
     * A missing tag or data leaves the URL argument null, so openUrl is still called with null
     * after the click is tracked.
     */
    private fun onCellClick(b: ExhibitionBannerMartProductListBinding, view: View?) {
        try {
            val cellTag = b.root.tag as? CellCreator.CellTag
            ClickTracker.track(b.root, TrackingLog(cellTag?.data))
            HbComponentManager.getInstance().openUrl(cellTag?.data?.optString("linkUrl"))
        } catch(e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
        }
    }

    /**
     * Item-level click handler, attached to each item root by bindReview with that item's own
     * JSON.
     */
    private fun onLinkClick(json: JSONObject, view: View) {
        ClickTracker.track(view, TrackingLog(json))
        HbComponentManager.getInstance().openUrl(json.optString("linkUrl"))
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, gridCount: Int) {
        try {
            val b = ExhibitionBannerMartProductListBinding.bind(view)
            PuiUtil.bindLayoutMargins(context, view, json)

            TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(view)
            val items = json.optJSONArray("items")
            // A null or empty "items" array hides the whole cell and skips all other binding,
            // including the title and the gradient.
            if (items.isEmptyArray()) {
                b.root.visibility = View.GONE
                return
            }
            b.root.visibility = View.VISIBLE
            val linkUrl = json.optString("linkUrl")
            b.linkArrow.visibility = if (linkUrl.isBlank()) View.GONE else View.VISIBLE


            // Clearing first stops item views from an earlier bind piling up when a recycled view
            // is rebound.
            b.itemContainer.removeAllViews()
            val subItems = mutableListOf<TrackingData>()
            // The subItems list is handed to the cell's tracking object before it is filled, and
            // each item's tracking object is appended to it in the loop below.
            TrackingData.factory.fromJson(json, json.optJSONObject("logData"))
                .setShown(true).setSubItems(subItems).attachTo(view)
            // The !! cannot fail, because a null array already returned at the isEmptyArray check.
            JsonArrayUtil.toJsonObjectList(items!!).forEach { dto ->
                val itemView = createItemView(context, dto)
                b.itemContainer.addView(itemView.root)
                val itemTracking = TrackingData.factory.fromJson(dto, dto.optJSONObject("logData"))
                    .attachTo(itemView.root)
                subItems += itemTracking
            }

            b.bannerTitle.text = json.optString("title")
            b.bannerTitle.setTextColor(getTitleColor(json))
            b.bannerSubTitle.text = json.optString("subTitle")
            b.bannerSubTitle.setTextColor(getTitleColor(json))

            val hexStringArray = json.optJSONArray("gradationColors")
            val parsedColorList = mutableListOf<Int>()
            // An entry that fails to parse, such as "" for a missing index, throws inside
            // runCatching and is skipped. For example, ["#112233", "bad"] yields a single color.
            for (i in 0 until (hexStringArray?.length() ?: 0)) {
                runCatching {
                    val hexString = hexStringArray?.optString(i) ?: "#D8F2CA"
                    parsedColorList.add(Color.parseColor(hexString))
                }
            }
            // An absent array, or one with no valid entries, falls back to one default color.
            if (parsedColorList.isEmpty()) {
                parsedColorList.add(Color.parseColor("#ff7700"))
            }
            // A single color is doubled so the drawable gets two equal stops, which shows as a
            // flat fill. For example, [c] becomes [c, c].
            if (parsedColorList.size == 1) {
                parsedColorList.add(parsedColorList[0])
            }
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                parsedColorList.toIntArray()
            )
            b.loBanner.background = gradientDrawable

            // The "offsetTime" text doubles as the visibility switch: a blank value hides the
            // whole tappable refresh row.
            val lastUpdateTime = json.optString("offsetTime")
            b.lastUpdateTime.text = lastUpdateTime
            b.lastUpdateContainer.visibility = if (lastUpdateTime.isBlank()) View.GONE else View.VISIBLE
            // The refresh icon depends on "replaceUrl" alone. That is the same key
            // onReplaceUrlClick checks before it reloads.
            b.refreshImage.visibility = if (json.optString("replaceUrl").isBlank()) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            AppLog.logger.logExceptionQuietly(e)
        }
    }

    /**
     * The bind calls write separate views, but bindReview also sets the item root's click
     * listener.
     */
    private fun createItemView(context: Context, dto: JSONObject): CellPuiExhibitionBannerMartProductListItemBinding = CellPuiExhibitionBannerMartProductListItemBinding.inflate(LayoutInflater.from(context)).also {
        it.bindHotVisibility(dto)
        it.bindImage(dto)
        it.bindBadges(dto)

        it.bindDeliveryInfo(dto)

        it.bindPrice(dto)
        it.bindMaxDiscount(dto)
        it.bindReview(dto)
        it.bindExtraInfo(dto)
    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindHotVisibility(
        dto: JSONObject,
    ) {
        // Hot items show the rectangular tag and hide both circle tags. bindBadges reads the same
        // flag to hide the promotions row.
        val showHot = dto.optBoolean("isHot")
        rectTag.visibility = if (showHot) View.VISIBLE else View.GONE
        circleTag.visibility = if (showHot) View.GONE else View.VISIBLE
        circleTagInside.visibility = if (showHot) View.GONE else View.VISIBLE
    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindImage(dto: JSONObject) {
        productImage.bindProduct(
            imageUrl = dto.optString("imageUrl"),
            isRestrictedRated = dto.optBoolean("isRestrictedRated"),
            isSoldOut = dto.optBoolean("isSoldOut"),
            isDimmed = false,
        )
    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindBadges(dto: JSONObject) {
        val isRect = dto.optBoolean("isHot")
        viewPromotions.visibility = if (isRect) View.GONE else View.VISIBLE
        // Old badge views are removed before the timer or the tags are added, so a rebind does not
        // duplicate them.
        viewPromotions.removeAllViews()
        val timer = dto.optJSONObject("timer")
        // A timer takes precedence: when "timer" is present, the promotion flags are not rendered.
        if (timer != null) {
            viewPromotions.addTimerWithIcon(timer)
        } else {
            CellUtil.renderTags(
                tagGroup = viewPromotions,
                data = dto.optJSONArray("promotionFlags"),
                container = dto.optJSONObject("verticalLogo"),
            )
        }

    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindDeliveryInfo(dto: JSONObject) {
        // The width left for delivery text is the screen width minus 229dp. For example, 1080px at
        // 3x density gives 1080 - 687 = 393px.
        val gridWidth =
            (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(229))
        deliveryInfo.bindDeliveryInfos(dto.optJSONArray("deliveryInfos"), 1, gridWidth)
    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindPrice(dto: JSONObject) {
        val gridWidth =
            (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(229))
        textTitle.text = dto.optString("prdNm")
        DisplayUtil.wrapTextLines(textTitle, gridWidth)
        priceView.text = CellUtil.getPriceSpannable(
            discountRate = dto.optString("discountRate"),
            price = dto.optString("finalDscPrice"),
            unit = dto.optString("unitTxt", "원"),
            optText = dto.optString("optPrcText"),
            textSize = 12,
            isRateBold = true,
            originalPrice = dto.optString("sellPrice")
        )

        val pricePerUnitDesc = dto.optString("pricePerUnit")
        pricePerUnit.visibility = if (pricePerUnitDesc.isNullOrBlank()) View.GONE else View.VISIBLE
        pricePerUnit.text = pricePerUnitDesc
    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindReview(dto: JSONObject) {
        ratingView.setReview(dto.optJSONObject("review"))
        root.setOnClickWithDebounce {
            onLinkClick(dto, it)
        }
    }

    /**
     * A null "extraInfo" array leaves the view's visibility as it was, while an empty array hides
     * it. Only the first element's text and color are shown.
     */
    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindExtraInfo(dto: JSONObject) {
        val extraInfo = dto.optJSONArray("extraInfo");
        if(extraInfo != null) {
            if(extraInfo.length() > 0) {
                extraInfo.let {
                    this.extraInfo.visibility = View.VISIBLE
                    this.extraInfo.text = it.optJSONObject(0)?.optString("text") ?: ""
                    // A blank or missing color uses the fallback. A non-blank color that does not
                    // parse throws out of this binding to the catch in updateListCell.
                    this.extraInfo.setTextColor(Color.parseColor(it.optJSONObject(0)?.optString("color")?.ifBlank { null } ?: "#FF7700"))
                }
            } else {
                this.extraInfo.visibility = View.GONE
            }
        }
    }

    private fun CellPuiExhibitionBannerMartProductListItemBinding.bindMaxDiscount(dto: JSONObject) {
        // The return inside the also block leaves bindMaxDiscount, because also is inline. The run
        // branch therefore executes only when "maxDiscount" is absent.
        dto.optJSONObject("maxDiscount")?.also { maxDiscountDto ->
            if (maxDiscountDto.optString("text").isBlank()) {
                maxDiscountLayout.root.visibility = View.GONE
                return
            }
            maxDiscountLayout.root.visibility = View.VISIBLE
            CellUtil.bindFlexPrice(
                maxDiscountLayout,
                dto.optJSONObject("maxDiscount")
            )
            // The size is set after bindFlexPrice, so it overrides any size that call applies to
            // this view.
            maxDiscountLayout.maxDiscountPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } ?: run {
            maxDiscountLayout.root.visibility = View.GONE
        }
    }


    private fun JSONArray?.isEmptyArray(): Boolean = (this == null) || this.length() == 0
    /**
     * The title and the subtitle both use this color.
     */
    private fun getTitleColor(json: JSONObject): Int = json.getColorOrParsedDefault("titleColor", "#000000")
}
