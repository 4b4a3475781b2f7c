package com.renvadex.productDetail.option.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

class NetworkVariations {
    class OptionInfo {
        /**
         * Every field is nullable but has no default, so each key must be present in the payload,
         * though its value may be null.
         */
        @Serializable
        data class Option(
            val expanded: String?,
            val list: List<Item>?,
            val title: String?,
            val type: String?,
            val imageUrl: String?,
            val optionListApiUrl: String?
        ) {
            /**
             * logData is an org.json JSONObject, which kotlinx.serialization cannot handle itself,
             * so it goes through JSONObjectSerializer.
             */
            @Serializable
            data class Item(
                val prdNo: Long?,
                val title: String?,
                val img: String?,
                val selected: String?,
                val disabled: String?,
                val text: String?,
                val textColor: String?,
                val link: String?,
                @Serializable(with = JSONObjectSerializer::class)
                val logData: JSONObject?
            )
        }

    }
}
