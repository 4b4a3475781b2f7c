/*
 * Builds and fills the delivery-information cell of a product screen from the product's JSON.
 * DeliveryInfoCell exposes static createView and bindView, and both forward to the private
 * DeliveryInfoHelper. That helper inflates PrdDeliveryInfoBinding once, then on each bind fills
 * the title, text rows, mart-delivery address area, carrier row and extra guide from the product's
 * prdDelivery object. The product JSONObject also serves as shared state: selections such as
 * SELECTED_ADDR_INDEX and SELECTED_MART_STR_NO are written back into it, so later binds, the
 * dialogs and the MartStoreCallback network callback all see them. Choosing an address starts a
 * store search whose response either picks a lone store automatically or offers a store dialog,
 * and store choices are reported through the CellClickListener. Most steps sit in try/catch blocks
 * that log the error and leave the rest of the view as it was.
 */
package com.renvadex.subfragment.product.cell

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.DimenResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.data.DataManager
import com.renvadex.databinding.PrdDeliveryInfoBinding
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.util.DeliveryGuideHelper
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.subfragment.product.ProductFragment
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.toucheffect.TouchEffectButton
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.AlertHelper
import com.renvadex.view.text.TextViewWithImages
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DeliveryInfoCell {

    /**
     * Returns the inflated root view. product and listener are passed through to inflateView,
     * which does not read them.
     */
    @JvmStatic
    fun createView(context: Context?, product: JSONObject?, attachInfo: Any?, listener: CellClickListener?): View {
        return DeliveryInfoHelper.inflateView(context, product, attachInfo, listener)
    }

    /**
     * Expects a view produced by createView, because bind attaches PrdDeliveryInfoBinding to it
     * again and the click handlers later read the CellTag set at inflation.
     */
    @JvmStatic
    fun bindView(context: Context, product: JSONObject, attachInfo: Any?, view: View, position: Int, listener: CellClickListener) {
        DeliveryInfoHelper.bind(context, product, attachInfo, view, position, listener)
    }

    /**
     * Holds every binding step and click handler. It keeps no fields, so all state lives in the
     * views, their tags and selected flags, and the product JSONObject.
     */
    private object DeliveryInfoHelper {

        /**
         * Inflates without a parent and stores a CellTag on the root for the handlers that later
         * read binding.root.tag. It wires the carrier check area once, since that area's link data
         * arrives later through the view tag rather than through the closure.
         */
        fun inflateView(context: Context?, product: JSONObject?, attachInfo: Any?, listener: CellClickListener?): View {
            val binding = PrdDeliveryInfoBinding.inflate(LayoutInflater.from(context))
            try {
                // A null attachInfo becomes an empty JSONObject. A value that is not a JSONObject
                // makes the cast throw; the error is then logged and the root is returned with no
                // tag and no check-area listener.
                val cellTag = CellTag(
                    binding.root,
                    (attachInfo as JSONObject?) ?: JSONObject(),
                    0, 0, 0, 0, 0
                )
                binding.root.tag = cellTag
                binding.dlvCheckClick.setOnClickListener { v: View -> onPopupLinkClick(v) }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
            return binding.root
        }

        /**
         * Creates a new binding over the existing root on every call and runs the section binders
         * in a fixed order. The four local binders each catch their own errors, so one failing
         * section does not stop the sections after it.
         */
        fun bind(context: Context, product: JSONObject, attachInfo: Any?, rootView: View, position: Int, listener: CellClickListener) {
            try {
                // Without prdDelivery the method returns before touching any view, so the cell
                // keeps whatever an earlier bind showed.
                val prdDelivery = product.optJSONObject("prdDelivery") ?: return
                val binding = PrdDeliveryInfoBinding.bind(rootView)
                // bindDeliveryTitle and bindDeliveryTexts receive prdDelivery as their product
                // argument. bindMartDelivery also gets the outer product, because it reads
                // martInfo and martDeliveryArea from it and writes selections into it.
                bindDeliveryTitle(context, binding, prdDelivery)
                bindDeliveryTexts(context, binding, prdDelivery)
                bindMartDelivery(context, binding, product, prdDelivery, listener)
                bindDeliveryCorp(binding, prdDelivery)
                DeliveryGuideHelper.run { binding.deliveryAdditionalGuide.bindDeliveryGuide(prdDelivery) }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }

        /**
         * Shows the carrier name and the optional check row. When dlvCheck has a linkUrl, the
         * whole dlvCheck object becomes the tag of dlvCheckClick, which is where openLinkFromTag
         * later reads both the link and the title.
         */
        private fun bindDeliveryCorp(binding: PrdDeliveryInfoBinding, prdDelivery: JSONObject) {
            try {
                val textView: TextView = binding.dlvCorp!!
                val dlvCorp = prdDelivery.optString("dlvCorp")
                if (dlvCorp.isNotEmpty()) {
                    textView.visibility = View.VISIBLE
                    textView.text = dlvCorp
                } else {
                    textView.visibility = View.GONE
                }

                val dlvCheck = prdDelivery.optJSONObject("dlvCheck")
                val checkTextView = binding.dlvCheck
                val checkArrow = binding.dlvArrow
                val checkClick = binding.dlvCheckClick

                if (dlvCheck != null) {
                    val checkText = dlvCheck.optString("text")
                    if (checkText.isNotEmpty()) {
                        checkTextView!!.visibility = View.VISIBLE
                        checkTextView.text = checkText
                        // Color.parseColor throws on a malformed textColor; the outer catch then
                        // skips the arrow and click-area updates for this bind. The default color
                        // applies when textColor is missing.
                        checkTextView.setTextColor(
                            Color.parseColor(dlvCheck.optString("textColor", "#666666"))
                        )
                    } else {
                        checkTextView!!.visibility = View.GONE
                    }
                    // The arrow and click area appear only with a non-empty linkUrl. Otherwise the
                    // tag is cleared, so openLinkFromTag finds nothing to open.
                    if (dlvCheck.optString("linkUrl").isNotEmpty()) {
                        checkArrow!!.visibility = View.VISIBLE
                        checkClick!!.visibility = View.VISIBLE
                        checkClick.tag = dlvCheck
                    } else {
                        checkArrow!!.visibility = View.GONE
                        checkClick!!.visibility = View.GONE
                        checkClick.tag = null
                    }
                } else {
                    // With no dlvCheck object only the three views are hidden; the tag on
                    // dlvCheckClick is left as it was.
                    checkTextView!!.visibility = View.GONE
                    checkArrow!!.visibility = View.GONE
                    checkClick!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Fills the deliveryInfo rows of prdDelivery: estimated send date, delivery and
         * early-closing text, send text, cut-off time, guide text, tax info and extra cost.
         * Because of the inner try, an exception in one row stops the rows after it, but
         * dlvInfoArea stays visible.
         */
        private fun bindDeliveryTexts(context: Context, binding: PrdDeliveryInfoBinding, product: JSONObject) {
            try {
                // A missing deliveryInfo hides the whole area and returns, so none of the rows
                // below are touched.
                val deliveryInfo = product.optJSONObject("deliveryInfo") ?: run {
                    binding.dlvInfoArea!!.visibility = View.GONE
                    return
                }
                binding.dlvInfoArea!!.visibility = View.VISIBLE

                val estimatedSendText = deliveryInfo.optJSONObject("estimatedSendText")
                try {
                    val textView: TextView = binding.estimatedSendText!!
                    if (estimatedSendText != null) {
                        textView.visibility = View.VISIBLE
                        binding.estimatedSendText!!.text =
                            HighlightTextFormatter.buildSpannable(estimatedSendText, "#333333")
                    } else {
                        textView.visibility = View.GONE
                    }

                    val deliveryText = deliveryInfo.optJSONObject("deliveryText")
                    // deliveryText, sendDeliveryText, cutOffTimeText and taxInfoText need a text
                    // key to be filled. estimatedSendText and extraCostText are shown whenever
                    // their object exists.
                    if (deliveryText != null && deliveryText.has("text")) {
                        bindOrderClosing(binding.deliveryText!!, product, deliveryText, binding)
                    } else {
                        binding.deliveryText!!.visibility = View.GONE
                    }

                    val sendDlvText = deliveryInfo.optJSONObject("sendDeliveryText")
                    if (sendDlvText != null && sendDlvText.has("text")) {
                        setTextFromJson(binding.dlvSendText!!, sendDlvText)
                    } else {
                        binding.dlvSendText!!.visibility = View.GONE
                    }

                    val cutOffTimeText = deliveryInfo.optJSONObject("cutOffTimeText")
                    if (cutOffTimeText != null && cutOffTimeText.has("text")) {
                        // setPriceText sets only the text, so cutOffTimeText keeps the visibility
                        // it had from an earlier bind or from the layout.
                        setPriceText(binding.cutOffTimeText!!, cutOffTimeText)
                    } else {
                        binding.cutOffTimeText!!.visibility = View.GONE
                    }

                    val deliveryGuideText: TextView = binding.deliveryGuideText!!
                    // deliveryGuideText is read from the top level of prdDelivery, not from
                    // deliveryInfo.
                    val guideText = product.optString("deliveryGuideText")
                    if (guideText.isNotEmpty()) {
                        deliveryGuideText.visibility = View.VISIBLE
                        deliveryGuideText.text = guideText
                    } else {
                        deliveryGuideText.visibility = View.GONE
                    }

                    val taxInfoText: TextViewWithImages = binding.taxInfoText!!
                    // clearImages() clears what a previous bind put into this view before new
                    // content is set.
                    taxInfoText.clearImages()
                    val taxJson = deliveryInfo.optJSONObject("taxInfoText")
                    if (taxJson != null && taxJson.has("text")) {
                        ProductUtil.bindText(context, taxInfoText, taxJson)
                    } else {
                        taxInfoText.visibility = View.GONE
                    }

                    val extraCostText = deliveryInfo.optJSONObject("extraCostText")
                    if (extraCostText != null) {
                        binding.extraCostText!!.visibility = View.VISIBLE
                        binding.extraCostText!!.text =
                            HighlightTextFormatter.buildSpannable(extraCostText, "#949494")
                    } else {
                        binding.extraCostText!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Here product is prdDelivery, so orderEarlyClosingText comes from its deliveryInfo. The
         * early-closing line is set only when deliveryText builds to a non-empty spannable. When
         * it builds empty, the main row is hidden and orderEarlyClosingText keeps its previous
         * visibility.
         */
        private fun bindOrderClosing(textView: TextView, product: JSONObject, deliveryText: JSONObject, binding: PrdDeliveryInfoBinding) {
            try {
                val deliveryInfo = product.optJSONObject("deliveryInfo")
                val spannable = HighlightTextFormatter.buildSpannable(deliveryText, "#333333")
                if (spannable.length > 0) {
                    textView.visibility = View.VISIBLE
                    textView.text = spannable
                    val closingText: TextView = binding.orderEarlyClosingText!!
                    val orderClosingText = deliveryInfo?.optString("orderEarlyClosingText")
                    if (!TextUtils.isEmpty(orderClosingText)) {
                        closingText.visibility = View.VISIBLE
                        closingText.text = orderClosingText
                    } else {
                        closingText.visibility = View.GONE
                    }
                } else {
                    textView.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Chooses one of three states for the mart area: hidden, an address prompt, or the chosen
         * address with its mart title. isMart is true when martInfo.isMart equals Y, and
         * needsAddress starts true for a mart product whose prdDelivery.settedMartYn is not Y. The
         * method writes martInfo and SELECTED_ADDR_INDEX into product. The listeners it installs
         * capture binding, product and the address list for the dialogs and the store search.
         */
        private fun bindMartDelivery(context: Context, binding: PrdDeliveryInfoBinding, product: JSONObject, prdDelivery: JSONObject, listener: CellClickListener) {
            var isMart = false
            // true while no delivery address usable for the mart is known
            var needsAddress = false
            try {
                // An empty martInfo is inserted so that later reads, such as the one in
                // requestMartStores, find an object. With an empty martInfo, isMart is false.
                if (!product.has("martInfo")) {
                    product.put("martInfo", JSONObject())
                }
                val martInfo = product.optJSONObject("martInfo")
                isMart = "Y" == martInfo?.optString("isMart")
                val hasMartDelivery = product.has("martDeliveryArea")
                needsAddress = isMart && "Y" != prdDelivery.optString("settedMartYn")

                // A product carrying martDeliveryArea hides all three mart layouts and skips the
                // address logic entirely.
                if (hasMartDelivery) {
                    binding.martOpen!!.visibility = View.GONE
                    binding.martSelectLayout!!.visibility = View.GONE
                    binding.noAddressLayout!!.visibility = View.GONE
                    return
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
                // This return also skips the address scan and the listener setup, leaving the mart
                // views as they were.
                return
            }

            // When an address should already exist, the first dlvAddrList entry with martAddrYn Y
            // is shown and its index saved. If none matches and product holds no earlier
            // SELECTED_ADDR_INDEX, the cell falls back to the address prompt. Because the index
            // persists on product, an earlier selection keeps needsAddress false on later binds.
            if (!needsAddress) {
                try {
                    val addrList = prdDelivery.optJSONArray("dlvAddrList")
                    var idx = 0
                    while (addrList != null && idx < addrList.length()) {
                        val addrObj = addrList.optJSONObject(idx)
                        // A null array entry makes the !! throw. The catch logs it and the scan
                        // stops with needsAddress unchanged.
                        if ("Y" == addrObj!!.optString("martAddrYn")) {
                            val addrText: TextView = binding.addrSelect
                            val displayText = SpannableStringBuilder("배송지 " + addrObj.optString("addrNm"))
                            // The text is a three-character fixed label, a space, then addrNm. The
                            // span 0..3 styles only those three label characters, leaving the
                            // space and the name unstyled.
                            displayText.setSpan(StyleSpan(1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            addrText.text = displayText
                            addrText.setTextColor(Color.parseColor("#111111"))
                            binding.inputAddress!!.text =
                                addrObj.optString("baseAddr") + " " + addrObj.optString("dtlsAddr")
                            product.put("SELECTED_ADDR_INDEX", idx)
                            break
                        }
                        idx++
                    }
                    if (!product.has("SELECTED_ADDR_INDEX")) {
                        needsAddress = true
                    }
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            }

            try {
                // ensureLoaded() is called here and again in the else-if. A mart product gets the
                // full address UI when the first call returns true and the login prompt when the
                // second returns false; non-mart products have everything hidden.
                if (isMart && LockScreenInstance.getInstance().ensureLoaded()) {
                    binding.martOpen!!.visibility = View.VISIBLE
                    // selectedAddrBtn is looked up inside martOpen rather than through the
                    // binding. Its selected flag is reset to false on every bind, so toggleDetail
                    // always starts from the collapsed state.
                    val addrButton = binding.martOpen!!.findViewById<TouchEffectButton>(ViewIds.selectedAddrBtn)
                    addrButton.isSelected = false
                    addrButton.setOnClickListener { v: View -> toggleDetail(binding, addrButton, v) }

                    // The add-address button reports to the listener through onDeliveryClick
                    // whether or not any address exists.
                    val dlvAddrList = prdDelivery.optJSONArray("dlvAddrList")
                    binding.addressAddButton!!.setOnClickListener { v: View ->
                        onDeliveryClick(binding, listener, v)
                    }

                    // This martAddrYn scan repeats the earlier one, so the shown address and
                    // SELECTED_ADDR_INDEX are refreshed even when the first pass was skipped
                    // because needsAddress was true. The address selector is wired only when the
                    // list is non-empty.
                    if (dlvAddrList != null && dlvAddrList.length() > 0) {
                        for (j in 0 until dlvAddrList.length()) {
                            val addrObj = dlvAddrList.optJSONObject(j)
                            if ("Y" == addrObj!!.optString("martAddrYn")) {
                                val addrText: TextView = binding.addrSelect
                                val displayText = SpannableStringBuilder("배송지 " + addrObj.optString("addrNm"))
                                displayText.setSpan(StyleSpan(1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                addrText.text = displayText
                                addrText.setTextColor(Color.parseColor("#111111"))
                                binding.inputAddress!!.text =
                                    addrObj.optString("baseAddr") + " " + addrObj.optString("dtlsAddr")
                                product.put("SELECTED_ADDR_INDEX", j)
                                break
                            }
                        }
                        binding.addrSelectLayer!!.setOnClickListener { v: View ->
                            onAddressButtonClick(context, binding, product, dlvAddrList, listener, v)
                        }
                    }

                    // The prompt layout replaces the address layout. Tapping the prompt runs
                    // onExpandClick, which opens martSelectLayout.
                    if (needsAddress) {
                        val dlvTitle = prdDelivery.optJSONArray("dlvTitle")
                        if (dlvTitle != null && dlvTitle.length() > 0) {
                            // The first dlvTitle entry supplies the prompt text. A null entry
                            // leaves the previous text in place.
                            binding.noAddressTitle!!.text = dlvTitle.optJSONObject(0)?.let { buildColoredText(it) }
                        }
                        binding.noAddressLayout!!.visibility = View.VISIBLE
                        binding.martAddressLayout.visibility = View.GONE
                        binding.noAddressLayout!!.setOnClickListener { v: View -> onExpandClick(binding, v) }
                        binding.martOpen!!.visibility = View.GONE
                        binding.martSelectLayout!!.visibility = View.GONE
                    } else {
                        // With an address in place, martOpen and martAddressLayout are shown and
                        // the first dlvTitle entry becomes the mart title.
                        binding.noAddressLayout!!.visibility = View.GONE
                        binding.martOpen!!.visibility = View.VISIBLE
                        binding.martAddressLayout.visibility = View.VISIBLE
                        val dlvTitle = prdDelivery.optJSONArray("dlvTitle")
                        val martTitle: TextView = binding.martTitle
                        val titleJson: JSONObject?
                        if (dlvTitle != null && dlvTitle.length() > 0) {
                            titleJson = dlvTitle.optJSONObject(0)
                            martTitle.text = buildColoredText(titleJson!!)
                        } else {
                            titleJson = null
                        }
                        try {
                            // A helpLinkUrl adds a question icon at the end of the title and makes
                            // the title open showHelpDialog with that entry.
                            if (titleJson != null && titleJson.has("helpLinkUrl")) {
                                martTitle.setCompoundDrawablesWithIntrinsicBounds(
                                    null, null,
                                    ContextCompat.getDrawable(context, DrawableIds.ic_question_outline), null
                                )
                                martTitle.setOnClickListener { v: View -> showHelpDialog(titleJson, v) }
                            }
                            if (titleJson != null && titleJson.has("infoText")) {
                                val infoText: TextViewWithImages = binding.martInfoText
                                val infoSpan = HighlightTextFormatter.buildSpannable(
                                    titleJson.optJSONObject("infoText"), "#333333"
                                )
                                if (infoSpan != null) {
                                    // The size span covers the whole info text at the app's
                                    // default font size. SPAN_EXCLUSIVE_INCLUSIVE also stretches
                                    // it over any text appended at the end.
                                    infoSpan.setSpan(
                                        AbsoluteSizeSpan(Mobile11stApplication.defaultFontSize),
                                        0, infoSpan.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                    )
                                    infoText.text = infoSpan
                                    infoText.visibility = View.VISIBLE
                                } else {
                                    infoText.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logExceptionQuietly(e)
                        }
                    }
                    // martSelectLayout starts hidden in both sub-states; toggleDetail or
                    // onExpandClick opens it.
                    binding.martSelectLayout!!.visibility = View.GONE
                } else if (isMart && !LockScreenInstance.getInstance().ensureLoaded()) {
                    val dlvTitle = prdDelivery.optJSONArray("dlvTitle")
                    if (dlvTitle != null && dlvTitle.length() > 0) {
                        binding.noAddressTitle!!.text = buildColoredText(dlvTitle.optJSONObject(0))
                    }
                    binding.martOpen!!.visibility = View.GONE
                    binding.martSelectLayout!!.visibility = View.GONE
                    binding.noAddressLayout!!.visibility = View.VISIBLE
                    binding.setAddressButton!!.setOnClickListener { v: View -> onLoginClick(v) }
                } else {
                    // Not a mart product, so all three mart layouts are hidden.
                    binding.martOpen!!.visibility = View.GONE
                    binding.martSelectLayout!!.visibility = View.GONE
                    binding.noAddressLayout!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Shows the view and sets highlighted text on a #333333 base color; used for the
         * send-delivery row.
         */
        fun setTextFromJson(textView: TextView, json: JSONObject) {
            try {
                textView.visibility = View.VISIBLE
                textView.text = HighlightTextFormatter.buildSpannable(json, "#333333")
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Sets highlighted text on a #666666 base color without changing visibility.
         */
        fun setPriceText(textView: TextView, json: JSONObject) {
            try {
                textView.text = HighlightTextFormatter.buildSpannable(json, "#666666")
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Builds the title row from dlvText and subText, then in a second block the notice text
         * and the dlv2Text subtitle. Here product is prdDelivery. An exception in the first block
         * returns before the second block runs.
         */
        private fun bindDeliveryTitle(context: Context, binding: PrdDeliveryInfoBinding, product: JSONObject) {
            try {
                val textView: TextView = binding.dlvText!!
                val dlvText = product.optString("dlvText")

                if (dlvText.isNotEmpty()) {
                    var sequenceText = SpannableStringBuilder(dlvText)
                    binding.iconDeliveryTitle!!.visibility = View.VISIBLE

                    // Shooting delivery badge
                    val shootingBadge = product.optJSONObject("shootingDlvBadge")
                    val iconUrl = shootingBadge?.optString("iconUrl")

                    // Icon priority: text containing the SMS marker, then a non-empty abrdText,
                    // then a shooting badge iconUrl, then the default delivery icon. Only the
                    // badge case loads a second image, into iconShootingDelivery, and the title
                    // icon still gets the delivery drawable in that case.
                    if (dlvText.contains("SMS전송")) {
                        binding.iconDeliveryTitle!!.setImageDrawable(
                            ContextCompat.getDrawable(context, DrawableIds.ic_sms)
                        )
                    } else if (product.optString("abrdText").isNotEmpty()) {
                        binding.iconDeliveryTitle!!.setImageDrawable(
                            ContextCompat.getDrawable(context, DrawableIds.ic_airplane)
                        )
                    } else if (!iconUrl.isNullOrEmpty()) {
                        // The Glide request is tied to the iconShootingDelivery view.
                        // DrawableTarget sets that view's visibility once the load finishes or
                        // fails.
                        com.bumptech.glide.Glide.with(binding.iconShootingDelivery!!)
                            .load(iconUrl)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(DrawableTarget(binding))
                        binding.iconDeliveryTitle!!.setImageDrawable(
                            ContextCompat.getDrawable(context, DrawableIds.ic_delivery)
                        )
                    } else {
                        binding.iconDeliveryTitle!!.setImageDrawable(
                            ContextCompat.getDrawable(context, DrawableIds.ic_delivery)
                        )
                    }

                    // Sub text
                    val subText = product.optString("subText")
                    // subText is joined with one space; for example, dlvText 3,000 and subText X
                    // give 3,000 X.
                    if (subText.isNotEmpty()) {
                        sequenceText = sequenceText.append(" ").append(subText)
                    }

                    val text = sequenceText.toString()
                    if (text.isNotEmpty()) {
                        textView.visibility = View.VISIBLE
                        // When the text begins with a digit once spaces are stripped, a fixed
                        // label is prepended. The label drops its own trailing space if the text
                        // already starts with one, so exactly one space separates them; for
                        // example, 3,000 becomes the label, a space, then 3,000.
                        if (startsWithDigit(text)) {
                            val prefix = if (text.startsWith(" ")) "배송비" else "배송비 "
                            sequenceText = SpannableStringBuilder(prefix).append(sequenceText)
                        }
                        textView.text = sequenceText
                    } else {
                        binding.dlvText!!.visibility = View.GONE
                    }

                    // The divider follows dlvCorp. A whitespace-only dlvCorp hides the divider,
                    // while bindDeliveryCorp still shows it, because that check uses isNotEmpty.
                    binding.titleDivider!!.visibility =
                        if (product.optString("dlvCorp").isNotBlank()) View.VISIBLE else View.GONE

                    // Link icon
                    val popLinkUrl = product.optString("dlvPopLinkUrl")
                    val linkIcon = binding.linkIcon
                    // The whole title layout becomes clickable only when dlvPopLinkUrl is set.
                    // Otherwise the listener is cleared, so a view bound again does not keep an
                    // earlier link.
                    if (popLinkUrl.isNotEmpty()) {
                        linkIcon!!.visibility = View.VISIBLE
                        binding.dlvTextLayout.setOnClickListener { v: View -> onMoreClick(popLinkUrl, v) }
                    } else {
                        linkIcon!!.visibility = View.GONE
                        binding.dlvTextLayout.setOnClickListener(null)
                    }
                } else {
                    textView.visibility = View.GONE
                    binding.iconDeliveryTitle!!.visibility = View.GONE
                    binding.titleDivider!!.visibility = View.GONE
                    binding.linkIcon!!.visibility = View.GONE
                    binding.dlvTextLayout.setOnClickListener(null)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
                return
            }

            // The separator shows when a notice exists. It is hidden only when both the notice and
            // dlv2Text are missing, and is left as it was when dlv2Text exists without a notice.
            try {
                val separator: View = binding.space!!
                val deliveryNoticeText: TextView = binding.deliveryNoticeText!!

                var deliveryNoticeJson: JSONObject? = null
                val deliveryInfo = product.optJSONObject("deliveryInfo")
                if (deliveryInfo != null) {
                    deliveryNoticeJson = deliveryInfo.optJSONObject("deliveryNoticeText")
                    if (deliveryNoticeJson != null) {
                        separator.visibility = View.VISIBLE
                        deliveryNoticeText.visibility = View.VISIBLE
                        deliveryNoticeText.text =
                            HighlightTextFormatter.buildSpannable(deliveryNoticeJson, "#333333")
                    } else {
                        deliveryNoticeText.visibility = View.GONE
                    }
                } else {
                    deliveryNoticeText.visibility = View.GONE
                }

                val deliverySubTitle: TextView = binding.deliverySubTitle!!
                val dlv2Text = product.optString("dlv2Text")
                val linkUrl = product.optString("dlv2LinkUrl")

                if (dlv2Text.isEmpty()) {
                    // No sub-title, check if we need separator
                    if (deliveryNoticeJson == null) {
                        separator.visibility = View.GONE
                    }
                    binding.deliverySubTitleArea!!.visibility = View.GONE
                } else {
                    val spanText = SpannableStringBuilder(dlv2Text)
                    try {
                        // Everything from the first opening parenthesis to the end is grayed and
                        // set to the f_13 dimension; for example, ABC(x) gets both spans over
                        // indices 3..6. Text without a parenthesis stays plain.
                        val parenIndex = dlv2Text.indexOf('(')
                        if (parenIndex >= 0) {
                            spanText.setSpan(
                                ForegroundColorSpan(Color.parseColor("#999999")),
                                parenIndex, spanText.length, 33
                            )
                            spanText.setSpan(
                                AbsoluteSizeSpan(context.resources.getDimension(DimenResources.f_13).toInt()),
                                parenIndex, spanText.length, 33
                            )
                        }
                    } catch (e: Exception) {
                        AppLog.logError("ProductCellPrdDeliveryInfo", e)
                    }

                    deliverySubTitle.text = spanText
                    val linkIcon = binding.subLinkIcon
                    if (linkUrl.isNotEmpty()) {
                        linkIcon!!.visibility = View.VISIBLE
                        // The click sends a log built from product under logDataDlv2, then opens
                        // the link in a popup browser with a fixed title.
                        binding.deliverySubTitleArea!!.setOnClickListener { v: View ->
                            try {
                                ClickTracker.sendClickLog(v, TrackingLog(product, "logDataDlv2"))
                                ProductUtils.showPopupBrowser(linkUrl, "배송 안내")
                            } catch (e: Exception) {
                                AppLog.logError("ProductCellPrdDeliveryInfo", e)
                            }
                        }
                    } else {
                        linkIcon!!.visibility = View.GONE
                        binding.deliverySubTitleArea!!.setOnClickListener(null)
                    }

                    // The impression is logged under the same logDataDlv2 key as the click, on
                    // every bind that has dlv2Text.
                    ImpressionLogger.logImpression(context, product, "logDataDlv2",
                        binding.deliverySubTitleArea, null)
                    binding.deliverySubTitleArea!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Opens the address picker from the address selector. product and the list are the ones
         * captured when bindMartDelivery wired this listener.
         */
        private fun onAddressButtonClick(
            context: Context, binding: PrdDeliveryInfoBinding,
            product: JSONObject, deliveryAddrList: JSONArray,
            listener: CellClickListener, v: View
        ) {
            ClickTracker.sendClick(v)
            try {
                showAddressDialog(context, binding,
                    "배송지 선택\n배송받으실 주소를 선택해 주세요.",
                    product, deliveryAddrList, listener)
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }

        /**
         * Reads the CellTag set in inflateView and reports PRD_DELIVERY with action 0 to the
         * listener. The cast has no catch, so the root must carry a CellTag.
         */
        private fun onDeliveryClick(binding: PrdDeliveryInfoBinding, listener: CellClickListener, v: View) {
            ClickTracker.sendClick(v)
            val cellTag = binding.root.tag as CellTag
            listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal, 0)
        }

        /**
         * Starts AppLoginActivity for a result from Intro.instance, passing the login URL from
         * DataManager. The result goes to that activity, not to this cell.
         */
        private fun onLoginClick(v: View) {
            ClickTracker.sendClick(v)
            try {
                val loginUrl = DataManager.getInstance().getUrl("login")
                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                intent.addFlags(67108864 or 536870912)
                intent.putExtra("URL", loginUrl)
                Intro.instance.startActivityForResult(intent, 79)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Toggles the prompt's selected flag and mirrors it on martOpen. It then shows or hides
         * martSelectLayout to match and animates that layout.
         */
        private fun onExpandClick(binding: PrdDeliveryInfoBinding, v: View) {
            ClickTracker.sendClick(v)
            try {
                v.isSelected = !v.isSelected
                if (v.isSelected) {
                    binding.martOpen!!.isSelected = true
                    binding.martSelectLayout!!.visibility = View.VISIBLE
                } else {
                    binding.martOpen!!.isSelected = false
                    binding.martSelectLayout!!.visibility = View.GONE
                }
                MorphAnimation.startMorphFull(binding.martSelectLayout, 2, 200)
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }

        /**
         * Logs the click under a fixed event name and opens dlvPopLinkUrl in the popup browser.
         */
        private fun onMoreClick(linkUrl: String, v: View) {
            try {
                ClickTracker.sendClickLog(v, TrackingLog("click.atf_benefit.delivery_more"))
                ProductUtils.showPopupBrowser(linkUrl, "배송 안내")
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }

        /**
         * This listener is set once in inflateView. The link comes from the tag at click time, so
         * it follows each rebind.
         */
        private fun onPopupLinkClick(v: View) {
            openLinkFromTag(v)
        }

        /**
         * Reads from the view tag the dlvCheck object stored by bindDeliveryCorp. The title falls
         * back to a fixed text when text is missing. A null tag or an empty linkUrl does nothing
         * beyond the click log.
         */
        fun openLinkFromTag(v: View) {
            try {
                ClickTracker.sendClick(v)
                val taggedJson = v.tag as? JSONObject
                if (taggedJson != null) {
                    val title = taggedJson.optString("text", "배송불가지역 조회")
                    val linkUrl = taggedJson.optString("linkUrl")
                    if (linkUrl.isNotEmpty()) {
                        when {
                            linkUrl.startsWith("http") -> {
                                ProductUtils.showPopupBrowser(linkUrl, title)
                            }
                            linkUrl.startsWith("app://popupBrowser") -> {
                                HbComponentManager.getInstance().openAppLink(linkUrl)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }

        /**
         * Handles a tap in the address dialog: stores the index, shows the name and address,
         * closes the dialog and searches stores for the new address. A null entry at which changes
         * nothing except closing the dialog.
         */
        private fun onAddressSelected(
            deliveryAddrList: JSONArray, product: JSONObject,
            binding: PrdDeliveryInfoBinding, context: Context,
            listener: CellClickListener, dialog: DialogInterface, which: Int
        ) {
            try {
                val selectedAddr = deliveryAddrList.optJSONObject(which)
                if (selectedAddr != null) {
                    // The index is saved before the store search, so requestMartStores and the
                    // next showAddressDialog both see the new choice.
                    product.put("SELECTED_ADDR_INDEX", which)
                    val displayText = SpannableStringBuilder("배송지 " + selectedAddr.optString("addrNm"))
                    displayText.setSpan(StyleSpan(1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.addrSelect!!.text = displayText
                    binding.inputAddress!!.text =
                        selectedAddr.optString("baseAddr") + selectedAddr.optString("dtlsAddr")

                    dialog.dismiss()
                    requestMartStores(product, context, binding, listener)
                }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
            dialog.dismiss()
        }

        /**
         * Stores the chosen store's strNo, shows its dialog label fully styled in
         * nearMartTextSelect, and reports PRD_DELIVERY with action 1 to the listener.
         */
        private fun onMartSelected(
            martStoreList: JSONArray, product: JSONObject,
            items: Array<CharSequence>, binding: PrdDeliveryInfoBinding,
            listener: CellClickListener, dialog: DialogInterface, which: Int
        ) {
            try {
                val selectedStore = martStoreList.optJSONObject(which)
                if (selectedStore != null) {
                    product.put("SELECTED_MART_STR_NO", selectedStore.optString("strNo"))
                    // items[which] is the martNm strNm label built in showMartDialog, so the
                    // dialog row and the shown line use the same text.
                    val displayText = SpannableStringBuilder(items[which])
                    displayText.setSpan(StyleSpan(1), 0, items[which].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.nearMartTextSelect!!.text = displayText

                    dialog.dismiss()
                    val cellTag = binding.root.tag as CellTag
                    listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal, 1)
                }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
            dialog.dismiss()
        }

        /**
         * Public bridge to the private showMartDialog. MartStoreCallback sits outside
         * DeliveryInfoHelper, and Kotlin does not make this object's private members visible
         * there.
         */
        fun invokeShowMartDialog(
            helper: DeliveryInfoHelper, binding: PrdDeliveryInfoBinding, title: String,
            product: JSONObject, martStoreList: JSONArray, listener: CellClickListener
        ) {
            helper.showMartDialog(binding, title, product, martStoreList, listener)
        }

        /**
         * Lists each store as martNm plus strNm and preselects the store whose strNo equals
         * product's SELECTED_MART_STR_NO. With no match or no saved value, the first row is
         * preselected.
         */
        private fun showMartDialog(
            binding: PrdDeliveryInfoBinding, title: String,
            product: JSONObject, martStoreList: JSONArray,
            listener: CellClickListener
        ) {
            try {
                val builder = AlertDialog.Builder(Intro.instance, android.R.style.Theme_Material_Light_Dialog_Alert)
                builder.setTitle(title)
                val items = java.util.ArrayList<CharSequence>()
                var selectedIndex = 0
                val storeCount = martStoreList.length()
                for (i in 0 until storeCount) {
                    val store = martStoreList.optJSONObject(i)
                    items.add("" + store.optString("martNm") + " " + store.optString("strNm"))
                    val selectedStrNo = product.optString("SELECTED_MART_STR_NO")
                    // optString returns an empty string rather than null, so in practice the check
                    // comes down to the key being present.
                    if (product.has("SELECTED_MART_STR_NO") && selectedStrNo != null) {
                        if (store.optString("strNo") == selectedStrNo) {
                            try {
                                product.put("SELECTED_MART_STR_NO", store.optString("strNo"))
                                selectedIndex = i
                            } catch (e: Exception) {
                                AppLog.logExceptionQuietly(e)
                            }
                        }
                    }
                }
                val itemsArray = items.toTypedArray()
                builder.setSingleChoiceItems(itemsArray, selectedIndex) { dialog, which ->
                    onMartSelected(martStoreList, product, itemsArray, binding, listener, dialog, which)
                }
                builder.show()
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Lists each address by addrNm and preselects SELECTED_ADDR_INDEX, which optInt reads as 0
         * when it was never stored.
         */
        private fun showAddressDialog(
            context: Context, binding: PrdDeliveryInfoBinding, title: String,
            product: JSONObject, deliveryAddrList: JSONArray,
            listener: CellClickListener
        ) {
            try {
                val builder = AlertDialog.Builder(Intro.instance, android.R.style.Theme_Material_Light_Dialog_Alert)
                builder.setTitle(title)
                val items = java.util.ArrayList<CharSequence>()
                val addrCount = deliveryAddrList.length()
                for (i in 0 until addrCount) {
                    items.add(deliveryAddrList.optJSONObject(i).optString("addrNm"))
                }
                builder.setSingleChoiceItems(items.toTypedArray(), product.optInt("SELECTED_ADDR_INDEX")) { dialog, which ->
                    onAddressSelected(deliveryAddrList, product, binding, context, listener, dialog, which)
                }
                builder.show()
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Hides the store row until a response arrives and records the address index used for this
         * search as SELECTED_ADDR_INDEX2. It then sends the store search with the selected
         * address's addrSeq, martInfo's martNo and multiMartYn=N. MartStoreCallback applies the
         * result to the same binding and product.
         */
        private fun requestMartStores(product: JSONObject, context: Context, binding: PrdDeliveryInfoBinding, listener: CellClickListener) {
            try {
                binding.nearMartLayout!!.visibility = View.GONE
                product.put("SELECTED_ADDR_INDEX2", product.optInt("SELECTED_ADDR_INDEX"))

                var url = "https://m.shop.example/MW/Product/Detail/martDeliveryStoreSearchAjax.tmall?&addrSeq="
                url += ProductFragment.findSelectedAddress(product).optString("addrSeq")
                val martInfo = product.optJSONObject("martInfo")
                url += "&martNo=" + martInfo?.optString("martNo")
                url += "&multiMartYn=N"
                // The request is asynchronous. The address dialog has already been dismissed, and
                // the store row stays hidden until MartStoreCallback runs.
                ApiCalls.request(url, 0, false, MartStoreCallback(binding, product, listener))
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }

        /**
         * Joins text and extraText and applies the #0b83e6 color only to the text part; for
         * example, text AB and extraText CD give ABCD colored over 0..2. An empty text leaves
         * nothing colored.
         */
        fun buildColoredText(json: JSONObject): SpannableStringBuilder {
            val textPart = json.optString("text")
            val extraText = json.optString("extraText")
            val combined = textPart + extraText
            val ssb = SpannableStringBuilder(combined)
            ssb.setSpan(ForegroundColorSpan(Color.parseColor("#0b83e6")), 0, textPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return ssb
        }

        /**
         * Strips every space character before testing the first character; for example, a
         * leading-space 3,000 becomes 3,000 and gives true. An empty or all-space string gives
         * false, and the all-space case gets there by throwing on index 0 and being caught.
         */
        fun startsWithDigit(text: String): Boolean {
            var result = false
            try {
                if (!TextUtils.isEmpty(text)) {
                    result = Character.isDigit(" ".toRegex().replace(text, "")[0])
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
            return result
        }

        /**
         * The product parameter receives the dlvTitle entry. Its helpLinkUrl is shown in a
         * WebViewDialog under a fixed title, and the dialog's close callback dismisses it.
         */
        fun showHelpDialog(product: JSONObject, v: View) {
            try {
                val dialog = WebViewDialog(Intro.instance)
                val linkUrl = product.optString("helpLinkUrl")
                dialog.showContent("지점정보", linkUrl) { view -> dismissDialog(dialog, view) }
                dialog.show()
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * The view argument is ignored.
         */
        private fun dismissDialog(dialog: WebViewDialog, v: View) {
            dialog.dismiss()
        }

        /**
         * Flips the address button's selected flag, swaps its icon and label between the expand
         * and collapse states, and opens or closes martSelectLayout. martInfoText is hidden while
         * the layout is open and shown again on close only if its own selected flag is set. The
         * morph animation runs only when that flag is clear.
         */
        fun toggleDetail(binding: PrdDeliveryInfoBinding, addrSelect: TouchEffectButton, v: View) {
            try {
                ClickTracker.sendClick(v)
                val infoText: View = binding.martInfoText
                if (v.isSelected) {
                    v.isSelected = false
                    try {
                        addrSelect.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, DrawableIds.dlv_expand_more, 0
                        )
                        addrSelect.setText("변경")
                    } catch (e: Exception) {
                        AppLog.logError("ProductCellPrdDeliveryInfo", e)
                    }
                    binding.martSelectLayout!!.visibility = View.GONE
                    if (infoText.isSelected) {
                        infoText.visibility = View.VISIBLE
                    }
                } else {
                    v.isSelected = true
                    try {
                        addrSelect.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, DrawableIds.dlv_expand_less, 0
                        )
                        addrSelect.setText("접기")
                    } catch (e: Exception) {
                        AppLog.logError("ProductCellPrdDeliveryInfo", e)
                    }
                    binding.martSelectLayout!!.visibility = View.VISIBLE
                    infoText.visibility = View.GONE
                }
                if (!infoText.isSelected) {
                    MorphAnimation.startMorphFull(binding.martSelectLayout, 2, 200)
                }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }
    }

    /**
     * Receives the store search result for one address choice. It holds the binding, product and
     * listener captured when the request was sent.
     */
    private class MartStoreCallback(
        private val binding: PrdDeliveryInfoBinding,
        private val product: JSONObject,
        private val listener: CellClickListener
    ) : Callback<String> {

        /**
         * Only logs the failure; nearMartLayout stays hidden as requestMartStores left it.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.logMessage("ProductCellPrdDeliveryInfo", t.message)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                // A null body becomes an empty string, which JSONObject rejects. The outer catch
                // then logs the error and returns without running the final animation.
                val responseBody = response.body() ?: ""
                val json = JSONObject(responseBody)
                var martStoreList = json.optJSONArray("mdaList")
                if (martStoreList == null) {
                    martStoreList = JSONArray()
                }

                val storeCount = martStoreList.length()
                // Counts as no store: an empty or missing mdaList, or a first entry whose strNm is
                // absent or empty. An alert with a fixed message and a confirm button that only
                // closes it is shown, and no store is selected.
                if (storeCount == 0 || !martStoreList.optJSONObject(0).has("strNm") ||
                    "" == martStoreList.optJSONObject(0).optString("strNm")) {
                    // No stores available
                    binding.nearMartLayout!!.visibility = View.GONE
                    val noStoreDialog = AlertHelper(
                        Intro.instance,
                        "해당 배송지 주소로 이용 가능한 지점이 없습니다. 다른 주소를 선택해 주세요"
                    )
                    noStoreDialog.setPositiveButton("확인") { _: DialogInterface, _: Int -> }
                    noStoreDialog.show(Intro.instance)
                } else {
                    try {
                        // A single store is selected automatically and reported with action 1,
                        // without showing the store row.
                        if (storeCount == 1) {
                            binding.nearMartLayout!!.visibility = View.GONE
                            val firstStore = martStoreList.optJSONObject(0)
                            product.put("SELECTED_MART_STR_NO", firstStore.optString("strNo"))
                            val cellTag = binding.root.tag as CellTag
                            listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal, 1)
                        } else {
                            // Several stores: the row is shown. If martInfo.strNo matches a store,
                            // that store's label plus a fixed suffix is displayed with the label
                            // styled, and that strNo is saved as the selection.
                            binding.nearMartLayout!!.visibility = View.VISIBLE
                            val martInfoVal = product.optJSONObject("martInfo")
                            if (product.has("martInfo") && martInfoVal != null) {
                                val martStrNoVal = martInfoVal.optString("strNo")
                                if (!TextUtils.isEmpty(martStrNoVal)) {
                                    val martInfo2 = product.optJSONObject("martInfo")
                                    val martStrNo = martInfo2?.optString("strNo")
                                    for (k in 0 until storeCount) {
                                        val store = martStoreList.optJSONObject(k)
                                        if (store.optString("strNo") == martStrNo) {
                                            val label = "" + store.optString("martNm") + " " + store.optString("strNm")
                                            val originalSpan = SpannableStringBuilder("$label" + "에서 배송")
                                            originalSpan.setSpan(StyleSpan(1), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            binding.nearMartTextSelect!!.text = originalSpan
                                            product.put("SELECTED_MART_STR_NO", store.optString("strNo"))
                                            break
                                        }
                                    }
                                }
                            }
                            // With no saved store, a fixed prompt replaces the text. If a store
                            // was saved earlier but none matched martInfo, the earlier text stays.
                            if (!product.has("SELECTED_MART_STR_NO") || product.optString("SELECTED_MART_STR_NO").isNullOrEmpty()) {
                                binding.nearMartTextSelect!!.text = "배송받을 지점을 선택해 주세요."
                            }
                            binding.nearMartTextSelect!!.visibility = View.VISIBLE
                            // Each tap opens the store dialog with the list from the response that
                            // installed this listener.
                            binding.nearMartSelectLayer!!.setOnClickListener { v: View ->
                                ClickTracker.sendClick(v)
                                try {
                                    DeliveryInfoHelper.invokeShowMartDialog(DeliveryInfoHelper, binding,
                                        "배송지점 선택\n상품이 배송될 지점을 선택해 주세요.",
                                        product, martStoreList, listener)
                                } catch (e: Exception) {
                                    AppLog.logError("ProductCellPrdDeliveryInfo", e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logError("ProductCellPrdDeliveryInfo", e)
                        return
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
                return
            }
            // Runs after every path that did not return early, including the no-store alert and
            // the single-store case.
            try {
                MorphAnimation.startMorphFull(binding.martSelectLayout, 2, 200)
            } catch (e: Exception) {
                AppLog.logError("ProductCellPrdDeliveryInfo", e)
            }
        }
    }

    /**
     * Holds the binding for one shooting badge load. onLoadFailed hides iconShootingDelivery and
     * onResourceReady shows it with the image.
     */
    private class DrawableTarget(private val binding: PrdDeliveryInfoBinding) :
        CustomTarget<Drawable>() {

        /**
         * Nothing is cleared, so the last image stays in iconShootingDelivery.
         */
        override fun onLoadCleared(errorDrawable: Drawable?) {
        }

        /**
         * The badge view is hidden on failure; the title icon set in bindDeliveryTitle is not
         * affected.
         */
        override fun onLoadFailed(placeholder: Drawable?) {
            super.onLoadFailed(placeholder)
            binding.iconShootingDelivery!!.visibility = View.GONE
        }

        /**
         * Shows the badge view and, for a bitmap resource, sets a mutable copy, so the view does
         * not hold the bitmap instance Glide handed over. Other drawables are used as they are,
         * and transition is not used.
         */
        fun setDrawableWithCopy(resource: Drawable, transition: Transition<in Drawable>?) {
            binding.iconShootingDelivery!!.visibility = View.VISIBLE
            var targetDrawable: Drawable? = null
            try {
                targetDrawable = if (resource is BitmapDrawable) {
                    val originalBitmap = resource.bitmap
                    // If copying throws, including an Error, targetDrawable stays null and the
                    // original resource is set below.
                    val copyBitmap = originalBitmap.copy(resource.bitmap.config, true)
                    BitmapDrawable(binding.root.context.resources, copyBitmap)
                } else {
                    resource
                }
            } catch (e: Throwable) {
                // fall back to the original drawable below
            }
            if (targetDrawable != null) {
                binding.iconShootingDelivery!!.setImageDrawable(targetDrawable)
            } else {
                binding.iconShootingDelivery!!.setImageDrawable(resource)
            }
        }

        /**
         * Delegates to setDrawableWithCopy.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            setDrawableWithCopy(resource, transition)
        }
    }
}
