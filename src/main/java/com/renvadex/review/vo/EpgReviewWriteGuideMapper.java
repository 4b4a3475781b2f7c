/*
 * Converts a write-guide item into a ReviewConditionItem.
 */
package com.renvadex.review.vo;

import com.renvadex.review.data.EpgReviewWriteGuide;

/**
 * EpgReviewWriteGuide 데이터를 도메인 객체로 변환하는 매퍼
 */
public abstract class EpgReviewWriteGuideMapper {

    /**
     * Item을 ReviewConditionItem으로 변환
     */
    public static final ReviewConditionItem fromWriteGuideItem(EpgReviewWriteGuide.Item item) {
        item.getClass();
        // Copies the guide's text and value; the leading flag always starts as false.
        return new ReviewConditionItem(
                false,
                item.getText(),
                item.getValue()
        );
    }
}
