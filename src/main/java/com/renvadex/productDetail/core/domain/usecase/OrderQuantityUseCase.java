/*
 * Gives an order's starting quantity: the buy rule's minimum when it is positive, otherwise 1;
 * minimum 0 gives 1, minimum 2 gives 2.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.model.OrderInfo;

public final class OrderQuantityUseCase {
    public final int getOrderQuantity(OrderInfo orderInfo) {
        Integer num = orderInfo.getBuyQty().getMinQuantity();
        if (num.intValue() <= 0) {
            num = null;
        }
        return num != null ? num.intValue() : 1;
    }
}
