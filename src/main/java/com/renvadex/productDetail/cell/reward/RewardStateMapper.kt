/*
 * Turns the reward-benefits part of an app detail model into a nullable RewardUiState for a
 * Compose cell. The entry map pulls out rewardBenefits and builds four parts: the summary, extra
 * text rows, a plus benefit and a point detail. Each private mapper sends highlight text through
 * CountdownTextUtil with a fixed hex color and drops its element when that returns null. Empty
 * parts collapse upward, so a point detail with no content becomes null, and the whole state is
 * null when no summary, row or plus benefit survives. The session supplies only the expanded flag.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.ui.text.AnnotatedString
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.domain.model.PlusBenefitInfo
import com.renvadex.productDetail.core.domain.model.PointInfo3
import com.renvadex.productDetail.core.domain.model.RewardPointInfo
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.domain.model.RewardBenefits
import com.renvadex.productDetail.core.domain.model.RewardButtonInfo
import com.renvadex.productDetail.core.domain.model.RewardTextItem
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

object RewardStateMapper {

    fun map(
        appDetailData: AppDetailData,
        session: ProductDetailSessionState = ProductDetailSessionState()
    ): RewardUiState? {
        // Returns null when the detail has no reward benefits, so the cell has no state at all.
        val domain = appDetailData.appDetail.rewardBenefits ?: return null
        return map(domain, session)
    }

    fun map(
        domain: RewardBenefits,
        session: ProductDetailSessionState = ProductDetailSessionState()
    ): RewardUiState? {
        // The point detail is mapped first because whether it exists decides if the summary is
        // expandable.
        val pointDetail = domain.pointInfo?.let { mapPointDetail(it) }

        // The first text item is the summary line; the remaining items are shown as rows below it.
        val rawTexts = domain.textItems
        val summaryItem = rawTexts.firstOrNull()?.let { mapSummary(it, isExpandable = pointDetail != null) }

        // Rows whose text builds to null are dropped, not shown blank: with four text items, the
        // first is the summary and, if one of the other three fails, two rows remain.
        val bottomTexts = rawTexts.drop(1).mapNotNull { mapTextRow(it) }

        val plusBenefit = domain.plusBenefitInfo?.let { mapPlusBenefit(it) }

        // pointDetail is not part of this check, so a state whose only content is a point detail
        // still returns null.
        if (summaryItem == null && bottomTexts.isEmpty() && plusBenefit == null) return null

        return RewardUiState(
            summary = summaryItem,
            extraTextRows = bottomTexts,
            plusBenefit = plusBenefit,
            pointDetail = pointDetail,
            summaryExpanded = session.rewardExpanded
        )
    }

    private fun mapSummary(item: RewardTextItem, isExpandable: Boolean): RewardSummaryUiState? {
        val annotatedText = CountdownTextUtil.buildAnnotatedString(item.titleText, SUMMARY_TEXT_COLOR) ?: return null
        return RewardSummaryUiState(title = annotatedText, isExpandable = isExpandable)
    }

    private fun mapTextRow(item: RewardTextItem): RewardTextRowUiState? {
        val annotatedText = CountdownTextUtil.buildAnnotatedString(item.titleText, SUMMARY_TEXT_COLOR) ?: return null
        // showChevron depends only on whether a link is present; the link itself is not carried
        // into the UI state.
        return RewardTextRowUiState(title = annotatedText, showChevron = item.link != null)
    }

    private fun mapPointDetail(info: RewardPointInfo): RewardPointDetailUiState? {
        // Only Item2 entries are kept, and items whose text builds to null are skipped without
        // notice.
        val items = info.itemArray.orEmpty().filterIsInstance<PointInfo3.Item2>().mapNotNull { mapPointItem(it) }
        val guidances = info.guidance.orEmpty().filterIsInstance<HighlightText2>().mapNotNull { text ->
            CountdownTextUtil.buildAnnotatedString(text, GUIDANCE_COLOR)
        }
        val saveLimit = info.saveLimitText?.let {
            CountdownTextUtil.buildAnnotatedString(it, SAVE_LIMIT_COLOR)
        }
        val button = info.buttonInfo?.let { mapButton(it) }

        // A null result here also makes the summary non-expandable in map.
        if (items.isEmpty() && guidances.isEmpty() && saveLimit == null && button == null) return null

        return RewardPointDetailUiState(
            items = items,
            saveLimitText = saveLimit,
            guidance = guidances,
            button = button
        )
    }

    private fun mapPointItem(item: PointInfo3.Item2): RewardPointItemUiState? {
        val text = CountdownTextUtil.buildAnnotatedString(item.toHighlightText(), POINT_ITEM_COLOR) ?: return null
        return RewardPointItemUiState(
            iconUrl = item.iconUrl.orEmpty().takeIf { it.isNotBlank() },
            title = text,
            point = item.point.orEmpty(),
            showChevron = item.link != null,
            subItems = item.subTextArray.orEmpty().filterIsInstance<PointInfo3.Item2.SubTextItem>().mapNotNull { mapSubItem(it) }
        )
    }

    private fun mapSubItem(item: PointInfo3.Item2.SubTextItem): RewardPointSubItemUiState? {
        val text = CountdownTextUtil.buildAnnotatedString(item.toHighlightText(), POINT_SUB_ITEM_COLOR) ?: return null
        return RewardPointSubItemUiState(
            title = text,
            point = item.point.orEmpty(),
            showChevron = item.link != null,
            iconUrl = item.iconUrl.orEmpty().takeIf { it.isNotBlank() }
        )
    }

    private fun mapButton(info: RewardButtonInfo): RewardButtonUiState? {
        // A button needs link text that builds to a label; without it no button is produced, even
        // if an icon is set.
        val linkText = info.linkText ?: return null
        val annotatedLabel = CountdownTextUtil.buildAnnotatedString(linkText, BUTTON_LABEL_COLOR) ?: return null
        return RewardButtonUiState(
            iconUrl = info.iconUrl.orEmpty().takeIf { it.isNotBlank() },
            label = annotatedLabel
        )
    }

    private fun mapPlusBenefit(info: PlusBenefitInfo): RewardPlusBenefitUiState? {
        val linkText = info.linkText ?: return null
        val annotatedLink = CountdownTextUtil.buildAnnotatedString(linkText, PLUS_LINK_COLOR) ?: return null
        // A plus benefit needs all of these: link text, a label that builds from it, and a title
        // whose text is not blank.
        val title = info.titleText?.takeIf { !it.text.isNullOrBlank() } ?: return null
        val annotatedSub = title.let {
            CountdownTextUtil.buildAnnotatedString(it, PLUS_TITLE_COLOR)
        }
        return RewardPlusBenefitUiState(
            iconUrl = info.iconUrl,
            title = annotatedSub,
            linkText = annotatedLink
        )
    }

    /**
     * Copies an item into a HighlightText2 so the shared builder can format it, and filters out
     * non-String attributes and highlight entries that are not HighlightText2.
     */
    private fun PointInfo3.Item2.toHighlightText(): HighlightText2 = HighlightText2(
        text = text,
        color = color,
        attributes = attributes?.filterIsInstance<String>(),
        highlightTextArray = highlightTextArray?.filterIsInstance<HighlightText2>()
    )

    private fun PointInfo3.Item2.SubTextItem.toHighlightText(): HighlightText2 = HighlightText2(
        text = text,
        color = color,
        attributes = attributes?.filterIsInstance<String>(),
        highlightTextArray = highlightTextArray?.filterIsInstance<HighlightText2>()
    )

    /**
     * Hex color strings passed to CountdownTextUtil along with each kind of text.
     */
    private const val SUMMARY_TEXT_COLOR = "#333333"
    private const val POINT_ITEM_COLOR = "#111111"
    private const val POINT_SUB_ITEM_COLOR = "#666666"
    private const val GUIDANCE_COLOR = "#777777"
    private const val SAVE_LIMIT_COLOR = "#666666"
    private const val BUTTON_LABEL_COLOR = "#FFFFFF"
    private const val PLUS_LINK_COLOR = "#FF0038"
    private const val PLUS_TITLE_COLOR = "#333333"
}
