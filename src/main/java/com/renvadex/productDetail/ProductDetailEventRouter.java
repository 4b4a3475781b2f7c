/*
 * Dispatches product detail actions to per-cell event handlers inside a suspending call. The
 * constructor receives fifteen handlers, one per cell or feature. handleEvent tests the action's
 * subtype, unwraps its event with getEvent and passes that event to the matching handler along
 * with the caller's continuation. Every routed branch follows the same protocol: a suspended
 * handler's marker is passed straight back, and otherwise the router returns Unit. Actions with no
 * routed branch end in an exception, so those action types must not reach the router.
 */
package com.renvadex.productDetail;

import com.renvadex.productDetail.cell.adtop.AdTopEventHandler;
import com.renvadex.productDetail.cell.benefit.BenefitEventHandler;
import com.renvadex.productDetail.cell.delivery.DeliveryEventHandler;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInEventHandler;
import com.renvadex.productDetail.cell.hero.HeroEventHandler;
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerEventHandler;
import com.renvadex.productDetail.cell.option.OptionEventHandler;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemEventHandler;
import com.renvadex.productDetail.cell.payment.PaymentEventHandler;
import com.renvadex.productDetail.cell.price.PriceEventHandler;
import com.renvadex.productDetail.cell.reward.RewardEventHandler;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionEventHandler;
import com.renvadex.productDetail.cell.title.TitleEventHandler;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeEventHandler;
import com.renvadex.productDetail.feature.rollingbanner.RollingBannerActionHandler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ProductDetailEventRouter {
    /**
     * Each handler is held for the router's lifetime and receives only the events of its own
     * action subtype. The fields are final, so the set of handlers is fixed at construction.
     */
    public final AdTopEventHandler adTopEventHandler;
    public final BenefitEventHandler benefitEventHandler;
    public final DeliveryEventHandler deliveryEventHandler;
    public final ForwardTradeInEventHandler forwardTradeInEventHandler;
    public final HeroEventHandler heroEventHandler;
    public final NoticeBannerEventHandler noticeBannerEventHandler;
    public final OptionEventHandler optionEventHandler;
    public final OrderAddItemEventHandler orderAddItemEventHandler;
    public final PaymentEventHandler paymentEventHandler;
    public final PriceEventHandler priceEventHandler;
    public final RewardEventHandler rewardEventHandler;
    public final SelectableOptionEventHandler selectableOptionEventHandler;
    public final TitleEventHandler titleEventHandler;
    public final UsedGradeEventHandler usedGradeEventHandler;
    /**
     * Holds a RollingBannerActionHandler, which is the only handler called through onAction
     * instead of handle.
     */
    public final RollingBannerActionHandler rollingBannerEventHandler;

    /**
     * Parameters come in a different order from the field declarations, and the last one is stored
     * in rollingBannerEventHandler. Every parameter type is distinct, so arguments in the wrong
     * positions fail to compile instead of wiring one handler into another's field. Nothing is
     * null-checked, so a null handler fails with a NullPointerException only when an action for it
     * arrives.
     */
    public ProductDetailEventRouter(AdTopEventHandler adTopEventHandler, HeroEventHandler heroEventHandler, NoticeBannerEventHandler noticeBannerEventHandler, TitleEventHandler titleEventHandler, DeliveryEventHandler deliveryEventHandler, ForwardTradeInEventHandler forwardTradeInEventHandler, OrderAddItemEventHandler orderAddItemEventHandler, RewardEventHandler rewardEventHandler, BenefitEventHandler benefitEventHandler, PaymentEventHandler paymentEventHandler, PriceEventHandler priceEventHandler, SelectableOptionEventHandler selectableOptionEventHandler, OptionEventHandler optionEventHandler, UsedGradeEventHandler usedGradeEventHandler, RollingBannerActionHandler rollingBannerActionHandler) {
        this.adTopEventHandler = adTopEventHandler;
        this.heroEventHandler = heroEventHandler;
        this.noticeBannerEventHandler = noticeBannerEventHandler;
        this.titleEventHandler = titleEventHandler;
        this.deliveryEventHandler = deliveryEventHandler;
        this.forwardTradeInEventHandler = forwardTradeInEventHandler;
        this.orderAddItemEventHandler = orderAddItemEventHandler;
        this.rewardEventHandler = rewardEventHandler;
        this.benefitEventHandler = benefitEventHandler;
        this.paymentEventHandler = paymentEventHandler;
        this.priceEventHandler = priceEventHandler;
        this.selectableOptionEventHandler = selectableOptionEventHandler;
        this.optionEventHandler = optionEventHandler;
        this.usedGradeEventHandler = usedGradeEventHandler;
        this.rollingBannerEventHandler = rollingBannerActionHandler;
    }

    /**
     * Returns Unit.INSTANCE when the chosen handler finished without suspending, or the
     * COROUTINE_SUSPENDED marker when it suspended, in which case the handler later resumes the
     * given continuation directly. The subtype checks run top to bottom and the first match
     * returns, so each action reaches at most one handler. For example, a PriceAction is tested
     * against ten earlier types before its event goes to priceEventHandler.
     */
    public final Object handleEvent(ProductDetailAction productDetailAction, Continuation<? super Unit> continuation) {
        if (productDetailAction instanceof ProductDetailAction.AdTopAction) {
            Object handle = this.adTopEventHandler.handle(((ProductDetailAction.AdTopAction) productDetailAction).getEvent(), continuation);
            // The marker must go back up unchanged so the caller suspends as well. Replacing it
            // with Unit would let the caller carry on while the handler is still running.
            if (handle == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle;
            }
            // The handler finished at once, so whatever it returned is dropped and the router
            // reports Unit.
            return Unit.INSTANCE;
        }
        // The remaining branches repeat the pattern above for their own subtype; only the cast
        // type and the handler field change.
        if (productDetailAction instanceof ProductDetailAction.HeroAction) {
            Object handle2 = this.heroEventHandler.handle(((ProductDetailAction.HeroAction) productDetailAction).getEvent(), continuation);
            if (handle2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle2;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.NoticeBannerAction) {
            Object handle3 = this.noticeBannerEventHandler.handle(((ProductDetailAction.NoticeBannerAction) productDetailAction).getEvent(), continuation);
            if (handle3 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle3;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.TitleAction) {
            Object handle4 = this.titleEventHandler.handle(((ProductDetailAction.TitleAction) productDetailAction).getEvent(), continuation);
            if (handle4 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle4;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.DeliveryAction) {
            Object handle5 = this.deliveryEventHandler.handle(((ProductDetailAction.DeliveryAction) productDetailAction).getEvent(), continuation);
            if (handle5 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle5;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.ForwardTradeInAction) {
            Object handle6 = this.forwardTradeInEventHandler.handle(((ProductDetailAction.ForwardTradeInAction) productDetailAction).getEvent(), continuation);
            if (handle6 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle6;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.OrderAddItemAction) {
            Object handle7 = this.orderAddItemEventHandler.handle(((ProductDetailAction.OrderAddItemAction) productDetailAction).getEvent(), continuation);
            if (handle7 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle7;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.RewardAction) {
            Object handle8 = this.rewardEventHandler.handle(((ProductDetailAction.RewardAction) productDetailAction).getEvent(), continuation);
            if (handle8 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle8;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.BenefitAction) {
            Object handle9 = this.benefitEventHandler.handle(((ProductDetailAction.BenefitAction) productDetailAction).getEvent(), continuation);
            if (handle9 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle9;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.PaymentAction) {
            Object handle10 = this.paymentEventHandler.handle(((ProductDetailAction.PaymentAction) productDetailAction).getEvent(), continuation);
            if (handle10 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle10;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.PriceAction) {
            Object handle11 = this.priceEventHandler.handle(((ProductDetailAction.PriceAction) productDetailAction).getEvent(), continuation);
            if (handle11 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle11;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.SelectableOptionAction) {
            Object handle12 = this.selectableOptionEventHandler.handle(((ProductDetailAction.SelectableOptionAction) productDetailAction).getEvent(), continuation);
            if (handle12 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle12;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.OptionAction) {
            Object handle13 = this.optionEventHandler.handle(((ProductDetailAction.OptionAction) productDetailAction).getEvent(), continuation);
            if (handle13 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle13;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.UsedGradeAction) {
            Object handle14 = this.usedGradeEventHandler.handle(((ProductDetailAction.UsedGradeAction) productDetailAction).getEvent(), continuation);
            if (handle14 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return handle14;
            }
            return Unit.INSTANCE;
        }
        if (productDetailAction instanceof ProductDetailAction.RollingBannerAction) {
            // Same suspension protocol as the cell branches, but called through onAction.
            Object onAction = this.rollingBannerEventHandler.onAction(((ProductDetailAction.RollingBannerAction) productDetailAction).getEvent(), continuation);
            if (onAction == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return onAction;
            }
            return Unit.INSTANCE;
        }
        // These five action types reach this point with no cell handler. Any other unmatched
        // subtype takes the first branch. Both branches throw.
        if (!(productDetailAction instanceof ProductDetailAction.SetAppDetailData)
                && !(productDetailAction instanceof ProductDetailAction.StoreBundleDiscountExposed)
                && !(productDetailAction instanceof ProductDetailAction.StoreBundleDiscountCartClicked)
                && !(productDetailAction instanceof ProductDetailAction.SelectableOptionClicked)
                && !(productDetailAction instanceof ProductDetailAction.UpdateCouponInfo)) {
            throw new NoWhenBranchMatchedException();
        } else {
            // 셀 핸들러로 라우팅하지 않는 이벤트
            throw new IllegalArgumentException("Unsupported event: " + productDetailAction);
        }
    }
}
