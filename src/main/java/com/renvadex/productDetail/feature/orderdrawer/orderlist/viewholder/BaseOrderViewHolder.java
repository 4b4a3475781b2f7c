/*
 * Abstract RecyclerView holder for order list rows; subclasses implement bind to fill their row
 * view from one OrderItemModel.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel;

public abstract class BaseOrderViewHolder extends RecyclerView.ViewHolder {

    public BaseOrderViewHolder(View view) {
        super(view);
    }

    public abstract void bind(OrderItemModel item);
}
