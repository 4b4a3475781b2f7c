/*
 * Builds and binds a compact product card, with an optional banner strip above it, from one JSON
 * item in a list. The companion object forwards both entry points to one shared helper that has no
 * fields. createListCell inflates the card and sets the whole-card click handler. updateListCell
 * must then be run with the item's JSON to fill the banner, image, sold-out overlay, swatch,
 * price, tags, nudging, benefit text, video and popup. On a card click, the item data is read from
 * the root view's CellCreator.CellTag, the click is logged, and linkUrl1 opens unless soldOutYn is
 * "Y". Exceptions in binding and in click handling are logged, not rethrown.
 */
package com.renvadex.cell.each

import com.renvadex.cell.CellUtil
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.each.ProductCellHelper
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ExhibitionBannerProductCardBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject
import java.util.Locale
import kotlin.math.min

abstract class ExhibitionBannerCompactCell {

    class ExhibitionBannerCompactHelper {

        /**
         * Logs the banner click with the banner JSON's logData, then opens clickUrl through
         * HbComponentManager. Any exception, including one thrown while logging, is logged, so a
         * banner tap cannot crash the list.
         */
        private fun openLink(json: JSONObject, clickUrl: String, v: View) {
            try {
                ClickTracker.sendClickLog(v, TrackingLog(json, "logData"))
                val hbComponentManager = HbComponentManager.getInstance()
                hbComponentManager.openAppLink(clickUrl)
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiExhibitionBanner_ProductCard_Compact", e)
            }
        }

        private fun onProductCardClick(
            binding: ExhibitionBannerProductCardBinding,
            context: Context,
            v: View
        ) {
            try {
                // The tag is read at click time, not when the card is created, so it holds the
                // data of whatever item the recycled view was last bound to. A missing tag or a
                // tag of another type throws here, and the catch below logs it.
                val tag = binding.root.tag as CellCreator.CellTag
                val data = tag.data
                AccessLogger().trackAdClicks(context, data)
                ClickTracker.sendClickLog(binding.root, TrackingLog(data))
                // The ad and click logs are already sent before this check, so taps on sold-out
                // items are still tracked. The comparison ignores case, so "y" also blocks
                // navigation.
                if (data != null && !"Y".equals(data.optString("soldOutYn"), ignoreCase = true)) {
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.error(e)
            }
        }

        // Inflate the compact product card layout
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = ExhibitionBannerProductCardBinding.inflate(LayoutInflater.from(context))
            // The lambda captures this card's binding, so later rebinds of the same view do not
            // need to replace the listener.
            binding.root.setOnClickListener { v -> onProductCardClick(binding, context, v) }
            return binding.root
        }

