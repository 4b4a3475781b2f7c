package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.Serializable

@Serializable
class NetworkVariations(private val price: Price) {
    /**
     * Private properties are still read and written by the generated serializer, but no other code
     * can read these values.
     */
    @Serializable
    class Price(
        private val price: String,
        private val priceUnit: String
    )

    @Serializable
    class OrderInfo(
        private val price: String,
        private val priceUnit: String
    ) {
        @Serializable
        data class AddProductGroup(
            val groupNo: Long?,
            val groupName: String?,
            val items: List<Item>?
        ) {
            /**
             * Nullable fields without defaults still expect their keys in the input unless the
             * Json instance is set to allow missing ones.
             */
            @Serializable
            data class Item(
                val name: String?,
                val productNo: Long?,
                val mainProductNo: Long?,
                val productComponentNo: Long?,
                val price: Long?,
                val priceUnit: String?,
                val stockNo: Long?
            )
        }
    }

}
