/*
 * Builds rolling-banner UI state from the app detail's message bundle. toRollingBanner hands the
 * messages to toBannerState, which maps each text block through toBannerItem; blocks with a deal
 * flag also go through toBannerStyle. Colours are parsed with ColorUtils2 and given fixed
 * fallbacks. A missing bundle, no usable block or an unusable gradient gives null at that level
 * rather than a partly built state.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.ui.graphics.Color
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.DealFlag
import com.renvadex.productDetail.core.domain.model.RollingBannerMessages
import com.renvadex.productDetail.core.domain.model.RollingBannerTextBlock
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * Maps rolling-banner messages into UI state. Each step returns null instead of a partial banner
 * when the data it needs is missing. (Kotlin form of RollingBannerMapper.java, whose value-class
 * Color calls Java cannot make.)
 */
object RollingBannerMapper {

    fun toRollingBanner(appDetailData: AppDetailData): RollingBannerUiState? =
        appDetailData.appDetail.productMessageBundle?.rollingBannerMessages?.let { toBannerState(it) }

    fun toBannerState(rollingBannerMessages: RollingBannerMessages): RollingBannerUiState? {
        // Blocks whose message cannot be built are dropped, so items can be shorter than
        // textBlocks.
        val items = rollingBannerMessages.textBlocks.mapNotNull { toBannerItem(it) }
        // With no usable block there is no banner at all.
        if (items.isEmpty()) return null
        // The banner shows a chevron when at least one item has a link.
        return RollingBannerUiState(parseColorOrDefault(rollingBannerMessages.backgroundColor), items, items.any { it.showChevron })
    }

    fun toBannerStyle(dealFlag: DealFlag): DealFlagUiState? {
        val gradient = dealFlag.gradient ?: return null
        // Both gradient ends must parse; otherwise the item keeps its message but gets no deal
        // flag style.
        val startColor = ColorUtils2.parseColorOrNull(gradient.startColor) ?: return null
        val endColor = ColorUtils2.parseColorOrNull(gradient.endColor) ?: return null
        val textColor = ColorUtils2.colorValueOrDefault(dealFlag.textColor, Color.White)
        // A blank selling count message becomes null.
        val sellingCountMessage = dealFlag.sellingCountMessage.takeUnless { it.isBlank() }
        return DealFlagUiState(startColor, endColor, textColor, dealFlag.endTime, dealFlag.text, sellingCountMessage)
    }

    fun toBannerItem(rollingBannerTextBlock: RollingBannerTextBlock): RollingBannerItemUiState? {
        // The message is built with a default text colour of "#333333"; a null result drops the
        // whole block.
        val message = CountdownTextUtil.buildAnnotatedString(rollingBannerTextBlock.message, "#333333") ?: return null
        return RollingBannerItemUiState(message, rollingBannerTextBlock.dealFlag?.let { toBannerStyle(it) }, rollingBannerTextBlock.link != null)
    }

    /**
     * An unparseable background falls back to the fixed hex default, then to white.
     */
    fun parseColorOrDefault(str: String?): Color =
        ColorUtils2.parseColorOrNull(str) ?: ColorUtils2.parseColorOrNull("#E6FFFFFF") ?: Color.White
}
