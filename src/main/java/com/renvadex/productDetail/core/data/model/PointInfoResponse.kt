package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.PointInfo3
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class PointInfoResponse(
    val guidance: List<HighlightTextResponse>?,
    val itemArray: List<Item>?,
    val saveLimitText: HighlightTextResponse?,
    val point: String?,
    val text: String?,
    val iconUrl: String?
    ) {

    /**
     * Each list is mapped element by element in order, so the domain lists match the response in
     * length and order.
     */
    fun toDomain(): PointInfo3 {
        return PointInfo3(
            guidance = guidance?.map {
                HighlightTextMapper.toDomain(it)
            },
            itemArray = itemArray?.map {
                it.toDomain()
            },
            saveLimitText = saveLimitText?.let { HighlightTextMapper.toDomain(it) },
            point = point,
            text = text,
            iconUrl = iconUrl
        )
    }

    /**
     * The text, color, attributes and highlight fields come from HighlightTextHolder, so code
     * written against that interface can handle items and sub-items alike.
     */
    @Serializable
    data class Item(
        override val text: String?,
        override val color: String?,
        override val attributes: List<String>?,
        override val highlightTextArray: List<HighlightTextResponse>?,
        val iconUrl: String?,
        val point: String?,
        val subTextArray: List<SubTextItem>?,
        val link: LinkResponse?,
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject?
    ) : HighlightTextHolder {

        /**
         * logData is assigned as the same JSONObject reference and is not copied, so a change made
         * through either model shows in both.
         */
        fun toDomain(): PointInfo3.Item2 {
            return PointInfo3.Item2(
                text = text,
                color = color,
                attributes = attributes,
                highlightTextArray = highlightTextArray?.map { HighlightTextMapper.toDomain(it) },
                iconUrl = iconUrl,
                point = point,
                subTextArray = subTextArray?.map { it.toDomain() },
                link = link?.let { LinkMapper.toDomain(it) },
                logData = logData
            )
        }

        /**
         * iconUrl is the only property here with a default, so decoding accepts input without that
         * key and sets it to null.
         */
        @Serializable
        data class SubTextItem(
            val link: LinkResponse?,
            val point: String?,
            val iconUrl: String? = null,

            override val text: String?,
            override val color: String?,
            override val attributes: List<String>?,
            override val highlightTextArray: List<HighlightTextResponse>?,
            @Serializable(with = JsonObjectSerializer::class)
            val logData: JSONObject?
        ) : HighlightTextHolder  {

            fun toDomain(): PointInfo3.Item2.SubTextItem {
                return PointInfo3.Item2.SubTextItem(
                    link = link?.let { LinkMapper.toDomain(it) },
                    point = point,
                    iconUrl = iconUrl,

                    text = text,
                    color = color,
                    attributes = attributes,
                    highlightTextArray = highlightTextArray?.map { HighlightTextMapper.toDomain(it) },
                    logData = logData
                )
            }
        }
    }
}
