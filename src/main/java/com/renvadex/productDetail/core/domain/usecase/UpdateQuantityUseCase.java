/*
 * Sets the quantity of the cart entry with the given stock number through
 * OrderItemUtils.updateQuantity and stores the returned list with setOrders, passing on its
 * suspension marker or Unit.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.model.OrderItemUtils;
import com.renvadex.productDetail.core.domain.repository.OrderRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class UpdateQuantityUseCase {
    public final OrderRepository repository;

    public UpdateQuantityUseCase(OrderRepository repository) {
        this.repository = repository;
    }

    public final Object updateQuantity(long stockNo, int quantity, Continuation<? super Unit> $completion) {
        // quantity is used as given; this class applies no minimum or step rule itself.
        List updated = OrderItemUtils.updateQuantity(this.repository.getList(), stockNo, quantity);
        Object orders = this.repository.setOrders(updated, true, $completion);
        return orders == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? orders : Unit.INSTANCE;
    }
}
