/*
 * Renders one product detail item with Jetpack Compose by testing its ProductDetailItem subtype
 * and calling the matching cell composable with that item's UI state. For cells that emit events,
 * a handler lambda is remembered in the composer's slot table. It is rebuilt only when onAction is
 * reported changed or the slot is still empty. Each handler casts the cell event, wraps it in the
 * matching ProductDetailAction through one of the static dispatch methods, and hands it to
 * onAction. NoticeBanner and ExpiringDiscount cells get no handler. Change flags decide whether
 * the body runs or is skipped, and the restart scope re-enters through recomposeRouter.
 */
package com.renvadex.productDetail.item;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.renvadex.productDetail.ProductDetailAction;
import com.renvadex.productDetail.cell.adtop.AdTopContentKt;
import com.renvadex.productDetail.cell.adtop.AdTopEvent;
import com.renvadex.productDetail.cell.adtop.AdTopUiState;
import com.renvadex.productDetail.cell.benefit.BenefitContentKt;
import com.renvadex.productDetail.cell.benefit.BenefitEvent;
import com.renvadex.productDetail.cell.benefit.BenefitUiState;
import com.renvadex.productDetail.cell.delivery.DeliveryContentKt;
import com.renvadex.productDetail.cell.delivery.DeliveryEvent;
import com.renvadex.productDetail.cell.delivery.DeliveryUiState;
import com.renvadex.productDetail.cell.expiringdiscount.ExpiringDiscountContentKt;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInContentKt;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInEvent;
import com.renvadex.productDetail.cell.forwardtradein.ForwardTradeInUiState;
import com.renvadex.productDetail.cell.hero.HeroContentKt;
import com.renvadex.productDetail.cell.hero.HeroEvent;
import com.renvadex.productDetail.cell.hero.HeroUiState;
import com.renvadex.productDetail.cell.noticebanner.NoticeBannerContentKt;
import com.renvadex.productDetail.cell.option.OptionContentKt;
import com.renvadex.productDetail.cell.option.OptionEvent;
import com.renvadex.productDetail.cell.option.OptionUiState;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemContentKt;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemEvent;
import com.renvadex.productDetail.cell.orderadditem.OrderAddItemUiState;
import com.renvadex.productDetail.cell.payment.PaymentContentKt;
import com.renvadex.productDetail.cell.payment.PaymentEvent;
import com.renvadex.productDetail.cell.payment.PaymentUiState;
import com.renvadex.productDetail.cell.price.PriceContentKt;
import com.renvadex.productDetail.cell.price.PriceEvent;
import com.renvadex.productDetail.cell.price.PriceUiState;
import com.renvadex.productDetail.cell.reward.RewardContentKt;
import com.renvadex.productDetail.cell.reward.RewardEvent;
import com.renvadex.productDetail.cell.reward.RewardUiState;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionContentKt;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionEvent;
import com.renvadex.productDetail.cell.selectableoption.SelectableOptionUiState;
import com.renvadex.productDetail.cell.title.TitleContentKt;
import com.renvadex.productDetail.cell.title.TitleEvent;
import com.renvadex.productDetail.cell.title.TitleUiState;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeContentKt;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeEvent;
import com.renvadex.productDetail.cell.usedgrade.UsedGradeUiState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds only static members. The dispatch methods return Unit so that a handler's Function1.invoke
 * can return their result directly.
 */
