/*
 * Converts one domain option item into an OptionCardItem for display. Prices are formatted to text
 * with CountFormatter and stay null when absent. The unit falls back to "원" when no unit text is
 * given. Per-unit price and delivery text become coloured spans, and the click callback passes the
 * original item to the caller's handler. Flags, image, title, rates, text fields, deal flag and
 * log data are passed through as given.
 */
package com.renvadex.productDetail.core.ui.option.model;

import android.text.SpannedString;

import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.domain.model.Option;
import com.renvadex.productDetail.core.ui.util.SpannedTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.CountFormatter;

public abstract class OptionItemMapper {
    /**
     * Calls the one-argument handler and returns Unit, so it can serve as the body of the
     * Function0 below.
     */
    public static Unit invokeItemAction(Function1 function1, Option.OptionItem optionItem) {
        function1.invoke(optionItem);
        return Unit.INSTANCE;
    }

    public static final OptionCardItem toOptionItem(final Option.OptionItem optionItem, final Function1 onItemClick) {
        String unit;
        SpannedString pricePerUnitText;
        SpannedString deliverySpannedText;
        boolean selected = optionItem.isSelectedFlag();
        boolean disabled = optionItem.isDisabledFlag();
        boolean clickable = optionItem.isClickable();
        String img = optionItem.getImg();
        String title = optionItem.getTitle();
        Long discountBasePrice = optionItem.getDiscountBasePrice();
        // Each of the three prices is formatted on its own; a null finalPrice yields null text
        // while discountBasePrice may still be formatted.
        String discountBasePriceText = discountBasePrice != null ? CountFormatter.format(discountBasePrice) : null;
        Integer discountRate = optionItem.getDiscountRate();
        Long finalPrice = optionItem.getFinalPrice();
        String finalPriceText = finalPrice != null ? CountFormatter.format(finalPrice) : null;
        Integer maxDiscountRate = optionItem.getMaxDiscountRate();
        Long maxDiscountPrice = optionItem.getMaxDiscountPrice();
        String maxDiscountPriceText = maxDiscountPrice != null ? CountFormatter.format(maxDiscountPrice) : null;
        String unitText = optionItem.getUnitText();
        // A null unitText is folded into the empty case, so both null and "" fall back to the
        // default unit.
        if (unitText == null) {
            unitText = "";
        }
        if (unitText.length() == 0) {
            unit = "원";
        } else {
            unit = unitText;
        }
        HighlightText2 pricePerUnit = optionItem.getPricePerUnit();
        if (pricePerUnit != null) {
            // Per-unit price uses #000000, while delivery text below uses #0B83E6, the same colour
            // the dropdown mapper uses for delivery.
            pricePerUnitText = SpannedTextKt.toSpannedText(pricePerUnit, "#000000");
        } else {
            pricePerUnitText = null;
        }
        HighlightText2 deliveryText = optionItem.getDeliveryText();
        if (deliveryText != null) {
            deliverySpannedText = SpannedTextKt.toSpannedText(deliveryText, "#0B83E6");
        } else {
            deliverySpannedText = null;
        }
        // Argument order must match the OptionCardItem constructor; neighbouring String arguments
        // such as maxDiscountPriceText and unit would still compile if swapped.
        return new OptionCardItem(selected, disabled, clickable, img, title, discountBasePriceText, discountRate, finalPriceText, maxDiscountRate, maxDiscountPriceText, unit, pricePerUnitText, deliverySpannedText, optionItem.getText(), optionItem.getTextColor(), optionItem.getOptPrcText(), optionItem.getDealFlag(), new Function0() {
            @Override
            public final Object invoke() {
                return OptionItemMapper.invokeItemAction(onItemClick, optionItem);
            }
        }, optionItem.getLogData());
    }
}
