/*
 * Binds a compact product card, laid out in two or four columns, from a JSON cell description and
 * handles its taps. The companion's static createListCell inflates the layout, and updateListCell
 * fills it through one shared CompactProductCellHelper. Each section (image, ad overlay, price,
 * like button, origin, swatches, promotion tags, delivery, benefits, review) is read from optional
 * keys, and most absent keys hide or reset that section. Text widths are getCellWidth minus fixed
 * dp insets. Tapping the heart logs the click, passes through startLoginForResult and sends the
 * add or delete request; on HTTP 200 the flipped state is written back into the same likeInfo
 * object and the icon. Tapping the card fires ad click tracking, logs the click and opens linkUrl
 * unless the product is sold out.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductGridCompactBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.concatNullable
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setLayoutWidth
import com.renvadex.view.standard.BenefitsView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Compact product grid cell.
 *
 * The static entry points delegate to [CompactProductCellHelper].
 */
abstract class CompactProductGridCell {

    /**
     * Has no fields of its own, so the single instance in the companion serves every cell;
     * per-cell state lives only in the cellData and view binding passed in.
     */
    class CompactProductCellHelper {
        companion object {
            /**
             * Tag under which this helper logs exceptions and errors.
             */
            const val TAG = "CellPuiProductGridCompact"
        }

        /**
         * Cell width: the screen width split into 4 or 2 columns.
         */
        fun getCellWidth(): Int {
            // This is the same column count that updateListCell passes to bindImageInRow. A
            // 1080px-wide screen gives 540px with 2 columns and 270px with 4; integer division
            // drops any remainder.
            val columns = if (Mobile11stApplication.isDebuging) 4 else 2
            return ScreenInfo.shared().widthPx / columns
        }

        fun resetProductImage(viewBinding: ProductGridCompactBinding) {
            // updateListCell calls this after the ad overlay is bound, so with touch exploration
            // on, this later bindAdOverlay(false) call replaces the ad-specific binding.
            if (Mobile11stApplication.touchExplorationEnabled) {
                viewBinding.viewProductImage.bindAdOverlay(false)
            }
        }

        /** Shows the ad layer when the ad info has a title or a description. */
        fun showLayerPopup(adInfo: JSONObject, anchor: View) {
            // Either key is enough. optString returns an empty string for the missing one, so a
            // layer that has only a description gets an empty title.
            if (adInfo.has("layerTitle") || adInfo.has("layerDesc")) {
                val title = adInfo.optString("layerTitle")
                val message = adInfo.optString("layerDesc")
                CellPopupDialogAd(title, message)
            }
        }

        /** Calls the delete URL when already liked, the add URL otherwise. */
        fun sendLikeRequest(
            isLike: Boolean,
            add: String,
            delete: String,
            callback: (Boolean) -> Unit
        ) {
            try {
                // When already liked (isLike true) the delete URL is sent; otherwise the add URL
                // is sent.
                val url = if (isLike) delete else add
                ApiCalls.enqueue(url, -1, true, LikeRequestCallback(callback, isLike))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }
        }

