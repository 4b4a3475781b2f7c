/*
 * Turns a raw like-toggle response into a domain result. A 200 status code means success, 401 asks
 * for login, and any other code carries the server's message.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.mapper;

import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeResult;
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.model.CartRecommendationLikeResponse;

public abstract class CartRecommendationLikeMapper {

    public static final CartRecommendationLikeResult map(CartRecommendationLikeResponse response, boolean isUnlike) {
        Integer intOrNull = response.getStatus().getCode();
        // A null status code counts as failure. A missing message becomes an empty string in both
        // failure results.
        if (intOrNull == null || intOrNull.intValue() != 200) {
            return (intOrNull != null && intOrNull.intValue() == 401)
                ? new CartRecommendationLikeResult.RequireLogin(response.getStatus().getDMessage() == null ? "" : response.getStatus().getDMessage())
                : new CartRecommendationLikeResult.ShowMessage(response.getStatus().getDMessage() == null ? "" : response.getStatus().getDMessage());
        }
        // Success carries the new liked state, which is the inverse of isUnlike: unliking (true)
        // gives false.
        return new CartRecommendationLikeResult.Success(!isUnlike);
    }
}
