/*
 * RecyclerView ListAdapter for the order drawer list. It picks one of three view holders by item
 * view type and binds each item through the holder's bind. OrderItemDiffCallback works out the
 * changes whenever a new list is submitted.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.BaseOrderViewHolder;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.BuyLimitViewHolder;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.DividerViewHolder;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.MainProductViewHolder;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.OrderMainViewType;

import kotlin.NoWhenBranchMatchedException;

public final class OrderListAdapter extends ListAdapter<OrderItemModel, BaseOrderViewHolder> {

    public OrderListAdapter() {
        super(new OrderItemDiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, and onCreateViewHolder maps it back through values().
        // Both sides share the same ordering at runtime, so they stay consistent.
        return getItem(position).getViewType().ordinal();
    }

    @Override
    public BaseOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // An out-of-range type throws an index exception here, before the switch runs.
        OrderMainViewType model = OrderMainViewType.values()[viewType];
        switch (model){
            case MAIN_PRODUCT:
                // Only the main product holder receives the parent; the other two receive just the
                // context.
                return MainProductViewHolder.Companion.create(parent);

            case BUY_LIMIT:
                return BuyLimitViewHolder.Companion.create(context);

            case DIVIDER:
                return DividerViewHolder.Companion.create(context);

            // Any enum constant without a branch throws.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(BaseOrderViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Reads the item from the adapter's current list, then lets the holder bind it.
     */
    public void bindItem(BaseOrderViewHolder holder, int position) {
        OrderItemModel orderItemModel = getItem(position);
        holder.bind(orderItemModel);
    }
}
