/*
 * Starts a purchase of only the currently selected product rather than the cart list. It builds
 * one OrderData from the selected detail's order info at its minimum quantity, then sends it with
 * the repository's getOrders list, market type, YN flag, selected id and mart info through
 * buildOrderJson to CallPurchaseUseCase. Unlike PurchaseAllUseCase, both purchase flags are fixed
 * false here.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.MarketType;
import com.renvadex.productDetail.OperationResult;
import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.CouponInfo;
import com.renvadex.productDetail.core.domain.model.GroupInfo;
import com.renvadex.productDetail.core.domain.model.OrderData;
import com.renvadex.productDetail.core.domain.model.OrderInfo;
import com.renvadex.productDetail.core.domain.repository.OrderRepository;
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository;
import com.renvadex.productDetail.core.domain.store.ProductDetailStore;
import com.renvadex.productDetail.core.domain.store.StoreFlagsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class PurchaseItemUseCase {
    public final CallPurchaseUseCase purchaseUseCase;
    public final OrderQuantityUseCase quantityPolicy;
    public final OrderRepository repository;
    public final ProductStateRepository marketRepository;
    public final ProductDetailStore store;

    public PurchaseItemUseCase(OrderRepository repository, OrderQuantityUseCase quantityPolicy, CallPurchaseUseCase purchaseUseCase, ProductStateRepository marketRepository, ProductDetailStore store) {
        this.repository = repository;
        this.quantityPolicy = quantityPolicy;
        this.purchaseUseCase = purchaseUseCase;
        this.marketRepository = marketRepository;
        this.store = store;
    }

    public final Object purchase(Continuation<? super OperationResult> $completion) {
        JSONObject martInfo;
        AppDetailData selectedProduct = this.marketRepository.getSelected();
        AppDetail appDetail;
        OrderInfo orderInfo;
        if (selectedProduct != null && (appDetail = selectedProduct.getAppDetail()) != null) {
            orderInfo = appDetail.getOrderInfo();
        } else {
            orderInfo = null;
        }
        // Group info comes from the selected order info itself, not from any cart entry.
        GroupInfo groupInfo = orderInfo != null ? orderInfo.getGroupInfo() : null;
        // listOfNotNull turns a missing order info into an empty main list instead of failing, so
        // the request still goes out; with order info and minQuantity 2 the list holds one item of
        // quantity 2.
        List mainOrders = CollectionsKt.listOfNotNull(orderInfo != null ? buildItem(orderInfo, this.quantityPolicy.getOrderQuantity(orderInfo), groupInfo) : null);
        List allOrders = this.repository.getOrders();
        String selectedId = this.repository.getSelectedId();
        OrderData.Companion companion = OrderData.Companion;
        MarketType marketType = selectedProduct != null ? selectedProduct.getMarketType() : null;
        // No selected product or no market type falls back to UNSUPPORTED.
        if (marketType == null) {
            marketType = MarketType.UNSUPPORTED;
        }
        String ynFlag = StoreFlagsKt.toYnFlag(this.store);
        // Mart info is read again from the detail here and is null when the product or detail is
        // absent.
        if (!(selectedProduct == null || (appDetail = selectedProduct.getAppDetail()) == null)) {
            martInfo = appDetail.getMartInfo();
        } else {
            martInfo = null;
        }
        // Both the second and third buildOrderJson arguments are false, the same false that goes
        // to requestPurchase below.
        JSONObject orderJson = companion.buildOrderJson(mainOrders, false, false, allOrders, marketType, ynFlag, selectedId, martInfo);
        CallPurchaseUseCase callPurchaseUseCase = this.purchaseUseCase;
        String orderJsonString = orderJson.toString();
        return callPurchaseUseCase.requestPurchase(false, orderJsonString, $completion);
    }

    /**
     * Same shape as CartUpdateUseCase.createItem but with empty seller text, gift flag false, and
     * no coupon or user options.
     */
    public final OrderData buildItem(OrderInfo orderInfo, int quantity, GroupInfo groupInfo) {
        // Starts true and is cleared when the store is not purchasable or orderInfo has no add
        // item.
        boolean canEdit = true;
        if (!StoreFlagsKt.isPurchasable(this.store) || orderInfo.getOrderAddItem() == null) {
            canEdit = false;
        }
        return new OrderData(orderInfo, (CouponInfo) null, quantity, "", false, (List) null, groupInfo, canEdit);
    }
}
