/*
 * Builds image overlay messages from rolling-banner text blocks. Only blocks whose mapped
 * highlight text reports itself valid are kept, and the method returns null when none remain.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.ImageOverlayMessages;
import com.renvadex.productDetail.core.domain.model.HighlightText2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class RollingBannerMapper {
    public static final ImageOverlayMessages toDomain(RollingBannerMessagesResponse rollingBannerMessagesResponse) {
        Iterable<RollingBannerTextBlockResponse> textBlocks = rollingBannerMessagesResponse.getTextBlocks();
        String str = null;
        List arrayList = null;
        if (textBlocks != null) {
            ArrayList arrayList2 = new ArrayList();
            for (RollingBannerTextBlockResponse rollingBannerTextBlockResponse : textBlocks) {
                HighlightTextResponse highlightTextResponse = rollingBannerTextBlockResponse.getHighlightText();
                HighlightText2 highlightText2 = HighlightTextMapper.toDomain(highlightTextResponse);
                // Invalid highlight texts are dropped instead of being added as nulls, and the
                // valid ones keep their order.
                if (!highlightText2.isValid()) {
                    highlightText2 = null;
                }
                if (highlightText2 != null) {
                    arrayList2.add(highlightText2);
                }
            }
            arrayList = arrayList2;
        }
        // Both a null textBlocks and a list where every block was invalid reach the empty check,
        // so either case yields null instead of an empty overlay.
        if (arrayList == null) {
            arrayList = CollectionsKt.emptyList();
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        String backgroundColor = rollingBannerMessagesResponse.getBackgroundColor();
        // A blank color such as "  " is treated like null, so the overlay then gets a null
        // background color.
        if (backgroundColor != null && !StringsKt.isBlank(backgroundColor)) {
            str = backgroundColor;
        }
        return new ImageOverlayMessages(str, arrayList);
    }
}
