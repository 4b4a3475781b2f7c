/*
 * Converts a serialized payment text item into a domain Payment, mapping its title and link
 * through their mappers and keeping logData.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.Payment
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class PaymentTextItemResponse(
    val titleText: HighlightTextResponse?,
    val link: LinkResponse?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject? = null
) {
    // Null when the title text is missing, can't be mapped or isn't valid.
    fun toDomain(): Payment? {
        return titleText?.let {
            val text = HighlightTextMapper.toDomain(it)
                ?.takeIf { highlightText -> highlightText.isValid }
                ?: return null

            // A null link does not block the Payment; it just stays null.
            Payment(
                titleText = text,
                link = link?.let { link ->
                    LinkMapper.toDomain(link)
                },
                logData = logData
            )
        }
    }
}
