/*
 * Builds TrackingLog objects for the reward section from the logData carried by text items,
 * plus-benefit info, point items and their sub items. Every builder wraps logData with wrapLogData
 * and returns null when logData is missing or the wrapping yields null, which lets
 * RewardEventHandler skip logging through ?.let chains. Impression builders pass true as the
 * second TrackingLog argument, while click builders use the one-argument constructor. summaryClick
 * also writes a check value.
 */
package com.renvadex.productDetail.cell.reward

import com.renvadex.productDetail.core.domain.model.PlusBenefitInfo
import com.renvadex.productDetail.core.domain.model.PointInfo3
import com.renvadex.productDetail.core.domain.model.RewardTextItem
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

internal object RewardLogMapper {

    fun impression(textItem: RewardTextItem): TrackingLog? {
        textItem.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
                true,
            )
        } ?: return null
    }

    /**
     * expanded defaults to false, so a call without it records "off"; the handler passes the
     * post-toggle state, so expanding writes CHECK_VALUE "on".
     */
    fun summaryClick(
        textItem: RewardTextItem,
        expanded: Boolean = false
    ): TrackingLog? {
        textItem.logData?.wrapLogData()?.let {
            val log = TrackingLog(it)
            log.putStringField(
                Log20BodyField.CHECK_VALUE,
                if (expanded) "on" else "off"
            )
            return log
        } ?: return null
    }

    /**
     * Has the same result as the other click builders: a plain TrackingLog from the wrapped data,
     * or null when there is none.
     */
    fun extraRowClick(textItem: RewardTextItem): TrackingLog? {
        textItem.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
            )
        }
        return null
    }

    fun plusImpression(info: PlusBenefitInfo): TrackingLog? {
        info.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
                true,
            )
        } ?: return null
    }

    fun plusClick(info: PlusBenefitInfo): TrackingLog? {
        info.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
            )
        } ?: return null
    }

    /**
     * Called only from the summary-expansion branch, together with pointSubItemImpression for that
     * item's sub items.
     */
    fun pointItemImpression(item: PointInfo3.Item2): TrackingLog? {
        item.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
                true,
            )
        } ?: return null
    }

    fun pointItemClick(item: PointInfo3.Item2): TrackingLog? {
        item.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
            )
        } ?: return null
    }

    fun pointSubItemImpression(item: PointInfo3.Item2.SubTextItem): TrackingLog? {
        item.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
                true,
            )
        } ?: return null
    }

    /**
     * The handler logs this before sending any OpenLink for the same sub item, so the click is
     * recorded even when no link follows.
     */
    fun pointSubItemClick(item: PointInfo3.Item2.SubTextItem): TrackingLog?  {
        item.logData?.wrapLogData()?.let {
            return TrackingLog(
                it,
            )
        } ?: return null
    }

}
