/*
 * Binds a delivery section from the JSON object held in DeliveryUiState: an icon chosen from the
 * delivery text, a delivery line that may carry a badge image and a divider, optional notice
 * lines, a benefit row, a dlvCheck link row and an additional guide block. Most rows follow one
 * rule: the view is shown only when its JSON field is present and non-empty and hidden otherwise,
 * so a rebind with fewer fields hides rows left from the previous state. When a shootingDlvBadge
 * key exists, the delivery line is set later in the image callbacks, which pass the drawable
 * through applyBadgeIcon to setDeliveryBadge. Clicks open link popups through ClipboardUtils.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.bumptech.glide.b
import com.bumptech.glide.load.engine.h
import com.bumptech.glide.request.target.c
import com.bumptech.glide.request.transition.d
import com.renvadex.AppDrawables
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.DeliveryGuideBinding
import com.renvadex.databinding.ProductDeliveryBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.DeliveryUiState
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.util.Logger
import com.renvadex.util.optColor
import com.renvadex.util.setThrottledClickListener
import org.json.JSONObject

class ProductDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<DeliveryUiState>(context, attrs) {

    private val binding = ProductDeliveryBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        private const val TAG = "ProductDeliveryView"
    }

    override fun onBindUiState(uiState: DeliveryUiState) {
        val data = uiState.data

        // Both listeners are replaced on every bind and capture this uiState, so a click reads the
        // data of the latest bind.
        binding.deliveryInfoButton.setThrottledClickListener {
            this.openDeliveryPopLink(uiState, it)
        }
        binding.dlvCheckLayout.setThrottledClickListener {
            this.openDlvCheckLink(uiState, it)
        }

        // optString yields an empty string for a missing key, so an absent popup link hides the
        // indicator.
        binding.deliveryPopupIndicator.isVisible = data.optString("dlvPopLinkUrl").isNotEmpty()

        val context = binding.root.context
        val dlvText = data.optString("dlvText")
        val shootingDlvBadge = data.optJSONObject("shootingDlvBadge")

        // has() is true even when the value is not an object; shootingDlvBadge is then null, so
        // the chain gets a null iconUrl and the benefit row below stays hidden.
        val hasShootingDlvBadge = data.has("shootingDlvBadge")
        // The SMS marker in dlvText takes priority; otherwise a non-blank abrdText picks the
        // airplane icon. For example, an abrdText of three spaces counts as blank and gives the
        // plain delivery icon.
        if (dlvText.contains("SMS전송")) {
            binding.deliveryIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, AppDrawables.ic_sms))
        } else {
            val abrdText = data.optString("abrdText")
            binding.deliveryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    if (abrdText.isNotBlank()) {
                        AppDrawables.ic_airplane
                    } else {
                        AppDrawables.ic_delivery
                    }
                )
            )
        }

        // dlvTextView's text is not set in this branch; it is set in the callbacks below, so until
        // one fires the view keeps its previous text.
        if (hasShootingDlvBadge) {
            b.v(binding.dlvTextView)
                .c()
                .h(h.a)
                .k(AppDrawables.ic_logo_shootingdelivery)
                .a0(AppDrawables.ic_logo_shootingdelivery)
                .O0(shootingDlvBadge?.optString("iconUrl")).E0(object : c<Drawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // On failure, the error drawable stands in as the badge so the delivery
                        // text is still built.
                        errorDrawable?.run {
                            applyBadgeIcon(dlvText, this, context, uiState)
                        }
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: d<in Drawable>?
                    ) {
                        applyBadgeIcon(dlvText, resource, context, uiState)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } else {
            binding.dlvTextView.apply {
                // The plain path also removes any badge drawable from an earlier bind before
                // setting the text.
                removeDrawable()
                text = buildDeliveryText(dlvText, uiState, context)
            }
        }

        val deliveryInfo = data.optJSONObject("deliveryInfo")
        val noticeText = deliveryInfo?.optJSONObject("deliveryNoticeText")?.optString("text")

        // Visibility comes from the inner text field, but the styled text is built from the whole
        // object, so an object with empty text stays hidden.
        binding.deliveryNoticeText.isVisible = !noticeText.isNullOrEmpty()
        binding.deliveryNoticeText.text = HtmlTextUtils.toStyledText(
            deliveryInfo?.optJSONObject("deliveryNoticeText"),
            "#333333"
        )

        val estimatedSendTime = deliveryInfo?.optJSONObject("estimatedSendText")

        // Unlike its neighbours, this row is shown whenever the object exists, whatever its text.
        if (estimatedSendTime != null) {
            binding.estimatedSendText.isVisible = true
            binding.estimatedSendText.text =
                HtmlTextUtils.toStyledText(
                    estimatedSendTime,
                    "#333333"
                )
        } else {
            binding.estimatedSendText.isVisible = false
        }

        val deliveryText = deliveryInfo?.optJSONObject("deliveryText")?.optString("text")
        binding.deliveryText.isVisible = !deliveryText.isNullOrEmpty()
        binding.deliveryText.text =
            HtmlTextUtils.toStyledText(deliveryInfo?.optJSONObject("deliveryText"), "#666666")

        val cutOffTimeText = deliveryInfo?.optJSONObject("cutOffTimeText")?.optString("text")
        binding.cutOffTimeText.isVisible = !cutOffTimeText.isNullOrEmpty()
        binding.cutOffTimeText.text =
            HtmlTextUtils.toStyledText(deliveryInfo?.optJSONObject("cutOffTimeText"), "#666666")

        val orderEarlyClosingText = deliveryInfo?.optString("orderEarlyClosingText")
        binding.orderEarlyClosingText.isVisible = !orderEarlyClosingText.isNullOrEmpty()
        binding.orderEarlyClosingText.text = orderEarlyClosingText

        // Hides the flexbox when none of its children is visible. It must stay after the
        // visibility updates above, or it would read the previous bind's state for whichever of
        // those views sit inside it.
        binding.deliveryInfoFlexbox.isVisible = binding.deliveryInfoFlexbox.children.any { it.isVisible }

        val sendDeliveryText = deliveryInfo?.optJSONObject("sendDeliveryText")?.optString("text")
        binding.sendDeliveryText.isVisible = !sendDeliveryText.isNullOrEmpty()
        binding.sendDeliveryText.text =
            HtmlTextUtils.toStyledText(deliveryInfo?.optJSONObject("sendDeliveryText"), "#333333")

        val deliveryGuideText = data.optString("deliveryGuideText")
        binding.deliveryGuideText.isVisible = deliveryGuideText.isNotBlank()
        binding.deliveryGuideText.text = deliveryGuideText

        val shootingDlvBenefit = shootingDlvBadge?.optJSONObject("benefit")
        // The benefit row shows whenever the benefit object exists; the icon shows only with a
        // non-blank iconUrl, and the text is null when the key is absent.
        binding.benefitLayout.isVisible = shootingDlvBenefit != null

        val shootingDlvBenefitUrl = shootingDlvBenefit?.optString("iconUrl")?.takeIf { it.isNotBlank() }
        binding.benefitIcon.isVisible = shootingDlvBenefitUrl != null
        binding.benefitIcon.setNoneDefaultImage(true)
        if (shootingDlvBenefitUrl != null) {
            binding.benefitIcon.setImageUrl(shootingDlvBenefitUrl)
        }
        binding.benefitText.text = shootingDlvBenefit?.optString("text")

        val taxInfoText = deliveryInfo?.optJSONObject("taxInfoText")?.optString("text")
        binding.taxInfoText.isVisible = !taxInfoText.isNullOrBlank()
        binding.taxInfoText.text = taxInfoText

        // dlvCheck 정보가 있으면 표시
        val dlvCheck = data.optJSONObject("dlvCheck")
        // The row is visible only with a non-empty linkUrl, even when text is present. The tag
        // holds the dlvCheck object, but the click handler reads it from uiState instead.
        if (dlvCheck != null) {
            val dlvCheckText = dlvCheck.optString("text")
            binding.dlvCheckText.isVisible = dlvCheckText.isNotEmpty()
            binding.dlvCheckText.text = dlvCheckText
            binding.dlvCheckText.setTextColor(dlvCheck.optColor("textColor", "#666666"))

            val linkUrl = dlvCheck.optString("linkUrl")
            binding.dlvCheckLinkIcon.isVisible = linkUrl.isNotEmpty()
            binding.dlvCheckLayout.isVisible = linkUrl.isNotEmpty()
            binding.dlvCheckLayout.tag = dlvCheck
        } else {
            binding.dlvCheckLayout.isVisible = false
        }

        val result = deliveryInfo?.optJSONObject("extraCostText")
        if (result != null) {
            binding.extraCostText.isVisible = true
            binding.extraCostText.text = HtmlTextUtils.toStyledText(result, "#949494")
        } else {
            binding.extraCostText.isVisible = false
        }

        bindAdditionalGuide(binding.additionalGuide,data)
    }

    private fun ProductDeliveryView.openDlvCheckLink(
        uiState: DeliveryUiState,
        it: View?
    ) {
        // Does nothing when there is no dlvCheck object.
        uiState.data.optJSONObject("dlvCheck")?.run {
            val linkUrl = this.optString("linkUrl")
            val text = this.optString("text")
            ClipboardUtils.HelpLinkPopup.show(linkUrl, text)
        }
    }

    private fun ProductDeliveryView.openDeliveryPopLink(
        uiState: DeliveryUiState,
        it: View?
    ) {
        // Opens the popup with a fixed title; the URL is an empty string when the key is missing,
        // because the button itself stays clickable.
        val dlvPopLinkUrl = uiState.data.optString("dlvPopLinkUrl")
        ClipboardUtils.HelpLinkPopup.show(dlvPopLinkUrl, "배송 안내")
    }

    private fun ProductDeliveryView.applyBadgeIcon(
        dlvText: String,
        resource: Drawable,
        context: Context,
        uiState: DeliveryUiState
    ) {
        return setDeliveryBadge(dlvText, uiState, context, resource)
    }

    private fun setDeliveryBadge(
        dlvText: String,
        uiState: DeliveryUiState,
        context: Context,
        drawable: Drawable
    ) {
        // The width follows the drawable, while the height is the app-wide iconHeight, so every
        // badge sits at the same height.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, Mobile11stApplication.iconHeight)
        binding.dlvTextView.apply {
            removeDrawable()
            addDrawable(drawable)
            text = buildDeliveryText(dlvText, uiState, context)
        }
    }

    /**
     * Builds an optional fixed prefix, the trimmed dlvText, an optional subText and an optional
     * divider with the carrier name. Any exception returns the raw dlvText without spans.
     */
    private fun buildDeliveryText(
        dlvText: String,
        uiState: DeliveryUiState,
        context: Context
    ): CharSequence = try {
            val ssb = SpannableStringBuilder()
            // With spaces removed, a leading digit adds the prefix label: "3 000" becomes "3000"
            // and starts with '3'. An empty dlvText makes get(0) throw; runCatching logs it and
            // adds no prefix.
            runCatching { dlvText.replace(" ", "").get(0).isDigit() }
                .onFailure { Logger.logWarning(TAG, it.message) }
                .onSuccess {
                    if (it) {
                        ssb.append("배송비")
                        ssb.append(" ")
                    }
                }
            ssb.append(dlvText.trim())
            uiState.data.optString("subText")
                .takeIf { it.isNotBlank() }
                ?.let {
                    ssb.append(" ")
                    ssb.append(it)
                }
            // dlvCorp uses isNotEmpty while subText uses isNotBlank, so a carrier of a single
            // space still adds the divider.
            uiState.data.optString("dlvCorp")
                .takeIf { it.isNotEmpty() }
                ?.let {
                    ssb.append("  ")
                    // the divider image is drawn over this placeholder character
                    val start = ssb.length
                    // The ImageSpan covers exactly this one character, from start to start + 1, so
                    // the divider drawable is drawn in its place.
                    ssb.append("\r")
                    ssb.setSpan(
                        ImageSpan(context, AppDrawables.ic_delivery_divider, ImageSpan.ALIGN_BASELINE),
                        start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    ssb.append("  ")
                    ssb.append(it)
                }
            // Returns an immutable copy of the builder's text and spans.
            SpannedString(ssb)
        } catch (e: Exception) {
            Logger.logError(TAG, e)
            dlvText
        }

    /**
     * The binding parameter shadows the view's own binding field. The guide block is hidden when
     * deliveryAdditionalGuide is missing or is not an object.
     */
    fun bindAdditionalGuide(
        binding: DeliveryGuideBinding,
        delivery: JSONObject,
    ) {
        val additionalGuide = delivery.optJSONObject("deliveryAdditionalGuide")
        if (additionalGuide != null) {
            binding.root.isVisible = true
            binding.title.text = additionalGuide.optString("title")
            binding.message.text = HtmlTextUtils.toStyledText(
                additionalGuide.optJSONObject("message"),
                "#666666"
            )
        } else {
            binding.root.isVisible = false
        }
    }
}
