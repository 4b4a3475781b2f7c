/*
 * Callbacks that a cart recommendation item reports to its host: impressions, and clicks on its
 * button, link and like control, each passed with the clicked view.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.ui;

import android.view.View;

import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.CartRecommendationItem;

public interface CartRecommendationListener {
    void onImpression(CartRecommendationItem item);

    void onButtonClick(CartRecommendationItem item, View view);

    void onLinkClick(CartRecommendationItem item, View view);

    void onLikeClick(CartRecommendationItem item, View view);
}
