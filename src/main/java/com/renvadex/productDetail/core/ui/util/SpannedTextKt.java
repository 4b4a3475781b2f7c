/*
 * Builds highlighted text from HighlightText2 models, dropping any model whose isValid check
 * fails; the spans themselves come from HighlightTextUtil.HighlightHelper.
 */
package com.renvadex.productDetail.core.ui.util;

import android.text.SpannedString;

import com.renvadex.productDetail.core.domain.model.HighlightText2;

import java.util.ArrayList;
import java.util.List;

public final class SpannedTextKt {
    public static final HighlightText2 createModel(String value, String type) {
        // The two remaining fields are left null.
        return new HighlightText2(value, type, null, null);
    }

    /**
     * Returns null for an invalid model; value is passed to the highlight builder unchanged.
     */
    public static final SpannedString toSpannedText(HighlightText2 highlightText2, String value) {
        if (!highlightText2.isValid()) {
            highlightText2 = null;
        }
        if (highlightText2 != null) {
            return HighlightTextUtil.HighlightHelper.buildHighlightedText(highlightText2, value);
        }
        return null;
    }

    /**
     * Filters out invalid items first, then also drops any item whose span building returned null,
     * so the result may be shorter than the input. Items must be HighlightText2, or the cast
     * throws ClassCastException.
     */
    public static final List toSpannedList(List list, String value) {
        List validItems = new ArrayList();
        for (Object item : list) {
            if (((HighlightText2) item).isValid()) {
                validItems.add(item);
            }
        }
        List spannedList = new ArrayList();
        for (Object item : validItems) {
            SpannedString spannedText = toSpannedText((HighlightText2) item, value);
            if (spannedText != null) {
                spannedList.add(spannedText);
            }
        }
        return spannedList;
    }
}
