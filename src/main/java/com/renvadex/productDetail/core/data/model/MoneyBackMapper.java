/*
 * Maps a money-back response to MoneyBack. The info area is converted through infoAreaToDomain
 * when present and left null otherwise. Each text-array entry goes through HighlightTextMapper, so
 * nested highlight texts are mapped as well.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.MoneyBack;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class MoneyBackMapper {
    /**
     * Copies eight info-area fields positionally with no defaults, so nulls from the response pass
     * straight into the domain InfoArea.
     */
    public static final MoneyBack.InfoArea infoAreaToDomain(MoneyBackInfoAreaResponse moneyBackInfoAreaResponse) {
        return new MoneyBack.InfoArea(moneyBackInfoAreaResponse.getTitle(), moneyBackInfoAreaResponse.getImage(), moneyBackInfoAreaResponse.getLinkUrl(), moneyBackInfoAreaResponse.getLinkTitle(), moneyBackInfoAreaResponse.getBgColor(), moneyBackInfoAreaResponse.getInfoText(), moneyBackInfoAreaResponse.getText(), moneyBackInfoAreaResponse.getTextColor());
    }

    public static final MoneyBack toDomain(MoneyBackResponse moneyBackResponse) {
        String shareAggregateApiUrl = moneyBackResponse.getShareAggregateApiUrl();
        MoneyBackInfoAreaResponse infoArea = moneyBackResponse.getInfoArea();
        MoneyBack.InfoArea infoAreaToDomain = infoArea != null ? infoAreaToDomain(infoArea) : null;
        String title = moneyBackResponse.getTitle();
        String linkUrl = moneyBackResponse.getLinkUrl();
        Iterable<HighlightTextResponse> textArray = moneyBackResponse.getTextArray();
        // Stays null when the response has no text array; an empty array gives an empty list
        // instead, and entries keep their order.
        ArrayList arrayList = null;
        if (textArray != null) {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(textArray, 10));
            for (HighlightTextResponse highlightTextResponse : textArray) {
                arrayList2.add(HighlightTextMapper.toDomain(highlightTextResponse));
            }
            arrayList = arrayList2;
        }
        return new MoneyBack(shareAggregateApiUrl, infoAreaToDomain, title, linkUrl, arrayList);
    }
}
