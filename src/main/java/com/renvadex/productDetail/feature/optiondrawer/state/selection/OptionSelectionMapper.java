/*
 * Builds the UI state for one grouped-product row in the option drawer. The row has a label with a
 * bold prefix followed by the title, an image URL, and a click callback. The callback runs later
 * and sends a NavigateToOptionList action through the supplied event function.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;

import com.renvadex.productDetail.core.domain.model.GroupInfo;
import com.renvadex.productDetail.core.domain.model.OptionListEntry;
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry;
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class OptionSelectionMapper {
    public static final GroupProductUiState toSelectionItem(GroupInfo groupInfo, OptionSelectionEntry optionSelectionEntry, Function1 optionPopEvent) {
        Intrinsics.checkNotNullParameter(groupInfo, "<this>");
        Intrinsics.checkNotNullParameter(optionSelectionEntry, "optionSelectionEntry");
        Intrinsics.checkNotNullParameter(optionPopEvent, "optionPopEvent");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Style 1 is bold, and this span covers only the prefix.
        StyleSpan forecolorSpan = new StyleSpan(1);
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(groupInfo.getPrefix());
        // The span runs from the length before the prefix to the length after it; for a
        // two-character prefix that is 0 to 2. Because the end is exclusive, the title appended
        // next stays unbolded.
        spannableStringBuilder.setSpan(forecolorSpan, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(groupInfo.getTitle());

        // SpannedString takes an immutable snapshot of the builder, and a null image URL becomes
        // an empty string.
        return new GroupProductUiState(new SpannedString(spannableStringBuilder), groupInfo.getImageUrl() != null ? groupInfo.getImageUrl() : "",
                () -> notifyOptionSelected(optionPopEvent, groupInfo, optionSelectionEntry));
    }

    /**
     * Wraps the group's link, true, and the entry's isFromSelectableOption flag into an
     * OptionListEntry, then sends it with true. It returns Unit.INSTANCE so the lambda fits a
     * Unit-returning function.
     */
    public static Unit notifyOptionSelected(Function1 optionPopEvent, GroupInfo groupInfo, OptionSelectionEntry optionSelectionEntry) {
        optionPopEvent.invoke(new OptionDrawerAction.NavigateToOptionList(new OptionListEntry(groupInfo.getLink(), true, optionSelectionEntry.isFromSelectableOption()) , true));
        return Unit.INSTANCE;
    }
}
