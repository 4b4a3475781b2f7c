/*
 * Turns a network AI review summary into the domain model. The information block goes through
 * informationToDomain, which hands its link to LinkMapper, and each text entry becomes an Item,
 * kept in order, alongside the title.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.AiReviewSummary;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class AiReviewSummaryMapper {

    public static final AiReviewSummary.Information informationToDomain(NetworkAiReviewSummary.Information information) {
        return new AiReviewSummary.Information(information.getText(), LinkMapper.toDomain(information.getLink()));
    }

    public static final AiReviewSummary.Item itemToDomain(NetworkAiReviewSummary.Item item) {
        // Detail is passed first and title second, matching the order of the Item constructor.
        return new AiReviewSummary.Item(item.getDetail(), item.getTitle());
    }

    public static final AiReviewSummary toDomain(NetworkAiReviewSummary networkAiReviewSummary) {
        AiReviewSummary.Information informationToDomain = informationToDomain(networkAiReviewSummary.getInformation());
        Iterable<NetworkAiReviewSummary.Item> texts = networkAiReviewSummary.getTexts();
        // Presized to the number of texts when that is known, else 10; an empty texts list gives
        // an empty list.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(texts, 10));
        for (NetworkAiReviewSummary.Item item : texts) {
            arrayList.add(itemToDomain(item));
        }
        return new AiReviewSummary(informationToDomain, arrayList, networkAiReviewSummary.getTitle());
    }
}
