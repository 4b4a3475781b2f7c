/*
 * Binds one add-on row of the order drawer list: it shows the name, price and quantity, and turns
 * each tap or quantity entry into an OrderDrawerEvent.AddOn that goes to the item's onAction
 * callback. Every event carries item.id().
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.ItemOrderAddOnBinding
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderAddOnItem
import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerEvent
import com.renvadex.util.setOnSingleClickListener

class OrderAddOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemOrderAddOnBinding.bind(itemView)

    fun bind(item: OrderAddOnItem) {
        binding.nameTextView.text = item.name()

        binding.removeImageView.setOnSingleClickListener {
            item.onAction()(OrderDrawerEvent.AddOn.Remove(item.id()))
        }

        // Decrease and Increase read the quantity from the bound item at click time, not the value
        // shown in the view.
        binding.quantityView.setMinusClick {
            item.onAction()(OrderDrawerEvent.AddOn.Decrease(item.id(), item.quantity()))
        }

        binding.quantityView.setPlusClick {
            item.onAction()(OrderDrawerEvent.AddOn.Increase(item.id(), item.quantity()))
        }

        binding.quantityView.setInputDone {
            // The value entered in the quantity view is sent together with the item's previous
            // quantity.
            item.onAction()(OrderDrawerEvent.AddOn.InputQuantity(item.id(), it, item.quantity()))
        }

        binding.quantityView.setup(item.quantity())
        binding.priceTextView.text = item.price()
    }
}
