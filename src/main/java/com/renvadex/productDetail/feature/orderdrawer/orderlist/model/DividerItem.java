/*
 * List item carrying only the DIVIDER view type, with a shared instance for reuse.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.model;

import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.OrderMainViewType;

public final class DividerItem extends OrderItemModel {

    public static final DividerItem instance = new DividerItem();

    public DividerItem() {
        super(OrderMainViewType.DIVIDER);
    }
}
