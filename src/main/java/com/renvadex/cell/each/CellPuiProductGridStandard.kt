/*
 * Binds one cell of a two-column product grid (four columns in debug builds) from a JSON object.
 * The cell can show a banner, brand, category or product layout. createListCell only inflates the
 * layout. updateListCell reads "moduleType", shows one of the four layouts, hides the other three
 * and fills it from the JSON. Click handlers send a tracking log, then open a link or call the
 * network. Those calls go through ApiCalls to Retrofit callbacks nested in the companion. Like,
 * alarm and cart-count state is written back into the cell's JSON objects, so each later click
 * reads the latest state.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cart.CartCountManager
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiProductGridStandardBinding
import com.renvadex.global.util.AppResolutionInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AlarmBackgroundData
import com.renvadex.util.AlarmIconData
import com.renvadex.util.AlarmState2
import com.renvadex.util.AppLog
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.optBooleanOrNull
import com.renvadex.util.concatNullable
import com.renvadex.util.setLayoutHeight
import com.renvadex.util.setLayoutWidth
import com.renvadex.util.setMarginLayout
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.ViewIds
import com.renvadex.view.OneDaydlvFloating
import com.renvadex.view.QuickViewDialogFragment
import com.renvadex.view.standard.BenefitsView
import com.renvadex.view.standard.optionsView.OptionsBinder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CellPuiProductGridStandard {

    companion object {

        /**
         * Width of one grid column in pixels, computed once when the companion first loads. With a
         * 1080 px screen it is 1080 / 2 = 540, or 1080 / 4 = 270 in debug builds. Later layout or
         * orientation changes do not update it, because nothing in this class reassigns it. The
         * options and title widths below subtract padding from it.
         */
        private var cellWidth = AppResolutionInfo.getInstance().pxWidth() / (if (Mobile11stApplication.isDebugEnabled) 4 else 2)

        /**
         * Inflates the cell layout with no parent view, which is why the InflateParams lint
         * warning is suppressed. No data is bound here; updateListCell fills the returned root
         * view on each bind.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = CellPuiProductGridStandardBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Rebinds an existing cell view to new JSON, so every view property set by one module type
         * must be reset by the others. The layout-swapping code at the top of each bind method
         * does that reset. Any exception thrown while binding, including one from bindProduct,
         * which has no try of its own, is logged here. The rest of the cell then keeps whatever it
         * showed before.
         */
        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, view: View, i: Int) {
            val binding = CellPuiProductGridStandardBinding.bind(view)
            try {
                // Margins come from the JSON first, so they are in place before the
                // layout-specific code runs.
                PuiUtil.bindLayoutMargins(context, view, jsonObject)

                // The tracking data is attached to the view itself, so later impression or click
                // logging can read it from the view rather than from the JSON.
                val trackingData = TrackingData.ofJson(jsonObject, jsonObject.optJSONObject("logData"))
                trackingData.attachTo(view)

                // optString returns an empty string when "moduleType" is missing, so a missing key
                // selects the product layout, the same as "product".
                when (jsonObject.optString("moduleType")) {
                    "brand" -> bindBrand(jsonObject, binding)
                    "category" -> bindCategory(jsonObject, binding)
                    "", "product" -> bindProduct(jsonObject, binding, context)
                    "banner" -> bindBanner(jsonObject, binding)
                    else -> {
                        // An unknown module type hides all four layouts and leaves an empty cell,
                        // with only its margins applied.
                        binding.brandTypeLayout.visibility = View.GONE
                        binding.bannerTypeLayout.visibility = View.GONE
                        binding.categoryTypeLayout.visibility = View.GONE
                        binding.productTypeLayout.visibility = View.GONE
                    }
                }

            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * Shows the banner layout, sized from the column width and the image aspect ratio, with an
         * optional video on top. Failures are logged at debug level and leave the banner partly
         * bound.
         */
        private fun bindBanner(jsonObject: JSONObject, binding: CellPuiProductGridStandardBinding) {
            try {
                binding.bannerTypeLayout.visibility = View.VISIBLE
                binding.brandTypeLayout.visibility = View.GONE
                binding.categoryTypeLayout.visibility = View.GONE
                binding.productTypeLayout.visibility = View.GONE

                // The span count has to match the value used for cellWidth. Otherwise the banner
                // would be sized for a different column width than the grid uses.
                val spanCount = if (Mobile11stApplication.isDebugEnabled) 4 else 2
                val screenWidth = AppResolutionInfo.getInstance().pxWidth()
                val width = screenWidth / spanCount - Mobile11stApplication.dp20
                // optDouble returns NaN when the key is missing. NaN times the width is still NaN,
                // and Kotlin's toInt turns NaN into 0, so a banner with no ratio gets no minimum
                // height.
                val imageAspectRatio = jsonObject.optDouble("imageAspectRatio")

                // Example: on a 1080 px screen with two columns and a dp20 of 60 px, the width is
                // 540 - 60 = 480. A ratio of 1.25 then gives a minimum height of 600 px.
                val minHeight: Int = (imageAspectRatio * width).toInt()
                binding.bannerTypeLayout.minimumHeight = minHeight

                // The white default applies only when "bgColor" cannot be used;
                // getColorOrParsedDefault returns the parsed colour int.
                val bgColor = jsonObject.getColorOrParsedDefault("bgColor", "#FFFFFF")
                binding.bannerTypeLayout.setCardBackgroundColor(bgColor)

                val imageUrl = jsonObject.optString("imageUrl")
                binding.bannerImage.setFlexibleHeightView(imageUrl)

                // The whole banner is one click target, and the click is logged using the
                // "logData" key of the same JSON.
                binding.root.setOnClickListener { view ->
                    onLinkClick(binding, jsonObject, view)
                }

                // The video block has its own try, so a video binding failure is logged without
                // undoing the image, colour and click handler set above.
                val isMOVIEVideo = VideoDisplayUtil.getInstance().hasMovie(jsonObject)
                try {
                    if (isMOVIEVideo) {
                        binding.videoView.visibility = View.VISIBLE
                        VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, jsonObject, false, null, false, false, binding.videoView)
                    } else {
                        binding.videoView.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logDebug("CellPuiProductGridStandard", e)
                }
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
            }
        }

        /**
         * Logs the banner click and opens its "linkUrl". The clicked view is not used; tracking is
         * attached to the cell root.
         */
        private fun onLinkClick(binding: CellPuiProductGridStandardBinding, jsonObject: JSONObject, view: View) {
            ClickTracker.track(binding.root, TrackingLog(jsonObject, "logData"))
            HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl"))
        }

        /**
         * Fills the brand layout: a large centre image, up to two smaller side images, the brand
         * name, category tags and an optional shortcut row.
         */
        private fun bindBrand(jsonObject: JSONObject, binding: CellPuiProductGridStandardBinding) {
            try {
                binding.categoryTypeLayout.visibility = View.GONE
                binding.bannerTypeLayout.visibility = View.GONE
                binding.brandTypeLayout.visibility = View.VISIBLE
                binding.productTypeLayout.visibility = View.GONE

                run {
                    // The centre image uses 10 dp spacing on both sides and the grid span count.
                    // The sold-out flag is read from the JSON here, unlike the category image,
                    // which always passes false.
                    binding.brandCenterImage.bindImageInRow(
                        jsonObject.optString("imageUrl"),
                        jsonObject.optBoolean("isRestrictedRated"),
                        jsonObject.optBoolean("isSoldOut"),
                        jsonObject.optDouble("imageAspectRatio", 1.0),
                        Mobile11stApplication.dp10,
                        Mobile11stApplication.dp10,
                        if (Mobile11stApplication.isDebugEnabled) 4 else 2
                    )

                    // Index 0 fills the left slot and index 1 the right slot. If the array or its
                    // entry is missing, that slot is hidden, so a stale image from an earlier bind
                    // does not stay visible.
                    for (index in 0 until 2) {
                        val array = jsonObject.optJSONArray("subImage")
                        val subObject = array?.optJSONObject(index)

                        if (subObject != null) {
                            val gImageView = if (index == 0) binding.brandLeftImage else binding.brandRightImage
                            gImageView.visibility = View.VISIBLE
                            gImageView.bindImageInRow(
                                subObject.optString("imageUrl"),
                                subObject.optBoolean("isRestrictedRated"),
                                left = 0,
                                right = Mobile11stApplication.dp10,
                                count = 4
                            )
                        } else {
                            (if (index == 0) binding.brandLeftImage else binding.brandRightImage).visibility = View.GONE
                        }
                    }

                    binding.brandName.text = jsonObject.optString("text")

                    // The default text colour comes from a string resource and must be a colour
                    // string that Color.parseColor accepts. An invalid "textColor" throws, and the
                    // outer catch then skips the rest of the brand binding.
                    val defaultColor = binding.root.resources.getString(ColorResources.g02)
                    val textColor = jsonObject.optString("textColor", defaultColor)
                    binding.brandName.setTextColor(Color.parseColor(textColor))

                    // An absent "categories" array becomes an empty array, which still calls
                    // setTags, so old tags are replaced rather than left showing.
                    binding.brandCategories.setTags(
                        jsonObject.optJSONArray("categories")?.let { array ->
                            Array(array.length()) { index -> array.optString(index) }
                        } ?: emptyArray())

                    // With a shortcut object, the shortcut row gets an image, styled two-part
                    // text, a link listener and an arrow flag. Without one, the argument-less
                    // setItemInfo is called instead.
                    val shortcutObject = jsonObject.optJSONObject("shortcut")

                    shortcutObject?.let { shortcutObjectInfo ->
                        val imageUrl = shortcutObjectInfo.optNonEmptyString("imageUrl")

                        val styledStr = TextStyler.concatTexts(
                            shortcutObjectInfo.optString("text1"),
                            shortcutObjectInfo.optString("color1"),
                            shortcutObjectInfo.optString("text2"),
                            shortcutObjectInfo.optString("color2")
                        )
                        // This listener is null when the shortcut has no non-blank "linkUrl", so
                        // the row is bound without a click action.
                        val linkClickListener = createLinkClickListener(shortcutObjectInfo, binding.root)

                        // The arrow defaults to shown when "showArrow" is absent.
                        val shouldArrow = shortcutObjectInfo.optBoolean("showArrow", true)
                        binding.brandShortcut.setItemInfo(imageUrl, styledStr, linkClickListener, shouldArrow)
                    } ?: run {
                        binding.brandShortcut.setItemInfo()
                    }

                    // Called after setItemInfo on every bind, so the select-box part of this view
                    // is also reset for brand cells.
                    binding.brandShortcut.setSelectBoxLayout()
                    binding.root.setOnClickListener { view -> onBrandClick(binding, jsonObject, view) }
                }
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
            }
        }

        /**
         * Logs with TrackingLog(jsonObject) and no "logData" key argument, unlike the banner and
         * category click handlers, then opens "linkUrl".
         */
        private fun onBrandClick(binding: CellPuiProductGridStandardBinding, jsonObject : JSONObject, view: View) {
            ClickTracker.track(binding.root, TrackingLog(jsonObject))
            HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl"))
        }

        /**
         * Fills the category layout: a coloured card, an image card sized from the column width,
         * and text, tag and "more" labels.
         */
        private fun bindCategory(jsonObject: JSONObject,  binding: CellPuiProductGridStandardBinding) {
            try {
                binding.categoryTypeLayout.visibility = View.VISIBLE
                binding.bannerTypeLayout.visibility = View.GONE
                binding.brandTypeLayout.visibility = View.GONE
                binding.productTypeLayout.visibility = View.GONE

                // The fallback colour is used when "bgColor" is missing or empty. A present but
                // malformed value throws in parseColor and is caught below.
                binding.categoryTypeLayout.setCardBackgroundColor(Color.parseColor(jsonObject.optNonEmptyString("bgColor") ?: "#4da0a2"))
                // The radius is half of the height set on the next line. Example: a 1080 px screen
                // with 2 columns and dpToPx(60) = 180 gives a height of 540 - 180 = 360 and a
                // radius of 180, so the short sides are fully rounded. This uses displayMetrics
                // rather than AppResolutionInfo, so the two sources must report the same width for
                // the category and other layouts to match.
                binding.categoryImageCard.radius = ((binding.root.context.resources.displayMetrics.widthPixels.toFloat() / (if (Mobile11stApplication.isDebugEnabled) 4 else 2) - PuiUtil.dpToPx(60)) / 2).toFloat()
                binding.categoryImageCard.layoutParams.height = (binding.root.context.resources.displayMetrics.widthPixels.toFloat() / (if (Mobile11stApplication.isDebugEnabled) 4 else 2) - PuiUtil.dpToPx(60)).toInt()

                // The image is inset 30 dp on each side and is never marked sold out, whatever the
                // JSON says.
                binding.categoryImage.bindImageInRow(
                    jsonObject.optString("imageUrl"),
                    jsonObject.optBoolean("isRestrictedRated"),
                    false,
                    jsonObject.optDouble("imageAspectRatio", 1.0),
                    Mobile11stApplication.dp30,
                    Mobile11stApplication.dp30,
                    if (Mobile11stApplication.isDebugEnabled) 4 else 2
                )

                // A missing "subText" or "text" gives an empty string, which clears the label
                // instead of keeping stale text.
                binding.categorySub.text = jsonObject.optString("subText")
                binding.categorySmall.text = jsonObject.optString("text")

                // A missing "categories" array is turned into an empty tag array, so old tags are
                // cleared.
                val categoryArray = jsonObject.optJSONArray("categories")
                binding.categoryMedBig.setTags(
                    categoryArray?.let { array ->
                        Array(array.length()) { index -> array.optString(index) }
                    } ?: emptyArray())

                binding.categoryMore.text = jsonObject.optString("more")

                // The category cell reuses the same click pattern as the banner: log with
                // "logData", then open "linkUrl".
                binding.root.setOnClickListener { view ->
                    onCategoryClick(binding, jsonObject, view)
                }

            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
            }
        }

        /**
         * Logs the category click using the "logData" key and opens the cell's "linkUrl".
         */
        private fun onCategoryClick(binding: CellPuiProductGridStandardBinding, jsonObject: JSONObject, view: View) {
            ClickTracker.track(binding.root, TrackingLog(jsonObject, "logData"))
            HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl"))
        }

        /**
         * Binds the product layout in a fixed order. The order matters because later steps read
         * the visibility that earlier steps set: the rank view decides the top spacer, and the
         * like/alarm button decides the options and title widths. Swatch, shipping and promotions
         * visibility decide the title margin, and the benefit children decide the benefits
         * visibility. Exceptions are not caught here and reach updateListCell's catch.
         */
        private fun bindProduct(jsonObject: JSONObject, binding: CellPuiProductGridStandardBinding, context : Context) {
            binding.productTypeLayout.visibility = View.VISIBLE
            binding.bannerTypeLayout.visibility = View.GONE
            binding.brandTypeLayout.visibility = View.GONE
            binding.categoryTypeLayout.visibility = View.GONE

            // isSoldOut is passed to the image binding and captured by the root click listener,
            // where it turns the whole cell click into a no-op.
            val isSoldOut = jsonObject.optBoolean("isSoldOut", false)

            // White is used when "bgColor" is missing or empty.
            val bgColor = jsonObject.optNonEmptyString("bgColor") ?: "#FFFFFF"
            binding.productTypeLayout.setBackgroundColor(Color.parseColor(bgColor))

            // updateRanking sets the rank view's visibility, which the top spacer check below
            // reads.
            val rankObject = jsonObject.optJSONObject("rankInfo")
            if (rankObject != null) {
                binding.viewRank.updateRanking(
                    rankObject.optNonEmptyString("rank"),
                    rankObject.optBooleanOrNull("isHighlight"),
                    rankObject.optNonEmptyString("variation"),
                    rankObject.optNonEmptyString("variationValue"),
                    rankObject.optNonEmptyString("color"),
                    rankObject.optNonEmptyString("variationImageUrl"),
                    rankObject.optNonEmptyString("variationValueColor")
                )
            } else {
                // With no "rankInfo", the argument-less updateRanking resets the rank view.
                binding.viewRank.updateRanking()
            }

            // The top spacer only shows when there is no rank and the ad badge is allowed
            val isTopBadge = binding.viewRank.visibility != View.VISIBLE && run {
                var showTopBadge = true
                val adInfo = jsonObject.optJSONObject("adInfo")
                if (adInfo != null) showTopBadge = adInfo.optBoolean("useBadge", true)
                showTopBadge
            }
            binding.spaceTop.visibility = if (isTopBadge) View.VISIBLE else View.GONE

            // Without "prdFlag", the flag label is hidden; with it, missing text and background
            // colours fall back to colour strings from resources.
            val prdFlagJson = jsonObject.optJSONObject("prdFlag")
            if (prdFlagJson != null) {
                binding.prdFlag.visibility = View.VISIBLE
                binding.prdFlag.text = prdFlagJson.optString("text")

                val textColor = prdFlagJson.optString("textColor", binding.root.resources.getString(ColorResources.g14))
                binding.prdFlag.setTextColor(Color.parseColor(textColor))

                // Color.parseColor throws on a malformed "bgColor". The product binding then stops
                // here and updateListCell logs the error.
                binding.prdFlag.setBackgroundColor(Color.parseColor(prdFlagJson.optString("bgColor", binding.root.resources.getString(ColorResources.renvadex_amazon))))
            } else {
                binding.prdFlag.visibility = View.GONE
            }

            // optString gives an empty string when the key is missing, so a missing badge and an
            // empty badge URL both hide the badge image.
            val badgeImageUrl = jsonObject.optString("badgeImageUrl")

            if (badgeImageUrl.isEmpty()) {
                binding.badgeImage.visibility = View.GONE
            } else {
                binding.badgeImage.setImageUrl(badgeImageUrl)
                binding.badgeImage.visibility = View.VISIBLE
            }

            // The same span rule as cellWidth. The video area gets a height of one column width
            // minus dp20. Example: 1080 / 2 - 60 = 480 px when dp20 is 60 px.
            val spanCount = if (Mobile11stApplication.isDebugEnabled) 4 else 2
            run {
                val screenWidth = AppResolutionInfo.getInstance().pxWidth()
                binding.videoViewProduct.setLayoutHeight(screenWidth / spanCount - Mobile11stApplication.dp20)
            }

            run {
                val spacing = Mobile11stApplication.dp10
                // The product image uses 10 dp spacing on both sides, the JSON aspect ratio with a
                // default of 1.0, and the sold-out flag read above.
                binding.viewProductImage.bindImageInRow(
                    jsonObject.optString("imageUrl"),
                    jsonObject.optBoolean("isRestrictedRated"),
                    isSoldOut,
                    jsonObject.optDouble("imageAspectRatio", 1.0),
                    spacing,
                    spacing,
                    spanCount
                )
            }

            // The video is bound only when hasMovie reports one; otherwise the video view is
            // hidden, so a video from an earlier bind does not stay.
            val hasMovie = VideoDisplayUtil.getInstance().hasMovie(jsonObject)

            if (hasMovie) {
                binding.videoViewProduct.visibility = View.VISIBLE
                VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, jsonObject, false, null, false, false, binding.videoViewProduct)
            } else {
                binding.videoViewProduct.visibility = View.GONE
            }

            // The ad overlay badge defaults to off when "adInfo" exists but has no "useBadge". The
            // top spacer check above defaults to on for the same missing key. Tapping the overlay
            // passes adInfo to showLayer.
            run {
                val adInfo = jsonObject.optJSONObject("adInfo")
                if (adInfo != null) {
                    binding.viewProductImage.bindAdOverlay(adInfo.optBoolean("useBadge", false)) { view ->
                        showLayer(adInfo, view)
                    }
                } else {
                    binding.viewProductImage.bindAdOverlay()
                }
            }

            // A missing "lowestPriceInfo" is passed on as null, and PuiUtil.bindMonthlyInfo
            // handles that case.
            PuiUtil.bindMonthlyInfo(binding.root, jsonObject.optJSONObject("lowestPriceInfo"))

            // The price view width is one screen column minus dp32, the same inset used for
            // itemWidth below.
            binding.viewPrice.setLayoutWidth(AppResolutionInfo.getInstance().pxWidth() / spanCount - Mobile11stApplication.dp32)
            binding.viewPrice.setTextPriceFontPadding(false)
            binding.viewPrice.setUnitTextMarginBottom(0)

            // With "priceInfo", the price view takes one of three forms chosen by "type": a deal
            // layout with three coloured parts, an estimate layout, or a two-part price guide.
            // Without "priceInfo", bindPrice reads the price straight from the cell JSON.
            val priceInfo = jsonObject.optJSONObject("priceInfo")

            if (priceInfo != null) {
                val type = priceInfo.optString("type")
                // In this deal form, each missing colour falls back to a fixed default: the first
                // two parts share one default and the third has its own.
                if (type == "amazon-deal") {
                    val priceText = TextStyler.applyStyledColor(priceInfo.optString("text1"), priceInfo.optString("color1", "#FF0038"))
                    val charge = TextStyler.applyStyledColor(priceInfo.optString("text2"), priceInfo.optString("color2", "#FF0038"))
                    val textStyler = TextStyler.applyStyledColor(priceInfo.optString("text3"), priceInfo.optString("color3", "#949494"))
                    binding.viewPrice.showAmazonDeal(priceText, charge, textStyler)
                } else {
                    val showEstimate = "estimate" == type

                    if (showEstimate) {
                        // The second argument is true on narrow screens of 320 dp or less, so
                        // showEstimate can use its compact form there.
                        binding.viewPrice.showEstimate(priceInfo, Mobile11stApplication.screenWidthDp <= 320)
                    } else {
                        binding.viewPrice.showPriceGuide(
                            TextStyler.applyStyledColor(priceInfo.optString("text1"), priceInfo.optString("color1")),
                            TextStyler.applyStyledColor(priceInfo.optString("text2"), priceInfo.optString("color2"))
                        )
                    }
                }
            } else {
                // Tapping the price calls showSpecialPriceLayer, which shows a popup only when
                // "specialPriceLayerText" is present and non-empty.
                binding.viewPrice.bindPrice(jsonObject) { view -> showSpecialPriceLayer(jsonObject, view) }
            }

            // The like and alarm objects share one button. When both exist, the alarm binding runs
            // second and its icon, background and click listener replace the like ones.
            val likeJson = jsonObject.optJSONObject("like")
            likeJson?.let { bindLikeButton(binding.buttonFavorites, it.optBoolean("isLike", false)) { view -> onLikeClick(binding, jsonObject, it, view) } }

            val alarmJson = jsonObject.optJSONObject("alarm")
            // The alarm listener captures alarmJson, so onAlarmClick always reads the "isAlarm"
            // value stored in that object.
            alarmJson?.let { bindAlarmButton(binding.buttonFavorites, it.optBoolean("isAlarm", false)) { view -> onAlarmClick(it, jsonObject, context, binding, view) } }

            // Final visibility of the shared button: hidden only when both "like" and "alarm" are
            // absent. The optionsWidth and title width below read this value.
            binding.buttonFavorites.setVisibility(
                if (jsonObject.optJSONObject("like") == null && jsonObject.optJSONObject("alarm") == null) View.GONE else View.VISIBLE)

            // The origin row is shown when either a logo or a country object exists. Each missing
            // half is passed as null, so a country with no logo still shows its styled text.
            val shippingObject = jsonObject.optJSONObject("logo")
            val countryObject = jsonObject.optJSONObject("country")
            if (shippingObject != null || countryObject != null) {
                binding.viewShipping.setOriginInfo(
                    if (shippingObject != null) shippingObject.optNonEmptyString("imageUrl") else null,
                    TextStyler.applyStyledColor(
                        if (countryObject != null) countryObject.optNonEmptyString("text") else null,
                        if (countryObject != null) countryObject.optNonEmptyString("color") else null
                    )
                )
            } else {
                binding.viewShipping.setOriginInfo()
            }

            // Without a "swatch" object, the argument-less updateOptions resets the swatch view.
            val swatchJson = jsonObject.optJSONObject("swatch")
            if (swatchJson != null) {
                // A non-object element in "images" makes optJSONObject return null, and calling
                // optString on it throws. The catch then turns the whole image array into null
                // rather than keeping a partial array.
                val swatchImages = swatchJson.optJSONArray("images")?.let { imagesArray ->
                    try {
                        Array(imagesArray.length()) { index ->
                            imagesArray.optJSONObject(index).optString("imageUrl")
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                binding.viewSwatch.updateOptions(swatchJson.optNonEmptyString("text"), swatchImages)
            } else {
                binding.viewSwatch.updateOptions()
            }

            // The width for promotion tags is the column width minus 62 dp when the like/alarm
            // button shows, or minus 32 dp when it does not. Example: 540 - 186 = 354 px at a
            // density of 3 with the button visible.
            val optionsWidth = cellWidth - (if (binding.buttonFavorites.getVisibility() == View.VISIBLE) PuiUtil.dpToPx(62) else PuiUtil.dpToPx(32)).toInt()

            // Cleared first because the same view is rebound for other products, and old timer and
            // tag children would otherwise stay.
            val promotions = binding.viewPromotions
            promotions.removeAllViews()

            // When present, the timer is added before the tags, so it comes first in the
            // promotions view.
            val timerJson = jsonObject.optJSONObject("timer")
            if (timerJson != null) {
                promotions.addTimer(timerJson)
            }

            // Tags from "promotionFlags" and the vertical logo are laid out within optionsWidth.
            CellUtil.renderTags(
                promotions,
                jsonObject.optJSONArray("promotionFlags"),
                jsonObject.optJSONObject("verticalLogo"),
                false,
                optionsWidth
            )

            // optString puts an empty title in place of a missing "prdNm", clearing any earlier
            // title.
            binding.textTitle.text = jsonObject.optString("prdNm")

            // Title top margin is smaller when shipping info (without swatch) or promotions sit above it
            val titleStartMargin = Mobile11stApplication.dp6
            val titleTopMargin = when {
                binding.viewSwatch.visibility != View.VISIBLE && binding.viewShipping.visibility == View.VISIBLE -> Mobile11stApplication.dp6
                binding.viewPromotions.visibility != View.VISIBLE -> Mobile11stApplication.dp12
                else -> Mobile11stApplication.dp6
            }
            // Start and end margins stay at dp6; only the top margin varies, following the when
            // above.
            binding.textTitle.setMarginLayout(titleStartMargin, titleTopMargin, Mobile11stApplication.dp6, 0)

            // The line wrapping uses the same width as optionsWidth, so the title and tags break
            // at the same edge.
            DisplayUtil.wrapTextLines(
                binding.textTitle,
                cellWidth - (if (binding.buttonFavorites.getVisibility() == View.VISIBLE) PuiUtil.dpToPx(62) else PuiUtil.dpToPx(32)).toInt()
            )

            // Without "review", the argument-less updateReview resets the rating view. Point and
            // count are passed as null when missing or empty.
            val reviewJson = jsonObject.optJSONObject("review")
            if (reviewJson != null) {
                binding.viewRating.updateReview(
                    reviewJson.optNonEmptyString("point"),
                    reviewJson.optNonEmptyString("count"),
                    reviewJson.optBoolean("isAmazon", false)
                )
            } else {
                binding.viewRating.updateReview()
            }

            // A separate read of the same "review" object, used only for the accessibility text.
            // The point is an empty string when missing.
            val reviewObject = jsonObject.optJSONObject("review")
            if (reviewObject != null) {
                val point = reviewObject.optString("point", "")
                AccessibilityUtil.setDescriptionParts(binding.viewRating, "평점 5점 중에 ${point}점")
            }

            // The width for each benefit row and for the delivery info is the column width minus
            // dp32.
            val itemWidth = cellWidth - Mobile11stApplication.dp32

            val benefitsView = binding.viewBenefits
            benefitsView.removeAllViews()

            // The benefits view is rebuilt from scratch: an optional official-seller row first,
            // then one item per inner array of "benefit.app", then an optional advertising
            // statement. Its visibility is then set from the number of children.
            run {
                val officialSellerJson = jsonObject.optJSONObject("officialSeller")

                officialSellerJson?.let {
                    // This only checks that the "label" key exists, even if its value is empty;
                    // that boolean goes to addStoreNameView.
                    val labelValue = officialSellerJson.has("label")
                    // The label is styled with a fixed colour and the store name is left unstyled.
                    // The two are joined with a space.
                    val styledText = TextStyler.concatTexts(officialSellerJson.optNonEmptyString("label"), "#ff7e0e", officialSellerJson.optNonEmptyString("storeName"), null, " ")
                    benefitsView.addStoreNameView(labelValue, styledText, officialSellerJson.optBoolean("hasTalk", false))
                }

                val benefitJson = jsonObject.optJSONObject("benefit")
                // "benefit.app" is an array of arrays. Each inner array becomes one item whose
                // image entries set the item image and whose text entries are joined in order.
                // Example: [[{"type":"image"},{"text":"A"},{"text":"B","isBold":true}]] gives one
                // item with an image and the text "A" followed by a bold "B".
                if (benefitJson != null) {
                    val benefitAppArray = benefitJson.optJSONArray("app")
                    if (benefitAppArray != null) {
                        val arrayLength = benefitAppArray.length()
                        for (i in 0 until arrayLength) {
                            // Outer elements that are not arrays are skipped, so they add no item.
                            val itemJsonArray = benefitAppArray.optJSONArray(i)
                            if (itemJsonArray != null) {
                                // startItem, setItemText and attachCurrentItem must run in this
                                // order for each item: the text and image calls apply to the item
                                // that startItem opened.
                                benefitsView.startItem(true)
                                var itemContent: CharSequence? = null
                                val nestedLength = itemJsonArray.length()
                                for (k in 0 until nestedLength) {
                                    val benefitItemJson = itemJsonArray.optJSONObject(k)
                                    // An entry with no "type" is treated as text. A non-object
                                    // entry makes benefitItemJson null, and the call on it throws
                                    // out of bindProduct.
                                    val itemType = benefitItemJson.optString("type", "text")
                                    if (itemType == "image") {
                                        val imageUrlValue = benefitItemJson.optString("imageUrl")
                                        benefitsView.setImageUrl2(imageUrlValue)
                                    } else {
                                        val textValue = benefitItemJson.optString("text")
                                        val textColor = benefitItemJson.optNonEmptyString("color")
                                        val isBold = benefitItemJson.optBoolean("isBold")
                                        val textSize = benefitItemJson.optInt("size")
                                        // Each text part is styled on its own and then joined to
                                        // the text built so far with concatNullable. Missing sizes
                                        // become 0 through optInt.
                                        itemContent = itemContent.concatNullable(TextStyler.formatText(textValue, textColor, isBold, textSize))
                                    }
                                }
                                // itemContent is still null when the inner array held only images.
                                benefitsView.setItemText(itemContent, itemWidth)
                                benefitsView.attachCurrentItem()
                            }
                        }
                    }
                }

                // The statement is added only when it is present and non-empty, and always in a
                // fixed colour.
                val advertiseStatement = jsonObject.optNonEmptyString("advertiseStatement")
                advertiseStatement?.let {
                    val styledAdvertiseText = TextStyler.applyStyledColor(it, "#249356")
                    benefitsView.addInfoText(styledAdvertiseText)
                }

                // Checked after all rows are added. An empty "benefit" object with no seller and
                // no statement hides the whole view.
                benefitsView.setVisibility(if (benefitsView.childCount > 0) View.VISIBLE else View.GONE)
                val deliveryInfos = binding.deliveryInfo
                val deliveryInfoArray = jsonObject.optJSONArray("deliveryInfos")
                // deliveryInfoArray may be null when the key is missing; bindDeliveryInfos
                // receives it as is.
                deliveryInfos.bindDeliveryInfos(deliveryInfoArray, viewWidth = itemWidth)
            }

            run {
                // The options view shows the shortcut row first, then the select-box area chosen
                // by "selectBox.type".
                val shortcutJson = jsonObject.optJSONObject("shortcut")
                val optionsView = binding.viewOptions

                if (shortcutJson != null) {
                    val imageUrl = shortcutJson.optNonEmptyString("imageUrl")
                    val styledText = TextStyler.concatTexts(
                        shortcutJson.optString("text1"),
                        shortcutJson.optString("color1"),
                        shortcutJson.optString("text2"),
                        shortcutJson.optString("color2")
                        )
                    // Null when the shortcut has no non-blank "linkUrl".
                    val linkClickListener = createLinkClickListener(shortcutJson, binding.root)
                    val showArrow = shortcutJson.optBoolean("showArrow", true)
                    optionsView.setItemInfo(
                        imageUrl,
                        styledText,
                        linkClickListener,
                        showArrow
                    )
                } else {
                    optionsView.setItemInfo()
                }

                // Five select-box types are handled. Any other type, or no "selectBox" at all,
                // calls the argument-less setSelectBoxLayout.
                val selectBoxJson = jsonObject.optJSONObject("selectBox")
                if (selectBoxJson != null) {
                    when (selectBoxJson.optString("type")) {
                        "deal" -> {
                            binding.viewOptions.setShortcutImage(
                                selectBoxJson.optString("imageUrl"),
                                TextStyler.concatTexts(
                                    selectBoxJson.optString("text1"),
                                    selectBoxJson.optString("color1"),
                                    selectBoxJson.optString("text2"),
                                    selectBoxJson.optString("color2")
                                )
                            ) { view ->
                                onDealClick(binding, selectBoxJson, view)
                            }
                        }
                        "link" -> binding.viewOptions.setTextShortcut(selectBoxJson.optString("text")) { view ->
                            onSelectLinkClick(binding, jsonObject, selectBoxJson, view)
                        }
                        "quick-best-product" -> {
                            // The info object is read from selectBox.logData.dataBody.info_object.
                            // It is null when any level is missing and is then left out of the
                            // quick-view log.
                            val logDataJson = selectBoxJson.optJSONObject("logData")
                            val bodyJson = logDataJson?.optJSONObject("dataBody")
                            val infoObject = bodyJson?.optJSONObject("info_object")

                            // Plain spaces are turned into non-breaking spaces so that the link
                            // text does not wrap at its spaces.
                            binding.viewOptions.setLinkText(selectBoxJson.optString("text").replace(" ", "\u00A0")) { view ->
                                onQuickViewClick(selectBoxJson, jsonObject, infoObject, view)
                            }
                        }
                        "basket-mart" -> {
                            // The minus and plus handlers write the new count into selectBoxJson.
                            // The third handler sends the stored count to the server after login.
                            binding.viewOptions.bind(selectBoxJson, { view ->
                                onMinusClick(binding, jsonObject, selectBoxJson, view)
                            }, { view ->
                                onPlusClick(binding, jsonObject, selectBoxJson, view)
                            }, { view ->
                                onRequestBasketMart(selectBoxJson, jsonObject, binding, view)
                            })
                        }
                        "basket-product" -> {
                            // OptionsBinder binds this case itself, using a 16f value.
                            OptionsBinder.bindSelectBox(binding.viewOptions, selectBoxJson, jsonObject, 16f)
                        }
                        else -> binding.viewOptions.setSelectBoxLayout()
                    }
                } else {
                    binding.viewOptions.setSelectBoxLayout()
                }
            }

            // The root listener captures isSoldOut from this bind, so a sold-out product ignores
            // clicks, sending no tracking and opening no link.
            binding.root.setOnClickListener { view ->
                onRootClickWithAd(isSoldOut, context, jsonObject, binding, view)
            }

            // Runs after the like/alarm and ad overlay binding so that, when touch exploration is
            // on, it overrides them. The widths above were already computed with the button's
            // earlier visibility.
            bindTouchExploration(binding)
            // Must run after the benefits view is fully built, because it inspects that view's
            // last child.
            styleLastChildAsButton(binding.viewBenefits)
        }

        /**
         * Sends the ad click tracking URLs from "adInfo.adClickTrcUrl" (null when absent), logs
         * the click and opens "linkUrl", in that order. A sold-out product does nothing.
         */
        private fun onRootClickWithAd(isSoldOut: Boolean, context: Context, jsonObject: JSONObject, binding: CellPuiProductGridStandardBinding, view: View) {
            if (!isSoldOut) {
                AccessLogger.getInstance().sendTrackingUrls(context, jsonObject.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
                ClickTracker.track(binding.root, TrackingLog(jsonObject))
                HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl"))
            }
        }

        /**
         * A null isAlarm hides the button. In this file it is always called with a non-null value,
         * so the button is shown. The on and off states use different icons and backgrounds.
         */
        private fun bindAlarmButton(buttonFavorites: ImageButton, isAlarm: Boolean?, onClick: View.OnClickListener) {
            buttonFavorites.visibility = if (isAlarm != null) View.VISIBLE else View.GONE
            isAlarm?.let {
                buttonFavorites.setImageResource(if (it) DrawableIds.ic_alarm_on else DrawableIds.ic_alarm_off)
                buttonFavorites.setBackgroundResource(if (it) DrawableIds.bg_oval_stroke_14000000 else DrawableIds.bg_oval_ffffff_stroke_f43142)
            }
            buttonFavorites.setOnClickListener(onClick)
        }

        /**
         * Logs an "on" or "off" check value based on the state before the click. When ensureLoaded
         * is true, switching an alarm off asks for confirmation in a popup, while switching it on
         * calls the server right away. When ensureLoaded is false, a popup built from the
         * login-required strings offers to open login.
         */
        private fun onAlarmClick(alarmJson: JSONObject, jsonObject: JSONObject, context: Context, binding: CellPuiProductGridStandardBinding, view: View) {
            val isAlarmInit = alarmJson.optBoolean("isAlarm", false)

            val logData = TrackingLog(jsonObject, "*alim", "logData")
            logData.putStringField(Log20BodyField.CHECK_VALUE, if (isAlarmInit) "off" else "on")
            ClickTracker.track(view, logData)

            // Both branches return, so the login popup below is reached only when ensureLoaded is
            // false.
            if (LockScreenInstance.getInstance().ensureLoaded()) {
                if (isAlarmInit) {
                    LiveAlarmHelper.showCustomPopup(jsonObject, context.getString(StringResources2.unregister_live_alarm), context.getString(StringResources2.unregister_live_alarm_detail)) {
                        requestAlarmToggle(isAlarmInit, alarmJson.optString("on"), alarmJson.optString("off")) { alarmState ->
                            updateAlarmState(context, jsonObject, alarmJson, isAlarmInit, binding, alarmState)
                        }
                    }
                    return
                }
                requestAlarmToggle(isAlarmInit, alarmJson.optString("on"), alarmJson.optString("off")) { alarmState ->
                    updateAlarmState(context, jsonObject, alarmJson, isAlarmInit, binding, alarmState)
                }
                return
            }
            LiveAlarmHelper.showCustomPopup(jsonObject, context.getString(StringResources2.need_to_login_text), context.getString(StringResources2.move_to_login_page)) {
                LiveAlarmHelper.openLoginActivity()
            }
        }

        /**
         * Shows the button with a filled or empty heart icon. The background is the same in both
         * states.
         */
        private fun bindLikeButton(buttonFavorites: ImageButton, isLike: Boolean?, onClick: View.OnClickListener) {
            buttonFavorites.visibility = if (isLike != null) View.VISIBLE else View.GONE
            isLike?.let {
                buttonFavorites.setImageResource(if (it) DrawableIds.ic_24_heart_on else DrawableIds.ic_24_heart)
                buttonFavorites.setBackgroundResource(DrawableIds.bg_oval_stroke_14000000)
            }
            buttonFavorites.setOnClickListener(onClick)
        }

        /**
         * Logs the plus tap and stores the count returned by increaseCount in "currentCount",
         * which countUpdate later sends.
         */
        private fun onPlusClick(binding: CellPuiProductGridStandardBinding, jsonObject: JSONObject, selectBoxJson: JSONObject,    view: View) {
            ClickTracker.track(binding.root, TrackingLog(jsonObject, "*option_plus", "logData"))
            selectBoxJson.put("currentCount", binding.viewOptions.increaseCount(jsonObject))
        }

        /**
         * Mirrors onPlusClick: stores the count returned by decreaseCount.
         */
        private fun onMinusClick(binding: CellPuiProductGridStandardBinding, jsonObject: JSONObject, selectBoxJson: JSONObject, view: View) {
            ClickTracker.track(binding.root, TrackingLog(jsonObject, "*option_minus", "logData"))
            selectBoxJson.put("currentCount", binding.viewOptions.decreaseCount())
        }

        /**
         * Opens the select box's own "linkUrl", not the cell's, after logging with the cell JSON.
         */
        private fun onSelectLinkClick(binding: CellPuiProductGridStandardBinding, jsonObject: JSONObject, selectBoxJson: JSONObject, view: View) {
            ClickTracker.track(binding.root, TrackingLog(jsonObject, "*link", "logData"))
            HbComponentManager.getInstance().openUrl(selectBoxJson.optString("linkUrl"))
        }

        /**
         * Sends the stored count only once requireLogin reports a login, either at once or after
         * the login screen returns.
         */
        private fun onRequestBasketMart(selectBoxJson: JSONObject, jsonObject: JSONObject, binding: CellPuiProductGridStandardBinding, view: View) {
            requireLogin { isLoggedIn -> countUpdate(selectBoxJson, view, jsonObject, binding, isLoggedIn) }
        }

        /**
         * Tracking here uses the select-box JSON, not the cell JSON, so the log reflects the deal
         * box's own "logData".
         */
        private fun onDealClick(binding: CellPuiProductGridStandardBinding, selectBoxJson: JSONObject, view: View) {
            ClickTracker.track(binding.root, TrackingLog(selectBoxJson, "logData"))
            HbComponentManager.getInstance().openUrl(selectBoxJson.optString("linkUrl"))
        }

        /**
         * Logs the quick-view tap, adding the info object when present and marking the log to send
         * an impression. It then requests the quick-view data, passing the cell's "logData.area"
         * on to the dialog.
         */
        private fun onQuickViewClick(selectBoxJson: JSONObject, jsonObject: JSONObject, infoObject: JSONObject?, view: View) {
            val trackingData = TrackingLog(selectBoxJson, "*quickview", "logData")
            if (infoObject != null) {
                trackingData.putJsonField(Log20BodyField.INFO_OBJECT, infoObject)
            }

            trackingData.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            ClickTracker.track(view, trackingData)

            val url = selectBoxJson.optString("linkUrl")
            // The area is an empty string when the cell has no "logData".
            val area = jsonObject.optJSONObject("logData")?.optString("area") ?: ""
            requestQuickView(url, area, infoObject)
        }

        /**
         * With touch exploration on, the last benefit row, if it is a TextView, gets a fixed word
         * appended to its description. When the view is empty, getChildAt(-1) returns null and the
         * type check fails, so nothing happens.
         */
        private fun styleLastChildAsButton(viewBenefits: BenefitsView) {
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                val lastChild = viewBenefits.getChildAt(viewBenefits.childCount - 1)
                if (lastChild is TextView) {
                    AccessibilityUtil.appendDescription(lastChild, "버튼")
                }
            }
        }

        /**
         * With touch exploration on, this turns off the ad overlay badge and hides the like/alarm
         * button.
         */
        private fun bindTouchExploration(binding: CellPuiProductGridStandardBinding) {
            if (Mobile11stApplication.isTouchExplorationEnabled) {
                binding.viewProductImage.bindAdOverlay(false)
                binding.buttonFavorites.visibility = View.GONE
            }
        }

        /**
         * Returns when the ad info has neither "layerTitle" nor "layerDesc". Otherwise
         * CellPopupDialogAd is constructed with both values, each an empty string when missing.
         */
        private fun showLayer(jsonObject: JSONObject, view: View) {
            if (!jsonObject.has("layerTitle") && !jsonObject.has("layerDesc")) {
                return
            } else {
                CellPopupDialogAd(jsonObject.optString("layerTitle"), jsonObject.optString("layerDesc"))
            }
        }

        /**
         * CellPopupDialogAd is constructed only when "specialPriceLayerText" is present and
         * non-empty.
         */
        private fun showSpecialPriceLayer(jsonObject: JSONObject, view: View) {
            val text = jsonObject.optNonEmptyString("specialPriceLayerText")
            text?.let { CellPopupDialogAd(it) }
        }

        /**
         * The check value is based on the state before the toggle. The login check runs after the
         * log is sent, so a logged-out tap is still recorded.
         */
        private fun onLikeClick(binding: CellPuiProductGridStandardBinding, jsonObject: JSONObject, likeJson: JSONObject, view: View) {
            val isLike = likeJson.optBoolean("isLike", false)

            val logData = TrackingLog(jsonObject, "*like", "logData")
            logData.putStringField(Log20BodyField.CHECK_VALUE, if (isLike) "off" else "on")
            ClickTracker.track(binding.root, logData)

            requireLogin { isLoggedIn -> updateLikeState(likeJson, binding, isLoggedIn) }
        }

        /**
         * Calls onLoginSuccess(true) at once when ensureLoaded is true. Otherwise it opens the
         * login activity on Intro.instance and registers a callback that rechecks after login. The
         * callback is only ever invoked with true, so a cancelled login calls nothing.
         */
        private fun requireLogin(onLoginSuccess: (Boolean) -> Unit) {
            try {
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    onLoginSuccess(true)
                    return
                }

                // The login page URL is looked up by the key "login" and passed to the activity
                // under "URL".
                val loginUrl = DataManager.getInstance().getUrlByKey("login")
                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("URL", loginUrl)

                // The callback is set before the activity starts, so it is ready when the login
                // result arrives. Intro.instance holds only this one callback at a time.
                Intro.instance.setLoginCallback { bLogin -> checkIsBLogin(onLoginSuccess, bLogin) }
                // Request code 79 is used for this login request.
                Intro.instance.startActivityForResult(intent, 79)
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
            }
        }

        /**
         * Calls onLoginSuccess only when the login result is true and ensureLoaded now also
         * returns true.
         */
        private fun checkIsBLogin(onLoginSuccess: (Boolean) -> Unit, isBLogin: Boolean) {
            try {
                if (isBLogin && LockScreenInstance.getInstance().ensureLoaded()) {
                    onLoginSuccess(true)
                }
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
            }
        }

        /**
         * Acts on the cart-count response by its "code". "100" reports success, updates the
         * one-day delivery floating view and refreshes the cart count. "901" shows an alert with a
         * link, "902" shows the server's popup messages, and any other code shows the generic
         * network failure alert.
         */
        private fun handleResultCode(jsonObject: JSONObject, stateListener: (Boolean) -> Unit) {
            val resultCode = jsonObject.optString("code")
            val popupMessage = jsonObject.optString("popupMessage")

            // stateListener is called only for "100", so updateCartCount runs only after a
            // successful update.
            when (resultCode) {
                "100" -> {
                    stateListener(true)
                    val imageUrl = jsonObject.optString("logoImageUrl")
                    val freeMessage = jsonObject.optString("freeDeliveryText")
                    val dlvCostMessage = jsonObject.optString("deliveryCostText")
                    val martColor = jsonObject.optString("martColor")
                    val cartPrice = jsonObject.optInt("totalPrice")
                    val cartSum = jsonObject.optInt("cartPriceSum")
                    val freeDlvSum = jsonObject.optInt("freeDeliveryPriceSum")
                    val branchName = jsonObject.optString("branchName")

                    // Missing numeric fields become 0 through optInt, and missing strings become
                    // empty.
                    val oneDayCallbackData = OneDaydlvFloating.DlvFloatingData(imageUrl, freeMessage, dlvCostMessage, martColor, cartPrice, cartSum, freeDlvSum, branchName)

                    // If Intro.instance has no floating view with this id, findViewById returns
                    // null and the bind is skipped.
                    Intro.instance.findViewById<OneDaydlvFloating>(ViewIds.dlv_floating_view)?.bind(oneDayCallbackData)
                    CartCountManager.fetchCartCount()
                }

                "901" -> {
                    // The app link URL is used when present; otherwise the alert uses
                    // "popupLinkUrl".
                    val linkUrl = jsonObject.optString("popupAppLinkUrl", jsonObject.optString("popupLinkUrl"))
                    PuiUtil.showAlert(popupMessage, linkUrl)
                }

                "902" -> PuiUtil.showPopupMessages(jsonObject)
                else -> PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }
        }

        /**
         * Passes the icon and background pairs for the on and off states to applyAlarmState, which
         * updates the shared favorites button from the server result.
         */
        private fun updateAlarmState(context: Context, jsonObject: JSONObject, alarmJson: JSONObject, isAlarm: Boolean, binding: CellPuiProductGridStandardBinding,
            alarmState: AlarmState2
        ) {
            LiveAlarmHelper.applyAlarmState(context, jsonObject, alarmJson, isAlarm, alarmState,
                AlarmIconData(binding.buttonFavorites, DrawableIds.ic_alarm_on, DrawableIds.ic_alarm_off), null,
                AlarmBackgroundData(binding.buttonFavorites, DrawableIds.bg_oval_stroke_14000000, DrawableIds.bg_oval_ffffff_stroke_f43142)
            )
        }

        /**
         * Sends the toggle request and hands the parsed alarm state to stateListener. A failure to
         * even start the request shows the network failure alert.
         */
        private fun requestAlarmToggle(
            isAlarm: Boolean, alarmOn: String, alarmOff: String,
            stateListener: (AlarmState2) -> Unit
        ) {
            // An alarm that is on calls the "off" URL, and one that is off calls the "on" URL.
            val urlString = if (isAlarm) alarmOff else alarmOn
            try {
                ApiCalls.request(urlString, -1, true, ResultCallback(stateListener))
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }
        }

        /**
         * Reads the like state and URLs from likeJson at call time, after login, then toggles them
         * on the server.
         */
        private fun updateLikeState(likeJson: JSONObject, binding: CellPuiProductGridStandardBinding, isLoggedIn: Boolean) {
            if (isLoggedIn) {
                val optBoolean = likeJson.optBoolean("isLike", false)
                val alarmOn = likeJson.optString("on")
                val alarmOff = likeJson.optString("off")
                // The like URLs are taken from the "on" and "off" keys of the like object.
                requestLikeToggle(optBoolean, alarmOn, alarmOff) { isLike2 ->
                    updateLikeState2(likeJson, binding, isLike2)
                }
            }
        }

        /**
         * A like that is on calls the "off" URL. LikeCallback receives the state before the click
         * so it can report the opposite state on success.
         */
        private fun requestLikeToggle(isLike: Boolean, alarmOn: String, alarmOff: String, onLikeStateChanged: (Boolean) -> Unit) {
            try {
                val alarmOnOrOff = if (isLike) alarmOff else alarmOn
                ApiCalls.request(alarmOnOrOff, -1, true, LikeCallback(onLikeStateChanged, isLike))
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }
        }

        /**
         * Writing "isLike" back into likeJson makes the next click toggle from the new state. The
         * icon is updated here, but the background stays the same.
         */
        private fun updateLikeState2(likeJson: JSONObject, binding: CellPuiProductGridStandardBinding, isLike: Boolean) {
            likeJson.put("isLike", isLike)
            binding.buttonFavorites.setImageResource(if (isLike) DrawableIds.ic_24_heart_on else DrawableIds.ic_24_heart)
        }

        /**
         * A null or blank link skips the request, so the tap gives no feedback beyond its tracking
         * log.
         */
        private fun requestQuickView(linkUrl: String?, area: String, infoObject: JSONObject?) {
            if (!linkUrl.isNullOrBlank()) {
                ApiCalls.request(linkUrl, -1, true, QuickViewCallback(area, infoObject))
            }
        }

        /**
         * Runs only after the server accepted the count (code "100"). It logs a cart event without
         * an impression and copies the options view's current count back into the select box.
         */
        private fun updateCartCount(view: View, jsonObject: JSONObject, selectBoxJson: JSONObject, binding: CellPuiProductGridStandardBinding) {
            val logData = TrackingLog(jsonObject, "*cart", "logData")
            logData.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
            ClickTracker.track(view, logData)

            // The count plus and minus last wrote into the select box is the view's count.
            selectBoxJson.put("currentCount", binding.viewOptions.currentCount())
        }

        /**
         * Returns null unless the shortcut has a non-blank "linkUrl", so callers can bind the row
         * without a click action.
         */
        private fun createLinkClickListener(shortcutObject: JSONObject, root: PuiFrameLayout): View.OnClickListener? {
            return shortcutObject.optNonEmptyString("linkUrl")?.takeIf { it.isNotBlank() }?.let { linkUrl ->
                View.OnClickListener { linkClickView -> onPositionedLinkClick(shortcutObject, root, linkUrl, linkClickView) }
            }
        }

        /**
         * isLoggedIn is always true through requireLogin. The stored count must already hold the
         * value set by plus or minus.
         */
        private fun countUpdate(selectBoxJson: JSONObject, view: View, jsonObject: JSONObject, binding: CellPuiProductGridStandardBinding, isLoggedIn: Boolean) {
            if (isLoggedIn) {
                val url = selectBoxJson.optString("linkUrl")
                // Despite its name, this is the item count from "currentCount", 0 when missing.
                val cartUrl = selectBoxJson.optInt("currentCount")
                val cartCountParameterName = selectBoxJson.optString("countParameterName")
                requestCountUpdate(url, cartUrl, cartCountParameterName) { _ ->
                    updateCartCount(view, jsonObject, selectBoxJson, binding)
                }
            }
        }

        /**
         * Sends the count and passes the JSON response to handleResultCode. Exceptions while
         * building or sending the request are only logged, with no alert.
         */
        private fun requestCountUpdate(url: String, cartUrl: Int, cartCountParameterName: String, onResult: (Boolean) -> Unit) {
            try {
                // The count is added as one extra query parameter. Example: url "u?id=1",
                // parameter "qty" and count 3 give "u?id=1&qty=3".
                val cartItemCountUrl = "$url&$cartCountParameterName=$cartUrl"
                ApiCalls.request(cartItemCountUrl, -1, true, JsonResultCallback(onResult))
            } catch (e: Exception) {
                AppLog.logDebug("CellPuiProductGridStandard", e)
            }
        }

        /**
         * Logs a shortcut tap with the cell's position, when it is known, then opens the link.
         */
        private fun onPositionedLinkClick(shortcutJson: JSONObject, root: PuiFrameLayout, linkUrl: String, linkClickView: View) {
            val logData = TrackingLog(shortcutJson, "logData")
            // The position fields are added only when the root's tag is a CellCreator.CellTag.
            // Missing "PL1" or "PL2" values are logged as 0.
            val cellTag = root.tag as? CellCreator.CellTag
            if (cellTag != null) {
                logData.putIntField(Log20BodyField.POSITION_L1, cellTag.data.optInt("PL1"))
                logData.putIntField(Log20BodyField.POSITION_L2, cellTag.data.optInt("PL2"))
            }

            ClickTracker.track(linkClickView, logData)
            HbComponentManager.getInstance().openUrl(linkUrl)
        }

        /**
         * Retrofit callback for alarm toggles. An HTTP 200 with a body is parsed into an alarm
         * state and passed on; a 200 with no body returns quietly. Any other status, or a parse
         * error, shows the network failure alert.
         */
        class ResultCallback(private val onAlarmStateChanged: (AlarmState2) -> Unit) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError("CellPuiProductGridStandard", t.message)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    // The state is taken from the body only for HTTP 200.
                    if (response.code() == 200) {
                        val bodyString = response.body()
                        if (bodyString != null) {
                            onAlarmStateChanged(LiveAlarmHelper.parseAlarmState(bodyString))
                        }
                        return
                    }
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                } catch (e: Exception) {
                    AppLog.logDebug("CellPuiProductGridStandard", e)
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                }
            }
        }

        /**
         * Retrofit callback for cart-count updates. It parses any non-null body as JSON, whatever
         * the HTTP status, and lets handleResultCode decide by "code". A null body or invalid JSON
         * shows the failure alert.
         */
        class JsonResultCallback(private val onResult: (Boolean) -> Unit) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError("CellPuiProductGridStandard", t.message)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val bodyString = response.body()
                    if (bodyString != null) {
                        // A body that is not a JSON object throws here and ends in the catch
                        // below.
                        handleResultCode(JSONObject(bodyString), onResult)
                        return
                    }
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                } catch (e: Exception) {
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                    AppLog.logDebug("CellPuiProductGridStandard", e)
                }
            }
        }

        /**
         * Retrofit callback for like toggles. It does not read the response body: any HTTP 200
         * reports the opposite of currentIsLike, and any other status shows the failure alert.
         */
        class LikeCallback(private val onLikeStateChanged: (Boolean) -> Unit, private val currentIsLike: Boolean) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError("CellPuiProductGridStandard", t.message)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    if (response.code() == 200) {
                        // Example: a product that was liked (currentIsLike true) reports false,
                        // and updateLikeState2 then shows the empty heart.
                        onLikeStateChanged(!currentIsLike)
                        return
                    }
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                } catch (e: Exception) {
                    AppLog.logDebug("CellPuiProductGridStandard", e)
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                }
            }
        }

        /**
         * Retrofit callback for quick view. name is the tracking area and json the optional info
         * object, and both are passed to the dialog. A null body does nothing, and a failed
         * request shows the alert without logging.
         */
        class QuickViewCallback(private val name: String, private val json: JSONObject?) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                val bodyString = response.body()
                if (bodyString != null) {
                    try {
                        val jsonObject = JSONObject(bodyString)
                        // This "resultCode" is a field in the JSON body, separate from the HTTP
                        // status, which this callback does not check.
                        if (jsonObject.optInt("resultCode") == 200) {
                            try {
                                val dataArray = jsonObject.optJSONArray("data")
                                // Only the first element of "data" is shown. An empty or missing
                                // array shows nothing and no alert.
                                val dataJson = dataArray?.optJSONObject(0)
                                if (dataJson != null) {
                                    QuickViewDialogFragment.newInstance(dataJson, name, json)
                                        .show(Intro.instance.supportFragmentManager, "QuickView")
                                }
                            } catch (e: Exception) {
                                AppLog.logException(e)
                            }
                        } else {
                            PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                        }
                    } catch (e: Exception) {
                        AppLog.logException(e)
                        PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                    }
                }
            }
        }
    }
}
