/*
 * Binds the default option row of a multi-item order from the "optionInfo" object and forwards
 * taps on it to the item action listener. createCell sets the click listener once per holder.
 * updateCell stores optionInfo as the root tag on every bind, and the click handler reads that tag
 * back, so a tap acts on the data bound last. The row is hidden when selectableOption is absent;
 * otherwise its image, prefixed title and optional delivery text are filled and an impression is
 * logged.
 */
package com.renvadex.productDetail.cell

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import com.renvadex.databinding.SelectableOptionBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.DeliveryTextFormatter
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.TrackingEvent
import com.renvadex.tracker.Tracker
import com.renvadex.util.showIf
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * 다건 주문 - 기본 옵션
 */
class SelectableOption {
    companion object {

        /**
         * 셀 생성
         * 셀의 UI 생성을 위해 호출된다.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            (holder.binding as SelectableOptionBinding).let {
                it.root.apply {
                    // The listener holds no data of its own and relies on the tag that updateCell
                    // sets.
                    setOnClickListener {
                        onSelectableOptionClick(onCellClickListener, it)
                    }
                }
            }
        }

        /**
         * 셀 업데이트
         */
        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            (holder.binding as SelectableOptionBinding).let {
                // Plain let rather than ?.let, so a missing optionInfo still runs the block,
                // setting a null tag and hiding the row.
                cellData.optJSONObject("optionInfo").let { optInfo: JSONObject? ->
                    val selectableOption: JSONObject? = optInfo?.optJSONObject("selectableOption")
                    it.root.run {
                        tag = optInfo

                        if (selectableOption != null) {
                            visibility = View.VISIBLE

                            val imageUrl = selectableOption.optString("imageUrl")
                            it.optionLayout.optionImage.showIf(imageUrl.isNotEmpty()) {
                                bindImageUrl(imageUrl, it)
                            }

                            val title = selectableOption.run {
                                // An empty prefix becomes null so no leading space is added:
                                // prefix "A" and title "B" give "A B", while an empty prefix gives
                                // just "B".
                                val prefix = optString("prefix").takeIf { it.isNotEmpty() }
                                val title = optString("title")


                                SpannableStringBuilder().apply {
                                    prefix?.let {
                                        append(it)
                                        append(" ")
                                    }
                                    append(title)
                                }.let {
                                    SpannedString(it)
                                }
                            }
                            it.optionLayout.optionTitle.text = title

                            // The condition is only whether the key exists; a deliveryText value
                            // that is not an object ends as null text in bindDeliveryText.
                            it.optionLayout.deliveryText.showIf(selectableOption.has("deliveryText")) {
                                bindDeliveryText(selectableOption, it)
                            }
                            // An impression is logged on every bind, using the logData of
                            // selectableOption.
                            ProductDetailHelper.Actions.logImpression(context, selectableOption, "logData")
                        } else {
                            run {
                                visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        /**
         * 배송시작 텍스트 바인딩
         */
        private fun bindDeliveryText(selectableOption: JSONObject?, view: TextView) {
            // The deliveryText object's text and color are turned into a style by
            // DeliveryTextFormatter; a null selectableOption or missing deliveryText object yields
            // null.
            val delivery = selectableOption?.optJSONObject("deliveryText")?.let {
                DeliveryTextFormatter.toStyle(
                    text = it.optString("text"),
                    color = it.optString("color")
                )
            }

            // A null style clears the view's text instead of leaving text from an earlier bind.
            view.text = delivery?.let { deliveryTextStyle ->
                DeliveryTextFormatter.toSpannedString(deliveryTextStyle, "#0B83E6")
            } ?: run {
                null
            }
        }


        /**
         * 이미지 url 바인딩
         */
        private fun bindImageUrl(url: String, view: GlideImageView) {
            view.setImageUrl(url)
        }

        /**
         * 셀 옵션 클릭 시
         */
        private fun onSelectableOptionClick(onCellClickListener: ItemActionListener, view: View) {
            // Only a JSONObject tag is acted on; any other tag, or a null one, makes the tap do
            // nothing.
            view.tag.let {
                if (it is JSONObject) {
                    it
                } else {
                    null
                }
            }?.let { companyInfo ->
                companyInfo.optJSONObject("selectableOption")?.let {
                    // The click log is sent only when the tagged optionInfo has a
                    // selectableOption, but the action below is forwarded either way.
                    Tracker.trackClick(view, TrackingEvent(it, "logData"))
                }
                // Forwards the whole optionInfo object with Item.SELECTABLE_OPTION and zero for
                // both numeric arguments.
                onCellClickListener.onItemAction(Item.SELECTABLE_OPTION, 0, 0, companyInfo)
            }
        }
    }
}
