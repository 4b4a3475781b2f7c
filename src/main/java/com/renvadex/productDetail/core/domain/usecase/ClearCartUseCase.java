/*
 * clearCart only delegates to the repository's suspending fetchOrders, returning its suspension
 * marker or Unit; no list is touched in this class.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.repository.OrderRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ClearCartUseCase {
    public final OrderRepository repository;

    public ClearCartUseCase(OrderRepository repository) {
        this.repository = repository;
    }

    public final Object clearCart(Continuation<? super Unit> $completion) {
        Object fetchOrders = this.repository.fetchOrders($completion);
        return fetchOrders == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? fetchOrders : Unit.INSTANCE;
    }
}
