/*
 * Binds the product-detail delivery cell from JSON. updateCell picks a delivery object, shows or
 * hides the whole item, picks an icon, builds the title text and toggles each info line by whether
 * it has content. It stores the chosen object, and the dlvCheck object, as view tags. The click
 * handlers set once in createCell read those tags at click time, so they only act after updateCell
 * has run. The async badge callbacks compare the tag with the object they were started for, so a
 * holder rebound to other data ignores a late image.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.databinding.DeliveryGuideBinding
import com.renvadex.databinding.DefaultDeliveryBinding
import com.renvadex.DrawableIds
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.getColorOrParsedDefault
import unnamed.CountFormatter

import kotlin.math.roundToInt

import org.json.JSONObject

import kotlin.jvm.JvmStatic

/**
 * Holds only companion functions, called statically with a holder and the cell JSON.
 */
class DefaultDelivery {
    companion object{
        /**
         * Log tag passed to Logger for both messages and exceptions in this cell.
         */
        private const val TAG = "DefaultDelivery"

        /**
         * Builds the title as styled text: an optional "배송비" prefix, the trimmed dlvText, subText
         * if not blank, and then a divider image and dlvCorp if dlvCorp is set. For example,
         * dlvText " 3,000원 " with dlvCorp "A" gives "배송비 3,000원  \r  A", with the divider drawn
         * over "\r". Any exception logs and falls back to the raw dlvText with no styling.
         */
        private fun createTitleText(dlvText: String, jsonObj: JSONObject, context: Context): CharSequence {
            try{
                val titleText = SpannableStringBuilder()
                // 공백을 제외한 첫 글자가 숫자이면 앞에 "배송비" 를 붙인다
                val startsWithDigit = runCatching {
                    // An empty or all-space dlvText makes [0] throw; runCatching logs that and
                    // treats it as not starting with a digit.
                    dlvText.replace(" ", "")[0].isDigit()
                }.onFailure {
                    Logger.logMessage(TAG, it.message)
                }.getOrDefault(false)
                if (startsWithDigit) {
                    titleText.append("배송비")
                    titleText.append(" ")
                }
                // Only the appended text is trimmed; inner spaces stay, though the digit check
                // above ignored all spaces.
                dlvText.trim().let {
                    titleText.append(it)
                }
                // optString gives "" for a missing key, so an absent subText adds neither the
                // space nor any text.
                jsonObj.optString("subText").let{
                    if (it.isNotBlank()) {
                        titleText.append(" ")
                        titleText.append(it)
                    }
                }
                val dlvCorp = jsonObj.optString("dlvCorp")
                if (dlvCorp.isNotEmpty()) {
                    titleText.append("  ")
                    // "\r" 자리에 구분선 이미지를 표시
                    ImageSpan(context, DrawableIds.ic_delivery_divider, ImageSpan.ALIGN_BASELINE).apply {
                        // The span covers exactly the one "\r" character appended next, from
                        // startIndex to the new length.
                        val startIndex = titleText.length
                        titleText.append("\r")
                        titleText.setSpan(this, startIndex, titleText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    titleText.append("  ")
                    titleText.append(dlvCorp)
                }
                // Returns an immutable copy, so later edits to the builder cannot change the text
                // already set on a view.
                return SpannedString(titleText)
            }catch (e: Exception){
                Logger.logException(TAG, e)
                return dlvText
            }
        }

        /**
         * Scales the badge drawable so its height is dpToPx of 18 and its width keeps the
         * intrinsic aspect ratio. For example, a 60x20 drawable has a ratio of 3, and if the
         * height comes to 54 the width is 162. It then replaces the title view's leading image and
         * sets the title text.
         */
        private fun setDrawableText(holder: BindingViewHolder, dlvText: String, jsonObj: JSONObject, context: Context, drawable: Drawable) {
            drawable.let{
                val aspectRatio = it.intrinsicWidth.toFloat() / it.intrinsicHeight

                val drawableHeightDp = CountFormatter.dpToPx((holder.binding as DefaultDeliveryBinding).root, 18)
                val drawableWidthDp = (drawableHeightDp * aspectRatio).roundToInt()

                // Bounds are set here because the drawable is handed over with no other size.
                it.setBounds(0, 0, drawableWidthDp, drawableHeightDp)
                (holder.binding as DefaultDeliveryBinding).deliveryTitleView.run {
                    // Images are cleared before the new one is added, in the same order as the
                    // non-badge path at 183.
                    this.clearImages()
                    this.addLeadingImage(it)
                    this.text = createTitleText(dlvText, jsonObj, context)
                }
            }
        }

        /**
         * @param holder BindingViewHolder
         * @param onCellClickListener ItemActionListener
         * Cell's events might be defined in here
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // Run once per holder; onCellClickListener is not used here. Both handlers ignore taps
            // while the tag is null or not a JSONObject.
            with(holder.binding as DefaultDeliveryBinding) {
                deliveryMoreView.setOnClickWithDebounce { view ->
                    view.tag?.let{ tag ->
                        if (tag is JSONObject) {
                            // The click is tracked before the popup opens, and only when a
                            // JSONObject tag is present.
                            Tracker.trackClickEvent(view, TrackingEvent("click.atf_benefit.delivery_more"))
                            // A missing dlvPopLinkUrl yields "", which is still passed to the
                            // popup; the arrow at 141 is hidden in that case, but the tap area
                            // keeps its listener.
                            val url = tag.optString("dlvPopLinkUrl")
                            ClipboardUtils.HelpLinkPopup(url, "배송 안내")
                        }
                    }
                }
                dlvCheckLinkLayout.setOnClickWithDebounce { view ->
                    view.tag?.let{ tag ->
                        if (tag is JSONObject) {
                            Tracker.trackClick(view)
                            // Reads the dlvCheck object stored as the tag at 263.
                            val url = tag.optString("linkUrl")
                            val text = tag.optString("text")
                            ClipboardUtils.HelpLinkPopup(url, text)
                        }
                    }
                }
            }
        }

        /**
         * @param holder BindingViewHolder
         * @param cellData JSONObject
         * Binds the delivery data of the cell to its views
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            // The first present key wins in this order: integDelivery, ctlgPrdDelivery, then
            // retailDelivery. A cell with both ctlgPrdDelivery and retailDelivery uses
            // ctlgPrdDelivery.
            val obj = cellData.optJSONObject("integDelivery") ?: cellData.optJSONObject("ctlgPrdDelivery") ?: cellData.optJSONObject("retailDelivery")

            if( obj != null ) {
                with(holder.binding as DefaultDeliveryBinding){
                    // Set explicitly because a recycled holder may have been hidden by the branch
                    // at 280.
                    holder.itemView.visibility = View.VISIBLE
                    this.deliveryMoreArrow.visibility = if(obj.optString("dlvPopLinkUrl").isNotEmpty()) View.VISIBLE else View.GONE
                    // The tag is both the click payload and the identity checked by the Glide
                    // callbacks at 165 and 175.
                    deliveryMoreView.tag = obj
                    root.context.let{ context ->
                        //SMS전송이면 SMS 아이콘, 해외배송 문구가 있으면 airplane 아이콘
                        val dlvText = obj.optString("dlvText")
                        val shootingDlvBadge = obj.optJSONObject("shootingDlvBadge")
                        // "SMS전송" in dlvText takes precedence over a non-blank abrdText; otherwise
                        // the default delivery icon is used.
                        if(dlvText.contains("SMS전송")) {
                            deliveryIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_sms))
                        }
                        else if(obj.optString("abrdText").isNotBlank()) {
                            deliveryIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_airplane))
                        }
                        else {
                            deliveryIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_delivery))
                        }
                        // Tests the key, not the object. If the value is not a JSON object,
                        // shootingDlvBadge is null and Glide gets a null model, which ends in the
                        // error drawable.
                        if( obj.has("shootingDlvBadge") ) {
                            // The request is tied to the title view, so Glide clears or cancels it
                            // along with that view.
                            Glide.with(deliveryTitleView)
                                .asDrawable()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .error(DrawableIds.ic_logo_shootingdelivery)
                                .placeholder(DrawableIds.ic_logo_shootingdelivery)
                                .load(shootingDlvBadge?.optString("iconUrl"))
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        // Identity check: if the holder has been rebound to
                                        // another delivery object since this load started, the
                                        // image is dropped.
                                        if (deliveryMoreView.tag !== obj) return
                                        setDrawableText(holder, dlvText, obj, context, resource)
                                    }

                                    // Nothing is released here; the drawable already handed to the
                                    // title view is left in place.
                                    override fun onLoadCleared(placeholder: Drawable?) {

                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        // If errorDrawable is null the title is not set at all for
                                        // this bind.
                                        super.onLoadFailed(errorDrawable)
                                        if (deliveryMoreView.tag !== obj) return
                                        errorDrawable?.let { drawable ->
                                            setDrawableText(holder, dlvText, obj, context, drawable)
                                        }
                                    }
                                })
                        }
                        else {
                            // Without a badge, any image from an earlier badge bind is removed
                            // before the plain title is set.
                            deliveryTitleView.clearImages()
                            deliveryTitleView.text = createTitleText(dlvText, obj, context)
                        }
                        //배송 정보
                        val deliveryInfo = obj.optJSONObject("deliveryInfo")
                        // run on a nullable receiver: when deliveryInfo or the key is missing,
                        // this is null and the view is hidden.
                        deliveryInfo?.optJSONObject("deliveryNoticeText").run {
                            deliveryNoticeTextView.visibility = if(this?.optString("text").isNullOrEmpty()) View.GONE else View.VISIBLE
                            deliveryNoticeTextView.text = HtmlTextUtils.toStyledText(this, "#333333")
                        }
                        // Unlike the lines that check "text", this one is shown whenever the
                        // object exists, even if its text is empty.
                        deliveryInfo?.optJSONObject("estimatedSendText")?.also {
                            estimatedSendTextView.visibility = View.VISIBLE
                            estimatedSendTextView.text = HtmlTextUtils.toStyledText(it, "#333333")
                        } ?: kotlin.run{
                            estimatedSendTextView.visibility = View.GONE
                        }
                        //배송 스팩
                        deliveryInfo?.optJSONObject("deliveryText").run {
                            deliveryTextView.visibility = if(this?.optString("text").isNullOrEmpty()) View.GONE else View.VISIBLE
                            deliveryTextView.text = HtmlTextUtils.toStyledText(this, "#666666")
                        }
                        deliveryInfo?.optJSONObject("cutOffTimeText").run {
                            cutOffTimeTextView.visibility = if(this?.optString("text").isNullOrEmpty()) View.GONE else View.VISIBLE
                            cutOffTimeTextView.text = HtmlTextUtils.toStyledText(this, "#666666")
                        }
                        // optString gives "" for a missing key and the ?. gives null for a missing
                        // deliveryInfo; isNullOrEmpty hides the view in both cases.
                        deliveryInfo?.optString("orderEarlyClosingText").run {
                            orderEarlyClosingTextView.visibility = if(this.isNullOrEmpty()) View.GONE else View.VISIBLE
                            orderEarlyClosingTextView.text = this
                        }
                        // 배송 스팩 항목 중 하나라도 보이면 영역을 노출
                        deliverySpecLayout.visibility =
                            if (deliverySpecLayout.children.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE

                        //배송 메시지
                        deliveryInfo?.optJSONObject("sendDeliveryText").run {
                            sendDeliveryTextView.visibility = if(this?.optString("text").isNullOrEmpty()) View.GONE else View.VISIBLE
                            sendDeliveryTextView.text = HtmlTextUtils.toStyledText(this, "#333333")
                        }
                        //서브 메시지
                        deliveryInfo?.optJSONObject("sendDeliveryText")?.optJSONObject("subText").run {
                            // This nested subText is shown by its own text, not by whether the
                            // parent sendDeliveryText is visible.
                            sendDeliverySubTextView.visibility = if(this?.optString("text").isNullOrEmpty()) View.GONE else View.VISIBLE
                            sendDeliverySubTextView.text = HtmlTextUtils.toStyledText(this, "#000000")
                        }
                        //배송가이드
                        val dlvGuideText = obj.optString("deliveryGuideText")
                        // A blank guide text, such as only spaces, hides the view.
                        deliveryGuideTextView.visibility = if(dlvGuideText.isBlank()) View.GONE else View.VISIBLE
                        deliveryGuideTextView.text = dlvGuideText

                        // 슛팅딜배지 혜택
                        val benefit = shootingDlvBadge?.optJSONObject("benefit")
                        // The layout shows whenever benefit exists, even with no icon; the icon
                        // has its own check on the next line.
                        benefitLayout.visibility = if(benefit != null) View.VISIBLE else View.GONE
                        benefitIcon.visibility = if(benefit?.optString("iconUrl").isNullOrBlank()) View.GONE else View.VISIBLE
                        benefitIcon.setNoneDefaultImage(true)
                        // The URL is set only when it is non-blank, so no request starts for an
                        // empty URL.
                        benefit?.optString("iconUrl")?.let {
                            if (it.isNotBlank()) {
                                benefitIcon.setImageUrl(it)
                            }
                        }
                        benefitTextView.text = HtmlTextUtils.toStyledText(benefit, "#3617CE")

                        //TaxTextView
                        val taxInfoText = deliveryInfo?.optJSONObject("taxInfoText")
                        val taxInfoString = taxInfoText?.optString("text")
                        taxInfoTextView.run {
                            visibility = if(taxInfoString.isNullOrBlank()) View.GONE else View.VISIBLE
                            text = taxInfoString
                        }
                        //배송 확인(dlvCheck) 정보
                        obj.optJSONObject("dlvCheck").apply {
                            this?.let {
                                val text = it.optString("text")
                                dlvCheckTextView.apply {
                                    visibility = if(text.isNotEmpty()) View.VISIBLE else View.GONE
                                    this.text = text
                                }
                                // Reads textColor with "#666666" passed as the default.
                                val textColor = it.getColorOrParsedDefault("textColor", "#666666")
                                dlvCheckTextView.setTextColor(textColor)
                                val linkUrl = it.optString("linkUrl")
                                dlvCheckArrow.visibility = if(linkUrl.isNotEmpty()) View.VISIBLE else View.GONE
                                // The tap area and the arrow both follow linkUrl, but the tag
                                // below is set either way.
                                dlvCheckLinkLayout.visibility = if(linkUrl.isNotEmpty()) View.VISIBLE else View.GONE
                                //클릭 시 사용할 JSON 을 tag 에 지정
                                dlvCheckLinkLayout.tag = it
                            }?: kotlin.run {
                                dlvCheckLinkLayout.visibility = View.GONE
                            }
                        }

                        deliveryInfo?.optJSONObject("extraCostText")?.also {
                            extraCostTextView.visibility = View.VISIBLE
                            extraCostTextView.text = HtmlTextUtils.toStyledText(it, "#949494")
                        } ?: kotlin.run {
                            extraCostTextView.visibility = View.GONE
                        }
                        // Runs last and on the chosen delivery object, not on deliveryInfo.
                        initDeliveryAdditionalGuide(additionalGuideLayout, obj)
                    }
                }
            }else{
                with(holder.itemView) {
                    // Reached when none of the three delivery keys holds an object; the whole item
                    // is hidden and no child view is touched.
                    visibility = View.GONE
                }
            }
        }

        /**
         * Shows the guide block only when deliveryAdditionalGuide is an object. A missing title
         * becomes "" and a missing message object is passed on as null while the block stays
         * visible.
         */
        fun initDeliveryAdditionalGuide(binding : DeliveryGuideBinding, delivery: JSONObject) {
            val deliveryAdditionalGuide = delivery.optJSONObject("deliveryAdditionalGuide")
            if(deliveryAdditionalGuide != null) {
                binding.run{
                    root.visibility = View.VISIBLE
                    guideTitle.text = deliveryAdditionalGuide.optString("title")
                    guideMessage.text =
                        HtmlTextUtils.toStyledText(deliveryAdditionalGuide.optJSONObject("message"), "#666666")
                }
            }else{
                binding.root.visibility = View.GONE
            }
        }
    }
}