        // Bind all data to compact product card views
        fun updateListCell(context: Context, json: JSONObject, v: View, position: Int) {
            try {
                // v must be a root inflated by createListCell, or binding lookup fails and the
                // outer catch logs it.
                val binding = ExhibitionBannerProductCardBinding.bind(v)
                PuiUtil.bindLayoutMargins(context, binding.root, json)

                val factory = TrackingData.factory
                val subItems = ArrayList<TrackingData?>()
                factory.fromJson(json, json.optJSONObject("logData")).attachTo(v)

                AccessLogger.getInstance().trackImpressionList(context, json)

                // The same subItems list is handed over here while it is still empty. The banner
                // snapshot below is appended to that list afterwards.
                factory.fromJson(json, json.optJSONObject("logData"))
                    .setSubItems(subItems)
                    .attachTo(v)

                // Banner tracking
                val bannerTrackingJson = json.optJSONObject("banner")
                if (bannerTrackingJson != null) {
                    // Copies the parent item's PL1 and PL2 into the banner JSON before its
                    // tracking snapshot is built. This changes the caller's JSON, and bannerJson
                    // below is the same object.
                    bannerTrackingJson.put("PL1", json.optString("PL1"))
                    bannerTrackingJson.put("PL2", json.optString("PL2"))
                    subItems.add(
                        factory.fromJson(bannerTrackingJson, bannerTrackingJson.optJSONObject("logData"))
                            .snapshot()
                    )
                }

                val bannerJson = json.optJSONObject("banner")

                if (bannerJson == null) {
                    binding.loBanner.visibility = View.GONE
                } else {
                    // A title wins over an image. With title "Sale" and any imageUrl, only the
                    // title layout shows. The image shows only when the title is blank, and with
                    // both blank the banner is hidden. optString returns "" for missing keys.
                    val bannerTitle = bannerJson.optString("title")
                    if (!bannerTitle.isBlank()) {
                        binding.loBanner.visibility = View.VISIBLE
                        binding.ivBanner.visibility = View.GONE
                        binding.titleLayout.visibility = View.VISIBLE
                        binding.titleText.text = bannerTitle
                    } else {
                        val bannerImageUrl = bannerJson.optString("imageUrl")
                        if (!bannerImageUrl.isBlank()) {
                            binding.loBanner.visibility = View.VISIBLE
                            binding.ivBanner.visibility = View.VISIBLE
                            binding.ivBanner.setImageUrl(bannerImageUrl)
                            binding.titleLayout.visibility = View.GONE
                        } else {
                            binding.loBanner.visibility = View.GONE
                        }
                    }

                    // The background colour and click state are applied even when both title and
                    // image are blank and the banner is hidden.
                    binding.loBanner.setBackgroundColor(
                        bannerJson.getColorOrParsedDefault("bgColor", "#ffffff")
                    )
                    val bannerLinkUrl = bannerJson.optString("linkUrl")
                    if (bannerLinkUrl.isNotBlank()) {
                        binding.rightChevron.visibility = View.VISIBLE
                        binding.loBanner.setOnClickListener { view ->
                            openLink(bannerJson, bannerLinkUrl, view)
                        }
                    } else {
                        // Clearing the listener stops a recycled view from opening the previous
                        // item's banner link.
                        binding.loBanner.setOnClickListener(null)
                        binding.rightChevron.visibility = View.GONE
                    }
                    // The accessibility text comes from the parent item's imageUrlAlt, not from
                    // the banner JSON.
                    binding.loBanner.contentDescription = json.optString("imageUrlAlt")
                }

                // Image area height is half of the content width
                val screenWidthPx = ScreenInfo.shared().widthPx
                // Example: a 1080px screen with 24px left and 24px right body margins gives
                // 1032px, so the image area becomes rint(516.0) = 516px tall. If the body's params
                // are not MarginLayoutParams, both margins count as 0.
                val contentLayoutParams = binding.loBody.layoutParams as? ViewGroup.MarginLayoutParams
                var screenWidthMargin = screenWidthPx - (contentLayoutParams?.leftMargin ?: 0)
                val contentLayoutParams2 = binding.loBody.layoutParams as? ViewGroup.MarginLayoutParams
                screenWidthMargin -= (contentLayoutParams2?.rightMargin ?: 0)
                val imageLayoutParams = binding.prdLayout.layoutParams
                imageLayoutParams.height = Math.rint(screenWidthMargin * 0.5).toInt()

                val badgeImageUrl = json.optString("badgeImageUrl")
                // isEmpty, not isBlank, so a whitespace-only URL still shows the badge view.
                if (badgeImageUrl.isEmpty()) {
                    binding.badgeImage.visibility = View.GONE
                } else {
                    binding.badgeImage.setImageUrl(badgeImageUrl)
                    binding.badgeImage.visibility = View.VISIBLE
                }

                binding.prdImg.setDefaultImageResId(DrawableIds.thum_default)
                binding.prdImg.setImageUrl(json.optString("imageUrl1"))

                // A missing key defaults to "N". Uppercasing with Locale.ROOT avoids
                // locale-specific case rules, so "y" also shows the sold-out overlay.
                val soldOutYn = json.optString("soldOutYn", "N").uppercase(Locale.ROOT)
                binding.loSoldOut.visibility =
                    if ("Y" == soldOutYn) View.VISIBLE else View.GONE

                val movieInfo = VideoDisplayUtil.getInstance().getMovieInfo(json)
                // When the item has non-empty movie info, the swatch is hidden and video takes its
                // place.
                if (movieInfo != null && movieInfo.length() > 0) {
                    binding.swatchCard.visibility = View.GONE
                } else {
                    val swatchJson = json.optJSONObject("swatch")
                    if (swatchJson != null) {
                        binding.swatchCard.visibility = View.VISIBLE
                        val text = swatchJson.optNonEmptyString("text")
                        val imagesArray = swatchJson.optJSONArray("images")
                        var processedImages: Array<String?>? = null
                        try {
                            if (imagesArray != null) {
                                val imageUrlKey = "imageUrl"
                                // Each element is read as an object's imageUrl. If an element is
                                // not an object, optJSONObject returns null and the call throws.
                                // The catch then drops the whole list to null instead of showing
                                // some of the images.
                                processedImages = arrayOfNulls(imagesArray.length())
                                var i = 0
                                while (i < processedImages.size) {
                                    if (imageUrlKey.isEmpty()) {
                                        processedImages[i] = imagesArray.optString(i)
                                    } else {
                                        processedImages[i] =
                                            imagesArray.optJSONObject(i).optString(imageUrlKey)
                                    }
                                    i++
                                }
                            }
                        } catch (ignored: Exception) {
                            processedImages = null
                        }
                        binding.viewSwatch.updateOptions(text, processedImages?.requireNoNulls())
                    } else {
                        binding.swatchCard.visibility = View.GONE
                        // Called with no arguments to reset a recycled swatch view when this item
                        // has no swatch.
                        binding.viewSwatch.updateOptions()
                    }
                }

                binding.tvProductName.text = json.optString("prdNm")
                val cellHelper = CellUtil
                // The pair's first value is the main price text, and its second is the description
                // shown with it.
                val priceResult = cellHelper.getPriceInfo(json)
                val priceMainText = priceResult.first
                val pricePrefix = priceResult.second
                binding.tvPrice.text = priceMainText
                binding.tvPriceDescription.text = pricePrefix

                // Tags are cleared first so recycled cells do not pile them up. They are then
                // added in order: timer, promotion flags, then logo and country.
                binding.tagViewGroup.removeAllViews()
                val timerJson = json.optJSONObject("timer")
                if (timerJson != null) {
                    binding.tagViewGroup.addTimerTag(timerJson, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1)
                }
                cellHelper.renderTags(binding.tagViewGroup, json.optJSONArray("promotionFlags"), null, false, 40)

                // Logo and country tag
                val logoJson = json.optJSONObject("logo")
                val countryJson = json.optJSONObject("country")
                // Called even when logo and country are absent, so null values are passed through.
                binding.tagViewGroup.addImageTag(
                    logoJson?.optString("imageUrl", ""),
                    SpannableTextManager.formatText(
                        countryJson?.optString("text", ""),
                        countryJson?.optString("color", "")
                    )
                )

                // Nudging messages
                val nudgingArray = json.optJSONArray("nudging")
                val nudgingView = binding.tvNudging
                if (nudgingArray != null) {
                    // A failure in setArray is caught here so the rest of the card still binds.
                    // The view stays VISIBLE in that case.
                    try {
                        nudgingView.visibility = View.VISIBLE
                        nudgingView.setArray(nudgingArray)
                    } catch (e: Exception) {
                        AppLog.logger.error(e)
                    }
                } else {
                    nudgingView.visibility = View.GONE
                }

                // Delivery and benefit text
                binding.tvBenefit.text = ""
                // The benefit view is shown and emptied on every bind. It is hidden only at the
                // end, when there is no benefitStandard app array and nudging is not visible. In
                // that case, delivery text appended above is hidden as well.
                binding.tvBenefit.visibility = View.VISIBLE

                val deliveryBenefitJson = json.optJSONObject("deliveryBenefit")
                // isNull is true for both a missing key and a JSON null. Delivery text is followed
                // by a grey bullet separator.
                if (deliveryBenefitJson != null && !deliveryBenefitJson.isNull("text")) {
                    binding.tvBenefit.append(
                        SpannableTextManager.formatText(
                            deliveryBenefitJson.optString("text"),
                            deliveryBenefitJson.optString("color", "#949494"),
                            false,
                            0
                        )
                    )
                    binding.tvBenefit.append(
                        SpannableTextManager.applyStyles(" \u2022 ", "#949494")
                    )
                }

                val benefitStandardJson = json.optJSONObject("benefitStandard")
                val appArray = benefitStandardJson?.optJSONArray("app")
                if (benefitStandardJson != null && appArray != null) {
                    val appCount = appArray.length()
                    var i = 0
                    // At most two benefit groups are rendered, and a bullet goes only after the
                    // first when there is more than one. Example: three groups A, B, C give "A •
                    // B", and C is dropped.
                    while (i < min(appCount, 2)) {
                        val singleBenefitArray = appArray.optJSONArray(i)
                        val benefitBuilder = SpannableStringBuilder()
                        val benefitItemCount = singleBenefitArray.length()
                        for (j in 0 until benefitItemCount) {
                            val dataJson = singleBenefitArray.optJSONObject(j)
                            // Non-object entries inside a group are skipped. The rest of that
                            // group is still concatenated.
                            if (dataJson != null) {
                                benefitBuilder.append(
                                    SpannableTextManager.formatText(
                                        dataJson.optString("text"),
                                        dataJson.optString("color", "#949494"),
                                        dataJson.optBoolean("isBold"),
                                        dataJson.optInt("size")
                                    )
                                )
                            }
                        }
                        binding.tvBenefit.append(benefitBuilder)
                        if (i == 0 && appArray.length() > 1) {
                            binding.tvBenefit.append(
                                SpannableTextManager.applyStyles(" \u2022 ", "#949494")
                            )
                        }
                        i++
                    }
                } else if (binding.tvNudging.visibility != View.VISIBLE) {
                    binding.tvBenefit.visibility = View.GONE
                }

                // Bind video
                VideoDisplayUtil.getInstance().bindVideo(context, binding.root, json, false, true)
                cellHelper.bindExtraPopup(binding.root, json)
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiExhibitionBanner_ProductCard_Compact", e)
            }
        }
    }

    companion object {
        private val helper: ExhibitionBannerCompactHelper = ExhibitionBannerCompactHelper()

        /**
         * JvmStatic lets Java callers invoke the card builders as plain static methods.
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, v: View, position: Int) {
            helper.updateListCell(context, json, v, position)
        }
    }
}
