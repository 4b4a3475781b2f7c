/*
 * Renders a search-result row for a phone product from a JSON object. createListCell inflates the
 * layout once and stores a CellTag on its root. updateListCell depends on that tag: it reads it
 * back, refreshes it with the new data and position, attaches tracking data, and then runs the
 * binders for title, colour swatches, delivery line and plan prices, the extra-preview strip and
 * the price-strategy block. The binders reset the views they own on each update, and most failures
 * are logged and swallowed so one bad field does not stop the rest of the row.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.CellTypeEnum
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PhoneProductBinding
import com.renvadex.databinding.SearchPhoneProductStgBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DiscountUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil

import org.json.JSONArray
import org.json.JSONObject

abstract class SearchPhoneProductCell {
    companion object {
        private val logTag = SearchPhoneProductCell::class.simpleName

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellClickListener?
        ): View {
            val binding = PhoneProductBinding.inflate(LayoutInflater.from(context))
            try {
                //tag
                binding.root.tag = CellCreator.CellTag(binding.root, cellData, 0, 0, 0, 0, 0)
                // Tagging and ad-click binding share one try, so a failure in either is logged and
                // the root is still returned.
                CellBinder.helpers.bindAdClick(context, binding.root)
            } catch (e: Exception) {
                AppLog.e(logTag, e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            cellData: JSONObject,
            convertView: View,
            position: Int
        ) {
            try {
                val binding = PhoneProductBinding.bind(convertView)
                // 트래킹
                TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(convertView)

                // This is a hard cast: a view without a CellTag makes it throw, and the outer
                // catch then skips the whole update. The tag is changed in place, so anything
                // holding it sees the current row's data and position.
                val tag = convertView.tag as CellTag
                tag.let { it ->
                    it.view = convertView
                    it.data = cellData
                    it.position = position
                }

                bindTitle(tag, context, cellData, binding)

                // Without its own try, a failure here would reach the outer catch and skip the
                // delivery, preview and price binders.
                try {
                    bindProductColors(cellData, binding)
                } catch (e: Exception) {
                    AppLog.e(logTag, e)
                }
                // Besides the delivery text, this also binds the main price area and the plan
                // price.
                bindDeliveryAndPlan(cellData, binding)
                bindExtraPreview(cellData, binding, tag)
                bindPrice(context, cellData, binding)
            } catch (e: Exception) {
                AppLog.e(logTag, e)
            }
        }

        private fun bindTitle(tag: CellTag, context: Context, cellData: JSONObject, binding: PhoneProductBinding) {
            try {
                DiscountUtil.bindTitleInfo(binding.root, cellData)

                val nameView = binding.titleContainer.title
                nameView.text = cellData.optString("title")
                // The title and subtitle share this width: screen width minus 170dp. For example,
                // on a 1080px screen where 170dp is 510px, this gives 570px.
                val maxWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(170)
                DisplayUtil.wrapTextLines(nameView, maxWidth)

                // 서브타이틀 처리
                DiscountUtil.bindSubTitle(context, cellData, binding.titleContainer.subTitle, maxWidth)

            } catch (e: Exception) {
                AppLog.e(logTag, e)
            }
        }


        /**
         * Draws one small tinted square for each colour in the semicolon-separated productColor
         * string. For example, "#111111;#222222;blue" gives two squares, and "blue" is skipped
         * because only entries starting with "#" are drawn.
         */
        private fun bindProductColors(cellData: JSONObject, binding: PhoneProductBinding) {
            val linearLayoutColor = binding.titleContainer.phoneColorLayout
            // Old swatches are removed first, so a recycled row never keeps the previous product's
            // colours, even when this product has none.
            linearLayoutColor.removeAllViews()
            val colorStr = cellData.optString("productColor")
            if (colorStr.isNotBlank()) {
                linearLayoutColor.visibility = View.VISIBLE
            } else {
                linearLayoutColor.visibility = View.GONE
                return
            }
            val colors = colorStr.split(";")
            for (color in colors) {
                try {
                    if (color.startsWith("#")) {
                        // Each swatch is 8dp square, centred vertically, with a 4dp gap on its
                        // right.
                        val params = LinearLayout.LayoutParams(
                            PuiUtil.dpToPx(8),
                            PuiUtil.dpToPx(8)
                        )
                        params.gravity = Gravity.CENTER_VERTICAL
                        params.setMargins(0, 0, PuiUtil.dpToPx(4), 0)

                        val backgroundDrawable = ContextCompat.getDrawable(
                            linearLayoutColor.context, DrawableIds.phone_color_rectangle
                        )
                        // SRC_ATOP keeps the drawable's shape and paints only its pixels in the
                        // colour. A malformed hex makes parseColor throw; the catch below logs it
                        // so the remaining colours are still drawn.
                        backgroundDrawable?.setColorFilter(
                            Color.parseColor(color),
                            PorterDuff.Mode.SRC_ATOP
                        )

                        val circleView = ImageView(linearLayoutColor.context)
                        circleView.setImageDrawable(backgroundDrawable)
                        linearLayoutColor.addView(circleView, params)
                    }
                } catch (e: Exception) {
                    AppLog.e(logTag, e)
                }
            }
        }

        private fun bindExtraPreview(cellData: JSONObject, binding: PhoneProductBinding, tag: CellTag) {
            try {
                // The strip is shown only when the JSON has an extraPreview key; otherwise it is
                // hidden and nothing is filled.
                if (!cellData.has("extraPreview")) {
                    binding.extraRootLayoutPhone.visibility = View.GONE
                    return
                }
                binding.extraRootLayoutPhone.visibility = View.VISIBLE
                // The preview layout carries the row's CellTag, so anything reading its tag
                // reaches the same data and position.
                binding.extraPreviewLayout.tag = tag
                fillPreviewTable(cellData, binding)
            } catch (e: Exception) {
                AppLog.e(logTag, e)
            }
        }

        /**
         * Rebuilds the preview strip: it clears the strip, inflates one snippet view and lets
         * bindInfoList write the items into that view's title1 TextView with a two-line limit.
         */
        private fun fillPreviewTable(cellData: JSONObject, binding: PhoneProductBinding) {
            val flexbox = binding.extraPreviewItems
            flexbox.removeAllViews()

            // The measuring width is the screen width minus 24dp on each side.
            val maxWidth =
                ScreenInfo.shared().widthPx - Mobile11stApplication.dp24 * 2
            val view = View.inflate(
                flexbox.context,
                LayoutIds.cell_search_product_v3_preview_snippet_product,
                null
            )

            // 스타일 설정
            val styleMap: Map<String, Any> = mapOf(
                "title" to "title1",
                "value" to "title2",
                "titleColor" to "#999999",
                "valueColor" to "#333333",
                "separator" to "·",
                "separatorColor" to "#cccccc",
                "textSize" to PuiUtil.dpToPx(14).toFloat()
            )

            val extraPreviewItems = cellData.optJSONArray("extraPreview")
            bindInfoList(
                extraPreviewItems,
                flexbox,
                view,
                view.findViewById(ViewIds.title1),
                maxWidth,
                2,  // 프리뷰의 경우 최대 2줄로 고정
                styleMap
            )
        }

        /**
         * Flattens an array of title/value items into one styled text, wrapping by measured width
         * and stopping at maxRow inserted breaks. It then adds the view to flexbox and sizes
         * flexbox from the break count. styleMap must hold the title, value, colour and separator
         * keys as strings and textSize as a Float; a missing key or wrong type throws, is logged,
         * and hides flexbox.
         */
        fun bindInfoList(
            listArray: JSONArray,
            flexbox: ViewGroup,
            view: View,
            textView: TextView,
            maxWidth: Int,
            maxRow: Int,
            styleMap: Map<String, Any>,
        ) {
            try {
                val titleKey = styleMap["title"] as String
                val titleColorKey = styleMap["titleColor"] as String
                val valueKey = styleMap["value"] as String
                val valueColorKey = styleMap["valueColor"] as String
                val separatorKey = styleMap["separator"] as String
                val separatorColorKey = styleMap["separatorColor"] as String
                val textSize = styleMap["textSize"] as Float

                // testString holds the current line as measured so far, and rowCount counts
                // inserted line breaks. applyEllipsis stops all further output once maxRow is
                // reached.
                var testString = ""
                var applyEllipsis = false
                var rowCount = 0
                var totalCount = 0
                var text: CharSequence = ""

                // This Paint is used only to measure widths; its size comes from styleMap's
                // textSize.
                val textLength = Paint()
                textLength.textSize = textSize
                val maxCount = listArray.length()

                val length = listArray.length()
                for (i in 0 until length) {
                    val item = listArray.optJSONObject(i)
                    // Null entries are skipped; once truncation has started, the remaining items
                    // are skipped too while the loop runs out.
                    if (item == null || applyEllipsis) {
                        continue
                    }

                    // Spaces become non-breaking, so the TextView does not break lines at spaces;
                    // line breaks come from the newline wrapText inserts.
                    val texts = arrayListOf(
                        StringUtil.replaceSpacesWithNbsp(item.optString(titleKey)),
                        StringUtil.replaceSpacesWithNbsp(item.optString(valueKey))
                    )
                    for (index in texts.indices) {
                        val content = texts[index]
                        val wrappedText = wrapText(textLength, maxWidth, content, testString)
                        var addTxt = wrappedText

                        testString += wrappedText
                        val lastCRIndex = wrappedText.lastIndexOf("\n")
                        if (lastCRIndex > -1) {
                            rowCount++
                            testString = testString.substring(testString.lastIndexOf("\n") + 1)
                            // On reaching maxRow, the segment is cut at its break and its overflow
                            // is dropped. For example, with maxRow 2 the second break truncates
                            // the text and ends the list.
                            if (rowCount >= maxRow) {
                                addTxt = wrappedText.substring(0, lastCRIndex)
                                applyEllipsis = true
                            }
                        }
                        // Measurement appends plain spaces around the separator, while the
                        // rendered divider below uses non-breaking spaces.
                        testString += if (index == 0) {
                            " "
                        } else {
                            " $separatorKey "
                        }

                        // After a title the divider is one non-breaking space; after a value it is
                        // NBSP, separator, NBSP. No divider is added once truncation has started.
                        var divider = ""
                        if (totalCount < maxCount && !applyEllipsis) {
                            divider = "\u00A0"
                            if (index != 0) {
                                divider = "\u00A0$separatorKey\u00A0"
                            }
                        }

                        val color = if (index == 0) titleColorKey else valueColorKey

                        // Each segment is coloured on its own: titles with titleColor, values with
                        // valueColor, dividers with separatorColor.
                        text = TextUtils.concat(
                            text,
                            SpannableTextManager.applyStyles(addTxt, color),
                            SpannableTextManager.applyStyles(divider, separatorColorKey)
                        )

                        if (applyEllipsis) {
                            break
                        }
                    }
                    totalCount++
                }
                textView.text = text
                // fillPreviewTable cleared flexbox beforehand, so this leaves exactly one snippet
                // view in it.
                flexbox.addView(view)

                // 스타일에 따른 높이 계산
                val rowHeight = 12 // 각 행의 기본 높이
                // The height is 40dp plus 12dp per inserted break; for example, rowCount 0 gives
                // 40dp and rowCount 2 gives 64dp.
                val height = PuiUtil.dpToPx(40 + rowCount * (rowHeight))
                flexbox.layoutParams.height = height
            } catch (e: Exception) {
                AppLog.e(logTag, e)
                flexbox.visibility = View.GONE
            }
        }

        /**
         * Adds text to the current line one character at a time and measures it; at the first
         * character that overflows limitWidth, it returns text with one newline before that
         * character. For example, if the line plus the first 5 characters fits but the 6th does
         * not, the result is text[0,5), a newline, then the rest. Only one break is inserted per
         * call, text that fits comes back unchanged, and an error yields an empty string.
         */
        fun wrapText(tp: Paint, limitWidth: Int, text: String, testString: String): String {
            try {
                val length = text.length
                var testStr = testString
                for (i in 0 until length) {
                    testStr += text[i]
                    val testWidth = tp.measureText(testStr)

                    if (testWidth > limitWidth) {
                        return "${text.substring(0, i)}\n${text.substring(i)}"
                    }
                }
                return text
            } catch (e: Exception) {
                AppLog.e(logTag, e)
                return ""
            }
        }

        /**
         * Binds the price-strategy block, either as one highlighted text line or, for grouped
         * products with an infoList, as a collapsible header with one row per discount. Whichever
         * form is chosen is shown and the other hidden; with no priceStg, both are hidden.
         */
        private fun bindPrice(context: Context, cellData: JSONObject, binding: PhoneProductBinding) {
            val priceStg = cellData.optJSONObject("priceStg")
            // Group form is used only when groupName equals the SEARCH_PHONE_PRODUCT enum value.
            val isGroup = cellData.optString("groupName") == CellTypeEnum.SEARCH_PHONE_PRODUCT.getValue()

            if (priceStg != null) {
                val title = priceStg.optString("title")
                // The title colour defaults to "#FF0038" and is passed as all three colour
                // arguments of applyHighlights.
                val titleColor = priceStg.optString("titleColor", "#FF0038")
                val boldText = priceStg.optString("boldText")

                val highlightedTitle = SpannableTextManager.applyHighlights(
                    title, titleColor, boldText, titleColor,titleColor
                )

                // These defaults describe the single-line form; the group branch swaps them only
                // when an infoList exists.
                var targetView: View = binding.priceStgText
                var viewToHide: View = binding.priceStgGroup
                var titleView: TextView = binding.priceStgText
                var dividerVisibility = View.VISIBLE

                if (isGroup) {
                    val groupTextView = binding.priceStgGroupText
                    val groupLayout = binding.priceStgGroupItems
                    val infoList = priceStg.optJSONArray("infoList")

                    // An infoList that is present but empty still switches to group form, just
                    // with no item rows.
                    if (infoList != null) {
                        if (infoList.length() > 0) {
                            // 1. UI 요소 상태 관리를 위한 변수 선언
                            var chevronRes = 0
                            var groupVisibility = 0

                            // 2. 이전 상태(expandedYN) 확인 및 초기 UI 상태 설정
                            if (priceStg.optString("expandedYN") == "Y") {
                                chevronRes = DrawableIds.ic_phone_arrow_up
                                groupVisibility = View.VISIBLE
                            } else {
                                chevronRes = DrawableIds.ic_phone_arrow_down
                                groupVisibility = View.GONE
                            }
                            binding.priceStgGroupChevron.setImageResource(chevronRes)
                            binding.priceStgGroupItems.visibility = groupVisibility

                            // 3. 클릭 이벤트 리스너 설정 및 상태 전환 로직
                            binding.priceStgGroupTouch.setOnClickListener {
                                if (binding.priceStgGroupItems.visibility == View.VISIBLE) {
                                    ClickTracker.sendClickLog(it, TrackingLog(cellData, "*detailcancel", "logData"))
                                    chevronRes = DrawableIds.ic_phone_arrow_down
                                    groupVisibility = View.GONE
                                    priceStg.putOpt("expandedYN", "N")
                                } else {
                                    ClickTracker.sendClickLog(it, TrackingLog(cellData, "*detail", "logData"))
                                    chevronRes = DrawableIds.ic_phone_arrow_up
                                    groupVisibility = View.VISIBLE
                                    priceStg.putOpt("expandedYN", "Y")
                                }
                                binding.priceStgGroupChevron.setImageResource(chevronRes)
                                binding.priceStgGroupItems.visibility = groupVisibility
                            }
                        }
                        // Item rows are rebuilt on every bind; null entries are skipped.
                        groupLayout.removeAllViews()
                        val itemCount = infoList.length()
                        for (i in 0 until itemCount) {
                            val stgItem = infoList.optJSONObject(i) ?: continue
                            val itemTitle = stgItem.optString("title")
                            val itemDiscount = stgItem.optString("discountPrice")

                            val itemBinding = SearchPhoneProductStgBinding.inflate(LayoutInflater.from(context))
                            itemBinding.stgItemTitle.text = itemTitle
                            // Each row shows the discount as a negative amount followed by
                            // cellData's unitTxt, which defaults to 원. For example, discountPrice
                            // "5,000" gives "-5,000원".
                            itemBinding.stgItemPrice.text = "-" + itemDiscount + cellData.optString("unitTxt", "원")

                            groupLayout.addView(itemBinding.root, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ))
                        }
                        // Group form hides the single-line text and the extra-info divider.
                        targetView = binding.priceStgGroup
                        viewToHide = binding.priceStgText
                        titleView = groupTextView
                        dividerVisibility = View.GONE
                    }
                }

                titleView.text = highlightedTitle

                // Only values starting with "#" are applied as the text colour; any other value
                // leaves the view's current colour.
                if (titleColor.startsWith("#")) {
                    titleView.setTextColor(Color.parseColor(titleColor))
                }
                binding.extraInfoDivider.visibility = dividerVisibility
                targetView.visibility = View.VISIBLE
                viewToHide.visibility = View.GONE
            } else {
                // With no priceStg the divider is shown again, so a recycled row that hid it shows
                // it.
                binding.priceStgText.visibility = View.GONE
                binding.priceStgGroup.visibility = View.GONE
                binding.extraInfoDivider.visibility = View.VISIBLE
            }
        }

        /**
         * Binds the delivery line, then the main price, sell price, plan price, the
         * plan-not-applicable message and the plan info. An exception while building or showing
         * the delivery text returns from the whole method, so the price steps are then skipped.
         */
        private fun bindDeliveryAndPlan(cellData: JSONObject, binding: PhoneProductBinding) {
            // The labelled run yields the delivery text, or null when there is no delivery object
            // or its infoText is blank.
            val spannable = run spannable@{
                try {
                    DiscountUtil.bindExtraInfo(binding.root, cellData)
                    val delivery = cellData.optJSONObject("delivery") ?: run {
                        binding.tvDelivery.visibility = View.GONE
                        return@spannable null
                    }

                    val infoText = delivery.optString("infoText")
                    if (infoText.isBlank()) {
                        binding.tvDelivery.visibility = View.GONE
                        return@spannable null
                    }

                    // NBSP(\u00A0) 기준 가운뎃점(·)과 배송 텍스트 구성
                    val reviewCountText = cellData.optString("reviewCountText")
                    // The delivery text gets a leading NBSP·NBSP only when a review count or a
                    // satisfaction score is present; with neither, it starts with no separator.
                    val separator = when {
                        reviewCountText.isNullOrBlank().not() -> "\u00A0·\u00A0"
                        cellData.optString("satisfactionScore").isNullOrBlank().not() -> "\u00A0·\u00A0"
                        else -> ""
                    }

                    // Spaces in the info, bold and colour texts become non-breaking, so the
                    // TextView does not break lines inside them at spaces.
                    val combinedText = separator + StringUtil.replaceSpacesWithNbsp(delivery.optString("infoText"))
                    val boldText = StringUtil.replaceSpacesWithNbsp(delivery.optString("boldText"))
                    val text1Text = StringUtil.replaceSpacesWithNbsp(delivery.optString("colorText"))
                    val text1Color = delivery.optString("infoTextColor", "#666666")
                    val text2Color = delivery.optString("textColor", "#666666")

                    TextUtils.concat(
                        SpannableTextManager.applyHighlights(combinedText, text1Color, boldText, text1Text, text2Color)
                    )
                } catch (e: Exception) {
                    AppLog.e(logTag, e)
                    return
                }
            }

            try {
                // spannable 이 null 이면 텍스트 비표시
                binding.tvDelivery.let { tv ->
                    spannable?.let {
                        tv.visibility = View.VISIBLE
                        tv.text = it
                    } ?: run {
                        tv.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.e(logTag, e)
                return
            }

            try {
                DiscountUtil.bindPriceInfo(binding.root, cellData)

                // The sell price, its label and its caption appear only when selPrc is non-blank.
                val showSelPrc = cellData.optString("selPrc").isNotBlank()
                if (showSelPrc) {
                    DiscountUtil.bindSellPrice(binding.root, cellData)
                }

                val visibility = if (showSelPrc) View.VISIBLE else View.GONE
                binding.llPriceArea.priceLabel.visibility = visibility
                binding.llPriceArea.priceCaption.visibility = visibility

                // 약정금액
                binding.llPriceArea.planPriceGroup.visibility = View.VISIBLE
                binding.llPriceArea.pricePlanArea.visibility = View.VISIBLE
                binding.llPriceArea.planNotApply.visibility = View.GONE

                // isPlanPriceVisible stays true unless a complete plan price is bound, and true
                // here means the plan price group is hidden.
                var isPlanPriceVisible = true
                val planPrc = cellData.optJSONObject("planPrc")
                if (planPrc != null) {
                    val planTitle = planPrc.optString("title")
                    val planPrice = planPrc.optString("price")
                    // A plan price needs a non-blank title and price; a price of "0" counts as no
                    // plan price.
                    if (planTitle.isNotBlank() && planPrice.isNotBlank() && planPrice != "0") {
                        isPlanPriceVisible = false
                        val planUnitTxt = planPrc.optString("unitTxt", "원")
                        val planTitleColor = planPrc.optString("titleColor", "#FF0038")
                        val planOrgPrice = planPrc.optString("orgPrice")
                        // A titleColor not starting with "#" falls back to "#FF0038", so
                        // parseColor receives a hex value.
                        val textColor = if (planTitleColor.startsWith("#")) planTitleColor else "#FF0038"
                        binding.llPriceArea.planPrice.let { it.text = planTitle; it.setTextColor(Color.parseColor(textColor)) }
                        binding.llPriceArea.planPriceText.let { it.text = planPrice; it.setTextColor(Color.parseColor(textColor)) }
                        binding.llPriceArea.planPriceWon.let { it.text = planUnitTxt; it.setTextColor(Color.parseColor(textColor)) }
                        if (planOrgPrice.isNotBlank()) {
                            binding.llPriceArea.planOrgPrice.let {
                                it.text = planOrgPrice + planUnitTxt
                                it.visibility = View.VISIBLE
                            }
                        } else {
                            binding.llPriceArea.planOrgPrice.visibility = View.GONE
                        }
                    }
                }
                if (isPlanPriceVisible) {
                    binding.llPriceArea.planPriceGroup.visibility = View.GONE
                }

                //planNotApply
                val planNotApply = cellData.optString("planNotApply")
                // A non-blank planNotApply overrides the plan price: the price area root is forced
                // visible, both plan groups are hidden and the message is shown instead.
                if (planNotApply.isNullOrBlank().not()) {
                    binding.llPriceArea.root.visibility = View.VISIBLE

                    binding.llPriceArea.planPriceGroup.visibility = View.GONE
                    binding.llPriceArea.pricePlanArea.visibility = View.GONE

                    binding.llPriceArea.planNotApply.text=planNotApply
                    binding.llPriceArea.planNotApply.visibility = View.VISIBLE
                }
                val planInfoView = binding.planInfo
                val infoJson = cellData.optJSONObject("plan")
                if (infoJson != null) {
                    val infoTitle = infoJson.optString("title")
                    val titleColor = infoJson.optString("titleColor", "#333333")
                    val infoText = infoJson.optString("infoText")
                    val infoColor = infoJson.optString("infoColor", "#0b83e6")

                    if (infoTitle.isNotBlank()) {
                        // The whole string takes titleColor, then infoText's range is recoloured
                        // with infoColor. For example, title "Plan" and infoText "5G" give "Plan
                        // 5G", with 5G at indices 5 to 7. A colour that parseColor rejects throws
                        // and is logged by the catch below.
                        val rawText = "$infoTitle $infoText"
                        val spannable = SpannableString(rawText)
                        spannable.setSpan(ForegroundColorSpan(Color.parseColor(titleColor)), 0, rawText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val infoStart = rawText.indexOf(infoText)
                        val infoEnd = infoStart + infoText.length
                        spannable.setSpan(ForegroundColorSpan(Color.parseColor(infoColor)), infoStart, infoEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        planInfoView.text = spannable
                        planInfoView.visibility = View.VISIBLE
                    } else {
                        planInfoView.visibility = View.GONE
                    }
                } else {
                    planInfoView.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.e(logTag, e)
            }
        }
    }
}
