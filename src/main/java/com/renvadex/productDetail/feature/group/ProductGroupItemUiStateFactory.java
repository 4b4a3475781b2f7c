/*
 * Builds a group item's UI state, marked selected only when its position equals the selected
 * index: position 2 with index 2 is selected, and position 1 is not.
 */
package com.renvadex.productDetail.feature.group;

import com.renvadex.productDetail.core.domain.model.ProductGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ProductGroupItemUiStateFactory {
    public static final ProductGroupItemUiState create(ProductGroup item, int position, int selectedIndex, Function1<? super Integer, Unit> onItemClick) {
        return new ProductGroupItemUiState(item, selectedIndex == position, onItemClick);
    }
}
