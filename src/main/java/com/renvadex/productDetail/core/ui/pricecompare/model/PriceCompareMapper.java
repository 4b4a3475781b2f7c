/*
 * Builds a display PriceCompareItem from a domain PriceCompare.Item by copying its fields across
 * and attaching the given click callback. The two delivery texts are the only fields converted on
 * the way, each through toSpannedText with the same "#111111" argument.
 */
package com.renvadex.productDetail.core.ui.pricecompare.model;

import com.renvadex.productDetail.core.domain.model.PriceCompare;
import com.renvadex.productDetail.core.ui.util.SpannedTextKt;

import kotlin.jvm.functions.Function1;

public abstract class PriceCompareMapper {
    public static final PriceCompareItem create(PriceCompare.Item item, Function1 onClick) {
        return new PriceCompareItem(item.getProductNo(), item.getLinkUrl(), item.getCompareMessage(), item.getEffectivePrice(), item.getPriceUnit(), item.getOptPrcText(), item.getStoreName(), SpannedTextKt.toSpannedText(item.getDeliveryFeeText(), "#111111"), SpannedTextKt.toSpannedText(item.getDeliveryFullText(), "#111111"), item.getButtonText(), item.getReviewSatisfy(), item.getReviewCount(), item.getPurchaseCount(), item.isCurrentProduct(), item.isLowestPrice(), item.getFlags(), onClick);
    }
}
