/*
 * Binds product card JSON onto card views through static binders on the companion. Each binder
 * reads one part of a JSONObject and sets text, color, spans and visibility, and most hide their
 * view when the data is missing or blank. The price helpers share the discount rate rules: empty
 * or "0" means no rate, and digits-only values get a percent sign. The like button is the one
 * stateful flow. A debounced click logs a tracking event, and requireLogin runs the toggle either
 * at once or after login succeeds. updateLikeState then plays the animation and calls the on/off
 * URL, and LikeCallback writes the result back into the same JSONObject.
 */
package com.renvadex.cell

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.ColorResources
import com.renvadex.DimenResources
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrNull
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.withAlphaFloat
import com.renvadex.view.FlowLayout
import com.renvadex.view.GlideImageView
import com.google.android.material.card.MaterialCardView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiLuxuryUtil {

    companion object LuxuryViews {

        private const val TAG = "PuiLuxuryUtil"

        /**
         * Uses engName and falls back to korName when engName is blank. Visibility follows the
         * final text, so a null JSON or two blank names hides the view.
         */
        fun bindEngName(tv: TextView, json: JSONObject?) {
            if (json != null) {
                val engName = json.optString("engName")
                tv.text = engName.ifBlank { json.optString("korName") }
            } else {
                tv.text = ""
            }
            tv.visibility = if (tv.text.isNotBlank()) View.VISIBLE else View.GONE
        }

        /**
         * An image badge needs type "image" and a non-blank imageUrl. Otherwise a non-blank text
         * shows a text badge, even when type is "image". With neither, or with no badge object,
         * both views are hidden. Both branches tint the background with color (default "#000000")
         * at colorAlpha percent: 40 becomes 0.4f, and a missing colorAlpha gives 0f.
         */
        fun bindBadge(json: JSONObject, ivBadge: GlideImageView, tvBadgeText: TextView) {
            val badgeJSON: JSONObject? = json.optJSONObject("badge")
            if (badgeJSON != null) {
                val type = badgeJSON.optString("type")
                val imageUrl = badgeJSON.optString("imageUrl")
                val badgeText = badgeJSON.optString("text")

                if (type == "image" && imageUrl.isNotBlank()) {
                    ivBadge.visibility = View.VISIBLE
                    tvBadgeText.visibility = View.GONE
                    ivBadge.noneDefaultImage = true
                    ivBadge.setFlexibleWidthView(imageUrl)
                    val bgColor = badgeJSON.getColorOrParsedDefault("color", "#000000")
                    val alpha: Int = badgeJSON.optInt("colorAlpha", 0)
                    ivBadge.setBackgroundColor(bgColor.withAlphaFloat(alpha / 100f))
                } else if (badgeText.isNotBlank()) {
                    ivBadge.visibility = View.GONE
                    tvBadgeText.visibility = View.VISIBLE
                    tvBadgeText.text = badgeText
                    val bgColor = badgeJSON.getColorOrParsedDefault("color", "#000000")
                    val alpha: Int = badgeJSON.optInt("colorAlpha", 0)
                    tvBadgeText.setBackgroundColor(bgColor.withAlphaFloat(alpha / 100f))
                } else {
                    ivBadge.visibility = View.GONE
                    tvBadgeText.visibility = View.GONE
                }
            } else {
                ivBadge.visibility = View.GONE
                tvBadgeText.visibility = View.GONE
            }
        }

        /**
         * Old tags are removed only when the new array has entries. A null or empty array just
         * hides the container and leaves its old children in place.
         */
        fun bindTags(tagContainer: FlowLayout, tagsArray: JSONArray?) {
            // tagsArray null 또는 비어있으면 GONE 처리 후 리턴
            if (tagsArray == null || tagsArray.length() <= 0) {
                tagContainer.visibility = View.GONE
                return
            }
            tagContainer.removeAllViews()
            tagContainer.visibility = View.VISIBLE

            // At most 10 tags are added. The count comes from childCount, which starts at zero
            // after removeAllViews.
            for (i in 0 until tagsArray.length()) {
                // 최대 10개까지
                if (tagContainer.childCount >= 10) break

                val tagJSON = tagsArray.optJSONObject(i)
                val tagText = tagJSON.optString("text")

                // A blank tag text ends the whole bind. Tags after it are not added, and tags
                // already added stay; for example, texts "A", "", "B" show only "A".
                if (tagText.isNotBlank()) {
                    val tvTag = TextView(tagContainer.context).apply {
                        text = tagText
                        gravity = Gravity.CENTER
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimension(DimenResources.f_12)
                        )
                        setTextColor(Color.parseColor("#333333"))
                        setBackgroundColor(Color.parseColor("#F5F6F8"))
                        setTypeface(typeface, Typeface.BOLD)
                        setPadding(Mobile11stApplication.dp8, 0, Mobile11stApplication.dp8, Mobile11stApplication.dp2)
                    }

                    // Each tag gets a fixed 18dp height and a 4dp right margin.
                    val marginParam =
                        FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Mobile11stApplication.dp18).apply {
                            setMargins(0, 0, Mobile11stApplication.dp4, 0)
                        }
                    tagContainer.addView(tvTag, marginParam)
                } else {
                    return
                }
            }
        }

        /**
         * A null JSON hides the button. Otherwise the animation is chosen from the current isLike
         * and reset to frame 0. The same JSONObject is captured by the click handler and later
         * updated by LikeCallback, so it carries the like state between clicks.
         */
        fun bindLikeButton(likeButton: LottieAnimationView, json: JSONObject?) {
            if (json != null) {
                val isLike = json.optBoolean("isLike")
                likeButton.setAnimation(
                    if (isLike) StringResources.fashionbeauty_like_off
                    else StringResources.fashionbeauty_like_on
                )
                likeButton.progress = 0f

                likeButton.setOnClickWithDebounce { clickView ->
                    onLikeClick(likeButton, json, clickView)
                }
                likeButton.visibility = View.VISIBLE
            } else {
                likeButton.visibility = View.GONE
            }
        }

        /**
         * Only a non-null body that parses changes state: resultMyInsert becomes the new isLike on
         * the shared card JSON. A failure, a null body or unparsable JSON leaves isLike unchanged
         * and is only logged.
         */
        class LikeCallback(val json: JSONObject) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logger.logError(TAG, t.message)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                val body = response.body()
                if (body != null) {
                    try {
                        val responseJson = JSONObject(body)
                        json.put("isLike", responseJson.optBoolean("resultMyInsert"))
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                }
            }
        }

        /**
         * Hides the view for a null JSON or a blank monthlyText.
         */
        fun bindMonthlyText(tv: TextView, json: JSONObject?) {
            if (json != null) {
                val monthlyText = json.optString("monthlyText")
                if (monthlyText.isNotBlank()) {
                    tv.text = monthlyText

                    // A missing or unparsable textColor falls back to renvadex_red.
                    val monthlyTextColor = json.getColorOrNull("textColor")
                    tv.setTextColor(monthlyTextColor ?: ContextCompat.getColor(tv.context, ColorResources.renvadex_red))

                    tv.visibility = View.VISIBLE
                } else {
                    tv.visibility = View.GONE
                }
            } else {
                tv.visibility = View.GONE
            }
        }

        /**
         * The group is shown only when maxDiscountPrice is non-blank. The option label is unitText
         * (default "원") followed by optPrcText; for example, "원" and "~" give "원~". Any exception
         * is logged and leaves the views as they were.
         */
        fun bindMaxDiscount(
            json: JSONObject,
            vgMaxDiscount: Group,
            tvMaxDiscountTitle: TextView,
            tvMaxDiscountPrice: TextView,
            tvOptPrc: TextView
        ) {
            try {
                val maxDiscountObj: JSONObject? = json.optJSONObject("maxDiscount")
                if (maxDiscountObj == null) {
                    vgMaxDiscount.visibility = View.GONE
                } else {
                    val discountPrice = maxDiscountObj.optString("maxDiscountPrice")
                    if (discountPrice.isNotBlank()) {
                        vgMaxDiscount.visibility = View.VISIBLE
                        tvMaxDiscountTitle.text = maxDiscountObj.optString("text")
                        tvMaxDiscountPrice.text = discountPrice
                        tvOptPrc.text = maxDiscountObj.optString("unitText", "원") + maxDiscountObj.optString("optPrcText")

                        try {
                            // colorText takes precedence, and color is used only when the
                            // colorText key is absent. A parse failure skips all three color
                            // updates and keeps the earlier colors. It is caught here, so the
                            // texts already set stay visible.
                            val colorText = maxDiscountObj.optString("colorText", maxDiscountObj.optString("color"))
                            if (colorText.isNotEmpty()) {
                                tvMaxDiscountTitle.setTextColor(Color.parseColor(colorText))
                                tvMaxDiscountPrice.setTextColor(Color.parseColor(colorText))
                                tvOptPrc.setTextColor(Color.parseColor(colorText))
                            }
                        } catch (e: Exception) {
                            AppLog.logger.logException(TAG, e)
                        }
                    } else {
                        vgMaxDiscount.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Example: rate "30", blank color, price "12,000", unit "원", option "~" give "30%
         * 12,000원~". Red covers indices 0 to 4 ("30% ") and bold covers 0 to 10, so the rate is
         * bold too. A non-digit rate such as "SALE" becomes "SALE " and moves start to 5, so only
         * the price is bold.
         */
        fun buildPriceText(
            discountRate: String,
            discountRateColor: String,
            finalDscPrice: String,
            unitText: String,
            optPrcText: String
        ): CharSequence {
            val builder = SpannableStringBuilder()
            // 굵게 표시를 시작할 위치 (숫자형 할인율은 할인율부터 굵게)
            var start = 0

            if (discountRate.isNotEmpty() && discountRate != "0") {
                if (TextUtils.isDigitsOnly(discountRate)) {
                    builder.append(discountRate + "% ")
                } else {
                    builder.append(discountRate.trim() + " ")
                    start = builder.length
                }

                // Both spans are set before later text is appended, and EXCLUSIVE_EXCLUSIVE spans
                // do not extend over appended text. So the color stays on the rate, and the bold
                // never reaches the unit suffix.
                val color = discountRateColor.ifBlank { "#FF0038" }
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor(color)),
                    0,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            builder.append(finalDscPrice)
            builder.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                start,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val suffix = unitText + optPrcText
            if (suffix.isNotEmpty()) {
                builder.append(suffix)
            }

            return builder
        }

        /**
         * Sets all price views from one product JSON. The max discount color falls back to
         * "#ff0038" when maxDiscount.color is missing or unparsable. The price defaults to "0" and
         * the unit to "원".
         */
        fun bindPriceInfo(
            productJson: JSONObject,
            tvMaxDiscount: TextView,
            tvDiscRate: TextView,
            tvPrice: TextView,
            tvUnit: TextView,
            vFreeDelivery: TextView
        ) {
            val discountRate = productJson.optString("discountRate")
            val unitText = productJson.optString("unitText", "원")
            val optPrcText = productJson.optString("optPrcText")
            val maxDiscountText = productJson.optJSONObject("maxDiscount")?.optString("text")

            if (maxDiscountText.isNullOrBlank()) {
                tvMaxDiscount.visibility = View.GONE
            } else {
                tvMaxDiscount.text = maxDiscountText
                val maxDiscountColor = productJson.optJSONObject("maxDiscount")?.getColorOrNull("color") ?: Color.parseColor("#ff0038")
                tvMaxDiscount.setTextColor(maxDiscountColor)
                tvMaxDiscount.visibility = View.VISIBLE
            }

            if (discountRate.isNullOrBlank() || discountRate == "0") {
                tvDiscRate.visibility = View.GONE
            } else if (!TextUtils.isDigitsOnly(discountRate)) {
                // 숫자형이 아닌경우
                tvDiscRate.visibility = View.VISIBLE
                tvDiscRate.text = discountRate
            } else {
                // 백분율형
                tvDiscRate.visibility = if (Integer.parseInt(discountRate) > 0) View.VISIBLE else View.GONE
                tvDiscRate.text = discountRate + "%"
            }

            // 최종가격
            tvPrice.text = productJson.optString("finalDscPrice", "0")

            // 가격단위/옵션
            tvUnit.text = unitText + optPrcText

            // The free-delivery label needs both a screen at least 375dp wide and isFreeDelivery
            // set.
            if (ScreenInfo.shared().widthDp >= 375 && productJson.optBoolean("isFreeDelivery"))
                vFreeDelivery.visibility = View.VISIBLE
            else
                vFreeDelivery.visibility = View.GONE
        }

        /**
         * "15" becomes "15%", "15%" is kept, and "" or "0" hides the view. An invalid
         * discountRateColor is logged and replaced with "#ff0038". Any other failure hides the
         * view.
         */
        fun bindDiscountRate(json: JSONObject, discountRateView: TextView) {
            try {
                val discountRate = json.optString("discountRate")
                val rate: String? = if (discountRate.isNotEmpty() && discountRate != "0") {
                    if (!discountRate.contains("%")) discountRate + "%" else discountRate
                } else {
                    null
                }
                if (rate == null) {
                    discountRateView.visibility = View.GONE
                } else {
                    discountRateView.visibility = View.VISIBLE
                    discountRateView.text = rate

                    val discountRateColor: String = json.optString("discountRateColor")
                    if (discountRateColor.isNotEmpty()) {
                        try {
                            discountRateView.setTextColor(Color.parseColor(discountRateColor))
                        } catch (e: Exception) {
                            AppLog.logger.logException(TAG, e)
                            discountRateView.setTextColor(Color.parseColor("#ff0038"))
                        }
                    } else {
                        discountRateView.setTextColor(Color.parseColor("#ff0038"))
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
                discountRateView.visibility = View.GONE
            }
        }

        /**
         * A null rank hides the card. isHighlight swaps g14 and g02 between text and background
         * and uses g02 for the stroke. Otherwise the stroke uses the fixed "#66111111".
         */
        fun bindRank(rankJSON: JSONObject?, cvRank: MaterialCardView, tvRankNum: TextView, context: Context) {

            if (rankJSON != null) {
                cvRank.visibility = View.VISIBLE
                tvRankNum.text = rankJSON.optString("rank")

                if (rankJSON.optBoolean("isHighlight")) {
                    tvRankNum.setTextColor(context.getColor(ColorResources.g14))
                    tvRankNum.setBackgroundColor(context.getColor(ColorResources.g02))
                    cvRank.setStrokeColor(context.getColor(ColorResources.g02))
                } else {
                    tvRankNum.setTextColor(context.getColor(ColorResources.g02))
                    tvRankNum.setBackgroundColor(context.getColor(ColorResources.g14))
                    cvRank.setStrokeColor(Color.parseColor("#66111111"))
                }
            } else {
                cvRank.visibility = View.GONE
            }
        }

        /**
         * Example: point "4.8" and count "12345" give "4.8(9,999+)". A count of 9999 or less goes
         * through CellCreator.addThousandsSeparators, and a non-numeric count is used unchanged.
         * The parenthesized count is the part passed to be colored "#949494". Failures are logged
         * and leave the old text.
         */
        fun bindPointCount(json: JSONObject, tvPointCount: TextView) {
            try {
                val point = json.optString("point")
                var count = json.optString("count")
                count = when {
                    NumberFormatUtil.isNumeric(count) -> {
                        if (Integer.parseInt(count) > 9999) "9,999+" else CellCreator.addThousandsSeparators(count)
                    }
                    else -> {
                        count
                    }
                }
                val text = SpannableTextManager.applyColorSpanByHex(
                    text = (point + "(" + count + ")"),
                    colorText = "($count)",
                    colorHex = "#949494"
                )
                tvPointCount.text = text
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * The whole text takes color (default "#111111"). Only the first occurrence of highlight
         * is recolored, and only when highlight is non-blank and highlightColor parses. Example:
         * text "Free shipping today" with highlight "today" colors indices 14 to 19.
         */
        fun buildHighlightedText(json: JSONObject): SpannableString {
            val text = json.optString("text")
            val textColor = json.getColorOrParsedDefault("color", "#111111")
            val highlight = json.optString("highlight")
            val highlightColor = json.getColorOrNull("highlightColor")

            val spannable = SpannableString(text)

            spannable.setSpan(
                ForegroundColorSpan(textColor),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            if (highlight.isNotBlank() && highlightColor != null) {
                val start = text.indexOf(highlight)
                // 강조 문구가 본문에 없으면 강조하지 않음
                if (start >= 0) {
                    val end = start + highlight.length
                    spannable.setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            return spannable
        }

        /**
         * Calls func only when the login result is true and ensureLoaded also returns true, and it
         * always passes true. Exceptions are logged and the action is dropped.
         */
        private fun runIfLoggedIn(func: (isLogged: Boolean) -> Unit, isLogged: Boolean) {
            try {
                if (isLogged) {
                    if (LockScreenInstance.getInstance().ensureLoaded()) {
                        func(true)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * CHECK_VALUE records the action about to happen: "off" when the item is currently liked,
         * "on" otherwise. The click is tracked before login is checked, so it is logged even if
         * login never completes.
         */
        private fun onLikeClick(
            likeButton: LottieAnimationView,
            json: JSONObject,
            clickView: View
        ) {
            val log: TrackingLog = TrackingLog(json)
            log.putStringField(
                Log20BodyField.CHECK_VALUE,
                if (json.optBoolean("isLike")) "off" else "on"
            )
            ClickTracker.track(likeButton, log)
            requireLogin { isLogged -> updateLikeState(likeButton, json, isLogged) }
        }

        /**
         * When ensureLoaded returns true, the action runs at once. Otherwise it opens
         * AppLoginActivity with the "login" URL from app settings and registers a callback on
         * Intro.instance. The action then runs only through runIfLoggedIn.
         */
        private fun requireLogin(func: (isLogged: Boolean) -> Unit) {
            try {
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    func(true)
                } else {
                    val cvUrl = DataManager.AppSettings.get()
                        .getUrl("login")
                    val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("URL", cvUrl)

                    Intro.instance.setLoginCallback { isLoggedIn ->
                        runIfLoggedIn(func, isLoggedIn)
                    }
                    Intro.instance.startActivityForResult(intent, 79)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun updateLikeState(
            likeButton: LottieAnimationView,
            json: JSONObject,
            isLogged: Boolean
        ) {
            // Does nothing when isLogged is false. The animation and URL come from isLike as it is
            // now, so the animation plays at once. isLike itself changes only when LikeCallback
            // handles the response.
            if (isLogged) {
                likeButton.cancelAnimation()
                val isLike = json.optBoolean("isLike")
                val toggleUrl: String

                if (isLike) {
                    likeButton.setAnimation(StringResources.fashionbeauty_like_off)
                    toggleUrl = json.optString("off")
                } else {
                    likeButton.setAnimation(StringResources.fashionbeauty_like_on)
                    toggleUrl = json.optString("on")
                }
                likeButton.playAnimation()

                ApiCalls.requestText(
                    toggleUrl,
                    1,
                    true,
                    LikeCallback(json)
                )
            }
        }
    }

}
