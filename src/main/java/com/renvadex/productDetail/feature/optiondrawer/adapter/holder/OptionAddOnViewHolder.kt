/*
 * Defines the two holder kinds for the add-on list: a header button that reports expand clicks and
 * a body row showing a product name and price. The factory picks the subclass from
 * OptionAddOnType. Each subclass casts the incoming state to its own type, so a header holder
 * given a BodyState, or the reverse, throws ClassCastException.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.databinding.AddOnButtonBinding
import com.renvadex.databinding.PriceGroupBinding
import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.type.OptionAddOnType
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState.BodyState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState.HeaderState
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibilityWithCallback

sealed class OptionAddOnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object ViewHolderFactory {
        /**
         * The when covers HEADER and BODY with no else. Adding a constant to OptionAddOnType stops
         * this from compiling until a holder is chosen for it.
         */
        fun create(type: OptionAddOnType, view: View): OptionAddOnViewHolder =
            when(type) {
                OptionAddOnType.HEADER -> HeaderViewHolder(view)
                OptionAddOnType.BODY -> BodyViewHolder(view)
            }
    }

    abstract fun bind(state: OptionAddOnState)

    class HeaderViewHolder(view: View) : OptionAddOnViewHolder(view) {

        // The binding is created once per holder and reused every time a recycled holder is
        // rebound.
        private val binding = AddOnButtonBinding.bind(itemView)

        override fun bind(state: OptionAddOnState) = bindHeader(state as HeaderState)

        private fun bindHeader(headerState: HeaderState) {
            binding.addOnButton.apply {
                text = headerState.name
                // The lambda captures this bind's headerState, so a click reports the isExpand
                // value the row was last bound with.
                setOnClickWithDebounce { headerState.onClick(headerState.isExpand) }

                // Only the end drawable is set. The zeros clear the other three sides, and the
                // arrow reflects the current expand flag.
                if (headerState.isExpand) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_navi_checkmark_expand_less_nor, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_navi_checkmark_expand_more_nor, 0)
                }
            }
        }
    }

    class BodyViewHolder(view: View) : OptionAddOnViewHolder(view) {
        private val binding = PriceGroupBinding.bind(itemView)

        override fun bind(state: OptionAddOnState) = bindBody(state as BodyState)

        private fun bindBody(bodyState: BodyState) {
            binding.rootLayout.apply {
                // GONE rather than INVISIBLE, so a hidden body takes up no space in the list.
                visibility = if (bodyState.isVisible) View.VISIBLE else View.GONE
                // An empty name hides the title view; otherwise the name is written into it
                // through the callback.
                binding.titleTextView.setVisibilityWithCallback(bodyState.name.isNotEmpty()) { binding.titleTextView.text = bodyState.name }
                // The price group is hidden for an empty price. Both price texts are still
                // assigned, so a recycled row keeps no stale price from an earlier item.
                binding.priceGroup.visibility = if (bodyState.price.isNotEmpty()) View.VISIBLE else View.GONE
                binding.priceTextView.text = bodyState.price
                binding.priceUnitTextView.text = bodyState.priceUnit
                // The whole row is clickable, not just the price or title.
                setOnClickWithDebounce { bodyState.onClick() }
            }
        }
    }
}
