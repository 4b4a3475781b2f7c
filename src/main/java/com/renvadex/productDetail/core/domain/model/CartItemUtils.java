/*
 * Sets the quantity of one add-on in an order list, matched by the add-on's stock number.
 * updateQuantity passes the list to ExtensionsKt.copyListAndApply with a callback. That callback
 * runs updateQuantityInList on the list it receives and edits that list in place.
 */
package com.renvadex.productDetail.core.domain.model;

import com.renvadex.util.ExtensionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class CartItemUtils {
    /**
     * Returns Unit so that it can serve as the callback's result. Only the first matching entry is
     * changed, and when nothing matches the list stays as it is.
     */
    public static Unit updateQuantityInList(int quantity, long itemId, List newList) {
        Iterator iterator = newList.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((OrderAddOnData) iterator.next()).getAddOn().getStockNo() == itemId) {
                break;
            }
            index++;
        }
        Integer foundIndex = Integer.valueOf(index);
        if (index <= -1) {
            foundIndex = null;
        }
        if (foundIndex != null) {
            int position = foundIndex.intValue();
            if (quantity > 0) {
                // the add-on is kept, only the quantity is replaced
                OrderAddOnData old = (OrderAddOnData) newList.get(position);
                newList.set(position, old.copy(old.getAddOn(), quantity));
            } else {
                // A quantity of zero or less removes the add-on. For example, quantity 0 for stock
                // 12 removes that entry.
                newList.remove(position);
            }
        }
        return Unit.INSTANCE;
    }

    public static final List updateQuantity(List list, final long itemId, final int quantity) {
        return ExtensionsKt.copyListAndApply(list, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return CartItemUtils.updateQuantityInList(quantity, itemId, (List) obj);
            }
        });
    }
}
