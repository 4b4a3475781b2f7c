package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.Serializable

// Order-info nested types of NetworkVariations: the buy-quantity, input-option and
// input-item data holders, with their serializable fields.
@Serializable
class NetworkVariations {

    /**
     * Both fields default to null, so either key may be absent from the payload.
     */
    @Serializable
    data class OrderInfo(val buyQty: BuyQty? = null,
                         val inputOptions: InputOptions? = null) {

        /**
         * Unlike OrderInfo, these fields have no defaults, so kotlinx.serialization expects each
         * key present, even when null, unless the Json configuration relaxes this.
         */
        @Serializable
        data class BuyQty(val optCountUnit: Int?,
                          val selLimitQty: Int?,
                          val selMinLimitQty: Int?)

        @Serializable
        data class InputOptions(val placeholder: String?,
                                val items: List<Item>?) {

            @Serializable
            data class Item(val name: String?,
                            val placeholder: String?,
                            val optItemNo: Long?,
                            val optClfCd: String?)
        }
    }

}
