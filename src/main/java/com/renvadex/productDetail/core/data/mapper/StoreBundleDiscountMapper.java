/*
 * Maps a store bundle discount response into a domain StoreBundleDiscount. The title and discount
 * text are converted through HighlightTextMapper when present, and the store link defaults to
 * empty. Each item is mapped with defaults for absent fields, its like state goes through
 * LikeMapper, and only items that pass isValid() are kept. A missing item list yields an empty
 * list. Unlike CartRecommendationMapper, the result is returned even when no items remain.
 */
package com.renvadex.productDetail.core.data.mapper;

import com.renvadex.productDetail.core.data.model.HighlightTextMapper;
import com.renvadex.productDetail.core.data.model.HighlightTextResponse;
import com.renvadex.productDetail.core.data.model.LikeMapper;
import com.renvadex.productDetail.core.data.model.LikeResponse;
import com.renvadex.productDetail.core.data.model.StoreBundleDiscountResponse;
import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.domain.model.Like;
import com.renvadex.productDetail.core.domain.model.StoreBundleDiscount;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class StoreBundleDiscountMapper {
    public static final StoreBundleDiscount toStoreBundleDiscount(StoreBundleDiscountResponse response) {
        HighlightTextResponse title = response.getTitle();
        // The title and the discount text stay null when absent instead of getting a default.
        HighlightText2 titleText = title != null ? HighlightTextMapper.toDomain(title) : null;
        String storeLinkUrl = response.getStoreLinkUrl();
        if (storeLinkUrl == null) {
            storeLinkUrl = "";
        }
        HighlightTextResponse storeBundleDiscountText = response.getStoreBundleDiscountText();
        HighlightText2 discountText = storeBundleDiscountText != null ? HighlightTextMapper.toDomain(storeBundleDiscountText) : null;
        List<StoreBundleDiscountResponse.Item> items = response.getItems();
        // Null marks an absent item list; it becomes an empty list below, so the result never
        // holds a null item list.
        List<StoreBundleDiscount.Item> mappedItems = null;
        if (items != null) {
            ArrayList<StoreBundleDiscount.Item> validItems = new ArrayList<>();
            for (StoreBundleDiscountResponse.Item item : items) {
                Long stockNo = item.getStockNo();
                long stockNumber = stockNo != null ? stockNo.longValue() : 0L;
                Integer discountRate = item.getDiscountRate();
                // A missing final price defaults to empty text, whereas CartRecommendationMapper
                // uses "0".
                String finalPrice = item.getFinalDscPrc();
                if (finalPrice == null) {
                    finalPrice = "";
                }
                String unitTxt = item.getUnitTxt();
                if (unitTxt == null) {
                    unitTxt = "";
                }
                // Null or empty unit text falls back to a fixed unit, e.g. null becomes "" and
                // then the fixed unit.
                if (unitTxt.length() == 0) {
                    unitTxt = "원";
                }
                String optPrcText = item.getOptPrcText();
                if (optPrcText == null) {
                    optPrcText = "";
                }
                String imageUrl = item.getImgUrl();
                if (imageUrl == null) {
                    imageUrl = "";
                }
                LikeResponse likeResponse = item.getLike();
                // The like state stays null when absent rather than taking a false default.
                Like like = likeResponse != null ? LikeMapper.toDomain(likeResponse) : null;
                String itemTitle = item.getTitle();
                String name = itemTitle == null ? "" : itemTitle;
                Long productNo = item.getProductNo();
                // Absent product numbers, stock numbers and ratings default to zero, while
                // discountRate may remain null.
                long productNumber = productNo != null ? productNo.longValue() : 0L;
                String reviewCount = item.getReviewCount();
                if (reviewCount == null) {
                    reviewCount = "";
                }
                String linkUrl = item.getLinkUrl();
                if (linkUrl == null) {
                    linkUrl = "";
                }
                Double satisfyRank = item.getSatisfyRank();
                double rank = satisfyRank != null ? satisfyRank.doubleValue() : 0.0d;
                // Arguments follow the Item constructor order; logData passes through unchanged.
                StoreBundleDiscount.Item mapped = new StoreBundleDiscount.Item(stockNumber, discountRate, finalPrice, imageUrl, unitTxt, optPrcText, like, name, productNumber, reviewCount, linkUrl, rank, item.getLogData());
                // Items that fail validation are left out
                if (mapped.isValid()) {
                    // Only items accepted by isValid() reach the returned list, so the list can
                    // end up empty even when the response had items.
                    validItems.add(mapped);
                }
            }
            mappedItems = validItems;
        }
        if (mappedItems == null) {
            mappedItems = CollectionsKt.emptyList();
        }
        return new StoreBundleDiscount(titleText, storeLinkUrl, discountText, mappedItems);
    }
}
