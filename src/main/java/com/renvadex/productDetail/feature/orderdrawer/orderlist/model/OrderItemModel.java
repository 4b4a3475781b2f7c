/*
 * Base for order list items. Each item fixes its OrderMainViewType at construction, rejects null,
 * and OrderListAdapter uses that type to choose a view holder.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.model;

import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.OrderMainViewType;

import kotlin.jvm.internal.Intrinsics;

public abstract class OrderItemModel {
    public final OrderMainViewType viewType;

    public OrderItemModel(OrderMainViewType viewType) {
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        this.viewType = viewType;
    }

    public final OrderMainViewType getViewType() {
        return this.viewType;
    }
}
