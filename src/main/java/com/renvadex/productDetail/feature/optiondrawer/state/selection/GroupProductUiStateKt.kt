/*
 * Builds the clickable label for a group-product option from a DiscountInfo. The prefix text is
 * bolded and the suffix is left plain. The click lambda captures this DiscountInfo's id and the
 * given entry's option value, and sends them through the event callback as a select event.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.renvadex.productDetail.core.model.DiscountInfo
import com.renvadex.productDetail.core.model.OptionListEntry
import com.renvadex.productDetail.core.model.OptionSelectionEntry
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerEvent.OptionSelectEvent

fun DiscountInfo.toGroupProductUiState(
    optionSelectionEntry: OptionSelectionEntry,
    event: (OptionSelectEvent) -> Unit
): GroupProductUiState {
    val spannableText = SpannableStringBuilder()
    val discountTextSpan = StyleSpan(Typeface.BOLD)
    // The builder is new and empty, so before1 is always 0; the bold span starts at the first
    // character.
    val before1 = spannableText.length
    spannableText.append(prefixText)
    // For example, a three-character prefix gets the span [0, 3). INCLUSIVE_EXCLUSIVE stops the
    // span from growing at its end, so the suffix appended next stays unbolded.
    spannableText.setSpan(
        discountTextSpan,
        before1,
        spannableText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableText.append(suffixText)

    return GroupProductUiState(
        spannableText = SpannedString(spannableText),
        onClick = {
            // the second constructor argument keeps its default value
            val selectedOption =
                OptionListEntry(id = this.id, optionValue = optionSelectionEntry.optionValue)
            event(
                OptionSelectEvent(option = selectedOption, alreadySelectedValueCanClick = true)
            )
        }
    )
}
