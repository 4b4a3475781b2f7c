/*
 * Copies thirteen review fields from the response into Review2 in constructor order, with no
 * defaults, checks or nested mapping, so every value, nulls included, passes through as the
 * response holds it.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Review2;

public abstract class ReviewMapper {

    public static final Review2 toDomain(ReviewResponse reviewResponse) {
        ReviewResponse reviewResponse2 = reviewResponse;
        return new Review2(reviewResponse2.getNewReviewAdPosArray(), reviewResponse2.getNewReviewAdUrl(), reviewResponse2.getPhotoList(), reviewResponse2.getReviewAdPos(), reviewResponse2.getReviewAdUrl(), reviewResponse2.getReviewList(), reviewResponse2.getReviewSummary(), reviewResponse2.getReviewType(), reviewResponse2.getSameItemReview(), reviewResponse2.getWinnerCatalogReviewListUrl(), reviewResponse2.getWinnerCatalogReviewSummaryUrl(), reviewResponse2.getWinnerCatalogReviewMediaListUrl(), reviewResponse2.getInitialShowCatalogReview());
    }
}
