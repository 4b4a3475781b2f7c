/*
 * Turns an order's input-option definitions into option-drawer UI state, pairing each definition
 * with the text the user already entered at the same position. toOptionInputState wraps the list
 * that toOptionInputItems builds, and toOptionInputItems calls toOptionInputItem once per
 * definition.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.input;

import com.renvadex.productDetail.core.domain.model.InputOptions;
import com.renvadex.productDetail.core.domain.model.OrderData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class OptionInputMapper {

    public static final OptionInputState2 toOptionInputState(OrderData orderData) {
        Intrinsics.checkNotNullParameter(orderData, "<this>");
        return new OptionInputState2(toOptionInputItems(orderData));
    }

    public static final List toOptionInputItems(OrderData orderData) {
        Intrinsics.checkNotNullParameter(orderData, "<this>");
        List items;
        InputOptions inputOptions = orderData.getOrderInfo().getInputOptions();
        // A null options block or a null item list gives an empty list, so the state has no
        // entries instead of failing.
        if (inputOptions == null || (items = inputOptions.getItems()) == null) {
            return CollectionsKt.emptyList();
        }
        int i = 0;
        Iterable iterable = items;
        // The list is pre-sized to the item count when the items form a Collection, and to 10
        // otherwise.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for(Object element : iterable) {
            int index = i++;
            // The counter turns negative only after Integer.MAX_VALUE items, and then this throws.
            if(index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            InputOptions.Item2 item = (InputOptions.Item2) element;
            // Text is looked up by position: the item at index 2 gets getUserInputOptionText(2).
            // The stored texts must therefore follow the item order, and a null result throws on
            // the next line.
            String userInputOptionText = orderData.getUserInputOptionText(index);
            Intrinsics.checkNotNullExpressionValue(userInputOptionText, "getUserInputOptionText(...)");
            destination.add(toOptionInputItem(item, userInputOptionText));
        }
        return (List) destination;
    }

    /**
     * Copies name, placeholder, optItemNo and optClfCd from the definition, and uses selectedText
     * as the field's current value.
     */
    public static final OptionInputState toOptionInputItem(InputOptions.Item2 item, String selectedText) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        Intrinsics.checkNotNullParameter(selectedText, "selectedText");
        return new OptionInputState(item.getName(), item.getPlaceholder(), selectedText, item.getOptItemNo(), item.getOptClfCd());
    }
}
