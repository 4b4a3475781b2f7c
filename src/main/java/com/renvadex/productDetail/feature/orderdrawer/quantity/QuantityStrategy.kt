/*
 * Defines how a quantity change resolves. Action binds increase, decrease and typed input each to
 * one shared strategy instance.
 */
package com.renvadex.productDetail.feature.orderdrawer.quantity

import com.renvadex.productDetail.core.domain.model.BuyQty

interface QuantityStrategy {
    fun resolve(buyQty: BuyQty, quantity: Int): QuantityController.Result

    enum class Action(val strategy: QuantityStrategy) {
        Increase(MaximumQuantityStrategy()),
        Decrease(MinimumQuantityStrategy()),
        Input(ValidatedQuantityStrategy()),
    }
}
