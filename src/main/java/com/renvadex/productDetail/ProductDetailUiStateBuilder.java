/*
 * Turns loaded product data plus price, session and ad state into one UiState for the screen.
 * buildUiState walks every ProductDetailItemSlot in order, asks mapSlot for that slot's item and
 * keeps the non-null ones. It then adds a rolling banner derived from the same data. mapSlot picks
 * the cell mapper for each slot, and a mapper that returns null hides that cell. The $default
 * entry point fills in omitted optional arguments before delegating.
 */
package com.renvadex.productDetail;

import com.renvadex.productDetail.cell.adtop.AdTopFetchState;
import com.renvadex.productDetail.cell.adtop.AdTopStateMapper;
import com.renvadex.productDetail.cell.adtop.AdTopUiState;
import com.renvadex.productDetail.cell.benefit.BenefitStateMapper;
import com.renvadex.productDetail.cell.benefit.BenefitUiState;
import com.renvadex.productDetail.cell.delivery.DeliveryStateMapper;
import com.renvadex.productDetail.cell.delivery.DeliveryUiState;
import com.renvadex.productDetail.cell.expiringdiscount.ExpiringDiscountStateMapper;
import com.renvadex.productDetail.cell.expiringdiscount.ExpiringDiscountUiState;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInStateMapper;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInUiState;
import com.renvadex.productDetail.cell.hero.HeroStateMapper;
import com.renvadex.productDetail.cell.hero.HeroUiState;
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerStateMapper;
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerUiState;
import com.renvadex.productDetail.cell.option.OptionStateMapper;
import com.renvadex.productDetail.cell.option.OptionUiState;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemStateMapper;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemUiState;
import com.renvadex.productDetail.cell.payment.PaymentStateMapper;
import com.renvadex.productDetail.cell.payment.PaymentUiState;
import com.renvadex.productDetail.cell.price.PriceMaxDiscountState;
import com.renvadex.productDetail.cell.price.PriceStateMapper;
import com.renvadex.productDetail.cell.price.PriceUiState;
import com.renvadex.productDetail.cell.reward.RewardStateMapper;
import com.renvadex.productDetail.cell.reward.RewardUiState;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionStateMapper;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionUiState;
import com.renvadex.productDetail.cell.title.TitleStateMapper;
import com.renvadex.productDetail.cell.title.TitleUiState;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeStateMapper;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeUiState;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState;
import com.renvadex.productDetail.feature.rollingbanner.RollingBannerMapper;
import com.renvadex.productDetail.item.ProductDetailItem;
import com.renvadex.productDetail.item.ProductDetailItemSlot;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

/**
 * AppDetailData와 추가 상태를 조합하여 UiState를 생성하는 클래스.
 *
 * 책임:
 * - 데이터 조합: AppDetailData + PriceMaxDiscount + UI State
 * - UiState 생성: 최종 UiState 객체 생성
 */
public final class ProductDetailUiStateBuilder {

    /**
     * Stateless shared instance; buildUiState calls mapSlot through it.
     */
    public static final ProductDetailUiStateBuilder INSTANCE = new ProductDetailUiStateBuilder();

    /**
     * AppDetailData와 추가 상태를 조합하여 UiState 생성.
     * mask에 표시된 인자는 기본값으로 대체된다.
     */
    public static /* synthetic */ UiState buildUiState$default(ProductDetailUiStateBuilder productDetailUiStateBuilder, AppDetailData appDetailData, PriceMaxDiscountState priceMaxDiscountState, ProductDetailSessionState productDetailSessionState, AdTopFetchState adTopFetchState, int mask, Object marker) {
        // Each set bit replaces one argument with its default: 2 for priceMaxDiscountState, 4 for
        // the session state and 8 for the ad fetch state. Bit 1 is never tested because
        // appDetailData has no default, and marker is not read. For example, mask 10 (8 | 2) swaps
        // in PriceMaxDiscountState.None and AdTopFetchState.None but keeps the session state
        // passed in.
        if ((mask & 2) != 0) {
            priceMaxDiscountState = PriceMaxDiscountState.None.INSTANCE;
        }
        if ((mask & 4) != 0) {
            // Every field takes its declared default.
            productDetailSessionState = new ProductDetailSessionState();
        }
        if ((mask & 8) != 0) {
            adTopFetchState = AdTopFetchState.None.INSTANCE;
        }
        return productDetailUiStateBuilder.buildUiState(appDetailData, priceMaxDiscountState, productDetailSessionState, adTopFetchState);
    }

    /**
     * Item order follows ProductDetailItemSlot's declaration order, since getEntries yields the
     * constants in that order. A slot is absent, not empty, when its mapper returns null.
     * sessionState must be non-null whenever appDetailData is, because the ORDER_ADD_ITEM slot
     * calls a method on it directly.
     */
    public final UiState buildUiState(AppDetailData appDetailData, PriceMaxDiscountState priceMaxDiscountState, ProductDetailSessionState sessionState, AdTopFetchState adTopFetch) {
        // Null data returns before any mapper runs, so even the ad slot, which depends only on
        // adTopFetch, is left out.
        if (appDetailData == null) {
            // All three UiState arguments take their defaults, so the list holds no items.
            return new UiState();
        }
        Iterable<ProductDetailItemSlot> entries = ProductDetailItemSlot.getEntries();
        ArrayList<ProductDetailItem> arrayList = new ArrayList<>();
        // Every slot is mapped with the same four inputs; the local copies and the reassignments
        // after each call leave their values unchanged.
        for (ProductDetailItemSlot productDetailItemSlot : entries) {
            AppDetailData appDetailData2 = appDetailData;
            PriceMaxDiscountState priceMaxDiscountState2 = priceMaxDiscountState;
            ProductDetailSessionState productDetailSessionState = sessionState;
            AdTopFetchState adTopFetchState = adTopFetch;
            ProductDetailItem mapSlot = ProductDetailUiStateBuilder.INSTANCE.mapSlot(productDetailItemSlot, appDetailData2, priceMaxDiscountState2, productDetailSessionState, adTopFetchState);
            // A null from mapSlot means the cell has nothing to show, so it is skipped and the
            // later items move up.
            if (mapSlot != null) {
                arrayList.add(mapSlot);
            }
            appDetailData = appDetailData2;
            priceMaxDiscountState = priceMaxDiscountState2;
            sessionState = productDetailSessionState;
            adTopFetch = adTopFetchState;
        }
        // isLoading keeps its default (false). The item list and the rolling banner passed here are
        // kept.
        return new UiState(false, arrayList, RollingBannerMapper.INSTANCE.toRollingBanner(appDetailData));
    }

