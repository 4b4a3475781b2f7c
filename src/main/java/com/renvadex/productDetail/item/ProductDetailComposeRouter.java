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
 * Routes each ProductDetailItem subtype to its cell composable. Events from that cell are wrapped
 * in the matching ProductDetailAction before they reach the shared callback.
 */
public abstract class ProductDetailComposeRouter {
    /**
     * Each dispatch helper wraps one cell's event type in its ProductDetailAction and invokes the
     * callback. Returning Unit satisfies the Function1 result that the remembered lambdas forward.
     */
    public static Unit dispatchBenefitEvent(Function1 function1, BenefitEvent benefitEvent) {
        function1.invoke(new ProductDetailAction.BenefitAction(benefitEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchPaymentEvent(Function1 function1, PaymentEvent paymentEvent) {
        function1.invoke(new ProductDetailAction.PaymentAction(paymentEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchAdTopEvent(Function1 function1, AdTopEvent adTopEvent) {
        function1.invoke(new ProductDetailAction.AdTopAction(adTopEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchTitleEvent(Function1 function1, TitleEvent titleEvent) {
        function1.invoke(new ProductDetailAction.TitleAction(titleEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchHeroEvent(Function1 function1, HeroEvent heroEvent) {
        function1.invoke(new ProductDetailAction.HeroAction(heroEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchPriceEvent(Function1 function1, PriceEvent priceEvent) {
        function1.invoke(new ProductDetailAction.PriceAction(priceEvent));
        return Unit.INSTANCE;
    }

    /**
     * Restart entry used by the scope registered at the end of ProductDetailContent. OR-ing 1 into
     * the original flags sets the force bit, so a restart re-runs the body instead of skipping. i2
     * is ignored.
     */
    public static Unit recomposeRouter(ProductDetailItem productDetailItem, Function1 function1, int i, Composer composer, int i2) {
        ProductDetailContent(productDetailItem, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    public static Unit dispatchUsedGradeEvent(Function1 function1, UsedGradeEvent usedGradeEvent) {
        function1.invoke(new ProductDetailAction.UsedGradeAction(usedGradeEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchSelectableOptionEvent(Function1 function1, SelectableOptionEvent selectableOptionEvent) {
        function1.invoke(new ProductDetailAction.SelectableOptionAction(selectableOptionEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchOptionEvent(Function1 function1, OptionEvent optionEvent) {
        function1.invoke(new ProductDetailAction.OptionAction(optionEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchForwardTradeInEvent(Function1 function1, ForwardTradeInEvent forwardTradeInEvent) {
        function1.invoke(new ProductDetailAction.ForwardTradeInAction(forwardTradeInEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchOrderAddItemEvent(Function1 function1, OrderAddItemEvent orderAddItemEvent) {
        function1.invoke(new ProductDetailAction.OrderAddItemAction(orderAddItemEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchDeliveryEvent(Function1 function1, DeliveryEvent deliveryEvent) {
        function1.invoke(new ProductDetailAction.DeliveryAction(deliveryEvent));
        return Unit.INSTANCE;
    }

    public static Unit dispatchRewardEvent(Function1 function1, RewardEvent rewardEvent) {
        function1.invoke(new ProductDetailAction.RewardAction(rewardEvent));
        return Unit.INSTANCE;
    }

    /**
     * Renders one item. i carries the caller's change flags: a low force bit, then three bits per
     * parameter. The item uses the bits under 6 and 8, and the callback the bits under 48.
     */
    public static final void ProductDetailContent(final ProductDetailItem productDetailItem, final Function1<? super ProductDetailAction, Unit> function1, Composer composer, int i) {
        int i2;
        // This key identifies the function's restart group. Remembered values for this call are
        // stored under it.
        Composer composerStartRestartGroup = composer.startRestartGroup(2071045229);
        int i3 = i;
        // When the caller has not already decided, the item is compared here: 4 means changed and
        // 2 means unchanged. If bit 8 is set, the comparison is by instance identity
        // (changedInstance) instead of equals.
        if ((i3 & 6) == 0) {
            i2 = (((i3 & 8) == 0 ? composerStartRestartGroup.changed(productDetailItem) : composerStartRestartGroup.changedInstance(productDetailItem)) ? 4 : 2) | i3;
        } else {
            i2 = i3;
        }
        // The callback gets the same treatment, always compared by instance: 32 means changed and
        // 16 means unchanged.
        if ((i & 48) == 0) {
            i2 |= composerStartRestartGroup.changedInstance(function1) ? 32 : 16;
        }
        // 19 masks the item's unchanged bit 2, the callback's unchanged bit 16 and force bit 1.
        // Example: an unchanged item (2) plus an unchanged callback (16) with no force gives 18,
        // so the body may be skipped. Any change, or the force bit, makes it run.
        if (composerStartRestartGroup.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2071045229, i2, -1, "com.renvadex.productDetail.item.ProductDetailComposeRouter (ProductDetailComposeRouter.kt:28)");
            }
            // Each branch opens a replace group with its own key. When the item at this position
            // changes type, values remembered by one type's branch are never read back by
            // another's.
            if (productDetailItem instanceof ProductDetailItem.AdTop) {
                composerStartRestartGroup.startReplaceGroup(1303398860);
                AdTopUiState uiState2 = ((ProductDetailItem.AdTop) productDetailItem).getUiState();
                // 112 masks the callback's three flag bits, and exactly 32 means the caller's
                // callback changed. In that case the wrapper lambda is rebuilt to capture the new
                // callback. Otherwise the stored instance is reused, so the cell gets the same
                // lambda while the callback stays the same.
                boolean zChanged = (i2 & 112) == 32;
                Object objRememberedValue = composerStartRestartGroup.rememberedValue();
                // An empty slot means nothing has been remembered yet, as on first composition, so
                // a wrapper has to be created.
                if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                    objRememberedValue = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchAdTopEvent(function1, (AdTopEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue);
                }
                // The trailing 4 is the default mask: it marks the third parameter as defaulted,
                // so the null passed there is replaced by its default. The 0 passes no change
                // information, which leaves the cell to compare its own arguments.
                AdTopContentKt.AdTopContent(uiState2, (Function1) objRememberedValue, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Hero) {
                // The other event-carrying branches follow the ad-top pattern. They differ only in
                // group key, state type and dispatch helper.
                composerStartRestartGroup.startReplaceGroup(1303604142);
                HeroUiState uiState3 = ((ProductDetailItem.Hero) productDetailItem).getUiState();
                boolean zChanged2 = (i2 & 112) == 32;
                Object objRememberedValue2 = composerStartRestartGroup.rememberedValue();
                if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                    objRememberedValue2 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchHeroEvent(function1, (HeroEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue2);
                }
                HeroContentKt.HeroContent(uiState3, (Function1) objRememberedValue2, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.NoticeBanner) {
                composerStartRestartGroup.startReplaceGroup(1303813299);
                // Notice banners take no callback, so nothing is remembered here. Mask 2 defaults
                // the second parameter.
                NoticeBannerContentKt.NoticeBannerContent(((ProductDetailItem.NoticeBanner) productDetailItem).getUiState(), null, composerStartRestartGroup, 0, 2);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Title) {
                composerStartRestartGroup.startReplaceGroup(1303951404);
                TitleUiState uiState4 = ((ProductDetailItem.Title) productDetailItem).getUiState();
                boolean zChanged3 = (i2 & 112) == 32;
                Object objRememberedValue3 = composerStartRestartGroup.rememberedValue();
                if (zChanged3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
                    objRememberedValue3 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchTitleEvent(function1, (TitleEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue3);
                }
                TitleContentKt.TitleContent(uiState4, (Function1) objRememberedValue3, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Price) {
                composerStartRestartGroup.startReplaceGroup(1304157740);
                PriceUiState uiState5 = ((ProductDetailItem.Price) productDetailItem).getUiState();
                boolean zChanged4 = (i2 & 112) == 32;
                Object objRememberedValue4 = composerStartRestartGroup.rememberedValue();
                if (zChanged4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
                    objRememberedValue4 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchPriceEvent(function1, (PriceEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue4);
                }
                PriceContentKt.PriceContent(uiState5, (Function1) objRememberedValue4, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.SelectableOption) {
                composerStartRestartGroup.startReplaceGroup(1304375670);
                SelectableOptionUiState uiState6 = ((ProductDetailItem.SelectableOption) productDetailItem).getUiState();
                boolean zChanged5 = (i2 & 112) == 32;
                Object objRememberedValue5 = composerStartRestartGroup.rememberedValue();
                if (zChanged5 || objRememberedValue5 == Composer.Companion.getEmpty()) {
                    objRememberedValue5 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchSelectableOptionEvent(function1, (SelectableOptionEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue5);
                }
                SelectableOptionContentKt.SelectableOptionContent(uiState6, (Function1) objRememberedValue5, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Option) {
                composerStartRestartGroup.startReplaceGroup(1304604202);
                OptionUiState uiState7 = ((ProductDetailItem.Option) productDetailItem).getUiState();
                boolean zChanged6 = (i2 & 112) == 32;
                Object objRememberedValue6 = composerStartRestartGroup.rememberedValue();
                if (zChanged6 || objRememberedValue6 == Composer.Companion.getEmpty()) {
                    objRememberedValue6 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchOptionEvent(function1, (OptionEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue6);
                }
                OptionContentKt.OptionContent(uiState7, (Function1) objRememberedValue6, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.UsedGrade) {
                composerStartRestartGroup.startReplaceGroup(1304816676);
                UsedGradeUiState uiState = ((ProductDetailItem.UsedGrade) productDetailItem).getUiState();
                boolean zChanged7 = (i2 & 112) == 32;
                Object objRememberedValue7 = composerStartRestartGroup.rememberedValue();
                if (zChanged7 || objRememberedValue7 == Composer.Companion.getEmpty()) {
                    objRememberedValue7 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchUsedGradeEvent(function1, (UsedGradeEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue7);
                }
                UsedGradeContentKt.UsedGradeContent(uiState, (Function1) objRememberedValue7, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.ExpiringDiscount) {
                composerStartRestartGroup.startReplaceGroup(1305039535);
                // Expiring discounts also take no callback. Mask 2 defaults the second parameter.
                ExpiringDiscountContentKt.ExpiringDiscountContent(((ProductDetailItem.ExpiringDiscount) productDetailItem).getUiState(), null, composerStartRestartGroup, 0, 2);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.ForwardTradeIn) {
                composerStartRestartGroup.startReplaceGroup(1305190939);
                ForwardTradeInUiState uiState8 = ((ProductDetailItem.ForwardTradeIn) productDetailItem).getUiState();
                boolean zChanged8 = (i2 & 112) == 32;
                Object objRememberedValue8 = composerStartRestartGroup.rememberedValue();
                if (zChanged8 || objRememberedValue8 == Composer.Companion.getEmpty()) {
                    objRememberedValue8 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchForwardTradeInEvent(function1, (ForwardTradeInEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue8);
                }
                ForwardTradeInContentKt.ForwardTradeInContent(uiState8, (Function1) objRememberedValue8, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.OrderAddItem) {
                composerStartRestartGroup.startReplaceGroup(1305420990);
                OrderAddItemUiState uiState9 = ((ProductDetailItem.OrderAddItem) productDetailItem).getUiState();
                boolean zChanged9 = (i2 & 112) == 32;
                Object objRememberedValue9 = composerStartRestartGroup.rememberedValue();
                if (zChanged9 || objRememberedValue9 == Composer.Companion.getEmpty()) {
                    objRememberedValue9 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchOrderAddItemEvent(function1, (OrderAddItemEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue9);
                }
                OrderAddItemContentKt.OrderAddItemContent(uiState9, (Function1) objRememberedValue9, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Delivery) {
                composerStartRestartGroup.startReplaceGroup(1305643942);
                DeliveryUiState uiState10 = ((ProductDetailItem.Delivery) productDetailItem).getUiState();
                boolean zChanged10 = (i2 & 112) == 32;
                Object objRememberedValue10 = composerStartRestartGroup.rememberedValue();
                if (zChanged10 || objRememberedValue10 == Composer.Companion.getEmpty()) {
                    objRememberedValue10 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchDeliveryEvent(function1, (DeliveryEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue10);
                }
                DeliveryContentKt.DeliveryContent(uiState10, (Function1) objRememberedValue10, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Reward) {
                composerStartRestartGroup.startReplaceGroup(1305857098);
                RewardUiState uiState11 = ((ProductDetailItem.Reward) productDetailItem).getUiState();
                boolean zChanged11 = (i2 & 112) == 32;
                Object objRememberedValue11 = composerStartRestartGroup.rememberedValue();
                if (zChanged11 || objRememberedValue11 == Composer.Companion.getEmpty()) {
                    objRememberedValue11 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchRewardEvent(function1, (RewardEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue11);
                }
                RewardContentKt.RewardContent(uiState11, (Function1) objRememberedValue11, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Benefit) {
                composerStartRestartGroup.startReplaceGroup(1306067464);
                BenefitUiState uiState12 = ((ProductDetailItem.Benefit) productDetailItem).getUiState();
                boolean zChanged12 = (i2 & 112) == 32;
                Object objRememberedValue12 = composerStartRestartGroup.rememberedValue();
                if (zChanged12 || objRememberedValue12 == Composer.Companion.getEmpty()) {
                    objRememberedValue12 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchBenefitEvent(function1, (BenefitEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue12);
                }
                BenefitContentKt.BenefitContent(uiState12, (Function1) objRememberedValue12, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else if (productDetailItem instanceof ProductDetailItem.Payment) {
                composerStartRestartGroup.startReplaceGroup(1306279752);
                PaymentUiState uiState13 = ((ProductDetailItem.Payment) productDetailItem).getUiState();
                boolean zChanged13 = (i2 & 112) == 32;
                Object objRememberedValue13 = composerStartRestartGroup.rememberedValue();
                if (zChanged13 || objRememberedValue13 == Composer.Companion.getEmpty()) {
                    objRememberedValue13 = new Function1() {
                        @Override // kotlin.jvm.functions.Function1
                        public final Object invoke(Object obj) {
                            return ProductDetailComposeRouter.dispatchPaymentEvent(function1, (PaymentEvent) obj);
                        }
                    };
                    composerStartRestartGroup.updateRememberedValue(objRememberedValue13);
                }
                PaymentContentKt.PaymentContent(uiState13, (Function1) objRememberedValue13, null, composerStartRestartGroup, 0, 4);
                composerStartRestartGroup.endReplaceGroup();
            } else {
                // An unmatched subtype still opens and closes an empty group with its own key,
                // then returns early. On this path the trace end and restart-scope registration
                // below are not reached.
                composerStartRestartGroup.startReplaceGroup(1704614412);
                composerStartRestartGroup.endReplaceGroup();
                // unmatched item type
                throw new NoWhenBranchMatchedException();
            }
            // Closes the trace section opened above, and only when tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the previous output for this group without running any branch.
            composerStartRestartGroup.skipToGroupEnd();
        }
        // When the composer hands back a scope, it is given a way to re-run this function with the
        // same item, callback and flags.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object obj, Object obj2) {
                    // The original i is captured, not i2, so flags computed in this pass do not
                    // carry into the restart.
                    return ProductDetailComposeRouter.recomposeRouter(productDetailItem, function1, i, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }
}
