package com.renvadex.productDetail.core.domain.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface OrderRepository {
    /**
     * Bridge for default arguments. Mask bit 2 stands for flag, which then defaults to true. A
     * non-null marker means a super call, which returns null here.
     */
    static Object setOrders$default(OrderRepository orderRepository, List list, boolean flag, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            okio.h.a("Super calls with default arguments not supported in this target, function: setOrders");
            return null;
        }
        if ((mask & 2) != 0) {
            flag = true;
        }
        return orderRepository.setOrders(list, flag, continuation);
    }

    Object deleteOrder(String str, Continuation continuation);

    Object fetchOrders(Continuation continuation);

    List getList();

    List getOrders();

    String getSelectedId();

    kotlinx.coroutines.flow.c listFlow();

    void reset();

    kotlinx.coroutines.flow.c selectedFlow();

    void setList(List list);

    Object setOrders(List list, boolean flag, Continuation continuation);

    void setSelectedId(String str);

    kotlinx.coroutines.flow.c ordersFlow();

    Object updateOrder(boolean flag, String str, Continuation continuation);

    void clear();
}
