/*
 * Binds one deal-box item's views from a JSON product entry according to its DealStatus, and runs
 * the challenge flow behind its button. The bind* methods are independent and each resets the
 * views it owns, so a recycled binding can be rebound in any order. A button click passes through
 * handleAgreeClick and startAgreeFlow, then postAgreeChallenge, and handleChallengeCode dispatches
 * on the server's numeric code. Code 2001 opens an agreement sheet whose request goes through
 * ChallengeAgreeCallback to handleChallengeStatus, and a success there posts the challenge again.
 * The only state the flow shares is the marker on challengeButton: markShown sets it per click,
 * and clearShown releases it when a path ends.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.app.NotificationManagerCompat

import com.renvadex.StringResources2
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.each.CellPuiProductScrollDealBox.CellRefresher
import com.renvadex.cell.each.CellPuiProductScrollDealBox.DealStatus
import com.renvadex.databinding.ProductScrollDealboxItemBinding
import com.renvadex.edgesheet.EdgeSheetButtonConfig
import com.renvadex.edgesheet.EdgeSheetButtonType
import com.renvadex.edgesheet.EdgeSheetButtonUtil
import com.renvadex.edgesheet.SheetContent
import com.renvadex.edgesheet.standard.SheetTextItem
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.braze.BrazeUtil

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal object ProductDealBoxBinder {

    /**
     * Delegates to buildMessageSpans with the "message" object, so it returns null when that key
     * is missing, is not an object, or holds no visible text.
     */
    fun extractMessageSpans(json: JSONObject): List<SheetTextItem>? =
        buildMessageSpans(json.optJSONObject("message"))

    /**
     * Flattens "message.content", an array of rows of segment objects, into plain text with one
     * line per non-blank row. For example, [[{"text":"A"},{"text":"B"}],[{"text":" "}]] yields
     * "AB". If content is a flat array of objects, optJSONArray returns null for each entry, every
     * row is skipped, and the result is null.
     */
    fun extractContentText(json: JSONObject): String? {
        val message = json.optJSONObject("message")?.optJSONArray("content") ?: return null
        if (message.length() == 0) return null

        val rows = mutableListOf<String>()
        for (i in 0 until message.length()) {
            val row = message.optJSONArray(i) ?: continue
            val sb = StringBuilder()
            for (j in 0 until row.length()) {
                // A missing segment or "text" key contributes an empty string, so gaps in a row do
                // not break the concatenation.
                sb.append(row.optJSONObject(j)?.optString("text") ?: "")
            }
            if (sb.isNotBlank()) rows.add(sb.toString())
        }
        // All-blank output becomes null so callers such as handleChallengeCode can fall back to
        // their own text with the elvis operator.
        return rows.joinToString("\n").takeIf { it.isNotBlank() }
    }

    /**
     * Tries three sources in order: message.title when non-blank, then "message" itself when it is
     * a plain non-blank string, then the fallback. For example, {"message":"Done"} gives "Done",
     * and {"message":{"title":""}} gives the fallback.
     */
    fun pickMessageTitle(json: JSONObject, fallback: String): String {
        val msgObj = json.optJSONObject("message")
        val title = msgObj?.optString("title")
        if (!title.isNullOrBlank()) return title

        // opt returns the raw value so a string-valued "message" can be detected; optJSONObject
        // above returns null in that case.
        val msgStr = json.opt("message")
        if (msgStr is String && msgStr.isNotBlank()) return msgStr

        return fallback
    }

    /**
     * Accepts two shapes of "content". When the first element is an object, the whole array is one
     * line of segments; otherwise each element is an array forming its own line. Only element 0
     * decides the shape. Any visible text is wrapped in a single SheetTextItem with an empty
     * label, and null is returned for no text.
     */
    fun buildMessageSpans(msgObj: JSONObject?): List<SheetTextItem>? {
        if (msgObj == null) return null
        val content = msgObj.optJSONArray("content") ?: return null
        if (content.length() == 0) return null
        val first = content.opt(0)
        if (first is JSONObject) {
            val spanned = CellPuiProductScrollDealBox.buildSpannedText(content)
            return if (spanned.isNotBlank()) listOf(SheetTextItem("", spanned)) else null
        }
        val text = SpannableStringBuilder()
        for (i in 0 until content.length()) {
            // In the nested shape, entries that are not arrays are skipped.
            val line = content.opt(i) as? JSONArray ?: continue
            val spanned = CellPuiProductScrollDealBox.buildSpannedText(line)
            if (spanned.isNotBlank()) {
                // A newline is added only between non-blank lines, so blank rows never leave empty
                // lines or a leading break.
                if (!text.isBlank()) text.append("\n")
                text.append(spanned)
            }
        }
        return if (text.isNotBlank()) listOf(SheetTextItem("", text)) else null
    }

    /**
     * Either argument may be null when its key is absent; the badge view receives both as they
     * are.
     */
    fun bindRankBadge(binding: ProductScrollDealboxItemBinding, json: JSONObject) {
        binding.rankBadgeView.bind(
            json.optJSONObject("rankInfo"),
            json.optJSONObject("badge")
        )
    }

    /**
     * Sets up the challenge button and the product image click for the given status. A missing
     * "button" object hides the button with INVISIBLE, which keeps its layout space.
     * READY_TO_CHALLENGE sends clicks into the agree flow. READY_TO_PURCHASE opens linkUrl from
     * both the button and the image. ISSUED_COUPON shows a grey inert button, the teaser states
     * show a dimmed disabled one, and any other status hides it.
     */
    fun bindActionButton(
        binding: ProductScrollDealboxItemBinding,
        json: JSONObject,
        view: View,
        status: DealStatus,
        context: Context,
        refresher: CellRefresher
    ) {
        // Clears the click marker first, so a rebound item does not inherit a pending challenge
        // from the data it showed before.
        CellPuiProductScrollDealBox.clearShown(binding.challengeButton)

        val buttonInfo = json.optJSONObject("button")
        if (buttonInfo == null) {
            binding.challengeButton.visibility = View.INVISIBLE
            return
        }

        val rawLinkUrl = buttonInfo.optString("linkUrl")
        // Button-level logData wins over item-level logData. It is only tested for null as a gate;
        // the tracking log itself is always built from the whole item JSON.
        val rawLogData = buttonInfo.optJSONObject("logData") ?: json.optJSONObject("logData")

        binding.challengeButton.text = buttonInfo.optString("text")
        val buttonTextColor = buttonInfo.optString("textColor", "#FFFFFF")
        // Color.parseColor throws on a malformed value; runCatching swallows that, and the button
        // keeps the text color it already had.
        runCatching { binding.challengeButton.setTextColor(Color.parseColor(buttonTextColor)) }
        // The image listener is removed for every status, and only the READY_TO_PURCHASE branch
        // attaches a new one.
        binding.productImageView.setOnClickListener(null)

        val challengeResultApiUrl = buttonInfo.optString("challengeResultApiUrl")
        when (status) {
            DealStatus.READY_TO_CHALLENGE -> {
                // Without a result API URL the button is shown dimmed and disabled, but the
                // listener below is still attached.
                if (challengeResultApiUrl.isBlank()) {
                    disableDealButton(binding, buttonInfo)
                } else {
                    enableDealButton(binding, buttonInfo)
                }
                // Each click goes through the marker check in handleAgreeClick before any login,
                // permission or network step runs.
                binding.challengeButton.setOnClickListener {
                    handleAgreeClick(rawLogData, json, binding, challengeResultApiUrl, refresher, it)
                }
            }
            DealStatus.READY_TO_PURCHASE -> {
                // The image tracks each click unconditionally, while the button below tracks only
                // when logData exists.
                binding.productImageView.setOnClickListener {
                    ClickTracker.track(it, TrackingLog(json))
                    HbComponentManager.getInstance().openUrl(rawLinkUrl)
                }
                // A blank link leaves the button visible but disabled; its listener still guards
                // openUrl against the blank value.
                if (rawLinkUrl.isBlank()) {
                    disableDealButton(binding, buttonInfo)
                } else {
                    enableDealButton(binding, buttonInfo)
                }
                binding.challengeButton.setOnClickListener {
                    if (rawLogData != null) ClickTracker.track(it, TrackingLog(json))
                    if (rawLinkUrl.isNotBlank()) HbComponentManager.getInstance().openUrl(rawLinkUrl)
                }
            }
            // The fixed grey background replaces the server gradient, and the listener is dropped.
            DealStatus.ISSUED_COUPON -> {
                showDisabledButton(binding)
                binding.challengeButton.setOnClickListener(null)
            }
            // Both teaser states reuse the server gradient at reduced alpha; this branch does not
            // change the listener.
            DealStatus.TEASER,
            DealStatus.TEASER_MYSTERY -> {
                disableDealButton(binding, buttonInfo)
            }
            else -> {
                binding.challengeButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The corner radius comes from the shared spacing value, so the enabled and disabled buttons
     * have the same shape and differ only in alpha and isEnabled.
     */
    fun enableDealButton(binding: ProductScrollDealboxItemBinding, buttonInfo: JSONObject) {
        val radius = CellPuiProductScrollDealBox.getSpacingPx()
        binding.challengeButton.background = makeGradientBackground(buttonInfo, radius)
        binding.challengeButton.alpha = 1.0f
        binding.challengeButton.isEnabled = true
        binding.challengeButton.visibility = View.VISIBLE
    }

    /**
     * Same background as enableDealButton, but at alpha 0.3 and with isEnabled false, so the view
     * ignores taps while still showing.
     */
    fun disableDealButton(binding: ProductScrollDealboxItemBinding, buttonInfo: JSONObject) {
        val radius = CellPuiProductScrollDealBox.getSpacingPx()
        binding.challengeButton.background = makeGradientBackground(buttonInfo, radius)
        binding.challengeButton.alpha = 0.3f
        binding.challengeButton.isEnabled = false
        binding.challengeButton.visibility = View.VISIBLE
    }

    /**
     * Used only for issued coupons. It ignores the server colors and draws a fixed grey at full
     * alpha, so the inert state is told apart by color rather than by dimming.
     */
    fun showDisabledButton(binding: ProductScrollDealboxItemBinding) {
        val bg = GradientDrawable().apply {
            setColor(Color.parseColor("#DDDDDD"))
            cornerRadius = CellPuiProductScrollDealBox.getSpacingPx()
        }
        binding.challengeButton.background = bg
        binding.challengeButton.alpha = 1.0f
        binding.challengeButton.isEnabled = false
        binding.challengeButton.isClickable = false
        binding.challengeButton.visibility = View.VISIBLE
    }

    fun bindTeaserText(
        binding: ProductScrollDealboxItemBinding,
        json: JSONObject,
        status: DealStatus
    ) {
        // The mystery teaser appears only for TEASER_MYSTERY with non-blank "teaser" text; every
        // other case sets it to GONE so recycled views do not keep it.
        if (status == DealStatus.TEASER_MYSTERY) {
            val teaserText = json.optString("teaser")
            if (teaserText.isNotBlank()) {
                binding.mysteryTeaser.text = teaserText
                binding.mysteryTeaser.visibility = View.VISIBLE
            } else {
                binding.mysteryTeaser.visibility = View.GONE
            }
        } else {
            binding.mysteryTeaser.visibility = View.GONE
        }
    }

    fun bindDiscountPrice(
        binding: ProductScrollDealboxItemBinding,
        json: JSONObject,
        status: DealStatus
    ) {
        // The mystery state hides the whole price block and returns early, so teaserText keeps
        // whatever visibility it had before.
        if (status == DealStatus.TEASER_MYSTERY) {
            binding.priceContainer.visibility = View.GONE
            return
        }
        binding.priceContainer.visibility = View.VISIBLE

        // Price sources are tried in order: maxDiscount.maxDiscountPrice, then finalDscPrice, then
        // the teaser text. For example, with no maxDiscount and a finalDscPrice of "9900",
        // getPriceWithOriginal formats that with discountRate and sellPrice; with neither, the
        // label is hidden.
        val maxDiscount = json.optJSONObject("maxDiscount")
        val maxDiscountPrice = maxDiscount?.optString("maxDiscountPrice") ?: ""
        // maxDiscountPrice is non-blank only when maxDiscount exists, but the explicit null check
        // lets Kotlin smart-cast maxDiscount for the calls below.
        if (maxDiscountPrice.isNotBlank() && maxDiscount != null) {
            binding.priceLabel.visibility = View.VISIBLE
            binding.priceLabel.text = CellUtil.getPriceWithSubText(
                maxDiscountPrice,
                maxDiscount.optString("unitText", "원"),
                maxDiscount.optString("optPrcText"),
                maxDiscount.optString("text", "최대할인가"),
                maxDiscount.optString("color")
            )
        } else {
            val finalDscPrice = json.optString("finalDscPrice")
            if (finalDscPrice.isNotBlank()) {
                binding.priceLabel.visibility = View.VISIBLE
                binding.priceLabel.text = CellUtil.getPriceWithOriginal(
                    json.optString("discountRate"),
                    json.optString("finalDscPrice"),
                    json.optString("unitTxt", "원"),
                    json.optString("optPrcText"),
                    json.optString("sellPrice")
                )
            } else {
                binding.priceLabel.visibility = View.GONE
            }
        }

        // Reads the visibility just set, so the teaser line appears exactly when no price was
        // rendered, even if "teaser" is empty and the text becomes "".
        if (binding.priceLabel.visibility == View.GONE) {
            val teaserText = json.optString("teaser")
            binding.teaserText.text = teaserText
            binding.teaserText.visibility = View.VISIBLE
        } else {
            binding.teaserText.visibility = View.GONE
        }
    }

    fun bindStatusVisibility(
        binding: ProductScrollDealboxItemBinding,
        json: JSONObject,
        status: DealStatus
    ) {
        // The dim overlay and label always toggle together and follow ISSUED_COUPON alone.
        val isIssued = status == DealStatus.ISSUED_COUPON
        binding.issuedCouponDimOverlay.visibility = if (isIssued) View.VISIBLE else View.GONE
        binding.issuedCouponLabel.visibility = if (isIssued) View.VISIBLE else View.GONE

        val isTeaserMystery = status == DealStatus.TEASER_MYSTERY
        // The mystery state swaps the product image for its overlay. Every other state rebinds the
        // image with the ad overlay off, so a recycled cell never shows the previous image.
        if (isTeaserMystery) {
            binding.productImageView.visibility = View.GONE
            binding.mysteryOverlay.visibility = View.VISIBLE
        } else {
            binding.mysteryOverlay.visibility = View.GONE
            binding.productImageView.visibility = View.VISIBLE
            binding.productImageView.bindProduct(
                json.optString("imageUrl"),
                json.optBoolean("isRestrictedRated"),
                false
            )
            binding.productImageView.bindAdOverlay(false)
        }
    }

    fun bindProductName(
        binding: ProductScrollDealboxItemBinding,
        json: JSONObject,
        status: DealStatus
    ) {
        // The name shows for these four statuses only, and then only when prdNm is non-blank;
        // TEASER_MYSTERY and any other status hide it.
        val showProductName = status in setOf(
            DealStatus.READY_TO_CHALLENGE,
            DealStatus.READY_TO_PURCHASE,
            DealStatus.ISSUED_COUPON,
            DealStatus.TEASER
        )
        if (showProductName) {
            val prdNm = json.optString("prdNm")
            binding.productNameLabel.text = prdNm
            binding.productNameLabel.visibility = if (prdNm.isNotBlank()) View.VISIBLE else View.GONE
        } else {
            binding.productNameLabel.visibility = View.GONE
        }
    }

    fun bindPromotionFlags(binding: ProductScrollDealboxItemBinding, json: JSONObject) {
        // Old tag views are removed before rendering, so tags do not pile up when a view is
        // rebound.
        binding.promotionFlags.removeAllViews()
        val tags = json.optJSONArray("promotionFlags")
        if (tags != null && tags.length() > 0) {
            CellUtil.renderTags(binding.promotionFlags, tags, null, false)
            binding.promotionFlags.visibility = View.VISIBLE
        } else {
            binding.promotionFlags.visibility = View.GONE
        }
    }

    fun bindTooltip(binding: ProductScrollDealboxItemBinding, json: JSONObject, status: DealStatus) {
        // The tooltip text is built before the status check. It is shown only for
        // READY_TO_PURCHASE with non-blank text, as a bubble whose tail sits over the button's
        // bottom edge.
        val tooltipText = CellPuiProductScrollDealBox.buildSpannedText(json.optJSONArray("tooltip"))
        if (status == DealStatus.READY_TO_PURCHASE && tooltipText.isNotBlank()) {
            // 4dp is the inset that makeShadowCardDrawable leaves for its shadow; the padding
            // below uses the same value, so text stays inside the card body.
            val elevationPx = PuiUtil.dpToPx(4)
            binding.purchaseBubbleText.visibility = View.VISIBLE
            binding.purchaseBubbleText.text = tooltipText
            // The bubble drawable uses Paint.setShadowLayer on a path, which hardware-accelerated
            // canvases do not render on older Android versions, so this view draws in software.
            binding.purchaseBubbleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // The horizontal padding is 12dp plus the shadow inset, and the bottom padding equals
            // the inset that the drawable leaves free. The top 9dp leaves room for the 7dp tail.
            // With a 4dp inset this gives 16dp, 9dp, 16dp and 4dp.
            binding.purchaseBubbleText.setPadding(
                PuiUtil.dpToPx(12) + elevationPx,
                PuiUtil.dpToPx(9),
                PuiUtil.dpToPx(12) + elevationPx,
                elevationPx
            )
            binding.purchaseBubbleText.background = makeShadowCardDrawable(elevationPx)

            val parent = binding.rootLayout
            val content = binding.challengeButton
            // Positions are computed now only when the layout is valid. Otherwise the real widths
            // and offsets are not known yet, and the work waits for the next layout pass.
            if (parent.isLaidOut && !parent.isLayoutRequested) {
                // offsetDescendantRectToMyCoords throws when the button is not a descendant of
                // rootLayout; a failure leaves the bubble's translation unchanged.
                runCatching {
                    val anchorRect = Rect(0, 0, content.width, content.height)
                    binding.rootLayout.offsetDescendantRectToMyCoords(content, anchorRect)
                    val gapPx = PuiUtil.dpToPx(7)
                    // Puts the bubble's top 7dp above the button's bottom, the height of the tail,
                    // so the tail overlaps the button edge. For example, anchor bottom 300, bubble
                    // top 100 and a gap of 21 give translationY 179, which puts the top at 279.
                    binding.purchaseBubbleText.translationY =
                        anchorRect.bottom.toFloat() - binding.purchaseBubbleText.top - gapPx
                    val anchorCenterX = (anchorRect.left + anchorRect.right) / 2f
                    val bubbleCenterX = binding.purchaseBubbleText.left +
                        binding.purchaseBubbleText.width / 2f
                    // Centers the bubble on the button. For example, an anchor spanning 40..240
                    // has its center at 140; a bubble at left 60 with width 100 has its center at
                    // 110, so translationX is 30.
                    binding.purchaseBubbleText.translationX = anchorCenterX - bubbleCenterX
                }
            } else {
                parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on its first callback, so it positions the
                        // bubble once and does not run on later layouts.
                        v.removeOnLayoutChangeListener(this)
                        runCatching {
                            val anchorRect = Rect(0, 0, content.width, content.height)
                            binding.rootLayout.offsetDescendantRectToMyCoords(content, anchorRect)
                            val gapPx = PuiUtil.dpToPx(7)
                            binding.purchaseBubbleText.translationY =
                                anchorRect.bottom.toFloat() - binding.purchaseBubbleText.top - gapPx
                            val anchorCenterX = (anchorRect.left + anchorRect.right) / 2f
                            val bubbleCenterX = binding.purchaseBubbleText.left +
                                binding.purchaseBubbleText.width / 2f
                            binding.purchaseBubbleText.translationX = anchorCenterX - bubbleCenterX
                        }
                    }
                })
            }
        } else {
            binding.purchaseBubbleText.visibility = View.GONE
        }
    }

    fun bindTimer(binding: ProductScrollDealboxItemBinding, json: JSONObject) {
        // Previous timer views are removed first, so rebinding replaces the timer rather than
        // adding a second one.
        binding.timerView.removeAllViews()
        val timerObj = json.optJSONObject("timer")
        if (timerObj != null) {
            binding.timerView.addTimerWithIcon(timerObj)
            binding.timerView.visibility = View.VISIBLE
        } else {
            binding.timerView.visibility = View.GONE
        }
    }

    fun handleAgreeClick(
        rawLogData: JSONObject?,
        json: JSONObject,
        binding: ProductScrollDealboxItemBinding,
        challengeResultApiUrl: String,
        refresher: CellRefresher,
        view: View
    ) {
        // When the marker says the button was pressed recently, the return inside try ends the
        // whole method, so repeated taps start no second flow. If the marker or tracking code
        // throws, the exception is logged and the flow still starts.
        try {
            if (CellPuiProductScrollDealBox.isRecentlyShown(view)) return
            CellPuiProductScrollDealBox.markShown(view)
            if (rawLogData != null) {
                ClickTracker.track(view, TrackingLog(json))
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }

        startAgreeFlow(binding, challengeResultApiUrl, refresher)
    }

    fun startAgreeFlow(
        binding: ProductScrollDealboxItemBinding,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        // The two checks run in order, so a logged-out user never sees the notification prompt. A
        // failed check clears the marker so the button can be pressed again after the popup.
        val context = binding.root.context
        if (!ensureLoggedIn(binding, context, challengeResultApiUrl)) {
            CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
            return
        }
        if (!ensureNotificationsEnabled(context)) {
            CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
            return
        }

        postAgreeChallenge(binding, context, challengeResultApiUrl, refresher)
    }

    fun ensureLoggedIn(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        challengeResultApiUrl: String
    ): Boolean {
        // ensureLoaded returning false counts as logged out. The popup's cancel action opens the
        // login screen, and the method returns false so no request is sent.
        val lockScreenInstance = LockScreenInstance.getInstance()
        if (!lockScreenInstance.ensureLoaded()) {
            LiveAlarmHelper.showCustomPopup(
                JSONObject(),
                "알림",
                context.getString(StringResources2.need_to_login_text),
                showCancel = false,
                trackClicks = false,
                onCancelAction = ::openIntroHome
            )
            return false
        }
        return true
    }

    fun ensureNotificationsEnabled(context: Context): Boolean {
        // Checks whether the app may post notifications at the system level. When it may not, the
        // popup's cancel action opens the notification settings, and the method returns false.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            LiveAlarmHelper.showCustomPopup(
                JSONObject(),
                "알림",
                context.getString(StringResources2.notification_setting_popup_title) +
                    "\n" +
                    context.getString(StringResources2.notification_setting_popup_subtitle),
                showCancel = true,
                trackClicks = false,
                positiveText = "변경하러 가기",
                negativeText = "닫기",
                onCancelAction = ::openIntroPage
            )
            return false
        }
        return true
    }

    fun postAgreeChallenge(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        // The challenge result request. A network failure, an empty body or unparsable JSON clears
        // the marker and shows the generic popup; a parsed body goes on to code-based dispatch.
        ApiCalls.requestJson(
            challengeResultApiUrl, 1, true, null,
            object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                    showGenericErrorPopup(context, refresher = refresher)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        val body = response.body()
                        if (body.isNullOrBlank()) {
                            CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                            showGenericErrorPopup(context, refresher = refresher)
                            return
                        }
                        val json = JSONObject(body)
                        onChallengeCode(binding, context, json, challengeResultApiUrl, refresher)
                    } catch (e: Exception) {
                        CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                        showGenericErrorPopup(context, refresher = refresher)
                    }
                }
            }
        )
    }

    /**
     * Used by ChallengeAgreeCallback; it forwards the agreement response to status-based handling.
     */
    fun onChallengeResult(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        json: JSONObject,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        handleChallengeStatus(binding, context, json, challengeResultApiUrl, refresher)
    }

    fun handleChallengeStatus(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        json: JSONObject,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        // status must equal "SUCCESS" exactly, with case; any other value, including a missing
        // key, takes the error branch.
        val status = json.optString("status")
        val title = pickMessageTitle(json, "")
        if (status == "SUCCESS") {
            val spans = buildMessageSpans(json.optJSONObject("message"))
            // The marker stays set on success because the sheet's button posts the challenge
            // again, continuing the same flow.
            IntroUtil.showEdgeSheet(
                SheetContent.StandardContent(
                    message = title.ifBlank { "혜택톡 수신 동의가\n완료되었습니다." },
                    infoItems = spans,
                    buttons = EdgeSheetButtonUtil.buildButtons(
                        json.optJSONObject("message"),
                        EdgeSheetButtonConfig(
                            EdgeSheetButtonType.POSITIVE,
                            "도전 결과 확인하기",
                            onClick = {
                                postAgreeChallenge(binding, context, challengeResultApiUrl, refresher)
                            }
                        )
                    )
                )
            )
        } else {
            // A failed agreement ends the flow, so the marker is released before the error sheet
            // shows the server title or the fallback.
            CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
            IntroUtil.showEdgeSheet(
                SheetContent.StandardContent(
                    message = title.ifBlank { "일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요." },
                    buttons = EdgeSheetButtonUtil.buildButtons(
                        json.optJSONObject("message"),
                        EdgeSheetButtonConfig(
                            EdgeSheetButtonType.POSITIVE,
                            "확인"
                        )
                    )
                )
            )
        }
    }

    /**
     * Forwards to handleChallengeCode; postAgreeChallenge calls it with the parsed response.
     */
    fun onChallengeCode(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        json: JSONObject,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        handleChallengeCode(binding, context, json, challengeResultApiUrl, refresher)
    }

    fun handleChallengeCode(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        json: JSONObject,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        // optInt returns -1 when "code" is missing or not numeric, which falls to the else branch;
        // a numeric string such as "3001" is coerced to 3001.
        val code = json.optInt("code", -1)
        val data = json.optJSONObject("data")
        // Braze logging is optional and wrapped, so a bad brazeLogData cannot stop the dispatch
        // below.
        runCatching {
            data?.optJSONObject("brazeLogData")?.let { logData ->
                BrazeUtil.logEvent(logData)
            }
        }

        when (code) {
            // Code 0 releases the marker and shows the purchase sheet, which refreshes the cell.
            0 -> {
                CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                handleChallengeResultNone(json, refresher)
            }
            // Code 2001 keeps the marker set, because the agreement sheet's own buttons decide
            // when the flow ends.
            2001 -> {
                showAgreeDialog(binding, context, json, challengeResultApiUrl, refresher)
            }
            3001 -> {
                CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                openCouponUrl(context, data, refresher)
            }
            // showDealDialog clears the marker itself, so codes 3002 and unknown codes need no
            // separate clearShown; the cell is refreshed right away.
            3002 -> {
                showDealDialog(binding, json, "이미 응모가 완료되었습니다.")
                refresher.refreshCell()
            }
            1001 -> {
                CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                // In codes 1001 to 1004 the server title and content text take priority; the
                // constants are used only when they are missing.
                LiveAlarmHelper.showCustomPopup(
                    JSONObject(),
                    pickMessageTitle(json, "알림"),
                    extractContentText(json) ?: "법인셀러는 참여할 수 없습니다.",
                    showCancel = false,
                    trackClicks = false
                )
            }
            // Codes 1002 and 1004 also open the response's top-level linkUrl from the popup's
            // cancel action.
            1002, 1004 -> {
                CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                LiveAlarmHelper.showCustomPopup(
                    JSONObject(),
                    pickMessageTitle(json, "알림"),
                    extractContentText(json) ?: "미인증 회원은 신청 가능 대상이 아닙니다.",
                    showCancel = false,
                    trackClicks = false,
                    onCancelAction = { openLinkUrl(json) }
                )
            }
            1003 -> {
                CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                LiveAlarmHelper.showCustomPopup(
                    JSONObject(),
                    pickMessageTitle(json, "알림"),
                    extractContentText(json) ?: "글로벌 회원은 참여할 수 없습니다.",
                    showCancel = false,
                    trackClicks = false
                )
            }
            else -> {
                showDealDialog(binding, json, "일시적인 오류가 발생했습니다.")
                refresher.refreshCell()
            }
        }
    }

    fun handleChallengeResultNone(json: JSONObject, refresher: CellRefresher) {
        // Forwards to showPurchaseDialog.
        showPurchaseDialog(json, refresher)
    }

    fun openCouponUrl(context: Context, data: JSONObject?, refresher: CellRefresher) {
        // The product link takes priority and opens through HbComponentManager; otherwise the list
        // URL opens with the context. When both are blank nothing opens, but the cell is still
        // refreshed.
        val couponProductLinkUrl = data?.optString("couponProductLinkUrl") ?: ""
        if (couponProductLinkUrl.isNotBlank()) {
            HbComponentManager.getInstance().openUrl(couponProductLinkUrl)
        } else {
            val couponProductListUrl = data?.optString("couponProductListUrl") ?: ""
            if (couponProductListUrl.isNotBlank()) CellPuiProductScrollDealBox.openUrl(context, couponProductListUrl)
        }
        refresher.refreshCell()
    }

    fun openLinkUrl(json: JSONObject) {
        // A missing linkUrl reaches openUrl as an empty string.
        HbComponentManager.getInstance().openUrl(json.optString("linkUrl"))
    }

    // ── Dialogs ─────────────────────────────────────────────────────────────────
    fun showErrorDialog(
        context: Context,
        message: String? = null,
        refresher: CellRefresher? = null
    ) {
        // An edge-sheet variant of the generic error, with the same fallback text; its confirm
        // button refreshes the cell when a refresher is given.
        IntroUtil.showEdgeSheet(
            SheetContent.StandardContent(
                message = message ?: "일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.",
                buttons = EdgeSheetButtonUtil.buildButtons(
                    null,
                    EdgeSheetButtonConfig(
                        EdgeSheetButtonType.POSITIVE,
                        "확인",
                        onClick = { invokeCallback(refresher) }
                    )
                )
            )
        )
    }

    fun showGenericErrorPopup(
        context: Context,
        message: String? = null,
        refresher: CellRefresher? = null
    ) {
        // A popup variant used by the request callbacks; the cell refreshes when the popup's
        // cancel action fires, and does nothing there when refresher is null.
        LiveAlarmHelper.showCustomPopup(
            JSONObject(),
            "알림",
            message ?: "일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.",
            showCancel = false,
            trackClicks = false,
            onCancelAction = { invokeCallback(refresher) }
        )
    }

    private fun invokeCallback(refresher: CellRefresher?) {
        // A null-safe refresh shared by both error dialogs.
        refresher?.refreshCell()
    }

    fun showAgreeDialog(
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        json: JSONObject,
        challengeResultApiUrl: String,
        refresher: CellRefresher
    ) {
        // Shows the agreement sheet for code 2001. "Agree" sends the preference request;
        // "disagree" only releases the marker.
        val data = json.optJSONObject("data")
        val messageTitle = pickMessageTitle(
            json,
            "골든딜 도전을 위해서\n혜택톡 수신동의가 필요합니다."
        )

        // A top-level alarmPreferenceUrl wins; otherwise the one under "data" is used, and the
        // result is "" when neither exists.
        val alarmPreferenceUrl = json.optString("alarmPreferenceUrl").ifBlank {
            json.optJSONObject("data")?.optString("alarmPreferenceUrl") ?: ""
        }

        IntroUtil.showEdgeSheet(
            SheetContent.StandardContent(
                message = messageTitle,
                buttons = EdgeSheetButtonUtil.buildButtons(
                    json.optJSONObject("message"),
                    EdgeSheetButtonConfig(
                        EdgeSheetButtonType.POSITIVE,
                        "동의",
                        onClick = {
                            agreeAndChallenge(alarmPreferenceUrl, binding, context, refresher, challengeResultApiUrl)
                        }
                    ),
                    EdgeSheetButtonConfig(
                        EdgeSheetButtonType.NEGATIVE,
                        "미동의",
                        onClick = { resetButtonOnCancel(binding) }
                    )
                ),
                data = data
            )
        )
    }

    fun resetButtonOnCancel(binding: ProductScrollDealboxItemBinding) {
        CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
    }

    fun agreeAndChallenge(
        alarmPreferenceUrl: String,
        binding: ProductScrollDealboxItemBinding,
        context: Context,
        refresher: CellRefresher,
        challengeResultApiUrl: String
    ) {
        // A blank preference URL ends the flow at once with the generic popup. Otherwise the
        // callback carries challengeResultApiUrl, so a later success can post the challenge again.
        if (alarmPreferenceUrl.isBlank()) {
            CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
            showGenericErrorPopup(context, refresher = refresher)
        } else {
            ApiCalls.requestJson(
                alarmPreferenceUrl, 1, true, null,
                ChallengeAgreeCallback(binding, context, refresher, challengeResultApiUrl)
            )
        }
    }

    fun showPurchaseDialog(json: JSONObject, refresher: CellRefresher) {
        // A missing data object or productUrl gives "", and then the buy button only dismisses the
        // sheet.
        val data = json.optJSONObject("data")
        val productUrl = data?.optString("productUrl") ?: ""

        IntroUtil.showEdgeSheet(
            SheetContent.CongratsContent(
                pickMessageTitle(json, "당첨을 축하드려요!"),
                buildMessageSpans(json.optJSONObject("message")),
                EdgeSheetButtonUtil.buildButtons(
                    json.optJSONObject("message"),
                    EdgeSheetButtonConfig(
                        EdgeSheetButtonType.POSITIVE,
                        "지금 바로 구매하기",
                        onClick = {
                            if (productUrl.isNotBlank()) {
                                HbComponentManager.getInstance().openUrl(productUrl)
                            }
                        }
                    )
                ),
                data
            )
        )
        // The refresh runs as soon as the sheet is shown, not after the buy button is pressed.
        refresher.refreshCell()
    }

    fun showDealDialog(
        binding: ProductScrollDealboxItemBinding,
        json: JSONObject,
        fallbackMessage: String,
        positiveText: String = "확인",
        extraItems: List<SheetTextItem>? = null,
        onPositiveClick: () -> Unit = {}
    ) {
        // Releases the marker before showing the sheet, so every caller's flow ends here.
        CellPuiProductScrollDealBox.clearShown(binding.challengeButton)

        // The server message wins; extraItems are used only when buildMessageSpans finds no
        // visible text.
        val infoItems = buildMessageSpans(json.optJSONObject("message")) ?: extraItems

        IntroUtil.showEdgeSheet(
            SheetContent.StandardContent(
                message = pickMessageTitle(json, fallbackMessage),
                infoItems = infoItems,
                buttons = EdgeSheetButtonUtil.buildButtons(
                    json.optJSONObject("message"),
                    EdgeSheetButtonConfig(
                        EdgeSheetButtonType.POSITIVE,
                        positiveText,
                        onClick = onPositiveClick
                    )
                ),
                data = json.optJSONObject("data")
            )
        )
    }

    // ── Intro helpers ────────────────────────────────────────────────────────────

    fun openIntroHome() {
        // The cancel action of the login-required popup in ensureLoggedIn.
        Intro.instance.openLogin()
    }

    fun openIntroPage() {
        // The cancel action of the notification popup in ensureNotificationsEnabled; it opens the
        // settings through the Intro instance.
        LiveAlarmHelper.openNotificationSettings(Intro.instance)
    }

    // ── Drawable helpers ──────────────────────────────────────────────────────────

    fun makeGradientBackground(json: JSONObject?, radius: Float): Drawable {
        // Parses "gradationColors", silently skipping entries parseColor rejects. One valid color
        // gives a solid rounded shape; two or more give a 135 degree gradient with null positions;
        // none gives the built-in three-color gradient with explicit stops. For example,
        // ["#FFFFFF","x","#000000"] keeps two colors and so becomes a gradient.
        val gradationArray = json?.optJSONArray("gradationColors")
        val colors = mutableListOf<Int>()
        val count = gradationArray?.length() ?: 0
        for (i in 0 until count) {
            // gradationArray is non-null whenever the loop runs, because count is 0 when it is
            // null.
            runCatching { colors.add(Color.parseColor(gradationArray!!.optString(i))) }
        }
        return when {
            colors.size == 1 -> GradientDrawable().apply { setColor(colors[0]); cornerRadius = radius }
            colors.size >= 2 -> RoundGradientDrawable(
                135f,
                colors.toIntArray(),
                null,
                radius
            )
            else -> RoundGradientDrawable(
                135f,
                intArrayOf(
                    Color.parseColor("#FF5A2E"),
                    Color.parseColor("#FF0038"),
                    Color.parseColor("#FF00EF")
                ),
                floatArrayOf(0f, 0.5196f, 1f),
                radius
            )
        }
    }

    fun makeShadowCardDrawable(shadowPx: Int): Drawable {
        // Draws a white card with an upward tail at the top center. It is inset by shadowPx on the
        // left, right and bottom but not the top, where the tail starts at y 0; the shadow applies
        // only when shadowPx is positive.
        val tailWidth = PuiUtil.dpToPx(12).toFloat()
        val tailHeight = PuiUtil.dpToPx(7).toFloat()
        val cornerRadius = PuiUtil.dpToPx(14).toFloat()
        val strokeColor = Color.parseColor("#47000000")
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            if (shadowPx > 0) {
                setShadowLayer(
                    PuiUtil.dpToPx(3).toFloat(),
                    0f,
                    PuiUtil.dpToPx(1).toFloat(),
                    Color.parseColor("#14000000")
                )
            }
        }
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
        return object : Drawable() {
            override fun draw(canvas: Canvas) {
                val left = shadowPx.toFloat()
                val right = (bounds.width() - shadowPx).toFloat()
                val bottom = (bounds.height() - shadowPx).toFloat()
                // Limits the radius to half the body height so opposite corners never overlap. For
                // example, height 40, shadow 4 and tail 21 give bottom 36 and a body of 15, so the
                // radius is at most 7.5.
                val radius = cornerRadius.coerceAtMost((bottom - tailHeight) / 2f)
                val centerX = bounds.width() / 2f
                // Rounded card with a tail pointing up from the top center
                val path = Path().apply {
                    // The outline runs clockwise from the tail tip: right tail edge, each corner
                    // arc in turn, then back to the left tail edge.
                    moveTo(centerX, 0f)
                    lineTo(centerX + tailWidth / 2f, tailHeight)
                    lineTo(right - radius, tailHeight)
                    arcTo(
                        RectF(right - radius * 2, tailHeight, right, tailHeight + radius * 2),
                        -90f,
                        90f,
                        false
                    )
                    lineTo(right, bottom - radius)
                    arcTo(
                        RectF(
                            right - radius * 2,
                            bottom - radius * 2,
                            right,
                            bottom
                        ),
                        0f,
                        90f,
                        false
                    )
                    lineTo(left + radius, bottom)
                    arcTo(
                        RectF(left, bottom - radius * 2, left + radius * 2, bottom),
                        90f,
                        90f,
                        false
                    )
                    lineTo(left, tailHeight + radius)
                    arcTo(
                        RectF(left, tailHeight, left + radius * 2, tailHeight + radius * 2),
                        180f,
                        90f,
                        false
                    )
                    lineTo(centerX - tailWidth / 2f, tailHeight)
                    close()
                }
                // The fill is drawn first and the 1px stroke over it, so the outline stays visible
                // over the shadow.
                canvas.drawPath(path, fillPaint)
                canvas.drawPath(path, strokePaint)
            }

            override fun setAlpha(alpha: Int) {
                // Alpha and the color filter below apply only to the fill paint; the stroke keeps
                // its own color.
                fillPaint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                fillPaint.colorFilter = colorFilter
            }

            /**
             * Reported as translucent because the tail area and the shadow inset are left undrawn.
             */
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Receives the result of the alarm-preference request sent by agreeAndChallenge. Failures
     * follow the same pattern as the callback in postAgreeChallenge: release the marker, show the
     * generic popup, and log. A parsed body goes to status-based handling instead of code-based
     * dispatch, carrying the challenge URL for the follow-up request.
     */
    class ChallengeAgreeCallback(
        private val binding: ProductScrollDealboxItemBinding,
        private val context: Context,
        private val refresher: CellRefresher,
        private val challengeResultApiUrl: String
    ) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
            showGenericErrorPopup(context, refresher = refresher)
            AppLog.logDebug("ProductScroll_DealBox", "agree-and-challenge POST: ${t.message}")
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                val body = response.body()
                // An empty body counts as a failure, because the handlers below need a JSON status
                // to act on.
                if (body.isNullOrBlank()) {
                    CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                    showGenericErrorPopup(context, refresher = refresher)
                    return
                }
                val json = JSONObject(body)
                onChallengeResult(binding, context, json, challengeResultApiUrl, refresher)
            } catch (e: Exception) {
                CellPuiProductScrollDealBox.clearShown(binding.challengeButton)
                showGenericErrorPopup(context, refresher = refresher)
                AppLog.logException("ProductScroll_DealBox", e)
            }
        }
    }
}