public abstract class ProductDetailComposeRouter {
    /**
     * Wraps a BenefitEvent in ProductDetailAction.BenefitAction and forwards it to onAction; the
     * Benefit branch's handler uses it. The other dispatch methods follow the same shape and
     * differ only in the event and action types.
     */
    public static Unit dispatchBenefitEvent(Function1 onAction, BenefitEvent benefitEvent) {
        onAction.invoke(new ProductDetailAction.BenefitAction(benefitEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Payment branch, which is the last type tested before the throwing else
     * branch.
     */
    public static Unit dispatchPaymentEvent(Function1 onAction, PaymentEvent paymentEvent) {
        onAction.invoke(new ProductDetailAction.PaymentAction(paymentEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the AdTop branch, which is the first type tested in ProductDetailContent.
     */
    public static Unit dispatchAdTopEvent(Function1 onAction, AdTopEvent adTopEvent) {
        onAction.invoke(new ProductDetailAction.AdTopAction(adTopEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Title branch; the event passes into TitleAction unchanged.
     */
    public static Unit dispatchTitleEvent(Function1 onAction, TitleEvent titleEvent) {
        onAction.invoke(new ProductDetailAction.TitleAction(titleEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Hero branch. onAction runs synchronously inside the cell's own callback.
     */
    public static Unit dispatchHeroEvent(Function1 onAction, HeroEvent heroEvent) {
        onAction.invoke(new ProductDetailAction.HeroAction(heroEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Price branch's remembered handler.
     */
    public static Unit dispatchPriceEvent(Function1 onAction, PriceEvent priceEvent) {
        onAction.invoke(new ProductDetailAction.PriceAction(priceEvent));
        return Unit.INSTANCE;
    }

    /**
     * Restart entry used by the scope registered at the end of ProductDetailContent. OR-ing 1 into
     * the original flags sets the force bit, so a restart re-runs the body instead of skipping.
     * force is ignored.
     */
    public static Unit recomposeRouter(ProductDetailItem productDetailItem, Function1 onAction, int changed, Composer composer, int force) {
        ProductDetailContent(productDetailItem, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the UsedGrade branch's remembered handler.
     */
    public static Unit dispatchUsedGradeEvent(Function1 onAction, UsedGradeEvent usedGradeEvent) {
        onAction.invoke(new ProductDetailAction.UsedGradeAction(usedGradeEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the SelectableOption branch, which is tested ahead of the Option branch.
     */
    public static Unit dispatchSelectableOptionEvent(Function1 onAction, SelectableOptionEvent selectableOptionEvent) {
        onAction.invoke(new ProductDetailAction.SelectableOptionAction(selectableOptionEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Option branch; it is kept separate from SelectableOption because the two
     * wrap different action types.
     */
    public static Unit dispatchOptionEvent(Function1 onAction, OptionEvent optionEvent) {
        onAction.invoke(new ProductDetailAction.OptionAction(optionEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the ForwardTradeIn branch's remembered handler.
     */
    public static Unit dispatchForwardTradeInEvent(Function1 onAction, ForwardTradeInEvent forwardTradeInEvent) {
        onAction.invoke(new ProductDetailAction.ForwardTradeInAction(forwardTradeInEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the OrderAddItem branch's remembered handler.
     */
    public static Unit dispatchOrderAddItemEvent(Function1 onAction, OrderAddItemEvent orderAddItemEvent) {
        onAction.invoke(new ProductDetailAction.OrderAddItemAction(orderAddItemEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Delivery branch's remembered handler.
     */
    public static Unit dispatchDeliveryEvent(Function1 onAction, DeliveryEvent deliveryEvent) {
        onAction.invoke(new ProductDetailAction.DeliveryAction(deliveryEvent));
        return Unit.INSTANCE;
    }

    /**
     * Reached from the Reward branch's remembered handler.
     */
    public static Unit dispatchRewardEvent(Function1 onAction, RewardEvent rewardEvent) {
        onAction.invoke(new ProductDetailAction.RewardAction(rewardEvent));
        return Unit.INSTANCE;
    }

    /**
     * Renders one item. changed carries the caller's change flags: a low force bit, then three bits
     * per parameter. The item uses the bits under 6 and 8, and the callback the bits under 48.
     */
    public static final void ProductDetailContent(final ProductDetailItem productDetailItem, final Function1<? super ProductDetailAction, Unit> onAction, Composer composer, int changed) {
        int dirty;
        // The key identifies this restart group. The matching endRestartGroup further down runs on
        // both the executed and skipped paths, which is why the skip branch falls through to it.
        Composer composerStartRestartGroup = composer.startRestartGroup(2071045229);
        // When neither bit of 6 is set, the caller did not report the item's state, so this call
        // compares the item itself. It uses changedInstance if bit 8 is set and changed otherwise.
        // A change records 4 and no change records 2. Example: changed = 0 with a different item
        // gives dirty = 4.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composerStartRestartGroup.changed(productDetailItem) : composerStartRestartGroup.changedInstance(productDetailItem)) ? 4 : 2) | changed;
        } else {
            // The caller already supplied the item's state bits, so no comparison runs and those
            // bits pass through as they are.
            dirty = changed;
        }
        // Same approach for onAction, but always compared by instance: 32 marks it changed and 16
        // unchanged. Example: changed = 0, an unchanged item and a new lambda give dirty = 2 | 32
        // = 34.
        if ((changed & 48) == 0) {
            dirty |= composerStartRestartGroup.changedInstance(onAction) ? 32 : 16;
        }
        // The mask 19 keeps the force bit and the low state bit of each parameter. The first
        // argument is false only when the masked value is 18, which means both parameters are
        // unchanged (2 and 16) and no force is set. Example: dirty 18 gives false, while 20 (item
        // changed) or 19 (forced) gives true.
        if (composerStartRestartGroup.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace events are emitted only while a trace is in progress; traceEventEnd below
                // closes this one on the normal path under the same check.
                ComposerKt.traceEventStart(2071045229, dirty, -1, "com.renvadex.productDetail.item.ProductDetailComposeRouter (ProductDetailComposeRouter.kt:28)");
            }
            // Each branch opens a replace group with its own key. When an item's type changes
            // between compositions, the old branch's slots, including its remembered handler, are
            // replaced rather than read by the new branch.
            if (productDetailItem instanceof ProductDetailItem.AdTop) {
                composerStartRestartGroup.startReplaceGroup(1303398860);
                AdTopUiState uiState = ((ProductDetailItem.AdTop) productDetailItem).getUiState();
                // The mask 112 takes onAction's three state bits, and only the exact value 32
                // counts as changed. With 16 from the comparison above, the stored handler is
                // reused.
                boolean callbackChanged = (dirty & 112) == 32;
                // On first composition the slot holds Composer.Empty, so the handler is created
                // and stored; later passes get the stored Function1 back.
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    // The handler captures onAction, so it must be rebuilt when onAction changes.
                    // A stale handler would keep sending events to the previous callback.
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchAdTopEvent(onAction, (AdTopEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                // The trailing 4 is a default mask that tells the callee to use the default for
                // the third argument, passed as null. The 0 gives the child no change flags, so it
                // compares its own inputs.
                AdTopContentKt.AdTopContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Hero) {
                // Same steps as AdTop, with a different group key and HeroEvent. The handler sits
                // at the same slot position, but the separate replace group keeps the two handlers
                // from being confused.
                composerStartRestartGroup.startReplaceGroup(1303604142);
                HeroUiState uiState = ((ProductDetailItem.Hero) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchHeroEvent(onAction, (HeroEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                HeroContentKt.HeroContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.NoticeBanner) {
                // NoticeBanner gets only its UI state. No handler is remembered, and the default
                // mask 2 marks the second argument, passed as null, as defaulted.
                composerStartRestartGroup.startReplaceGroup(1303813299);
                NoticeBannerContentKt.NoticeBannerContent(((ProductDetailItem.NoticeBanner) productDetailItem).getUiState(), null, composerStartRestartGroup, 0, 2);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Title) {
                // Title follows the AdTop pattern, casting events to TitleEvent inside the
                // handler.
                composerStartRestartGroup.startReplaceGroup(1303951404);
                TitleUiState uiState = ((ProductDetailItem.Title) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchTitleEvent(onAction, (TitleEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                TitleContentKt.TitleContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Price) {
                // Price follows the same pattern; a Price item never sees another branch's handler
                // because of its own group key.
                composerStartRestartGroup.startReplaceGroup(1304157740);
                PriceUiState uiState = ((ProductDetailItem.Price) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchPriceEvent(onAction, (PriceEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                PriceContentKt.PriceContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.SelectableOption) {
                // SelectableOption is tested before Option. Any item that passes both instanceof
                // tests is routed here by the else-if order.
                composerStartRestartGroup.startReplaceGroup(1304375670);
                SelectableOptionUiState uiState = ((ProductDetailItem.SelectableOption) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchSelectableOptionEvent(onAction, (SelectableOptionEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                SelectableOptionContentKt.SelectableOptionContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Option) {
                // Option follows the same remember-then-render steps and wraps its events in
                // OptionAction.
                composerStartRestartGroup.startReplaceGroup(1304604202);
                OptionUiState uiState = ((ProductDetailItem.Option) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchOptionEvent(onAction, (OptionEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                OptionContentKt.OptionContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.UsedGrade) {
                // UsedGrade follows the same steps. The handler is recreated only when the
                // callback bits equal 32 or the slot is empty.
                composerStartRestartGroup.startReplaceGroup(1304816676);
                UsedGradeUiState uiState = ((ProductDetailItem.UsedGrade) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchUsedGradeEvent(onAction, (UsedGradeEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                UsedGradeContentKt.UsedGradeContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.ExpiringDiscount) {
                // ExpiringDiscount, like NoticeBanner, gets no handler and defaults its second
                // argument with mask 2, so events cannot reach onAction from this cell.
                composerStartRestartGroup.startReplaceGroup(1305039535);
                ExpiringDiscountContentKt.ExpiringDiscountContent(((ProductDetailItem.ExpiringDiscount) productDetailItem).getUiState(), null, composerStartRestartGroup, 0, 2);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.ForwardTradeIn) {
                // ForwardTradeIn follows the AdTop pattern and casts events to
                // ForwardTradeInEvent.
                composerStartRestartGroup.startReplaceGroup(1305190939);
                ForwardTradeInUiState uiState = ((ProductDetailItem.ForwardTradeIn) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchForwardTradeInEvent(onAction, (ForwardTradeInEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                ForwardTradeInContentKt.ForwardTradeInContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.OrderAddItem) {
                // OrderAddItem follows the same pattern and wraps events in OrderAddItemAction.
                composerStartRestartGroup.startReplaceGroup(1305420990);
                OrderAddItemUiState uiState = ((ProductDetailItem.OrderAddItem) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchOrderAddItemEvent(onAction, (OrderAddItemEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                OrderAddItemContentKt.OrderAddItemContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Delivery) {
                // Delivery follows the same pattern; its handler reads onAction only when an event
                // fires, not during composition.
                composerStartRestartGroup.startReplaceGroup(1305643942);
                DeliveryUiState uiState = ((ProductDetailItem.Delivery) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchDeliveryEvent(onAction, (DeliveryEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                DeliveryContentKt.DeliveryContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Reward) {
                // Reward follows the same pattern with RewardEvent.
                composerStartRestartGroup.startReplaceGroup(1305857098);
                RewardUiState uiState = ((ProductDetailItem.Reward) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchRewardEvent(onAction, (RewardEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                RewardContentKt.RewardContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Benefit) {
                // Benefit follows the same pattern and dispatches through dispatchBenefitEvent.
                composerStartRestartGroup.startReplaceGroup(1306067464);
                BenefitUiState uiState = ((ProductDetailItem.Benefit) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchBenefitEvent(onAction, (BenefitEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                BenefitContentKt.BenefitContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Payment) {
                // Payment is the last known type and follows the same pattern.
                composerStartRestartGroup.startReplaceGroup(1306279752);
                PaymentUiState uiState = ((ProductDetailItem.Payment) productDetailItem).getUiState();
                boolean callbackChanged = (dirty & 112) == 32;
                Object rememberedHandler = composerStartRestartGroup.rememberedValue();
                if (callbackChanged || rememberedHandler == Composer.Companion.getEmpty()) {
                    rememberedHandler = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object event) {
                            return ProductDetailComposeRouter.dispatchPaymentEvent(onAction, (PaymentEvent) event);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(rememberedHandler);
                }
                PaymentContentKt.PaymentContent(uiState, (Function1) rememberedHandler, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else {
                // Only a ProductDetailItem subtype not tested above reaches this branch. The
                // replace group is opened and closed before NoWhenBranchMatchedException is
                // thrown.
                composerStartRestartGroup.startReplaceGroup(1704614412);
                composerStartRestartGroup.endReplaceGroup();
                // unmatched item type
                throw new NoWhenBranchMatchedException();
            }
            // Closes the trace event started above, under the same tracing check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the composer keeps this group's previous output and moves past it
            // without calling any cell composable.
            composerStartRestartGroup.skipToGroupEnd();
        }
        // A null scope means there is nothing to register for a later restart of this group.
        ScopeUpdateScope scope = composerStartRestartGroup.endRestartGroup();
        if (scope != null) {
            // The registered lambda lets the runtime recompose just this item later, re-entering
            // through recomposeRouter with the captured item and callback.
            scope.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object restartComposer, Object force) {
                    // The original changed is captured, not dirty, so flags computed in this pass do
                    // not carry into the restart.
                    return ProductDetailComposeRouter.recomposeRouter(productDetailItem, onAction, changed, (Composer) restartComposer, ((Integer) force).intValue());
                }
            });
        }
    }
}
