/*
 * Turns reward-section UI events for the currently selected product into tracking logs and
 * link-opening effects. handle needs a selected product from ProductStateRepository with non-null
 * rewardBenefits, and otherwise ignores every event. Most branches look up the matching text,
 * point or plus-benefit entry, ask RewardLogMapper for a TrackingLog, hand any result to
 * TrackingLogger, and then send UiEffect.OpenLink through UiEffectSink when the entry has a link.
 * The only shared state is the summary expansion flag in ProductDetailStore, which is read and
 * flipped on SummaryExpansionToggled.
 */
package com.renvadex.productDetail.cell.reward

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.model.PointInfo3
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

/**
 * Returns a copy of the session state with only rewardExpanded replaced by z; the toggle branch
 * uses it as the update passed to sessionStore.setListener.
 */
private fun withSummaryExpanded(z: Boolean, v: ProductDetailSessionState) =
    v.copy(rewardExpanded = z)

internal class RewardEventHandler constructor(
    private val productDetailRepository: ProductStateRepository,
    private val sessionStore: ProductDetailStore,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {
    suspend fun handle(event: RewardEvent) {
        // Without a selected product or its rewardBenefits there is nothing to log or open, so
        // every event type is dropped here.
        val selected = productDetailRepository.getSelected() ?: return
        val info = selected.appDetail?.rewardBenefits ?: return
        when(event) {
            RewardEvent.Exposed -> {
                // Text items without log data map to null and are skipped; the plus-benefit
                // impression follows them and is logged only when plusBenefitInfo exists.
                info.textItems.mapNotNull(RewardLogMapper::impression).forEach {
                    logger.logImpression(it)
                }
                info.plusBenefitInfo?.let(RewardLogMapper::plusImpression)?.let {
                    logger.logImpression(it)
                }
            }

            RewardEvent.SummaryExpansionToggled -> {
                // The old value is read before the store is updated, so both the click log and the
                // impression check below see the state before this toggle.
                val wasExpanded = sessionStore.get().rewardExpanded
                val newExpanded = !wasExpanded
                info.textItems.getOrNull(0)?.let {
                    // The check value reflects the state after the toggle, so going from collapsed
                    // to expanded logs "on".
                    RewardLogMapper.summaryClick(it, newExpanded)
                }?.let {
                    logger.log20(it)
                }
                // Point items and their sub items are logged as shown when the summary gets expanded
                if(!wasExpanded) {
                    // Only Item2 entries count, and each contributes its own impression, if any,
                    // followed by those of its SubTextItem entries: for item A with subs a1 and
                    // a2, then item B, the order is A, a1, a2, B.
                    info.pointInfo?.itemArray?.filterIsInstance<PointInfo3.Item2>()?.flatMap { item ->
                        listOfNotNull(
                            RewardLogMapper.pointItemImpression(item),
                        ) + item.subTextArray.orEmpty().filterIsInstance<PointInfo3.Item2.SubTextItem>().mapNotNull { subItem ->
                            RewardLogMapper.pointSubItemImpression(subItem)
                        }
                    }?.forEach(logger::log20)
                }
                // Runs after logging and even when there is no summary text item, so the flag
                // flips on every toggle.
                sessionStore.setListener { withSummaryExpanded(newExpanded, it) }
            }

            RewardEvent.PlusBenefitClicked -> {
                // A click with no plus-benefit info neither logs nor opens anything.
                val plusBenefitInfo = info.plusBenefitInfo ?: return
                RewardLogMapper.plusClick(plusBenefitInfo)?.let {
                    logger.log20(it)
                }
                plusBenefitInfo.link?.let {
                    sendEffect.send(UiEffect.OpenLink(it))
                }
            }

            is RewardEvent.ExtraTextRowClicked -> {
                // The first text item is the summary row, extra rows follow it
                info.textItems.getOrNull(event.index + 1)?.let { text ->
                    RewardLogMapper.extraRowClick(text)?.let {
                        logger.log20(it)
                    }
                    // Logging and opening are independent, so a row without log data still opens
                    // its link; an out-of-range index does nothing, for example index 2 with three
                    // text items reads position 3.
                    text.link?.let {
                        UiEffect.OpenLink(it)
                    }?.let {
                        sendEffect.send(it)
                    }
                } ?: return
            }

            is RewardEvent.PointItemClicked -> {
                // Indices count only Item2 entries: with itemArray holding another entry, then a,
                // then b, index 1 selects b.
                val items = info.pointInfo?.itemArray?.filterIsInstance<PointInfo3.Item2>() ?: return
                val item = items.getOrNull(event.index) ?: return
                RewardLogMapper.pointItemClick(item)?.let {
                    logger.log20(it)
                }
                item.link?.let(UiEffect::OpenLink)?.let {
                    sendEffect.send(it)
                }
            }

            is RewardEvent.PointSubItemClicked -> {
                val items = info.pointInfo?.itemArray?.filterIsInstance<PointInfo3.Item2>() ?: return
                val item = items.getOrNull(event.itemIndex) ?: return
                // A missing subTextArray or an out-of-range subIndex ends handling with no log or
                // effect; subIndex likewise counts only SubTextItem entries.
                val subItems = item.subTextArray?.filterIsInstance<PointInfo3.Item2.SubTextItem>() ?: return
                subItems.getOrNull(event.subIndex)?.let { subItem ->
                    RewardLogMapper.pointSubItemClick(subItem)?.let {
                        logger.log20(it)
                    }
                    subItem.link?.let {
                        sendEffect.send(UiEffect.OpenLink(it))
                    }
                } ?: return
            }

            RewardEvent.ButtonClicked -> {
                // The button only opens its link; no tracking log is sent for it.
                info.pointInfo?.buttonInfo?.link?.let { UiEffect.OpenLink(it) }?.let {
                    sendEffect.send(it)
                }
            }
        }

    }
}