    /**
     * Returns the slot's state wrapped in the matching ProductDetailItem subtype, or null when the
     * cell mapper produced no state. AD_TOP uses only adTopFetch. ORDER_ADD_ITEM uses
     * appDetailData plus one session value, and PRICE adds the price discount state and the
     * session. HERO, REWARD and BENEFIT add the session, and the other slots use appDetailData
     * alone.
     */
    public final ProductDetailItem mapSlot(ProductDetailItemSlot slot, AppDetailData appDetailData, PriceMaxDiscountState priceMaxDiscountState, ProductDetailSessionState sessionState, AdTopFetchState adTopFetch) {
        switch (slot) {
            case AD_TOP:
                // The ad item comes from the separate ad fetch state, so whether it appears does
                // not depend on what appDetailData contains.
                AdTopUiState map = AdTopStateMapper.INSTANCE.map(adTopFetch);
                if (map != null) {
                    return new ProductDetailItem.AdTop(map);
                }
                return null;
            case HERO:
                HeroUiState map2 = HeroStateMapper.INSTANCE.map(appDetailData, sessionState);
                if (map2 != null) {
                    return new ProductDetailItem.Hero(map2);
                }
                return null;
            case NOTICE_BANNER:
                NoticeBannerUiState map3 = NoticeBannerStateMapper.INSTANCE.map(appDetailData);
                if (map3 != null) {
                    return new ProductDetailItem.NoticeBanner(map3);
                }
                return null;
            case TITLE:
                TitleUiState map4 = TitleStateMapper.INSTANCE.map(appDetailData);
                if (map4 != null) {
                    return new ProductDetailItem.Title(map4);
                }
                return null;
            case PRICE:
                // Price is the only slot that reads priceMaxDiscountState, so the None default
                // from the $default entry affects this cell alone.
                PriceUiState map5 = PriceStateMapper.INSTANCE.map(appDetailData, priceMaxDiscountState, sessionState);
                if (map5 != null) {
                    return new ProductDetailItem.Price(map5);
                }
                return null;
            case SELECTABLE_OPTION:
                SelectableOptionUiState map6 = SelectableOptionStateMapper.INSTANCE.map(appDetailData);
                if (map6 != null) {
                    return new ProductDetailItem.SelectableOption(map6);
                }
                return null;
            case OPTION:
                OptionUiState map7 = OptionStateMapper.INSTANCE.map(appDetailData);
                if (map7 != null) {
                    return new ProductDetailItem.Option(map7);
                }
                return null;
            case USED_GRADE_BANNER:
                UsedGradeUiState map8 = UsedGradeStateMapper.INSTANCE.map(appDetailData);
                if (map8 != null) {
                    return new ProductDetailItem.UsedGrade(map8);
                }
                return null;
            case EXPIRING_DISCOUNT:
                ExpiringDiscountUiState map9 = ExpiringDiscountStateMapper.INSTANCE.map(appDetailData);
                if (map9 != null) {
                    return new ProductDetailItem.ExpiringDiscount(map9);
                }
                return null;
            case FORWARD_TRADE_IN:
                ForwardTradeInUiState map10 = ForwardTradeInStateMapper.INSTANCE.map(appDetailData);
                if (map10 != null) {
                    return new ProductDetailItem.ForwardTradeIn(map10);
                }
                return null;
            case ORDER_ADD_ITEM:
                // Only the value from getOrderAddItemSelected is passed, not the whole session
                // state, so other session fields cannot change this cell.
                OrderAddItemUiState map11 = OrderAddItemStateMapper.INSTANCE.map(appDetailData, sessionState.getOrderAddItemSelected());
                if (map11 != null) {
                    return new ProductDetailItem.OrderAddItem(map11);
                }
                return null;
            case DELIVERY:
                DeliveryUiState map12 = DeliveryStateMapper.INSTANCE.map(appDetailData);
                if (map12 != null) {
                    return new ProductDetailItem.Delivery(map12);
                }
                return null;
            case REWARD:
                RewardUiState map13 = RewardStateMapper.INSTANCE.map(appDetailData, sessionState);
                if (map13 != null) {
                    return new ProductDetailItem.Reward(map13);
                }
                return null;
            case BENEFIT:
                BenefitUiState map14 = BenefitStateMapper.INSTANCE.map(appDetailData, sessionState);
                if (map14 != null) {
                    return new ProductDetailItem.Benefit(map14);
                }
                return null;
            case PAYMENT:
                PaymentUiState map15 = PaymentStateMapper.INSTANCE.map(appDetailData);
                if (map15 != null) {
                    return new ProductDetailItem.Payment(map15);
                }
                return null;
            // A constant added to ProductDetailItemSlot without a case above lands here and
            // throws.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
