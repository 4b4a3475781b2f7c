/*
 * Finds and updates order entries in a list by the stock number in their order info. findItemById
 * and indexOfItemById scan from the front and report the first match, as the entry or null and as
 * its position or -1. updateQuantity passes the list to ExtensionsKt.copyListAndApply with a
 * callback that runs updateQuantityInList. That method replaces or removes the matched entry in
 * the list it receives.
 */
package com.renvadex.productDetail.core.domain.model;

import com.renvadex.util.ExtensionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class OrderItemUtils {
    /**
     * Returns Unit so that it can serve as the callback's result. When no entry has this stockNo,
     * the list is left unchanged.
     */
    public static Unit updateQuantityInList(int quantity, long stockNo, List newList) {
        Iterator iterator = newList.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((OrderData) iterator.next()).getOrderInfo().getStockNo() == stockNo) {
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
                // every field except the quantity is kept
                OrderData old = (OrderData) newList.get(position);
                newList.set(position, old.copy(old.getOrderInfo(), old.getCouponInfo(), quantity, old.getDeliveryText(), old.getSendGift(), old.getUserInputOptions(), old.getGroupInfo(), old.getOrderAddItemSelected()));
            } else {
                // A quantity of zero or less removes the entry. For example, updateQuantity(list,
                // 5, 0) drops the order for stock 5.
                newList.remove(position);
            }
        }
        return Unit.INSTANCE;
    }

    public static final OrderData findItemById(List list, long stockNo) {
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            OrderData orderData = (OrderData) it.next();
            if (orderData.getOrderInfo().getStockNo() == stockNo) {
                return orderData;
            }
        }
    }

    public static final int indexOfItemById(List list, long stockNo) {
        Iterator it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            if (((OrderData) it.next()).getOrderInfo().getStockNo() == stockNo) {
                return index;
            }
            index++;
        }
        // An empty list also gives -1.
        return -1;
    }

    public static final List updateQuantity(List list, final long stockNo, final int quantity) {
        return ExtensionsKt.copyListAndApply(list, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return OrderItemUtils.updateQuantityInList(quantity, stockNo, (List) obj);
            }
        });
    }
}
