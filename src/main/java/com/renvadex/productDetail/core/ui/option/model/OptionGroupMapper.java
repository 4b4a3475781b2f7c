/*
 * Maps an Option into an OptionCard. Each item is converted through OptionItemMapper with the same
 * click handler, keeping item order along with the option's titles and selected index.
 */
package com.renvadex.productDetail.core.ui.option.model;

import com.renvadex.productDetail.core.domain.model.Option;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class OptionGroupMapper {
    public static final OptionCard toOptionGroup(Option option, final Function1 onItemClick) {
        String title = option.getTitle();
        String selectedOptionTitle = option.getSelectedOptionTitle();
        Iterable list = option.getList();
        // Presizes the list to the item count, or to 10 when the iterable is not a Collection with
        // a known size.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(OptionItemMapper.toOptionItem((Option.OptionItem) it.next(), onItemClick));
        }
        return new OptionCard(title, selectedOptionTitle, arrayList, option.getSelectedIndex());
    }
}
