/*
 * Converts a highlight-text response to HighlightText2 and recurses into its nested highlight
 * texts, so the whole tree is mapped depth first.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.HighlightText2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class HighlightTextMapper {

    public static final HighlightText2 toDomain(HighlightTextResponse highlightTextResponse) {
        HighlightTextResponse highlightTextResponse2 = highlightTextResponse;
        String text = highlightTextResponse2.getText();
        String color = highlightTextResponse2.getColor();
        List<String> attributes = highlightTextResponse2.getAttributes();
        Iterable<HighlightTextResponse> highlightTextArray = highlightTextResponse2.getHighlightTextArray();
        // Stays null when the response has no nested array, so a missing array stays distinct from
        // an empty one, which maps to an empty list.
        ArrayList arrayList = null;
        if (highlightTextArray != null) {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(highlightTextArray, 10));
            for (HighlightTextResponse highlightTextResponse3 : highlightTextArray) {
                // Each nested entry is mapped by this same method, so recursion depth equals the
                // nesting depth of the response.
                arrayList2.add(toDomain(highlightTextResponse3));
            }
            arrayList = arrayList2;
        }
        return new HighlightText2(text, color, attributes, arrayList);
    }
}
