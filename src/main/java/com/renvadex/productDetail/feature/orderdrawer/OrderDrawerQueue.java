/*
 * First-in, first-out buffer of OrderActionEffect values. enqueue appends, drain delivers them in
 * insertion order until the buffer is empty, and clear discards them.
 */
package com.renvadex.productDetail.feature.orderdrawer;

import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionEffect;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDrawerQueue {
    public final List<OrderActionEffect> pendingStates = new ArrayList<>();

    public final void enqueue(OrderActionEffect orderActionEffect) {
        Intrinsics.checkNotNullParameter(orderActionEffect, "state");
        pendingStates.add(orderActionEffect);
    }

    public final void clear() {
        pendingStates.clear();
    }

    public final void drain(Function1<? super OrderActionEffect, Unit> onEffect) {
        Intrinsics.checkNotNullParameter(onEffect, "onEffect");
        // Emptiness is rechecked each pass, so effects enqueued by onEffect during draining are
        // delivered in the same call. Each remove(0) shifts the remaining elements.
        while (!pendingStates.isEmpty()) {
            OrderActionEffect state = pendingStates.remove(0);
            onEffect.invoke(state);
        }
    }
}
