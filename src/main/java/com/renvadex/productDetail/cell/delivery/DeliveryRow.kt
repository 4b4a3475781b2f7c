/*
 * Models delivery section rows as a closed, immutable set: either a text item or a notice with
 * title and message.
 */
package com.renvadex.productDetail.cell.delivery

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
sealed interface DeliveryRow {

    /**
     * Only text is required; badge, trailing icon and click event default to null.
     */
    data class Item(
        val text: AnnotatedString,
        val badge: String? = null,
        val trailing: DeliveryTrailingIcon? = null,
        val clickEvent: DeliveryEvent? = null
    ) : DeliveryRow

    data class Notice(
        val title: String,
        val message: AnnotatedString
    ) : DeliveryRow
}
