/*
 * Replaces the user-entered input options of the order whose optionNo matches, then stores the
 * resulting order list through the repository.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.core.data.repository.OrderDrawerRepository
import com.renvadex.productDetail.core.model.OrderOptionItem
import com.renvadex.productDetail.core.model.indexOfOrder
import com.renvadex.util.mutate

class SetOrderInputOptionUseCase(private val orderDrawerRepository: OrderDrawerRepository) {
    fun setInputOptions(optionNo: Long, userInputOptions: List<OrderOptionItem>) {
        val newOrderList = orderDrawerRepository.getOrders().mutate {
            val index = it.indexOfOrder(optionNo)
            // An unknown optionNo matches nothing, so the list is left as read, but it is still
            // written back to the repository.
            if (index > -1) {
                val newItem = it[index].copy(userInputOptions = userInputOptions)
                it[index] = newItem
            }
        }
        orderDrawerRepository.updateOrders(newOrderList)
    }
}
