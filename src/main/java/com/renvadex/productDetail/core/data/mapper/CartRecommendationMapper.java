/*
 * Maps the cart recommendation response into a domain CartRecommendation, filling defaults for
 * absent text and converting each recommendation area through toRecommendation. Both areas are
 * mapped the same way. An area with no item list, or whose items all fail validation, is dropped
 * to null, so callers only receive areas that have items to show. The toast object is passed on as
 * its JSON string.
 */
package com.renvadex.productDetail.core.data.mapper;

import com.renvadex.productDetail.core.data.model.CartRecommendationResponse;
import com.renvadex.productDetail.core.data.model.HighlightTextMapper;
import com.renvadex.productDetail.core.data.model.HighlightTextResponse;
import com.renvadex.productDetail.core.domain.model.CartRecommendation;
import com.renvadex.productDetail.core.domain.model.HighlightText2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public abstract class CartRecommendationMapper {
    public static final CartRecommendation toCartRecommendation(CartRecommendationResponse response) {
        String productImageUrl = response.getImageUrl();
        // buttonText starts empty, so a null goCartButton falls through to the default label
        // below.
        String buttonText = "";
        if (productImageUrl == null) {
            productImageUrl = "";
        }
        String addCartMsg = response.getAddCartMsg();
        if (addCartMsg == null) {
            addCartMsg = "";
        }
        // Text that is sent empty or arrives null both end up as the fixed default message.
        if (addCartMsg.length() == 0) {
            addCartMsg = "장바구니에 담았습니다.";
        }
        String goCartButton = response.getGoCartButton();
        if (goCartButton != null) {
            buttonText = goCartButton;
        }
        // An empty or absent button label becomes a fixed default label.
        if (buttonText.length() == 0) {
            buttonText = "바로가기";
        }
        JSONObject toast = response.getToast();
        // A null toast stays null rather than becoming an empty string.
        String toastJson = toast != null ? toast.toString() : null;
        CartRecommendationResponse.RecommendArea recommendArea = response.getRecommendArea();
        CartRecommendation.Recommendation storeBundleCrossSellCard = recommendArea != null ? toRecommendation(recommendArea) : null;
        // A mapped area whose item list is empty, including one whose items were all filtered out,
        // is treated as absent.
        if (storeBundleCrossSellCard != null && storeBundleCrossSellCard.getItems().isEmpty()) {
            storeBundleCrossSellCard = null;
        }
        // The store bundle area gets the same mapping and the same empty-to-null rule as the first
        // area.
        CartRecommendationResponse.RecommendArea storeBundleRecommendArea = response.getStoreBundleRecommendArea();
        CartRecommendation.Recommendation storeBundleRecommendation = storeBundleRecommendArea != null ? toRecommendation(storeBundleRecommendArea) : null;
        if (storeBundleRecommendation != null && storeBundleRecommendation.getItems().isEmpty()) {
            storeBundleRecommendation = null;
        }
        return new CartRecommendation(productImageUrl, addCartMsg, buttonText, toastJson, storeBundleCrossSellCard, storeBundleRecommendation);
    }

    /**
     * Builds one recommendation area. The title defaults to empty, and the subtitle is converted
     * through HighlightTextMapper only when present. Each item is mapped with defaults and kept
     * only if isValid() accepts it.
     */
    public static final CartRecommendation.Recommendation toRecommendation(CartRecommendationResponse.RecommendArea recommendArea) {
        String title = recommendArea.getTitle();
        if (title == null) {
            title = "";
        }
        HighlightTextResponse subTitle = recommendArea.getSubTitle();
        HighlightText2 subTitleText = subTitle != null ? HighlightTextMapper.toDomain(subTitle) : null;
        List<CartRecommendationResponse.RecommendArea.Item> items = recommendArea.getItems();
        // Stays null when the response has no item list, and is replaced by an empty list below,
        // so the returned items are never null.
        List<CartRecommendation.Recommendation.Item> mappedItems = null;
        if (items != null) {
            ArrayList<CartRecommendation.Recommendation.Item> validItems = new ArrayList<>();
            for (CartRecommendationResponse.RecommendArea.Item item : items) {
                Long stockNo = item.getStockNo();
                // Absent numbers default to zero (0L, 0.0) and the absent like flag defaults to
                // false, so the domain item receives no nulls for these fields.
                long stockNumber = stockNo != null ? stockNo.longValue() : 0L;
                Integer discountRate = item.getDiscountRate();
                String finalDscPrice = item.getFinalDscPrice();
                // A missing price defaults to the string "0", unlike the other strings here, which
                // default to empty.
                if (finalDscPrice == null) {
                    finalDscPrice = "0";
                }
                String imageUrl = item.getImageUrl();
                if (imageUrl == null) {
                    imageUrl = "";
                }
                Boolean like = item.isLike();
                boolean isLike = like != null ? like.booleanValue() : false;
                String likeUrl = item.getLikeUrl();
                if (likeUrl == null) {
                    likeUrl = "";
                }
                String linkUrl = item.getLinkUrl();
                if (linkUrl == null) {
                    linkUrl = "";
                }
                String optPrcText = item.getOptPrcText();
                if (optPrcText == null) {
                    optPrcText = "";
                }
                Long productNo = item.getProductNo();
                long productNumber = productNo != null ? productNo.longValue() : 0L;
                String reviewCount = item.getReviewCount();
                if (reviewCount == null) {
                    reviewCount = "";
                }
                Double satisfyRank = item.getSatisfyRank();
                double rank = satisfyRank != null ? satisfyRank.doubleValue() : 0.0d;
                String itemTitle = item.getTitle();
                if (itemTitle == null) {
                    itemTitle = "";
                }
                String unitTxt = item.getUnitTxt();
                if (unitTxt == null) {
                    unitTxt = "";
                }
                // Unit text falls back to a fixed unit when null or empty: null becomes "", which
                // then becomes the fixed unit.
                if (unitTxt.length() == 0) {
                    unitTxt = "원";
                }
                String unlikeUrl = item.getUnlikeUrl();
                if (unlikeUrl == null) {
                    unlikeUrl = "";
                }
                String buttonType = item.getButtonType();
                if (buttonType == null) {
                    buttonType = "";
                }
                // The button type code is converted with ButtonType.Companion.fromCode, receiving
                // "" when absent. logData is passed through unchanged, and discountRate may stay
                // null.
                CartRecommendation.Recommendation.Item mapped = new CartRecommendation.Recommendation.Item(stockNumber, discountRate, finalDscPrice, imageUrl, isLike, likeUrl, linkUrl, optPrcText, productNumber, reviewCount, rank, itemTitle, unitTxt, unlikeUrl, CartRecommendation.Recommendation.Item.ButtonType.Companion.fromCode(buttonType), item.getLogData());
                // Items that fail validation are left out
                if (mapped.isValid()) {
                    validItems.add(mapped);
                }
            }
            mappedItems = validItems;
        }
        if (mappedItems == null) {
            mappedItems = CollectionsKt.emptyList();
        }
        return new CartRecommendation.Recommendation(title, subTitleText, mappedItems);
    }
}