        /**
         * Reports to the caller the like state the server holds after a successful request.
         */
        class LikeRequestCallback(
            private val callback: (Boolean) -> Unit,
            private val isLike: Boolean
        ) : Callback<String> {

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, shows the failure alert. On success the callback gets the inverse of
                    // the pre-request state, so isLike false yields true.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        callback(!isLike)
                    } else {
                        PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                    }
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                }
            }

            /**
             * Transport failures log only the message and show the alert, leaving likeInfo and the
             * icon unchanged.
             */
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logger.logError(TAG, t.message)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }
        }

        fun startLoginForResult(done: (Boolean) -> Unit) {
            try {
                // When ensureLoaded returns true, done runs at once and the login screen is not
                // opened.
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    done(true)
                } else {
                    val loginUrl = DataManager.appSettings.getUrl("login")
                    val intent = Intent(Intro.instance, AppLoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("URL", loginUrl)
                    }
                    // The callback is registered before the activity starts, so it is in place
                    // when the login result arrives. done runs only if login succeeded and
                    // ensureLoaded then returns true; this method never calls done with false.
                    Intro.instance.setLoginCallback { isLogin ->
                        try {
                            if (isLogin) {
                                if (LockScreenInstance.getInstance().ensureLoaded()) {
                                    done(true)
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logger.logException(TAG, e)
                        }
                    }
                    // 79: request code of the login screen
                    Intro.instance.startActivityForResult(intent, 79)
                }
            } catch (e: Exception) {
                // Exceptions here, including those thrown by done, are logged and swallowed, and
                // the caller is not notified.
                AppLog.logger.logException(TAG, e)
            }
        }

        /** Toggles the like state once the user is logged in and updates the heart icon. */
        private fun likeProduct(likeInfo: JSONObject, viewBinding: ProductGridCompactBinding, isLogin: Boolean) {
            // startLoginForResult only ever passes true, so the false branch does nothing.
            if (isLogin) {
                val isLike = likeInfo.optBoolean("isLike", false)
                val add = likeInfo.optString("on")
                val delete = likeInfo.optString("off")
                // The result is written into likeInfo, the same object held inside cellData, so
                // the next toggle and any rebind of this cell read the new state.
                sendLikeRequest(isLike, add, delete) { result ->
                    likeInfo.put("isLike", result)
                    viewBinding.buttonFavorites.setImageResource(
                        if (result) DrawableIds.ic_24_heart_on else DrawableIds.ic_24_heart
                    )
                }
            }
        }

        fun setLastChildDescription(benefitsView: BenefitsView) {
            // Adds an accessibility suffix to the last child only if it is a TextView. With no
            // children, getChildAt(-1) returns null and nothing changes.
            if (Mobile11stApplication.touchExplorationEnabled) {
                (benefitsView.getChildAt(benefitsView.childCount - 1) as? TextView )?.let {
                    AccessibilityUtil.appendDescription(it, "버튼")
                }

            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            // cellData and listener are unused here; updateListCell binds this root again and sets
            // all content.
            return ProductGridCompactBinding.inflate(LayoutInflater.from(context)).root
        }

        fun onCellClicked(
            isSoldOut: Boolean,
            context: Context,
            cellData: JSONObject,
            viewBinding: ProductGridCompactBinding,
            view: View
        ) {
            // Sold-out cells ignore taps entirely: no ad tracking, no click log, no navigation.
            if (!isSoldOut) {
                val adInfo =cellData.optJSONObject("adInfo")
                AccessLogger.getInstance().sendTrackingUrls(context, adInfo?.optJSONArray("adClickTrcUrl"))
                ClickTracker.track(viewBinding.root, TrackingLog(cellData))
                HbComponentManager.getInstance().openUrl(cellData.optString("linkUrl"))
            }
        }

        private fun onLikeClicked(
            viewBinding: ProductGridCompactBinding,
            cellData: JSONObject,
            likeInfo: JSONObject,
            view: View
        ) {
            val root = viewBinding.root
            // The check value records the requested action: "off" when currently liked, "on"
            // otherwise. It is logged before login, so it is sent even if login is abandoned.
            val clickLog = TrackingLog(cellData, "*like", "logData")
            val checkValue = if (likeInfo.optBoolean("isLike", false)) "off" else "on"
            clickLog.putStringField(Log20BodyField.CHECK_VALUE, checkValue)
            ClickTracker.track(root, clickLog)

            // likeProduct reads isLike from likeInfo only after login, so the request uses the
            // state at that moment.
            startLoginForResult { isLogin -> likeProduct(likeInfo, viewBinding, isLogin) }
        }

        fun bindLikeButton(
            button: ImageButton,
            isLike: Boolean?,
            onClick: View.OnClickListener
        ) {
            // A null isLike hides the button, but updateListCell always passes a non-null value
            // (default false). The click listener is attached in both cases.
            button.isVisible = isLike != null
            if (isLike != null) {
                button.setImageResource(if (isLike) DrawableIds.ic_24_heart_on else DrawableIds.ic_24_heart)
                button.setBackgroundResource(DrawableIds.bg_oval_stroke_14000000)
            }
            button.setOnClickListener(onClick)
        }

        fun updateListCell(
            context: Context,
            cellData: JSONObject,
            view: View,
            position: Int
        ) {
            // The view may be reused for other cellData, so each section below sets its views for
            // both present and absent data.
            val viewBinding = ProductGridCompactBinding.bind(view)
            val cellWidth = getCellWidth()
            PuiUtil.bindLayoutMargins(context, view, cellData)
            TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(view)

            val isSoldOut = cellData.optBoolean("isSoldOut", false)
            // Falls back to white when bgColor is missing.
            viewBinding.productLayout.setBackgroundColor(cellData.getColorOrParsedDefault("bgColor", "#FFFFFF"))

            viewBinding.rankBadge.bind(cellData.optJSONObject("rankInfo"), cellData.optJSONObject("badge"))

            // Matches the column count in getCellWidth. The 7dp corner radius is converted to
            // pixels, for example 21px at 3px per dp.
            val columns = if (Mobile11stApplication.isDebuging) 4 else 2
            val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, Intro.instance.resources.displayMetrics).toInt()
            viewBinding.viewProductImage.bindImageInRow(
                cellData.optString("imageUrl"),
                cellData.optBoolean("isRestrictedRated"),
                isSoldOut,
                cellData.optDouble("imageAspectRatio", 1.0),
                Mobile11stApplication.dp16,
                cornerRadius,
                columns,
                cellData.optBoolean("isDimmed", true)
            )

            val adInfo = cellData.optJSONObject("adInfo")
            if (adInfo != null) {
                // With adInfo, tapping the overlay opens the layer popup. Without it,
                // bindAdOverlay is called with no arguments so the overlay from a previous bind
                // does not remain.
                viewBinding.viewProductImage.bindAdOverlay(adInfo.optBoolean("useBadge", false), true) { view -> showLayerPopup(adInfo, view) }
            } else {
                viewBinding.viewProductImage.bindAdOverlay()
            }

            val deliveryCharge =cellData.optString ("deliveryCharge").trim()
            // A value of " 3,000 " trims to "3,000" and is shown. A blank or missing value falls
            // back to the fixed free-delivery label when isFreeDelivery is true; otherwise null
            // reaches bindPriceInfo.
            val deliveryChargeString: String? = when {
              cellData.has("deliveryCharge") && deliveryCharge.isNotEmpty() -> deliveryCharge
              cellData.optBoolean("isFreeDelivery", false) -> "무료"
                else -> null
            }

            // The 22dp inset is also used for delivery info and benefits, and for tags and the
            // title when the like button is hidden.
            viewBinding.viewPrice.setLayoutWidth(cellWidth - PuiUtil.dpToPx(22))
            viewBinding.viewPrice.bindPriceInfo(cellData, deliveryChargeString)

            val likeInfo = cellData.optJSONObject("like")
            if(likeInfo != null){
                // isLike defaults to false, so a like object without that key shows the unfilled
                // heart.
                bindLikeButton(viewBinding.buttonFavorites, likeInfo.optBoolean("isLike", false)) {
                    view -> onLikeClicked(viewBinding, cellData, likeInfo, view)
                }
            }
            else
                viewBinding.buttonFavorites.isVisible = false

            val logoInfo = cellData.optJSONObject("logo")
            val countryInfo = cellData.optJSONObject("country")
            // The origin view is cleared only when both objects are missing. If only one is
            // present, the safe calls pass null for the other's fields.
            if (logoInfo == null && countryInfo == null) {
                viewBinding.viewShipping.setOriginInfo()
            } else {
                viewBinding.viewShipping.setOriginInfo(
                    logoInfo?.optNonEmptyString("imageUrl"),
                    TextStyler.formatText(countryInfo?.optNonEmptyString("text"), countryInfo?.optNonEmptyString("color"))
                )
            }

            val swatchInfo = cellData.optJSONObject("swatch")
            if(swatchInfo != null){
                viewBinding.swatchCard.isVisible = true
                // Because the key literal is non-empty, elements are always read as objects with
                // imageUrl. If an element is not an object, optJSONObject returns null, the call
                // throws, and null is passed instead of an array.
                viewBinding.viewSwatch.updateOptions(swatchInfo.optNonEmptyString("text"), swatchInfo.optJSONArray("images")?.let { array ->
                    try {
                        "imageUrl".let {
                            if (it.isEmpty()) {
                                Array(array.length()) { index ->
                                    array.optString(index)
                                }
                            } else {
                                Array(array.length()) { index ->
                                    array.optJSONObject(index).optString("imageUrl")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        null
                    }
                })
            }
            else{
                // Without swatch data, the card is hidden and its options are cleared.
                viewBinding.swatchCard.isVisible = false
                viewBinding.viewSwatch.updateOptions()
            }

            // This must run after the like button's visibility is set above. At 3px per dp on a
            // 540px cell, the width is 540-168=372px with the heart and 540-66=474px without it.
            val tagWidth = if (viewBinding.buttonFavorites.isVisible) {
                cellWidth - PuiUtil.dpToPx(56)
            } else {
                cellWidth - PuiUtil.dpToPx(22)
            }

            val promotion = viewBinding.viewPromotions.apply {
                // Cleared first because a reused view may still hold tags from a previous bind.
                // The timer tag, if any, is added before the promotion flags.
                removeAllViews()
                val timer = cellData.optJSONObject("timer")
                if(timer != null) addTimerTag(timer, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1)
            }
            CellUtil.renderTags(promotion, cellData.optJSONArray("promotionFlags"), null, false, tagWidth)
            viewBinding.textTitle.apply {
                text = cellData.optString("prdNm")
                DisplayUtil.wrapTextLines(this, tagWidth)
            }

            val deliveryInfoWidth = cellWidth - PuiUtil.dpToPx(22)
            // An empty array is treated like a missing one and hides the section.
            cellData.optJSONArray("deliveryInfos")?.takeIf { it.length() > 0 }?.let {
                viewBinding.deliveryInfo.isVisible = true
                viewBinding.deliveryInfo.bindDeliveryInfos(it, viewWidth = deliveryInfoWidth, flowVerticalDivider = 0)
            } ?: run {
                viewBinding.deliveryInfo.isVisible = false
            }

            viewBinding.viewBenefits.apply {
                removeAllViews()
                // Each element of benefit.app is one row, and elements that are not arrays are
                // skipped. Within a row, image entries set the row image; every other entry (type
                // defaults to text) is styled and concatenated in order, so a row with only images
                // gets null text.
                cellData.optJSONObject("benefit")?.optJSONArray("app")?.let { items ->
                    for (i in 0 until items.length()) {
                        val item = items.optJSONArray(i) ?: continue
                        startItem(true)
                        var benefitText: CharSequence? = null
                        for (j in 0 until item.length()) {
                            val title = item.optJSONObject(j)
                            if (title.optString("type", "text") == "image") {
                                setImageUrl2(title.optString("imageUrl"))
                            } else {
                                benefitText = benefitText.concatNullable(
                                    TextStyler.formatText(
                                        title.optString("text"),
                                        title.optNonEmptyString("color"),
                                        title.optBoolean("isBold"),
                                        title.optInt("size")
                                    )
                                )
                            }
                        }
                        setItemText(benefitText, deliveryInfoWidth)
                        attachCurrentItem()
                    }
                }
                // Shown only when at least one row was attached.
                isVisible = childCount != 0
            }

            val reviewInfo = cellData.optJSONObject("review")
            if(reviewInfo != null){
                // A single-part description built from the point and spread into
                // setDescriptionParts.
                val description = arrayOfNulls<String>(1)
                val point = reviewInfo.optNonEmptyString("point")
                viewBinding.viewRating.updateReviewData(
                    point,
                    reviewInfo.optNonEmptyString("count"),
                    reviewInfo.optBoolean("isAmazon", false)
                )

                description[0] = "평점 5점 중에 $point" + "점"
                AccessibilityUtil.setDescriptionParts(viewBinding.viewRating, *description)
            }else{
                // Without review data, the rating view is reset.
                viewBinding.viewRating.updateReviewData()
            }

            // isSoldOut and cellData are captured anew on each bind, so a reused view acts on its
            // latest data.
            viewBinding.root.setOnClickListener { view -> onCellClicked(isSoldOut, context, cellData, viewBinding, view) }
            // These two run last because they adjust views set up above: the ad overlay and the
            // final benefit row.
            resetProductImage(viewBinding)
            setLastChildDescription(viewBinding.viewBenefits)
        }
    }

    companion object {
        /**
         * Shared by all cells; it keeps no per-cell state.
         */
        private val helper = CompactProductCellHelper()

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            return helper.createListCell(context, cellData, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, cellData, view, position)
        }
    }
}
