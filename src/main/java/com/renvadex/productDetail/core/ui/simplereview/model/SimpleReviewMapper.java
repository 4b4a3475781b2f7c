/*
 * Builds a SimpleReviewItem from a domain review section item by copying its id, thumbnail,
 * rating, text, video flag, detail link, title index and log data, and attaching the given click
 * callback.
 */
package com.renvadex.productDetail.core.ui.simplereview.model;

import com.renvadex.productDetail.core.domain.model.Review;

import kotlin.jvm.functions.Function1;

public abstract class SimpleReviewMapper {
    public static final SimpleReviewItem create(Review.ReviewSectionItem reviewSectionItem, Function1 onClick) {
        return new SimpleReviewItem(reviewSectionItem.getId(), reviewSectionItem.getThumbnailUrl(), reviewSectionItem.getReviewRating(), reviewSectionItem.getReviewText(), reviewSectionItem.isVideo(), reviewSectionItem.getDetailUrl(), reviewSectionItem.getTitleIndex(), reviewSectionItem.getLogData(), onClick);
    }
}
