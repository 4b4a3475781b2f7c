/*
 * Shows a product's option list from JSON cell data and routes option clicks outward. createCell
 * builds an AnalyticsLogger from the tracking data under "appDetail" in the delegate's detail JSON
 * and parks it in the option list's tag. updateCell decodes the cell's "optionInfo" object,
 * converts it to domain options and then to display models, and shows them with that logger's
 * tracker. Because updateCell reads the tag back with an unchecked cast, createCell must have run
 * first on the same holder.
 */
package com.renvadex.productDetail.cell

import com.renvadex.databinding.OptionCardBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.analytics.AnalyticsLogger
import com.renvadex.productDetail.core.analytics.ProductTrackingParams
import com.renvadex.productDetail.core.data.model.OptionInfoResponse
import com.renvadex.productDetail.core.domain.model.Option.OptionItem
import com.renvadex.productDetail.core.ui.option.model.OptionMapper
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.util.Logger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class OptionCard {

    companion object {

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // When detailJson or its "appDetail" object is missing, the tracking params are built
            // from null instead of failing.
            val appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")
            val trackingParams = ProductTrackingParams(appDetail?.let { AppDetailUtils.getTrackingData(it) })
            val binding = holder.binding as OptionCardBinding
            val analyticsLogger = AnalyticsLogger(trackingParams)
            // The view tag is the only hand-off between createCell and updateCell; updateCell
            // casts it straight to AnalyticsLogger.
            binding.optionList.tag = analyticsLogger
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as OptionCardBinding
            // Each step returns null on a missing or empty "optionInfo", a failed decode, absent
            // options or a null mapper result, and the chain then stops without touching the list.
            cellData.optJSONObject("optionInfo")
                ?.takeIf { it.length() > 0 }
                ?.toString()
                ?.let { jsonString ->
                    val json = Json { ignoreUnknownKeys = true }
                    jsonString.takeIf { it.isNotEmpty() }?.let {
                        // Decode exceptions are caught and logged, and getOrNull turns them into
                        // null so the chain ends quietly.
                        runCatching { json.decodeFromString<OptionInfoResponse?>(it) }
                            .onFailure { e -> Logger.d("Extensions", "toModel error : " + e.stackTraceToString()) }
                            .getOrNull()
                    }
                }
                ?.let(OptionInfoResponse::toDomain)
                ?.options?.let { pages ->
                    OptionMapper.toOptions(
                        pages,
                        { skipClick(it as OptionItem) },
                        { optionItem ->
                            onOptionClick(onCellClickListener, optionItem as OptionItem)
                        }
                    )?.let { optionModels ->
                        (binding.optionList.tag as AnalyticsLogger).let { analyticsLogger ->
                            binding.optionList.showOptions(optionModels, analyticsLogger.tracker)
                        }
                    }
                }
        }

        private fun skipClick(item: OptionItem) {
            // Skip clicks are ignored.
        }

        private fun onOptionClick(onCellClickListener: ItemActionListener, item: OptionItem) {
            // Depth and index are always 0 here; only the option link tells clicks apart.
            onCellClickListener.onItemAction(
                Item.OPTION_CARD,
                0,
                0,
                item.link
            )
        }
    }

}
