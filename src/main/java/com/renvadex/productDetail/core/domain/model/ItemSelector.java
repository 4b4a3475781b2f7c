/*
 * Returns the deal flag of the first rolling-banner text block whose flag exists and has a
 * non-blank end time, or null if no block has one.
 */
package com.renvadex.productDetail.core.domain.model;

import kotlin.text.StringsKt;

public abstract class ItemSelector {
    public static final DealFlag findFirstNonBlank(RollingBannerMessages roll) {
        for (RollingBannerTextBlock b : roll.getTextBlocks()) {
            DealFlag df = b.getDealFlag();
            if (df != null && ! StringsKt.isBlank(df.getEndTime())) {
                return df;
            }
        }
        return null;
    }
}
