package com.renvadex.productDetail.core.ui.util

import android.text.SpannedString
import com.renvadex.productDetail.core.domain.model.DeliveryTextStyle

/** Delivery texts (text and colour) as styled text, in a default colour where they name none. */
object DeliveryTextFormatter {

    @JvmStatic
    fun toStyle(text: String?, color: String?): DeliveryTextStyle = DeliveryTextStyle(text, color)

    @JvmStatic
    fun toSpannedString(style: DeliveryTextStyle, defaultColor: String): SpannedString? =
        SpannedTextKt.toSpannedText(style, defaultColor)

    @JvmStatic
    fun format(style: DeliveryTextStyle, defaultColor: String): CharSequence = toSpannedString(style, defaultColor) ?: ""
}
