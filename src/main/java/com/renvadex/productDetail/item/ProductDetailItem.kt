/*
 * Models each row of the product-detail list as a sealed variant that wraps one cell's UI state
 * together with a fixed slot. The adapter uses the slot as the view type, and the diff callback
 * uses it as item identity. Data-class equality on uiState decides whether a row's content
 * changed. toCellEvent turns a variant into the exposure action that the adapter sends on bind, or
 * null where a cell has none.
 */
package com.renvadex.productDetail.item

import com.renvadex.productDetail.ProductDetailAction
import com.renvadex.productDetail.cell.adtop.AdTopEvent
import com.renvadex.productDetail.cell.adtop.AdTopUiState
import com.renvadex.productDetail.cell.benefit.BenefitEvent
import com.renvadex.productDetail.cell.benefit.BenefitUiState
import com.renvadex.productDetail.cell.delivery.DeliveryEvent
import com.renvadex.productDetail.cell.delivery.DeliveryUiState
import com.renvadex.productDetail.cell.expiringdiscount.ExpiringDiscountUiState
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInEvent
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInUiState
import com.renvadex.productDetail.cell.hero.HeroEvent
import com.renvadex.productDetail.cell.hero.HeroUiState
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerEvent
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerUiState
import com.renvadex.productDetail.cell.option.OptionUiState
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemEvent
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemUiState
import com.renvadex.productDetail.cell.payment.PaymentEvent
import com.renvadex.productDetail.cell.payment.PaymentUiState
import com.renvadex.productDetail.cell.price.PriceEvent
import com.renvadex.productDetail.cell.price.PriceUiState
import com.renvadex.productDetail.cell.reward.RewardEvent
import com.renvadex.productDetail.cell.reward.RewardUiState
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionEvent
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionUiState
import com.renvadex.productDetail.cell.title.TitleEvent
import com.renvadex.productDetail.cell.title.TitleUiState
import com.renvadex.productDetail.cell.usedgrade.UsedGradeEvent
import com.renvadex.productDetail.cell.usedgrade.UsedGradeUiState

sealed interface ProductDetailItem {
    /**
     * Each variant sets this in its class body rather than its constructor, so it is left out of
     * equals, hashCode and copy, and equality rests on uiState alone. The diff callback treats any
     * two items with the same slot as the same row.
     */
    val slot: ProductDetailItemSlot

    // Exposure event sent when the item is bound; null for items without one.
    fun toCellEvent(): ProductDetailAction? = when (this) {
        is Hero -> ProductDetailAction.HeroAction(HeroEvent.Exposed)
        is Title -> ProductDetailAction.TitleAction(TitleEvent.Exposed)
        is Price -> ProductDetailAction.PriceAction(PriceEvent.Exposed(uiState.maxDiscount, uiState.maxDiscountExpanded))
        is UsedGrade -> ProductDetailAction.UsedGradeAction(UsedGradeEvent.Exposed)
        is SelectableOption -> ProductDetailAction.SelectableOptionAction(SelectableOptionEvent.Exposed)
        is Option -> null
        is ExpiringDiscount -> null

        is Delivery -> ProductDetailAction.DeliveryAction(DeliveryEvent.Exposed)
        is NoticeBanner -> ProductDetailAction.NoticeBannerAction(NoticeBannerEvent.Exposed)
        is Reward -> ProductDetailAction.RewardAction(RewardEvent.Exposed)
        is ForwardTradeIn -> ProductDetailAction.ForwardTradeInAction(ForwardTradeInEvent.Exposed)
        is Payment -> ProductDetailAction.PaymentAction(PaymentEvent.Exposed)
        is AdTop -> ProductDetailAction.AdTopAction(AdTopEvent.Exposed)
        is OrderAddItem -> ProductDetailAction.OrderAddItemAction(OrderAddItemEvent.Exposed)
        is Benefit -> ProductDetailAction.BenefitAction(BenefitEvent.Exposed)
    }

    /**
     * Each variant below pairs one cell's state type with its own slot, and no two variants share
     * a slot, so a view type always identifies exactly one variant.
     */
    data class Hero(
        val uiState: HeroUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.HERO
    }

    data class Title(
        val uiState: TitleUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.TITLE
    }

    data class Price(
        val uiState: PriceUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.PRICE
    }

    data class UsedGrade(
        val uiState: UsedGradeUiState,
    ) : ProductDetailItem {
        /**
         * Maps to USED_GRADE_BANNER, whose name differs from the variant's.
         */
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.USED_GRADE_BANNER
    }

    data class SelectableOption(
        val uiState: SelectableOptionUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.SELECTABLE_OPTION
    }

    data class Option(
        val uiState: OptionUiState,
    ) : ProductDetailItem {
        /**
         * Option and SelectableOption have separate slots, so the diff never matches one against
         * the other.
         */
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.OPTION
    }

    data class ExpiringDiscount(
        val uiState: ExpiringDiscountUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.EXPIRING_DISCOUNT
    }

    data class Delivery(
        val uiState: DeliveryUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.DELIVERY
    }

    data class NoticeBanner(
        val uiState: NoticeBannerUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.NOTICE_BANNER
    }

    data class Reward(
        val uiState: RewardUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.REWARD
    }

    data class ForwardTradeIn(
        val uiState: ForwardTradeInUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.FORWARD_TRADE_IN
    }

    data class Payment(
        val uiState: PaymentUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.PAYMENT
    }


    /**
     * AD_TOP is first in the slot enum, so this variant's view type is 0.
     */
    data class AdTop(
        val uiState: AdTopUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.AD_TOP
    }

    data class OrderAddItem(
        val uiState: OrderAddItemUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.ORDER_ADD_ITEM
    }

    /**
     * BENEFIT comes just before PAYMENT in the slot enum, so its view type is 13 and Payment's is
     * 14.
     */
    data class Benefit(
        val uiState: BenefitUiState,
    ) : ProductDetailItem {
        override val slot: ProductDetailItemSlot = ProductDetailItemSlot.BENEFIT
    }
}
