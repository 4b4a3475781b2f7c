/*
 * Replaces the user-input options of one cart entry, found by id, and writes the resulting list
 * back with setOrders. Every other field of that entry and every other entry stays as it was.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.GroupInfo;
import com.renvadex.productDetail.core.domain.model.OrderData;
import com.renvadex.productDetail.core.domain.model.OrderInfo;
import com.renvadex.productDetail.core.domain.model.OrderItemUtils;
import com.renvadex.productDetail.core.domain.model.UserInputOption;
import com.renvadex.productDetail.core.domain.repository.OrderRepository;
import com.renvadex.util.ExtensionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

public final class UpdateOptionsUseCase {
    public final OrderRepository repository;

    public UpdateOptionsUseCase(OrderRepository repository) {
        this.repository = repository;
    }

    public final Object updateOptions(final long id, final List newOptions, Continuation<? super Unit> $completion) {
        List list = ExtensionsKt.copyListAndApply(this.repository.getList(), (Function1<List<OrderData>, Unit>) new Function1<List<OrderData>, Unit>() {
            public final Unit invoke(List<OrderData> it) {
                // An id with no match gives -1 and leaves the list unchanged, yet setOrders below
                // still runs with it.
                int index = OrderItemUtils.indexOfItemById(it, id);
                if (index > -1) {
                    OrderData old = it.get(index);
                    // Only the options change; the last argument carries over
                    // getOrderAddItemSelected, so the edit flag is not recomputed the way
                    // CartUpdateUseCase does on a refresh.
                    it.set(index, old.copy(old.getOrderInfo(), old.getCouponInfo(), old.getQuantity(), old.getDeliveryText(), old.getSendGift(), (List<UserInputOption>) newOptions, old.getGroupInfo(), old.getOrderAddItemSelected()));
                }
                return Unit.INSTANCE;
            }
        });
        // Returns COROUTINE_SUSPENDED while setOrders suspends, otherwise Unit.
        Object orders = this.repository.setOrders(list, true, $completion);
        return orders == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? orders : Unit.INSTANCE;
    }
}
