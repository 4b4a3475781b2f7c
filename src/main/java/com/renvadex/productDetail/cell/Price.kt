/*
 * Binds the product-detail price cell from JSON, showing either a not-for-sale message or the
 * price row (label, discount rate, final price, original price, coupon button, extra info),
 * followed by the max-discount section. updateCell is the entry point: it runs notSell or sell
 * first and then initDiscount, which reads the visibilities sell has just set. The max-discount
 * section has three states. If maxDiscountPriceInfo already holds "data", it renders at once. If
 * it holds no data yet, it shows a skeleton and fetches. A timeout shows a refresh prompt and a
 * failure hides the section. Click handlers read the JSON objects stored as view tags, so tags set
 * during binding are the shared state between binding and clicks.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.renvadex.StringResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PriceCellBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.HelpDialog
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.tracker.Log20BodyField
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Has no instance state; every member lives in the companion and works only on the holder, binding
 * and JSON passed in.
 */
class Price {
    companion object {
        /**
         * Log tag used by most catch blocks here so failures are logged instead of breaking the
         * list.
         */
        private val TAG: String = Price::class.java.simpleName

        /**
         * Only attaches listeners and sets no content. Both handlers read the view's tag at click
         * time, so they act on whatever updateCell or initDiscount last stored there. A holder
         * whose binding is not a PriceCellBinding makes the cast throw, and the exception is
         * logged.
         */
        @JvmStatic fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as PriceCellBinding
                binding.maxDiscountLayout.setOnClickWithDebounce { v -> toggleDiscountExpanded(holder, v) }
                binding.couponButton.setOnClickListener { v -> onCouponDownloadClick(holder, v)}
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /**
         * Any disabledFlag other than exactly "Y", including a missing flag or "y", takes the
         * selling branch. initDiscount runs in both branches, and bindings that are not
         * PriceCellBinding are skipped silently.
         */
        @JvmStatic fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try  {
                val binding = holder.binding
                if (binding is PriceCellBinding) {
                    if (cellData.optString("disabledFlag") == "Y") {
                        notSell(binding, cellData)
                    } else {
                        val context = holder.parent.context
                        // detailJson may be null, so appDetail can be null; sell only uses it to
                        // attach product info to the coupon call.
                        val detailData = holder.delegate.detailJson
                        val appDetail = detailData?.optJSONObject("appDetail")
                        sell(context, binding, cellData, appDetail)
                    }

                    initDiscount(cellData, holder, position, onCellClickListener)
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /**
         * Decides whether the original price fits on the price line or moves to its own wrap line.
         * It only acts when sell has made selPriceLayout visible. A spec of 0 is MeasureSpec
         * UNSPECIFIED, so each view reports its natural width regardless of the parent.
         */
        private fun checkSelPricePosition(binding: PriceCellBinding) {
            try {
                if (binding.selPriceLayout.visibility == View.VISIBLE) {
                    binding.priceLabelText.measure(0,0)
                    binding.discountRateText.measure(0,0)
                    binding.finalPriceText.measure(0,0)
                    binding.selPriceText.measure(0,0)
                    binding.selPriceUnitText.measure(0,0)
                    binding.couponButton.measure(0,0)

                    val totalWidth =
                            binding.priceLabelText.measuredWidth +
                            binding.discountRateText.measuredWidth +
                            binding.finalPriceText.measuredWidth +
                            binding.selPriceText.measuredWidth +
                            binding.selPriceUnitText.measuredWidth +
                            binding.couponButton.measuredWidth
                    // Example: with a display width of 1080, widths summing to 1000, and
                    // dpToPx(36) returning 108, 1000 + 108 = 1108 >= 1080, so the inline layout is
                    // hidden and the wrap layout shown.
                    val margin = PuiUtil.dpToPx(36)
                    // 가격 영역이 화면 너비를 넘으면 판매가를 아래 줄에 표시
                    if (AppGlobals.DisplayInfo.getInstance().getDisplayWidth() <= totalWidth + margin) {
                        binding.selPriceLayout.visibility = View.GONE
                        binding.selPriceWrapLayout.visibility = View.VISIBLE
                    } else {
                        // When the price fits, the inline layout stays visible and only the wrap
                        // copy is hidden; sell has already filled both with the same text.
                        binding.selPriceWrapLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }
        /**
         * Shows a HelpDialog with the given title and link; tapping the dialog's button only
         * dismisses it.
         */
        fun showInfoDialog(context: Context, _title: String, _linkUrl: String, view: View) {
            try {
                val dialog = HelpDialog(context)
                val title = _title
                val linkUrl = _linkUrl
                dialog.setInfo(title, linkUrl) { v -> dialog.dismiss() }
                dialog.show()
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        /**
         * The tag is the couponButton JSON stored by sell. A click is tracked with its "logData"
         * and the object's cupnDownloadUrl is then opened. A null tag does nothing, and a tag that
         * is not a JSONObject throws a ClassCastException, which is caught and logged.
         */
        fun onCouponDownloadClick(holder: BindingViewHolder, v: View?) {
            try {
                v?.tag?.let { tag ->
                    Tracker.trackClick(v, TrackingEvent(tag as JSONObject, "logData"))
                    ClipboardUtils.HelpLinkPopup.openLink(
                        holder.parent.context,
                        tag.optString("cupnDownloadUrl")
                    )
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /**
         * Position in lowestPriceInfo.textArray of the lowest-price info text.
         */
        const val LOWEST_PRICE_INFO_INDEX = 0
        /**
         * Position in the same array of the discount-rate text; whether it is blank selects which
         * triangle sell shows.
         */
        const val LOWEST_PRICE_DISCOUNT_RATE_INDEX = 1
        /**
         * Runs when priceMoreInfoText is tapped, which sell only enables when infoUrl is
         * non-empty. It tracks the tap, then opens a dialog built from infoTitle and infoUrl. The
         * dialog's own button click is tracked separately before it dismisses, with its own
         * try/catch so a tracking error still leaves the outer flow logged.
         */
        fun showCustomsFeeInfo(context: Context, _priceMoreInfo: JSONObject, v: View?) {
            try {
                Tracker.trackClick(v, TrackingEvent("click.atf.customs_fee_info"))

                val dialog = HelpDialog(context)

                val priceMoreInfo = _priceMoreInfo
                val title = priceMoreInfo.optString("infoTitle")
                val linkUrl = priceMoreInfo.optString("infoUrl")
                dialog.setInfo(title, linkUrl) { v ->
                    try {
                        Tracker.trackViewClick(v)
                        dialog.dismiss()
                    } catch (e: Exception) {
                        Logger.e(e)
                    }
                }
                dialog.show()
            } catch (e: java.lang.Exception) {
                Logger.e(e)
            }
        }

        // 최대할인가 상세 내 아이템 클릭
        fun onDiscountItemClick(holder: BindingViewHolder, data: JSONObject) {
            // Builds the event from the tapped item's JSON. The click label joins the event name
            // and one body field value with "-".
            TrackingEvent(data, true).let { event ->
                Tracker.trackClick(holder.itemView, event, "${event.eventName}-${event.getStringValue(Log20BodyField.values()[32])}")
            }
        }
        // 최대할인가 펼쳐보기 버튼 클릭
        fun toggleDiscountExpanded(holder: BindingViewHolder, view: View?) {
            (view?.tag as? JSONObject)?.let { tag ->
                val expanded = tag.optBoolean("expanded")
                // The flag is flipped in place on the tagged object. In the loaded state that
                // object is the same "data" object initDiscount read (org.json returns the stored
                // instance), so the next bind reads the new expanded value.
                tag.put("expanded", !expanded)
                val statusCode = tag.optJSONObject("status")?.optInt("code")
                // A tag with code 200 comes from the loaded state, and 504 from the refreshing
                // state. Any other code is not tracked, but the flag is still flipped and the
                // callback still fires.
                when (statusCode) {
                    200 -> {
                        Tracker.trackClick(view, TrackingEvent("click.atf_benefit.max_discount").apply {
                            // expanded is the value before the flip, so "on" is logged when this
                            // click opens the detail.
                            setParam(33, if (!expanded) "on" else "off")
                            setParam(64, "Y")
                        })
                    }
                    504 -> {
                        Tracker.trackClick(view, TrackingEvent("click.atf_benefit.max_discount_refresh", 64, "Y"))
                    }
                }
            }
            // Runs even when the tag is missing or not JSON, asking the delegate's callback, if
            // set, to handle Item.PRICE.
            holder.delegate.callback?.onItemSelected(Item.PRICE)
        }
        /**
         * Renders the max-discount section in one of three ways. If maxDiscountPriceInfo.data
         * exists, it draws it and returns. If only maxDiscountPriceInfo exists, it shows a
         * skeleton and starts a fetch. With neither, it hides the section. Every non-fetch path
         * ends in bindPricePerUnit. It must run after sell, because it reads the discount-rate and
         * label visibilities sell set.
         */
        private fun initDiscount(cellData: JSONObject, holder: BindingViewHolder, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as PriceCellBinding
            val source = cellData.optJSONObject("maxDiscountPriceInfo")
            // 최대할인가 정보 표시
            source?.optJSONObject("data")?.let { data ->
                // 펼영보기 상태
                binding.maxDiscountSkeleton.visibility = View.GONE
                // Resets the views the refreshing state changes, so a cell that was refreshing
                // shows the arrow and not the refresh icon once data arrives.
                binding.maxDiscountButtonText.visibility = View.VISIBLE
                binding.maxDiscountArrow.visibility = View.VISIBLE
                binding.maxDiscountRefreshIcon.visibility = View.GONE

                // A missing flag reads as false, so the detail starts collapsed until
                // toggleDiscountExpanded stores true.
                val expanded = data.optBoolean("expanded")
                binding.discountView.let { view ->
                    view.visibility = if (expanded) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // The detail view is rebuilt from data on every bind, and its item taps go to
                    // onDiscountItemClick.
                    view.setupFromJson(data) { onDiscountItemClick(holder, it as JSONObject) }
                }
                binding.maxDiscountArrow.isSelected = expanded

                // Without maxDiscountPrice, the layout is hidden, but the detail view, tracking,
                // tag and price-per-unit are still processed.
                val maxDiscountPrice = data.optJSONObject("maxDiscountPrice")
                // 최대할인가 표시 여부
                binding.maxDiscountLayout.visibility = if (maxDiscountPrice != null) View.VISIBLE else View.GONE

                // atf_benefit 트랙킹 이벤트
                val event = TrackingEvent("impression.atf_benefit.max_discount").apply {
                    // Logs the current state, unlike the click event, which logs the state after
                    // toggling.
                    setParam(33, if (expanded) "on" else "off")
                    setParam(64, "Y")
                    productInfo = holder.delegate.detailJson?.optJSONObject("appDetail")?.let { AppDetailUtils.getProductInfo(it) }
                }
                // Sent on every bind that has data, including rebinds after a toggle.
                ProductDetailHelper.Actions.sendImpressionLog(holder.itemView.context, data, event)
                maxDiscountPrice?.let { discountPrice ->
                    // 최대할인가 표시 여부에 따라 가격 표시도 처리
                    val selPrcDismiss = discountPrice.optBoolean("hideFinalDscPrc")
                    // The rate stays visible only if sell showed it, which already required a
                    // hidden label, and the server did not ask to hide the final price.
                    binding.discountRateText.visibility = if (binding.discountRateText.visibility == View.VISIBLE && binding.priceLabelText.visibility == View.GONE
                        && !selPrcDismiss) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // When hidden, the final price becomes INVISIBLE while a label is shown,
                    // keeping its space, and GONE otherwise.
                    binding.finalPriceText.visibility = if (!selPrcDismiss) {
                        View.VISIBLE
                    } else {
                        if (binding.priceLabelText.visibility == View.VISIBLE) {
                            View.INVISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    binding.finalPriceUnitText.visibility = if (selPrcDismiss) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                // A missing maxDiscountPrice or any string Color.parseColor rejects makes this a
                // failure instead of throwing.
                val color = with (maxDiscountPrice?.optString("priceColor")) {
                    runCatching { Color.parseColor(this) }
                }
                // Falls back to #FF0038. colorReference is null only if that also fails, and then
                // the text colors are left unchanged.
                val colorReference = color.getOrElse { runCatching { Color.parseColor("#FF0038") }.getOrNull() }

                binding.maxDiscountPercentText.let { view ->
                    val value = maxDiscountPrice?.optString("discountPercent")
                    // A missing or empty percent hides the view; otherwise the text is shown as
                    // given.
                    view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
                    view.text = value
                    colorReference?.let(view::setTextColor)
                }

                binding.maxDiscountPriceText.let { view ->
                    val value = maxDiscountPrice?.optString("price")
                    view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
                    view.text = value
                    colorReference?.let(view::setTextColor)
                }

                binding.maxDiscountUnitText.let { view ->
                    var price = maxDiscountPrice?.optString("priceUnit")
                    // Visibility depends on priceUnit alone, decided before optPrice is appended,
                    // so an optPrice with no priceUnit stays hidden.
                    view.visibility = if (price.isNullOrEmpty()) View.GONE else View.VISIBLE

                    price += maxDiscountPrice?.optString("optPrice")
                    view.text = price
                    colorReference?.let(view::setTextColor)
                }

                binding.maxDiscountButtonText.let { view ->
                    val text = maxDiscountPrice?.optString("buttonText").orEmpty()
                    // A missing or empty buttonText falls back to the built-in label.
                    view.text = text.ifEmpty {
                        "최대할인가"
                    }
                }
                // toggleDiscountExpanded flips "expanded" on this tag and checks its status code.
                binding.maxDiscountLayout.tag = data

                val extraDiscountText = maxDiscountPrice?.optJSONObject("extraDiscountText")
                // The line appears only when extraDiscountText.text is non-empty; styledText falls
                // back to #333333.
                binding.extraDiscountLayout.visibility = if (extraDiscountText?.optString("text").isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.extraDiscountText.text = HtmlTextUtils.styledText(extraDiscountText, "#333333")

                // pricePerUnit is read from the loaded data here, while the refresh and failure
                // paths read it from the response.
                bindPricePerUnit(onCellClickListener, holder, data.optJSONObject("pricePerUnit"))
                // Returning skips the fetch branch, so data that is already present is never
                // requested again.
                return
            }
            source?.let { source ->
                // 최대할인가 데이터 조회 중
                (holder.binding as PriceCellBinding).let { binding ->
                    binding.maxDiscountSkeleton.visibility = View.VISIBLE
                    // A Glide-loaded placeholder image fills the space until fetchDiscountData
                    // reports.
                    Glide.with(binding.maxDiscountSkeleton.context).load(StringResources.skeleton_200_32).into(binding.maxDiscountSkeleton)
                }
                // Exactly one of the three callbacks runs per request. On success, this method
                // does not redraw; onDiscountFetched stores the data, and the next bind takes the
                // branch above.
                fetchDiscountData(source,
                    onSuccess = {  data ->
                        onDiscountFetched(source, holder, position, data)
                    },
                    onTimeout = { data ->
                        showDiscountRefreshing(holder, source, onCellClickListener, data)
                    },
                    onFailure = { data ->
                        showDiscountFailure(holder, onCellClickListener, data)
                    }
                )
            } ?: run {
                // With no maxDiscountPriceInfo at all, the section stays hidden and only the
                // price-per-unit update runs.
                hideDiscountViews(holder)
                bindPricePerUnit(onCellClickListener, holder, null)
            }
        }

        /**
         * Used as the setter for pricePerUnitText, with #111111 as the default color for
         * styledText.
         */
        private fun setStyledText(textView: TextView, data: JSONObject?) {
            textView.text = HtmlTextUtils.styledText(data, "#111111")
        }

        /**
         * Swaps the price layout for a message. The color is parsed before the text is set, so a
         * bad disabledTextColor throws first. The exception is logged, and the message view is
         * already visible but keeps its old text.
         */
        private fun notSell(binding: PriceCellBinding, cellData: JSONObject) {
            try {
                binding.disabledText.visibility = View.VISIBLE
                binding.priceLayout.visibility = View.GONE

                val v = binding.disabledText
                v.setTextColor(Color.parseColor(cellData.optString("disabledTextColor", "#FF0038")))
                v.text = cellData.optString("disabledText", "현재 판매중인 상품이 아닙니다.")
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, e)
            }
        }

        /**
         * Fills the price row. All lowest-price views are hidden first, so a recycled cell only
         * shows what this price JSON asks for. It ends with checkSelPricePosition because that
         * measures the texts set here.
         */
        private fun sell(context: Context, binding: PriceCellBinding, cellData: JSONObject, appDetail: JSONObject?) {
            try {
                var str: String
                binding.disabledText.visibility = View.GONE
                binding.priceLayout.visibility = View.VISIBLE
                binding.lowestPriceTriangle.visibility = View.GONE
                binding.lowestPriceInfoText.visibility = View.GONE
                binding.lowestPriceDiscountTriangle.visibility = View.GONE
                binding.lowestPriceDiscountRateText.visibility = View.GONE
                binding.lowestPriceInfoButton.visibility = View.GONE

                val priceJObj = cellData.optJSONObject("price")
                if (priceJObj != null) {
                    val lowestPriceInfo = priceJObj.optJSONObject("lowestPriceInfo")
                    if (lowestPriceInfo != null) {
                        val textArray = lowestPriceInfo.optJSONArray("textArray")
                        if (textArray != null) {
                            var v = binding.lowestPriceInfoText
                            str = textArray.optString(LOWEST_PRICE_INFO_INDEX)
                            // A blank or missing entry at index 0 hides the info text.
                            v.visibility = if (!str.isBlank()) View.VISIBLE else View.GONE
                            v.text = str
                            str = lowestPriceInfo.optString("attributes")
                            // With attributes "triangle", exactly one triangle shows: the plain
                            // one when the discount-rate text is blank, the discount one
                            // otherwise. Any other attributes value hides both.
                            binding.lowestPriceTriangle.visibility = if (("triangle" == str && textArray.optString(LOWEST_PRICE_DISCOUNT_RATE_INDEX).isBlank())) View.VISIBLE else View.GONE
                            binding.lowestPriceDiscountTriangle.visibility = if (("triangle" == str && !textArray.optString(LOWEST_PRICE_DISCOUNT_RATE_INDEX).isBlank())) View.VISIBLE else View.GONE
                            str = textArray.optString(LOWEST_PRICE_DISCOUNT_RATE_INDEX)
                            val m = binding.lowestPriceDiscountRateText
                            // A blank or missing entry at index 1 hides the rate text.
                            m.visibility = if (!str.isBlank() ) View.VISIBLE else View.GONE
                            m.text = str
                            val title = lowestPriceInfo.optString("infoTitle")
                            val infoUrl = lowestPriceInfo.optString("infoUrl")
                            binding.lowestPriceInfoButton.let { s ->
                                val lowestPriceInfoStr = textArray.optString(LOWEST_PRICE_INFO_INDEX)
                                s.visibility =
                                    if (lowestPriceInfoStr.isBlank() || infoUrl.isBlank()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                s.setOnClickListener { v -> showInfoDialog(context, title, infoUrl, v) }
                            }
                        }
                    }

                    binding.priceLabelText.let { g ->
                        val selPriceStr = priceJObj.optString("text")
                        g.text = selPriceStr
                        // An empty text hides the label, and a visible label later suppresses the
                        // discount rate.
                        g.visibility = if (selPriceStr.isEmpty()) View.GONE else View.VISIBLE
                    }

                    binding.discountRateText.let { c ->
                        val discountRatStr = priceJObj.optString("discountRate", "0")
                        c.visibility = if (binding.priceLabelText.visibility != View.VISIBLE &&
                            !discountRatStr.isBlank() && discountRatStr != "0") {
                            c.text = "$discountRatStr%"
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                    // Both the final-price number and its unit line depend on a non-empty
                    // finalDscPrc.
                    val finalDiscountStr = priceJObj.optString("finalDscPrc")
                    if (finalDiscountStr.isNotEmpty()) {
                        binding.finalPriceText.let { d ->
                            d.text = CellCreator.addThousandsSeparators(finalDiscountStr)
                            d.visibility = View.VISIBLE
                        }

                        binding.finalPriceUnitText.let { q ->
                            val unitTxtStr = priceJObj.optString("unitTxt", "원")
                            val optPrcTxtStr = priceJObj.optString("optPrcText")
                            // The unit defaults when unitTxt is missing, and optPrcText is
                            // appended right after it.
                            q.text = unitTxtStr + optPrcTxtStr
                            q.visibility = View.VISIBLE
                        }
                    }

                    val selPrcAfterDscStr = priceJObj.optString("selPrc", "0")
                    // The original price shows only when selPrc is present, not "0", and differs
                    // from finalDscPrc. For example, "20000" against "15000" shows it, while
                    // "15000" against "15000" hides both layouts.
                    if ("0" != selPrcAfterDscStr && selPrcAfterDscStr != priceJObj.optString("finalDscPrc")) {
                        binding.selPriceLayout.let { z ->
                            z.visibility = View.VISIBLE

                            binding.selPriceText.let { x ->
                                x.text = CellCreator.addThousandsSeparators(selPrcAfterDscStr)
                            }
                            // The wrap copy is filled too, so checkSelPricePosition can swap
                            // layouts without binding again.
                            binding.selPriceWrapText.let { a ->
                                a.text = CellCreator.addThousandsSeparators(selPrcAfterDscStr)
                            }

                            binding.selPriceUnitText.let { y ->
                                val textStr = priceJObj.optString("unitTxt","원")
                                y.text = textStr
                            }
                            binding.selPriceWrapUnitText.let { b ->
                                val textStr = priceJObj.optString("unitTxt","원")
                                b.text = textStr

                            }
                        }
                    } else {
                        binding.selPriceLayout.visibility = View.GONE
                        binding.selPriceWrapLayout.visibility = View.GONE
                    }

                    binding.couponButton.let { d ->
                        val couponButtonJObj = priceJObj.optJSONObject("couponButton")
                        if (couponButtonJObj != null) {
                            val downloadUrl = couponButtonJObj.optString("cupnDownloadUrl")
                            // The button appears only with a non-blank download URL, and its text
                            // and tag are set only then.
                            d.visibility = if (downloadUrl.isNullOrBlank()) View.GONE else View.VISIBLE
                            if (d.visibility == View.VISIBLE) {
                                d.text = couponButtonJObj.optString("cupnText", "쿠폰보기")
                                // onCouponDownloadClick reads the download URL and log data from
                                // this tag.
                                d.tag = couponButtonJObj
                                // Runs ProductDetailHelper.Actions.downloadCoupon during binding
                                // whenever the button is visible, separate from the click path.
                                ProductDetailHelper.Actions.downloadCoupon(
                                    context,
                                    couponButtonJObj,
                                    productInfo = appDetail?.let { AppDetailUtils.getProductInfo(it) }
                                )
                            }
                        } else {
                            d.visibility = View.GONE
                        }
                    }

                    val priceMoreInfoJObj = priceJObj.optJSONObject("priceMoreInfo")
                    if (priceMoreInfoJObj != null) {
                        binding.priceMoreInfoText.let { e ->
                            e.visibility = View.VISIBLE
                            // The styled text defaults to #666666.
                            val title = HtmlTextUtils.styledText(priceMoreInfoJObj, "#666666")
                            e.text = title

                            val url = priceMoreInfoJObj.optString("infoUrl")
                            if (url.isNotEmpty()) {
                                // setCompoundDrawables draws using the drawable's bounds, so the
                                // bounds are set explicitly to iconSize square.
                                val drawableQuestion = ContextCompat.getDrawable(context, DrawableIds.ic_question_outline)?.apply {
                                    val forPadding = Mobile11stApplication.iconSize
                                    setBounds(0, 0, forPadding, forPadding)
                                }

                                e.setCompoundDrawables(null, null, drawableQuestion, null)
                                e.setPadding(0, Mobile11stApplication.defaultPadding, 0, 0)
                                e.setOnClickListener { v -> showCustomsFeeInfo(context, priceMoreInfoJObj, v) }
                            } else {
                                val forPadding = Mobile11stApplication.defaultPadding
                                e.setPadding(0, forPadding, 0, 0)
                                e.setCompoundDrawables(null, null, null, null)
                                e.setOnClickListener(null)
                            }
                        }
                    } else {
                        binding.priceMoreInfoText.visibility = View.GONE
                    }

                    // Must come after every price text and visibility above, because it measures
                    // those views.
                    checkSelPricePosition(binding)
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

        /**
         * Requests max-discount data from apiUrl with requestBody. The three callbacks are routed
         * as follows. A successful HTTP response branches on the body's status.code: 200 is
         * success, 504 is timeout, and anything else, including a missing or unparseable body, is
         * failure. An unsuccessful HTTP response branches on its HTTP code: 504 is timeout, and
         * anything else is failure. A transport error is failure with null.
         */
        fun fetchDiscountData(
            maxDiscountPriceInfo: JSONObject,
            onSuccess: (data: JSONObject?) -> Unit,
            onTimeout: (data: JSONObject?) -> Unit,
            onFailure: (data: JSONObject?) -> Unit,
        ) {
            ApiCalls.request(
                maxDiscountPriceInfo.optString("apiUrl"),
                -1,
                true,
                maxDiscountPriceInfo.optString("requestBody").toString(),
                object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // A body that is not valid JSON is logged and treated as null. Retrofit's
                        // body() is null for unsuccessful responses, so those also pass null
                        // unless the code branch above decides otherwise.
                        val dataJObj: JSONObject? = runCatching {
                            response.body()?.let { JSONObject(it) }
                        }.onFailure { Logger.w(TAG, it.message) }
                            .getOrNull()
                        if (response.isSuccessful) {
                            val status = dataJObj?.optJSONObject("status")?.optInt("code")
                            when (status) {
                                200 -> onSuccess(dataJObj)
                                504 -> onTimeout(dataJObj)
                                else -> onFailure(dataJObj)
                            }
                        } else when (response.code()) {
                            504 -> onTimeout(dataJObj)
                            else -> onFailure(dataJObj)
                        }
                    }
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Logger.w(TAG, t.message)
                        onFailure(null)
                    }
                })
        }

        /**
         * Hides the whole max-discount section, including the skeleton and detail.
         */
        private fun hideDiscountViews(holder: BindingViewHolder) {
            (holder.binding as PriceCellBinding).let { binding ->
                binding.maxDiscountLayout.visibility = View.GONE
                binding.maxDiscountSkeleton.visibility = View.GONE
                binding.discountView.visibility = View.GONE
                binding.extraDiscountLayout.visibility = View.GONE
            }
        }
        /**
         * The onItemAction(Item.PRICE, 0, 0, 0) call goes out on every path that ends here: loaded
         * data, no source, refresh and failure. The success path of a fetch does not come here
         * directly; it only stores the data through onDiscountFetched. The text view shows only
         * when pricePerUnit has content.
         */
        private fun bindPricePerUnit(
                onCellClickListener: ItemActionListener,
                holder: BindingViewHolder,
                pricePerUnit: JSONObject?,
        ) {
            // pricePerUnit 유무와 관계없이 업데이트 이벤트를 항상 호출
            onCellClickListener.onItemAction(Item.PRICE, 0, 0, 0);
            (holder.binding as PriceCellBinding).pricePerUnitText.setVisibleIfNotEmpty(pricePerUnit, ::setStyledText)
        }
        /**
         * Shows only the button label and a refresh icon. The response is stored as the tag, so
         * its 504 status makes a tap log the refresh click and call onItemSelected.
         */
        private fun showDiscountRefreshing(
                holder: BindingViewHolder,
                maxDiscountPriceInfo: JSONObject,
                onCellClickListener: ItemActionListener,
                data: JSONObject?,
        ) {
            (holder.binding as PriceCellBinding).let { binding ->
                binding.maxDiscountSkeleton.visibility = View.GONE
                binding.maxDiscountPercentText.visibility = View.GONE
                binding.maxDiscountPriceText.visibility = View.GONE
                binding.maxDiscountUnitText.visibility = View.GONE
                binding.maxDiscountButtonText.visibility = View.VISIBLE
                binding.maxDiscountArrow.visibility = View.GONE
                binding.maxDiscountRefreshIcon.visibility = View.VISIBLE
                binding.discountView.visibility = View.GONE
                binding.extraDiscountLayout.visibility = View.GONE
                // data may be null, and then toggleDiscountExpanded finds no JSON tag and only
                // calls onItemSelected.
                binding.maxDiscountLayout.tag = data

                // atf_benefit 트랙킹 이벤트
                TrackingEvent("impression.atf_benefit.max_discount_refresh", 64, "Y").apply {
                    productInfo = holder.delegate.detailJson?.optJSONObject("appDetail")?.let { AppDetailUtils.getProductInfo(it) }
                    // The impression is sent with the request object maxDiscountPriceInfo, not the
                    // response.
                    ProductDetailHelper.Actions.sendImpressionLog(holder.itemView.context, maxDiscountPriceInfo, this)
                }
            }
            bindPricePerUnit(onCellClickListener, holder, data?.optJSONObject("pricePerUnit"))
        }
        private fun showDiscountFailure(
                holder: BindingViewHolder,
                onCellClickListener: ItemActionListener,
                data: JSONObject?,
        ) {
            // On failure, the section is hidden but any pricePerUnit in the response is still
            // shown.
            hideDiscountViews(holder)
            bindPricePerUnit(onCellClickListener, holder, data?.optJSONObject("pricePerUnit"))
        }
        /**
         * Stores the response as "data" inside the cell's maxDiscountPriceInfo object, so the next
         * updateCell renders it through the loaded branch. It then hands the whole object to the
         * delegate's onResult for this position. A JSONException from putOpt skips the callback.
         */
        private fun onDiscountFetched(
                maxDiscountPriceInfo: JSONObject,
                holder: BindingViewHolder,
                position: Int,
                data: JSONObject?,
        ) {
            runCatching {
                maxDiscountPriceInfo.putOpt("data", data)
            }.getOrNull()?.let { item ->
                holder.delegate.callback?.onResult(position, "maxDiscountPriceInfo", item)
            }
        }
    }
}
