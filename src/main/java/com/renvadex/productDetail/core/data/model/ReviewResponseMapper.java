/*
 * Converts a simple review response into a domain Review: each title entry goes through
 * HighlightTextMapper and each review item through toReviewItemModel.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Review;

import java.util.stream.Collectors;

import org.json.JSONObject;

public abstract class ReviewResponseMapper {
    public static final Review toReviewModel(SimpleReviewResponse simpleReviewResponse) {
        // The title array and the review list are both streamed without null checks, so the
        // response must hold both.
        return new Review(simpleReviewResponse.getTitleArr().stream()
                .map(item -> HighlightTextMapper.toDomain(item))
                .collect(Collectors.toList()),
                simpleReviewResponse.getReviewList().stream().map(item -> toReviewItemModel(item)).collect(Collectors.toList()));
    }

    /**
     * Item fields are copied one to one in constructor order, except that missing log data becomes
     * an empty JSONObject.
     */
    public static final Review.ReviewSectionItem toReviewItemModel(SimpleReviewResponse.Item domainItem) {
        return new Review.ReviewSectionItem(
                domainItem.getTitleArrIdx(),
                domainItem.getContNo(),
                domainItem.isMovie(),
                domainItem.getContentThumbnailUrl(),
                domainItem.getEvaluationPoint(),
                domainItem.getReviewTextContent(),
                domainItem.getDetailApiUrl(),
                domainItem.getLogData() != null ? domainItem.getLogData() : new JSONObject());
    }
}
