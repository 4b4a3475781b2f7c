/*
 * Appends a chosen option to the repository's getOrders list as a new OrderAddOnData with quantity
 * 1 and stores the list built by copyListAndApply through setList.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.model.AddProductGroup.ProductGroupItem;
import com.renvadex.productDetail.core.domain.model.OrderAddOnData;
import com.renvadex.productDetail.core.domain.repository.OrderRepository;
import com.renvadex.util.ExtensionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddOptionUseCase {
    public final OrderRepository repository;

    public AddOptionUseCase(OrderRepository repository) {
        this.repository = repository;
    }

    public final void addOption(final ProductGroupItem option) {
        List<OrderAddOnData> updated = ExtensionsKt.copyListAndApply(repository.getOrders(), (Function1<List<OrderAddOnData>, Unit>) new Function1<List<OrderAddOnData>, Unit>() {
            public final Unit invoke(List<OrderAddOnData> it) {
                // The lambda adds without searching for the option, so picking the same option
                // twice gives two entries of quantity 1 rather than one entry of quantity 2.
                OrderAddOnData newOrder = new OrderAddOnData(option, 1);
                it.add(newOrder);
                return Unit.INSTANCE;
            }
        });
        repository.setList(updated);
    }
}
