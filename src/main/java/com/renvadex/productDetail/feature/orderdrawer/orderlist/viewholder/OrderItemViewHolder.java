/*
 * Shows one add-on row of an order list and turns its remove, minus, plus and typed-quantity
 * inputs into ItemQuantityAction values handed to the item's own onEvent callback. bind fills the
 * name, price and quantity selector and wires the listeners, and the static emit helpers build
 * each action from the item captured at bind time.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.databinding.AddOnOrderItemBinding;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderAddOn;
import com.renvadex.productDetail.feature.orderdrawer.state.ItemAction.ItemQuantityAction;
import com.renvadex.util.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OrderItemViewHolder extends RecyclerView.ViewHolder {

    public final AddOnOrderItemBinding binding;

    public OrderItemViewHolder(View view) {
        super(view);
        binding = AddOnOrderItemBinding.bind(view);
    }

    public void bind(OrderAddOn item) {
        binding.addOnNameTextView.setText(item.getProductName());
        // Remove taps go through a 300 ms debounce helper; the clicked view is passed along but
        // emitRemoveItem ignores it.
        ExtensionsKt.setOnClickWithDebounce(binding.removeImageView, 300L, (Function1<View, Unit>) view -> emitRemoveItem(item, view));
        binding.quantitySelectorView.setMinusClick(() -> emitDecreaseQuantity(item));
        binding.quantitySelectorView.setPlusClick(() -> emitIncreaseQuantity(item));
        binding.quantitySelectorView.setInputDone(userInput -> emitInputQuantity(item, userInput));
        binding.quantitySelectorView.setup(item.getQuantity());
        binding.priceTextView.setText(item.getPriceText());
    }

    /**
     * Each emit helper returns Unit.INSTANCE so it can be the body of a Kotlin lambda typed to
     * return Unit.
     */
    public static Unit emitRemoveItem(OrderAddOn item, View view) {
        item.getOnEvent().invoke(new ItemQuantityAction.RemoveItemQuantity(item.getStockNo()));
        return Unit.INSTANCE;
    }

    public static Unit emitDecreaseQuantity(OrderAddOn item) {
        item.getOnEvent().invoke(new ItemQuantityAction.DecreaseQuantity(item.getStockNo(), item.getQuantity()));
        return Unit.INSTANCE;
    }

    public static Unit emitIncreaseQuantity(OrderAddOn item) {
        item.getOnEvent().invoke(new ItemQuantityAction.IncreaseQuantity(item.getStockNo(), item.getQuantity()));
        return Unit.INSTANCE;
    }

    /**
     * Carries both the typed value and the quantity the item held when it was bound.
     */
    public static Unit emitInputQuantity(OrderAddOn item, int userInput) {
        item.getOnEvent().invoke(new ItemQuantityAction.InputQuantity(item.getStockNo(), userInput, item.getQuantity()));
        return Unit.INSTANCE;
    }
}
