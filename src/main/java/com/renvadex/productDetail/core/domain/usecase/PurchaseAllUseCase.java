/*
 * Starts a purchase of everything in the order repository. It gathers the main list, the getOrders
 * list, the selected product's market type, the store's YN flag, the selected id and mart info,
 * builds the order JSON with OrderData.Companion.buildOrderJson and passes its string to
 * CallPurchaseUseCase.requestPurchase. The repository is only read, never changed, here.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.MarketType;
import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.OrderData;
import com.renvadex.productDetail.core.domain.repository.OrderRepository;
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository;
import com.renvadex.productDetail.core.domain.store.ProductDetailStore;
import com.renvadex.productDetail.core.domain.store.StoreFlagsKt;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class PurchaseAllUseCase {
    public final CallPurchaseUseCase purchaseUseCase;
    public final ProductStateRepository marketRepository;
    public final OrderRepository repository;
    public final ProductDetailStore store;

    public PurchaseAllUseCase(ProductStateRepository marketRepository, OrderRepository repository, CallPurchaseUseCase purchaseUseCase, ProductDetailStore store) {
        this.marketRepository = marketRepository;
        this.repository = repository;
        this.purchaseUseCase = purchaseUseCase;
        this.store = store;
    }

    /**
     * isDirectPurchase goes both to buildOrderJson as its third argument and to requestPurchase;
     * the second buildOrderJson argument is fixed false.
     */
    public final Object purchaseAll(boolean isDirectPurchase, Continuation<? super com.renvadex.productDetail.OperationResult> $completion) {
        JSONObject martInfo;
        List mainOrders = this.repository.getList();
        List allOrders = this.repository.getOrders();
        AppDetailData selectedProduct = this.marketRepository.getSelected();
        MarketType marketType = selectedProduct != null ? selectedProduct.getMarketType() : null;
        // No selected product or no market type falls back to UNSUPPORTED, so buildOrderJson gets
        // a non-null market type.
        if (marketType == null) {
            marketType = MarketType.UNSUPPORTED;
        }
        String selectedId = this.repository.getSelectedId();
        OrderData.Companion companion = OrderData.Companion;
        String ynFlag = StoreFlagsKt.toYnFlag(this.store);
        AppDetail appDetail = selectedProduct != null ? selectedProduct.getAppDetail() : null;
        if (appDetail != null) {
            // Mart info is null when there is no selected product or detail.
            martInfo = appDetail.getMartInfo();
        } else {
            martInfo = null;
        }
        JSONObject orderJson = companion.buildOrderJson(mainOrders, false, isDirectPurchase, allOrders, marketType, ynFlag, selectedId, martInfo);
        CallPurchaseUseCase callPurchaseUseCase = this.purchaseUseCase;
        String orderJsonString = orderJson.toString();
        // Returns the requestPurchase result, or its suspension marker, unchanged.
        return callPurchaseUseCase.requestPurchase(isDirectPurchase, orderJsonString, $completion);
    }
}
