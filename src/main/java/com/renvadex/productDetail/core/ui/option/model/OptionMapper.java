/*
 * Dispatches a domain Option to a UI model by its type string. "IMG" and "TEXT" become option
 * cards through OptionGroupMapper, "DROP_DOWN" becomes a dropdown through DropDownOptionMapper,
 * and any other type throws IllegalArgumentException. toOptions applies this to a list in order,
 * so one unknown type fails the whole list.
 */
package com.renvadex.productDetail.core.ui.option.model;

import com.renvadex.productDetail.core.domain.model.Option;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class OptionMapper {
    public static final OptionModel toOption(Option option, Function1 onDropDownItemClick, Function1 onOptionItemClick) {
        String type = option.getType();
        int hashCode = type.hashCode();
        // The hash checks only narrow the choice; equals confirms each match, so a different
        // string with a colliding hash still reaches the exception.
        if (hashCode != -1992774670) {
            if (hashCode != 72611 ? hashCode == 2571565 && type.equals("TEXT") : type.equals("IMG")) {
                return OptionGroupMapper.toOptionGroup(option, onOptionItemClick);
            }
        } else if (type.equals("DROP_DOWN")) {
            return DropDownOptionMapper.toDropDownOption(option, onDropDownItemClick);
        }
        throw new IllegalArgumentException("Unknown option type: " + option.getType());
    }

    /**
     * onCountItemClick is passed on as the dropdown item handler.
     */
    public static final List<OptionModel> toOptions(List<? extends Option> list, Function1 onCountItemClick, Function1 onOptionItemClick) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(toOption((Option) it.next(), onCountItemClick, onOptionItemClick));
        }
        return arrayList;
    }
}
