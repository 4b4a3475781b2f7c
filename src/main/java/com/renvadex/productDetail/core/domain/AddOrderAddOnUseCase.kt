/*
 * Appends the given add-on product to the repository's add-on list with quantity 1, then writes
 * the whole resulting list back through updateOrderAddOns, so reading happens before writing.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.core.data.repository.OrderDrawerRepository
import com.renvadex.productDetail.core.model.OrderAddOn
import com.renvadex.productDetail.core.model.addon.AddOnProduct
import com.renvadex.util.mutate

class AddOrderAddOnUseCase(private val orderDrawerRepository: OrderDrawerRepository) {
    fun addOrderAddOn(item: AddOnProduct){
        val newAddOnList = orderDrawerRepository.getOrderAddOns().mutate {
            it.add(OrderAddOn(item, 1))
        }

        orderDrawerRepository.updateOrderAddOns(newAddOnList)
    }
}
