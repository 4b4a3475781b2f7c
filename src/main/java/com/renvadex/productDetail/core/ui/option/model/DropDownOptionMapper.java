/*
 * Converts an Option into an OptionDropdown built from its first item only. It carries the
 * option's title and selected title, plus the item's image, title and log data. Delivery text is
 * styled with colour #0B83E6, and the click callback hands that first item to the caller's
 * handler.
 */
package com.renvadex.productDetail.core.ui.option.model;

import android.text.SpannedString;

import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.domain.model.Option;
import com.renvadex.productDetail.core.ui.util.SpannedTextKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class DropDownOptionMapper {
    /**
     * Calls the one-argument handler and returns Unit, so it can serve as the body of the
     * Function0 below.
     */
    public static Unit invokeDropDownAction(Function1 function1, Option.OptionItem optionItem) {
        function1.invoke(optionItem);
        return Unit.INSTANCE;
    }

    public static final OptionDropdown toDropDownOption(Option option, final Function1 onItemClick) {
        SpannedString deliverySpannedText;
        // Items after the first are ignored; an empty list skips the block and reaches the
        // IllegalStateException at the end.
        final Option.OptionItem optionItem = CollectionsKt.firstOrNull(option.getList());
        if (optionItem != null) {
            String title = option.getTitle();
            String selectedOptionTitle = option.getSelectedOptionTitle();
            HighlightText2 deliveryText = optionItem.getDeliveryText();
            // Missing delivery text stays null rather than becoming an empty span.
            if (deliveryText != null) {
                deliverySpannedText = SpannedTextKt.toSpannedText(deliveryText, "#0B83E6");
            } else {
                deliverySpannedText = null;
            }
            // The callback captures onItemClick and this first item, so a click always reports
            // that same item object.
            return new OptionDropdown(title, selectedOptionTitle, deliverySpannedText, optionItem.getImg(), optionItem.getTitle(), new Function0() {
                @Override
                public final Object invoke() {
                    return DropDownOptionMapper.invokeDropDownAction(onItemClick, optionItem);
                }
            }, optionItem.getLogData());
        }
        throw new IllegalStateException("Option.Item is empty");
    }
}
