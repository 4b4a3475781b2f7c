/*
 * Wraps a QuantityStrategy so that a requested quantity for a BuyQty resolves into a Result. The
 * Result holds the quantity to use and an optional message. QuantityError builds the messages for
 * maximum, minimum and multiple-of-bundle violations.
 */
package com.renvadex.productDetail.feature.orderdrawer.quantity

import com.renvadex.productDetail.core.domain.model.BuyQty

class QuantityController(private val strategy: QuantityStrategy) {
    fun execute(buyQty: BuyQty, quantity: Int): Result {
        return strategy.resolve(buyQty, quantity)
    }

    sealed interface QuantityError {

        val limit: Int

        /** 최대 주문 수량 초과 */
        data class OverMaxQuantity(override val limit: Int) : QuantityError

        /** 최소 주문 수량 미달 */
        data class UnderMinQuantity(override val limit: Int) : QuantityError

        /** 최소수량, 최대수량 범위에서 묶음 단위로 구매한 상품에서 잘못된 수량 입력 */
        data class WrongMultipleQuantity(override val limit: Int) : QuantityError

        /**
         * Each template has one %d filled with limit. For example, OverMaxQuantity(10) yields the
         * maximum message containing 10.
         */
        fun message(): String {
            return when (this) {
                is OverMaxQuantity ->
                    "상품의 최대구매 가능 수량(%d개)을 초과하셨습니다."
                is UnderMinQuantity ->
                    "상품의 최소구매가능 수량은 %d개입니다."
                is WrongMultipleQuantity ->
                    "선택하신 상품은 묶음 구매 상품으로 %d개의 배수로만 주문이 가능합니다. 수량을 변경해 주세요."
            }.format(limit)
        }

        companion object
    }

    /**
     * A null message means there is nothing to report for the resolved quantity.
     */
    data class Result(val quantity: Int, val message: String? = null)

    companion object
}
