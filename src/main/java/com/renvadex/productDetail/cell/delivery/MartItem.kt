/*
 * Immutable value holding an icon URL, styled delivery and cost text, a selection flag and a click
 * event.
 */
package com.renvadex.productDetail.cell.delivery

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class MartItem(
    val iconUrl: String,
    val deliveryText: AnnotatedString,
    val deliveryCost: AnnotatedString,
    val selected: Boolean,
    val clickEvent: DeliveryEvent

)
