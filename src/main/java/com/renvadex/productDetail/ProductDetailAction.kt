package com.renvadex.productDetail

import com.renvadex.productDetail.cell.adtop.AdTopEvent
import com.renvadex.productDetail.cell.benefit.BenefitEvent
import com.renvadex.productDetail.cell.delivery.DeliveryEvent
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInEvent
import com.renvadex.productDetail.cell.hero.HeroEvent
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerEvent
import com.renvadex.productDetail.cell.option.OptionEvent
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemEvent
import com.renvadex.productDetail.cell.payment.PaymentEvent
import com.renvadex.productDetail.cell.price.PriceEvent
import com.renvadex.productDetail.cell.reward.RewardEvent
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionEvent
import com.renvadex.productDetail.cell.storebundlediscount.StoreBundleDiscountItem
import com.renvadex.productDetail.cell.title.TitleEvent
import com.renvadex.productDetail.cell.usedgrade.UsedGradeEvent
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener
import com.renvadex.productDetail.feature.rollingbanner.RollingBannerEvent

/**
 * Product detail actions.
 * - Initial data / coupon result / impression dedup reset
 * - Cell events wrapped per cell
 */
sealed interface ProductDetailAction : OptionSelectionListener {
    /**
     * Set AppDetailData (with impression dedup option)
     * @param appDetailData Product data
     * @param skipRecentViewToolbarImage True to skip the recent-view toolbar image
     * @param resetImpressionDedup True to reset impression dedup
     */
    data class SetAppDetailData(
        val appDetailData: AppDetailData,
        val skipRecentViewToolbarImage: Boolean,
        val resetImpressionDedup: Boolean,
    ) : ProductDetailAction

    /**
     * Update coupon info
     * @param result Coupon result
     */
    data class UpdateCouponInfo(val result: String) : ProductDetailAction

    // — Cell events —

    data class TitleAction(val event: TitleEvent) : ProductDetailAction
    /**
     * Each wrapper tags its event with the cell it came from. Because the interface is sealed, an
     * exhaustive when over actions must handle every wrapper added here. As data classes, two
     * wrappers holding equal events compare equal.
     */
    data class PriceAction(val event: PriceEvent) : ProductDetailAction
    data class RollingBannerAction(val event: RollingBannerEvent) : ProductDetailAction
    data class HeroAction(val event: HeroEvent) : ProductDetailAction
    data class BenefitAction(val event: BenefitEvent) : ProductDetailAction
    data class RewardAction(val event: RewardEvent) : ProductDetailAction
    data class PaymentAction(val event: PaymentEvent) : ProductDetailAction
    data class DeliveryAction(val event: DeliveryEvent) : ProductDetailAction
    data class AdTopAction(val event: AdTopEvent) : ProductDetailAction
    data class ForwardTradeInAction(val event: ForwardTradeInEvent) : ProductDetailAction
    data class NoticeBannerAction(val event: NoticeBannerEvent) : ProductDetailAction
    data class OrderAddItemAction(val event: OrderAddItemEvent) : ProductDetailAction
    /**
     * Option and SelectableOption wrap different event types, so they are matched as separate
     * actions even when both concern options.
     */
    data class OptionAction(val event: OptionEvent) : ProductDetailAction
    data class UsedGradeAction(val event: UsedGradeEvent) : ProductDetailAction
    /**
     * This differs from the SelectableOptionClicked object below. That object carries no payload,
     * so every instance is the same value.
     */
    data class SelectableOptionAction(val event: SelectableOptionEvent) : ProductDetailAction

    /**
     * Store bundle discount events
     * - Exposed: exposure with url
     * - CartClicked: cart tap on an item
     */
    data class StoreBundleDiscountExposed(val url: String) : ProductDetailAction
    /**
     * Carries the whole item rather than only a url, unlike the exposure action above.
     */
    data class StoreBundleDiscountCartClicked(val item: StoreBundleDiscountItem) : ProductDetailAction

    /** Selectable option tapped */
    data object SelectableOptionClicked : ProductDetailAction
}
