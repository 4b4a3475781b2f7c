/*
 * Builds string keys that identify a product detail or a single option item. buildItemKey first
 * tries the number from getPositiveQuantity and, if there is one, returns "stock:" followed by it.
 * Otherwise it describes the product number and the selected title of each option.
 */
package com.renvadex.productDetail.core.domain.model;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public abstract class ProductKeys {
    public static final String buildItemKey(AppDetail detail) {
        Number quanity = ProductDetailUtilsKt.getPositiveQuantity(detail);
        if (quanity != null) {
            return "stock:" + quanity.longValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("prd:");
        sb.append(detail.getPrdNo());
        sb.append("|options:");
        OptionInfo optionInfo = detail.getOptionInfo();
        Iterable options = optionInfo != null ? optionInfo.getOptions() : null;
        // When the option info or its option list is missing, the key still ends in "|options:",
        // just with no entries after it.
        if (options == null) {
            options = CollectionsKt.emptyList();
        }
        int index = 0;
        for (Object obj : options) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Option option = (Option) obj;
            // Entries are keyed by position and joined by '|'. For example, product 42 whose first
            // option has "Red" selected and whose second has nothing selected gives
            // "prd:42|options:0=Red|1=none".
            if (index > 0) {
                sb.append('|');
            }
            sb.append(index);
            sb.append('=');
            Object selectedItem = null;
            Iterator it = option.getList().iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (((Option.OptionItem) next).isSelectedFlag()) {
                        selectedItem = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            Option.OptionItem optionItem = (Option.OptionItem) selectedItem;
            String title = optionItem != null ? optionItem.getTitle() : null;
            // Uses the title of the first selected item; no selected item and a null title both
            // become "none".
            if (title == null) {
                title = "none";
            }
            sb.append(title);
            index = nextIndex;
        }
        return sb.toString();
    }

    /**
     * Joins the parts with fixed labels, so ("7", 1, 2) gives "7:option:1:item:2".
     */
    public static final String buildOptionKey(String productNo, int optionIndex, int itemIndex) {
        return productNo + ":option:" + optionIndex + ":item:" + itemIndex;
    }
}
